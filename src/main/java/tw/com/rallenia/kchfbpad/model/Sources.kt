/*
 * Pairs a status code and message with SOURCENO/SOURCENM rows.
 */
package tw.com.rallenia.kchfbpad.model

data class Sources(
        val STATCODE: Int,
        val STATMSG: String,
        val ROW: List<Row>
) {
    data class Row(
            val SOURCENO: String,
            val SOURCENM: String
    )
}
