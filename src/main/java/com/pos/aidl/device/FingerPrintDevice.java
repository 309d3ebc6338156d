/*
 * Declares a Binder interface with two calls, FingerPrintOpen and FingerPrintClose, each sending
 * one byte array and getting back an int. Stub decodes incoming Parcels in onTransact and calls
 * the abstract methods; Proxy writes the interface token and array into a Parcel, transacts, and
 * reads back the exception header and the int in the order the Stub writes them. asInterface
 * returns the local object when the binder is in this process and a Proxy otherwise.
 */
package com.pos.aidl.device;

import android.os.IBinder;

public interface FingerPrintDevice extends android.os.IInterface
{

    public static abstract class Stub extends android.os.Binder  implements com.pos.aidl.device.FingerPrintDevice
    {
        
        private static final java.lang.String DESCRIPTOR = "com.pos.aidl.device.FingerPrintDevice"; 
        
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            // Registering under DESCRIPTOR is what lets asInterface in this process find this
            // object through queryLocalInterface.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.pos.aidl.device.FingerPrintDevice asInterface(android.os.IBinder obj)
        {
            if ((obj == null)) 
            {
                return null;
            }
            
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.pos.aidl.device.FingerPrintDevice))) 
            {
                return ((com.pos.aidl.device.FingerPrintDevice)iin);
            }
            
            // A binder from another process has no local interface, so calls go through a Proxy
            // wrapping it.
            return new com.pos.aidl.device.FingerPrintDevice.Stub.Proxy(obj);
        }
        
        
        public android.os.IBinder asBinder()
        {
            return this;
        }

        
        @Override 
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            switch (code)
            {
                // INTERFACE_TRANSACTION is inherited from IBinder; the descriptor is returned
                // without the token check the other codes make.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                    
                case TRANSACTION_FingerPrintOpen:
                    // Throws if the token written by the Proxy does not match, before any argument
                    // is read.
                    data.enforceInterface(DESCRIPTOR);
                    byte[] arrayByte = data.createByteArray();
                    int open = this.FingerPrintOpen(arrayByte);
                    reply.writeNoException();
                    reply.writeInt(open);
                    return true;
                    
                case TRANSACTION_FingerPrintClose:
                    data.enforceInterface(DESCRIPTOR);
                    // Reuses arrayByte declared in the open case; the switch body is one scope,
                    // and the variable is assigned here before it is used.
                    arrayByte = data.createByteArray();
                    int close = this.FingerPrintClose(arrayByte);
                    reply.writeNoException();
                    reply.writeInt(close);
                    return true;
            }
            
            return super.onTransact(code, data, reply, flags);
        }
        

        private static class Proxy implements com.pos.aidl.device.FingerPrintDevice
        {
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
            
            public int FingerPrintOpen(byte[] config) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                
                try 
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(config);
                    // Synchronous call; the reply is read in the Stub's write order: exception
                    // header first, then the int.
                    mRemote.transact(Stub.TRANSACTION_FingerPrintOpen, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } 
                finally 
                {
                    // Recycling in finally returns both pooled Parcels even if transact throws
                    // RemoteException.
                    _reply.recycle();
                    _data.recycle();
                }
                
                return _result;
            }
            
            public int FingerPrintClose(byte[] config) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                
                try 
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(config);
                    mRemote.transact(Stub.TRANSACTION_FingerPrintClose, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } 
                finally 
                {
                    _reply.recycle();
                    _data.recycle();
                }
                
                return _result;
            }
        }
        
        /**
         * Codes read by both Stub and Proxy; though declared after Proxy, they are still visible
         * to it as static members of the enclosing class.
         */
        static final int TRANSACTION_FingerPrintOpen = 1;
        static final int TRANSACTION_FingerPrintClose = 2;
    }
    
    
    
    /**
     * Implementations supply these; through the Proxy the config array is only sent, never written
     * back.
     */
    public abstract int FingerPrintOpen(byte[] config) throws android.os.RemoteException;
    public abstract int FingerPrintClose(byte[] config) throws android.os.RemoteException;
}
