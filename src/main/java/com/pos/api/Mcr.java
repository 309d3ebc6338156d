package com.pos.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.pos.aidl.device.McrDevice;
import com.pos.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Magnetic card class.
 */
public class Mcr {

    private Context mContext;

    /**
     * Milliseconds, as Timer.schedule reads it. If the bind has not connected within this time,
     * the listener is told it failed.
     */
    private static int CHECK_CONNECT_STATUS_TIMEOUT = 300;

    private String TAG = "Mcr";

    private McrDevice mcrDevice = null;
    private McrService mcrService = null;

    private String mActionName = "com.pos.aidl.remote.mcr";
    private String mPackageName = "com.pos.services";

    private McrConnectStatusListener mListener = null;

    private Timer mCheckConnectStatTimer;
    private TimerTask mCheckConnectStatTask;

    public interface McrConnectStatusListener {
        void onConnectResult(boolean result);
    }

    /**
     * Binds to the magnetic card service and reports the connection result to the listener.
     *
     * @param context Android ApplicationContext.
     * @param listener The callback listener.
     */
    public Mcr(Context context,McrConnectStatusListener listener) {
        mContext = context;
        mcrService = new McrService();

        Intent intent= new Intent();
        intent.setAction(mActionName);
        intent.setPackage(mPackageName);
        mListener = listener;

        // Binding is asynchronous. mcrDevice stays null until onServiceConnected runs, so DLL_
        // calls made before then return -1.
        mContext.bindService(intent, mcrService, Context.BIND_AUTO_CREATE);

        mCheckConnectStatTimer = new Timer();
        mCheckConnectStatTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread, not on the main thread that delivers
                // onServiceConnected. A connection that arrives after the timeout gives the
                // listener false and then true.
                mListener.onConnectResult(false);
                mCheckConnectStatTimer.cancel();
            }
        };
        mCheckConnectStatTimer.schedule(mCheckConnectStatTask,CHECK_CONNECT_STATUS_TIMEOUT);
    }

    private class McrService implements ServiceConnection {

        public void onServiceConnected(ComponentName className,IBinder service) {
            Log.d(TAG, "onServiceConnected");
            // Cancelling drops the pending timeout, so a prompt connection reports only true. A
            // cancelled Timer cannot be scheduled again.
            mCheckConnectStatTimer.cancel();
            mcrDevice = McrDevice.Stub.asInterface(service);
            mListener.onConnectResult(true);
        }

        /**
         * Left empty, so mcrDevice keeps the dead proxy. Calls on it throw RemoteException and
         * return -1.
         */
        public void onServiceDisconnected(ComponentName className) {
        }
    }

    /**
     * To open the magword card device, it is necessary to open the magnetic reading device before reading the magnetic card data..
     * <p>
     * Note:
     *       After pressing the power button, the magnetic reading device needs to be opened again (because the power key will re-power on the magnetic reading device).
     * </p>
     * @return 0: At the success
     *         !0: Failed
     */
    public int DLL_McrOpen() {
        // The caller's package name, encoded in the default charset, goes with every call.
        String package_name = Utils.getPkgName(mContext);
        byte[] packageBuffer = package_name.getBytes();
        // -1 is returned when not yet bound or when the remote call fails. After the power key is
        // pressed, this must be called again before reading.
        int result = -1;
        if (mcrDevice != null) {
            try {
                result = mcrDevice.McrOpen(packageBuffer);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * To close the magtic reading device, after the magnetic card is read successfully each time, the magnetic reading device should be closed in time..
     * <p>
     * Note:
     *       If the application shuts down the application, but the application is called magnetic interface is not closed magnetic device, then when the magnetic device shut down, this interface will automatically call the relay
     * </p>
     * @return 0: At the success
     *         Other error codes: Failed
     */
    public int DLL_McrClose() {
        String package_name = Utils.getPkgName(mContext);
        byte[] packageBuffer = package_name.getBytes();
        int result = -1;
        if (mcrDevice != null) {
            try {
                result = mcrDevice.McrClose(packageBuffer);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * To reset the magnetic reading device.
     *
     * @return 0: At the success
     *         Other error codes: Failed
     */
    public int DLL_McrReset() {
        String package_name = Utils.getPkgName(mContext);
        byte[] packageBuffer = package_name.getBytes();
        int result = -1;
        if (mcrDevice != null) {
            try {
                result = mcrDevice.McrReset(packageBuffer);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * To check whether the card was placed

     * @return NO_CARD: No magnetic stripe card inserted
     *         CARD_IN: The magnetic card was inserted
     */
    public int DLL_McrCheck() {
        String package_name = Utils.getPkgName(mContext);
        byte[] packageBuffer = package_name.getBytes();
        // -1 from no binding or a failed remote call comes back alongside NO_CARD and CARD_IN.
        // Callers must treat it as a third outcome.
        int result = -1;
        if (mcrDevice != null) {
            try {
                result = mcrDevice.McrCheck(packageBuffer);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * To read the data from the magnetic reading device.
     *
     * @param track1Data Point to mag track 1 data store location.
     * @param track2Data Point to mag track 2 data store location.
     * @param track3Data Point to mag track 3 data store location.
     * @param track1DataLen Point to the track 1 data length to read.
     * @param track2DataLen Point to the track 2 data length to read.
     * @param track3DataLen Point to the track 3 data length to read.
     * @return 0: At the success
     *         Other error codes: Failed
     */
    public int DLL_McrRead(byte[] track1Data, byte[] track2Data, byte[] track3Data,
                        byte[] track1DataLen, byte[] track2DataLen, byte[] track3DataLen) {
        String package_name = Utils.getPkgName(mContext);
        byte[] packageBuffer = package_name.getBytes();
        int result = -1;
        if (mcrDevice != null) {
            try {
                // The order is the three data buffers for tracks 1 to 3, then their three length
                // buffers in the same track order.
                result = mcrDevice.McrRead(packageBuffer, track1Data, track2Data, track3Data, track1DataLen, track2DataLen, track3DataLen);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * To read the firmware version of the mag card module.
     *
     * @param version Module version.
     * @return 0: At the success
     *         Error code: Failed.
     */
    public int DLL_McrReadVersion(byte[] version) {
        String package_name = Utils.getPkgName(mContext);
        byte[] packageBuffer = package_name.getBytes();
        int result = -1;
        if (mcrDevice != null) {
            try {
                result = mcrDevice.McrReadVersion(packageBuffer, version);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * To read all the data from the MCR cache.
     *
     * @param data Point to the storage location of the mcr cache data.
     * @param len Point to the length of the mcr cache data.
     * @return 0: at the success
     */
    public int DLL_McrReadAllData(byte[] data, byte[] len) {
        String package_name = Utils.getPkgName(mContext);
        byte[] packageBuffer = package_name.getBytes();
        int result = -1;
        if (mcrDevice != null) {
            try {
                // The data buffer comes before its length here, while DLL_McrReadSet takes start
                // and len before data.
                result = mcrDevice.McrReadAllData(packageBuffer, data, len);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * To read some or all of the data from the MCR cache.
     *
     * @param start Signification Starting address.
     * @param len Point to the length of mcr cache data.
     * @param data Point to the storage location of the mcr cache data.
     * @return 0: At the success
     *         Other error codes: Failed
     */
    public int DLL_McrReadSet(byte[] start, byte[] len, byte[] data) {
        String package_name = Utils.getPkgName(mContext);
        byte[] packageBuffer = package_name.getBytes();
        int result = -1;
        if (mcrDevice != null) {
            try {
                // The order is start, len, data, which differs from the data, len order of
                // DLL_McrReadAllData.
                result = mcrDevice.McrReadSet(packageBuffer, start, len, data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Update the dukpt algorithm key in the card reader.
     *
     * @param dukpt_option Indicates key type, the value is as follows:
     *                      SEC_CARD_AUTHORIZATION_KEY_TYPE 0x01
     *                      SEC_CARD_DATA_KEY_TYPE 0x02
     *                      SEC_CARD_PIN_KEY_TYPE 0x03
     *                      SEC_CARD_MAC_KEY_TYPE 0x04
     * @param master_key_option Wk = 0x01 (work key), mk = 0x00 (main key)
     * @param dukpt_ksi ksi (10 Bytes), KSI is the Key Serial Number.
     * @param key_length Key length (16/24 Byte))
     * @param dukpt_key Key info, IPEK(BDK) encrypted by the current mastery key, the length is 16 bytes, and the IPEK + check code (4 bytes) is also possible, and the decryption will be verified if filled in.
     * @param working_key_option Reserved.
     * @return 0: At the success
     *         Other error codes: Failed
     */
    public int DLL_McrWriteDukptKey(byte dukpt_option, byte master_key_option, byte[] dukpt_ksi, byte key_length, byte[] dukpt_key, byte working_key_option) {
        String package_name = Utils.getPkgName(mContext);
        byte[] packageBuffer = package_name.getBytes();
        int result = -1;
        if (mcrDevice != null) {
            try {
                // The arguments pass through in declared order without checks. The ksi is 10 bytes
                // and key_length is 16 or 24, as documented above.
                result = mcrDevice.McrWriteDukptKey(packageBuffer, dukpt_option, master_key_option, dukpt_ksi, key_length, dukpt_key, working_key_option);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * To read the encrypted data of the magnetic card.
     *
     * @param pos MSR Channel:
     *                    0 global swipe card,
     *                    1 front swipe card,
     *                    2 after swipe card.
     * @param encTrackData Encrypted ciphertext data, layout and fixed-length plaintext data structure MCFCard_EncTrack_Em consistent, contentData [567].
     * @param length Enctrackdata length.
     * @return >0 : The operation is successful, and the length of encTrackData data is returned.
     *         < 0 : At failure(HAL_ERROR_FAIL_CRC_IS_WRONG: Get the dukpt parameters in solid dukpt explosion, it has an iso1.2 algorithm for securely reading cards,
               This return value can be U wrong and you need to re-read the card)
     */
    public int DLL_McrReadEncData(byte pos, byte[] encTrackData,byte[]length) {
        String package_name = Utils.getPkgName(mContext);
        byte[] packageBuffer = package_name.getBytes();
        // Success is a length > 0, so the -1 fallback for no binding or a remote failure stays in
        // the failure range.
        int result = -1;
        if (mcrDevice != null) {
            try {
                result = mcrDevice.McrReadEncData(packageBuffer,pos, encTrackData, length);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Release magnetic card service, so end the application program must be called before the method of releasing the magnetic card services.
     *
     */
    public void DLL_McrRelease() {
        mCheckConnectStatTimer.cancel();
        if (mcrService != null) {
            // Unbinding a connection that is not registered throws IllegalArgumentException, so
            // call this only once per instance.
            mContext.unbindService(mcrService);
        }
    }
}
