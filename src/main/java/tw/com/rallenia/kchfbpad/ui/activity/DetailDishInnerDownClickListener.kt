/*
 * Lowers one detail dish's count by one when tapped and hands the new number to the activity's
 * setDetailDish instead of editing the row's text here.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.util.Log
import android.view.View
import tw.com.rallenia.kchfbpad.model.MenuCode

internal class DetailDishInnerDownClickListener(
    private val adapter: DetailDishActivity.DetailDishInnerAdapter,
    private val holder: DetailDishActivity.DetailDishInnerAdapter.ViewHolder,
    private val details: MenuCode.Details
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        Log.i("230721test", "tvDown")
        val number = holder.tvCount.text.toString().toInt() - 1
        // Example: shown 2 sends 1; shown 0 gives -1 and nothing is sent.
        if (number >= 0) {
            // Both branches pass ADDPRICE, and only the sixth argument differs: it is true when
            // ADDPRICE is set.
            if (details.ADDPRICE != null) {
                adapter.activity.setDetailDish(details.POSPNO2,
                    adapter.mPosition, number, true, false, true, details.ADDPRICE)
            } else {
                adapter.activity.setDetailDish(details.POSPNO2,
                    adapter.mPosition, number, true, false, false, details.ADDPRICE)
            }
        }
    }
}
