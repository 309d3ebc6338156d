/*
 * Handles the result of uploading a payment: success reloads the open table's order, and failure
 * takes back the last payment item.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

class UploadPaymentListener (private val checkOutFragment :CheckOutFragment) : TransactionUploadComm.TransactionUploadListener {
    override fun onResult(response: String?, orderNo: String) {
        // Refreshes using the open table's order and table numbers.
        checkOutFragment.getData(
            checkOutFragment.mMainActivity.openTable.orderNo,
            checkOutFragment.mMainActivity.openTable.tableNo
        )
    }

    override fun onError(response: String?) {
        // Removes the last listMethodItem entry, so the list must be non-empty, then shows the
        // network-check message with the response appended.
        checkOutFragment.mMainActivity.runOnUiThread {
            SharedService.hideLoadingDialog()
            checkOutFragment.listMethodItem.removeAt(checkOutFragment.listMethodItem.size - 1)
            checkOutFragment.showToast("請檢查網路設備$response")
        }
    }
}
