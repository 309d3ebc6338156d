/*
 * Holds six string fields, status code and messages among them, immutably.
 */
package tw.com.rallenia.kchfbpad.model

data class Edentk(
    val  STATCODE: String,
    val  STATMSG: String,
    val  DSPMSG: String,
    val  TKKD: String,
    val  TKAMT: String,
    val TRPK: String
)
