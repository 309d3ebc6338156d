/*
 * Carries ten int-returning device calls across processes through Android Binder: two clears, two
 * write/read pairs, an ID write and read, and two space queries. Stub.asInterface returns either
 * the local Stub subclass or a Proxy. The Proxy writes arguments into a Parcel under a numbered
 * transaction code, and Stub.onTransact reads them back in the same order before calling the
 * implementation. Write-style calls send their arrays with contents and get back only the int.
 * Read-style calls send just the caller's buffer length; the service fills a fresh array of that
 * length and returns it after the int, and the Proxy copies it into the caller's array.
 */
package com.pos.aidl.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface EmmcDevice extends IInterface {

	/**
	 * Takes one input array and has no output buffer; only the int result comes back.
	 */
	int EmmcSecurityClear(byte[] src) throws RemoteException;

	int EmmcNormalClear(byte[] src) throws RemoteException;

	/**
	 * On the wire: the first array, then the two ints, then the data array with its contents.
	 * Nothing is written back, so the caller's arrays are unchanged after a remote call.
	 */
	int EmmcSecurityDataWrite(byte[] startAdd, int addrLen, int OffsetAdd,
			byte[] data) throws RemoteException;

	/**
	 * Same argument order as the write call, but the last array is output only. Its length goes
	 * out, and the service returns a filled array of that length, which is copied into the
	 * caller's buffer.
	 */
	int EmmcSecurityDataRead(byte[] startAdd, int addrLen, int OffsetAdd,
			byte[] data) throws RemoteException;

	/**
	 * Marshalled like EmmcSecurityDataWrite under its own transaction code.
	 */
	int EmmcNormalDataWrite(byte[] startAdd, int addrLen, int OffsetAdd,
			byte[] data) throws RemoteException;

	/**
	 * Marshalled like EmmcSecurityDataRead, with the last array as an in-place output buffer.
	 */
	int EmmcNormalDataRead(byte[] startAdd, int addrLen, int OffsetAdd,
			byte[] data) throws RemoteException;

	/**
	 * The byte travels between the two arrays; both arrays are input only and nothing besides the
	 * int comes back.
	 */
	int EmmcDataIDWrite(byte[] data, byte value, byte[] extra)
			throws RemoteException;

	/**
	 * The first array is input only; the second is an output buffer filled in place.
	 */
	int EmmcDataIDRead(byte[] data, byte[] extra) throws RemoteException;

	/**
	 * The output here is an int array, sent and returned with the int-array Parcel calls rather
	 * than the byte ones.
	 */
	int EmmcReadSecuritySpace(byte[] data, int[] extra) throws RemoteException;

	int EmmcReadNormalSpace(byte[] data, int[] extra) throws RemoteException;

	public static abstract class Stub extends Binder implements EmmcDevice {

		/**
		 * Written first by every Proxy call and checked by onTransact; both processes must use the
		 * same string.
		 */
		private static final String DESCRIPTOR = "com.pos.aidl.device.EmmcDevice";

		/**
		 * Codes 0 to 9 above FIRST_CALL_TRANSACTION follow the declaration order. Client and
		 * service must agree on every number, or calls land in the wrong case.
		 */
		static final int TRANSACTION_EmmcSecurityClear = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

		static final int TRANSACTION_EmmcNormalClear = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

		static final int TRANSACTION_EmmcSecurityDataWrite = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

		static final int TRANSACTION_EmmcSecurityDataRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

		static final int TRANSACTION_EmmcNormalDataWrite = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

		static final int TRANSACTION_EmmcNormalDataRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);

		static final int TRANSACTION_EmmcDataIDWrite = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);

		static final int TRANSACTION_EmmcDataIDRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);

		static final int TRANSACTION_EmmcReadSecuritySpace = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);

		static final int TRANSACTION_EmmcReadNormalSpace = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);

		public Stub() {
			// Registers this object so that asInterface can find it locally through
			// queryLocalInterface.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Null in gives null out. A binder in this process yields the Stub itself, with no
		 * parceling; any other binder is wrapped in a new Proxy.
		 */
		public static EmmcDevice asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof EmmcDevice) {
				return (EmmcDevice) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Framework descriptor query, answered without checking a token.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_EmmcSecurityClear: {
				// Rejects a parcel whose token is not DESCRIPTOR before any argument is read.
				data.enforceInterface(DESCRIPTOR);
				byte[] _aucSecurityAppArea = data.createByteArray();
				// Clear calls have no output buffer, so the reply holds only the result.
				int _result = this.EmmcSecurityClear(_aucSecurityAppArea);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_EmmcNormalClear: {
				data.enforceInterface(DESCRIPTOR);
				byte[] _aucNormalAppArea = data.createByteArray();
				int _result = this.EmmcNormalClear(_aucNormalAppArea);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_EmmcSecurityDataWrite: {
				data.enforceInterface(DESCRIPTOR);
				byte[] _aucSecurityAppArea = data.createByteArray();
				// The two ints are read in the order the Proxy wrote them and passed straight
				// through without any check.
				int _iStartAddress = data.readInt();
				int _iLength = data.readInt();
				// The write buffer arrives with its contents, and its length comes from the array
				// itself.
				byte[] _aucBuffer = data.createByteArray();
				int _result = this.EmmcSecurityDataWrite(_aucSecurityAppArea,
						_iStartAddress, _iLength, _aucBuffer);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_EmmcSecurityDataRead: {
				data.enforceInterface(DESCRIPTOR);
				byte[] _aucSecurityAppArea = data.createByteArray();
				int _iStartAddress = data.readInt();
				int _iLength = data.readInt();
				// Only the read buffer's length arrives, with -1 meaning null. A 512-byte caller
				// buffer arrives as 512 and becomes a zeroed byte[512], which the implementation
				// must fill in place, because this array is what gets written back.
				int _temp_aucBufferLen = data.readInt();
				byte[] _aucBuffer = _temp_aucBufferLen < 0 ? null
						: new byte[_temp_aucBufferLen];
				int _result = this.EmmcSecurityDataRead(_aucSecurityAppArea,
						_iStartAddress, _iLength, _aucBuffer);
				reply.writeNoException();
				reply.writeInt(_result);
				// Written after the result, matching the order the Proxy reads in.
				reply.writeByteArray(_aucBuffer);
				return true;
			}
			case TRANSACTION_EmmcNormalDataWrite: {
				data.enforceInterface(DESCRIPTOR);
				byte[] _aucNormalAppArea = data.createByteArray();
				int _iStartAddress = data.readInt();
				int _iLength = data.readInt();
				byte[] _aucBuffer = data.createByteArray();
				int _result = this.EmmcNormalDataWrite(_aucNormalAppArea,
						_iStartAddress, _iLength, _aucBuffer);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_EmmcNormalDataRead: {
				data.enforceInterface(DESCRIPTOR);
				byte[] _aucNormalAppArea = data.createByteArray();
				int _iStartAddress = data.readInt();
				int _iLength = data.readInt();
				int _temp_aucBufferLen = data.readInt();
				byte[] _aucBuffer = _temp_aucBufferLen < 0 ? null
						: new byte[_temp_aucBufferLen];
				int _result = this.EmmcNormalDataRead(_aucNormalAppArea,
						_iStartAddress, _iLength, _aucBuffer);
				reply.writeNoException();
				reply.writeInt(_result);
				reply.writeByteArray(_aucBuffer);
				return true;
			}
			case TRANSACTION_EmmcDataIDWrite: {
				data.enforceInterface(DESCRIPTOR);
				byte[] _aucNormalEmmcDataId = data.createByteArray();
				// Read between the two arrays to mirror the Proxy's write order; reading it
				// anywhere else would shift every later field.
				byte _ucID = data.readByte();
				byte[] _aucBuffer = data.createByteArray();
				int _result = this.EmmcDataIDWrite(_aucNormalEmmcDataId, _ucID,
						_aucBuffer);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_EmmcDataIDRead: {
				data.enforceInterface(DESCRIPTOR);
				byte[] _aucNormalEmmcDataId = data.createByteArray();
				int _temp_aucBufferLen = data.readInt();
				byte[] _aucBuffer = _temp_aucBufferLen < 0 ? null
						: new byte[_temp_aucBufferLen];
				int _result = this.EmmcDataIDRead(_aucNormalEmmcDataId,
						_aucBuffer);
				reply.writeNoException();
				reply.writeInt(_result);
				reply.writeByteArray(_aucBuffer);
				return true;
			}
			case TRANSACTION_EmmcReadSecuritySpace: {
				data.enforceInterface(DESCRIPTOR);
				byte[] _aucSecurityAppArea = data.createByteArray();
				int _temp_aucBufferLen = data.readInt();
				// This length counts ints, not bytes. For example, a caller's int[2] arrives as 2
				// and becomes a fresh int[2].
				int[] _aucBuffer = _temp_aucBufferLen < 0 ? null
						: new int[_temp_aucBufferLen];
				int _result = this.EmmcReadSecuritySpace(_aucSecurityAppArea,
						_aucBuffer);
				reply.writeNoException();
				reply.writeInt(_result);
				// writeIntArray pairs with readIntArray in the Proxy; using the byte variant on
				// one side only would break the reply layout.
				reply.writeIntArray(_aucBuffer);
				return true;
			}
			case TRANSACTION_EmmcReadNormalSpace: {
				data.enforceInterface(DESCRIPTOR);
				byte[] _aucNormalAppArea = data.createByteArray();
				int _temp_aucBufferLen = data.readInt();
				int[] _aucBuffer = _temp_aucBufferLen < 0 ? null
						: new int[_temp_aucBufferLen];
				int _result = this.EmmcReadNormalSpace(_aucNormalAppArea,
						_aucBuffer);
				reply.writeNoException();
				reply.writeInt(_result);
				reply.writeIntArray(_aucBuffer);
				return true;
			}
			}
			// Unknown codes go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Client side for a binder in another process. Each method writes the token and arguments,
		 * makes one blocking transact, then reads the result and any output buffer.
		 */
		private static class Proxy implements EmmcDevice {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public int EmmcSecurityClear(byte[] aucSecurityAppArea)
					throws RemoteException {
				// Pooled parcels are recycled in the finally block, even when transact or
				// readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(aucSecurityAppArea);
					// Flag 0 waits for the service's reply before returning.
					mRemote.transact(Stub.TRANSACTION_EmmcSecurityClear, _data,
							_reply, 0);
					// Rethrows an exception the service reported, before the result is read.
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int EmmcNormalClear(byte[] aucNormalAppArea)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(aucNormalAppArea);
					mRemote.transact(Stub.TRANSACTION_EmmcNormalClear, _data,
							_reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int EmmcSecurityDataWrite(byte[] aucSecurityAppArea,
					int iStartAddress, int iLength, byte[] aucBuffer)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(aucSecurityAppArea);
					_data.writeInt(iStartAddress);
					_data.writeInt(iLength);
					// The data is sent with its contents; the service does not return it.
					_data.writeByteArray(aucBuffer);
					mRemote.transact(Stub.TRANSACTION_EmmcSecurityDataWrite,
							_data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int EmmcSecurityDataRead(byte[] aucSecurityAppArea,
					int iStartAddress, int iLength, byte[] aucBuffer)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(aucSecurityAppArea);
					_data.writeInt(iStartAddress);
					_data.writeInt(iLength);
					// Only the buffer's length crosses, and -1 tells the service to pass null.
					if (aucBuffer == null) {
						_data.writeInt(-1);
					} else {
						_data.writeInt(aucBuffer.length);
					}
					mRemote.transact(Stub.TRANSACTION_EmmcSecurityDataRead,
							_data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
					// Copies the reply bytes into aucBuffer instead of returning a new array;
					// Parcel throws if the returned length differs from aucBuffer.length.
					_reply.readByteArray(aucBuffer);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int EmmcNormalDataWrite(byte[] aucNormalAppArea,
					int iStartAddress, int iLength, byte[] aucBuffer)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(aucNormalAppArea);
					_data.writeInt(iStartAddress);
					_data.writeInt(iLength);
					_data.writeByteArray(aucBuffer);
					mRemote.transact(Stub.TRANSACTION_EmmcNormalDataWrite,
							_data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int EmmcNormalDataRead(byte[] aucNormalAppArea,
					int iStartAddress, int iLength, byte[] aucBuffer)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(aucNormalAppArea);
					_data.writeInt(iStartAddress);
					_data.writeInt(iLength);
					if (aucBuffer == null) {
						_data.writeInt(-1);
					} else {
						_data.writeInt(aucBuffer.length);
					}
					mRemote.transact(Stub.TRANSACTION_EmmcNormalDataRead,
							_data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
					_reply.readByteArray(aucBuffer);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int EmmcDataIDWrite(byte[] aucNormalEmmcDataId, byte ucID,
					byte[] aucBuffer) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(aucNormalEmmcDataId);
					// The byte must sit between the two arrays, matching the read order in
					// onTransact.
					_data.writeByte(ucID);
					_data.writeByteArray(aucBuffer);
					mRemote.transact(Stub.TRANSACTION_EmmcDataIDWrite, _data,
							_reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int EmmcDataIDRead(byte[] aucNormalEmmcDataId,
					byte[] aucBuffer) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(aucNormalEmmcDataId);
					// The output buffer goes by length only, as in the other read calls.
					if (aucBuffer == null) {
						_data.writeInt(-1);
					} else {
						_data.writeInt(aucBuffer.length);
					}
					mRemote.transact(Stub.TRANSACTION_EmmcDataIDRead, _data,
							_reply, 0);
					_reply.readException();
					_result = _reply.readInt();
					_reply.readByteArray(aucBuffer);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int EmmcReadSecuritySpace(byte[] aucSecurityAppArea,
					int[] aucBuffer) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(aucSecurityAppArea);
					if (aucBuffer == null) {
						_data.writeInt(-1);
					} else {
						_data.writeInt(aucBuffer.length);
					}
					mRemote.transact(Stub.TRANSACTION_EmmcReadSecuritySpace,
							_data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
					// Copies the returned ints into the caller's array; the returned length must
					// equal aucBuffer.length, or Parcel throws.
					_reply.readIntArray(aucBuffer);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int EmmcReadNormalSpace(byte[] aucNormalAppArea,
					int[] aucBuffer) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(aucNormalAppArea);
					if (aucBuffer == null) {
						_data.writeInt(-1);
					} else {
						_data.writeInt(aucBuffer.length);
					}
					mRemote.transact(Stub.TRANSACTION_EmmcReadNormalSpace,
							_data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
					// Same in-place int-array copy as EmmcReadSecuritySpace.
					_reply.readIntArray(aucBuffer);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}
}
