/*
 * Defines a Binder remote interface for a PIN and key device service, with the marshalling for
 * both ends of the IPC written out by hand. A client passes the IBinder from a service connection
 * to Stub.asInterface. In the service's own process this returns the Stub implementation itself;
 * elsewhere it returns a Proxy that flattens each call's arguments into a Parcel and sends them
 * with a numeric transaction code. Stub.onTransact reads the same fields in the same order, calls
 * the concrete implementation, and writes back an int result followed by any output buffers.
 * Output arrays travel only as lengths on the way in: the service side allocates arrays of that
 * size, and the proxy copies the returned bytes into the caller's own arrays.
 */
package com.pos.aidl.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.pos.utils.PinContext;

/**
 * Every method returns an int from the service and throws RemoteException when the IPC fails. A
 * byte[] parameter is either an input that is copied to the service or an output buffer. For an
 * output buffer the proxy sends only the length, so the caller must allocate the array at the size
 * it expects back.
 */
public interface PciDevice extends IInterface {
    // 获取随机数
    int PciGetRnd(byte[] pvData, byte []pRndData) throws RemoteException;

    // 写入主密钥
    int PciWriteMKey(byte[] bMainKeyID, byte[] pbMainKeyData, byte bMainKeyLen,
                     byte bMainKeyType, byte bMainKeyIndex, byte[] pbCV,
                     byte bFlag) throws RemoteException;

    // 写入DUKPT密钥
    int PciWriteDukptKey(byte[] bMainKeyIndex, byte[] pbMainKeyData, byte bMainKeyLen,
                         byte bMainKeyType, byte bIPEKKeyIndex, byte[] pbKsnData,
                         byte bKeyType, byte[] pbCV, byte bFlag) throws RemoteException;

    // 输入工作秘钥
    int PciWriteSKey(byte[] bMainKeyIndex, byte[] pbMainKeyData, byte bMainKeyLen,
                     byte bMainKeyType, byte bMainKeyIndex1, byte[] pbCV,
                     byte bMode, byte bFlag) throws RemoteException;

    // 联机密码
    int PciGetPin(byte[] bmKeyIndex, byte[] bwKeyIndex, byte bmKeyLen,
                  byte bwKeyLen, byte bmKeyIndex1, byte bWKeyIndex1,
                  byte[] pbVersion, byte bTimeOut, byte[] pbOutBuf,
                  byte bLen, byte[] pbEncryPin, byte bWResult,
                  PinContext context) throws RemoteException;

    // mac
    int PciGetMac(byte[] bKeyIndex, byte[] bKeyIndex1, byte bKeyLen,
                  int pbInBuf, byte[] iBufLen, byte[] pbOutBuf,
                  byte bWResult) throws RemoteException;

    // des
    int PciGetDes(byte[] bKeyIndex, byte[] bKeyIndex1, byte bKeyLen,
                  int pbInBuf, byte[] iBufLen, byte[] pbOutBuf,
                  byte bWResult) throws RemoteException;

    // dukpt联机密码
    int PciGetPinDukpt(byte[] bmKeyIndex, byte[] bwKeyIndex, byte bmKeyLen,
                       byte bwKeyLen, byte bmKeyIndex1, byte bWKeyIndex1,
                       byte[] pbVersion, byte bTimeOut, byte[] pbOutBuf,
                       byte bLen, byte[] pbEncryPin, byte bWResult,
                       byte[] pbOutKsn, PinContext context) throws RemoteException;

    /**
     * Uses the same wire layout as PciGetMac, with an extra output buffer pbOutKsn at the end. The
     * caller allocates pbOutKsn, and its contents arrive after those of pbOutBuf.
     */
    int PciGetMacDukpt(byte[] bmKeyIndex, byte[] bwKeyIndex, byte bmKeyLen,
                       int pbInBuf, byte[] iBufLen, byte[] pbOutBuf,
                       byte bWResult, byte[] pbOutKsn) throws RemoteException;

    /**
     * Uses the same wire layout as PciGetDes, with an extra output buffer pbOutKsn at the end. The
     * caller allocates it, and the service fills it and returns it after pbOutBuf.
     */
    int PciGetDesDukpt(byte[] bmKeyIndex, byte[] bwKeyIndex, byte bmKeyLen,
                       int pbInBuf, byte[] iBufLen, byte[] pbOutBuf,
                       byte bWResult, byte[] pbOutKsn) throws RemoteException;

    // 联机密码定制接口
    int PciGetPinByFixKey(byte[] bmKeyIndex, byte[] bwKeyIndex, byte bmKeyLen,
                          byte bwKeyLen, byte bmKeyIndex1, byte bWKeyIndex1,
                          byte[] pbVersion, byte bTimeOut, byte[] pbOutBuf,
                          byte bLen, byte[] pbEncryPin, byte bWResult,
                          PinContext context) throws RemoteException;
    // 脱机密文密码
    int PciOffLineEncPin(byte[] bmKeyIndex, byte[] bwKeyIndex, byte bmKeyLen,
                         byte bwKeyLen, byte bmKeyIndex1, byte bWKeyIndex1,
                         byte[] pbVersion, PinContext context) throws RemoteException;
    // 脱机明文密码
    int PciOffLinePlainPin(byte[] bmKeyIndex, byte[] bwKeyIndex, byte bmKeyLen,
                           byte bwKeyLen, byte bmKeyIndex1, byte bWKeyIndex1,
                           PinContext context) throws RemoteException;
    // 写签名信息
    int PciWriteSignKey(byte[] bmKeyIndex, byte bMainKeyLen, byte[] pbCV, byte[] pbCV1) throws RemoteException;
    // 验证签名
    int PciVerifySignature(byte[] bmKeyIndex, byte bwKeyLen, byte[] pbCV) throws RemoteException;
    // 安全芯片信息查询
    int PciCheckSecurityChipStatus(byte[] pbOutBuf) throws RemoteException;
    // 密码输入
    int PciPwdInput(byte[] pbOutBuf, byte pbRet, byte iBufLen) throws RemoteException;
    // 使能下载os
    int PciStartDownloadOs(byte[] pbExtData) throws RemoteException;
    // 跳转到os
    int PciJumpToOs(byte[] pbExtData) throws RemoteException;
    // 擦除单个密钥
    int PciClearAppkeys(byte[] KeyIndex, byte keyLen) throws RemoteException;
    /***获得密钥校验值*
     * MainKeyIndex为主密钥索引
     * bMainKeyType 为主密钥类型
     * SubKeyIndex 为过程密钥索引
     * SubKeyType 为过程密钥类型
     * pbOutBuf 为返回密钥校验值
     */
    int PciGetKeyCheckValue(byte[] MainKeyIndex, byte bMainKeyType, byte SubKeyIndex, byte SubKeyType, byte[] pbOutBuf) throws RemoteException;

