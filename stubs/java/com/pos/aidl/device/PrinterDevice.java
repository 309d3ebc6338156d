// Stand-in for the POS service's printer binder interface (com.pos.services): a local Stub only, no remote proxy.
package com.pos.aidl.device;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface PrinterDevice extends IInterface {
    int PrnInit(byte[] pkg) throws RemoteException;

    int PrnSetSpace(byte[] pkg, byte rowGap, byte colGap) throws RemoteException;

    int PrnSetFont(byte[] pkg, byte font, byte lang, byte size) throws RemoteException;

    int PrnGetFont(byte[] pkg, byte[] font, byte[] lang, byte[] size) throws RemoteException;

    int PrnStep(byte[] pkg, int pixel) throws RemoteException;

    int PrnStr(byte[] pkg, String str) throws RemoteException;

    int PrnLogo(byte[] pkg, byte[] logo) throws RemoteException;

    int PrnBmp(byte[] pkg, Bitmap bmp) throws RemoteException;

    int PrnStart(byte[] pkg) throws RemoteException;

    int PrnSetLeftIndent(byte[] pkg, int pixel) throws RemoteException;

    int PrnSetGray(byte[] pkg, byte level) throws RemoteException;

    int PrnGetTemperature(byte[] pkg, int[] temperature) throws RemoteException;

    int PrnSetTemperature(byte[] pkg, int type) throws RemoteException;

    int PrnSetMode(byte[] pkg, byte mode) throws RemoteException;

    int PrnGetMode(byte[] pkg, byte[] mode) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, asInterface gives null for a remote binder instead of a
     * Proxy, and onTransact does not dispatch incoming calls to these methods.
     */
    abstract class Stub extends Binder implements PrinterDevice {
        private static final String DESCRIPTOR = "com.pos.aidl.device.PrinterDevice";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PrinterDevice asInterface(IBinder binder) {
            return binder == null ? null : (PrinterDevice) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
