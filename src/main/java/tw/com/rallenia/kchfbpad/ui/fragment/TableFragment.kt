/*
 * Shows the dining tables as a grid that the user filters by region and taps to open. A TABLEQRY
 * form post runs on a background thread through TableQueryTask and fills mTables. setRegionList
 * then derives the region choices and the mNowRegionTable subset that RegionTableAdapter draws,
 * with each cell coloured by its STAT code. A tap goes through chooseTable, which checks whether
 * the POS or another device holds the table, and then enterTable, which either opens
 * OpenTableFragment or posts a QRYORDER request. The views are built only when the network check
 * in onCreateView passes, so later lifecycle callbacks test whether the lateinit views exist
 * first.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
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
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import tw.com.rallenia.kchfbpad.model.Tables
import tw.com.rallenia.kchfbpad.service.app.CloudPrinter2
import tw.com.rallenia.kchfbpad.service.app.SearchCallback2
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.service.app.showFullScreenDialog
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

/**
 * Implements both printer search callbacks; each onFound adds its printer to the list for its own
 * type, printerList or printerListBt.
 */
class TableFragment : Fragment(), SearchCallback2, SearchCallback {

    /**
     * Grid column counts computed by setLayoutManager: allCount is used for the 全桌 region and
     * normalCount for every other region.
     */
    var allCount: Int = 0
    var normalCount: Int = 0

    /**
     * Result of the last table query; setRegionList reads its ROW list to build both mRegionList
     * and mNowRegionTable.
     */
    var mTables: Tables = Tables()
    val mRegionList: ArrayList<String> = ArrayList()

    /**
     * Lets onStart skip its refresh on the first start, because onCreateView has already started
     * one.
     */
    private var mIsFirstLoad = true
    /**
     * Request code that onActivityResult compares against.
     */
    private val SETTING = 39

    private var printerList: ArrayList<CloudPrinter> = ArrayList()
    private var printerListBt: ArrayList<CloudPrinter2> = ArrayList()

    lateinit var mMainActivity: MainActivity

    /**
     * Rows currently shown by RegionTableAdapter; it starts as an empty list and setRegionList
     * replaces it.
     */
    lateinit var mNowRegionTable: List<Tables.RowSet>

    lateinit var rvRegion: RecyclerView
    lateinit var rvRegionTable: RecyclerView
    lateinit var srlTable: SwipeRefreshLayout
    lateinit var mClient: OkHttpClient
    private lateinit var tvToolBar: TextView

    /**
     * mRunnable reloads every table when it runs; refresh and onStop both clear any pending
     * messages from mHandler, so no reload is left queued.
     */
    val mHandler = Handler()
    val mRunnable = Runnable {
        refresh("")
    }

    /**
     * Indexed directly by the numeric STAT value, so the order must match the STAT codes 0 to 5,
     * and a STAT outside that range has no colour.
     */
    private val mTableStateColor = arrayListOf(
        android.R.color.holo_blue_bright,   // 空台 0
        R.color.blue_dark,                     // 點餐中 1
        android.R.color.holo_green_light,   // 帳單中 2
        R.color.yellow,                 // 結帳中 3
        android.R.color.black,              // 清潔中 4
        android.R.color.darker_gray         // 拆單中 5
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_table, container, false)

