/*
 * Shows one page of the menu as up to six dish tiles, built from the parent MenuFragment's page at
 * the position given to newInstance. initViews fills each tile once: picture through Glide,
 * sold-out mark, diet icons, recommend badge and an order-count badge read from the activity's
 * localOrder. Tapping a tile opens DishActivity or DetailDishActivity for a result, passing the
 * dish and order as JSON. onActivityResult merges the returned dish into localOrder.dishList,
 * saves the order to spDatas and refreshes the badges. mIsShowing blocks a second launch until a
 * result arrives, and mNowIndex remembers which tile's badge to refresh.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.animation.Animator
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import me.grantland.widget.AutofitTextView

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.MenuPages
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.service.app.yuan
import tw.com.rallenia.kchfbpad.ui.activity.DetailDishActivity
import tw.com.rallenia.kchfbpad.ui.activity.DishActivity

/**
 * Must be hosted as a child of MenuFragment, because onCreateView casts parentFragment to that
 * type.
 */
class MenuPageFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(position: Int): MenuPageFragment {
            val fragment = MenuPageFragment()
            val args = Bundle()
            args.putInt("Position", position)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onCreateView from the parent's menuPageList at mPosition before initViews reads it.
     */
    private lateinit var mMenuPage: MenuPages.MenuPage
    private lateinit var mMenuFragment: MenuFragment
    /**
     * Kept across onCreateView calls so the tiles are built only once per fragment instance.
     */
    private var mMyView: View? = null
    /**
     * True from a tap until onActivityResult runs, so repeated taps during that time open nothing.
     */
    private var mIsShowing = false

