/*
 * Runs a synchronous query on the fragment's HTTP client for the order already placed, so it must
 * run off the main thread. Status, body and any exception are turned into UI work posted through
 * runOnUiThread. Each path hides the loading dialog. A 200 reply is parsed into
 * fragment.orderRecord, and any other outcome shows an error naming the QRYORDER action and
 * SharedData.wsUrl.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.app.AppCompatActivity
import android.util.Log

import com.google.gson.Gson

import okhttp3.Request

import java.io.IOException
import java.net.SocketTimeoutException

import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService

class QryOrderTask(
    private val fragment: SendOrderFragment,
    private val request: Request
) : Runnable {
    override fun run() {
        // The order of the catch blocks matters: SocketTimeoutException is a subclass of
        // IOException, so it must come first to get its own timeout message.
        try {
            fragment.mClient.newCall(request).execute().use { response ->
                val statusCode: Int = response.code()
                // The body is read to a String on the worker thread, inside use, before the
                // response is closed; the posted lambda only captures these plain values.
                val resMessage: String? = response.body()?.string()
                fragment.mainActivity.runOnUiThread {
                    SharedService.hideLoadingDialog()
                    // A non-200 status skips parsing completely and goes to handleError with the
                    // status code.
                    if (statusCode != 200) {
                        SharedService.handleError(
                            fragment.mainActivity,
                            statusCode,
                            "查詢已點單資料失敗\nAction: QRYORDER\nAPI: ${SharedData.wsUrl}"
                        )
                    } else {
                        try {
                            Log.i("230802test", "resMessage = " + resMessage)
                            // Parsing happens on the UI thread, so fragment.orderRecord is only
                            // assigned there; a malformed body lands in the inner catch rather
                            // than the outer ones.
                            fragment.orderRecord = Gson().fromJson(resMessage, OrderRecord::class.java)
                        } catch (e: Exception){
                            SharedService.handleError(
                                fragment.mainActivity,
                                statusCode,
                                "查詢已點單資料失敗\nAction: QRYORDER\nAPI: ${SharedData.wsUrl}\n錯誤：${e.toString()}"
                            )
                        }
                    }
                }
            }
        } catch (e:SocketTimeoutException) {
            fragment.mainActivity.runOnUiThread{
                SharedService.showErrorDialog(fragment.mainActivity ,"請求逾時\nAction: QRYORDER\nAPI: ${SharedData.wsUrl}\n連線逾時，請檢查網路連線或稍後重試。")
                SharedService.hideLoadingDialog()
            }
        } catch (e: IOException) {
            fragment.mainActivity.runOnUiThread{
                SharedService.showErrorDialog(fragment.mainActivity, "網路錯誤\nAction: QRYORDER\nAPI: ${SharedData.wsUrl}\n無法連線至伺服器，請檢查網路或稍後重試。\n錯誤：${e.message}")
                SharedService.hideLoadingDialog()
            }
        } catch (e: Exception) {
            fragment.mainActivity.runOnUiThread{
                SharedService.showErrorDialog(fragment.mainActivity ,"發生未知錯誤\nAction: QRYORDER\nAPI: ${SharedData.wsUrl}\n錯誤：${e.message}")
                SharedService.hideLoadingDialog()
            }
        }

    }
}
