/*
 * Handles a confirmed credit dialog for a given payment type. It builds a payment item, appends it
 * to the fragment's listMethodItem, recalculates the order record with CalTrans and uploads it. If
 * the upload fails, the item just appended is removed again and a toast is shown on the UI thread.
 * If it succeeds, the fragment reloads the open table's order. listMethodItem is shared state: the
 * append must happen before CalPayMethod reads it.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.dialog.CreditDialog
import tw.com.rallenia.kchfbpad.model.GetPosInfo
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.CalTrans
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

/**
 * Credit dialog handler for the second app button and the 其他 list. It follows the appBtn1 CREDIT
 * flow, but the pay type is the one chosen in 其他, or else the one matched on appBtn2's name.
 */
internal class AppBtn2CreditListener(private val clicker: CheckOutFragmentAppBtnListener,
        private val payType: GetPosInfo.Payment = clicker.checkOutFragment.payTypes.find { it.PAYNM == clicker.checkOutFragment.appBtn2.PAYNM }!!) : CreditDialog.OnButtonClick {

    // The dialog's mItem supplies only the amount and the two reference numbers; the method, name
    // and payID all come from payType.
    override fun response(response: String, returnPrice: String, mItem: CheckOutFragment.Item) {
        // creditDialog is asserted non-null, so this listener can only run after the fragment has
        // set creditDialog.
        clicker.checkOutFragment.creditDialog!!.dismiss()
        val item = CheckOutFragment.Item()
        item.method = payType.PAYID
        item.PAYIDNM = payType.PAYNM
        item.price = mItem.price
        item.REFNO1 = mItem.REFNO1
        item.REFNO2 = mItem.REFNO2
        item.isReturn = "N"
        item.payID = payType.PAYID
        clicker.checkOutFragment.listMethodItem.add(item)
        // CalPayMethod receives the whole list, including the item just added, so the uploaded
        // record contains the new payment.
        val orderRecord = CalTrans().CalPayMethod(clicker.checkOutFragment.orderRecord, clicker.checkOutFragment.localOrderRecord, clicker.checkOutFragment.mMainActivity.openTable.tableNo, clicker.checkOutFragment.listMethodItem);
        TransactionUploadComm(clicker.checkOutFragment.mMainActivity)
                .connect(orderRecord, object : TransactionUploadComm.TransactionUploadListener {
                    override fun onError(response: String?) {
                        // The loading dialog and the list change are posted to the UI thread from
                        // the upload callback.
                        clicker.checkOutFragment.mMainActivity.runOnUiThread(object : Runnable {
                            override fun run() {
                                SharedService.hideLoadingDialog()
                                // Removing the last entry undoes the add above only while no other
                                // item has been appended in between.
                                clicker.checkOutFragment.listMethodItem.removeAt(clicker.checkOutFragment.listMethodItem.size - 1)
                                clicker.checkOutFragment.showToast("請檢查網路設備" + response)
                            }

                        })
                    }

                    override fun onResult(response: String?, orderNo: String) {
                        // On success the item stays in the list, and the order is reloaded using
                        // the open table's order and table numbers.
                        clicker.checkOutFragment.getData(clicker.checkOutFragment.mMainActivity.openTable.orderNo, clicker.checkOutFragment.mMainActivity.openTable.tableNo);
                    }

                })
    }
}
