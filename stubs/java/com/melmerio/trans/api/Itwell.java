// Stand-in for the melmerio terminal SDK: a track 2 nibble as its character ('0'..'9', D is '=').
package com.melmerio.trans.api;

public class Itwell {
    public static byte aabcd_to_asc(byte nibble) {
        return (byte) ((nibble & 0xF) + '0');
    }
}
