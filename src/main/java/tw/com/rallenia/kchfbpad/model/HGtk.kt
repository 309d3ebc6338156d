/*
 * Holds five string fields; unlike GenericResult, its status code is text.
 */
package tw.com.rallenia.kchfbpad.model

data class HGtk(
    val STATCODE: String,
    val STATMSG: String,
    val DSPMSG: String,
    val TKKD: String,
    val TKAMT: String
)
