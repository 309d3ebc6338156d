package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityOptionsCompat
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.ui.activity.DetailDishActivity
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity
import tw.com.rallenia.kchfbpad.ui.view.SendOrderRecyclerView

class SendOrderFragment : BaseFragment() {

    private val SET_DISH: Int
    private val SET_DETAIL_DISH: Int
    private val SET_KO_WE: Int
    private val CUSTOM_OPTION: Int
    private val WAITER_CHECK: Int
    private var mNowSetPosition: Int = -1
    private lateinit var rvSendOrder: SendOrderRecyclerView
    lateinit var mainActivity: MainActivity
    var tempLocalOrder: LocalOrder

    private fun setMainLocalOrder() {

        // The dishes are snapshotted before the main list is cleared, so clearing it cannot empty
        // the source if both lists are the same.
        val tempDishList = ArrayList(tempLocalOrder.dishList)
        mainActivity.localOrder.dishList.clear()
        // Merge dishes with the same pospNo, otherwise append a new entry
        tempDishList.forEach { newDish ->
            Log.i("230918test", "dish = ${newDish.pospName}")
            var existDish: LocalOrder.Dish? = null
            Log.i("230918test", "existDish = $existDish")
            // If several entries share a pospNo, the last match wins. Counts are added and options
            // are appended. For example, two "A" entries with counts 2 and 3 merge into one with
            // count 5.
            mainActivity.localOrder.dishList.forEach { lastDish ->
                if (lastDish.pospNo == newDish.pospNo) {
                    existDish = lastDish
                }
            }
            if (existDish != null) {
                existDish!!.count += newDish.count
                existDish!!.customOptionList.addAll(newDish.customOptionList)
            } else {
                mainActivity.localOrder.dishList.add(
                    LocalOrder.Dish(
                        newDish.pospNo,
                        mainActivity.localOrder.dishList.size + 1,
                        newDish.pospName,
                        newDish.stat,
                        newDish.count,
                        newDish.isDetail,
                        newDish.detailDishList,
                        newDish.price,
                        newDish.picFileName,
                        newDish.customOption,
                        newDish.customOptionList,
                        "",
                        newDish.remark,
                        newDish.hold,
                        "",
                        "",
                        newDish.aonSeq,
                        newDish.ADDONITEM
                    )
                )
                Log.i("230918test", "newDish463 = ${newDish.pospName}")
            }
        }

    }

