/*
 * Handles a tap on one add-on row of the dish detail list. It raises the row's shown count, then
 * records the add-on in the shared menu-code entry whose POSPNO equals the activity's mPospNo. The
 * row position indexes activity.aonNoArr to pick the add-on number.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.util.Log
import android.view.View

import tw.com.rallenia.kchfbpad.model.MenuCode
import tw.com.rallenia.kchfbpad.service.app.SharedData

class AddOnClickListener(private val activity: DetailDishActivity, private val holder: DetailDishActivity.DetailDishInnerAdapter.ViewHolder, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        Log.i("230721test","566")
        // Throws NumberFormatException if the count text is not an integer.
        var count = Integer.parseInt(holder.tvCount.text.toString())
        count++
        holder.tvCount.text = count.toString()
        val newAddOn =
            MenuCode.AddOn(activity.aonNoArr[position], count, activity.mNowMenuCode.POSPNO)
        // With no matching entry, map is null and nothing below is stored, though the shown count
        // has still risen.
        val map = SharedData.menuCode.MENUCODES.find{
            it.POSPNO == activity.mPospNo
        }
        // An existing add-on with a zero count is incremented rather than added again
        if (map?.ADDONITEM?.find {
                it.SELFPOSPNO == activity.aonNoArr[position]
            }?.COUNT != 0){
            // A null COUNT means this add-on is not in the list yet, so it is appended with the
            // shown count. A positive COUNT only rises by one, and a negative one is left
            // unchanged.
            if (map?.ADDONITEM?.find { it.SELFPOSPNO == activity.aonNoArr[position] }?.COUNT != null){
                if (map?.ADDONITEM?.find { it.SELFPOSPNO == activity.aonNoArr[position] }?.COUNT!! > 0){
                    map?.ADDONITEM?.find {
                        it.SELFPOSPNO == activity.aonNoArr[position]
                    }!!.let {
                        it.COUNT += 1
                    }
                }
            }
            else
            {
                map?.ADDONITEM?.add(newAddOn)
            }
        }
        else{
            map?.ADDONITEM?.find {
                it.SELFPOSPNO == activity.aonNoArr[position]
            }?.let {
                it.COUNT += 1
            }
        }
    }
}
