/*
 * Finishes a transaction upload. On success it hides the loading dialog, clears the open table's
 * data and leaves checkout. On failure it shows the error text and hides the loading dialog. Both
 * paths reach the fragment and activity through the TransUploadDialogListener that created this
 * object.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

class TransUploadResultListener(private val transUpload: TransUploadDialogListener) :
    TransactionUploadComm.TransactionUploadListener {
    override fun onResult(response: String?, orderNo: String) {
        // The success steps run on the UI thread, where fragment transactions and dialog changes
        // are made.
        transUpload.checkOutFragment.mMainActivity.runOnUiThread {
            SharedService.hideLoadingDialog()
            transUpload.checkOutFragment.mMainActivity.cleanTableData()
            // Checkout mode returns to a new CheckoutModeFragment; otherwise the main container is
            // replaced by a TableFragment tagged "TableFragment".
            if (transUpload.checkOutFragment.mMainActivity.isCheckoutMode) {
                transUpload.checkOutFragment.mMainActivity.switchFragment(
                    CheckoutModeFragment()
                )
            } else {
                transUpload.checkOutFragment.mMainActivity.supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.fl_main_container,
                        TableFragment(),
                        "TableFragment"
                    )
                    .commit()
            }
        }
    }

    /**
     * Unlike onResult, this runs on the calling thread without runOnUiThread.
     */
    override fun onError(response: String) {
        transUpload.checkOutFragment.showToast(response)
        SharedService.hideLoadingDialog()
    }
}
