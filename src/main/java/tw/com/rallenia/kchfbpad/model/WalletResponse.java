/*
 * Holds a wallet order result: a status code and message, installment figures, and the list of
 * payment entries. The list is created in the constructor, so a new response has an empty list
 * rather than null.
 */
package tw.com.rallenia.kchfbpad.model;

import java.util.ArrayList;

/**
 * 錢包資訊
 */
public class WalletResponse {
    /**
     * Inner, not static, class, so creating a PAYMENTS object needs an enclosing WalletResponse
     * instance.
     */
    public class PAYMENTS {
        public String PAYID = "";
        // 付款代號
        public String PAYCODE = "";
        // 付款金額
        public String PAYAMT = "";
        public String PAYIDNM = "";
        // 付款參考碼
        public String REFNO = "";
        /**
         * Extra reference fields, all empty strings by default.
         */
        public String REFNO1 = "";
        public String REFNO2 = "";
        public String REFNO3 = "";
        public String REFNO4 = "";
        public String REFNO5 = "";
        public String MEMO = "";

        public PAYMENTS() {
        }
    }

    // 訂單狀態
    public String STATCODE = "";
    // 訂單狀態訊息
    public String STATMSG = "";
    public String INST = "";
    // 首期金額
    public String INSTFIRST = "";
    // 每期金額
    public String INSTEACH = "";
    // 付款方式
    public ArrayList<PAYMENTS> PAYMENTS;

    public WalletResponse() {
        this.PAYMENTS = new ArrayList<>();
    }
}
