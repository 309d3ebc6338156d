/*
 * A LinearLayoutManager whose smoothScrollToPosition uses a custom LinearSmoothScroller that
 * scrolls more slowly and aligns the target item with the start of the list.
 */
package tw.com.rallenia.kchfbpad.service.app

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView

/**
 * 客製化 慢速滑動
 */
class SmoothScrollLinearLayoutManager(private val mContext: Context,orientation:Int) : LinearLayoutManager(mContext,orientation,false) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val smoothScroller = object : LinearSmoothScroller(mContext) {
            override fun calculateTimeForScrolling(dx: Int): Int {
                // Asks the base calculation about three times the distance, so a 100 px scroll
                // takes as long as 300 px normally would.
                return super.calculateTimeForScrolling(dx * 3)
            }

            override fun getHorizontalSnapPreference(): Int {
                return LinearSmoothScroller.SNAP_TO_START
            }

            override fun getVerticalSnapPreference(): Int {
                return LinearSmoothScroller.SNAP_TO_START
            }
        }
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
