// Stand-in for the melmerio EMV L2 kernel: PayWave (Visa) reads a tapped card whose PAN starts with 4.
package com.melmerio.l2;

public class PayWave {
    public static void PayWave_Init_Api() {
    }

    public static int PayWave_PreProcess_Api(byte[] amount, byte[] otherAmount) {
        return 0;
    }

    public static int PayWave_SelectApp_Api(COMMON_PPSE_STATUS ppse) {
        return Common.scheme("4");
    }

    public static int PayWave_InitApp_Api(int[] appType) {
        return Common.tapped();
    }

    public static int PayWave_ReadAppData_Api() {
        return Common.tapped();
    }
}
