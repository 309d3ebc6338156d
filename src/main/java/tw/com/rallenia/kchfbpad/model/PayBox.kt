/*
 * Holds a payment result: a status code and message, a total amount TKAMT with its info text, and
 * the payment rows in PAYMENTS.
 */
package tw.com.rallenia.kchfbpad.model

/**
 * Unlike ROW, this is a plain class, so it gets no generated equals, copy or toString.
 */
class PayBox (
    val STATCODE: String,
    val STATMSG: String,
    val TKAMT: Int,
    val TKINFO: String,
    val PAYMENTS: List<ROW>
    ) {
        /**
         * One payment line: a type code and name, an integer amount, ten reference numbers REFNO1
         * to REFNO10 and a detail memo.
         */
        data class ROW (
            // 編號
            val PAYID: String,
            // 代繳款類別名稱
            val PAYIDNM: String,
            // 繳款金額
            val PAYAMT: Int,
            // 參考號碼1
            val REFNO1: String,
            // 參考號碼2
            val REFNO2: String,
            // 參考號碼3
            val REFNO3: String,
            // 參考號碼4
            val REFNO4: String,
            // 參考號碼5
            val REFNO5: String,
            // 參考號碼6
            val REFNO6: String,
            // 參考號碼7
            val REFNO7: String,
            // 參考號碼8
            val REFNO8: String,
            // 參考號碼9
            val REFNO9: String,
            // 參考號碼10
            val REFNO10: String,
            // 繳款明細
            val MEMO: String
        )
    }
