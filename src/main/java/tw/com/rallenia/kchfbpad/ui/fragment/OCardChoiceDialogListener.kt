/*
 * Handles the pick from the two-item Ocard menu. Position 0 opens an OCardDialog and position 1
 * opens an OCardTicketDialog for the amount still unpaid. Each new dialog is stored on the
 * fragment. Its response callback then reloads the order through getData, using the open table's
 * order and table numbers, so the checkout screen reflects what the dialog did.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.content.DialogInterface

import tw.com.rallenia.kchfbpad.dialog.OCardDialog
import tw.com.rallenia.kchfbpad.dialog.OCardTicketDialog

// 選單跳窗
class OCardChoiceDialogListener(private val outer: OCardClickListener):DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The positions match the order of itemList in OCardClickListener. Any other value falls
        // through and does nothing.
        when (which) {
            0 -> {
                // 點击第一项后弹出的Dialog
                dialog.cancel()
                outer.fragment.oCardDialog = OCardDialog(
                    outer.fragment.mMainActivity,
                    outer.fragment.mMainActivity.openTable.orderNo,
                    "Ocard"
                )
                // Both callback arguments are ignored. A response only triggers a fresh getData.
                outer.fragment.oCardDialog.OnClick(object : OCardDialog.OnButtonClick {
                    override fun response(ocard: String?, price: String?) {
                        outer.fragment.getData(
                            outer.fragment.mMainActivity.openTable.orderNo,
                            outer.fragment.mMainActivity.openTable.tableNo
                        )
                    }
                })
            }
            // The amount passed is ARAMT minus the parsed PAYAMT of the first POST10 entry. For
            // example, ARAMT 500 and PAYAMT "200" give "300". A non-numeric PAYAMT makes parseInt
            // throw.
            1 -> {
                // 點击第二項目後彈出的Dialog
                outer.fragment.oCardTicketDialog = OCardTicketDialog(
                    outer.fragment.mMainActivity,
                    outer.fragment.mMainActivity.openTable.orderNo,
                    (outer.fragment.orderRecord.POST10[0].ARAMT-Integer.parseInt(outer.fragment.orderRecord.POST10[0].PAYAMT)).toString()
                )
                outer.fragment.oCardTicketDialog.OnClick(object :
                    OCardTicketDialog.OnButtonClick {
                    override fun response(response: String?, price: String?) {
                        outer.fragment.getData(
                            outer.fragment.mMainActivity.openTable.orderNo,
                            outer.fragment.mMainActivity.openTable.tableNo
                        )
                    }
                })
            }
        }
    }
}
