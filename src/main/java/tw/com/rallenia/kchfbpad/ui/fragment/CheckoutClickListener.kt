/*
 * Handles the order-cancel tap from PaymentFragment. It calls MainActivity's controlTable with
 * code 0 on the open table, and on success clears that table's number and data. It then leaves the
 * payment screen whatever the outcome: to CheckoutModeFragment in checkout mode, otherwise to
 * TableFragment.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.view.View

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

class CheckoutClickListener(private val outer: PaymentFragment): View.OnClickListener {
    override fun onClick(view: View?) {
        outer.mMainActivity.controlTable(0, outer.mMainActivity.openTable.tableNo, object : MainActivity.ControlTableListener{
            override fun success() {
                outer.mMainActivity.openTable.tableNo = ""
                outer.mMainActivity.cleanTableData()
            }
            override fun fail() {
            }
        })
        if (outer.mMainActivity.isCheckoutMode)
            outer.mMainActivity.switchFragment(CheckoutModeFragment())
        else
            outer.mMainActivity.supportFragmentManager
                .beginTransaction().replace(R.id.fl_main_container, TableFragment())
                .commit()
    }
}
