/*
 * Handles the HTTP reply to an order query for a PaymentFragment and rebuilds that fragment's
 * order state and payment screen from it. OkHttp calls onResponse or onFailure on a background
 * thread, and each then moves its UI work onto the activity's UI thread. On a 200 reply the JSON
 * is parsed into an OrderRecord and converted into a LocalOrder made of dishes with their detail
 * dishes, which are looked up in SharedData.menuCode. Those dishes are split into the shared lists
 * mDishArr and mAonArr, and the fragment's price labels and product list are refilled. A STATCODE
 * of -1 leaves the payment screen instead.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.widget.GridLayoutManager
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import java.io.IOException

class OrderCallback(private val fragment: PaymentFragment) : Callback {
    /**
     * Network or I/O failure: the loading dialog is dismissed and a toast is shown, both inside
     * runOnUiThread because view calls must run on the main thread.
     */
    override fun onFailure(call: Call, e: IOException) {
        Log.e("OrderCallback", "order query failed", e)
        fragment.mMainActivity.runOnUiThread {
            SharedService.hideLoadingDialog()
            Toast.makeText(fragment.mMainActivity, "查詢失敗", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResponse(call: Call, response: Response?) {
        val statusCode = response?.code()
        // string() reads and consumes the body stream, so it is read once here on the callback
        // thread and only the resulting text is passed to the UI block.
        val resMessage = response?.body()?.string()
        Log.i("230417test", "resMessage = ${resMessage}")
        fragment.mMainActivity.runOnUiThread {
            if (statusCode == 200) {
                // A new LocalOrder is created for each reply, so dishes from an earlier query do
                // not pile up in dishList.
                fragment.localOrderRecord = LocalOrder()
                fragment.orderRecord =
                    Gson().fromJson(resMessage, OrderRecord::class.java)
                // When STATCODE is -1 the fragment is replaced: by CheckoutModeFragment in
                // checkout mode, or otherwise by TableFragment with a slide-in-from-left
                // animation.
                if (fragment.orderRecord.STATCODE == -1) {
                    if (fragment.mMainActivity.isCheckoutMode) {
                        fragment.mMainActivity.switchFragment(CheckoutModeFragment())
                    } else {
                        fragment.mMainActivity.supportFragmentManager
                            .beginTransaction()
                            .setCustomAnimations(
                                R.anim.enter_from_left,
                                R.anim.exit_to_right
                            )
                            .replace(R.id.fl_main_container, TableFragment()).commit()
                    }

                } else {
                    // The stored totals come from the first POST10 row: amount from TOTAMT and
                    // service amount from SRVAMT.
                    fragment.localOrderRecord.amount = fragment.orderRecord.POST10[0].TOTAMT
                    fragment.localOrderRecord.serviceAmount = fragment.orderRecord.POST10[0].SRVAMT
                    fragment.orderRecord.POST11!!.forEach { post ->
                        val detailDishes = arrayListOf<LocalOrder.Dish.DetailDish>()
                        // Detail rows are attached to a POST11 item by equal SEQ. For example, a
                        // POST11 item with SEQ 5 collects every POST14S row whose SEQ is 5, and
                        // gets an empty list when POST14S is null.
                        if (fragment.orderRecord.POST14S != null) {
                            fragment.orderRecord.POST14S!!
                                .filter { it.SEQ == post.SEQ }
                                .forEach { post14 ->
                                    val matchingMenuCode =
                                        SharedData.menuCode.MENUCODES.find { it.POSPNO == post14.POSPNO2 }!!
                                    val detailDish = LocalOrder.Dish.DetailDish(
                                        post14.SEQ,
                                        post14.POSPNO2,
                                        post14.MSEQ,
                                        post14.POSPNM,
                                        post14.QTY,
                                        post14.PRICE,
                                        matchingMenuCode.PICFN,
                                        matchingMenuCode,
                                        customOptionList = arrayListOf(),
                                        post14.KOWE ?: "",
                                        defaultKoWe = "",
                                        remark = "",
                                        addPrice = 0,
                                        aonSeq = post14.AON_SEQ,
                                        ADDONITEM = arrayListOf()
                                    )
                                    detailDishes.add(detailDish)
                                }

                        }
                        // The parent dish takes its picture and its DETAIL flag from the menu
                        // entry matching its own POSPNO, so that code must also exist in
                        // MENUCODES.
                        val matchingMenuCode =
                            SharedData.menuCode.MENUCODES.find { it.POSPNO == post.POSPNO }!!
                        val dish = LocalOrder.Dish(
                            post.POSPNO,
                            post.SEQ,
                            post.POSPNM,
                            post.STAT,
                            post.QTY,
                            matchingMenuCode.DETAIL.equals("Y"),
                            detailDishes,
                            post.PRICE,
                            matchingMenuCode.PICFN,
                            matchingMenuCode,
                            arrayListOf(),
                            post.KOWE ?: "",
                            "",
                            post.PHOLD.equals("Y"),
                            "",
                            "",
                            post.AON_SEQ.toString(),
                            arrayListOf()
                        )
                        fragment.localOrderRecord.dishList.add(dish)
                    }
                    val dishList = fragment.localOrderRecord.dishList
                    // The list is ordered with DescendingDishSeqComparator, and sorting is skipped
                    // when it holds zero or one dish.
                    if (dishList.size > 1) {
                        dishList.sortWith(DescendingDishSeqComparator<LocalOrder.Dish>())
                    }
                    var orderedArr = arrayListOf<LocalOrder.Dish>()
                    var aonArr = arrayListOf<LocalOrder.Dish>()
                    orderedArr.clear()
                    aonArr.clear()
                    // The previous shared lists are emptied in place before they are replaced
                    // below, so any other holder of those list objects sees them emptied.
                    mDishArr.clear()
                    mAonArr.clear()
                    // Unsent items are split into main dishes and add-ons
                    fragment.localOrderRecord.dishList.let { dishList ->
                        val itemCount = dishList.size
                        for (i in 0 until itemCount) {
                            // Only dishes with stat "0" are split here. A non-empty aonSeq that is
                            // not 0, such as "3", puts the dish in the add-on list, while "0" puts
                            // it in the main-dish list.
                            if (dishList[i].stat == "0") {
                                if (dishList[i].aonSeq != "" && dishList[i].aonSeq?.toInt() != 0) {
                                    aonArr.add(dishList[i])
                                } else {
                                    orderedArr.add(dishList[i])
                                }
                            }
                        }

                    }
                    Log.i("230817test", "orderRecord.POST10[0].TOTAL.toString() = ${fragment.orderRecord.POST10[0].TOTAL.toString()}")
                    Log.i("230817test", "orderRecord.POST10[0].PAYAMT.toString() = ${fragment.orderRecord.POST10[0].PAYAMT.toString()}")
                    Log.i("230817test", "orderRecord.POST10[0].ARAMT.toString() = ${fragment.orderRecord.POST10[0].ARAMT.toString()}")
                    Log.i("230817test", "orderRecord.POST10[0].TOTAMT.toString() = ${fragment.orderRecord.POST10[0].TOTAMT.toString()}")
                    mDishArr = orderedArr
                    mAonArr = aonArr
                    // This code already runs on the UI thread, so runOnUiThread runs this block
                    // right away.
                    fragment.mMainActivity.runOnUiThread {
                        // The labels show TOTAL, SRVAMT, DISAMT and ARAMT from the first POST10
                        // row, while the stored amount above uses TOTAMT.
                        fragment.myView.findViewById<TextView>(R.id.payment_price).setText("消費金額 : $${fragment.orderRecord.POST10[0].TOTAL.toString()}")
                        fragment.myView.findViewById<TextView>(R.id.payment_service_price).setText("服務費 : $${fragment.orderRecord.POST10[0].SRVAMT.toString()}")
                        fragment.myView.findViewById<TextView>(R.id.payment_discount_price).setText("折扣金額 : $${fragment.orderRecord.POST10[0].DISAMT.toString()}")
                        fragment.myView.findViewById<TextView>(R.id.payment_total_price).setText("總金額 : $${fragment.orderRecord.POST10[0].ARAMT.toString()}")
                        fragment.productData = ArrayList(0)
                        for (i in fragment.orderRecord.POST11!!.indices) {
                            // The product list keeps POST11 items whose STAT is "0", "1" or "C"
                            // and whose AON_SEQ is 0. An item with STAT "1" and AON_SEQ 2 is
                            // therefore left out.
                            if (fragment.orderRecord.POST11!![i].STAT == "0" || fragment.orderRecord.POST11!![i].STAT == "1" || fragment.orderRecord.POST11!![i].STAT == "C") {
                                if (fragment.orderRecord.POST11!![i].AON_SEQ == 0) {
                                    fragment.productData.add(fragment.orderRecord.POST11!![i])
                                }
                            }
                        }

                        // A new ProductAdapter with a one-column grid is attached after
                        // productData has been rebuilt, and the loading dialog is hidden only once
                        // the screen has been filled.
                        fragment.productReView.adapter = fragment.ProductAdapter()
                        fragment.productReView.layoutManager = GridLayoutManager(fragment.mMainActivity, 1)
                        fragment.productReView.adapter?.notifyDataSetChanged()
                        SharedService.hideLoadingDialog()
                    }
                }
            } else {
                // Any status other than 200 is passed with its code to SharedService.handleError.
                fragment.mMainActivity.let { SharedService.handleError(it, statusCode!!, "查詢失敗") }
            }
        }


    }
}
