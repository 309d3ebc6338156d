/*
 * Runs a tablet ordering app from one activity. It restores the saved table and order, gets
 * permissions and a device id, then decodes the stored POS record into the web service address and
 * login pair and registers the device. Each server step is a POST to SharedData.wsUrl with an
 * ACTION header, run on a new thread or as an OkHttp callback, and each task or callback object is
 * handed this activity. setMenuData turns the downloaded menu into filtered, sorted lists in
 * SharedData and six-item pages saved to preferences. Back navigation, idle logout and table
 * release pick the fragment that fills fl_main_container, while the remaining methods connect
 * receipt printers over Bluetooth, the Sunmi SDK, network service discovery or cloud printer
 * links.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.Manifest
import android.app.Activity
import android.app.ActivityOptions
import android.arch.lifecycle.MutableLiveData
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.google.gson.Gson
import com.sunmi.externalprinterlibrary2.ConnectCallback
import com.sunmi.externalprinterlibrary2.ResultCallback
import com.sunmi.externalprinterlibrary2.printer.CloudPrinter
import com.sunmi.externalprinterlibrary2.style.CloudPrinterStatus
import com.sunmi.printerx.PrinterSdk
import com.melmerio.print.A70Printer

import java.io.IOException
import java.util.Calendar
import java.util.concurrent.TimeUnit


import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.control.SunmiCloudPrinter.BleControl
import tw.com.rallenia.kchfbpad.control.SunmiCloudPrinter.Control
import tw.com.rallenia.kchfbpad.control.SunmiCloudPrinter.NetControl
import tw.com.rallenia.kchfbpad.model.Brand
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.MenuCode
import tw.com.rallenia.kchfbpad.model.MenuKD
import tw.com.rallenia.kchfbpad.model.MenuPages
import tw.com.rallenia.kchfbpad.model.OpenTable
import tw.com.rallenia.kchfbpad.model.Pos
import tw.com.rallenia.kchfbpad.service.app.BluetoothPrinter
import tw.com.rallenia.kchfbpad.service.app.CloudPrinter2
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.service.gprinter.DeviceConnFactoryManager
import tw.com.rallenia.kchfbpad.tool.PrintStatus
import tw.com.rallenia.kchfbpad.ui.fragment.BigMenuFragment
import tw.com.rallenia.kchfbpad.ui.fragment.LoginFragment
import tw.com.rallenia.kchfbpad.ui.fragment.MainPageFragment
import tw.com.rallenia.kchfbpad.ui.fragment.MenuFragment
import tw.com.rallenia.kchfbpad.ui.fragment.RetryFragment
import tw.com.rallenia.kchfbpad.ui.fragment.ScanOriginFragment
import tw.com.rallenia.kchfbpad.ui.fragment.TableFragment
import tw.com.rallenia.kchfbpad.ui.fragment.WaiterMenuFragment

/**
 * Also implements the printer library's ResultCallback, whose two overrides here have empty
 * bodies, and it keeps the current table, order, menu and printer state as public fields that
 * fragments and task classes can read and change.
 */
