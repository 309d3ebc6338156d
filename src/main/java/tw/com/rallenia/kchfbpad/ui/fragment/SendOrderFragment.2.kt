package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.ui.activity.KoWeActivity
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity
import tw.com.rallenia.kchfbpad.ui.view.SendOrderRecyclerView

class SendOrderFragment : BaseFragment() {

    lateinit var mainActivity: MainActivity

    lateinit var spDatas: SharedPreferences // checkDataIsNew 的 SP

    lateinit var rvSendOrder: SendOrderRecyclerView

    private val SET_KO_WE: Int

    private var printOrder = arrayListOf<LocalOrder.Dish>() // 列印訂單
    private var tempLocalOrder: LocalOrder? = null

    /**
     * 初始化視圖
     * 1.設定置中Title
     * 2.提示說明
     * 3.點餐內容
     * 4.送出按鈕
     */
    private fun initViews(view: View) {

        spDatas = mainActivity.getSharedPreferences("checkDataIsNew", Context.MODE_PRIVATE)

        // 1.設定置中Title //
        view.findViewById<TextView>(R.id.tv_toolBar).text =
                mainActivity.languageResources.getString(R.string.order_list_title)

        // 1.顯示訂單編號_桌號_人數 //
        if (SharedData.mode == 0) { // 翻檯模式
            view.findViewById<TextView>(R.id.tv_info).visibility = View.GONE
        } else { // 多酒水單模式
            // An orderNo of "*" drops the order prefix. Otherwise orderNo "12", table "A1", 2+1+0
            // people gives "12_A1_3人".
            val orderNo = if (mainActivity.openTable.orderNo == "*") "" else "${mainActivity.openTable.orderNo}_"
            val peoCount = mainActivity.openTable.maleCount + mainActivity.openTable.femaleCount +
                    mainActivity.openTable.childCount

            view.findViewById<TextView>(R.id.tv_info).text =
                    "$orderNo${mainActivity.openTable.tableNo}_${peoCount}人"
        }

        // 2.提示說明 //
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        mainActivity.setSupportActionBar(toolbar)

        // 顯示返回鍵
        mainActivity.supportActionBar?.setDisplayShowTitleEnabled(false)
        mainActivity.supportActionBar?.setHomeButtonEnabled(true)
        mainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // When mobileControl starts with "2", the qty/price/subtotal header is hidden.
        if (SharedData.mobileControl.startsWith("2")) {
            view.findViewById<ConstraintLayout>(R.id.ll_prompt).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tv_prompt_count).text =
                    mainActivity.languageResources.getString(R.string.qty)
            view.findViewById<TextView>(R.id.tv_prompt_price).text =
                    mainActivity.languageResources.getString(R.string.price)
            view.findViewById<TextView>(R.id.tv_prompt_subtotal).text =
                    mainActivity.languageResources.getString(R.string.line_total)
        }

        // 3.餐點內容列表 //
        rvSendOrder = view.findViewById(R.id.rv_send_order)

