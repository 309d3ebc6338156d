// Stand-in for the melmerio EMV L2 kernel: PayPass (Mastercard) reads a tapped card whose PAN starts with 5 or 2.
package com.melmerio.l2;

public class PayPass {
    public static void setCallback(PayPassCB callback) {
    }

    public static void Init_Api() {
    }

    public static void PreProcess_Api(byte[] amount, byte[] otherAmount) {
    }

    public static int SelectApp_Api(COMMON_PPSE_STATUS ppse) {
        return Common.scheme("5", "2");
    }

    public static int InitApp_Api(int[] appType) {
        return Common.tapped();
    }

    public static int ReadAppData_Api() {
        return Common.tapped();
    }

    public static int ProcMSTrans_Api() {
        return Common.tapped();
    }

    public static int ProcRestrictions_Api() {
        return Common.tapped();
    }

    public static int VerifyCardholder_Api(int[] cvm) {
        return Common.tapped();
    }

    public static int TermActAnalyse_Api() {
        return Common.tapped();
    }

    public static int CardActAnalyse_Api(int[] action) {
        return Common.tapped();
    }

    public static int CompleteMSTrans_Api(int[] cvm) {
        return Common.tapped();
    }

    public static int CompleteTrans_Api(int[] end) {
        return Common.tapped();
    }

    public static void BuzzerLed() {
    }

    public static void GetOutcome_Api(PAYPASS_OUTCOME outcome) {
    }
}
