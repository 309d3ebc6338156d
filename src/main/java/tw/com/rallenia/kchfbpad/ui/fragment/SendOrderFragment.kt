/*
 * Shows the pending order held in mainActivity.localOrder as a list and lets staff change counts,
 * remarks, set contents, add-ons and hold flags. Edits made in other screens come back through
 * onActivityResult, keyed by the request codes, and each one saves the whole order as JSON under
 * the "LocalOrder" key of mainActivity.spDatas. A pending detail edit is tracked in
 * mNowSetPosition. Sending runs prepareSendOrder, which splits lines by their option pages into
 * tempLocalOrder, keeps a copy in lastSendDishList and queries the server before
 * CheckOrderedCallback continues. getPost10, getPost11s, getPost14s and calSendOrder turn
 * tempLocalOrder into request payloads, while v2sPrint, A90Print and cloudPrint re-query or reuse
 * the last order to print it.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Switch
import com.google.gson.Gson
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.FormBody
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity
import tw.com.rallenia.kchfbpad.ui.view.SendOrderRecyclerView
import android.app.ActivityOptions
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.TextView
import tw.com.rallenia.kchfbpad.ui.activity.KoWeActivity
import android.app.Activity
import android.support.v4.app.ActivityOptionsCompat
import android.widget.ImageView
import com.google.gson.reflect.TypeToken
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.ui.activity.DetailDishActivity
import okhttp3.RequestBody
import tw.com.rallenia.kchfbpad.model.MenuCode
import tw.com.rallenia.kchfbpad.transaction.CalTrans
import tw.com.rallenia.kchfbpad.transaction.TransactionDeatil
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm
import android.support.v7.app.AppCompatActivity
import android.widget.Toast
import fr.arnaudguyon.xmltojsonlib.JsonToXml
import java.util.Calendar
import tw.com.rallenia.kchfbpad.model.SendPost10
import android.support.v7.app.AlertDialog
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject
import tw.com.rallenia.kchfbpad.model.SendPost11s
import tw.com.rallenia.kchfbpad.model.SendPost14s
import com.sunmi.externalprinterlibrary2.ResultCallback
import com.sunmi.externalprinterlibrary2.style.AlignStyle
import com.sunmi.externalprinterlibrary2.style.EncodeType
import android.support.v7.widget.RecyclerView
import tw.com.rallenia.kchfbpad.model.TsbRes
import tw.com.rallenia.kchfbpad.transaction.WalletResponse
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Color
import android.widget.ListView
import android.widget.SimpleCursorAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import me.grantland.widget.AutofitTextView
import tw.com.rallenia.kchfbpad.service.app.yuan
import android.widget.FrameLayout
import android.widget.LinearLayout
import tw.com.rallenia.kchfbpad.ui.view.MyListView
import kotlin.jvm.internal.Ref

/**
 * Reads and rewrites the order through mainActivity directly. Its own fields hold the split copy
 * used for sending, the row of a pending detail edit and the request codes.
 */
@Suppress("UNCHECKED_CAST")
class SendOrderFragment : BaseFragment() {
    /** States */
    private var mAccount: String = ""

    /** Local Order DB Sets */
    var mDishArr = ArrayList<LocalOrder.Dish>()
    var mAonArr = ArrayList<LocalOrder.Dish>()

    /**
     * Rebuilt from scratch by setTempLocalOrder, which prepareSendOrder calls. getPost11s,
     * getPost14s, calSendOrder and editOrder read this split copy rather than
     * mainActivity.localOrder.
     */
    var tempLocalOrder = LocalOrder(); lateinit var orderRecord: OrderRecord
    /**
     * Passed unchanged to CalTrans.EditOrderTrans in editOrder. This class never reassigns it
     * after it starts as an empty LocalOrder.
     */
    var localOrderRecord = LocalOrder()

    /**
     * A value of -1 means no detail screen is pending. While it holds a row index,
     * showDetailDishDialog refuses to open another screen. onActivityResult puts it back to -1,
     * and setEditData uses it as an index into localOrder.dishList.
     */
    var mNowSetPosition = -1
    var mIsFirstSend = true
    /**
     * QryOrderTask appends an Item here each time a successful query returns dishes. This class
     * never clears the list, so repeated queries keep adding to it.
     */
    var listMethodItem = ArrayList<Item>()
    /**
     * Overwritten with the sorted, non-zero list on every row bind and with the argument of
     * uploadOrder. In table mode the send button passes its current value.
     */
    var printOrder = ArrayList<LocalOrder.Dish>()

    /** Http Request */
    lateinit var mClient : OkHttpClient

    /** SharedPreferences */
    lateinit var spDatas: SharedPreferences // checkDataIsNew 的 SP

    //  View part
    lateinit var rvSendOrder: SendOrderRecyclerView
    /**
     * Set in onCreateView from the host activity. Most methods read and rewrite
     * mainActivity.localOrder, openTable and spDatas through it, so none of them may run before
     * onCreateView.
     */
    lateinit var mainActivity: MainActivity
    /**
     * calSendOrder turns the checked state of this switch into the SRV_YN flag of the order.
     */
    lateinit var serviceSwich: Switch

    /** Throttling  */
    var lastClickTime: Long = 0
    var now: Long = 0
    var MIN_DELAY_MS: Long = 300
    /**
     * Tag for the LogUtility file logs written by v2sPrint and A90Print.
     */
    private val logTag = "SendOrderFragment"

    /** Thread Pool */
    private val service: ExecutorService = Executors.newSingleThreadExecutor()

    /** Action Code */
    val SET_DISH = 32
    /**
     * Request codes for startActivityForResult. onActivityResult tells the results apart by these
     * values, so they must stay distinct. SET_DISH and WAITER_CHECK are public, so code outside
     * this class can start screens whose results land here.
     */
    private val SET_DETAIL_DISH = 38
    private val SET_KO_WE = 28
    private val CUSTOM_OPTION = 22
    val WAITER_CHECK = 85

    /**
     * The order of the calls matters. mainActivity must be set before initViews reads it.
     * initViews must create rvSendOrder before orderListCheckBox and QryOrderTask touch it.
     * qryOrder starts last because its worker thread reloads rvSendOrder when it ends.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?) : View {
        val view: View = inflater.inflate(R.layout.fragment_send_order, container, false)
        mainActivity = activity as MainActivity
        // This account goes into P_USERID, OPENID and OPID of the payloads built below.
        mAccount = mainActivity.spDatas.getString("Account", "")!!
        initViews(view)
        // calSendOrder reads this lateinit switch, so a send can only be built after this line has
        // run.
        serviceSwich = view.findViewById(R.id.service_sw)
        orderListCheckBox(view)
        // Returns at once. The list first shows the order already in memory and reloads when the
        // worker thread finishes.
        qryOrder() // 查詢order
        Log.i("230918test", "dishList = ${mainActivity.localOrder.dishList}")
        return view
    }

    /**
     * Posts a QRYORDER request for the open table's order, and a "00" reply replaces
     * mainActivity.localOrder. mClient is replaced before the thread starts because QryOrderTask
     * reads it from the fragment when it runs.
     */
    private fun qryOrder() {
        Log.i("230914test", "116 orderNo = ${mainActivity.openTable.orderNo}")
// Create okhttp client.
        mClient = mainActivity.createOkHttpClient()
// Create request parameter data.
        val formBody = FormBody.Builder()
            .add("P_POSNO", SharedData.posNo)
            .add("P_HOTELDT", SharedData.hotelDate)
            .add("P_ORDERNO", mainActivity.openTable.orderNo)
            .add("P_TAB", mainActivity.openTable.tableNo)
            .build()
// Create request.
        val request = Request.Builder()
            .url(SharedData.wsUrl)
            .addHeader("ACTION", "QRYORDER")
            .post(formBody)
            .build()
// Send request
        val updateTableThread = Thread(QryOrderTask(this, request))
        // Each call starts its own thread rather than using the single-thread executor field, so
        // two overlapping queries may finish in either order.
        updateTableThread.start()
    }

    /**
     * Runs the order query on a worker thread. It keeps only a weak reference to the fragment, so
     * a pending query does not keep a closed fragment alive. If the fragment is already gone when
     * run starts, no request is sent.
     */
    private class QryOrderTask(sendOrderFragment: SendOrderFragment, request: Request) : Runnable {
        private val fragmentReference = WeakReference(sendOrderFragment)
        private val requestObj: Request = request

        override fun run() {
            // From here the local val holds the fragment strongly until run returns.
            val fragment = fragmentReference.get() ?: return
            try {
                // use closes the response whether parsing finishes or throws.
                fragment.mClient.newCall(requestObj).execute().use { response ->
// update order object
                    val gson = Gson()
                    val body = response.body()
                    // Only logged; the DBLIST header values do not affect the order.
                    val dblist = response.headers("DBLIST").toString()
                    Log.i("test0725", "dblist = $dblist")
                    if(body != null) {
                        // body.string() reads the stream once, and its JSON is mapped onto a whole
                        // LocalOrder.
                        val res = gson.fromJson(body.string(), LocalOrder::class.java)
                        // Only a result code of "00" replaces the local order. Any other code
                        // leaves the in-memory order as it was, though the list is still reloaded
                        // below.
                        if (res.resultCode.toString() == "00") {
                            fragment.mainActivity.localOrder = res
                            if(res.dishList.size > 0) {
                                // Item's arguments are positional, so this sets method to "1" and
                                // price to Items.TOP.
                                fragment.listMethodItem.add(Item("1", Items.TOP))
                            } } } }
            } catch (e: IOException) {
                // Only IOException is caught here. The UI reload below still runs after a network
                // failure.
                Log.d("kcKeepAlive", "$e")
            }
            // RecyclerView may only be changed on the UI thread, so the reload is posted there.
            fragment.mainActivity.runOnUiThread {
                fragment.rvSendOrder.reloadOrderList()
            }
        }
    }

