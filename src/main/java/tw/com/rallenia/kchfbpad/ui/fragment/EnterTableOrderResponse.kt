/*
 * Responds to the select-table dialog on the order path. It closes that dialog, passes the chosen
 * number and the table's TABNO to getOrder, then closes the owner's table dialog.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.util.Log
import tw.com.rallenia.kchfbpad.dialog.SelectTableDialog

class EnterTableOrderResponse(
    private val owner: EnterTableReplyDialog,
    private val selectTableDialog: SelectTableDialog
) :
    SelectTableDialog.OnButtonClick {
    override fun response(no: String?, str: String?) {
        Log.i("230725test","table response 506")
        selectTableDialog.dismiss()
        // Both no and TABNO must be non-null, or !! throws before either dialog is closed.
        owner.owner.owner.owner.getOrder(no!!, owner.owner.owner.table.TABNO!!)
        owner.tableDialog.dismiss()
    }
}
