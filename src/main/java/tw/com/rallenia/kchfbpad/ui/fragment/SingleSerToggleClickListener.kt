package tw.com.rallenia.kchfbpad.ui.fragment

import android.view.View

internal class SingleSerToggleClickListener(
    private val adapter: PaymentFragment.SingleSerAdapter,
    private val holder: PaymentFragment.SingleSerAdapter.ViewHolder,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Flips the switch itself, then mirrors the new state into serviceArr as "Y" or "N" at the
        // same position.
        holder.switch.isChecked = !holder.switch.isChecked
        if (holder.switch.isChecked) {
            adapter.fragment.serviceArr[position] = "Y"
        } else {
            adapter.fragment.serviceArr[position] = "N"
        }

    }
}
