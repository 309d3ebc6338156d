/*
 * Lowers a row's add-on count when its minus control is tapped. It writes the new number into the
 * row's text and mirrors the change into the ADDONITEM list of the SharedData menu code whose
 * POSPNO equals the activity's mPospNo. The row's item is found by matching SELFPOSPNO against
 * aonNoArr at this listener's position.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.util.Log
import android.view.View
import tw.com.rallenia.kchfbpad.service.app.SharedData

internal class DetailDishInnerCountClickListener(
    private val adapter: DetailDishActivity.DetailDishInnerAdapter,
    private val holder: DetailDishActivity.DetailDishInnerAdapter.ViewHolder,
    private val position: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        Log.i("230721test", "547tvDown")
        // A shown 0 yields -1, so the tap changes nothing; text that is not a whole number makes
        // toInt throw.
        val number = holder.tvCount.text.toString().toInt() - 1
        if (number >= 0) {
            holder.tvCount.text = number.toString()
            val addOnItemArr =
                SharedData.menuCode.MENUCODES.firstOrNull { it.POSPNO == adapter.activity.mPospNo }?.ADDONITEM
            if (number == 0) {
                //number 為 0 直接刪除在 adapter.activity.aonNoArr 對應的值在 addOnItemArr 的資料
                addOnItemArr?.firstOrNull { it.SELFPOSPNO == adapter.activity.aonNoArr[position] }
                    ?.let {
                        addOnItemArr.remove(
                            it
                        )
                    }
            } else {
                // Example: shown 2 with COUNT 2 becomes shown 1 with COUNT 1; if no menu code
                // matches, only the text changes.
                val addOnItem =
                    addOnItemArr?.firstOrNull { it.SELFPOSPNO == adapter.activity.aonNoArr[position] }
                //先使用一張檢查原本的第一個當中的 COUNT 是否為大於0的值
                if (addOnItem == null || addOnItem.COUNT == 0) {
                    addOnItemArr?.remove(addOnItem)
                } else if (addOnItem.COUNT > 0) {
                    addOnItem.COUNT = addOnItem.COUNT - 1
                }

            }
        }
    }
}
