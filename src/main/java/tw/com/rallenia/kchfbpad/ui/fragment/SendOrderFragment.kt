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
import okhttp3.OkHttpClient
import okhttp3.Request
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity
import tw.com.rallenia.kchfbpad.ui.view.SendOrderRecyclerView

class SendOrderFragment : BaseFragment() {
    /** States */
    private var mAccount: String = ""

    /** Local Order DB Sets */
    private var mDishArr = ArrayList<LocalOrder.Dish>()
    private var mAonArr = ArrayList<LocalOrder.Dish>()

    var tempLocalOrder = LocalOrder(); lateinit var orderRecord: OrderRecord
    var localOrderRecord = LocalOrder()

    private var mNowSetPosition = -1
    private var mIsFirstSend = true
    var listMethodItem = ArrayList<Item>()
    var printOrder = ArrayList<LocalOrder.Dish>()

    /** Http Request */
    private lateinit var mClient : OkHttpClient

    /** SharedPreferences */
    lateinit var spDatas : SharedPreferences

    //  View part
    private lateinit var rvSendOrder: SendOrderRecyclerView
    lateinit var mainActivity: MainActivity
    lateinit var serviceSwich: Switch

    /** Throttling  */
    var lastClickTime: Long = 0
    var now: Long = 0
    var MIN_DELAY_MS: Long = 300

    /** Thread Pool */
    private val service: ExecutorService = Executors.newSingleThreadExecutor()

    /** Action Code */
    private val SET_DISH = 32
    private val SET_DETAIL_DISH = 38
    private val SET_KO_WE = 28
    private val CUSTOM_OPTION = 22
    private val WAITER_CHECK = 85

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?) : View {
        val view: View = inflater.inflate(R.layout.fragment_send_order, container, false)
        mainActivity = activity as MainActivity
        mAccount = mainActivity.spDatas.getString("Account", "")!!
        initViews(view)
        serviceSwich = view.findViewById(R.id.service_sw)
        orderListCheckBox(view)
        qryOrder() // 查詢order
        Log.i("230918test", "dishList = ${mainActivity.localOrder.dishList}")
        return view
    }

    private fun qryOrder() {
        Log.i("230914test", "116 orderNo = ${mainActivity.openTable.orderNo}")
// Create okhttp client.
        mClient = mainActivity.createUnsafeOkHttpClient()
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
        updateTableThread.start()
    }

    private class QryOrderTask(sendOrderFragment: SendOrderFragment, request: Request) : Runnable {
        private val fragmentReference = WeakReference(sendOrderFragment)
        private val requestObj: Request = request

        override fun run() {
            val fragment = fragmentReference.get() ?: return
            try {
                fragment.mClient.newCall(requestObj).execute().use { response ->
// update order object
                    val gson = Gson()
                    val body = response.body
                    val dblist = response.headers("DBLIST").toString()
                    Log.i("test0725", "dblist = $dblist")
                    if(body != null) {
                        val res = gson.fromJson(body.string(), LocalOrder::class.java)
                        if (res.resultCode.toString() == "00") {
                            fragment.mainActivity.localOrder = res
                            if(res.dishList.size > 0) {
                                fragment.listMethodItem.add(Item("1", Items.TOP))
                            } } } }
            } catch (e: IOException) {
                Log.d("kcKeepAlive", "$e")
            }
            fragment.mainActivity.runOnUiThread {
                fragment.rvSendOrder.reloadOrderList()
            }
        }
    }

    private fun orderListCheckBox(view: View) {
        val cbOrderList = view.findViewById<View>(R.id.cb_orderlist) as CheckBox
        val cbBackControl = view.findViewById<View>(R.id.cb_back_control) as CheckBox
        val prefs : SharedPreferences = mainActivity.getSharedPreferences("isChecked",  Context.MODE_PRIVATE)
        if(prefs.getString("isChecked", "") == "orderList") {
            cbOrderList.isChecked = true
        } else {
            cbBackControl.isChecked = true
        }

        if (SharedData.mode == 0) {
            cbOrderList.visibility = View.GONE
            cbBackControl.visibility = View.GONE
        }

        cbOrderList.setOnClickListener {
            cbBackControl.isChecked = false
            prefs.edit().putString("isChecked", "orderList").apply()
            if (!cbOrderList.isChecked) cbBackControl.isChecked = true
            rvSendOrder.adapter?.notifyDataSetChanged()
        }

        cbBackControl.setOnClickListener {
            cbOrderList.isChecked = false
            prefs.edit().putString("isChecked", "backControl").apply()
            if (!cbBackControl.isChecked) cbOrderList.isChecked = true
            rvSendOrder.adapter?.notifyDataSetChanged()
        }
    }
}
