/*
 * Opens a dish in an order row for editing. Set dishes go to the detail dialog. Other dishes
 * launch DishActivity with the dish, the whole order's dish list and isNew set to false. The
 * fragment's mNowSetPosition acts as a one-at-a-time lock: the launch goes ahead only when it is
 * -1, and then claims it with this row's position.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.support.v4.app.ActivityOptionsCompat
import android.view.View
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.ui.activity.DishActivity
import tw.com.rallenia.kchfbpad.ui.fragment.SendOrderFragment.SendOrderAdapter

@Suppress("DEPRECATION")
internal class DishEditClickListener(private val adapter: SendOrderAdapter,
                                    private val dish: Ref.ObjectRef<LocalOrder.Dish>,
                                    private val position: Int,
                                    private val holder: SendOrderAdapter.ViewHolder): View.OnClickListener {
    override fun onClick(view: View) {
        if (dish.element.isDetail) {
            adapter.sendOrderFragment.showDetailDishDialog(position, holder.ivSendOrder, false)
        } else {

            // A second tap while the lock is held returns without starting anything.
            if (adapter.sendOrderFragment.mNowSetPosition == -1) {
                adapter.sendOrderFragment.mNowSetPosition = position
            } else {
                return //防呆不能重複點
            }
            val intent =
                Intent(adapter.sendOrderFragment.mainActivity, DishActivity::class.java)
            intent.putExtra("Dish", Gson().toJson(dish.element))
            intent.putExtra("CanEdit", true)
            intent.putExtra(
                "DishList",
                Gson().toJson(adapter.sendOrderFragment.mainActivity.localOrder.dishList)
            )
            intent.putExtra(
                "isNew", false
            )
            // When the dish thumbnail is visible, it becomes a shared element named dishImage.
            // Otherwise a plain scene transition is used on API 21 and up, and none below.
            val bundle = if (holder.ivSendOrder?.visibility === View.VISIBLE) {
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    adapter.sendOrderFragment.mainActivity,
                    holder.ivSendOrder!!,
                    "dishImage"
                ).toBundle()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions.makeSceneTransitionAnimation(adapter.sendOrderFragment.mainActivity)
                    .toBundle()
            } else {
                null
            }
            // The result comes back to the fragment under request code SET_DISH.
            adapter.sendOrderFragment.startActivityForResult(
                intent,
                adapter.sendOrderFragment.SET_DISH,
                bundle
            )
        }
    }
}
