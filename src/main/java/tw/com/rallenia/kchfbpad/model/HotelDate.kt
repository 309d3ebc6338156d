/*
 * Wraps a row set holding a nested status, a HOTELDATE string and integer SHIFT.
 */
package tw.com.rallenia.kchfbpad.model

data class HotelDate(
    val ROWSET: RowSet
) {
    data class RowSet(
        val STATUS: Status,
        val HOTELDATE: String,
        val SHIFT: Int
    ) {
        data class Status(
            val STATCODE: Int,
            val STATMSG: String
        )
    }
}
