/*
 * Data holders for two kinds of payment result, an app transaction response (AppRes) and a query
 * response (QryRes), both kept in one TsbRes object. Every String field starts as an empty string,
 * every int as 0, and both nested objects are created eagerly, so a freshly constructed TsbRes has
 * no null fields. Nothing here validates, parses or computes values; the fields only hold what is
 * assigned to them.
 */
package tw.com.rallenia.kchfbpad.model;

public class TsbRes {
    /**
     * Transaction result as an app response: type, wallet, store, order ID, amount, installment
     * period, source and target accounts, plus a response code, message, timestamp and HMAC
     * string.
     */
    public static class AppRes {
        // 交易類型
        public String Trans_Type = "";

        public String Trans_Wallet_Type = "";

        /**
         * 端末裝置辨別代號
         */
        public String Trans_Wallet_Code = "";

        /**
         * 跨平台 app 代號
         */
        public String cross_app_id = "";

        /**
         * 商店代號
         */
        public String Trans_StoreID = "";

        /**
         * 端末交易序號
         */
        public String Trans_Orderid = "";

        /**
         * 交易金額
         */
        public int Trans_Amount = 0;

        /**
         * 分期期數
         */
        public int Trans_Period = 0;

        /**
         * 轉出帳號
         */
        public String Trans_Acct = "";

        /**
         * 轉入帳號
         */
        public String Trans_App_Acct = "";

        /**
         * Response code for the transaction, stored as text.
         */
        public String Trans_Resp_Code = "";

        public String Trans_Resp_Msg = "";

        public String Trans_Timestamp = "";

        /**
         * Held exactly as received; no code here computes or checks this HMAC.
         */
        public String Trans_Hmac = "";
    }
    /**
     * Result of a transaction query: merchant and terminal IDs, current and original order IDs,
     * amount, authorization and reference numbers, status, and installment and rebate figures.
     */
    public static class QryRes {
        /**
         * 系統端時間
         */
        public String Timestamp = "";

        /**
         * Free-form user information string.
         */
        public String User_Info = "";

        /**
         * 商店號碼
         */
        public String Merchant_ID = "";

        /**
         * 端末機號
         */
        public String Terminal_ID = "";

        /**
         * 端末交易序號
         */
        public String Trans_Orderid = "";

        /**
         * 原端末交易序號
         */
        public String Trans_Orderid_Ori = "";

        public String Trans_Type = "";

        public String Trans_NFC_Type = "";

        public String Trans_Wallet_Code = "";

        /**
         * 交易金額
         */
        public int Trans_Amount = 0;

        /**
         * 授權碼
         */
        public String Auth_Id_Resp = "";

        /**
         * 業者交易序號
         */
        public String ServiceTradeNo = "";

        public String RRN = "";

        /**
         * 交易狀態
         */
        public String Status = "";

        /**
         * Installment and rebate figures are ints that default to 0, so a value that was never set
         * cannot be told apart from a real zero.
         */
        public int Installment_Amount = 0;

        public int Installment_Amount_0 = 0;

        public int Rebate_Amount = 0;

        public int Rebate_Trans_Amount = 0;

        public int Rebate_Point_Amount = 0;

        public int Installment_Process_Fee = 0;

        public int Trans_Period = 0;

        public String Invoice_Carriers = "";

        public String Trans_Wallet_Type = "";

        public String Tis_Url = "";
    }

    /**
     * Both nested results exist from construction, so callers can read APPRES or QRYRES fields
     * without creating them first.
     */
    public AppRes APPRES = new AppRes();
    public QryRes QRYRES = new QryRes();

}
