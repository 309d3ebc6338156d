/*
 * Singleton dialog button listener whose onClick does nothing with the dialog or the button index.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.DialogInterface

internal object EmptyDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // do nothing
    }
}
