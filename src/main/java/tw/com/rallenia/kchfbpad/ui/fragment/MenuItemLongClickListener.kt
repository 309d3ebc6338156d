/*
 * Handles a long press on a menu row. An item with a non-empty AONNO and DETAIL "N", or with
 * DETAIL "Y", only gets a notice that one set can be added at a time. Any other item opens a
 * number pad prefilled with the row's count.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.view.View

import tw.com.rallenia.kchfbpad.service.app.ShowNumberDialog

/*
            Item長按事件，若有套餐或加點則會跳出Dialog，否則會跳出輸入數量的對話框
         */
class MenuItemLongClickListener(private val adapter: WaiterMenuFragment.MenuCodeAdapter, private val position: Int, private val holder: WaiterMenuFragment.MenuCodeAdapter.ViewHolder) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // && binds tighter than ||, so the test reads as (non-empty AONNO and DETAIL "N") or
        // DETAIL "Y". This is the same split DishClickRunnable uses.
        if ((adapter.fragment.mNowMenuCodeList[position].AONNO != null && adapter.fragment.mNowMenuCodeList[position].AONNO != "") && adapter.fragment.mNowMenuCodeList[position].DETAIL.equals("N") || adapter.fragment.mNowMenuCodeList[position].DETAIL.equals("Y")) {
            val builder = AlertDialog.Builder(adapter.fragment.mainActivity)
            builder.setTitle("套餐或有加購項目一次僅能新增一套")
            builder.setPositiveButton("OK", NoOpDialogClickListener)
            builder.show()
        } else {
            // The entered number replaces the count rather than adding to it. For example, typing
            // 5 over a shown 2 records 5, both on the row and in the local order.
            ShowNumberDialog(adapter.fragment.mainActivity!!, holder.tvCount.text.toString(), "輸入數量", true, false).setSendListener { number ->
                holder.tvCount.text = Integer.parseInt(number).toString()
                adapter.fragment.setDishToLocalOrder(adapter.fragment.mNowMenuCodeList[position].POSPNO, Integer.parseInt(number))
            }
        }
        // Returning true consumes the long press, so the row's normal click does not also fire.
        return true
    }
}
