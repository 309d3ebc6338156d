/*
 * Defines a Binder IPC contract for a serial port service, with both the calling side and the
 * serving side. Stub.asInterface returns the in-process implementation when there is one;
 * otherwise it returns a Proxy around the IBinder. Proxy methods write the interface token, the
 * port name bytes and the other arguments in parameter order, transact under a fixed code and read
 * back an int result. Stub.onTransact reads the same layout, calls the subclass and replies.
 * Receive methods treat their buffers as out parameters: only the buffer length is sent, and the
 * filled contents come back after the result.
 */
package com.pos.aidl.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Send methods pass the payload array and a separate data_len. Receive methods take caller-sized
 * buffers that come back filled. recv_len is an int array out parameter, so the implementation can
 * pass values back through it beside the int return.
 */
public interface SerialDevice extends IInterface {
    int SerialOpen(byte[] name) throws RemoteException;
    int SerialSend(byte[] name, byte[] data, int data_len) throws RemoteException;
    int SerialRecv(byte[] name, byte[] data, int data_len, int timeout_ms) throws RemoteException;
    int SerialSendCrc32Packet(byte[] name, byte[] data, int data_len,byte recv_result) throws RemoteException;
    int SerialRecvCrc32Packet(byte[] name, byte[] recv_data, int[] recv_len , int timeout_s) throws RemoteException;
    int SerialSendCrc16Packet(byte[] name, byte[] data, int data_len , byte[] magic) throws RemoteException;
    int SerialRecvCrc16Packet(byte[] name, byte[] recv_data, int[] recv_len , int timeout_s) throws RemoteException;
    int SerialClose(byte[] name) throws RemoteException;

    /**
     * Service-side base: it leaves all eight interface methods abstract for a concrete subclass,
     * and onTransact dispatches incoming calls to them by code.
     */
    abstract class Stub extends Binder implements SerialDevice {
        /**
         * Interface token. Some cases check it through this constant and others through the
         * identical literal, so changing it means changing every copy, including the proxy's
         * writeInterfaceToken calls.
         */
        private static final String DESCRIPTOR = "com.pos.aidl.device.SerialDevice";
        /**
         * Codes 1 to 8, shared by Proxy and onTransact; both ends must agree on each number or a
         * call runs the wrong method.
         */
        static final int TRANSACTION_SerialOpen = 1;
        static final int TRANSACTION_SerialSend = 2;
        static final int TRANSACTION_SerialRecv = 3;
        static final int TRANSACTION_SerialSendCrc32Packet = 4;
        static final int TRANSACTION_SerialRecvCrc32Packet = 5;
        static final int TRANSACTION_SerialSendCrc16Packet = 6;
        static final int TRANSACTION_SerialRecvCrc16Packet = 7;
        static final int TRANSACTION_SerialClose = 8;


        /**
         * Registers this object under the descriptor, so queryLocalInterface on it returns the
         * object itself, which asInterface checks for.
         */
        public Stub() {
            this.attachInterface(this, "com.pos.aidl.device.SerialDevice");
        }

        /**
         * A null binder gives null. A local binder gives the implementation directly, with no
         * parcelling and arrays shared by reference. Any other binder is wrapped in a new Proxy.
         */
        public static SerialDevice asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.pos.aidl.device.SerialDevice");
                return iin != null && iin instanceof SerialDevice ? (SerialDevice) iin : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the token, reads the arguments in the order the proxy wrote them, calls
         * the implementation, then writes the no-exception marker, the int result and any out
         * buffers. Returning true marks the code as handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                // Answers the descriptor query that identifies this interface, with no token
                // check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;


