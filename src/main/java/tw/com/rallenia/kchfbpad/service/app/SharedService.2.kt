package tw.com.rallenia.kchfbpad.service.app

import android.app.Activity
import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.gson.Gson
import tw.com.rallenia.kchfbpad.model.LocalOrder

class SharedService{
    companion object{
        private  val gson = Gson()
        private fun checkIsCustomOptionAllSame(customOptionList : ArrayList<LocalOrder.Dish.Option>) : Boolean{
            val sortedCustomOptionList = ArrayList(customOptionList.sortedBy { it.page })
            var firstOptions = ""
            // Pages are checked from 1 up to the highest page, so any skipped page number makes
            // the result false.
            for(i in 1..sortedCustomOptionList.last().page){
                val optionList = ArrayList(sortedCustomOptionList.filter { it.page == i }.sortedBy { it.value })
                if(optionList.isEmpty())return false
                // Each page's values are sorted and joined, so order within a page is ignored:
                // values "B","A" both give "AB".
                val options = optionList.fold(""){ options, option ->
                    return@fold options + option.value
                }
                //每一頁的選項組合都要與第一頁相同
                if(firstOptions.isBlank())
                    firstOptions = options
                else if(firstOptions != options)
                    return false
            }
            return true
        }
        fun getMenuCodeTranslation(pospNo : String, language : Int) : String{
            val menuCode = SharedData.menuCode.MENUCODES.firstOrNull { it.POSPNO == pospNo}
            return menuCode?.run{
                // An unknown language index or a null translation falls back to POSPNM; an unknown
                // pospNo gives "".
                val pospnm = when(language){
                    0 -> POSPNM
                    1 -> LANG_EN
                    2 ->LANG_JP
                    3 ->LANG_CN
                    4 ->LANG_KO
                    else ->null
                }?: POSPNM
                pospnm
            }?:""
        }

        fun getAddPrice(pospNo : String) : Int?{
            // Null means no DETAILS or no matching POSPNO2, which is distinct from an add price of
            // 0.
            val details = SharedData.menuCode.DETAILS ?: return null
            return details.firstOrNull { it.POSPNO2 == pospNo } ?.let { it.ADDPRICE }
        }

        fun <T> deepCopy(item: T, clazz: Class<T>): T {
            val jsonStr = gson.toJson(item)
            return gson.fromJson<T>(jsonStr, clazz)
        }
        //刪除加購項目POSPNO
        fun deleteAddOnItem(pospNo: String){
            var pospNo = pospNo
            // Only the part before the first "|" is matched against POSPNO.
            if(pospNo.contains("|")){
                pospNo = pospNo.substring(0,pospNo.indexOf("|"))
            }
            val dish = SharedData.menuCode.MENUCODES.firstOrNull{
                it.POSPNO == pospNo
            }
            //清空此菜單代碼的加購項目
            if(dish?.ADDONITEM?.size?:0 > 0){
                // Removing the first element size times empties the list.
                for(i in 0 until (dish?.ADDONITEM?.size?:0)){
                    dish?.ADDONITEM?.remove(dish.ADDONITEM!![0]!!)
                }
            }
        }
        fun getScreenPix(context: Context): android.util.DisplayMetrics {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as android.view.WindowManager
            val screenPix = android.util.DisplayMetrics()
            wm.defaultDisplay.getMetrics(screenPix)
            return  screenPix
        }
        fun getGDTranslation(origin : String, language: Int) : String{
            if(SharedData.gdLang == null) return origin
            var translation = ""
            // If several rows match, the last one wins; a language outside 0..4 leaves the
            // translation empty, so origin is returned.
            SharedData.gdLang!!.ROWSET.ROW.forEach {
                if(origin == it.VAL){
                    when(language){
                        0 -> translation = it.VAL
                        1 -> translation = it.LANG_EN
                        2 ->translation = it.LANG_JP
                        3 ->translation = it.LANG_CN
                        4 ->translation = it.LANG_KO
                    }
                }
            }
            return (if(translation == "")origin else translation)
        }
        fun encryptTicketNum(input : String) : String{
            // Keeps the first and last three characters, e.g. "12345678" becomes "123**678";
            // shorter than 6 is returned unchanged.
            if (input.length < 6) return input
            val start = input.substring(0, 3)
            val repeat = "*".repeat(input.length - 6)
            val end = input.substring(input.length - 3)
            return "$start$repeat$end"
        }

        //dp轉像素
        fun dpToPixel(context: Context,dpValue: Float): Float {
            val displayMetrics = context.resources.displayMetrics
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                displayMetrics
            )
        }
        //像素轉dp
        fun pixelToDp(context: Context,pixelValue: Int): Float {
            return pixelValue.toFloat() / context.resources.displayMetrics.density
        }
        //隱藏鍵盤
        fun hideKeyboard(activity: Activity, view: View){
            val imm: InputMethodManager? =
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
        //半形字元轉全形
        fun String.toFullWidth() : String {
            return this.map{
                when (it) {
                    in ' '..'~' -> ('\uFF00'.toInt() + it.code - 0x20).toChar()
                    ' ' -> '\u3000'
                    else -> it
                }
            }.joinToString("")
        }
        //字串前補空白
        fun foreFormat(content: String, size: Int, isNumber : Boolean): String {
            var output = ""
            // A negative count repeats nothing, so content already at or over size is returned as
            // is.
            repeat(size - content.length){
                if(isNumber)
                    output += " "
                else
                    output += "　"
            }
            output += content
            return output
        }
        //字串後補空白
        fun backFormat(content: String, size: Int, isNumber : Boolean): String {
            var output = ""
            repeat(size - content.length){
                if(isNumber)
                    output += " "
                else
                    output += "　"
            }
            output = content + output
            return output
        }
        //過長的log分段輸出
        fun logLongMsg(tag: String, msg: String){
            // Each chunk shrinks by the tag length, e.g. a 10-character tag gives 1991-character
            // pieces.
            val maxSize = 2001 - tag.length
            var log = msg

            while (log.length > maxSize) {
                Log.i(tag, log.substring(0, maxSize))
                log = log.substring(maxSize)
            }
            Log.i(tag, log)
        }
    }
}
