package tw.com.rallenia.kchfbpad.ui.fragment

/**
 * QRYORDER reply as read by the second print: the printers to send the slip to.
 */
data class QRYorderAPI(val printerList: ArrayList<String>? = null)
