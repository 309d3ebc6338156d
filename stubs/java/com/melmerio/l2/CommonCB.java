// Stand-in for the melmerio EMV L2 kernel: common kernel callbacks.
package com.melmerio.l2;

public interface CommonCB {
    int GetDateTime(byte[] dateTime);

    int ReadSN(byte[] serialNo);

    int GetUnknowTLV(int tag, byte[] value, int len);
}
