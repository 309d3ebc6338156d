/*
 * A shared dialog button listener whose onClick ignores both the dialog and the pressed button.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.DialogInterface

object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
