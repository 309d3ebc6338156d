/*
 * Hands the OkHttp result for the menu category language file to the UI thread, with failures
 * going to MenuKDLangFailure and replies going to MenuKDLangResponse.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.util.Log

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class MenuKDLangCallback(
    val activity: MainActivity,
    val refresh: Boolean
) : Callback {

    override fun onFailure(call: Call?, e: IOException?) {
        activity.runOnUiThread(MenuKDLangFailure(this))
    }

    override fun onResponse(call: Call?, response: Response?) {
        val statusCode = response?.code()
        // The body is read on OkHttp's background thread because string() blocks on I/O; only the
        // resulting text crosses to the UI thread.
        val resMessage = response?.body()?.string()
        Log.i("241028test1", "resMessage = $resMessage")
        activity.runOnUiThread(MenuKDLangResponse(this, statusCode, resMessage))
    }

}
