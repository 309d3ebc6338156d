/*
 * Shared stateless dialog click handler whose onClick does nothing at all.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.DialogInterface

internal object EmptyClickListener : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {

    }
}
