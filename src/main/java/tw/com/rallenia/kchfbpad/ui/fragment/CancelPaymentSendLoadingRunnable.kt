package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.app.AppCompatActivity

import tw.com.rallenia.kchfbpad.service.app.SharedService

class CancelPaymentSendLoadingRunnable(private val callback: CancelPaymentSendCallback) : Runnable {
    override fun run() {
        SharedService.showLoadingDialog(callback.fragment.mMainActivity as AppCompatActivity)
    }
}
