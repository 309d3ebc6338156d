/*
 * Wraps a remote fingerprint service behind open and close calls. The constructor binds to the
 * service by action and package, then starts a timer; a connection cancels the timer and reports
 * true to the listener, while the timer firing first reports false. A connection that arrives
 * after the timeout still stores the device and reports true. Until the binder arrives,
 * fingerprintDevice is null and every call returns -1. Release cancels the timer and unbinds.
 */
package com.pos.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.pos.aidl.device.FingerPrintDevice;
import com.pos.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class FingerPrint {
	private String TAG = "FingerPrint";

	private Context mContext;
	private FingerPrintDevice fingerprintDevice = null;

	private FingerPrintService fingerprintService = null;

	private String mActionName = "com.pos.aidl.remote.fingerprint";
	private String mPackageName = "com.pos.services";
	private FingerPrintConnectStatusListener mListener = null;
	/**
	 * Delay in milliseconds before the listener is told false.
	 */
	private static int CHECK_CONNECT_STATUS_TIMEOUT = 300;
	private Timer mCheckConnectStatTimer;
	private TimerTask mCheckConnectStatTask;

	// This interface used to callback the connect status
	public interface FingerPrintConnectStatusListener {
		public void onConnectResult(boolean status);
	}

	private class FingerPrintService implements ServiceConnection {
		public FingerPrintService() {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d(TAG, "onServiceConnected");
			// Stops the pending timeout so a connection within 300 ms is not followed by a false
			// report.
			mCheckConnectStatTimer.cancel();
			fingerprintDevice = FingerPrintDevice.Stub.asInterface(service);
			mListener.onConnectResult(true);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	}

	// Constructor - binds to the remote service. The listener gets true once connected,
	// or false if the connection check times out first.
	public FingerPrint(Context context, FingerPrintConnectStatusListener callback) {
		mContext = context;

		fingerprintService = new FingerPrintService();

		Intent service = new Intent();
		service.setAction(mActionName);
		service.setPackage(mPackageName);

		mListener = callback;
		// The timer is created only after bindService returns.
		mContext.bindService(service, fingerprintService, Context.BIND_AUTO_CREATE);
		mCheckConnectStatTimer = new Timer();
		mCheckConnectStatTask = new TimerTask() {
			public void run() {
				mListener.onConnectResult(false);
				mCheckConnectStatTimer.cancel();
			}
		};
		mCheckConnectStatTimer.schedule(mCheckConnectStatTask, CHECK_CONNECT_STATUS_TIMEOUT);
	}
	/**
	 * FingerPrint open
	 * <p>
	 * 
	 * @return 0
	 *         <p>
	 *         -1 : invalid input
	 */
	public int DLL_FingerPrintOpen() {
		// The caller's package name is sent as bytes as the first argument of each remote call.
		String pkgName = Utils.getPkgName(mContext);

		if (null != fingerprintDevice) {
			try {
				return fingerprintDevice.FingerPrintOpen(pkgName.getBytes());			
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		// Returned both when not yet connected and when the remote call throws, so callers cannot
		// tell these cases apart.
		return -1;
	}
	
	/**
	 * FingerPrint close
	 * <p>
	 * 
	 * @return 0
	 *         <p>
	 *         -1 : invalid input
	 */
	
	public int DLL_FingerPrintClose() {
		String pkgName = Utils.getPkgName(mContext);

		if (null != fingerprintDevice) {
			try {
				return fingerprintDevice.FingerPrintClose(pkgName.getBytes());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return -1;
	}
	
	/**
	 * FingerPrint service release
	 * <p>
	 * 
	 * @param none
	 * @return none
	 */
	public void DLL_FingerPrintRelease() {
		if (null != mCheckConnectStatTimer) {
			// Cancelling first keeps a pending timeout from reporting false after the service is
			// unbound.
			mCheckConnectStatTimer.cancel();
		}
		if (null != fingerprintService) {
			mContext.unbindService(fingerprintService);
		}
	}

}
