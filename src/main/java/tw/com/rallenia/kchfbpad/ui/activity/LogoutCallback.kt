/*
 * OkHttp callback for the logout request that moves every outcome onto the UI thread: a failure
 * becomes a LogoutFailureHandler, and a response becomes a LogoutResponseHandler carrying its
 * status code and body text.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class LogoutCallback(val activity: MainActivity) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        activity.runOnUiThread(
            LogoutFailureHandler(
                this
            )
        )
    }

    override fun onResponse(call: Call, response: Response?) {
        val resCode = response?.code()
        val resMessage = response?.body()?.string()
        activity.runOnUiThread(
            LogoutResponseHandler(
                this,
                resCode,
                resMessage
            )
        )
    }
}
