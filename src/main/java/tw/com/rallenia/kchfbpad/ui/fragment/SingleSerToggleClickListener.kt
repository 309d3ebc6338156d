package tw.com.rallenia.kchfbpad.ui.fragment

import android.view.View

internal class SingleSerToggleClickListener(
    private val adapter: PaymentFragment.SingleSerAdapter,
    private val holder: PaymentFragment.SingleSerAdapter.ViewHolder,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The switch has already flipped itself; its new state goes into serviceArr as "Y" or "N".
        if (holder.switch.isChecked) {
            adapter.fragment.serviceArr[position] = "Y"
        } else {
            adapter.fragment.serviceArr[position] = "N"
        }

    }
}
