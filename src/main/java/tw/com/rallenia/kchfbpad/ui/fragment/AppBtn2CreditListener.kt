package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.dialog.CreditDialog
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.CalTrans
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

/**
 * Credit dialog handler for the second app button. It follows the appBtn1 CREDIT flow, but the pay
 * type is matched on appBtn2's name.
 */
class AppBtn2CreditListener(private val clicker: AppBtn2ClickListener) : CreditDialog.OnButtonClick {

    override fun response(response: String, returnPrice: String, mItem: CheckOutFragment.Item) {
        clicker.fragment.creditDialog!!.dismiss()
        val item = CheckOutFragment.Item()
        // If no pay type's name matches appBtn2, !! throws NullPointerException.
        item.method = clicker.fragment.payTypes.find { it.getPAYNM() == clicker.fragment.appBtn2.getPAYNM() }!!.getPAYID()
        item.PAYIDNM = clicker.fragment.payTypes.find { it.getPAYNM() == clicker.fragment.appBtn2.getPAYNM() }!!.getPAYNM()
        item.price = mItem.price
        item.REFNO1 = mItem.REFNO1
        item.REFNO2 = mItem.REFNO2
        item.`return` = "N"
        item.payID = clicker.fragment.payTypes.find { it.getPAYNM() == clicker.fragment.appBtn2.getPAYNM() }!!.getPAYID()
        // The item is appended before CalPayMethod so it is uploaded. onError drops the last
        // element to undo it, so no other item may be added meanwhile.
        clicker.fragment.listMethodItem.add(item)
        val orderRecord = CalTrans().CalPayMethod(clicker.fragment.orderRecord, clicker.fragment.localOrderRecord, clicker.fragment.mMainActivity.openTable.tableNo, clicker.fragment.listMethodItem);
        TransactionUploadComm(clicker.fragment.mMainActivity)
                .connect(orderRecord, object : TransactionUploadComm.TransactionUploadListener {
                    override fun onError(response: String?) {
                        clicker.fragment.mMainActivity.runOnUiThread(object : Runnable {
                            override fun run() {
                                SharedService.hideLoadingDialog()
                                clicker.fragment.listMethodItem.removeAt(clicker.fragment.listMethodItem.size - 1)
                                clicker.fragment.showToast("請檢查網路設備" + response)
                            }

                        })
                    }

                    override fun onResult(response: String?, orderNo: String) {
                        // On success the fragment reloads the open table's order.
                        clicker.fragment.getData(clicker.fragment.mMainActivity.openTable.orderNo, clicker.fragment.mMainActivity.openTable.tableNo);
                    }

                })
    }
}
