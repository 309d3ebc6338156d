/*
 * Status reply with an integer code, a message and a list of rows.
 */
package tw.com.rallenia.kchfbpad.model

data class KOWE(
    val STATCODE: Int,
    val STATMSG: String,
    val ROW: List<Row>
) {
    /**
     * Only POSNO may be null in a row.
     */
    data class Row(
        val POSNO: String?,
        val KOID: String,
        val SEQ: String,
        val KONM: String,
        val KOWE: String
    )
}
