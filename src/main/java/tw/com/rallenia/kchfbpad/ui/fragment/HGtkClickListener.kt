/*
 * Handles the tap that starts this payment. It takes the balance as ARAMT minus PAYAMT from the
 * first POST10 row. A zero balance shows a notice. Any other balance opens HGtkDialog with that
 * balance as text, and the order is reloaded through getData when the dialog responds.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.view.View
import tw.com.rallenia.kchfbpad.dialog.HGtkDialog

class HGtkClickListener(private val owner: CheckOutFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (owner.orderRecord.POST10[0].ARAMT - owner.orderRecord.POST10[0].PAYAMT.toInt() == 0) {
            val dialog = AlertDialog.Builder(owner.mMainActivity)
            dialog.setTitle("付款餘額為0")
            dialog.setPositiveButton("OK", HGtkZeroOkListener)
            dialog.show()
        } else {
            owner.hqtkDialog =
                HGtkDialog(owner.mMainActivity, owner.mMainActivity.openTable.orderNo, (owner.orderRecord.POST10[0].ARAMT - owner.orderRecord.POST10[0].PAYAMT.toInt()).toString(), owner.posData, owner.orderRecord)
            owner.hqtkDialog.OnClick(object : HGtkDialog.OnButtonClick {
                override fun response(price: String?) {
                    // Reloads with the open table's order and table numbers. The price argument is
                    // not read.
                    owner.getData(owner.mMainActivity.openTable.orderNo, owner.mMainActivity.openTable.tableNo)
                }
            })
        }
    }
}