    /***获得RSA密钥校验值*
     * RsaKeyIndex 为RSA密钥索引
     * bkeytype 为RSA密钥类型
     * pbOutBuf 为返回密钥校验值
     */
    int PciGetSignKeyCheckValue(byte[] RsaKeyIndex, byte bkeytype, byte[] pbOutBuf) throws RemoteException;
    //密码验证
    int PciUnlockPwdVerify(byte[] pbPwd, byte setpwd) throws RemoteException;
    //密钥全擦除
    int PciClearAllAppkeys(byte[] pbVersion) throws RemoteException;

    /**
     * This is the server-side base. A service subclasses Stub, implements the PciDevice methods
     * and returns the Stub as its IBinder. onTransact decodes each incoming transaction and calls
     * the matching abstract method on this same object.
     */
    public static abstract class Stub extends Binder implements PciDevice {
        /**
         * The Proxy writes this token first into every request, and enforceInterface checks it in
         * onTransact. Client and service must be built with the identical string, or every call is
         * rejected before any field is read.
         */
        private static final String DESCRIPTOR = "com.pos.aidl.device.PciDevice";

        /**
         * Proxy and onTransact share these transaction codes. Each code must keep the same number
         * on both sides, or a call is decoded by the wrong case with a mismatched field layout.
         * The values 1 to 24 lie inside the user range starting at IBinder.FIRST_CALL_TRANSACTION,
         * so they do not clash with framework codes such as INTERFACE_TRANSACTION.
         */
        static final int TRANSACTION_PciGetRnd = 1;
        static final int TRANSACTION_PciWriteMKey = 2;
        static final int TRANSACTION_PciWriteDukptKey = 3;
        static final int TRANSACTION_PciWriteSKey = 4;
        static final int TRANSACTION_PciGetPin = 5;
        static final int TRANSACTION_PciGetMac = 6;
        static final int TRANSACTION_PciGetDes = 7;
        static final int TRANSACTION_PciGetPinDukpt = 8;
        static final int TRANSACTION_PciGetMacDukpt = 9;
        static final int TRANSACTION_PciGetDesDukpt = 10;
        static final int TRANSACTION_PciGetPinByFixKey = 11;
        static final int TRANSACTION_PciOffLineEncPin = 12;
        static final int TRANSACTION_PciOffLinePlainPin = 13;
        static final int TRANSACTION_PciWriteSignKey = 14;
        static final int TRANSACTION_PciVerifySignature = 15;
        static final int TRANSACTION_PciCheckSecurityChipStatus = 16;
        static final int TRANSACTION_PciPwdInput = 17;
        static final int TRANSACTION_PciStartDownloadOs = 18;
        static final int TRANSACTION_PciJumpToOs = 19;
        static final int TRANSACTION_PciClearAppkeys = 20;
        static final int TRANSACTION_PciGetKeyCheckValue = 21;
        static final int TRANSACTION_PciGetSignKeyCheckValue = 22;
        static final int TRANSACTION_PciUnlockPwdVerify = 23;
        /**
         * Code 24 is the highest in use. A new method needs the next free number, a matching case
         * in onTransact and a Proxy method that writes its fields in the same order as that case
         * reads them.
         */
        static final int TRANSACTION_PciClearAllAppkeys = 24;


