/*
 * Handles a tap on one table tile. A STAT "5" row or a running swipe refresh gives a toast;
 * otherwise it refreshes the fragment for that row's TABNO.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.view.View
import tw.com.rallenia.kchfbpad.service.app.SharedService

/**
 * position is fixed when the listener is built, so it must still index the current mNowRegionTable
 * when the tap arrives.
 */
class RegionTableItemClickListener(val adapter: TableFragment.RegionTableAdapter, val position: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val fragment = adapter.fragment
        if (fragment.mNowRegionTable[position].STAT == "5") {
            SharedService.Companion.showTextToast(
                fragment.mMainActivity,
                "被併桌"
            )
        } else if (fragment.srlTable.isRefreshing) {
            SharedService.Companion.showTextToast(
                fragment.mMainActivity,
                "載入中..."
            )
        } else {
            fragment.refresh(fragment.mNowRegionTable[position].TABNO!!)
        }
    }
}
