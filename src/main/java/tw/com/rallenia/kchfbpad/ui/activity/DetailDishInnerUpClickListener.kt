/*
 * Raises one detail dish's count by one when tapped and passes the new number to the activity's
 * setDetailDish; the row's text is not changed here.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.util.Log
import android.view.View
import tw.com.rallenia.kchfbpad.model.MenuCode

internal class DetailDishInnerUpClickListener(
    private val adapter: DetailDishActivity.DetailDishInnerAdapter,
    private val holder: DetailDishActivity.DetailDishInnerAdapter.ViewHolder,
    private val details: MenuCode.Details
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        Log.i("230721test", "511")
        // No upper bound is checked, so shown 3 sends 4.
        val number = holder.tvCount.text.toString().toInt() + 1
        // The sixth argument is true only when ADDPRICE is set.
        if (details.ADDPRICE != null) {
            adapter.activity.setDetailDish(details.POSPNO2,
                adapter.mPosition, number, true, false, true, details.ADDPRICE)
        } else {
            adapter.activity.setDetailDish(details.POSPNO2,
                adapter.mPosition, number, true, false, false, details.ADDPRICE)
        }
    }
}
