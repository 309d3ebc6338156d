/*
 * Binds to a scanner service in a separate package and exposes its operations as calls that return
 * the service's integer result, or -1 when no result was obtained. The constructor starts the bind
 * and a one-shot 300 ms timer. Whichever comes first tells the listener: true from
 * onServiceConnected, or false from the timer. A connection that arrives after the timeout still
 * reports true. Until onServiceConnected stores the proxy, each DLL_ wrapper returns -1 without a
 * remote call, and each wrapper sends the caller's package name as bytes ahead of its own
 * arguments.
 */
package com.pos.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.pos.aidl.device.ScanDevice;
import com.pos.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class Scan {

    /**
     * Used only as the log tag in onServiceConnected.
     */
    private String TAG = "Scan";
    /**
     * Binder proxy for the scanner service. It is null until onServiceConnected runs, and every
     * DLL_ wrapper tests it so that it returns -1 instead of calling out.
     */
    private ScanDevice scanDevice = null;
    private ScanService scanService = null;
    private Context mContext;
    private String mActionName = "com.pos.aidl.remote.scan";    // service服务Action
    private String mPackageName = "com.pos.services";         // service服务包名
    // 连接状态监听
    private ScanConnectStatusListener mListener = null;
    private Timer mCheckConnectStatTimer;
    private TimerTask mCheckConnectStatTask;
    /**
     * Static and not final, so one value is shared by all Scan instances; it only sets the delay
     * before the failure callback.
     */
    private static int CHECK_CONNECT_STATUS_TIMEOUT = 300;     // 检查连接服务状态超时时间 300ms

    /**
     * Called once as false when the timeout fires first, and as true on each connection, so a
     * caller can see false followed by true.
     */
    public interface ScanConnectStatusListener {
        /**
         * 连接结果回调接口
         * @param state true - 连接成功  false - 连接服务失败
         */
        void onConnectResult(boolean state);
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param listener 连接服务结果回调
     */
    public Scan(Context context, ScanConnectStatusListener listener) {
        this.mContext = context;

        // 绑定service服务
        // 设置服务Action以及包名
        scanService = new ScanService();
        // Setting the package makes the intent explicit, which current Android releases require
        // for bindService; an implicit service intent makes the call throw.
        Intent intent = new Intent();
        intent.setAction(mActionName);
        intent.setPackage(mPackageName);
        // The listener is stored before binding so that it is already in place when either the
        // connection or the timeout calls it.
        mListener = listener;

        // BIND_AUTO_CREATE starts the service if it is not running. The boolean result of
        // bindService is ignored, so a bind that never connects is reported only through the
        // timeout.
        mContext.bindService(intent, scanService, Context.BIND_AUTO_CREATE);

        // 检查连接状态，防止连接服务异常处理：超时未绑定成功则超时通知绑定失败
        mCheckConnectStatTimer = new Timer();
        mCheckConnectStatTask = new TimerTask() {
            @Override
            public void run() {
                // Cancelling from inside the one-shot task lets the timer thread end once this run
                // returns.
                mCheckConnectStatTimer.cancel();
                // Runs on the Timer thread, not the main thread, so a listener that updates UI
                // must switch threads itself.
                mListener.onConnectResult(false);
            }
        };
        mCheckConnectStatTimer.schedule(mCheckConnectStatTask, CHECK_CONNECT_STATUS_TIMEOUT);
    }

    public int DLL_ScanOpen() {
        int ret = -1;
        // The package name is looked up on every call and turned into bytes with the platform
        // default charset, which is UTF-8 on Android.
        String pkgName = Utils.getPkgName(mContext);

        if (null != scanDevice) {
            try {
                ret = scanDevice.ScanOpen(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    public int DLL_ScanClose() {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != scanDevice) {
            try {
                ret = scanDevice.ScanClose(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * mode, cname and cmodeValue are forwarded unchanged, after the package name.
     */
    public int DLL_ScanModeSet(byte mode, byte[] cname, byte[] cmodeValue) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != scanDevice) {
            try {
                ret = scanDevice.ScanModeSet(pkgName.getBytes(), mode, cname, cmodeValue);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public int DLL_ScanTrigger() {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != scanDevice) {
            try {
                ret = scanDevice.ScanTrigger(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * strData is handed straight to the remote call. If the device is not bound, it is left
     * untouched and -1 comes back, so check ret before reading it.
     */
    public int DLL_ScanRead(String[] strData) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != scanDevice) {
            try {
                ret = scanDevice.ScanRead(pkgName.getBytes(), strData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public int DLL_ScanKeySet(boolean bAutoScan) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != scanDevice) {
            try {
                ret = scanDevice.ScanKeySet(pkgName.getBytes(), bAutoScan);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Same pattern as DLL_ScanRead: the three arrays go to the service as they are and stay
     * unchanged when -1 is returned before any call.
     */
    public int DLL_ScanModeRead(int[] nLen, String[] strValueName, String[] strValueName2) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != scanDevice) {
            try {
                ret = scanDevice.ScanModeRead(pkgName.getBytes(), nLen, strValueName, strValueName2);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 释放scan服务
     */
    public void DLL_ScanRelease() {
        // Cancelling first keeps a pending timeout from reporting false after release.
        mCheckConnectStatTimer.cancel();
        if (null != scanService) {
            mContext.unbindService(scanService);
        }
    }

    private class ScanService implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            // Stops the timeout so that no false follows this success; ServiceConnection callbacks
            // arrive on the main thread by default.
            mCheckConnectStatTimer.cancel();
            // asInterface wraps the binder in a proxy, or returns the local object when the
            // service runs in this process.
            scanDevice = ScanDevice.Stub.asInterface(service);
            mListener.onConnectResult(true);
        }

        /**
         * Nothing is reset here, so after the service dies scanDevice still holds the old proxy,
         * and calls end in the RemoteException path with -1.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
