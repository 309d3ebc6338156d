/*
 * Shows the STATMSG text of the DialogErrorMsg in an error dialog, on the activity reached through
 * the RequestRunnable parent chain.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.model.DialogErrorMsg
import tw.com.rallenia.kchfbpad.service.app.SharedService

class ResultErrorRunnable(private val error: DialogErrorMsg, private val parent: RequestRunnable) : Runnable {
    override fun run() {
        SharedService.showErrorDialog(parent.parent.parent.fragment.mMainActivity, error.STATMSG)
    }
}
