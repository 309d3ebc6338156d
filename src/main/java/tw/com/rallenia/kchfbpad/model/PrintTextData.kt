/*
 * Holds text to print with its formatting options; every field has a default, so callers pass only
 * overrides.
 */
package tw.com.rallenia.kchfbpad.model

data class PrintTextData(
    val bold: Boolean = false,
    val doubleHeight: Boolean = false,
    val doubleWidth: Boolean = false,
    val underLine: Boolean = false,
    val align: Int = 1,
    val position: Int = 0,
    val foreSize: Int = 0,
    val backSize: Int = 0,
    val isHalf: Boolean = false,
    val data: String = ""
)
