// Stand-in for the POS service's system binder interface (com.pos.services): a local Stub only, no remote proxy.
package com.pos.aidl.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface SysDevice extends IInterface {
    int SysBeep(byte[] pkg) throws RemoteException;

    int SysBeef(byte[] pkg, byte mode, byte[] times) throws RemoteException;

    int SysSetDateTime(byte[] pkg, byte[] dateTime) throws RemoteException;

    int SysSetAndroidDateTime(byte[] pkg, byte[] dateTime) throws RemoteException;

    int SysGetDateTime(byte[] pkg, byte[] dateTime) throws RemoteException;

    int SysReadSecurityChipSN(byte[] pkg, byte[] out) throws RemoteException;

    int SysGetVersion(byte[] pkg, byte[] version) throws RemoteException;

    int SysLedControl(byte[] pkg, byte led, byte mode) throws RemoteException;

    int SysWriteSN(byte[] pkg, byte flag, byte[] sn) throws RemoteException;

    int SysReadSN(byte[] pkg, byte[] out) throws RemoteException;

    int SysReadTamperRecord(byte[] pkg, byte[] out, byte[] outLen) throws RemoteException;

    int SysGetEthMacAddr(byte[] pkg, byte[] out) throws RemoteException;

    int SysGetBlthMac(byte[] pkg, byte[] out) throws RemoteException;

    int SysSetEthMac(byte[] pkg, byte[] mac) throws RemoteException;

    int SysSetBlthMac(byte[] pkg, byte[] mac) throws RemoteException;

    int SysGetIMEI(byte[] pkg, byte[] out) throws RemoteException;

    int SysSoftReset(byte[] pkg, byte mode) throws RemoteException;

    int SysShutdown(byte[] pkg) throws RemoteException;

    int SysStandby(byte[] pkg) throws RemoteException;

    int KbTestStart(byte[] pkg) throws RemoteException;

    int KbGetKey(byte[] pkg, byte[] status) throws RemoteException;

    int KbTestStop(byte[] pkg) throws RemoteException;

    int SysDisableTelPhone(byte[] pkg) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, asInterface gives null for a remote binder instead of a
     * Proxy, and onTransact does not dispatch incoming calls to these methods.
     */
    abstract class Stub extends Binder implements SysDevice {
        private static final String DESCRIPTOR = "com.pos.aidl.device.SysDevice";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static SysDevice asInterface(IBinder binder) {
            return binder == null ? null : (SysDevice) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
