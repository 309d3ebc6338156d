/*
 * Wraps the remote PiccDevice interface of a bound Android service, with one int-returning method
 * per remote operation. The constructor arms a one-shot 300 ms Timer and then binds. The listener
 * hears true from onServiceConnected or false from the timer, and a connection cancels the timer.
 * Until the connection arrives, piccDevice is null and each DLL_ method returns -1 without calling
 * out. Each call puts the caller's package name, as bytes, before its own arguments and maps a
 * RemoteException to -1. DLL_PiccRelease cancels the timer and unbinds, and it goes last.
 */
package com.pos.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.pos.aidl.device.PiccDevice;
import com.pos.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds a single binding for its lifetime. The Context given to the constructor is the one unbound
 * in DLL_PiccRelease, so it has to stay valid until then.
 */
public class Picc {

    /**
     * Used for bindService, unbindService and, on every DLL_ call, Utils.getPkgName.
     */
    private  Context   mContext;
    private  String    TAG = "Picc";

    /**
     * Proxy for the remote device. It is null until onServiceConnected assigns it, and each DLL_
     * method tests it before making a call.
     */
    private  PiccDevice piccDevice = null;

    private  PiccService               piccService      = null;
    /**
     * Delay in milliseconds for Timer.schedule. If the service connects after it, the listener
     * first gets false from the timer and then true from onServiceConnected, and piccDevice is
     * still set, so calls work from then on.
     */
    private  static int                CHECK_CONNECT_STATUS_TIMEOUT = 300;
    /**
     * Action and target package of the bind Intent; setting the package makes the Intent explicit,
     * so only a service in that package can match.
     */
    private  String                    mActionName      = "com.pos.aidl.remote.picc";
    private  String                    mPackageName     = "com.pos.services";
    /**
     * Both callbacks call it directly with no null check, so the constructor needs a non-null
     * listener.
     */
    private  PiccConnectStatusListener mListener        = null;

    /**
     * One-shot timer, cancelled on connection, by its own task or by release. A cancelled
     * java.util.Timer takes no new tasks, so retrying the connection means building a new Picc.
     */
    private  Timer                     mCheckConnectStatTimer;
    private  TimerTask                 mCheckConnectStatTask;

