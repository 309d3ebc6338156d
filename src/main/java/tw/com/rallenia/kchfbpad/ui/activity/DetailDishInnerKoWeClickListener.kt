/*
 * Launches KoWeActivity for the tapped detail dish with its pospNo2, its remark as the KoWe
 * string, and the KOID found by matching pospNo2 against SharedData's menu codes. Before the
 * launch, the row's position is stored in the activity's mCustomOptionPosition, and the result
 * arrives under SET_KO_WE.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.view.View
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.service.app.SharedData

internal class DetailDishInnerKoWeClickListener(
    private val adapter: DetailDishActivity.DetailDishInnerAdapter,
    private val dish: LocalOrder.Dish.DetailDish
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.activity.mCustomOptionPosition = adapter.mPosition
        val intent = Intent(adapter.activity, KoWeActivity::class.java)
        intent.putExtra("PospNo", dish.pospNo2)
        intent.putExtra("KoId", SharedData.menuCode.MENUCODES
            .firstOrNull { it.POSPNO == dish.pospNo2 }!!.KOID)
        intent.putExtra("KoWeString", dish.remark)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val options = ActivityOptions.makeSceneTransitionAnimation(
                adapter.activity)
            ActivityCompat.startActivityForResult(adapter.activity, intent,
                adapter.activity.SET_KO_WE, options.toBundle())
        } else {
            adapter.activity.startActivityForResult(intent, adapter.activity.SET_KO_WE)
        }
    }
}
