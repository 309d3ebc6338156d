/*
 * Stateless singleton Runnable whose run hides SharedService's loading dialog.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.service.app.SharedService

object HideLoadingRunnable : Runnable {
    override fun run() {
        SharedService.hideLoadingDialog()
    }
}
