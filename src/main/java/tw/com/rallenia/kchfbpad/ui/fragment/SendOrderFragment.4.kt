package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.RequestBody
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.MenuCode
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.CalTrans
import tw.com.rallenia.kchfbpad.transaction.TransactionDeatil
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity
import tw.com.rallenia.kchfbpad.ui.view.SendOrderRecyclerView

@Suppress("UNCHECKED_CAST")
class SendOrderFragment : BaseFragment() {
    lateinit var mainActivity: MainActivity

    private var mNowSetPosition = -1

    private var mAccount: String? = null

    private var tempLocalOrder: LocalOrder? = null
    private var localOrderRecord: LocalOrder? = null

    lateinit var rvSendOrder: SendOrderRecyclerView

    private fun checkOrdered() {
        Log.i("230914test", "checkOrdered.orderNo = ${mainActivity.getOpenTable().orderNo}")
        val body: RequestBody = FormBody.Builder()
                .add("P_POSNO", SharedData.posNo)
                .add("P_HOTELDT", SharedData.hotelDate)
                .add("P_ORDERNO", mainActivity.getOpenTable().orderNo)
                .add("P_TAB", mainActivity.getOpenTable().tableNo)
                .build()
        val request = Request.Builder()
                .url(SharedData.wsUrl)
                .addHeader("ACTION", "QRYORDER")
                .post(body)
                .build()
        mMainActivity.createUnsafeOkHttpClient().newCall(request)
                .enqueue(CheckOrderedCallback(this@SendOrderFragment))
    }

    fun editOrder(editOrder: OrderRecord) {
        for (dish in tempLocalOrder!!.dishList) {
            Log.i("2302232test", "tempLocalOrder = ${dish.seq}")
        }
        val trans: TransactionDeatil? = CalTrans().EditOrderTrans(editOrder, localOrderRecord, mainActivity.getOpenTable().tableNo, tempLocalOrder, mAccount)
        Log.i("240105test", "trans = ${Gson().toJson(trans)}")

        TransactionUploadComm(mainActivity as Activity)
                .connect(trans, EditOrderListener(this@SendOrderFragment) as TransactionUploadComm.TransactionUploadListener)
    }

