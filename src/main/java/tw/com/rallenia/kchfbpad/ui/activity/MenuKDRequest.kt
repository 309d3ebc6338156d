/*
 * Fetches the menu categories synchronously and must run off the UI thread. The status and body
 * are posted to MenuKDResponse on the UI thread, and network failures are reported there directly.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import okhttp3.Request
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import java.io.IOException

class MenuKDRequest(
    val activity: MainActivity,
    private val request: Request,
    val refresh: Boolean
) : Runnable {
    override fun run() {
        try {
            activity.client.newCall(request).execute().use { response ->
                val statusCode = response?.code()
                val resMessage = response?.body()?.string()
                activity.runOnUiThread(MenuKDResponse(statusCode, resMessage, this))
            }
        } catch (e: IOException) {
            activity.runOnUiThread {
                SharedService.showErrorDialog(activity, "網路錯誤\nAction: GETMENUKD\nAPI: ${SharedData.wsUrl}\n無法連線至伺服器，請檢查網路或稍後重試。\n錯誤：${e.message}")
                SharedService.hideLoadingDialog()
                if (activity.mIsAutoLogin) activity.goRetry()
            }
        }
    }
}
