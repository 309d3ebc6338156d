/*
 * Shows a single-button message dialog when run, so it can be posted to the UI thread.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.app.AlertDialog

internal class ShowDialogRunnable(private val activity: Activity, private val msg: String) : Runnable {
    override fun run() {
        val builder = AlertDialog.Builder(activity)
        // Not cancelable: only the 確認 button closes it.
        builder.setMessage(msg).setCancelable(false)
            .setPositiveButton("確認", ShowDialogOkListener)
        builder.create().show()
    }
}
