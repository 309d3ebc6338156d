/*
 * Shows the checkout-mode grid of tables for the current point of sale, filtered by the region
 * held in the host activity and coloured by each table's state. refresh posts a TABLEQRY form
 * request from a new thread, and setRegionList rebuilds the region list and the shown rows from
 * mTables. chooseTable and enterTable handle a picked table: they warn about POS use, confirm
 * before taking a table held by another device, then open OpenTableFragment for an empty table or
 * post a QRYORDER request for an occupied one. mTables, mRegionList and mNowRegionTable are shared
 * state that the adapters read by position, and the view fields exist only after onCreateView
 * found a network.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import com.sunmi.externalprinterlibrary2.SearchCallback
import com.sunmi.externalprinterlibrary2.printer.CloudPrinter

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.control.Screen
import tw.com.rallenia.kchfbpad.dialog.SelectTableDialog
import tw.com.rallenia.kchfbpad.dialog.TableDialog
import tw.com.rallenia.kchfbpad.model.Tables
import tw.com.rallenia.kchfbpad.service.app.CloudPrinter2
import tw.com.rallenia.kchfbpad.service.app.SearchCallback2
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.service.app.showFullScreenDialog
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

class CheckoutModeFragment : Fragment(), SearchCallback2, SearchCallback {

    lateinit var mMainActivity: MainActivity
    /**
     * Both refresh and onStop clear this handler's queue, so nothing posted to it outlives a new
     * refresh or a stopped fragment.
     */
    val mHandler = Handler()
    val mRunnable = Runnable { refresh("") }
    var mTables = Tables()
    val mRegionList = ArrayList<String>()
    lateinit var mClient: OkHttpClient
    /**
     * onCreateView already refreshes, so the first onStart skips its refresh and only later
     * restarts reload the tables.
     */
    private var mIsFirstLoad = true
    /**
     * Rows shown in the grid and read by position in RegionTableAdapter. It starts empty so the
     * item count is 0 until setRegionList assigns a filtered list.
     */
    lateinit var mNowRegionTable: List<Tables.RowSet>
    private val SETTING = 0x27

    var allCount = 0
    var normalCount = 0
    private lateinit var tvToolBar: TextView
    /**
     * Indexed by a table's STAT converted to Int, so STAT is expected to be a digit 0 to 5. For
     * example, "2" gives holo_green_light and "5" gives darker_gray.
     */
    private val mTableStateColor = arrayListOf(
        android.R.color.holo_blue_bright, R.color.blue_dark,
        android.R.color.holo_green_light,
        android.R.color.black, android.R.color.black,
        android.R.color.darker_gray
    )
    /**
     * Filled by the two onFound callbacks as printer searches report devices.
     */
    private var printerList = ArrayList<CloudPrinter>()
    private var printerListBt = ArrayList<CloudPrinter2>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_checkout_mode, container, false)
        mMainActivity = activity as MainActivity
        // Offline, only the settings button is wired. srlTable, rvRegionTable and mClient stay
        // uninitialized, which is why onStart and onConfigurationChanged check isInitialized
        // before touching them.
        if (!SharedService.checkNetWork(mMainActivity, true)) {
            view.findViewById<LinearLayout>(R.id.checkoutmode_ll_setting).setOnClickListener {
                mMainActivity.switchFragment(MainPageFragment())
            }

        } else {

            mMainActivity.cleanTableData()
            mMainActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            mClient = mMainActivity.client
            // Reset on each entry. chooseTable sets it to true only when the picked table is held
            // by this same device.
            mMainActivity.doNotControl = false
            mNowRegionTable = ArrayList()

            initViews(view)
            // Initial load. mIsFirstLoad keeps the following onStart from issuing a second
            // request.
            refresh("")
            mMainActivity.alarmMessage = ""
            mMainActivity.showMessage()
            mMainActivity.isCheckoutMode = true
            SharedService.hideLoadingDialog()
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        if (mIsFirstLoad) {
            mIsFirstLoad = false
        } else if (::srlTable.isInitialized) {
            refresh("")
        }
    }

    override fun onStop() {
        mHandler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    lateinit var rvRegionTable: RecyclerView
    lateinit var srlTable: SwipeRefreshLayout
    private fun initViews(view: View) {
        // Every rebuild of the views starts on the in-use region. setRegionList keeps this value
        // because that region is always in its list.
        mMainActivity.nowRegion = "使用中"

        view.findViewById<TextView>(R.id.checkoutmode_tv_app).text =
            "結帳模式\n${SharedData.hotelDate}"

        tvToolBar = view.findViewById(R.id.checkoutmode_tv_toolBar)
        val config = mMainActivity.resources.configuration
        // Landscape shows POS name, shift, user and device number, while portrait shows only the
        // POS name. onConfigurationChanged repeats the same choice on rotation.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tvToolBar.text = "${SharedData.posName}\t(${SharedData.shift})\t\t${SharedData.userName}(${SharedData.deviceNo})"
        } else {
            tvToolBar.text = SharedData.posName
        }

        rvRegionTable = view.findViewById(R.id.checkoutmode_rv_region_table)
        srlTable = view.findViewById(R.id.checkoutmode_table)

        srlTable.setOnRefreshListener {
            // When offline, the spinner started by the swipe gesture is stopped here, because
            // refresh would otherwise keep it showing.
            if (!SharedService.checkNetWork(mMainActivity, true)) {
                srlTable.isRefreshing = false
                return@setOnRefreshListener
            }
            refresh("")
        }
        srlTable.setColorSchemeResources(
            android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light
        )
        srlTable.setDistanceToTriggerSync(200)
        srlTable.setSize(SwipeRefreshLayout.DEFAULT)

        view.findViewById<LinearLayout>(R.id.checkoutmode_ll_setting).setOnClickListener {
            mMainActivity.switchFragment(MainPageFragment())
        }

        setLayoutManager()
        val regionTableAdapter = RegionTableAdapter()
        rvRegionTable.adapter = regionTableAdapter
    }

    private fun setLayoutManager() {
        // Only normalCount sets the grid's columns. For example, a width of 1000dp on a non-phone
        // screen gives 1000 / 180 = 5.55, which truncates to 5 columns, while allCount would be
        // 11.
        allCount = (mMainActivity.screenWidthDp / 90).toInt()
        normalCount =
            if (Screen(mMainActivity).ScreenSize() <= 5.5) {
                2//手機
            } else {
                (mMainActivity.screenWidthDp / 180).toInt()
            }
        rvRegionTable.layoutManager = GridLayoutManager(mMainActivity, normalCount)
    }

    /**
     * Binds a single row (getItemCount is 1) holding the region button, region spinner and
     * table-number search. Each control changes the query or region and then calls refresh.
     */
    inner class RegionAdapter : RecyclerView.Adapter<RegionAdapter.ViewHolder>() {
        val fragment = this@CheckoutModeFragment

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.table_number, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.btRegion.setOnClickListener {
                // Since only one item exists, position is always 0 here. The button therefore
                // selects mRegionList[0], which is the all-tables entry after setRegionList.
                mMainActivity.nowRegion = mRegionList[position]
                refresh("")
            }
            val adapter = ArrayAdapter(
                mMainActivity,
                android.R.layout.simple_spinner_dropdown_item,
                mRegionList
            )
            holder.mSpinner.adapter = adapter
            // This position is the spinner entry's index and shadows the adapter position. Spinner
            // also reports its initial selection once an adapter is set, which triggers a refresh.
            holder.mSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    mMainActivity.nowRegion = mRegionList[position]
                    refresh("")
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
            //依輸入的桌號查詢
            holder.btSearch.setOnClickListener {
                // A blank search box makes getTables send only the POS number, which reloads the
                // whole list.
                refresh(holder.searchEdit.text.toString())
            }
            // Only the ENTER key's release starts a search, and returning true consumes it. Every
            // other key falls through to normal editing.
            holder.searchEdit.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                    refresh(holder.searchEdit.text.toString())
                    true
                } else {
                    false
                }
            }
            // Returning false leaves IME editor actions to the default handling.
            holder.searchEdit.setOnEditorActionListener { _, _, _ -> false }
        }

        override fun getItemCount(): Int {
            return 1
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val btRegion: Button = itemView.findViewById<Button>(R.id.bt_region)!!
            val mSpinner = itemView.findViewById<Spinner>(R.id.spinner)
            val searchEdit = itemView.findViewById<EditText>(R.id.et_table_search)
            val btSearch = itemView.findViewById<Button>(R.id.bt_table_search)
        }
    }

    inner class RegionTableAdapter : RecyclerView.Adapter<RegionTableAdapter.ViewHolder>() {
        val fragment = this@CheckoutModeFragment

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val mScreen = Screen(mMainActivity)
            when {
                // Screens up to 6.5 use 18sp for the message text. Every larger size, including
                // the branch above 10, uses 20sp.
                mScreen.ScreenSize() <= 6.5 -> {
                    holder.tvTableMessage.textSize = 18f
                }
                mScreen.ScreenSize() <= 10 -> {
                    holder.tvTableMessage.textSize = 20f
                }
                else -> {
                    holder.tvTableMessage.textSize = 20f
                }
            }

            // The all-tables view shows the table number, while every other region shows the row's
            // MSG. In both cases STAT "5" is red, "1", "3" and "4" are white, and anything else is
            // black.
            if ("全桌" == mMainActivity.nowRegion) {
                holder.tvTableNo.text = mNowRegionTable[position].TABNO

                when (mNowRegionTable[position].STAT) {
                    "5" -> holder.tvTableNo.setTextColor(Color.RED)
                    "1", "3", "4" -> holder.tvTableNo.setTextColor(Color.WHITE)
                    "0" -> holder.tvTableNo.setTextColor(Color.BLACK)
                    else -> holder.tvTableNo.setTextColor(Color.BLACK)
                }
            } else {
                holder.tvTableMessage.text = mNowRegionTable[position].MSG
                when (mNowRegionTable[position].STAT) {
                    "5" -> holder.tvTableMessage.setTextColor(Color.RED)
                    "1", "3", "4" -> holder.tvTableMessage.setTextColor(Color.WHITE)
                    "0" -> holder.tvTableMessage.setTextColor(Color.BLACK)
                    else -> holder.tvTableMessage.setTextColor(Color.BLACK)
                }
            }

            // Holders are recycled, so each bind hides the unused layout and shows the chosen one.
            // Without this, a holder reused across a region switch could display both.
            val mLlTable: ConstraintLayout
            if ("全桌" == mMainActivity.nowRegion) {
                holder.llRegionTable.visibility = View.GONE
                mLlTable = holder.llAllTable
            } else {
                holder.llAllTable.visibility = View.GONE
                mLlTable = holder.llRegionTable
            }
            mLlTable.visibility = View.VISIBLE
            // STAT!! throws on a null state, and toInt throws on a non-numeric one, before the
            // colour lookup happens.
            mLlTable.setBackgroundColor(
                ContextCompat.getColor(
                    mMainActivity,
                    mTableStateColor[mNowRegionTable[position].STAT!!.toInt()]
                )
            )

            //每桌點擊事件
            mLlTable.setOnClickListener(RegionTableClickListener(this, position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val tableView = LayoutInflater.from(parent.context)
                .inflate(R.layout.block_region_table, parent, false)
            return ViewHolder(tableView)
        }

        override fun getItemCount(): Int {
            return mNowRegionTable.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvTableNo: TextView = itemView.findViewById<TextView>(R.id.tv_table_no)!!
            val llAllTable: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.ll_all_table)!!
            val tvTableMessage: TextView = itemView.findViewById<TextView>(R.id.tv_table_message)!!
            val llRegionTable: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.ll_region_table)!!
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // This returns early on the offline path, where initViews never ran. Otherwise it
        // recomputes the columns for the new width and resets the toolbar text.
        if (!::rvRegionTable.isInitialized) return
        setLayoutManager()
        if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tvToolBar.text = "${SharedData.posName}\t(${SharedData.shift})\t\t${SharedData.userName}(${SharedData.deviceNo})"
        } else {
            tvToolBar.text = SharedData.posName
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("230417test", "resultCode = $resultCode")
    }

    //重新整理桌號顯示狀態
    fun refresh(tableNo: String) {
        // Requires initViews to have run, since srlTable is lateinit and accessing it earlier
        // throws.
        mHandler.removeCallbacksAndMessages(null)

        srlTable.isRefreshing = true
        getTables(tableNo)
    }

    //取得桌號狀態資料
    private fun getTables(tableNo: String) {
        // A blank or whitespace-only number queries every table of the POS, and any other value
        // adds P_TAB to narrow the query to that table.
        val body = if (tableNo.isBlank()) {
            FormBody.Builder()
                .add("P_POSNO", SharedData.posNo)
                .build()
        } else {
            FormBody.Builder()
                .add("P_POSNO", SharedData.posNo)
                .add("P_TAB", tableNo)
                .build()
        }
        // The ACTION header selects the web-service operation, and the form carries the
        // parameters.
        val request = Request.Builder()
            .url(SharedData.wsUrl)
            .addHeader("ACTION", "TABLEQRY").post(body)
            .build()

        // Started on its own thread rather than the caller's. The runnable receives this fragment,
        // the request and the searched number.
        Thread(GetTablesRunnable(this, request, tableNo)).start()
    }

    //點擊桌號狀態為使用中時，顯示此桌所有訂單選擇
    fun chooseTable(table: Tables.RowSet) {
        var choose = true
        // A null USETYPE counts as "0". The values "1" (POS ordering) and "2" (POS checkout) only
        // raise a toast, and entry continues.
        if ((table.USETYPE ?: "0") == "1") {
            SharedService.showTextToast(mMainActivity, "警告，此桌正被 POS 機點單中。")
        } else if ((table.USETYPE ?: "0") == "2") {
            SharedService.showTextToast(mMainActivity, "警告，此桌正被 POS 機結帳中。")
        }
        // If a pad holds the table and its DEVNO differs from this device (say "P02" against
        // "P01"), choose becomes false. Entry then waits for the dialog's enter button. If this
        // device holds it, doNotControl is set and entry proceeds.
        if (table.PADSTAT == "1") {
            if (table.DEVNO != SharedData.deviceNo) {
                val dialog = AlertDialog.Builder(activity)
                    .setMessage("${table.TABNO} 桌正在被 ${table.DEVNO} 點單中\n是否強制進入？")
                    .setCancelable(false)
                    .setPositiveButton("進入") { _, _ ->
                        enterTable(table)
                    }
                    .setNegativeButton("取消", null)
                    .create()
                mMainActivity.showFullScreenDialog(dialog)
                choose = false
            }
            else {
                mMainActivity.doNotControl = true
            }
        }

        if (choose)
            enterTable(table)
    }

    private fun enterTable(table: Tables.RowSet) {
        // Only states "0" and "1" act, and any other STAT, including "5", does nothing.
        when (table.STAT) {
            //開桌
            "0" -> {
                // The activity keeps the table number for OpenTableFragment, which replaces this
                // fragment with slide animations.
                mMainActivity.tempTableNoForOpenTable = table.TABNO!!
                mMainActivity.supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                    .replace(R.id.fl_main_container, OpenTableFragment(), "OpenTableFragment")
                    .commit()
            }
            //使用中
            "1" -> {
                if (table.ORDERNO.isNullOrBlank()) {
                    SharedService.showErrorDialog(mMainActivity, "無單號")
                    return
                }
                // The guest count is male plus female plus child from the activity's openTable.
                // The dialog is dismissed on both paths below.
                val tableDialog = TableDialog(mMainActivity,
                    table.TABNO,
                    mMainActivity.openTable.maleCount + mMainActivity.openTable.femaleCount + mMainActivity.openTable.childCount,
                    "")
                // The table is looked up in the full mTables.ROW by TABNO, and !! requires it to
                // be present. With two or more ORDERS the orders go to SharedData.TABLEORDERS and
                // SelectTableDialog supplies the order number. With null or a single order, the
                // row's own ORDERNO is used.
                if (mTables.ROW.find { it.TABNO == table.TABNO }!!.ORDERS != null &&
                    mTables.ROW.find { it.TABNO == table.TABNO }!!.ORDERS!!.size > 1) {
                    SharedData.TABLEORDERS = mTables.ROW.find { it.TABNO == table.TABNO }!!.ORDERS
                    val selectTableDialog = SelectTableDialog(mMainActivity)
                    selectTableDialog.onClick(object : SelectTableDialog.OnButtonClick {
                        override fun response(no: String?, str: String?) {
                            Log.i("230725test", "checkout response")
                            selectTableDialog.dismiss()
                            getOrderToPayment(no!!, table.TABNO!!)
                            tableDialog.dismiss()
                        }
                    })
                }else {
                    getOrderToPayment(table.ORDERNO, table.TABNO!!)
                    tableDialog.dismiss()
                }
            }
        }
    }

    /**
     * Sends the same QRYORDER form as getOrderToPayment, but runs it through OrderFetchRunnable on
     * a new thread instead of the OkHttp queue.
     */
    private fun getOrder(orderNo: String, tableNo: String) {
        val body = FormBody.Builder()
                .add("P_POSNO", SharedData.posNo)
                .add("P_HOTELDT", SharedData.hotelDate)
                .add("P_ORDERNO", orderNo)
                .add("P_TAB", tableNo)
                .build()
        val request = Request.Builder()
                .url(SharedData.wsUrl)
                .addHeader("ACTION", "QRYORDER").post(body)
                .build()
        Thread(OrderFetchRunnable(this, request, tableNo, orderNo)).start()
    }

    //設定區域
    fun setRegionList() {
        mRegionList.clear()
        mRegionList.add("全桌")
        mRegionList.add("空桌")
        mRegionList.add("使用中")

        mTables.ROW.forEach {
            if (it.TABPAGE == null) {
                if (!mRegionList.contains("未設置")) {
                    mRegionList.add("未設置")
                }
            } else {
                if (!mRegionList.contains(it.TABPAGE)) {
                    mRegionList.add(it.TABPAGE)
                }
            }
        }

        // If the selected region no longer exists, for example because its page vanished from the
        // data, selection falls back to index 0, the all-tables entry.
        if (!mRegionList.contains(mMainActivity.nowRegion)) {
            mMainActivity.nowRegion = mRegionList[0]
        }
        Log.i("230414test", "mMainActivity.nowRegion = ${mMainActivity.nowRegion}")
        Log.i("230414test", "mTables.ROW = ${mTables.ROW.filter {
            it.STAT == "1" || it.STAT == "5" || it.PADSTAT == "1"
        }.size}")

        // The fixed names are checked before page names, so a TABPAGE spelled like one of them is
        // shown through the fixed filter instead. Empty tables need both STAT and PADSTAT "0",
        // while in-use tables are STAT "1" or "5".
        mNowRegionTable = when (mMainActivity.nowRegion) {
            "全桌" -> {
                mTables.ROW
            }
            "空桌" -> {
                mTables.ROW.filter { it.STAT == "0" && it.PADSTAT == "0" }
            }
            "使用中" -> {
                mTables.ROW.filter { it.STAT == "1" || it.STAT == "5" }
            }
            "未設置" -> {
                mTables.ROW.filter { it.TABPAGE == null }
            }
            else -> {
                mTables.ROW.filter { it.TABPAGE == mMainActivity.nowRegion }
            }
        }
    }

    /**
     * Each report is appended without a duplicate check, for both the CloudPrinter2 and
     * CloudPrinter overloads.
     */
    override fun onFound(cloudPrinter: CloudPrinter2) {
        printerListBt.add(cloudPrinter)
    }

    override fun onFound(cloudPrinter: CloudPrinter) {
        printerList.add(cloudPrinter)
    }

    private fun getOrderToPayment(orderNo: String, tableNo: String) {
        //桌號狀態:使用中(1)
        SharedService.showLoadingDialog(mMainActivity)
        val requestBody = FormBody.Builder()
            .add("P_POSNO", SharedData.posNo)
            .add("P_HOTELDT", SharedData.hotelDate)
            .add("P_ORDERNO", orderNo)
            .add("P_TAB", tableNo)
            .build()
        val request: Request = Request.Builder()
            .url(SharedData.wsUrl)
            .post(requestBody)
            .addHeader("ACTION", "QRYORDER")
            .build()

        // enqueue runs the call on OkHttp's dispatcher, and OrderToPaymentCallback receives this
        // fragment with the table and order numbers.
        mClient.newCall(request)
            .enqueue(OrderToPaymentCallback(this, tableNo, orderNo))
    }
}
