/*
 * Click handler that shows or hides a row's detail list, using the button's current label as the
 * only record of which state is active.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.view.View
import tw.com.rallenia.kchfbpad.ui.fragment.SendOrderFragment.SendOrderAdapter

@Suppress("DEPRECATION")
internal class DetailToggleClickListener(private val holder: SendOrderAdapter.ViewHolder): View.OnClickListener {
    override fun onClick(view: View) {
        if (holder.detailBtn!!.text.equals("套餐詳細")) {
            holder.detailList!!.visibility = View.VISIBLE
            holder.detailBtn!!.text = "收回"
        } else if (holder.detailBtn!!.text.equals("收回")) {
            holder.detailList!!.visibility = View.GONE
            holder.detailBtn!!.text = "套餐詳細"
        }
    }
}
