// Stand-in for the POS service's stripe reader binder interface (com.pos.services): a local Stub only, no remote proxy.
package com.pos.aidl.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface McrDevice extends IInterface {
    int McrOpen(byte[] pkg) throws RemoteException;

    int McrClose(byte[] pkg) throws RemoteException;

    int McrReset(byte[] pkg) throws RemoteException;

    int McrCheck(byte[] pkg) throws RemoteException;

    int McrRead(byte[] pkg, byte[] track1, byte[] track2, byte[] track3, byte[] track1Len, byte[] track2Len, byte[] track3Len) throws RemoteException;

    int McrReadVersion(byte[] pkg, byte[] version) throws RemoteException;

    int McrReadAllData(byte[] pkg, byte[] data, byte[] len) throws RemoteException;

    int McrReadSet(byte[] pkg, byte[] start, byte[] len, byte[] data) throws RemoteException;

    int McrWriteDukptKey(byte[] pkg, byte dukptOption, byte masterKeyOption, byte[] ksi, byte keyLen, byte[] key, byte workingKeyOption) throws RemoteException;

    int McrReadEncData(byte[] pkg, byte pos, byte[] data, byte[] len) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, asInterface gives null for a remote binder instead of a
     * Proxy, and onTransact does not dispatch incoming calls to these methods.
     */
    abstract class Stub extends Binder implements McrDevice {
        private static final String DESCRIPTOR = "com.pos.aidl.device.McrDevice";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static McrDevice asInterface(IBinder binder) {
            return binder == null ? null : (McrDevice) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
