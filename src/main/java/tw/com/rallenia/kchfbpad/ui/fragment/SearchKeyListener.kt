/*
 * Filters the table grid by number on each key callback from the search field. With text present,
 * rows whose TABNO contains it are kept. With blank text, rows that have a TABNO are kept. Both
 * paths reset the grid to normalCount columns and notify the adapter.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.widget.GridLayoutManager
import android.util.Log
import android.view.KeyEvent
import android.view.View

class SearchKeyListener(private val adapter: CheckoutModeFragment.RegionAdapter, private val holder: CheckoutModeFragment.RegionAdapter.ViewHolder) :
    View.OnKeyListener {
    /**
     * This runs for every key and for both down and up events, not only Enter, so the filter is
     * recomputed each time.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        Log.i("221214test3", "KeyEvent.KEYCODE_ENTER")
        if (!holder.searchEdit.text.isNullOrBlank()) {
            adapter.fragment!!.rvRegionTable.layoutManager =
                GridLayoutManager(
                    adapter.fragment!!.mMainActivity,
                    adapter.fragment!!.normalCount
                )
            adapter.fragment!!.mNowRegionTable = adapter.fragment!!.mTables.ROW.filter {
                // TABNO!! throws on a null TABNO, whereas the blank branch skips such rows
                // instead.
                it.TABNO!!.contains(holder.searchEdit.text.toString())
            }
            adapter.fragment!!.rvRegionTable.adapter?.notifyDataSetChanged()
        } else {
            // Empty search shows every table that has a number
            adapter.fragment!!.rvRegionTable.layoutManager =
                GridLayoutManager(
                    adapter.fragment!!.mMainActivity,
                    adapter.fragment!!.normalCount
                )
            adapter.fragment!!.mNowRegionTable = adapter.fragment!!.mTables.ROW.filter {
                it.TABNO != null
            }
            adapter.fragment!!.rvRegionTable.adapter?.notifyDataSetChanged()
        }


        // Returning false leaves the event unconsumed, so the field still handles the key itself,
        // such as inserting the typed character.
        return false
    }

}
