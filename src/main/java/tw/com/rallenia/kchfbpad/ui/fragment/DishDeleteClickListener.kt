/*
 * Handles a row's delete click: it calls the fragment's setDishToLocalOrder with this row's
 * position, 0 and the dish's seq, then has SharedService delete add-on items by the dish's pospNo.
 * The dish sits in a Ref, so the click uses whatever the ref holds at that moment.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.view.View
import kotlin.jvm.internal.Ref
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.service.app.SharedService

class DishDeleteClickListener(private val adapter: SendOrderFragment.SendOrderAdapter, private val position: Int, private val dish: Ref.ObjectRef<LocalOrder.Dish>) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.sendOrderFragment.setDishToLocalOrder(position, 0, dish.element.seq)
        SharedService.deleteAddOnItem(dish.element.pospNo)
    }
}
