package com.pos.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.pos.aidl.device.EmmcDevice;
import com.pos.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Client wrapper over the remote EMMC service, which has a security space and a normal space.
 * Every call returns -1 until the service is bound.
 */
public class Emmc {
	private String TAG = "Emmc";

	private Context mContext;
	private EmmcDevice emmcDevice = null;

	private EmmcService emmcService = null;

	private String mActionName = "com.pos.aidl.remote.emmc";
	private String mPackageName = "com.pos.services";
	private EmmcConnectStatusListener mListener = null;
	/**
	 * Delay in milliseconds before the listener is told false. Here it is 300 ms.
	 */
	private static int CHECK_CONNECT_STATUS_TIMEOUT = 300;
	private Timer mCheckConnectStatTimer;
	private TimerTask mCheckConnectStatTask;

	// This interface used to callback the connect status
	public interface EmmcConnectStatusListener {
		public void onConnectResult(boolean status);
	}

	private class EmmcService implements ServiceConnection {
		public EmmcService() {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d(TAG, "onServiceConnected");
			// Cancels the timeout so an early bind reports only true. A bind after 300 ms reports
			// false first and then true.
			mCheckConnectStatTimer.cancel();
			// Until this runs, every DLL_ call returns -1 without reaching the service.
			emmcDevice = EmmcDevice.Stub.asInterface(service);
			mListener.onConnectResult(true);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	}

