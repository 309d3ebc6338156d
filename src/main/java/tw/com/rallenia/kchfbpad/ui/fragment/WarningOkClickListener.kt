/*
 * Single shared OK-button listener that does nothing, so tapping OK only dismisses the warning.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.DialogInterface

/**
 * 因為有加購選項無法點菜，提示！
 */
object WarningOkClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        // noOp
    }
}
