// Stand-in for the melmerio terminal SDK: string, byte and BCD conversions.
package com.melmerio.utils;

public class CommonConvert {
    public static byte[] StringToBytes(String s) {
        return s.getBytes();
    }

    /** The text up to the first NUL byte. */
    public static String BytesToString(byte[] b) {
        int n = 0;
        while (n < b.length && b[n] != 0) n++;
        return new String(b, 0, n);
    }

    /** Packs two digits per byte, "0222" gives 02 22; an odd digit count is padded with a leading 0. */
    public static byte[] ascStringToBCD(String s) {
        if (s.length() % 2 != 0) s = "0" + s;
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    public static String bcdToASCString(byte[] b) {
        return bcdToASCString(b, 0, b.length);
    }

    public static String bcdToASCString(byte[] b, int off, int len) {
        StringBuilder s = new StringBuilder();
        for (int i = off; i < off + len; i++) s.append(String.format("%02X", b[i] & 0xFF));
        return s.toString();
    }

    public static String bytesToHexString(byte[] b) {
        return bcdToASCString(b);
    }
}
