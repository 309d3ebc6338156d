/*
 * On the UI thread, reports a failed menu language request, closes the loading dialog and retries
 * only during auto-login.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import tw.com.rallenia.kchfbpad.service.app.SharedService

class MenuCodeLangFailure(private val callback: MenuCodeLangCallback) : Runnable {
    override fun run() {
        SharedService.showTextToast(callback.activity, "取得菜單語系檔失敗")
        SharedService.hideLoadingDialog()
        if (callback.activity.mIsAutoLogin) callback.activity.goRetry()
    }
}
