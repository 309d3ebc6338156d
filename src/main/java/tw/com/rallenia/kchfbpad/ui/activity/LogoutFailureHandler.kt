/*
 * Runs when a logout call fails: it hides the loading dialog, shows a network toast and still logs
 * out locally.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import tw.com.rallenia.kchfbpad.service.app.SharedService

class LogoutFailureHandler(private val task: LogoutCallback) : Runnable {

    override fun run() {
        SharedService.hideLoadingDialog()
        SharedService.showTextToast(task.activity, "請檢查網路連線")
        task.activity.realLogout()
    }
}
