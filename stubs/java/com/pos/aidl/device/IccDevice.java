// Stand-in for the POS service's chip reader binder interface (com.pos.services): a local Stub only, no remote proxy.
package com.pos.aidl.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IccDevice extends IInterface {
    int IccOpen(byte[] pkg, byte slot, byte voltage, byte[] atr) throws RemoteException;

    int IccClose(byte[] pkg, byte slot) throws RemoteException;

    int IccCommand(byte[] pkg, byte slot, byte[] data, byte[] apdu) throws RemoteException;

    int IccCheck(byte[] pkg, byte slot) throws RemoteException;

    int IccSelectEtu(byte[] pkg, byte slot, byte fi, byte di) throws RemoteException;

    abstract class Stub extends Binder implements IccDevice {
        private static final String DESCRIPTOR = "com.pos.aidl.device.IccDevice";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A remote binder gives null here, where AIDL-generated code would wrap it in a Proxy.
         */
        public static IccDevice asInterface(IBinder binder) {
            return binder == null ? null : (IccDevice) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
