package com.pos.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.pos.aidl.device.LcmDevice;
import com.pos.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Lcm screen class.
 */
public class Lcm {

    private Context mContext;
    /**
     * Milliseconds, as Timer.schedule reads it. If the bind has not connected within this time,
     * the listener is told it failed.
     */
    private static int CHECK_CONNECT_STATUS_TIMEOUT = 300;

    private String TAG = "Lcm";

    private LcmDevice lcmDevice = null;
    private LcmService lcmService = null;

    private String mActionName = "com.pos.aidl.remote.lcm";
    private String mPackageName = "com.pos.services";

    private LcmConnectStatusListener mListener = null;

    private Timer mCheckConnectStatTimer;
    private TimerTask mCheckConnectStatTask;

    public interface LcmConnectStatusListener {
        void onConnectResult(boolean result);
    }

    /**
     * Binds to the customer display service and reports the connection result to the listener.
     *
     * @param context Android ApplicationContext.
     * @param listener The callback listener.
     */
    public Lcm(Context context,LcmConnectStatusListener listener) {
        mContext = context;
        lcmService = new LcmService();

        Intent intent= new Intent();
        intent.setAction(mActionName);
        intent.setPackage(mPackageName);
        mListener = listener;

        // Binding is asynchronous. lcmDevice stays null until onServiceConnected runs, so DLL_
        // calls made before then return -1.
        mContext.bindService(intent, lcmService, Context.BIND_AUTO_CREATE);

        mCheckConnectStatTimer = new Timer();
        mCheckConnectStatTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread, not on the main thread that delivers
                // onServiceConnected. A late connection gives the listener false and then true.
                mListener.onConnectResult(false);
                mCheckConnectStatTimer.cancel();
            }
        };
        mCheckConnectStatTimer.schedule(mCheckConnectStatTask,CHECK_CONNECT_STATUS_TIMEOUT);
    }

    private class LcmService implements ServiceConnection {

        public void onServiceConnected(ComponentName className,IBinder service) {
            Log.d(TAG, "onServiceConnected");
            // Cancelling drops the pending timeout, so a prompt connection reports only true. A
            // cancelled Timer cannot be scheduled again.
            mCheckConnectStatTimer.cancel();
            lcmDevice = LcmDevice.Stub.asInterface(service);
            mListener.onConnectResult(true);
        }

        /**
         * Left empty, so lcmDevice keeps the dead proxy. Calls on it throw RemoteException and
         * return -1.
         */
        public void onServiceDisconnected(ComponentName className) {

        }
    }

    /**
     * Customer Display initialization, before the client display operation, initialization must be used to establish a connection.
     *
     * @return 0: At the success
     *         -11: The monitor was occupied
     *         Other error codes: Failed
     */
    public int DLL_CustomerDisplayInit() {
        // The caller's package name, encoded in the default charset, goes with every call.
        String package_name = Utils.getPkgName(mContext);
        byte[] packageBuffer = package_name.getBytes();
        // -1 marks no binding or a failed remote call. -11 for an occupied display can only come
        // from the service.
        int result = -1;
        if (lcmDevice != null) {
            try {
                result = lcmDevice.CustomerDisplayInit(packageBuffer);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Clear the customer display screen.
     *
     * @return At the success
     *     other error code: at failure
     */
    public int DLL_CustomerDisplayClr() {
        String package_name = Utils.getPkgName(mContext);
        byte[] packageBuffer = package_name.getBytes();
        int result = -1;
        if (lcmDevice != null) {
            try {
                result = lcmDevice.CustomerDisplayClr(packageBuffer);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Amount displayed on the customer screen.
     *
     * @param currencyType currency code, please refer to the definition of CONST type in field description.
     * @param amount amount buffer, the buffer length is at least 13 bytes.
     * @param showFlag flag bit, display mode, if you want both currency types to be displayed at the same time, the hexadecimal form is as follows:
     *                   Other bits 0: LEFT  AMT FlagX Flag Y
     *                   RIGHT AMT FlagX Flag Y
     *                   1: currencyType is displayed in the left half, and another currency type is displayed in the right half.
     *                   0: currencyType is displayed in the right half, and another currency type is displayed in the left half.
     *                   Flag X,Flag Y: See the function description below.
     * @return At the success
     */
    public int DLL_CustomerDisplayAmount(byte currencyType, byte[] amount, byte showFlag) {
        String package_name = Utils.getPkgName(mContext);
        byte[] packageBuffer = package_name.getBytes();
        int result = -1;
        if (lcmDevice != null) {
            try {
                // amount must hold at least 13 bytes. This wrapper passes it through without
                // checking its length.
                result = lcmDevice.CustomerDisplayAmount(packageBuffer,currencyType, amount, showFlag);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Client close display.
     *
     * @return 0: At the success
     *         Other error codes: Failed
     */
    public int DLL_CustomerDisplayClose() {
        String package_name = Utils.getPkgName(mContext);
        byte[] packageBuffer = package_name.getBytes();
        int result = -1;
        if (lcmDevice != null) {
            try {
                result = lcmDevice.CustomerDisplayClose(packageBuffer);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Release the client display connection service, this process must be before the application program ends the client's communication.
     *
     */
    public void DLL_LcmRelease() {
        mCheckConnectStatTimer.cancel();
        if (lcmService != null) {
            // Unbinding a connection that is not registered throws IllegalArgumentException, so
            // call this only once per instance.
            mContext.unbindService(lcmService);
        }
    }
}
