/*
 * Runs on the UI thread after the GETKOWE request throws an IOException. It shows the exception
 * message with the service URL, hides the loading dialog, and retries when auto login is active.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import java.io.IOException

import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService

internal class GetKoWeIOErrorRunnable(private val task: GetKoWeTask, private val e: IOException) : Runnable {

    override fun run() {
        // Handle response on any error
        SharedService.showErrorDialog(task.activity, "網路錯誤\nAction: GETKOWE\nAPI: " + SharedData.wsUrl + "\n無法連線至伺服器，請檢查網路或稍後重試。\n錯誤：" + e.message)
        SharedService.hideLoadingDialog()

        // Check for auto login retry
        if (task.activity.mIsAutoLogin) {
            task.activity.goRetry()
        }
    }

}
