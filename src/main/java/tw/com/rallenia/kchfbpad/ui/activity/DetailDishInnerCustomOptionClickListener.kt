/*
 * Opens CustomOptionActivity for one detail dish when its custom-option button is tapped. It
 * passes the dish's pospNo2, count and remark, plus its customOptionList serialized to JSON with
 * Gson. The result returns to the activity under the CUSTOM_OPTION request code on either launch
 * path.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.util.Log
import android.view.View
import com.google.gson.Gson
import tw.com.rallenia.kchfbpad.model.LocalOrder

internal class DetailDishInnerCustomOptionClickListener(
    private val adapter: DetailDishActivity.DetailDishInnerAdapter,
    private val dish: LocalOrder.Dish.DetailDish
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The row's position is kept on the activity rather than in the intent, and it is set
        // before the launch.
        adapter.activity.mCustomOptionPosition = adapter.mPosition
        Log.i("samtest", "holder.btCustomOption.setOnClickListener")
        val intent = Intent(adapter.activity, CustomOptionActivity::class.java)
        intent.putExtra("PospNo", dish.pospNo2)
        intent.putExtra("Count", dish.count)
        intent.putExtra("Remark", dish.remark)
        intent.putExtra("CustomOptionList", Gson().toJson(dish.customOptionList))
        // Scene-transition options exist only from Lollipop, so older versions start the same
        // request without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val options = ActivityOptions.makeSceneTransitionAnimation(
                adapter.activity)
            ActivityCompat.startActivityForResult(adapter.activity, intent,
                adapter.activity.CUSTOM_OPTION, options.toBundle())
        } else {
            adapter.activity.startActivityForResult(intent, adapter.activity.CUSTOM_OPTION)
        }
    }
}
