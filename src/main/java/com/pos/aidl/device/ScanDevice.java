/*
 * Defines a Binder IPC contract for a barcode scanner service, with both the calling side and the
 * serving side. Stub.asInterface returns the local object when the service runs in the same
 * process. Otherwise it wraps the IBinder in Proxy. Each Proxy method writes the interface token,
 * the device name bytes and its other arguments into a Parcel, sends them under a fixed
 * transaction code and reads back an int result. Stub.onTransact reads the same fields in the same
 * order, calls the subclass's implementation and replies. Non-name arrays are out parameters: only
 * their length is sent, and their filled contents come back after the result.
 */
package com.pos.aidl.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method takes the device name as raw bytes and returns whatever int the implementing
 * service produces; no status values are defined here.
 */
public interface ScanDevice extends IInterface {
    int ScanOpen(byte[] name) throws RemoteException;
    int ScanClose(byte[] name) throws RemoteException;
    int ScanModeSet(byte[] name, byte mode,byte[] data, byte[] effect) throws RemoteException;
    int ScanTrigger(byte[] name) throws RemoteException;
    int ScanRead(byte[]name,String[]barcode) throws RemoteException;
    int ScanKeySet(byte[] name, boolean onkey_enable) throws RemoteException;
    int ScanModeRead(byte[] name, int[] mode, String[] set_buf, String[] effect) throws RemoteException;

    /**
     * Service-side base: it leaves all seven interface methods abstract for a concrete subclass,
     * and onTransact dispatches each incoming call to them.
     */
    abstract class Stub extends Binder implements ScanDevice {
        /**
         * Interface token. The string literals of this name used through the file carry the same
         * value. The token the proxy writes must equal the one enforceInterface checks, or the
         * call is refused with an exception.
         */
        private static final String DESCRIPTOR = "com.pos.aidl.device.ScanDevice";
        /**
         * Transaction codes shared by Proxy and onTransact. A caller and a service numbered
         * differently would run the wrong method, so a code must not change on one side only.
         */
        static final int TRANSACTION_ScanOpen = 1;
        static final int TRANSACTION_ScanClose = 2;
        static final int TRANSACTION_ScanModeSet = 3;
        static final int TRANSACTION_ScanTrigger = 4;
        static final int TRANSACTION_ScanRead = 5;
        static final int TRANSACTION_ScanKeySet = 6;
        static final int TRANSACTION_ScanModeRead = 7;

        /**
         * Registers this object under the descriptor, so queryLocalInterface on it returns the
         * object itself; asInterface relies on that to spot a same-process service.
         */
        public Stub() {
            this.attachInterface(this, "com.pos.aidl.device.ScanDevice");
        }

        /**
         * A null binder gives null. A local binder gives the implementation directly, so calls
         * skip parcelling and arrays are shared by reference. Any other binder gets a new Proxy on
         * each call.
         */
        public static ScanDevice asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.pos.aidl.device.ScanDevice");
                return iin != null && iin instanceof ScanDevice ? (ScanDevice) iin : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the token, rebuilds the arguments in the exact order the proxy wrote
         * them, calls the implementation, then writes the no-exception marker, the int result and
         * any out arrays. Returning true tells Binder the code was handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the descriptor query that identifies this interface; no token check is
                // made for this code.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_ScanOpen:
                    data.enforceInterface("com.pos.aidl.device.ScanDevice");
                    int result = this.ScanOpen(data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;

                case TRANSACTION_ScanClose:
                    data.enforceInterface("com.pos.aidl.device.ScanDevice");
                    int result_2 = this.ScanClose(data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result_2);
                    return true;

                case TRANSACTION_ScanModeSet:
                    data.enforceInterface("com.pos.aidl.device.ScanDevice");
                    // Java evaluates arguments left to right, so the reads run name, mode byte,
                    // then two byte arrays, matching the Proxy's write order.
                    int result_3 = this.ScanModeSet(data.createByteArray(), data.readByte(),data.createByteArray(),data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result_3);
                    return true;

                case TRANSACTION_ScanTrigger:
                    data.enforceInterface("com.pos.aidl.device.ScanDevice");
                    int result_4 = this.ScanTrigger(data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result_4);
                    return true;

                case TRANSACTION_ScanRead:
                    data.enforceInterface("com.pos.aidl.device.ScanDevice");
                    byte[] arr_name = data.createByteArray();
                    // out parameter: allocated with the caller's length, negative means null
                    int _arr_len = data.readInt();
                    String[] _arr = null;
                    if (_arr_len >= 0) {
                        _arr = new String[_arr_len];
                    }
                    // Example: a caller passing String[1] sends length 1, so the implementation
                    // gets a one-slot array of nulls to fill. That same array is written back
                    // after the result.
                    int result_5 = this.ScanRead(arr_name,_arr);
                    reply.writeNoException();
                    reply.writeInt(result_5);
                    reply.writeStringArray(_arr);
                    return true;

                case TRANSACTION_ScanKeySet:
                    data.enforceInterface("com.pos.aidl.device.ScanDevice");
                    // The boolean arrives as an int; any nonzero value counts as true, matching
                    // the 1 or 0 the proxy writes.
                    int result_6 = this.ScanKeySet(data.createByteArray(), data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(result_6);
                    return true;


                case TRANSACTION_ScanModeRead:
                    data.enforceInterface("com.pos.aidl.device.ScanDevice");
                    // arr_name and _arr_len were declared in the ScanRead case. Switch scope lets
                    // this case reuse them, and both are reassigned here before any use.
                    arr_name = data.createByteArray();
                    int[] mode = null;
                    // Three length prefixes follow the name, one per out array in parameter order.
                    // A negative length yields null; any other length yields a fresh array of that
                    // size.
                    _arr_len = data.readInt();
                    if (_arr_len < 0) {
                        mode = null;
                    } else {
                        mode = new int[_arr_len];
                    }
                    String[] set_buf = null;
                    _arr_len = data.readInt();
                    if (_arr_len < 0) {
                        set_buf = null;
                    } else {
                        set_buf = new String[_arr_len];
                    }
                    String[] effect = null;
                    _arr_len = data.readInt();
                    if (_arr_len < 0) {
                        effect = null;
                    } else {
                        effect = new String[_arr_len];
                    }


                    // The implementation fills mode, set_buf and effect in place. They are then
                    // written back in that order, which the proxy reads in the same order after
                    // the result.
                    int result_7 = this.ScanModeRead( arr_name, mode, set_buf,effect);
                    reply.writeNoException();
                    reply.writeInt(result_7);
                    reply.writeIntArray(mode);
                    reply.writeStringArray(set_buf);
                    reply.writeStringArray(effect);
                    return true;
            }

            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);

        }