        rvSendOrder.layoutManager = LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false)

        rvSendOrder.setDragListener(object : SendOrderRecyclerView.MyClickListener {

            override fun click(position: Int) {

                if (SharedData.mode == 1) {

                    val dish = mainActivity.localOrder.dishList[position]
                    // The remark editor opens only for dishes that are not split into details.
                    if (!dish.isDetail) { // 未分單才可修改描述

                        Log.i("230727test", "dish.pospNo = ${dish.pospNo}" )
                        Log.i("230727test", "SharedData.filterMenuCodeList = ${SharedData.filterMenuCodeList}" )
                        val _intent = Intent(mainActivity, KoWeActivity::class.java)
                        _intent.putExtra("PospNo", dish.pospNo)

                        if(dish.pospNo.contains("|")) {
                            // Only the part of pospNo before the first "|" is used to find the
                            // KoId.
                            val tempString = dish.pospNo.substring(0, dish.pospNo.indexOf("|"))
                            _intent.putExtra("KoId", SharedData.filterMenuCodeList.firstOrNull { it.POSPNO == tempString }!!.KOID)
                        }
                            else {
                            _intent.putExtra("KoId", SharedData.filterMenuCodeList.firstOrNull { it.POSPNO == dish.pospNo }!!.KOID)
                        }
                        _intent.putExtra("KoWeString", dish.remark)
                        _intent.putExtra("MenuKd", dish.menuKd)
                        // Scene transition options need API 21; older devices start the activity
                        // without them.
                        if (Build.VERSION.SDK_INT >= 21)
                            this@SendOrderFragment.startActivityForResult(_intent, SET_KO_WE, ActivityOptions.makeSceneTransitionAnimation(mainActivity).toBundle())
                        else
                            this@SendOrderFragment.startActivityForResult(_intent, SET_KO_WE)
                    }
                }
            }

            override fun longClick(position: Int) {}
        })

        rvSendOrder.adapter = SendOrderAdapter()

        // 4.送出按鈕 //
        // 非橫式時才設定左右padding
        if (mainActivity.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // Horizontal padding in raw pixels, applied only when not in landscape.
            view.findViewById<Button>(R.id.iv_send).setPadding(70, 0, 70, 0)
        }

        view.findViewById<Button>(R.id.iv_send).setOnClickListener {

            // 抓點餐介面
            if (SharedData.mode == 0) { // 翻台
                Log.i("230726test", "Debounce: 翻台")
                sendToPrinter()
            } else { // 桌號
                Log.i("230726test", "Debounce: 桌號接口")
                mainActivity.localOrder.stat = 100
                uploadOrder(SharedData.dishRelation, printOrder)
            }

        }
    }


    /**
     * 生成暫時的LocalOrder物件
     */
    private fun setTempLocalOrder() {
        tempLocalOrder = LocalOrder()
        // Iterates over a copy of printOrder, so the list being read is not the one being filled.
        for (dish: LocalOrder.Dish in ArrayList(printOrder)) {
            // Detail (split) dishes and dishes without options are copied unchanged.
            if (dish.isDetail || dish.customOptionList.isEmpty()) { // 分單，或是無自動加項的，直接加入
                tempLocalOrder!!.dishList.add(dish)
            }
            else { // 單筆，且有自動加項的，依 page => value 去重的方式拆開
                // 按page由小到大排序
                val sortedList = ArrayList(dish.customOptionList.sortedBy { it.page })

                var collectID = 0 // 已拆出的數量
                while (sortedList.isNotEmpty()) {
                    var savedValue = ""
                    var isFirstLoop = true
                    val parentPageList = ArrayList<Int>() // 要歸屬於這個項下的頁數們
                    // Pages are walked from 1 up to the highest page; sortedList is sorted by
                    // page, so last() holds that maximum. Pages with no options are skipped.
                    for (page in 1..sortedList.last().page) {
                        val aPageOption = sortedList.filter { it.page == page }
                        if (aPageOption.isEmpty()) continue
                        var currentValue = ""
                        // Values are joined in id order, so two pages with the same choices give
                        // the same string whatever order they were stored in.
                        for (option in aPageOption.sortedBy { it.id }) {
                            currentValue += option.value
                        }

                        // 第一個有選項的page為主項，其後各頁與其值比較，值相同才歸入此項 //
                        if (isFirstLoop) {
                            isFirstLoop = false // 關閉初次loop
                            savedValue = currentValue
                            parentPageList.add(page)
                        } else {
                            // A later page joins this group only if its joined value equals the
                            // first page's. Example: page 1 "AB", page 2 "AB", page 3 "C" gives a
                            // group of pages 1 and 2 in this pass, and page 3 forms its own group
                            // in the next pass.
                            if (currentValue == savedValue) { // 值相等 => 相同Page進位
                                parentPageList.add(page)
                            }
                        }
                    }
                    // 主項建構
                    val parentDish = LocalOrder.Dish(dish.pospNo,
                            tempLocalOrder!!.dishList.size + 1, dish.pospName,
                            dish.stat, parentPageList.size, false, ArrayList<LocalOrder.Dish.DetailDish>(),
                            dish.price, dish.picFileName, dish.customOption,
                            ArrayList(sortedList.filter { parentPageList.contains(it.page) }), "", dish.remark, dish.hold,
                            "", "", dish.aonSeq, dish.ADDONITEM)
                    tempLocalOrder!!.dishList.add(parentDish)
                    // collectID counts how many units of the dish now carry options.
                    collectID += parentPageList.size // 已採集parentPage個
                    // Removing the grouped pages' options leaves only the pages still to be
                    // grouped for the next pass.
                    sortedList.removeAll { parentPageList.contains(it.page) } // 紀錄完後刪除
                }
                // Units that had no page of options become one plain line. Example: count 4 with
                // groups of 2 and 1 leaves one unit with an empty option list.
                if (dish.count - collectID > 0) {
                    val containPageDish = LocalOrder.Dish(dish.pospNo,
                            tempLocalOrder!!.dishList.size + 1, dish.pospName,
                            dish.stat, dish.count - collectID, false, ArrayList<LocalOrder.Dish.DetailDish>(),
                            dish.price, dish.picFileName, dish.customOption,
                            ArrayList<LocalOrder.Dish.Option>(), "", dish.remark, dish.hold,
                            "", "", dish.aonSeq, dish.ADDONITEM)
                    tempLocalOrder!!.dishList.add(containPageDish)
                }


            }
        }
    }

}
