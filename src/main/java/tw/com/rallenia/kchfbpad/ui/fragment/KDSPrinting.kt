/*
 * Returns at once when the shared cloud printer is not connected. Otherwise it queues a header
 * line of type, station and order number, then the content, and commits the buffer. A failed
 * commit sets SharedData.orderErrorCode.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import com.sunmi.externalprinterlibrary2.style.CloudPrinterStatus
import com.sunmi.externalprinterlibrary2.ResultCallback
import tw.com.rallenia.kchfbpad.service.app.SharedData

/**
 * Sends the second-print slip for one kitchen station to the Sunmi cloud printer, when connected.
 */
class KDSPrinting {
    fun v2sPrintSecond(kind: String, orderNo: String?, shopNo: String, station: String, type: String, area: String, content: String?, prnTimes: Int) {
        val printer = SharedData.cloudPrinter
        if (!printer.isConnected()) return
        printer.printText("$type $station $orderNo")
        // A null content is sent as an empty string.
        printer.printText(content ?: "")
        printer.commitTransBuffer(object : ResultCallback {
            override fun onComplete() {}
            override fun onFailed(status: CloudPrinterStatus) { SharedData.orderErrorCode = true }
        })
    }
}
