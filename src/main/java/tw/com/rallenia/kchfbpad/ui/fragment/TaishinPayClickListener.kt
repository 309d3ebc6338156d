/*
 * Handles a checkout click by starting a Taishin payment for the amount shown in the fragment's
 * remaining-amount field, or by showing an alert when that amount is 2 or less. The payment order
 * id and the price are written back onto the fragment before the payment call.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.TextView
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.TaiShinPay

class TaishinPayClickListener(private val fragment: CheckOutFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val tvRemain = fragment.myView.findViewById<TextView>(R.id.checkout_remain)
        // The text is parsed as an Int, so any non-numeric text throws here; an amount of exactly
        // 2 goes to the alert.
        if (tvRemain.text.toString().toInt() > 2) {
            // Built from the POS number, the first record's open date without its first two
            // characters, and its open time.
            fragment.mOrderId =
                SharedData.posNo + fragment.orderRecord.POST10[0].OPENDT.substring(2) + fragment.orderRecord.POST10[0].OPENTM
            // Dashes and colons are stripped, so date and time separators do not reach the order
            // id.
            fragment.mOrderId = fragment.mOrderId.replace("-","")
            fragment.mOrderId = fragment.mOrderId.replace(":","")
            // The payment order id is the base order id followed by the stored payment count
            val orderId = fragment.mOrderId + fragment.mMainActivity.getSharedPreferences(
                "paymentCount",
                Context.MODE_PRIVATE
            ).getString(fragment.mOrderId, "00")!!
            Log.i("230426test", "mOrderId = $orderId")
            // The fragment keeps the amount as text, while the payment call below receives it
            // parsed as an Int.
            fragment.mPrice = tvRemain.text.toString()
            TaiShinPay.payByTaishin(
                fragment.mMainActivity,
                fragment, tvRemain.text.toString().toInt(), false, orderId,
                fragment.posData
            )
        } else {
            // The alert is posted to the UI thread, and its OK button only dismisses it.
            fragment.mMainActivity.runOnUiThread(
                Runnable {
                    val builder = AlertDialog.Builder(fragment.mMainActivity)
                    builder.setMessage("台新手付付款金額需大於2元")
                    builder.setPositiveButton("OK") { dialog, which ->
                    }
                    builder.show()
                }
            )
        }
    }

}
