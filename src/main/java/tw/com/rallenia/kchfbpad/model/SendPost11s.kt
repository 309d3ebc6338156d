/*
 * Holds Post11 rows two layers deep, under POST11S.POST11, in a mutable list. A no-argument
 * SendPost11s starts with an empty list that callers can append to.
 */
package tw.com.rallenia.kchfbpad.model

import java.util.ArrayList

data class SendPost11s(
        val POST11S: Post11s= Post11s()
) {
    data class Post11s(
            val POST11: ArrayList<Post11> = arrayListOf()
    ) {
        /**
         * No field has a default, so each row must be built with all seventeen values.
         */
        data class Post11(
                val SEQ: Int,
                val KOWE: String,
                val STAT: String,
                val SRPOSPNO: String,
                val POSPNO: String,
                val QTY: Int,
                val PRICE: Int,
                val SRV_YN: String,
                val TAX_YN: String,
                val PNUM: Int,
                val PRINTED: String,
                val PHOLD: String,
                val OPID: String,
                val OPDT: String,
                val OPTM: String,
                val P0NUM: Int,
                val AONS: String
        )
    }

}
