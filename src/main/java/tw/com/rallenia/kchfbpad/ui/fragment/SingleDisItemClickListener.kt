/*
 * Handles a tap on one row of the single-item discount list. It looks up the tapped item's menu
 * code. Only when DIS_YN is "Y" does it open a dialog where the user enters a discount rate or
 * cancels the discount; otherwise it shows a not-discountable alert. Either button writes DISRATE
 * into the POST11 entry at the same position, recomputes the transaction with CalTrans and uploads
 * it through TransactionUploadComm. On success it closes the discount dialogs and reloads the
 * order via getOrder.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.CalTrans
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

/**
 * position indexes mItem1, mItem3 and orderRecord.POST11 alike, so all three lists must stay in
 * the same order.
 */
internal class SingleDisItemClickListener(
    private val adapter: PaymentFragment.SingleDisAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        Log.i("230907test", "ll = " + adapter.mItem1[position])
        // ll is the item name shown in the row; it becomes the dialog title and the key for the
        // price lookup below.
        val ll = adapter.mItem1[position]

        for (k in 0 until SharedData.menuCode.MENUCODES.size) {
            Log.i("230907test", "POSPNM = " + SharedData.menuCode.MENUCODES[k].POSPNM)
        }

        // Matches the row's code in mItem3 against POSPNO; if no menu code matches, !! throws a
        // NullPointerException.
        val discount_items = SharedData.menuCode.MENUCODES.find { it.POSPNO == adapter.mItem3[position] }!!
        if (discount_items.DIS_YN == "Y") {
            val view: View = adapter.fragment.layoutInflater.inflate(R.layout.custom_textview, null)
            val input: EditText = view.findViewById<View>(R.id.discountEditText) as EditText
            val btn_cancel = view.findViewById<Button>(R.id.cancel_discount)
            btn_cancel.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Cancelling clears the discount by writing rate "0" at the same position
                    // before recalculating.
                    adapter.fragment.orderRecord.POST11!![position].DISRATE = "0"
                    val localOrder = LocalOrder();
                    val CalTrans = CalTrans();
                    // Recomputes the transaction from the fragment's orderRecord, localOrderRecord
                    // and open table number; this result is what connect uploads next.
                    val trans = CalTrans.CalPayMethod(
                        adapter.fragment.orderRecord,
                        adapter.fragment.localOrderRecord,
                        adapter.fragment.mMainActivity.openTable.tableNo,
                        ArrayList()
                    )
                    val task = TransactionUploadComm(adapter.fragment.mMainActivity)
                    task.connect(trans, object :
                        TransactionUploadComm.TransactionUploadListener {
                        // On a successful upload each discount dialog that is set is dismissed,
                        // and the order is fetched again for the open table.
                        override fun onResult(response: String?, orderNo: String) {
                            Log.i("2302232test", "response = " + trans)
                            if (adapter.fragment.SingleDisDialog != null)
                                adapter.fragment.SingleDisDialog!!.dismiss()
                            if (adapter.fragment.SingleDisInputDialog != null)
                                adapter.fragment.SingleDisInputDialog!!.dismiss()
                            adapter.fragment.getOrder(
                                adapter.fragment.mMainActivity.openTable.orderNo,
                                adapter.fragment.mMainActivity.openTable.tableNo
                            )

                        }

                        // On failure only the loading dialog is hidden; the discount dialogs stay
                        // open and the DISRATE already written stays in orderRecord.
                        override fun onError(response: String) {
                            SharedService.hideLoadingDialog()
                        }
                    })
                }
            })

            val btn_check = view.findViewById<Button>(R.id.check_discount)
            btn_check.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Accepts only a non-empty entry from 0 to 100 inclusive: "50" is applied,
                    // while "", "101" or "-1" go to the alert; && stops before toInt() when the
                    // text is empty.
                    if (input.text.toString() != "" && input.text.toString()
                            .toInt() <= 100 && input.text.toString().toInt() >= 0
                    ) {
                        // The text is stored as typed, so "05" stays "05" in DISRATE.
                        adapter.fragment.orderRecord.POST11!![position].DISRATE =
                            input.text.toString()
                        val localOrder = LocalOrder();
                        val CalTrans = CalTrans();
                        val trans = CalTrans.CalPayMethod(
                            adapter.fragment.orderRecord,
                            adapter.fragment.localOrderRecord,
                            adapter.fragment.mMainActivity.openTable.tableNo,
                            ArrayList()
                        )
                        val task = TransactionUploadComm(adapter.fragment.mMainActivity)
                        task.connect(trans, object :
                            TransactionUploadComm.TransactionUploadListener {
                            override fun onResult(response: String?, orderNo: String) {
                                Log.i("2302232test", "response = " + trans)
                                if (adapter.fragment.SingleDisDialog != null)
                                    adapter.fragment.SingleDisDialog!!.dismiss()
                                if (adapter.fragment.SingleDisInputDialog != null)
                                    adapter.fragment.SingleDisInputDialog!!.dismiss()
                                adapter.fragment.getOrder(
                                    adapter.fragment.mMainActivity.openTable.orderNo,
                                    adapter.fragment.mMainActivity.openTable.tableNo
                                )
                            }

                            override fun onError(response: String) {
                                SharedService.hideLoadingDialog()
                            }

                        })
                    } else {
                        // Empty or out-of-range input shows a message asking for a number from 0
                        // to 100 and leaves the input dialog open.
                        val builder =
                            AlertDialog.Builder(adapter.fragment.activity)
                        builder
                            .setMessage("請輸入0至100數字")
                            .setCancelable(true)
                            .setPositiveButton("確認") { _, _ -> }

                        val alertDialog = builder.create()
                        alertDialog.show()
                    }
                }
            })


            val builder = AlertDialog.Builder(adapter.fragment.mMainActivity).setTitle(ll)
            // Takes the first POST11 entry whose POSPNM equals ll to show its original price; !!
            // throws if none matches.
            val oringinprice = adapter.fragment.orderRecord.POST11!!.find { it.POSPNM == ll }!!
            builder.setMessage(
                "原售價 : " + oringinprice.PRICE + "\n" +
                        "輸入折扣率"
            )

            builder.setView(view)

            // Keeping the shown dialog in the fragment lets the upload callbacks dismiss it later.
            adapter.fragment.SingleDisInputDialog = builder
                .show()

        } else {
            // Items whose DIS_YN is anything but "Y", including null, get only an alert that the
            // item cannot be discounted.
            val builder = AlertDialog.Builder(adapter.fragment.activity)
            builder.setTitle("此品項不可折扣")
            builder.setPositiveButton("OK") { _, _ -> }
            builder.show()
        }
    }
}
