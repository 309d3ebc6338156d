/*
 * Holds the parsed shape of an order-record reply: a status code and message, one required list of
 * Post10 entries and four nullable lists of Post11 to Post14 entries. Each type is a Kotlin data
 * class, so its only behavior is the generated equals, hashCode, toString, copy and component
 * functions. Callers read and sometimes reassign fields directly. Only TsbResponse maps its JSON
 * keys with SerializedName; elsewhere, Gson's default naming would use the uppercase property
 * names themselves as keys.
 */
package tw.com.rallenia.kchfbpad.model

import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import tw.com.rallenia.kchfbpad.transaction.TransactionDeatil

/**
 * POST10 is the only non-null list, so it is the only one that can be iterated without a null
 * check. POST11 and the three plural-named lists may be absent.
 */
data class OrderRecord(
    val POST10: List<Post10>,
    val POST11: List<Post11>?,
    val POST14S: List<Post14>?,
    val POST13S: List<Post13>?,
    val POST12S: List<Post12>?,
    val STATCODE: Int,
    val STATMSG: String

) {
    /**
     * SerializedName binds the keys APPRES and QRYRES to these properties, so renaming either
     * property does not change the key Gson reads. Both properties are nullable, so a reply
     * without a key can leave its property null.
     */
    data class TsbResponse(
        @SerializedName( "APPRES") val AppRes: JSONObject?,
        @SerializedName( "QRYRES") val QryRes: JSONObject?
    )
    /**
     * KOWE is the only nullable field. Every field is a read-only val, so code that needs a
     * changed entry builds a new instance, for example with copy.
     */
    data class Post14(
        val SEQ: Int,
        val MSEQ: Int,
        val POSPNO2: String,
        val SRPOSNO: String,
        val POSPNO: String,
        val QTY: Int,
        val POSPNM: String,
        val KPRN: String,
        val KTYPE: String,
        val MENUKD: String,
        val PRICE: Int,
        val POSPTP: String,
        val KOWE: String?,
        val AON_SEQ: Int
    )
    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor. A
     * reflective parser that calls it starts each string at empty and INVT11 at an empty list,
     * then overwrites only the keys present. All fields are reassignable vars.
     */
    data class Post13(
        var SEQ: String? ="" ,
        var INVNOT: String?="",
        var NO: String?="",
        var STAT: String?="",
        var NETAMT: String?="",
        var BUSSTAX: String?="",
        var TOTAMT: String?="",
        var TAXID: String?="",
        var CREDITNO: String?="",
        var PRTYN: String?="",
        var RAMCODE: String?="",
        var JGKD: String?="",
        var JGCODE: String?="",
        var JGCODE2: String?="",
        var HOTCODE: String?="",
        var HOTNAME: String?="",
        var HOTMARK: String?="",
        var USERID: String?="",
        var OPDT: String?="",
        var OPTM: String?="",
        var INVT11: ArrayList<TransactionDeatil.INVT11>? = ArrayList()

    )
    /**
     * ORDERID, SRV_YN, INV_NEDX, INV_NED, INV_OPN, MNUM, FNUM, CNUM and RMNO are vars that can be
     * reassigned after parsing; the rest are fixed. SOURCENO and HS_TRAN_CODE are the only
     * nullable fields.
     */
    data class Post10(
        val HOTELDT: String,
        val POSNO: String ,
        val ORDERNO: String ,
        var ORDERID: String,
        val TABNO: String,
        var SRV_YN: String,
        val TAX_YN: String,
        val TOTAL: Int,
        val DISNO: String,
        val DISCOUNT: String,
        val SRVAMT: Int,
        val TOTAMT: Int,
        val DISAMT: String,
        val PAYAMT: String,
        val ARAMT: Int,
        var INV_NEDX: String,
        var INV_NED: String,
        var INV_OPN: String,
        val PAYDISAMT: String,
        val TOTDISAMT: String,
        val GSTNUM: String,
        var MNUM: Int,
        var FNUM: Int,
        var CNUM: Int,
        val SOURCENO: String?,
        val POSMID: String,
        val POSMID0: String,
        val SHIFT: String,
        val SLOT: String,
        val STAT: Int,
        val OPENID: String,
        val OPENDT: String,
        val OPENTM: String,
        val OPENSHF: String,
        val BOKNO: String,
        val BOKSTR: String,
        var RMNO: String,
        val OC_STAT: String,
        val OC_MOBILE: String,
        val OC_CUSNM: String,
        val OC_SPEND: String,
        val OC_POINT: String,
        val OC_TOTPNT: String,
        val HS_TRAN_CODE: String?,
        val HS_STAT: String,
        val HS_TRPK: String,
        val HS_POINT: String,
        val HS_REPOINT: String,
        val HS_DSPSTR: String,
    )
    /**
     * SEQ, QTY, PRICE and AON_SEQ are Int, while the other numeric-looking fields are Strings that
     * need explicit parsing before arithmetic. SRV_YN and DISRATE are the only reassignable
     * fields. CXNLID, CXNLDT, CXNLTM and KOWE are nullable.
     */
    data class Post11(
        val SEQ: Int,
        val STAT: String,
        val POSPNO: String,
        val QTY: Int,
        val PRICE: Int,
        val STOTAL: String,
        var SRV_YN: String,
        val TAX_YN: String,
        val FREETAX: String,
        var DISRATE: String,
        val DISAMT: String,
        val TOTAMT: String,
        val NETAMT: String,
        val BUSSTAX: String,
        val ENTTAX: String,
        val EDUTAX: String,
        val SRVAMT: String,
        val SRVNET: String,
        val NET_PRD: String,
        val TAX_PRD: String,
        val NET_SRV: String,
        val TAX_SRV: String,
        val PNUM: String,
        val PRINTED: String,
        val OPID: String,
        val OPDT: String,
        val OPTM: String,
        val P0NUM: String,
        val POSPNM: String,
        val KPRN: String,
        val KTYPE: String,
        val POSPTP: String,
        val ATTRIB: String,
        val ARTOT: String,
        val OPENTM: String,
        val PHOLD: String,
        val CXNLID: String?,
        val CXNLDT: String?,
        val CXNLTM: String?,
        val KOWE: String?,
        val AON_SEQ: Int
    )
    /**
     * Every field except TSBRES is a String, amounts included. REFNO1 through REFNO5 are the only
     * reassignable fields, and WALLET and WALLETCODE are the only nullable ones. TSBRES is typed
     * TsbRes, not the TsbResponse class declared above.
     */
    data class Post12(
        val HOTELDT: String,
        val POSNO: String,
        val ORDERNO: String,
        val NETAMT: String,
        val SRVAMT: String,
        val DIS_AMT: String,
        val OC_TRANSER: String,
        val OC_STAT: String,
        val OC_MOBILE: String,
        val OC_CUSNM: String,
        val OC_TKCODE: String,
        val OC_TKNM: String,
        val OC_TKCOUNT: String,
        val OC_POSCODE: String,
        val OC_POINT: String,
        val OC_TOTPNT: String,
        val OC_PROMOTION: String,
        val SEQ: String,
        val STAT: String,
        val PAYID: String,
        val PAYKD: String,
        val PAYIDNM : String,
        val PAYNM: String,
        val INVYN: String,
        val TOTAMT: String,
        val PAYAMT: String,
        var REFNO1: String,
        var REFNO2: String,
        var REFNO3: String,
        var REFNO4: String,
        var REFNO5: String,
        val OPID: String,
        val OPSYSDT: String,
        val OPSYSTM: String,
        val MEMO: String,
        val PAYCODE : String,
        val TSBRES: TsbRes,
        val WALLET : String?,
        val WALLETCODE : String?
    )
}
