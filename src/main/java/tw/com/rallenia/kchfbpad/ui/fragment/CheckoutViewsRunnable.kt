package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import tw.com.rallenia.kchfbpad.R

/**
 * Fills the checkout summary from POST10[0] and mMainActivity.openTable. It writes views, so it
 * must run on the UI thread, and POST10 must be non-empty.
 */
internal class CheckoutViewsRunnable(private val outer: GetDataResponseRunnable) : Runnable {
    override fun run() {
        // 更新桌號
        val checkoutTableNumber = outer.outer.outer.outer.myView.findViewById<View>(R.id.checkout_table_number) as TextView
        checkoutTableNumber.text = "桌號: " + outer.outer.outer.outer.mMainActivity.openTable.tableNo
        // 更新單號
        val checkoutOrderNo = outer.outer.outer.outer.myView.findViewById<View>(R.id.checkout_order_no) as TextView
        checkoutOrderNo.text = "單號: " + outer.outer.outer.outer.mMainActivity.openTable.orderNo
        // 更新原始價格
        val checkoutOrderPrice = outer.outer.outer.outer.myView.findViewById<View>(R.id.checkout_order_price) as TextView
        checkoutOrderPrice.text = outer.outer.outer.outer.orderRecord.POST10[0].TOTAL.toString()
        // 更新服務費
        val checkoutService = outer.outer.outer.outer.myView.findViewById<View>(R.id.checkout_service) as TextView
        checkoutService.text = outer.outer.outer.outer.orderRecord.POST10[0].SRVAMT.toString()
        // 更新應收
        val checkoutTotal = outer.outer.outer.outer.myView.findViewById<View>(R.id.checkout_total) as TextView
        checkoutTotal.text = outer.outer.outer.outer.orderRecord.POST10[0].ARAMT.toString()
        // 更新實收
        val checkoutReceivedPrice = outer.outer.outer.outer.myView.findViewById<View>(R.id.checkout_received_price) as TextView
        // PAYAMT is a string, so it is parsed for display, e.g. "0300" shows as 300. A non-numeric
        // value throws NumberFormatException.
        checkoutReceivedPrice.text =
            Integer.parseInt(outer.outer.outer.outer.orderRecord.POST10[0].PAYAMT).toString()
        // 更新應收減實收的餘額
        val checkoutRemain = outer.outer.outer.outer.myView.findViewById<View>(R.id.checkout_remain) as TextView
        // Remaining = ARAMT - PAYAMT, e.g. 1000 - 300 = 700. The result is negative if more was
        // paid than is due.
        checkoutRemain.text = (outer.outer.outer.outer.orderRecord.POST10[0].ARAMT - Integer.parseInt(
            outer.outer.outer.outer.orderRecord.POST10[0].PAYAMT
        )).toString()
        // 更新折扣金額
        val checkoutDiscount = outer.outer.outer.outer.myView.findViewById<View>(R.id.checkout_discount) as TextView
        checkoutDiscount.text =
            Integer.parseInt(outer.outer.outer.outer.orderRecord.POST10[0].DISAMT).toString()
        //更新付款方式
        outer.outer.outer.outer.recycleMethod = outer.outer.outer.outer.myView.findViewById<View>(R.id.checkout_rv_method) as RecyclerView
        // Each run installs a new adapter, replacing any earlier one.
        outer.outer.outer.outer.recycleMethod.adapter = outer.outer.outer.outer.PaymentMethodAdapter()
        outer.outer.outer.outer.recycleMethod.layoutManager = LinearLayoutManager(outer.outer.outer.outer.mMainActivity)
        outer.outer.outer.outer.recycleMethod.adapter?.notifyDataSetChanged()
    }
}
