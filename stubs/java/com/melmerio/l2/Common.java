// Stand-in for the melmerio EMV L2 kernel: its data is that of the card a test or run inserts or taps.
package com.melmerio.l2;

import com.melmerio.trans.api.PresentedCard;
import com.melmerio.utils.CommonConvert;

public class Common {
    public static void setCallback(CommonCB callback) {
    }

    public static void Init_Api() {
    }

    public static void GetParam_Api(COMMON_TERMINAL_PARAM param) {
    }

    public static void SetIcCardType_Api(byte type, byte slot) {
    }

    public static int SelectPPSE_Api(COMMON_PPSE_STATUS status) {
        return tapped();
    }

    /** Tags 5A (PAN), 5F24 (expiry) and 57 (track 2) of the card, BCD, odd lengths padded with F; -1 if absent. */
    public static int GetTLV_Api(int tag, byte[] out, int[] outLen) {
        String v = tag == 0x5A ? PresentedCard.pan : tag == 0x5F24 ? PresentedCard.expiry
                : tag == 0x57 && PresentedCard.track2 != null ? PresentedCard.track2.replace('=', 'D') : null;
        if (PresentedCard.how < PresentedCard.INSERTED || v == null) {
            return -1;
        }
        byte[] b = CommonConvert.ascStringToBCD(v.length() % 2 == 0 ? v : v + "F");
        System.arraycopy(b, 0, out, 0, b.length);
        outLen[0] = b.length;
        return 0;
    }

    static int tapped() {
        return PresentedCard.how == PresentedCard.TAPPED ? 0 : -1;
    }

    /** 0 when the tapped card's PAN starts with one of the scheme's prefixes. */
    static int scheme(String... prefixes) {
        String pan = PresentedCard.pan;
        for (String p : prefixes) {
            if (tapped() == 0 && pan != null && pan.startsWith(p)) return 0;
        }
        return -1;
    }
}
