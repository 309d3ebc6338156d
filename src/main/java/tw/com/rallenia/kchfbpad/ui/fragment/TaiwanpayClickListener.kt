/*
 * On tap, computes the unpaid balance from the first POST10 record. A zero balance only shows a
 * notice; any other balance opens a TaiwanpayDialog whose answer reloads the order.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.view.View
import tw.com.rallenia.kchfbpad.dialog.TaiwanpayDialog

class TaiwanpayClickListener(val fragment: CheckOutFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The balance is ARAMT minus the parsed PAYAMT string, e.g. 300 - "300" gives 0. parseInt
        // throws if PAYAMT is not a whole number.
        if(fragment.orderRecord.POST10[0].ARAMT - Integer.parseInt(fragment.orderRecord.POST10[0].PAYAMT) == 0){
            val builder = AlertDialog.Builder(fragment.mMainActivity)
            builder.setTitle("付款餘額為0")
            builder.setPositiveButton("OK", TaiwanpayZeroOkListener)
            builder.show()
        }else {
            // The dialog receives the balance as text, e.g. "120".
            fragment.taiwanpayDialog = TaiwanpayDialog(fragment.mMainActivity, (fragment.orderRecord.POST10[0].ARAMT - Integer.parseInt(fragment.orderRecord.POST10[0].PAYAMT)).toString())
            fragment.taiwanpayDialog.OnClick(TaiwanpayResponseListener(this))
        }
    }
}
