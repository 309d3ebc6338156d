/*
 * Holds a status code and a status message as two immutable strings.
 */
package tw.com.rallenia.kchfbpad.model

data class DialogErrorMsg (
    val STATCODE : String,
    val STATMSG : String
)
