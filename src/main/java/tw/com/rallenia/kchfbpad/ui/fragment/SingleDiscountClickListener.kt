package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View

/**
 * Opens a per-item discount list when item discounts are allowed. Otherwise it shows a message
 * that discount and service charge cannot be changed.
 */
class SingleDiscountClickListener(private val fragment: PaymentFragment) : View.OnClickListener {
    override fun onClick(v: View?) {

        if (fragment.posData.DISITEM_YN == "Y") {
            fragment.mMainActivity.runOnUiThread {
                val nameArray = mutableListOf<String>()
                for (i in fragment.orderRecord.POST11!!.indices) {
                    // The name, rate and id lists all keep only AON_SEQ 0 lines in POST11 order,
                    // so index i refers to the same item in each.
                    if (fragment.orderRecord.POST11!![i].AON_SEQ == 0) {
                        nameArray.add(fragment.orderRecord.POST11!![i].POSPNM)
                    }
                }
                val priceArray = mutableListOf<String>()
                for (i in fragment.orderRecord.POST11!!.indices) {

                    // A missing discount rate is shown as 0 %.
                    val discountStr = fragment.orderRecord.POST11!![i].DISRATE ?: "0"

                    if (fragment.orderRecord.POST11!![i].AON_SEQ == 0) {
                        priceArray.add("\n${discountStr} %\n")
                    }
                }
                val posnoArr = mutableListOf<String>()
                for (i in fragment.orderRecord.POST11!!.indices) {
                    if (fragment.orderRecord.POST11!![i].AON_SEQ == 0) {
                        posnoArr += fragment.orderRecord.POST11!![i].POSPNO
                    }
                }
                val showStatusArr = mutableListOf<String>()
                for (i in fragment.orderRecord.POST11!!.indices) {
                    if (fragment.orderRecord.POST11!![i].AON_SEQ == 0) {
                        posnoArr += fragment.orderRecord.POST11!![i].POSPNO
                    }
                }
                Log.i("230617test", "orderRecord = ${fragment.orderRecord}")
                val name = nameArray.toTypedArray()
                val price = priceArray.toTypedArray()
                val id = posnoArr.toTypedArray()
                val mRecyclerView = RecyclerView(fragment.mMainActivity)
                val layoutManager = LinearLayoutManager(fragment.mMainActivity)
                // The adapter gets the names, rates and ids as parallel arrays.
                val adapter = fragment.SingleDisAdapter(name, price, id)
                mRecyclerView.layoutManager = layoutManager
                mRecyclerView.adapter = adapter
                val builder = AlertDialog.Builder(fragment.mMainActivity)
                builder.setTitle("       名稱                       折扣")
                builder.setView(mRecyclerView)
                builder.create()
                // show() creates and displays the dialog. The fragment keeps the shown instance.
                fragment.SingleDisDialog = builder.show()
            }
        } else {
            val builder = AlertDialog.Builder(fragment.activity)
            builder.setMessage("不可更改折扣或服務費")
            builder.setPositiveButton("OK") { dialog, _ ->

            }
            builder.show()
        }

    }
}
