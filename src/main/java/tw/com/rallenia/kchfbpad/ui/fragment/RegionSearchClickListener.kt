/*
 * On a click, filters the fragment's tables by the search text and sets a grid of normalCount
 * columns. It then notifies the table adapter so the grid redraws. Blank text leaves the shown
 * list as it was.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.widget.GridLayoutManager
import android.view.View

class RegionSearchClickListener(
    val adapter: TableFragment.RegionAdapter,
    val holder: TableFragment.RegionAdapter.ViewHolder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!holder.searchEdit.text.isNullOrBlank()) {
            val fragment = adapter.fragment
            // This grid replaces the allCount grid that the 全桌 spinner choice may have set.
            fragment.rvRegionTable.layoutManager =
                GridLayoutManager(fragment.mMainActivity, fragment.normalCount)
            fragment.mNowRegionTable =
                fragment.mTables.ROW.filter {
                    // The match is a case-sensitive substring test, and a row with a null TABNO
                    // throws here.
                    it.TABNO!!.contains(holder.searchEdit.text.toString())
                }
            fragment.rvRegionTable.adapter?.notifyDataSetChanged()
        }
    }
}
