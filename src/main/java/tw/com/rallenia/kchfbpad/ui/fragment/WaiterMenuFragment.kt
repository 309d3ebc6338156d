/*
 * Runs the waiter's ordering screen for one open table: a pager of menu-kind pages above a list of
 * the dishes of the selected kind, where taps add, remove or edit dishes in
 * mainActivity.localOrder. initData and setMenuKD build mNowMenuCodeList from SharedData, and
 * MenuCodeAdapter renders rows from it by position. Plus and minus taps go either straight to
 * setDishToLocalOrder or, for detail items, through showDetailDishDialog and back into
 * onActivityResult. After each change the order is written as Gson JSON under "LocalOrder" in
 * mainActivity.spDatas, the list is refreshed and the badge total recomputed. onCreateView must
 * run initData before initViews, because the adapter reads mNowMenuCodeList as soon as it is
 * attached.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.app.ActivityOptions
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import kotlin.jvm.internal.Ref
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sunmi.externalprinterlibrary2.SearchCallback
import com.sunmi.externalprinterlibrary2.printer.CloudPrinter

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.dialog.CashDailog
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.MenuCode
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.service.app.CloudPrinter2
import tw.com.rallenia.kchfbpad.service.app.MyFragmentPagerAdapter
import tw.com.rallenia.kchfbpad.service.app.SearchCallback2
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.service.app.SmoothScrollLinearLayoutManager
import tw.com.rallenia.kchfbpad.service.app.yuan
import tw.com.rallenia.kchfbpad.ui.activity.CustomDetailDishActivity
import tw.com.rallenia.kchfbpad.ui.activity.DetailDishActivity
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

class WaiterMenuFragment : BaseFragment(), SearchCallback2,  SearchCallback {

    /**
     * Read by AonAdapter for its item count and row check, so it must be assigned before an
     * AonAdapter is attached.
     */
    private lateinit var aonList: List<MenuCode.Aons>
    lateinit var cashDialog: CashDailog
    lateinit var mDish: LocalOrder.Dish
    var mIsInputPrice = false
    private lateinit var mMyView: View
    lateinit var mainActivity: MainActivity
    private lateinit var tvCount: TextView
    private lateinit var vpMenuKD: ViewPager
    lateinit var rvMenuCode: RecyclerView
    lateinit var orderRecord: OrderRecord
    private val SETTING = 39
    /**
     * Request code for the remark screen; onActivityResult matches it to write the returned remark
     * onto a dish.
     */
    val SET_KO_WE = 22
    /**
     * Request code whose result only shows the returned "TableNo" as a toast.
     */
    private val CHANGE_TABLE = 25
    /**
     * Request code used by showDetailDishDialog; onActivityResult treats its result as the new
     * count and detail list of one dish.
     */
    val SET_DETAIL_DISH = 38
    private val SET_DISH = 32

    /**
     * Filled by the onFound callbacks at the end of the class, one entry per reported printer,
     * without removing duplicates.
     */
    private val printerList = ArrayList<CloudPrinter>()
    private val printerListBt = ArrayList<CloudPrinter2>()
    /**
     * aonNameArr, aonPriceArr and aonNoArr are parallel lists read by AonAdapter at the same
     * position, so each must hold at least aonList.size entries.
     */
    private var aonNameArr = ArrayList<String>()
    private var aonPriceArr = ArrayList<Int>()
    var aonNoArr = ArrayList<String>()
    private var mAonno = ""
    /**
     * Menu codes of the kind now selected. It is rebuilt by initData and setMenuKD, and every
     * adapter position and showDetailDishDialog index points into it.
     */
    lateinit var mNowMenuCodeList: List<MenuCode.MenuCodes>
    /**
     * Builds the screen in a fixed order: lock portrait, show the two-second notice, pick the kind
     * and its dishes, then wire the views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        mMyView = inflater.inflate(R.layout.fragment_waiter_menu, container, false)
        mainActivity = activity as MainActivity
        mainActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        Log.i("230721test", "WaiterMenuFragment")
        showCenterMessageDialog()
        initData()
        initViews()
        Log.i("221214test2", "dishList = ${mainActivity.localOrder.dishList}")
        return mMyView
    }

    /**
     * Shows a dialog that cannot be cancelled by back or by tapping outside, then dismisses it
     * from the main looper after 2000 ms. For those two seconds it blocks touches on the screen
     * behind it.
     */
    private fun showCenterMessageDialog() {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.dialog_center_message)

        // 禁止手動關閉，也不能點背景關閉
        dialog.setCancelable(false)

        // 背景半透明（白色 70%）
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.parseColor("#B3FFFFFF"))
        )

        dialog.show()
        Handler(Looper.getMainLooper()).postDelayed({
            dialog.dismiss()
        }, 2000) // 2 秒
    }

    /**
     * Chooses the first kind in SharedData.nowMenuKDList when none is chosen yet, then loads its
     * dishes. The top kind maps to SharedData.topList, and every other kind filters
     * filterMenuCodeList. Example: blank kind and kinds [A, B] give "A" and only the entries whose
     * MENUKD is "A". With no kinds at all the kind stays blank and the filter usually gives an
     * empty list.
     */
    private fun initData() {
        if (mainActivity.nowWaiterMenuKD.isBlank() && SharedData.nowMenuKDList.size > 0) {
            mainActivity.nowWaiterMenuKD = SharedData.nowMenuKDList[0].MENUKD
        }
        this.mNowMenuCodeList = if (mainActivity.nowWaiterMenuKD== SharedData.topKd)
            SharedData.topList
        else
            SharedData.filterMenuCodeList.filter { it.MENUKD == mainActivity.nowWaiterMenuKD }
    }

    /**
     * Posts the POS number, hotel date, last sent order number and table number to
     * SharedData.wsUrl with header ACTION=QRYORDER, using the activity's OkHttpClient on a plain
     * background thread. Only a successful response with a body replaces orderRecord. Errors are
     * only logged, and nothing is refreshed on the UI thread afterwards.
     */
    private fun qryOrder() {
        val formBody: RequestBody = FormBody.Builder()
            .add("P_POSNO", SharedData.posNo)
            .add("P_HOTELDT", SharedData.hotelDate)
            .add("P_ORDERNO", SharedData.lastSendOrderNo)
            .add("P_TAB", mainActivity.openTable.tableNo)
            .build()
        val request = Request.Builder()
            .url(SharedData.wsUrl).addHeader("ACTION", "QRYORDER")
            .post(formBody).build()
        val okHttpClient: OkHttpClient = mainActivity.client
        Thread {
            try {
                val response = okHttpClient.newCall(request).execute()
                val result = response.body()?.string()
                if (response.isSuccessful && result != null) {
                    orderRecord = Gson().fromJson(result, OrderRecord::class.java)
                }
            } catch (e: Exception) {
                Log.e("WaiterMenuFragment", "qryOrder", e)
            }
        }.start()
    }

    /**
     * Sets up the kind pager, the dish list with swipe-to-preview, and the bottom buttons, then
     * shows the table's guest count and the dish total.
     */
    private fun initViews() {
        Log.i("241028test1", "menuCode.MENUCODES = " + SharedData.menuCode.MENUCODES)
        this.vpMenuKD = mMyView.findViewById(R.id.vp_menu_kd)
        this.rvMenuCode = mMyView.findViewById(R.id.rv_menu_code)
        // The dimension resource is used as a count of kinds per page, not as a size.
        val perPage = resources.getDimension(R.dimen.menukd_count).toDouble()
        val fragmentList = ArrayList<WaiterMenuKdPageFragment>()
        // Example: 10 kinds at 4 per page give ceil(2.5) = 3 pages.
        val pageCount = Math.ceil(SharedData.nowMenuKDList.size / perPage).toInt()
        for (i in 0 until pageCount) {
            val deliveryFragment = WaiterMenuKdPageFragment.newInstance(i, "WaiterMenuFragment")
            fragmentList.add(deliveryFragment)
        }
        val myFragmentPagerAdapter = MyFragmentPagerAdapter(childFragmentManager, fragmentList)
        vpMenuKD.adapter = myFragmentPagerAdapter
        // Integer division gives the page that holds the current kind. Index 5 at 4 per page is
        // page 1, and a kind not found (-1) gives -1/4 = 0, the first page.
        val pageNo = (SharedData.nowMenuKDList.indexOfFirst { it.MENUKD== mainActivity.nowWaiterMenuKD })/perPage.toInt()
        // Seeding mOldPage lets setMenuKD reset this page's highlight when another page is chosen
        // later.
        mOldPage = pageNo
        vpMenuKD.currentItem=pageNo
        // Keeps pages within two of the current one attached, so setMenuKD can find a page
        // fragment by its tag when the user taps a kind on it.
        vpMenuKD.offscreenPageLimit= 2
        vpMenuKD.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                mainActivity.nowMenuPage = position
            }
        })

        rvMenuCode.layoutManager = SmoothScrollLinearLayoutManager(mainActivity, RecyclerView.VERTICAL)
        val adapter = MenuCodeAdapter()
        rvMenuCode.adapter = adapter
        // Drag is off (onMove returns false) and only a right swipe is handled.
        val itemTouchHelperCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                                target: RecyclerView.ViewHolder): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // 右滑顯示品項圖片，並將該列復原
                adapter.showImageDialog(viewHolder.adapterPosition)
                // Rebinding the swiped row makes ItemTouchHelper draw it back in place instead of
                // leaving it swiped away.
                adapter.notifyItemChanged(viewHolder.adapterPosition)
            }
        }
        val helper = ItemTouchHelper(itemTouchHelperCallback)
        helper.attachToRecyclerView(rvMenuCode)

        // The order-record button gets a different background when the table already has an order
        // number other than "*".
        if(mainActivity.openTable.orderNo != "*"){
            mMyView.findViewById<LinearLayout>(R.id.ll_order_record).background =
                ContextCompat.getDrawable(mainActivity, R.drawable.button_rounded2)

        }else{
            mMyView.findViewById<LinearLayout>(R.id.ll_order_record).background =
                ContextCompat.getDrawable(mainActivity, R.drawable.button_rounded)
        }

        // The printer icon shows only when the activity holds a Bluetooth printer.
        mMyView.findViewById<ImageView>(R.id.iv_printer).visibility = if(mainActivity.bluetoothPrinter == null){
            View.GONE
        }else{
            View.VISIBLE
        }

        mMyView.findViewById<LinearLayout>(R.id.ll_order_record)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Opening the order record needs a network check. The new fragment is added on
                    // top and this one hidden; the exit animation then removes this fragment, as
                    // set in onCreateAnimation.
                    if (SharedService.checkNetWork(mainActivity, true)) {
                        mainActivity.supportFragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                            .add(
                                R.id.fl_main_container, OrderRecordFragment(),
                                "OrderRecordFragment"
                            )
                            .hide(this@WaiterMenuFragment).commit()
                    }
                }
            })

        mMyView.findViewById<LinearLayout>(R.id.ll_send).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Sending is allowed only with at least one dish line; otherwise a localized toast
                // asks the user to order first.
                if (mainActivity.localOrder.dishList.size > 0) {
                    mainActivity.supportFragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                            .add(R.id.fl_main_container, SendOrderFragment(), "SendOrderFragment")
                            .hide(this@WaiterMenuFragment).commit()
                } else {
                    SharedService.showTextToast(mainActivity, mainActivity.languageResources
                            .getString(R.string.order_first))
                }
            }
        })

        mMyView.findViewById<LinearLayout>(R.id.ll_setting).setOnClickListener {
            cleanDataGoTable()
        }
        // Guest total is male + female + child, for example 2 + 1 + 1 = 4, shown as "4 人" then a
        // tab and the table number.
        val tableInfo = mainActivity.openTable.maleCount +
                mainActivity.openTable.femaleCount + mainActivity.openTable.childCount
        mMyView.findViewById<TextView>(R.id.tv_setting).text = "$tableInfo 人\t${mainActivity.openTable.tableNo}"
        tvCount = mMyView.findViewById(R.id.tv_total_count)
        // Must come after tvCount is assigned, since setPromptCount writes to it.
        setPromptCount()
    }

    /**
     * Enter transitions, and transitions without an animation resource, fall back to the default
     * (null). An exit animation removes this fragment once it ends, so every hide() transaction
     * that sets an exit animation, such as going to the table, record or send screens, ends with
     * this fragment removed.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (enter || nextAnim == 0) {
            return null
        }
        val anim = AnimationUtils.loadAnimation(activity, nextAnim)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                mainActivity.supportFragmentManager.beginTransaction().remove(this@WaiterMenuFragment)
                        .commit()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        return anim
    }

    /**
     * Only RESULT_OK results with data are handled, and each request code returns after its own
     * branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mainActivity.runOnUiThread { }
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == SET_KO_WE) {
                val pospNo = data.getStringExtra("PospNo")
                val koWeString = data.getStringExtra("KoWeString")

                // Finds the dish by its exact pospNo, stores the returned remark, saves the order
                // and redraws the rows so the remark shows.
                val dish = mainActivity.localOrder.dishList.firstOrNull { it.pospNo == pospNo }
                dish!!.remark = koWeString!!
                mainActivity.spDatas.edit().putString(
                    "LocalOrder",
                    Gson().toJson(mainActivity.localOrder)
                ).apply()
                rvMenuCode.adapter?.notifyDataSetChanged()
                return
            }

            // SET_DETAIL_DISH has three cases: a count of 0 deletes the dish if present, an
            // unknown pospNo creates the dish with its add-on rows, and a known one takes the new
            // count and detail list.
            if (requestCode == SET_DETAIL_DISH) {
                val pospNo = data.getStringExtra("PospNo")
                val count = data.getIntExtra("Count", 0)
                val detailDishList = Gson().fromJson<ArrayList<LocalOrder.Dish.DetailDish>>(
                    data.getStringExtra("DetailDishList"),
                    object : TypeToken<ArrayList<LocalOrder.Dish.DetailDish>>() {}.type
                )
                val dish2 = mainActivity.localOrder.dishList.firstOrNull { it.pospNo == pospNo }
                if (count == 0) {
                    if(dish2!=null){
                        mainActivity.localOrder.dishList.remove(dish2)
                    }
                }else if(dish2 == null){
                    // 新品項：主菜連同其配菜一併加入
                    val DishPos = if (pospNo.contains("|")) {
                        pospNo.substring(0, pospNo.indexOf("|"))
                    } else {
                        pospNo
                    }
                    val DishAddon = mNowMenuCodeList.find{it.POSPNO == DishPos}
                    // Copies the menu code's ADDONITEM entries into new addOnList objects, so
                    // later edits to the dish do not write into the shared menu data.
                    val addAonItem = ArrayList<LocalOrder.Dish.addOnList>(DishAddon!!.ADDONITEM!!.size)
                    if (DishAddon.ADDONITEM!!.size > 0) {
                        for (i in 0 until DishAddon.ADDONITEM!!.size) {
                            addAonItem.add(LocalOrder.Dish.addOnList("",0,""))
                            addAonItem[i]!!.SELFPOSPNO = DishAddon.ADDONITEM!![i].SELFPOSPNO
                            addAonItem[i]!!.COUNT = DishAddon.ADDONITEM!![i].COUNT
                            addAonItem[i]!!.ADDONPOSPNO = DishAddon.ADDONITEM!![i].ADDONPOSPNO
                        }
                    }
                    // The seq is the list size plus one, taken before insertion. With 3 lines
                    // already there the main dish gets 4, its add-on rows get 5, 6 and so on as
                    // the list grows, and each add-on row carries "4" as its link back to the main
                    // dish.
                    val orderNo = mainActivity.localOrder.dishList.size + 1
                    val dishX = LocalOrder.Dish(pospNo, orderNo, DishAddon.POSPNM,
                        "0", count, DishAddon.DETAIL == "Y" || detailDishList.size > 0, detailDishList,
                        DishAddon.PRICE, DishAddon.PICFN,
                        DishAddon, ArrayList<LocalOrder.Dish.Option>(),
                        "", "", false, "",
                        "", DishAddon.AONNO,
                        addAonItem)
                    // The main dish goes to the front, and each add-on is then also inserted at
                    // the front. With add-ons X then Y the list starts [Y, X, main, ...].
                    mainActivity.localOrder.dishList.add(0, dishX)

                    Log.i("230324test", "pospName = ${dishX.pospName}")
                    Log.i("230324test", "seq = ${dishX.seq}")

                    if (dishX.ADDONITEM != null && dishX.ADDONITEM.size > 0) {
                        for (i in 0 until dishX.ADDONITEM.size) {
                            // Each add-on row starts at count 0, with its name and price looked up
                            // in SharedData.menuCode.MENUCODES by SELFPOSPNO. A code missing there
                            // makes the !! lookup throw.
                            val addOnX = LocalOrder.Dish(
                                dishX.ADDONITEM[i].SELFPOSPNO,
                                mainActivity.localOrder.dishList.size + 1,
                                SharedData.menuCode.MENUCODES.find { it.POSPNO == dishX.ADDONITEM[i].SELFPOSPNO }!!.POSPNM,
                                "0",
                                0,
                                DishAddon.DETAIL == "N",
                                ArrayList<LocalOrder.Dish.DetailDish>() ,
                                SharedData.menuCode.MENUCODES.find { it.POSPNO ==dishX.ADDONITEM[i].SELFPOSPNO }!!.PRICE,
                                "",
                                DishAddon,
                                ArrayList<LocalOrder.Dish.Option>(),
                                "", "", false, "",
                                "",
                                orderNo.toString(),
                                ArrayList<LocalOrder.Dish.addOnList>()
                            )
                            Log.i("230324test", "aonSeq = ${addOnX.aonSeq}")
                            mainActivity.localOrder.dishList.add(0, addOnX)
                        }
                    }

                    // Called with the base code once the add-on rows are in the list.
                    SharedService.deleteAddOnItem(DishPos)
                }else {
                    dish2.count = count
                    dish2.detailDishList = detailDishList
                }
                // Common ending for all three cases: recount the badge, save the order JSON,
                // redraw the rows.
                setPromptCount()
                mainActivity.spDatas.edit().putString("LocalOrder", Gson().toJson(mainActivity.localOrder)).apply()
                rvMenuCode.adapter?.notifyDataSetChanged()
                return
            }
            if (requestCode == CHANGE_TABLE) {
                val value = data.getStringExtra("TableNo")
                SharedService.showTextToast(mainActivity, value!!)
            }
        }
    }

    /**
     * index is a position in mNowMenuCodeList. The existing dish is found by exact POSPNO, so
     * combo lines with "|" are not matched here. The screen gets the dish's count (0 if none), its
     * detail list or an empty one, edit permission and the whole order as JSON, and its result
     * comes back under SET_DETAIL_DISH.
     */
    fun showDetailDishDialog(index: Int) {
        val dish = mainActivity.localOrder.dishList.firstOrNull { it.pospNo == mNowMenuCodeList[index].POSPNO }
        val detailDishList =
            if (dish != null && dish.detailDishList.size > 0) dish.detailDishList else ArrayList()

        // Items listed in menuCode.DETAILS open DetailDishActivity, and all others open
        // CustomDetailDishActivity.
        val intent = Intent(
            mainActivity,
            if (SharedData.menuCode.DETAILS?.any { it.POSPNO == mNowMenuCodeList[index].POSPNO } == true)
                DetailDishActivity::class.java
            else
                CustomDetailDishActivity::class.java
        )
        intent.putExtra("PospNo", mNowMenuCodeList[index].POSPNO)
        intent.putExtra("Count", if (dish != null) dish.count else 0)
        intent.putExtra("DetailDishList", Gson().toJson(detailDishList))
        intent.putExtra("CanEdit", true)
        intent.putExtra("DishList", Gson().toJson(mainActivity.localOrder.dishList))

        // Scene transition options are passed only on API 21 and later; older versions start the
        // screen plainly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivityForResult(
                intent, SET_DETAIL_DISH,
                ActivityOptions.makeSceneTransitionAnimation(mainActivity).toBundle()
            )
        } else {
            startActivityForResult(intent, SET_DETAIL_DISH)
        }
    }

    /**
     * Sums the count of every dish line into the badge and hides the badge when the sum is 0.
     * Counts can be negative (rows show them in red), so the total is a net sum: lines of 3 and -1
     * show 2.
     */
    private fun setPromptCount() {
        var dishCount = 0
        for (dish in mainActivity.localOrder.dishList) {
            dishCount += dish.count
        }
        tvCount.visibility = View.VISIBLE
        tvCount.text = dishCount.toString()
        if (dishCount == 0) {
            tvCount.visibility = View.GONE
        }
    }

    /**
     * Switches to another kind: the kind is stored on the activity, mNowMenuCodeList is rebuilt as
     * in initData, and the list redraws. The page fragments are looked up by the pager tag
     * "android:switcher:<pager id>:<position>". The old page is reset only when the page really
     * changes, and the new page is always reset.
     */
    fun setMenuKD(menuKD: String, page: Int) {
        mainActivity.nowWaiterMenuKD = menuKD
        this.mNowMenuCodeList = if (mainActivity.nowWaiterMenuKD== SharedData.topKd)
            SharedData.topList
        else
            SharedData.filterMenuCodeList.filter { it.MENUKD == mainActivity.nowWaiterMenuKD }
        if (mOldPage != -1 && mOldPage != page) {
            val oldFragment = childFragmentManager.findFragmentByTag("android:switcher:" + R.id.vp_menu_kd + ":" + mOldPage) as WaiterMenuKdPageFragment
            oldFragment.resetBackground()
        }
        // mOldPage is updated before the redraw so the next call compares against this page.
        mOldPage = page
        rvMenuCode.adapter?.notifyDataSetChanged()
        val newFragment =
            childFragmentManager.findFragmentByTag("android:switcher:" + R.id.vp_menu_kd + ":" + page) as WaiterMenuKdPageFragment
        newFragment.resetBackground()
    }

    /**
     * Clears the activity's table data first, then shows TableFragment over this one. The exit
     * animation ends with this fragment removed, as set in onCreateAnimation.
     */
    fun cleanDataGoTable() {
        mainActivity.cleanTableData()
        mainActivity.supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
            .add(R.id.fl_main_container, TableFragment(), "TableFragment")
                .hide(this)
                .commit()
    }

    /**
     * -1 means no page is selected yet. initViews and setMenuKD set it.
     */
    private var mOldPage = -1

    /**
     * Sets one dish line to an absolute count, matching pospNo exactly. For an existing line a
     * count of 0 removes it; any other count updates the line's mandatory options and then its
     * count. An unknown code creates a new line from filterMenuCodeList. Each path then saves the
     * order, redraws and recounts.
     */
    internal fun setDishToLocalOrder(pospNo: String, count: Int) {
        var dish = mainActivity.localOrder.dishList.firstOrNull { it.pospNo == pospNo }
        if (dish == null) {
            if (pospNo.length > pospNo.length) {
                    val DishPos = pospNo.substring(0, pospNo.indexOf("|"))
                    Log.i("230923test", "626 = " + mainActivity.localOrder.dishList.size)
                    val DishAddon = SharedData.filterMenuCodeList.find{it.POSPNO == DishPos}
                    val orderNo = mainActivity.localOrder.dishList.size + 1
                    dish = LocalOrder.Dish(
                        DishPos,
                        orderNo,
                        DishAddon!!.POSPNM,
                        "0",
                        1,
                        DishAddon.DETAIL == "Y",
                        ArrayList<LocalOrder.Dish.DetailDish>(),
                        DishAddon.PRICE,
                        DishAddon.PICFN,
                        DishAddon,
                        ArrayList<LocalOrder.Dish.Option>(),
                        "", "", false,
                        SharedData.nowMenuKDList.find { it.MENUKD == DishAddon.MENUKD }!!.MOBSEQ.toString(),
                        DishAddon.MENUKD,
                        DishAddon.AONNO,
                        ArrayList<LocalOrder.Dish.addOnList>()
                    )
                if (dish.customOption != null) {

                    dish.customOption!!.KD_GS?.filter { it.MUST == "Y" }?.forEach {
                        dish!!.customOptionList.add(
                            LocalOrder.Dish.Option(
                                count,
                                it.SEQ,
                                it.VALUE.split(",")[0]
                            )
                        )
                    }
                }

                    if (DishAddon.DETAIL == "Y") mainActivity.localOrder.dishList.add (0, dish) else mainActivity.localOrder.dishList.add (dish)

                mainActivity.spDatas.edit().putString("LocalOrder", Gson().toJson(mainActivity.localOrder)).apply()
                rvMenuCode.adapter?.notifyDataSetChanged()
                setPromptCount()
                return
            } else {

                // New line: the menu code must be in filterMenuCodeList, or the !! after find
                // throws.
                Log.i("230923test", "662 = " + mainActivity.localOrder.dishList.size)
                val DishAddon = SharedData.filterMenuCodeList.find{it.POSPNO == pospNo}
                val addAonItem = ArrayList<LocalOrder.Dish.addOnList>()
                // Add-on items are copied into new objects, the same way as in onActivityResult.
                if (DishAddon!!.ADDONITEM != null) {
                    for (i in 0 until DishAddon.ADDONITEM!!.size) {
                        addAonItem.add(LocalOrder.Dish.addOnList("",0,""))
                        addAonItem[i]!!.SELFPOSPNO = DishAddon.ADDONITEM!![i].SELFPOSPNO
                        addAonItem[i]!!.COUNT = DishAddon.ADDONITEM!![i].COUNT
                        addAonItem[i]!!.ADDONPOSPNO = DishAddon.ADDONITEM!![i].ADDONPOSPNO
                    }
                }

                val orderNo = mainActivity.localOrder.dishList.size + 1
                // The line starts with the given count, which can be negative when the minus
                // button is pressed on a dish not yet ordered (0 - 1 = -1). The kind's MOBSEQ is
                // taken from nowMenuKDList, so the kind must be listed there.
                dish = LocalOrder.Dish(
                    DishAddon.POSPNO,
                    orderNo,
                    DishAddon.POSPNM,
                    "0",
                    count,
                    DishAddon.DETAIL == "Y",
                    ArrayList<LocalOrder.Dish.DetailDish>(),
                    DishAddon.PRICE,
                    DishAddon.PICFN,
                    DishAddon,
                    ArrayList<LocalOrder.Dish.Option>(),
                    "", "", false,
                    SharedData.nowMenuKDList.find { it.MENUKD == DishAddon.MENUKD }!!.MOBSEQ.toString(),
                    DishAddon.MENUKD,
                    DishAddon.AONNO,
                    addAonItem
                )
                // For dishes with custom options, each KD_GS entry marked MUST "Y" adds one
                // default option tagged with the count as its page, using the first
                // comma-separated value. For example VALUE "small,large" picks "small".
                if (dish.customOption != null) {

                    dish.customOption!!.KD_GS?.filter { it.MUST == "Y" }?.forEach {
                        dish!!.customOptionList.add(
                            LocalOrder.Dish.Option(
                                count,
                                it.SEQ,
                                it.VALUE.split(",")[0]
                            )
                        )
                    }
                }

            // Detail dishes go to the top of the order and others go to the end.
            if (DishAddon.DETAIL == "Y") mainActivity.localOrder.dishList.add (0, dish) else mainActivity.localOrder.dishList.add (dish)
            }
        } else {
            if (count == 0)
            {
                mainActivity.localOrder.dishList.remove(dish)
            }
            else
            {
                Log.i("230923test", "602 = ")
                if (dish.customOption != null) {

                    // Going down removes the options tagged with the old count, which are the last
                    // unit's options: 3 to 2 removes the page-3 entries. Going up adds the
                    // mandatory defaults tagged with the new count.
                    if(count < dish.count)
                        //remove去掉的量
                        dish.customOptionList.removeAll { it.page == dish!!.count }
                    else
                        //add新增的量
                        dish.customOption!!.KD_GS?.filter { it.MUST == "Y" }?.forEach {
                            dish!!.customOptionList.add(
                                LocalOrder.Dish.Option(
                                    count,
                                    it.SEQ,
                                    it.VALUE.split(",")[0]
                                )
                            )
                        }
                }
                // The count is set only after the option update, because the removal above matches
                // on the old count.
                dish.count = count

            }
        }
        // Save, redraw and badge update for the existing-line paths and the new-line path that
        // falls through here.
        mainActivity.spDatas.edit().putString("LocalOrder", Gson().toJson(mainActivity.localOrder)).apply()
        rvMenuCode.adapter?.notifyDataSetChanged()
        setPromptCount()
    }

    /**
     * Binds one row per entry of mNowMenuCodeList and links it to the matching line of the local
     * order. All edits go back through the fragment's methods.
     */
    inner class MenuCodeAdapter : RecyclerView.Adapter<MenuCodeAdapter.ViewHolder>() {
        /**
         * Gives code that only holds the adapter a way to reach the enclosing fragment.
         */
        val fragment get() = this@WaiterMenuFragment

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.block_waiter_menu_code, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            //品名
            holder.tvPospName.text = mNowMenuCodeList[position].POSPNM
            Log.i("2311133test", "POSPNO = " + mNowMenuCodeList[position].POSPNO)

            // Changeable-price items still at price 0 are marked yellow. Otherwise a fresh copy of
            // the saved background is set, so a recycled row does not keep the yellow.
            if(mNowMenuCodeList[position].CHGPRICE_YN.equals("Y") && mNowMenuCodeList[position].PRICE == 0){
                holder.tvPrice.setBackgroundColor(Color.YELLOW)
            } else {
                holder.tvPrice.background = holder.tvPriceBackground?.newDrawable()
            }


            // SALE_YN "Y" shows the sold-out label with no controls. Any other value shows the
            // counter.
            if (mNowMenuCodeList[position].SALE_YN != "Y"){
                holder.tvSoldOut.visibility = View.GONE
                holder.llControl.visibility = View.VISIBLE
                val tempposno = mNowMenuCodeList[position].POSPNO

                // An exact match is tried first, then every combo line whose code before "|"
                // equals this row's code replaces it. With "A1|1" and "A1|2" in the order, row A1
                // binds to "A1|2", the later one in list order.
                var dish = mainActivity.localOrder.dishList.firstOrNull {
                    it.pospNo == tempposno
                }

                // 套餐品項（品號含 |）以 | 前的品號比對
                for (i in 0 until mainActivity.localOrder.dishList.size) {
                    if (mainActivity.localOrder.dishList[i].pospNo.contains("|")) {
                        val pospNoa = mainActivity.localOrder.dishList[i].pospNo.substring(0, mainActivity.localOrder.dishList[i].pospNo.indexOf("|"))
                        if (pospNoa == mNowMenuCodeList[position].POSPNO) {
                            val posNoa = mainActivity.localOrder.dishList[i].pospNo.substring(0, mainActivity.localOrder.dishList[i].pospNo.indexOf("|"))
                            if (posNoa == mNowMenuCodeList[position].POSPNO) dish = mainActivity.localOrder.dishList[i]
                        }
                    }
                }

                val aonno = SharedData.menuCode.MENUCODES.find {it.POSPNO == dish?.pospNo}?.AONNO

                if (dish == null) {
                    holder.tvCount.setTextColor(Color.BLACK)
                    holder.tvPrice.text = mNowMenuCodeList[position].PRICE.yuan()
                    holder.btKoWe.visibility = View.GONE
                    holder.tvRemark.visibility = View.GONE
                } else {
                    // A bound row shows the dish's own price, which can differ from the menu price
                    // after a price change.
                    holder.tvPrice.text = dish!!.price.yuan()
                    if(dish!!.count < 0){
                        holder.tvCount.setTextColor(Color.RED)
                    }else{
                        holder.tvCount.setTextColor(Color.BLACK)
                    }

                    // The remark button is offered only for items without a detail screen. It
                    // opens KoWeActivity on the dish's kind, which returns under SET_KO_WE.
                    if (!dish!!.isDetail) {
                        holder.btKoWe.visibility = View.VISIBLE
                        holder.btKoWe.setOnClickListener(DishKoWeClickListener(this@WaiterMenuFragment, Ref.ObjectRef<LocalOrder.Dish?>().apply { element = dish }, position))

                        if(aonno != null && aonno != "" && aonno != "0"){
                            if(dish!!.count > 0){
                            }
                        }

                    } else {
                        holder.btKoWe.visibility = View.GONE
                    }

                    // The remark line shows only when the dish has a non-blank remark.
                    if (dish!!.remark.isNotBlank()) {
                        holder.tvRemark.visibility = View.VISIBLE
                        holder.tvRemark.text = dish!!.remark
                    } else {
                        holder.tvRemark.visibility = View.GONE
                    }
                }

                // For CHGPRICE_YN "Y" items, tapping the price opens a number-only input. Empty or
                // non-numeric input is ignored. A valid price is saved with the dish's count if
                // positive, else 1.
                holder.tvPrice.setOnClickListener {
                    // 可變價品項：輸入新價格
                    if (mNowMenuCodeList[position].CHGPRICE_YN.equals("Y")) {
                        val etPrice = EditText(mainActivity)
                        etPrice.inputType = InputType.TYPE_CLASS_NUMBER
                        AlertDialog.Builder(mainActivity)
                            .setTitle(mNowMenuCodeList[position].POSPNM)
                            .setView(etPrice)
                            .setPositiveButton(android.R.string.ok) { _, _ ->
                                val price = etPrice.text.toString().toIntOrNull()
                                if (price != null) {
                                    saveCustomenu(position, mNowMenuCodeList[position].POSPNM, price,
                                        if (dish != null && dish!!.count > 0) dish!!.count else 1)
                                }
                            }
                            .setNegativeButton(android.R.string.cancel, null)
                            .show()
                    }
                }

                // Detail items open the detail screen. Others step the bound line's code (the
                // combo code if one matched) down by one, so with no line yet the count becomes
                // -1.
                holder.tvDown.setOnClickListener {
                    if (mNowMenuCodeList[position].DETAIL == "Y") {
                        showDetailDishDialog(position)
                    } else {
                        setDishToLocalOrder(dish?.pospNo ?: mNowMenuCodeList[position].POSPNO, (dish?.count ?: 0) - 1)
                    }
                }

                // Counts the order lines whose code, or its part before "|", equals this row's
                // code. Rows whose menu code has an AONNO show this line count, and other rows
                // show the dish's own count, or 0 with none.
                var count = mainActivity.localOrder.dishList.count { if (it.pospNo.contains("|")) it.pospNo.substring(0, it.pospNo.indexOf("|")) == mNowMenuCodeList[position].POSPNO else it.pospNo == mNowMenuCodeList[position].POSPNO }

                if (mNowMenuCodeList[position].AONNO != null && mNowMenuCodeList[position].AONNO != "" && mNowMenuCodeList[position].AONNO != "0")
                        holder.tvCount.text = count.toString()
                else {
                    if (dish != null) holder.tvCount.text = dish!!.count.toString() else holder.tvCount.text = "0"
                }

                // A long press opens the detail screen even for items without DETAIL "Y".
                holder.tvUp.setOnLongClickListener {
                    showDetailDishDialog(position)
                    true
                }
                // Same as the minus button but one up: with no line yet the count becomes 1.
                holder.tvUp.setOnClickListener {
                    if (mNowMenuCodeList[position].DETAIL == "Y") {
                        showDetailDishDialog(position)
                    } else {
                        setDishToLocalOrder(dish?.pospNo ?: mNowMenuCodeList[position].POSPNO, (dish?.count ?: 0) + 1)
                    }
                }
            }else{
                holder.tvSoldOut.visibility = View.VISIBLE
                holder.llControl.visibility = View.GONE
                holder.btKoWe.visibility = View.GONE
                holder.tvPrice.text = mNowMenuCodeList[position].PRICE.yuan()
                holder.tvRemark.visibility = View.GONE
            }
        }

        /**
         * Writes the new name and price onto the menu-code object, then sets the count through
         * setDishToLocalOrder. filter keeps references, so the object is the one held in
         * SharedData's lists and the change still shows after switching kinds.
         */
        internal fun saveCustomenu(i:Int, maddonname:String,mprice:Int, mcount:Int) {

            mNowMenuCodeList[i].POSPNM = maddonname
            mNowMenuCodeList[i].PRICE = mprice
            setDishToLocalOrder(mNowMenuCodeList[i].POSPNO, mcount)
        }

        override fun getItemCount(): Int {
            return mNowMenuCodeList.size
        }

        /**
         * Loads the dish picture from picBaseUrl + PICFN + "?" + PICDTM into a dialog, with no_pic
         * as the error image. Glide caches by URL, so a new PICDTM makes it load the picture again
         * instead of using the cached copy.
         */
        fun showImageDialog(position: Int) {
            val dialog = Dialog(mainActivity)
            dialog.setContentView(R.layout.dialog_image)
            val imageView = dialog.findViewById<ImageView>(R.id.ivDishDetail)
            val options = RequestOptions().error(R.drawable.no_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            val url = SharedData.picBaseUrl + mNowMenuCodeList[position].PICFN + "?" + mNowMenuCodeList[position].PICDTM
            Glide.with(mainActivity).load(url).apply(options).into(imageView)
            dialog.show()
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvPospName = itemView.findViewById<TextView>(R.id.tv_posp_name)!!
            val btKoWe = itemView.findViewById<Button>(R.id.bt_ko_we)!!
            val tvSoldOut = itemView.findViewById<TextView>(R.id.tv_sold_out)!!
            val llControl = itemView.findViewById<LinearLayout>(R.id.ll_control)!!
            val tvDown = itemView.findViewById<TextView>(R.id.tv_down)!!
            val tvCount = itemView.findViewById<TextView>(R.id.tv_count)!!
            val tvUp = itemView.findViewById<TextView>(R.id.tv_up)!!
            val tvPrice = itemView.findViewById<TextView>(R.id.tv_price)!!
            /**
             * The price view's starting background is kept as a constant state so onBindViewHolder
             * can restore a fresh copy after the yellow marking.
             */
            val tvPriceBackground = tvPrice.background?.constantState
            val tvRemark = itemView.findViewById<TextView>(R.id.tv_remark)!!
        }
    }

    /**
     * Lists add-on rows from aonList and the parallel name, price and code arrays, for the dish
     * held in mDish. The plus and minus buttons change only the shown number, never the order.
     */
    inner class AonAdapter : RecyclerView.Adapter<AonAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.block_detail_dish_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (aonList.size >= 1) {
                holder.tvDown.visibility = View.VISIBLE
                holder.tvPospName.visibility = View.VISIBLE
                holder.tvCount.visibility = View.VISIBLE
                holder.tvUp.visibility = View.VISIBLE
                holder.tvAddPrice.visibility = View.VISIBLE
                holder.tvOption.visibility = View.GONE

                holder.tvPospName.text = aonNameArr[position]
                holder.tvAddPrice.text = "+ " + aonPriceArr[position].toString()
                holder.tvCount.text = "0"
                // The start count comes from the ADDONITEM entry of mDish's menu code whose
                // SELFPOSPNO matches this row: COUNT 2 shows "2", and 0 or no entry leaves "0".
                val aon = SharedData.menuCode.MENUCODES.find { it.POSPNO == mDish.pospNo }?.ADDONITEM?.find { it.SELFPOSPNO ==  aonNoArr[position]}
                val aonCount = aon?.COUNT
                if(aonCount != null && aonCount != 0){
                    holder.tvCount.text = aonCount.toString()
                }

                holder.tvDown.setOnClickListener {
                    // The count is read back from the text, with 0 if unreadable, and it never
                    // goes below 0.
                    val current = holder.tvCount.text.toString().toIntOrNull() ?: 0
                    if (current > 0) {
                        holder.tvCount.text = (current - 1).toString()
                    }
                }
                holder.tvUp.setOnClickListener {
                    val current = holder.tvCount.text.toString().toIntOrNull() ?: 0
                    holder.tvCount.text = (current + 1).toString()
                }
            } else {
                holder.tvDown.visibility = View.GONE
                holder.tvPospName.visibility = View.GONE
                holder.tvCount.visibility = View.GONE
                holder.tvUp.visibility = View.GONE
                holder.tvAddPrice.visibility = View.GONE
                holder.tvOption.visibility = View.GONE
            }
        }

        override fun getItemCount(): Int {
            return aonList.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvPospName = itemView.findViewById<TextView>(R.id.tv_posp_name)!!
            val tvDown = itemView.findViewById<TextView>(R.id.tv_down)!!
            val tvCount = itemView.findViewById<TextView>(R.id.tv_count)!!
            val tvUp = itemView.findViewById<TextView>(R.id.tv_up)!!
            val tvAddPrice = itemView.findViewById<TextView>(R.id.tv_add_price)!!
            /**
             * The custom-option button is looked up without !!, so the layout does not need to
             * contain it.
             */
            val tvOption = itemView.findViewById<Button>(R.id.bt_custom_option)
        }
    }

    /**
     * The Bluetooth printer search reports each found printer here, and it is appended to
     * printerListBt.
     */
    override fun onFound(cloudPrinter: CloudPrinter2) {
        printerListBt.add(cloudPrinter)
    }

    /**
     * The cloud printer search reports each found printer here, and it is appended to printerList.
     */
    override fun onFound(cloudPrinter: CloudPrinter) {
        printerList.add(cloudPrinter)
    }
}
