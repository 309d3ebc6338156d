/*
 * Plain data holder for a reply carrying STATCODE, STATMSG, TK fields, one nested HSAPPV2 record
 * and a payment list. Every string starts empty and both nested objects are created up front, so
 * readers see no nulls unless one is assigned.
 */
package tw.com.rallenia.kchfbpad.transaction;

import java.util.ArrayList;

public class Hsappv2Response {
    public String STATCODE = "";
    public String STATMSG = "";
    public String TKINFO = "";
    public String TKAMT = "";

    public HSAPPV2 hsappv2 = new HSAPPV2();
    /**
     * The list holds WalletResponse.PAYMENTS entries, not the PAYMENTS class nested below.
     */
    public ArrayList<WalletResponse.PAYMENTS> PAYMENT = new ArrayList<WalletResponse.PAYMENTS>();

    public static class HSAPPV2 {

        public String CODE = "";
        public String PAYMENT = "";
        public String TYPE = "";
        public String NAME = "";
        public String POINT = "";
        public String EXPIRE_AT = "";
        public String STATUS = "";
        public String VALUE = "";
        public String DSPMSG = "";

    }

    public static class PAYMENTS {

        public String  PAYID  = "";
        public String  PAYCODE  = "";
        public String  PAYAMT  = "";
        public String  PAYIDNM  = "";
        public String  REFNO  = "";
        public String  REFNO1  = "";
        public String  REFNO2  = "";
        public String  REFNO3  = "";
        public String  REFNO4  = "";
        public String  REFNO5  = "";
        public String  MEMO  = "";

    }
}