        // Every later step relies on the host being MainActivity, because the cast throws for any
        // other activity.
        mMainActivity = activity as MainActivity
        // When this check fails, none of the lateinit views or mClient are set. onStart and
        // onConfigurationChanged guard against that case.
        if (SharedService.checkNetWork(mMainActivity, true)) {

            // Table data is cleared and the first query is started before the views fill again, so
            // the grid shows only fresh results.
            mMainActivity.cleanTableData()
            mMainActivity.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_USER
            mClient = mMainActivity.client
            mMainActivity.doNotControl = false
            mNowRegionTable = ArrayList<Tables.RowSet>()

            Log.i("231215test", "79")

            initViews(view)

            Log.i("231215test", "81")

            refresh("")

            Log.i("231215test", "83")

            // 清空訊息
            mMainActivity.alarmMessage = ""
            mMainActivity.showMessage()
            mMainActivity.isCheckoutMode = false // 結帳模式

            Log.i("231215test", "89")

            // Blanks the stored reservation fields bookNo and bookStr each time the table screen
            // opens.
            mMainActivity.getSharedPreferences("reserve", Context.MODE_PRIVATE)
                .edit().putString("bookNo", "")
                .putString("bookStr", "")
                .apply()
            SharedService.hideLoadingDialog()

            Log.i("231215test", "93")
        } else {
            // 斷網
            view.findViewById<LinearLayout>(R.id.ll_setting).setOnClickListener {
                mMainActivity.switchFragment(MainPageFragment())
            }
        }
        // Runs on both the online and offline paths.
        mMainActivity.resetMenuToOriginal()
        return view
    }

    /**
     * Later starts, such as returning from another activity, reload the tables. The isInitialized
     * check skips the reload when the offline path never built srlTable.
     */
    override fun onStart() {
        super.onStart()
        if (mIsFirstLoad) {
            mIsFirstLoad = false
        } else if (::srlTable.isInitialized) {
            refresh("")
        }
    }

    override fun onStop() {
        // Drops pending posts, including mRunnable, so no reload fires while the fragment is
        // stopped.
        mHandler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    private fun initViews(view: View) {

        // Clears the open-table number, so no earlier selection carries over into this screen.
        mMainActivity.openTable.tableNo = ""

        // Header text is the app name, " v", the numeric versionCode, a newline and then the hotel
        // date.
        view.findViewById<TextView>(R.id.tv_app).text =
            StringBuilder().append(this.getString(R.string.app_name))
                .append(" v")
                .append(mMainActivity.packageManager.getPackageInfo(mMainActivity.packageName, 0).versionCode)
                .append("\n")
                .append(SharedData.hotelDate).toString()

        tvToolBar = view.findViewById(R.id.tv_toolBar)
        val config = mMainActivity.resources.configuration
        // Landscape has room for the shift, user and device number; portrait shows only the POS
        // name. onConfigurationChanged repeats this choice on rotation.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tvToolBar.text = StringBuilder()
                .append(SharedData.posName)
                .append("\t(").append(SharedData.shift).append(")\t\t")
                .append(SharedData.userName).append("(").append(SharedData.deviceNo)
                .append(")").toString()
        } else {
            tvToolBar.text = SharedData.posName
        }

        rvRegion = view.findViewById(R.id.rv_region)
        rvRegionTable = view.findViewById(R.id.rv_region_table)
        srlTable = view.findViewById(R.id.srl_table)

        // A pull to refresh while offline only stops the spinner, so it never spins with no
        // request behind it.
        srlTable.setOnRefreshListener {
            if (SharedService.checkNetWork(mMainActivity, true).not()) {
                srlTable.isRefreshing = false
                return@setOnRefreshListener
            }
            refresh("")
        }
        srlTable.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
        srlTable.setDistanceToTriggerSync(200)//下拉多少距離後刷新
        srlTable.setSize(SwipeRefreshLayout.DEFAULT)//大小

        view.findViewById<LinearLayout>(R.id.ll_setting).setOnClickListener {
            mMainActivity.switchFragment(MainPageFragment())
        }

        // Region bar is a horizontal list, but RegionAdapter always has exactly one item that
        // holds all the controls.
        rvRegion.layoutManager = LinearLayoutManager(mMainActivity, LinearLayoutManager.HORIZONTAL, false)
        rvRegion.adapter = RegionAdapter()

        // Must run before the table adapter is set, because the column count depends on the
        // current region.
        setLayoutManager()

        rvRegionTable.adapter = RegionTableAdapter()
    }

    private fun setLayoutManager() {
        // Column counts come from the screen width in dp, with fractions dropped by toInt. For
        // example, 800dp gives 800/90 = 8 columns for 全桌.
        allCount = (mMainActivity.screenWidthDp / 90).toInt() // 寬度
        // Screens of 5.5 inches or less always get 2 columns per region. A larger 800dp-wide
        // screen gets 800/180 = 4.
        if (Screen(mMainActivity).ScreenSize() <= 5.5) {
            normalCount = 2
        } else {
            normalCount = (mMainActivity.screenWidthDp / 180).toInt() // 寬度
        }

        // 全桌 cells show only the table number, so they use the denser allCount grid.
        if (mMainActivity.nowRegion == "全桌") {
            rvRegionTable.layoutManager = GridLayoutManager(
                mMainActivity, allCount)
        } else {
            rvRegionTable.layoutManager = GridLayoutManager(
                mMainActivity, normalCount)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Returns early when the offline path never built the views.
        if (!::rvRegionTable.isInitialized) return

        setLayoutManager()

        // Rebuilds the toolbar text for the new orientation, using the same rule as initViews.
        if (newConfig != null && newConfig!!.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tvToolBar.text = StringBuilder()
                .append(SharedData.posName)
                .append("\t(").append(SharedData.shift).append(")\t\t")
                .append(SharedData.userName).append("(").append(SharedData.deviceNo)
                .append(")").toString()
        } else {
            tvToolBar.text = SharedData.posName
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SETTING && resultCode == Activity.RESULT_OK && data != null) {
            data.getStringExtra("Setting")
        }
    }

    /**
     * Needs srlTable, which initViews sets, before it is called. It cancels queued reloads, shows
     * the refresh spinner and starts the query.
     */
    fun refresh(tableNo: String) {
        mHandler.removeCallbacksAndMessages(null)
        srlTable.isRefreshing = true
        getTables(tableNo)
    }

    /**
     * A blank tableNo queries every table for this POS; a non-blank one also sends P_TAB. The
     * request is handed to TableQueryTask on a new thread, so the UI thread never blocks on the
     * network.
     */
    private fun getTables(tableNo: String) {

        val body: FormBody = if (tableNo.isNotBlank()) {
            FormBody.Builder()
                .add("P_POSNO", SharedData.posNo)
                .add("P_TAB", tableNo)
                .build()
        } else {
            FormBody.Builder().add("P_POSNO", SharedData.posNo).build()
        }

        val request = Request.Builder()
            .url(SharedData.wsUrl)
            .addHeader("ACTION", "TABLEQRY")
            .post(body)
            .build()

        Thread(TableQueryTask(this, request, tableNo)).start()
    }

    /**
     * USETYPE 1 and 2 first show a warning toast. If another device holds the PAD (PADSTAT "1"
     * with a different DEVNO), a dialog with no cancel-on-touch lets the user force entry through
     * enterTable, and the method returns. If this device holds it, doNotControl is set. Any other
     * USETYPE goes straight to enterTable.
     */
    fun chooseTable(table: Tables.RowSet) {

        Log.i("230522test", "table.USETYPE = " + table.USETYPE)
        Log.i("230522test", "table.DEVNO = " + table.DEVNO)
        Log.i("230522test", "SharedData.deviceNo = " + SharedData.deviceNo)

        /*
        使用方式	1：PAD點餐	2：帳單 3：POS	4：QRCODE
        台桌狀態	0：空台1：用餐	2：帳單 3：結帳		4：清潔 5：拆單或併單
        PAD使用狀態	0：未使用 1：使用中
         */
        if (table.USETYPE == "1") {

            Log.i("230522test", "1 = ")
            SharedService.showTextToast(mMainActivity, "警告，此桌正被 POS 機點單中。")

            if (table.PADSTAT == "1") {
                if (table.DEVNO != SharedData.deviceNo) {

                    val dialog = AlertDialog.Builder(activity)
                        .setMessage("${table.TABNO} 桌正在被 ${table.DEVNO} 點單中\n是否強制進入？")
                        .setCancelable(false)
                        .setPositiveButton(
                            "進入"
                        ) { dialog, which ->
                            enterTable(table)
                        }
                        .setNegativeButton("取消", null).create()
                    mMainActivity.showFullScreenDialog(dialog)
                    return
                } else {
                    mMainActivity.doNotControl = true
                }
            }
        } else if (table.USETYPE == "2") { // 使用方式: 2：帳單

            Log.i("230522test", "2 = ")
            SharedService.showTextToast(mMainActivity, "警告，此桌正被 POS 機結帳中。")

            if (table.PADSTAT == "1") {
                if (table.DEVNO != SharedData.deviceNo) {

                    val dialog = AlertDialog.Builder(activity)
                        .setMessage("${table.TABNO} 桌正在被 ${table.DEVNO} 點單中\n是否強制進入？")
                        .setCancelable(false)
                        .setPositiveButton(
                            "進入"
                        ) { dialog, which ->
                            enterTable(table)
                        }
                        .setNegativeButton("取消", null).create()
                    mMainActivity.showFullScreenDialog(dialog)
                    return
                } else {
                    mMainActivity.doNotControl = true
                }
            }
        } else {

            Log.i("230928test", "else = ")

            enterTable(table)
        }
    }

    /**
     * Acts on STAT. For "0", "2" and "3" it stores TABNO and swaps in OpenTableFragment. For "1"
     * it first fetches the existing order. Other STAT values, such as cleaning (4) and split (5),
     * do nothing. The !! on TABNO throws if the row has no table number.
     */
    private fun enterTable(table: Tables.RowSet) {

        Log.i("230928test", "table.STAT  = ${table.STAT}")
        when (table.STAT) {
//                台桌狀態，0:空 1:點餐中 2:帳單中 3:結帳中 4:清潔中 5:拆單中
//                PAD使用狀態，0:未使用 1:使用中
//                USETYPE  使用方式，1:PAD點餐 2:帳單 3:POS 4:QRCODE
            "0" -> { // 0:空 (PAD可進台，直接進入點錄台菜)
                mMainActivity.tempTableNoForOpenTable = table.TABNO!!
                mMainActivity.supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                    .replace(
                        R.id.fl_main_container,
                        OpenTableFragment(),
                        "OpenTableFragment"
                    )
                    .commit()
            }
            "1" -> { // 1:點餐中
                // An in-use table cannot be opened without its order number, so the user sees an
                // error instead of the request.
                if (table.ORDERNO.isNullOrBlank()) {
                    SharedService.showErrorDialog(mMainActivity, "無單號")
                } else {
                    Log.i("230424test", "table = $table")
                    Log.i("230424test", "SharedData.posNo = ${SharedData.posNo}")
                    Log.i("230424test", "hotelDate = ${SharedData.hotelDate}")
                    // QRYORDER needs the POS, the hotel date, the order and the table.
                    // EnterTableTask receives the row along with the request.
                    val body = FormBody.Builder()
                        .add("P_POSNO", SharedData.posNo)
                        .add("P_HOTELDT", SharedData.hotelDate)
                        .add("P_ORDERNO", table.ORDERNO)
                        .add("P_TAB", table.TABNO)
                        .build()
                    val request = Request.Builder()
                        .url(SharedData.wsUrl)
                        .addHeader("ACTION", "QRYORDER")
                        .post(body)
                        .build()
                    Thread(EnterTableTask(this@TableFragment, request, table)).start()
                }
            }
            "2" -> { // 2:帳單
                mMainActivity.tempTableNoForOpenTable = table.TABNO!!
                mMainActivity.supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                    .replace(
                        R.id.fl_main_container,
                        OpenTableFragment(),
                        "OpenTableFragment"
                    )
                    .commit()
            }
            "3" -> { // 3:結帳中
                mMainActivity.tempTableNoForOpenTable = table.TABNO!!
                mMainActivity.supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                    .replace(
                        R.id.fl_main_container,
                        OpenTableFragment(),
                        "OpenTableFragment"
                    )
                    .commit()
            }
        }
    }

    /**
     * Sends the same QRYORDER payload as enterTable, but hands the table and order numbers to
     * OrderRequestTask on a new thread.
     */
    fun getOrder(orderNo: String, tableNo: String) {
        val body = FormBody.Builder().add("P_POSNO", SharedData.posNo)
            .add("P_HOTELDT", SharedData.hotelDate).add("P_ORDERNO", orderNo)
            .add("P_TAB", tableNo).build()
        val request = Request.Builder().url(SharedData.wsUrl).addHeader("ACTION", "QRYORDER").post(body).build()
        Thread(OrderRequestTask(this@TableFragment, request, tableNo, orderNo)).start()
    }

    inner class RegionAdapter : RecyclerView.Adapter<RegionAdapter.ViewHolder>() {
        val fragment = this@TableFragment

        inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
            val btRegion: Button = item.findViewById(R.id.bt_region)

            val mSpinner: Spinner = item.findViewById(R.id.spinner)

            val searchEdit: EditText = item.findViewById(R.id.et_table_search)
            val btSearch: Button = item.findViewById(R.id.bt_table_search)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.table_number, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            // Listeners get the adapter and position or holder rather than closures, so they reach
            // the fragment through the adapter's fragment field.
            holder.btRegion.setOnClickListener(RegionClickListener(this, position))

            // The spinner lists mRegionList as it stands at bind time, so a new region list shows
            // only after this item is bound again.
            val mAdapter = ArrayAdapter(
                mMainActivity,
                android.R.layout.simple_spinner_dropdown_item,
                mRegionList
            )

            holder.mSpinner.adapter = mAdapter
            // A reload rebuilds the adapter; the region in use stays chosen.
            holder.mSpinner.setSelection(mRegionList.indexOf(mMainActivity.nowRegion))

            holder.mSpinner.onItemSelectedListener = RegionSpinnerItemSelectedListener(this)

            holder.btSearch.setOnClickListener(RegionSearchClickListener(this, holder))

            holder.searchEdit.setOnKeyListener(RegionSearchKeyListener(this, holder))
            holder.searchEdit.setOnEditorActionListener(RegionSearchEditorActionListener)
        }


        /**
         * A single row holds the region button, spinner and search box.
         */
        override fun getItemCount(): Int {
            return 1
        }
    }

    inner class RegionTableAdapter : RecyclerView.Adapter<RegionTableAdapter.ViewHolder>() {
        val fragment = this@TableFragment

        inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
            val tvTableNo: TextView = item.findViewById(R.id.tv_table_no)
            val llAllTable: ConstraintLayout = item.findViewById(R.id.ll_all_table)

            val tvTableMessage: TextView = item.findViewById(R.id.tv_table_message)
            val llRegionTable: ConstraintLayout = item.findViewById(R.id.ll_region_table)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.block_region_table, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            // Cell message text is 18sp on screens up to 6.5 inches and 20sp on all larger
            // screens.
            val screen = Screen(mMainActivity)
            if (screen.ScreenSize() <= 6.5) {
                holder.tvTableMessage.textSize = 18F
            } else if (screen.ScreenSize() <= 10) {
                holder.tvTableMessage.textSize = 20F
            } else {
                holder.tvTableMessage.textSize = 20F
            }

            // In 全桌 mode a cell shows the table number; otherwise it shows the row's MSG text.
            if (mMainActivity.nowRegion == "全桌"){
                holder.tvTableNo.text = mNowRegionTable[position].TABNO

                // The number's colour contrasts with the STAT background: red for split (5), white
                // on the dark ordering (1) and cleaning (4) colours, black otherwise.
                if (mNowRegionTable[position].STAT == "5"){
                    holder.tvTableNo.setTextColor(Color.RED)
                }else if (mNowRegionTable[position].STAT == "1" || mNowRegionTable[position].STAT == "4"){
                    holder.tvTableNo.setTextColor(Color.WHITE)
                }else if (mNowRegionTable[position].STAT == "0"){
                    holder.tvTableNo.setTextColor(Color.BLACK)
                }else if (mNowRegionTable[position].STAT == "3"){
                    holder.tvTableNo.setTextColor(Color.BLACK)
                }else{
                    holder.tvTableNo.setTextColor(Color.BLACK)
                }

            }else{
                // Uses the same colour rule as the table number: red for 5, white for 1 and 4,
                // black for every other status.
                holder.tvTableMessage.text = mNowRegionTable[position].MSG

                if (mNowRegionTable[position].STAT == "5"){
                    holder.tvTableMessage.setTextColor(Color.RED)
                }else if (mNowRegionTable[position].STAT == "1" || mNowRegionTable[position].STAT == "4"){
                    holder.tvTableMessage.setTextColor(Color.WHITE)
                }else if (mNowRegionTable[position].STAT == "0"){
                    holder.tvTableMessage.setTextColor(Color.BLACK)
                }else{
                    holder.tvTableMessage.setTextColor(Color.BLACK)
                }
            }

            val llTable: ConstraintLayout
            // Holders are recycled across region changes, so the unused layout is hidden and the
            // chosen one is shown again on every bind.
            if (mMainActivity.nowRegion == "全桌") {
                holder.llRegionTable.visibility = View.GONE
                llTable = holder.llAllTable
            } else {
                holder.llAllTable.visibility = View.GONE
                llTable = holder.llRegionTable
            }
            llTable.visibility = View.VISIBLE
            // STAT 台桌狀態:0:空台 1:用餐 2:帳單 3:結帳 4:清潔 5:拆單
            llTable.setBackgroundColor(
                ContextCompat.getColor(
                    mMainActivity,
                    mTableStateColor[mNowRegionTable[position].STAT!!.toInt()]
                )
            )

            // The listener stores the bind position, which indexes mNowRegionTable.
            llTable.setOnClickListener(RegionTableItemClickListener(this, position))
        }

        override fun getItemCount(): Int {
            return mNowRegionTable.size
        }
    }

    /**
     * Rebuilds the regions as the three fixed entries followed by each distinct TABPAGE in order
     * of first appearance. Every null TABPAGE maps to a single 未設置 entry. For example, pages A,
     * null, A, B give 全桌, 空桌, 使用中, A, 未設置, B.
     */
    fun setRegionList() {

        mRegionList.clear()
        mRegionList.add("全桌")
        mRegionList.add("空桌")
        mRegionList.add("使用中")
        for (rowset in mTables.ROW) {
            if (rowset.TABPAGE == null) {
                if (mRegionList.contains("未設置").not()) mRegionList.add("未設置")
            } else {
                if (mRegionList.contains(rowset.TABPAGE).not()) mRegionList.add(rowset.TABPAGE)
            }
        }
        // A region missing from the new data falls back to 全桌, so nowRegion always names an entry
        // in the list.
        if (mRegionList.contains(mMainActivity.nowRegion).not()) mMainActivity.nowRegion = mRegionList[0]

        // 空桌 needs both an empty table and an unused PAD. 使用中 takes ordering or split tables, or
        // any table whose PAD is in use, so a row can appear in several regions.
        mNowRegionTable = when (mMainActivity.nowRegion) {
            "全桌" -> mTables.ROW
            "空桌" -> mTables.ROW.filter { it.STAT == "0" && it.PADSTAT == "0" }
            "使用中" -> mTables.ROW.filter { it.STAT == "1" || it.STAT == "5" || it.PADSTAT == "1" }
            "未設置" -> mTables.ROW.filter { it.TABPAGE == null }
            else -> mTables.ROW.filter { it.TABPAGE == mMainActivity.nowRegion }
        }
    }

    /**
     * Unlike the other queries, this one shows the loading dialog and uses OkHttp's own
     * asynchronous enqueue through GetOrderToPaymentCallback, not a new Thread.
     */
    fun getOrderToPayment(orderNo: String, tableNo: String) {
        SharedService.showLoadingDialog(mMainActivity)
        val body = FormBody.Builder().add("P_POSNO", SharedData.posNo).add("P_HOTELDT", SharedData.hotelDate)
            .add("P_ORDERNO", orderNo).add("P_TAB", tableNo).build()
        val request = Request.Builder().url(SharedData.wsUrl).post(body).addHeader("ACTION", "QRYORDER").build()
        // Depends on mClient, which onCreateView sets only on the online path.
        mClient.newCall(request).enqueue(GetOrderToPaymentCallback(this@TableFragment, tableNo, orderNo))
    }

    override fun onFound(cloudPrinter: CloudPrinter2) {
        printerListBt.add(cloudPrinter)
    }

    override fun onFound(cloudPrinter: CloudPrinter) {
        printerList.add(cloudPrinter)
    }
}
