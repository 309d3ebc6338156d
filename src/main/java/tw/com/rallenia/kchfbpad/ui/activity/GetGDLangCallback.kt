/*
 * Bridges an OkHttp GDLang call back to the activity's UI thread. A failure posts
 * GetGDLangFailureRunnable. A response is read here and posted as GetGDLangResponseRunnable.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class GetGDLangCallback(activity: MainActivity, refresh: Boolean) : Callback {
    // Properties
    val activity: MainActivity = activity
    val refresh: Boolean = refresh

    override fun onFailure(call: Call, e: IOException) {
        activity.runOnUiThread(GetGDLangFailureRunnable(this))
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response?) {
        val statusCode = response?.code()
        // The body is read here, off the UI thread, because string() blocks on I/O; the runnable
        // receives only plain values.
        val resMessage = response?.body()?.string()
        activity.runOnUiThread(GetGDLangResponseRunnable(this, statusCode, resMessage))
    }
}
