package A90Card;

import com.melmerio.l2.COMMON_TERMINAL_PARAM;

public class GlobalConstants {
    public static final CtrlParam gCtrlParam = new CtrlParam();
    public static final COMMON_TERMINAL_PARAM stEmvParam = new COMMON_TERMINAL_PARAM();

    public static class CtrlParam {
        /** Records in the transaction log (see File). */
        public int getiTransNum() {
            return 0;
        }
    }

    /** The card transaction in progress. */
    public static class PosCom {
        public static int HaveInputPin;
        public static byte[] sPIN = new byte[8];
        public static Trans stTrans = new Trans();
    }

    public static class Trans {
        // BCD, 12 digits
        public byte[] TradeAmount = new byte[6];
        public byte[] MainAcc = new byte[20];
        // 4 chip, 8 contactless
        public byte ucSwipedFlag;
    }
}
