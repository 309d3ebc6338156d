/*
 * Declares a Binder interface of six calls on a fiscal device, each returning a boolean that
 * travels as an int, 1 for true and 0 for false. Proxy, in the caller's process, writes the
 * interface token and arguments into a Parcel, transacts under a fixed code and reads back the
 * exception header, the flag and any output arrays. Stub.onTransact, in the implementing process,
 * reads them in the same order and calls the abstract method. Most arrays go one way;
 * FiscalGetMessageDayNumber's last two and FiscalGetVersion's second send only a length and come
 * back filled.
 */
package com.pos.aidl.device;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface FiscalDevice extends IInterface {

    /**
     * All three arrays go to the implementation one way; whatever it writes into replyLength is
     * not returned, only the boolean is.
     */
    public abstract boolean FiscalAppend(byte[] requestText, byte[] config,
                                         byte[] replyLength) throws android.os.RemoteException;

    /**
     * Same transfer as FiscalAppend, plus an int flags value sent after the three arrays.
     */
    public abstract boolean FiscalAppendFixedData(byte[] requestText, byte[] config,
                                                  byte[] replyLength, int flags) throws android.os.RemoteException;

    public abstract boolean FiscalGetMessage(byte[] requestText, byte[] config,
                                             byte[] replyLength) throws android.os.RemoteException;

    /**
     * dayShift and strz are output arrays: only their lengths, or -1 for null, are sent, and the
     * implementation's contents are copied back into them.
     */
    public abstract boolean FiscalGetMessageDayNumber(byte[] requestText, byte[] config,
            byte[] replyLength, int[] dayShift, String[] strz) throws android.os.RemoteException;

    /**
     * Through the Proxy the second array is an output buffer: only its length is sent, and the
     * bytes the implementation writes are copied back into it.
     */
    public abstract boolean FiscalGetVersion(byte[] requestText, byte[] config) throws android.os.RemoteException;

    public abstract boolean FiscalClear(byte[] config) throws android.os.RemoteException;


    public static abstract class Stub extends android.os.Binder implements FiscalDevice {

        private static final java.lang.String DESCRIPTOR = "com.pos.aidl.device.FiscalDevice";
        /**
         * Codes 1 to 6 used by both Stub and Proxy; a process on the other side of the Binder must
         * use the same values.
         */
        static final int TRANSACTION_FiscalAppend = 1;
        static final int TRANSACTION_FiscalAppendFixedData = 2;
        static final int TRANSACTION_FiscalGetMessage = 3;
        static final int TRANSACTION_FiscalGetMessageDayNumber = 4;
        static final int TRANSACTION_FiscalGetVersion = 5;
        static final int TRANSACTION_FiscalClear = 6;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so a same-process queryLocalInterface returns
            // it directly.
            attachInterface(this, DESCRIPTOR);
        }

        public static FiscalDevice asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only when the binder lives in this process, in which case no marshalling
            // happens.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof FiscalDevice) {
                return (FiscalDevice) iin;
            }
            return new Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Returns DESCRIPTOR for this descriptor query code, without the token check the
                // other codes make.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_FiscalAppend:
                    // Fails the call if the Proxy's interface token differs; the three arrays are
                    // then read in the Proxy's write order: requestText, config, replyLength.
                    data.enforceInterface(DESCRIPTOR);
                    byte[] bytes = data.createByteArray();
                    byte[] bytes1 = data.createByteArray();
                    byte[] bytes2 = data.createByteArray();
                    boolean append = this.FiscalAppend(bytes, bytes1, bytes2);
                    reply.writeNoException();
                    // The boolean crosses as an int, 1 or 0; the Proxy treats any nonzero int as
                    // true.
                    reply.writeInt(append?1:0);
                    return true;
                case TRANSACTION_FiscalAppendFixedData:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] bytes3 = data.createByteArray();
                    byte[] bytes4 = data.createByteArray();
                    byte[] bytes5 = data.createByteArray();
                    // flags follows the three arrays, matching the Proxy's write order.
                    int fixedDataFlags = data.readInt();
                    boolean fixedData = this.FiscalAppendFixedData(bytes3, bytes4, bytes5, fixedDataFlags);
                    reply.writeNoException();
                    reply.writeInt(fixedData?1:0);
                    return true;
                case TRANSACTION_FiscalGetMessage:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] bytes6 = data.createByteArray();
                    byte[] bytes7 = data.createByteArray();
                    byte[] bytes8 = data.createByteArray();
                    boolean message = this.FiscalGetMessage(bytes6, bytes7, bytes8);
                    reply.writeNoException();
                    reply.writeInt(message?1:0);
                    return true;
                case TRANSACTION_FiscalGetMessageDayNumber:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] bytes9 = data.createByteArray();
                    byte[] bytes10 = data.createByteArray();
                    byte[] bytes11 = data.createByteArray();
                    // The Proxy sends the dayShift length first and the strz length second; -1
                    // from a null caller array becomes null here, otherwise a fresh array of that
                    // size is allocated for the implementation to fill.
                    int dayShiftLength = data.readInt();
                    int[] ints = dayShiftLength < 0 ? null : new int[dayShiftLength];
                    int strzLength = data.readInt();
                    String[] strings = strzLength < 0 ? null : new String[strzLength];
                    boolean messageDayNumber = this.FiscalGetMessageDayNumber(bytes9, bytes10, bytes11, ints, strings);
                    reply.writeNoException();
                    reply.writeInt(messageDayNumber?1:0);
                    // After the flag, the int array and then the string array are written, the
                    // order the Proxy reads them back. Example: caller arrays of length 1 and 2
                    // send 1 and 2, the implementation fills int[1] and String[2], and both return
                    // in that order.
                    reply.writeIntArray(ints);
                    reply.writeStringArray(strings);
                    return true;
                case TRANSACTION_FiscalGetVersion:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] bytes12 = data.createByteArray();
                    // Only the length of the caller's second array arrives; a negative value gives
                    // null, and the filled array is written after the flag.
                    int versionLength = data.readInt();
                    byte[] bytes13 = versionLength < 0 ? null : new byte[versionLength];
                    boolean version = this.FiscalGetVersion(bytes12, bytes13);
                    reply.writeNoException();
                    reply.writeInt(version?1:0);
                    reply.writeByteArray(bytes13);
                    return true;
                case TRANSACTION_FiscalClear:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] bytes14 = data.createByteArray();
                    boolean clear = this.FiscalClear(bytes14);
                    reply.writeNoException();
                    reply.writeInt(clear?1:0);
                    return true;
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements FiscalDevice {
            /**
             * Binder every call is sent to; assigned only in the constructor.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }


            public boolean FiscalAppend(byte[] requestText, byte[] config, byte[] replyLength) throws RemoteException {
                // Both Parcels are pooled and recycled in finally, so they go back even if
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean ret;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByteArray(requestText);
                    _data.writeByteArray(config);
                    _data.writeByteArray(replyLength);
                    // Flags 0 waits for the remote onTransact to finish, so _reply is complete
                    // when transact returns.
                    this.mRemote.transact(TRANSACTION_FiscalAppend, _data, _reply, 0);
                    // Rethrows an exception the implementing side reported, before the flag is
                    // read.
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    ret = _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return ret;
            }

            public boolean FiscalAppendFixedData(byte[] requestText, byte[] config, byte[] replyLength,
                                                 int flags) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                boolean ret;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByteArray(requestText);
                    _data.writeByteArray(config);
                    _data.writeByteArray(replyLength);
                    // flags is written after the arrays because the Stub reads it last.
                    _data.writeInt(flags);
                    this.mRemote.transact(TRANSACTION_FiscalAppendFixedData, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    ret = _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return ret;
            }

            public boolean FiscalGetMessage(byte[] requestText, byte[] config,
                                            byte[] replyLength) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                boolean ret;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByteArray(requestText);
                    _data.writeByteArray(config);
                    _data.writeByteArray(replyLength);
                    this.mRemote.transact(TRANSACTION_FiscalGetMessage, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    ret = _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return ret;
            }

            public boolean FiscalGetMessageDayNumber(byte[] requestText, byte[] config,
                                                     byte[] replyLength, int[] dayShift, String[] strz) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                boolean ret;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByteArray(requestText);
                    _data.writeByteArray(config);
                    _data.writeByteArray(replyLength);
                    // A null array is announced as -1 so the Stub passes null to the
                    // implementation; otherwise only the length goes out, not the contents.
                    if (dayShift == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(dayShift.length);
                    }
                    if (strz == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(strz.length);
                    }
                    this.mRemote.transact(TRANSACTION_FiscalGetMessageDayNumber, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    ret = _result;
                    // Copies the returned contents into the caller's own arrays, in the order the
                    // Stub wrote them: ints first, then strings.
                    _reply.readIntArray(dayShift);
                    _reply.readStringArray(strz);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return ret;
            }

            public boolean FiscalGetVersion(byte[] requestText,
                                            byte[] config) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                boolean ret;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByteArray(requestText);
                    // config is the output buffer here: its length, or -1 for null, is sent in
                    // place of its bytes.
                    if (config == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(config.length);
                    }
                    this.mRemote.transact(TRANSACTION_FiscalGetVersion, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    ret = _result;
                    // Fills the caller's config array with the bytes the implementation produced,
                    // read after the flag to match the Stub's write order.
                    _reply.readByteArray(config);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return ret;
            }

            /**
             * Sends one array and reads back only the flag.
             */
            public boolean FiscalClear(byte[] requestText) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                boolean ret;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByteArray(requestText);
                    this.mRemote.transact(TRANSACTION_FiscalClear, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    ret = _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return ret;
            }


            /**
             * Returns the same descriptor the Proxy writes as its interface token.
             */
            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }
    }

}
