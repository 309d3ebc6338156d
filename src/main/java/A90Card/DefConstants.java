package A90Card;

public class DefConstants {
    // contactless kernel ids as EMV numbers them: 2 Mastercard, 3 Visa, 5 JCB
    public static final int TYPE_KER_PAYPASS = 2;
    public static final int TYPE_KER_PAYWAVE = 3;
    public static final int TYPE_KER_JSPEEDY = 5;
    // no kernel took the card; ERR2: use the chip instead
    public static final int TYPE_KER_ERR = -1;
    public static final int TYPE_KER_ERR2 = -2;
}
