/*
 * Nests a list of rows inside a row set, each row carrying KD, VAL and four language strings.
 */
package tw.com.rallenia.kchfbpad.model

data class GDLang(
    val ROWSET: RowSet
) {
    data class RowSet(
        val ROW: List<Row>
    ) {
        data class Row(
            val KD: String,
            val VAL: String,
            val LANG_CN: String,
            val LANG_EN: String,
            val LANG_JP: String,
            val LANG_KO: String
        )
    }
}
