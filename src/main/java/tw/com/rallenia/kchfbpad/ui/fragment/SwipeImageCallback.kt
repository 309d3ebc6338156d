/*
 * ItemTouchHelper callback for the menu list that refuses every drag. A right swipe opens the
 * item's image through the adapter instead of removing the row.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper

/*
        右滑顯示圖片
     */
class SwipeImageCallback(private val adapter: WaiterMenuFragment.MenuCodeAdapter, dragDirs: Int, swipeDirs: Int) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // 檢查滑動方向是否為向右滑動
        if (direction == ItemTouchHelper.RIGHT) {
            val position = viewHolder.adapterPosition
            adapter.showImageDialog(position)
            // Rebinding the swiped position makes the RecyclerView redraw the row in place rather
            // than leave it swiped out.
            adapter.notifyItemChanged(position)
        }
    }
}
