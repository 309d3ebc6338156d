/*
 * Switches the visible table list when a region is picked in the spinner. It stores the picked
 * label as the activity's nowRegion, then chooses a grid column count and a filter over
 * mTables.ROW. Four fixed labels choose all rows, rows by STAT and PADSTAT codes, or rows with no
 * TABPAGE. Any other label is matched against TABPAGE.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.AdapterView

class RegionSpinnerItemSelectedListener(val adapter: TableFragment.RegionAdapter) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // position indexes mRegionList, so the spinner entries must line up with that list.
        adapter.fragment.mMainActivity.nowRegion = adapter.fragment.mRegionList[position]
        val fragment = adapter.fragment
        when (fragment.mMainActivity.nowRegion) {
            "全桌" -> {
                fragment.rvRegionTable.layoutManager =
                    GridLayoutManager(fragment.mMainActivity, fragment.allCount)
                // Only 全桌 uses allCount columns, and it shows ROW itself rather than a filtered
                // copy.
                fragment.mNowRegionTable = fragment.mTables.ROW
            }
            "空桌" -> {
                fragment.rvRegionTable.layoutManager =
                    GridLayoutManager(fragment.mMainActivity, fragment.normalCount)
                // A row is kept only when STAT and PADSTAT are both "0".
                fragment.mNowRegionTable =
                    fragment.mTables.ROW.filter { it.STAT == "0" && it.PADSTAT == "0" }
            }
            "使用中" -> {
                fragment.rvRegionTable.layoutManager =
                    GridLayoutManager(fragment.mMainActivity, fragment.normalCount)
                // Any one code is enough, so a row with STAT "0" and PADSTAT "1" shows here and
                // not under 空桌.
                fragment.mNowRegionTable = fragment.mTables.ROW.filter {
                    it.STAT == "1" || it.STAT == "5" || it.PADSTAT == "1"
                }
            }
            "未設置" -> {
                fragment.rvRegionTable.layoutManager =
                    GridLayoutManager(fragment.mMainActivity, fragment.normalCount)
                // This keeps rows whose TABPAGE is null, which the else branch never matches
                // unless nowRegion is null.
                fragment.mNowRegionTable = fragment.mTables.ROW.filter { it.TABPAGE == null }
            }
            else -> {
                fragment.rvRegionTable.layoutManager =
                    GridLayoutManager(fragment.mMainActivity, fragment.normalCount)
                // The match is exact, so picking "A" shows only rows whose TABPAGE equals "A".
                fragment.mNowRegionTable =
                    fragment.mTables.ROW.filter { it.TABPAGE == fragment.mMainActivity.nowRegion }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }
}
