/*
 * Immutable holder of ten non-null strings: a status code and message, then personal and payment
 * details.
 */
package tw.com.rallenia.kchfbpad.model

data class Hsapp(
    val STATCODE: String,
    val STATMSG: String,
    val HS_PAY: String,
    val HS_DISPNT	: String,
    val HS_DISTK	: String,
    val HS_NAME: String,
    val HS_MOBILE: String,
    val HS_BIRTHDAY	: String,//生日
    val HS_DSPMSG: String,
    val HS_TRAN_CODE: String//交易代號
        )
