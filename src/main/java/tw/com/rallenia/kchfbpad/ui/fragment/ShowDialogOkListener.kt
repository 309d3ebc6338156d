/*
 * Empty button handler; the AlertDialog still dismisses itself when pressed.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.DialogInterface

internal object ShowDialogOkListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {

    }
}
