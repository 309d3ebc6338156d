/*
 * Handles the result of the table-modify upload for the open-table fragment. On success it saves
 * the table data and goes to the menu; on error it shows a network alert.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.util.Log

import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

class ModifyTableUploadListener(private val fragment: OpenTableFragment) : TransactionUploadComm.TransactionUploadListener {
    override fun onResult(response: String?, orderNo: String) {
        // Reads POST10[0], so orderRecord must already hold at least one POST10 entry when the
        // upload succeeds.
        Log.i("230523test", "2onResult = ${fragment.orderRecord.POST10[0].SRV_YN}")

        // Passes false, the same value the click listener uses for a table the activity already
        // holds.
        fragment.saveTableDataGoMenu(false)

    }

    override fun onError(response: String?) {
        // The dialog work is run on the UI thread.
        fragment.mMainActivity.runOnUiThread {
            SharedService.hideLoadingDialog()
            AlertDialog.Builder(fragment.mMainActivity)
                .setTitle("")
                .setMessage("請檢查網路設備")
                .setPositiveButton("確定") { _, _ -> }
                .show()
        }
    }
}
