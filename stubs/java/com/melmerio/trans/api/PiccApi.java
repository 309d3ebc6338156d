// Stand-in for the melmerio terminal SDK's contactless reader: reports the card a test or run taps.
package com.melmerio.trans.api;

public class PiccApi {
    public static int PiccOpen_Api() {
        return 0;
    }

    public static void PiccClose_Api() {
    }

    public static int PiccCheck_Api(int mode, byte[] cardType, byte[] serialNo) {
        return PresentedCard.how == PresentedCard.TAPPED ? 0 : -1;
    }
}