    private fun showDetailDishDialog(
        position: Int,
        ivSendOrder: ImageView?,
        addNew: Boolean
    ) {
        // Only one dish dialog may be open at a time; onActivityResult resets this to -1 so that
        // another one can open.
        if (mNowSetPosition != -1) return
        mNowSetPosition = position
        val dish = mainActivity.localOrder.dishList[position]
        val detailDishDialog = Intent(mainActivity, DetailDishActivity::class.java)
        var pospNo = dish.pospNo
        var count = dish.count
        // When adding a new entry, only the text before the first "|" is used and the count starts
        // at 0. For example, "P01|2" becomes "P01".
        if (dish.pospNo.contains("|") && addNew) {
            val index: Int = dish.pospNo.indexOf("|")
            pospNo = dish.pospNo.substring(0, index)
            count = 0
        }
        val tempDetailDishList = ArrayList<LocalOrder.Dish.DetailDish>()

        // This stays null below Lollipop in any view other than landscape with a visible image, so
        // the activity then opens without a transition.
        var b: Bundle? = null
        // The shared-element transition on "dishImage" needs a visible image, so it is used only
        // in landscape.
        if (mainActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
            ivSendOrder != null && ivSendOrder.visibility == View.VISIBLE
        )
            b = ActivityOptionsCompat.makeSceneTransitionAnimation(
                mainActivity,
                ivSendOrder, "dishImage"
            ).toBundle()
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            b = ActivityOptions.makeSceneTransitionAnimation(mainActivity).toBundle()
        detailDishDialog.putExtra(
            "NoPic",
            mainActivity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        )
        detailDishDialog.putExtra("PospNo", pospNo)
        detailDishDialog.putExtra("Count", count)
        detailDishDialog.putExtra("DetailDishList", Gson().toJson(dish.detailDishList))
        detailDishDialog.putExtra("CanEdit", true)
        detailDishDialog.putExtra(
            "DishList",
            Gson().toJson(mainActivity.localOrder.dishList)
        ) // 帶入localOrder
        detailDishDialog.putExtra("isNew", addNew)
        startActivityForResult(detailDishDialog, SET_DETAIL_DISH, b)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == WAITER_CHECK) {
            prepareSendOrder()
            return
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == SET_DISH) {
                val dish = Gson().fromJson(data.getStringExtra("Dish"), LocalOrder.Dish::class.java)
                // The existing entry is matched on the full pospNo, but the menu lookup below uses
                // only the part before "|".
                val existDish =
                    mainActivity.localOrder.dishList.firstOrNull { it.pospNo == dish.pospNo }
                var pospNo = dish.pospNo
                if (dish.pospNo.contains("|")) {
                    val index: Int = dish.pospNo.indexOf("|")
                    pospNo = dish.pospNo.substring(0, index)
                }
                val menuCode = SharedData.menuCode.MENUCODES.firstOrNull {
                    it.POSPNO == pospNo
                }
                // The "!!" throws if the stripped pospNo has no menu code.
                val addOnLists =
                    ArrayList<LocalOrder.Dish.addOnList>(menuCode!!.ADDONITEM.size)
                // The dish's add-ons are replaced with copies from the menu only when the menu
                // lists some. Otherwise the returned ADDONITEM is kept.
                if (menuCode.ADDONITEM.size > 0) {
                    for (i in 0 until menuCode.ADDONITEM.size) {
                        addOnLists.add(LocalOrder.Dish.addOnList("", 0, ""))
                        addOnLists[i].SELFPOSPNO = menuCode.ADDONITEM[i].SELFPOSPNO
                        addOnLists[i].COUNT = menuCode.ADDONITEM[i].COUNT
                        addOnLists[i].ADDONPOSPNO = menuCode.ADDONITEM[i].ADDONPOSPNO
                    }
                    dish.ADDONITEM = addOnLists
                }
                // A returned count of 0 removes the entry, and does nothing if the entry is
                // absent.
                if (dish.count == 0) {
                    if (existDish != null)
                        mainActivity.localOrder.dishList.remove(existDish)
                } else {
                    if (existDish != null) {
                        existDish.count = dish.count
                        existDish.customOptionList.clear()
                        existDish.customOptionList.addAll(dish.customOptionList)
                        existDish.remark = dish.remark
                        existDish.ADDONITEM = dish.ADDONITEM

                    } else mainActivity.localOrder.dishList.add(dish)
                    Log.i("230918test", "newDish1110 = ${dish.pospName}")
                }
                // Every change is saved at once as JSON under "LocalOrder", so the order is
                // restored on the next load.
                mainActivity.spDatas.edit()
                    .putString("LocalOrder", Gson().toJson(mainActivity.localOrder)).apply()
                SharedService.deleteAddOnItem(pospNo)
                rvSendOrder.adapter?.notifyDataSetChanged()
            } else if (requestCode == SET_DETAIL_DISH) {
                setEditData(data)
            } else if (requestCode == CUSTOM_OPTION) {
                val pospNo = data.getStringExtra("PospNo")
                val customOptionList = Gson().fromJson<ArrayList<LocalOrder.Dish.Option>>(
                    data.getStringExtra("CustomOptionList"),
                    object : TypeToken<ArrayList<LocalOrder.Dish.Option>>() {}.type
                )
                // The "!!" requires that a dish with the returned pospNo is still in the list.
                val dish = mainActivity.localOrder.dishList.firstOrNull { it.pospNo == pospNo }!!
                dish.customOptionList.clear()
                dish.customOptionList.addAll(customOptionList)
                val remark = data.getStringExtra("Remark")
                dish.remark = remark
                mainActivity.spDatas.edit()
                    .putString("LocalOrder", Gson().toJson(mainActivity.localOrder)).apply()
                rvSendOrder.adapter?.notifyDataSetChanged()
            } else if (requestCode == SET_KO_WE) {
                val pospNo = data.getStringExtra("PospNo")
                val koWeString = data.getStringExtra("KoWeString")
                // The KoWe string replaces the whole remark.
                val dish = mainActivity.localOrder.dishList.firstOrNull { it.pospNo == pospNo }!!
                dish.remark = koWeString
                mainActivity.spDatas.edit()
                    .putString("LocalOrder", Gson().toJson(mainActivity.localOrder)).apply()
                rvSendOrder.adapter?.notifyDataSetChanged()
            }
        }
        // This is reached after cancelled and unmatched results too, so the dialog lock is always
        // released here.
        mNowSetPosition = -1
    }


    private fun prepareSendOrder() {
        SharedService.showLoadingDialog(mainActivity)
        setTempLocalOrder()
        val dishList = tempLocalOrder.dishList
        val newDish = ArrayList<LocalOrder.Dish>()
        // Each dish is copied so that lastSendDishList holds its own list and entries apart from
        // the temp order.
        dishList.forEach {
            newDish.add(it.copy())
        }
        mainActivity.lastSendDishList = ArrayList(newDish)
        Log.i("221228test", "mainActivity.lastSendDishList = ${mainActivity.lastSendDishList}")
        checkOrdered()
    }


}
