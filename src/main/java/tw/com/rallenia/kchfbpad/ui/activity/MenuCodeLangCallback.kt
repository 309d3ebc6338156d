/*
 * Hands the OkHttp result for the menu language file to the UI thread, with failures going to
 * MenuCodeLangFailure and replies going to MenuCodeLangResponse.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class MenuCodeLangCallback(
    val activity: MainActivity,
    val refresh: Boolean
) : Callback {

    override fun onFailure(call: Call?, e: IOException?) {
        activity.runOnUiThread(MenuCodeLangFailure(this))
    }

    override fun onResponse(call: Call?, response: Response?) {
        val statusCode = response?.code()
        // OkHttp calls this off the UI thread, so the body is read fully here and only the plain
        // status and text are posted.
        val resMessage = response?.body()?.string()
        activity.runOnUiThread(MenuCodeLangResponse(this, statusCode, resMessage))
    }
}
