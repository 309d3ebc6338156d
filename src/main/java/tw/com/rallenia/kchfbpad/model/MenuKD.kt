/*
 * Wraps STATCODE and STATMSG with a read-only list of Row entries.
 */
package tw.com.rallenia.kchfbpad.model

data class MenuKD(
    val STATCODE: Int,
    val STATMSG: String,
    val ROW: List<Row>
) {
    /**
     * Only MENUNM and the LANG_ fields can be reassigned; the LANG_ fields and MOBCTL may be null.
     */
    data class Row(
        val MENUKD: String,
        var MENUNM: String,
        val MOBKD: String,
        val MOBSEQ: Int,
        var LANG_EN: String?,
        var LANG_JP: String?,
        var LANG_CN: String?,
        var LANG_KO: String?,
        val MOBCTL: String?
    )
}
