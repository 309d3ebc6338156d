package com.pos.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.pos.aidl.device.HandSignDevice;
import com.pos.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Handwriting signature class.
 */
public class HandSign {

    private Context mContext;
    /**
     * Milliseconds, as Timer.schedule reads it. If the bind has not connected within this time,
     * the listener is told it failed.
     */
    private static int CHECK_CONNECT_STATUS_TIMEOUT = 300;

    private String TAG = "HandSign";

    private HandSignDevice handsignDevice = null;
    private HandSignService handsignService = null;

    private String mActionName = "com.pos.aidl.remote.handsign";
    private String mPackageName = "com.pos.services";

    private HandSignConnectStatusListener mListener = null;

    private Timer mCheckConnectStatTimer;
    private TimerTask mCheckConnectStatTask;

    public interface HandSignConnectStatusListener {
        void onConnectResult(boolean result);
    }

    /**
     * Binds to the handwriting signature service and reports the connection result to the listener.
     *
     * @param context Android ApplicationContext.
     * @param listener The callback listener.
     */
    public HandSign(Context context,HandSignConnectStatusListener listener) {
        mContext = context;
        handsignService = new HandSignService();

        Intent intent= new Intent();
        intent.setAction(mActionName);
        intent.setPackage(mPackageName);
        mListener = listener;

        // Binding is asynchronous. handsignDevice stays null until onServiceConnected runs, so
        // DLL_ calls made before then return -1.
        mContext.bindService(intent, handsignService, Context.BIND_AUTO_CREATE);

        mCheckConnectStatTimer = new Timer();
        mCheckConnectStatTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread, not on the main thread that delivers
                // onServiceConnected. A connection that arrives after the timeout gives the
                // listener false and then true.
                mListener.onConnectResult(false);
                mCheckConnectStatTimer.cancel();
            }
        };
        mCheckConnectStatTimer.schedule(mCheckConnectStatTask,CHECK_CONNECT_STATUS_TIMEOUT);
    }

    private class HandSignService implements ServiceConnection {

        public void onServiceConnected(ComponentName className,IBinder service) {
            Log.d(TAG, "onServiceConnected");
            // Cancelling drops the pending timeout, so a prompt connection reports only true. A
            // cancelled Timer cannot be scheduled again.
            mCheckConnectStatTimer.cancel();
            handsignDevice = HandSignDevice.Stub.asInterface(service);
            mListener.onConnectResult(true);
        }

        /**
         * Left empty, so handsignDevice keeps the dead proxy. Calls on it throw RemoteException
         * and return -1.
         */
        public void onServiceDisconnected(ComponentName className) {

        }
    }

    /**
     * Handwriting signature initialization, must be initialized before doing signature operations.
     *
     * @return 0: at the success
     *         -11: The handwriting signature module has been occupied
     *         Other error codes: Failed
     */
    public int DLL_HandSignInit() {
        // The caller's package name, encoded in the default charset, goes with every call.
        String package_name = Utils.getPkgName(mContext);
        byte[] packageBuffer = package_name.getBytes();
        // -1 is returned when not yet bound or when the remote call fails. Otherwise the service's
        // own code, such as -11, passes through.
        int result = -1;
        if (handsignDevice != null) {
            try {
                result = handsignDevice.HandSignInit(packageBuffer);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     *Get the handwritten signature.
     *
     * @param imageBuf Encoded 1bpp image data, refer to the definition of ImageInfo type in "field description".
     * @param imageInfo byImageInfo[0]: Signature user name (need to end with 0), byImageInfo[1]: Whether to sign, 0 means unsigned, greater than 0: signed
     *                  Other array values reserved.
     * @return 0: at The operation is successful
     *         Other error codes: Failed
     */
    public int DLL_HandSignGetBmp(byte[] imageBuf, byte[] imageInfo) {
        String package_name = Utils.getPkgName(mContext);
        byte[] packageBuffer = package_name.getBytes();
        int result = -1;
        if (handsignDevice != null) {
            try {
                result = handsignDevice.HandSignGetBmp(packageBuffer, imageBuf, imageInfo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Release the handwriting signature connection service, this process must be before the application program ends the handwriting signature function.
     *
     */
    public void DLL_HandSignRelease() {
        mCheckConnectStatTimer.cancel();
        if (handsignService != null) {
            // Unbinding a connection that is not registered throws IllegalArgumentException, so
            // call this only once per instance.
            mContext.unbindService(handsignService);
        }
    }
}
