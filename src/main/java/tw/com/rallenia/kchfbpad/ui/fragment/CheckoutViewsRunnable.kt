/*
 * Fills the checkout screen from the first POST10 entry of the owner's orderRecord: table and
 * order numbers, list price, service fee, receivable, received, remaining balance and discount. It
 * then rebuilds the payment-method list. The owner is reached through outer.callback.outer.owner,
 * and the computed balance is also stored in the owner's payCreditCard.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import tw.com.rallenia.kchfbpad.R

internal class CheckoutViewsRunnable(private val outer: CheckOutResponseRunnable) : Runnable {
    override fun run() {
        // 更新桌號
        val checkoutTableNumber = outer.callback.outer.owner.myView.findViewById<View>(R.id.checkout_table_number) as TextView
        checkoutTableNumber.text = "桌號: " + outer.callback.outer.owner.mMainActivity.openTable.tableNo
        // 更新單號
        val checkoutOrderNo = outer.callback.outer.owner.myView.findViewById<View>(R.id.checkout_order_no) as TextView
        checkoutOrderNo.text = "單號: " + outer.callback.outer.owner.mMainActivity.openTable.orderNo
        // 更新原始價格
        val checkoutOrderPrice = outer.callback.outer.owner.myView.findViewById<View>(R.id.checkout_order_price) as TextView
        // Every amount reads POST10[0], so POST10 must hold at least one entry or these lines
        // throw.
        checkoutOrderPrice.text = outer.callback.outer.owner.orderRecord.POST10[0].TOTAL.toString()
        // 更新服務費
        val checkoutService = outer.callback.outer.owner.myView.findViewById<View>(R.id.checkout_service) as TextView
        checkoutService.text = outer.callback.outer.owner.orderRecord.POST10[0].SRVAMT.toString()
        // 更新應收
        val checkoutTotal = outer.callback.outer.owner.myView.findViewById<View>(R.id.checkout_total) as TextView
        checkoutTotal.text = outer.callback.outer.owner.orderRecord.POST10[0].ARAMT.toString()
        // 更新實收
        val checkoutReceivedPrice = outer.callback.outer.owner.myView.findViewById<View>(R.id.checkout_received_price) as TextView
        // PAYAMT and DISAMT are strings, and parseInt needs plain integers in them or it throws
        // NumberFormatException.
        checkoutReceivedPrice.text =
            Integer.parseInt(outer.callback.outer.owner.orderRecord.POST10[0].PAYAMT).toString()
        // 更新應收減實收的餘額
        val checkoutRemain = outer.callback.outer.owner.myView.findViewById<View>(R.id.checkout_remain) as TextView
        // The balance is receivable minus paid: for example, ARAMT 1200 and PAYAMT "500" give 700.
        // An overpayment shows as a negative number.
        checkoutRemain.text = (outer.callback.outer.owner.orderRecord.POST10[0].ARAMT - Integer.parseInt(
            outer.callback.outer.owner.orderRecord.POST10[0].PAYAMT
        )).toString()
        // payCreditCard takes the displayed text, so in the example above it becomes "700".
        outer.callback.outer.owner.payCreditCard = checkoutRemain.text.toString()
        // 更新折扣金額
        val checkoutDiscount = outer.callback.outer.owner.myView.findViewById<View>(R.id.checkout_discount) as TextView
        checkoutDiscount.text =
            Integer.parseInt(outer.callback.outer.owner.orderRecord.POST10[0].DISAMT).toString()
        //更新付款方式
        outer.callback.outer.owner.recycleMethod = outer.callback.outer.owner.myView.findViewById<View>(R.id.checkout_rv_method) as RecyclerView
        outer.callback.outer.owner.recycleMethod.adapter = outer.callback.outer.owner.PaymentMethodAdapter()
        outer.callback.outer.owner.recycleMethod.layoutManager = LinearLayoutManager(outer.callback.outer.owner.mMainActivity)
        outer.callback.outer.owner.recycleMethod.adapter?.notifyDataSetChanged()
    }
}
