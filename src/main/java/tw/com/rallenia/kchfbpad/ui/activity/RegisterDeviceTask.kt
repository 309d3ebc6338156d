/*
 * Registers this device with the REGDEVICE call on a background thread, then continues on the UI
 * thread. A 200 response whose JSON parses to RegisterDevice with STATCODE other than -1 stores
 * DEVNO in SharedData.deviceNo and calls activity.refresh with the constructor flag. STATCODE -1,
 * a non-200 status or any exception shows an error and calls activity.goRetry, while an
 * unparseable body only shows an error. The loading dialog is hidden on every path.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonParseException

import java.io.IOException
import java.net.SocketTimeoutException

import okhttp3.Request

import tw.com.rallenia.kchfbpad.model.RegisterDevice
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService

internal class RegisterDeviceTask(
    private val activity: MainActivity,
    private val request: Request,
    private val refresh: Boolean
) : Runnable {
    override fun run() {
        try {
            // 同步執行網路請求
            activity.client.newCall(request).execute().use { response ->
                val statusCode = response.code()
                // The body is read here, off the UI thread and before use closes the response;
                // string() can be read only once, so resMessage is the only copy.
                val resMessage = response.body()?.string()
                // 在主執行緒中更新 UI 與後續邏輯
                activity.runOnUiThread {
                    // Hidden before branching, so every outcome of a received response closes it.
                    SharedService.hideLoadingDialog()
                    if (statusCode == 200) {
                        Log.i("230410test", "resMessage = $resMessage")
                        // Only JsonParseException maps to null; fromJson also returns null for a
                        // null or empty body, which reaches the else branch too.
                        val registerDevice = try {
                            Gson().fromJson(
                                resMessage,
                                RegisterDevice::class.java
                            )
                        } catch (e: JsonParseException) {
                            null
                        }
                        // STATCODE -1 is treated as failure: STATMSG is shown and goRetry is
                        // called.
                        if (registerDevice != null && registerDevice.STATCODE == -1) {
                            SharedService.showErrorDialog(activity, registerDevice.STATMSG)
                            activity.goRetry()
                        } else if (registerDevice != null) {
                            SharedData.deviceNo = registerDevice.DEVNO
                            // The refresh flag from the constructor is passed through unchanged.
                            activity.refresh(refresh)
                        } else {
                            SharedService.showErrorDialog(activity, "登入失敗 REGDEVICE error")
                        }
                    } else {
                        // Any non-200 code, including other 2xx codes, goes to
                        // SharedService.handleError with the wsUrl context, then to retry.
                        SharedService.handleError(
                            activity,
                            statusCode,
                            "註冊裝置失敗\n" +
                                    "Action: REGDEVICE\n" +
                                    "API: ${SharedData.wsUrl}"
                        )
                        activity.goRetry()
                    }
                }
            }
        } catch (e: SocketTimeoutException) {
            // 處理連線逾時例外
            activity.runOnUiThread {
                // Timeout is caught before IOException, its superclass, so it gets its own
                // message.
                SharedService.showErrorDialog(
                    activity,
                    "請求逾時\n" +
                            "Action: REGDEVICE\n" +
                            "API: ${SharedData.wsUrl}\n" +
                            "連線逾時，請檢查網路連線或稍後重試。"
                )
                SharedService.hideLoadingDialog()
                activity.goRetry()
            }
        } catch (e: IOException) {
            // 處理其他連線相關例外，如 IOException
            activity.runOnUiThread {
                SharedService.showErrorDialog(
                    activity,
                    "網路錯誤\n" +
                            "Action: REGDEVICE\n" +
                            "API: ${SharedData.wsUrl}\n" +
                            "無法連線至伺服器，請檢查網路或稍後重試。\n錯誤：${e.message}"
                )
                SharedService.hideLoadingDialog()
                activity.goRetry()
            }
        } catch (e: Exception) {
            // 處理其他未知的例外
            activity.runOnUiThread {
                SharedService.showErrorDialog(
                    activity,
                    "發生未知錯誤\n" +
                            "Action: REGDEVICE\n" +
                            "API: ${SharedData.wsUrl}\n" +
                            "錯誤：${e.message}"
                )
                SharedService.hideLoadingDialog()
                activity.goRetry()
            }
        }
    }
}
