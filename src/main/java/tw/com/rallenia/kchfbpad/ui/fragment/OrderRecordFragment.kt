/*
 * Shows the order record for the open table. On creation it posts a QRYORDER form request on a
 * background thread, parses the JSON reply into an OrderRecord and converts its dishes into
 * LocalOrder dishes in localOrderRecord. The inner adapter lists the regular dishes with their
 * set-meal details and add-ons, then ends with a footer of subtotal, service fee and grand total.
 * Print buttons are wired only after a successful load. The print target is chosen by device
 * model, a saved printer type or a usable Bluetooth printer, and mDishArr and mAonArr, which the
 * adapter fills during binding, are what gets printed.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SimpleCursorAdapter
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.melmerio.print.PrinterA90

import me.grantland.widget.AutofitTextView

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.service.app.yuan
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity
import tw.com.rallenia.kchfbpad.ui.view.MyListView
import tw.com.rallenia.kchfbpad.ui.view.OrderRecordRecyclerView

/**
 * Must be hosted by MainActivity: onCreateView casts the activity and then reads its client,
 * openTable, languageResources, printers and fragment manager for the rest of the fragment's work.
 */
class OrderRecordFragment : BaseFragment() {

    /**
     * Filled only by getOrderNew, which appends to dishList without clearing it first and copies
     * TOTAMT and SRVAMT from the first POST10 row into amount and serviceAmount.
     */
    @JvmField
    val localOrderRecord = LocalOrder()
    /**
     * Assigned only when the reply parses to a non-null record; the print listeners read it, and
     * they are attached only after that assignment.
     */
    lateinit var orderRecord: OrderRecord
    private lateinit var rvOrderRecord: OrderRecordRecyclerView
    private lateinit var pbLoading: ProgressBar
    lateinit var mainActivity: MainActivity
    private lateinit var llPrintOrder: LinearLayout
    private lateinit var llPrintSend: LinearLayout
    private lateinit var llSendUnhold: LinearLayout
    private lateinit var mClient: OkHttpClient
    /**
     * Reset to false on every onActivityResult.
     */
    private var mIsShowing = false

    /**
     * Seqs of held dishes that get a yellow row background; any other held dish gets a light red
     * one.
     */
    private val mUnHoldSeqList = arrayListOf<Int>()

    private val SET_DISH = 32
    private val SET_DETAIL_DISH = 38

    /**
     * Replaced on each row bind with the regular dishes (stat "0" with aonSeq empty or 0) and
     * handed to every print call.
     */
    @JvmField
    var mDishArr: ArrayList<LocalOrder.Dish> = arrayListOf()
    /**
     * Replaced on each row bind with the add-ons (stat "0" with a non-empty, non-zero aonSeq) and
     * handed to every print call.
     */
    @JvmField
    var mAonArr: ArrayList<LocalOrder.Dish> = arrayListOf()

