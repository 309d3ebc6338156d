/*
 * Holds a wallet reply: status code and message, TKINFO, an available amount in TKAMT, and a list
 * of payment entries with PAYID, amount and reference fields. Every field starts as an empty
 * string or empty list, so none is null until assigned.
 */
package tw.com.rallenia.kchfbpad.transaction;

import java.util.ArrayList;

public class WalletResponse {
    public String STATCODE = "";
    public String STATMSG = "";
    public String TKINFO = "";
    public String TKAMT = ""; //記錄回傳的可用驗證金額
    public ArrayList<PAYMENTS> PAYMENTS = new ArrayList<>();
    static public class PAYMENTS {
        public String PAYID = "";
        public String PAYCODE = "";
        public String PAYAMT = "";  //扣款金額
        public String PAYIDNM = "";
        public String REFNO = "";
        public String REFNO1 = ""; //類別
        public String REFNO2 = ""; //有效日期
        public String REFNO3 = ""; //ISO 國別
        public String REFNO4 = ""; //ISO 貨幣
        public String REFNO5 = ""; //消費卡別
        public String MEMO = ""; //交易日期
    }
}
