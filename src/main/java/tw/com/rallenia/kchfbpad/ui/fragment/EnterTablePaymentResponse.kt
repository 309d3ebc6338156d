/*
 * Follows the same close-call-close sequence as EnterTableOrderResponse, but hands the chosen
 * number and TABNO to getOrderToPayment.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.util.Log
import tw.com.rallenia.kchfbpad.dialog.SelectTableDialog

class EnterTablePaymentResponse(
    private val owner: EnterTableReplyDialog,
    private val selectTableDialog: SelectTableDialog
) :
    SelectTableDialog.OnButtonClick {
    override fun response(no: String?, str: String?) {
        Log.i("230725test","table response 544")
        selectTableDialog.dismiss()
        // The table dialog stays open if no or TABNO is null, because !! throws first.
        owner.owner.owner.owner.getOrderToPayment(no!!, owner.owner.owner.table.TABNO!!)
        owner.tableDialog.dismiss()
    }
}
