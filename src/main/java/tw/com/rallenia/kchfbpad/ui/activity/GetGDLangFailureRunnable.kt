/*
 * Shows a failure toast, hides the loading dialog, and calls goRetry only when the activity is
 * auto logging in.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import tw.com.rallenia.kchfbpad.service.app.SharedService

class GetGDLangFailureRunnable(private val callback: GetGDLangCallback) : Runnable {
    override fun run() {
        SharedService.showTextToast(callback.activity, "取得客選項語系檔失敗")
        SharedService.hideLoadingDialog()
        if (callback.activity.mIsAutoLogin) callback.activity.goRetry()
    }
}
