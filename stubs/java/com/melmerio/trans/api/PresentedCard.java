// Stand-in for the melmerio terminal SDK: the card a test or run presents to the terminal's readers (none by default).
package com.melmerio.trans.api;

public class PresentedCard {
    public static final int NONE = 0, SWIPED = 1, INSERTED = 2, TAPPED = 3;
    /** How the card is presented; MagRead_Api uses up a swipe. */
    public static volatile int how = NONE;
    /** Track 2 as the stripe holds it: "PAN=YYMM" and the service and discretionary digits. */
    public static volatile String track2;
    /** What the chip holds: PAN (tag 5A) and expiry YYMMDD (tag 5F24). */
    public static volatile String pan, expiry;
}
