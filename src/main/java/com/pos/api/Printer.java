/*
 * Wraps the remote PrinterDevice interface of a bound Android service, with one int-returning
 * method per remote operation. Connection works as in Picc: a 300 ms one-shot Timer races
 * onServiceConnected, and the listener hears false or true. printerDevice stays null, and every
 * call returns -1, until the service connects. Each call sends the caller's package name as
 * default-charset bytes before its own arguments. DLL_PrnRelease cancels the timer and unbinds.
 */
package com.pos.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.pos.aidl.device.PrinterDevice;
import com.pos.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class Printer {
    private Context mContext;
    private String  TAG   = "Printer";
    /**
     * Null until onServiceConnected sets it, and each DLL_Prn method checks it first.
     */
    private PrinterDevice printerDevice = null;

    private PrinterService printerService = null;
    /**
     * Timer delay in milliseconds; a service that connects later makes the listener get false and
     * then true.
     */
    private  static int                CHECK_CONNECT_STATUS_TIMEOUT = 300;
    /**
     * Action and package together make the bind Intent explicit.
     */
    private String mActionName = "com.pos.aidl.remote.printer";
    private String mPackageName = "com.pos.services";
    /**
     * Needs to be non-null, since both callbacks call it without a check.
     */
    private PrinterConnectStatusListener mListener = null;
    private Timer                     mCheckConnectStatTimer;
    private TimerTask                 mCheckConnectStatTask;
    /**
     * The same instance goes to bindService and to unbindService.
     */
    private class      PrinterService  implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            // Stops the timeout so it does not also report false; a task already running is not
            // interrupted.
            mCheckConnectStatTimer.cancel();
            printerDevice = PrinterDevice.Stub.asInterface(service);
            // Called on the main thread; a false result comes on the Timer thread instead.
            mListener.onConnectResult(true);
        }

        /**
         * printerDevice is left as it is on disconnect, so later calls end in the RemoteException
         * path rather than the null check.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    public interface PrinterConnectStatusListener {
        void onConnectResult(boolean result);
    }

    /**
     * Returns before binding finishes. The timer is armed before bindService, so a refused bind
     * still yields false after 300 ms.
     */
    public Printer(Context context, PrinterConnectStatusListener listener) {
        mContext = context;
        printerService = new PrinterService();
        Intent intent = new Intent();
        intent.setAction(mActionName);
        intent.setPackage(mPackageName);
        mListener = listener;

        mCheckConnectStatTimer = new Timer();
        mCheckConnectStatTask = new TimerTask() {
            @Override
            public void run() {
                mListener.onConnectResult(false);
                mCheckConnectStatTimer.cancel();
            }
        };

        mCheckConnectStatTimer.schedule(mCheckConnectStatTask, CHECK_CONNECT_STATUS_TIMEOUT);
        // The boolean result of bindService is not read.
        mContext.bindService(intent, printerService, Context.BIND_AUTO_CREATE);
    }

    /**
     * Returns -1 if not yet connected or if the remote call throws; otherwise it returns the
     * service's int.
     */
    public int DLL_PrnInit() {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);
        if (printerDevice != null) {
            try {
                result = printerDevice.PrnInit(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * rowgap and colgap are signed bytes, so a value over 127 is cast; (byte) 200 arrives as -56.
     */
    public int DLL_PrnSetSpace(byte rowgap, byte colgap) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);
        if (printerDevice != null) {
            try {
                result = printerDevice.PrnSetSpace(pkgName.getBytes(), rowgap, colgap);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public int DLL_PrnSetFont(byte cfont, byte lang, byte size) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (printerDevice != null) {
            try {
                result = printerDevice.PrnSetFont(pkgName.getBytes(), cfont, lang, size);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * The three arrays are forwarded as given, and their lengths are up to the caller.
     */
    public int DLL_PrnGetFont(byte[] cfont, byte[] lang, byte[] size) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);
        if (printerDevice != null) {
            try {
                result = printerDevice.PrnGetFont(pkgName.getBytes(), cfont, lang, size);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int DLL_PrnStep(int pixel) {
        int result = -1;

        String pkgName = Utils.getPkgName(mContext);

        if (printerDevice != null) {
            try {
                result = printerDevice.PrnStep(pkgName.getBytes(), pixel);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }



    /**
     * The text crosses as a Java String, while the package name is converted to bytes.
     */
    public int DLL_PrnStr(String str) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (printerDevice != null) {
            try {
                result = printerDevice.PrnStr(pkgName.getBytes(), str);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int DLL_PrnLogo(byte[] indata) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (printerDevice != null) {
            try {
                result = printerDevice.PrnLogo(pkgName.getBytes(), indata);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * The Bitmap is parceled into the binder call. One too large for a transaction raises
     * TransactionTooLargeException, a RemoteException, so the method returns -1.
     */
    public  int DLL_PrnBmp(Bitmap bmp)
    {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (printerDevice != null) {
            try {
                result = printerDevice.PrnBmp(pkgName.getBytes(), bmp);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;



    }


    public int DLL_PrnStart() {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (printerDevice != null) {
            try {
                result = printerDevice.PrnStart(pkgName.getBytes());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int DLL_PrnSetLeftIndent(int pixel) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (printerDevice != null) {
            try {
                result = printerDevice.PrnSetLeftIndent(pkgName.getBytes(), pixel);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;

    }


    public int DLL_PrnSetGray(byte level) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (printerDevice != null) {
            try {
                result = printerDevice.PrnSetGray(pkgName.getBytes(), level);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * temperature is an int array forwarded as given.
     */
    public int DLL_PrnGetTemperature(int[] temperature) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (printerDevice != null) {
            try {
                result = printerDevice.PrnGetTemperature(pkgName.getBytes(), temperature);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int DLL_PrnSetTemperature(int type) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (printerDevice != null) {
            try {
                result = printerDevice.PrnSetTemperature(pkgName.getBytes(), type);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int DLL_PrnSetMode(byte mode) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (printerDevice != null) {
            try {
                result = printerDevice.PrnSetMode(pkgName.getBytes(), mode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;

    }


    /**
     * mode is a byte array handed over as allocated by the caller.
     */
    public int DLL_PrnGetMode(byte[] mode) {
        int result = -1;
        String pkgName = Utils.getPkgName(mContext);

        if (printerDevice != null) {
            try {
                result = printerDevice.PrnGetMode(pkgName.getBytes(), mode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Cancels the timer with no null check, which holds because the constructor always assigns it.
     * unbindService rejects a connection that is not bound with IllegalArgumentException, so this
     * is called once.
     */
    public void DLL_PrnRelease() {
        mCheckConnectStatTimer.cancel();
        if (printerService != null) {
            mContext.unbindService(printerService);
        }
    }
}
