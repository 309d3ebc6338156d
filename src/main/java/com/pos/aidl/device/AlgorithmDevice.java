/*
 * Declares four int-returning cryptographic device calls (DES, AES, hash and RSA) and carries them
 * across processes through Android Binder. Callers get an instance from Stub.asInterface: the
 * local Stub subclass when the binder lives in this process, otherwise a Proxy. The Proxy writes
 * each argument into a Parcel and sends it under a numbered transaction code. Stub.onTransact
 * reads the arguments back in the same order, calls the subclass's implementation, and replies
 * with the int result followed by the output buffer, which the Proxy copies into the caller's own
 * array. The write order in each Proxy method and the read order in its matching case must stay
 * identical.
 */
package com.pos.aidl.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AlgorithmDevice extends IInterface {

	/**
	 * In a remote call, src, key and iv only travel to the service; dest is the one array written
	 * back, copied into the caller's array, so the implementation can fill only as many bytes as
	 * the caller allocated. A null dest means no output comes back.
	 */
	int AlgorithmDes(byte[] src, byte[] key, byte[] dest, byte mode,
			byte[] iv, byte flag) throws RemoteException;

	/**
	 * Marshalled exactly like AlgorithmDes under its own transaction code, with the same in-place
	 * rule for dest.
	 */
	int AlgorithmAes(byte[] src, byte[] key, byte[] dest, byte mode,
			byte[] iv, byte flag) throws RemoteException;

	/**
	 * On the wire, the first two arrays are inputs sent with their contents, the int passes
	 * through unchanged, and the fourth array is the output buffer. In a remote call, only that
	 * fourth array is written back, so changes the implementation makes to the second array do not
	 * reach the caller.
	 */
	int AlgorithmHash(byte[] src, byte[] dest, int keyId, byte[] iv, byte flag)
			throws RemoteException;

	/**
	 * Only the last array is an output; the four other arrays and the three ints are sent one way,
	 * in the order listed.
	 */
	int AlgorithmRsa(byte[] ESymData, byte[] EDataLen, int AlgoCore,
			byte[] aucModuleLen, int AupuKKeyType, int flag, byte[] aucMode,
			byte[] iv) throws RemoteException;

	public static abstract class Stub extends Binder implements
			AlgorithmDevice {

		/**
		 * Every Proxy call writes this token first and onTransact checks it, so both processes
		 * must use the same string or the call is rejected.
		 */
		private static final String DESCRIPTOR = "com.pos.aidl.device.AlgorithmDevice";

		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION. Client and service must agree on every
		 * number, or a call is routed to the wrong case.
		 */
		static final int TRANSACTION_AlgorithmDes = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

		static final int TRANSACTION_AlgorithmAes = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

		static final int TRANSACTION_AlgorithmHash = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

		static final int TRANSACTION_AlgorithmRsa = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

		public Stub() {
			// Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
			// finds it when the caller shares this process.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder, or the local object itself when it is in this process,
		 * so calls skip parceling entirely. Otherwise it returns a new Proxy around the remote
		 * binder.
		 */
		public static AlgorithmDevice asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof AlgorithmDevice) {
				return (AlgorithmDevice) iin;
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
			// Answers the framework's descriptor query; no interface token is checked here.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_AlgorithmDes: {
				// Rejects a parcel whose leading token is not DESCRIPTOR before any argument is
				// read.
				data.enforceInterface(DESCRIPTOR);
				byte[] _aucSrc = data.createByteArray();
				byte[] _aucKey = data.createByteArray();
				// Only the output buffer's length arrives, not its bytes, and -1 marks a null
				// buffer. For example, a 16-byte dest arrives as 16, and a fresh zeroed byte[16]
				// goes to the implementation, which must fill that array in place because this
				// same array is what gets written back.
				int _temp_aucDestBufferLen = data.readInt();
				byte[] _aucDest = _temp_aucDestBufferLen < 0 ? null
						: new byte[_temp_aucDestBufferLen];
				byte _ucMode = data.readByte();
				byte[] _aucIV = data.createByteArray();
				byte _ucIVLen = data.readByte();
				int _result = this.AlgorithmDes(_aucSrc, _aucKey, _aucDest,
						_ucMode, _aucIV, _ucIVLen);
				reply.writeNoException();
				// The result is written before the buffer, which is the order the Proxy reads them
				// in.
				reply.writeInt(_result);
				reply.writeByteArray(_aucDest);
				return true;
			}
			case TRANSACTION_AlgorithmAes: {
				data.enforceInterface(DESCRIPTOR);
				byte[] _aucSrc = data.createByteArray();
				byte[] _aucKey = data.createByteArray();
				int _temp_aucDestBufferLen = data.readInt();
				byte[] _aucDest = _temp_aucDestBufferLen < 0 ? null
						: new byte[_temp_aucDestBufferLen];
				byte _ucMode = data.readByte();
				byte[] _aucIV = data.createByteArray();
				byte _ucIVLen = data.readByte();
				int _result = this.AlgorithmAes(_aucSrc, _aucKey, _aucDest,
						_ucMode, _aucIV, _ucIVLen);
				reply.writeNoException();
				reply.writeInt(_result);
				reply.writeByteArray(_aucDest);
				return true;
			}
			case TRANSACTION_AlgorithmHash: {
				data.enforceInterface(DESCRIPTOR);
				byte[] _aucSrc = data.createByteArray();
				// Unlike the result buffer read next, this array arrives with its contents and is
				// not sent back.
				byte[] _aucDest = data.createByteArray();
				int _iDestLen = data.readInt();
				int _temp_aucResultLen = data.readInt();
				byte[] _aucResult = _temp_aucResultLen < 0 ? null
						: new byte[_temp_aucResultLen];
				byte _ucAlgoId = data.readByte();
				int _result = this.AlgorithmHash(_aucSrc, _aucDest, _iDestLen,
						_aucResult, _ucAlgoId);
				reply.writeNoException();
				reply.writeInt(_result);
				reply.writeByteArray(_aucResult);
				return true;
			}
			case TRANSACTION_AlgorithmRsa: {
				data.enforceInterface(DESCRIPTOR);
				byte[] _aucSrcData = data.createByteArray();
				byte[] _aucKeyLenIndex = data.createByteArray();
				int _iKeyType = data.readInt();
				byte[] _aucKey = data.createByteArray();
				int _iKeyLen = data.readInt();
				int _iIsPublic = data.readInt();
				byte[] _aucModuleInfo = data.createByteArray();
				int _temp_aucDestBufferLen = data.readInt();
				byte[] _aucDest = _temp_aucDestBufferLen < 0 ? null
						: new byte[_temp_aucDestBufferLen];
				int _result = this.AlgorithmRsa(_aucSrcData, _aucKeyLenIndex,
						_iKeyType, _aucKey, _iKeyLen, _iIsPublic,
						_aucModuleInfo, _aucDest);
				reply.writeNoException();
				reply.writeInt(_result);
				reply.writeByteArray(_aucDest);
				return true;
			}
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements AlgorithmDevice {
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

			public int AlgorithmDes(byte[] aucSrc, byte[] aucKey,
					byte[] aucDest, byte ucMode, byte[] aucIV, byte ucIVLen)
					throws RemoteException {
				// Parcels come from a pool and are returned in the finally block, even when
				// transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(aucSrc);
					_data.writeByteArray(aucKey);
					// Only the length is sent; the service allocates its own array of that size.
					if (aucDest == null) {
						_data.writeInt(-1);
					} else {
						_data.writeInt(aucDest.length);
					}
					_data.writeByte(ucMode);
					_data.writeByteArray(aucIV);
					_data.writeByte(ucIVLen);
					// Flag 0 makes this a blocking call that waits for the reply.
					mRemote.transact(Stub.TRANSACTION_AlgorithmDes, _data,
							_reply, 0);
					// Rethrows an exception the service reported, before any result is read.
					_reply.readException();
					_result = _reply.readInt();
					// Copies the reply into aucDest instead of returning a new array; Parcel
					// throws if the returned length differs from aucDest.length.
					_reply.readByteArray(aucDest);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int AlgorithmAes(byte[] aucSrc, byte[] aucKey,
					byte[] aucDest, byte ucMode, byte[] aucIV, byte ucIVLen)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(aucSrc);
					_data.writeByteArray(aucKey);
					if (aucDest == null) {
						_data.writeInt(-1);
					} else {
						_data.writeInt(aucDest.length);
					}
					_data.writeByte(ucMode);
					_data.writeByteArray(aucIV);
					_data.writeByte(ucIVLen);
					mRemote.transact(Stub.TRANSACTION_AlgorithmAes, _data,
							_reply, 0);
					_reply.readException();
					_result = _reply.readInt();
					_reply.readByteArray(aucDest);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int AlgorithmHash(byte[] aucSrc, byte[] aucDest,
					int iDestLen, byte[] aucResult, byte ucAlgoId)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(aucSrc);
					_data.writeByteArray(aucDest);
					_data.writeInt(iDestLen);
					// The hash output is this fourth argument, so its length is what gets sent,
					// not the length of aucDest.
					if (aucResult == null) {
						_data.writeInt(-1);
					} else {
						_data.writeInt(aucResult.length);
					}
					_data.writeByte(ucAlgoId);
					mRemote.transact(Stub.TRANSACTION_AlgorithmHash, _data,
							_reply, 0);
					_reply.readException();
					_result = _reply.readInt();
					_reply.readByteArray(aucResult);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int AlgorithmRsa(byte[] aucSrcData, byte[] aucKeyLenIndex,
					int iKeyType, byte[] aucKey, int iKeyLen, int iIsPublic,
					byte[] aucModuleInfo, byte[] aucDest)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(aucSrcData);
					_data.writeByteArray(aucKeyLenIndex);
					_data.writeInt(iKeyType);
					_data.writeByteArray(aucKey);
					_data.writeInt(iKeyLen);
					_data.writeInt(iIsPublic);
					_data.writeByteArray(aucModuleInfo);
					// As in the other methods, only the length of the output array crosses to the
					// service.
					if (aucDest == null) {
						_data.writeInt(-1);
					} else {
						_data.writeInt(aucDest.length);
					}
					mRemote.transact(Stub.TRANSACTION_AlgorithmRsa, _data,
							_reply, 0);
					_reply.readException();
					_result = _reply.readInt();
					_reply.readByteArray(aucDest);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}
}