                case TRANSACTION_SerialOpen:
                    data.enforceInterface("com.pos.aidl.device.SerialDevice");
                    int _result = this.SerialOpen(data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;

                case TRANSACTION_SerialSend:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads name, payload array and data_len in the proxy's write order. data_len
                    // travels apart from the array and is passed on unchanged.
                    int result_2 = this.SerialSend(data.createByteArray(), data.createByteArray(),data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result_2);
                    return true;

                case TRANSACTION_SerialRecv:
                    data.enforceInterface("com.pos.aidl.device.SerialDevice");
                    byte[] arr_name = data.createByteArray();
                    // out parameter: allocated with the caller's length, negative means null
                    int _arr_len = data.readInt();
                    byte[] _data = null;
                    if(_arr_len >= 0) {
                        _data = new byte[_arr_len];
                    }

                    // After the buffer length, left-to-right argument evaluation reads data_len
                    // and then timeout_ms, matching the proxy's writes. Example: a 64-byte caller
                    // buffer sends 64, so the implementation gets a new zeroed 64-byte array, and
                    // those 64 bytes are returned after the result.
                    int result_3 = this.SerialRecv(arr_name, _data,data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result_3);
                    reply.writeByteArray(_data);
                    return true;

                case TRANSACTION_SerialSendCrc32Packet:
                    data.enforceInterface("com.pos.aidl.device.SerialDevice");
                    // Reads payload, data_len, then one trailing byte for recv_result, in the
                    // proxy's order.
                    int result_4 = this.SerialSendCrc32Packet(data.createByteArray(), data.createByteArray(), data.readInt(),data.readByte());
                    reply.writeNoException();
                    reply.writeInt(result_4);
                    return true;

                case TRANSACTION_SerialRecvCrc32Packet:
                    data.enforceInterface(DESCRIPTOR);
                    // arr_name and _arr_len come from the declarations in the SerialRecv case.
                    // Switch scope allows the reuse, and both are reassigned before use.
                    arr_name = data.createByteArray();
                    // The first length is for the receive buffer and the second for recv_len; a
                    // negative value makes that out array null.
                    _arr_len = data.readInt();
                    byte[] _eff = null;
                    if(_arr_len < 0) {
                        _eff = null;
                    } else {
                        _eff = new byte[_arr_len];
                    }

                    int[] recv_len = null;
                    _arr_len = data.readInt();
                    if(_arr_len < 0) {
                        recv_len = null;
                    } else {
                        recv_len = new int[_arr_len];
                    }


                    // timeout_s is read last because the proxy writes it after both length
                    // prefixes. The buffer and then recv_len are written back in that order.
                    int result_5 = this.SerialRecvCrc32Packet( arr_name, _eff, recv_len,data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result_5);
                    reply.writeByteArray(_eff);
                    reply.writeIntArray(recv_len);
                    return true;

                case TRANSACTION_SerialSendCrc16Packet:
                    data.enforceInterface("com.pos.aidl.device.SerialDevice");
                    // The trailing magic is a byte array, unlike the single byte the CRC32 send
                    // takes.
                    int result_6 = this.SerialSendCrc16Packet(data.createByteArray(), data.createByteArray(), data.readInt(),data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result_6);
                    return true;

                case TRANSACTION_SerialRecvCrc16Packet:
                    data.enforceInterface(DESCRIPTOR);
                    // Same request layout and reply order as the CRC32 receive case: name, buffer
                    // length, recv_len length, timeout_s.
                    arr_name = data.createByteArray();
                    _arr_len = data.readInt();
                    byte[] _eff_2 = null;
                    if(_arr_len < 0) {
                        _eff_2 = null;
                    } else {
                        _eff_2 = new byte[_arr_len];
                    }

                    int[] recv_len_2 = null;
                    _arr_len = data.readInt();
                    if(_arr_len < 0) {
                        recv_len_2 = null;
                    } else {
                        recv_len_2 = new int[_arr_len];
                    }

                    int result_7 = this.SerialRecvCrc16Packet( arr_name, _eff_2, recv_len_2,data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result_7);
                    reply.writeByteArray(_eff_2);
                    reply.writeIntArray(recv_len_2);
                    return true;


                case TRANSACTION_SerialClose:
                    data.enforceInterface("com.pos.aidl.device.SerialDevice");
                    int result_8 = this.SerialClose(data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result_8);
                    return true;
            }

            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements SerialDevice{
            private IBinder mRemote;
            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.pos.aidl.device.SerialDevice";
            }

