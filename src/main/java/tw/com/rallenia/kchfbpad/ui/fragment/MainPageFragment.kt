/*
 * Builds the main menu page: a SweetSheet bottom sheet that holds a custom view whose entries open
 * table, checkout or web-order fragments in MainActivity, open the settings or guest card
 * activity, or show an instructions list. All view and printer state lives in file-level lateinit
 * properties, which onCreateView assigns before any handler can run. Settings replies come back
 * through onActivityResult with request code 39, and the "Setting" extra chooses the action. The
 * "printer" action either picks a printer object or starts a cloud printer search: onFound fills
 * the list, and showPrinters presents it after a timer. Opening and closing the sheet toggles a
 * bottom bar and moves nameText's bottom margin between 700/800 and 100.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.mingle.sweetpick.CustomDelegate
import com.mingle.sweetpick.DimEffect
import com.mingle.sweetpick.SweetSheet
import com.sunmi.externalprinterlibrary2.SearchCallback
import com.sunmi.externalprinterlibrary2.SunmiPrinterManager
import com.sunmi.externalprinterlibrary2.exceptions.SearchException
import com.sunmi.externalprinterlibrary2.printer.CloudPrinter
import com.melmerio.print.A70Printer

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.ArrayAdapterWithIcon
import tw.com.rallenia.kchfbpad.service.aclas.Aclas
import tw.com.rallenia.kchfbpad.service.app.CloudPrinter2
import tw.com.rallenia.kchfbpad.service.app.SearchCallback2
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.service.app.showFullScreenDialog
import tw.com.rallenia.kchfbpad.service.gprinter.GPrinter
import tw.com.rallenia.kchfbpad.service.partner.Partner
import tw.com.rallenia.kchfbpad.ui.activity.GuestCardActivity
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity
import tw.com.rallenia.kchfbpad.ui.activity.SettingActivity

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * This is file-level rather than instance state, so every MainPageFragment instance overwrites the
 * same properties in onCreateView. The most recently created view wins, and all handlers below
 * read through these properties.
 */
private lateinit var mMyView : View
private lateinit var sheetParent : RelativeLayout
private lateinit var mSweetSheet: SweetSheet
/**
 * It is public and top-level, and the cast in onCreateView assigns it; reading it before that
 * throws UninitializedPropertyAccessException.
 */
lateinit var mMainActivity: MainActivity
private lateinit var nameText :TextView
/**
 * The onFound callbacks fill these lists. printerList gets a fresh ArrayList at the start of each
 * cloud search, so its results never carry over from an earlier search.
 */
lateinit var printerList:MutableList<CloudPrinter?>
lateinit var printerListBt:MutableList<CloudPrinter2?>

/**
 * Implements both search callback interfaces, so the fragment itself can be passed as the listener
 * to a printer search; each onFound overload appends to its own list.
 */
@SuppressLint("InflateParams")
class MainPageFragment(): Fragment() , SearchCallback2 , SearchCallback{

