/*
 * Reloads the order for the open table after the PayBoxDialog responds. The price argument is
 * ignored.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.dialog.PayBoxDialog

class PayBoxResponseListener(val outer: PayBalanceClickListener): PayBoxDialog.OnButtonClick{
    override fun response(price: String?) {
        outer.fragment.getData(
            outer.fragment.mMainActivity.openTable.orderNo,
            outer.fragment.mMainActivity.openTable.tableNo
        )
    }
}
