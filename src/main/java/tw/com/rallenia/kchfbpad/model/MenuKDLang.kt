/*
 * Nests a read-only ROW list inside ROWSET; each row holds a MENUKD, its MENUNM and four nullable
 * LANG_ values.
 */
package tw.com.rallenia.kchfbpad.model

data class MenuKDLang(
    val ROWSET: RowSet
) {
    data class RowSet(
        val ROW: List<Row>
    ) {
        data class Row(
            val MENUKD: String,
            val MENUNM: String,
            val LANG_EN: String?,
            val LANG_JP: String?,
            val LANG_CN: String?,
            val LANG_KO: String?
        )
    }
}
