/*
 * Runs a table-control request synchronously on whatever thread executes it, then reports on the
 * UI thread. listener.success is called only for HTTP 200 with STATCODE 0. listener.fail is called
 * for any other status, a nonzero STATCODE, or an exception from the call or the body read. The
 * loading dialog is hidden on each fail path but left to the listener on success.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import com.google.gson.Gson

import java.net.SocketTimeoutException

import okhttp3.Request

import tw.com.rallenia.kchfbpad.model.GenericResult
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService

internal class ControlTableRunnable(
    private val activity: MainActivity,
    private val request: Request,
    private val listener: MainActivity.ControlTableListener
) : Runnable {
    override fun run() {
        try {
            // use closes the response once the body string has been read, before the UI block
            // runs.
            activity.client.newCall(request).execute().use { response ->
                val statusCode = response.code()
                val resMessage = response.body()?.string()
                activity.runOnUiThread {
                    if (statusCode != 200) {
                        SharedService.hideLoadingDialog()
                        SharedService.handleError(activity, statusCode, "控制桌號失敗\nAction: TABLECTL\nAPI: ${SharedData.wsUrl}")
                        listener.fail()
                        return@runOnUiThread
                    }
                    val result = Gson().fromJson(resMessage, GenericResult::class.java)
                    if (result.STATCODE == 0) {
                        listener.success()
                    } else {
                        SharedService.hideLoadingDialog()
                        SharedService.showErrorDialog(activity, result.STATMSG)
                        listener.fail()
                    }
                }
            }
        } catch (e: Exception) {
            activity.runOnUiThread {
                SharedService.hideLoadingDialog()
                // Timeouts and other network errors get different headings; both include the
                // action and API address.
                SharedService.showErrorDialog(
                    activity,
                    (if (e is SocketTimeoutException) "請求逾時" else "網路錯誤") +
                            "\nAction: TABLECTL\nAPI: ${SharedData.wsUrl}\n錯誤：${e.message}"
                )
                listener.fail()
            }
        }
    }
}
