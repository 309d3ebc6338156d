/*
 * Checks the table's existing order on the server before pending dishes are sent, and picks
 * between a new send and an edit. A 200 response is parsed into an OrderRecord, the pending dishes
 * are summed as price times count, and the send is refused with a dialog when the resulting order
 * total would be negative. Transport failures and any non-200 code show the same retry dialog.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.util.Log

import com.google.gson.Gson

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.service.app.SharedService

internal class CheckOrderedCallback(private val fragment: SendOrderFragment) : Callback {
    override fun onFailure(call: Call?, e: IOException?) {
        showRefusal("訂單檢查失敗，請稍後再試")
    }

    override fun onResponse(call: Call?, response: Response?) {
        val code = response?.code()
        val responseJSON = response?.body()?.string()

        if (code != null && code == 200) {
            val orderRecord = Gson().fromJson(responseJSON, OrderRecord::class.java)

            Log.i("231006test", "orderRecord = " + orderRecord)

            Log.i(
                "231006test",
                "tempLocalOrder.dishList = " + fragment.tempLocalOrder.dishList
            )

            // Example: dishes at price 100 count 2 and price -50 count 1 give newPrice 150.
            val newPrice = fragment.tempLocalOrder.dishList.sumOf { it.price * it.count }

            Log.i("231006test", "newPrice = " + newPrice)

            // With no POST10 only the pending sum is checked; otherwise the first POST10 entry's
            // TOTAL is added, so TOTAL 120 with newPrice -150 gives -30 and is refused, while
            // newPrice -120 gives 0 and goes to editOrder.
            if (orderRecord.POST10 == null) {
                if (newPrice < 0) {
                    showRefusal("送單後整單金額為負數，不允許進行送單")
                } else {
                    // calSendOrder sends every pending dish, set meals included.
                    fragment.newSendOrder(fragment.tempLocalOrder.dishList.size)
                }
            } else {
                if (orderRecord.POST10[0].TOTAL + newPrice >= 0) {
                    fragment.editOrder(orderRecord)
                } else {
                    showRefusal("送單後整單金額為負數，不允許進行送單")
                }
            }
        } else {
            showRefusal("訂單檢查失敗，請稍後再試")
        }
    }

    /**
     * OkHttp callbacks arrive off the main thread, so the dialog is built inside runOnUiThread,
     * and the loading dialog is hidden first so the alert is not left behind it.
     */
    private fun showRefusal(title: String) {
        fragment.mainActivity.runOnUiThread {
            SharedService.hideLoadingDialog()
            val builder = AlertDialog.Builder(fragment.activity)
            builder.setTitle(title)
                .setPositiveButton("OK") { _, _ -> }
            builder.show()
        }
    }
}
