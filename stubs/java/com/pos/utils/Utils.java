// Stand-in for the POS service SDK's helper: names of the calling app.
package com.pos.utils;

import android.content.Context;

public class Utils {
    public static String getPkgName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