        private static class Proxy implements ScanDevice {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.pos.aidl.device.ScanDevice";
            }

            /**
             * Shared by every proxy method: get request and reply parcels, write the token and
             * arguments, and transact with flags 0, which waits for the reply. readException then
             * rethrows any exception the service reported before the int result is read. The
             * finally block recycles both parcels even when transact or readException throws.
             */
            public int ScanOpen(byte[] name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.pos.aidl.device.ScanDevice");
                    _data.writeByteArray(name);
                    this.mRemote.transact(TRANSACTION_ScanOpen, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int ScanClose(byte[] name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.pos.aidl.device.ScanDevice");
                    _data.writeByteArray(name);
                    this.mRemote.transact(TRANSACTION_ScanClose, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * The parameter names differ from the interface, but only position crosses the wire:
             * data2 lands in the service's data parameter and data in its effect parameter.
             */
            public int ScanModeSet(byte[] name, byte mode,byte[] data2, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.pos.aidl.device.ScanDevice");
                    _data.writeByteArray(name);
                    _data.writeByte(mode);
                    _data.writeByteArray(data2);
                    _data.writeByteArray(data);
                    this.mRemote.transact(TRANSACTION_ScanModeSet, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int ScanTrigger(byte[] name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.pos.aidl.device.ScanDevice");
                    _data.writeByteArray(name);
                    this.mRemote.transact(TRANSACTION_ScanTrigger, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int ScanRead(byte[] name,String[]barcode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.pos.aidl.device.ScanDevice");
                    _data.writeByteArray(name);
                    // Only the length is sent, not the contents; -1 stands for a null array, which
                    // the stub then passes on as null.
                    if (barcode == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(barcode.length);
                    }
                    this.mRemote.transact(TRANSACTION_ScanRead, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Copies the returned strings into the caller's own barcode array, so results
                    // reach the caller through that array. This read must come after the result
                    // int, matching the stub's write order.
                    _reply.readStringArray(barcode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int ScanKeySet(byte[] name, boolean onkey_enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.pos.aidl.device.ScanDevice");
                    _data.writeByteArray(name);
                    // Encodes the boolean as 1 or 0 because the stub decodes it from an int.
                    _data.writeInt(((onkey_enable) ? 1 : 0));
                    this.mRemote.transact(TRANSACTION_ScanKeySet, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }


            @Override
            public int ScanModeRead(byte[] name, int[] mode, String[] set_buf, String[] effect ) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.pos.aidl.device.ScanDevice");
                    _data.writeByteArray(name);
                    // Lengths go out in the order mode, set_buf, effect, the order the stub reads
                    // them back.
                    if (mode == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(mode.length);
                    }
                    if(set_buf == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(set_buf.length);
                    }
                    if(effect == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(effect.length);
                    }
                    this.mRemote.transact(TRANSACTION_ScanModeRead, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Each read fills the caller's array in place, in the order the stub wrote
                    // them.
                    _reply.readIntArray(mode);
                    _reply.readStringArray(set_buf);
                    _reply.readStringArray(effect);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

        }
    }
}
