package com.pos.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.pos.aidl.device.ExternalSerialDevice;
import com.pos.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Client wrapper over the remote external serial service. Each call returns -1 until the service
 * is bound or when the remote call fails.
 */
public class ExternalSerial {
	private String TAG = "ExternalSerial";

	private Context mContext;
	private ExternalSerialDevice externalserialDevice = null;

	private ExternalSerialService externalserialService = null;

	private String mActionName = "com.pos.aidl.remote.externalserial";
	private String mPackageName = "com.pos.services";
	private ExternalSerialConnectStatusListener mListener = null;
	/**
	 * 2000 ms, longer than the 300 ms used by the other wrappers, before the listener is told
	 * false.
	 */
	private static int CHECK_CONNECT_STATUS_TIMEOUT = 2000;
	private Timer mCheckConnectStatTimer;
	private TimerTask mCheckConnectStatTask;

	// This interface used to callback the connect status
	public interface ExternalSerialConnectStatusListener {
		public void onConnectResult(boolean status);
	}

	private class ExternalSerialService implements ServiceConnection {
		public ExternalSerialService() {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d(TAG, "onServiceConnected");
			// Cancels the timeout. If the bind takes over 2000 ms, the listener gets false and
			// later true.
			mCheckConnectStatTimer.cancel();
			// Null until bound, so open, send, receive and close all return -1 before this.
			externalserialDevice = ExternalSerialDevice.Stub.asInterface(service);
			mListener.onConnectResult(true);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	}

	// Constructor - binds to the remote service. The listener gets true once connected,
	// or false if the connection check times out first.
	public ExternalSerial(Context context, ExternalSerialConnectStatusListener callback) {
		mContext = context;

		externalserialService = new ExternalSerialService();

		Intent service = new Intent();
		service.setAction(mActionName);
		service.setPackage(mPackageName);

		mListener = callback;
		mContext.bindService(service, externalserialService, Context.BIND_AUTO_CREATE);
		mCheckConnectStatTimer = new Timer();
		mCheckConnectStatTask = new TimerTask() {
			public void run() {
				// Runs on the Timer's background thread, not the main thread.
				mListener.onConnectResult(false);
				mCheckConnectStatTimer.cancel();
			}
		};
		mCheckConnectStatTimer.schedule(mCheckConnectStatTask, CHECK_CONNECT_STATUS_TIMEOUT);
	}
	
	/**
	 * Serial open
	 * <p>
	 * 
	 * @param ucPort
	 * 		 7(ACM0), 8(ACM1) ,9(COM1), 10(COM2)
	 * @return 0
	 *         <p>
	 *         -1 : invalid input
	 */
	public int DLL_ExternalSerialOpen(final byte ucPort) {
		String pkgName = Utils.getPkgName(mContext);

		if (null != externalserialDevice) {
			try {
				// ucPort values follow the documented list: 7 and 8 for ACM0 and ACM1, 9 and 10
				// for COM1 and COM2.
				return externalserialDevice.ExternalSerialOpen(pkgName.getBytes(), ucPort);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return -1;
	}
	
	/**
	 * Serial open with settings
	 * <p>
	 * 
	 * @param ucPort
	 * @param setting: serial settings string
	 * @return 0
	 *         <p>
	 *         -1 : invalid input
	 */	
	public int DLL_ExternalSerialOpenEx(final byte ucPort, final String setting) {
		String pkgName = Utils.getPkgName(mContext);

		if (null != externalserialDevice) {
			try {
				// setting is encoded with the default charset. A null setting throws
				// NullPointerException, which the catch does not cover, but only when the service
				// is bound.
				return externalserialDevice.ExternalSerialOpenEx(pkgName.getBytes(), ucPort, setting.getBytes());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return -1;
	}
	
	/**
	 * Serial send
	 * <p>
	 * 
	 * @param addr: send buffer
	 * @param len: lenth of send buffer
	 * @return result of the service, -1 if not connected
	 */
	public int DLL_ExternalSerialSend(final byte[] addr, final int len) {
		String pkgName = Utils.getPkgName(mContext);

		if (null != externalserialDevice) {
			try {
				// len is passed as given and is not checked against addr.length.
				return externalserialDevice.ExternalSerialSend(pkgName.getBytes(), addr, len);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return -1;
	}
	
	/**
	 * Serial receive
	 * <p>
	 * 
	 * @param addr: receive buffer
	 * @param len: lenth of receive buffer
	 * @return result of the service, -1 if not connected
	 */
	public int DLL_ExternalSerialRecv(final byte[] addr, final int len) {
		String pkgName = Utils.getPkgName(mContext);

		if (null != externalserialDevice) {
			try {
				return externalserialDevice.ExternalSerialRecv(pkgName.getBytes(), addr, len);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return -1;
	}
	
	/**
	 * Serial close
	 * <p>
	 * 
	 * @return 0 
	 *         <p>
	 *         -1 : invalid input
	 */
	public int DLL_ExternalSerialClose() {
		String pkgName = Utils.getPkgName(mContext);

		if (null != externalserialDevice) {
			try {
				return externalserialDevice.ExternalSerialClose(pkgName.getBytes());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return -1;
	}
	
	/**
	 * Serial service release
	 * <p>
	 * 
	 * @param none
	 * @return none
	 */
	public void DLL_ExternalSerialRelease() {
		mCheckConnectStatTimer.cancel();
		if (null != externalserialService) {
			// Unbinding twice throws IllegalArgumentException.
			mContext.unbindService(externalserialService);
		}
	}

}
