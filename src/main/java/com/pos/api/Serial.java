/*
 * Binds to a serial-port service in a separate package and forwards to it open, close, raw send
 * and receive, and CRC16 and CRC32 packet calls, each returning the service's integer result or
 * -1. Binding starts in the constructor alongside a one-shot 2000 ms timer. That timer reports
 * failure to the listener unless onServiceConnected or DLL_SerialRelease cancels it first. The
 * proxy stored by onServiceConnected is the only shared state the wrappers read; while it is null
 * they return -1 and leave their array arguments unchanged. Every remote call carries the caller's
 * package name as bytes ahead of its own arguments.
 */
package com.pos.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.pos.aidl.device.SerialDevice;
import com.pos.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class Serial {

    private String TAG = "Serial";
    /**
     * Set once in onServiceConnected and never cleared; every wrapper tests it for null before
     * making a remote call.
     */
    private SerialDevice serialDevice = null;
    private SerialService serialService = null;
    private Context mContext;
    private String mActionName = "com.pos.aidl.remote.serial";  // service服务Action
    private String mPackageName = "com.pos.services";         // service服务包名
    // 连接状态监听
    private SerialConnectStatusListener mListener = null;
    private Timer mCheckConnectStatTimer;
    private TimerTask mCheckConnectStatTask;
    /**
     * Static and not final, so changing it affects every Serial instance created afterwards; it is
     * longer than the 300 ms used by the scan and sys wrappers.
     */
    private static int CHECK_CONNECT_STATUS_TIMEOUT = 2000;   // 检查连接服务状态超时时间 2000ms

    public interface SerialConnectStatusListener {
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
    public Serial(Context context, SerialConnectStatusListener listener) {
        mContext = context;
        // 绑定service服务
        // 设置服务Action以及包名
        serialService = new SerialService();
        // The action and package together make the intent explicit, which bindService needs; the
        // constructor stores the listener before binding so both callbacks can use it.
        Intent intent = new Intent();
        intent.setAction(mActionName);
        intent.setPackage(mPackageName);
        mListener = listener;

        // The bindService return value is not checked, so a service that cannot be found surfaces
        // only as the false callback after 2000 ms.
        mContext.bindService(intent, serialService, Context.BIND_AUTO_CREATE);

        // 检查连接状态，防止连接服务异常处理：超时未绑定成功则超时通知绑定失败
        mCheckConnectStatTimer = new Timer();
        // Fires on the Timer thread after 2000 ms unless onServiceConnected or DLL_SerialRelease
        // cancels the timer first. A later connection still reports true, so false can be followed by true.
        mCheckConnectStatTask = new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the one-shot task lets the timer thread finish after this run.
                mCheckConnectStatTimer.cancel();
                mListener.onConnectResult(false);
            }
        };
        mCheckConnectStatTimer.schedule(mCheckConnectStatTask, CHECK_CONNECT_STATUS_TIMEOUT);
    }

    public int DLL_SerialOpen() {
        int ret = -1;
        // The package name is recomputed on every call and encoded with the platform default
        // charset (UTF-8 on Android) as the first remote argument.
        String pkgName = Utils.getPkgName(mContext);

        if (null != serialDevice) {
            try {
                ret = serialDevice.SerialOpen(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * buf and len go to the service unchanged; ret is whatever the service returns, or -1 if not
     * bound or the call threw.
     */
    public int DLL_SerialSend(byte[] buf, int len) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != serialDevice) {
            try {
                ret = serialDevice.SerialSend(pkgName.getBytes(), buf, len);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Binder calls are synchronous, so this blocks the calling thread for as long as the service
     * takes, up to whatever it does with timeout_ms; keep it off the main thread.
     */
    public int DLL_SerialRecv(byte[] buf, int len, int timeout_ms) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != serialDevice) {
            try {
                ret = serialDevice.SerialRecv(pkgName.getBytes(), buf, len, timeout_ms);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * packetId is forwarded with buf and len; the framing and CRC32 work happen in the service,
     * not here.
     */
    public int DLL_SerialSendCrc32Packet(byte[] buf, int len, byte packetId) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != serialDevice) {
            try {
                ret = serialDevice.SerialSendCrc32Packet(pkgName.getBytes(), buf, len, packetId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * buf and the int array len are handed to the service; when the device is not bound neither is
     * touched, so read them only after a non-negative ret.
     */
    public int DLL_SerialRecvCrc32Packet(byte[] buf, int[] len, int timeout_ms) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != serialDevice) {
            try {
                ret = serialDevice.SerialRecvCrc32Packet(pkgName.getBytes(), buf, len, timeout_ms);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * param0, param1 and crc16 are forwarded in that order after the package name, with no checks
     * in this wrapper.
     */
    public int DLL_SerialSendCrc16Packet(byte[] param0, int param1, byte[] crc16) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != serialDevice) {
            try {
                ret = serialDevice.SerialSendCrc16Packet(pkgName.getBytes(), param0, param1, crc16);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Like the CRC32 receive, the arrays are left as passed in when -1 is returned before any
     * remote call.
     */
    public int DLL_SerialRecvCrc16Packet(byte[] param0, int[] param1, int timeout) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != serialDevice) {
            try {
                ret = serialDevice.SerialRecvCrc16Packet(pkgName.getBytes(), param0, param1, timeout);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Closes through the same proxy; it does not unbind, which is left to DLL_SerialRelease.
     */
    public int DLL_SerialClose() {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != serialDevice) {
            try {
                ret = serialDevice.SerialClose(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 释放serial服务
     */
    public void DLL_SerialRelease() {
        // Cancelling first keeps a pending timeout from reporting false after release.
        mCheckConnectStatTimer.cancel();
        if (null != serialService) {
            // The service connection is unbound, but serialDevice keeps its reference, so later
            // wrapper calls still try the old proxy.
            mContext.unbindService(serialService);
        }
    }

    private class SerialService implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            // Stops the timeout before reporting success, so a connection inside 2000 ms yields
            // only true; this callback runs on the main thread by default.
            mCheckConnectStatTimer.cancel();
            // asInterface returns a proxy for a remote binder, or the local object if the service
            // is in this process.
            serialDevice = SerialDevice.Stub.asInterface(service);
            mListener.onConnectResult(true);
        }

        /**
         * Left empty, so a dead service keeps its stale proxy and calls fail through
         * RemoteException with -1.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
