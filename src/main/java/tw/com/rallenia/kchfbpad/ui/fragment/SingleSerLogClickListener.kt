/*
 * Copies the row's switch state into fragment.serviceArr at the row's position, "Y" when checked
 * and "N" otherwise, then logs the whole array.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.util.Log
import android.view.View

internal class SingleSerLogClickListener(
    private val adapter: PaymentFragment.SingleSerAdapter,
    private val holder: PaymentFragment.SingleSerAdapter.ViewHolder,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (holder.switch.isChecked) {
            adapter.fragment.serviceArr[position] = "Y"
        } else {
            adapter.fragment.serviceArr[position] = "N"
        }
        Log.i("230620test", "serviceArr = ${adapter.fragment.serviceArr}")
    }
}
