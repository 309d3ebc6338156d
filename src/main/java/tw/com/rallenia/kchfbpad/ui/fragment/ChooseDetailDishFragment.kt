/*
 * Lets the user pick dishes without a detail flag (DETAIL other than "Y") for the hosting
 * CustomDetailDishActivity, adding, counting and annotating entries in that activity's
 * detailDishList. onCreateView runs initData before initViews, because the ViewPager page count
 * depends on the category list that initData builds. Categories are split into ViewPager pages of
 * nine, each a WaiterMenuKdPageFragment. setMenuKD swaps the dish list shown by the RecyclerView
 * adapter. Row taps change the shared detailDishList and then call setPrice. The KoWe button
 * starts KoWeActivity for a result, and onActivityResult writes the returned text into the
 * matching dish's remark.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.MenuCode
import tw.com.rallenia.kchfbpad.model.MenuKD
import tw.com.rallenia.kchfbpad.service.app.MyFragmentPagerAdapter
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.yuan
import tw.com.rallenia.kchfbpad.ui.activity.CustomDetailDishActivity
import tw.com.rallenia.kchfbpad.ui.activity.KoWeActivity

class ChooseDetailDishFragment : Fragment() {
    private lateinit var mMyView: View
    private lateinit var vpMenuKD: ViewPager
    private lateinit var rvMenuCode: RecyclerView
    /**
     * Dishes from SharedData.filterMenuCodeList whose DETAIL is not "Y"; each category's row list
     * is filtered from this pool.
     */
    private lateinit var mNoDetailMenuCodeList: MutableList<MenuCode.MenuCodes>
    /**
     * Backs the RecyclerView: either SharedData.topList or the pool entries of the current
     * category, reassigned on each category switch.
     */
    private lateinit var mNowMenuCodeList: List<MenuCode.MenuCodes>
    /**
     * Categories that own at least one no-detail dish, plus any category named "Top" even if it
     * has none.
     */
    lateinit var noDetailMenuKDList: List<MenuKD.Row>
    var nowWaiterMenuKD = ""
    private lateinit var mCustomDetailDishActivity: CustomDetailDishActivity
    /**
     * Request code that pairs startActivityForResult for KoWeActivity with onActivityResult.
     */
    private val SET_KO_WE = 22
    /**
     * Adapter position whose KoWe button was pressed last; -1 means no result is pending, and it
     * is cleared after every result.
     */
    private var mKoWePosition = -1
    /**
     * ViewPager page holding the selected category; -1 until initViews sets it to 0.
     */
    private var mOldPage = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mMyView = inflater.inflate(R.layout.fragment_choose_detail_dish, container, false)
        // The cast requires this fragment to be hosted by CustomDetailDishActivity, whose
        // detailDishList and setPrice the adapter uses.
        mCustomDetailDishActivity = activity as CustomDetailDishActivity

        //初始化資料
        initData()

        //初始化元件
        initViews()

        return mMyView
    }

    /**
     * Picks the first visible category as the initial selection, so noDetailMenuKDList must hold
     * at least one entry.
     */
    private fun initData() {
        //找出它的MenuCode
        mNoDetailMenuCodeList = SharedData.filterMenuCodeList.filter { it.DETAIL != "Y" }.toMutableList()

        //取得可以點的MenuKD
        noDetailMenuKDList = SharedData.nowMenuKDList.filter { menuKd ->
            mNoDetailMenuCodeList.any { menuCode -> menuCode.MENUKD == menuKd.MENUKD } || menuKd.MENUNM == "Top"
        }.toMutableList()

        //設定nowWaiterMenuKd值
        nowWaiterMenuKD = noDetailMenuKDList[0].MENUKD

        //設定要顯示的MenuCode
        mNowMenuCodeList =
                if (nowWaiterMenuKD == SharedData.topKd) SharedData.topList
                else mNoDetailMenuCodeList.filter { it.MENUKD == nowWaiterMenuKD }
    }

    private fun initViews() {
        //id initialize
        vpMenuKD = mMyView.findViewById(R.id.vp_menu_kd)
        rvMenuCode = mMyView.findViewById(R.id.rv_menu_code)

        //設定MenuKD
        val fragments = ArrayList<Fragment>().apply {
            // Ceiling division by nine categories per page: 10 categories give 10 / 9 + 1 = 2
            // pages, 18 give exactly 2, and 0 give none.
            val pageAmount =
                    if (noDetailMenuKDList.size % 9 == 0) noDetailMenuKDList.size / 9
                    else noDetailMenuKDList.size / 9 + 1

            (0 until pageAmount).forEach { page ->
                add(WaiterMenuKdPageFragment.newInstance(page, "ChooseDetailDishFragment"))
            }
        }
        val fgAdapter = MyFragmentPagerAdapter(childFragmentManager, fragments)
        vpMenuKD.adapter = fgAdapter
        // The initial category comes from index 0, which sits on page 0, so that page starts as
        // the active one.
        mOldPage = 0
        vpMenuKD.currentItem = 0
        vpMenuKD.offscreenPageLimit = 2

        //設定MenuCode
        rvMenuCode.layoutManager = LinearLayoutManager(mCustomDetailDishActivity, LinearLayoutManager.VERTICAL, false)
        rvMenuCode.adapter = MenuCodeAdapter()
    }

    /**
     * Called with a category code and the page index holding it. It looks up page fragments by the
     * "android:switcher:<pager id>:<page>" tag, so both the old and new pages must already be in
     * childFragmentManager.
     */
    fun setMenuKD(menuKD: String, page: Int) {
        nowWaiterMenuKD = menuKD

        mNowMenuCodeList =
                if (menuKD == SharedData.topKd) SharedData.topList
                else mNoDetailMenuCodeList.filter { it.MENUKD == nowWaiterMenuKD }

        // When the selection moves to another page, the previously active page also gets
        // resetBackground, not only the new one.
        if (mOldPage != -1 && mOldPage != page) (childFragmentManager.findFragmentByTag("android:switcher:${R.id.vp_menu_kd}:$mOldPage") as WaiterMenuKdPageFragment).resetBackground()
        mOldPage = page
        // The row count can change with the new list, so the whole adapter is refreshed.
        rvMenuCode.adapter?.notifyDataSetChanged()
        (childFragmentManager.findFragmentByTag("android:switcher:${R.id.vp_menu_kd}:$page") as WaiterMenuKdPageFragment).resetBackground()
    }

    /**
     * Runs only for OK results with data. The returned PospNo must still match a dish in
     * detailDishList, or the non-null assertion throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) when (requestCode) {
            SET_KO_WE -> {
                val pospNo = data.getStringExtra("PospNo")
                val koWeString = data.getStringExtra("KoWeString")
                val dish = mCustomDetailDishActivity.detailDishList.firstOrNull { data -> data.pospNo2 == pospNo }!!
                //如果KoWeString與這個Dish的Remark不同,就從當前Dish的Remark改成KoWeString
                if (dish.remark != koWeString) {
                    dish.remark = koWeString
                    // Only the row that launched KoWeActivity is redrawn, and only when the remark
                    // actually changed.
                    rvMenuCode.adapter?.notifyItemChanged(mKoWePosition)
                }
            }
        }
        // Cleared for every result, cancels included, so a stale position is never reused.
        mKoWePosition = -1
    }

    /**
     * Each row's selection state is not stored in the adapter; it is found at bind time by
     * matching the activity's dishes (pospNo2) against the row's POSPNO.
     */
    private inner class MenuCodeAdapter : RecyclerView.Adapter<MenuCodeAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val llChooseDetailDish: LinearLayout = itemView.findViewById(R.id.ll_choose_detail_dish)
            val tvPospName: TextView = itemView.findViewById(R.id.tv_posp_name)
            val btKoWe: Button = itemView.findViewById(R.id.bt_ko_we)
            val tvSoldOut: TextView = itemView.findViewById(R.id.tv_sold_out)
            val llControl: LinearLayout = itemView.findViewById(R.id.ll_control)
            val tvDown: TextView = itemView.findViewById(R.id.tv_down)
            val tvCount: TextView = itemView.findViewById(R.id.tv_count)
            val tvUp: TextView = itemView.findViewById(R.id.tv_up)
            val tvPrice: TextView = itemView.findViewById(R.id.tv_price)
            val tvRemark: TextView = itemView.findViewById(R.id.tv_remark)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.block_choose_detail_dish, parent, false))
        }

        override fun getItemCount(): Int {
            return mNowMenuCodeList.size
        }

        /**
         * Three cases: sold out (SALE_YN == "Y"), available but unpicked, and picked. Each branch
         * sets every view's visibility and background because holders are recycled.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.apply {
                this.tvPospName.text = mNowMenuCodeList[position].POSPNM
                this.tvPrice.text = mNowMenuCodeList[position].PRICE.yuan()

                //非售完
                if (mNowMenuCodeList[position].SALE_YN != "Y") {
                    this.tvSoldOut.visibility = View.GONE

                    //如果當前MenuCode為選取狀態,則開始顯示,不然就繪畫白色背景
                    //選取狀態
                    val dish = mCustomDetailDishActivity.detailDishList.firstOrNull { data -> data.pospNo2 == mNowMenuCodeList[position].POSPNO }
                    // Tapping an unpicked row adds a new dish. Tapping a picked row adds nothing
                    // and only refreshes and recomputes the price.
                    this.llChooseDetailDish.setOnClickListener {
                        if (dish == null) {
                            // The full menu entry is looked up to copy its ADDONITEM list; it must
                            // exist and have non-null ADDONITEM.
                            val menuCode = SharedData.menuCode.MENUCODES.firstOrNull { menuCode -> menuCode.POSPNO == mNowMenuCodeList[position].POSPNO }!!
                            val addOnList = ArrayList<LocalOrder.Dish.addOnList>().apply {
                                // Fills the list with placeholders first, then copies fields by
                                // index, so the result has exactly ADDONITEM's size and order.
                                menuCode.ADDONITEM!!.forEach { _ -> add(LocalOrder.Dish.addOnList("", 0, "")) }
                                menuCode.ADDONITEM!!.forEachIndexed { index, addonitem ->
                                    this[index].SELFPOSPNO = addonitem.SELFPOSPNO
                                    this[index].COUNT = addonitem.COUNT
                                    this[index].ADDONPOSPNO = addonitem.ADDONPOSPNO
                                }
                            }
                            mCustomDetailDishActivity.detailDishList.add(LocalOrder.Dish.DetailDish(0, mNowMenuCodeList[position].POSPNO, 0, mNowMenuCodeList[position].POSPNM, 1, mNowMenuCodeList[position].PRICE, mNowMenuCodeList[position].PICFN, mNowMenuCodeList[position], arrayListOf(), "", "", "", 0, 0, addOnList))
                        }
                        // A full refresh is needed so this row redraws in its picked state, and
                        // setPrice then updates the activity's total.
                        rvMenuCode.adapter?.notifyDataSetChanged()
                        mCustomDetailDishActivity.setPrice()
                    }
                    if (dish != null) {
                        //llControl
                        this.llControl.visibility = View.VISIBLE
                        this.tvDown.setOnClickListener {
                            // Count 2 drops to 1 and stays picked. At count 1 the dish is removed,
                            // and the next bind shows the row as white and unpicked.
                            if (dish.count == 1) mCustomDetailDishActivity.detailDishList.remove(dish)
                            else dish.count--

                            rvMenuCode.adapter?.notifyDataSetChanged()
                            mCustomDetailDishActivity.setPrice()
                        }
                        this.tvCount.text = dish.count.toString()
                        this.tvUp.setOnClickListener {
                            // No upper limit is applied to the count.
                            dish.count++

                            rvMenuCode.adapter?.notifyDataSetChanged()
                            mCustomDetailDishActivity.setPrice()
                        }

                        //背景
                        this.llChooseDetailDish.setBackgroundColor(ContextCompat.getColor(mCustomDetailDishActivity, R.color.colorTransparentRed))

                        //btKoWe
                        this.btKoWe.visibility = View.VISIBLE
                        this.btKoWe.setOnClickListener {
                            // Remembered so onActivityResult can redraw just this row.
                            mKoWePosition = position

                            // PospNo and KoWeString are the same extras that onActivityResult
                            // reads back. The current remark is passed in as the starting value.
                            val intent = Intent(mCustomDetailDishActivity, KoWeActivity::class.java).apply {
                                this.putExtra("PospNo", dish.pospNo2)
                                this.putExtra("KoId", mNowMenuCodeList[position].KOID)
                                this.putExtra("KoWeString", dish.remark)
                            }
                            // Scene transition animations need API 21 (Lollipop); older devices
                            // start the activity without them.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                val options = ActivityOptions.makeSceneTransitionAnimation(mCustomDetailDishActivity).toBundle()
                                // Started from the fragment, not the activity, so the result is
                                // delivered to this fragment's onActivityResult.
                                startActivityForResult(intent, SET_KO_WE, options)
                            } else {
                                startActivityForResult(intent, SET_KO_WE)
                            }
                        }

                        //tvRemark
                        if (dish.remark.isNotBlank()) {
                            // The remark is shown only when it contains non-whitespace text.
                            this.tvRemark.visibility = View.VISIBLE
                            this.tvRemark.text = dish.remark
                        } else {
                            this.tvRemark.visibility = View.GONE
                        }
                    } else {
                        this.llControl.visibility = View.GONE
                        this.llChooseDetailDish.setBackgroundColor(Color.WHITE)

                        //btKoWe
                        this.btKoWe.visibility = View.GONE

                        //tvRemark
                        this.tvRemark.visibility = View.GONE
                    }
                } else {
                    this.tvSoldOut.visibility = View.VISIBLE
                    // The listener is cleared so a recycled holder cannot keep a handler that adds
                    // a sold-out dish.
                    this.llChooseDetailDish.setOnClickListener(null)
                    this.llChooseDetailDish.setBackgroundColor(Color.WHITE)

                    //btKoWe
                    this.btKoWe.visibility = View.GONE

                    //llControl
                    this.llControl.visibility = View.GONE

                    //tvRemark
                    this.tvRemark.visibility = View.GONE
                }
            }
        }
    }
}
