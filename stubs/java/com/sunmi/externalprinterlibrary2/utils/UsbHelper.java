// Stand-in for Sunmi externalprinterlibrary2 (cloud printer SDK): USB search, which the stand-in does not offer.
package com.sunmi.externalprinterlibrary2.utils;

import android.content.Context;

import com.sunmi.externalprinterlibrary2.SearchCallback;
import com.sunmi.externalprinterlibrary2.exceptions.SearchException;

public class UsbHelper {
    public static void searchPrinter(Context context, SearchCallback callback) throws SearchException {
        throw new SearchException("USB printers are not supported!");
    }

    public static void stopSearchPrinter(Context context) {
    }
}