    @SuppressLint("ApplySharedPref")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("SetTextI18n", "CommitPrefEdits", "InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        val rootView = inflater.inflate(R.layout.fragment_main_page , container , false)
        mMyView = rootView
        // Throws ClassCastException if the host activity is anything other than MainActivity.
        mMainActivity = activity as MainActivity
        sheetParent = mMyView.findViewById<RelativeLayout>(R.id.rl)
        // The sheet is attached to the rl RelativeLayout, so it covers that area rather than the
        // whole window.
        mSweetSheet = SweetSheet(sheetParent)

        val constraintSet = ConstraintSet()
        nameText = mMyView.findViewById(R.id.top_view_text_eng)

        Log.i("230918test" ,"Build.DEVICE = "+Build.DEVICE)

        val delegate = CustomDelegate(false, CustomDelegate.AnimationType.DuangLayoutAnimation)
        val contentView = LayoutInflater.from(mMainActivity).inflate(R.layout.layout_custom_view, null, false)
        val topconstrain = contentView.findViewById<ConstraintLayout>(R.id.top_layout)
        // The three inflated containers are made transparent so their layout backgrounds don't
        // paint over the sheet area.
        topconstrain.setBackgroundColor(Color.TRANSPARENT)
        val topconstrain2 = contentView.findViewById<ConstraintLayout>(R.id.top_layout2)
        topconstrain2.setBackgroundColor(Color.TRANSPARENT)
        val topconstrain3 = contentView.findViewById<RelativeLayout>(R.id.all_layout)
        topconstrain3.setBackgroundColor(Color.TRANSPARENT)
        // The same 700 is used as nameText's bottom margin right after show(), so keep the two
        // values in step when either changes.
        delegate.setContentHeight(700)
        //set your own view.
        delegate.setCustomView(contentView)
        mSweetSheet.setDelegate(delegate)
        mSweetSheet.setBackgroundEffect(DimEffect(0.5f))
        //点击空白处理不可用
        mSweetSheet.setBackgroundClickEnable(false)
        // The sheet is shown as soon as the view is created, so the page starts in its expanded
        // state.
        mSweetSheet.show()
        // The ConstraintSet is new and knows only this one connection: nameText's bottom is
        // anchored to the parent bottom with a 700 margin, which lifts it above the open sheet.
        constraintSet.connect(nameText.id,ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM,700)
        constraintSet.applyTo(mMyView.findViewById(R.id.mainpage_top_constrain))


        // Only shows a toast with the item title and position. The content comes from the custom
        // delegate, so this listener has no effect on the buttons inside it.
        mSweetSheet.setOnMenuItemClickListener { position, menuEntity ->
            val toastStr = menuEntity.title.toString() + "  " + position
            Toast.makeText(mMainActivity, toastStr, Toast.LENGTH_SHORT).show()
            false
        }

        // Collapse: hides the sheet, reveals the bottom bar and drops nameText's bottom margin to
        // 100. The top_constrain handler below repeats exactly these steps, so change both
        // together.
        contentView.findViewById<Button>(R.id.down_arrow).setOnClickListener{ view ->
            mSweetSheet.dismiss()

            val bottombtn = mMyView.findViewById<ConstraintLayout>(R.id.bottom_constrain)
            bottombtn.visibility = View.VISIBLE

            val constraintSet = ConstraintSet()
            constraintSet.connect(nameText.id,ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM,100)
            constraintSet.applyTo(mMyView.findViewById(R.id.mainpage_top_constrain))

        }

        contentView.findViewById<ConstraintLayout>(R.id.top_constrain).setOnClickListener { view ->
            mSweetSheet.dismiss()

            val bottombtn = mMyView.findViewById<ConstraintLayout>(R.id.bottom_constrain)
            bottombtn.visibility = View.VISIBLE

            val constraintSet = ConstraintSet()
            constraintSet.connect(nameText.id,ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM,100)
            constraintSet.applyTo(mMyView.findViewById(R.id.mainpage_top_constrain))
        }

        // Expand: reopens the sheet and hides the bar at once, but moves nameText to an 800 margin
        // only after 500 ms. The bottom_btn handler below repeats these steps.
        mMyView.findViewById<ConstraintLayout>(R.id.bottom_constrain).setOnClickListener { view ->
            mSweetSheet.show()


            val bottombtn = mMyView.findViewById<ConstraintLayout>(R.id.bottom_constrain)
            bottombtn.visibility = View.GONE

            val constraintSet = ConstraintSet()
            // Handler() binds to the calling thread's looper, here the main thread, so the delayed
            // constraint change runs on the UI thread.
            Handler().postDelayed({
                constraintSet.connect(nameText.id,ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM,800)
                constraintSet.applyTo(mMyView.findViewById(R.id.mainpage_top_constrain))
            }, 500)
        }

        mMyView.findViewById<Button>(R.id.bottom_btn).setOnClickListener { view ->
            mSweetSheet.show()


            val bottombtn = mMyView.findViewById<ConstraintLayout>(R.id.bottom_constrain)
            bottombtn.visibility = View.GONE

            val constraintSet = ConstraintSet()
            Handler().postDelayed({
                constraintSet.connect(nameText.id,ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM,800)
                constraintSet.applyTo(mMyView.findViewById(R.id.mainpage_top_constrain))
            }, 500)
        }

        val textView1 = mMyView.findViewById<TextView>(R.id.top_view_text)
        // The user and POS names are read from SharedData once, when the view is created; later
        // changes to SharedData are not reflected until the view is rebuilt.
        textView1.text = SharedData.userName
        val textView2 = mMyView.findViewById<TextView>(R.id.top_pos_text)
        textView2.text = SharedData.posName

        nameText.text = SharedData.userName

        // Each press creates a new fragment instance and hands it to MainActivity.switchFragment.
        contentView.findViewById<ConstraintLayout>(R.id.dg_main_add).setOnClickListener {
            mMainActivity.switchFragment(TableFragment())
        }

        contentView.findViewById<ConstraintLayout>(R.id.dg_main_checkout).setOnClickListener {
            // Checkout mode opens only when CHECKOUTYN is exactly "Y". Null or any other value
            // shows an OK-only notice dialog whose button does nothing extra.
            if(SharedData.posData.CHECKOUTYN != null && SharedData.posData.CHECKOUTYN == "Y"){
                mMainActivity.switchFragment(CheckoutModeFragment())
            }else{
                val builder = AlertDialog.Builder(mMainActivity)
                builder.setMessage("未啟用結帳功能")
                builder.setPositiveButton("OK") { _, _ ->
                }
                builder.show()

            }
        }

        contentView.findViewById<ConstraintLayout>(R.id.main_setting).setOnClickListener {
            val intent = Intent(mMainActivity, SettingActivity::class.java)
            // SettingActivity receives "From" = 0. Request code 39 ties its reply to the branch in
            // onActivityResult.
            intent.putExtra("From",0)


            // 判斷是否為 Android 5.0 or 以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 使用 startActivityForResult
                startActivityForResult(intent, 39, ActivityOptions.makeSceneTransitionAnimation(mMainActivity).toBundle())
            } else {
                // 使用 startActivityForResult
                startActivityForResult(intent, 39)
            }


        }

