package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.model.TsbRes

class SendOrderFragment : BaseFragment() {

    /**
     * STOTAL is the only non-String field in these records. nPOST11.STOTAL is a String, so copying
     * between the two needs an explicit conversion either way.
     */
    data class POST11(val STAT: String, val POSPNO: String, val POSPNM: String, val SRV_YN: String, val TAX_YN: String, val QTY: String, val PRICE: String, val DISRATE: String, val DISAMT: String, val STOTAL: Int, val TOTAMT: String, val SRVAMT: String, val ARTOT: String, val BUSSTAX: String, val KOWE: String, val AON_SEQ: String, val ADDAMT: String, val DSEQ: String, val OPID: String, val OPDT: String, val OPTM: String, val CXNLID: String, val CXNLDT: String, val CXNLTM: String)
    /**
     * TSBRES and TSBREB are plain Strings here. nPOST12 instead holds a TsbRes object under TSBRES
     * and has no TSBREB.
     */
    data class POST12(val STAT: String, val PAYID: String, val PAYIDNM: String, val PAYAMT: String, val REFNO1: String, val REFNO2: String, val REFNO3: String, val REFNO4: String, val REFNO5: String, val OPID: String, val OPSYSDT: String, val OPSYSTM: String, val MEMO: String, val TSBRES: String, val TSBREB: String)
    /**
     * Each invoice carries its INVT11 line list inline, as POST13INVT11 records.
     */
    data class POST13(val STAT: String, val NETAMT: String, val BUSSTAX: String, val TOTAMT: String, val TAXID: String, val CREDITNO: String, val PRTYN: String, val RAMCODE: String, val JGKD: String, val JGCODE: String, val JGCODE2: String, val HOTCODE: String, val HOTNAME: String, val HOTMARK: String, val USERID: String, val OPDT: String, val OPTM: String, val INVT11: ArrayList<POST13INVT11>)
    data class POST13INVT11(val INVCODE: String, val INVNAME: String, val QTY: String, val PRICE: String, val SEQ: String, val TOTAMT: String)
    data class POST14(val MSEQ: String, val POSPNO2: String, val KOWE: String, val QTY: String, val POSPNM: String, val ADDPRICE: String)
    /**
     * Mutable counterparts of the POST records. Every field starts as an empty string, so an unset
     * field reads as "" and never as null. Each class adds a SEQ field that its POST record lacks.
     */
    class newTransactionDeatil {
        class nPOST11 {
            var SEQ: String = ""
            var STAT: String = ""
            var POSPNO: String = ""
            var POSPNM: String = ""
            var SRV_YN: String = ""
            var TAX_YN: String = ""
            var QTY: String = ""
            var PRICE: String = ""
            var STOTAL: String = ""
            var DISRATE: String = ""
            var DISAMT: String = ""
            var TOTAMT: String = ""
            var SRVAMT: String = ""
            var ARTOT: String = ""
            var BUSSTAX: String = ""
            var KOWE: String = ""
            var AON_SEQ: String = ""
            var ADDAMT: String = ""
            var DSEQ: String = ""
            var OPID: String = ""
            var OPDT: String = ""
            var OPTM: String = ""
            var CXNLID: String = ""
            var CXNLDT: String = ""
            var CXNLTM: String = ""
        }

        class nPOST12 {
            var SEQ: String = ""
            var STAT: String = ""
            var PAYID: String = ""
            var PAYIDNM: String = ""
            var PAYAMT: String = ""
            var REFNO1: String = ""
            var REFNO2: String = ""
            var REFNO3: String = ""
            var REFNO4: String = ""
            var REFNO5: String = ""
            var OPID: String = ""
            var OPSYSDT: String = ""
            var OPSYSTM: String = ""
            var MEMO: String = ""
            /**
             * Starts as a fresh TsbRes per instance, so two nPOST12 objects never share one by
             * default.
             */
            var TSBRES = TsbRes()
        }

        class nPOST13 {
            var SEQ: String = ""
            /**
             * INVNOT and NO exist only here, not in POST13.
             */
            var INVNOT: String = ""
            var NO: String = ""
            var STAT: String = ""
            var NETAMT: String = ""
            var BUSSTAX: String = ""
            var TOTAMT: String = ""
            var TAXID: String = ""
            var CREDITNO: String = ""
            var PRTYN: String = ""
            var RAMCODE: String = ""
            var JGKD: String = ""
            var JGCODE: String = ""
            var JGCODE2: String = ""
            var HOTCODE: String = ""
            var HOTNAME: String = ""
            var HOTMARK: String = ""
            var USERID: String = ""
            var OPDT: String = ""
            var OPTM: String = ""
            /**
             * Starts empty and is owned by this instance. Adding lines mutates this list.
             */
            var INVT11 = ArrayList<nINVT11>()
        }

        class nINVT11 {
            var INVCODE: String = ""
            var INVNAME: String = ""
            var QTY: String = ""
            var PRICE: String = ""
            var SEQ: String = ""
            var TOTAMT: String = ""
        }

        class nPOST14 {
            var SEQ: String = ""
            var MSEQ: String = ""
            var POSPNO2: String = ""
            var KOWE: String = ""
            var QTY: String = ""
            var POSPNM: String = ""
            var ADDPRICE: String = ""
        }
    }
}
