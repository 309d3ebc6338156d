/*
 * A click opens HsVibeDialog for the open order's unpaid amount and registers a callback that
 * calls the fragment's getData with the order and table numbers.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.view.View
import tw.com.rallenia.kchfbpad.dialog.HsVibeDialog

// HS Vibe 電子券按鈕
class VibeClick(val fragment: CheckOutFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The amount is the first POST10 record's ARAMT minus its PAYAMT, for example 748 less
        // "300" leaves 448.
        HsVibeDialog(fragment.mMainActivity, fragment.mMainActivity.openTable.orderNo,
            (fragment.orderRecord.POST10[0].ARAMT - Integer.parseInt(fragment.orderRecord.POST10[0].PAYAMT)).toString())
            .OnClick { fragment.getData(fragment.mMainActivity.openTable.orderNo, fragment.mMainActivity.openTable.tableNo) }
    }
}
