// Stand-in for the POS service's signature pad binder interface (com.pos.services): a local Stub only, no remote proxy.
package com.pos.aidl.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface HandSignDevice extends IInterface {
    int HandSignInit(byte[] pkg) throws RemoteException;

    int HandSignGetBmp(byte[] pkg, byte[] image, byte[] imageInfo) throws RemoteException;

    abstract class Stub extends Binder implements HandSignDevice {
        private static final String DESCRIPTOR = "com.pos.aidl.device.HandSignDevice";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A remote binder gives null here, where AIDL-generated code would wrap it in a Proxy.
         */
        public static HandSignDevice asInterface(IBinder binder) {
            return binder == null ? null : (HandSignDevice) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
