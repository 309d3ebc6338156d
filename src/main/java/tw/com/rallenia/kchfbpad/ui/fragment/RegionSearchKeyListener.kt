/*
 * Re-filters the fragment's tables by the search field's text on each key event, using a
 * normalCount grid, and notifies the table adapter so the grid redraws.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.widget.GridLayoutManager
import android.util.Log
import android.view.KeyEvent
import android.view.View

class RegionSearchKeyListener(val adapter: TableFragment.RegionAdapter,val holder:TableFragment.RegionAdapter.ViewHolder) :
    View.OnKeyListener {

    // Re-filters the tables on every key event; blank text shows every table that has a number
    override fun onKey(view: View?, i: Int, event: KeyEvent?): Boolean {
        Log.i("221214test3","KeyEvent.KEYCODE_ENTER")
        // Non-blank text keeps rows whose TABNO contains it, so "1" matches "12" and "21". A row
        // with a null TABNO throws here.
        if (!holder.searchEdit.text.isNullOrBlank()) {
            val fragment = adapter.fragment
            fragment.rvRegionTable.layoutManager =
                GridLayoutManager(fragment.mMainActivity, fragment.normalCount)
            fragment.mNowRegionTable =
                fragment.mTables.ROW.filter {
                    // onKey runs before the field handles the key, so on key-down the text lacks
                    // the new character and only the key-up pass sees it.
                    it.TABNO!!.contains(holder.searchEdit.text.toString())
                }
            fragment.rvRegionTable.adapter?.notifyDataSetChanged()
        } else {
            val fragment = adapter.fragment
            fragment.rvRegionTable.layoutManager =
                GridLayoutManager(fragment.mMainActivity, fragment.normalCount)
            // Unlike the search branch, rows with a null TABNO are dropped rather than tested.
            fragment.mNowRegionTable = fragment.mTables.ROW.filter { it.TABNO != null }
            fragment.rvRegionTable.adapter?.notifyDataSetChanged()
        }
        // False leaves the event unconsumed, so the field still applies the key.
        return false
    }
}
