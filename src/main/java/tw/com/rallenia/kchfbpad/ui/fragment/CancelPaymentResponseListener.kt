/*
 * Handles the confirm button of a payment-return dialog. It shows a loading state on the UI
 * thread, then builds a return transaction for one payment row of the checkout fragment and
 * uploads it. The result goes to a responder that holds this listener.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.dialog.PaymentReturnDialog
import tw.com.rallenia.kchfbpad.transaction.CalTrans
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

/**
 * Reacts to the confirm button of a PaymentReturnDialog for the payment row at position in
 * fragment.listMethodItem.
 */
internal class CancelPaymentResponseListener(val fragment: CheckOutFragment, private val position: Int) : PaymentReturnDialog.OnButtonClick {
    override fun response() {
        fragment.mMainActivity.runOnUiThread(CancelPaymentSendLoadingRunnable(this@CancelPaymentResponseListener))
        // position is read when the button is pressed, so it must still point to the same row of
        // listMethodItem. The whole list is passed along with that row's orderSEQ.
        val trans = CalTrans().CalPayReturn(fragment.orderRecord, fragment.localOrderRecord, fragment.mMainActivity.openTable.tableNo, fragment.listMethodItem, fragment.listMethodItem[position].orderSEQ)
        TransactionUploadComm(fragment.mMainActivity).connect(trans, CancelPaymentSendTransactionResponder(this@CancelPaymentResponseListener))
    }
}
