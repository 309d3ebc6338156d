/*
 * Receives the invoice dialog's choice and, depending on invoicePrice, either records the invoice
 * options and asks the fragment for an invoice, or uploads the transaction straight away. State is
 * shared through CheckOutFragment's iv fields, which are set before getInvoice runs or CalTrans is
 * built. This listener is handed to TransUploadResultListener so the result handler can reach the
 * fragment.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.dialog.InvoiceDialog
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.CalTrans
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

class TransUploadDialogListener(val checkOutFragment: CheckOutFragment, val invoicePrice: Int) : InvoiceDialog.OnButtonClick {
    override fun response(type: String?, msg: String?, isInvoice: Boolean, isDeatil: Boolean) {
        if (invoicePrice > 0) {
            // With a positive price, type and msg must be non-null or the !! throws.
            checkOutFragment.ivType = type!!
            checkOutFragment.ivTypeMsg = msg!!
            checkOutFragment.ivInvoice = isInvoice
            checkOutFragment.ivDetail = isDeatil
            checkOutFragment.getInvoice()
        }else if ( invoicePrice == 0 ){
            checkOutFragment.ivType = ""
            checkOutFragment.ivTypeMsg = ""
            checkOutFragment.ivInvoice = false
            checkOutFragment.ivDetail = true
            val comm = TransactionUploadComm(checkOutFragment.mMainActivity)
            // ivType and ivTypeMsg go into the transaction as the empty strings set just above.
            val trans = CalTrans().CalTrans(
                checkOutFragment.listMethodItem, null,
                checkOutFragment.orderRecord, checkOutFragment.localOrderRecord,
                checkOutFragment.mMainActivity.openTable.tableNo, checkOutFragment.ivType,
                checkOutFragment.ivTypeMsg, 1
            )
            SharedService.logLongMsg( "2303021test" , "trans = ${trans}" )
            // The result handler reaches the fragment back through this listener.
            comm.connect(trans, TransUploadResultListener(this))
        }
    }
}
