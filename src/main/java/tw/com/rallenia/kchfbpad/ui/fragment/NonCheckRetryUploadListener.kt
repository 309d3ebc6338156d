/*
 * Receives the result of a retried transaction upload. Success reloads the open table's order, and
 * failure hands its UI work to NonCheckErrorToastRunnable.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

class NonCheckRetryUploadListener (val parent: NonCheckRetryListener) : TransactionUploadComm.TransactionUploadListener{
    override fun onResult(s: String?, orderNo: String) {
        parent.parent.fragment.getData(parent.parent.fragment.mMainActivity.openTable.orderNo,parent.parent.fragment.mMainActivity.openTable.tableNo)
    }
    override fun onError(response: String?) {
        // The error handling touches views and the loading dialog, so it is posted to the UI
        // thread.
        parent.parent.fragment.mMainActivity.runOnUiThread(NonCheckErrorToastRunnable(this,response))

    }
}
