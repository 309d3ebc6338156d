package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.util.Log
import android.view.View
import tw.com.rallenia.kchfbpad.dialog.DiscountDialog
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.CalTrans
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

/**
 * Discount is offered only when no payment has been recorded and at least one ordered item is
 * discountable.
 */
class DiscountClick(private val fragment: CheckOutFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        var discountCheck = false
        // Sums prices of methods whose isReturn is "N"; any positive total blocks the discount.
        var orderPayCheck = 0
        for (listItem in fragment.listMethodItem) {
            if ("N" == listItem.isReturn) {
                orderPayCheck += listItem.price.toInt()
            }
        }

        if (orderPayCheck > 0) {
            fragment.showToast("有付款方式，無法進行折扣")
            return
        }
        // POST11 must be non-null, and every POSPNO must exist in MENUCODES, or !! throws.
        for (i in fragment.orderRecord.POST11!!.indices) {
            val storeMenuCode =
                SharedData.menuCode.MENUCODES.find { it.POSPNO == fragment.orderRecord.POST11!![i].POSPNO }!!
            // A single item with DIS_YN "Y" is enough to open the dialog.
            if (storeMenuCode.DIS_YN == "Y") {
                discountCheck = true
            }
        }
        if (!discountCheck) {
            val builder = AlertDialog.Builder(fragment.activity)
            builder.setTitle("點單項目全部為不可折扣")
            builder.setPositiveButton("OK") { dialog, which ->
            }
            builder.show()
        } else {
            fragment.discountDialog =
                DiscountDialog(fragment.mMainActivity)
            fragment.discountDialog.onClick(object : DiscountDialog.OnButtonClick {
                override fun response(
                    no: String?,
                    nm: String?,
                    rate: String?
                ) {
                    fragment.discountDialog.dismiss()

                    SharedService.showLoadingDialog(fragment.mMainActivity)
                    Log.i("230906test","rate = $rate")
                    // The upload is built from both order records plus the dialog's no, nm and
                    // rate.
                    val upload = CalTrans().CalDiscount(fragment.orderRecord,fragment.localOrderRecord,
                        fragment.mMainActivity.openTable.tableNo,no, nm, rate)
                    Log.i("230906test", "DISCOUNT = ${upload.DISCOUNT}")

                    TransactionUploadComm(fragment.mMainActivity).connect(
                        upload,
                        object : TransactionUploadComm.TransactionUploadListener {
                            override fun onResult(result: String?, orderNo: String) {
                                // On success the order is reloaded, so the screen shows the
                                // discounted totals.
                                fragment.getData(fragment.mMainActivity.openTable.orderNo, fragment.mMainActivity.openTable.tableNo)
                            }

                            override fun onError(error: String?) {
                                // On failure only a toast is shown and the order is not reloaded.
                                fragment.showToast("請檢查網路設備")
                            }

                        })
                }
            })
        }
    }
}
