/*
 * Holds app-wide mutable state in companion-object properties: POS info, menu lists, seller
 * details, payment and discount lists, table orders, printer selection and send-order flags. Any
 * code can read or replace these values, so their contents depend on what ran before. Reading a
 * lateinit property such as posData or koWe before it is assigned throws
 * UninitializedPropertyAccessException, so these must be set before first use. Properties marked
 * @JvmField are exposed to Java as plain static fields rather than through getters and setters.
 */
package tw.com.rallenia.kchfbpad.service.app

import com.sunmi.externalprinterlibrary2.printer.CloudPrinter
import tw.com.rallenia.kchfbpad.model.GDLang
import tw.com.rallenia.kchfbpad.model.GetPosInfo
import tw.com.rallenia.kchfbpad.model.GetPosInfoResponse
import tw.com.rallenia.kchfbpad.model.KOWE
import tw.com.rallenia.kchfbpad.model.MenuCode
import tw.com.rallenia.kchfbpad.model.MenuKD
import tw.com.rallenia.kchfbpad.model.Tables

class SharedData {
    companion object {
        lateinit var posData: GetPosInfo
        lateinit var aonList: List<MenuCode.MenuCodes>
        var changePos: Boolean = false
        @JvmField
        var shift = 0
        var allowMinus: Boolean = false
        var mode = 0
        @JvmField
        var url = ""
        @JvmField
        var wsUrl = ""
        @JvmField
        var deviceId = ""

        var deviceNo = ""
        var mobileControl = ""


        @JvmField
        var userName = ""
        @JvmField
        var posNo = ""
        @JvmField
        var posName = ""
        @JvmField
        var compName = ""
        @JvmField
        var hotelDate = ""
        var picBaseUrl = ""
        var topKd = ""
        @JvmField
        var userId = ""

        lateinit var koWe: KOWE


        lateinit var newpinfo: GetPosInfoResponse.NWPINFO

        @JvmField
        var SELLID: String = ""
        @JvmField
        var SELLNM: String = ""
        @JvmField
        var SELLTEL: String = ""
        @JvmField
        var SELLADDR: String = ""

        lateinit var menuCode: MenuCode

        lateinit var nowMenuKDList: MutableList<MenuKD.Row>
        lateinit var filterMenuCodeList: MutableList<MenuCode.MenuCodes>
        lateinit var topList: MutableList<MenuCode.MenuCodes>

        @JvmField
        var invoiceKey: String = ""

        @JvmField
        var paymentMethod = ArrayList<GetPosInfo.Payment>()
        @JvmField
        var DISCOUNT = ArrayList<GetPosInfo.Discount>()
        /**
         * These mutable lists start empty; callers can add to them or replace them, including from
         * Java through the exposed fields.
         */
        @JvmField
        var TABLEORDERS = ArrayList<Tables.ORDERLIST>()

        var oldDetail: Boolean = false

        @JvmField
        var nowPrinter = ""

        @JvmField
        var TaiShinSelect = ""

        /**
         * Nullable, so readers must handle the case where no language data was set.
         */
        var gdLang: GDLang? = null
        @JvmField
        var lastSendOrderNo = ""
        /**
         * Starts as a CloudPrinter built with two empty arguments, so it is never null even before
         * a real printer is assigned.
         */
        var cloudPrinter: CloudPrinter = CloudPrinter("", "")
        // send order: set-item limit override, dish relations, KDS second print and its error state
        var testDishOverLimit = false
        /**
         * Keyed by string; putting an existing key overwrites its previous value.
         */
        var dishRelation = HashMap<String, String>()
        var setKdsPrinter = false
        var orderErrorCode = false
        var firstClickException = false
    }



}