    /**
     * The same instance is given to bindService here and to unbindService in DLL_PiccRelease.
     */
    private class  PiccService implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            // Cancels the pending timeout first so it does not report false after this success;
            // Timer.cancel does not stop a task that is already running.
            mCheckConnectStatTimer.cancel();
            // asInterface wraps the binder in a proxy, or returns the local implementation when
            // the service runs in this process.
            piccDevice = PiccDevice.Stub.asInterface(service);
            // Runs on the main thread, whereas a timeout result arrives on the Timer thread, so a
            // listener can be called on either.
            mListener.onConnectResult(true);
        }

        /**
         * Leaves piccDevice as it is, so later calls still go to the old proxy, and a
         * RemoteException there (DeadObjectException is one) yields -1.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }


    /**
     * Gets false when the timer fires first and true when the connection arrives; with a late
     * connection both come, false then true.
     */
    public interface PiccConnectStatusListener {
        void onConnectResult(boolean result);
    }

    /**
     * Returns before the binding completes; the outcome comes only through the listener.
     */
    public Picc(Context context, PiccConnectStatusListener listener) {
        mContext = context;
        piccService = new PiccService();
        Intent intent = new Intent();
        intent.setAction(mActionName);
        intent.setPackage(mPackageName);
        mListener = listener;

        // Timer and task are built after the listener is stored, so run() always sees it.
        mCheckConnectStatTimer = new Timer();
        mCheckConnectStatTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread 300 ms after scheduling, unless the timer
                // was cancelled first.
                mListener.onConnectResult(false);
                // Cancelling from inside the task ends the Timer thread, since nothing else is
                // scheduled on it.
                mCheckConnectStatTimer.cancel();
            }
        };

        // Scheduled before bindService, so the 300 ms window starts before the bind request.
        mCheckConnectStatTimer.schedule(mCheckConnectStatTask, CHECK_CONNECT_STATUS_TIMEOUT);

        // BIND_AUTO_CREATE starts the service if it is not running. The boolean from bindService
        // is not read, so a refused bind shows up only as the timeout's false.
        mContext.bindService(intent, piccService, Context.BIND_AUTO_CREATE);
    }

    /**
     * Pattern shared by every DLL_ method: with piccDevice null it returns -1 at once; otherwise
     * it returns the service's int, or -1 if the call throws. For example, a call 100 ms after
     * construction, before onServiceConnected, gives -1.
     */
    public int DLL_PiccOpen() {
        int result = -1;
        // getBytes() with no argument encodes with the platform default charset.
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccOpen(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int DLL_PiccClose() {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccClose(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;

    }


    /**
     * cardMode and both arrays go to the service unchanged after the package name; array lengths
     * are whatever the caller allocated.
     */
    public int DLL_PiccCheck(byte cardMode, byte[] timeOut, byte[] snrData) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccCheck(pkgName.getBytes(), cardMode, timeOut, snrData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Passes senBuff and recvBuff in that order, with no length checks on this side.
     */
    public int DLL_PiccCommand(byte[] senBuff, byte[] recvBuff) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccCommand(pkgName.getBytes(), senBuff, recvBuff);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int DLL_PiccRemove() {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccRemove(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int DLL_PiccHalt() {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccHalt(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int DLL_PiccReset() {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccReset(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * authMode, blkNo, key and snr are forwarded in that order, with no check of block number or
     * key length here.
     */
    public int DLL_PiccM1Authority(byte authMode, byte blkNo, byte[] key, byte[] snr) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccM1Authority(pkgName.getBytes(), authMode, blkNo, key, snr);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * blkNo is a signed Java byte, so a block above 127 is passed in two's-complement form; block
     * 200 is (byte) 200, which is -56.
     */
    public int DLL_PiccM1ReadBlock(byte blkNo, byte[] buff) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccM1ReadBlock(pkgName.getBytes(), blkNo, buff);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int DLL_PiccM1WriteBlock(byte blkNo, byte[] buff) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccM1WriteBlock(pkgName.getBytes(), blkNo, buff);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * The remote call takes the same order as the Java parameters, with the package name in front:
     * blkNo, oprMode, value, newBlkNo.
     */
    public int DLL_PiccM1Operate(byte blkNo, byte oprMode, byte[] value, byte newBlkNo) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccM1Operate(pkgName.getBytes(), blkNo, oprMode, value, newBlkNo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * senLen and revLen travel apart from the arrays, so senLen is not checked against
     * senBuff.length here.
     */
    public int DLL_PiccFelicaCmdExchange(int cid, int senLen, int timeOut, byte[] senBuff, byte[] revBuff, int[] revLen) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccFelicaCmdExchange(pkgName.getBytes(), cid, senLen, timeOut, senBuff, revBuff, revLen);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }



    public  int DLL_PiccM1Increment(byte blkNo, byte[] value) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccM1Increment(pkgName.getBytes(), blkNo, value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int DLL_PiccM1Decrement(byte blkNo, byte[] value) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccM1Decrement(pkgName.getBytes(), blkNo, value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Takes only a block number besides the package name.
     */
    public int DLL_PiccM1Restore(byte blkNo) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccM1Restore(pkgName.getBytes(), blkNo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int DLL_PiccM1Transfer(byte blkNo) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccM1Transfer(pkgName.getBytes(), blkNo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public int DLL_PiccAntennaOn() {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccAntennaOn(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int DLL_PiccAntennaOff() {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccAntennaOff(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * AntennaPower is a signed byte, so a level above 127 has to be cast, as with block numbers.
     */
    public int DLL_PiccAdjustAntenna(byte AntennaPower) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccAdjustAntenna(pkgName.getBytes(), AntennaPower);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int DLL_PiccReqa(byte[] odata) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccReqa(pkgName.getBytes(), odata);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int DLL_PiccReqb(byte[] odata) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccReqb(pkgName.getBytes(), odata);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;

    }


    public int DLL_PiccWupa(byte[] odata) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccWupa(pkgName.getBytes(), odata);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int DLL_PiccWupb(byte[] odata) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccWupb(pkgName.getBytes(), odata);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Forwards atq, uid and sak in that order.
     */
    public int DLL_PiccAntiColl_A(byte[] atq, byte[] uid, byte[] sak) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccAntiColl_A(pkgName.getBytes(), atq, uid, sak);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int DLL_PiccAntiColl_B(byte[] outData) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccAntiColl_B(pkgName.getBytes(), outData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int DLL_PiccRats(byte[] outdata) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccRats(pkgName.getBytes(), outdata);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;

    }


    public int DLL_PiccAttrib(byte[] outdata) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);
        if (piccDevice != null) {
            try {
                result = piccDevice.PiccAttrib(pkgName.getBytes(), outdata);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int DLL_PiccDeselectA() {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccDeselectA(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int DLL_PiccDeselectB() {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccDeselectB(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int DLL_PiccHaltA() {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccHaltA(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int DLL_PiccHaltB() {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccHaltB(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * buffer is forwarded as given, so its length is set by the caller.
     */
    public int DLL_PiccGetInformation(byte[] buffer) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccGetInformation(pkgName.getBytes(), buffer);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }



    /**
     * timeOut is a byte here, unlike the int timeOut of DLL_PiccFelicaCmdExchange, so it spans
     * -128 to 127.
     */
    public int DLL_PiccCmdExchange(byte[] senBuff, int senLen, byte[] revBuff, int[] revLen, byte timeOut) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (piccDevice != null) {
            try {
                result = piccDevice.PiccCmdExchange(pkgName.getBytes(), senBuff, senLen, revBuff, revLen, timeOut);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;

    }


    /**
     * Cancels the timer before unbinding so a pending timeout cannot report false after release.
     * unbindService throws IllegalArgumentException for a connection that is not bound, so this
     * runs once per instance.
     */
    public void DLL_PiccRelease() {
        if (mCheckConnectStatTimer != null) {
            mCheckConnectStatTimer.cancel();
        }
        if (piccService != null) {
            // piccDevice is not cleared, so DLL_ calls made after release still go to the old
            // proxy.
            mContext.unbindService(piccService);
        }
    }
}
