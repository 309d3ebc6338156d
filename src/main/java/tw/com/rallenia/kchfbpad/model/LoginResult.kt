/*
 * Holds one login result as an immutable value: string fields plus integer SHIFT and STATCODE,
 * with the value equality, copy and toString a data class provides.
 */
package tw.com.rallenia.kchfbpad.model

data class LoginResult(
    val USERID: String,
    val USERNM: String,
    val HOTELDATE: String,
    val POSNO: String,
    val POSNM: String,
    val SHIFT: Int,
    val POSMID: String,
    val POSMIDNM: String,
    val DEVNO: String,
    val LANG: String,
    val MOBCTL: String,
    val APKURL: String,
    val KDLNGURL: String,
    val MENULNGURL: String,
    val GDLNGURL: String,
    val PICBASEURL: String,
    val BRNURL: String,
    val STATCODE: Int,
    val STATMSG: String
)
