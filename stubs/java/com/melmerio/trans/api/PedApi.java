// Stand-in for the melmerio terminal SDK's PIN pad: entry times out unless a test or run hands a PIN block.
package com.melmerio.trans.api;

import android.os.RemoteException;

import com.melmerio.transex.ped.IGetPinResultListenner;

public class PedApi {
    /** The PIN block the pad reports for the next entries; null: nobody enters a PIN. */
    public static volatile byte[] pinBlock;

    public static void PEDSetPinBoardStyle_Api(int style) {
    }

    public static void PEDGetPwd_Api(String prompt, byte[] pan, byte[] pinLengths, byte mode, byte timeout, byte keys,
                                     IGetPinResultListenner listener) {
        byte[] pin = pinBlock;
        new Thread(() -> {
            try {
                if (pin == null) {
                    listener.onTimerOut();
                } else {
                    listener.onEnter(pin);
                }
            } catch (RemoteException ignored) {
            }
        }).start();
    }

    /** 0 when a PIN is entered, 3 on time-out. */
    public static int PEDGetEMVOfflinePin_Api(String prompt, int minLen, int maxLen, int timeout) {
        return pinBlock == null ? 3 : 0;
    }

    /** The pad reports no serial number. */
    public static int PEDReadPinPadSn_Api(byte[] sn) {
        return -1;
    }
}
