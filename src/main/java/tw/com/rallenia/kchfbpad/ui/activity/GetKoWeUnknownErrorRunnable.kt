/*
 * Runs on the UI thread for any non-I/O exception from the GETKOWE request. It shows the exception
 * message and URL, hides the loading dialog, and retries under auto login.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService

internal class GetKoWeUnknownErrorRunnable(private val task: GetKoWeTask, private val e: Exception) : Runnable {

    override fun run() {
        // Handle response on any exception
        SharedService.showErrorDialog(task.activity, "發生未知錯誤\nAction: GETKOWE\nAPI: " + SharedData.wsUrl + "\n錯誤：" + e.message)
        SharedService.hideLoadingDialog()

        // Check for auto login retry
        if (task.activity.mIsAutoLogin) {
            task.activity.goRetry()
        }
    }

}