        contentView.findViewById<Button>(R.id.bt_mPos).setOnClickListener {
            mMainActivity.switchFragment(WebOrderFragment())
        }

        contentView.findViewById<Button>(R.id.bt_pms).setOnClickListener {
            startActivity(Intent(mMainActivity, GuestCardActivity::class.java))
        }

        contentView.findViewById<ConstraintLayout>(R.id.main_Instructions).setOnClickListener {
            Log.i("230424est","Instructionstextview")
            val items = arrayOf("  開桌" , "  結帳模式")
            val icons = arrayOf(R.drawable.open_table, R.drawable.checkout_icon)
            val adapter = ArrayAdapterWithIcon(mMainActivity, items, icons)

            //建立AlertDialog物件
            val listDlg = AlertDialog.Builder(mMainActivity)
            listDlg.setTitle("操作說明")
            // The item listener is empty, so choosing an entry just closes the dialog.
            listDlg.setAdapter(adapter) { _, which ->
            }
            listDlg.show()
        }

        Log.i("230424est","onCreate")

        return mMyView
    }

    @Override
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 確認 requestCode 為 39 且 RESULT_OK (等同於 -1) 才使用 Intent data
        if (requestCode == 39 && resultCode == Activity.RESULT_OK && data != null) {

            // A missing "Setting" extra, or a value matching none of the branches, does nothing.
            val mainSetting:String? = data.getStringExtra("Setting")
            // This value becomes the key for the printerSet preference and the argument to
            // cloudPrinterConnect.
            val mRoomNo = data.getStringExtra("printerNum")

            if (mainSetting != null) {
                when (mainSetting) {
                    "logout" -> {
                        mMainActivity.logout()
                    }
                    "cleanImages" -> {
                        // Glide's clearDiskCache must run off the main thread, hence doAsync; the
                        // success toast is posted back with uiThread.
                        doAsync {
                            // perform long running operation
                            Glide.get(mMainActivity).clearDiskCache()
                            uiThread {
                                 SharedService.showTextToast(mMainActivity, "清除成功")
                            }
                        }
                    }
                    "mode" -> {
                        // Toggles between modes 0 and 1. Any value other than 0 switches to 0, so
                        // mode 2 also becomes 0.
                        val mode = if(SharedData.mode == 0) 1 else 0
                        mMainActivity.changeMode(mode)
                    }
                    "refresh" -> {
                        mMainActivity.isRefresh = true
                        // isRefresh is set before refresh(true), keeping this order.
                        mMainActivity.refresh(true)
                    }
                    "mainPage" -> {
                        // Replaces the page with a new instance of this fragment, which runs
                        // onCreateView again and reassigns the file-level properties.
                        mMainActivity.switchFragment(MainPageFragment())
                    }
                    "printer" -> {

                        val mDeviceType:String? = data.getStringExtra("DeviceType")
                        val mDeviceName:String? = data.getStringExtra("DeviceName")
                        val mMacAddress:String? = data.getStringExtra("MacAddress")

                        // The current bluetooth printer is cleared before any check, so even a
                        // rejected choice leaves MainActivity with no bluetoothPrinter.
                        mMainActivity.bluetoothPrinter = null
                        // A70SV is accepted only when Build.DEVICE is "A70SV", and Aclas only when
                        // it is "rk3066". On a mismatch a loading dialog shows and hides with a
                        // toast, and nothing is set. Example: choosing Aclas on a device reporting
                        // "A70SV" fails the first test, matches the second, and is rejected.
                        if("A70SV" != Build.DEVICE && "A70SV" == mDeviceType){
                            SharedService.showLoadingDialog(mMainActivity)
                            SharedService.showTextToast(mMainActivity, "請選擇正確裝置")
                            SharedService.hideLoadingDialog()
                        }else if("rk3066" != Build.DEVICE && "Aclas" == mDeviceType) {
                            SharedService.showLoadingDialog(mMainActivity)
                            SharedService.showTextToast(mMainActivity, "請選擇正確裝置")
                            SharedService.hideLoadingDialog()
                        }else{
                            // A device type that matches no branch, including null, leaves the
                            // printer unset.
                            when (mDeviceType) {
                                "Non" -> {
                                    val editor = mMainActivity.getSharedPreferences("printerSet", Context.MODE_PRIVATE).edit()
                                    Log.i("230608test","printerNum = "+mRoomNo)
                                    // commit() writes synchronously on the UI thread. The stored
                                    // value is the type name under the key mRoomNo.
                                    editor.putString(mRoomNo, "Non").commit()

                                }
                                "Sunmi Cloud" -> {
                                    Log.i("221221test","Sunmi Cloud Printer")
                                    try {
                                        // The list is reset before the search starts, so onFound
                                        // appends only this search's printers.
                                        printerList = ArrayList()
                                        // Passes this fragment as the SearchCallback, so each
                                        // printer found arrives through onFound(CloudPrinter?).
                                        SunmiPrinterManager.getInstance().searchCloudPrinter(mMainActivity, 2000, this)
                                        SharedService.showLoadingDialog(mMainActivity)
                                        // After 5000 ms this runs on the Timer's own thread: it
                                        // hides the loading dialog, stops the search and calls
                                        // showPrinters, which moves dialog building onto the UI
                                        // thread. Printers reported after this point do not appear
                                        // in that dialog.
                                        Timer().schedule(object : TimerTask() {
                                            override fun run() {
                                                SharedService.hideLoadingDialog()
                                                SunmiPrinterManager.getInstance().stopSearch(mMainActivity, 2000)
                                                showPrinters(true , mRoomNo)
                                            }
                                        }, 5000)

                                    } catch (e: SearchException) {
                                        Log.i("230327test","catch = " + e.toString())
                                        e.printStackTrace()
                                        SharedService.showTextToast(mMainActivity, "搜尋出單機失敗")
                                    }

                                }
                                "Sunmi V2s" -> {
                                    val editor = mMainActivity.getSharedPreferences("printerSet", Context.MODE_PRIVATE).edit()

                                    editor.putString(mRoomNo, "Sunmi V2s").commit()
                                }
                                "A70SV" -> {
                                    // A70SV, Aclas, Partner and GPrinter only set
                                    // MainActivity.bluetoothPrinter. Unlike Non and Sunmi V2s,
                                    // nothing is written to printerSet on these paths.
                                    mMainActivity.bluetoothPrinter = A70Printer(mMainActivity)
                                }
                                "Aclas" -> {
                                    mMainActivity.bluetoothPrinter = Aclas(mMainActivity)
                                }
                                "Partner" -> {
                                    mMainActivity.bluetoothPrinter = Partner(mMainActivity)

                                }
                                "GPrinter" -> {
                                    mMainActivity.bluetoothPrinter = GPrinter()
                                }

                            }

                        }


                    }
                }
            }


        }
    }

    // Results from the second callback interface go to printerListBt, which showPrinters lists
    // when isWifi is false.
    override fun onFound(cloudPrinter: CloudPrinter2?) {
        printerListBt.add(cloudPrinter)
    }

    // Called once for each printer the cloud search finds. Null entries are kept, and their label
    // is built with name.toString(), so they appear as "null" in the chooser.
    override fun onFound(cloudPrinter: CloudPrinter?) {
        printerList.add(cloudPrinter)
    }

    // Builds the chooser from printerList when isWifi is true, or from printerListBt otherwise. It
    // always works on the UI thread because its caller runs on a Timer thread. Labels are added by
    // index, so dialog position i maps directly to list index i.
    @SuppressLint("ApplySharedPref", "MissingPermission")
    fun showPrinters(isWifi:Boolean , printerNum:String) {
        mMainActivity.runOnUiThread {
            if(isWifi){
                val printerInfoList = java.util.ArrayList<String>()
                for (i in printerList.indices) {
                    printerInfoList.add(printerList[i]?.cloudPrinterInfo?.name.toString())
                }
                // If the wifi search found nothing, a dialog asks the user to check that the
                // printer is on the same wifi. The bluetooth branch has no such check and shows an
                // empty list.
                if (printerInfoList.size >= 1) {
                    val builder = AlertDialog.Builder(mMainActivity)
                        .setTitle("選擇連線裝置")
                        .setItems(printerInfoList.toTypedArray()) { _: DialogInterface?, i: Int ->

                            if (printerList.size > 0) {
                                // The chosen printer is stored on MainActivity first; then
                                // cloudPrinterConnect is called with the printerNum key passed in
                                // from onActivityResult.
                                mMainActivity.cloudPrinter = printerList[i]!!
                                SharedService.hideLoadingDialog()
                                mMainActivity.cloudPrinterConnect(printerNum)
                            }
                        }.create()
                    mMainActivity.showFullScreenDialog(builder)
                } else {
                    val builder = AlertDialog.Builder(mMainActivity)
                        .setTitle("找不到裝置")
                        .setMessage("請檢查是否與出單機連接相同wifi")
                        .create()
                    mMainActivity.showFullScreenDialog(builder)
                }
            }else{
                val printerInfoList = java.util.ArrayList<String>()
                for (i in printerListBt.indices) {
                    printerInfoList.add(printerListBt[i]?.cloudPrinterInfo?.name.toString())
                }
                val builder = AlertDialog.Builder(mMainActivity)
                    .setTitle("選擇連線裝置")
                    .setItems(printerInfoList.toTypedArray()) { _: DialogInterface?, i: Int ->

                        if (printerListBt.size > 0) {
                            // This path passes no printerNum, because cloudPrinterBtConnect takes
                            // no argument.
                            mMainActivity.cloudPrinterBt = printerListBt[i]!!
                            mMainActivity.cloudPrinterBtConnect()

                        }
                    }.create()
                mMainActivity.showFullScreenDialog(builder)
            }

        }
    }

}
