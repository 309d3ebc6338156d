/*
 * Kotlin extensions that format integer amounts and show an AlertDialog with enlarged text that
 * keeps the activity's system UI visibility.
 */
package tw.com.rallenia.kchfbpad.service.app

import android.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import android.widget.TextView
import java.text.DecimalFormat

fun Int.yuan(): String {
    return DecimalFormat("###,###").format(this)
}

fun Int.formatYuan(): String {
    // Right-aligns in a six-character field with grouping, e.g. 1234 becomes " 1,234" and 42
    // becomes "    42".
    return "%,6d".format(this)
}

fun AppCompatActivity.showFullScreenDialog(dialog: AlertDialog) {

    dialog.setOnShowListener {

        dialog.findViewById<TextView>(android.R.id.message)?.textSize = 30f
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.textSize = 26f
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL)?.textSize = 26f
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.textSize = 26f
    }
    // The window stays non-focusable while it is shown and given the activity's system UI flags,
    // and only then is made focusable again.
    dialog.window?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    )

    dialog.show()

    dialog.window?.decorView?.systemUiVisibility = this.window.decorView.systemUiVisibility

    dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

}
