/*
 * Carries the fields of a cross-app transaction reply as mutable public values, each starting at
 * an empty string or zero.
 */
package tw.com.rallenia.kchfbpad.model

data class TaishinAppResponse(
    @JvmField var cross_app_id: String = "",
    @JvmField var Trans_Acct: String ="",
    @JvmField var Trans_Amount: Int = 0,
    @JvmField var Trans_App_Acct: String = "",
    @JvmField var Trans_Hmac: String = "",
    @JvmField var Trans_Orderid: String = "",
    @JvmField var Trans_NFC_Type: String = "",
    @JvmField var Trans_Period: Int = 0,
    @JvmField var Trans_Resp_Code: String = "",
    @JvmField var Trans_Resp_Msg: String = "",
    @JvmField var Trans_StoreID: String = "",
    @JvmField var Trans_Timestamp: String = "",
    @JvmField var Trans_Type: String = "",
    @JvmField var Trans_Wallet_Code: String = "",
)
