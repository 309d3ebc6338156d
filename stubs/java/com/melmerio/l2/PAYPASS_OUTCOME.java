// Stand-in for the melmerio EMV L2 kernel: PayPass outcome record (UIRD: user interface request data).
package com.melmerio.l2;

public class PAYPASS_OUTCOME {
    public byte[] UIRD = new byte[22];
}
