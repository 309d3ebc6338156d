package A90Card;

import com.melmerio.l2.Common;
import com.melmerio.utils.CommonConvert;

/**
 * EMV steps of the card reader around the L2 kernels. The kernels carry their own application and
 * key tables, so the Add and init calls have nothing to load.
 */
public class EmvCommon {
    /** 05 chip, 07 contactless, 90 magnetic stripe. */
    public static int GetPosEntryMode() {
        switch (GlobalConstants.PosCom.stTrans.ucSwipedFlag) {
            case 4:
                return 0x05;
            case 8:
                return 0x07;
            default:
                return 0x90;
        }
    }

    // no batch capture, no advices
    public static int GetPosBatchCaptureInfo() {
        return 0;
    }

    public static int GetPosAdviceSupportInfo() {
        return 0;
    }

    public static void EmvAddAppsExp() {
    }

    public static void AddCapkExample() {
    }

    public static void PayPassAddAppExp(int type) {
    }

    public static void PayWaveAddAppExp() {
    }

    public static void JSpeedyAddAppsExp() {
    }

    public static void initPayPassWaveConfig(int type) {
    }

    /** Reads the chip's PAN (ASCII) and expiry (YYMMDD BCD) into info. Returns 0, or -1 when the chip gives none. */
    public static int EmvCardProcSL(int transType, int slot, TCardAccountInfo info) {
        byte[] value = new byte[32];
        int[] len = new int[1];
        if (Common.GetTLV_Api(0x5A, value, len) != 0) {
            return -1;
        }
        byte[] pan = CommonConvert.bcdToASCString(value, 0, len[0]).replace("F", "").getBytes();
        System.arraycopy(pan, 0, info.MainAcc, 0, pan.length);
        if (Common.GetTLV_Api(0x5F24, value, len) != 0) {
            return -1;
        }
        System.arraycopy(value, 0, info.ExpDate, 0, 3);
        return 0;
    }
}
