/*
 * Immutable Kotlin data classes describe one nested record, so equality and copying come from
 * their declared values. A top-level status code and two messages sit beside one member block,
 * which pairs member data with a single coupon, and one payment entry.
 */
package tw.com.rallenia.kchfbpad.model

/**
 * PAYMENTS holds a single Payment object, not a collection.
 */
data class Ocard(
    val STATCODE: String,
    val STATMSG: String,
    val DSPMSG: String,
    val OCARD: OcardObject,
    val PAYMENTS: Payment
) {
    data class OcardObject(
        val MBDATA: OcardData,
        val COUPON: Coupon
    )

    /**
     * Every field is a non-null String, including counts, totals and times, so callers parse
     * numbers or dates themselves.
     */
    data class OcardData(
        val MOBILE: String,
        val NAME: String,
        val BIRTH: String,
        val SEX: String,
        val HEAD_IMAGE: String,
        val USERID: String,
        val IMAGE_CARD: String,
        val ACCEPT_BRAND_TIME: String,
        val VIP_CHECK: String,
        val ACCEPT_VIP_TIME: String,
        val VISITED_COUNT: String,
        val VIP_LEVEL: String,
        val VIP_NAME: String,
        val VIP_GOODS: String,
        val VIP_CONDITION: String,
        val VIP_POS_CODE: String,
        val TOTAL_SPEND: String,
        val TOTAL_POINT: String
    )

    data class Coupon(
        val COUPON_MODEL: String,
        val COUPON_TYPE: String,
        val COUPON_NAME: String,
        val POS_CODE: String,
        val PROMOTION: String,
        val POS_AMOUNT: String,
        val POS_PAYID: String
    )

    /**
     * STATCODE here is an Int, while Ocard.STATCODE is a String.
     */
    data class Payment(
        val STATCODE: Int,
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
        val MEMO: String
    )
}
