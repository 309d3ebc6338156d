/*
 * Holds an integer status code, a status message and a list of Row entries, with no logic beyond
 * data-class equality, copying and toString.
 */
package tw.com.rallenia.kchfbpad.model

data class Pos(
    val STATCODE: Int,
    val STATMSG: String,
    val ROW: List<Row>
) {
    data class Row(
        val POSNO: String,
        val POSNM: String,
        val CMPNM: String,
        val APPID: String,
        val APPNM: String,
        val APPVER: String,
        val APKFN: String,
        val VERDTM: String,
        val PURL: String,
        val WSURL: String,
        val CHGPOSNO_YN: String,
        val OLDDETAIL: String,
        val ALLOWMINUS: String
    )
}