	// Constructor - binds to the remote service. The listener gets true once connected,
	// or false if the connection check times out first.
	public Emmc(Context context, EmmcConnectStatusListener callback) {
		mContext = context;

		emmcService = new EmmcService();

		Intent service = new Intent();
		service.setAction(mActionName);
		// The explicit package lets bindService accept the intent on Android 5.0 and later.
		service.setPackage(mPackageName);

		mListener = callback;
		mContext.bindService(service, emmcService, Context.BIND_AUTO_CREATE);
		mCheckConnectStatTimer = new Timer();
		mCheckConnectStatTask = new TimerTask() {
			public void run() {
				// Called on the Timer thread rather than the main thread, so the listener must
				// handle that.
				mListener.onConnectResult(false);
				mCheckConnectStatTimer.cancel();
			}
		};
		mCheckConnectStatTimer.schedule(mCheckConnectStatTask, CHECK_CONNECT_STATUS_TIMEOUT);
	}
	/**
	 * EMMC security data clear
	 * <p>
	 * 
	 * @param none
	 * @return 0
	 *         <p>
	 *         -1 : invalid input
	 */
	public int DLL_EmmcSecurityClear() {
		String pkgName = Utils.getPkgName(mContext);
		// Starts at -1 so that an unbound service and a RemoteException both return -1. Only a
		// completed remote call replaces it.
		int ret = -1;
		
		if (null != emmcDevice) {
			try {
				Log.i(TAG, "EmmcSecurityInit call\r\n");
				// Clears the security space for the caller whose package name is sent.
				ret = emmcDevice.EmmcSecurityClear(pkgName.getBytes());
				Log.i(TAG, "EmmcSecurityInit:" + ret);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		Log.i(TAG, "EmmcSecurityInit return:" + ret);
		return ret;
	}
	/**
	 * EMMC normal data clear
	 * <p>
	 * 
	 * @param none
	 * @return 0
	 *         <p>
	 *         -1 : invalid input
	 */
	 
	public int DLL_EmmcNormalClear() {
		String pkgName = Utils.getPkgName(mContext);
		// Same -1 default as the security clear, for the same reason.
		int ret = -1;
		if (null != emmcDevice) {
			try {
				Log.i(TAG, "EmmcNormalInit call\r\n");
				ret = emmcDevice.EmmcNormalClear(pkgName.getBytes());
				Log.i(TAG, "EmmcNormalInit:" + ret);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		Log.i(TAG, "EmmcNormalInit return:" + ret);
		return ret;
	}
	
	/**
	 * write security data
	 * <p>
	 * 
	 * @param offset: address of EMMC space
	 * @param sizeinbyte: write data  length
	 * @param data: buffer
	 * @return 0
	 *         <p>
	 *         -1 : invalid input
	 */
	public int DLL_EmmcSecurityDataWrite(final int offset, final int sizeinbyte, final byte[] data) {
		String pkgName = Utils.getPkgName(mContext);

		if (null != emmcDevice) {
			try {
				// offset and sizeinbyte go to the service as given. Bounds against the space or
				// data.length are left to the service.
				return emmcDevice.EmmcSecurityDataWrite(pkgName.getBytes(), offset, sizeinbyte, data);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return -1;
	}
	/**
	 * read security data
	 * <p>
	 * 
	 * @param offset: address of EMMC space
	 * @param sizeinbyte: read data  length
	 * @param data: buffer
	 * @return 0
	 *         <p>
	 *         -1 : invalid input
	 */
	
	public int DLL_EmmcSecurityDataRead(final int offset, final int sizeinbyte, byte[] data) {
		String pkgName = Utils.getPkgName(mContext);

		if (null != emmcDevice) {
			try {
				// data is the caller's read buffer. It should hold at least sizeinbyte bytes.
				return emmcDevice.EmmcSecurityDataRead(pkgName.getBytes(), offset, sizeinbyte, data);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return -1;
	}
	
	/**
	 * write normal data
	 * <p>
	 * 
	 * @param offset: address of EMMC space
	 * @param sizeinbyte: write data  length
	 * @param data: buffer
	 * @return 0
	 *         <p>
	 *         -1 : invalid input
	 */
	public int DLL_EmmcNormalDataWrite(final int offset, final int sizeinbyte, final byte[] data) {
		String pkgName = Utils.getPkgName(mContext);

		if (null != emmcDevice) {
			try {
				return emmcDevice.EmmcNormalDataWrite(pkgName.getBytes(), offset, sizeinbyte, data);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return -1;
	}
	
	/**
	 * read normal data
	 * <p>
	 * 
	 * @param offset: address of EMMC space
	 * @param sizeinbyte: read data  length
	 * @param data: buffer
	 * @return 0
	 *         <p>
	 *         -1 : invalid input
	 */
	public int DLL_EmmcNormalDataRead(final int offset, final int sizeinbyte, byte[] data) {
		String pkgName = Utils.getPkgName(mContext);

		if (null != emmcDevice) {
			try {
				return emmcDevice.EmmcNormalDataRead(pkgName.getBytes(), offset, sizeinbyte, data);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return -1;
	}
	
	/**
	 * write data to mix ID
	 * <p>
	 * 
	 * @param flag: EMMC mode
	 * @param data: write data
	 * @return 0
	 *         <p>
	 *         -1 : invalid input
	 */
	public int DLL_EmmcDataIDWrite(final byte flag, final byte[] data) {
		String pkgName = Utils.getPkgName(mContext);
		if (null != emmcDevice) {
			try {
				// flag selects the EMMC mode and is passed through without a check.
				return emmcDevice.EmmcDataIDWrite(pkgName.getBytes(), flag, data);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;		
	}
	
	/**
	 * read data form mix ID
	 * <p>
	 * 
	 * @param data
	 * @return 0
	 *         <p>
	 *         -1 : invalid input
	 */
	public int DLL_EmmcDataIDRead(final byte[] data) {
		String pkgName = Utils.getPkgName(mContext);
		if (null != emmcDevice) {
			try {
				return emmcDevice.EmmcDataIDRead(pkgName.getBytes(), data);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;		
	}
	/**
	 * get data length of normal space
	 * <p>
	 * 
	 * @param outdata: save data length
	 * @return 0
	 *         <p>
	 *         -1 : invalid input
	 */
	
	public int DLL_EmmcReadNormalSpace(final int[] outdata) {
		String pkgName = Utils.getPkgName(mContext);
		if (null != emmcDevice) {
			try {
				// The data length comes back through outdata. The int result is only the status.
				return emmcDevice.EmmcReadNormalSpace(pkgName.getBytes(), outdata);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;		
	}
	
	/**
	 * get data length of security space
	 * <p>
	 * 
	 * @param outdata: save data length
	 * @return 0
	 *         <p>
	 *         -1 : invalid input
	 */
	public int DLL_EmmcReadSecuritySpace(final int[] outdata) {
		String pkgName = Utils.getPkgName(mContext);
		if (null != emmcDevice) {
			try {
				return emmcDevice.EmmcReadSecuritySpace(pkgName.getBytes(), outdata);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;		
	}
	
	/**
	 * EMMC service release
	 * <p>
	 * 
	 * @param none
	 * @return none
	 */
	public void DLL_EmmcRelease() {
		mCheckConnectStatTimer.cancel();
		if (null != emmcService) {
			// Always unbinds, because the connection is created in the constructor. Calling it
			// twice throws IllegalArgumentException.
			mContext.unbindService(emmcService);
		}
	}

}