            /**
             * Shared by every proxy method: get two parcels, write the token and arguments, and
             * transact with flags 0, which waits for the reply. readException then rethrows any
             * exception the service reported before the int result is read. The finally block
             * recycles both parcels even when a call throws.
             */
            public int SerialOpen(byte[] name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.pos.aidl.device.SerialDevice");
                    _data.writeByteArray(name);
                    this.mRemote.transact(TRANSACTION_SerialOpen, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int SerialSend(byte[] name, byte[] data, int data_len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.pos.aidl.device.SerialDevice");
                    _data.writeByteArray(name);
                    _data.writeByteArray(data);
                    _data.writeInt(data_len);
                    this.mRemote.transact(TRANSACTION_SerialSend, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int SerialRecv(byte[] name, byte[] data, int data_len, int timeout_ms) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.pos.aidl.device.SerialDevice");
                    _data.writeByteArray(name);
                    // Sends only the buffer's size, or -1 for null; the contents stay local and
                    // are overwritten from the reply.
                    if (data == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(data.length);
                    }
                    // data_len and timeout_ms follow the size prefix, the order in which the stub
                    // reads them.
                    _data.writeInt(data_len);
                    _data.writeInt(timeout_ms);
                    this.mRemote.transact(TRANSACTION_SerialRecv, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Copies the service's buffer into the caller's array in place, after the int
                    // result.
                    _reply.readByteArray(data);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }


            public int SerialSendCrc32Packet(byte[] name, byte[] data, int data_len, byte recv_result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.pos.aidl.device.SerialDevice");
                    _data.writeByteArray(name);
                    _data.writeByteArray(data);
                    _data.writeInt(data_len);
                    // A single byte ends the request; the stub reads it last with readByte.
                    _data.writeByte(recv_result);
                    this.mRemote.transact(TRANSACTION_SerialSendCrc32Packet, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int SerialRecvCrc32Packet(byte[] name, byte[] recv_data, int[] recv_len , int timeout_s) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.pos.aidl.device.SerialDevice");
                    _data.writeByteArray(name);
                    // Two size prefixes, buffer first and recv_len second, each -1 when null; the
                    // stub allocates its out arrays from them.
                    if (recv_data == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(recv_data.length);
                    }
                    if(recv_len == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(recv_len.length);
                    }
                    // The timeout goes after both prefixes, matching the stub's final readInt.
                    _data.writeInt(timeout_s);
                    this.mRemote.transact(TRANSACTION_SerialRecvCrc32Packet, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Fills the caller's buffer and then recv_len in place, in the order the stub
                    // wrote them.
                    _reply.readByteArray(recv_data);
                    _reply.readIntArray(recv_len);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }


            public int SerialSendCrc16Packet(byte[] name, byte[] data, int data_len , byte[] magic) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.pos.aidl.device.SerialDevice");
                    _data.writeByteArray(name);
                    _data.writeByteArray(data);
                    _data.writeInt(data_len);
                    // magic is sent as a full byte array after data_len, with null allowed by
                    // writeByteArray.
                    _data.writeByteArray(magic);
                    this.mRemote.transact(TRANSACTION_SerialSendCrc16Packet, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int SerialRecvCrc16Packet(byte[] name, byte[] recv_data, int[] recv_len , int timeout_s) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.pos.aidl.device.SerialDevice");
                    _data.writeByteArray(name);
                    // Same size-prefix layout as the CRC32 receive: buffer length, recv_len
                    // length, then timeout_s.
                    if (recv_data == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(recv_data.length);
                    }
                    if(recv_len == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(recv_len.length);
                    }
                    _data.writeInt(timeout_s);
                    this.mRemote.transact(TRANSACTION_SerialRecvCrc16Packet, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Fills the caller's buffer and recv_len in place, in the stub's write order.
                    _reply.readByteArray(recv_data);
                    _reply.readIntArray(recv_len);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same single-name round trip as SerialOpen, sent under the close code.
             */
            public int SerialClose(byte[] name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.pos.aidl.device.SerialDevice");
                    _data.writeByteArray(name);
                    this.mRemote.transact(TRANSACTION_SerialClose, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

        }
    }
}
