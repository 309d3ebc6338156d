/*
 * Single shared dialog-button listener that does nothing, so pressing the button only closes the
 * dialog.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.DialogInterface

/**
 * 不做任何事的對話框按鈕 Listener
 * 用單物件
 */
object NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        // noOp
    }
}
