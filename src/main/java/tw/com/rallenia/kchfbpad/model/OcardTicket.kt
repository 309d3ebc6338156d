/*
 * Holds a status code and message with a mutable list of payment records, each storing its amount,
 * date and time as read-only strings.
 */
package tw.com.rallenia.kchfbpad.model

import java.util.ArrayList

class OcardTicket(
    val STATCODE: Int,
    val STATMSG: String,
    val PAYMENTS: ArrayList<Payment>
) {
    /**
     * As a data class, a payment compares and copies by value, but the outer ticket compares by
     * identity.
     */
    data class Payment(
        val PAYID: String,
        val PAYIDNM: String,
        val PAYAMT: String,
        val REFNO1: String,
        val REFNO2: String,
        val REFNO3: String,
        val REFNO4: String,
        val REFNO5: String,
        val REFNO6: String,
        val REFNO7: String,
        val REFNO8: String,
        val REFNO9: String,
        val REFNO10: String,
        val MEMO: String,
        val OPID: String,
        val OPSYSDT: String,
        val OPSYSTM: String
    )
}
