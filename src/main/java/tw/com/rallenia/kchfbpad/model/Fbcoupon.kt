/*
 * Models one record tree as immutable data classes: a top-level Fbcoupon with two String fields,
 * one Ocp and one UseData, whose RECS list holds the Recs rows. Every leaf field is a String, so
 * callers must convert any numeric or date-like value themselves.
 */
package tw.com.rallenia.kchfbpad.model

import java.util.ArrayList

data class Fbcoupon(val STATCODE: String,
                    val STATMSG: String,
                    val OCP: Ocp,
                    val USEDATA: UseData) {

    /**
     * Nested rather than inner, so Ocp, UseData and Recs need no Fbcoupon instance and can be
     * built on their own as Fbcoupon.Ocp and so on.
     */
    data class Ocp(val RSVNO: String,
                   val PKSEQ: String,
                   val GRPNO: String,
                   val GRPNM: String,
                   val RMNO: String,
                   val NAME: String,
                   val NAME2: String,
                   val ARRDT: String,
                   val DEPDT: String,
                   val STAT: String,
                   val BBF: String,
                   val BBFU: String,
                   val BBFZ: String,
                   val MEMO: String,
                   val CLASS: String)

    data class UseData(val TOTPAGE: String,
                       val TOTREC: String,
                       val PAGE: String,
                       val PAGEREC: String,
                       val RECS: ArrayList<Recs>)

    data class Recs(val TRNPK: String,
                    val HOTELDT: String,
                    val TRNSEQ:String,
                    val RSVNO:String,
                    val PKSEQ:String,
                    val NAME:String,
                    val NAME2:String,
                    val RMNO:String,
                    val RMCRDNO:String,
                    val PSEQ:String,
                    val USEKD:String,
                    val STAT:String,
                    val POSNO:String,
                    val CHKMEMO:String,
                    val QTY:String,
                    val AVL:String)

}
