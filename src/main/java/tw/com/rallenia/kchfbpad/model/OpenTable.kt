/*
 * Mutable record for opening a table whose defaults give one male guest, no others, and order
 * number "*". JvmField exposes its fields directly to Java.
 */
package tw.com.rallenia.kchfbpad.model

data class OpenTable(
	@JvmField var tableNo: String = "",
	@JvmField var orderNo: String = "*",
	@JvmField var sourceNo: String = "",
	@JvmField var maleCount: Int = 1,
	@JvmField var femaleCount: Int = 0,
	@JvmField var childCount: Int = 0,
	@JvmField var RMNO: String = "",
	@JvmField var lastErrorCode: String = ""
)