        /**
         * Registers this object as the local implementation for DESCRIPTOR. That is what lets
         * queryLocalInterface in asInterface hand it straight back to callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Converts a connection's IBinder into a PciDevice. A null binder yields null. A binder
         * whose local interface is a PciDevice is returned as it is, so in-process calls skip
         * Parcels entirely. Any other binder is wrapped in a new Proxy.
         */
        public static PciDevice asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // A local object that does not implement PciDevice falls through to the Proxy
                // branch rather than being cast.
                if (iin != null && iin instanceof PciDevice) {
                    return (PciDevice) iin;
                } else {
                    // A fresh Proxy is made on each call. Proxies keep no state besides the
                    // binder, so several may wrap the same remote without interfering.
                    return new PciDevice.Stub.Proxy(obj);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own Binder, so the object the service hands to the framework is this
            // instance.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // All cases share one switch scope, which is why each case gives its locals distinct
            // suffixed names. These two are declared up front and used only by the DUKPT key-write
            // case.
            byte[] _arg0_2, _arg2_2;
            switch (code) {
                // Answers the framework's descriptor query, letting a client confirm which
                // interface this binder serves. No token check is done for this code.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_PciGetRnd:
                    // Checks the token that the Proxy writes first. A request carrying another
                    // descriptor is rejected here, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0_d = data.createByteArray();
                    // The caller's output buffer arrives only as a length. A value of -1 means the
                    // caller passed null; otherwise a zeroed array of that size is made. For an
                    // 8-byte buffer the proxy writes 8, this allocates byte[8], and the same 8
                    // bytes go back after the result.
                    int _arg1_d = data.readInt();
                    byte[] _arg1_d_arr;
                    if (_arg1_d < 0) {
                        _arg1_d_arr = null;
                    } else {
                        _arg1_d_arr = new byte[_arg1_d];
                    }
                    // The implementation fills _arg1_d_arr in place, and whatever bytes it leaves
                    // there are what the caller receives.
                    int _res_d = this.PciGetRnd(_arg0_d, _arg1_d_arr);
                    reply.writeNoException();
                    // The result goes first and the buffer second, because Proxy.PciGetRnd reads
                    // them in that order.
                    reply.writeInt(_res_d);
                    reply.writeByteArray(_arg1_d_arr);
                    return true;
                case TRANSACTION_PciWriteMKey:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads seven fields in the order PciWriteMKey writes them: two arrays, three
                    // bytes, the check-value array, then the flag byte. The local named bMode
                    // receives the fifth field, which the proxy writes from bMainKeyIndex.
                    byte[] _arg0_w = data.createByteArray();
                    byte[] _arg1_w = data.createByteArray();
                    byte _arg0_w1 = data.readByte();
                    byte _arg1_w1 = data.readByte();
                    byte bMode = data.readByte();
                    byte[] _arg5_w = data.createByteArray();
                    byte _arg6_w1 = data.readByte();
                    int _res_w = this.PciWriteMKey(_arg0_w, _arg1_w, _arg0_w1, _arg1_w1, bMode, _arg5_w, _arg6_w1);
                    reply.writeNoException();
                    // Writing a master key returns only the status int, with no array written
                    // back.
                    reply.writeInt(_res_w);
                    return true;
                case TRANSACTION_PciWriteDukptKey:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the nine fields of PciWriteDukptKey. _arg0_2 holds the first index
                    // array, and _arg2_2 holds the sixth field, the KSN array. _arg2_2_, with its
                    // trailing underscore, holds the third field, the key-length byte.
                    _arg0_2 = data.createByteArray();
                    byte[] _arg1_2 = data.createByteArray();
                    byte _arg2_2_ = data.readByte();
                    byte _arg3 = data.readByte();
                    byte _arg4 = data.readByte();
                    _arg2_2 = data.createByteArray();
                    byte _arg6 = data.readByte();
                    byte[] _arg7 = data.createByteArray();
                    byte _arg8 = data.readByte();
                    // The argument order here must match the interface signature, because _arg2_2
                    // (the KSN) and _arg2_2_ (the length byte) differ only by a trailing
                    // underscore.
                    int _res_2 = this.PciWriteDukptKey(_arg0_2, _arg1_2, _arg2_2_, _arg3, _arg4, _arg2_2, _arg6, _arg7, _arg8);
                    reply.writeNoException();
                    reply.writeInt(_res_2);
                    return true;
                case TRANSACTION_PciWriteSKey:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads eight fields matching PciWriteSKey. This layout differs from
                    // PciWriteMKey only by the extra mode byte that sits just before the flag
                    // byte.
                    byte[] _arg0_s = data.createByteArray();
                    byte[] _arg1_s = data.createByteArray();
                    byte _arg0_s1 = data.readByte();
                    byte _arg1_s1 = data.readByte();
                    byte _arg2_s1 = data.readByte();
                    byte[] _arg5_s = data.createByteArray();
                    byte _arg6_s = data.readByte();
                    byte _arg7_s = data.readByte();
                    int _res_s = this.PciWriteSKey(_arg0_s, _arg1_s, _arg0_s1, _arg1_s1, _arg2_s1, _arg5_s, _arg6_s, _arg7_s);
                    reply.writeNoException();
                    reply.writeInt(_res_s);
                    return true;
                case TRANSACTION_PciGetPin:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads thirteen fields as Proxy.PciGetPin writes them: two index arrays, four
                    // bytes, the version array, the timeout byte, the pbOutBuf length, a length
                    // byte, the pbEncryPin array, the result byte, then an optional PinContext.
                    byte[] _arg0_3 = data.createByteArray();
                    byte[] _arg1_3 = data.createByteArray();
                    byte _arg2_3 = data.readByte();
                    byte _arg3_3 = data.readByte();
                    byte _arg4_3 = data.readByte();
                    byte _arg5_3 = data.readByte();
                    byte[] _arg6_3 = data.createByteArray();
                    byte _arg7_3 = data.readByte();
                    // pbOutBuf is output only, so the request carries its length and never its
                    // contents.
                    int _arg8_3_len = data.readInt();
                    byte[] _arg8_3;
                    if (_arg8_3_len < 0) {
                        _arg8_3 = null;
                    } else {
                        _arg8_3 = new byte[_arg8_3_len];
                    }
                    byte _arg9_3 = data.readByte();
                    byte[] _arg10_3 = data.createByteArray();
                    byte _arg11_3 = data.readByte();
                    PinContext _arg12;
                    // A leading int says whether a PinContext follows. A non-zero value means the
                    // proxy serialized one, and it is rebuilt through PinContext.CREATOR. Zero
                    // means the caller passed null.
                    if (0 != data.readInt()) {
                        _arg12 = PinContext.CREATOR.createFromParcel(data);
                    } else {
                        _arg12 = null;
                    }
                    // The implementation receives a freshly allocated _arg8_3. Anything it writes
                    // into the input array _arg10_3 stays on this side, since that array is not
                    // written back.
                    int _res_3 = PciGetPin(_arg0_3, _arg1_3, _arg2_3, _arg3_3, _arg4_3, _arg5_3, _arg6_3, _arg7_3, _arg8_3, _arg9_3, _arg10_3, _arg11_3, _arg12);
                    reply.writeNoException();
                    reply.writeInt(_res_3);
                    // Only the pbOutBuf copy is returned. The proxy reads it after the result int.
                    reply.writeByteArray(_arg8_3);
                    return true;
                case TRANSACTION_PciGetMac:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0_4 = data.createByteArray();
                    byte[] _arg1_4 = data.createByteArray();
                    byte _arg2_4 = data.readByte();
                    // For the MAC request, the int pbInBuf is read before the iBufLen array,
                    // matching the order in Proxy.PciGetMac. The output length and the result byte
                    // follow.
                    int _arg3_4_d = data.readInt();
                    byte[] _arg3_4 = data.createByteArray();
                    int _arg4_4_d = data.readInt();
                    byte[] _arg4_4;
                    if (_arg4_4_d < 0) {
                        _arg4_4 = null;
                    } else {
                        _arg4_4 = new byte[_arg4_4_d];
                    }
                    byte _arg5_4 = data.readByte();
                    int _res_4 = PciGetMac(_arg0_4, _arg1_4, _arg2_4, _arg3_4_d, _arg3_4, _arg4_4, _arg5_4);
                    reply.writeNoException();
                    reply.writeInt(_res_4);
                    // The MAC output bytes are returned after the result code, in the size the
                    // caller asked for.
                    reply.writeByteArray(_arg4_4);
                    return true;
                case TRANSACTION_PciGetDes:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0_5 = data.createByteArray();
                    byte[] _arg1_5 = data.createByteArray();
                    byte _arg2_5 = data.readByte();
                    // Uses the same layout as the MAC case and is told apart only by its
                    // transaction code, so each proxy must send its own constant.
                    int _arg3_5_d = data.readInt();
                    byte[] _arg3_5 = data.createByteArray();
                    int _arg4_5_d = data.readInt();
                    byte[] _arg4_5;
                    if (_arg4_5_d < 0) {
                        _arg4_5 = null;
                    } else {
                        _arg4_5 = new byte[_arg4_5_d];
                    }
                    byte _arg5_5 = data.readByte();
                    int _res_5 = PciGetDes(_arg0_5, _arg1_5, _arg2_5, _arg3_5_d, _arg3_5, _arg4_5, _arg5_5);
                    reply.writeNoException();
                    reply.writeInt(_res_5);
                    // The DES output buffer is returned after the result, just like the MAC
                    // buffer.
                    reply.writeByteArray(_arg4_5);
                    return true;
                case TRANSACTION_PciGetPinDukpt:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0_6 = data.createByteArray();
                    byte[] _arg1_6 = data.createByteArray();
                    byte _arg2_6 = data.readByte();
                    byte _arg3_6 = data.readByte();
                    byte _arg4_6 = data.readByte();
                    byte _arg5_6 = data.readByte();
                    byte[] _arg6_6 = data.createByteArray();
                    byte _arg7_6 = data.readByte();
                    // Reads the first of two output lengths. pbOutBuf's length comes after the
                    // timeout byte, and the KSN's length comes after bWResult.
                    int _arg8_6_d = data.readInt();
                    byte[] _arg8_6;
                    if (_arg8_6_d < 0) {
                        _arg8_6 = null;
                    } else {
                        _arg8_6 = new byte[_arg8_6_d];
                    }
                    byte _arg9_6 = data.readByte();
                    byte[] _arg10_6 = data.createByteArray();
                    byte _arg11_6 = data.readByte();
                    // The KSN buffer is also output only. A negative length yields null, and the
                    // proxy wrote -1 when it was given a null array.
                    int _arg12_6_d = data.readInt();
                    byte[] _arg12_6;
                    if (_arg12_6_d < 0) {
                        _arg12_6 = null;
                    } else {
                        _arg12_6 = new byte[_arg12_6_d];
                    }
                    PinContext _arg13_6;
                    if (0 != data.readInt()) {
                        _arg13_6 = PinContext.CREATOR.createFromParcel(data);
                    } else {
                        _arg13_6 = null;
                    }
                    // The implementation fills both fresh buffers, _arg8_6 for the PIN output and
                    // _arg12_6 for the KSN.
                    int _res_6 = PciGetPinDukpt(_arg0_6, _arg1_6, _arg2_6, _arg3_6, _arg4_6, _arg5_6, _arg6_6, _arg7_6,
                            _arg8_6, _arg9_6, _arg10_6, _arg11_6, _arg12_6, _arg13_6);
                    reply.writeNoException();
                    reply.writeInt(_res_6);
                    // The two arrays are written in the order the proxy reads them back: PIN
                    // output first, then the KSN.
                    reply.writeByteArray(_arg8_6);
                    reply.writeByteArray(_arg12_6);
                    return true;
                case TRANSACTION_PciGetMacDukpt:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0_7 = data.createByteArray();
                    byte[] _arg1_7 = data.createByteArray();
                    byte _arg2_7 = data.readByte();
                    // The DUKPT MAC layout is the plain MAC case plus a second output length, read
                    // after the result byte, for the KSN.
                    int _arg3_7_d = data.readInt();
                    byte[] _arg3_7 = data.createByteArray();
                    int _arg4_7_d = data.readInt();
                    byte[] _arg4_7;
                    if (_arg4_7_d < 0) {
                        _arg4_7 = null;
                    } else {
                        _arg4_7 = new byte[_arg4_7_d];
                    }
                    byte _arg5_7 = data.readByte();
                    int _arg6_7_d = data.readInt();
                    byte[] _arg6_7;
                    if (_arg6_7_d < 0) {
                        _arg6_7 = null;
                    } else {
                        _arg6_7 = new byte[_arg6_7_d];
                    }
                    int _res_7 = PciGetMacDukpt(_arg0_7, _arg1_7, _arg2_7, _arg3_7_d, _arg3_7, _arg4_7, _arg5_7, _arg6_7);
                    reply.writeNoException();
                    reply.writeInt(_res_7);
                    reply.writeByteArray(_arg4_7);
                    // The KSN buffer is returned last, after the MAC output.
                    reply.writeByteArray(_arg6_7);
                    return true;
                case TRANSACTION_PciGetDesDukpt:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0_8 = data.createByteArray();
                    byte[] _arg1_8 = data.createByteArray();
                    byte _arg2_8 = data.readByte();
                    // The DUKPT DES layout is field-for-field the same as the DUKPT MAC case; only
                    // the code constant and the method called differ.
                    int _arg3_8_d = data.readInt();
                    byte[] _arg3_8 = data.createByteArray();
                    int _arg4_8_d = data.readInt();
                    byte[] _arg4_8;
                    if (_arg4_8_d < 0) {
                        _arg4_8 = null;
                    } else {
                        _arg4_8 = new byte[_arg4_8_d];
                    }
                    byte _arg5_8 = data.readByte();
                    int _arg6_8_d = data.readInt();
                    byte[] _arg6_8;
                    if (_arg6_8_d < 0) {
                        _arg6_8 = null;
                    } else {
                        _arg6_8 = new byte[_arg6_8_d];
                    }
                    int _res_8 = PciGetDesDukpt(_arg0_8, _arg1_8, _arg2_8, _arg3_8_d, _arg3_8, _arg4_8, _arg5_8, _arg6_8);
                    reply.writeNoException();
                    reply.writeInt(_res_8);
                    reply.writeByteArray(_arg4_8);
                    // As with MAC, the DES output comes first and the KSN second.
                    reply.writeByteArray(_arg6_8);
                    return true;
                // The wire layout is identical to PciGetPin. Only this transaction code routes the
                // same thirteen fields to a different implementation method.
                case TRANSACTION_PciGetPinByFixKey:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0_9 = data.createByteArray();
                    byte[] _arg1_9 = data.createByteArray();
                    byte _arg2_9 = data.readByte();
                    byte _arg3_9 = data.readByte();
                    byte _arg4_9 = data.readByte();
                    byte _arg5_9 = data.readByte();
                    byte[] _arg6_9 = data.createByteArray();
                    byte _arg7_9 = data.readByte();
                    int _arg8_9_d = data.readInt();
                    byte[] _arg8_9;
                    if (_arg8_9_d < 0) {
                        _arg8_9 = null;
                    } else {
                        _arg8_9 = new byte[_arg8_9_d];
                    }
                    byte _arg9_9 = data.readByte();
                    byte[] _arg10_9 = data.createByteArray();
                    byte _arg11_9 = data.readByte();
                    PinContext _arg12_9;
                    if (0 != data.readInt()) {
                        _arg12_9 = PinContext.CREATOR.createFromParcel(data);
                    } else {
                        _arg12_9 = null;
                    }
                    int _res_9 = PciGetPinByFixKey(_arg0_9, _arg1_9, _arg2_9, _arg3_9, _arg4_9, _arg5_9, _arg6_9, _arg7_9,
                            _arg8_9, _arg9_9, _arg10_9, _arg11_9, _arg12_9);
                    reply.writeNoException();
                    reply.writeInt(_res_9);
                    // Only the PIN output buffer is returned. The PinContext and pbEncryPin arrays
                    // are not written back.
                    reply.writeByteArray(_arg8_9);
                    return true;
                case TRANSACTION_PciOffLineEncPin:
                    data.enforceInterface(DESCRIPTOR);
                    // For the offline encrypted PIN, the request carries the two index arrays,
                    // four bytes, the version array and then the optional PinContext. No output
                    // buffer is exchanged, only the int result.
                    byte[] _arg0_10 = data.createByteArray();
                    byte[] _arg1_10 = data.createByteArray();
                    byte _arg2_10 = data.readByte();
                    byte _arg3_10 = data.readByte();
                    byte _arg4_10 = data.readByte();
                    byte _arg5_10 = data.readByte();
                    byte[] _arg6_10 = data.createByteArray();
                    PinContext _arg12_10;
                    if (0 != data.readInt()) {
                        _arg12_10 = PinContext.CREATOR.createFromParcel(data);
                    } else {
                        _arg12_10 = null;
                    }
                    int _res_10 = PciOffLineEncPin(_arg0_10, _arg1_10, _arg2_10, _arg3_10, _arg4_10, _arg5_10, _arg6_10, _arg12_10);
                    reply.writeNoException();
                    reply.writeInt(_res_10);
                    return true;
                case TRANSACTION_PciOffLinePlainPin:
                    data.enforceInterface(DESCRIPTOR);
                    // Same as the encrypted offline case without pbVersion, so the PinContext
                    // presence flag follows directly after the fourth byte.
                    byte[] _arg0_11 = data.createByteArray();
                    byte[] _arg1_11 = data.createByteArray();
                    byte _arg2_11 = data.readByte();
                    byte _arg3_11 = data.readByte();
                    byte _arg4_11 = data.readByte();
                    byte _arg5_11 = data.readByte();
                    PinContext _arg6_11;
                    if (0 != data.readInt()) {
                        _arg6_11 = PinContext.CREATOR.createFromParcel(data);
                    } else {
                        _arg6_11 = null;
                    }
                    int _res_11 = PciOffLinePlainPin(_arg0_11, _arg1_11, _arg2_11, _arg3_11, _arg4_11, _arg5_11, _arg6_11);
                    reply.writeNoException();
                    reply.writeInt(_res_11);
                    return true;
                case TRANSACTION_PciWriteSignKey:
                    data.enforceInterface(DESCRIPTOR);
                    // For the sign-key write, the request carries the index array, a length byte,
                    // then two check-value arrays in the order pbCV, pbCV1.
                    byte[] _arg0_14 = data.createByteArray();
                    byte _arg1_14 = data.readByte();
                    byte[] _arg2_14 = data.createByteArray();
                    byte[] _arg3_14 = data.createByteArray();
                    int _res_14 = PciWriteSignKey(_arg0_14, _arg1_14, _arg2_14, _arg3_14);
                    reply.writeNoException();
                    reply.writeInt(_res_14);
                    return true;
                case TRANSACTION_PciVerifySignature:
                    data.enforceInterface(DESCRIPTOR);
                    // The signature check sends the index array, one byte and pbCV, and the reply
                    // holds only the result.
                    byte[] _arg0_15 = data.createByteArray();
                    byte _arg1_15 = data.readByte();
                    byte[] _arg2_15 = data.createByteArray();
                    int _res_15 = PciVerifySignature(_arg0_15, _arg1_15, _arg2_15);
                    reply.writeNoException();
                    reply.writeInt(_res_15);
                    return true;
                case TRANSACTION_PciCheckSecurityChipStatus:
                    data.enforceInterface(DESCRIPTOR);
                    // pbOutBuf arrives here as a full copy of the caller's array rather than as a
                    // length. Only the result is written back, so the caller's array stays as it
                    // was.
                    byte[] _arg0_16 = data.createByteArray();
                    int _res_16 = PciCheckSecurityChipStatus(_arg0_16);
                    reply.writeNoException();
                    reply.writeInt(_res_16);
                    return true;
                case TRANSACTION_PciPwdInput:
                    data.enforceInterface(DESCRIPTOR);
                    // PciPwdInput also sends pbOutBuf as contents, followed by the pbRet and
                    // iBufLen bytes. The reply is the status int alone.
                    byte[] _arg0_17 = data.createByteArray();
                    byte _arg1_17 = data.readByte();
                    byte _arg2_17 = data.readByte();
                    int _res_17 = PciPwdInput(_arg0_17, _arg1_17, _arg2_17);
                    reply.writeNoException();
                    reply.writeInt(_res_17);
                    return true;
                case TRANSACTION_PciStartDownloadOs:
                    data.enforceInterface(DESCRIPTOR);
                    // Both OS-control calls, this one and PciJumpToOs, send a single extra-data
                    // array and return only the result.
                    byte[] _arg0_18 = data.createByteArray();
                    int _res_18 = PciStartDownloadOs(_arg0_18);
                    reply.writeNoException();
                    reply.writeInt(_res_18);
                    return true;
                case TRANSACTION_PciJumpToOs:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0_19 = data.createByteArray();
                    int _res_19 = PciJumpToOs(_arg0_19);
                    reply.writeNoException();
                    reply.writeInt(_res_19);
                    return true;
                case TRANSACTION_PciClearAppkeys:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0_20 = data.createByteArray();
                    // The local named _res_20 holds keyLen, the second argument, and _res_20_ok
                    // holds the call's result.
                    byte _res_20 = data.readByte();
                    int _res_20_ok = PciClearAppkeys(_arg0_20, _res_20);
                    reply.writeNoException();
                    reply.writeInt(_res_20_ok);
                    return true;
                case TRANSACTION_PciGetKeyCheckValue:
                    data.enforceInterface(DESCRIPTOR);
                    // For the key check value, the request carries the index array and three type
                    // and index bytes, then the output length. The reply holds the result followed
                    // by the check-value bytes.
                    byte[] _arg0_21 = data.createByteArray();
                    byte _arg1_21 = data.readByte();
                    byte _arg2_21 = data.readByte();
                    byte _arg3_21 = data.readByte();
                    int _arg4_21_d = data.readInt();
                    byte[] _arg4_21;
                    if (_arg4_21_d < 0) {
                        _arg4_21 = null;
                    } else {
                        _arg4_21 = new byte[_arg4_21_d];
                    }
                    int _res_21 = PciGetKeyCheckValue(_arg0_21, _arg1_21, _arg2_21, _arg3_21, _arg4_21);
                    reply.writeNoException();
                    reply.writeInt(_res_21);
                    reply.writeByteArray(_arg4_21);
                    return true;
                case TRANSACTION_PciGetSignKeyCheckValue:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0_22 = data.createByteArray();
                    byte _arg1_22 = data.readByte();
                    // The local named _arg3_22 is in fact the third argument, the output buffer
                    // for the RSA key check value, made from the length sent by the proxy.
                    int _arg3_22_d = data.readInt();
                    byte[] _arg3_22;
                    if (_arg3_22_d < 0) {
                        _arg3_22 = null;
                    } else {
                        _arg3_22 = new byte[_arg3_22_d];
                    }
                    int _res_22 = PciGetSignKeyCheckValue(_arg0_22, _arg1_22, _arg3_22);
                    reply.writeNoException();
                    reply.writeInt(_res_22);
                    // The check-value bytes are returned after the result, in the caller's
                    // requested size.
                    reply.writeByteArray(_arg3_22);
                    return true;
                case TRANSACTION_PciUnlockPwdVerify:
                    data.enforceInterface(DESCRIPTOR);
                    // The password check sends the pwd array, then the setpwd byte, and gets the
                    // result only.
                    byte[] _arg0_23 = data.createByteArray();
                    byte _arg1_23 = data.readByte();
                    int _res_23 = PciUnlockPwdVerify(_arg0_23, _arg1_23);
                    reply.writeNoException();
                    reply.writeInt(_res_23);
                    return true;
                case TRANSACTION_PciClearAllAppkeys:
                    data.enforceInterface(DESCRIPTOR);
                    // Erasing all keys sends just the pbVersion array.
                    byte[] _arg0_24 = data.createByteArray();
                    int _res_24 = PciClearAllAppkeys(_arg0_24);
                    reply.writeNoException();
                    reply.writeInt(_res_24);
                    return true;
                default:
                    // Codes not listed above, including unknown ones, go to Binder.onTransact. It
                    // handles the framework's own codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side marshaller holding the remote binder. Each method obtains two pooled Parcels
         * and writes the token and fields in the order onTransact reads them. It then makes a
         * blocking transact call with flags 0, rethrows any remote exception and reads the int
         * result, copying returned arrays into the caller's buffers where there are any. Both
         * Parcels are recycled in a finally block.
         */
        private static class Proxy implements PciDevice {
            /**
             * The only state, set once in the constructor and used by every call.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this wrapper, so callers that pass it on
                // or link to its death notices deal with the real connection.
                return this.mRemote;
            }

            /**
             * Reports the same token that every request carries.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public int PciGetRnd(byte[] pvData, byte[] pRndData) throws RemoteException {
                // Parcels come from a shared pool and must be returned with recycle. The finally
                // block does that even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int res;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(pvData);
                    // -1 marks a null buffer for the stub. Otherwise only the length is sent, so
                    // the array's current contents never leave this process.
                    if (pRndData == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(pRndData.length);
                    }
                    // Flags 0 make this a two-way call. The thread blocks until the service has
                    // filled the reply Parcel.
                    this.mRemote.transact(TRANSACTION_PciGetRnd, data, reply, 0);
                    // Rethrows an exception the service recorded in the reply. The result int is
                    // read only when none was recorded.
                    reply.readException();
                    res = reply.readInt();
                    // Parcel.readByteArray copies the returned bytes into the caller's existing
                    // array. It throws if the returned length differs from that array's length, so
                    // the buffer must not change size between the write above and this read.
                    reply.readByteArray(pRndData);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                // res is assigned inside try and returned after finally has recycled both Parcels.
                return res;
            }

            public int PciWriteMKey(byte[] bMainKeyID, byte[] pbMainKeyData, byte bMainKeyLen,
                                    byte bMainKeyType, byte bMainKeyIndex, byte[] pbCV,
                                    byte bFlag) throws RemoteException {
                // An input-only call: all seven arguments are written as given and only the int
                // result is read back.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeByteArray encodes a null array as length -1, and createByteArray on the
                    // stub side turns that back into null. Null inputs therefore arrive as null.
                    data.writeByteArray(bMainKeyID);
                    data.writeByteArray(pbMainKeyData);
                    data.writeByte(bMainKeyLen);
                    data.writeByte(bMainKeyType);
                    // bMainKeyIndex is the fifth field on the wire; the stub reads it into its
                    // local named bMode.
                    data.writeByte(bMainKeyIndex);
                    data.writeByteArray(pbCV);
                    data.writeByte(bFlag);
                    this.mRemote.transact(TRANSACTION_PciWriteMKey, data, reply, 0);
                    reply.readException();
                    // Returning from inside try still runs finally, so both Parcels are recycled
                    // before the value reaches the caller.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int PciWriteDukptKey(byte[] bMainKeyIndex, byte[] pbMainKeyData, byte bMainKeyLen,
                                        byte bMainKeyType, byte bIPEKKeyIndex, byte[] pbKsnData,
                                        byte bKeyType, byte[] pbCV, byte bFlag) throws RemoteException {
                // This call returns only a status, so nothing is copied back into any of the
                // arrays passed in.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(bMainKeyIndex);
                    data.writeByteArray(pbMainKeyData);
                    data.writeByte(bMainKeyLen);
                    data.writeByte(bMainKeyType);
                    data.writeByte(bIPEKKeyIndex);
                    // pbKsnData travels sixth, between bIPEKKeyIndex and bKeyType, and must stay
                    // there to match the stub's reads.
                    data.writeByteArray(pbKsnData);
                    data.writeByte(bKeyType);
                    data.writeByteArray(pbCV);
                    data.writeByte(bFlag);
                    this.mRemote.transact(TRANSACTION_PciWriteDukptKey, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int PciWriteSKey(byte[] bMainKeyIndex, byte[] pbMainKeyData, byte bMainKeyLen,
                                    byte bMainKeyType, byte bMainKeyIndex1, byte[] pbCV,
                                    byte bMode, byte bFlag) throws RemoteException {
                // Uses the PciWriteMKey layout plus bMode.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(bMainKeyIndex);
                    data.writeByteArray(pbMainKeyData);
                    data.writeByte(bMainKeyLen);
                    data.writeByte(bMainKeyType);
                    data.writeByte(bMainKeyIndex1);
                    data.writeByteArray(pbCV);
                    // bMode sits just before bFlag, and the stub reads the two in that order.
                    data.writeByte(bMode);
                    data.writeByte(bFlag);
                    this.mRemote.transact(TRANSACTION_PciWriteSKey, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int PciGetPin(byte[] bmKeyIndex, byte[] bwKeyIndex, byte bmKeyLen,
                                 byte bwKeyLen, byte bmKeyIndex1, byte bWKeyIndex1,
                                 byte[] pbVersion, byte bTimeOut, byte[] pbOutBuf,
                                 byte bLen, byte[] pbEncryPin, byte bWResult, PinContext context) throws RemoteException {
                // The online PIN call carries one output buffer, pbOutBuf, and an optional
                // PinContext. The result int and the filled pbOutBuf come back.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int res;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(bmKeyIndex);
                    data.writeByteArray(bwKeyIndex);
                    data.writeByte(bmKeyLen);
                    data.writeByte(bwKeyLen);
                    data.writeByte(bmKeyIndex1);
                    data.writeByte(bWKeyIndex1);
                    data.writeByteArray(pbVersion);
                    data.writeByte(bTimeOut);

                    // pbOutBuf is sent as a length only, and its contents come back after the
                    // call.
                    if (pbOutBuf == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(pbOutBuf.length);
                    }
                    data.writeByte(bLen);
                    // pbEncryPin is written as contents and is not read back, so this method
                    // leaves the caller's copy as it was.
                    data.writeByteArray(pbEncryPin);
                    data.writeByte(bWResult);

                    // Writes a presence flag of 1 followed by the PinContext's own serialization,
                    // or 0 for null. The stub checks this int before it calls the CREATOR.
                    if (context != null) {
                        data.writeInt(1);
                        context.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(TRANSACTION_PciGetPin, data, reply, 0);
                    reply.readException();
                    res = reply.readInt();
                    // Copies the PIN output into the caller's pbOutBuf, whose length must still
                    // equal the one sent above.
                    reply.readByteArray(pbOutBuf);

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            public int PciGetMac(byte[] bKeyIndex, byte[] bKeyIndex1, byte bKeyLen,
                                 int pbInBuf, byte[] iBufLen, byte[] pbOutBuf,
                                 byte bWResult) throws RemoteException {
                // The MAC request writes the int pbInBuf and then the iBufLen array, followed by
                // the length of pbOutBuf and the result byte.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int res;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(bKeyIndex);
                    data.writeByteArray(bKeyIndex1);
                    data.writeByte(bKeyLen);
                    // pbInBuf is declared an int and goes on the wire as an int, unlike the
                    // surrounding byte fields.
                    data.writeInt(pbInBuf);
                    data.writeByteArray(iBufLen);

                    if (pbOutBuf == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(pbOutBuf.length);
                    }
                    data.writeByte(bWResult);
                    this.mRemote.transact(TRANSACTION_PciGetMac, data, reply, 0);
                    reply.readException();
                    res = reply.readInt();
                    // The MAC bytes land in pbOutBuf after the status has been read.
                    reply.readByteArray(pbOutBuf);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            public int PciGetDes(byte[] bKeyIndex, byte[] bKeyIndex1, byte bKeyLen,
                                 int pbInBuf, byte[] iBufLen, byte[] pbOutBuf,
                                 byte bWResult) throws RemoteException {
                // Marshals exactly as PciGetMac does, under TRANSACTION_PciGetDes.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int res;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(bKeyIndex);
                    data.writeByteArray(bKeyIndex1);
                    data.writeByte(bKeyLen);
                    data.writeInt(pbInBuf);
                    data.writeByteArray(iBufLen);

                    if (pbOutBuf == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(pbOutBuf.length);
                    }

                    data.writeByte(bWResult);
                    this.mRemote.transact(TRANSACTION_PciGetDes, data, reply, 0);
                    reply.readException();
                    res = reply.readInt();
                    // Copies the DES output into the caller's pbOutBuf.
                    reply.readByteArray(pbOutBuf);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            public int PciGetPinDukpt(byte[] bmKeyIndex, byte[] bwKeyIndex, byte bmKeyLen,
                                      byte bwKeyLen, byte bmKeyIndex1, byte bWKeyIndex1,
                                      byte[] pbVersion, byte bTimeOut, byte[] pbOutBuf,
                                      byte bLen, byte[] pbEncryPin, byte bWResult,
                                      byte[] pbOutKsn, PinContext context) throws RemoteException {
                // The DUKPT online PIN call carries two output buffers: pbOutBuf for the PIN
                // output and pbOutKsn for the KSN, each sent as a length only.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int res;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(bmKeyIndex);
                    data.writeByteArray(bwKeyIndex);

                    data.writeByte(bmKeyLen);
                    data.writeByte(bwKeyLen);
                    data.writeByte(bmKeyIndex1);
                    data.writeByte(bWKeyIndex1);
                    data.writeByteArray(pbVersion);
                    data.writeByte(bTimeOut);

                    if (pbOutBuf == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(pbOutBuf.length);
                    }

                    data.writeByte(bLen);
                    data.writeByteArray(pbEncryPin);
                    data.writeByte(bWResult);

                    // The KSN buffer's length is written after bWResult and before the PinContext
                    // flag, matching the stub's read order.
                    if (pbOutKsn == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(pbOutKsn.length);
                    }

                    if (context != null) {
                        data.writeInt(1);
                        context.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(TRANSACTION_PciGetPinDukpt, data, reply, 0);
                    reply.readException();
                    res = reply.readInt();
                    // The read order mirrors the stub's writes: pbOutBuf first, then pbOutKsn.
                    // Each must keep the length sent above, or readByteArray throws.
                    reply.readByteArray(pbOutBuf);
                    reply.readByteArray(pbOutKsn);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            public int PciGetMacDukpt(byte[] bmKeyIndex, byte[] bwKeyIndex, byte bmKeyLen,
                                      int pbInBuf, byte[] iBufLen, byte[] pbOutBuf,
                                      byte bWResult, byte[] pbOutKsn) throws RemoteException {
                // The DUKPT MAC call is PciGetMac's layout plus a KSN output length after
                // bWResult.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int res;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(bmKeyIndex);
                    data.writeByteArray(bwKeyIndex);
                    data.writeByte(bmKeyLen);
                    data.writeInt(pbInBuf);
                    data.writeByteArray(iBufLen);

                    if (pbOutBuf == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(pbOutBuf.length);
                    }

                    data.writeByte(bWResult);

                    // A null pbOutKsn is sent as -1, so the stub hands the implementation a null
                    // KSN buffer.
                    if (pbOutKsn == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(pbOutKsn.length);
                    }

                    this.mRemote.transact(TRANSACTION_PciGetMacDukpt, data, reply, 0);
                    reply.readException();
                    res = reply.readInt();
                    reply.readByteArray(pbOutBuf);
                    // The KSN is read second, after the MAC output.
                    reply.readByteArray(pbOutKsn);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            public int PciGetDesDukpt(byte[] bmKeyIndex, byte[] bwKeyIndex, byte bmKeyLen,
                                      int pbInBuf, byte[] iBufLen, byte[] pbOutBuf,
                                      byte bWResult, byte[] pbOutKsn) throws RemoteException {
                // The DUKPT DES call uses the same layout as PciGetMacDukpt under its own
                // transaction code.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int res;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(bmKeyIndex);
                    data.writeByteArray(bwKeyIndex);
                    data.writeByte(bmKeyLen);
                    data.writeInt(pbInBuf);
                    data.writeByteArray(iBufLen);

                    if (pbOutBuf == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(pbOutBuf.length);
                    }

                    data.writeByte(bWResult);

                    if (pbOutKsn == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(pbOutKsn.length);
                    }

                    this.mRemote.transact(TRANSACTION_PciGetDesDukpt, data, reply, 0);
                    reply.readException();
                    res = reply.readInt();
                    reply.readByteArray(pbOutBuf);
                    // The KSN follows the DES output in the reply.
                    reply.readByteArray(pbOutKsn);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            public int PciGetPinByFixKey(byte[] bmKeyIndex, byte[] bwKeyIndex, byte bmKeyLen,
                                         byte bwKeyLen, byte bmKeyIndex1, byte bWKeyIndex1,
                                         byte[] pbVersion, byte bTimeOut, byte[] pbOutBuf,
                                         byte bLen, byte[] pbEncryPin, byte bWResult,
                                         PinContext context) throws RemoteException {
                // Marshals exactly like PciGetPin; only TRANSACTION_PciGetPinByFixKey tells the
                // service which implementation method to run.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int res;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(bmKeyIndex);
                    data.writeByteArray(bwKeyIndex);

                    data.writeByte(bmKeyLen);
                    data.writeByte(bwKeyLen);
                    data.writeByte(bmKeyIndex1);
                    data.writeByte(bWKeyIndex1);
                    data.writeByteArray(pbVersion);
                    data.writeByte(bTimeOut);

                    if (pbOutBuf == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(pbOutBuf.length);
                    }

                    data.writeByte(bLen);
                    data.writeByteArray(pbEncryPin);
                    data.writeByte(bWResult);

                    if (context != null) {
                        data.writeInt(1);
                        context.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(TRANSACTION_PciGetPinByFixKey, data, reply, 0);
                    reply.readException();
                    res = reply.readInt();
                    // Copies the PIN output into pbOutBuf, which must keep its original length.
                    reply.readByteArray(pbOutBuf);

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            public int PciOffLineEncPin(byte[] bmKeyIndex, byte[] bwKeyIndex, byte bmKeyLen,
                                        byte bwKeyLen, byte bmKeyIndex1, byte bWKeyIndex1,
                                        byte[] pbVersion, PinContext context) throws RemoteException {
                // For the offline encrypted PIN there are no output buffers. The request carries
                // the index arrays, four bytes, pbVersion and the optional PinContext, and the
                // reply holds only the status.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(bmKeyIndex);
                    data.writeByteArray(bwKeyIndex);

                    data.writeByte(bmKeyLen);
                    data.writeByte(bwKeyLen);
                    data.writeByte(bmKeyIndex1);
                    data.writeByte(bWKeyIndex1);
                    data.writeByteArray(pbVersion);

                    if (context != null) {
                        data.writeInt(1);
                        context.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(TRANSACTION_PciOffLineEncPin, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int PciOffLinePlainPin(byte[] bmKeyIndex, byte[] bwKeyIndex, byte bmKeyLen,
                                          byte bwKeyLen, byte bmKeyIndex1, byte bWKeyIndex1,
                                          PinContext context) throws RemoteException {
                // The offline plaintext PIN call uses the same layout without pbVersion.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(bmKeyIndex);
                    data.writeByteArray(bwKeyIndex);

                    data.writeByte(bmKeyLen);
                    data.writeByte(bwKeyLen);
                    data.writeByte(bmKeyIndex1);
                    data.writeByte(bWKeyIndex1);

                    // When context is null only a 0 is written, and the stub passes null to the
                    // implementation.
                    if (context != null) {
                        data.writeInt(1);
                        context.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(TRANSACTION_PciOffLinePlainPin, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int PciWriteSignKey(byte[] bmKeyIndex, byte bMainKeyLen, byte[] pbCV,
                                       byte[] pbCV1) throws RemoteException {
                // The sign-key write sends the index array, the length byte, then pbCV and pbCV1
                // as full arrays.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(bmKeyIndex);
                    data.writeByte(bMainKeyLen);
                    data.writeByteArray(pbCV);
                    data.writeByteArray(pbCV1);
                    this.mRemote.transact(TRANSACTION_PciWriteSignKey, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int PciVerifySignature(byte[] bmKeyIndex, byte bwKeyLen, byte[] pbCV) throws RemoteException {
                // The signature check sends the index array, one byte and pbCV.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(bmKeyIndex);
                    data.writeByte(bwKeyLen);
                    data.writeByteArray(pbCV);
                    this.mRemote.transact(TRANSACTION_PciVerifySignature, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int PciCheckSecurityChipStatus(byte[] pbOutBuf) throws RemoteException {
                // Sends pbOutBuf with its contents instead of just its length, and reads no array
                // back, so the caller receives only the int.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(pbOutBuf);
                    this.mRemote.transact(TRANSACTION_PciCheckSecurityChipStatus, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int PciPwdInput(byte[] pbOutBuf, byte pbRet, byte iBufLen) throws RemoteException {
                // Sends pbOutBuf with its contents, followed by the pbRet and iBufLen bytes, and
                // returns the status alone.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(pbOutBuf);
                    data.writeByte(pbRet);
                    data.writeByte(iBufLen);
                    this.mRemote.transact(TRANSACTION_PciPwdInput, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int PciStartDownloadOs(byte[] pbExtData) throws RemoteException {
                // Sends the extra-data array under TRANSACTION_PciStartDownloadOs and returns the
                // result.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(pbExtData);
                    this.mRemote.transact(TRANSACTION_PciStartDownloadOs, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int PciJumpToOs(byte[] pbExtData) throws RemoteException {
                // Identical to PciStartDownloadOs except for the transaction code.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(pbExtData);
                    this.mRemote.transact(TRANSACTION_PciJumpToOs, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int PciClearAppkeys(byte[] KeyIndex, byte keyLen) throws RemoteException {
                // Erasing a single key sends the KeyIndex array and the keyLen byte.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(KeyIndex);
                    data.writeByte(keyLen);
                    this.mRemote.transact(TRANSACTION_PciClearAppkeys, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            public int PciGetKeyCheckValue(byte[] MainKeyIndex, byte bMainKeyType, byte SubKeyIndex, byte SubKeyType, byte[] pbOutBuf) throws RemoteException {
                // The key check value uses the output-buffer pattern: the length of pbOutBuf, or
                // -1, goes out, and the result then the bytes come back into pbOutBuf.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int res;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(MainKeyIndex);
                    data.writeByte(bMainKeyType);
                    data.writeByte(SubKeyIndex);
                    data.writeByte(SubKeyType);
                    if (pbOutBuf == null) {
                        data.writeInt(- 1);
                    } else {
                        data.writeInt(pbOutBuf.length);
                    }
                    this.mRemote.transact(TRANSACTION_PciGetKeyCheckValue, data, reply, 0);
                    reply.readException();
                    res = reply.readInt();
                    // The check value is copied into pbOutBuf, whose size must match the length
                    // written above.
                    reply.readByteArray(pbOutBuf);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            public int PciGetSignKeyCheckValue(byte[] RsaKeyIndex, byte bkeytype, byte[] pbOutBuf) throws RemoteException {
                // The RSA check value uses the same pattern as PciGetKeyCheckValue, with one type
                // byte instead of three.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int res;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(RsaKeyIndex);
                    data.writeByte(bkeytype);
                    if (pbOutBuf == null) {
                        data.writeInt(- 1);
                    } else {
                        data.writeInt(pbOutBuf.length);
                    }
                    this.mRemote.transact(TRANSACTION_PciGetSignKeyCheckValue, data, reply, 0);
                    reply.readException();
                    res = reply.readInt();
                    // The RSA check value is written into the caller's pbOutBuf.
                    reply.readByteArray(pbOutBuf);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            public int PciUnlockPwdVerify(byte[] pbPwd, byte setpwd) throws RemoteException {
                // The password check sends pbPwd, then the setpwd byte.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(pbPwd);
                    data.writeByte(setpwd);
                    this.mRemote.transact(TRANSACTION_PciUnlockPwdVerify, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int PciClearAllAppkeys(byte[] pbVersion) throws RemoteException {
                // Erasing all keys sends only pbVersion and returns the status.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(pbVersion);
                    this.mRemote.transact(TRANSACTION_PciClearAllAppkeys, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
