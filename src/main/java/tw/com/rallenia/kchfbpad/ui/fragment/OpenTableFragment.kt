/*
 * Builds the screen for opening a table or changing the guest counts of an open one, reading and
 * writing the shared table state in MainActivity.openTable. onCreateView loads the account and the
 * source list from the activity's preferences, picks the current source and wires the views. When
 * a table number already exists, it also sends a QRYORDER request. The reserve button asks for a
 * reservation number and queries it with QRYBOKNO; ReverseNumberCallback stores the result in
 * mBookNo and mBookStr. saveTableDataGoMenu copies counts, source and RMNO back into openTable,
 * saves it as JSON and swaps in the next fragment, while modifyTable uploads the edited order
 * record instead. The source grid highlights mNowSourceNo and rebinds every row on each tap.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson

import fr.arnaudguyon.xmltojsonlib.JsonToXml

import java.util.Calendar

import okhttp3.FormBody
import okhttp3.Request
import okhttp3.RequestBody

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.BookData
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.model.SendPost10
import tw.com.rallenia.kchfbpad.model.SendPost11s
import tw.com.rallenia.kchfbpad.model.SendPost14s
import tw.com.rallenia.kchfbpad.model.Sources
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.service.app.ShowNumberDialog
import tw.com.rallenia.kchfbpad.transaction.CalTrans
import tw.com.rallenia.kchfbpad.transaction.TransactionDeatil
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity
import android.app.AlertDialog
import android.content.DialogInterface
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

//開桌或修改桌號人數
class OpenTableFragment : BaseFragment() {
    /**
     * Assigned in onCreateView by casting the host activity, so any use before onCreateView
     * throws, and a host that is not a MainActivity throws a ClassCastException.
     */
    lateinit var mMainActivity: MainActivity
    private lateinit var mSources: Sources
    /**
     * SOURCENO of the selected source row; onBindViewHolder compares each row against it,
     * saveTableDataGoMenu writes it to openTable and getPost10 sends it as SOURCE.
     */
    private var mNowSourceNo: String = ""
    private lateinit var rvSource: RecyclerView
    /**
     * Guest counts (male, female, child) seeded from openTable in initViews, then copied back into
     * openTable by saveTableDataGoMenu and into POST10[0] by modifyTable.
     */
    var mMnum: Int = 1
    var mFnum: Int = 0
    var mCnum: Int = 0

    /**
     * Starts as "0" and is copied unchanged into openTable.RMNO and POST10[0].RMNO; nothing in
     * this class assigns it afterwards.
     */
    var RMNO = "0"

    /**
     * Looked up in onCreateView right after initViews; onBindViewHolder makes both visible when a
     * bound row matches mNowSourceNo.
     */
    lateinit var roomNmEt:EditText
    lateinit var roomNmTv:TextView

    /**
     * Account from the "Account" preference; getPost10 sends it as WID.
     */
    private var mAccount: String = ""

    /**
     * lateinit, so it must be assigned before modifyTable runs, or reading POST10 throws
     * UninitializedPropertyAccessException.
     */
    lateinit var orderRecord: OrderRecord
    /**
     * Parsed from a successful QRYBOKNO response in ReverseNumberCallback.onResponse.
     */
    lateinit var bokData: BookData

    /**
     * Last reservation number typed in; it pre-fills every reservation dialog. The value "0" makes
     * ReverseNumberCallback offer to clear the reservation instead of asking again.
     */
    private var mDefNum: String = "0"

    /**
     * Reservation number and display text: loaded from the "reserve" preferences in edit mode, set
     * on a QRYBOKNO success and emptied by the clear dialog. getPost10 reads the preferences
     * directly, not these fields.
     */
    var mBookNo: String = ""
    var mBookStr: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.fragment_open_table, container, false)

        mMainActivity = activity as MainActivity
        // Lets the user rotate freely while this screen is shown; the navigation in
        // saveTableDataGoMenu pins the orientation again for the next screen.
        mMainActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER

        mAccount = mMainActivity.spDatas.getString("Account", "")!!
        // A blank account only shows the error dialog; the method keeps going and builds the
        // screen anyway.
        if (mAccount.isBlank()) {
            SharedService.showErrorDialog(mMainActivity, "帳號失效，請重開 App。")
        }

        val gson = Gson()

        // Requires a "Sources" JSON in preferences; the next statement reads ROW[0], so ROW needs
        // at least one entry whenever openTable.sourceNo is empty.
        mSources = gson.fromJson(
            mMainActivity.spDatas.getString("Sources", ""), Sources::class.java
        )

        // An existing table keeps its saved source; a new table defaults to the first source row.
        mNowSourceNo = if (mMainActivity.openTable.sourceNo != "")
            mMainActivity.openTable.sourceNo else mSources.ROW[0].SOURCENO


        initViews(rootView)

        Log.i("241129test","mMainActivity.openTable.tableNo = ${mMainActivity.openTable.tableNo}")
        roomNmEt = rootView.findViewById(R.id.et_roomNm)
        roomNmTv = rootView.findViewById(R.id.tv_roomNm)

        // A non-empty tableNo means edit mode, and only then is the current order fetched from the
        // server.
        if(mMainActivity.openTable.tableNo != "")
        {
            qryOrder(rootView)
        }

        return rootView
    }

    private fun qryOrder(rootView: View)
    {
        // Form fields identify the order by POS number, hotel date, order number and table number.
        val formBody: RequestBody =
            FormBody.Builder()
                .add("P_POSNO", SharedData.posNo)
                .add("P_HOTELDT", SharedData.hotelDate)
                .add("P_ORDERNO", mMainActivity.openTable.orderNo)
                .add("P_TAB", mMainActivity.openTable.tableNo)
                .build()

        val request: Request =
            Request.Builder()
                .url(SharedData.wsUrl)
                .post(formBody)
                .addHeader("ACTION", "QRYORDER")
                .build()

        // Asynchronous; QryOrderCallback receives the response on an OkHttp worker thread together
        // with the root view.
        SharedService.createOkHttpClient().newCall(request)
            .enqueue(QryOrderCallback(this,rootView))
    }

    private fun initViews(rootView: View) {

        // Edit mode shows the existing table number, while open mode shows the temporary number
        // chosen for the new table.
        val title = if (mMainActivity.openTable.tableNo != "")
            "修改人數 ${mMainActivity.openTable.tableNo}"
        else "開桌 ${mMainActivity.tempTableNoForOpenTable}"

        rootView.findViewById<TextView>(R.id.tv_toolBar).text = title

        // The toolbar becomes the action bar, with its own title hidden because tv_toolBar already
        // shows the text; the home/up arrow is enabled.
        mMainActivity.setSupportActionBar(rootView.findViewById(R.id.toolbar))
        mMainActivity.supportActionBar?.setDisplayShowTitleEnabled(false)
        mMainActivity.supportActionBar?.setHomeButtonEnabled(true)
        mMainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        rvSource = rootView.findViewById(R.id.rv_source)
        setLayoutManager()

        rvSource.adapter = SourcesAdapter()

        // Each count field displays the openTable value and seeds the matching counter. A tap
        // opens the number dialog through scanInt instead of normal typing.
        rootView.findViewById<EditText>(R.id.et_male_count).setText(mMainActivity.openTable.maleCount.toString())
        mMnum = mMainActivity.openTable.maleCount
        rootView.findViewById<EditText>(R.id.et_male_count).setOnClickListener {
            scanInt(it as EditText)
        }
        rootView.findViewById<EditText>(R.id.et_female_count).setText(mMainActivity.openTable.femaleCount.toString())
        mFnum = mMainActivity.openTable.femaleCount
        rootView.findViewById<EditText>(R.id.et_female_count).setOnClickListener {
            scanInt(it as EditText)
        }
        rootView.findViewById<EditText>(R.id.et_kid_count).setText(mMainActivity.openTable.childCount.toString())
        mCnum = mMainActivity.openTable.childCount
        rootView.findViewById<EditText>(R.id.et_kid_count).setOnClickListener {
            scanInt(it as EditText)
        }

            // Edit mode relabels the save button and shows the reservation text previously stored
            // in the "reserve" preferences.
            if (mMainActivity.openTable.tableNo != "") {

                rootView.findViewById<Button>(R.id.bt_save).text = "修改"

                mMainActivity.getSharedPreferences("reserve", Context.MODE_PRIVATE).also {
                    mBookNo = it.getString("bookNo", "")!!
                    mBookStr = it.getString("bookStr", "")!!
                    rootView.findViewById<TextView>(R.id.tv_get_reverse).text = mBookStr

                }
            } else {
                rootView.findViewById<Button>(R.id.bt_save).text = "開桌"
            }

        //預約
        rootView.findViewById<Button>(R.id.bt_reserve)
            .setOnClickListener(ReserveClickListener(this,rootView))

        // The save button's click handling lives in OpenTableClickListener, which receives this
        // fragment and the root view.
        rootView.findViewById<Button>(R.id.bt_save).setOnClickListener(OpenTableClickListener(this,rootView))

    }

    private fun setLayoutManager() {
        // Span count is two thirds of the screen width divided into 120 dp cells. For example, 900
        // dp gives 900 / 3 * 2 / 120 = 5 columns. Widths below 180 dp give 0, which
        // GridLayoutManager rejects because it needs at least one span.
        rvSource.layoutManager = GridLayoutManager(
            mMainActivity,
            ((mMainActivity.screenWidthDp / 3 * 2 / 120).toInt())
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the column count, because screenWidthDp changes when the device rotates,
        // which SCREEN_ORIENTATION_USER allows.
        setLayoutManager()
    }

    private fun scanInt(editText: EditText) {
        // Opens the numeric dialog starting from "0"; the entered value goes to a
        // ScanIntSendListener bound to this particular EditText.
        ShowNumberDialog(mMainActivity, "0", "輸入人數", true,false).apply {
            setSendListener(ScanIntSendListener(editText))
        }
    }

    fun saveTableDataGoMenu(isOpen: Boolean) {
        // Copies the screen state into the shared openTable and persists it under "OpenTable";
        // apply() writes the preferences asynchronously.
        mMainActivity.openTable.maleCount = mMnum
        mMainActivity.openTable.femaleCount = mFnum
        mMainActivity.openTable.childCount = mCnum
        mMainActivity.openTable.sourceNo = mNowSourceNo
        mMainActivity.openTable.RMNO = RMNO
        mMainActivity.spDatas.edit().also {
            val gson = Gson()
            it.putString("OpenTable", gson.toJson(mMainActivity.openTable)).apply()
        }

        // The modify path shows a toast and returns to TableFragment in portrait. It is wrapped in
        // runOnUiThread, so callers on a background thread can use it.
        if (!isOpen) {
            mMainActivity.runOnUiThread {
                Toast.makeText(mMainActivity, "人數修改成功", Toast.LENGTH_LONG).show()
                mMainActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                mMainActivity.supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.enter_from_left, R.anim.exit_to_right
                    )
                    .replace(
                        R.id.fl_main_container,
                        TableFragment(),
                        "TableFragment"
                    ).commit()
            }
        } else {
            // The open path: a mobileControl value starting with "1" leads to the menu screens,
            // and any other value leads to WaiterMenuFragment.
            if (SharedData.mobileControl.startsWith("1")) {
                if (isOpen) {
                    // "102" switches the activity through changeMode(1), and "101" only sets
                    // menuMode to 1. The when below then picks the screen: 0 gives portrait
                    // BigMenuFragment, 1 gives landscape MenuFragment. A non-null brand shows
                    // BrandIntroFragment instead in both cases. For example, "101" with no brand
                    // leads to landscape MenuFragment. Any other menuMode value navigates nowhere.
                    if (SharedData.mobileControl == "102") {
                        mMainActivity.changeMode(1)
                    }
                    if (SharedData.mobileControl == "101") {
                        mMainActivity.menuMode = 1
                    }

                    when (mMainActivity.menuMode) {
                        0 -> {
                            mMainActivity.requestedOrientation =
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            if (mMainActivity.brand == null)
                                mMainActivity.supportFragmentManager.beginTransaction()
                                    .setCustomAnimations(
                                        R.anim.enter_from_right_slow,
                                        R.anim.exit_to_left_slow
                                    ).replace(R.id.fl_main_container, BigMenuFragment(), "BigMenuFragment")
                                    .commit()
                            else
                                mMainActivity.supportFragmentManager.beginTransaction()
                                    .setCustomAnimations(
                                        R.anim.enter_from_right_slow, R.anim.exit_to_left_slow
                                    )
                                    .replace(
                                        R.id.fl_main_container,
                                        BrandIntroFragment(),
                                        "BrandIntroFragment"
                                    ).commit()
                        }

                        1 -> {
                            mMainActivity.requestedOrientation =
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            if (mMainActivity.brand == null)
                                mMainActivity.supportFragmentManager.beginTransaction()
                                    .setCustomAnimations(
                                        R.anim.enter_from_left, R.anim.exit_to_right
                                    )
                                    .replace(
                                        R.id.fl_main_container,
                                        MenuFragment(),
                                        "MenuFragment"
                                    ).commit()
                            else
                                mMainActivity.supportFragmentManager.beginTransaction()
                                    .setCustomAnimations(
                                        R.anim.enter_from_right_slow,
                                        R.anim.exit_to_left_slow
                                    )
                                    .replace(
                                        R.id.fl_main_container,
                                        BrandIntroFragment(),
                                        "BrandIntroFragment"
                                    ).commit()
                        }
                    }
                } else {
                    when (mMainActivity.menuMode) {
                        0 -> {
                            mMainActivity.requestedOrientation =
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            mMainActivity.supportFragmentManager.beginTransaction()
                                .setCustomAnimations(
                                    R.anim.enter_from_left, R.anim.exit_to_right
                                )
                                .replace(
                                    R.id.fl_main_container,
                                    BigMenuFragment(),
                                    "BigMenuFragment"
                                ).commit()
                        }

                        1 -> {
                            mMainActivity.requestedOrientation =
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            mMainActivity.supportFragmentManager.beginTransaction()
                                .setCustomAnimations(
                                    R.anim.enter_from_left, R.anim.exit_to_right
                                )
                                .replace(
                                    R.id.fl_main_container,
                                    MenuFragment(),
                                    "MenuFragment"
                                ).commit()
                        }
                    }
                }
            } else {
                // The waiter menu is shown without setting an orientation, so the USER orientation
                // requested in onCreateView stays in effect.
                if (isOpen) {
                    mMainActivity.supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.enter_from_right_slow, R.anim.exit_to_left_slow
                        )
                        .replace(
                            R.id.fl_main_container,
                            WaiterMenuFragment(),
                            "WaiterMenuFragment"
                        ).commit()
                } else {
                    mMainActivity.supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.enter_from_left, R.anim.exit_to_right
                        ).replace(
                            R.id.fl_main_container,
                            WaiterMenuFragment(),
                            "WaiterMenuFragment"
                        ).commit()
                }

            }


        }
    }

    fun modifyTable()
    {
        // The payment calculation runs on the edited record with an empty local order and an empty
        // item list, so only the header fields written below change.
        val emptyLocalOrder = LocalOrder()
        val temp = ArrayList<CheckOutFragment.Item>()

        // Only the first POST10 entry is updated, so the record must contain at least one.
        orderRecord.POST10[0].MNUM = mMnum
        orderRecord.POST10[0].FNUM = mFnum
        orderRecord.POST10[0].CNUM = mCnum
        orderRecord.POST10[0].RMNO = RMNO

        val deatil: TransactionDeatil = CalTrans().CalPayMethod(
            orderRecord,
            emptyLocalOrder, mMainActivity.openTable.tableNo, temp
        )
        // The upload result goes to ModifyTableUploadListener, which receives this fragment.
        TransactionUploadComm(mMainActivity).connect(deatil, ModifyTableUploadListener(this))
    }

    //find reverse number(String)
    fun findReverseNumber(num : String,view2: View) {
        Log.i("230727test","P_DEVICEID = ${SharedData.deviceId}")
        Log.i("230727test","P_USERID = ${SharedData.userId}")
        Log.i("230727test","P_POSNO = ${SharedData.posNo}")
        Log.i("230727test","P_HOTELDT = ${SharedData.hotelDate}")
        Log.i("230727test","P_BOKNO = ${num}")
        // The form carries device, user, POS and hotel date along with the entered number, and the
        // ACTION header selects the QRYBOKNO operation.
        val formBody: RequestBody =
            FormBody.Builder()
                .add("P_DEVICEID", SharedData.deviceId)
                .add("P_USERID", SharedData.userId)
                .add("P_POSNO", SharedData.posNo)
                .add("P_HOTELDT", SharedData.hotelDate)
                .add("P_BOKNO", num)
                .build()

        val requestNo: Request =
            Request.Builder()
                .url(SharedData.wsUrl)
                .addHeader("ACTION", "QRYBOKNO")
                .post(formBody)
                .build()

        // Asynchronous; ReverseNumberCallback gets the same root view, so the result updates the
        // fields of this screen.
        client.newCall(requestNo).enqueue(ReverseNumberCallback(this,view2))
    }
    
    private fun getPost10() : String
    {
        // INDATE and INTIME come from the device clock and are zero-padded. Calendar.MONTH is
        // zero-based, so index 2 becomes "03", and hour 9 becomes "09", giving the forms
        // yyyy-MM-dd and HH:mm:ss.
        val calendar = Calendar.getInstance()
        val spData = mMainActivity.getSharedPreferences("reserve", Context.MODE_PRIVATE)
        val year = calendar[Calendar.YEAR]
        val month = String.format(
            "%02d", calendar[Calendar.MONTH] + 1
        )
        val day = String.format("%02d", calendar[Calendar.DATE])
        val INDATE = "$year-$month-$day"
        val hour = String.format("%02d", calendar[Calendar.HOUR_OF_DAY])
        val min = String.format("%02d", calendar[Calendar.MINUTE])
        val second = String.format("%02d", calendar[Calendar.SECOND])
        val INTIME  = "$hour:$min:$second"
        val HOTELDT = SharedData.hotelDate
        val POSNO = SharedData.posNo
        val ORDERNO = mMainActivity.openTable.orderNo
        val TAB = mMainActivity.openTable.tableNo
        val MNUM = mMnum
        val FNUM = mFnum
        val CNUM = mCnum
        // The total guest count is the sum of the three counters; for example, 2 + 1 + 1 gives a
        // PNUM of 4.
        val PNUM = MNUM + FNUM + CNUM
        val SOURCE = mNowSourceNo
        val MEMBER = SharedData.shift
        val WID = mAccount
        val SHIFT = SharedData.shift

        // Reservation data comes from the "reserve" preferences, not from mBookNo and mBookStr.
        val BOMKNO = spData.getString("bookNo", "")!!
        val BOKSTR = spData.getString("bookStr", "")!!

        val post = SendPost10.Post10(
            HOTELDT,
            POSNO,
            ORDERNO,
            TAB,
            "Y",
            "Y",
            0,
            PNUM,
            MNUM,
            FNUM,
            CNUM,
            SOURCE,
            SHIFT,
            WID,
            INDATE,
            INTIME,
            MEMBER,
            BOMKNO,
            BOKSTR
        )
        var sendPost10 = SendPost10(post)

        // Serialized to JSON with Gson, converted to XML by JsonToXml, and the first 56 characters
        // of the XML text are removed.
        val json = Gson().toJson(sendPost10)
        var xml = JsonToXml.Builder(json).build()
        return xml.toString().drop(56)
    }

    private fun getPost11s() : String
    {
        // Same JSON-to-XML conversion as getPost10, applied to a default-constructed SendPost11s.
        var sendPost11s = SendPost11s()

        val json = Gson().toJson(sendPost11s)
        var xml = JsonToXml.Builder(json).build()

        return xml.toString().drop(56)
    }

    private fun getPost14s() : String
    {
        // Same conversion, applied to a default-constructed SendPost14s.
        var sendPost14s = SendPost14s()

        val json = Gson().toJson(sendPost14s)
        var xml = JsonToXml.Builder(json).build()

        return xml.toString().drop(56)
    }

    private inner class ReverseNumberCallback(fragment: OpenTableFragment, view: View)
        : Callback {
        /**
         * Root view kept so that the UI-thread blocks can reach the count field and the
         * reservation label.
         */
        val view2 = view

        override fun onFailure(call: Call?, e: IOException?) {
            Log.i("230727test", "onFailure = ")
            // OkHttp calls onFailure on a background thread, so the dialogs are shown on the UI
            // thread.
            mMainActivity.runOnUiThread {
                // Shows the failure message, then reopens the number dialog pre-filled with
                // mDefNum. Sending a number retries findReverseNumber, so the user can keep
                // retrying until a query succeeds.
                val builder = AlertDialog.Builder(activity)
                builder.setMessage("查詢錯誤 QRYBOKNO fail")
                builder.setPositiveButton("OK") { _, _ ->
                }
                builder.show()
                val msg: ShowNumberDialog = ShowNumberDialog(mMainActivity, mDefNum, "輸入時段 + 預約單號後三碼", true, false)
                msg.setSendListener(object : ShowNumberDialog.SendListener {
                    override fun send(number: String) {
                        this@OpenTableFragment.mDefNum = number
                        findReverseNumber(number, view2)

                    }
                })
            }
        }

        override fun onResponse(call: Call?, response: Response?) {
            val resCode: Int? = response?.code()
            // The body is read here, on the callback thread, because OkHttp's string() performs
            // blocking I/O and can be consumed only once.
            val resMessage: String? = response?.body()?.string()
            Log.i("230923test", "resMessage = " + resMessage)
            mMainActivity.runOnUiThread {
                // On a non-200 status, a stored "0" offers to clear the reservation; any other
                // number shows an error and reopens the entry dialog.
                if (resCode != 200) {
                    if (mDefNum == "0") {
                        AlertDialog.Builder(mMainActivity)
                            .setTitle("")
                            .setMessage("是否清除此預約單?")
                            .setPositiveButton("確定", DialogInterface.OnClickListener { dialog, which ->
                                mBookNo = ""
                                mBookStr = ""
                                view2.findViewById<TextView>(R.id.tv_get_reverse).text =""

                            })
                            .setNegativeButton("返回", DialogInterface.OnClickListener { dialog, which ->
                            })
                            .show()
                    } else {
                        val builder = AlertDialog.Builder(activity)
                        builder.setMessage("預約單號查詢異常")
                        builder.setPositiveButton("OK") { _, _ ->
                        }
                        builder.show()
                        // This block already runs on the UI thread, so runOnUiThread executes it
                        // immediately.
                        mMainActivity.runOnUiThread {
                            val msg: ShowNumberDialog = ShowNumberDialog(mMainActivity, mDefNum, "輸入時段 + 預約單號後三碼", true, false)
                            msg.setSendListener(object : ShowNumberDialog.SendListener {
                                override fun send(number: String) {
                                    this@OpenTableFragment.mDefNum = number
                                    findReverseNumber(number, view2)
                                }
                            })
                        }
                    }
                } else {
                    // A body of five characters or fewer is treated as an error, so "{}" falls
                    // through to the query-error dialog below.
                    if (resMessage != null && resMessage.length > 5) {
                        Log.i("230923test", "resMessage = " + resMessage)
                        bokData = Gson().fromJson(resMessage, BookData::class.java)
                        // STATCODE "0" means success: the reservation number and text are stored,
                        // PAX is written into the male count field and the text is shown on the
                        // label.
                        if (bokData.STATCODE == "0") {
                            mBookNo = bokData.BOKNO
                            mBookStr = bokData.BOKSTR
                            view2.findViewById<EditText>(R.id.et_male_count).setText(bokData.PAX)
                            view2.findViewById<TextView>(R.id.tv_get_reverse).text= mBookStr

                        } else {
                            // Any other STATCODE is handled like a non-200 status, except that the
                            // retry dialog opens first and the not-found alert is shown after it.
                            if (mDefNum == "0") {
                                AlertDialog.Builder(mMainActivity)
                                    .setTitle("")
                                    .setMessage("是否清除此預約單?")
                                    .setPositiveButton("確定", DialogInterface.OnClickListener { dialog, which ->
                                        mBookNo = ""
                                        mBookStr = ""
                                        view2.findViewById<TextView>(R.id.tv_get_reverse).text =""

                                    })
                                    .setNegativeButton("返回", DialogInterface.OnClickListener { dialog, which ->
                                    })
                                    .show()
                            } else {
                                Log.i("230731test", "else = ")
                                val msg: ShowNumberDialog = ShowNumberDialog(mMainActivity, mDefNum, "輸入時段 + 預約單號後三碼", true, false)
                                msg.setSendListener(object : ShowNumberDialog.SendListener {
                                    override fun send(number: String) {
                                        this@OpenTableFragment.mDefNum = number
                                        findReverseNumber(number, view2)
                                    }
                                })
                                val builder = AlertDialog.Builder(activity)
                                builder.setMessage("查無此交易單號")
                                builder.setPositiveButton("OK") { _, _ ->
                                }
                                builder.show()
                            }
                        }
                    } else {
                        // A null or too-short body shows the query-error message and reopens the
                        // entry dialog.
                        val builder = AlertDialog.Builder(activity)
                        builder.setMessage("預約單號查詢異常")
                        builder.setPositiveButton("OK") { _, _ ->
                        }
                        builder.show()
                        mMainActivity.runOnUiThread {
                            val msg: ShowNumberDialog = ShowNumberDialog(mMainActivity, mDefNum, "輸入時段 + 預約單號後三碼", true, false)
                            msg.setSendListener(object : ShowNumberDialog.SendListener {
                                override fun send(number: String) {
                                    this@OpenTableFragment.mDefNum = number
                                    findReverseNumber(number, view2)

                                }
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * 點選到輸入的框時，跳到數字輸入dialog
     */
    private inner class ReserveClickListener(fragment: OpenTableFragment, view: View) : View.OnClickListener {
        val view2 = view
        override fun onClick(v: View?) {
            // The dialog is pre-filled with the last number entered. Entering "0" asks to clear
            // the reservation, which empties the fields and the label but leaves the "reserve"
            // preferences untouched. Any other number is remembered in mDefNum and queried.
            val msg: ShowNumberDialog = ShowNumberDialog(mMainActivity, mDefNum, "輸入時段 + 預約單號後三碼", true, false)
            msg.setSendListener(object : ShowNumberDialog.SendListener {
                override fun send(number: String) {
                    if (number == "0") {
                        AlertDialog.Builder(mMainActivity)
                            .setTitle("")
                            .setMessage("是否清除此預約單?")
                            .setPositiveButton("確定", DialogInterface.OnClickListener { dialog, which ->
                                mBookNo = ""
                                mBookStr = ""
                                view2.findViewById<TextView>(R.id.tv_get_reverse).text =""
                            })
                            .setNegativeButton("返回", DialogInterface.OnClickListener { dialog, which ->
                            })
                            .show()
                    } else {
                        this@OpenTableFragment.mDefNum = number
                        findReverseNumber(number, view2)
                    }
                }
            })
        }
    }

    /**
     * Shows one cell per entry in mSources.ROW and marks the cell whose SOURCENO equals
     * mNowSourceNo.
     */
    inner class SourcesAdapter : RecyclerView.Adapter<SourcesAdapter.ViewHolder>() {

        //"來源選項"點選時，記下已點的來源並刷新列表
        private inner class SourceClickListener(adapter: SourcesAdapter, val position: Int) : View.OnClickListener {
            override fun onClick(v: View?) {
                //已點到的值帶到全域變數
                mNowSourceNo = mSources.ROW[position].SOURCENO

                // Rebinding every row moves the highlight: the old cell turns blue and the newly
                // chosen one turns orange.
                rvSource.adapter?.notifyDataSetChanged()
            }
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val tvSource: TextView = itemView.findViewById<TextView>(R.id.tv_source)!!

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.block_source, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // For example, with rows "01" and "02" and mNowSourceNo "02", only the second cell is
            // orange and the room-number views become visible.
            holder.tvSource.text = mSources.ROW[position].SOURCENM

            if (mNowSourceNo == mSources.ROW[position].SOURCENO) {
                holder.tvSource.setBackgroundColor(
                    ContextCompat.getColor(
                        mMainActivity, android.R.color.holo_orange_light
                    )
                )
                roomNmEt.visibility = View.VISIBLE
                roomNmTv.visibility = View.VISIBLE
            } else
                holder.tvSource.setBackgroundColor(
                    ContextCompat.getColor(
                        mMainActivity, android.R.color.holo_blue_bright
                    )
                )
            Log.i("241129test","mSources.ROW[position].SOURCENM = ${mSources.ROW[position].SOURCENM}")
            // A new listener is created on each bind and captures that bind's position, which
            // stays correct because every tap triggers a full rebind.
            holder.tvSource.setOnClickListener(
                SourceClickListener(this,position)
            )
        }

        override fun getItemCount(): Int {
            // Row count follows mSources.ROW directly, so the grid is empty when ROW is empty.
            return mSources.ROW.size
        }

    }


}
