// Stand-in for the melmerio EMV L2 kernel: J/Speedy (JCB) reads a tapped card whose PAN starts with 35.
package com.melmerio.l2;

public class JSpeedy {
    public static void JSpeedy_Init_Api() {
    }

    public static void JSpeedy_PreProcess_Api(byte[] amount, byte[] otherAmount) {
    }

    public static int JSpeedy_SelectApp_Api(COMMON_PPSE_STATUS ppse) {
        return Common.scheme("35");
    }

    public static int JSpeedy_InitApp_Api(int[] appType) {
        return Common.tapped();
    }

    public static int JSpeedy_ReadAppData_Api() {
        return Common.tapped();
    }
}
