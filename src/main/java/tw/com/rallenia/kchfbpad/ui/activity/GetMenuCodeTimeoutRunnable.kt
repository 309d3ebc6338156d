/*
 * Shows a GETMENUCODE timeout dialog and hides the loading dialog, without any auto-login retry.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import tw.com.rallenia.kchfbpad.service.app.SharedService

internal class GetMenuCodeTimeoutRunnable(private val task: MenuCodeRequest) : Runnable {
    override fun run() {
        SharedService.showErrorDialog(task.activity,"請求逾時\nAction:GETMENUCODE\n連線逾時，請檢查網路連線或稍後重試。")
        SharedService.hideLoadingDialog()
    }

}
