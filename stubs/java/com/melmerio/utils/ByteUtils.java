// Stand-in for the melmerio terminal SDK: C-style byte array helpers.
package com.melmerio.utils;

import java.util.Arrays;

public class ByteUtils {
    public static void memcpy(byte[] dst, int dstOff, byte[] src, int srcOff, int len) {
        System.arraycopy(src, srcOff, dst, dstOff, len);
    }

    public static void memcpy(byte[] dst, byte[] src, int len) {
        System.arraycopy(src, 0, dst, 0, len);
    }

    public static void memset(byte[] dst, int value, int len) {
        Arrays.fill(dst, 0, len, (byte) value);
    }

    /** Compares two NUL-terminated strings like C's strcmp. */
    public static int strcmp(byte[] a, byte[] b) {
        for (int i = 0; ; i++) {
            int x = i < a.length ? a[i] & 0xFF : 0, y = i < b.length ? b[i] & 0xFF : 0;
            if (x != y || x == 0) return x - y;
        }
    }
}
