/*
 * Handles a tap on a table cell. Rows whose STAT is "5" only show a toast. While srlTable is
 * refreshing, another toast is shown. Otherwise the fragment's refresh is called with the tapped
 * row's TABNO.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.view.View
import tw.com.rallenia.kchfbpad.service.app.SharedService

class RegionTableClickListener(
    private val adapter: CheckoutModeFragment.RegionTableAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The position indexes mNowRegionTable, so it must match the list the adapter is currently
        // showing.
        if (adapter.fragment!!.mNowRegionTable[position].STAT == "5") {
            SharedService.showTextToast(
                adapter.fragment!!.mMainActivity,
                "被併桌"
            )
        } else {
            // This check keeps a second refresh from starting while one is still loading.
            if (adapter.fragment!!.srlTable.isRefreshing) {
                SharedService.showTextToast(
                    adapter.fragment!!.mMainActivity,
                    "載入中..."
                )
            } else {
                // TABNO!! throws if the tapped row has a null TABNO.
                adapter.fragment!!.refresh(adapter.fragment!!.mNowRegionTable[position].TABNO!!)
            }
        }
    }
}
