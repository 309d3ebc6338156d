package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.view.View
import kotlin.jvm.internal.Ref
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.service.app.SharedData

/**
 * 點擊菜品進行點單
 */
internal class WaiterDishMinusListener(
    private val fragment: WaiterMenuFragment,
    private val position: Int,
    private val dish: Ref.ObjectRef<LocalOrder.Dish?>
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Same null, "", "0" test as in AonPlusClickListener. Dishes with add-ons cannot be
        // reduced here.
        if (fragment.mNowMenuCodeList[position].AONNO != null && fragment.mNowMenuCodeList[position].AONNO != "" && fragment.mNowMenuCodeList[position].AONNO != "0") {

            // 防呆
            AlertDialog.Builder(fragment.mainActivity).setTitle("")
                .setMessage("此菜品有加購項目，請至下方點單確認中選擇刪除")
                .setPositiveButton("確定", WarningOkClickListener)
                .show()
        } else {
            var count = 1
            if (!SharedData.allowMinus && SharedData.allowMinus) { //[max]可點負數'Y':可點'N':不可點
                if (dish.element == null || (dish.element!!.count - 1).also {
                        count = it
                    } < 0) {
                    return
                }

            } else {
                // count becomes one less than the current count, or -1 when the dish is not in the
                // order yet.
                count = if (dish.element == null) {
                    -1
                } else {
                    dish.element!!.count - 1
                }
            }
            // Detail dishes open their own dialog, and the computed count is not used.
            if (fragment.mNowMenuCodeList[position].DETAIL == "Y") {
                fragment.showDetailDishDialog(position)
                return
            }
            // setDishToLocalOrder takes the new total, not a change.
            fragment.setDishToLocalOrder(fragment.mNowMenuCodeList[position].POSPNO, count)
        }
    }

}
