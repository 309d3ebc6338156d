// Stand-in for the melmerio EMV L2 kernel: PayPass callbacks.
package com.melmerio.l2;

public interface PayPassCB {
    int DEKDET(int testFlag, byte[] cardData, int cardDataLen, byte[] inputData);
}
