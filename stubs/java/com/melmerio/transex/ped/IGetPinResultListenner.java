// Stand-in for the melmerio terminal SDK: callback of PedApi.PEDGetPwd_Api.
package com.melmerio.transex.ped;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGetPinResultListenner extends IInterface {
    void onTimerOut() throws RemoteException;

    void onError(int code, String message) throws RemoteException;

    void onEnter(byte[] pinBlock) throws RemoteException;

    void onCancle() throws RemoteException;

    void onClick(int key) throws RemoteException;

    /**
     * Unlike AIDL-generated Stubs, it attaches no descriptor and dispatches no transactions.
     */
    abstract class Stub extends Binder implements IGetPinResultListenner {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
