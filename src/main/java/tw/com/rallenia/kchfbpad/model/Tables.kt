/*
 * Holds a status code and message with a list of row records, each carrying position, size and
 * state fields plus a nested list of order entries.
 */
package tw.com.rallenia.kchfbpad.model

/**
 * STATCODE starts at -1 and ROW at an empty list, so a no-argument instance still has a non-null,
 * replaceable row list.
 */
data class Tables(
    val STATCODE: Int = -1,
    val STATMSG: String = "",
    var ROW: List<RowSet> = ArrayList()
) {
    data class RowSet(
        val POSNO: String?,
        val TABNO: String?,
        val TABPAGE: String?,
        val STAT: String?,
        val X_POS: Int?,
        val Y_POS: Int?,
        val HEIGHT: Int?,
        val WIDTH: Int?,
        val MSG: String? = "",
        val ORDERNO: String?,
        val ORDERS: ArrayList<ORDERLIST>,
        val USETYPE: String?,
        val PADSTAT: String?,
        val DEVNO: String?
    )

    data class ORDERLIST(
        val ORDERNO: String?,
        val ORDERSTR: String?
    )
}
