/*
 * Handles the plus button on an add-on row by raising the shown count by one and writing the
 * change into the shared menu data. It finds the current dish's entry in SharedData.menuCode by
 * pospNo. When that entry has no add-on number, the row's item goes through setDishToLocalOrder as
 * a plain dish with the new total. Otherwise the matching ADDONITEM entry is incremented, or a new
 * AddOn is appended when none exists or its COUNT is 0.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.util.Log
import android.view.View
import tw.com.rallenia.kchfbpad.model.MenuCode
import tw.com.rallenia.kchfbpad.service.app.SharedData

/**
 * 加購選項的數量「+」按鈕點擊事件
 */
internal class AonPlusClickListener(
    private val fragment: WaiterMenuFragment,
    private val holder: WaiterMenuFragment.AonAdapter.ViewHolder,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        Log.i("230721test", "tvUp")
        // 數量 + 1
        val toCount = holder.tvCount.text.toString().toInt() + 1
        holder.tvCount.text = toCount.toString()

        // The check passes whenever the displayed text was zero or more; toInt throws if tvCount
        // holds non-numeric text.
        if (toCount > 0) {
            Log.i("230721test", "toCount > 0 = ")
            var expectAddCount = toCount

            // 先取得要更改的addonItem
            val needChangeMenu = SharedData.menuCode.MENUCODES.find { it.POSPNO == fragment.mDish.pospNo }
            if (needChangeMenu?.AONNO == null || needChangeMenu.AONNO == "" || needChangeMenu.AONNO == "0") {
                Log.i("230721test", "803")
                fragment.setDishToLocalOrder(fragment.mNowMenuCodeList[position].POSPNO, expectAddCount)
            } else {
                Log.i("230721test", "786")

                // 先取得要增加的需求
                val needAddAon = MenuCode.AddOn(
                    fragment.aonNoArr[position],
                    expectAddCount,
                    fragment.mDish.pospNo
                )

                // 嘗試取得數量資料
                val expectFindCountAon =
                    needChangeMenu.ADDONITEM?.find { it.SELFPOSPNO == fragment.aonNoArr[position] }?.COUNT

                // 有數量且大於0的時候增加數量，否則加入新的加購項目
                if (!(expectFindCountAon == null || expectFindCountAon == 0)) {
                    // Increments the stored COUNT by one rather than setting it to toCount.
                    if (needChangeMenu.ADDONITEM!!.find { it.SELFPOSPNO == fragment.aonNoArr[position] }!!.COUNT > 0) {
                        Log.i("230721test", "799")
                        needChangeMenu.ADDONITEM!!
                            .find { it.SELFPOSPNO == fragment.aonNoArr[position] }!!
                            .COUNT++
                    }
                } else {
                    Log.i("230721test", "796")
                    // A new entry starts at toCount, not at 1; a row showing 2 with no stored
                    // entry appends an AddOn with count 3.
                    needChangeMenu.ADDONITEM?.add(needAddAon)
                }
            }

        }
    }
}