    /**
     * Makes the two boxes act as a pair with exactly one checked, and keeps the choice in the
     * "isChecked" preferences file. A stored value of "orderList" checks the order-list box; any
     * other value, including none, checks the back-control box.
     */
    private fun orderListCheckBox(view: View) {
        val cbOrderList = view.findViewById<View>(R.id.cb_orderlist) as CheckBox
        val cbBackControl = view.findViewById<View>(R.id.cb_back_control) as CheckBox
        val prefs : SharedPreferences = mainActivity.getSharedPreferences("isChecked",  Context.MODE_PRIVATE)
        if(prefs.getString("isChecked", "") == "orderList") {
            cbOrderList.isChecked = true
        } else {
            cbBackControl.isChecked = true
        }

        // Mode 0 hides both boxes; their listeners are still attached below.
        if (SharedData.mode == 0) {
            cbOrderList.visibility = View.GONE
            cbBackControl.visibility = View.GONE
        }

        // Unchecks the other box and stores the new choice. If this tap unchecked its own box, the
        // other box is checked again. Example: the order list is checked and is tapped again: it
        // becomes unchecked, "backControl" is stored and back control is checked.
        cbOrderList.setOnClickListener {
            cbBackControl.isChecked = false
            prefs.edit().putString("isChecked", if (cbOrderList.isChecked) "orderList" else "backControl").apply()
            if (!cbOrderList.isChecked) cbBackControl.isChecked = true
            // Rebinds every row after the choice changes.
            rvSendOrder.adapter?.notifyDataSetChanged()
        }

        // Mirror of the listener above, for the back-control box.
        cbBackControl.setOnClickListener {
            cbOrderList.isChecked = false
            prefs.edit().putString("isChecked", if (cbBackControl.isChecked) "backControl" else "orderList").apply()
            if (!cbBackControl.isChecked) cbOrderList.isChecked = true
            rvSendOrder.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 初始化視圖
     * 1.設定置中Title
     * 2.提示說明
     * 3.點餐內容
     * 4.送出按鈕
     */
    private fun initViews(view: View) {

        // A preferences file separate from mainActivity.spDatas, which is where the order JSON is
        // saved.
        spDatas = mainActivity.getSharedPreferences("checkDataIsNew", Context.MODE_PRIVATE)

        // 1.設定置中Title //
        view.findViewById<TextView>(R.id.tv_toolBar).text =
                mainActivity.languageResources.getString(R.string.order_list_title)

        // 1.顯示訂單編號_桌號_人數 //
        if (SharedData.mode == 0) { // 翻檯模式
            // Mode 0 hides the order, table and guest line.
            view.findViewById<TextView>(R.id.tv_info).visibility = View.GONE
        } else { // 多酒水單模式
            // An order number of "*" drops the prefix. Example: order "A12", table "5" and 2 men,
            // 1 woman, 1 child give "A12_5_4人"; with "*" the text is "5_4人".
            val orderNo = if (mainActivity.openTable.orderNo == "*") "" else "${mainActivity.openTable.orderNo}_"
            val peoCount = mainActivity.openTable.maleCount + mainActivity.openTable.femaleCount +
                    mainActivity.openTable.childCount

            view.findViewById<TextView>(R.id.tv_info).text =
                    "$orderNo${mainActivity.openTable.tableNo}_${peoCount}人"
        }

        // 2.提示說明 //
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // The fragment's toolbar becomes the activity's action bar, so the title and up-button
        // settings below apply to it.
        mainActivity.setSupportActionBar(toolbar)

        // 顯示返回鍵
        mainActivity.supportActionBar?.setDisplayShowTitleEnabled(false)
        mainActivity.supportActionBar?.setHomeButtonEnabled(true)
        mainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Control values starting with "2" hide the column header row. The same prefix picks the
        // waiter row layout in onCreateViewHolder.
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

        // A tap on a row opens KoWeActivity to edit the remark, but only in mode 1 and only for
        // dishes that are not sets. The position indexes localOrder.dishList directly.
        rvSendOrder.setDragListener(object : SendOrderRecyclerView.MyClickListener {

            override fun click(position: Int) {

                if (SharedData.mode == 1) {

                    val dish = mainActivity.localOrder.dishList[position]
                    if (!dish.isDetail) { // 未分單才可修改描述

                        Log.i("230727test", "dish.pospNo = ${dish.pospNo}" )
                        Log.i("230727test", "SharedData.filterMenuCodeList = ${SharedData.filterMenuCodeList}" )
                        val _intent = Intent(mainActivity, KoWeActivity::class.java)
                        _intent.putExtra("PospNo", dish.pospNo)

                        // For a pospNo such as "1001|2", the part before the first "|" ("1001") is
                        // looked up in filterMenuCodeList. The !! throws when no entry has that
                        // POSPNO.
                        if(dish.pospNo.contains("|")) {
                            val tempString = dish.pospNo.substring(0, dish.pospNo.indexOf("|"))
                            _intent.putExtra("KoId", SharedData.filterMenuCodeList.firstOrNull { it.POSPNO == tempString }!!.KOID)
                        }
                            else {
                            _intent.putExtra("KoId", SharedData.filterMenuCodeList.firstOrNull { it.POSPNO == dish.pospNo }!!.KOID)
                        }
                        // The reply comes back under SET_KO_WE. There, KoWeString replaces the
                        // remark of the dish whose pospNo equals PospNo.
                        _intent.putExtra("KoWeString", dish.remark)
                        _intent.putExtra("MenuKd", dish.menuKd)
                        // Scene transitions exist from Lollipop on; older devices start the screen
                        // without the bundle.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            this@SendOrderFragment.startActivityForResult(_intent, SET_KO_WE, ActivityOptions.makeSceneTransitionAnimation(mainActivity).toBundle())
                        else
                            this@SendOrderFragment.startActivityForResult(_intent, SET_KO_WE)
                    }
                }
            }

            override fun longClick(position: Int) {}
        })

        // The adapter reads mainActivity.localOrder at bind time, so later changes to that order
        // show after a notify call.
        rvSendOrder.adapter = SendOrderAdapter()

        // 4.送出按鈕 //
        // 非橫式時才設定左右padding
        if (mainActivity.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // setPadding takes pixels, so this spacing is not scaled by screen density.
            view.findViewById<Button>(R.id.iv_send).setPadding(70, 0, 70, 0)
        }

        // Both modes end in OrderButtonClickListener. Mode 0 calls it directly. Other modes first
        // mark the order with stat 100, then store printOrder, which holds the list from the last
        // row bind.
        view.findViewById<Button>(R.id.iv_send).setOnClickListener {

            // 抓點餐介面
            if (SharedData.mode == 0) { // 翻台
                Log.i("230726test", "Debounce: 翻台")
                sendToPrinter()
            } else { // 桌號
                Log.i("230726test", "Debounce: 桌號接口")
                // Set on the shared order before the send starts, so anything reading
                // mainActivity.localOrder during the send sees stat 100.
                mainActivity.localOrder.stat = 100
                uploadOrder(SharedData.dishRelation, printOrder)
            }

        }
    }


    /** 翻台: the send button's entry (waiter check, or confirm -> prepareSendOrder). */
    private fun sendToPrinter() = OrderButtonClickListener(this).onClick(view)

    /** 桌號: sends the given dishes through the same chain. */
    private fun uploadOrder(relation: HashMap<String, String>, dishes: ArrayList<LocalOrder.Dish>) {
        // Stores the list in printOrder before the shared send path runs.
        printOrder = dishes
        sendToPrinter()
    }

    /**
     * Builds a fresh QryOrderTask from the given call's request, so the reply to that same query
     * replaces the local order. QryOrderTask sends it with mClient.
     */
    private fun updateTableData(client: OkHttpClient, call: Call): Runnable = QryOrderTask(this, call.request())

    /**
     * Clears Glide's memory cache. Glide requires this on the main thread, which is where the
     * delete button's listener calls it.
     */
    private fun wipeModifyDishImage() = Glide.get(mainActivity).clearMemory()

    /**
     * 生成暫時的LocalOrder物件
     */
    private fun setTempLocalOrder() {
        // Each call starts from a new LocalOrder so split lines from an earlier send do not pile
        // up. Sets and dishes without options go in as they are. A dish with options becomes one
        // line per group of pages whose options match, plus one plain line for units without
        // options. Example: count 4 with pages 1 "A", 2 "A" and 3 "B" gives lines of 2 (pages 1
        // and 2), 1 (page 3) and 1 plain.
        tempLocalOrder = LocalOrder()
        // Reads the pending order as it now is (rows with a count), not the list of the last bind.
        for (dish: LocalOrder.Dish in mainActivity.localOrder.dishList.filter { it.count != 0 }) {
            if (dish.isDetail || dish.customOptionList.isEmpty()) { // 分單，或是無自動加項的，直接加入
                // The same Dish object is added, not a copy. Later changes made through
                // tempLocalOrder, such as getPost11s renumbering seq, therefore also show in
                // mainActivity.localOrder.
                tempLocalOrder!!.dishList.add(dish)
            }
            else { // 單筆，且有自動加項的，依 page => value 去重的方式拆開
                // 按page由小到大排序
                val sortedList = ArrayList(dish.customOptionList.sortedBy { it.page })

                // Counts the units already placed on option lines; whatever is left at the end
                // becomes the plain line.
                var collectID = 0 // 已拆出的數量
                while (sortedList.isNotEmpty()) {
                    var savedValue = ""
                    var isFirstLoop = true
                    val parentPageList = ArrayList<Int>() // 要歸屬於這個項下的頁數們
                    // Pages are scanned from 1 up to the highest remaining page; pages with no
                    // options left are skipped.
                    for (page in 1..sortedList.last().page) {
                        val aPageOption = sortedList.filter { it.page == page }
                        if (aPageOption.isEmpty()) continue
                        var currentValue = ""
                        // The values of one page are joined in seq order, so two pages match only
                        // when the same values appear in the same order.
                        for (option in aPageOption.sortedBy { it.seq }) {
                            currentValue += option.value
                        }

                        // 第一個有選項的page為主項，其後各頁與其值比較，值相同才歸入此項 //
                        if (isFirstLoop) {
                            isFirstLoop = false // 關閉初次loop
                            savedValue = currentValue
                            parentPageList.add(page)
                        } else {
                            if (currentValue == savedValue) { // 值相等 => 相同Page進位
                                parentPageList.add(page)
                            }
                        }
                    }
                    // 主項建構 (the add-ons go with the first line only)
                    val parentDish = LocalOrder.Dish(dish.pospNo,
                            tempLocalOrder!!.dishList.size + 1, dish.pospName,
                            dish.stat, parentPageList.size, false, ArrayList<LocalOrder.Dish.DetailDish>(),
                            dish.price, dish.picFileName, dish.customOption,
                            ArrayList(sortedList.filter { parentPageList.contains(it.page) }), "", dish.remark, dish.hold,
                            "", "", dish.aonSeq, if (collectID == 0) dish.ADDONITEM else ArrayList<LocalOrder.Dish.addOnList>())
                    // seq is the list size plus one, so lines are numbered from 1 in the order
                    // they are added. Add-ons go only on the first split line; later lines get an
                    // empty add-on list.
                    tempLocalOrder!!.dishList.add(parentDish)
                    // Each matched page stands for one unit, so the line's count equals the number
                    // of pages.
                    collectID += parentPageList.size // 已採集parentPage個
                    // Removing the placed pages lets the next pass start from the lowest page
                    // left. The loop ends once every option has been placed.
                    sortedList.removeAll { parentPageList.contains(it.page) } // 紀錄完後刪除
                }
                // Units beyond the option pages form one line with no options and no add-ons.
                // Example: count 3 with pages 1 and 2 placed leaves a line of 1.
                if (dish.count - collectID > 0) {
                    val containPageDish = LocalOrder.Dish(dish.pospNo,
                            tempLocalOrder!!.dishList.size + 1, dish.pospName,
                            dish.stat, dish.count - collectID, false, ArrayList<LocalOrder.Dish.DetailDish>(),
                            dish.price, dish.picFileName, dish.customOption,
                            ArrayList<LocalOrder.Dish.Option>(), "", dish.remark, dish.hold,
                            "", "", dish.aonSeq, ArrayList<LocalOrder.Dish.addOnList>())
                    tempLocalOrder!!.dishList.add(containPageDish)
                }


            }
        }
    }

    /**
     * Rebuilds mainActivity.localOrder.dishList from tempLocalOrder, merging lines that share a
     * pospNo: counts add up and option lists are joined. Example: split lines of "1001" with
     * counts 2 and 1 become one entry of 3 carrying both option lists. Entries are renumbered from
     * 1 in the order they are first seen.
     */
    fun setMainLocalOrder() {

        // Snapshot taken before the clear below, so the loop reads a fixed list.
        val tempDishList = ArrayList(tempLocalOrder.dishList)
        mainActivity.localOrder.dishList.clear()
        // Merge dishes with the same pospNo, otherwise append a new entry
        tempDishList.forEach { newDish ->
            Log.i("230918test", "dish = ${newDish.pospName}")
            var existDish: LocalOrder.Dish? = null
            Log.i("230918test", "existDish = $existDish")
            // Each pospNo is added at most once, so at most one entry can match.
            mainActivity.localOrder.dishList.forEach { lastDish ->
                if (lastDish.pospNo == newDish.pospNo) {
                    existDish = lastDish
                }
            }
            if (existDish != null) {
                // Merging keeps the first entry's seq, remark, hold and add-ons; only the count
                // and the options grow.
                existDish!!.count += newDish.count
                existDish!!.customOptionList.addAll(newDish.customOptionList)
            } else {
                // A new entry takes a seq equal to its position counted from 1, and three text
                // fields are reset to empty.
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

    /**
     * Opens DetailDishActivity for the row at position in localOrder.dishList. The result comes
     * back under SET_DETAIL_DISH and is applied by setEditData. When addNew is true for a pospNo
     * containing "|", only the base code and a count of 0 are sent, so the screen starts a new
     * set. Example: "2001|1" with addNew sends PospNo "2001" and Count 0.
     */
    fun showDetailDishDialog(
        position: Int,
        ivSendOrder: ImageView?,
        addNew: Boolean
    ) {
        // Ignores a second tap while a detail screen is still pending; onActivityResult resets the
        // field.
        if (mNowSetPosition != -1) return
        mNowSetPosition = position
        val dish = mainActivity.localOrder.dishList[position]
        val detailDishDialog = Intent(mainActivity, DetailDishActivity::class.java)
        var pospNo = dish.pospNo
        var count = dish.count
        if (dish.pospNo.contains("|") && addNew) {
            val index: Int = dish.pospNo.indexOf("|")
            pospNo = dish.pospNo.substring(0, index)
            count = 0
        }
        val tempDetailDishList = ArrayList<LocalOrder.Dish.DetailDish>()

        var b: Bundle? = null
        // A shared-element transition on the dish image is used only in landscape with the image
        // visible. Otherwise a plain scene transition is used on Lollipop and later, and older
        // devices get no bundle.
        if (mainActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
            ivSendOrder != null && ivSendOrder.visibility == View.VISIBLE
        )
            b = ActivityOptionsCompat.makeSceneTransitionAnimation(
                mainActivity,
                ivSendOrder, "dishImage"
            ).toBundle()
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            b = ActivityOptions.makeSceneTransitionAnimation(mainActivity).toBundle()
        // Portrait orientation sets NoPic to true.
        detailDishDialog.putExtra(
            "NoPic",
            mainActivity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        )
        detailDishDialog.putExtra("PospNo", pospNo)
        detailDishDialog.putExtra("Count", count)
        // The dish's detail list and the whole current order travel as JSON strings.
        detailDishDialog.putExtra("DetailDishList", Gson().toJson(dish.detailDishList))
        detailDishDialog.putExtra("CanEdit", true)
        detailDishDialog.putExtra(
            "DishList",
            Gson().toJson(mainActivity.localOrder.dishList)
        ) // 帶入localOrder
        detailDishDialog.putExtra("isNew", addNew)
        // b may be null, which starts the screen without a transition.
        startActivityForResult(detailDishDialog, SET_DETAIL_DISH, b)
    }

    /**
     * Results fall into two groups. A waiter-check result with RESULT_OK starts the send and
     * returns at once. Any other RESULT_OK with data is routed by request code. Cancelled or
     * data-less results only reach the reset at the end.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == WAITER_CHECK) {
            // Returns before the reset at the end, so mNowSetPosition keeps its value on this
            // path.
            prepareSendOrder()
            return
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == SET_DISH) {
                // The returned dish is matched on its full pospNo, while the menu code is looked
                // up by the part before "|". The !! on menuCode throws when no menu code has that
                // base.
                val dish = Gson().fromJson(data.getStringExtra("Dish"), LocalOrder.Dish::class.java)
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
                // When the menu code has add-ons, the returned dish gets fresh copies of the menu
                // defaults, replacing whatever add-on counts came back. Without add-ons the
                // returned list is kept.
                val addOnLists =
                    ArrayList<LocalOrder.Dish.addOnList>(menuCode!!.ADDONITEM.size)
                if (menuCode.ADDONITEM.size > 0) {
                    for (i in 0 until menuCode.ADDONITEM.size) {
                        addOnLists.add(LocalOrder.Dish.addOnList("", 0, ""))
                        addOnLists[i].SELFPOSPNO = menuCode.ADDONITEM[i].SELFPOSPNO
                        addOnLists[i].COUNT = menuCode.ADDONITEM[i].COUNT
                        addOnLists[i].ADDONPOSPNO = menuCode.ADDONITEM[i].ADDONPOSPNO
                    }
                    dish.ADDONITEM = addOnLists
                }
                // A count of 0 removes the existing entry. If there is none, nothing is added.
                if (dish.count == 0) {
                    if (existDish != null)
                        mainActivity.localOrder.dishList.remove(existDish)
                } else {
                    if (existDish != null) {
                        // The count is replaced, not added to, and the option list is swapped in
                        // place.
                        existDish.count = dish.count
                        existDish.customOptionList.clear()
                        existDish.customOptionList.addAll(dish.customOptionList)
                        existDish.remark = dish.remark
                        existDish.ADDONITEM = dish.ADDONITEM

                    } else mainActivity.localOrder.dishList.add(dish)
                    Log.i("230918test", "newDish1110 = ${dish.pospName}")
                }
                // Every edit path saves the full order under the same key, so a reload shows the
                // latest edit.
                mainActivity.spDatas.edit()
                    .putString("LocalOrder", Gson().toJson(mainActivity.localOrder)).apply()
                // Called with the base code, the part before "|".
                SharedService.deleteAddOnItem(pospNo)
                rvSendOrder.adapter?.notifyDataSetChanged()
            } else if (requestCode == SET_DETAIL_DISH) {
                setEditData(data)
            } else if (requestCode == CUSTOM_OPTION) {
                // The dish is matched on PospNo; the !! throws if no entry has it.
                val pospNo = data.getStringExtra("PospNo")
                val customOptionList = Gson().fromJson<ArrayList<LocalOrder.Dish.Option>>(
                    data.getStringExtra("CustomOptionList"),
                    object : TypeToken<ArrayList<LocalOrder.Dish.Option>>() {}.type
                )
                val dish = mainActivity.localOrder.dishList.firstOrNull { it.pospNo == pospNo }!!
                dish.customOptionList.clear()
                dish.customOptionList.addAll(customOptionList)
                val remark = data.getStringExtra("Remark")
                dish.remark = remark
                mainActivity.spDatas.edit()
                    .putString("LocalOrder", Gson().toJson(mainActivity.localOrder)).apply()
                rvSendOrder.adapter?.notifyDataSetChanged()
            } else if (requestCode == SET_KO_WE) {
                // The returned KoWeString replaces the remark outright.
                val pospNo = data.getStringExtra("PospNo")
                val koWeString = data.getStringExtra("KoWeString")
                val dish = mainActivity.localOrder.dishList.firstOrNull { it.pospNo == pospNo }!!
                dish.remark = koWeString
                mainActivity.spDatas.edit()
                    .putString("LocalOrder", Gson().toJson(mainActivity.localOrder)).apply()
                rvSendOrder.adapter?.notifyDataSetChanged()
            }
        }
        // Also runs for cancelled results, so the next detail screen can open.
        mNowSetPosition = -1
    }


    /**
     * Starts a send. It shows the loading dialog, rebuilds tempLocalOrder and keeps a copy of its
     * lines in mainActivity.lastSendDishList for cloudPrint. It then queries the server, and
     * CheckOrderedCallback decides the next step.
     */
    fun prepareSendOrder() {
        SharedService.showLoadingDialog(mainActivity)
        setTempLocalOrder()
        val dishList = tempLocalOrder.dishList
        val newDish = ArrayList<LocalOrder.Dish>()
        dishList.forEach {
            // copy() on a data class is shallow, so the copied lines still share their option,
            // detail and add-on lists with the originals.
            newDish.add(it.copy())
        }
        mainActivity.lastSendDishList = ArrayList(newDish)
        Log.i("221228test", "mainActivity.lastSendDishList = ${mainActivity.lastSendDishList}")
        checkOrdered()
    }

    /**
     * Uses the same QRYORDER form as qryOrder, but the request is enqueued on OkHttp's own
     * threads. The reply goes to CheckOrderedCallback, which holds this fragment.
     */
    private fun checkOrdered() {
        Log.i("230914test", "checkOrdered.orderNo = ${mainActivity.openTable.orderNo}")
        val body: RequestBody = FormBody.Builder()
                .add("P_POSNO", SharedData.posNo)
                .add("P_HOTELDT", SharedData.hotelDate)
                .add("P_ORDERNO", mainActivity.openTable.orderNo)
                .add("P_TAB", mainActivity.openTable.tableNo)
                .build()
        val request = Request.Builder()
                .url(SharedData.wsUrl)
                .addHeader("ACTION", "QRYORDER")
                .post(body)
                .build()
        mMainActivity.createOkHttpClient().newCall(request)
                .enqueue(CheckOrderedCallback(this@SendOrderFragment))
    }

    /**
     * Builds an edit transaction with CalTrans from the given record, localOrderRecord, the table
     * number, tempLocalOrder and the account, then uploads it. EditOrderListener receives the
     * outcome. The loop only logs line numbers.
     */
    fun editOrder(editOrder: OrderRecord) {
        for (dish in tempLocalOrder!!.dishList) {
            Log.i("2302232test", "tempLocalOrder = ${dish.seq}")
        }
        val trans: TransactionDeatil? = CalTrans().EditOrderTrans(editOrder, localOrderRecord, mainActivity.openTable.tableNo, tempLocalOrder, mAccount)
        Log.i("240105test", "trans = ${Gson().toJson(trans)}")

        TransactionUploadComm(mainActivity)
                .connect(trans, EditOrderListener(this@SendOrderFragment) as TransactionUploadComm.TransactionUploadListener)
    }

    /**
     * Applies the result of DetailDishActivity. The row is taken by mNowSetPosition when it is
     * set, otherwise by pospNo. codes is that row's menu code, found by the part before "|"; the
     * !! throws when none exists.
     */
    private fun setEditData(data: Intent) {
        val count: Int = data.getIntExtra("Count", 0)
        val pospNo = data.getStringExtra("PospNo")
        val detailDishList = Gson().fromJson<ArrayList<LocalOrder.Dish.DetailDish>>(data.getStringExtra("DetailDishList"), DetailDishListType1().type)
        var selectDish: LocalOrder.Dish? = null
        if (mNowSetPosition == -1) {
            selectDish = mainActivity.localOrder.dishList.find { it.pospNo == pospNo }
        } else {
            selectDish = mainActivity.localOrder.dishList[mNowSetPosition]
        }

        val codes: MenuCode.MenuCodes
        if (selectDish?.pospNo != null && selectDish.pospNo!!.contains("|")) {
            val pospNo: String? = selectDish.pospNo!!.substring(0, selectDish.pospNo!!.indexOf("|"))
            codes = SharedData.menuCode.MENUCODES.firstOrNull { it.POSPNO == pospNo }!!
        } else {
            codes = SharedData.menuCode.MENUCODES.firstOrNull { it.POSPNO == selectDish?.pospNo }!!
        }
        // There are three paths. A non-zero count for a pospNo with "|" rebuilds the line from its
        // menu code. A non-zero count without "|" updates the chosen dish in place. A count of 0
        // changes nothing here before setDishToLocalOrder below.
        if (count != 0) {
            if (pospNo.contains("|")) {
                var itemDetailDish: ArrayList<LocalOrder.Dish.DetailDish>? = Gson().fromJson(data.getStringExtra("DetailDishList"), DetailDishListType2().type)

                val dish: LocalOrder.Dish? = mainActivity.localOrder.dishList.find { it.pospNo == pospNo }
                if (dish != null) {
                    dish.count = count
                    if (itemDetailDish != null) {
                        // A null list from the result becomes an empty list for the rebuilt line.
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
                    // Example: count 3 for a menu item with two add-ons gives a line of 1 carrying
                    // both default add-ons; without add-ons the line gets 3.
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
                    // The old entry is removed and the rebuilt one goes to index 0.
                    // onBindViewHolder re-sorts the list by pospNo, so the top spot does not last
                    // on screen.
                    mainActivity.localOrder.dishList.remove(mainActivity.localOrder.dishList.find { it.pospNo == pospNo })
                    // The rebuilt line takes its name, price, picture, set flag and aonSeq from
                    // the menu code and keeps the old stat. It starts with seq 0, no options, an
                    // empty remark and hold off.
                    val newDish = LocalOrder.Dish(pospNo, 0, menuCode.POSPNM, dish.stat, Stock, menuCode.DETAIL == "Y", itemDetailDish, menuCode.PRICE, menuCode.PICFN, menuCode, ArrayList(), "", "", false, "", "", menuCode.AONNO, AddOnItem)
                    mainActivity.localOrder.dishList.add(0, newDish)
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
                    mainActivity.localOrder.dishList.remove(mainActivity.localOrder.dishList.find { it.pospNo == pospNo })
                    // Same build as above but for a pospNo not yet in the order, so stat starts as
                    // "0".
                    val newDish = LocalOrder.Dish(pospNo, 0, menuCode.POSPNM, "0", Stock, menuCode.DETAIL == "Y", itemDetailDish, menuCode.PRICE, menuCode.PICFN, menuCode, ArrayList(), "", "", false, "", "", menuCode.AONNO, AddOnItem)
                    mainActivity.localOrder.dishList.add(0, newDish)
                    Log.i("230918test", "newDish1415 = ${newDish.pospName}")

                    SharedService.deleteAddOnItem(mainPospno)
                }
                val editor = mainActivity.spDatas.edit()
                val json = Gson().toJson(mainActivity.localOrder)
                editor.putString("LocalOrder", json).apply()
                rvSendOrder.adapter?.notifyDataSetChanged()
            } else {

                // Without "|", the chosen dish keeps its count here and gets fresh default add-ons
                // and the returned detail list.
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
        // Runs on every path with the seq of the dish picked at the top. It applies the count, or
        // removes the row when the count is 0.
        setDishToLocalOrder(mNowSetPosition, count, selectDish!!.seq)
    }

    /**
     * Finds the dish by seq. A count of 0 with a row position removes the row and its add-ons; any
     * other case just sets the count. With position -1 and count 0, the dish stays at count 0 and
     * getItemCount leaves it off the list.
     */
    internal fun setDishToLocalOrder(position: Int, count: Int, seq:Int){
        val dish = if(position == -1) mainActivity.localOrder.dishList.find {it.seq == seq}
        else mainActivity.localOrder.dishList.find {it.seq == seq}

        if (count == 0 && position != -1) {
            setCountToZero(position,seq)
        } else {dish?.count = count}

        // Saves and rebinds after either case.
        mainActivity.spDatas.edit().putString("LocalOrder", Gson().toJson(mainActivity.localOrder)).apply()
        rvSendOrder.adapter?.notifyDataSetChanged()
    }

    /**
     * Removes the dish with this seq and every dish whose aonSeq equals that seq as text. Example:
     * seq 3 removes the line with seq 3 and all lines with aonSeq "3".
     */
    private fun setCountToZero(position: Int, seq: Int){
        Log.i("230923test", "dishList = ${mainActivity.localOrder.dishList}")
        Log.i("230923test", "seq = $seq")
        val indexOfPremium = mainActivity.localOrder.dishList.indexOf(mainActivity.localOrder.dishList.find {it.seq == seq})
        mainActivity.localOrder.dishList.removeAt(indexOfPremium)
        // 一併移除掛在此品項下的附加品項
        mainActivity.localOrder.dishList.removeAll(mainActivity.localOrder.dishList.filter {it.aonSeq == "$seq"})
        // notifyItemRemoved gets the index in localOrder.dishList. The range change after it
        // covers every row from there to the end.
        rvSendOrder.adapter?.notifyItemRemoved(indexOfPremium)
        rvSendOrder.adapter?.notifyItemRangeChanged(indexOfPremium, mainActivity.localOrder.dishList.size - indexOfPremium)

        mainActivity.spDatas.edit().putString("LocalOrder", Gson().toJson(mainActivity.localOrder)).apply()

        // An empty order leaves this screen. Control values starting with "1" go to
        // BigMenuFragment for menuMode 0 or to MenuFragment for 1; other menuMode values stay
        // here. All other control values go to WaiterMenuFragment.
        if(mainActivity.localOrder.dishList.size == 0){
            if(SharedData.mobileControl.startsWith("1")){
                when(mainActivity.menuMode){
                    0 -> mainActivity.supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                        .replace(R.id.fl_main_container, BigMenuFragment(), "BigMenuFragment")
                        .commit()
                    1 -> mainActivity.supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                        .replace(R.id.fl_main_container, MenuFragment(), "MenuFragment")
                        .commit()
                }
            }else{
                mainActivity.supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                    .replace(R.id.fl_main_container, WaiterMenuFragment(), "WaiterMenuFragment")
                    .commit()
            }
        }
    }
    /**
     * Builds the full transaction with calSendOrder and uploads it. NewSendOrderListener receives
     * the fragment, tryCount and the transaction.
     */
    internal fun newSendOrder(tryCount:Int){
        val trans = calSendOrder()
        Log.i("231108test", "trans = ${Gson().toJson(trans)}")
        TransactionUploadComm(mainActivity).connect(trans, NewSendOrderListener(this,tryCount,trans))
    }
    /**
     * Posts to the UI thread, so network callbacks can call it directly.
     */
    internal fun showToast(message:String){
        mainActivity.runOnUiThread {Toast.makeText(mainActivity, message, Toast.LENGTH_LONG).show()}
    }
    /**
     * tryCount is the number of lines of tempLocalOrder that go into POST11. P_PRTKD "1" is added
     * only when tryCount equals the number of lines.
     */
    internal fun sendOrder(tryCount: Int) {
        val post11s = getPost11s(tryCount)
        // A POST11 body over 3950 characters makes the method call itself with fewer lines.
        // Example: tryCount 10 and length 7900 give 7900/3950 = 2, then 10/2 - 2 = 3 lines.
        if(post11s.length > 3950){
            sendOrder(tryCount / (post11s.length / 3950) - 2)
            return
        }
        val post14s = getPost14s()
        // POST14 is built from the first line alone, so sending fewer lines cannot shorten it. In
        // that case the send stops with an error naming that dish.
        if(post14s.length > 3950){
            SharedService.hideLoadingDialog()
            SharedService.showErrorDialog(mainActivity, "${tempLocalOrder.dishList[0].pospName} 超出字元限制")
            return
        }
        val formBody = FormBody.Builder()
            .add("P_DEVICEID", SharedData.deviceId)
            .add("P_USERID", mAccount)
            .add("P_POSNO", SharedData.posNo)
            .add("P_HOTELDT", SharedData.hotelDate)
            .add("P_ORDERNO", mainActivity.openTable.orderNo)
            .add("P_POST10", getPost10())
            .add("P_POST11", post11s)
            .add("P_POST14", post14s)
        if(tryCount == tempLocalOrder.dishList.size)
            formBody.add("P_PRTKD", "1")

        val request = Request.Builder()
            .url(SharedData.wsUrl)
            .addHeader("ACTION", "INSORDER")
            .post(formBody.build())
            .build()

        // SendOrderCallback receives tryCount along with the reply.
        client.newCall(request).enqueue(SendOrderCallback(this,tryCount))
    }

    /**
     * Builds the order header for P_POST10: the current date and time, table and guest counts,
     * shift, account and booking data from the "reserve" preferences, converted from JSON to XML.
     */
    private fun getPost10(): String {
        // 拼成主單明細post參數
        val c = Calendar.getInstance()
        // Calendar.MONTH counts from 0, hence the +1. Month, day and time fields are zero-padded
        // to two digits.
        val date = c.get(Calendar.YEAR).toString() + "-" + String.format("%02d", (c.get(Calendar.MONTH) + 1)) + "-" + String.format("%02d", c.get(Calendar.DAY_OF_MONTH))
        val time = String.format("%02d", c.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", c.get(Calendar.MINUTE)) + ":" + String.format("%02d", c.get(Calendar.SECOND))

        // Booking fields default to empty strings when the reserve file has none.
        val reserveDatas = mainActivity.getSharedPreferences("reserve", Context.MODE_PRIVATE)
        val post10 = SendPost10.Post10(
            HOTELDT = SharedData.hotelDate,
            POSNO = SharedData.posNo,
            ORDERNO = mainActivity.openTable.orderNo,
            TABNO = mainActivity.openTable.tableNo,
            SRV_YN = "Y",
            TAX_YN = "Y",
            STAT = 0,
            GSTNUM = mainActivity.openTable.maleCount + mainActivity.openTable.femaleCount + mainActivity.openTable.childCount,
            MNUM = mainActivity.openTable.maleCount,
            FNUM = mainActivity.openTable.femaleCount,
            CNUM = mainActivity.openTable.childCount,
            SOURCENO = mainActivity.openTable.sourceNo,
            SHIFT = SharedData.shift,
            OPENID = mAccount,
            OPENDT = date,
            OPENTM = time,
            OPENSHF = SharedData.shift,
            BOKNO = reserveDatas.getString("bookNo", "")!!,
            BOKSTR = reserveDatas.getString("bookStr", "")!!
        )
        val sendPost10 = SendPost10(POST10 = post10)

        val json = Gson().toJson(sendPost10).toString()
        // The Gson JSON of the wrapper goes through JsonToXml. getPost11s and getPost14s apply the
        // same 56-character cut to their XML.
        val xmlBuilder = JsonToXml.Builder(json).build()
        Log.i("221213test2", "sendPost10 = $sendPost10")
        // 去掉XML開頭的56個字元
        return xmlBuilder.toString().drop(56)
    }

    // Builds the order payloads for the POST11S and POST14S messages as XML strings, clears the
    // table and opens the table fragment, and starts the threads that send the print requests.
    private fun getPost11s(tryCount: Int): String {

        // Builds one POST11 row for each of the first tryCount lines of tempLocalOrder and returns
        // them as XML. It also writes seq and customOptionStr back into those Dish objects.
        var post11sCount = tryCount

        // 取出現在時間轉換成固定格式
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = String.format("%02d", c.get(Calendar.MONTH) + 1)
        val day = String.format("%02d", c.get(Calendar.DATE))
        val mDate = "$year-$month-$day"
        val hour = String.format("%02d", c.get(Calendar.HOUR_OF_DAY))
        val min = String.format("%02d", c.get(Calendar.MINUTE))
        val sec = String.format("%02d", c.get(Calendar.SECOND))
        val mTime = "$hour:$min:$sec"

        val post11s = SendPost11s()

        // Rows are numbered from 1, and each line's seq is overwritten with its row number. After
        // this runs, the first line's seq is 1.
        var countAn = 1
        for (i in 0 until post11sCount) {
            val dish = tempLocalOrder.dishList[i]

            // For sets and dishes without options, a non-blank remark becomes the option text. A
            // blank remark leaves customOptionStr as it was.
            if (dish.isDetail || dish.customOptionList.isEmpty()) {
                if (!dish.remark.isBlank()) {
                    dish.customOptionStr = dish.remark
                }
            } else {
                dish.customOptionStr = ""
                // 選單最上選項
                val defaultOptionList = dish.customOptionList.filter { option ->
                    option.page == dish.customOptionList[0].page
                }

                for (option in defaultOptionList) {
                    dish.customOptionStr += option.value + "/"
                }
                // 備註
                dish.customOptionStr = if (dish.remark.isNotBlank()) {
                    dish.customOptionStr + dish.remark
                } else {
                    dish.customOptionStr.dropLast(1)
                }
            }

            val aonObj = JSONObject()
            // 搜尋父節點
            val menu =
                SharedData.menuCode.MENUCODES.find { it.POSPNO == dish.pospNo }
            val addonitemStr = JSONArray()
            var jsonArrToXml = JsonToXml.Builder(aonObj.toString()).build()

            // 自助週邊 加購品項
            var aon = ""

            // Add-ons are written only when the list exists and is not empty; otherwise aon stays
            // empty.
            if (dish.ADDONITEM?.size != null) {
                if (dish.ADDONITEM?.size!! > 0) {// 選擇有加購
                    var count = dish.ADDONITEM.size
                    for (idx in 0 until count) {
                        val mSelfPosNo = dish.ADDONITEM.get(idx).SELFPOSPNO

                        // The price comes from the menu code of the add-on's SELFPOSPNO. When none
                        // matches, the price is null, and JSONObject.put with a null value leaves
                        // PRICE out.
                        val tempADDONITEM = SharedData.menuCode.MENUCODES.find {
                            it.POSPNO == dish.ADDONITEM[idx].SELFPOSPNO
                        }
                        val mPrice = tempADDONITEM?.PRICE
                        // 加購品項數目
                        val mCount = dish.ADDONITEM[idx].COUNT

                        // <AONS><AON><KOWE></KOWE><POSPNO>3001</POSPNO><PRICE>80</PRICE><QTY>1</QTY></AON></AONS>
                        val addonitemAON = JSONObject().apply {
                            put("KOWE", "")
                            put("POSPNO", mSelfPosNo)
                            put("PRICE", mPrice)
                            put("QTY", mCount)

                        }
                        // Only add-ons with a positive count are placed, each at its own index.
                        // JSONArray.put with an index pads skipped slots with null. Example:
                        // counts 0 and 2 give [null, {AON}].
                        val AON = JSONObject().apply {
                            if (mCount > 0) {
                                put("AON", addonitemAON)
                                addonitemStr.put(idx, this)
                            }
                        }
                    }
                    aonObj.put("AONS", addonitemStr)
                    jsonArrToXml = JsonToXml.Builder(aonObj.toString()).build()
                    // The AONS wrapper is stripped so only AON elements remain. The replaces at
                    // the end of this method turn escaped angle brackets back into tags, so this
                    // fragment ends up as nested elements in the row.
                    aon = jsonArrToXml.toString().drop(56).replace("<AONS>", "").replace("</AONS>", "")
                }
            }

            dish.seq = countAn
            // Only the part before "|" is sent as the item code.
            val pospNo = if (dish.pospNo.contains("|")) {
                dish.pospNo.substring(0, dish.pospNo.indexOf("|"))
            } else {
                dish.pospNo
            }

            // Positional fields: the hold flag becomes "Y" or "N", and the aon XML goes last.
            val post11 = SendPost11s.Post11s.Post11(
                countAn,
                dish.customOptionStr,
                "0",
                SharedData.posNo,
                pospNo,
                dish.count,
                dish.price,
                "Y",
                "Y"
                , 0
                , "N"
                , if (dish.hold) {
                    "Y"
                } else {
                    "N"
                }
                , mAccount
                , mDate
                , mTime
                , 0
                , aon
            )
            post11s.POST11S.POST11.add(post11)

            countAn++
        }


        // The whole POST11S wrapper goes through Gson and JsonToXml in one pass.
        val xmlUtility = JsonToXml.Builder(Gson().toJson(post11s)).build().toString()

        // Drops the same 56 leading characters as getPost10, then restores the angle brackets of
        // the embedded add-on XML.
        return xmlUtility.drop(56)
            .replace("&lt;", "<").replace("&lt;/", "</").replace("&gt;", ">")
    }

    /**
     * Clears the open table in the activity, then replaces the main container with TableFragment
     * using the slide animations.
     */
    fun cleanDataGoTable() {
        mainActivity.cleanTableData()
        mainActivity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
            .replace(R.id.fl_main_container, TableFragment(), "TableFragment").commit()
    }

    /**
     * Builds P_POST14 from the first line of tempLocalOrder only, and only when that line is a
     * set; otherwise the XML holds an empty POST14 list. Each set item is split into groups of
     * pages whose option values match, the way setTempLocalOrder splits dishes.
     */
    private fun getPost14s(): String {
        val post14s = SendPost14s()

        if (tempLocalOrder.dishList[0].isDetail) {
            val dishList = ArrayList<LocalOrder.Dish.DetailDish>()
            for (localOrder in tempLocalOrder.dishList[0].detailDishList) {
                val customOptionList = ArrayList(localOrder.customOptionList.sortedBy { it.page })
                if (customOptionList.isNotEmpty()) {
                    var count = 0
                    while (customOptionList.isNotEmpty()) {
                        val sameOption = ArrayList<Int>()
                        var totalValue = ""
                        var first = true

                        // Pages run from 1 to the highest one left. The first page with options
                        // sets the value that later pages must equal.
                        for (p in 1..customOptionList.last().page) {
                            val respOption = ArrayList<LocalOrder.Dish.Option>()
                            for (option in customOptionList) {
                                if (option.page == p) {
                                    respOption.add(option)
                                }
                            }

                            if (respOption.isNotEmpty()) {
                                var value = ""
                                // The sort is by page within a single page, so the values join in
                                // list order.
                                for (option in respOption.sortedBy { it.page }) {
                                    value += option.value
                                }

                                if (first) {
                                    totalValue = value
                                    sameOption.add(p)
                                    first = false
                                } else {
                                    if (value == totalValue) {
                                        sameOption.add(p)
                                    }
                                }
                            }
                        }

                        // Each group becomes a row whose count is the number of matching pages and
                        // whose options are only those pages.
                        dishList.add(
                            LocalOrder.Dish.DetailDish(
                                localOrder.seq
                                , localOrder.pospNo2
                                , localOrder.mseq
                                , localOrder.pospName
                                , sameOption.size
                                , localOrder.price
                                , localOrder.picFileName
                                , localOrder.customOption
                                , ArrayList(customOptionList.filter { it.page in sameOption })
                                , ""
                                , localOrder.defaultKoWe
                                , localOrder.remark
                                , localOrder.addPrice
                                , localOrder.aonSeq
                                , localOrder.ADDONITEM
                            )
                        )
                        count += sameOption.size
                        customOptionList.removeAll { it.page in sameOption }
                    }
                    // Units not covered by option pages form one more row with no options.
                    // Example: an item count of 3 with two pages placed gives a row of 1.
                    if (localOrder.count - count > 0) {
                        dishList.add(
                            LocalOrder.Dish.DetailDish(
                                localOrder.seq
                                , localOrder.pospNo2
                                , localOrder.mseq
                                , localOrder.pospName
                                , localOrder.count - count
                                , localOrder.price
                                , localOrder.picFileName
                                , localOrder.customOption
                                , ArrayList()
                                , ""
                                , localOrder.defaultKoWe
                                , localOrder.remark
                                , localOrder.addPrice
                                , localOrder.aonSeq
                                , localOrder.ADDONITEM
                            )
                        )
                    }
                } else {
                    // Items without options go in as the same object, so the text set below is
                    // written onto the set's own item.
                    dishList.add(localOrder)
                }
            }
            // The option text is built as in getPost11s: the first page's values joined by "/",
            // then the remark, or the remark alone.
            for (dish in dishList) {
                if (dish.customOptionList.isNotEmpty()) {
                    dish.customOptionStr = ""
                    val defaultOptionList = dish.customOptionList.filter { option ->
                        option.page == dish.customOptionList[0].page
                    }

                    for (option in defaultOptionList) {
                        dish.customOptionStr += option.value + "/"
                    }
                    dish.customOptionStr = if (dish.remark.isNotBlank()) {
                        dish.customOptionStr + dish.remark
                    } else {
                        dish.customOptionStr.dropLast(1)
                    }

                } else {
                    if (!dish.remark.isBlank()) {
                        dish.customOptionStr = dish.remark
                    }
                }

                // A non-blank defaultKoWe is appended after "/", or used alone when there is no
                // other text.
                if (!dish.defaultKoWe.isBlank()) {
                    dish.customOptionStr = if (dish.customOptionStr.isBlank()) {
                        dish.defaultKoWe
                    } else {
                        "${dish.customOptionStr}/${dish.defaultKoWe}"
                    }
                }
                // Every row carries the first line's seq. sendOrder runs getPost11s first, which
                // has already renumbered that line to 1.
                dish.seq = tempLocalOrder.dishList[0].seq
                // Each row is one pipe-joined string of seq, mseq, pospNo2, count, option text and
                // addPrice, for example "1|2|3005|1|Hot|20".
                post14s.POST14S.POST14.add(
                    "${dish.seq}|${dish.mseq}|${dish.pospNo2}|${dish.count}|${dish.customOptionStr}|${dish.addPrice}"
                )
            }
        }

        val xmlUtility = JsonToXml.Builder(Gson().toJson(post14s)).build().toString()

        return xmlUtility.drop(56)
    }

    /**
     * Re-prints the last sent order. On a worker thread it queries SharedData.lastSendOrderNo for
     * the current table. On a reply with an empty msg and StatusCode "0000", it sends the order to
     * the KDS printers when they are enabled, then starts WebPrinting on another thread. If
     * printing leaves an error flag set, one dialog shows the error and its OK button reloads the
     * order.
     */
    fun v2sPrint(){//第二次出單
        Log.i("230914test", "v2sPrint orderNo = ${mainActivity.openTable.orderNo}")
        //第二次出單 用QRYORDER
        val formEncodingBuilder =
            FormBody.Builder().add("P_POSNO", SharedData.posNo).add("P_HOTELDT", SharedData.hotelDate)
                .add("P_ORDERNO", SharedData.lastSendOrderNo)
        formEncodingBuilder.add("P_TAB",mainActivity.openTable.tableNo) //add tableNo

        val request =
            Request.Builder().url(SharedData.wsUrl).addHeader("ACTION", "QRYORDER").post(formEncodingBuilder.build())
                .build()

        val cloneClient = mainActivity.client

        val thread = Thread(Runnable {
            val call = cloneClient.newCall(request)
            try {
                // execute() blocks, which is why the whole query runs on a thread of its own.
                val response = call.execute()
                if (response.isSuccessful) {

                    val result = response.body()?.string()
                    val jsonString: JSONObject = JSONObject(result)

                    LogUtility.filelogd(logTag, "v2sPrint $result")

                    // A non-empty msg or a status other than "0000" only logs an error; nothing is
                    // printed.
                    if(jsonString.getString("msg").isEmpty() && jsonString.getString("StatusCode") == "0000"){
                        val GSON = Gson()
                        val printResponse: QRYorderAPI
                        // The same JSON is read twice: QRYorderAPI supplies the printer list, and
                        // MailFormAPI supplies the print info and table number.
                        printResponse = GSON.fromJson<QRYorderAPI>(result, QRYorderAPI::class.java)
                        LogUtility.resfilelogd(logTag, printResponse)

                        val mailResponse: MailFormAPI =
                            GSON.fromJson<MailFormAPI>(result, MailFormAPI::class.java)

                        if (jsonString.getString("StatusCode") == "0000") {
                            // The KDS calls run on the UI thread; the web print is then handed to
                            // a thread of its own.
                            mainActivity.runOnUiThread(Runnable {
                                val sdf = SimpleDateFormat("HH:mm:ss")
                                LogUtility.filelogd(logTag, "v2sPrint")
                                LogUtility.filelogd(logTag, "v2sPrint prtInfo1${mailResponse.prtInfo1}")
                                LogUtility.filelogd(logTag, "v2sPrint prtInfo2${mailResponse.prtInfo2}")
                                LogUtility.filelogd(logTag, "v2sPrint prtInfo3${mailResponse.prtInfo3}")
                                // Three KDS calls that differ only in their fourth argument, sent
                                // only when setKdsPrinter is on.
                                if(SharedData.setKdsPrinter) {
                                    KDSPrinting().v2sPrintSecond(
                                        "4", mailResponse.prtInfo1,
                                        "000", "4", "Second", "A00",
                                        mailResponse.prtInfo2, 3
                                    )
                                    KDSPrinting().v2sPrintSecond(
                                        "4", mailResponse.prtInfo1,
                                        "000", "5", "Second", "A00",
                                        mailResponse.prtInfo2, 3
                                    )
                                    KDSPrinting().v2sPrintSecond(
                                        "4", mailResponse.prtInfo1,
                                        "000", "6", "Second", "A00",
                                        mailResponse.prtInfo2, 3
                                    )
                                }

                                // StartPrint runs off the UI thread, and its error check is posted
                                // back once it returns.
                                try {
                                    val v2sprinting =
                                        Thread(Runnable {

                                            WebPrinting().StartPrint(
                                                printResponse.printerList,
                                                "000",
                                                "23",
                                                sdf.format(Date()) ?: "",
                                                "A00",
                                                mailResponse.tabNo ?: "",
                                                mainActivity, // the page may be gone by the reply
                                                "Second",
                                                mailResponse.prtInfo1 ?: "", // orderNo
                                                mailResponse.prtInfo2,
                                                "",
                                                3 // prnTimes
                                            )

                                            // 如果補單出單結果發生錯誤
                                            mainActivity.runOnUiThread {
                                                // firstClickException stops a second dialog from
                                                // stacking while one is still shown. OK clears both
                                                // flags and the stored message.
                                                if (SharedData.orderErrorCode) {
                                                    LogUtility.debugfilelog(logTag, "sendOrder SharedData.orderErrorCode = ${mainActivity.openTable.lastErrorCode}")
                                                    // 如果上一個錯誤訊息沒顯示完，這邊先不顯示，到同步資料自動再顯示
                                                    if (!SharedData.firstClickException) {
                                                        SharedData.firstClickException = true
                                                        AlertDialog.Builder(mainActivity)
                                                            .setTitle(R.string.warning)
                                                            .setMessage(mainActivity.openTable.lastErrorCode)
                                                            .setPositiveButton(R.string.ok) { dialog, _ ->
                                                                dialog?.dismiss()
                                                                SharedData.firstClickException =
                                                                    false
                                                                SharedData.orderErrorCode = false
                                                                val okHttpClient = mainActivity.client
                                                                // Reloads the order through a QryOrderTask built
                                                                // from this same request, so the reply for
                                                                // lastSendOrderNo replaces the local order.
                                                                Thread(
                                                                    updateTableData(okHttpClient, call)
                                                                ).start()
                                                                mainActivity.openTable.lastErrorCode =
                                                                    ""

                                                            }.setCancelable(false).show()
                                                    }
                                                }
                                            }
                                        })

                                    v2sprinting.start()
                                    // The UI thread does not wait for StartPrint to return.

                                } catch (e: Exception) {
                                    // Exceptions from starting the print thread are
                                    // only logged; no retry follows.
                                    LogUtility.filelogd(logTag, "v2sPrint jsonString ${e}")
                                }
                            })
                        }
                    }else{
                        LogUtility.filelogd(logTag, "v2sPrint auth error!")
                    }
                }else{
                    // The response is closed on this path. On the success path, body().string()
                    // reads the body and closes it.
                    response.close()
                    LogUtility.filelogd(logTag, "v2sPrint http Error!")
                }
            }catch (e: IOException){
                LogUtility.filelogd(logTag, "v2sPrint IOException error!")

            }
        })
        thread.start()

    }
    /**
     * Follows the same flow as v2sPrint, with different fixed print arguments and a print count of
     * 7. The OK button of its error dialog clears the flags but does not reload the order.
     */
    fun A90Print(type:Int){
        //第二次出單 用QRYORDER


        val formEncodingBuilder =
            FormBody.Builder().add("P_POSNO", SharedData.posNo).add("P_HOTELDT", SharedData.hotelDate)
                .add("P_ORDERNO", SharedData.lastSendOrderNo)
        formEncodingBuilder.add("P_TAB",mainActivity.openTable.tableNo) //add tableNo

        val request =
            Request.Builder().url(SharedData.wsUrl).addHeader("ACTION", "QRYORDER").post(formEncodingBuilder.build())
                .build()

        val cloneClient = mainActivity.client

        val thread = Thread(Runnable {
            val call = cloneClient.newCall(request)
            try {
                val response = call.execute()
                if (response.isSuccessful) {

                    val result = response.body()?.string()
                    val jsonString: JSONObject = JSONObject(result)

                    LogUtility.filelogd(logTag, "A90Print $result")

                    if(jsonString.getString("msg").isEmpty() && jsonString.getString("StatusCode") == "0000"){
                        val GSON = Gson()
                        val printResponse: QRYorderAPI
                        printResponse = GSON.fromJson<QRYorderAPI>(result, QRYorderAPI::class.java)
                        LogUtility.resfilelogd(logTag, printResponse)

                        val mailResponse: MailFormAPI =
                            GSON.fromJson<MailFormAPI>(result, MailFormAPI::class.java)

                        if (jsonString.getString("StatusCode") == "0000") {
                            mainActivity.runOnUiThread(Runnable {
                                    val sdf = SimpleDateFormat("HH:mm:ss")
                                    LogUtility.filelogd(logTag, "A90Print")
                                // Three KDS calls that differ only in their fourth argument, sent
                                // only when setKdsPrinter is on.
                                if(SharedData.setKdsPrinter) {
                                    KDSPrinting().v2sPrintSecond(
                                        "5", mailResponse.prtInfo1,
                                        "000", "4", "A90", "A00",
                                        mailResponse.prtInfo2, 7
                                    )

                                    KDSPrinting().v2sPrintSecond(
                                        "5", mailResponse.prtInfo1,
                                        "000", "5", "A90", "A00",
                                        mailResponse.prtInfo2, 7
                                    )

                                    KDSPrinting().v2sPrintSecond(
                                        "5", mailResponse.prtInfo1,
                                        "000", "6", "A90", "A00",
                                        mailResponse.prtInfo2, 7
                                    )
                                }
                                    try {

                                            val v2sprinting =
                                                Thread(Runnable {

                                                    WebPrinting().StartPrint(
                                                        printResponse.printerList,
                                                        "000",
                                                        "20",
                                                        sdf.format(Date()) ?: "",
                                                        "A00",
                                                    mailResponse.tabNo ?: "",
                                                        mainActivity,
                                                        "A90",
                                                        mailResponse.prtInfo1?:"", // orderNo
                                                        mailResponse.prtInfo2,
                                                        "",
                                                        7 // prnTimes
                                                    )

                                                    // 如果補單出單結果發生錯誤
                                                    mainActivity.runOnUiThread {
                                                        // Same one-dialog-at-a-time gate as in v2sPrint.
                                                        if (SharedData.orderErrorCode) {
                                                             // 如果上一個錯誤訊息沒顯示完，這邊先不顯示，到同步資料自動再顯示
                                                             if (!SharedData.firstClickException) {
                                                                SharedData.firstClickException = true

                                                                AlertDialog.Builder(mainActivity)
                                                                    .setTitle(R.string.warning)
                                                                    .setMessage("${mainActivity.openTable.lastErrorCode}")
                                                                    .setPositiveButton(R.string.ok) { dialog, _ ->
                                                                        dialog?.dismiss()
                                                                        SharedData.firstClickException =
                                                                            false
                                                                        SharedData.orderErrorCode =
                                                                            false
                                                                        mainActivity.openTable.lastErrorCode =
                                                                            ""

                                                                    }.setCancelable(false).show()
                                                            }
                                                        }
                                                    }


                                            })
                                                v2sprinting.start()
                                            } catch (e: Exception) {
                                                // Any exception while starting the print
                                                // thread runs the whole query and print again from
                                                // the start; the type argument is not read.
                                                A90Print(747)
                                                LogUtility.filelogd(logTag, "A90Print jsonString${e}")
                                            }
                                        })
                                    }

                }else{
                        LogUtility.filelogd(logTag, "A90Print auth error!")
                    }
                }else{
                    response.close()
                    LogUtility.filelogd(logTag, "A90Print http Error!")
                }
            }catch (e: IOException){
                LogUtility.filelogd(logTag, "A90Print IOException error!")

            }
            })
        thread.start()

    }

    // Prints the send-order slip on the cloud printer.
    fun cloudPrint() {
        // Prints only when a cloud printer exists and is connected; otherwise nothing happens. The
        // lines come from mainActivity.lastSendDishList, the copy kept by prepareSendOrder, not
        // from the list on screen.
        if (mainActivity.cloudPrinter != null) {
            if (mainActivity.cloudPrinter.isConnected()) {
                // 設定轉碼方式
                mainActivity.cloudPrinter.setEncodeMode(EncodeType.UTF_8)
                mainActivity.cloudPrinter.setAlignment(AlignStyle.LEFT) //  靠左
                // Each size or alignment change below is undone right after the lines it is meant
                // for.
                mainActivity.cloudPrinter.setCharacterSize(2, 2) // 放大字體
                mainActivity.cloudPrinter.printText("桌號 : "+ mainActivity.openTable.tableNo)
                mainActivity.cloudPrinter.setCharacterSize(1, 1) // 還原字體大小
                // The guest total is men plus women plus children.
                var totalPeopole = mainActivity.openTable.maleCount +
                        mainActivity.openTable.femaleCount +
                        mainActivity.openTable.childCount

                mainActivity.cloudPrinter.printText("送菜單-劃菜單      "+SharedData.compName+"     人數:"+ totalPeopole)
                mainActivity.cloudPrinter.setAlignment(AlignStyle.CENTER) //  置中
                mainActivity.cloudPrinter.setCharacterSize(2, 2) // 放大字體
                mainActivity.cloudPrinter.printText(" ")
                mainActivity.cloudPrinter.printText("== "+SharedData.posName + " ==")
                mainActivity.cloudPrinter.printText(" ")
                mainActivity.cloudPrinter.setCharacterSize(1, 1) // 還原字體大小
                mainActivity.cloudPrinter.setAlignment(AlignStyle.LEFT) //  靠左
                mainActivity.cloudPrinter.printText("號碼:"+  mainActivity.openTable.orderNo +"      "
                        +"服務員:"+SharedData.userName)

                val day = Calendar.getInstance()

                val year = day.get(Calendar.YEAR).toString()
                // Month, day, hour and minute are zero-padded; the slip shows no seconds.
                val month = String.format("%02d", day.get(Calendar.MONTH) + 1)
                val dayOfMonth = String.format("%02d", day.get(Calendar.DAY_OF_MONTH))
                val date = year + "-" + month + "-" + dayOfMonth

                val hour = String.format("%02d", day.get(Calendar.HOUR_OF_DAY))
                val minute = String.format("%02d", day.get(Calendar.MINUTE))
                val time = hour + ":" + minute

                mainActivity.cloudPrinter.printText("時間:"+date+" "+time)

                mainActivity.cloudPrinter.printText("------------------------------------------------")
                mainActivity.cloudPrinter.printText("  序號        品名                        數量")
                mainActivity.cloudPrinter.printText("------------------------------------------------")
                mainActivity.cloudPrinter.printText(" ")

                // Row numbers start at 1 and follow the order of lastSendDishList.
                var index = 1

                for (d in mainActivity.lastSendDishList) {

                    var fixLength = 11 //最大寬度
                    var addNum = 0

                    var pospnMC = d.pospName

                    // Names longer than 11 characters are cut to their first 12.
                    if (pospnMC.length > fixLength)
                        pospnMC = pospnMC.substring(0, fixLength + 1)

                    var pospnLength = pospnMC.toByteArray().size
                    var pospnLength2 = pospnMC.length

                    // In UTF-8, Kotlin's default for toByteArray, a Chinese character takes 3
                    // bytes, so (bytes - chars) / 2 counts the wide characters. addLength pads the
                    // name to 22 columns, counting each wide character as two. Example: four
                    // Chinese characters give 12 bytes and 4 chars, so addNum is 4 and addLength
                    // is 22 - 8 - 0 = 14. "Coke" gives addNum 0 and addLength 18.
                    addNum = (pospnLength - pospnLength2) / 2
                    var addLength = fixLength * 2 - addNum * 2 - (pospnLength2 - addNum)

                    for (i in 0 until addLength)
                        pospnMC += " "

                    pospnMC += "          "

                    // One space fewer after two-digit numbers keeps the name column aligned; a
                    // three-digit number shifts it.
                    var space = "   "
                    if(index >= 10)
                        space +=  (index.toString() + "      ")
                    else
                        space +=  (index.toString() + "       ")

                    var mainStr =  space
                    mainStr =  mainStr + pospnMC
                    var count = d.count
                    mainStr =  mainStr + count
                    mainActivity.cloudPrinter.printText(mainStr)
                    // A set prints each item under it with its translated name, count, and option
                    // text in parentheses.
                    if(d.isDetail){ //套餐
                        var detail = ""
                        for(md in d.detailDishList){
                            detail += "          "
                            detail += (SharedService.getMenuCodeTranslation(md.pospNo2,mainActivity.language) + " x " + md.count)

                            var customOption = SharedService.getCustomOptionStr(
                                md.customOption,
                                md.customOptionList,
                                md.remark,
                                md.defaultKoWe,
                                true,
                                mainActivity.language
                            )

                            if(customOption.isNotBlank())
                                detail += ("\n           (" + customOption + ")")

                            detail += "\n"
                        }
                        mainActivity.cloudPrinter.printText(detail)

                    }

                    // Each add-on prints with its menu name and count, including add-ons whose
                    // count is 0.
                    if(d.ADDONITEM.size > 0) { //有配菜
                        for (adi in 0 until d.ADDONITEM.size) {

                            var menuDish = SharedData.menuCode.MENUCODES.firstOrNull { x ->
                                x.POSPNO == d.ADDONITEM[adi].SELFPOSPNO
                            }

                            var name: String? = null
                            if (menuDish != null) {
                                name = menuDish.POSPNM
                            }

                            mainActivity.cloudPrinter.printText("           " + "+" + name + " x " + d.ADDONITEM[adi].COUNT)
                        }
                    }

                    mainActivity.cloudPrinter.printText(" ")
                    index++
                }
                mainActivity.cloudPrinter.printText("------------------------------------------------")
                mainActivity.cloudPrinter.printText(" ")
                mainActivity.cloudPrinter.setCharacterSize(2, 2) // 放大字體
                mainActivity.cloudPrinter.printText("桌號 : "+ mainActivity.openTable.tableNo)
                mainActivity.cloudPrinter.setCharacterSize(1, 1) // 還原字體大小
                mainActivity.cloudPrinter.printText("時間:"+date+" "+time)
                mainActivity.cloudPrinter.printText(" ")
                mainActivity.cloudPrinter.printText(" ")
                mainActivity.cloudPrinter.printText(" ")
                mainActivity.cloudPrinter.printText(" ")
                mainActivity.cloudPrinter.printText(" ")
                mainActivity.cloudPrinter.printText(" ")
                mainActivity.cloudPrinter.printText(" ")
                // Nothing prints until this commit, and the activity receives the outcome as the
                // ResultCallback.
                mainActivity.cloudPrinter.commitTransBuffer(mainActivity as ResultCallback) //提交事务缓冲

            }
        }
    }

    // Builds the transaction detail for the open table from the temporary local order.
    fun calSendOrder(): TransactionDeatil {
        // post11s to post14s come from new TransactionDeatil objects of their own and are written
        // back to trans at the end. POST12 and POST13 stay as those objects start. Totals,
        // discounts and amounts are all sent as "0".
        val trans = TransactionDeatil()
        val post11s = TransactionDeatil().POST11
        val post12s = TransactionDeatil().POST12
        val post13s = TransactionDeatil().POST13
        val post14s = TransactionDeatil().POST14
        trans.HOTELDT = SharedData.hotelDate
        trans.SHIFT = SharedData.shift.toString()
        trans.POSNO = SharedData.posNo
        trans.ORDERNO = mainActivity.openTable.orderNo
        trans.TABNO = mainActivity.openTable.tableNo

        // The service switch decides SRV_YN for the whole order.
        trans.SRV_YN = if (serviceSwich.isChecked) "Y" else "N"

        trans.TAX_YN = "Y"
        trans.STAT = "0"
        trans.TOTAL = "0"
        trans.TOTAMT = "0"
        trans.DISAMT = "0"
        trans.DISCOUNT = "0"
        trans.SRVAMT = "0"
        trans.ARAMT = "0"
        trans.PAYAMT = "0"

        trans.GSTNUM = (mainActivity.openTable.maleCount + mainActivity.openTable.femaleCount + mainActivity.openTable.childCount).toString()
        trans.MNUM = mainActivity.openTable.maleCount.toString()
        trans.FNUM = mainActivity.openTable.femaleCount.toString()
        trans.CNUM = mainActivity.openTable.childCount.toString()
        trans.SOURCENO = mainActivity.openTable.sourceNo
        trans.DISNO = ""
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH) + 1
        val day = c.get(Calendar.DAY_OF_MONTH)
        val hour = c.get(Calendar.HOUR_OF_DAY)
        val min = c.get(Calendar.MINUTE)
        val sec = c.get(Calendar.SECOND)
        // Date and time are zero-padded, with the month counted from 1.
        val date = String.format("%04d-%02d-%02d", year, month, day)
        val time = String.format("%02d:%02d:%02d", hour, min, sec)
        trans.OPENID = mAccount
        trans.OPENDT = date
        trans.OPENTM = time
        trans.OPENSHF = SharedData.shift.toString()
        trans.CLOSEID = ""
        trans.CLOSEDT = ""
        trans.CLOSETM = ""
        trans.CLOSESHF = ""
        trans.CXNLID = ""
        trans.CXNLDT = ""
        trans.CXNLTM = ""
        trans.CXNLSHF = ""
        trans.DEVNO = SharedData.deviceNo
        // The booking number, text and room come from the "reserve" preferences; the first two
        // fall back to empty strings.
        val reserv = mainActivity.getSharedPreferences("reserve", Context.MODE_PRIVATE)
        val reserveNo = reserv.getString("bookNo", "")
        val reserveNm = reserv.getString("bookStr", "")
        val reserveLocation = reserv.getString("RMNO", "")

        trans.BOKNO = reserveNo ?: ""
        trans.BOKSTR = reserveNm ?: ""
        trans.RMNO = reserveLocation

        Log.i("250630test", "tempLocalOrder.dishList = ${tempLocalOrder.dishList}")
        // Maps each line to its POST11 seq so the POST14 rows below can refer to their parent
        // line.
        val dishToSeqMap = mutableMapOf<LocalOrder.Dish, Int>()
        if (tempLocalOrder.dishList.isNotEmpty()) {
            // Seqs run across lines and their add-ons together. Example: line A with two add-ons,
            // then line B, gives A seq 1, its add-ons 2 and 3 with AON_SEQ "1", and B seq 4.
            var seqCounter = 1
            tempLocalOrder.dishList.forEach { dish ->
                val post11 = TransactionDeatil.POST11()
                post11.SEQ = seqCounter.toString()
                dishToSeqMap[dish] = seqCounter
                seqCounter++
                post11.STAT = "0"
                // substringBefore returns the whole code when it has no "|".
                post11.POSPNO = dish.pospNo.substringBefore("|")
                post11.QTY = dish.count.toString()
                // PRICE, STOTAL and ARTOT all carry the unit price, and QTY carries the count.
                post11.PRICE = dish.price.toString()
                post11.STOTAL = dish.price.toString()
                post11.SRV_YN = "Y"
                post11.TAX_YN = "Y"
                post11.DISRATE = "0"
                post11.DISAMT = "0"
                post11.TOTAMT = "0"
                post11.BUSSTAX = "0"
                post11.SRVAMT = "0"
                post11.KOWE = dish.remark
                post11.PHOLD = if (dish.hold) "Y" else "N"
                post11.POSPNM = dish.pospName
                post11.ARTOT = dish.price.toString()
                post11.OPID = mAccount
                post11.OPDT = date
                post11.OPTM = time
                post11.CXNLID = ""
                post11.CXNLDT = ""
                post11.CXNLTM = ""
                post11.ADDAMT = ""

                post11s.add(post11)

                // Every add-on entry becomes its own row, whatever its count, with its price and
                // name taken from its menu code.
                dish.ADDONITEM?.forEach { item ->
                    val newPost11 = TransactionDeatil.POST11()
                    newPost11.SEQ = seqCounter.toString()
                    seqCounter++
                    newPost11.AON_SEQ = post11.SEQ
                    newPost11.STAT = "0"
                    newPost11.POSPNO = item.SELFPOSPNO
                    val posCode = SharedData.menuCode.MENUCODES.find { entity ->
                        entity.POSPNO == item.SELFPOSPNO
                    }
                    newPost11.QTY = item.COUNT.toString()
                    newPost11.PRICE = posCode?.PRICE.toString()
                    newPost11.STOTAL = posCode?.PRICE.toString()
                    newPost11.SRV_YN = "Y"
                    newPost11.TAX_YN = "Y"
                    newPost11.DISRATE = "0"
                    newPost11.DISAMT = "0"
                    newPost11.TOTAMT = "0"
                    newPost11.BUSSTAX = "0"
                    newPost11.SRVAMT = "0"
                    newPost11.KOWE = ""
                    newPost11.POSPNM = posCode?.POSPNM ?: ""
                    newPost11.ARTOT = posCode?.PRICE.toString()
                    newPost11.OPID = mAccount
                    newPost11.OPDT = date
                    newPost11.OPTM = time
                    newPost11.CXNLID = ""
                    newPost11.CXNLDT = ""
                    newPost11.CXNLTM = ""
                    newPost11.ADDAMT = ""

                    post11s.add(newPost11)
                }
            }
        } else {
            // An empty order still sends one blank POST11 row.
            post11s.add(TransactionDeatil.POST11())
        }

        // Splits each detail dish into groups of pages that carry the same option set.
        val localPost14s = tempLocalOrder.dishList
            .filter { it.isDetail }
            .flatMap { parentDish ->
                parentDish.detailDishList.map { it to parentDish }
            }
            .flatMap { (dish, parentDish) ->
                val options = ArrayList(dish.customOptionList.sortedBy { it.page })
                // Items without options pass through as a single row.
                if (options.isEmpty()) {
                    return@flatMap listOf(dish to parentDish)
                }
                val res = mutableListOf<Pair<LocalOrder.Dish.DetailDish, LocalOrder.Dish>>()
                val indexList = mutableListOf<Int>()
                var count = 0
                // Uses the same page grouping as setTempLocalOrder, except that a page's values
                // are sorted before joining. Example: page 1 {B, A} and page 2 {A, B} both give
                // "AB", so they form one row of 2.
                while (options.isNotEmpty()) {
                    indexList.clear()
                    var isFir = true
                    var s = ""
                    for (i in 1..options.last().page) {
                        val page = options.filter { opt ->
                            opt.page == i
                        }
                        if (page.isNotEmpty()) {
                            val s1 = page.sortedBy { it.value }.joinToString("") { it.value }
                            if (isFir) {
                                isFir = false
                                s = s1
                                indexList.add(i)
                            } else {
                                if (s1 == s) {
                                    indexList.add(i)
                                }
                            }
                        }
                    }

                    // copy keeps every other field of the item; only the count and the options of
                    // the grouped pages change.
                    val copyDish = dish.copy(count = indexList.size, customOptionList = ArrayList(options.filter { opt -> indexList.contains(opt.page) }))
                    res.add(copyDish to parentDish)
                    count += indexList.size
                    options.removeAll { opt -> indexList.contains(opt.page) }
                }

                // The remainder row drops both the options and defaultKoWe.
                if (dish.count - count > 0) {
                    val copyDish = dish.copy(count = dish.count - count, customOptionList = ArrayList(), defaultKoWe = "")
                    res.add(copyDish to parentDish)
                }
                res.toList()
            }

        val orderKoweSeqCount = mutableMapOf<Int, Int>()

        localPost14s.forEach { order ->
            val dish = order.first
            val parentDish = order.second

            // Rows whose parent has no seq in the map are skipped.
            val seq = dishToSeqMap[parentDish] ?: return@forEach
            // MSEQ counts from 1 for each parent seq. Example: three rows under seq 1 get MSEQ 1,
            // 2 and 3.
            val nowSeqCount = orderKoweSeqCount[seq] ?: 0

            orderKoweSeqCount[seq] = nowSeqCount + 1

            val stringBuilder = StringBuilder()
            // KOWE is built from the first page's values joined by "/", then the remark, then
            // defaultKoWe. Each part follows a "/" when text comes before it.
            if (dish.customOptionList.isNotEmpty()) {
                stringBuilder.append(
                    dish.customOptionList.filter { it.page == dish.customOptionList[0].page }.joinToString("/") { it.value })
                if (dish.remark.isNotBlank()) {
                    stringBuilder.append("/").append(dish.remark)
                }
            } else if (dish.remark.isNotBlank()) {
                stringBuilder.append(dish.remark)
            }
            var koWe = stringBuilder.toString()
            if (dish.defaultKoWe.isNotBlank()) {
                koWe = if (koWe.isNotBlank()) {
                    "$koWe/${dish.defaultKoWe}"
                } else {
                    dish.defaultKoWe
                }
            }
            val post14 = TransactionDeatil.POST14()

            post14.SEQ = seq.toString()
            post14.MSEQ = (nowSeqCount + 1).toString()
            post14.POSPNO2 = dish.pospNo2.toString()

            post14.KOWE = koWe
            post14.QTY = dish.count.toString()
            post14.POSPNM = dish.pospName
            post14.ADDPRICE = dish.addPrice.toString()

            post14s.add(post14)
        }

        trans.POST11 = post11s
        trans.POST12 = post12s
        trans.POST13 = post13s
        trans.POST14 = post14s
        Log.i("250630test", "trans = ${Gson().toJson(trans)}")
        return trans
    }

    /**
     * Marker value that QryOrderTask puts into an Item.
     */
    object Items { const val TOP = "TOP" }

    /**
     * Every field has a default, so an Item can be built from only the first few positional
     * arguments, as QryOrderTask does.
     */
    data class Item(
        var method: String = "",         //behavior
        var price: String = "",
        var isReturn: String = "",
        var isPay: String = "",
        var creditCardNo: String = "",
        var creditCardTransNo: String = "",
        var creditAuth: String = "",
        var orderSEQ: String = "",
        var walletRsp: WalletResponse = WalletResponse(),
        var payID: String = "",
        var PAYIDNM: String = "",
        var REFNO1: String = "",
        var REFNO2: String = "",
        var REFNO3: String = "",
        var REFNO4: String = "",
        var REFNO5: String = "",
        var MEMO: String = "",
        var TSBRES: TsbRes = TsbRes()
    )

    /*
    *    Adapter
    */
    inner class SendOrderAdapter : RecyclerView.Adapter<SendOrderAdapter.ViewHolder>() {

        /**
         * The footer type appears only in mode 1, at the last position, matching the extra row
         * that getItemCount adds in that mode.
         */
        private val TYPE_FOOTER = 1
        private val TYPE_NORMAL = 2
        /**
         * Lets objects that hold the adapter reach the fragment.
         */
        val sendOrderFragment get() = this@SendOrderFragment

        override fun getItemViewType(position: Int): Int {
            // set footer in last line
            return if (position == itemCount - 1 && SharedData.mode == 1) TYPE_FOOTER else TYPE_NORMAL
        }

        /**
         * Footer rows use footer_send. Other rows use the waiter layout when the control value
         * starts with "2", and block_send_order otherwise.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v: View = if (viewType == TYPE_FOOTER) {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.footer_send, parent, false)
            } else {
                // mobile control starting with "2" uses the waiter row layout
                if(SharedData.mobileControl.startsWith("2"))
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.block_waiter_send_order, parent, false)
                else
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.block_send_order, parent, false)

            }
            return ViewHolder(v)
        }

        /**
         * The footer sums the whole order: count × price for each dish, plus addPrice × count for
         * set items and menu price × count for add-ons. Example: 2 × 100, one item with addPrice
         * 20 and two add-ons at 30 give 200 + 20 + 60 = 280.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (getItemViewType(position) == TYPE_FOOTER) {
                holder.tvPromptTotalAmount.text = mainActivity.languageResources.getString(R.string.grand_total)
                var totalAmount = 0
                for (d in mainActivity.localOrder.dishList) {
                    val subTotal = d.count * d.price
                    val detailDishList = d.detailDishList
                    if (detailDishList.size > 1) {
                        // Sorting here reorders each dish's own detail list in place.
                        detailDishList.sortWith(compareBy<LocalOrder.Dish.DetailDish> { it.pospNo2 })
                    }
                    d.detailDishList.forEach {
                        if (it.addPrice != 0) {
                            totalAmount += it.addPrice * it.count
                        }
                    }
                    totalAmount += subTotal
                    if (d.ADDONITEM != null && d.ADDONITEM?.size!! > 0) {
                        for (a in d.ADDONITEM.indices) {
                            if (d.ADDONITEM[a].COUNT != 0) {
                                val menuCode0 = SharedData.menuCode.MENUCODES.firstOrNull {
                                    it.POSPNO == d.ADDONITEM[a].SELFPOSPNO
                                }
                                totalAmount += menuCode0?.PRICE?.times(d.ADDONITEM[a].COUNT)!!
                            }
                        }
                    }
                }
                holder.tvTotalAmount.text = totalAmount.yuan()
            } else {
                // Builds the non-zero dishes sorted by pospNo and binds the row at position in
                // that list. printOrder is replaced with this list on every bind.
                var dish = mainActivity.localOrder.dishList[position]
                ArrayList<LocalOrder.Dish>()
                val flatList = ArrayList<LocalOrder.Dish>()
                for(s in mainActivity.localOrder.dishList) {
                    if (s.count != 0){
                        flatList.add(s)
                    }
                }

                if (flatList.size > 1) {
                    flatList.sortWith(compareBy<LocalOrder.Dish> { it.pospNo })
                }
                // Sorting the shared list by the same key keeps it in the same order as flatList.
                // The two indices match only while no zero-count dish comes before the bound one.
                if (mainActivity.localOrder.dishList.size > 1) {
                    mainActivity.localOrder.dishList.sortWith(compareBy<LocalOrder.Dish> { it.pospNo })
                }
                for (i in flatList.indices) {
                    Log.i("230915test", "flatList = ${flatList[i].pospName}")
                }
                for (i in mainActivity.localOrder.dishList.indices) {
                    Log.i("230915test", "mainActivity.localOrder.dishList = ${mainActivity.localOrder.dishList[i].pospName}")
                }
                printOrder = flatList
                dish = flatList[position]
                Log.i("230915test", "flatList = $flatList")

                // Sets open the detail screen for the current set. Other dishes go to
                // SendOrderDishClickListener when the control value starts with "1" or the dish is
                // an add-on line. Any remaining dish opens the detail screen as a new set.
                holder.modifyBtn?.setOnClickListener {
                    when (dish.isDetail) {
                        true -> {
                            showDetailDishDialog(position, holder.ivSendOrder, false)
                        }
                        false -> {
                            if (SharedData.mobileControl.startsWith("1")) {
                                // The dish is handed over in a Ref.ObjectRef holder, together with
                                // the row position and the holder.
                                SendOrderDishClickListener(this, Ref.ObjectRef<LocalOrder.Dish>().apply { element = dish }, position, holder).onClick(it)
                            } else {
                                if (dish.aonSeq != "") {
                                    SendOrderDishClickListener(this, Ref.ObjectRef<LocalOrder.Dish>().apply { element = dish }, position, holder).onClick(it)
                                } else {
                                    showDetailDishDialog(position, holder.ivSendOrder, true)
                                }
                            }
                        }
                    }
                }
                // Shows or hides both lists together; if either one is visible, both are hidden.
                holder.detailBtn?.setOnClickListener {
                    val isListViewShow =
                        holder.addonList?.visibility == View.VISIBLE || holder.detailList?.visibility == View.VISIBLE
                    holder.addonList?.visibility = if (isListViewShow) View.GONE else View.VISIBLE
                    holder.detailList?.visibility = if (isListViewShow) View.GONE else View.VISIBLE
                }
                if (dish.isDetail) {
                    holder.detailBtn?.visibility = View.VISIBLE
                }
                // Pictures and the tappable picture area are used only when the control value
                // starts with "1".
                if (SharedData.mobileControl.startsWith("1")) {
                    if (dish.picFileName != null) {
                        holder.blockNopic?.visibility = View.GONE
                        holder.ivSendOrder?.visibility = View.VISIBLE
                        var p = dish.pospNo
                        if (dish.pospNo.contains("|")) {
                            p = dish.pospNo.substring(0, dish.pospNo.indexOf("|"))
                        }
                        // The !! throws when the base code has no menu code.
                        val menuCode = SharedData.menuCode.MENUCODES.firstOrNull {
                            it.POSPNO == p
                        }!!
                        val requestOptions = RequestOptions().centerCrop().error(R.drawable.no_pic).diskCacheStrategy(
                            DiskCacheStrategy.ALL)
                        // The PICDTM query part gives a different URL whenever the menu's picture
                        // time changes, so cached copies of the old picture are not reused.
                        Glide
                            .with(mainActivity)   // Context context
                            .load(
                                "${SharedData.picBaseUrl}${menuCode.PICFN}" + "?" + menuCode.PICDTM // String uri
                            )
                            .apply(requestOptions)
                            .into(holder.ivSendOrder!!)   //imageview
                    } else {
                        holder.blockNopic?.visibility = View.VISIBLE
                        holder.ivSendOrder?.visibility = View.GONE
                        holder.blockNopic?.findViewById<AutofitTextView>(R.id.tv_posp_name2)?.text = SharedService.getMenuCodeTranslation(dish.pospNo, mainActivity.language)

                    }
                    Log.i("241202test", "dish = ${dish}")
                    val orientation = mainActivity.resources.configuration.orientation
                    // Landscape shows the name in tvPospName; portrait shows the translated full
                    // pospNo in tvPospName1. The visibility block at the end of this method sets
                    // these views again.
                    when (orientation) {
                        Configuration.ORIENTATION_LANDSCAPE -> { // 橫向
                            holder.tvPospName1?.visibility = View.GONE
                            var p = dish.pospNo

                            if (dish.pospNo.contains("|")) {
                                p = dish.pospNo.substring(0, dish.pospNo.indexOf("|"))
                            }
                            // Menu kinds containing "ZZ" show the stored name; other kinds show
                            // the translation of the base code.
                            if (dish.menuKd.contains("ZZ")) {
                                holder.tvPospName?.text = dish.pospName
                            } else {
                                holder.tvPospName?.text = SharedService.getMenuCodeTranslation(p, mainActivity.language)
                            }
                        }
                        else -> { // 直向
                            holder.tvPospName1?.visibility = View.VISIBLE
                            holder.tvPospName1?.text = SharedService.getMenuCodeTranslation(dish.pospNo, mainActivity.language)
                            holder.tvPospName?.text = ""
                        }
                    }
                    // Tapping the picture opens the detail screen for sets. Other dishes reach
                    // SendOrderDishClickListener only when they are add-on lines or of kind "A".
                    // Exceptions from the listener are logged.
                    holder.flPic?.setOnClickListener {
                        if (dish.isDetail) {
                            showDetailDishDialog(position, holder.ivSendOrder, false)
                        } else {
                            try {
                                if (dish.aonSeq != "") {
                                    SendOrderDishClickListener(this, Ref.ObjectRef<LocalOrder.Dish>().apply { element = dish }, position, holder).onClick(it)
                                } else {
                                    if (dish.menuKd == "A") {
                                        SendOrderDishClickListener(this, Ref.ObjectRef<LocalOrder.Dish>().apply { element = dish }, position, holder).onClick(it)
                                    }
                                }
                            } catch (e: Exception) {
                                Log.e("link2B", "#linktestreport$: ${e.printStackTrace()}")
                            }
                        }
                    }
                } else {
                    Log.i("221121test", "dish.pospNo = ${dish.pospNo}")
                }
                // Sets the name for every control mode, the same way as the landscape branch
                // above.
                var p = dish.pospNo

                if (dish.pospNo.contains("|")) {
                    p = dish.pospNo.substring(0, dish.pospNo.indexOf("|"))
                }
                if (dish.menuKd.contains("ZZ")) {
                    holder.tvPospName?.text = dish.pospName
                } else {
                    holder.tvPospName?.text = SharedService.getMenuCodeTranslation(p, mainActivity.language)
                }

                // Minus button. Sets read the item count from the list row at the stored touch
                // point, or from the first row when there is none. When that count is not "0", the
                // detail screen opens, with z and the count lowered first if z is positive.
                holder.tvDown?.setOnClickListener {
                    if(dish.isDetail){
                        val adapter = holder.detailList!!
                            .adapter as SimpleCursorAdapter
                        // the set's own item row that was touched, else its first
                        val savePosition = holder.detailList!!
                            .pointToPosition(dish.x,dish.y).coerceAtLeast(0)
                        val detailCount = (adapter.getItem(savePosition) as Cursor).getString(2)
                        Log.i("230606test", "dish.x = ${dish.x}")
                        Log.i("230606test", "dish.y = ${dish.y}")
                        Log.i("230606test", "savePosition = ${savePosition}")

                        if(detailCount != "0") {
                            if (dish.z > 0){
                                dish.z--
                                dish.count--

                                val cursor = adapter.getItem(savePosition) as Cursor
                                showDetailDishDialog(position, holder.ivSendOrder, false)
                            }else{
                                showDetailDishDialog(position, holder.ivSendOrder, false)
                            }
                        }} else if(dish.ADDONITEM?.getOrNull(position)?.X != null){
                        // For the add-on at the row's index, ADDPRICE is recomputed as COUNT ×
                        // PRICE for every add-on with a count. If this add-on's count is not 0, it
                        // is lowered and SendOrderDishClickListener runs.
                        val detailCount = dish.ADDONITEM[position].COUNT
                        val postion = if(dish.ADDONITEM[position].X != null)it.findViewById<ListView>(R.id.addon_order_listview).pointToPosition(dish.ADDONITEM[position].X!!,dish.ADDONITEM[position].Y!!) else 0
                        Log.i("230606test", "detailXAdd = ${dish.ADDONITEM[position].X}")
                        Log.i("230606test", "detailYAdd = ${dish.ADDONITEM[position].Y!!}")

                        for(a in dish.ADDONITEM.indices){
                            if(dish.ADDONITEM[a].COUNT > 0)
                                dish.ADDONITEM[a].ADDPRICE = dish.ADDONITEM[a].COUNT * dish.ADDONITEM[a].PRICE
                        }
                        Log.i("230606test", "a = $detailCount")
                        if(detailCount != 0){
                            dish.ADDONITEM[position].COUNT --
                            SendOrderDishClickListener(this, Ref.ObjectRef<LocalOrder.Dish>().apply { element = dish }, position, holder).onClick(it)
                        }}
                    else{
                        // as the menu's −: the removed unit's option page goes with it
                        dish.customOptionList.removeAll { it.page == dish.count }
                        // The count has no lower bound here, so a count of 1 becomes 0 and
                        // getItemCount then leaves the dish off the list. Example: count 3 removes
                        // page 3's options and leaves 2.
                        dish.count--
                        holder.tvSubtotal?.text = (dish.price * dish.count).toString()
                    }
                    // Rebinds every row so the totals and the footer follow the change.
                    notifyDataSetChanged()

                }

                holder.tvCount?.text = dish.count.toString()
                // Plus button. For sets, z and the count go up and the detail screen opens, but
                // only while the sum from getDetailAmountSumByPospNo2 is under 10 or
                // testDishOverLimit is on; otherwise an error dialog shows.
                holder.tvUp?.setOnClickListener {
                    if (dish.isDetail){
                        Log.i("230606test", "dish.y = ${dish.y}")
                        Log.i("230606test", "dish.x = ${dish.x}")
                        Log.i("230606test", "it.x = ${it.x.toInt()}")
                        val adapter = holder.detailList!!.adapter as SimpleCursorAdapter
                        val savePosition = holder.detailList!!.pointToPosition(dish.x, dish.y).coerceAtLeast(0)
                        val detailCount = (adapter.getItem(savePosition) as Cursor).getString(2)
                        Log.i("230606test", "detailCount = ${detailCount}")
                        var detailPos = -1
                        for (i in dish.detailDishList.indices) {
                            if (dish.detailDishList[i].pospNo2 == position.toString()) {
                                detailPos = i
                                break
                            }
                        }
                        Log.i("230606test", "detailPos = ${detailPos}")
                        Log.i("230606test", "detailPos2 = ${dish.detailDishList}")
                        if (dish.count == dish.detailDishList.size && detailPos >=0){
                            if (SharedService.getDetailAmountSumByPospNo2(dish, dish.pospNo2) < 10 || SharedData.testDishOverLimit) {
                                dish.z++
                                dish.count++
                                val cursor = adapter.getItem(savePosition) as Cursor
                                Log.i("230606test", "cursor = ${cursor}")
                                Log.i("230606test", "cursor2 = ${cursor.getInt(0)}")
                                showDetailDishDialog(position, holder.ivSendOrder, false)
                            } else {
                                SharedService.showErrorDialog(
                                    mainActivity,
                                    mainActivity.languageResources.getString(R.string.dish_detail_overmaxlimit)
                                )
                            }
                        }else{
                            if (SharedService.getDetailAmountSumByPospNo2(dish, dish.pospNo2) < 10 || SharedData.testDishOverLimit) {
                                dish.z++
                                dish.count++
                                holder.tvSubtotal?.text = (dish.price * dish.count).toString()

                                val cursor = adapter.getItem(savePosition) as Cursor
                                Log.i("230606test", "cursor = ${cursor}")
                                Log.i("230606test", "cursor2 = ${cursor.getInt(0)}")
                                showDetailDishDialog(position, holder.ivSendOrder, false)
                            } else {
                                SharedService.showErrorDialog(
                                    mainActivity,
                                    mainActivity.languageResources.getString(R.string.dish_detail_overmaxlimit)
                                )
                            }
                        }
                    } else if(dish.ADDONITEM?.getOrNull(position)?.X != null){
                        val postion = it.findViewById<ListView>(R.id.addon_order_listview).pointToPosition(dish.ADDONITEM[position].X!!,dish.ADDONITEM[position].Y!!)

                        Log.i("230606test", "detailXAdd = ${dish.ADDONITEM[position].X}")
                        Log.i("230606test", "detailYAdd = ${dish.ADDONITEM[position].Y!!}")

                        // ADDPRICE grows by one PRICE only when both it and the count are already
                        // non-zero; then the count goes up.
                        if(dish.ADDONITEM[position].ADDPRICE != 0 && dish.ADDONITEM[position].COUNT != 0){
                            dish.ADDONITEM[position].ADDPRICE += dish.ADDONITEM[position].PRICE
                        }
                        dish.ADDONITEM[position].COUNT++
                        holder.tvSubtotal?.text = (dish.price * dish.count).toString()
                        holder.detailCount?.text = dish.ADDONITEM[position].COUNT.toString()
                     }else{
                         // Plain dishes go up by one with no upper bound.
                         dish.count++
                         holder.tvSubtotal?.text = (dish.price * dish.count).toString()
                         dish.ADDONITEM?.getOrNull(position)?.let { holder.detailCount?.text = it.COUNT.toString() }
                        }
                    notifyDataSetChanged()
                }
                holder.tvPrice?.text = dish.price.yuan()
                holder.tvSubtotal?.text = (dish.count * dish.price).yuan()
                // Starts from count × price and grows below with set extras and add-ons; those
                // paths show the sum as a plain number.
                var totalAmount = dish.count * dish.price
                if (dish.isDetail) {
                    val detailDishList = dish.detailDishList
                    if (detailDishList.size > 1) {
                        detailDishList.sortWith(compareBy<LocalOrder.Dish.DetailDish> { it.pospNo2 })
                    }
                    // SimpleCursorAdapter needs an "_id" column, so the cursor has one, left null
                    // in every row.
                    val fromColumns2 = arrayOf("_id", "word", "count", "price")
                    val flatList = MatrixCursor(fromColumns2)
                    for (d in dish.detailDishList) {
                        var textWord = "${SharedService.getMenuCodeTranslation(d.pospNo2, mainActivity.language)}"
                        var showPrice = "${SharedService.getAddPrice(d.pospNo2)}"
                        val customOption = SharedService.getCustomOptionStr(
                            d.customOption,
                            d.customOptionList,
                            d.remark, d.defaultKoWe, true, mainActivity.language,
                        )
                        // A null extra price comes back as the text "null" and is shown blank.
                        if (showPrice == "null") {
                            showPrice = ""
                        }
                        //加價開關
                        if ((SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == d.pospNo2 }?.ADDPRICE != 0) &&
                            (SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == d.pospNo2 }?.ADDPRICE) != null) {
                            d.addPrice = SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 ==d.pospNo2}?.ADDPRICE!!
                            totalAmount += d.addPrice * d.count
                        }
                        if (customOption.isNotBlank()) {
                            textWord += "($customOption)"
                        }
                        // Items with a count of 0 are left out of the list.
                        if (d.count != 0)
                            flatList.addRow(arrayOf(null, textWord, d.count.toString(), showPrice))
                    }
                    // The columns _id, word, count and price map, in that order, to these four
                    // views.
                    val toViews = intArrayOf(R.id.null_textview, R.id.tv_custom_option_string2, R.id.detail_Count2, R.id.detail_add_price)

                    val adapter = SimpleCursorAdapter(
                        context, R.layout.new_detail_order_subtitle, flatList, fromColumns2, toViews,
                    )
                    holder.detailList?.adapter = adapter
                    holder.tvSubtotal?.text = totalAmount.toString()

                    // For sets, only add-ons with a non-zero count are listed, and each one adds
                    // price × count to the subtotal.
                    if (dish.ADDONITEM != null && dish.ADDONITEM?.size!! > 0) {
                        val addonfromColumns = arrayOf("_id", "word", "count", "price")
                        val addonflatList = MatrixCursor(addonfromColumns)
                        for (a in dish.ADDONITEM.indices) {
                            if (dish.ADDONITEM[a].COUNT != 0) {
                                addonflatList.addRow(arrayOf(null, "加購 : ${SharedData.menuCode.MENUCODES.firstOrNull {
                                    it.POSPNO == dish.ADDONITEM[a].SELFPOSPNO } ?.POSPNM}",
                                    dish.ADDONITEM[a].COUNT.toString(), SharedData.menuCode.MENUCODES.firstOrNull {
                                        it.POSPNO == dish.ADDONITEM[a].SELFPOSPNO } ?.PRICE))
                                totalAmount += SharedData.menuCode.MENUCODES.firstOrNull {
                                    it.POSPNO == dish.ADDONITEM[a].SELFPOSPNO } ?.PRICE?.times(dish.ADDONITEM[a].COUNT)!!
                            }
                        }
                        holder.tvSubtotal?.text = totalAmount.toString()
                        val addontoViews = intArrayOf(R.id.null_textview2, R.id.tv_custom_option_string3, R.id.detail_addCount2, R.id.detail_addPrice2)
                        val addonadapter = SimpleCursorAdapter(
                            context, R.layout.addon_order_listitem, addonflatList, fromColumns2, addontoViews,
                        )
                        holder.addonList?.adapter = addonadapter
                        holder.addonList?.visibility = View.VISIBLE
                    }
                }
                else {
                    // Non-set dishes append their option text under the name, on a new line.
                    val customOption = SharedService.getCustomOptionStr(
                        dish.customOption,
                        dish.customOptionList,
                        dish.remark, "", false, mainActivity.language,
                    )
                    var textWord = customOption
                    if (customOption.isNotBlank()) {
                        val addPrice = SharedService.getAddPrice(dish.pospNo)

                        if (addPrice != null && addPrice != 0) {
                            val addPriceStr = "$addPrice"
                        }
                        holder.tvPospName?.text = "${holder.tvPospName?.text}\n${textWord}"
                    }
                    // Here every add-on entry is listed, whatever its count.
                    if (dish.ADDONITEM != null && dish.ADDONITEM?.size!! > 0) {
                        val addonfromColumns = arrayOf("_id", "word", "count", "price")
                        val addonflatList = MatrixCursor(addonfromColumns)
                        for (a in dish.ADDONITEM.indices) {
                            addonflatList.addRow(arrayOf(null, "加購 : ${SharedData.menuCode.MENUCODES.firstOrNull {
                                it.POSPNO == dish.ADDONITEM[a].SELFPOSPNO } ?.POSPNM}",
                                dish.ADDONITEM[a].COUNT.toString(), SharedData.menuCode.MENUCODES.firstOrNull {
                                    it.POSPNO == dish.ADDONITEM[a].SELFPOSPNO } ?.PRICE))
                            totalAmount += SharedData.menuCode.MENUCODES.firstOrNull {
                                it.POSPNO == dish.ADDONITEM[a].SELFPOSPNO } ?.PRICE?.times(dish.ADDONITEM[a].COUNT)!!
                        }
                        holder.tvSubtotal?.text = totalAmount.toString()
                        val addonfromColumns2 = arrayOf("_id", "word", "count", "price")
                        val addontoViews = intArrayOf(R.id.null_textview2, R.id.tv_custom_option_string3, R.id.detail_addCount2, R.id.detail_addPrice2)
                        val addonadapter = SimpleCursorAdapter(
                            context, R.layout.addon_order_listitem, addonflatList, addonfromColumns2, addontoViews,
                        )
                        holder.addonList?.adapter = addonadapter
                        holder.addonList?.visibility = View.VISIBLE
                    }
                }
                // Mode 0 hides the hold toggle. In other modes a tap flips dish.hold and its icon
                // at once, and the row colour follows on the next bind.
                if (SharedData.mode == 0) {
                    holder.llHold?.visibility = View.GONE
                } else {
                    holder.llHold?.visibility = View.VISIBLE
                    holder.llHold?.setOnClickListener {
                        dish.hold = !dish.hold
                        if (dish.hold) {
                            holder.ivHold?.setImageResource(R.drawable.status_holddishtoo)
                        } else {
                            holder.ivHold?.setImageResource(R.drawable.status_holddish)
                        }
                    }
                }
                holder.llDelete?.setOnClickListener {
                    // Removes the row's own dish (and its add-ons) as a count of zero does, so an
                    // emptied order goes back to the menu; then rebinds all rows and clears the
                    // modify-dish image.
                    setCountToZero(position, dish.seq)
                    notifyDataSetChanged()
                    wipeModifyDishImage()
                }
                // Held dishes get a light red background.
                if (dish.hold) {
                    holder.llSendOrder?.setBackgroundColor(Color.argb(255, 255, 153, 153))
                } else {
                    holder.llSendOrder?.setBackgroundColor(Color.WHITE)
                }
                // Runs after the add-on list may have been shown above, so rows with an empty
                // aonSeq end with it hidden until the detail button toggles it.
                if((dish.aonSeq == null || dish.aonSeq == "")){
                    holder.detailBtn?.visibility = View.GONE
                    holder.addonList?.visibility = View.GONE
                }
                if (dish.isDetail){
                    holder.detailBtn?.visibility = View.VISIBLE
                }
                else{
                    holder.detailBtn?.visibility = View.GONE
                }
                // The modify button shows only for sets and for add-on lines.
                if(!dish.isDetail && dish.aonSeq == ""){
                    holder.modifyBtn?.visibility = View.GONE
                }else{
                    holder.modifyBtn?.visibility = View.VISIBLE
                }

                // A recycled holder may still carry another dish's add-on adapter, so the adapter
                // is cleared when this dish has no add-ons.
                if(dish.ADDONITEM.size == 0){
                    holder.addonList?.adapter = null
                }
                val orientation = mainActivity.resources.configuration.orientation
                when (orientation) {
                    Configuration.ORIENTATION_LANDSCAPE -> { // 橫向
                        holder.tvPospName1?.visibility = View.GONE
                        holder.tvPospName?.visibility = View.VISIBLE
                    }
                    else -> { // 直向
                        // Portrait copies tvPospName, including any option text added above, into
                        // tvPospName1 and hides tvPospName.
                        holder.tvPospName1?.text = holder.tvPospName?.text
                        holder.tvPospName1?.visibility = View.VISIBLE
                        holder.tvPospName?.visibility = View.GONE
                    }
                }
            }
        }

        // Only dishes with a non-zero count are listed; mode 1 adds one extra row
        override fun getItemCount(): Int {
            // Example: three dishes with one at count 0 give 3 rows in mode 1 (2 dishes and the
            // footer) and 2 rows in other modes.
            if (SharedData.mode == 1) {
                return mainActivity.localOrder.dishList.filter { it.count != 0 }.size + 1
            } else {
                return mainActivity.localOrder.dishList.filter { it.count != 0 }.size
            }
        }

        /**
         * Looks up every view once. Most fields are nullable because the footer and the two row
         * layouts contain different views, and findViewById returns null for an id the layout
         * lacks.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            var llSendOrder: LinearLayout?
            var flPic: FrameLayout?
            var blockNopic: View?
            var ivSendOrder: ImageView?
            var tvPospName: TextView?
            var tvPospName1: TextView?
            var tvDown: TextView?
            var tvCount: TextView?
            var tvUp: TextView?
            var tvPrice: TextView?
            var tvSubtotal: TextView?
            var detailBtn: Button?
            var modifyBtn: Button?
            var llHold: LinearLayout?
            var llDelete: LinearLayout?
            var ivHold: ImageView? = null
            var detailCount: TextView?
            var detailPrice: TextView?
            var detailList: MyListView?
            var addonList: MyListView?
            val tvPromptTotalAmount: TextView
            val tvTotalAmount: TextView

            init {
                llSendOrder = itemView.findViewById(R.id.ll_send_order)
                flPic = itemView.findViewById(R.id.fl_pic)
                blockNopic = itemView.findViewById(R.id.block_nopic)
                ivSendOrder = itemView.findViewById(R.id.iv_send_order)
                tvPospName = itemView.findViewById(R.id.tv_posp_name)
                tvPospName1 = itemView.findViewById(R.id.tv_posp_name1)
                tvDown = itemView.findViewById(R.id.tv_down)
                tvCount = itemView.findViewById(R.id.tv_count)
                tvUp = itemView.findViewById(R.id.tv_up)
                tvPrice = itemView.findViewById(R.id.tv_price)
                tvSubtotal = itemView.findViewById(R.id.tv_subtotal)
                detailBtn = itemView.findViewById(R.id.detail_button)
                modifyBtn = itemView.findViewById(R.id.modify_button)
                llHold = itemView.findViewById(R.id.ll_hold)
                llDelete = itemView.findViewById(R.id.ll_delete)
                detailCount = itemView.findViewById(R.id.detail_addCount)
                detailPrice = itemView.findViewById(R.id.detail_addPrice)
                detailList = itemView.findViewById(R.id.detail_list)
                addonList = itemView.findViewById(R.id.addon_list)
                tvPromptTotalAmount = itemView.findViewById(R.id.tv_prompt_total_amount)
                tvTotalAmount = itemView.findViewById(R.id.tv_total_amount)
            }
        }
    }

    /**
     * Row shapes whose fields are all required constructor values. Every field is a String except
     * STOTAL, which is an Int, and the INVT11 list in POST13.
     */
    data class POST11(val STAT: String, val POSPNO: String, val POSPNM: String, val SRV_YN: String, val TAX_YN: String, val QTY: String, val PRICE: String, val DISRATE: String, val DISAMT: String, val STOTAL: Int, val TOTAMT: String, val SRVAMT: String, val ARTOT: String, val BUSSTAX: String, val KOWE: String, val AON_SEQ: String, val ADDAMT: String, val DSEQ: String, val OPID: String, val OPDT: String, val OPTM: String, val CXNLID: String, val CXNLDT: String, val CXNLTM: String)
    data class POST12(val STAT: String, val PAYID: String, val PAYIDNM: String, val PAYAMT: String, val REFNO1: String, val REFNO2: String, val REFNO3: String, val REFNO4: String, val REFNO5: String, val OPID: String, val OPSYSDT: String, val OPSYSTM: String, val MEMO: String, val TSBRES: String, val TSBREB: String)
    data class POST13(val STAT: String, val NETAMT: String, val BUSSTAX: String, val TOTAMT: String, val TAXID: String, val CREDITNO: String, val PRTYN: String, val RAMCODE: String, val JGKD: String, val JGCODE: String, val JGCODE2: String, val HOTCODE: String, val HOTNAME: String, val HOTMARK: String, val USERID: String, val OPDT: String, val OPTM: String, val INVT11: ArrayList<POST13INVT11>)
    data class POST13INVT11(val INVCODE: String, val INVNAME: String, val QTY: String, val PRICE: String, val SEQ: String, val TOTAMT: String)
    data class POST14(val MSEQ: String, val POSPNO2: String, val KOWE: String, val QTY: String, val POSPNM: String, val ADDPRICE: String)
    //傳送單的細流檔格式
    class newTransactionDeatil {
        // Unlike the data classes above, these default every field to an empty string, so a row
        // can be created empty and filled one field at a time.
        class nPOST11 {
            var SEQ: String = ""
            var STAT: String = ""
            var POSPNO: String = ""
            var POSPNM: String = ""
            var SRV_YN: String = ""
            var TAX_YN: String = ""
            var QTY: String = ""
            var PRICE: String = ""
            var STOTAL: String = ""
            var DISRATE: String = ""
            var DISAMT: String = ""
            var TOTAMT: String = ""
            var SRVAMT: String = ""
            var ARTOT: String = ""
            var BUSSTAX: String = ""
            var KOWE: String = ""
            var AON_SEQ: String = ""
            var ADDAMT: String = ""
            var DSEQ: String = ""
            var OPID: String = ""
            var OPDT: String = ""
            var OPTM: String = ""
            var CXNLID: String = ""
            var CXNLDT: String = ""
            var CXNLTM: String = ""
        }

        // TSBRES starts as a fresh TsbRes rather than as text.
        class nPOST12 {
            var SEQ: String = ""
            var STAT: String = ""
            var PAYID: String = ""
            var PAYIDNM: String = ""
            var PAYAMT: String = ""
            var REFNO1: String = ""
            var REFNO2: String = ""
            var REFNO3: String = ""
            var REFNO4: String = ""
            var REFNO5: String = ""
            var OPID: String = ""
            var OPSYSDT: String = ""
            var OPSYSTM: String = ""
            var MEMO: String = ""
            var TSBRES = TsbRes()
        }

        // Each instance starts with its own empty INVT11 list.
        class nPOST13 {
            var SEQ: String = ""
            var INVNOT: String = ""
            var NO: String = ""
            var STAT: String = ""
            var NETAMT: String = ""
            var BUSSTAX: String = ""
            var TOTAMT: String = ""
            var TAXID: String = ""
            var CREDITNO: String = ""
            var PRTYN: String = ""
            var RAMCODE: String = ""
            var JGKD: String = ""
            var JGCODE: String = ""
            var JGCODE2: String = ""
            var HOTCODE: String = ""
            var HOTNAME: String = ""
            var HOTMARK: String = ""
            var USERID: String = ""
            var OPDT: String = ""
            var OPTM: String = ""
            var INVT11 = ArrayList<nINVT11>()
        }

        // Item rows held in nPOST13's INVT11 list.
        class nINVT11 {
            var INVCODE: String = ""
            var INVNAME: String = ""
            var QTY: String = ""
            var PRICE: String = ""
            var SEQ: String = ""
            var TOTAMT: String = ""
        }

        // Same fields as POST14, plus SEQ.
        class nPOST14 {
            var SEQ: String = ""
            var MSEQ: String = ""
            var POSPNO2: String = ""
            var KOWE: String = ""
            var QTY: String = ""
            var POSPNM: String = ""
            var ADDPRICE: String = ""
        }

        // Header fields of the order, all text and empty by default.
        var HOTELDT: String = ""
        var SHIFT: String = ""
        var POSNO: String = ""
        var ORDERNO: String = ""
        var ORDERID: String = ""
        var TABNO: String = ""
        var SRV_YN: String = ""
        var TAX_YN: String = ""
        var STAT: String = ""
        var TOTAL: String = ""
        var SRVAMT: String = ""
        var TOTAMT: String = ""
        var DISAMT: String = ""
        var DISCOUNT: String = ""
        var ARAMT: String = ""
        var PAYAMT: String = ""
        var GSTNUM: String = ""
        var MNUM: String = ""
        var FNUM: String = ""
        var CNUM: String = ""
        var SOURCENO: String = ""
        var DISNO: String = ""
        var OPENID: String = ""
        var OPENDT: String = ""
        var OPENTM: String = ""
        var OPENSHF: String = ""
        var CLOSEID: String = ""
        var CLOSEDT: String = ""
        var CLOSETM: String = ""
        var CLOSESHF: String = ""
        var CXNLID: String = ""
        var CXNLDT: String = ""
        var CXNLTM: String = ""
        var CXNLSHF: String = ""
        var DEVNO: String = ""
        var INY_YN: String = ""
        var BOKNO: String = ""
        var BOKSTR: String = ""

        // Each instance gets its own empty row lists.
        var POST11: ArrayList<nPOST11> = ArrayList()

        var POST12: ArrayList<nPOST12> = ArrayList()

        var POST13: ArrayList<nPOST13> = ArrayList()

        var POST14: ArrayList<nPOST14> = ArrayList()

    }
}
