/*
 * When the TaiwanpayDialog answers, reloads the open table's order through getData and ignores the
 * price argument.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.dialog.TaiwanpayDialog

class TaiwanpayResponseListener(private val parent: TaiwanpayClickListener) : TaiwanpayDialog.OnButtonClick {
    override fun response(price: String?) {
        parent.fragment.getData(parent.fragment.mMainActivity.openTable.orderNo,parent.fragment.mMainActivity.openTable.tableNo)
    }
}
