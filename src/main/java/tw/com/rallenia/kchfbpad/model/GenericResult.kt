/*
 * Pairs an integer status code with its message string, compared by value.
 */
package tw.com.rallenia.kchfbpad.model

data class GenericResult(
    val  STATCODE: Int,
    val  STATMSG: String
)
