// Stand-in for the melmerio terminal SDK: init always succeeds; the clock is the system clock.
package com.melmerio.trans.api;

import android.content.Context;

import com.melmerio.appsdk.client.ISdkStatue;
import com.melmerio.utils.CommonConvert;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SystemApi {
    public static void SystemInit_Api(int mode, byte[] path, Context context, ISdkStatue status) {
        status.sdkInitSuccessed();
    }

    public static void SystemInit_Api(int mode, byte[] path, Context context) {
    }

    /** Fills out[0..6] with the current time in BCD: century, year, month, day, hour, minute, second. */
    public static void GetSysTime_Api(byte[] out) {
        byte[] t = CommonConvert.ascStringToBCD(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        System.arraycopy(t, 0, out, 0, t.length);
    }
}
