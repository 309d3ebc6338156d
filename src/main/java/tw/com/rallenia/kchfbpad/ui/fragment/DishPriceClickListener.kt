/*
 * Lets staff type a price for an ordered dish whose menu item allows price changes (CHGPRICE_YN is
 * "Y"). A tap opens ShowNumberDialog. The number sent back replaces the dish price, the whole
 * local order is saved as JSON under the "LocalOrder" preference key, and the menu list is
 * redrawn.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.service.app.ShowNumberDialog

/**
 * 手動輸入點菜金額
 */
internal class DishPriceClickListener(
    private val fragment: WaiterMenuFragment,
    private val dish: Ref.ObjectRef<LocalOrder.Dish?>,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // While mIsInputPrice is set, further taps are ignored; rows with no ordered dish are
        // ignored too.
        if (!fragment.mIsInputPrice && dish.element != null) {
            Log.i("2311133test", "setOnClickListener")
            if (fragment.mNowMenuCodeList[position].CHGPRICE_YN == "Y") {
                Log.i(
                    "2311133test",
                    "mNowMenuCodeList[position].PRICE == 0 && mNowMenuCodeList[position].CHGPRICE_YN == \"Y\""
                )
                fragment.mIsInputPrice = true

                // Clears the guard after 1000 ms on the current thread's looper, so repeated taps
                // within one second open only one dialog.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        fragment.mIsInputPrice = false
                    }
                }, 1000)

                val numberDialog = ShowNumberDialog(
                    fragment.mainActivity,
                    "0",
                    "輸入價格",
                    true,
                    false
                )
                numberDialog.setSendListener(object : ShowNumberDialog.SendListener {
                    override fun send(number: String) {
                        // toInt throws on text that is not a whole number.
                        dish.element!!.price = number.toInt()
                        // Saves the full order on each change, so the new price is kept in
                        // preferences along with every other dish.
                        fragment.mainActivity.spDatas.edit()
                            .putString(
                                "LocalOrder",
                                Gson().toJson(fragment.mainActivity.localOrder)
                            )
                            .apply()
                        // Redraws every row so the new price shows.
                        fragment.rvMenuCode.adapter?.notifyDataSetChanged()
                    }
                })
            }
        }
    }
}
