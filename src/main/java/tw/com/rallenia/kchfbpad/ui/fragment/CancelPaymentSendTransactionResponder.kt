/*
 * Handles the upload result of a cancelled payment for the listener's fragment. Success reloads
 * the fragment's data for the open table's order and table numbers. An error switches to the UI
 * thread, hides the loading dialog, removes the last payment-method entry and shows a toast with
 * the error text.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

internal class CancelPaymentSendTransactionResponder(private val callback: CancelPaymentResponseListener) : TransactionUploadComm.TransactionUploadListener {
    override fun onResult(ediResult: String?, orderNo: String) {
        callback.fragment.getData(callback.fragment.mMainActivity.openTable.orderNo, callback.fragment.mMainActivity.openTable.tableNo)
    }

    override fun onError(errorMessage: String?) {
        callback.fragment.mMainActivity.runOnUiThread(object : Runnable {
            override fun run() {
                SharedService.hideLoadingDialog()
                callback.fragment.listMethodItem.removeAt(callback.fragment.listMethodItem.size-1)
                callback.fragment.showToast("請檢查網路設備$errorMessage")
            }
        })
    }
}
