package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.Context
import com.melmerio.trans.api.PrinterApi
import com.sunmi.printerx.style.BaseStyle
import com.sunmi.printerx.style.TextStyle
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

/**
 * Prints the second (send) slip prnTimes times: type "A90" on the terminal's own printer, any other
 * type on the Sunmi printer selected in MainActivity. Without a printer it records the error in
 * SharedData.orderErrorCode and openTable.lastErrorCode.
 */
class WebPrinting {
    fun StartPrint(printerList: ArrayList<String>?, shopNo: String, kind: String, time: String, area: String, tabNo: String,
                   context: Context?, type: String, orderNo: String, content: String?, memo: String, prnTimes: Int) {
        if (type == "A90") {
            repeat(prnTimes) {
                PrinterApi.PrnClrBuff_Api()
                PrinterApi.PrnStr_Api("$type 桌號:$tabNo 單號:$orderNo $time\n")
                PrinterApi.PrnStr_Api(content ?: "")
                PrinterApi.PrnStart_Api()
            }
            return
        }
        val activity = context as MainActivity
        val line = activity.selectPrinter?.lineApi()
        if (line == null) {
            activity.openTable.lastErrorCode = "出單失敗: $orderNo"
            SharedData.orderErrorCode = true
            return
        }
        repeat(prnTimes) {
            line.initLine(BaseStyle.getStyle())
            line.printText("$type 桌號:$tabNo 單號:$orderNo $time", TextStyle.getStyle())
            line.printText(content ?: "", TextStyle.getStyle())
            line.autoOut()
        }
    }
}
