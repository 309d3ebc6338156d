/*
 * Nests rows under ROWSET.ROW; each row pairs POSPNO with POSPNM.
 */
package tw.com.rallenia.kchfbpad.model

data class MenuCodeLang(
    val ROWSET: RowSet
) {
    data class RowSet(
        val ROW: List<Row>
    ) {
        data class Row(
            val POSPNO: String,
            val POSPNM: String,
            var LANG_EN: String?,
            var LANG_JP: String?,
            var LANG_CN: String?,
            var LANG_KO: String?
        )
    }
}
