/*
 * Stateless button listener that runs no code, so the tap only triggers the dialog's own button
 * behaviour.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.DialogInterface

// 關閉對話框
internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        // 僅關閉對話框
    }
}