class MainActivity : BaseActivity(), ResultCallback {
    var bluetoothPrinter: BluetoothPrinter? = null
    private val mBluetoothReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Handles the printer broadcasts registered in onStart; the "action_query_printer_state"
        // action is in the filter but has no branch here, so it is ignored.
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "action_connect_state" -> {
                    // Both extras default to -1, so a broadcast without an id falls into the else
                    // branch and shows the generic Bluetooth error toast.
                    val state = intent.getIntExtra("state", -1)
                    val id = intent.getIntExtra("id", -1)
                    // Only printer slot 0 is tracked; a state for any other id is reported as an
                    // error rather than as a connection change.
                    if (id == 0) {
                        when (state) {
                            DeviceConnFactoryManager.CONN_STATE_DISCONNECT -> SharedService.showTextToast(this@MainActivity,"與藍芽出單機斷開連接")
                            DeviceConnFactoryManager.CONN_STATE_CONNECTING -> SharedService.showTextToast(this@MainActivity,"連接中...")
                            // Failed and connected states close the loading dialog opened while
                            // connecting; disconnect and connecting only show a toast.
                            DeviceConnFactoryManager.CONN_STATE_FAILED -> {
                                SharedService.hideLoadingDialog()
                                SharedService.showTextToast(this@MainActivity,"出單機連接失敗")
                            }
                            DeviceConnFactoryManager.CONN_STATE_CONNECTED -> {
                                SharedService.hideLoadingDialog()
                                SharedService.showTextToast(this@MainActivity,"出單機連接成功")
                            }
                            else -> {
                            }
                        }
                    } else {
                        SharedService.showTextToast(this@MainActivity,"藍芽發生異常")
                    }
                }
                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    // Closes port 0 only when the manager array holds an entry for it, so a link
                    // drop before any printer was set up just shows the toast.
                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null) DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort(
                        0
                    )
                    SharedService.showTextToast(this@MainActivity,"與藍芽出單機斷開連接")
                }
            }
        }
    }

    /**
     * The only request code handled in onRequestPermissionsResult; the codes 1, 2 and 10000 used
     * elsewhere in this class reach only the superclass.
     */
    private val REQUEST_PERMISSION = 88
    var isLoginSuccess = false
    /**
     * Selects the customer menu layout: 0 is the portrait BigMenuFragment and 1 the landscape
     * MenuFragment; loginSuccess forces 1 when mobileControl is "101".
     */
    var menuMode = 0
    var brand: Brand? = null
    /**
     * Set by login and read by loginSuccess, which clears it and shows the refresh-success toast
     * once.
     */
    var isRefresh = false
    var isCheckoutMode = false
    private lateinit var mBluetoothAdapter: BluetoothAdapter
    lateinit var openTable: OpenTable
    lateinit var localOrder: LocalOrder
    var nowWaiterMenuKD = ""
    /**
     * True when login was started from the saved account and password in refresh, false when the
     * login screen is shown instead.
     */
    var mIsAutoLogin = false
    var tempTableNoForOpenTable = ""
    @JvmField
    var lastSendDishList = ArrayList<LocalOrder.Dish>()
    var langList = ArrayList<Int>()
    lateinit var menuKD: MenuKD
    var kdLangUrl = ""
    var menuLangUrl = ""
    var gdLangUrl = ""
    var brandUrl = ""
    var nowMenuPage = 0
    var alarmMessage = ""
    var nowRegion = "全桌"
    /**
     * One-shot bypass for controlTable: when true, the next call clears it and reports success
     * without contacting the server.
     */
    var doNotControl = false
    /**
     * Request code for the message screen opened by showMessage and matched in onActivityResult.
     */
    private val SHOW_MESSAGE = 95
    var selectPrinter: PrinterSdk.Printer? = null
    /**
     * Receiver for cloud printer Bluetooth discovery, kept so cloudPrinterBle and onDestroy can
     * unregister it; separate from mBluetoothReceiver.
     */
    private var receiver: BroadcastReceiver? = null
    var cloutPrinterType = ""
    lateinit var cloudPrinter: CloudPrinter
    lateinit var cloudPrinterBt: CloudPrinter2
    var control: Control? = null
    var controlBobile = false
    /**
     * Set to a step name just before each menu or language request, so it records which step was
     * started last.
     */
    var apiError: String = ""
    /**
     * Filled from the Sunmi SDK callback with postValue, which may be called from any thread.
     */
    var showPrinters = MutableLiveData<List<PrinterSdk.Printer>>()
    private var locationPermissionGranted = false

    /**
     * setData runs first because it restores the table and order and may stop early to wait for
     * the permission dialog; the location request and printer setup still run in either case.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        activityOuter = findViewById<LinearLayout>(R.id.ll_outer)
        setData()
        getLocationPermission()
        initPrint()
    }


    /**
     * Picks the printer backend from Build.DEVICE: three named models get the A70Printer Bluetooth
     * driver and any device whose name contains "V2s" goes through the Sunmi SDK.
     */
    fun initPrint() {
        //確定機型
        if ("A70SV".equals(Build.DEVICE) || "slm753".equals(Build.DEVICE) || "Cjan".equals(
                Build.DEVICE
            )
        ) {
            Log.i("230911test", "\"A70SV\".equals(Build.DEVICE) || \"slm753\".equals(Build.DEVICE)||\"Cjan\".equals(Build.DEVICE)")
            // The connect callbacks are empty, so a failed connection here gives no feedback;
            // state changes arrive through mBluetoothReceiver instead.
            bluetoothPrinter = A70Printer(this)
            bluetoothPrinter!!.connect(Build.DEVICE, "", object : BluetoothPrinter.ConnectListener {
                override fun success() {}

                override fun failed() {}
            })
        } else if ( Build.DEVICE.contains("V2s")){
            //讀取設定 是否為 雲端出單
            val printerSet = getSharedPreferences("printerSet", MODE_PRIVATE)
            if (printerSet.getString("1","Sunmi V2s") == "Sunmi Cloud" ||
                printerSet.getString("2","Sunmi V2s") == "Sunmi Cloud" ||
                printerSet.getString("3","Sunmi V2s") == "Sunmi Cloud" ||
                printerSet.getString("4","Sunmi V2s") == "Sunmi Cloud") {
            }
            //開始初始化
            initSunmiPrinter(this)
        }


        // PrintStatus is created only when a Bluetooth printer was set up, which in this method
        // happens only on the three named models.
        if (bluetoothPrinter != null) {
            PrintStatus(this)
        }
    }

    /**
     * On Android 9 and below the request, with code 1, is made only when fine and coarse location
     * are both missing; above that it also asks for background location, with code 2, and only
     * when all three are missing.
     */
    private fun getLocationPermission() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                //未取得權限，向使用者要求允許權限
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    1
                )
            }
            if (!locationPermissionGranted) {
                locationPermissionGranted = true
            }
        } else {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) !=
                PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) !=
                PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                //未取得權限，向使用者要求允許權限
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    ),
                    2
                )
            }
            if (!locationPermissionGranted) {
                locationPermissionGranted = true
            }
        }
    }

    /**
     * The receiver is registered in onStart and removed in onStop, so printer state broadcasts
     * sent while the activity is stopped are not seen.
     */
    override fun onStart() {
        super.onStart()
        val filter = IntentFilter("action_query_printer_state")
        filter.addAction("action_connect_state")
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        registerReceiver(mBluetoothReceiver, filter)
    }

    override fun onStop() {
        unregisterReceiver(mBluetoothReceiver)
        super.onStop()
    }

    /**
     * Closes all printer ports and removes the discovery receiver, if one was registered, before
     * the activity is destroyed.
     */
    override fun onDestroy() {
        SharedService.hideLoadingDialog()
        DeviceConnFactoryManager.closeAllPort()
        receiver?.let { unregisterReceiver(it) }
        receiver = null
        super.onDestroy()
    }

    /**
     * Restores saved state from spDatas; an empty string, which cleanTableData writes, means a new
     * OpenTable or LocalOrder.
     */
    private fun setData() {
        SharedData.mode = spDatas.getInt("Mode", 0)
        alarmMessage = spDatas.getString("AlarmMessage", "")!!

        val openTableData = spDatas.getString("OpenTable", "")!!
        openTable =
            if (openTableData.isEmpty()) OpenTable() else Gson().fromJson(
                openTableData, OpenTable::class.java
            )

        val localOrderData = spDatas.getString("LocalOrder", "")!!
        localOrder =
            if (localOrderData.isEmpty()) LocalOrder() else Gson().fromJson(
                localOrderData, LocalOrder::class.java
            )
        //註冊裝置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Each flag is true when that permission is still missing, so any one missing
            // permission triggers the request for the whole set.
            val pm_phone = PackageManager.PERMISSION_GRANTED !=
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
            val pm_write = PackageManager.PERMISSION_GRANTED !=
                    ActivityCompat.checkSelfPermission(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
            val pm_camera = PackageManager.PERMISSION_GRANTED !=
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)

            if (pm_phone || pm_write || pm_camera) { //申請READ_PHONE_STATE權限
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ), REQUEST_PERMISSION
                )
                // Stops here so the device id and POS setup wait until onRequestPermissionsResult,
                // which repeats the remaining steps.
                return
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Build.getSerial needs the phone state permission checked above; when it returns
            // "unknown" the Android ID is used as the device id.
            SharedData.deviceId = Build.getSerial()
            if ("unknown" == Build.getSerial()) {
                SharedData.deviceId =
                    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            }
        } else {
            //Android8.0以下獲取序列號的方法
            SharedData.deviceId = Build.SERIAL
        }

        val posDataJson = spDatas.getString("PosData", "")!!
        // With no saved POS record the scan screen is shown to obtain one; otherwise setPos
        // continues start-up straight to device registration.
        val posData =
            if (posDataJson.isEmpty()) null else Gson().fromJson(posDataJson, Pos.Row::class.java)
        if (posData == null) {
            supportFragmentManager.beginTransaction().replace(
                R.id.fl_main_container, ScanOriginFragment(), "ScanOriginFragment"
            ).commit()
        } else {
            setPos(posData)
        }

    }

    /**
     * Continues setData after the permission dialog for REQUEST_PERMISSION only.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION) {
            var isPermissionGranted = true
            // Stops at the first denial: for grantResults of granted, granted and denied the flag
            // ends false, and an empty array leaves it true.
            for (i in grantResults) {
                if (i == PackageManager.PERMISSION_GRANTED) {
                    isPermissionGranted = true
                } else {
                    isPermissionGranted = false
                    break
                }
            }

            // The device id is set only when every permission was granted; the POS step below runs
            // either way.
            if (isPermissionGranted) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    SharedData.deviceId = Build.getSerial()
                    if ("unknown" == Build.getSerial()) {
                        SharedData.deviceId =
                            Settings.Secure.getString(
                                contentResolver, Settings.Secure.ANDROID_ID
                            )
                    }
                } else {
                    //Android8.0以下獲取序列號的方法
                    SharedData.deviceId = Build.SERIAL
                }
            }
            val posDataJson = spDatas.getString("PosData", "")!!
            if (posDataJson.isEmpty()) {
                supportFragmentManager.beginTransaction().replace(
                    R.id.fl_main_container, ScanOriginFragment(), "ScanOriginFragment"
                ).commit()
            } else {
                setPos(Gson().fromJson(posDataJson, Pos.Row::class.java))
            }
        }
    }

    /**
     * Copies the POS record into SharedData and SharedService, rebuilds the HTTP client and then
     * registers the device, which uses the values set here.
     */
    fun setPos(posData: Pos.Row) {
        Log.i("231213test","posData = ${Gson().toJson(posData)}")
        SharedData.compName = posData.CMPNM
        SharedData.posNo = posData.POSNO
        SharedData.posName = posData.POSNM
        // build-specific override of the POS change flag
        SharedData.changePos = posData.CHGPOSNO_YN == "Y" || "CUSTOMER" == "VENDOR"
        SharedData.oldDetail = posData.OLDDETAIL == "Y"
        SharedData.allowMinus = posData.ALLOWMINUS == "Y"
        // WSURL holds Base64 text that decodes to three comma-separated parts in this order:
        // account, password, service URL; fewer than three parts makes the indexing below throw.
        val basicAuth = String(Base64.decode(posData.WSURL, Base64.DEFAULT)).split(",")
        SharedService.basicAuthAccount = basicAuth[0]
        SharedService.basicAuthPassword = basicAuth[1]
        // The shared client is rebuilt after the credentials are stored and before any request is
        // sent.
        client = createOkHttpClient()
        // wsUrl must be set before registerDevice, which posts to it.
        SharedData.wsUrl = basicAuth[2]
        registerDevice(false)
    }

    /**
     * Shows the loading dialog and posts REGDEVICE with the POS number, device id and device data
     * on a new thread; RegisterDeviceTask gets isLogin together with the request.
     */
    fun registerDevice(isLogin: Boolean) {
        Log.i("230218test" ,"getDeviceData = ${SharedService.getDeviceData()}")
        SharedService.showLoadingDialog(this)
        val formBody = FormBody.Builder().add("P_POSNO", SharedData.posNo)
            .add("P_DEVICEID", SharedData.deviceId)
            .add("P_DATA", SharedService.getDeviceData())
            .build()
        val request = Request.Builder().url(SharedData.wsUrl).addHeader("ACTION", "REGDEVICE")
            .post(formBody).build()
        Thread(RegisterDeviceTask(
            this,
            request, isLogin
        )).start()
    }

    /**
     * With both an account and a password saved, logs in again without the login screen; otherwise
     * it shows LoginFragment. A GETPOSINFO request is sent in both cases.
     */
    fun refresh(isRefresh: Boolean) {
        val tempAccount = spDatas.getString("Account", "")!!
        val tempPassword = spDatas.getString("Password", "")!!
        if (tempAccount.isNotBlank() && tempPassword.isNotBlank()) {
            mIsAutoLogin = true
            login(tempAccount, tempPassword, isRefresh)
        } else {
            mIsAutoLogin = false
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fl_main_container,
                    LoginFragment.newInstance(0),
                    "LoginFragment"
                ).commit()
        }

        val formBody = FormBody.Builder()
            .add("P_DEVICEID", SharedData.deviceId)
            .add("P_POSNO", SharedData.posNo)
            .build()
        val request = Request.Builder().url(SharedData.wsUrl).addHeader("ACTION", "GETPOSINFO")
            .post(formBody).build()
        // This request uses a new client made by createOkHttpClient, not the shared client field.
        val okHttpClient = createOkHttpClient()

        Thread(RefreshTask(
            this,
            okHttpClient, request
        )).start()
    }

    /**
     * Stores isRefresh for loginSuccess, then posts LOGON with the device id, the credentials, a
     * fixed app id and the installed versionCode.
     */
    fun login(tempAccount: String, tempPassword: String, isRefresh: Boolean) {
        this.isRefresh = isRefresh
        SharedService.showLoadingDialog(this)
        Log.i("241028test","main login = ")
        val formBody = FormBody.Builder().add("P_DEVICEID", SharedData.deviceId)
            .add("P_USERID", tempAccount)
            .add("P_PASSWD", tempPassword)
            .add("P_APPID", "KCHFBPAD")
            .add("P_APPVER", packageManager.getPackageInfo(packageName, 0).versionCode.toString())
            .build()

        val request = Request.Builder().url(SharedData.wsUrl).addHeader("ACTION", "LOGON")
            .post(formBody).build()
        Thread(LoginRequestTask(
            this,
            request, tempAccount, tempPassword, isRefresh
        )).start()
    }

    /**
     * GETSRC is posted with an empty form body; the login flag is passed through to
     * SourcesRequestTask.
     */
    fun getSources(login: Boolean) {
        apiError = "GetSrc"
        val formBody = FormBody.Builder().build()
        val request = Request.Builder().url(SharedData.wsUrl).addHeader("ACTION", "GETSRC")
            .post(formBody).build()
        Thread(SourcesRequestTask(
            this,
            request, login
        )).start()
    }

    /**
     * Each of these menu requests sends only the POS number and runs its task on a new thread.
     */
    fun getMenuKD(isLogin: Boolean) {
        apiError = "GetMenuKD"
        val formBody = FormBody.Builder().add("P_POSNO", SharedData.posNo).build()
        val request = Request.Builder().url(SharedData.wsUrl).addHeader("ACTION", "GETMENUKD")
            .post(formBody).build()
        Thread(MenuKDRequest(
            this,
            request, isLogin
        )).start()
    }

    fun getMenuCode(loginSucess: Boolean) {
        apiError = "GetMenuCode"
        SharedService.logLongMsg("241028test3","GETMENUCODE")

        SharedService.showLoadingDialog(this)
        val formBody = FormBody.Builder().add("P_POSNO", SharedData.posNo).build()
        val request = Request.Builder().url(SharedData.wsUrl).addHeader("ACTION", "GETMENUCODE").post(formBody).build()
        // The catch covers only building and starting the thread; an exception thrown inside
        // MenuCodeRequest.run is not caught here.
        try {
            Thread(MenuCodeRequest(
                this,
                request, loginSucess)).start()
        } catch (e: Exception){
            runOnUiThread(object : Runnable {
                override fun run() {
                    SharedService.showErrorDialog(this@MainActivity,"無法處理請求\n發生異常: ${e.message}")
                    SharedService.hideLoadingDialog()
                }
            })
        }

    }

    fun getKoWe(isLogin: Boolean) {
        apiError = "GetKOWE"
        val formBody = FormBody.Builder().add("P_POSNO", SharedData.posNo).build()
        val request = Request.Builder().url(SharedData.wsUrl).addHeader("ACTION", "GETKOWE")
            .post(formBody).build()
        Thread(GetKoWeTask(
            this,
            request, isLogin
        )).start()
    }

    /**
     * The three language files and the brand file are fetched with plain GET requests on the
     * shared client; enqueue runs the call on OkHttp's threads, and an empty or malformed URL
     * makes Request.Builder.url throw.
     */
    fun getMenuKDLang(isLogin: Boolean) {
        apiError = "LangUrl"
        Log.i("241028test2","kdLangUrl = $kdLangUrl")
        val request = Request.Builder().url(kdLangUrl).build()
        client.newCall(request).enqueue(MenuKDLangCallback(this, isLogin))
    }

    fun getMenuCodeLang(isLogin: Boolean) {
        apiError = "menuLangUrl"
        Log.i("241028test2","menuLangUrl = $menuLangUrl")
        val request = Request.Builder().url(menuLangUrl).build()
        client.newCall(request).enqueue(MenuCodeLangCallback(this, isLogin))
    }

    fun getGDLang(isLogin: Boolean) {
        apiError = "gdLangUrl"
        Log.i("241028test2","gdLangUrl = $gdLangUrl")
        val request = Request.Builder().url(gdLangUrl).build()
        client.newCall(request).enqueue(GetGDLangCallback(this, isLogin))
    }

    fun getBrand(isLogin: Boolean){
        apiError = "brandUrl"
        val request = Request.Builder().url(brandUrl).build()
        client.newCall(request).enqueue(BrandCallback(this))
    }



    /**
     * Builds the menu views from menuKD and SharedData.menuCode: categories, filtered items, top
     * items, add-on items and six-item pages. It resets nowMenuPage first because the page list
     * may change length.
     */
    fun setMenuData() {
        nowMenuPage = 0
        Log.i("241028test1","menuKD.ROW = ${menuKD.ROW}")
        // Categories with MOBKD "X" are dropped; filter creates a new list, but its rows are the
        // same objects as in menuKD.ROW.
        SharedData.nowMenuKDList =
            menuKD.ROW.filter { it.MOBKD != "X" }.sortedWith(MenuKdSortedBy()).toMutableList()
        // An item is kept only if its SEQ is not 9999, its MOBKD is not "X" and its MENUKD belongs
        // to a kept category.
        SharedData.filterMenuCodeList =
            SharedData.menuCode.MENUCODES
                .filter { it.SEQ != 9999 && it.MOBKD != "X" && it.MENUKD in SharedData.nowMenuKDList.map { row -> row.MENUKD } }
                .sortedWith(MenuCodeSortedBy()).toMutableList()
        // Each item gets its category's MOBSEQ, or null when no category matches, so the next sort
        // can order items by category first.
        SharedData.filterMenuCodeList.forEach { codes ->
            val row = SharedData.nowMenuKDList.firstOrNull { it.MENUKD == codes.MENUKD }
            codes.menuKdMobSeq = row?.MOBSEQ
        }
        SharedData.filterMenuCodeList.sortWith(
            MenuCodeThenBy(
                MenuCodesComparator()
            )
        )
        Log.i("241028test1","1706")
        // When mobileControl starts with "1" and mode is 0, categories marked L or W and items
        // marked L are removed.
        if (SharedData.mobileControl.startsWith("1") && SharedData.mode == 0) {
            SharedData.nowMenuKDList.removeAll { it.MOBCTL == "L" || it.MOBCTL == "W" }
            SharedData.filterMenuCodeList.removeAll { it.MOBCTL == "L" }
        }

        // Only the first "Top10" category is renamed. Because the rows are shared with menuKD.ROW,
        // the topKd lookup below finds it under "Top" as long as it was not removed above.
        var index = SharedData.nowMenuKDList.indexOfFirst { it.MENUNM == "Top10" }
        if (index != -1) SharedData.nowMenuKDList[index].MENUNM = "Top"
        // Categories marked S are removed after topKd is found, so an S-marked Top category still
        // provides topKd.
        SharedData.nowMenuKDList.removeAll { it.MOBCTL == "S" }
        SharedData.topKd = menuKD.ROW.firstOrNull { it.MENUNM == "Top" }?.MENUKD ?: ""
        // The top and add-on lists hold copies of the matching items, so setting topSeq below does
        // not change the items in filterMenuCodeList.
        SharedData.topList = SharedData.menuCode.MENUCODES.filter { codes ->
            SharedData.menuCode.TOPS?.any { it.POSPNO == codes.POSPNO } ?: false
        }.map { it.copy() }.toMutableList()
        SharedData.aonList = SharedData.menuCode.MENUCODES.filter { codes ->
            SharedData.menuCode.AONS?.any { it.POSPNO == codes.POSPNO } ?: false
        }.map { it.copy() }.toMutableList()
        Log.i("241028test1","1730 SharedData.nowMenuKDList = ${SharedData.nowMenuKDList}")
        if (SharedData.topList.isNotEmpty()) {
            SharedData.topList.forEach { codes ->
                codes.topSeq =
                    SharedData.menuCode.TOPS!!.firstOrNull { it.POSPNO == codes.POSPNO }!!.SEQ
            }
            if (SharedData.topList.size > 1) {
                SharedData.topList.sortWith(TopListSortBy())
            }
        }else{
            // With no top items, categories marked T are removed so no empty top tab is listed.
            SharedData.nowMenuKDList.removeAll { it.MOBCTL == "T" }
        }
        Log.i("241028test1","1740 SharedData.nowMenuKDList = ${SharedData.nowMenuKDList}")


        // In the mobileControl "2" layout no pages are built, and the MenuPages entry in
        // preferences is left as it was.
        if (SharedData.mobileControl.startsWith("2")) return

        val menuPages = MenuPages()
        // Pages hold at most six items: a new page starts at indexes 0, 6, 12, so 14 top items
        // give pages of 6, 6 and 2, all tagged with topKd.
        if (SharedData.topKd != "") {
            SharedData.topList.forEachIndexed { index, codes ->
                if (index % 6 == 0) {
                    menuPages.menuPageList.add(
                        MenuPages.MenuPage(
                            SharedData.topKd, arrayListOf()
                        )
                    )
                }
                menuPages.menuPageList.last().menuCodeList.add(codes)
            }
        }
        Log.i("241028test1","1757")
        // The same six-item split is done per category in category order, so a page never holds
        // items from two categories.
        SharedData.nowMenuKDList.forEach { row ->
            SharedData.filterMenuCodeList.filter { it.MENUKD == row.MENUKD }.forEachIndexed { index, codes ->
                if (index % 6 == 0) {
                    menuPages.menuPageList.add(
                        MenuPages.MenuPage(
                            codes.MENUKD, arrayListOf()
                        )
                    )
                }
                menuPages.menuPageList.last().menuCodeList.add(codes)
            }
        }
        Log.i("241028test1","1768")
        // The pages are saved as JSON under "MenuPages" for the menu screens to read.
        spDatas.edit().putString("MenuPages", Gson().toJson(menuPages)).apply()
        Log.i("241028test1","SharedData.nowMenuKDList = ${SharedData.nowMenuKDList}")
    }

    //重设菜单到原始状态
    fun resetMenuToOriginal() {
        // Reloads the saved MenuCode JSON and rebuilds the menu from it; nothing happens if none
        // is saved.
        val data = spDatas.getString("MenuCode", null)
        if (!data.isNullOrBlank()) {
            val menuCode = Gson().fromJson(data, MenuCode::class.java)
            // Gson may leave ADDONITEM null even though Kotlin code expects a list, so null lists
            // on items and details are replaced with empty ones.
            menuCode.MENUCODES.forEach {
                it.ADDONITEM = it.ADDONITEM ?: arrayListOf()
            }
            menuCode.DETAILS?.forEach {
                it.ADDONITEM = it.ADDONITEM ?: arrayListOf()
            }
            SharedData.menuCode = menuCode
            setMenuData()
        }
    }

    /**
     * Closes the loading dialog, marks login as done, and opens the table's menu if a table is
     * open or the main page if not.
     */
    fun loginSuccess() {
        Log.i("230411test","loginSuccess")
        SharedService.hideLoadingDialog()
        isLoginSuccess = true
        if (isRefresh) {
            isRefresh = false
            SharedService.showTextToast(this, "重新取得資料成功")
        }
        if (openTable.tableNo.isNotEmpty() && openTable.tableNo.isNotEmpty()) {
            // mobileControl starting with "2" opens the main page even when a table is open.
            if (SharedData.mobileControl.startsWith("2")) {
                Log.i("230411test","beginTransaction")
                supportFragmentManager.beginTransaction().replace(
                    R.id.fl_main_container, MainPageFragment(), "MainPageFragment"
                ).commit()
            } else {
                if (SharedData.mobileControl == "101") menuMode = 1
                // Sets the screen orientation with the fragment: portrait for menuMode 0,
                // landscape for 1; any other value leaves the current fragment in place.
                when (menuMode) {
                    0 -> {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        supportFragmentManager.beginTransaction().replace(
                            R.id.fl_main_container, BigMenuFragment(), "BigMenuFragment"
                        ).commit()
                    }
                    1 -> {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        supportFragmentManager.beginTransaction().replace(
                            R.id.fl_main_container, MenuFragment(), "MenuFragment"
                        ).commit()
                    }
                }
            }
        } else {
            supportFragmentManager.beginTransaction().replace(
                R.id.fl_main_container, MainPageFragment(), "MainPageFragment"
            ).commit()
        }
    }


    /**
     * If a RetryFragment is already showing, only its retry flag is cleared; otherwise a new one
     * replaces the current screen.
     */
    fun goRetry() {
        val retryFragment = supportFragmentManager.findFragmentByTag("RetryFragment")
        if (retryFragment != null) {
            (retryFragment as RetryFragment).retry = false
        } else {
            supportFragmentManager.beginTransaction().replace(
                R.id.fl_main_container, RetryFragment(), "RetryFragment"
            ).commit()
        }
    }

    /**
     * Each finger lift after login runs the idle check; when it starts a logout the event is
     * consumed and never reaches the views.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_UP && isLoginSuccess && checkIsIdle(true)) return true
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Returns true only when isLogout is set and either the reboot flag is set or more than an
     * hour passed since the last check.
     */
    fun checkIsIdle(isLogout: Boolean): Boolean {
        val calendar = Calendar.getInstance()
        // The default is now, so the first check ever sees zero idle time; the stored time is then
        // updated to now on every call, even when no logout follows.
        val idleTime = spDatas.getLong("IdleTime", calendar.timeInMillis)
        spDatas.edit().putLong("IdleTime", calendar.timeInMillis).apply()

        // The reboot flag is read once and cleared at once, so it can trigger at most one logout.
        val isReBoot = spDatas.getBoolean("IsReBoot", false)
        spDatas.edit().putBoolean("IsReBoot", false).apply()

        // Example: last check at 10:00:00, this one at 11:00:01 gives 3,601,000 ms, above the
        // 3,600,000 ms limit, so the user is logged out.
        if (isLogout && (isReBoot || calendar.timeInMillis - idleTime > 3600000)) {
            if (isReBoot) {
                SharedService.showErrorDialog(this, "重開機強制登出")
            } else {
                SharedService.showErrorDialog(this, "閒置時間過長")
            }
            // On a menu or order screen the table is released with pad state 0 first; the local
            // table data is cleared and logout runs whether that succeeds or fails.
            if (checkNowFragment(
                    arrayListOf(
                        "BigMenuFragment",
                        "WaiterMenuFragment",
                        "MenuFragment",
                        "SendOrderFragment",
                        "OrderRecordFragment"
                    )
                )
            ) {
                controlTable(0, openTable.tableNo, object : ControlTableListener {
                    override fun success() {
                        cleanTableData()
                        logout()
                    }

                    override fun fail() {
                        cleanTableData()
                        logout()
                    }
                })
            } else {
                logout()
            }

            return true
        }
        return false
    }

    /**
     * Posts LOGOUT with the POS, device, user and hotel date; LogoutCallback handles the reply.
     */
    fun logout() {
        SharedService.showLoadingDialog(this)
        val formBody = FormBody.Builder().add("P_POSNO", SharedData.posNo)
            .add("P_DEVICEID", SharedData.deviceId)
            .add("P_USERID", SharedData.userId)
            .add("P_HOTELDT", SharedData.hotelDate)
            .build()
        val request = Request.Builder().url(SharedData.wsUrl).addHeader("ACTION", "LOGOUT")
            .post(formBody).build()
        client.newCall(request).enqueue(
            LogoutCallback(
                this
            )
        )
    }

    /**
     * Clears only the saved account, not the password; refresh then finds a blank account and
     * shows the login screen instead of logging in again.
     */
    fun realLogout() {
        spDatas.edit().putString("Account", "").apply()
        mIsAutoLogin = false
        supportFragmentManager.beginTransaction().replace(
            R.id.fl_main_container, LoginFragment.newInstance(0), "LoginFragment"
        ).commit()
    }

    /**
     * The empty strings written here are what setData reads as no open table and no order after a
     * restart.
     */
    fun cleanTableData() {
        nowMenuPage = 0
        nowWaiterMenuKD = ""
        openTable = OpenTable()
        localOrder = LocalOrder()
        spDatas.edit().putString("OpenTable", "").apply()
        spDatas.edit().putString("LocalOrder", "").apply()
    }

    /**
     * The toolbar home button follows the same routes as onBackPressed for the table, order and
     * login screens, and returns true for home in every case.
     */
    override fun onOptionsItemSelected(item: MenuItem?) = when (item?.itemId) {
        android.R.id.home -> {
            Log.i("230821test",checkNowFragment("OpenTableFragment").toString())
            if (checkNowFragment("OpenTableFragment")) {
                Log.i("230821test","checkNowFragment(\"OpenTableFragment\")")
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                    )
                    .replace(
                        R.id.fl_main_container, TableFragment(), "TableFragment"
                    ).commit()
            } else if (checkNowFragment(arrayListOf("SendOrderFragment", "OrderRecordFragment"))) {
                if (SharedData.mobileControl.startsWith("2")) {
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.enter_from_left,
                            R.anim.exit_to_right
                        )
                        .replace(
                            R.id.fl_main_container,
                            WaiterMenuFragment(),
                            "WaiterMenuFragment"
                        ).commit()
                } else {
                    when (menuMode) {
                        0 -> supportFragmentManager.beginTransaction().setCustomAnimations(
                            R.anim.enter_from_left,
                            R.anim.exit_to_right
                        ).replace(
                            R.id.fl_main_container, BigMenuFragment(), "BigMenuFragment"
                        ).commit()
                        1 -> supportFragmentManager.beginTransaction().setCustomAnimations(
                            R.anim.enter_from_left,
                            R.anim.exit_to_right
                        ).replace(
                            R.id.fl_main_container, MenuFragment(), "MenuFragment"
                        ).commit()
                    }
                }
            } else if (checkNowFragment("TableFragment")) {
                super.onBackPressed()
            } else if (checkNowFragment(
                    arrayListOf(
                        "LoginFragment",
                        "ScanOriginFragment",
                        "RetryFragment",
                        "TableFragment"
                    )
                )
            ) {
                super.onBackPressed()
            }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Routes back navigation by the current fragment tag. Going back from a menu screen in mode 1
     * or from the waiter menu first releases the table through controlTable; in mode 0 a menu
     * screen has no branch, so back does nothing there.
     */
    override fun onBackPressed() {
        if (checkNowFragment("OpenTableFragment")) {
            // With a table open, back from opening a table returns to that table's menu; without
            // one it returns to the table list.
            if (openTable.tableNo.isNotEmpty() && openTable.tableNo.isNotEmpty()) {
                if (SharedData.mobileControl.startsWith("1")) {
                    when (menuMode) {
                        0 -> {
                            supportFragmentManager.beginTransaction().setCustomAnimations(
                                R.anim.enter_from_left,
                                R.anim.exit_to_right
                            ).replace(
                                R.id.fl_main_container, BigMenuFragment(), "BigMenuFragment"
                            ).commit()
                        }
                        1 -> {
                            supportFragmentManager.beginTransaction().setCustomAnimations(
                                R.anim.enter_from_left,
                                R.anim.exit_to_right
                            ).replace(
                                R.id.fl_main_container, MenuFragment(), "MenuFragment"
                            ).commit()
                        }
                    }
                } else {
                    supportFragmentManager.beginTransaction().setCustomAnimations(
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                    ).replace(
                        R.id.fl_main_container, WaiterMenuFragment(), "WaiterMenuFragment"
                    ).commit()
                }
            } else {
                supportFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.enter_from_left,
                    R.anim.exit_to_right
                ).replace(
                    R.id.fl_main_container, TableFragment(), "TableFragment"
                ).commit()
            }
        } else if (checkNowFragment(arrayListOf("SendOrderFragment", "OrderRecordFragment"))) {
            if (SharedData.mobileControl.startsWith("2")) {
                supportFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.enter_from_left,
                    R.anim.exit_to_right
                ).replace(
                    R.id.fl_main_container, WaiterMenuFragment(), "WaiterMenuFragment"
                ).commit()
            } else {
                when (menuMode) {
                    0 -> supportFragmentManager.beginTransaction().setCustomAnimations(
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                    ).replace(
                        R.id.fl_main_container, BigMenuFragment(), "BigMenuFragment"
                    ).commit()
                    1 -> supportFragmentManager.beginTransaction().setCustomAnimations(
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                    ).replace(
                        R.id.fl_main_container, MenuFragment(), "MenuFragment"
                    ).commit()
                }
            }
        } else if (checkNowFragment("TableFragment")) {
            super.onBackPressed()
        } else if (checkNowFragment(arrayListOf("BigMenuFragment", "MenuFragment")) && SharedData.mode == 1) {
            // Either lookup may return null, since only one of the two menu fragments is showing;
            // both are passed to the listener.
            val bigMenuFragment =
                supportFragmentManager.findFragmentByTag("BigMenuFragment") as BigMenuFragment?
            val menuFragment =
                supportFragmentManager.findFragmentByTag("MenuFragment") as MenuFragment?
            controlTable(0, openTable.tableNo, BackPressedMenuListener(menuFragment, bigMenuFragment))
        } else if (checkNowFragment("WaiterMenuFragment")) {
            // A direct cast, which assumes the fragment tagged WaiterMenuFragment is showing, as
            // the branch check above implies.
            val waiterMenuFragment =
                supportFragmentManager.findFragmentByTag("WaiterMenuFragment") as WaiterMenuFragment
            controlTable(0, openTable.tableNo, BackPressedWaiterListener(waiterMenuFragment))
        } else if (checkNowFragment(
                arrayListOf(
                    "LoginFragment",
                    "ScanOriginFragment",
                    "RetryFragment",
                    "TableFragment"
                )
            )
        ) {
            super.onBackPressed()
        }
    }

    /**
     * Ignores a repeat of the current mode; otherwise it saves the new mode, rebuilds the menu
     * lists, since mode 0 filters more entries, and reopens the menu screen if one is showing.
     */
    fun changeMode(num: Int) {
        if (SharedData.mode == num) return
        SharedData.mode = num
        when (num) {
            0 -> {
                SharedService.showTextToast(this, "已轉為客人模式")
            }
            else -> {
                SharedService.showTextToast(this, "已轉為服務生模式")
            }
        }
        spDatas.edit().putInt("Mode", num).apply()
        setMenuData()
        if (checkNowFragment(arrayListOf("MenuFragment", "BigMenuFragment"))) loginSuccess()
    }

    /**
     * Saves the alarm text even when blank, then opens SettingActivity to show it only if there is
     * text and the device is in mode 0.
     */
    fun showMessage() {
        spDatas.edit().putString("AlarmMessage", alarmMessage).apply()
        // After the message screen returns OK, onActivityResult clears the text and calls this
        // method again, which saves the empty text and opens nothing.
        if (alarmMessage.isNotBlank() && SharedData.mode == 0) {
            val intent = Intent(this, SettingActivity::class.java)
            intent.putExtra("From", 3)
            intent.putExtra("AlarmMessage", alarmMessage)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityCompat.startActivityForResult(
                    this, intent, SHOW_MESSAGE,
                    ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
                )
            } else {
                startActivityForResult(intent, SHOW_MESSAGE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("230417test","main onActivityResult = $resultCode")
        if (requestCode == SHOW_MESSAGE && resultCode == Activity.RESULT_OK) {
            alarmMessage = ""
            showMessage()
        }
        // Request code 3 is the Bluetooth enable prompt from cloudPrinterBle; once Bluetooth is
        // turned on, discovery starts.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            searchBT()
        }

    }

    //控制桌號
    fun controlTable(padState: Int, tabNo: String, controlTableListener: ControlTableListener) {
        // The bypass is used up by this call, and success is reported right away on the caller's
        // thread.
        if (doNotControl) {
            doNotControl = false
            controlTableListener.success()
            return
        }

        // Posts TABLECTL with the POS, device number, table and pad state; every call in this
        // class passes 0.
        val formBody = FormBody.Builder().add("P_POSNO", SharedData.posNo)
            .add("P_DEVNO", SharedData.deviceNo).add("P_TAB", tabNo)
            .add("P_PADSTAT", padState.toString()).build()
        val request = Request.Builder().url(SharedData.wsUrl).addHeader("ACTION", "TABLECTL")
            .post(formBody).build()
        Thread(ControlTableRunnable(
            this,
            request, controlTableListener
        )).start()
    }

    /**
     * ControlTableRunnable or the bypass above reports the outcome; callers such as the idle
     * logout treat both outcomes alike.
     */
    interface ControlTableListener {
        fun success()
        fun fail()
    }

    /**
     * Asks the Sunmi SDK for printers; the first non-null default printer is kept in selectPrinter
     * and later ones do not replace it.
     */
    fun initSunmiPrinter(context: Context) {
        Log.i("230911test" ,"initSunmiPrinter")
        PrinterSdk.getInstance().getPrinter(context, object : PrinterSdk.PrinterListen {
            override fun onDefPrinter(printer: PrinterSdk.Printer?) {
                if (printer != null) {
                    if (selectPrinter == null) selectPrinter = printer
                    Log.i("230911test","sunmi = ${printer.toString()}")
                }
            }

            override fun onPrinters(printers: MutableList<PrinterSdk.Printer>?) {
                showPrinters.postValue(printers)
            }
        })
    }

    /**
     * Finds a cloud printer on the local network by DNS-SD service type; the first match of that
     * exact type becomes the NetControl and discovery is stopped.
     */
    fun cloudPrinterNet() {
        val nsdManager = getSystemService(Context.NSD_SERVICE) as NsdManager
        nsdManager.discoverServices(
            "_afpovertcp._tcp.",
            NsdManager.PROTOCOL_DNS_SD,
            object : NsdManager.DiscoveryListener {
                override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
                    Log.i("221220test", "onStartDiscoveryFailed")
                }

                override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
                    Log.i("221220test", "onStopDiscoveryFailed")
                }

                override fun onDiscoveryStarted(serviceType: String) {
                    Log.i("221220test", "onDiscoveryStarted")
                }

                override fun onDiscoveryStopped(serviceType: String) {
                    Log.i("221220test", "onDiscoveryStopped")
                }

                override fun onServiceFound(serviceInfo: NsdServiceInfo) {
                    Log.i("221220test", "onServiceFound")
                    // The type check includes the trailing dot, matching the type string passed to
                    // discoverServices.
                    if (serviceInfo.serviceType == "_afpovertcp._tcp.") {
                        println(serviceInfo)
                        control = NetControl(serviceInfo)
                        nsdManager.stopServiceDiscovery(this)
                    }
                }

                override fun onServiceLost(serviceInfo: NsdServiceInfo) {
                }
            })
    }

    /**
     * Replaces any earlier discovery receiver, registers one for found devices and bond changes,
     * then asks to enable Bluetooth or starts discovery directly.
     */
    fun cloudPrinterBle() {
        receiver?.let { unregisterReceiver(it) }
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                when (intent?.action) {
                    BluetoothDevice.ACTION_FOUND -> { // Discovery has found a device. Get the BluetoothDevice
                        // object and its info from the Intent.
                        val device =
                            intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
                        val deviceName = device.name
                        // Only devices whose name starts with "CloudPrint" are used; discovery is
                        // cancelled at the first such device.
                        if (deviceName != null && deviceName.startsWith("CloudPrint")) {
                            mBluetoothAdapter.cancelDiscovery()
                            // An unbonded device is asked to bond; if it is already bonded it
                            // becomes the control now, otherwise the bond change branch below sets
                            // it once bonding ends.
                            if (device.bondState == BluetoothDevice.BOND_NONE) {
                                device.createBond()
                            }
                            if (device.bondState == BluetoothDevice.BOND_BONDED) {
                                control = BleControl(device)
                            }

                        }

                    }
                    // Completes the pairing path: a CloudPrint device reaching the bonded state
                    // becomes the control.
                    BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                        val device =
                            intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
                        if (device.bondState == BluetoothDevice.BOND_BONDED && device.name?.startsWith("CloudPrint") == true) {
                            control = BleControl(device)
                        }
                    }
                }
            }
        }
        val bleFilter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        bleFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        registerReceiver(receiver, bleFilter)

        // Without an adapter only a toast is shown and mBluetoothAdapter stays unset.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            Toast.makeText(this, "Bluetooth unsupported", Toast.LENGTH_LONG).show()
        } else {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            // When Bluetooth is off, the system enable prompt is opened with request code 3 and
            // discovery waits for onActivityResult.
            if (!mBluetoothAdapter.isEnabled()) { //If bluetooth not open, create open bluetooth intent
                val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                //Turn on bluetooth
                startActivityForResult(enableIntent, 3)
            } else {
                searchBT()
            }
        }
    }

    private val PM_SINGLE = Manifest.permission.ACCESS_FINE_LOCATION

    /**
     * Without fine location it only asks for the permission with code 10000 and returns; no branch
     * in onRequestPermissionsResult handles that code, so discovery starts only on a later call.
     */
    private fun searchBT() {
        if (ContextCompat.checkSelfPermission(
                this,
                PM_SINGLE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this@MainActivity, arrayOf(PM_SINGLE),
                10000
            )
            return
        }
        // A running discovery is cancelled before a new one is started.
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery()
        }
        // Start searching
        mBluetoothAdapter.startDiscovery()
    }

    // Here is the printer disconnection
    fun cloudPrinteDisconnect(view: View?) {
        if (cloudPrinter != null) {
            cloudPrinter.release(this)
        }
    }

    /**
     * On success marks the link as "wifi" and adds the printer number to SharedService.printerUrl,
     * a semicolon-separated list.
     */
    fun cloudPrinterConnect(printerNum: String) {
        if (cloudPrinter != null) {
            cloudPrinter.connect(this,object: ConnectCallback{
                override fun onSuccess() {
                    cloutPrinterType = "wifi"
                    // The check is a substring test: with printerUrl "A1", adding "B2" gives
                    // "A1;B2", while "A" is not added because "A1" contains it.
                    if (!SharedService.printerUrl.contains(printerNum)) {
                        if (SharedService.printerUrl.isNullOrBlank()) {
                            SharedService.printerUrl = printerNum
                        } else {
                            SharedService.printerUrl += ";$printerNum"
                        }
                    }
                    SharedService.showTextToast(this@MainActivity, "連接成功，印表機編號：$printerNum")
                    SharedService.hideLoadingDialog()
                }

                override fun onFailed(cloudPrinterStatus: CloudPrinterStatus?, errorMsg: String) {
                    SharedService.showTextToast(this@MainActivity, "連接失敗：$errorMsg")
                    SharedService.hideLoadingDialog()
                }

            })
        }
    }

    /**
     * Success only records the "bt" type; unlike the Wi-Fi connect it shows no toast and does not
     * close the loading dialog.
     */
    fun cloudPrinterBtConnect() {
        if (cloudPrinterBt != null) {
            cloudPrinterBt.connect(this,object: ConnectCallback{
                override fun onSuccess() {
                    cloutPrinterType = "bt"

                }

                override fun onFailed(cloudPrinterStatus: CloudPrinterStatus?, errorMsg: String) {
                    SharedService.showTextToast(this@MainActivity, "連接失敗：$errorMsg")
                    SharedService.hideLoadingDialog()
                }

            })
        }
    }

    override fun onComplete() {

    }

    override fun onFailed(cloudprinterstatus: CloudPrinterStatus) {

    }

    /**
     * The tag is the fragment's simple class name, which matches the literal tags used by the
     * other replace calls, such as "MenuFragment".
     */
    fun switchFragment(fragment: Fragment){
        supportFragmentManager.beginTransaction().replace(
            R.id.fl_main_container,
            fragment,
            fragment.javaClass.simpleName
        ).commit()
    }

    // Client that checks the server certificate and host name as the system does
    fun createOkHttpClient(): OkHttpClient {
        // Every request made through this client gets up to two attempts and 30-second connect,
        // read and write timeouts.
        return OkHttpClient.Builder()
            .addInterceptor(RetryInterceptor(2))
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Retries a request after an IOException until maxRetries attempts were made, then rethrows
     * the last exception; a response with an error status is returned without a retry.
     */
    class RetryInterceptor(private val maxRetries: Int) : Interceptor {
        @Throws(IOException::class) override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var response: Response? = null
            var attempt = 0

            // With maxRetries 2, a first failure sets attempt to 1 and loops again, and a second
            // failure sets it to 2 and rethrows; a success ends the loop with a non-null response.
            while (response == null && attempt < maxRetries) {
                try {
                    response = chain.proceed(request)
                } catch (e: IOException) {
                    attempt++
                    if (attempt >= maxRetries) {
                        throw e
                    }
                }
            }
            return response!!
        }
    }
}
