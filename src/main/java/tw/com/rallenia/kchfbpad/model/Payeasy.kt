package tw.com.rallenia.kchfbpad.model

/**
 * Payeasy operation result
 */
data class Payeasy(
    /**
     * 廠商回應代碼
     */
    val STATCODE: String,
    /**
     * 廠商回應訊息
     */
    val STATMSG: String,
    /**
     * 提示訊息
     */
    val DSPMSG: String,
    val TKKD: String,
    val TKAMT: String,
    /**
     * 交易序號
     */
    val TRPK: String
)
