package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.Context
import com.sunmi.printerx.style.BaseStyle
import com.sunmi.printerx.style.TextStyle
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

/**
 * Prints the second (send) slip on the Sunmi printer selected in MainActivity. Without a printer
 * it records the error in SharedData.orderErrorCode and openTable.lastErrorCode.
 */
class WebPrinting {
    fun StartPrint(printerList: ArrayList<String>?, shopNo: String, kind: String, time: String, area: String, tabNo: String,
                   context: Context?, type: String, orderNo: String, content: String?, memo: String, prnTimes: Int) {
        val activity = context as MainActivity
        val line = activity.selectPrinter?.lineApi()
        if (line == null) {
            activity.openTable.lastErrorCode = "出單失敗: $orderNo"
            SharedData.orderErrorCode = true
            return
        }
        line.initLine(BaseStyle.getStyle())
        line.printText("$type 桌號:$tabNo 單號:$orderNo $time", TextStyle.getStyle())
        line.printText(content ?: "", TextStyle.getStyle())
        line.autoOut()
    }
}
