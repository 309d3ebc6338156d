/*
 * Holds app-wide values in one singleton: the text hashed into the encryption key, a QR-code flag,
 * identifiers and a query address for an external payment app, mutable fields filled from payment
 * responses, and fixed string codes for payment and invoice types.
 */
package tw.com.rallenia.kchfbpad.globaldata

object GlobalConstant {
    //加密碼
    val encodeKey = "abcdefgh12345678abcdefgh12345678"

    /**
     * Shared mutable state, so every reader sees the last value assigned anywhere.
     */
    var IsQrcode: Boolean = false

    //第三方支付
    var ENHANCE_PACKAGENAME = "com.enhancementinfo.a90payment"
    var ENHANCE_CLASSNAME = "com.enhancementinfo.a90payment.Logo"
    var CreditCardAction = "Enhancement.Payment.Notification"
    var TaishinQueryUrl = "https://mcss.taishinbank.com.tw/MCSSAPI/api/query"

    //第三方支付返回資訊
    var MerchantID : String = ""
    var TID : String = ""
    var SELNO : String = ""
    var InvoiceType : String = ""

    var STATUSOK = "OK"   //回應狀態代碼
    var Shift: String = "1"
    /**
     * Payment-method codes are strings, so comparisons must use string equality.
     */
    val CashCode = "100"   //現金
    val VisaCode = "201"   //VISA
    val MasterCode = "202"   //MASTER
    val JCBCode = "203"    //JCB
    val LinePayOffCode = "301"   //Line Pay
    val MohistEcouponCode = "501" //沐棧電子禮劵
    val MohistTicketCode = "502"  //沐棧抵用券
    /**
     * Invoice-type codes, a separate set from the payment codes above.
     */
    val TaxId = "40"  //統一編號
    val HEART = "10"  //捐贈發票
    val PHONE = "15"  //手機條碼
    val PEOPLE = "30" //個人發票
}
