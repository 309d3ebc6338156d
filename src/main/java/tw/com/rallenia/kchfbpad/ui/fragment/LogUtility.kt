package tw.com.rallenia.kchfbpad.ui.fragment

import android.util.Log
import com.google.gson.Gson

/**
 * Print-flow logging used by the second print (v2sPrint/A90Print).
 */
object LogUtility {
    fun filelogd(tag: String, msg: String) = Log.d(tag, msg)
    fun debugfilelog(tag: String, msg: String) = Log.d(tag, msg)
    fun resfilelogd(tag: String, res: Any) = Log.d(tag, Gson().toJson(res))
}
