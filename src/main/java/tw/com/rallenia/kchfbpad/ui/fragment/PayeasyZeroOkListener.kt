/*
 * The handler is empty, so OK only dismisses the zero-balance notice.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.DialogInterface

object PayeasyZeroOkListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
    }
}
