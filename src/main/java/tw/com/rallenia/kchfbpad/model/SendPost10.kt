/*
 * Wraps one nested record under a single property, so the outer object holds that record one level
 * down rather than its fields directly.
 */
package tw.com.rallenia.kchfbpad.model

data class SendPost10(
    val POST10: Post10
) {
    /**
     * All nineteen properties are non-null with no defaults, so every value must be supplied when
     * constructing it.
     */
    data class Post10(
        val HOTELDT: String,
        val POSNO: String,
        val ORDERNO: String,
        val TABNO: String,
        val SRV_YN: String,
        val TAX_YN: String,
        val STAT: Int,
        val GSTNUM: Int,
        val MNUM: Int,
        val FNUM: Int,
        val CNUM: Int,
        val SOURCENO: String,
        val SHIFT: Int,
        val OPENID: String,
        val OPENDT: String,
        val OPENTM: String,
        val OPENSHF: Int,
        val BOKNO: String,
        val BOKSTR: String
    )
}
