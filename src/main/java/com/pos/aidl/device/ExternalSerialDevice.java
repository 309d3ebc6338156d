/*
 * Defines a Binder interface for opening, writing to, reading from and closing an external serial
 * device across processes, with every call returning an int from the implementing side. Stub runs
 * in the implementing process: onTransact unpacks each incoming Parcel by transaction code, calls
 * the matching abstract method and writes the result back. Proxy runs in the caller's process and
 * packs arguments in exactly the order onTransact reads them, so both sides must agree on codes
 * and order. asInterface chooses between the local object and a new Proxy, and ExternalSerialRecv
 * is the only call whose array comes back filled.
 */
package com.pos.aidl.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ExternalSerialDevice extends IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends Binder implements ExternalSerialDevice
  {
    private static final String DESCRIPTOR = "com.pos.aidl.device.ExternalSerialDevice";
    /**
     * Transaction codes shared by Stub and Proxy; only the values matter, not the declaration
     * order, and a process on the other end of the Binder must use the same numbers or calls reach
     * the wrong method.
     */
    static final int TRANSACTION_ExternalSerialClose = 5;
    static final int TRANSACTION_ExternalSerialOpen = 1;
    static final int TRANSACTION_ExternalSerialOpenEx = 2;
    static final int TRANSACTION_ExternalSerialRecv = 4;
    static final int TRANSACTION_ExternalSerialSend = 3;

    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object under the same text as DESCRIPTOR, so queryLocalInterface in this
      // process hands back this object instead of a proxy.
      attachInterface(this, "com.pos.aidl.device.ExternalSerialDevice");
    }

    /**
     * Cast an IBinder object into an ExternalSerialDevice interface,
     * generating a proxy if needed.
     */
    public static ExternalSerialDevice asInterface(IBinder obj)
    {
      if (obj == null)
        return null;
      // A non-null result means the binder lives in this process, so the object is used directly
      // with no Parcel round trip; otherwise every call is marshalled through a Proxy.
      IInterface iin = obj.queryLocalInterface("com.pos.aidl.device.ExternalSerialDevice");
      if (iin != null && iin instanceof ExternalSerialDevice)
        return (ExternalSerialDevice)iin;
      return new ExternalSerialDevice.Stub.Proxy(obj);
    }

    public IBinder asBinder()
    {
      return this;
    }

    public boolean onTransact(final int code, final Parcel data, final Parcel reply, int flags) throws RemoteException
    {
        int ret;
      switch (code)
      {

      // Answers this descriptor query with DESCRIPTOR, without the interface check that every
      // other code performs.
      case 1598968902:
        reply.writeString(DESCRIPTOR);
        return true;

      case TRANSACTION_ExternalSerialOpen:
        // Rejects the call if the token the Proxy wrote is not this descriptor; the reads that
        // follow must match the Proxy's write order: config bytes, then the device type byte.
        data.enforceInterface(DESCRIPTOR);
        ret = ExternalSerialOpen(data.createByteArray(), data.readByte());
        // Writing the no-exception header before the result lets the Proxy's readException pass
        // and then read the int.
        reply.writeNoException();
        reply.writeInt(ret);
        return true;

      case TRANSACTION_ExternalSerialOpenEx:
        data.enforceInterface(DESCRIPTOR);
        ret = ExternalSerialOpenEx(data.createByteArray(), data.readByte(), data.createByteArray());
        reply.writeNoException();
        reply.writeInt(ret);
        return true;
        
      case TRANSACTION_ExternalSerialSend:
        data.enforceInterface(DESCRIPTOR);
        ret = ExternalSerialSend(data.createByteArray(), data.createByteArray(), data.readInt());
        reply.writeNoException();
        reply.writeInt(ret);
        return true;

      case TRANSACTION_ExternalSerialRecv:
        data.enforceInterface(DESCRIPTOR);
        final byte[] timeout_msec = data.createByteArray();

        // read(out)
        final int destLength = data.readInt();
        // Only a length arrives for the output buffer: a fresh array of that size is made here, or
        // null when the Proxy sent -1, and the implementation fills it. For a 64-byte caller
        // buffer the Proxy sends 64, so this allocates new byte[64].
        final byte[] dest = (0 <= destLength) ? new byte[destLength] : null;
        // The second readInt is the separate dstLength value, which the Proxy writes after the
        // buffer length.
        ret = ExternalSerialRecv(timeout_msec, dest, data.readInt());
        // write(out)
        reply.writeNoException();
        reply.writeInt(ret);
        // The filled array goes after the int result, matching the Proxy's read order.
        reply.writeByteArray(dest);
        return true;
        
      case TRANSACTION_ExternalSerialClose:
          data.enforceInterface(DESCRIPTOR);
          ret = ExternalSerialClose(data.createByteArray());
          reply.writeNoException();
          reply.writeInt(ret);
          return true;

      }
      // Unknown codes fall through to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements ExternalSerialDevice
    {
      /**
       * Binder every call is sent through; it is assigned only in the constructor.
       */
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        mRemote = remote;
      }

      public IBinder asBinder()
      {
        return mRemote;
      }

      public String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }

      public int ExternalSerialOpen(byte[] config, byte DeivceType)
              throws RemoteException
      {
          // Both Parcels come from a pool and are recycled in the finally block, so they go back
          // even when transact or readException throws.
          Parcel _data = Parcel.obtain();
          Parcel _reply = Parcel.obtain();
          int ret;
          try {
              _data.writeInterfaceToken(DESCRIPTOR);
              _data.writeByteArray(config);
              _data.writeByte(DeivceType);
              // Flags 0 makes the call synchronous: transact returns only after the remote
              // onTransact has filled _reply.
              mRemote.transact(Stub.TRANSACTION_ExternalSerialOpen, _data, _reply, 0);
              // Rethrows an exception the remote side reported, before the int result is read.
              _reply.readException();
              ret = _reply.readInt();
          } finally {
              _reply.recycle();
              _data.recycle();
          }
          return ret;
      }
      
      
      public int ExternalSerialOpenEx(byte[] config, byte DeivceType, byte[] modulePath)
              throws RemoteException
      {
          Parcel _data = Parcel.obtain();
          Parcel _reply = Parcel.obtain();
          int ret;
          try {
              _data.writeInterfaceToken(DESCRIPTOR);
              _data.writeByteArray(config);
              _data.writeByte(DeivceType);
              _data.writeByteArray(modulePath);
              mRemote.transact(Stub.TRANSACTION_ExternalSerialOpenEx, _data, _reply, 0);
              _reply.readException();
              ret = _reply.readInt();
          } finally {
              _reply.recycle();
              _data.recycle();
          }
          return ret;
      }

      public int ExternalSerialSend(byte[] config, byte[] tx, int len) throws RemoteException
      {
          Parcel _data = Parcel.obtain();
          Parcel _reply = Parcel.obtain();
          int ret;
          try {
              _data.writeInterfaceToken(DESCRIPTOR);
              _data.writeByteArray(config);
              _data.writeByteArray(tx);
              _data.writeInt(len);
              mRemote.transact(Stub.TRANSACTION_ExternalSerialSend, _data, _reply, 0);
              _reply.readException();
              ret = _reply.readInt();
          } finally {
              _reply.recycle();
              _data.recycle();
          }
          return ret;
      }
      public int ExternalSerialRecv(byte[] timeout_msec, byte[] dstBuffer, int dstLength) throws RemoteException
      {
          Parcel _data = Parcel.obtain();
          Parcel _reply = Parcel.obtain();
          int ret;
          try {
              _data.writeInterfaceToken(DESCRIPTOR);
              // write(in)
              _data.writeByteArray(timeout_msec);
              // write(out)
              if (dstBuffer == null) {
                  // -1 tells the Stub the caller passed no buffer, so the Stub hands the
                  // implementation null.
                  _data.writeInt(-1);
              }
              else {
                  _data.writeInt(dstBuffer.length);
              }
              // dstLength travels as its own value after the buffer length; nothing here checks it
              // against dstBuffer.length.
              _data.writeInt(dstLength);
              mRemote.transact(Stub.TRANSACTION_ExternalSerialRecv, _data, _reply, 0);
              _reply.readException();
              ret = _reply.readInt();
              // read(out)
              _reply.readByteArray(dstBuffer);
          } finally {
              _reply.recycle();
              _data.recycle();
          }
          return ret;
      }
      
      public int ExternalSerialClose(byte[] config)
              throws RemoteException
      {
          Parcel _data = Parcel.obtain();
          Parcel _reply = Parcel.obtain();
          int ret;
          try {
              _data.writeInterfaceToken(DESCRIPTOR);
              _data.writeByteArray(config);
              mRemote.transact(Stub.TRANSACTION_ExternalSerialClose, _data, _reply, 0);
              _reply.readException();
              ret = _reply.readInt();
          } finally {
              _reply.recycle();
              _data.recycle();
          }
          return ret;
      }
      
    }
  }

  /**
   * Calls the Stub dispatches to; implementations return an int that reaches the caller unchanged.
   */
  public abstract int ExternalSerialOpen(byte[] config, byte DeviceType) throws RemoteException;
  public abstract int ExternalSerialOpenEx(byte[] config, byte DeviceType,byte[] modulePath) throws RemoteException;
  public abstract int ExternalSerialSend(byte[] config, byte[] tx, int len) throws RemoteException;
  public abstract int ExternalSerialRecv(byte[] timeout_msec, byte[] dstBuffer, int dstLength) throws RemoteException;
  public abstract int ExternalSerialClose(byte[] config) throws RemoteException;
}
