/*
 * Handles the outcome of a transaction upload and does all of its work inside runOnUiThread.
 * Either way the loading dialog is hidden first. Success then reloads the open table's order,
 * while failure removes the last listMethodItem entry and shows a network-check toast.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

class NonCheckUploadListener(private val parent: NonCheckDialogListener) :
    TransactionUploadComm.TransactionUploadListener {
    override fun onResult(s: String?, orderNo: String) {
        parent.fragment.mMainActivity.runOnUiThread {
            SharedService.hideLoadingDialog()
            parent.fragment.getData(
                parent.fragment.mMainActivity.openTable.orderNo,
                parent.fragment.mMainActivity.openTable.tableNo
            )
        }
    }

    override fun onError(response: String?) {
        parent.fragment.mMainActivity.runOnUiThread {
            SharedService.hideLoadingDialog()

            // Removing the last entry throws if listMethodItem is empty.
            parent.fragment.listMethodItem.removeAt(parent.fragment.listMethodItem.size-1)
            parent.fragment.showToast("請檢查網路設備$response")
        }
    }
}
