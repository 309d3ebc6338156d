/*
 * Handles a tap on the checkout screen's app payment button by choosing a dialog from the payment
 * type currently held in appBtn2. It works on the shared CheckOutFragment state. payTypes is
 * searched by the button's PAYNM, and that entry's CHKCODE picks one of three dialogs. A credit
 * dialog is stored back on the fragment before its listener is attached.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.view.View
import android.widget.TextView

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.dialog.CreditDialog

internal class CheckOutFragmentAppBtnListener(val checkOutFragment: CheckOutFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A PAYID of "41" skips the payTypes lookup entirely and opens the no-check dialog with
        // the fixed label 現金 and id "41".
        if (checkOutFragment.appBtn2.PAYID != "41") {
            // Each lookup takes the first payTypes entry whose PAYNM equals the button's, and the
            // !! throws if none matches, so payTypes must contain that name; CHKCODE "0" opens
            // nonCheckDialog with that entry's name and id.
            if (checkOutFragment.payTypes
                    .find { it.PAYNM == checkOutFragment.appBtn2.PAYNM }!!.CHKCODE == "0") {
                checkOutFragment.nonCheckDialog(checkOutFragment.payTypes
                        .find { it.PAYNM == checkOutFragment.appBtn2.PAYNM }!!.PAYNM
                        , checkOutFragment.payTypes
                        .find { it.PAYNM == checkOutFragment.appBtn2.PAYNM }!!.PAYID!!)
            } else if (checkOutFragment.payTypes
                    .find { it.PAYNM == checkOutFragment.appBtn2.PAYNM }!!.CHKCODE == "CREDIT") {
                // CHKCODE "CREDIT" builds the credit dialog from whatever text checkout_remain
                // shows at tap time.
                checkOutFragment.creditDialog = CreditDialog(
                    checkOutFragment.mMainActivity,
                    checkOutFragment.myView.findViewById<TextView>(R.id.checkout_remain).text.toString()
                )
                checkOutFragment.creditDialog.OnClick(AppBtn2CreditListener(this))
            } else {
                // Any other CHKCODE goes to payCheckDialog as code, id, name; both CHKCODE and
                // PAYID must be non-null here.
                checkOutFragment.payCheckDialog(
                    checkOutFragment.payTypes.find { it.PAYNM == checkOutFragment.appBtn2.PAYNM }!!.CHKCODE!!,
                    checkOutFragment.payTypes.find { it.PAYNM == checkOutFragment.appBtn2.PAYNM }!!.PAYID!!,
                    checkOutFragment.payTypes.find { it.PAYNM == checkOutFragment.appBtn2.PAYNM }!!.PAYNM
                )
            }
        } else {
            checkOutFragment.nonCheckDialog("現金", "41")
        }
    }
}
