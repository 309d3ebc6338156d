/*
 * Runs a table-number search when the search button is tapped. It filters mTables.ROW into
 * mNowRegionTable, resets the grid to normalCount columns, and notifies the adapter. Blank input
 * does nothing.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.widget.GridLayoutManager
import android.view.View

class SearchClickListener(private val adapter: CheckoutModeFragment.RegionAdapter, private val holder: CheckoutModeFragment.RegionAdapter.ViewHolder) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        if (!holder.searchEdit.text.isNullOrBlank()) {
            adapter.fragment!!.rvRegionTable.layoutManager =
                GridLayoutManager(adapter.fragment!!.mMainActivity, adapter.fragment!!.normalCount)
            adapter.fragment!!.mNowRegionTable = adapter.fragment!!.mTables.ROW.filter {
                // This is a case-sensitive substring match, so "1" matches both "12" and "21". A
                // row with a null TABNO throws.
                it.TABNO!!.contains(holder.searchEdit.text.toString())
            }
            adapter.fragment!!.rvRegionTable.adapter?.notifyDataSetChanged()
        }
    }
}