    private fun setEditData(data: Intent) {
        val count: Int = data.getIntExtra("Count", 0)
        val pospNo = data.getStringExtra("PospNo")
        val detailDishList = Gson().fromJson<ArrayList<LocalOrder.Dish.DetailDish?>>(data.getStringExtra("DetailDishList"), DetailDishListType1().type)
        var selectDish: LocalOrder.Dish? = null
        if (mNowSetPosition == -1) {
            selectDish = mainActivity.getLocalOrder().dishList.find { it.pospNo == pospNo }
        } else {
            selectDish = mainActivity.getLocalOrder().dishList[mNowSetPosition]
        }

        val codes: MenuCode.MenuCodes
        if (selectDish?.pospNo != null && selectDish.pospNo!!.contains("|")) {
            val pospNo: String? = selectDish.pospNo!!.substring(0, selectDish.pospNo!!.indexOf("|"))
            codes = SharedData.menuCode.MENUCODES.firstOrNull { it.POSPNO == pospNo }!!
        } else {
            codes = SharedData.menuCode.MENUCODES.firstOrNull { it.POSPNO == selectDish?.pospNo }!!
        }
        if (count != 0) {
            if (pospNo.contains("|")) {
                var itemDetailDish: ArrayList<LocalOrder.Dish.DetailDish?>? = Gson().fromJson(data.getStringExtra("DetailDishList"), DetailDishListType2().type)

                val dish: LocalOrder.Dish? = mainActivity.getLocalOrder().dishList.find { it.pospNo == pospNo }
                if (dish != null) {
                    dish.count = count
                    if (itemDetailDish != null) {
                        dish.detailDishList = itemDetailDish
                    } else {
                        itemDetailDish = ArrayList()
                    }

                    val mainPospno: String = if (pospNo.contains("|")) {
                        pospNo.substring(0, pospNo.indexOf("|"))
                    } else {
                        pospNo
                    }

                    val menuCode = SharedData.menuCode.MENUCODES.firstOrNull { it.POSPNO == mainPospno }
                    val AddOnItem = ArrayList<LocalOrder.Dish.addOnList>(menuCode!!.ADDONITEM.size)
                    // A dish with add-on items counts as 1, otherwise it takes the edited count
                    var Stock: Int = 1
                    if (menuCode.ADDONITEM.size > 0) {
                        for (i in 0 until menuCode.ADDONITEM.size) {
                            AddOnItem.add(LocalOrder.Dish.addOnList("", 0, ""))
                            AddOnItem[i].SELFPOSPNO = menuCode.ADDONITEM[i].SELFPOSPNO
                            AddOnItem[i].COUNT = menuCode.ADDONITEM[i].COUNT
                            AddOnItem[i].ADDONPOSPNO = menuCode.ADDONITEM[i].ADDONPOSPNO
                        }
                    } else {
                        Stock = count
                    }
                    mainActivity.getLocalOrder().dishList.remove(mainActivity.getLocalOrder().dishList.find { it.pospNo == pospNo })
                    val newDish = LocalOrder.Dish(pospNo, 0, menuCode.POSPNM, dish.stat, Stock, menuCode.DETAIL == "Y", itemDetailDish, menuCode.PRICE, menuCode.PICFN, menuCode, ArrayList(), "", "", false, "", "", menuCode.AONNO, AddOnItem)
                    mainActivity.getLocalOrder().dishList.add(0, newDish)
                    Log.i("230918test", "newDish1369 = ${newDish.pospName}")

                    SharedService.deleteAddOnItem(mainPospno)
                } else {
                    val mainPospno: String = if (pospNo.contains("|")) {
                        pospNo.substring(0, pospNo.indexOf("|"))
                    } else {
                        pospNo
                    }
                    val menuCode = SharedData.menuCode.MENUCODES.firstOrNull { it.POSPNO == mainPospno }
                    val AddOnItem = ArrayList<LocalOrder.Dish.addOnList>(menuCode!!.ADDONITEM.size)
                    var Stock: Int = 1

                    if (itemDetailDish == null) {
                        itemDetailDish = ArrayList()
                    }

                    if (menuCode.ADDONITEM.size > 0) {
                        for (i in 0 until menuCode.ADDONITEM.size) {
                            AddOnItem.add(LocalOrder.Dish.addOnList("", 0, ""))
                            AddOnItem[i].SELFPOSPNO = menuCode.ADDONITEM[i].SELFPOSPNO
                            AddOnItem[i].COUNT = menuCode.ADDONITEM[i].COUNT
                            AddOnItem[i].ADDONPOSPNO = menuCode.ADDONITEM[i].ADDONPOSPNO
                        }
                    } else {
                        Stock = count
                    }
                    mainActivity.getLocalOrder().dishList.remove(mainActivity.getLocalOrder().dishList.find { it.pospNo == pospNo })
                    val newDish = LocalOrder.Dish(pospNo, 0, menuCode.POSPNM, "0", Stock, menuCode.DETAIL == "Y", itemDetailDish, menuCode.PRICE, menuCode.PICFN, menuCode, ArrayList(), "", "", false, "", "", menuCode.AONNO, AddOnItem)
                    mainActivity.getLocalOrder().dishList.add(0, newDish)
                    Log.i("230918test", "newDish1415 = ${newDish.pospName}")

                    SharedService.deleteAddOnItem(mainPospno)
                }
                val editor = mainActivity.spDatas.edit()
                val json = Gson().toJson(mainActivity.getLocalOrder())
                editor.putString("LocalOrder", json).apply()
                rvSendOrder.adapter?.notifyDataSetChanged()
            } else {

                val AddOnItem = ArrayList<LocalOrder.Dish.addOnList>(codes.ADDONITEM.size)
                if (codes.ADDONITEM.size > 0) {
                    for (i in 0 until codes.ADDONITEM.size) {
                        AddOnItem.add(LocalOrder.Dish.addOnList("", 0, ""))
                        AddOnItem[i].SELFPOSPNO = codes.ADDONITEM[i].SELFPOSPNO
                        AddOnItem[i].COUNT = codes.ADDONITEM[i].COUNT
                        AddOnItem[i].ADDONPOSPNO = codes.ADDONITEM[i].ADDONPOSPNO
                    }
                }

                selectDish?.apply {
                    ADDONITEM = AddOnItem
                }
                selectDish?.apply {
                    this.detailDishList = detailDishList
                }

                SharedService.deleteAddOnItem(selectDish!!.pospNo!!)

            }
        } else {
            Log.i("221214test2", "count != 0 else")
        }
        setDishToLocalOrder(mNowSetPosition, count, selectDish!!.seq)
    }

}
