package tw.com.rallenia.kchfbpad.ui.activity

import okhttp3.Request

class MenuKDRequest(
    val activity: MainActivity,
    private val request: Request,
    val refresh: Boolean
) : Runnable {
    /**
     * Blocking execute(); this must not run on the UI thread. The result is handed back through
     * runOnUiThread.
     */
    override fun run() {
        activity.client.newCall(request).execute().use { response ->
            val statusCode = response?.code()
            val resMessage = response?.body()?.string()
            activity.runOnUiThread(MenuKDResponse(statusCode, resMessage, this))
        }
    }
}
