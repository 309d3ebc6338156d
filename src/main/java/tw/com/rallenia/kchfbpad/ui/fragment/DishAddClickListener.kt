/*
 * Handles the add tap on an order row, with three outcomes. Set dishes open the detail dialog.
 * Dishes with an add-on seq open DishActivity as a new entry. Plain dishes get one more unit
 * directly. Before branching it stores the tapped row in the fragment's mNowSetPosition, which the
 * edit listener treats as a lock while it is not -1.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.ActivityOptions
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import android.view.View
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.ui.activity.DishActivity
import tw.com.rallenia.kchfbpad.ui.fragment.SendOrderFragment.SendOrderAdapter

internal class DishAddClickListener(private val adapter: SendOrderAdapter,
                                   private val position: Int,
                                   private val dish: Ref.ObjectRef<LocalOrder.Dish>,
                                   private val holder: SendOrderAdapter.ViewHolder): View.OnClickListener {


    override fun onClick(view: View) {
        adapter.sendOrderFragment.mNowSetPosition = position
        Log.i("230218test", "isDetail = ${dish.element.isDetail}")
        Log.i("230218test", "aonSeq = ${dish.element.aonSeq}")
        if (dish.element.isDetail) {
            // Releases the lock again, because this branch opens a dialog instead of an activity.
            adapter.sendOrderFragment.mNowSetPosition = -1
            adapter.sendOrderFragment.showDetailDishDialog(
                position,
                holder.ivSendOrder,
                true
            )
        } else if (dish.element.aonSeq != null && dish.element.aonSeq != "") {
            val intent =
                Intent(adapter.sendOrderFragment.mainActivity, DishActivity::class.java)
            intent.putExtra("Dish", Gson().toJson(dish.element))
            intent.putExtra("CanEdit", true)
            intent.putExtra(
                "DishList",
                Gson().toJson(adapter.sendOrderFragment.mainActivity.localOrder.dishList)
            )
            intent.putExtra("isNew", true)
            intent.putExtra(
                "NoPic",
                adapter.sendOrderFragment.mainActivity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            )
            // Scene transitions need API 21; below that the activity starts with no options
            // bundle.
            val bundle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions.makeSceneTransitionAnimation(adapter.sendOrderFragment.mainActivity)
                    .toBundle()
            } else null
            adapter.sendOrderFragment.startActivityForResult(
                intent,
                adapter.sendOrderFragment.SET_DISH,
                bundle
            )
        } else {
            // Plain dish: the new unit is numbered count + 1, so a dish at 2 becomes 3.
            val toCount: Int = dish.element.count + 1
            dish.element.customOption.let { opt ->
                opt?.KD_GS?.let {optList ->
                    val selectedOptList = optList.filter { sub -> sub.MUST.equals("Y") }
                    selectedOptList.forEach {
                        dish.element.customOptionList.add(LocalOrder.Dish.Option(toCount, it.SEQ, it.VALUE.split(",")[0]))
                    }
                }
            }
            // Writes the new count back to the local order for this row and dish seq.
            adapter.sendOrderFragment.setDishToLocalOrder(position, toCount, dish.element.seq)
        }
    }
}
