/*
 * Immutable value holder pairing an integer status code with two strings.
 */
package tw.com.rallenia.kchfbpad.model

data class RegisterDevice(
    val STATCODE: Int,
    val STATMSG: String,
    val DEVNO: String
)
