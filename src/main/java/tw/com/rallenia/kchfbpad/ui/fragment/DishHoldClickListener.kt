/*
 * Toggles the hold flag of a row's dish and redraws the whole list. It then saves the activity's
 * entire local order as JSON under "LocalOrder" in spDatas, written asynchronously by apply().
 * Finally it animates the row by the negative option width over 100 ms and resets the list's state
 * to 0.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.view.View
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import tw.com.rallenia.kchfbpad.model.LocalOrder

class DishHoldClickListener(private val adapter: SendOrderFragment.SendOrderAdapter, private val dish: Ref.ObjectRef<LocalOrder.Dish>, private val holder: SendOrderFragment.SendOrderAdapter.ViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        val fragment = adapter.sendOrderFragment

        dish.element.hold = !dish.element.hold
        fragment.rvSendOrder.adapter?.notifyDataSetChanged()

        fragment.mainActivity.spDatas.edit().putString("LocalOrder", Gson().toJson(fragment.mainActivity.localOrder)).apply()

        // scroll the swiped row back closed
        val scroller = fragment.rvSendOrder.scroller
        scroller.startScroll(holder.llSendOrder!!.scrollX, 0, -fragment.rvSendOrder.optionWidth, 0, 100)
        fragment.rvSendOrder.invalidate()
        fragment.rvSendOrder.state = 0
    }
}
