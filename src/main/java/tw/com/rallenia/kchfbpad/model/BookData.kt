/*
 * Immutable record of one booking, with every field, including status code and message, kept as a
 * string.
 */
package tw.com.rallenia.kchfbpad.model

data class BookData (
    val BOKNO: String,
    val BOKSTR: String,
    val BOKDT: String,
    val BOKTM: String,
    val CUSNM: String,
    val PAX: String,
    val DPSNO: String,
    val DPSAMT: String,
    val STATCODE : String,
    val STATMSG : String
)
