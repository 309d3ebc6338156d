// Stand-in for the POS service's customer display binder interface (com.pos.services): a local Stub only, no remote proxy.
package com.pos.aidl.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface LcmDevice extends IInterface {
    int CustomerDisplayInit(byte[] pkg) throws RemoteException;

    int CustomerDisplayClr(byte[] pkg) throws RemoteException;

    int CustomerDisplayAmount(byte[] pkg, byte currency, byte[] amount, byte showFlag) throws RemoteException;

    int CustomerDisplayClose(byte[] pkg) throws RemoteException;

    abstract class Stub extends Binder implements LcmDevice {
        private static final String DESCRIPTOR = "com.pos.aidl.device.LcmDevice";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A remote binder gives null here, where AIDL-generated code would wrap it in a Proxy.
         */
        public static LcmDevice asInterface(IBinder binder) {
            return binder == null ? null : (LcmDevice) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
