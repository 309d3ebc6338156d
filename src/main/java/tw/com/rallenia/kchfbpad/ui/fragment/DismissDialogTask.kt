/*
 * A Runnable that dismisses the wrapped dialog whenever it runs.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Dialog

class DismissDialogTask(val dialog: Dialog) : Runnable {
    override fun run() {
        dialog.dismiss()
    }
}
