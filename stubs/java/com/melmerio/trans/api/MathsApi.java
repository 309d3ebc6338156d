// Stand-in for the melmerio terminal SDK: BCD arithmetic.
package com.melmerio.trans.api;

import com.melmerio.utils.CommonConvert;

public class MathsApi {
    /** Writes the first digits (nibbles) of src to dst as ASCII. */
    public static void BcdToAsc_Api(byte[] dst, byte[] src, int digits) {
        System.arraycopy(CommonConvert.bcdToASCString(src, 0, (digits + 1) / 2).getBytes(), 0, dst, 0, digits);
    }

    /** acc += add, both len-byte BCD numbers. */
    public static void BcdAdd_Api(byte[] acc, byte[] add, int len) {
        int carry = 0;
        for (int i = len - 1; i >= 0; i--) {
            int lo = (acc[i] & 0xF) + (add[i] & 0xF) + carry;
            int hi = (acc[i] >> 4 & 0xF) + (add[i] >> 4 & 0xF) + lo / 10;
            carry = hi / 10;
            acc[i] = (byte) (hi % 10 << 4 | lo % 10);
        }
    }
}
