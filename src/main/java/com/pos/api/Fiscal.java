package com.pos.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.pos.aidl.device.FiscalDevice;
import com.pos.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Client wrapper over the remote fiscal service. Unlike the other wrappers, calls return boolean.
 * false covers both an unbound service and a failed remote call, as well as whatever the service
 * itself reports.
 */
public class Fiscal {
	private String TAG = "Fiscal";

	private Context mContext;
	private FiscalDevice fiscalDevice = null;

	private FiscalService fiscalService = null;

	private String mActionName = "com.pos.aidl.remote.fiscal";
	private String mPackageName = "com.pos.services";
	private FiscalConnectStatusListener mListener = null;
	private static int CHECK_CONNECT_STATUS_TIMEOUT = 300;
	private Timer mCheckConnectStatTimer;
	private TimerTask mCheckConnectStatTask;

	// This interface used to callback the connect status
	public interface FiscalConnectStatusListener {
		public void onConnectResult(boolean status);
	}

	private class FiscalService implements ServiceConnection {
		public FiscalService() {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d(TAG, "onServiceConnected");
			// Cancels the 300 ms timeout. A bind after it reports false, then true.
			mCheckConnectStatTimer.cancel();
			// Null until bound, so every fiscal call returns false before this.
			fiscalDevice = FiscalDevice.Stub.asInterface(service);
			mListener.onConnectResult(true);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	}

	// Constructor - binds to the remote service. The listener gets true once connected,
	// or false if the connection check times out first.
	public Fiscal(Context context, FiscalConnectStatusListener callback) {
		mContext = context;

		fiscalService = new FiscalService();

		Intent service = new Intent();
		service.setAction(mActionName);
		service.setPackage(mPackageName);

		mListener = callback;
		mContext.bindService(service, fiscalService, Context.BIND_AUTO_CREATE);
		mCheckConnectStatTimer = new Timer();
		mCheckConnectStatTask = new TimerTask() {
			public void run() {
				// Runs on the Timer thread, not the main thread.
				mCheckConnectStatTimer.cancel();
				mListener.onConnectResult(false);
			}
		};
		mCheckConnectStatTimer.schedule(mCheckConnectStatTask, CHECK_CONNECT_STATUS_TIMEOUT);
	}
	/**
	 * Fiscal message append
	 * <p>
	 * 	
	 * @param format: message format
	 * @param data: message buffer
	 * @return result of the service, false if not connected
	 */	
	public boolean DLL_FiscalAppend(final byte[] format, final byte[] data) {
		String pkgName = Utils.getPkgName(mContext);

		if (null != fiscalDevice) {
			try {
				return fiscalDevice.FiscalAppend(pkgName.getBytes(), format, data);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		// false here cannot be told apart from a false returned by the service.
		return false;
	}
	
	/**
	 * Fiscal message fix
	 * <p>
	 * 	
	 * @param format: message format
	 * @param data  : message buffer
	 * @param fixed
	 * @return result of the service, false if not connected
	 */
	
	public boolean DLL_FiscalAppendFixedData(final byte[] format, final byte[] data, final int fixed) {
		String pkgName = Utils.getPkgName(mContext);

		if (null != fiscalDevice) {
			try {
				// fixed is passed through unchanged alongside format and data.
				return fiscalDevice.FiscalAppendFixedData(pkgName.getBytes(), format, data, fixed);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return false;
	}
	
	/**
	 * Fiscal Get Message form pos
	 * <p> 
	 * @param curposfisc pos
	 * @param messageout: message ouput
	 * @return result of the service, false if not connected
	 */
	public boolean DLL_FiscalGetMessage(final byte[] curposfisc, final byte[] messageout) {
		String pkgName = Utils.getPkgName(mContext);

		if (null != fiscalDevice) {
			try {
				return fiscalDevice.FiscalGetMessage(pkgName.getBytes(), curposfisc, messageout);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return false;
	}
	
	/**
	 * Fiscal Get Message
	 * <p> 
	 * 
	 * @param curposfisc
	 * @param messageout: message ouput
	 * @param berror
	 * @param texterror: messag return
	 * @return result of the service, false if not connected
	 */
	 
	public boolean DLL_FiscalGetMessageDayNumber(final byte[] curposfisc, final byte[] messageout, final int[] berror, final String[] texterror) {
		String pkgName = Utils.getPkgName(mContext);

		if (null != fiscalDevice) {
			try {
				 // berror and texterror are holder arrays for the error results. Only the boolean
				 // says whether the call was made.
				 return fiscalDevice.FiscalGetMessageDayNumber(pkgName.getBytes(), curposfisc, messageout, berror, texterror);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return false;
	}
	
	/**
	 * Fiscal Get Version
	 * <p> 
	 * @param textout:return data
	 * @return result of the service, false if not connected
	 */
	public boolean DLL_FiscalGetVersion(final byte[] textout) {
		String pkgName = Utils.getPkgName(mContext);

		if (null != fiscalDevice) {
			try {
				return fiscalDevice.FiscalGetVersion(pkgName.getBytes(), textout);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return false;
	}
	
	/**
	 * Fiscal Clear
	 * <p>
	 * 
	 * @param none
	 * @return result of the service, false if not connected
	 */
	public boolean DLL_FiscalClear() {
		String pkgName = Utils.getPkgName(mContext);

		if (null != fiscalDevice) {
			try {
				return fiscalDevice.FiscalClear(pkgName.getBytes());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return false;
	}
	
	/**
	 * Fiscal service release
	 * <p>
	 * 
	 * @param none
	 * @return none
	 */
	public void DLL_FiscalRelease() {
		mCheckConnectStatTimer.cancel();
		if (null != fiscalService) {
			// Always unbinds, since the connection is set in the constructor. A second call throws
			// IllegalArgumentException.
			mContext.unbindService(fiscalService);
		}
	}

}
