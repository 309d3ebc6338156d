/*
 * Handles the minus tap on an order row by dropping one unit of the dish, after a simple debounce.
 * The unit removed is the last one, whose options are those with page equal to the current count.
 * Set dishes without a usable aonSeq open the detail dialog instead. The list is refreshed on
 * every tap, including ignored ones.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.util.Log
import android.view.View
import kotlin.jvm.internal.Ref
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.ui.fragment.SendOrderFragment.SendOrderAdapter

@Suppress("DEPRECATION")
internal class DishCountClickListener(private val adapter: SendOrderAdapter,
                                     private val dish: Ref.ObjectRef<LocalOrder.Dish>,
                                     private val position: Int,
                                     private val holder: SendOrderAdapter.ViewHolder): View.OnClickListener {
    override fun onClick(view: View) {
        // Shifts the previous tap time into lastClickTime before stamping now. The gap is
        // therefore measured between consecutive taps, including taps that were ignored.
        adapter.sendOrderFragment.lastClickTime = adapter.sendOrderFragment.now
        adapter.sendOrderFragment.now = System.currentTimeMillis()
        Log.i("230923test", "dish.pospName = ${dish.element.pospName}")
        Log.i("230923test", "position = $position")
        // A tap whose gap is not greater than MIN_DELAY_MS changes nothing except the final
        // refresh.
        if (adapter.sendOrderFragment.now - adapter.sendOrderFragment.lastClickTime > adapter.sendOrderFragment.MIN_DELAY_MS) {
            if (dish.element.isDetail) {
                // An aonSeq of "0" counts as no add-on, the same as null or empty.
                if (dish.element.aonSeq != null && dish.element.aonSeq != "" && dish.element.aonSeq != "0") {
                    val toCount: Int = dish.element.count - 1
                    if (dish.element.customOption != null) {
                        // With count 3, every option on page 3 is removed, leaving pages 1 and 2
                        // for the two units that remain.
                        dish.element.customOptionList.removeAll { it.page == dish.element.count }
                    }
                    // Detaches the row's add-on list before the count changes.
                    holder.addonList?.adapter = null
                    Log.i("230915test", "position = $position")
                    Log.i("230915test", "toCount = $toCount")
                    Log.i("230915test", "dish.pospNo = ${dish.element.pospNo}")
                    holder.detailBtn?.visibility = View.GONE //取消時  把舊的隱藏
                    adapter.sendOrderFragment.setDishToLocalOrder(position, toCount, dish.element.seq)
                } else {
                    adapter.sendOrderFragment.showDetailDishDialog(
                        position,
                        holder.ivSendOrder,
                        false
                    )
                }
            } else {
                val toCount: Int = dish.element.count - 1
                if (dish.element.customOption != null) {
                    dish.element.customOptionList.removeAll { it.page == dish.element.count }
                }
                Log.i("230915test", "position = $position")
                Log.i("230915test", "toCount = $toCount")
                Log.i("230915test", "dish.pospNo = ${dish.element.pospNo}")
                adapter.sendOrderFragment.setDishToLocalOrder(position, toCount, dish.element.seq)
            }
        }

        // Runs whether or not the tap passed the debounce.
        adapter.sendOrderFragment.rvSendOrder.adapter?.notifyDataSetChanged()
    }
}
