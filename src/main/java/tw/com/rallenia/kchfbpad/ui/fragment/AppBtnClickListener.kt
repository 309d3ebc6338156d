/*
 * Routes a tap on the first app button to the dialog that matches its payment type. The cash id
 * goes straight to nonCheckDialog. For any other id, the payment type is found in payTypes by
 * appBtn1's name, and its CHKCODE picks the path: "0" opens nonCheckDialog, "CREDIT" opens a
 * CreditDialog seeded with the remaining amount shown on screen, and any other code goes to
 * payCheckDialog. The credit path appends a payment item, shows the loading dialog and uploads the
 * recalculated order. It then either reloads the order or rolls the item back.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.dialog.CreditDialog
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.CalTrans
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

/**
 * Holds no state of its own; it reads and changes the fragment's payTypes, listMethodItem and
 * creditDialog.
 */
class AppBtnClickListener(private val fragment: CheckOutFragment) : View.OnClickListener {

    /**
     * The clicked view is ignored, so the action depends only on appBtn1.
     */
    override fun onClick(v: View?) {
        // "41" is the cash payment id
        if (fragment.appBtn1.PAYID != "41") {
            // Each lookup matches on PAYNM and asserts a result, so a button name with no entry in
            // payTypes throws. If two types share a name, the first one in payTypes wins.
            if (fragment.payTypes.find { it.PAYNM == fragment.appBtn1.PAYNM }!!.CHKCODE == "0") {
                fragment.nonCheckDialog(fragment.payTypes.find { it.PAYNM == fragment.appBtn1.PAYNM }!!.PAYNM, fragment.payTypes.find { it.PAYNM == fragment.appBtn1.PAYNM }!!.PAYID)
            } else if (fragment.payTypes.find { it.PAYNM == fragment.appBtn1.PAYNM }!!.CHKCODE == "CREDIT") {
                val activity = fragment.mMainActivity
                val remain: TextView
                // The remaining amount is taken from the on-screen text rather than computed, so
                // CreditDialog gets whatever string the view shows at tap time.
                remain = fragment.myView.findViewById(R.id.checkout_remain)
                val remainValue = remain.text.toString()

                // The dialog is stored on the fragment so that the callback below can dismiss it.
                fragment.creditDialog = CreditDialog(activity, remainValue)
                fragment.creditDialog?.OnClick(object : CreditDialog.OnButtonClick {
                    override fun response(response: String, returnPrice: String, mItem: CheckOutFragment.Item) {
                        fragment.creditDialog!!.dismiss()
                        val item = CheckOutFragment.Item()
                        // Both method and payID receive the PAYID of the matched payment type.
                        item.method = fragment.payTypes.find { it.PAYNM == fragment.appBtn1.PAYNM }!!.PAYID
                        item.PAYIDNM = fragment.payTypes.find { it.PAYNM == fragment.appBtn1.PAYNM }!!.PAYNM
                        item.price = mItem.price
                        item.REFNO1 = mItem.REFNO1
                        item.REFNO2 = mItem.REFNO2
                        item.isReturn = "N"
                        item.payID = fragment.payTypes.find { it.PAYNM == fragment.appBtn1.PAYNM }!!.PAYID
                        fragment.listMethodItem.add(item)
                        // The loading dialog is shown before the upload starts; the error path
                        // hides it again.
                        SharedService.showLoadingDialog(fragment.mMainActivity)
                        // The list passed in already contains the new item, so the uploaded record
                        // includes this payment.
                        val orderRecord = CalTrans().CalPayMethod(fragment.orderRecord
                                , fragment.localOrderRecord
                                , fragment.mMainActivity.openTable.tableNo, fragment.listMethodItem)
                        TransactionUploadComm(fragment.mMainActivity)
                                .connect(orderRecord, object : TransactionUploadComm.TransactionUploadListener {
                                    override fun onError(response: String?) {
                                        fragment.mMainActivity.runOnUiThread(object : Runnable {
                                            override fun run() {
                                                SharedService.hideLoadingDialog()
                                                // Dropping the last entry reverses the add above,
                                                // keeping the list in line with what the server
                                                // holds.
                                                fragment.listMethodItem.removeAt(fragment.listMethodItem.size - 1)
                                                fragment.showToast("請檢查網路設備" + response);
                                            }

                                        })
                                    }

                                    override fun onResult(response: String?, orderNo: String) {
                                        fragment.getData(fragment.mMainActivity.openTable.orderNo, fragment.mMainActivity.openTable.tableNo);
                                    }

                                })
                    }
                })

            } else {
                // The arguments here are ordered CHKCODE, PAYID, PAYNM, unlike nonCheckDialog,
                // which takes the name first and the id second.
                fragment.payCheckDialog(fragment.payTypes.find { it.PAYNM == fragment.appBtn1.PAYNM }!!.CHKCODE, fragment.payTypes.find { it.PAYNM == fragment.appBtn1.PAYNM }!!.PAYID, fragment.payTypes.find { it.PAYNM == fragment.appBtn1.PAYNM }!!.PAYNM)
            }
        } else {
            // Cash uses a fixed name and id and skips the payTypes lookup.
            fragment.nonCheckDialog("現金", "41")
        }
    }

}
