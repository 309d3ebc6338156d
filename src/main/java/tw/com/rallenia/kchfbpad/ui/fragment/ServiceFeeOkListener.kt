/*
 * Listener for the OK button on the service-fee notice. Its body is empty.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.DialogInterface

// 不可修改服務費提示的確認按鈕
internal object ServiceFeeOkListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        // 僅關閉對話框
    }
}