    /**
     * Order matters: mainActivity must be set before initViews reads it, and mClient must be set
     * before getOrderNew uses it. An order number of "*" skips the fetch entirely.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_order_record, container, false)

        mainActivity = activity as MainActivity
        initViews(view)
        mClient = mainActivity.client
        if (mainActivity.openTable.orderNo != "*") {
            getOrderNew(mainActivity.openTable.orderNo, mainActivity.openTable.tableNo)
        }
        Log.i("devtest", "OrderRecordFragment")
        return view
    }

    private fun initViews(view: View) {
        view.findViewById<TextView>(R.id.tv_toolBar).text = mainActivity.languageResources.getString(R.string.my_order_title)
        // Outside mode 0 the info line reads order_table_guests. For example, order "A12", table
        // "5" and 2 male, 1 female and 1 child give "A12_5_4人". With order "*" the prefix is
        // dropped, giving "5_4人".
        if (SharedData.mode == 0) run {
            view.findViewById<TextView>(R.id.tv_info).visibility = View.GONE
        } else {
            val orderNo = if (mainActivity.openTable.orderNo == "*") "" else "${mainActivity.openTable.orderNo}_"
            val customerCount = mainActivity.openTable.maleCount + mainActivity.openTable.femaleCount + mainActivity.openTable.childCount
            view.findViewById<TextView>(R.id.tv_info).text = "$orderNo${mainActivity.openTable.tableNo}_${customerCount}人"
        }

        // set toolBar
        mainActivity.setSupportActionBar(view.findViewById(R.id.toolbar))
        // Turns off the action bar's built-in title so the tv_toolBar text set above is the only
        // title shown, and turns on the home/up affordance.
        mainActivity.supportActionBar?.setDisplayShowTitleEnabled(false)
        mainActivity.supportActionBar?.setHomeButtonEnabled(true)
        mainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        view.findViewById<TextView>(R.id.tv_prompt_count).text = mainActivity.languageResources.getString(R.string.qty)
        view.findViewById<TextView>(R.id.tv_prompt_price).text = mainActivity.languageResources.getString(R.string.price)
        view.findViewById<TextView>(R.id.tv_prompt_subtotal).text = mainActivity.languageResources.getString(R.string.line_total)

        // set orderRecord recyclerView

        pbLoading = view.findViewById(R.id.pb_loading)
        rvOrderRecord = view.findViewById(R.id.rv_order_record)

        // The layout manager is set only when an order exists. For "*" the list is hidden, the
        // no-record text is shown instead, and no adapter is ever attached.
        if (mainActivity.openTable.orderNo != "*") {
            rvOrderRecord.layoutManager = LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false)
        } else {
            pbLoading.visibility = View.GONE
            rvOrderRecord.visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_no_record).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_no_record).text = mainActivity.languageResources.getString(R.string.no_record)
        }

        // The column header row is hidden when mobileControl starts with "2".
        if(SharedData.mobileControl.startsWith("2")){
            view.findViewById<LinearLayout>(R.id.ll_prompt).visibility = View.GONE
        }

        // Setting a listener makes the view clickable, so taps on this area are consumed and do
        // nothing.
        llSendUnhold = view.findViewById<LinearLayout>(R.id.ll_send_unhold).apply {
            setOnClickListener { }
        }

        llPrintOrder = view.findViewById(R.id.ll_printOrder)
        llPrintSend = view.findViewById(R.id.ll_printSend)

    }

    /**
     * Runs the blocking OkHttp call on a new plain Thread and posts every view change back with
     * runOnUiThread. The POS number, hotel date, order number and table number go in as form
     * fields.
     */
    private fun getOrderNew(orderNo: String, tableNo: String) {

        val requestBody = FormBody.Builder()
                .add("P_POSNO", SharedData.posNo)
                .add("P_HOTELDT", SharedData.hotelDate)
                .add("P_ORDERNO", orderNo)
                .add("P_TAB", tableNo).build()

        // The ACTION header, not the URL, selects the QRYORDER operation on the shared service
        // URL.
        val request = Request.Builder().url(SharedData.wsUrl).addHeader("ACTION", "QRYORDER").post(requestBody).build()


        Thread(Runnable {
            try {
            // use closes the response after the block. The body string is read here, off the UI
            // thread, because string() consumes the body and may block on I/O.
            mClient.newCall(request).execute().use { response ->
                val code = response.code()
                val responseStr = response.body()?.string()

                mainActivity.runOnUiThread {

                    // The spinner is hidden on every HTTP outcome, before the result is examined.
                    pbLoading.visibility = View.GONE

                    if (code == 200) {
                        // Gson returns null for an empty body, which leads to the record == null
                        // branch below.
                        val record: OrderRecord? = Gson().fromJson(responseStr, OrderRecord::class.java)
                        if (record != null) orderRecord = record
                        // There are three outcomes. A parsed record with STATCODE other than -1 is
                        // shown. A null record sends the user back to TableFragment. STATCODE -1
                        // shows STATMSG and opens a menu fragment.
                        if (record != null && (orderRecord.STATCODE != -1)) {
                            // Reads the first POST10 row, so a successful reply must carry at
                            // least one POST10 entry.
                            localOrderRecord.amount = orderRecord.POST10[0].TOTAMT
                            localOrderRecord.serviceAmount = orderRecord.POST10[0].SRVAMT
                            // Each POST11 row becomes one dish, and each POST14S row with the same
                            // SEQ becomes one of its detail dishes. Every POSPNO and POSPNO2 must
                            // exist in SharedData.menuCode.MENUCODES, or the !! lookups throw.
                            orderRecord.POST11!!.forEach { outer ->
                                var detailList: ArrayList<LocalOrder.Dish.DetailDish> = arrayListOf()
                                if (orderRecord.POST14S != null) {
                                    orderRecord.POST14S!!.filter { it.SEQ == outer.SEQ }.forEach { inner ->
                                        detailList.add(LocalOrder.Dish.DetailDish(inner.SEQ, inner.POSPNO2, inner.MSEQ, inner.POSPNM, inner.QTY, inner.PRICE,
                                                SharedData.menuCode.MENUCODES.firstOrNull { it.POSPNO == inner.POSPNO2 }!!.PICFN,
                                                SharedData.menuCode.MENUCODES.firstOrNull { it.POSPNO == inner.POSPNO2 }!!,
                                                arrayListOf(), inner.KOWE ?: "", "", "", 0, inner.AON_SEQ,
                                                arrayListOf()))
                                    }
                                }
                                // isDetail comes from the menu entry's DETAIL being "Y", and hold
                                // comes from PHOLD being "Y". aonSeq is stored as text, for
                                // example AON_SEQ 0 becomes "0", which the adapter treats as a
                                // regular dish.
                                localOrderRecord.dishList.add(LocalOrder.Dish(outer.POSPNO, outer.SEQ, outer.POSPNM,
                                        outer.STAT, outer.QTY, SharedData.menuCode.MENUCODES.firstOrNull { it.POSPNO == outer.POSPNO }!!.DETAIL == "Y",
                                        detailList, outer.PRICE, SharedData.menuCode.MENUCODES.firstOrNull { it.POSPNO == outer.POSPNO }!!.PICFN,
                                        SharedData.menuCode.MENUCODES.firstOrNull { it.POSPNO == outer.POSPNO }!!,
                                        arrayListOf(), outer.KOWE ?: "", "", outer.PHOLD == "Y", "", "",
                                        outer.AON_SEQ.toString(), arrayListOf()))
                            }
                            //獨立排序
                            localOrderRecord.dishList.let {
                                // Sorting by seq fixes the row order. The adapter indexes its
                                // filtered regular-dish list by position, so rows follow ascending
                                // seq.
                                if (it.size > 1) it.sortBy { it.seq }
                            }

                            // The adapter is attached only after dishList is fully built, since
                            // getItemCount and binding read it directly.
                            rvOrderRecord.adapter = OrderRecordAdapter()

                            // set print button
                            // 商米
                            if (android.os.Build.DEVICE.contains("V2s")
                                || android.os.Build.DEVICE == "slm753"
                                || android.os.Build.DEVICE == "Cjan") {
                                // On the listed device models both print buttons are shown and
                                // each tap reads the saved printer type. Any type other than the
                                // two strings handled below makes the tap do nothing.
                                llPrintOrder.visibility = View.VISIBLE
                                llPrintSend.visibility = View.VISIBLE

                                // Order printing reads preference key "2", defaulting to "Sunmi
                                // V2s", and passes 2 to PrinterA90 or true to the shared print
                                // helpers.
                                llPrintOrder.setOnClickListener {
                                    val share = mainActivity.getSharedPreferences("printerSet", Context.MODE_PRIVATE)
                                    val type = share.getString("2", "Sunmi V2s")
                                    if (type == "Sunmi V2s") {
                                        if (android.os.Build.DEVICE == "slm753" || android.os.Build.DEVICE == "Cjan")
                                            PrinterA90(mainActivity).printTransDetail(2, mainActivity, orderRecord, localOrderRecord, mDishArr, mAonArr)
                                        else if (android.os.Build.DEVICE.contains("V2s"))
                                            SharedService.sunmiPrint(true, mainActivity, mDishArr, mAonArr, localOrderRecord, orderRecord)
                                    } else if (type == "Sunmi Cloud") {
                                        SharedService.cloudPrint(true, mainActivity, mDishArr, mAonArr, localOrderRecord, orderRecord)
                                    }
                                }

                                // Send printing reads preference key "1" and passes 1 to
                                // PrinterA90 or false to the shared print helpers, mirroring the
                                // order button.
                                llPrintSend.setOnClickListener {
                                    val share = mainActivity.getSharedPreferences("printerSet", Context.MODE_PRIVATE)
                                    val type = share.getString("1", "Sunmi V2s")
                                    if (type == "Sunmi V2s") {
                                        if (android.os.Build.DEVICE == "slm753" || android.os.Build.DEVICE == "Cjan")
                                            PrinterA90(mainActivity).printTransDetail(1, mainActivity, orderRecord, localOrderRecord, mDishArr, mAonArr)
                                        else if (android.os.Build.DEVICE.contains("V2s"))
                                            SharedService.sunmiPrint(false, mainActivity, mDishArr, mAonArr, localOrderRecord, orderRecord)
                                    } else if (type == "Sunmi Cloud") {
                                        SharedService.cloudPrint(false, mainActivity, mDishArr, mAonArr, localOrderRecord, orderRecord)
                                    }
                                }
                            } else if (mainActivity.bluetoothPrinter != null && mainActivity.bluetoothPrinter!!.checkDeviceEnable()) {
                                // On other devices a usable Bluetooth printer enables order
                                // printing. The send button appears only when the activity holds
                                // at least one last-sent dish.
                                llPrintOrder.visibility = View.VISIBLE
                                llPrintSend.visibility = if (mainActivity.lastSendDishList.size > 0) View.VISIBLE else View.GONE
                                llPrintOrder.setOnClickListener {
                                    mainActivity.bluetoothPrinter?.printOrder(this@OrderRecordFragment)
                                }
                                llPrintSend.setOnClickListener {
                                    mainActivity.bluetoothPrinter?.printSend(mainActivity)
                                }
                            }
                        } else if (record == null) {
                            // A null record shows a fixed message and replaces this fragment with
                            // TableFragment in the main container.
                            SharedService.showErrorDialog(mainActivity, "因後台改動 請重新選擇桌號")

                            mainActivity.supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right).replace(R.id.fl_main_container, TableFragment(), "TableFragment").commit()
                        } else {
                            // A STATCODE of -1 shows the server's STATMSG. The replacement
                            // fragment is MenuFragment when mobileControl starts with "1",
                            // otherwise WaiterMenuFragment.
                            SharedService.showErrorDialog(mainActivity, orderRecord.STATMSG)
                            if (SharedData.mobileControl.startsWith("1")) {
                                mainActivity.supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right).replace(R.id.fl_main_container, MenuFragment(), "MenuFragment").commit()
                            } else {
                                mainActivity.supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right).replace(R.id.fl_main_container, WaiterMenuFragment(), "WaiterMenuFragment").commit()
                            }
                        }
                    } else {
                        // Any non-200 status is passed to SharedService.handleError together with
                        // the status code and a fixed message.
                        SharedService.handleError(mainActivity, code, "查詢消費記錄失敗")
                    }
                }
            }
            } catch (e: IOException) {
                // An IOException from the call or from reading the body hides the spinner and
                // shows a fixed error dialog; no navigation happens.
                mainActivity.runOnUiThread {
                    pbLoading.visibility = View.GONE
                    SharedService.showErrorDialog(mainActivity, "查詢消費記錄失敗")
                }
            }
        }).start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mIsShowing = false
    }


    /**
     * Rows 0 to n-1 are the regular dishes in seq order and the last row is the totals footer.
     * Add-ons and set details are not rows of their own but nested lists inside their parent
     * dish's row.
     */
    inner class OrderRecordAdapter : RecyclerView.Adapter<OrderRecordAdapter.ViewHolder>() {
        private val TYPE_FOOTER = 1
        private val TYPE_NORMAL = 2

        /**
         * The footer is always the last position, so with no regular dishes the footer alone fills
         * position 0.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == itemCount - 1) TYPE_FOOTER else TYPE_NORMAL
        }

        /**
         * Footer rows use their own layout. Dish rows use one of two layouts chosen by whether
         * mobileControl starts with "1".
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View = when (viewType) {
                TYPE_FOOTER -> LayoutInflater.from(parent.context).inflate(R.layout.footer_order, parent, false)
                else -> if (SharedData.mobileControl.startsWith("1"))
                    LayoutInflater.from(parent.context).inflate(R.layout.block_order_record, parent, false)
                else
                    LayoutInflater.from(parent.context).inflate(R.layout.block_waiter_order_record, parent, false)
            }
            return ViewHolder(view)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The footer shows amount, service fee and their sum. For example, amount 500 and
            // service 50 give a grand total of 550, each formatted with yuan().
            if (getItemViewType(position) == TYPE_FOOTER) {
                holder.tvPromptAmount.text = mainActivity.languageResources.getString(R.string.subtotal)
                holder.tvAmount.text = localOrderRecord.amount.yuan()
                holder.tvPromptServiceAmount.text = mainActivity.languageResources.getString(R.string.service_fee)
                holder.tvServiceAmount.text = localOrderRecord.serviceAmount.yuan()
                holder.tvPromptTotalAmount.text = mainActivity.languageResources.getString(R.string.grand_total)
                holder.tvTotalAmount.text = (localOrderRecord.amount + localOrderRecord.serviceAmount).yuan()
                return
            }

            val dish = localOrderRecord.dishList[position]

            // The regular/add-on split is rebuilt from dishList on every bind. Dishes whose stat
            // is not "0" appear in neither list. For example, seqs 1 and 2 regular plus seq 3 with
            // aonSeq "1" give two regular dishes and one add-on.
            val localDishList = arrayListOf<LocalOrder.Dish>()
            val addOnList = arrayListOf<LocalOrder.Dish>()
            for (i in 0 until localOrderRecord.dishList.size) {
                if (localOrderRecord.dishList[i].stat == "0") {
                    if (localOrderRecord.dishList[i].aonSeq != "" && localOrderRecord.dishList[i].aonSeq?.toInt() != 0) {
                        addOnList.add(localOrderRecord.dishList[i])
                    } else {
                        localDishList.add(localOrderRecord.dishList[i]) // stat=0, aonSeq = 0 只有這項為一般品項
                    }
                }
            }
            // Both fields are overwritten on each bind. Every bind filters the same dishList, so
            // printing sees the same split whichever row was bound last.
            mDishArr = localDishList
            mAonArr = addOnList

            // position indexes the filtered regular list, not dishList. This lines up because
            // getItemCount counts exactly the dishes this loop puts into localDishList.
            val dishRa = localDishList[position]
            if (SharedData.mobileControl.startsWith("1")) {

                // The image URL is picBaseUrl + PICFN + "?" + PICDTM. Glide caches by this URL, so
                // a new PICDTM value produces a new cache entry instead of reusing the old image.
                if (dishRa.picFileName != null) {
                    holder.blockNopic.visibility = View.GONE
                    holder.ivOrderRecord.visibility = View.VISIBLE
                    val menuCode = SharedData.menuCode.MENUCODES.firstOrNull {
                        it.POSPNO == dishRa.pospNo
                    }
                    Glide.with(mainActivity)
                            .load(SharedData.picBaseUrl + menuCode!!.PICFN + "?" + menuCode!!.PICDTM)
                            .apply(RequestOptions()
                                    .centerCrop()
                                    .error(R.drawable.no_pic)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.ivOrderRecord)
                } else {
                    // With no picture, a text block shows the translated dish name in place of the
                    // image.
                    holder.ivOrderRecord.visibility = View.GONE
                    holder.blockNopic.visibility = View.VISIBLE
                    holder.blockNopic.findViewById<AutofitTextView>(R.id.tv_posp_name2).text =
                            SharedService.getMenuCodeTranslation(dishRa.pospNo, mainActivity.language)
                }
                // The sequence label is the seq with a dot, for example seq 3 shows "3.".
                holder.tvSequence.text = "${dishRa.seq}."

                // In mode 0 the row gets an empty click listener, so taps on it are consumed.
                if (SharedData.mode == 0) holder.llOrderRecord.setOnClickListener { }
            }
            // build title
            if (dishRa.pospNo.contains("ZZ")) {
                // 顯示自訂項目
                holder.tvPospName.text = dishRa.pospName
            } else {
                // 從現有項目中選擇
                holder.tvPospName.text = SharedService.getMenuCodeTranslation(dishRa.pospNo, mainActivity.language)
            }

            holder.tvCount.text = dishRa.count.toString()//數量
            holder.tvPrice.text = dishRa.price.yuan()
            // The subtotal starts as count × price, for example 2 × 120 = 240. Detail surcharges
            // and add-ons are added to it below.
            var total = (dishRa.count * dishRa.price)

            if (dishRa.isDetail) {

                // CursorAdapter-based adapters require an "_id" column, so one is declared. It is
                // filled with null and bound to an unused text view.
                val adapterFromsKey = arrayOf("_id", "word", "count", "price")
                val cursor = MatrixCursor(adapterFromsKey)
                for (detail in dishRa.detailDishList) {
                    var title = SharedService.getMenuCodeTranslation(detail.pospNo2, mainActivity.language) + " "

                    //加價金額
                    val addPrice = SharedService.getAddPrice(detail.pospNo2)
                    // getAddPrice can return null, and null.toString() yields "null", so that text
                    // is replaced with an empty price cell.
                    var addPriceStr = addPrice.toString()
                    if (addPriceStr == "null") {
                        addPriceStr = ""
                    }
                    // Surcharges scale with the detail's quantity. For example, an add price of 30
                    // on a detail with count 2 adds 60 to the subtotal.
                    if (addPrice != null && addPrice != 0) {
                        total += addPrice * detail.count
                    }
                    // 客制化選項文字轉換
                    if (detail.customOptionStr.isNotBlank()) {
                        // Every comma-separated token of each KD_GS VALUE found in the option text
                        // is replaced by its translation. This rewrites the stored
                        // customOptionStr, so a later bind works on the already-translated text.
                        if (detail.customOption != null)
                            detail.customOption!!.KD_GS!!.forEach {
                                it.VALUE.split(",").forEach { str ->
                                    if (detail.customOptionStr.contains(str)) {
                                        detail.customOptionStr = detail.customOptionStr.replace(str, SharedService.getGDTranslation(str, mainActivity.language))
                                    }
                                }
                            }
                        title += "(${detail.customOptionStr})"
                    }

                    // Zero-count details are left out of the list, and their surcharge adds 0 to
                    // the subtotal above.
                    if (detail.count != 0) {
                        cursor.addRow(arrayOf(null, title, detail.count.toString(), addPriceStr))
                    }
                }

                // Maps the cursor columns, in order, onto the subtitle row's views.
                val adapterTos = intArrayOf(R.id.null_textview, R.id.tv_custom_option_string2, R.id.tv_count, R.id.tv_price)
                val adapterLayout = R.layout.new_detail_order_subtitle
                val adapter = SimpleCursorAdapter(context, adapterLayout, cursor, adapterFromsKey, adapterTos)
                holder.recordDetailList.adapter = adapter
            } else {
                // For non-set dishes the translated option text is appended to the dish name on a
                // new line instead of going into a nested list.
                if (dishRa.customOptionStr.isNotBlank()) {
                    if (dishRa.customOption != null)
                        dishRa.customOption!!.KD_GS!!.forEach {
                            it.VALUE.split(",").forEach { str ->
                                if (dishRa.customOptionStr.contains(str)) {
                                    dishRa.customOptionStr = dishRa.customOptionStr.replace(str, SharedService.getGDTranslation(str, mainActivity.language))
                                }
                            }
                        }
                    holder.tvPospName.text = holder.tvPospName.text.toString() + "\n" + dishRa.customOptionStr
                }
            }


            // Only add-ons whose aonSeq equals this dish's seq and whose count is non-zero are
            // listed. For example, seq 3 with an add-on of aonSeq "3", count 2 and price 40 adds a
            // row and 80 to the subtotal.
            val adapterFromsKey = arrayOf("_id", "word", "count", "price")
            val cursor = MatrixCursor(adapterFromsKey)
            for (index in 0 until addOnList.size) {
                if ((addOnList[index].aonSeq?.toInt() == dishRa.seq) && addOnList[index].count != 0) {
                    cursor.addRow(arrayOf(null, "加購 : ${addOnList[index].pospName}",
                            addOnList[index].count.toString(), addOnList[index].price))
                    total += addOnList[index].price * addOnList[index].count
                }
            }
            holder.tvSubtotal.text = total.toString()
            if (cursor.count > 0) {
                val adapterTos = intArrayOf(R.id.null_textview, R.id.tv_custom_option_string2, R.id.tv_count, R.id.tv_price)
                val adapterLayout = R.layout.new_detail_order_subtitle
                val adapter = SimpleCursorAdapter(context, adapterLayout, cursor, adapterFromsKey, adapterTos)
                // Holders are recycled, so the old adapter is dropped before the new one is
                // attached. Clearing it in the else branch keeps a reused row from showing another
                // dish's add-ons.
                holder.addOnList.adapter = null
                holder.addOnList.visibility = View.VISIBLE
                holder.addOnList.adapter = adapter
            } else {
                holder.addOnList.adapter = null
                holder.addOnList.visibility = View.GONE
            }

            holder.tvSubtotal.text = total.toString()
            //重新選擇的hold功能為大行紅底,完成餐點布雷hold功能,才使大行黃底.
            if (dishRa.hold) {
                holder.llUnhold.visibility = View.GONE
                // Held dishes never show the unhold area. Their background is yellow when their
                // seq is in mUnHoldSeqList and light red otherwise. Non-held rows are reset to
                // white because holders are reused.
                if (mUnHoldSeqList.contains(dishRa.seq)) {
                    holder.llOrderRecord.setBackgroundColor(Color.YELLOW)
                } else {
                    holder.llOrderRecord.setBackgroundColor(Color.argb(0xff, 0xff, 0x99, 0x99))
                }
            } else {
                holder.llUnhold.visibility = View.GONE
                holder.llOrderRecord.setBackgroundColor(Color.WHITE)
            }
            //依據餐點是否為套餐作判斷顯示隱藏
            if (dishRa.isDetail) {
                // The detail list is toggled by comparing the button's current text with two fixed
                // strings, so the button's starting text in the layout must equal one of them for
                // taps to do anything.
                holder.recordDetailBtn.visibility = View.VISIBLE
                holder.recordDetailBtn.setOnClickListener {
                    if (holder.recordDetailBtn.text == "套餐詳細") {
                        holder.recordDetailList.visibility = View.VISIBLE
                        holder.recordDetailBtn.text = "收回"
                    } else if (holder.recordDetailBtn.text == "收回") {
                        holder.recordDetailList.visibility = View.GONE
                        holder.recordDetailBtn.text = "套餐詳細"
                    }
                }
            } else {
                holder.recordDetailBtn.visibility = View.GONE
            }
        }

        /**
         * Counts one row per regular dish (stat "0" with aonSeq empty or 0), plus one footer row.
         * For example, 3 such dishes and 2 add-ons give 4 rows. Every other non-null aonSeq must
         * be numeric text, or toInt throws.
         */
        override fun getItemCount(): Int {
            // Only the size of this list is used; names are collected just to be counted.
            val aonArr = mutableListOf<String?>()
            for (i in 0 until localOrderRecord.dishList.size) {
                if (localOrderRecord.dishList[i].stat == "0" && (localOrderRecord.dishList[i].aonSeq == "" || localOrderRecord.dishList[i].aonSeq?.toInt() == 0)) aonArr.add(localOrderRecord.dishList[i].pospName)
            }

            return aonArr.size + 1
        }

        /**
         * One holder class serves both the footer and the dish layouts. Lookups for ids absent
         * from the inflated layout return null, so only the footer fields are used on the footer
         * row and only the dish fields on dish rows.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val llOrderRecord = itemView.findViewById<LinearLayout>(R.id.ll_order_record)
            var blockNopic = itemView.findViewById<View>(R.id.block_nopic)
            val ivOrderRecord = itemView.findViewById<ImageView>(R.id.iv_order_record)
            val tvSequence = itemView.findViewById<TextView>(R.id.tv_sequence)
            val tvPospName = itemView.findViewById<TextView>(R.id.tv_posp_name)
            val tvCount = itemView.findViewById<TextView>(R.id.tv_count)
            val tvPrice = itemView.findViewById<TextView>(R.id.tv_price)
            var tvSubtotal = itemView.findViewById<TextView>(R.id.tv_subtotal)
            val llUnhold = itemView.findViewById<LinearLayout>(R.id.ll_unhold)
            val addOnList = itemView.findViewById<MyListView>(R.id.addon_list)
            // footer
            val tvPromptAmount = itemView.findViewById<TextView>(R.id.tv_prompt_amount)
            val tvAmount = itemView.findViewById<TextView>(R.id.tv_amount)
            val tvPromptServiceAmount = itemView.findViewById<TextView>(R.id.tv_prompt_service_amount)
            val tvServiceAmount = itemView.findViewById<TextView>(R.id.tv_service_amount)
            val tvPromptTotalAmount = itemView.findViewById<TextView>(R.id.tv_prompt_total_amount)
            val tvTotalAmount = itemView.findViewById<TextView>(R.id.tv_total_amount)
            val recordDetailList = itemView.findViewById<MyListView>(R.id.record_detail_list)
            val recordDetailBtn = itemView.findViewById<Button>(R.id.record_detail_button)
        }
    }
}
