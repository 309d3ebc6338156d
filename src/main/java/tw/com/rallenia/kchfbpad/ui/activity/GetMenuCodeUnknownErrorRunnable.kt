/*
 * Shows the message of an unexpected GETMENUCODE exception and hides the loading dialog, without
 * any retry.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import tw.com.rallenia.kchfbpad.service.app.SharedService

internal class GetMenuCodeUnknownErrorRunnable(private val task: MenuCodeRequest, private val e: Exception) : Runnable {
    override fun run() {
        SharedService.showErrorDialog(task.activity,"發生未知錯誤\nAction:GETMENUCODE\n錯誤：" + e.message)
        SharedService.hideLoadingDialog()
    }

}
