/*
 * Runs the GETPOSINFO request synchronously on a background thread and hands every outcome back to
 * the UI thread. A 200 response is parsed with Gson into GetPosInfo and stored in
 * SharedData.posData. Any other status, a parse failure or an exception shows a full-screen
 * AlertDialog instead. Every path ends by hiding the shared loading dialog, so the caller is
 * expected to have shown it before posting this task.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.app.AlertDialog

import com.google.gson.Gson

import java.io.IOException
import java.net.SocketTimeoutException

import okhttp3.OkHttpClient
import okhttp3.Request

import tw.com.rallenia.kchfbpad.model.GetPosInfo
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.service.app.showFullScreenDialog

internal class RefreshTask(
    private val activity: MainActivity,
    private val client: OkHttpClient,
    private val request: Request
) : Runnable {
    override fun run() {
        try {
            // execute() blocks, so run() must not be called on the main thread; use closes the
            // response on every exit from the block.
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    // peekBody copies the body without consuming it, and the Long.MAX_VALUE cap
                    // means the whole body is read; the fallback text is used only if that yields
                    // null.
                    val resMessage = response.peekBody(Long.MAX_VALUE)?.string() ?: "無法解析的回應"
                    val statusCode = response.code()
                    activity.runOnUiThread {
                        // isSuccessful covers 200–299, so a 201 or 204 lands in the else branch
                        // and is shown as an unexpected status code with its body.
                        when (statusCode) {
                            200 -> {
                                try {
                                    // Parse errors are caught here rather than by the outer
                                    // handlers, because this lambda runs later on the UI thread,
                                    // outside the outer try.
                                    val getPosInfo = Gson().fromJson(
                                        resMessage,
                                        GetPosInfo::class.java
                                    )
                                    SharedData.posData = getPosInfo
                                } catch (e: Exception) {
                                    val parseDialog = AlertDialog.Builder(activity)
                                        .setTitle("錯誤")
                                        .setMessage("Action:GETPOSINFO\n發生未知錯誤：${e.message}")
                                        .setPositiveButton("知道了", null)
                                        .create()
                                    activity.showFullScreenDialog(parseDialog)
                                }
                            }

                            else -> {
                                val errorDialog = AlertDialog.Builder(activity)
                                    .setTitle("非預期狀態碼")
                                    .setMessage("狀態碼：$statusCode\n訊息：$resMessage")
                                    .setPositiveButton("知道了", null)
                                    .create()
                                activity.showFullScreenDialog(errorDialog)
                            }
                        }
                        // Reached after both the success and error dialogs, so the loading
                        // indicator closes whatever the status.
                        SharedService.hideLoadingDialog()
                    }
                } else {
                    val statusCode = response.code()
                    // 404 gets its own wording; for example, 500 yields the generic message with
                    // the code and SharedData.url.
                    val errorMsg = if (statusCode == 404) {
                        "查無此API\nAction:GETPOSINFO\nAPI:${SharedData.url}"
                    } else {
                        "請求失敗，錯誤代碼：$statusCode\nAction:GETPOSINFO\nAPI:${SharedData.url}"
                    }

                    activity.runOnUiThread {
                        val dialog = AlertDialog.Builder(activity)
                            .setTitle("錯誤訊息")
                            .setMessage(errorMsg)
                            .setPositiveButton("知道了", null)
                            .create()
                        activity.showFullScreenDialog(dialog)

                        SharedService.hideLoadingDialog()
                    }
                }
            }
        } catch (e: SocketTimeoutException) {
            // 處理連線逾時異常
            activity.runOnUiThread {
                // SocketTimeoutException extends IOException, so its catch must come first or
                // timeouts would get the generic network message.
                val dialog = AlertDialog.Builder(activity)
                    .setTitle("請求逾時")
                    .setMessage("Action:GETPOSINFO\n連線逾時，請檢查網路連線或稍後重試。")
                    .setPositiveButton("知道了", null)
                    .create()
                activity.showFullScreenDialog(dialog)
                SharedService.hideLoadingDialog()
            }
        } catch (e: IOException) {
            // 處理其他連線相關異常
            activity.runOnUiThread {
                val dialog = AlertDialog.Builder(activity)
                    .setTitle("網路錯誤")
                    .setMessage("Action:GETPOSINFO\n無法連線至伺服器，請檢查網路或稍後重試。\n錯誤：${e.message}")
                    .setPositiveButton("知道了", null)
                    .create()
                activity.showFullScreenDialog(dialog)
                SharedService.hideLoadingDialog()
            }
        } catch (e: Exception) {
            // 處理其他未知異常
            activity.runOnUiThread {
                val dialog = AlertDialog.Builder(activity)
                    .setTitle("錯誤")
                    .setMessage("Action:GETPOSINFO\n發生未知錯誤：${e.message}")
                    .setPositiveButton("知道了", null)
                    .create()
                activity.showFullScreenDialog(dialog)
                SharedService.hideLoadingDialog()
            }
        }
    }
}
