/*
 * Starts payment of the remaining balance. When ARAMT minus the parsed PAYAMT of the first POST10
 * entry is zero, it shows a notice. Otherwise it opens a PayBoxDialog for that remainder.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.content.Context
import android.view.View

import tw.com.rallenia.kchfbpad.dialog.PayBoxDialog

// 付款按鈕
class PayBalanceClickListener(val fragment: CheckOutFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        // For example, ARAMT 500 with PAYAMT "500" gives 0 and shows the notice. PAYAMT "120"
        // gives 380, which goes on as "380".
        if(fragment.orderRecord.POST10[0].ARAMT-Integer.parseInt(fragment.orderRecord.POST10[0].PAYAMT)==0){
            val builder = AlertDialog.Builder(fragment.mMainActivity)
            builder.setTitle("付款餘額為0")
            builder.setPositiveButton("OK", ZeroBalanceOkListener)
            // 顯示警告訊息
            builder.show()
        }else {
            //P1 付款
            fragment.payBoxDialog = PayBoxDialog(
                fragment.mMainActivity,
                fragment.mMainActivity.openTable.orderNo,
                (fragment.orderRecord.POST10[0].ARAMT-Integer.parseInt(fragment.orderRecord.POST10[0].PAYAMT)).toString(),
                fragment.posData
            )
            // The listener keeps a reference to this click listener so it can reach the fragment
            // for the reload.
            fragment.payBoxDialog.OnClick(PayBoxResponseListener(this))
        }
    }
}
