package com.pos.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.pos.aidl.device.AlgorithmDevice;
import com.pos.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Client wrapper over the remote algorithm service. Every DLL_ call forwards to the bound AIDL
 * interface and returns -1 while it is not bound.
 */
public class Algorithm {
	private String TAG = "Algorithm";

	private Context mContext;
	private AlgorithmDevice algorithmDevice = null;

	private AlgorithmService algorithmService = null;

	private String mActionName = "com.pos.aidl.remote.algorithm";
	private String mPackageName = "com.pos.services";
	private AlgorithmConnectStatusListener mListener = null;
	/**
	 * Delay in milliseconds before the listener is told false. Here it is 300 ms.
	 */
	private static int CHECK_CONNECT_STATUS_TIMEOUT = 300;
	private Timer mCheckConnectStatTimer;
	private TimerTask mCheckConnectStatTask;

	// This interface used to callback the connect status
	public interface AlgorithmConnectStatusListener {
		public void onConnectResult(boolean status);
	}

	private class AlgorithmService implements ServiceConnection {
		public AlgorithmService() {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d(TAG, "onServiceConnected");
			// Stops the pending timeout so a bind within 300 ms reports only true. If the task has
			// already run, the listener has seen false and now also gets true.
			mCheckConnectStatTimer.cancel();
			// Stays null until this callback, so every call made before it returns -1.
			algorithmDevice = AlgorithmDevice.Stub.asInterface(service);
			mListener.onConnectResult(true);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	}

	// Constructor - binds to the remote service. The listener gets true once connected,
	// or false if the connection check times out first.
	public Algorithm(Context context, AlgorithmConnectStatusListener callback) {
		mContext = context;

		algorithmService = new AlgorithmService();

		Intent service = new Intent();
		service.setAction(mActionName);
		// bindService needs an explicit package on Android 5.0 and later. An implicit service
		// intent is rejected.
		service.setPackage(mPackageName);

		mListener = callback;
		mContext.bindService(service, algorithmService, Context.BIND_AUTO_CREATE);
		mCheckConnectStatTimer = new Timer();
		mCheckConnectStatTask = new TimerTask() {
			public void run() {
				// Runs on the Timer's background thread, not the main thread. A null callback
				// throws here or in onServiceConnected.
				mCheckConnectStatTimer.cancel();
				mListener.onConnectResult(false);
			}
		};
		mCheckConnectStatTimer.schedule(mCheckConnectStatTask, CHECK_CONNECT_STATUS_TIMEOUT);
	}
	
	/**
	 * DES algorithm (DES, 3DES)
	 * <p>
	 * 
	 * @param key 8, 16or24 bytes  
	 * @param text is 8 bytes
	 * @param mode 0=ENCRYPTION ,1=DECRYPTION
	 * @param result  
	 * @param algorithm 0=DES, 1=3DES 
	 * @return 0  
	 *         <p>
	 *         -1 : invalid input
	 */
	public int DLL_AlgorithmDes(final byte[] key, final byte[] text, final byte mode, byte[] result, final byte algorithm) {
		String pkgName = Utils.getPkgName(mContext);
         
		if (null != algorithmDevice) {
			try {
				// The first argument is the value from Utils.getPkgName, encoded with the platform
				// default charset. The service's result is returned unchanged.
				return algorithmDevice.AlgorithmDes(pkgName.getBytes(), key, text, mode, result, algorithm);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return -1;
	}
	
	/**
	 * AES algorithm
	 * <p>
	 * 
	 * @param key
	 * @param text
	 * @param mode 0=ENCRYPTION ,1=DECRYPTION
	 * @param result
	 * @param aesType 0=AES_128, 1=AES_192, 2=AES_256
	 * @return 0
	 *         <p>
	 *         -1 : invalid input
	 */
	public int DLL_AlgorithmAes(final byte[] key, final byte[] text, final byte mode, byte[] result, final byte aesType) {
		String pkgName = Utils.getPkgName(mContext);
         
		if (null != algorithmDevice) {
			try {
				return algorithmDevice.AlgorithmAes(pkgName.getBytes(), key, text, mode, result, aesType);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
        
		return -1;
	}
	
	/**
	 * hash
	 * <p>
	 * 
	 * @param data
	 * @param size
	 * @param result
	 * @param mdType 0=HASH_MD5,   1=HASH_SHA1, 2=HASH_SHA224, 3=HASH_SHA256, 4=HASH_SHA384, 5=HASH_SHA512
	 * @return 0
	 *         <p>
	 *         -1 : invalid input
	 */
	public int DLL_AlgorithmHash(final byte[] data, final int size, byte[] result, final byte mdType) {
		String pkgName = Utils.getPkgName(mContext);

		if (null != algorithmDevice) {
			try {
				return algorithmDevice.AlgorithmHash(pkgName.getBytes(), data, size, result, mdType);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return -1;
	}

	/**
	 * RSA algorithm
	 * <p>
	 * 
	 * @param indata
	 * @param size
	 * @param outdata
	 * @param outdatasize
	 * @param type 0=RSA_PRV_CRT_KEY, 1=RSA_PUB_KEY
	 * @param pubkey
	 * @param data
	 * @return 0
	 *         <p>
	 *         -1 : invalid input
	 */
	public int DLL_AlgorithmRsa(final byte[] indata, final int size, final byte[] outdata, final int outdatasize, final int type, byte[] pubkey, byte[] data) {
		String pkgName = Utils.getPkgName(mContext);

		if (null != algorithmDevice) {
			try {
				return algorithmDevice.AlgorithmRsa(pkgName.getBytes(), indata, size, outdata, outdatasize, type, pubkey, data);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return -1;
	}
	
	/**
	 * Algorithm service release
	 * <p>
	 * 
	 * @param none
	 * @return none
	 */
	public void DLL_AlgorithmRelease() {
		mCheckConnectStatTimer.cancel();
		if (null != algorithmService) {
			// The connection is set in the constructor, so this always unbinds. A second call
			// throws IllegalArgumentException.
			mContext.unbindService(algorithmService);
		}
	}

}