    /**
     * Holds the six tile layouts in slot order; initViews appends to it, which is why it must run
     * only once.
     */
    internal val mLinearLayoutList = ArrayList<LinearLayout>()
    /**
     * Slot indices whose recommend badge is shown, each index at most once; animateRecommend walks
     * this list.
     */
    private val mRecommendIndexList = ArrayList<Int>()
    private var mPosition = -1
    /**
     * Slot of the tile whose dish screen is open, or -1 when none is.
     */
    private var mNowIndex = -1
    /**
     * Request codes that tell onActivityResult which screen returned.
     */
    private val SET_DISH = 32
    private val SET_DETAIL_DISH = 38

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mPosition = it.getInt("Position", -1)
        }
        // Restores the open tile's slot so a result delivered after recreation still refreshes the
        // right badge.
        savedInstanceState?.let {
            mNowIndex = it.getInt("NowIndex", -1)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the restore in onCreate.
        outState.putInt("NowIndex", mNowIndex)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuse the existing view, detached from its old parent
        if (mMyView != null) {
            // A View can have only one parent, so the cached view is detached before it is
            // returned to the new container; adding it while still attached would throw.
            val parent = mMyView!!.parent as ViewGroup?
            parent?.removeView(mMyView)
        } else {
            // Inflate the layout for this fragment
            mMyView = inflater.inflate(R.layout.fragment_menu_page, container, false)
            mMenuFragment = parentFragment as MenuFragment
            // mPosition must be a valid index here, which holds when the fragment comes from
            // newInstance.
            mMenuPage = mMenuFragment.menuPages.menuPageList[mPosition]
            initViews(mMyView!!)
        }
        return mMyView
    }

    private fun initViews(view: View) {
        // Mode 1 gives the page a pale blue background; other modes keep the layout's color.
        if (SharedData.mode == 1)
            view.findViewById<LinearLayout>(R.id.ll_menu_page).setBackgroundColor(ContextCompat.getColor(mMenuFragment.mainActivity, R.color.colorPaleBlue))

        // The list must be filled before the loop, since setPromptCount indexes into it.
        mLinearLayoutList.apply {
            add(view.findViewById(R.id.ll_menu_code_0))
            add(view.findViewById(R.id.ll_menu_code_1))
            add(view.findViewById(R.id.ll_menu_code_2))
            add(view.findViewById(R.id.ll_menu_code_3))
            add(view.findViewById(R.id.ll_menu_code_4))
            add(view.findViewById(R.id.ll_menu_code_5))
        }

        // Only the first six menu codes get a tile; with four codes, slots 4 and 5 become
        // INVISIBLE, which keeps the grid layout and lets setLanguage skip them.
        for ((index, linearLayout) in mLinearLayoutList.withIndex()) {
            if (index < mMenuPage.menuCodeList.size) {
                val menuCode = mMenuPage.menuCodeList[index]

                setPromptCount(index)

                // A "Y" value shows the sold-out mark, and the click listener below is not
                // attached for that tile.
                if (menuCode.SALE_YN == "Y") {
                    linearLayout.findViewById<ImageView>(R.id.iv_sold_out).visibility = View.VISIBLE
                }

                // The PICDTM value after "?" is part of the URL Glide uses as its cache key, so a
                // changed timestamp loads a fresh picture. If loading fails, the image is hidden
                // and the no-picture block shows the translated name instead. Returning false lets
                // Glide still apply its own result to the target.
                if (menuCode.PICFN != null) {
                    val posPnoClass = index
                    Glide.with(this)
                            .load(SharedData.picBaseUrl + menuCode.PICFN + "?" + menuCode.PICDTM)
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                    linearLayout.findViewById<ImageView>(R.id.iv_menu_code).visibility = View.GONE
                                    linearLayout.findViewById<View>(R.id.block_nopic).visibility = View.VISIBLE
                                    linearLayout.findViewById<View>(R.id.block_nopic).findViewById<AutofitTextView>(R.id.tv_posp_name2).text = SharedService.getMenuCodeTranslation(mMenuPage.menuCodeList[posPnoClass].POSPNO, mMenuFragment.mainActivity.language)
                                    return false
                                }

                                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                    linearLayout.findViewById<View>(R.id.block_nopic).visibility = View.GONE
                                    return false
                                }
                            })
                            .into(linearLayout.findViewById<ImageView>(R.id.iv_menu_code))
                } else {
                    // Without a file name, no load is tried and the translated name goes straight
                    // into the no-picture block.
                    linearLayout.findViewById<ImageView>(R.id.iv_menu_code).visibility = View.GONE
                    linearLayout.findViewById<View>(R.id.block_nopic).findViewById<AutofitTextView>(R.id.tv_posp_name2).text = SharedService.getMenuCodeTranslation(menuCode.POSPNO, mMenuFragment.mainActivity.language)
                }
                linearLayout.findViewById<TextView>(R.id.tv_posp_name).text = SharedService.getMenuCodeTranslation(menuCode.POSPNO, mMenuFragment.mainActivity.language)
                linearLayout.findViewById<TextView>(R.id.tv_price).text = menuCode.PRICE.yuan()

                if (menuCode.SALE_YN != "Y")
                    linearLayout.findViewById<FrameLayout>(R.id.fl_pic).setOnClickListener {
                        // DETAIL is read at click time; only "N" opens the simple dish screen, and
                        // any other value opens the detail screen.
                        if (mMenuPage.menuCodeList[index].DETAIL == "N")
                            showDishDialog(index, linearLayout.findViewById<ImageView>(R.id.iv_menu_code))
                        else
                            showDetailDishDialog(index, linearLayout.findViewById<ImageView>(R.id.iv_menu_code))
                    }

                // Each keyword found in KD_D turns on the icon with the matching id, and several
                // can match at once. The "主" keyword also marks the tile as recommended.
                val KD_D = menuCode.KD_D
                KD_D?.let {
                    if (KD_D.contains("奶")) linearLayout.findViewById<ImageView>(R.id.iv_milk).visibility = View.VISIBLE
                    if (KD_D.contains("蛋")) linearLayout.findViewById<ImageView>(R.id.iv_egg).visibility = View.VISIBLE
                    if (KD_D.contains("辣")) linearLayout.findViewById<ImageView>(R.id.iv_chili).visibility = View.VISIBLE
                    if (KD_D.contains("酒")) linearLayout.findViewById<ImageView>(R.id.iv_wine).visibility = View.VISIBLE
                    if (KD_D.contains("素")) linearLayout.findViewById<ImageView>(R.id.iv_vegetarian).visibility = View.VISIBLE
                    if (KD_D.contains("花生")) linearLayout.findViewById<ImageView>(R.id.iv_peanut).visibility = View.VISIBLE
                    if (KD_D.contains("主")) {
                        linearLayout.findViewById<ImageView>(R.id.iv_recommend).visibility = View.VISIBLE
                        mRecommendIndexList.add(index)
                    }
                }
                // A dish in SharedData.topList is also marked recommended, and the contains check
                // keeps an index from being added twice when KD_D already marked it.
                SharedData.topList.find { it.POSPNO == menuCode.POSPNO }?.let {
                    linearLayout.findViewById<ImageView>(R.id.iv_recommend).visibility = View.VISIBLE
                    if (!mRecommendIndexList.contains(index))
                        mRecommendIndexList.add(index)
                }
            } else
                linearLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * Refreshes both name views for the current language. Visibility is checked because unused
     * slots are INVISIBLE and have no menu code behind them.
     */
    fun setLanguage() {
        for ((index, linearLayout) in mLinearLayoutList.withIndex()) {
            if (linearLayout.visibility == View.VISIBLE) {
                linearLayout.findViewById<TextView>(R.id.tv_posp_name).text = SharedService.getMenuCodeTranslation(mMenuPage.menuCodeList[index].POSPNO, mMenuFragment.mainActivity.language)
                linearLayout.findViewById<View>(R.id.block_nopic).findViewById<AutofitTextView>(R.id.tv_posp_name2).text = SharedService.getMenuCodeTranslation(mMenuPage.menuCodeList[index].POSPNO, mMenuFragment.mainActivity.language)
            }
        }
    }

    /**
     * Each badge gets its own Animation instance so that its end listener targets that badge. When
     * the XML animation ends, showRecommend finishes the effect on the view's properties.
     */
    fun animateRecommend() {
        for (rIndex in mRecommendIndexList) {
            val recommendAnim = AnimationUtils.loadAnimation(mMenuFragment.mainActivity, R.anim.recommend)
            recommendAnim.interpolator = OvershootInterpolator()
            recommendAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    showRecommend(mLinearLayoutList[rIndex].findViewById<ImageView>(R.id.iv_recommend))
                }
            })
            mLinearLayoutList[rIndex].findViewById<ImageView>(R.id.iv_recommend).startAnimation(recommendAnim)
        }
    }

    internal fun showRecommend(view: View) {
        // Animates scale and alpha to 1 over 250 ms with an overshoot, then clears the finished
        // view animation from the badge.
        view.animate().scaleX(1f).scaleY(1f).alpha(1f).setInterpolator(OvershootInterpolator()).setDuration(250).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                view.clearAnimation()
            }
        }).start()
    }

    /**
     * Shows the ordered count for the slot's dish, or hides the badge when localOrder holds no
     * dish whose pospNo equals the menu code exactly.
     */
    private fun setPromptCount(index: Int) {
        val view = mLinearLayoutList[index].findViewById<TextView>(R.id.tv_prompt_count)
        val dish = mMenuFragment.mainActivity.localOrder.dishList.find { it.pospNo == mMenuPage.menuCodeList[index].POSPNO }
        if (dish == null) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = dish.count.toString()
        }
    }

    /**
     * Opens the dish editor for a tile; mNowIndex is set before launch so onActivityResult knows
     * which badge to refresh.
     */
    private fun showDishDialog(index: Int, ivMenuCode: ImageView) {
        if (mIsShowing) return
        mIsShowing = true
        // Throws if the tile's POSPNO is missing from SharedData.menuCode, so the two menu sources
        // must agree.
        val menuCodes = SharedData.menuCode.MENUCODES.find { it.POSPNO == mMenuPage.menuCodeList[index].POSPNO }!!
        //addOn
        val listAddOnItem = ArrayList<LocalOrder.Dish.addOnList>()
        // Copies each add-on field by field into new addOnList objects, so the dish gets its own
        // list rather than the menu data's entries.
        menuCodes.ADDONITEM!!.let { addOn ->
            val addOnIndex = addOn.size
            for (i in 0 until addOnIndex) {
                listAddOnItem.add(LocalOrder.Dish.addOnList("", 0, ""))
                listAddOnItem[i].SELFPOSPNO = addOn[i].SELFPOSPNO
                listAddOnItem[i].COUNT = addOn[i].COUNT
                listAddOnItem[i].ADDONPOSPNO = addOn[i].ADDONPOSPNO
            }
        }

        // An existing order entry is reused; otherwise a new dish is built from the tile's menu
        // code with a zero count and the copied add-ons.
        val dish = mMenuFragment.mainActivity.localOrder.dishList.find { it.pospNo == mMenuPage.menuCodeList[index].POSPNO }
                ?: LocalOrder.Dish(
                        mMenuPage.menuCodeList[index].POSPNO,
                        0,
                        mMenuPage.menuCodeList[index].POSPNM,
                        "0",
                        0,
                        mMenuPage.menuCodeList[index].DETAIL == "Y",
                        ArrayList(),
                        mMenuPage.menuCodeList[index].PRICE,
                        mMenuPage.menuCodeList[index].PICFN,
                        mMenuPage.menuCodeList[index],
                        ArrayList(),
                        "",
                        "",
                        false,
                        "",
                        "",
                        mMenuPage.menuCodeList[index].AONNO,
                        listAddOnItem
                )

        mNowIndex = index
        val intent = Intent(mMenuFragment.mainActivity, DishActivity::class.java)
        // The dish and the whole list go over as JSON, so edits in the opened screen do not touch
        // localOrder until the result is merged.
        intent.putExtra("Dish", Gson().toJson(dish))
        intent.putExtra("CanEdit", true)
        intent.putExtra("DishList", Gson().toJson(mMenuFragment.mainActivity.localOrder.dishList))
        intent.putExtra("isNew", true)

        var options: Bundle? = null
        // With a visible picture, the image moves in as a shared element named "dishImage".
        // Otherwise, Lollipop and later get a plain scene transition, and older versions pass null
        // options.
        if (ivMenuCode.visibility == View.VISIBLE)
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(mMenuFragment.mainActivity, ivMenuCode, "dishImage").toBundle()
        else
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                options = ActivityOptions.makeSceneTransitionAnimation(mMenuFragment.mainActivity).toBundle()
        startActivityForResult(intent, SET_DISH, options)
    }

    private fun showDetailDishDialog(index: Int, ivMenuCode: ImageView) {
        if (mIsShowing) return
        mIsShowing = true
        val dish = mMenuFragment.mainActivity.localOrder.dishList.find { it.pospNo == mMenuPage.menuCodeList[index].POSPNO }
        // Passes the existing detail entries, or an empty list when the dish is not ordered yet or
        // has none.
        val detailDishList = if (dish != null && dish.detailDishList.size > 0)
            dish.detailDishList
        else
            ArrayList()
        mNowIndex = index
        val intent = Intent(mMenuFragment.mainActivity, DetailDishActivity::class.java)
        intent.putExtra("PospNo", mMenuPage.menuCodeList[index].POSPNO)
        // Count 0 means the dish is not in the order yet.
        intent.putExtra("Count", dish?.count ?: 0)
        intent.putExtra("DetailDishList", Gson().toJson(detailDishList))
        intent.putExtra("CanEdit", true)
        intent.putExtra("DishList", Gson().toJson(mMenuFragment.mainActivity.localOrder.dishList))

        var options: Bundle? = null
        if (ivMenuCode.visibility == View.VISIBLE)
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(mMenuFragment.mainActivity, ivMenuCode, "dishImage").toBundle()
        else
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                options = ActivityOptions.makeSceneTransitionAnimation(mMenuFragment.mainActivity).toBundle()
        startActivityForResult(intent, SET_DETAIL_DISH, options)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cleared for every result, including a cancel, so the tiles accept taps again.
        mIsShowing = false
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == SET_DISH) {
                val dish = Gson().fromJson(data.getStringExtra("Dish"), LocalOrder.Dish::class.java)
                val localDish = mMenuFragment.mainActivity.localOrder.dishList.find { it.pospNo == dish.pospNo }

                // the menu code is the part before "|"
                var dsiPospNo = dish.pospNo
                if (dish.pospNo.contains("|"))
                    dsiPospNo = dish.pospNo.substring(0, dish.pospNo.indexOf("|"))
                val menuCodes = SharedData.menuCode.MENUCODES.find { it.POSPNO == dsiPospNo }!!
                //addOn
                val listAddOnItem = ArrayList<LocalOrder.Dish.addOnList>(menuCodes.ADDONITEM!!.size)
                // Add-ons are rebuilt from the menu data only when the menu code has some;
                // otherwise the returned dish keeps its own ADDONITEM.
                if (menuCodes.ADDONITEM!!.size > 0) {
                    val addOn = menuCodes.ADDONITEM
                    val addOnIndex = addOn!!.size
                    for (i in 0 until addOnIndex) {
                        listAddOnItem.add(LocalOrder.Dish.addOnList("", 0, ""))
                        listAddOnItem[i].SELFPOSPNO = addOn[i].SELFPOSPNO
                        listAddOnItem[i].COUNT = addOn[i].COUNT
                        listAddOnItem[i].ADDONPOSPNO = addOn[i].ADDONPOSPNO
                    }
                    dish.ADDONITEM = listAddOnItem
                }

                // A zero count removes an existing entry. For an existing entry, only count,
                // custom options and remark are copied over. A new dish is appended to the end of
                // the list.
                if (dish.count == 0)
                    localDish?.let { mMenuFragment.mainActivity.localOrder.dishList.remove(localDish) }
                else if (localDish != null) {
                    localDish.apply {
                        count = dish.count
                        customOptionList.clear()
                        customOptionList.addAll(dish.customOptionList)
                        remark = dish.remark
                    }
                } else
                    mMenuFragment.mainActivity.localOrder.dishList.add(dish)
                // The parent's badge is refreshed, the whole order is saved as JSON under
                // "LocalOrder", and then this page's badge is updated.
                mMenuFragment.setPromptCount()
                mMenuFragment.mainActivity.spDatas.edit().putString("LocalOrder", Gson().toJson(mMenuFragment.mainActivity.localOrder)).apply()
                setPromptCount(mNowIndex)
                SharedService.deleteAddOnItem(dish.pospNo)

            } else if (requestCode == SET_DETAIL_DISH) {
                val pospNo = data.getStringExtra("PospNo")
                var count = data.getIntExtra("Count", 0)
                // A TypeToken carries the generic list type, which Gson needs to build DetailDish
                // elements rather than plain maps.
                val detailDishList = Gson().fromJson<ArrayList<LocalOrder.Dish.DetailDish>>(data.getStringExtra("DetailDishList"), object : TypeToken<ArrayList<LocalOrder.Dish.DetailDish>>() {}.type)
                val localDish = mMenuFragment.mainActivity.localOrder.dishList.find { it.pospNo == pospNo }
                if (count == 0)
                    localDish?.let { mMenuFragment.mainActivity.localOrder.dishList.remove(localDish) }
                else if (localDish == null) {
                    var tmpPospno = pospNo
                    // The lookup uses only the first 12 characters; a 15-character code is matched
                    // by its first 12.
                    if (pospNo.length > 12)
                        tmpPospno = pospNo.substring(0, 12)
                    val menuCodes = SharedData.menuCode.MENUCODES.find { it.POSPNO == tmpPospno }!!
                    //addOn
                    val listAddOnItem = ArrayList<LocalOrder.Dish.addOnList>(menuCodes.ADDONITEM!!.size)
                    if (menuCodes.ADDONITEM!!.size > 0) {
                        val addOn = menuCodes.ADDONITEM
                        val addOnIndex = addOn!!.size
                        for (i in 0 until addOnIndex) {
                            listAddOnItem.add(LocalOrder.Dish.addOnList("", 0, ""))
                            listAddOnItem[i].SELFPOSPNO = addOn[i].SELFPOSPNO
                            listAddOnItem[i].COUNT = addOn[i].COUNT
                            listAddOnItem[i].ADDONPOSPNO = addOn[i].ADDONPOSPNO
                        }
                        // A menu code with add-ons always starts the new entry at count 1,
                        // whatever count came back.
                        count = 1//因為有addOn
                    }
                    val dish = LocalOrder.Dish(pospNo, 0, menuCodes.POSPNM, "0", count, menuCodes.DETAIL == "Y", detailDishList, menuCodes.PRICE, menuCodes.PICFN, menuCodes, ArrayList(), "", "", false, "", "", menuCodes.AONNO, listAddOnItem)
                    // New detail dishes are inserted at the front of the list, unlike new simple
                    // dishes, which are appended.
                    mMenuFragment.mainActivity.localOrder.dishList.add(0, dish)
                    SharedService.deleteAddOnItem(tmpPospno)
                } else {
                    // An existing entry takes the returned count and replaces its whole detail
                    // list.
                    localDish.count = count
                    localDish.detailDishList = detailDishList
                }
                mMenuFragment.setPromptCount()
                mMenuFragment.mainActivity.spDatas.edit().putString("LocalOrder", Gson().toJson(mMenuFragment.mainActivity.localOrder)).apply()
                setPromptCount(mNowIndex)
            }
        }

        // Reset after every result, so no tile counts as open.
        mNowIndex = -1
    }
}
