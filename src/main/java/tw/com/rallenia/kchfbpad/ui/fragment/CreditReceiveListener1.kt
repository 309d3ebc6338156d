/*
 * Listens for the upload of a credit transaction started from CreditBroadcastRecv. On success it
 * re-queries the open table's order through getData. On error it hides the loading dialog, removes
 * the last payment row and shows a network toast.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

class CreditReceiveListener1(private val recv:CheckOutFragment.CreditBroadcastRecv):
    TransactionUploadComm.TransactionUploadListener {
    override fun onResult(response: String?, orderNo: String) {
        recv.owner.getData(recv.owner.mMainActivity.openTable.orderNo, recv.owner.mMainActivity.openTable.tableNo)
    }

    override fun onError(response: String?) {
        recv.owner.mMainActivity.runOnUiThread {
            SharedService.hideLoadingDialog()

            recv.owner.listMethodItem.removeAt(recv.owner.listMethodItem.size -1)
            recv.owner.showToast("請檢查網路設備"+response)
        }
    }
}
