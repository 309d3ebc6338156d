/*
 * Flat result record; SHOWMSG is its only nullable field.
 */
package tw.com.rallenia.kchfbpad.model

data class SendResult(
    val STATCODE: Int,
    val STATMSG: String,
    val SHOWMSG: String?,
    val ORDERNO: String,
    val TOTAMT: String
)
