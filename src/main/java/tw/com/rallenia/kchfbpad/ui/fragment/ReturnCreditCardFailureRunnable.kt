/*
 * Runnable that hides the shared loading dialog and shows a check-network toast on the callback's
 * fragment.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.service.app.SharedService

internal class ReturnCreditCardFailureRunnable(
    private val callback: ReturnCreditCardCallback
) : Runnable {

    override fun run() {
        SharedService.hideLoadingDialog()
        callback.fragment.showToast("請檢查網路設備")
    }
}
