/*
 * Recomputes the shown table list when a region is chosen from a spinner, using the same
 * name-to-filter mapping as the tap listener. The selected position indexes mRegionList, so the
 * spinner's items must follow the same order. The chosen name goes into mMainActivity.nowRegion,
 * the grid span is replaced, and mNowRegionTable is set to the filtered mTables.ROW. This listener
 * has no same-region early return, so every selection callback rebuilds the layout manager and the
 * list, even for the region already shown.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.AdapterView

class RegionSpinnerListener(
    private val adapter: CheckoutModeFragment.RegionAdapter
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Stored first so the else branch below can compare TABPAGE against the new name.
        adapter.fragment!!.mMainActivity.nowRegion = adapter.fragment!!.mRegionList[position]
        // The value of the matched branch is assigned to mNowRegionTable.
        adapter.fragment!!.mNowRegionTable = when (adapter.fragment!!.mMainActivity.nowRegion) {
            "全桌" -> {
                // Only this branch sizes the grid with allCount; the other branches use
                // normalCount.
                adapter.fragment!!.rvRegionTable.layoutManager =
                    GridLayoutManager(adapter.fragment!!.mMainActivity, adapter.fragment!!.allCount)
                adapter.fragment!!.mTables.ROW
            }
            "空桌" -> {
                adapter.fragment!!.rvRegionTable.layoutManager =
                    GridLayoutManager(adapter.fragment!!.mMainActivity, adapter.fragment!!.normalCount)
                // A row counts only when STAT and PADSTAT are both "0".
                adapter.fragment!!.mTables.ROW.filter {
                    it.STAT == "0" && it.PADSTAT == "0"
                }
            }
            "使用中" -> {
                adapter.fragment!!.rvRegionTable.layoutManager =
                    GridLayoutManager(adapter.fragment!!.mMainActivity, adapter.fragment!!.normalCount)
                // A row matches if STAT is "1" or "5", or if PADSTAT is "1".
                adapter.fragment!!.mTables.ROW.filter {
                    it.STAT == "1" || it.STAT == "5"  ||  it.PADSTAT == "1"
                }
            }
            "未設置" -> {
                adapter.fragment!!.rvRegionTable.layoutManager =
                    GridLayoutManager(adapter.fragment!!.mMainActivity, adapter.fragment!!.normalCount)
                // Selects rows that have no TABPAGE at all.
                adapter.fragment!!.mTables.ROW.filter {
                    it.TABPAGE == null
                }
            }
            else -> {
                adapter.fragment!!.rvRegionTable.layoutManager =
                    GridLayoutManager(adapter.fragment!!.mMainActivity, adapter.fragment!!.normalCount)
                // Any unlisted region name is treated as a TABPAGE value and matched exactly.
                adapter.fragment!!.mTables.ROW.filter {
                    it.TABPAGE == adapter.fragment!!.mMainActivity.nowRegion
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }
}
