/*
 * Handles the confirm from the cash dialog for one payment method by recording a payment entry on
 * the checkout fragment and uploading the recalculated transaction. If no change is due, the entry
 * is added and uploaded at once. Otherwise the cash dialog is replaced by a return dialog showing
 * the change, and the same entry is added and uploaded only when that dialog responds. Both paths
 * append to the fragment's shared listMethodItem before CalPayMethod runs, so the new entry is
 * part of the calculated detail. Upload results go to NonCheckUploadListener or
 * NonCheckRetryUploadListener.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import android.util.Log

import tw.com.rallenia.kchfbpad.dialog.CashDailog
import tw.com.rallenia.kchfbpad.dialog.ReturnDialog
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.CalTrans
import tw.com.rallenia.kchfbpad.transaction.TransactionDeatil
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

/**
 * payName becomes the entry's method label and payID its payment id; the fragment supplies the
 * list, dialogs and order records.
 */
class NonCheckDialogListener(
    val fragment: CheckOutFragment,
    private val payName: String,
    private val payID: String
) : CashDailog.OnButtonClick {

    override fun response(element: String, returnPrice: String) {
        // 無須找零
        val chahPrice: String = element
        // Only the exact string "0" means no change; "0.0" or an empty string take the
        // return-dialog branch.
        if ("0" == returnPrice) {
            val item: CheckOutFragment.Item = CheckOutFragment.Item()
            item.method = payName
            // The recorded price is the tendered amount element, not the amount after change.
            item.price = element
            item.isReturn = "N"
            item.payID = payID
            fragment.listMethodItem.add(item)
            // The cash dialog is closed before the loading dialog appears, so both are never on
            // screen together.
            fragment.cashDialog.dismiss()
            SharedService.showLoadingDialog(fragment.mMainActivity)

            // The detail is computed from the whole list, including the entry appended just above.
            val deatil: TransactionDeatil = CalTrans().CalPayMethod(
                fragment.orderRecord, fragment.localOrderRecord, fragment.mMainActivity.openTable.tableNo,
                fragment.listMethodItem
            )
            TransactionUploadComm(
                fragment.mMainActivity
            ).connect(
                deatil, NonCheckUploadListener(
                    this
                )
            )
        } else { // 顯示應找碼面
            // The change branch also closes the cash dialog first, then stores the new
            // ReturnDialog on the fragment, replacing any earlier one.
            fragment.cashDialog.dismiss()
            fragment.returnDialog = ReturnDialog(fragment.mMainActivity, returnPrice)
            // The entry is built inside response, so nothing is added to the list until the return
            // dialog reports back.
            fragment.returnDialog.OnClick(object : NonCheckRetryListener(this) {
                override fun response() {
                    val item: CheckOutFragment.Item = CheckOutFragment.Item()
                    Log.i("230306test", "1323 payID = $payID")
                    item.method = payName
                    // chahPrice is the tendered amount captured before the dialog opened, the same
                    // value as element.
                    item.price = chahPrice
                    item.payID = payID
                    item.isReturn = "N"
                    fragment.listMethodItem.add(item)
                    SharedService.showLoadingDialog(fragment.mMainActivity)

                    val deatil: TransactionDeatil = CalTrans().CalPayMethod(
                        fragment.orderRecord, fragment.localOrderRecord,
                        fragment.mMainActivity.openTable.tableNo, fragment.listMethodItem
                    )

                    // Here this is the anonymous NonCheckRetryListener, not the outer
                    // NonCheckDialogListener, so the upload listener is bound to the return-dialog
                    // handler.
                    TransactionUploadComm(
                        fragment.mMainActivity
                    ).connect(
                        deatil, NonCheckRetryUploadListener(
                            this
                        )
                    )
                }
            })
        }
    }
}
