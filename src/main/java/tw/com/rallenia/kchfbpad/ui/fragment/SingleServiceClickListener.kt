package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View

import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.CalTrans
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

class SingleServiceClickListener(private val outer: PaymentFragment): View.OnClickListener  {
    override fun onClick(view: View?) {
        // Fees can only be edited when posData.SRVITEM_YN is "Y"; any other value shows a message
        // saying discounts or service fees cannot be changed.
        if (outer.posData.SRVITEM_YN.equals("Y")){
            outer.mMainActivity.runOnUiThread(Runnable {
                // Only main items (no add-on) with status "0" can have their service fee changed
                val name1Arr = ArrayList<String>()
                // Both lists use the same filter in the same order, so index t refers to the same
                // order item in each list and in serviceArr.
                for (i in outer.orderRecord.POST11!!.indices) {
                    if (outer.orderRecord.POST11!![i].AON_SEQ.toInt().equals(0) && outer.orderRecord.POST11!![i].STAT.equals(
                            "0")) {
                        name1Arr.add(outer.orderRecord.POST11!![i].POSPNM)
                    }
                }
                val name2Arr = ArrayList<String>()
                for (i in outer.orderRecord.POST11!!.indices) {
                    val amount = outer.orderRecord.POST11!![i].SRV_YN
                    if (outer.orderRecord.POST11!![i].AON_SEQ.toInt().equals(0) && outer.orderRecord.POST11!![i].STAT.equals(
                            "0")) {
                        // Shows the item's current SRV_YN as a percentage, e.g. "10" becomes "10
                        // %".
                        name2Arr.add("\n$amount %\n")
                    }
                }
                Log.i("230617test", "orderRecord = ${outer.orderRecord}")
                val cAdapter: PaymentFragment.SingleSerAdapter
                val cBuilder: AlertDialog.Builder
                val mDifArr1: Array<String> = name1Arr.toTypedArray()
                val mDifArr2: Array<String> = name2Arr.toTypedArray()
                // One slot for each editable row, read back when the confirm button is pressed.
                outer.serviceArr = arrayOfNulls(name1Arr.size)
                val recyclerView = RecyclerView(outer.mMainActivity)
                val linearLayoutManager = LinearLayoutManager(outer.mMainActivity)
                cAdapter = outer.SingleSerAdapter(mDifArr1, mDifArr2)
                recyclerView.layoutManager = linearLayoutManager
                recyclerView.adapter = cAdapter
                cBuilder = AlertDialog.Builder(outer.mMainActivity)
                cBuilder.setTitle("        名稱                          服務費")
                cBuilder.setView(recyclerView)
                cBuilder.setPositiveButton("確定", object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface?, i: Int) {
                        // Row t is the t-th item that passes the same filter as the lists above.
                        val rows = outer.orderRecord.POST11!!.filter { it.AON_SEQ.toInt().equals(0) && it.STAT.equals("0") }
                        for (t in outer.serviceArr.indices) {
                            rows[t].SRV_YN = outer.serviceArr[t].toString()
                        }
                        val localOrder = LocalOrder()
                        // The transaction is rebuilt from orderRecord after the new fees have been
                        // written into it.
                        var trans = CalTrans().CalPayMethod(outer.orderRecord, outer.localOrderRecord,
                            outer.mMainActivity.openTable.tableNo, ArrayList())
                        Log.i("2302232test1", "trans = ${trans.POST11[0].SRV_YN}")
                        TransactionUploadComm(outer.mMainActivity).connect(trans, object : TransactionUploadComm.TransactionUploadListener{
                            override fun onResult(response: String?, orderNo: String) {
                                Log.i("2302232test1", "response = $trans")
                                // Closes the fee dialog and reloads the order so the shown fees
                                // come from the server's result.
                                outer.SingleSerDialog?.dismiss()
                                outer.getOrder(outer.mMainActivity.openTable.orderNo, outer.mMainActivity.openTable.tableNo)
                            }

                            override fun onError(response: String) {
                                Log.i("2302232test1", "error response = $response")
                                // On failure only the loading dialog is hidden, and the local
                                // SRV_YN changes are kept.
                                SharedService.hideLoadingDialog()
                            }
                        })
                    }
                })
                cBuilder.setNegativeButton("取消", null)
                cBuilder.create()
                // Kept so the upload callback can close this dialog later.
                outer.SingleSerDialog = cBuilder.show()
            })
        }else{
            val builder = AlertDialog.Builder(outer.activity)
            builder.setMessage("不可更改折扣或服務費")
            builder.setPositiveButton("OK", NoOpClickListener)
            builder.show()
        }
    }
}
