/*
 * Shows the shared loading dialog over the main activity of the given listener's fragment when
 * run.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.app.AppCompatActivity

import tw.com.rallenia.kchfbpad.service.app.SharedService

internal class CancelPaymentSendLoadingRunnable(private val callback: CancelPaymentResponseListener) : Runnable {
    override fun run() {
        SharedService.showLoadingDialog(callback.fragment.mMainActivity)
    }
}
