/*
 * Handles a tap on a region entry by making that region current and rebuilding the table list
 * shown for it. The tapped position indexes mRegionList, and the chosen name is stored in
 * mMainActivity.nowRegion. A when on that name then resets rvRegionTable's grid span and assigns a
 * filtered view of mTables.ROW to mNowRegionTable. Four names are matched literally, and any other
 * name is treated as a TABPAGE value.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.widget.GridLayoutManager
import android.view.View

class RegionItemClickListener(
    private val adapter: CheckoutModeFragment.RegionAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        //同區域，不變
        if (adapter.fragment?.mMainActivity!!.nowRegion == adapter.fragment!!.mRegionList[position]) return

        // The name is stored before the when because the else branch's filter reads nowRegion.
        adapter.fragment!!.mMainActivity.nowRegion = adapter.fragment!!.mRegionList[position]
        // Each branch replaces the layout manager first and then yields a list. That last
        // expression becomes mNowRegionTable.
        adapter.fragment!!.mNowRegionTable = when (adapter.fragment!!.mMainActivity.nowRegion) {
            "全桌" -> {
                // Only "全桌" uses allCount columns; every other branch uses normalCount.
                adapter.fragment!!.rvRegionTable.layoutManager =
                    GridLayoutManager(adapter.fragment!!.mMainActivity, adapter.fragment!!.allCount)
                adapter.fragment!!.mTables.ROW
            }
            "空桌" -> {
                adapter.fragment!!.rvRegionTable.layoutManager =
                    GridLayoutManager(adapter.fragment!!.mMainActivity, adapter.fragment!!.normalCount)
                adapter.fragment!!.mTables.ROW.filter {
                    // Both fields must be "0". A row with STAT "0" and PADSTAT "1" is left out
                    // here and matches the in-use branch instead.
                    it.STAT == "0" && it.PADSTAT == "0"
                }
            }
            "使用中" -> {
                adapter.fragment!!.rvRegionTable.layoutManager =
                    GridLayoutManager(adapter.fragment!!.mMainActivity, adapter.fragment!!.normalCount)
                adapter.fragment!!.mTables.ROW.filter {
                    // Any one of the three conditions is enough. A row with STAT "5" and PADSTAT
                    // "0" lands here.
                    it.STAT == "1" || it.STAT == "5" || it.PADSTAT == "1"
                }
            }
            "未設置" -> {
                adapter.fragment!!.rvRegionTable.layoutManager =
                    GridLayoutManager(adapter.fragment!!.mMainActivity, adapter.fragment!!.normalCount)
                adapter.fragment!!.mTables.ROW.filter {
                    it.TABPAGE == null
                }
            }
            else -> {
                adapter.fragment!!.rvRegionTable.layoutManager =
                    GridLayoutManager(adapter.fragment!!.mMainActivity, adapter.fragment!!.normalCount)
                adapter.fragment!!.mTables.ROW.filter {
                    // For example, a region named "A" keeps only the rows whose TABPAGE equals
                    // "A".
                    it.TABPAGE == adapter.fragment!!.mMainActivity.nowRegion
                }
            }
        }
    }
}
