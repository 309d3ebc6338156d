package tw.com.rallenia.kchfbpad.ui.fragment

/**
 * QRYORDER reply as read by the second print: prtInfo1 is the order number, prtInfo2 the slip text.
 */
data class MailFormAPI(val prtInfo1: String? = null, val prtInfo2: String? = null, val prtInfo3: String? = null, val tabNo: String? = null)
