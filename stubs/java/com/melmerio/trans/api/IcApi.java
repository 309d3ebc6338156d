// Stand-in for the melmerio terminal SDK's chip reader: reports the card a test or run inserts.
package com.melmerio.trans.api;

public class IcApi {
    public static int IccDetect_Api(int slot) {
        return PresentedCard.how == PresentedCard.INSERTED ? 0 : -1;
    }
}
