/*
 * Shows one menu item as a full-page card and lets the guest order it. The parent BigMenuFragment
 * supplies the item by list position, along with the main activity's language, local order and
 * preferences. Tapping the order button opens DishActivity or DetailDishActivity with the item and
 * the current dish list as JSON. When a result comes back in onActivityResult, the local order is
 * updated, the parent's prompt count is refreshed and the whole order is saved to preferences.
 * mIsShowing stays set from launch until a result arrives, so only one of these screens opens at a
 * time.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.animation.Animator
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import me.grantland.widget.AutofitTextView

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.MenuCode
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.service.app.yuan
import tw.com.rallenia.kchfbpad.ui.activity.DetailDishActivity
import tw.com.rallenia.kchfbpad.ui.activity.DishActivity

/**
 * A simple [Fragment] subclass.
 * Use the [BigMenuCodePageFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class BigMenuCodePageFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(position: Int): BigMenuCodePageFragment {
            val fragment = BigMenuCodePageFragment()
            val args = Bundle()
            args.putInt("Position", position)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Request codes that onActivityResult uses to tell which screen returned, and so which extras
     * to read.
     */
    private val SET_DISH: Int = 0x20
    private val SET_DETAIL_DISH: Int = 0x26

    /**
     * Stays -1 if no "Position" argument was given.
     */
    private var mPosition = -1
    private lateinit var mNowMenuCode: MenuCode.MenuCodes

    private lateinit var mBigMenuFragment: BigMenuFragment
    /**
     * Set when a dish screen is launched and cleared on any activity result, so repeated taps
     * before the result launch nothing more.
     */
    private var mIsShowing = false

    /**
     * The inflated view is kept for the fragment's lifetime and reused when the view is recreated.
     */
    private var mMyView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Restores the position on every creation, including after the fragment is recreated
            // from saved state.
            mPosition = it.getInt("Position", -1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On recreation, the kept view is detached from its old parent before being returned,
        // because a view can have only one parent. mBigMenuFragment and mNowMenuCode are assigned
        // only on first inflation, which happens on the same path that sets mMyView.
        if (mMyView != null){
            val parent = mMyView!!.parent as? ViewGroup
            parent?.removeView(mMyView)
            Log.i("jacobtest", "BigMenuCodePageFragment onCreateView")
        } else {
            mMyView = inflater.inflate(R.layout.fragment_big_menu_code_page, container, false)
            // Throws ClassCastException unless this page is hosted by a BigMenuFragment.
            mBigMenuFragment = parentFragment as BigMenuFragment
            mNowMenuCode = mBigMenuFragment.nowMenuCodeList[mPosition]
            initViews()
        }
        return mMyView
    }

    /**
     * Fills the card once from mNowMenuCode: picture or name block, memo, tag icons, recommend
     * badge, name, price, second memo, and either the sold-out mark or the order click.
     */
    private fun initViews() {
        // A tap anywhere on the card asks the parent to hide its block.
        mMyView!!.findViewById<ConstraintLayout>(R.id.cl_main).setOnClickListener {
            mBigMenuFragment.hideBlock()
        }
        if (mNowMenuCode.PICFN != null) {
            mMyView!!.findViewById<View>(R.id.block_nopic).visibility = View.GONE
            // The URL is the base, then PICFN, then "?" and PICDTM. For example, base ".../" with
            // PICFN "a.jpg" and PICDTM "t1" gives ".../a.jpg?t1". Glide caches by URL, so a new
            // PICDTM makes it fetch the picture again.
            Glide.with(this)
                .load(SharedData.picBaseUrl + mNowMenuCode.PICFN!! + '?' + mNowMenuCode.PICDTM)
                .into(mMyView!!.findViewById<PhotoView>(R.id.pv_menu_code))
        } else {
            // With no picture, the photo view is hidden and the translated name is shown in the
            // no-picture block instead.
            mMyView!!.findViewById<PhotoView>(R.id.pv_menu_code).visibility = View.GONE
            mMyView!!.findViewById<View>(R.id.block_nopic).findViewById<AutofitTextView>(R.id.tv_posp_name2).text =
                SharedService.getMenuCodeTranslation(
                    mNowMenuCode.POSPNO,
                    mBigMenuFragment.mainActivity.language
                )
        }
        // A null, empty or whitespace-only memo hides the memo view rather than showing blank
        // text.
        if (mNowMenuCode.MEMO.isNullOrBlank()) {
            mMyView!!.findViewById<TextView>(R.id.tv_memo).visibility = View.GONE
        } else {
            mMyView!!.findViewById<TextView>(R.id.tv_memo).text = mNowMenuCode.MEMO
        }
        // Each icon whose id matches a listed substring of KD_D is made visible. Icons are only
        // ever turned on here, so their layout visibility is the default. A null KD_D leaves every
        // icon as laid out.
        mNowMenuCode.KD_D?.let {
            if (it.contains("奶")) {
                mMyView!!.findViewById<ImageView>(R.id.iv_milk).visibility = View.VISIBLE
            }
            if (it.contains("蛋")) {
                mMyView!!.findViewById<ImageView>(R.id.iv_egg).visibility = View.VISIBLE
            }
            if (it.contains("辣")) {
                mMyView!!.findViewById<ImageView>(R.id.iv_chili).visibility = View.VISIBLE
            }
            if (it.contains("酒")) {
                mMyView!!.findViewById<ImageView>(R.id.iv_wine).visibility = View.VISIBLE
            }
            if (it.contains("素")) {
                mMyView!!.findViewById<ImageView>(R.id.iv_vegetarian).visibility = View.VISIBLE
            }
            if (it.contains("花生")) {
                mMyView!!.findViewById<ImageView>(R.id.iv_peanut).visibility = View.VISIBLE
            }
            if (it.contains("主")) {
                mMyView!!.findViewById<ImageView>(R.id.iv_recommend).visibility = View.VISIBLE
            }
        }
        // The recommend badge is also shown when the item's POSPNO is in SharedData.topList, even
        // if no KD_D substring matched.
        val recommend = SharedData.topList.firstOrNull {
            it.POSPNO == mNowMenuCode.POSPNO
        }
        if (recommend != null) {
            mMyView!!.findViewById<ImageView>(R.id.iv_recommend).visibility = View.VISIBLE
        }
        mMyView!!.findViewById<TextView>(R.id.tv_posp_name).text =
            SharedService.getMenuCodeTranslation(
                mNowMenuCode.POSPNO,
                mBigMenuFragment.mainActivity.language
            )
        // PRICE is formatted through the yuan() extension.
        mMyView!!.findViewById<TextView>(R.id.tv_price).text = mNowMenuCode.PRICE.yuan()
        mMyView!!.findViewById<TextView>(R.id.tv_memo2).text = mNowMenuCode.MEMO2
        // The font is loaded from assets on every initViews call. It needs the fragment to be
        // attached, because activity!! throws otherwise.
        val typeFace =
            Typeface.createFromAsset(activity!!.assets, "fonts/myfont.ttc")
        mMyView!!.findViewById<TextView>(R.id.tv_memo2).typeface = typeFace
        // Sold-out items get the sold-out image and no click listener on the order button, so they
        // cannot be ordered from this card.
        if (mNowMenuCode.SALE_YN == "Y") {//已售完
            mMyView!!.findViewById<ImageView>(R.id.iv_sold_out).visibility = View.VISIBLE
        } else {
            mMyView!!.findViewById<TextView>(R.id.tv_order).setOnClickListener {
                // DETAIL "N" opens the simple dish screen; any other value opens the detail-dish
                // screen.
                if (mNowMenuCode.DETAIL == "N") {
                    showDishDialog()
                } else {
                    showDetailDishDialog()
                }
            }
        }
    }

    /**
     * Called by the parent after a language change. It rewrites only tv_posp_name, and it throws
     * if the view has not been created yet.
     */
    fun setLanguage() {
        mMyView!!.findViewById<TextView>(R.id.tv_posp_name).text =
            SharedService.getMenuCodeTranslation(
                mNowMenuCode.POSPNO,
                mBigMenuFragment.mainActivity.language
            )
    }

    /**
     * Plays the recommend animation on the badge, then calls showRecommend when it ends. It does
     * nothing when the badge is GONE.
     */
    fun animateRecommend() {
        if (mMyView!!.findViewById<ImageView>(R.id.iv_recommend).visibility == View.GONE) return
        val objAnim =
            AnimationUtils.loadAnimation(mBigMenuFragment.mainActivity, R.anim.recommend)
        val interpolator = OvershootInterpolator()
        objAnim.interpolator = interpolator
        objAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                showRecommend(mMyView!!.findViewById<ImageView>(R.id.iv_recommend))
            }
        })
        mMyView!!.findViewById<ImageView>(R.id.iv_recommend).startAnimation(objAnim)
    }

    /**
     * Animates the view to full scale and opacity over 250 ms with overshoot, settling the badge
     * in its final state after the loaded animation. The listener methods are empty.
     */
    fun showRecommend(view: View) {
        val interpolator = OvershootInterpolator()
        view.animate().scaleX(1f).scaleY(1f).alpha(1f).setInterpolator(interpolator)
            .setDuration(250).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                }
            }).start()
    }

    /**
     * Prepares the dish passed to DishActivity. If the local order already has a dish with this
     * POSPNO, that dish is sent. Otherwise a new one is built from the menu code with a count of
     * 0.
     */
    private fun showDishDialog() {
        if (mIsShowing) return
        mIsShowing = true
        // Throws if the global menu has no entry with this POSPNO, or, on the next line, if that
        // entry's ADDONITEM is null.
        val menuCodes = SharedData.menuCode.MENUCODES.firstOrNull { item ->
            item.POSPNO == mNowMenuCode.POSPNO
        }!!
        // Copies each add-on into a new addOnList object, so the dish does not share objects with
        // SharedData.menuCode.
        val mAddOnList = ArrayList<LocalOrder.Dish.addOnList>()
        for (i in menuCodes.ADDONITEM!!.indices) {
            mAddOnList.add(LocalOrder.Dish.addOnList("", 0, ""))
            mAddOnList[i].SELFPOSPNO = menuCodes.ADDONITEM!![i].SELFPOSPNO
            mAddOnList[i].COUNT = menuCodes.ADDONITEM!![i].COUNT
            mAddOnList[i].ADDONPOSPNO = menuCodes.ADDONITEM!![i].ADDONPOSPNO
        }

        var nowDish = mBigMenuFragment.mainActivity.localOrder.dishList.firstOrNull { dish ->
            dish.pospNo == mNowMenuCode.POSPNO
        }
        if(nowDish==null){
            nowDish= LocalOrder.Dish(mNowMenuCode.POSPNO,0,mNowMenuCode.POSPNM,"0",0,mNowMenuCode.DETAIL=="Y", ArrayList(),mNowMenuCode.PRICE,mNowMenuCode.PICFN,
                mNowMenuCode,ArrayList(),"","",false,mNowMenuCode.menuKdMobSeq.toString(),"",
                mNowMenuCode.AONNO, mAddOnList)
        }
        val intent = Intent(mBigMenuFragment.mainActivity, DishActivity::class.java)
        intent.putExtra("NoPic", true)
        intent.putExtra("Dish", Gson().toJson(nowDish))
        intent.putExtra("CanEdit", true)
        intent.putExtra(
            "DishList",
            Gson().toJson(mBigMenuFragment.mainActivity.localOrder.dishList)
        )
        intent.putExtra("isNew", true)
        var options: Bundle? = null
        // A scene transition is requested only on Lollipop and newer; older devices pass null
        // options and get the default transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            options = ActivityOptions.makeSceneTransitionAnimation(mBigMenuFragment.mainActivity)
                .toBundle()
        }
        startActivityForResult(intent, SET_DISH, options)
    }

    /**
     * Sends the existing dish's detail list and count, or an empty list and 0 when the item is not
     * yet in the order.
     */
    private fun showDetailDishDialog() {
        if (mIsShowing) return
        mIsShowing = true
        val dish = mBigMenuFragment.mainActivity.localOrder.dishList.firstOrNull { dish ->
            dish.pospNo == mNowMenuCode.POSPNO
        }
        val detailDishList = if (dish != null && dish.detailDishList.size > 0) {
            dish.detailDishList
        } else {
            ArrayList()
        }
        val intent = Intent(mBigMenuFragment.mainActivity, DetailDishActivity::class.java)
        intent.putExtra("NoPic", true)
        intent.putExtra("PospNo", mNowMenuCode.POSPNO)
        intent.putExtra("Count", dish?.count ?: 0)
        intent.putExtra("DetailDishList", Gson().toJson(detailDishList))
        intent.putExtra("CanEdit", true)
        intent.putExtra(
            "DishList",
            Gson().toJson(mBigMenuFragment.mainActivity.localOrder.dishList)
        )
        var options: Bundle? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            options = ActivityOptions.makeSceneTransitionAnimation(mBigMenuFragment.mainActivity)
                .toBundle()
        }
        startActivityForResult(intent, SET_DETAIL_DISH, options)
    }

    /**
     * The flag is cleared before the result check, so a cancelled screen also allows the next
     * launch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mIsShowing = false
        if (resultCode == Activity.RESULT_OK && data != null) {
            // A returned count of 0 removes any matching dish. Otherwise, an existing dish gets
            // the new count, custom options and remark copied in, and a new dish is added to the
            // end of the list.
            if (requestCode == SET_DISH) {
                val dish: LocalOrder.Dish =
                    Gson().fromJson(data.getStringExtra("Dish"), LocalOrder.Dish::class.java)
                val nowDish =
                    mBigMenuFragment.mainActivity.localOrder.dishList.firstOrNull { dish1 ->
                        dish1.pospNo == dish.pospNo
                    }
                // The add-ons chosen in DishActivity wait on the menu code; they go onto the dish.
                dish.ADDONITEM = ArrayList(SharedData.menuCode.MENUCODES.first { it.POSPNO == dish.pospNo.substringBefore("|") }.ADDONITEM.map { LocalOrder.Dish.addOnList(it.SELFPOSPNO, it.COUNT, it.ADDONPOSPNO) })
                SharedService.deleteAddOnItem(dish.pospNo)
                if (dish.count == 0) {
                    if (nowDish != null) {
                        mBigMenuFragment.mainActivity.localOrder.dishList.remove(nowDish)
                    }
                } else {
                    if (nowDish != null) {
                        nowDish.count = dish.count
                        nowDish.customOptionList.clear()
                        nowDish.customOptionList.addAll(dish.customOptionList)
                        nowDish.remark = dish.remark
                    } else {
                        mBigMenuFragment.mainActivity.localOrder.dishList.add(dish)
                    }
                }
                // After any change the parent's prompt count is refreshed, and the whole local
                // order is saved as JSON under "LocalOrder". apply() writes asynchronously.
                mBigMenuFragment.setPromptCount()
                mBigMenuFragment.mainActivity.spDatas.edit().putString(
                    "LocalOrder", Gson().toJson(
                        mBigMenuFragment.mainActivity.localOrder
                    )
                ).apply()
            } else if (requestCode == SET_DETAIL_DISH) {
                // The dish is matched by the returned PospNo. The menu lookup for a new dish uses
                // mNowMenuCode.POSPNO instead.
                val posPNo = data.getStringExtra("PospNo")
                val count: Int = data.getIntExtra("Count", 0)
                val detailDishList = Gson().fromJson<ArrayList<LocalOrder.Dish.DetailDish>>(
                    data.getStringExtra("DetailDishList"),
                    object : TypeToken<ArrayList<LocalOrder.Dish.DetailDish>>() {}.type
                )
                val nowDish =
                    mBigMenuFragment.mainActivity.localOrder.dishList.firstOrNull { dish1 ->
                        dish1.pospNo == posPNo
                    }
                // Count 0 removes the dish. A non-zero count either updates the existing dish's
                // count and detail list, or builds a new dish that is inserted at index 0. For
                // example, returning count 2 for an item not yet in the order puts a new dish with
                // count 2 at the front of the list.
                if (count == 0) {
                    if (nowDish != null) {
                        mBigMenuFragment.mainActivity.localOrder.dishList.remove(nowDish)
                    }
                } else {
                    if (nowDish != null) {
                        nowDish.count = count
                        nowDish.detailDishList = detailDishList
                    } else {
                        // Uses the same lookup and add-on copy as showDishDialog, and throws in
                        // the same cases.
                        val menuCodes = SharedData.menuCode.MENUCODES.firstOrNull { item ->
                            item.POSPNO == mNowMenuCode.POSPNO
                        }!!
                        val mAddOnList = ArrayList<LocalOrder.Dish.addOnList>()
                        for (i in menuCodes.ADDONITEM!!.indices) {
                            mAddOnList.add(LocalOrder.Dish.addOnList("", 0, ""))
                            mAddOnList[i].SELFPOSPNO = menuCodes.ADDONITEM!![i].SELFPOSPNO
                            mAddOnList[i].COUNT = menuCodes.ADDONITEM!![i].COUNT
                            mAddOnList[i].ADDONPOSPNO = menuCodes.ADDONITEM!![i].ADDONPOSPNO
                        }

                        mBigMenuFragment.mainActivity.localOrder.dishList.add(
                            0, LocalOrder.Dish(
                                mNowMenuCode.POSPNO, 0,
                                mNowMenuCode.POSPNM, "0", count, mNowMenuCode.DETAIL == "Y",
                                detailDishList, mNowMenuCode.PRICE,
                                mNowMenuCode.PICFN, mNowMenuCode, ArrayList(), "", "", false, "", "",
                                mNowMenuCode.AONNO,mAddOnList
                            )
                        )
                    }
                }
                mBigMenuFragment.setPromptCount()
                mBigMenuFragment.mainActivity.spDatas.edit().putString(
                    "LocalOrder", Gson().toJson(
                        mBigMenuFragment.mainActivity.localOrder
                    )
                ).apply()
            }
        }
    }

}
