package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.view.View

/**
 * Shows the MEMO of the payment row at the position captured at construction, in a dialog with a
 * single OK button.
 */
class MemoClick(
    private val adapter: CheckOutFragment.PaymentMethodAdapter,
    private val position:Int):View.OnClickListener
{
    override fun onClick(v: View?) {
        adapter.fragment.mMainActivity.runOnUiThread {
            val builder = AlertDialog.Builder(adapter.fragment.activity)
            builder.setMessage(adapter.fragment.listMethodItem[position].MEMO)
            builder.setPositiveButton("OK", EmptyClickListener)
            builder.show()
        }

    }
}
