/*
 * Models a point-of-sale info record as a tree of data classes. The top-level record holds seller
 * and status strings, lists of payments, discounts, employees, customers and pay sets, and
 * optional per-service status objects. Nested classes describe each element. Property names match
 * the wire keys, and the Gson annotations on Dsps show the tree is mapped by Gson.
 */
package tw.com.rallenia.kchfbpad.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Every scalar field is a String, so callers compare text. The last seven objects are nullable and
 * may be absent; all other properties are declared non-null.
 */
data class GetPosInfo(val POSNM:String, val SELLID:String, val SELLNM:String, val SELLADDR:String, val SELLTEL:String,
                      val CHECKOUTYN:String, val INVYN:String, val INVOICEKEY:String, val PAYMENT:ArrayList<Payment>,
                      val STATCODE:String, val STATMSG:String, val DIS_YN:String, val DISITEM_YN:String, val SRV_YN:String,
                      val SRVITEM_YN:String, val DISCOUNT:ArrayList<Discount>, val TSBPAY:ArrayList<Tsbs>, val PAYBOX:PayBox,
                      val EMPS:ArrayList<Emp>, val CUS:ArrayList<Cus>, val OCARD:OCard?, val HSAPP:HSpay?, val LINEPAY: Linepay2?,
                      val TWPAY:Taiwanpay?, val EDENTK:Edentk?, val PAYEASYTK:Payeasytk?, val HQTK:Hqtk?) {
    /**
     * PAYNM is var, so a display name can be replaced after mapping. DSPTITLE is non-null, but
     * each of its titles may be null.
     */
    data class Payment(val PAYID:String, var PAYNM:String, val TAX_YN:String, val CHKCODE:String, val WALLET:String,
                       val APPUSE:String, val CXNLYN:String, val APPBTN:String, val DSPTITLE:Dsps)
    data class Dsps(@SerializedName("TITLE1")val TITLE1:String?, @SerializedName("TITLE2")val TITLE2:String?,
                    @SerializedName("TITLE3")val TITLE3:String?)
    data class Discount(val DISNO:String, var DISNM:String, val DISRATE:String)
    data class Tsbs(val TSBCODE:String, var TSBNAME:String, val PAYID:String, val APPCODE:String, val USEYN:String)
    /**
     * PAYSETS is var, so the whole list can be swapped without copying the PayBox.
     */
    data class PayBox(val STAT:String, var PAYSETS:ArrayList<PaySet>)
    data class PaySet(val TAXID:String, val TAXNM:String, val TKTP:String, val TKTPNM:String, val PAYID1:String,
                      val PAYID2:String, val CUSNO:String)
    data class Emp(val EMPNO:String, val EMPNM:String, val DEPID:String, val STAT:String)
    data class Cus(val CUSNO:String, val CUSNM:String, val CUSSN:String, val TAXID:String, val STAT:String)
    /**
     * These wrappers each hold only a STAT string, except HSpay, which also carries HSPAY.
     */
    data class OCard(val STAT: String)
    data class HSpay(val STAT: String, val HSPAY: String)
    data class Linepay2(val STAT: String)
    data class Taiwanpay(val STAT: String)
    data class Edentk(val STAT: String)
    data class Payeasytk(val STAT: String)
    data class Hqtk(val STAT: String)
}
