/*
 * Binds to a system-control service in a separate package and forwards to it beeper, clock,
 * serial-number, MAC address, IMEI, LED, power, keyboard-test and telephony calls. The constructor
 * starts the bind and a one-shot 300 ms timer. The listener hears false from the timer if it fires
 * first, and true when onServiceConnected arrives, even after a timeout. Every wrapper but
 * DLL_SysGetDLLVersion reads the proxy set by onServiceConnected and returns -1 while it is null
 * or when the remote call throws; otherwise it returns the service's value. These wrappers send
 * the caller's package name as bytes ahead of their arguments. DLL_SysRelease cancels the timer
 * and unbinds.
 */
package com.pos.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.pos.aidl.device.SysDevice;
import com.pos.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class Sys {

    private String TAG = "Sys";
    /**
     * Binder proxy set in onServiceConnected and never cleared; each service-backed wrapper
     * returns -1 while it is null.
     */
    private SysDevice sysDevice = null;
    private SysService sysService = null;
    private Context mContext;
    private String mActionName = "com.pos.aidl.remote.sys";     // service服务Action
    private String mPackageName = "com.pos.services";            // service服务包名
    // 连接状态监听
    private SysConnectStatusListener mListener = null;
    private Timer mCheckConnectStatTimer;
    private TimerTask mCheckConnectStatTask;
    /**
     * Static and not final, so the delay is shared by all Sys instances and only controls when the
     * false callback fires.
     */
    private static int CHECK_CONNECT_STATUS_TIMEOUT = 300;     // 检查连接服务状态超时时间 300ms

    public interface SysConnectStatusListener {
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
    public Sys(Context context, SysConnectStatusListener listener) {
        mContext = context;
        // 绑定service服务
        // 设置服务Action以及包名
        sysService = new SysService();
        // Action plus package make the intent explicit, as bindService needs; the listener is
        // stored before binding so both callbacks find it.
        Intent intent = new Intent();
        intent.setAction(mActionName);
        intent.setPackage(mPackageName);
        mListener = listener;

        // The bindService result is not checked, so a missing service shows up only as the false
        // callback after 300 ms.
        mContext.bindService(intent, sysService, Context.BIND_AUTO_CREATE);

        // 检查连接状态，防止连接服务异常处理：超时未绑定成功则超时通知绑定失败
        mCheckConnectStatTimer = new Timer();
        mCheckConnectStatTask = new TimerTask() {
            @Override
            public void run() {
                // Cancelling from within the one-shot task lets the timer thread exit after this
                // run.
                mCheckConnectStatTimer.cancel();
                // Runs on the Timer thread, so listener code that touches UI must hand off to the
                // main thread.
                mListener.onConnectResult(false);
            }
        };
        mCheckConnectStatTimer.schedule(mCheckConnectStatTask, CHECK_CONNECT_STATUS_TIMEOUT);
    }

    /**
     * Sends only the package name; the service decides what the beep is.
     */
    public int DLL_SysBeep() {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                ret = sysDevice.SysBeep(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * mode and times are forwarded in that order after the package name; no length check is made
     * here.
     */
    public int DLL_SysBeef(byte mode, byte[] times) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                ret = sysDevice.SysBeef(pkgName.getBytes(), mode,times);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 设置系统时间
     * @param dt 时间数据
     * @return 服务返回值，服务未连接或调用异常时为-1
     */
    public int DLL_SysSetDateTime(byte[] dt) {
        // dt is forwarded as is; its layout is whatever the service expects.
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                ret = sysDevice.SysSetDateTime(pkgName.getBytes(), dt);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 设置Android系统时间
     * @param dt 时间数据
     * @return 服务返回值，服务未连接或调用异常时为-1
     */
    public int DLL_SysSetAndroidDateTime(byte[] dt) {
        // Separate remote call from DLL_SysSetDateTime with the same argument shape; the wrapper
        // does not relate the two.
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                ret = sysDevice.SysSetAndroidDateTime(pkgName.getBytes(), dt);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 获取系统时间
     * @param dt 用于存放读取的时间的缓存区
     * @return 服务返回值，服务未连接或调用异常时为-1
     */
    public int DLL_SysGetDateTime(byte[] dt) {
        // dt is filled only by the service; if not bound, it keeps its old contents.
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                ret = sysDevice.SysGetDateTime(pkgName.getBytes(), dt);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * outBuf goes to the service unchanged and is left untouched when -1 comes back before any
     * call.
     */
    public int DLL_SysReadSecurityChipSN(byte[] outBuf) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                ret = sysDevice.SysReadSecurityChipSN(pkgName.getBytes(), outBuf);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 获取模块版本号
     * @param version 存储版本号的缓存区
     * @return 服务返回值，服务未连接或调用异常时为-1
     */
    public int DLL_SysGetVersion(byte[] version) {
        // Asks the service for its version, unlike DLL_SysGetDLLVersion, which answers locally.
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                ret = sysDevice.SysGetVersion(pkgName.getBytes(), version);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Needs no connection and never returns -1. It writes three fixed bytes into version, so the
     * array must hold at least three elements or an ArrayIndexOutOfBoundsException is thrown.
     */
    public int DLL_SysGetDLLVersion(byte[] version) {
        // Fixed bytes 0x01, 0x00, 0x03 go into indexes 0 to 2; any further elements are left as
        // they were.
        version[0] = (byte)0x01;
        version[1] = (byte)0x00;
        version[2] = (byte)0x03;
        return 0;
    }

    /**
     * 控制继电器、指示灯
     * @param ledFlag 控制对象
     * @param ledMode 控制模式
     * @return 服务返回值，服务未连接或调用异常时为-1
     */
    public int DLL_SysLedControl(byte ledFlag, byte ledMode) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                // ledFlag and ledMode are passed through as raw bytes; the wrapper keeps no LED
                // state.
                ret = sysDevice.SysLedControl(pkgName.getBytes(), ledFlag, ledMode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 写序列号
     * @param flagSN 写入方式
     * @param snBuf 输入序列号缓存区
     * @return 服务返回值，服务未连接或调用异常时为-1
     */
    public int DLL_SysWriteSN(byte flagSN, byte[] snBuf) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                // flagSN and snBuf are forwarded in that order after the package name.
                ret = sysDevice.SysWriteSN(pkgName.getBytes(), flagSN, snBuf);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 读序列号
     * @param outBuf 用于存放序列号的缓存区
     * @return 服务返回值，服务未连接或调用异常时为-1
     */
    public int DLL_SysReadSN(byte[] outBuf) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                // Reads into outBuf through the service; check ret before using outBuf, since it
                // is unchanged when the proxy is null.
                ret = sysDevice.SysReadSN(pkgName.getBytes(), outBuf);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 读取tamper记录
     * @param outBuf 用于存放tamper记录的缓存区
     * @param outBuf_len 缓存区长度
     * @return 服务返回值，服务未连接或调用异常时为-1
     */
    public int DLL_SysReadTamperRecord(byte[] outBuf, byte[] outBuf_len) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                // Both outBuf and outBuf_len are handed to the remote call; neither is changed
                // here when not bound.
                ret = sysDevice.SysReadTamperRecord(pkgName.getBytes(), outBuf, outBuf_len);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 获取模块内存储的以太网Mac地址
     * @param outBuf 用于存放以太网Mac地址的缓存区
     * @return 服务返回值，服务未连接或调用异常时为-1
     */
    public int DLL_SysGetEthMacAddr(byte[] outBuf) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                // outBuf is filled by the service only; the wrapper does not size or format it.
                ret = sysDevice.SysGetEthMacAddr(pkgName.getBytes(), outBuf);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 获取模块蓝牙Mac地址
     * @param outBuf 用于存放蓝牙Mac地址的缓存区
     * @return 服务返回值，服务未连接或调用异常时为-1
     */
    public int DLL_SysGetBlthMac(byte[] outBuf) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                // Same pattern as the Ethernet read: one remote call, with outBuf unchanged when
                // not bound.
                ret = sysDevice.SysGetBlthMac(pkgName.getBytes(), outBuf);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 设置以太网Mac地址
     * @param macBuf 以太网Mac地址
     * @return 服务返回值，服务未连接或调用异常时为-1
     */
    public int DLL_SysSetEthMacAddr(byte[] macBuf) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                // The remote method is SysSetEthMac, not SysSetEthMacAddr, even though the wrapper
                // name ends in Addr.
                ret = sysDevice.SysSetEthMac(pkgName.getBytes(), macBuf);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 设置蓝牙Mac地址
     * @param macBuf 蓝牙Mac地址
     * @return 服务返回值，服务未连接或调用异常时为-1
     */
    public int DLL_SysSetBlthMac(byte[] macBuf) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                // macBuf is sent unchanged; no length or format check happens here.
                ret = sysDevice.SysSetBlthMac(pkgName.getBytes(), macBuf);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public int DLL_SysGetIMEI(byte[] outBuf) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                // outBuf receives whatever the service writes; it is left untouched before
                // connection.
                ret = sysDevice.SysGetIMEI(pkgName.getBytes(), outBuf);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public int DLL_SysSoftReset(byte mode) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                // mode is forwarded unchanged; the wrapper cannot tell whether the reset happened
                // beyond the returned value.
                ret = sysDevice.SysSoftReset(pkgName.getBytes(), mode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public int DLL_SysShutdown() {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                // The return value is whatever the remote call yields before the binder call
                // completes.
                ret = sysDevice.SysShutdown(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public int DLL_SysStandby() {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                // Sends only the package name, like the shutdown and beep wrappers.
                ret = sysDevice.SysStandby(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * KbTestStart, KbGetKey and KbTestStop each make one independent remote call; this class keeps
     * no state between them, so any required order is enforced only by the service.
     */
    public int DLL_KbTestStart() {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                ret = sysDevice.KbTestStart(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public int DLL_KbGetKey(byte[] status) {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                // status is passed to the service as is and is unchanged if the proxy is null.
                ret = sysDevice.KbGetKey(pkgName.getBytes(), status);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 停止键盘测试
     * @return 服务返回值，服务未连接或调用异常时为-1
     */
    public int DLL_KbTestStop() {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                ret = sysDevice.KbTestStop(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 禁止电话功能
     * @return 服务返回值，服务未连接或调用异常时为-1
     */
    public int DLL_SysDisableTelPhone() {
        int ret = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (null != sysDevice) {
            try {
                // Takes no argument beyond the package name.
                ret = sysDevice.SysDisableTelPhone(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 释放sys服务
     */
    public void DLL_SysRelease() {
        // Cancelling first keeps a pending timeout from reporting false after release.
        mCheckConnectStatTimer.cancel();
        if (null != sysService) {
            // Unbinds the connection, but sysDevice keeps its reference, so later wrapper calls
            // still go to the old proxy.
            mContext.unbindService(sysService);
        }
    }

    private class SysService implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            // Stops the timeout before reporting success; this callback arrives on the main thread
            // by default.
            mCheckConnectStatTimer.cancel();
            // asInterface returns a proxy for a remote binder, or the local object when the
            // service runs in this process.
            sysDevice = SysDevice.Stub.asInterface(service);
            mListener.onConnectResult(true);
        }

        /**
         * Nothing is reset when the service dies, so calls made afterwards fail through
         * RemoteException and return -1.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
