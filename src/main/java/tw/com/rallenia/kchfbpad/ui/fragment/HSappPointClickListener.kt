/*
 * Shows the HS app points dialog, whose message is HS_DSPSTR of the first POST10 row. OK closes it
 * through CloseDialogListener. The cancel-points button hands this listener to
 * NegativeClickListener.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.view.View

class HSappPointClickListener(val fragment: CheckOutFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val hsPoint = if (fragment.orderRecord.POST10[0].HS_POINT != null) fragment.orderRecord.POST10[0].HS_POINT else ""
        val xrePoint = if (fragment.orderRecord.POST10[0].HS_REPOINT != null) fragment.orderRecord.POST10[0].HS_REPOINT else ""
        var builder: AlertDialog.Builder
            builder = AlertDialog.Builder(fragment.activity)
            builder.setTitle("HS APP會員集點")
            builder.setMessage(fragment.orderRecord.POST10[0].HS_DSPSTR)
            builder.setPositiveButton("OK", CloseDialogListener)
            builder.setNegativeButton("取消集點", NegativeClickListener(this))
            builder.show()
    }
}
