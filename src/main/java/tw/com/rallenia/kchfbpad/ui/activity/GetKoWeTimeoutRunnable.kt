/*
 * Runs on the UI thread when the GETKOWE request times out. It shows a timeout dialog with the
 * service URL, hides the loading dialog, and retries when auto login is active.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService

internal class GetKoWeTimeoutRunnable(private val task: GetKoWeTask) : Runnable {
    override fun run() {
        // Handle response on timeout exception
        SharedService.showErrorDialog(task.activity, "請求逾時\nAction: GETKOWE\nAPI: " + SharedData.wsUrl + "\n連線逾時，請檢查網路連線或稍後重試。")
        SharedService.hideLoadingDialog()

        // Check for auto login retry
        if (task.activity.mIsAutoLogin) {
            task.activity.goRetry()
        }
    }

}
