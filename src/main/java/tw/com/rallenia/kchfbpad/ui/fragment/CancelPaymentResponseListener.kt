package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.dialog.PaymentReturnDialog
import tw.com.rallenia.kchfbpad.transaction.CalTrans
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

/**
 * Reacts to the confirm button of a PaymentReturnDialog for the payment row at position in
 * checkOutFragment.listMethodItem.
 */
internal class CancelPaymentResponseListener(private val checkOutFragment: CheckOutFragment, private val position: Int) : PaymentReturnDialog.OnButtonClick {
    override fun response() {
        checkOutFragment.mMainActivity.runOnUiThread(CancelPaymentUiRunnable(this@CancelPaymentResponseListener))
        // position must still be a valid index into listMethodItem; that row's orderSEQ is the
        // payment passed to CalPayReturn.
        val trans = CalTrans().CalPayReturn(checkOutFragment.orderRecord, checkOutFragment.localOrderRecord, checkOutFragment.mMainActivity.openTable.tableNo, checkOutFragment.listMethodItem, checkOutFragment.listMethodItem[position].orderSEQ)
        TransactionUploadComm(checkOutFragment.mMainActivity).connect(trans, TransactionResultListener(this@CancelPaymentResponseListener))
    }
}
