/*
 * Handles OK on the zero-balance notice; the dialog just closes, and nothing else happens.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.DialogInterface

object EdentkZeroOkListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
    }
}
