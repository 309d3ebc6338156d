package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.ActivityOptions
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.support.v4.app.ActivityOptionsCompat
import android.util.Log
import android.view.View
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.ui.activity.DishActivity
import tw.com.rallenia.kchfbpad.ui.fragment.SendOrderFragment.SendOrderAdapter

/**
 * Opens a tapped dish row in DishActivity for editing. Detail dishes open the combo dialog
 * instead. Add-on dishes (non-empty aonSeq) skip the row lock and send no "isAddNew" extra.
 */
@Suppress("DEPRECATION")
internal class SendOrderDishClickListener(private val adapter: SendOrderAdapter,
                                private val dish: Ref.ObjectRef<LocalOrder.Dish>,
                                private val position: Int,
                                private val holder: SendOrderAdapter.ViewHolder): View.OnClickListener {
    override fun onClick(view: View) {
        Log.i("230721test", "dish = ${dish.element}")
        if (dish.element.isDetail) {
            adapter.sendOrderFragment.showDetailDishDialog(position, holder.ivSendOrder, false)
        } else {
            // Only a null or empty aonSeq goes through the mNowSetPosition lock. Any other value
            // opens DishActivity on every tap.
            if (dish.element.aonSeq == null || dish.element.aonSeq == "") {
                // -1 means no row is being edited. Claiming the row here makes later taps return
                // early until mNowSetPosition is reset to -1.
                if (adapter.sendOrderFragment.mNowSetPosition == -1) {
                    adapter.sendOrderFragment.mNowSetPosition = position
                } else {
                    return //防呆不能重複點
                }
                val intent = Intent(
                        adapter.sendOrderFragment.mainActivity,
                        DishActivity::class.java
                )
                intent.putExtra("Dish", Gson().toJson(dish.element))
                intent.putExtra("CanEdit", true)
                intent.putExtra(
                        "DishList",
                        Gson().toJson(adapter.sendOrderFragment.mainActivity.localOrder.dishList)
                )
                intent.putExtra("isAddNew", false)
                intent.putExtra(
                        "isNew",
                        false
                )
                // NoPic is true only in portrait orientation.
                intent.putExtra(
                        "NoPic",
                        adapter.sendOrderFragment.mainActivity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                )
                // The shared-element transition on "dishImage" needs the thumbnail on screen.
                // Without it, a plain scene transition is used on LOLLIPOP and up, and no options
                // below that.
                val bundle = if (holder.ivSendOrder?.visibility === View.VISIBLE) {
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                            adapter.sendOrderFragment.mainActivity,
                            holder.ivSendOrder!!,
                            "dishImage"
                    ).toBundle()
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions.makeSceneTransitionAnimation(adapter.sendOrderFragment.mainActivity)
                            .toBundle()
                } else null
                adapter.sendOrderFragment.startActivityForResult(
                    intent,
                    adapter.sendOrderFragment.SET_DISH,
                    bundle
                )
            } else {
                    // This path leaves mNowSetPosition untouched and does not check the thumbnail
                    // for a shared element.
                    val intent = Intent(
                            adapter.sendOrderFragment.mainActivity,
                            DishActivity::class.java
                    )
                    intent.putExtra("Dish", Gson().toJson(dish.element))
                    intent.putExtra("CanEdit", true)
                    intent.putExtra(
                            "DishList",
                            Gson().toJson(adapter.sendOrderFragment.mainActivity.localOrder.dishList)
                    )
                    intent.putExtra(
                            "isNew",
                            false
                    )
                    intent.putExtra(
                            "NoPic",
                            adapter.sendOrderFragment.mainActivity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                    )
                    val bundle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions.makeSceneTransitionAnimation(adapter.sendOrderFragment.mainActivity)
                                .toBundle()
                    } else null
                    adapter.sendOrderFragment.startActivityForResult(
                        intent,
                        adapter.sendOrderFragment.SET_DISH,
                        bundle
                    )
            }

        }
    }

}
