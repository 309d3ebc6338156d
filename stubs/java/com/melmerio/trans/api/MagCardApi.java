// Stand-in for the melmerio terminal SDK's stripe reader: reads the track 2 of the card a test or run swipes.
package com.melmerio.trans.api;

public class MagCardApi {
    public static int MagOpen_Api() {
        return 0;
    }

    public static void MagClose_Api() {
    }

    public static void MagReset_Api() {
    }

    public static int MagSwiped_Api() {
        return PresentedCard.how == PresentedCard.SWIPED ? 0 : -1;
    }

    /** Writes [length][track 2, a digit a nibble, '=' as D][0: no track 3][0: no track 1]; 0x31 read, 0x37 nothing swiped. */
    public static int MagRead_Api(byte[] track, byte[] status) {
        String t2 = PresentedCard.track2;
        if (PresentedCard.how != PresentedCard.SWIPED || t2 == null) {
            return 0x37;
        }
        PresentedCard.how = PresentedCard.NONE;
        int n = (t2.length() + 1) / 2;
        track[0] = (byte) n;
        for (int i = 0; i < 2 * n; i++) {
            int d = i < t2.length() ? t2.charAt(i) - '0' : 0xF;
            track[1 + i / 2] = (byte) (i % 2 == 0 ? d << 4 : track[1 + i / 2] | d);
        }
        track[1 + n] = 0;
        track[2 + n] = 0;
        return 0x31;
    }
}
