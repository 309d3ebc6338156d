/*
 * Handles the minus button on an add-on row by lowering the shown count by one and copying the
 * change into the shared menu data. It finds the current dish's entry in SharedData.menuCode by
 * pospNo. If that entry has no add-on number, the row is ordered as a plain dish. Otherwise the
 * matching ADDONITEM entry is removed at zero or decremented above it.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.view.View
import tw.com.rallenia.kchfbpad.service.app.SharedData

/**
 * 加購選項的數量「-」按鈕點擊事件
 */
internal class AonMinusClickListener(
    private val fragment: WaiterMenuFragment,
    private val holder: WaiterMenuFragment.AonAdapter.ViewHolder,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // 數量 - 1
        val toCount = holder.tvCount.text.toString().toInt() - 1
        // Stops at zero, so neither the text nor the shared data goes negative; a row showing 0
        // gives -1 and returns untouched.
        if (toCount < 0) return
        holder.tvCount.text = toCount.toString()

        // 先取得要更改的addonItem
        val needChangeMenu = SharedData.menuCode.MENUCODES.find { it.POSPNO == fragment.mDish.pospNo }
        // A dish without add-ons is ordered as a plain dish with the new total, as the + button
        // does.
        if (needChangeMenu?.AONNO == null || needChangeMenu.AONNO == "" || needChangeMenu.AONNO == "0") {
            fragment.setDishToLocalOrder(fragment.mNowMenuCodeList[position].POSPNO, toCount)
        } else if (toCount == 0) {
            // When the count reaches zero, the add-on entry is removed instead of being kept with
            // COUNT 0.
            val expectRemoveItem =
                needChangeMenu?.ADDONITEM?.find { it.SELFPOSPNO == fragment.aonNoArr[position] }
            if (expectRemoveItem?.COUNT != null) {
                needChangeMenu!!.ADDONITEM?.remove(
                    needChangeMenu.ADDONITEM?.find { it.SELFPOSPNO == fragment.aonNoArr[position] }!!
                )
            }
        } else {
            val expectRemoveItem =
                needChangeMenu?.ADDONITEM?.find { it.SELFPOSPNO == fragment.aonNoArr[position] }
            if (expectRemoveItem?.COUNT != null) {
                // Decrements the stored COUNT by one rather than setting it to toCount.
                needChangeMenu!!.ADDONITEM!!.find { it.SELFPOSPNO == fragment.aonNoArr[position] }!!.COUNT--
            }
        }
    }
}
