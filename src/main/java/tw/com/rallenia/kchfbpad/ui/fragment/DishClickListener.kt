/*
 * Menu item click that wraps this listener in a DishClickRunnable and runs it on the main
 * activity's UI thread.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.view.View

import kotlin.jvm.internal.Ref

import tw.com.rallenia.kchfbpad.model.LocalOrder

/*
        * 菜單內容點擊事件，若無套餐或加點可編輯數量
        * */
class DishClickListener(val adapter: WaiterMenuFragment.MenuCodeAdapter, val position: Int, val dish: Ref.ObjectRef<LocalOrder.Dish>, val holder: WaiterMenuFragment.MenuCodeAdapter.ViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        // Throws if the fragment's mainActivity is null.
        adapter.fragment.mainActivity!!.runOnUiThread(DishClickRunnable(this))
    }
}
