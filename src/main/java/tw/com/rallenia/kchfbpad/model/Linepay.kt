/*
 * Minimal status reply holding only a string code and message.
 */
package tw.com.rallenia.kchfbpad.model

data class Linepay(
    val STATCODE: String,
    val STATMSG: String
)
