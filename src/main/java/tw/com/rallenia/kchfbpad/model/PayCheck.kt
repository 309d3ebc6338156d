/*
 * Holds a payment check result: a status code and message, a CHKCODE and QRYSTR pair, and the
 * payable items in ROWS, each carrying its display strings in STRS.
 */
package tw.com.rallenia.kchfbpad.model

import com.google.gson.annotations.SerializedName

data class PayCheck (
    val STATCODE: String,
    val STATMSG: String,
    val CHKCODE: String,
    val QRYSTR: String,
    val ROWS: List<ROW>
    ) {
        /**
         * Unlike PayBox.ROW, a row here has only five reference numbers, a nested group of display
         * strings, and a LIMIT kept as text rather than a number.
         */
        data class ROW (
            // 代繳款類別代碼
            val PAYID: String,
            // 代繳款類別名稱
            val PAYIDNM: String,
            // 繳款金額
            val PAYAMT: Int,
            // 參考號碼
            val REFNO1: String,
            val REFNO2: String,
            val REFNO3: String,
            val REFNO4: String,
            val REFNO5: String,
            // 繳款明細
            val MEMO: String,
            val DSPSTR: STRS,   // 顯示用字串
            // 限額
            val LIMIT: String,
        )
        /**
         * These are the only nullable fields, and each SerializedName repeats its property name,
         * so the JSON keys stay STR1 to STR3 even if a property is renamed.
         */
        data class STRS (
                @SerializedName("STR1")
                val STR1: String?,
                @SerializedName("STR2")
                val STR2: String?,
                @SerializedName("STR3")
                val STR3: String?
                );
    }
