/*
 * Opens an HSappDialog for the order's unpaid amount and reloads the order once the dialog
 * answers.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.view.View
import tw.com.rallenia.kchfbpad.dialog.HSappDialog

class HSappClickListener(val fragment: CheckOutFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The amount is ARAMT minus PAYAMT of the first POST10 record. For example, 500 - 200
        // passes "300".
        fragment.hsappDialog = HSappDialog(fragment.mMainActivity,
            fragment.mMainActivity.openTable.orderNo,(fragment.orderRecord.POST10[0].ARAMT - Integer.parseInt(fragment.orderRecord.POST10[0].PAYAMT)).toString(),
            fragment.posData)
        fragment.hsappDialog.OnClick(HSappResponseListener(this))
    }
}
