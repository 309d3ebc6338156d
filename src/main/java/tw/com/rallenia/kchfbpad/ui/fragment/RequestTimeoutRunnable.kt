/*
 * Shows the HSAPP timeout error dialog on the fragment's activity, reached through three parent
 * links. The message names the web service URL from SharedData.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService

class RequestTimeoutRunnable(private val parent: RequestRunnable) : Runnable {
    override fun run() {
        SharedService.showErrorDialog(parent.parent.parent.fragment.mMainActivity, "請求逾時\nAction: HSAPP\nAPI: ${SharedData.wsUrl}\n連線逾時，請檢查網路連線或稍後重試。")
    }
}
