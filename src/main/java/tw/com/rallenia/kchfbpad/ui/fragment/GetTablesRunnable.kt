/*
 * Runs a blocking table query on the fragment's shared OkHttp client, so it must run off the main
 * thread. It then posts the status code and body text, with itself, to TablesResponseRunnable on
 * the UI thread. On an IOException it shows a network error dialog and stops the table refresh
 * indicator.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.app.AppCompatActivity
import okhttp3.Request
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import java.io.IOException

class GetTablesRunnable(
    val fragment: CheckoutModeFragment,
    val request: Request,
    val tableNo: String
) : Runnable {
    override fun run() {
        try {
        // use() closes the response even if reading the body throws; string() consumes the body,
        // so it can be read only once.
        fragment.mClient.newCall(request).execute().use { response ->
            var cos = response?.body()?.string()
            var code= response?.code()
            fragment.mMainActivity.runOnUiThread(
                TablesResponseRunnable(
                    code,
                    cos,
                    this
                )
            )


        }
        } catch (e: IOException) {
            fragment.mMainActivity.runOnUiThread {
                SharedService.showErrorDialog(fragment.mMainActivity, "網路錯誤\nAction: TABLEQRY\nAPI: ${SharedData.wsUrl}\n無法連線至伺服器，請檢查網路或稍後重試。\n錯誤：${e.message}")
                fragment.srlTable.isRefreshing = false
            }
        }
    }

}
