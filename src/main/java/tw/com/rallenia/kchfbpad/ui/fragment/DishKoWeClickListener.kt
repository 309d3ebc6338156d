/*
 * Opens KoWeActivity to edit the tapped dish's remark and waits for a result under the fragment's
 * SET_KO_WE request code. The dish's pospNo and current remark, plus the row's KOID and MENUKD,
 * are passed as extras.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.view.View
import kotlin.jvm.internal.Ref
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.ui.activity.KoWeActivity

/**
 * 加註的點擊事件
 */
internal class DishKoWeClickListener(
    private val fragment: WaiterMenuFragment,
    private val dish: Ref.ObjectRef<LocalOrder.Dish?>,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val i = Intent(fragment.mainActivity, KoWeActivity::class.java)
        // dish.element must be set before this tap; the !! throws otherwise.
        i.putExtra("PospNo", dish.element!!.pospNo)
        i.putExtra("KoId", fragment.mNowMenuCodeList[position].KOID)
        i.putExtra("MenuKd", fragment.mNowMenuCodeList[position].MENUKD)
        i.putExtra("KoWeString", dish.element!!.remark)
        // Scene-transition options exist only from Lollipop on; older devices send the same
        // request without an animation bundle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val options =
                ActivityOptions.makeSceneTransitionAnimation(fragment.mainActivity)
            fragment.startActivityForResult(i, fragment.SET_KO_WE, options.toBundle())
        } else {
            fragment.startActivityForResult(i, fragment.SET_KO_WE)
        }
    }
}
