package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.widget.GridLayoutManager
import android.view.View

class RegionClickListener(val adapter: TableFragment.RegionAdapter, val position: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val fragment = adapter.fragment
        // Clicking the region already shown returns early, so the layout manager and the list are
        // not rebuilt.
        if (fragment.mMainActivity.nowRegion == fragment.mRegionList[position]) {
            return
        }
        fragment.mMainActivity.nowRegion = fragment.mRegionList[position]
        // "全桌" uses allCount columns and the whole ROW list; every other label uses normalCount
        // columns and a filtered list.
        when (fragment.mMainActivity.nowRegion) {
            "全桌" -> {
                fragment.rvRegionTable.layoutManager =
                    GridLayoutManager(fragment.mMainActivity, fragment.allCount)
                fragment.mNowRegionTable = fragment.mTables.ROW
            }
            "空桌" -> {
                fragment.rvRegionTable.layoutManager =
                    GridLayoutManager(fragment.mMainActivity, fragment.normalCount)
                fragment.mNowRegionTable =
                    fragment.mTables.ROW.filter { it.STAT == "0" && it.PADSTAT == "0" }
            }
            "使用中" -> {
                fragment.rvRegionTable.layoutManager =
                    GridLayoutManager(fragment.mMainActivity, fragment.normalCount)
                fragment.mNowRegionTable = fragment.mTables.ROW.filter {
                    // A table is listed here when any one condition holds, while "空桌" needs both
                    // STAT and PADSTAT to be "0".
                    it.STAT == "1" || it.STAT == "5" || it.PADSTAT == "1"
                }
            }
            "未設置" -> {
                fragment.rvRegionTable.layoutManager =
                    GridLayoutManager(fragment.mMainActivity, fragment.normalCount)
                fragment.mNowRegionTable = fragment.mTables.ROW.filter { it.TABPAGE == null }
            }
            else -> {
                fragment.rvRegionTable.layoutManager =
                    GridLayoutManager(fragment.mMainActivity, fragment.normalCount)
                // Any other label is compared with TABPAGE, so a region entry must equal the
                // tables' TABPAGE text exactly.
                fragment.mNowRegionTable =
                    fragment.mTables.ROW.filter { it.TABPAGE == fragment.mMainActivity.nowRegion }
            }
        }
    }
}
