/*
 * Defines a Binder IPC contract of 33 calls, each taking byte arrays, single bytes and ints and
 * returning an int status. A client gets an implementation through Stub.asInterface. In the same
 * process that is the local object; otherwise it is a Proxy that writes the arguments into a
 * Parcel and sends them under a numeric transaction code. On the service side Stub.onTransact
 * reads the arguments back in the same order, calls the abstract method a subclass supplies, and
 * writes the int result plus any output arrays into the reply. Output arrays travel as a length
 * only: the service fills a fresh zeroed array of that length, and the Proxy copies the result
 * into the caller's array.
 */
package com.pos.aidl.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PiccDevice extends IInterface {
    /**
     * Sent as transaction 19: atr travels as a byte array and slot as a single byte. Across
     * processes only the int result returns, so changes the service makes to atr are never seen by
     * the caller.
     */
    int PiccAdjustAntenna(byte[] atr, byte slot) throws RemoteException;

    /**
     * Transaction 18, input only: through the Proxy the service gets its own copy of atr and
     * replies with just the int.
     */
    int PiccAntennaOff(byte[] atr) throws RemoteException;

    /**
     * Transaction 17, same shape as PiccAntennaOff: one byte array in, an int status out.
     */
    int PiccAntennaOn(byte[] atr) throws RemoteException;

    /**
     * Transaction 24, with three output arrays. Only the lengths of restTime, hasUidFlag and bytes
     * are sent; the service fills zeroed arrays of those sizes, and the Proxy copies them back in
     * that order. A null argument is sent as length -1 and reaches the service as null.
     */
    int PiccAntiColl_A(byte[] atr, byte[] restTime, byte[] hasUidFlag, byte[] bytes) throws RemoteException;

    /**
     * Transaction 25: bytes is an output array sized by the caller, and only its length is sent,
     * never its incoming contents.
     */
    int PiccAntiColl_B(byte[] atr, byte[] bytes) throws RemoteException;

    /**
     * Transaction 27: like PiccAntiColl_B, atr goes in and bytes comes back filled, so the caller
     * must allocate bytes at the size it expects to receive.
     */
    int PiccAttrib(byte[] atr, byte[] bytes) throws RemoteException;

    /**
     * Transaction 3: triggerMode and irTypeA are inputs, while irDataA and irDataB are both output
     * buffers. Each buffer is sent as its length, or -1 for null, and copied back after the call
     * returns.
     */
    int PiccCheck(byte[] triggerMode, byte irTypeA, byte[] irDataA, byte[] irDataB) throws RemoteException;

    /**
     * Transaction 2, input only: acqPara is sent in full and nothing but the int status is
     * returned.
     */
    int PiccClose(byte[] acqPara) throws RemoteException;

    /**
     * Transaction 33: bytes and ints are output buffers returned after the call, while trigmode,
     * cardType, cardNum and cid are inputs. cid is written last, after the two buffer lengths.
     */
    int PiccCmdExchange(byte[] trigmode, byte[] cardType, int cardNum, byte[] bytes, int[] ints, byte cid)
            throws RemoteException;

    /**
     * Transaction 4: acqPara and acqRestbyte are sent in full as inputs. restSWDataLen is a byte
     * array treated as an output buffer, so its length decides how many bytes can come back.
     */
    int PiccCommand(byte[] acqPara, byte[] acqRestbyte, byte[] restSWDataLen) throws RemoteException;

    /**
     * Transaction 28: cid here is a byte array sent as input only, unlike the single cid byte
     * taken by PiccM1Operate and PiccCmdExchange.
     */
    int PiccDeselectA(byte[] cid) throws RemoteException;

    /**
     * Transaction 29, input only like PiccDeselectA, with acqPara sent as a whole array.
     */
    int PiccDeselectB(byte[] acqPara) throws RemoteException;

    /**
     * Transaction 12: length is a plain int passed through unchanged and not tied to either
     * buffer. irDataA (bytes) and intData (ints) are output buffers sized by the caller and copied
     * back after the reply.
     */
    int PiccFelicaCmdExchange(byte[] fsdi, int cmdVal, int serviceVal, int length, byte[] cardText,
            byte[] irDataA, int[] intData)
            throws RemoteException;

    /**
     * Transaction 32: trigmode is an input, and bytes is an output buffer the service fills up to
     * the length the caller allocated.
     */
    int PiccGetInformation(byte[] trigmode, byte[] bytes) throws RemoteException;

    /**
     * Transaction 6, input only: atr goes over whole and only the int status comes back.
     */
    int PiccHalt(byte[] atr) throws RemoteException;

    /**
     * Transaction 30, input only, with the same shape as PiccHalt.
     */
    int PiccHaltA(byte[] atr) throws RemoteException;

    /**
     * Transaction 31, input only, with the same shape as PiccHaltA.
     */
    int PiccHaltB(byte[] atr) throws RemoteException;

    /**
     * Transaction 8: the five arguments are written and read in declaration order. All three byte
     * arrays, serialNum4 included, are inputs whose edits by the service are not returned across
     * processes.
     */
    int PiccM1Authority(byte[] secType, byte blockNo, byte keyHigh, byte[] atr, byte[] serialNum4)
            throws RemoteException;

    /**
     * Transaction 14: same argument layout as PiccM1Increment, all inputs, with the int status as
     * the only result.
     */
    int PiccM1Decrement(byte[] incCardType, byte irTypeA, byte[] atr) throws RemoteException;

    /**
     * Transaction 13: incCardType and atr go in as whole arrays with irTypeA as one byte between
     * them, and only the int result comes back.
     */
    int PiccM1Increment(byte[] incCardType, byte irTypeA, byte[] atr) throws RemoteException;

    /**
     * Transaction 11: three single bytes sit between and after two input arrays. The order fsdi,
     * cid, nad, atr, wtxCode must stay identical on both sides of the parcel.
     */
    int PiccM1Operate(byte[] fsdi, byte cid, byte nad, byte[] atr, byte wtxCode) throws RemoteException;

    /**
     * Transaction 9: psdLen is an output buffer. For a caller that passes a 16-byte array, the
     * Proxy sends 16 and the service fills a zeroed 16-byte array. Those 16 bytes are then copied
     * back into the caller's array.
     */
    int PiccM1ReadBlock(byte[] triggerMode, byte keyNum, byte[] psdLen) throws RemoteException;

    /**
     * Transaction 15: atr goes in as an array, then irTypeA as a byte, and an int comes out.
     */
    int PiccM1Restore(byte[] atr, byte irTypeA) throws RemoteException;

    /**
     * Transaction 16, same layout as PiccM1Restore.
     */
    int PiccM1Transfer(byte[] atr, byte irTypeA) throws RemoteException;

    /**
     * Transaction 10, all inputs, with fCardType as the single byte between the two arrays.
     */
    int PiccM1WriteBlock(byte[] triggerMode, byte fCardType, byte[] atr) throws RemoteException;

    /**
     * Transaction 1, input only: the atr array is sent in full and the int status is the whole
     * answer.
     */
    int PiccOpen(byte[] atr) throws RemoteException;

    /**
     * Transaction 26: cid is a byte array sent as input, and bytes is an output buffer sized by
     * the caller.
     */
    int PiccRats(byte[] cid, byte[] bytes) throws RemoteException;

    /**
     * Transaction 5, input only, with the same shape as PiccOpen.
     */
    int PiccRemove(byte[] atr) throws RemoteException;

    /**
     * Transaction 20: atr goes in, and bytes comes out as a caller-sized buffer. PiccReqb,
     * PiccWupa and PiccWupb share this exact layout under codes 21, 22 and 23.
     */
    int PiccReqa(byte[] atr, byte[] bytes) throws RemoteException;

    /**
     * Transaction 21, same layout as PiccReqa.
     */
    int PiccReqb(byte[] atr, byte[] bytes) throws RemoteException;

    /**
     * Transaction 7, input only, with option sent as a whole array.
     */
    int PiccReset(byte[] option) throws RemoteException;

    /**
     * Transaction 22, same layout as PiccReqa: atr in, bytes filled and copied back.
     */
    int PiccWupa(byte[] atr, byte[] bytes) throws RemoteException;

    /**
     * Transaction 23, same layout as PiccWupa.
     */
    int PiccWupb(byte[] atr, byte[] bytes) throws RemoteException;

    /**
     * Server-side base class: a subclass implements the 33 methods and is exposed as a Binder, and
     * onTransact turns each incoming parcel into a call on those methods.
     */
    public static abstract class Stub extends Binder implements PiccDevice {
        /**
         * These constants name the transaction codes, but onTransact's case labels and the Proxy's
         * transact calls repeat the same numbers as literals. Any renumbering must be made in all
         * three places at once, or calls will reach the wrong method.
         */
        static final int TRANSACTION_PiccAdjustAntenna = 19;

        static final int TRANSACTION_PiccAntennaOff = 18;

        static final int TRANSACTION_PiccAntennaOn = 17;

        static final int TRANSACTION_PiccAntiColl_A = 24;

        static final int TRANSACTION_PiccAntiColl_B = 25;

        static final int TRANSACTION_PiccAttrib = 27;

        static final int TRANSACTION_PiccCheck = 3;

        static final int TRANSACTION_PiccClose = 2;

        static final int TRANSACTION_PiccCmdExchange = 33;

        static final int TRANSACTION_PiccCommand = 4;

        static final int TRANSACTION_PiccDeselectA = 28;

        static final int TRANSACTION_PiccDeselectB = 29;

        static final int TRANSACTION_PiccFelicaCmdExchange = 12;

        static final int TRANSACTION_PiccGetInformation = 32;

        static final int TRANSACTION_PiccHalt = 6;

        static final int TRANSACTION_PiccHaltA = 30;

        static final int TRANSACTION_PiccHaltB = 31;

        static final int TRANSACTION_PiccM1Authority = 8;

        static final int TRANSACTION_PiccM1Decrement = 14;

        static final int TRANSACTION_PiccM1Increment = 13;

        static final int TRANSACTION_PiccM1Operate = 11;

        static final int TRANSACTION_PiccM1ReadBlock = 9;

        static final int TRANSACTION_PiccM1Restore = 15;

        static final int TRANSACTION_PiccM1Transfer = 16;

        static final int TRANSACTION_PiccM1WriteBlock = 10;

        static final int TRANSACTION_PiccOpen = 1;

        static final int TRANSACTION_PiccRats = 26;

        static final int TRANSACTION_PiccRemove = 5;

        static final int TRANSACTION_PiccReqa = 20;

        static final int TRANSACTION_PiccReqb = 21;

        static final int TRANSACTION_PiccReset = 7;

        static final int TRANSACTION_PiccWupa = 22;

        static final int TRANSACTION_PiccWupb = 23;

        /**
         * Interface token checked by enforceInterface in every case. The constructor, asInterface,
         * the descriptor reply and the Proxy repeat the same text as a literal, so all copies must
         * stay equal.
         */
        private static final String DESCRIPTOR = "com.pos.aidl.device.PiccDevice";

        /**
         * Registering this object under the descriptor lets queryLocalInterface in asInterface
         * find it when the caller shares the process.
         */
        public Stub() {
            this.attachInterface(this, "com.pos.aidl.device.PiccDevice");
        }

        /**
         * Returns null for a null binder and the local implementation when the binder belongs to
         * this process. Otherwise it returns a new Proxy that marshals every call.
         */
        public static PiccDevice asInterface(IBinder obj) {
            if (obj == null)
                return null;
            // For an in-process binder this yields the Stub itself, so later calls skip parcels
            // entirely. Output arrays are then the caller's own arrays, so the service also sees
            // their incoming contents, which it does not when called through the Proxy.
            IInterface iInterface = obj.queryLocalInterface("com.pos.aidl.device.PiccDevice");
            // The instanceof check keeps an object registered under the same descriptor, but not
            // implementing this interface, from being returned.
            if (iInterface != null && iInterface instanceof PiccDevice) {
                return ((PiccDevice) iInterface);
            } else {
                // Each call here creates a new Proxy, which holds the binder and no other state.
                return new Stub.Proxy(obj);
            }
        }

        /**
         * The Stub is its own binder, so a Stub can be passed wherever an IBinder is expected.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches by code. Every handled case checks the interface token, reads arguments in
         * the order the Proxy wrote them and calls the implementation. It then writes a
         * no-exception marker, the int result and any output arrays, and returns true.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Every code other than this one goes through the switch; this one skips it and is
            // answered in the else branch with the descriptor string.
            if (code != 1598968902) {
                // Shared by the cases with a single byte output buffer. It stays null unless the
                // case reads a non-negative length, so a null buffer from the caller reaches the
                // implementation as null.
                byte[] bytes = null;
                int[] ints = null;
                switch (code) {
                    case 1: {
                        // Throws if the parcel's token differs from DESCRIPTOR, so no argument is
                        // read from a parcel meant for another interface.
                        data.enforceInterface(DESCRIPTOR);
                        // createByteArray returns a new array, or null if the Proxy wrote a null
                        // one, so the implementation never holds the client's array.
                        byte[] atr = data.createByteArray();
                        int result = PiccOpen(atr);
                        reply.writeNoException();
                        // The int status is the whole reply for this case; the input array is not
                        // written back.
                        reply.writeInt(result);
                        return true;
                    }
                    case 2: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] acqPara = data.createByteArray();
                        int result = PiccClose(acqPara);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 3: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] triggerMode = data.createByteArray();
                        byte irTypeA = data.readByte();
                        // Only a length arrives for each output buffer; a negative value means the
                        // caller passed null.
                        int i1Len = data.readInt();
                        byte[] irDataA;
                        if (i1Len < 0) {
                            irDataA = null;
                        } else {
                            // The new array is zero-filled, so the implementation starts from
                            // zeros whatever the caller's buffer held.
                            irDataA = new byte[i1Len];
                        }
                        int i2Len = data.readInt();
                        byte[] irDataB;
                        if (i2Len < 0) {
                            irDataB = null;
                        } else {
                            irDataB = new byte[i2Len];
                        }
                        // The implementation fills irDataA and irDataB in place, and they are
                        // written back below in the same order the Proxy reads them.
                        int result = PiccCheck(triggerMode, irTypeA, irDataA, irDataB);
                        reply.writeNoException();
                        reply.writeInt(result);
                        // A null buffer is written as a null marker only, which keeps the reply
                        // layout aligned for the Proxy's reads.
                        reply.writeByteArray(irDataA);
                        reply.writeByteArray(irDataB);
                        return true;
                    }
                    case 4: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] acqPara = data.createByteArray();
                        byte[] acqRestbyte = data.createByteArray();
                        // For example, a caller buffer of 8 bytes arrives here as 8 and becomes a
                        // zeroed byte[8]; -1 leaves bytes null.
                        int restSWDataLen = data.readInt();
                        if (restSWDataLen >= 0) {
                            bytes = new byte[restSWDataLen];
                        }
                        // The shared bytes variable is passed as the third argument, the
                        // restSWDataLen buffer.
                        int result = PiccCommand(acqPara, acqRestbyte, bytes);
                        reply.writeNoException();
                        reply.writeInt(result);
                        reply.writeByteArray(bytes);
                        return true;
                    }
                    case 5: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] atr = data.createByteArray();
                        int result = PiccRemove(atr);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 6: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] atr = data.createByteArray();
                        int result = PiccHalt(atr);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 7: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] option = data.createByteArray();
                        int result = PiccReset(option);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 8: {
                        data.enforceInterface(DESCRIPTOR);
                        // The read order secType, blockNo, keyHigh, atr, serialNum4 mirrors the
                        // Proxy's writes; reading one byte early would shift every later field.
                        byte[] secType = data.createByteArray();
                        byte blockNo = data.readByte();
                        byte keyHigh = data.readByte();
                        byte[] atr = data.createByteArray();
                        byte[] serialNum4 = data.createByteArray();
                        int result = PiccM1Authority(secType, blockNo, keyHigh, atr, serialNum4);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 9: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] triggerMode = data.createByteArray();
                        byte keyNum = data.readByte();
                        // The buffer named psdLen on the interface arrives here only as its
                        // length.
                        int psdLen = data.readInt();
                        if (psdLen >= 0) {
                            bytes = new byte[psdLen];
                        }
                        int result = PiccM1ReadBlock(triggerMode, keyNum, bytes);
                        reply.writeNoException();
                        reply.writeInt(result);
                        // Sends the filled buffer back so the Proxy can copy it into the caller's
                        // array.
                        reply.writeByteArray(bytes);
                        return true;
                    }
                    case 10: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] triggerMode = data.createByteArray();
                        byte fCardType = data.readByte();
                        byte[] atr = data.createByteArray();
                        int result = PiccM1WriteBlock(triggerMode, fCardType, atr);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 11: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] fsdi = data.createByteArray();
                        byte cid = data.readByte();
                        byte nad = data.readByte();
                        byte[] atr = data.createByteArray();
                        // wtxCode is the last field the Proxy writes, so it is read after atr.
                        byte wtxCode = data.readByte();
                        int result = PiccM1Operate(fsdi, cid, nad, atr, wtxCode);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 12: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] fsdi = data.createByteArray();
                        int cmdVal = data.readInt();
                        int serviceVal = data.readInt();
                        // length is an ordinary argument, not an array size, and has no effect on
                        // the buffers allocated below.
                        int length = data.readInt();
                        byte[] cardText = data.createByteArray();
                        int i1Len = data.readInt();
                        byte[] irDataA;
                        if (i1Len < 0) {
                            irDataA = null;
                        } else {
                            irDataA = new byte[i1Len];
                        }
                        // The second output buffer is an int array; it is returned with
                        // writeIntArray to match the Proxy's readIntArray.
                        int i2Len = data.readInt();
                        int[] intData;
                        if (i2Len < 0) {
                            intData = null;
                        } else {
                            intData = new int[i2Len];
                        }
                        int result = PiccFelicaCmdExchange(fsdi, cmdVal, serviceVal, length,
                                cardText, irDataA, intData);
                        reply.writeNoException();
                        reply.writeInt(result);
                        reply.writeByteArray(irDataA);
                        reply.writeIntArray(intData);
                        return true;
                    }
                    case 13: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] incCardType = data.createByteArray();
                        byte irTypeA = data.readByte();
                        byte[] atr = data.createByteArray();
                        int result = PiccM1Increment(incCardType, irTypeA, atr);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 14: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] incCardType = data.createByteArray();
                        byte irTypeA = data.readByte();
                        byte[] atr = data.createByteArray();
                        int result = PiccM1Decrement(incCardType, irTypeA, atr);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 15: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] atr = data.createByteArray();
                        byte irTypeA = data.readByte();
                        int result = PiccM1Restore(atr, irTypeA);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 16: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] atr = data.createByteArray();
                        byte irTypeA = data.readByte();
                        int result = PiccM1Transfer(atr, irTypeA);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 17: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] atr = data.createByteArray();
                        int result = PiccAntennaOn(atr);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 18: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] atr = data.createByteArray();
                        int result = PiccAntennaOff(atr);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 19: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] atr = data.createByteArray();
                        // slot is one byte read after the array, matching the Proxy's write order.
                        byte slot = data.readByte();
                        int result = PiccAdjustAntenna(atr, slot);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 20: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] atr = data.createByteArray();
                        // Same single-buffer pattern as PiccCommand: a non-negative length
                        // allocates the buffer, and a negative one keeps bytes null.
                        int i1Len = data.readInt();
                        if (i1Len >= 0) {
                            bytes = new byte[i1Len];
                        }
                        int result = PiccReqa(atr, bytes);
                        reply.writeNoException();
                        reply.writeInt(result);
                        reply.writeByteArray(bytes);
                        return true;
                    }
                    case 21: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] atr = data.createByteArray();
                        int i1Len = data.readInt();
                        if (i1Len >= 0) {
                            bytes = new byte[i1Len];
                        }
                        int result = PiccReqb(atr, bytes);
                        reply.writeNoException();
                        reply.writeInt(result);
                        reply.writeByteArray(bytes);
                        return true;
                    }
                    case 22: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] atr = data.createByteArray();
                        int len = data.readInt();
                        if (len >= 0) {
                            bytes = new byte[len];
                        }
                        int result = PiccWupa(atr, bytes);
                        reply.writeNoException();
                        reply.writeInt(result);
                        reply.writeByteArray(bytes);
                        return true;
                    }
                    case 23: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] atr = data.createByteArray();
                        int i0Len = data.readInt();
                        if (i0Len >= 0) {
                            bytes = new byte[i0Len];
                        }
                        int result = PiccWupb(atr, bytes);
                        reply.writeNoException();
                        reply.writeInt(result);
                        reply.writeByteArray(bytes);
                        return true;
                    }
                    // The only case with three output buffers: the first two use their own locals,
                    // while the third reuses the shared bytes variable.
                    case 24: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] atr = data.createByteArray();
                        int i0Len = data.readInt();
                        byte[] bytes0;
                        if (i0Len < 0) {
                            bytes0 = null;
                        } else {
                            bytes0 = new byte[i0Len];
                        }
                        int i1Len = data.readInt();
                        byte[] bytes1;
                        if (i1Len < 0) {
                            bytes1 = null;
                        } else {
                            bytes1 = new byte[i1Len];
                        }
                        // Third length. For example, lengths 2, 1 and 10 give zeroed arrays of 2,
                        // 1 and 10 bytes, passed as restTime, hasUidFlag and bytes.
                        int i2Len = data.readInt();
                        if (i2Len >= 0) {
                            bytes = new byte[i2Len];
                        }
                        int result = PiccAntiColl_A(atr, bytes0, bytes1, bytes);
                        reply.writeNoException();
                        reply.writeInt(result);
                        // Written back in argument order, which is the order the Proxy reads them.
                        reply.writeByteArray(bytes0);
                        reply.writeByteArray(bytes1);
                        reply.writeByteArray(bytes);
                        return true;
                    }
                    case 25: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] atr = data.createByteArray();
                        int i0Len = data.readInt();
                        if (i0Len >= 0) {
                            bytes = new byte[i0Len];
                        }
                        int result = PiccAntiColl_B(atr, bytes);
                        reply.writeNoException();
                        reply.writeInt(result);
                        reply.writeByteArray(bytes);
                        return true;
                    }
                    case 26: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] cid = data.createByteArray();
                        int irLen = data.readInt();
                        if (irLen >= 0) {
                            bytes = new byte[irLen];
                        }
                        int result = PiccRats(cid, bytes);
                        reply.writeNoException();
                        reply.writeInt(result);
                        reply.writeByteArray(bytes);
                        return true;
                    }
                    case 27: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] atr = data.createByteArray();
                        int irLen = data.readInt();
                        if (irLen >= 0) {
                            bytes = new byte[irLen];
                        }
                        int result = PiccAttrib(atr, bytes);
                        reply.writeNoException();
                        reply.writeInt(result);
                        reply.writeByteArray(bytes);
                        return true;
                    }
                    case 28: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] cid = data.createByteArray();
                        int result = PiccDeselectA(cid);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 29: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] atr = data.createByteArray();
                        int result = PiccDeselectB(atr);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 30: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] atr = data.createByteArray();
                        int result = PiccHaltA(atr);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 31: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] atr = data.createByteArray();
                        int result = PiccHaltB(atr);
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 32: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] trigmode = data.createByteArray();
                        int irLen = data.readInt();
                        if (irLen >= 0) {
                            bytes = new byte[irLen];
                        }
                        int result = PiccGetInformation(trigmode, bytes);
                        reply.writeNoException();
                        reply.writeInt(result);
                        reply.writeByteArray(bytes);
                        return true;
                    }
                    // Mixed case: two input arrays and an int, then lengths for a byte buffer and
                    // an int buffer, and finally a single byte.
                    case 33: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] trigmode = data.createByteArray();
                        byte[] cardType = data.createByteArray();
                        int cardNum = data.readInt();
                        int i1Len = data.readInt();
                        byte[] bytes1;
                        if (i1Len < 0) {
                            bytes1 = null;
                        } else {
                            bytes1 = new byte[i1Len];
                        }
                        int i2Len = data.readInt();
                        int[] ints2;
                        if (i2Len < 0) {
                            ints2 = null;
                        } else {
                            ints2 = new int[i2Len];
                        }
                        // cid comes after the two lengths because the Proxy writes it last.
                        byte cid = data.readByte();
                        int result = PiccCmdExchange(trigmode, cardType, cardNum, bytes1, ints2, cid);
                        reply.writeNoException();
                        reply.writeInt(result);
                        reply.writeByteArray(bytes1);
                        // The int buffer goes back with writeIntArray so the Proxy's readIntArray
                        // matches it.
                        reply.writeIntArray(ints2);
                        return true;
                    }
                    default: {
                        // Codes not listed are left to Binder's own handling rather than treated
                        // as an error here.
                        return super.onTransact(code, data, reply, flags);
                    }
                }
            } else {
                // The reply carries only the descriptor string, with no no-exception marker or int
                // result.
                reply.writeString("com.pos.aidl.device.PiccDevice");
            }
            // Reached only from the descriptor branch, since every switch case returns on its own.
            return true;
        }

        /**
         * Client-side implementation. Each method writes the token and arguments into one parcel
         * and sends it over mRemote, waiting for the answer. It then reads any remote exception,
         * then the int result and output buffers from the other parcel.
         */
        private static class Proxy implements PiccDevice {
            /**
             * The only state: the remote binder that every call goes through.
             */
            private IBinder mRemote;

            /**
             * Built only by asInterface, once it has found no local implementation.
             */
            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            /**
             * Returns the remote binder, not the Proxy, so passing it onward still points at the
             * service.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Pattern for input-only calls: token, arguments, transact, readException, readInt.
             */
            public int PiccOpen(byte[] atr) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    // The token must come first, because enforceInterface on the service side
                    // reads it before any argument.
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(atr);
                    // Flag 0 makes the call two-way, so transact blocks until the reply parcel is
                    // filled.
                    this.mRemote.transact(1, parcel0, parcel1, 0);
                    // Rethrows an exception the service recorded in the reply; the int is read
                    // only after this succeeds.
                    parcel1.readException();
                    return parcel1.readInt();
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            public int PiccClose(byte[] acqPara) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(acqPara);
                    this.mRemote.transact(2, parcel0, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readInt();
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Sends irTypeA as a byte, then only lengths for the two output buffers.
             */
            public int PiccCheck(byte[] triggerMode, byte irTypeA, byte[] irDataA, byte[] irDataB)
                    throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(triggerMode);
                    parcel0.writeByte(irTypeA);
                    // -1 marks a null buffer, which the service reads back as no buffer at all.
                    if (irDataA == null) {
                        parcel0.writeInt(-1);
                    } else {
                        parcel0.writeInt(irDataA.length);
                    }
                    if (irDataB == null) {
                        parcel0.writeInt(-1);
                    } else {
                        parcel0.writeInt(irDataB.length);
                    }
                    this.mRemote.transact(3, parcel0, parcel1, 0);
                    parcel1.readException();
                    // The result comes before the buffers in the reply, so it has to be read
                    // first.
                    int _result = parcel1.readInt();
                    // Copies the service's bytes into the caller's own irDataA, which has the
                    // length sent above; irDataB follows in the same way.
                    parcel1.readByteArray(irDataA);
                    parcel1.readByteArray(irDataB);
                    return _result;
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            public int PiccCommand(byte[] acqPara, byte[] acqRestbyte, byte[] restSWDataLen)
                    throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(acqPara);
                    parcel0.writeByteArray(acqRestbyte);
                    if (restSWDataLen == null) {
                        parcel0.writeInt(-1);
                    } else {
                        parcel0.writeInt(restSWDataLen.length);
                    }
                    this.mRemote.transact(4, parcel0, parcel1, 0);
                    parcel1.readException();
                    int _result = parcel1.readInt();
                    // Fills the caller's restSWDataLen in place after the result has been read.
                    parcel1.readByteArray(restSWDataLen);
                    return _result;
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            public int PiccRemove(byte[] atr) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(atr);
                    this.mRemote.transact(5, parcel0, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readInt();
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            public int PiccHalt(byte[] atr) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(atr);
                    this.mRemote.transact(6, parcel0, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readInt();
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Input only; option goes as one byte array and the int status is returned.
             */
            public int PiccReset(byte[] option) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(option);
                    this.mRemote.transact(7, parcel0, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readInt();
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Writes secType, blockNo, keyHigh, atr, serialNum4 in the exact order case 8 reads
             * them.
             */
            public int PiccM1Authority(byte[] secType, byte blockNo, byte keyHigh, byte[] atr,
                    byte[] serialNum4) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(secType);
                    parcel0.writeByte(blockNo);
                    parcel0.writeByte(keyHigh);
                    parcel0.writeByteArray(atr);
                    parcel0.writeByteArray(serialNum4);
                    this.mRemote.transact(8, parcel0, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readInt();
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * The keyNum byte is written before the buffer length, as case 9 expects.
             */
            public int PiccM1ReadBlock(byte[] triggerMode, byte keyNum, byte[] psdLen)
                    throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(triggerMode);
                    parcel0.writeByte(keyNum);
                    if (psdLen == null) {
                        parcel0.writeInt(-1);
                    } else {
                        parcel0.writeInt(psdLen.length);
                    }
                    this.mRemote.transact(9, parcel0, parcel1, 0);
                    parcel1.readException();
                    int _result = parcel1.readInt();
                    // The caller sees the service's data in the array it passed; the return value
                    // is only the status.
                    parcel1.readByteArray(psdLen);
                    return _result;
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Input only: three fields in the order case 10 reads them.
             */
            public int PiccM1WriteBlock(byte[] triggerMode, byte fCardType, byte[] atr)
                    throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(triggerMode);
                    parcel0.writeByte(fCardType);
                    parcel0.writeByteArray(atr);
                    this.mRemote.transact(10, parcel0, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readInt();
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * wtxCode is written last to match case 11.
             */
            public int PiccM1Operate(byte[] fsdi, byte cid, byte nad, byte[] atr, byte wtxCode)
                    throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(fsdi);
                    parcel0.writeByte(cid);
                    parcel0.writeByte(nad);
                    parcel0.writeByteArray(atr);
                    parcel0.writeByte(wtxCode);
                    this.mRemote.transact(11, parcel0, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readInt();
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * length is written as a plain int between serviceVal and cardText and is not taken
             * from any array.
             */
            public int PiccFelicaCmdExchange(byte[] fsdi, int cmdVal, int serviceVal, int length,
                    byte[] cardText, byte[] irDataA, int[] intData) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(fsdi);
                    parcel0.writeInt(cmdVal);
                    parcel0.writeInt(serviceVal);
                    parcel0.writeInt(length);
                    parcel0.writeByteArray(cardText);
                    if (irDataA == null) {
                        parcel0.writeInt(-1);
                    } else {
                        parcel0.writeInt(irDataA.length);
                    }
                    if (intData == null) {
                        parcel0.writeInt(-1);
                    } else {
                        parcel0.writeInt(intData.length);
                    }
                    this.mRemote.transact(12, parcel0, parcel1, 0);
                    parcel1.readException();
                    int _result = parcel1.readInt();
                    parcel1.readByteArray(irDataA);
                    // The int buffer is filled in place after the byte buffer, matching the order
                    // case 12 writes them.
                    parcel1.readIntArray(intData);
                    return _result;
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Input only; PiccM1Increment and PiccM1Decrement differ only in transaction code.
             */
            public int PiccM1Increment(byte[] incCardType, byte irTypeA, byte[] atr)
                    throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(incCardType);
                    parcel0.writeByte(irTypeA);
                    parcel0.writeByteArray(atr);
                    this.mRemote.transact(13, parcel0, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readInt();
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Same as PiccM1Increment except for code 14.
             */
            public int PiccM1Decrement(byte[] incCardType, byte irTypeA, byte[] atr)
                    throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(incCardType);
                    parcel0.writeByte(irTypeA);
                    parcel0.writeByteArray(atr);
                    this.mRemote.transact(14, parcel0, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readInt();
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Input only: the array first, then the single byte.
             */
            public int PiccM1Restore(byte[] atr, byte irTypeA) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(atr);
                    parcel0.writeByte(irTypeA);
                    this.mRemote.transact(15, parcel0, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readInt();
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Same layout as PiccM1Restore, with code 16.
             */
            public int PiccM1Transfer(byte[] atr, byte irTypeA) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(atr);
                    parcel0.writeByte(irTypeA);
                    this.mRemote.transact(16, parcel0, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readInt();
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Input only; PiccAntennaOff uses the same body with code 18.
             */
            public int PiccAntennaOn(byte[] atr) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(atr);
                    this.mRemote.transact(17, parcel0, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readInt();
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Same body as PiccAntennaOn, with code 18.
             */
            public int PiccAntennaOff(byte[] atr) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(atr);
                    this.mRemote.transact(18, parcel0, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readInt();
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * slot is written after atr to match case 19.
             */
            public int PiccAdjustAntenna(byte[] atr, byte slot) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(atr);
                    parcel0.writeByte(slot);
                    this.mRemote.transact(19, parcel0, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readInt();
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Single-buffer pattern, shared by PiccReqb, PiccWupa, PiccWupb, PiccAntiColl_B,
             * PiccRats, PiccAttrib and PiccGetInformation: send the length, then copy the reply
             * into bytes.
             */
            public int PiccReqa(byte[] atr, byte[] bytes) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(atr);
                    if (bytes == null) {
                        parcel0.writeInt(-1);
                    } else {
                        parcel0.writeInt(bytes.length);
                    }
                    this.mRemote.transact(20, parcel0, parcel1, 0);
                    parcel1.readException();
                    int _result = parcel1.readInt();
                    // The caller's array receives the service's output in place; its earlier
                    // contents never left this process.
                    parcel1.readByteArray(bytes);
                    return _result;
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Same body as PiccReqa under code 21; bytes must be allocated at the size the caller
             * wants filled.
             */
            public int PiccReqb(byte[] atr, byte[] bytes) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(atr);
                    if (bytes == null) {
                        parcel0.writeInt(-1);
                    } else {
                        parcel0.writeInt(bytes.length);
                    }
                    this.mRemote.transact(21, parcel0, parcel1, 0);
                    parcel1.readException();
                    int _result = parcel1.readInt();
                    parcel1.readByteArray(bytes);
                    return _result;
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Same body as PiccReqa under code 22.
             */
            public int PiccWupa(byte[] atr, byte[] bytes) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(atr);
                    if (bytes == null) {
                        parcel0.writeInt(-1);
                    } else {
                        parcel0.writeInt(bytes.length);
                    }
                    this.mRemote.transact(22, parcel0, parcel1, 0);
                    parcel1.readException();
                    int _result = parcel1.readInt();
                    parcel1.readByteArray(bytes);
                    return _result;
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Same body as PiccReqa under code 23.
             */
            public int PiccWupb(byte[] atr, byte[] bytes) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(atr);
                    if (bytes == null) {
                        parcel0.writeInt(-1);
                    } else {
                        parcel0.writeInt(bytes.length);
                    }
                    this.mRemote.transact(23, parcel0, parcel1, 0);
                    parcel1.readException();
                    int _result = parcel1.readInt();
                    parcel1.readByteArray(bytes);
                    return _result;
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Writes three lengths in restTime, hasUidFlag, bytes order, each -1 when null.
             */
            public int PiccAntiColl_A(byte[] atr, byte[] restTime, byte[] hasUidFlag, byte[] bytes)
                    throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(atr);
                    if (restTime == null) {
                        parcel0.writeInt(-1);
                    } else {
                        parcel0.writeInt(restTime.length);
                    }
                    if (hasUidFlag == null) {
                        parcel0.writeInt(-1);
                    } else {
                        parcel0.writeInt(hasUidFlag.length);
                    }
                    if (bytes == null) {
                        parcel0.writeInt(-1);
                    } else {
                        parcel0.writeInt(bytes.length);
                    }
                    this.mRemote.transact(24, parcel0, parcel1, 0);
                    parcel1.readException();
                    // The result is read first, then the three buffers in the order they were
                    // sized.
                    int _result = parcel1.readInt();
                    parcel1.readByteArray(restTime);
                    parcel1.readByteArray(hasUidFlag);
                    parcel1.readByteArray(bytes);
                    return _result;
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Single-buffer pattern under code 25.
             */
            public int PiccAntiColl_B(byte[] atr, byte[] bytes) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(atr);
                    if (bytes == null) {
                        parcel0.writeInt(-1);
                    } else {
                        parcel0.writeInt(bytes.length);
                    }
                    this.mRemote.transact(25, parcel0, parcel1, 0);
                    parcel1.readException();
                    int _result = parcel1.readInt();
                    parcel1.readByteArray(bytes);
                    return _result;
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * cid here is an input array written in full, followed by the length of the bytes
             * buffer.
             */
            public int PiccRats(byte[] cid, byte[] bytes) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(cid);
                    if (bytes == null) {
                        parcel0.writeInt(-1);
                    } else {
                        parcel0.writeInt(bytes.length);
                    }
                    this.mRemote.transact(26, parcel0, parcel1, 0);
                    parcel1.readException();
                    int _result = parcel1.readInt();
                    parcel1.readByteArray(bytes);
                    return _result;
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Single-buffer pattern under code 27.
             */
            public int PiccAttrib(byte[] atr, byte[] bytes) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(atr);
                    if (bytes == null) {
                        parcel0.writeInt(-1);
                    } else {
                        parcel0.writeInt(bytes.length);
                    }
                    this.mRemote.transact(27, parcel0, parcel1, 0);
                    parcel1.readException();
                    int _result = parcel1.readInt();
                    parcel1.readByteArray(bytes);
                    return _result;
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Input only: cid is sent in full as a byte array.
             */
            public int PiccDeselectA(byte[] cid) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(cid);
                    this.mRemote.transact(28, parcel0, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readInt();
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Input only, under code 29.
             */
            public int PiccDeselectB(byte[] acqPara) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(acqPara);
                    this.mRemote.transact(29, parcel0, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readInt();
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Input only, under code 30.
             */
            public int PiccHaltA(byte[] atr) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(atr);
                    this.mRemote.transact(30, parcel0, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readInt();
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Input only, under code 31.
             */
            public int PiccHaltB(byte[] atr) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(atr);
                    this.mRemote.transact(31, parcel0, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readInt();
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Code 32: trigmode goes in, and bytes is filled and copied back.
             */
            public int PiccGetInformation(byte[] trigmode, byte[] bytes) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(trigmode);
                    if (bytes == null) {
                        parcel0.writeInt(-1);
                    } else {
                        parcel0.writeInt(bytes.length);
                    }
                    this.mRemote.transact(32, parcel0, parcel1, 0);
                    parcel1.readException();
                    int _result = parcel1.readInt();
                    parcel1.readByteArray(bytes);
                    return _result;
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * The lengths of bytes and ints are written before cid, matching the read order in
             * case 33.
             */
            public int PiccCmdExchange(byte[] trigmode, byte[] cardType, int cardNum, byte[] bytes,
                    int[] ints, byte cid) throws RemoteException {
                Parcel parcel0 = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel0.writeInterfaceToken("com.pos.aidl.device.PiccDevice");
                    parcel0.writeByteArray(trigmode);
                    parcel0.writeByteArray(cardType);
                    parcel0.writeInt(cardNum);
                    if (bytes == null) {
                        parcel0.writeInt(-1);
                    } else {
                        parcel0.writeInt(bytes.length);
                    }
                    if (ints == null) {
                        parcel0.writeInt(-1);
                    } else {
                        parcel0.writeInt(ints.length);
                    }
                    parcel0.writeByte(cid);
                    this.mRemote.transact(33, parcel0, parcel1, 0);
                    parcel1.readException();
                    int _result = parcel1.readInt();
                    parcel1.readByteArray(bytes);
                    // Filled after bytes, the order in which case 33 writes them.
                    parcel1.readIntArray(ints);
                    return _result;
                } finally {
                    parcel1.recycle();
                    parcel0.recycle();
                }
            }

            /**
             * Returns the same descriptor the Stub registers and checks.
             */
            public String getInterfaceDescriptor() {
                return "com.pos.aidl.device.PiccDevice";
            }
        }
    }
}
