/*
 * Holds menu response data as plain data classes with no logic of their own. The outer MenuCode
 * carries a status code, a message and several lists; MENUCODES must be given, while the other
 * lists may be null. AddOn entries appear in both MenuCodes and Details.
 */
package tw.com.rallenia.kchfbpad.model

data class MenuCode(
    val STATCODE:Int,
    val STATMSG:String,
    val DETAILS:List<Details>?,
    val TOPS:List<Tops>?,
    val AONS:List<Aons>?,
    val MENUCODES:List<MenuCodes>
)
{
    /**
     * Most fields are read-only, but the var fields (such as PRICE, topSeq, ADDPRICE and
     * ADDONITEM) can change after creation. ADDONITEM starts as a new empty list for each
     * instance.
     */
    data class MenuCodes (
        var MENUKD: String,
        val POSPNO: String,
        var POSPNM: String,
        var LANG_EN: String?,
        var LANG_JP: String?,
        var LANG_CN: String?,
        var LANG_KO: String?,
        val SEQ: Int,
        val PADSEQ: String,
        val SALE_YN: String?,
        val CHGPRICE_YN: String?,
        val DETAIL: String,
        val KOID:String?,
        var PRICE: Int,
        val PICFN: String?,
        val SRVRATE: Int,
        val DIS_YN: String,
        val PICDTM: String?,
        val MOBKD:String,
        val MOBSEQ:Int,
        val MEMO:String?,
        val ENAME:String?,
        var topSeq: Int?,
        var menuKdMobSeq:Int?,
        val KD_D:String?,
        val KD_K:String?,
        val KD_GS:List<KdGs>?,
        val MEMO2:String?,
        var ADDPRICE: Int?,
        val AONNO:String?,
        var ADDONITEM: ArrayList<AddOn> = arrayListOf(),
        val MOBCTL: String? = null
    ){
    }
    /**
     * Only COUNT is var, so an entry's count can be changed in place.
     */
    data class AddOn (
        val SELFPOSPNO:String,
        var COUNT:Int,
        val ADDONPOSPNO:String
    )
    /**
     * Unlike in MenuCodes, ADDONITEM here has no default and may be null.
     */
    data class Details (
        val MENUKD: String,
        val POSPNO: String,
        val POSPNO2: String,
        val POSPNM: String,
        val SEQ: Int,
        var QTY: Int,
        val PDA_KOWE: String?,
        val BOOK: String,
        val PRICE: Int,
        val PICFN: String?,
        val PICDTM: String?,
        val MEMO: String?,
        val ADDPRICE:Int?,
        var ADDONITEM: ArrayList<AddOn>?
    )
    data class Tops (
        val POSPNO: String,
        val SEQ: Int
    )
    /**
     * Every field may be null, and SEQ is a String here, while Tops and KdGs use Int.
     */
    data class Aons (
        val AONNO:String?,
        val SEQ:String?,
        val POSPNO:String?
    )
    data class KdGs (
        val SEQ: Int,
        val MUST:String,
        val SD:Int,
        val VALUE:String
    )
}
