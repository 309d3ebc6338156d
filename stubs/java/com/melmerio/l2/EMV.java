// Stand-in for the melmerio EMV L2 kernel: contact EMV set-up.
package com.melmerio.l2;

public class EMV {
    public static void setCallback(EMVCB callback) {
    }

    public static void setSafeModeOfPinInput(boolean safe) {
    }

    public static void Init_Api() {
    }

    public static void GetParam_Api(COMMON_TERMINAL_PARAM param) {
    }
}
