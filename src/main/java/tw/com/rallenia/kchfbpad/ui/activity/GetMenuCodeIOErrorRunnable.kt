/*
 * Shows a network-error dialog with the exception message for GETMENUCODE and hides the loading
 * dialog, without any auto-login retry.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import java.io.IOException

import tw.com.rallenia.kchfbpad.service.app.SharedService

internal class GetMenuCodeIOErrorRunnable(private val task: MenuCodeRequest, private val e: IOException) : Runnable {
    override fun run() {
        SharedService.showErrorDialog(task.activity,"網路錯誤\nAction:GETMENUCODE\n無法連線至伺服器，請檢查網路或稍後重試。\n錯誤：${e.message}")
        SharedService.hideLoadingDialog()
    }

}
