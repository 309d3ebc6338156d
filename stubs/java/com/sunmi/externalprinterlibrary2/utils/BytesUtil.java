// Stand-in for Sunmi externalprinterlibrary2 (cloud printer SDK): byte helpers.
package com.sunmi.externalprinterlibrary2.utils;

public class BytesUtil {
    public static byte[] byteMerger(byte[] first, byte[] second) {
        byte[] merged = new byte[first.length + second.length];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }
}
