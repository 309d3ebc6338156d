/*
 * Listener for OK on the zero-balance notice; it runs nothing, and no payment dialog opens.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.DialogInterface

// 付款餘額為0時所提示的提示訊息
internal object ZeroBalanceOkListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        // 僅關閉對話框
    }
}
