package com.pos.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.pos.aidl.device.IccDevice;
import com.pos.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * IC card and SAM card class.
 */
public class Icc {

    private Context mContext;
    /**
     * Milliseconds, as Timer.schedule reads it. If the bind has not connected within this time,
     * the listener is told it failed.
     */
    private static int CHECK_CONNECT_STATUS_TIMEOUT = 300;

    private String TAG = "Icc";

    private IccDevice iccDevice = null;
    /**
     * Held per instance, so DLL_IccRelease unbinds the connection this instance created.
     */
    private IccService iccService = null;

    private String mActionName = "com.pos.aidl.remote.icc";
    private String mPackageName = "com.pos.services";
    private IccConnectStatusListener mListener = null;

    private Timer mCheckConnectStatTimer;
    private TimerTask mCheckConnectStatTask;

    public interface IccConnectStatusListener {
        void onConnectResult(boolean result);
    }

    /**
     * Binds to the ICC service and reports the connection result to the listener.
     *
     * @param context Android ApplicationContext.
     * @param listener The callback listener.
     */
    public Icc(Context context, IccConnectStatusListener listener) {
        mContext = context;
        iccService = new IccService();
        
        Intent intent = new Intent();
        intent.setAction(mActionName);
        intent.setPackage(mPackageName);
        mListener = listener;

        // Binding is asynchronous. iccDevice stays null until onServiceConnected runs, so DLL_
        // calls made before then return -1.
        mContext.bindService(intent, iccService, Context.BIND_AUTO_CREATE);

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

    private class IccService implements ServiceConnection {

        public void onServiceConnected(ComponentName className,IBinder service) {
            Log.d(TAG, "onServiceConnected");
            // Cancelling drops the pending timeout, so a prompt connection reports only true. A
            // cancelled Timer cannot be scheduled again.
            mCheckConnectStatTimer.cancel();
            iccDevice = IccDevice.Stub.asInterface(service);
            mListener.onConnectResult(true);
        }

        /**
         * Left empty, so iccDevice keeps the dead proxy. Calls on it throw RemoteException and
         * return -1.
         */
        public void onServiceDisconnected(ComponentName className) {
        }
    }

    /**
     * Icc Card Open, the method is used to power up the ICC, the terminal application must use this method.
     *
     * @param slot CPU card slot CPU_SLOT
     *          SAM1 card slot SAM1_SLOT
     *          SAM2 card slot SAM2_SLOT
     *          Please refer to the definition of CONST type in field description.
     * @param voltage Voltage value, 1: 5273v, 2: 3V, 3: 1.8V.
     * @param atr Card reset return memory (ic card reset return code cache area)
     * @return 0: at The operation is successful
     *         Other error codes: Failed
     */
    public int DLL_IccOpen(byte slot, byte voltage, byte[] atr) {
        // The caller's package name, encoded in the default charset, goes with every call.
        String package_name = Utils.getPkgName(mContext);
        byte[] packageBuffer = package_name.getBytes();
        // -1 is returned when not yet bound or when the remote call fails. Otherwise the service's
        // result passes through unchanged.
        int result = -1;
        if (iccDevice != null) {
            try {
                result = iccDevice.IccOpen(packageBuffer, slot, voltage, atr);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Icc Card Close, the interface is used to power off the card, so that the terminal application program must call the interface.
     *
     * @param slot CPU card slot CPU_SLOT
     *             SAM1 card slot SAM1_SLOT
     *             SAM2 card slot SAM2_SLOT
     *             Please refer to the definition of CONST type in field description.
     * @return 0: at The operation is successful
     *         Other error codes: Failed
     */
    public int DLL_IccClose(byte slot) {
        String package_name = Utils.getPkgName(mContext);
        byte[] packageBuffer = package_name.getBytes();
        int result = -1;
        if (iccDevice != null) {
            try {
                result = iccDevice.IccClose(packageBuffer, slot);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Icc Card operation, the interface is used to operate IC cards and SAM cards.
     *
     * @param slot CPU card slot CPU_SLOT
     *             SAM1 card slot SAM1_SLOT
     *             SAM2 card slot SAM2_SLOT
     * @param data Contents of C-APDU command (APDU command head and data)
     * @param apdu R-APDU data (IC card or SAM card return data)
     * @return >= 0 : The operation is successful, the value returned is the length of data in the cache byApdu
     *         < 0 : Failed
     */
    public int DLL_IccCommand(byte slot, byte[] data, byte[] apdu) {
        String package_name = Utils.getPkgName(mContext);
        byte[] packageBuffer = package_name.getBytes();
        // The -1 fallback falls inside the < 0 failure range. Only a result >= 0 gives the length
        // of the response data in apdu.
        int result = -1;
        if (iccDevice != null) {
            try {
                result = iccDevice.IccCommand(packageBuffer, slot, data, apdu);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Detect if the card is in the reader or not.
     *
     * @param slot Card slot.
     * @return 0: At the card in place,
     *          NO_CARD: no card
     *          other error codes: query card failed ( need to execute DLL_IccOpen first, then check the card)
     */
    public int DLL_IccCheck(byte slot) {
        String package_name = Utils.getPkgName(mContext);
        byte[] packageBuffer = package_name.getBytes();
        // -1 here means no binding or a failed remote call, and it counts among the query
        // failures. The documented order is DLL_IccOpen on the slot first, then this check.
        int result = -1;
        if (iccDevice != null) {
            try {
                result = iccDevice.IccCheck(packageBuffer, slot);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Select the card FiDi value and change the card operation clock divider and ETU divider.
     *
     * @param slot Card slot.
     * @param fi FI value, clock divider, reference ATR 1 F [7...4] field.
     * @param di DI value, ETU divider, reference ATR 1 F [3...0] field.
     * @return 0: at The operation is successful
     *         Other error codes: Failed
     */
    public int DLL_IccSelectEtu(byte slot, byte fi, byte di) {
        String package_name = Utils.getPkgName(mContext);
        byte[] packageBuffer = package_name.getBytes();
        int result = -1;
        if (iccDevice != null) {
            try {
                result = iccDevice.IccSelectEtu(packageBuffer, slot, fi, di);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Release the ICC connection service, the process must be before the application program ends icc.
     *
     */
    public void DLL_IccRelease() {
        mCheckConnectStatTimer.cancel();
        if (iccService != null) {
            // Unbinding a connection that is not registered throws IllegalArgumentException, so
            // call this only once.
            mContext.unbindService(iccService);
        }
    }
}
