/*
 * Lets the user set up one menu dish for an order: how many of it, which items fill each of its
 * detail groups, a remark and custom options per picked item, and add-on counts. setData reads the
 * dish number, count and earlier picks from the intent extras and resolves them against the shared
 * menuCode tables. DetailDishAdapter shows one row per group plus, with add-ons, a header row and
 * an add-on row, each filled by a DetailDishInnerAdapter. Picks change through setDefault and
 * setDetailDish, which keep each group's total at most mCount times its QTY, and saveDetail
 * requires it to equal that before returning the picks.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.view.WindowManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.transition.Explode
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken


import me.grantland.widget.AutofitTextView

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder.Dish
import tw.com.rallenia.kchfbpad.model.LocalOrder.Dish.DetailDish
import tw.com.rallenia.kchfbpad.model.LocalOrder.Dish.Option
import tw.com.rallenia.kchfbpad.model.LocalOrder.Dish.addOnList
import tw.com.rallenia.kchfbpad.model.MenuCode.AddOn
import tw.com.rallenia.kchfbpad.model.MenuCode.Aons
import tw.com.rallenia.kchfbpad.model.MenuCode.Details
import tw.com.rallenia.kchfbpad.model.MenuCode.MenuCodes
import tw.com.rallenia.kchfbpad.service.app.PromptAnimation
import tw.com.rallenia.kchfbpad.service.app.SharedData.Companion.menuCode
import tw.com.rallenia.kchfbpad.service.app.SharedData.Companion.mobileControl
import tw.com.rallenia.kchfbpad.service.app.SharedData.Companion.mode
import tw.com.rallenia.kchfbpad.service.app.SharedData.Companion.oldDetail
import tw.com.rallenia.kchfbpad.service.app.SharedData.Companion.picBaseUrl
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.service.app.SharedService.Companion.getCustomOptionStr
import tw.com.rallenia.kchfbpad.service.app.SharedService.Companion.getMenuCodeTranslation
import tw.com.rallenia.kchfbpad.service.app.SmoothScrollLinearLayoutManager
import tw.com.rallenia.kchfbpad.service.app.yuan

class DetailDishActivity : BaseActivity() {

    /**
     * Menu code row whose POSPNO equals mPospNo; setData fails with a null assertion when no such
     * row exists.
     */
    lateinit var mNowMenuCode: MenuCodes
    /**
     * Colour resolved once in onCreate and passed to PromptAnimation to flash a group row whose
     * total is not yet complete.
     */
    private var mTransparentRed = 0
    /**
     * Dish number with any "|" suffix removed, e.g. the extra "A1|3" gives "A1"; every menu-code
     * and detail lookup uses this form.
     */
    var mPospNo = ""
    /**
     * The PospNo extra as passed, suffix included; used to find the stored order line for add-on
     * counts and, for a non-new add-on dish, as the returned PospNo.
     */
    private var mEditPospNo = ""
    /**
     * Distinct SEQ values of mDetailList in first-seen order. An index into this list is a group
     * position: it is the outer adapter position and the detailSeqPosition passed to
     * setDetailDish.
     */
    var mDetailSequenceList = arrayListOf<Int>()
    /**
     * Number of this dish ordered; each group must end with exactly mCount * QTY items picked.
     * Dropping it to zero clears every pick.
     */
    private var mCount = 0
    /**
     * From the CanEdit extra; false hides the count controls and send button and disables the
     * per-item option and remark screens.
     */
    private var mCanEdit = true
    /**
     * Group position to flash on its next bind, set by saveDetail when that row has no view
     * holder; -1 means none pending.
     */
    private var mPromptPosition = -1
    /**
     * Request code for CustomOptionActivity; onActivityResult matches it to replace a pick's
     * option list.
     */
    val CUSTOM_OPTION = 22
    /**
     * Request code for KoWeActivity; its result replaces the remark of one pick.
     */
    val SET_KO_WE = 28
    /**
     * Group position of the pick whose option or remark screen is open; set on launch, read in
     * onActivityResult to find the pick, then reset to -1.
     */
    var mCustomOptionPosition = -1
    /**
     * Current picks: at most one DetailDish per (pospNo2, mseq) pair, where mseq is a group's SEQ
     * and count is how many of that item are picked in that group.
     */
    private lateinit var mDetailDishList: ArrayList<DetailDish>
    /**
     * Detail rows of this dish after setDetailList has expanded every "0000" placeholder; SEQ
     * groups the rows and the first row's QTY is the per-dish amount the group needs.
     */
    private lateinit var mDetailList: MutableList<Details>
    /**
     * Dishes already on the order, from the DishList extra; saveDetail scans it for a free "|n"
     * suffix and add-on rows read stored counts from it.
     */
    private lateinit var mDishList: ArrayList<Dish>
    private var nowClickItemPosition = 999
    private var addText = ""

    private var aonno: String? = "0"
    private var mAonno: String? = ""
    /**
     * aonNameArr, aonPriceArr and aonNoArr are filled in aonList order, so index i of each matches
     * aonList[i] and the position of an add-on row.
     */
    private var aonNameArr = arrayListOf<String>()
    private var aonPriceArr = arrayListOf<Int>()
    var aonNoArr = arrayListOf<String>()
    /**
     * Entries of menuCode.AONS whose AONNO equals the dish's AONNO. Non-empty means the dish has
     * add-ons, which fixes the returned Count at 1 and adds two outer rows.
     */
    private lateinit var aonList: MutableList<Aons>
    private var aonCount = arrayListOf<Int>()

    /**
     * Becomes false only when picks were passed in and the isNew extra is false; then choice-group
     * picks keep their counts and stored add-on counts are shown.
     */
    private var isNew = true
    private var isNewCount = 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Content transitions are requested before super.onCreate and setContentView, since a
        // window feature cannot be requested once content has been set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            window.enterTransition = Explode()
            window.returnTransition = Explode()
        }
        super.onCreate(savedInstanceState)
        val noPic = intent.getBooleanExtra("NoPic", false)
        // Without a picture the window takes four fifths of the display in each direction; with
        // one it fills the screen.
        if (noPic) {
            val metrics = DisplayMetrics()
            this.windowManager.defaultDisplay.getMetrics(metrics)

            val params = this.window.attributes

            // Division comes first in integer arithmetic, so a width of 1080 gives 1080 / 5 * 4 =
            // 864 and a width of 1082 gives 216 * 4 = 864 as well.
            params.width = metrics.widthPixels / 5 * 4
            params.height = metrics.heightPixels / 5 * 4

            this.window.attributes = params
        } else {
            val params = this.window.attributes
            // The screen is full size when it shows the picture.
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            this.window.attributes = params
        }
        isNewCount = 0
        // The layout must be set before setData, which already changes the visibility and text of
        // views looked up through the findViewById properties.
        setContentView(R.layout.activity_detail_dish)
        mTransparentRed = ContextCompat.getColor(this, R.color.colorTransparentRed)
        setData()
        // Cancelled is the default result, so leaving by the back control returns no picks; only
        // saveDetail replaces it with RESULT_OK.
        setResult(RESULT_CANCELED)
        initViews()
        Log.i("kimtest", "DetailDishActivity onCreate")
    }

    private fun setData() {
        // The extra must be present; its part before the first "|" is the dish number used for all
        // lookups.
        mPospNo = intent.getStringExtra("PospNo")
        if (mPospNo.contains("|")) {
            val index = mPospNo.indexOf("|")
            mPospNo = mPospNo.substring(0, index)
        }
        mEditPospNo = intent.getStringExtra("PospNo").toString()
        mCount = intent.getIntExtra("Count", 0)
        // Earlier picks arrive as a JSON array of DetailDish and are edited in place from here on.
        mDetailDishList = Gson().fromJson(
            intent.getStringExtra("DetailDishList"),
            object : TypeToken<ArrayList<DetailDish>>() {}.type
        )
        if (mDetailDishList.size > 0 && !intent.getBooleanExtra("isNew", true)) {
            isNew = false
        }
        mDishList = Gson().fromJson(
            intent.getStringExtra("DishList"),
            object : TypeToken<ArrayList<Dish>>() {}.type
        )

        mNowMenuCode = menuCode.MENUCODES.firstOrNull { it.POSPNO == mPospNo }!!

        // A dish whose DETAIL is "N" gets no groups, so the outer list holds only the add-on rows,
        // if any.
        if (menuCode.MENUCODES.firstOrNull { it.POSPNO == mPospNo }!!.DETAIL == "N")
            mDetailList = arrayListOf()
        else
            mDetailList = menuCode.DETAILS?.filter { it.POSPNO == mPospNo }?.toMutableList() ?: arrayListOf()

        mAonno = menuCode.MENUCODES.firstOrNull { it.POSPNO == mPospNo }!!.AONNO

        aonList = if (menuCode.AONS == null)
            arrayListOf()
        else
            menuCode.AONS!!.filter { it.AONNO == mAonno }.toMutableList()

        // For a new line, a preset pick of an item in a choice group (a SEQ shared by several
        // details) starts at zero so the user chooses; matching is by pospNo2 only, and only the
        // first match is changed.
        if (isNew) {
            for (i in mDetailList.indices) {
                if (mDetailList.filter { it.SEQ == mDetailList[i].SEQ }.size > 1) {
                    mDetailDishList.firstOrNull { it.pospNo2 == mDetailList[i].POSPNO2 }?.count = 0
                }
            }
        }

        // With add-ons the dish count stays as set here: the main up and down controls are hidden
        // and each add-on is counted on its own row.
        if (aonList.size > 0) {
            tv_detail_down.visibility = View.GONE
            tv_detail_up.visibility = View.GONE
            tv_detail_count.visibility = View.INVISIBLE
            tv_detail_prompt_count.visibility = View.INVISIBLE
        }

        // Each add-on's POSPNO must exist in MENUCODES, or the null assertion fails.
        for (i in aonList.indices) {
            val aonname = menuCode.MENUCODES.firstOrNull { it.POSPNO == aonList[i].POSPNO }!!.POSPNM
            aonNameArr.add(aonname)
            val aonprice = menuCode.MENUCODES.firstOrNull { it.POSPNO == aonList[i].POSPNO }!!.PRICE
            aonPriceArr.add(aonprice)
            val aonno = menuCode.MENUCODES.firstOrNull { it.POSPNO == aonList[i].POSPNO }!!.POSPNO
            aonNoArr.add(aonno)
        }

        mCanEdit = intent.getBooleanExtra("CanEdit", true)
        Log.i("230721test","mDetailList = "+mDetailList.size)
        // Groups are collected before setDetailList runs; the expansion keeps each placeholder's
        // SEQ, so this list stays valid afterwards.
        for (detail in mDetailList) {
            if (!mDetailSequenceList.contains(detail.SEQ)) {
                Log.i("230721test","add")
                mDetailSequenceList.add(detail.SEQ)
            }
        }
        setDetailList()
        // A new dish starts at count one with each group's default item placed by setDefault.
        if (mCount == 0) {
            mCount++
            tv_detail_count.text = mCount.toString()
            setDefault(1, true)
        }
    }

    /**
     * Replaces every detail whose POSPNO2 is "0000" with one detail per menu code of the same
     * MENUKD that has a non-blank POSPNM. New rows keep the placeholder's SEQ, QTY, PDA_KOWE,
     * ADDPRICE and ADDONITEM, take name, price, picture and MEMO from the menu code, and get BOOK
     * "N", so setDefault never picks them in a multi-item group. They are appended at the end, so
     * within a group they list after the original items; e.g. a SEQ 2 placeholder whose MENUKD
     * matches three named menu codes becomes three SEQ 2 rows.
     */
    private fun setDetailList() {
        val expansionDetailList = mDetailList.filter { it.POSPNO2 == "0000" }
        Log.i("230424test", "expansionMenuCodeList = ${expansionDetailList.size}")
        for (detail in expansionDetailList) {
            val expansionMenuCodeList = menuCode.MENUCODES.filter { menuCode ->
                menuCode.MENUKD == detail.MENUKD
            }
            Log.i("230424test", "expansionMenuCodeList = ${expansionMenuCodeList.size}")
            for (expansionMenuCode in expansionMenuCodeList) {
                Log.i("230424test", "expansionMenuCode.POSPNM = ${expansionMenuCode.POSPNM}")
                if (expansionMenuCode.POSPNM.isNullOrBlank()) continue
                Log.i("230424test", "expansionMenuCodeList = ${expansionMenuCode.ADDONITEM}")
                mDetailList.add(
                    Details(detail.MENUKD, mPospNo,
                        expansionMenuCode.POSPNO, expansionMenuCode.POSPNM,
                        detail.SEQ, detail.QTY, detail.PDA_KOWE, "N", expansionMenuCode.PRICE, expansionMenuCode.PICFN, expansionMenuCode.PICDTM,
                        expansionMenuCode.MEMO, detail.ADDPRICE, detail.ADDONITEM)
                )
            }
        }
        // expansionDetailList is a separate filtered list, so adding to mDetailList inside the
        // loop does not disturb the iteration, and it still holds the placeholders to remove here.
        mDetailList.removeAll(expansionDetailList)
    }


    private fun initViews() {
        // The picture area shows only when mobileControl starts with "1" and NoPic is false;
        // without PICFN the translated name fills the no-picture block instead.
        if (mobileControl.startsWith("1") && !intent.getBooleanExtra("NoPic", false)) {
            if (mNowMenuCode.PICFN != null) {
                findViewById<View>(R.id.block_nopic).visibility = View.GONE
                val requestOptions: RequestOptions =
                    RequestOptions()
                        .error(R.drawable.no_pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                // PICDTM is appended as a query, so a new PICDTM gives a new URL and Glide's disk
                // cache, keyed on the URL, fetches the picture again.
                Glide.with(this)
                    .load(picBaseUrl + mNowMenuCode.PICFN!! + "?" + mNowMenuCode.PICDTM)
                    .apply(requestOptions)
                    .into(iv_dish_detail)
            } else {
                iv_dish_detail.visibility = View.GONE
                val blockNoPic = findViewById<View>(R.id.block_nopic)
                val autoText: AutofitTextView = blockNoPic.findViewById(R.id.tv_posp_name2)
                autoText.text = getMenuCodeTranslation(mNowMenuCode.POSPNO, language)
            }
        } else {
            findViewById<View>(R.id.fl_pic).visibility = View.GONE
        }
        tv_detail_posp_name.text = getMenuCodeTranslation(mNowMenuCode.POSPNO, language)
        tv_detail_price.text = (mNowMenuCode.PRICE).yuan()

        aonno = mNowMenuCode.AONNO

        // With mobileControl starting with "2" the quantity prompt is removed from the layout;
        // otherwise it shows the translated quantity label.
        if (mobileControl.startsWith("2")) {
            tv_detail_prompt_count.visibility = View.GONE
        } else {
            tv_detail_prompt_count.text = languageResources.getString((R.string.qty))
        }
        tv_detail_count.text = mCount.toString()
        // Without edit rights only the lists and the back control stay usable.
        if (mCanEdit) {
            tv_detail_down.setOnClickListener { downDetail() }
            tv_detail_up.setOnClickListener { upDetail() }
            bt_detail_send.text = languageResources.getString(R.string.order)
            bt_detail_send.setOnClickListener { saveDetail() }
        } else {
            tv_detail_down.visibility = View.INVISIBLE
            tv_detail_up.visibility = View.INVISIBLE
            bt_detail_send.visibility = View.INVISIBLE
        }
        rv_detail_dish.layoutManager = SmoothScrollLinearLayoutManager(this, RecyclerView.VERTICAL)
        rv_detail_dish.adapter = DetailDishAdapter()
        tv_detail_back.text = languageResources.getString(R.string.go_back)
        tv_detail_back.bringToFront()
        // Leaving by back calls SharedService.deleteAddOnItem with the dish number, then finishes
        // with the RESULT_CANCELED set in onCreate.
        tv_detail_back.setOnClickListener {
            SharedService.deleteAddOnItem(mPospNo)
            supportFinishAfterTransition()
        }
    }

    /**
     * Applies a result from the option or remark screen to the pick found by the returned PospNo
     * and the group at mCustomOptionPosition; that pick must exist or the null assertion fails.
     * Only the affected group row is redrawn, and mCustomOptionPosition is reset on every return,
     * a cancel included.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null)
            if (requestCode == CUSTOM_OPTION) {
                val pospNo = data.getStringExtra("PospNo")
                val customOptionList: ArrayList<Option> = Gson().fromJson(
                    data.getStringExtra("CustomOptionList"),
                    object : TypeToken<ArrayList<Option>>() {}.type
                )
                val detailDish =
                    mDetailDishList.firstOrNull {
                        it.pospNo2 == pospNo && it.mseq == mDetailSequenceList[mCustomOptionPosition]
                    }!!
                // The returned list replaces all options of the pick, so options removed in the
                // child screen are dropped here too.
                detailDish.customOptionList.clear()
                detailDish.customOptionList.addAll(customOptionList)
                rv_detail_dish.adapter?.notifyItemChanged(mCustomOptionPosition)
            } else if (requestCode == SET_KO_WE) {
                val pospNo = data.getStringExtra("PospNo")
                val koWeStr = data.getStringExtra("KoWeString")
                val detailDish =
                    mDetailDishList.firstOrNull {
                        it.pospNo2 == pospNo && it.mseq == mDetailSequenceList[mCustomOptionPosition]
                    }!!
                // Redrawn only when the remark changed; a null KoWeString leaves the remark as it
                // was.
                if (detailDish.remark != koWeStr) {
                    koWeStr?.let { detailDish.remark = it }
                    rv_detail_dish.adapter?.notifyItemChanged(mCustomOptionPosition)
                }
            }
        mCustomOptionPosition = -1
    }

    /**
     * Lowers the dish count by one. Above one, it first checks that every group with a booked item
     * (BOOK "Y", not "0000") still has that item picked; if so, setDefault(-1, false) takes one
     * QTY off each group's default. Going from one to zero clears every pick, and at zero nothing
     * happens.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun downDetail() {
        if (mCount - 1 > 0) {
            mCount--
            tv_detail_count.text = mCount.toString()
            var isNotChange = true
            for (seq in mDetailSequenceList) {
                val detailList = mDetailList.filter { it.SEQ == seq }
                // A booked item with no pick in its group means the user replaced the default, so
                // the defaults cannot simply be reduced.
                if (detailList.firstOrNull { it.BOOK == "Y" && it.POSPNO2 != "0000" } != null) {
                    val detailDish =
                        mDetailDishList.firstOrNull { it.pospNo2 == detailList.firstOrNull { it.BOOK == "Y" && it.POSPNO2 != "0000" }!!.POSPNO2 && it.mseq == seq }
                    if (detailDish == null) {
                        isNotChange = false
                        break
                    }
                }
            }
            if (isNotChange) {
                setDefault(-1, false)
            } else {
                // If a booked item was changed, only single-detail groups are adjusted, with their
                // count set straight to mCount * QTY. Choice groups keep the picks already made.
                for (seq in mDetailSequenceList) {
                    val details = mDetailList.filter { it.SEQ == seq }
                    if (details.size == 1) {
                        val detailDish =
                            mDetailDishList.firstOrNull { it.pospNo2 == details[0].POSPNO2 && it.mseq == seq }
                        if (detailDish != null) {
                            // E.g. mCount 2 after the decrement and QTY 3 give a count of 6, and
                            // options on pages 7 and above are removed.
                            detailDish.count = mCount * details[0].QTY
                            detailDish.customOptionList.removeAll { it.page > detailDish.count }
                        }
                    }
                }
            }
            rv_detail_dish.adapter?.notifyDataSetChanged()
        } else if (mCount != 0) {
            mCount--
            tv_detail_count.text = mCount.toString()
            // At zero no group may hold picks, so all are cleared at once instead of item by item
            // through setDetailDish.
            mDetailDishList.clear()
            rv_detail_dish.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Raises the dish count and adds one QTY to each group's default pick. fromUpDetail is true,
     * so a group whose default cannot grow is skipped silently instead of showing a toast.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun upDetail() {
        mCount++
        tv_detail_count.text = mCount.toString()
        setDefault(1, true)
        rv_detail_dish.adapter?.notifyDataSetChanged()
    }

    /**
     * For each group, takes the first detail that is booked (BOOK "Y", not "0000") or, in a
     * one-item group, the only detail, and moves its pick by QTY * upCount; groups with several
     * items and none booked are left to the user. Example: a booked item with QTY 1 and count 2
     * becomes 1 for upCount -1 and 3 for upCount 1. notify is false because the callers redraw the
     * whole outer list.
     */
    private fun setDefault(upCount: Int, fromUpDetail: Boolean) {
        for (i in mDetailSequenceList.indices) {
            val details = mDetailList.filter { it.SEQ == mDetailSequenceList[i] }
            for (detail in details) {
                if ((detail.BOOK == "Y" && detail.POSPNO2 != "0000") || details.size == 1) {
                    val count = (mDetailDishList.firstOrNull {
                        it.pospNo2 == detail.POSPNO2 && it.mseq == mDetailSequenceList[i]
                    }?.count ?: 0) + detail.QTY * upCount
                    setDetailDish(detail.POSPNO2, i, count, false, fromUpDetail,false, 0)
                    break
                }
            }
        }
    }

    /**
     * Sets the pick of item pospNo2 in the group at detailSeqPosition to count, creating, changing
     * or removing its DetailDish. The group's total may not exceed mCount * QTY, QTY being that of
     * the group's first detail. A new pick over the limit returns silently when fromUpDetail,
     * raises the dish count first when mCount is zero, replaces the group's other pick when
     * oldDetail is set, and otherwise shows the limit toast and stops. notify redraws the group's
     * inner list when its row is on screen.
     */
    fun setDetailDish(
        pospNo2: String,
        detailSeqPosition: Int,
        count: Int,
        notify: Boolean,
        fromUpDetail: Boolean,
        isAdd: Boolean,
        addPrice: Int?
    ) {
        val detailDish =
            mDetailDishList.firstOrNull { it.pospNo2 == pospNo2 && it.mseq == mDetailSequenceList[detailSeqPosition] }
        if (detailDish == null) {
            Log.i("jjjjj", " detailDish != null else")
            val qty =
                mDetailList.first { it.SEQ == mDetailSequenceList[detailSeqPosition] }.QTY
            // Example: QTY 1 and mCount 2 give a limit of 2; with one item already picked, a new
            // pick of 2 makes 3 > 2 and is refused.
            if (getTotalCount(detailSeqPosition) + count > qty * mCount) {
                if (!fromUpDetail) {
                    // Picking at dish count zero first raises the count, which also places the
                    // defaults; if this group has a booked item it now holds that default and the
                    // tapped item is not added.
                    if (mCount == 0) {
                        upDetail()
                        if (mDetailList.filter { it.SEQ == mDetailSequenceList[detailSeqPosition] }
                                .firstOrNull { it.BOOK == "Y" && it.POSPNO2 != "0000" } != null
                        )
                            return
                    } else if (oldDetail) {
                    } else {
                        SharedService.showTextToast(this, languageResources.getString(R.string.limit))
                        return
                    }
                } else {
                    return
                }
            }
            val detail =
                mDetailList.filter { it.SEQ == mDetailSequenceList[detailSeqPosition] }[0]
            val beDetailDish =
                mDetailDishList.firstOrNull { it.pospNo2 != pospNo2 && it.mseq == mDetailSequenceList[detailSeqPosition] }
            var beCount: Int? = null
            // With the old detail mode the previous choice of this group is replaced, keeping its count.
            if (oldDetail && beDetailDish != null) {
                beCount = beDetailDish.count
                mDetailDishList.remove(beDetailDish)
            }
            // The item's menu code and menuCode.DETAILS must be non-null, or the assertions fail;
            // the DETAILS row only supplies the default PDA_KOWE, which is empty for expanded
            // items that have no row of their own.
            val dishMenuCode =
                menuCode.MENUCODES.firstOrNull { menuCode -> menuCode.POSPNO == pospNo2 }!!
            val details = menuCode.DETAILS!!.firstOrNull { details ->
                details.POSPNO2 == pospNo2 && details.POSPNO == mPospNo
            }
            // The menu code's ADDONITEM must be non-null; each entry is copied into a new object,
            // so later changes to the pick's list leave the menu code's entries untouched.
            val addOnList = ArrayList<addOnList>()

            for (i in dishMenuCode.ADDONITEM!!.indices) {
                addOnList.add(Dish.addOnList("", 0, ""))
                addOnList[i].SELFPOSPNO = dishMenuCode.ADDONITEM!![i].SELFPOSPNO
                addOnList[i].COUNT = dishMenuCode.ADDONITEM!![i].COUNT
                addOnList[i].ADDONPOSPNO = dishMenuCode.ADDONITEM!![i].ADDONPOSPNO
            }

            val dish = DetailDish(
                0,
                pospNo2,
                mDetailSequenceList[detailSeqPosition],
                dishMenuCode.POSPNM,
                beCount ?: count,
                dishMenuCode.PRICE,
                dishMenuCode.PICFN,
                dishMenuCode,
                arrayListOf(),
                "",
                details?.PDA_KOWE ?: "",
                "",
                0,
                0,
                addOnList
            )
            // Each option group marked MUST "Y" gets one Option per page 1..count set to the first
            // comma-separated VALUE; e.g. count 2 and VALUE "L,M" add pages 1 and 2, both "L".
            if (dish.customOption != null) {
                dish.customOption!!.KD_GS?.filter { it.MUST == "Y" }?.forEach {
                    for (i in 1..count) {
                        dish.customOptionList.add(
                            Option(
                                i,
                                it.SEQ,
                                it.VALUE.split(",")[0]
                            )
                        )
                    }
                }
            }
            mDetailDishList.add(dish)
        } else {
            Log.i("jjjjj", " detailDish != null")
            // Zero removes the pick entirely, so getTotalCount and the counters no longer see it.
            if (count == 0) {
                mDetailDishList.remove(detailDish)
            } else {
                if (count > detailDish.count) {
                    Log.i("jjjjj", " if (count > detailDish.count)")
                    val plusCount = count - detailDish.count
                    val qty =
                        mDetailList.first { it.SEQ == mDetailSequenceList[detailSeqPosition] }.QTY
                    // Only the increase is checked, since the current count is already part of the
                    // total; from upDetail a refusal is silent.
                    if (getTotalCount(detailSeqPosition) + plusCount > mCount * qty) {
                        if (!fromUpDetail)
                            SharedService.showTextToast(this, languageResources.getString(R.string.limit))
                        return
                    }
                    if (detailDish.customOption != null) {
                        detailDish.customOption!!.KD_GS?.filter { it.MUST == "Y" }?.forEach {
                            // Options are added only for the new pages; e.g. growing from 2 to 4
                            // adds pages 3 and 4 for each required option group.
                            for (i in (detailDish.count + 1)..count) {
                                detailDish.customOptionList.add(
                                    Option(
                                        i,
                                        it.SEQ,
                                        it.VALUE.split(",")[0]
                                    )
                                )
                            }
                        }
                    }
                } else {
                    if (detailDish.customOption != null) {
                        // Shrinking drops the options on pages beyond the new count.
                        detailDish.customOptionList.removeAll { it.page > count }
                    }
                }
                detailDish.count = count
            }
        }
        if (notify) {
            // The view holder is null when the row is off screen; that row shows the change on its
            // next bind.
            val vh = rv_detail_dish.findViewHolderForAdapterPosition(detailSeqPosition) as DetailDishAdapter.ViewHolder?
            vh?.rvDetailDishItem?.adapter?.notifyDataSetChanged()
        }
    }


    /**
     * Checks that every group total equals mCount * QTY. The first group that does not is flashed
     * and scrolled to, and nothing is returned; when its row has no view holder, mPromptPosition
     * makes onBindViewHolder flash it once bound. When all groups are complete, the dish number,
     * count, groups and picks go back to the caller with RESULT_OK.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun saveDetail() {
        mDetailSequenceList.forEachIndexed() { position, it ->
            val qty =
                mDetailList.first { details -> details.SEQ == it }.QTY
            if (getTotalCount(position) != mCount * qty) {
                val dvh =
                    rv_detail_dish.findViewHolderForAdapterPosition(position) as DetailDishAdapter.ViewHolder?
                val block = dvh?.llDetailDishItem
                if (block != null) {
                    PromptAnimation.startAnimation(block, mTransparentRed)
                    rv_detail_dish.smoothScrollToPosition(position)
                } else {
                    mPromptPosition = position
                    rv_detail_dish.smoothScrollToPosition(position)
                    rv_detail_dish.adapter?.notifyDataSetChanged()
                }
                return
            }
        }
        var intentCount: Int = 1
        var newPosNo: String = ""
        // A dish with add-ons is returned as a single line with Count 1 and the first suffix from
        // "|0" to "|99" not yet on the order; e.g. with "A1|0" and "A1|1" present, "|2" is chosen.
        // If all hundred are taken the suffix stays empty.
        if (aonList.size > 0) {
            for (i in 0 until 100) {
                val aon =
                    mDishList.firstOrNull { it.pospNo == mPospNo + "|" + i.toString() }
                if (aon == null) {
                    newPosNo = "|" + i.toString()
                    break
                }
            }
        } else {
            intentCount = mCount
        }

        // An edited add-on dish keeps its own "|n" number; a new one takes the first free suffix.
        var posNoSuffix = ""
        if (mEditPospNo.contains("|") && !isNew)
            mPospNo = mEditPospNo
        else
            posNoSuffix = newPosNo
        for((i,item) in mDishList.withIndex()){
            Log.i("221214test2","newPosNo = ${item.pospNo}")
        }
        val menuCode =
            menuCode.MENUCODES.firstOrNull { menuCode -> menuCode.POSPNO == mPospNo }

        val data = Intent().apply {
            this.putExtra("PospNo", mPospNo + posNoSuffix)
            this.putExtra("Count", intentCount)
            this.putExtra("DetailSequenceList", Gson().toJson(mDetailSequenceList))
            this.putExtra("DetailDishList", Gson().toJson(mDetailDishList))
        }
        setResult(RESULT_OK, data)
        super.supportFinishAfterTransition()
    }

    /**
     * Sums the counts of picks in the group at position: a pick counts when its pospNo2 is one of
     * the group's items and its mseq is the group's SEQ. Example: items A and B picked 1 and 2
     * times give 3; a group with no picks gives 0.
     */
    private fun getTotalCount(position: Int): Int {
        val posList = arrayListOf<String>()
        for (detail in mDetailList.filter { it.SEQ == mDetailSequenceList[position] }) {
            posList.add(detail.POSPNO2)
        }
        var totalCount = 0
        for (detailDish in mDetailDishList) {
            if (posList.contains(detailDish.pospNo2) && detailDish.mseq == mDetailSequenceList[position]) {
                totalCount += detailDish.count
            }
        }
        return totalCount
    }

    /**
     * Outer list: one row per group and, when the dish has add-ons, two more rows, a header at
     * position mDetailSequenceList.size and the add-on list after it. Each row holds its own
     * DetailDishInnerAdapter.
     */
    inner class DetailDishAdapter : RecyclerView.Adapter<DetailDishAdapter.ViewHolder>() {
        val activity get() = this@DetailDishActivity

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val llDetailDishItem: LinearLayout = itemView.findViewById(R.id.ll_detail_dish_item)
            val rvDetailDishItem: RecyclerView = itemView.findViewById(R.id.rv_detail_dish_item)
            val tvPrompt: TextView = itemView.findViewById(R.id.tv_prompt)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.block_detail_dish, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The send button is made visible whenever the pick list is empty at bind time; this
            // adapter never hides it.
            if (mDetailDishList.size == 0)
                bt_detail_send.visibility = View.VISIBLE
            // One-shot flash requested by saveDetail for a row that was off screen when checked.
            if (mPromptPosition == position) {
                mPromptPosition = -1
                PromptAnimation.startAnimation(holder.llDetailDishItem, mTransparentRed)
            }
            if (mDetailSequenceList.size > position) {
                holder.tvPrompt.background = getDrawable(R.color.colorPrimaryDark)
                val promptParams =
                    LinearLayout.LayoutParams(30, ViewGroup.LayoutParams.MATCH_PARENT)
                promptParams.setMargins(5, 5, 5, 5)
                holder.tvPrompt.layoutParams = promptParams
                // The prompt strip shows only on choice groups: the number of items, a line break,
                // then the marker with the required total; e.g. 3 items, mCount 2 and QTY 1 show 3
                // over the marker with 2.
                val nowDetailList = mDetailList.asSequence()
                    .filter { it.SEQ == mDetailSequenceList[position] }.toMutableList()
                val qty = nowDetailList.first().QTY
                if (nowDetailList.size > 1) {
                    holder.tvPrompt.text =
                        "${nowDetailList.size}\n選${mCount * qty}"
                    holder.tvPrompt.visibility = View.VISIBLE

                } else {
                    holder.tvPrompt.visibility = View.INVISIBLE
                }
            } else {
                holder.tvPrompt.visibility = View.INVISIBLE
                // The add-on header row removes the strip from the layout, while the add-on list
                // row keeps its space.
                if (mDetailSequenceList.size == position) holder.tvPrompt.visibility = View.GONE
            }
            holder.rvDetailDishItem.setLayoutManager(
                LinearLayoutManager(rv_detail_dish.context)
            )
            // A fresh inner adapter is set on every bind, so the inner list reflects the current
            // picks of this position.
            holder.rvDetailDishItem.adapter =
                DetailDishInnerAdapter(position)
        }

        override fun getItemCount(): Int {
            if (aonList.size > 0)
                return mDetailSequenceList.size + 2
            else
                return mDetailSequenceList.size
        }
    }

    /**
     * Inner list for outer position mPosition in one of three modes: a group's items with counts
     * and option controls, the single add-on header row, or one row per add-on with its count kept
     * on the dish menu code's ADDONITEM list.
     */
    inner class DetailDishInnerAdapter(val mPosition: Int) :
        RecyclerView.Adapter<DetailDishInnerAdapter.ViewHolder>() {
        val activity get() = this@DetailDishActivity

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvPospName: TextView = itemView.findViewById<TextView>(R.id.tv_posp_name)!!
            val tvAddPrice: TextView = itemView.findViewById<TextView>(R.id.tv_add_price)!!
            val ivMilk: ImageView = itemView.findViewById<ImageView>(R.id.iv_milk)!!
            val ivEgg: ImageView = itemView.findViewById<ImageView>(R.id.iv_egg)!!
            val ivChili: ImageView = itemView.findViewById<ImageView>(R.id.iv_chili)!!
            val ivWine: ImageView = itemView.findViewById<ImageView>(R.id.iv_wine)!!
            val ivVegetarian: ImageView = itemView.findViewById<ImageView>(R.id.iv_vegetarian)!!
            val ivPeanut: ImageView = itemView.findViewById<ImageView>(R.id.iv_peanut)!!
            val tvMemo: TextView = itemView.findViewById<TextView>(R.id.tv_memo)!!

            val tvKoWe: TextView = itemView.findViewById<TextView>(R.id.tv_ko_we)!!
            val btCustomOption: Button = itemView.findViewById<Button>(R.id.bt_custom_option)!!
            val tvDown: TextView = itemView.findViewById<TextView>(R.id.tv_down)!!
            val tvCount: TextView = itemView.findViewById<TextView>(R.id.tv_count)!!
            val tvUp: TextView = itemView.findViewById<TextView>(R.id.tv_up)!!
            val llDetailDish: LinearLayout = itemView.findViewById(R.id.ll_block_detail_all)

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.block_detail_dish_item,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            Log.i("230721test", "mDetailSequenceList.size = ${mDetailSequenceList.size}")
            if (mDetailSequenceList.size > mPosition) {
                val details =
                    mDetailList.filter { it.SEQ == mDetailSequenceList[mPosition] }
                // position indexes the group's details in mDetailList order, matching
                // getItemCount.
                val detail = details[position]

                holder.tvPospName.text = getMenuCodeTranslation(detail.POSPNO2, language)

                // A null ADDPRICE hides the extra-charge line.
                holder.tvAddPrice.visibility = if (detail.ADDPRICE != null) View.VISIBLE else View.GONE
                holder.tvAddPrice.text = "需另加價 : ${detail.ADDPRICE}"
                if (mobileControl.startsWith("1")) {
                    if (detail.MEMO.isNullOrBlank()) {
                        holder.tvMemo.visibility = View.GONE
                    } else {
                        holder.tvMemo.visibility = View.VISIBLE
                        holder.tvMemo.text = detail.MEMO
                    }
                    // The item's menu code must exist; each icon shows only when its KD_D contains
                    // that icon's marker text, and a null KD_D shows none.
                    val nowMenuCode =
                        menuCode.MENUCODES.firstOrNull {
                            it.POSPNO == detail.POSPNO2
                        }
                    holder.ivMilk.visibility =
                        if ((nowMenuCode!!.KD_D
                                ?: "").contains("奶")
                        ) View.VISIBLE else View.GONE
                    holder.ivEgg.visibility =
                        if ((nowMenuCode.KD_D
                                ?: "").contains("蛋")
                        ) View.VISIBLE else View.GONE
                    holder.ivChili.visibility =
                        if ((nowMenuCode.KD_D
                                ?: "").contains("辣")
                        ) View.VISIBLE else View.GONE
                    holder.ivWine.visibility =
                        if ((nowMenuCode.KD_D
                                ?: "").contains("酒")
                        ) View.VISIBLE else View.GONE
                    holder.ivVegetarian.visibility =
                        if ((nowMenuCode.KD_D
                                ?: "").contains("素")
                        ) View.VISIBLE else View.GONE
                    holder.ivPeanut.visibility =
                        if ((nowMenuCode.KD_D
                                ?: "").contains("花生")
                        ) View.VISIBLE else View.GONE
                }
                val detailDish =
                    mDetailDishList.firstOrNull { (it.pospNo2 == detail.POSPNO2 && it.mseq == mDetailSequenceList[mPosition]) }
                holder.tvCount.text = (detailDish?.count ?: 0).toString()
                // The remark line shows when the pick has a remark or options or, in mode 1, a
                // default PDA_KOWE; getCustomOptionStr builds its text.
                if (detailDish != null && (detailDish.remark.isNotBlank() || detailDish.customOptionList.isNotEmpty() || (mode == 1 && detailDish.defaultKoWe.isNotBlank()))) {
                    holder.tvKoWe.visibility = View.VISIBLE
                    holder.tvKoWe.text = getCustomOptionStr(detailDish.customOption, detailDish.customOptionList, detailDish.remark, detailDish.defaultKoWe, false, language)
                } else {
                    holder.tvKoWe.visibility = View.GONE
                }
                if (detailDish != null && mCanEdit) {
                    // In mode 1 tapping the name opens KoWeActivity for this pick's remark; the
                    // result arrives as SET_KO_WE.
                    if (mode == 1) {
                        holder.tvPospName.setOnClickListener {
                            nowClickItemPosition = position
                            val intent =
                                Intent(
                                    it.context,
                                    KoWeActivity::class.java
                                )
                            intent.putExtra("mPosition", mPosition)
                            intent.putExtra("PospNo", detailDish.pospNo2)
                            intent.putExtra(
                                "KoWeString",
                                detailDish.remark
                            )
                            mCustomOptionPosition = mPosition
                            startActivityForResult(intent, SET_KO_WE)
                        }
                    }

                    // With mobileControl starting with "1" the option button shows only for items
                    // with a customOption; otherwise it always shows with its own label and opens
                    // the same screen.
                    if (mobileControl.startsWith("1")) {
                        if (detailDish.customOption != null) {
                            holder.btCustomOption.visibility = View.VISIBLE
                            holder.btCustomOption.setOnClickListener {
                                startActivityForResult(
                                    Intent(
                                        this@DetailDishActivity,
                                        CustomOptionActivity::class.java
                                    ).apply {
                                        putExtra("PospNo", detailDish.pospNo2)
                                        putExtra("Count", detailDish.count)
                                        putExtra("Remark", detailDish.remark)
                                        putExtra("MenuCode", Gson().toJson(detailDish.customOption))
                                        putExtra(
                                            "CustomOptionList",
                                            Gson().toJson(detailDish.customOptionList)
                                        )
                                        putExtra("CanEdit", mCanEdit)
                                    },
                                    CUSTOM_OPTION
                                )
                                // Set after launching, which still comes before the result
                                // callback, so onActivityResult finds the group.
                                mCustomOptionPosition = mPosition
                            }
                        } else {
                            holder.btCustomOption.visibility = View.GONE
                            holder.btCustomOption.setOnClickListener(null)
                        }
                    } else {
                        holder.btCustomOption.visibility = View.VISIBLE
                        holder.btCustomOption.text = "口味"
                        holder.btCustomOption.setOnClickListener {
                            startActivityForResult(
                                Intent(
                                    this@DetailDishActivity,
                                    CustomOptionActivity::class.java
                                ).apply {
                                    putExtra("PospNo", detailDish.pospNo2)
                                    putExtra("Count", detailDish.count)
                                    putExtra("Remark", detailDish.remark)
                                    putExtra("MenuCode", Gson().toJson(detailDish.customOption))
                                    putExtra(
                                        "CustomOptionList",
                                        Gson().toJson(detailDish.customOptionList)
                                    )
                                    putExtra("CanEdit", mCanEdit)
                                },
                                CUSTOM_OPTION
                            )
                            mCustomOptionPosition = mPosition
                        }
                    }
                    // A pick at count zero has no pages, so its option button is hidden.
                    if (detailDish.count < 1) {
                        holder.btCustomOption.visibility = View.GONE
                    }
                } else {
                    holder.tvPospName.setOnClickListener(null)
                    holder.btCustomOption.visibility = View.GONE
                    holder.btCustomOption.setOnClickListener(null)
                }
                // Per-item counters exist only in choice groups and when editable; single-item
                // groups follow the dish count instead.
                if (details.size > 1 && mCanEdit) {
                    holder.tvDown.visibility = View.VISIBLE
                    holder.tvUp.visibility = View.VISIBLE
                    holder.tvDown.setOnClickListener {
                        val tGSeq =
                            mDetailSequenceList[mPosition]

                        // Down takes one QTY off this item. A positive result goes through
                        // setDetailDish; at zero or below every pick of the item in this group is
                        // removed directly.
                        val tempCount =
                            (mDetailDishList.firstOrNull { (it.pospNo2 == detail.POSPNO2 && it.mseq == tGSeq) }?.count
                                ?: 0) - (detail.QTY)
                        val dishList: List<DetailDish> = mDetailDishList.filter {
                            it.pospNo2 == detail.POSPNO2 && it.mseq == tGSeq
                        }
                        if (tempCount > 0) {
                            if (dishList.isEmpty()) {
                                Log.i("230428", "${detail.POSPNO2}_${detail.POSPNM}_${tempCount}")
                                setDetailDish(detail.POSPNO2, mPosition, tempCount, true, false, false, detail.ADDPRICE)
                            } else {
                                setDetailDish(detail.POSPNO2, mPosition, tempCount, true, false, false, detail.ADDPRICE)
                            }
                        } else {
                            Log.i("230428", "${detail.POSPNO2}_${detail.POSPNM}_${tempCount}")
                            for (dishMenu: DetailDish in dishList) {
                                mDetailDishList.remove(dishMenu)
                            }
                        }
                        // The whole outer list is redrawn, so counts and option buttons refresh.
                        rv_detail_dish.adapter?.notifyDataSetChanged()
                    }
                    holder.tvUp.setOnClickListener {
                        val tGSeq =
                            mDetailSequenceList[mPosition]
                        var middleCount =
                            (mDetailDishList.firstOrNull { it.pospNo2 == detail.POSPNO2 && it.mseq == tGSeq }?.count
                                ?: 0)
                        // Up adds one QTY; setDetailDish refuses it with a toast when the group
                        // would exceed mCount * QTY, and at dish count zero raises the dish count
                        // first.
                        val count =
                            middleCount + (detail.QTY)
                        Log.i("230428", "${detail.POSPNO2}_${detail.POSPNM}_${middleCount}_${count}")
                        setDetailDish(detail.POSPNO2, mPosition, count, true,false,false,detail.ADDPRICE)

                    }
                } else {
                    holder.tvDown.setOnClickListener(null)
                    holder.tvUp.setOnClickListener(null)
                    holder.tvDown.visibility = View.INVISIBLE
                    holder.tvUp.visibility = View.INVISIBLE
                }
            } else if (mPosition != mDetailSequenceList.size) {
                // Add-on row: position indexes aonNoArr. The count shown comes from the dish menu
                // code's ADDONITEM entry whose SELFPOSPNO matches, staying "0" when that entry is
                // absent or zero.
                holder.tvCount.text = "0"

                menuCode.MENUCODES.firstOrNull { menuCode -> menuCode.POSPNO == mPospNo }?.ADDONITEM?.firstOrNull(){
                        it.SELFPOSPNO == aonNoArr[position]
                }?.let {
                    if(it.COUNT!=0){
                        holder.tvCount.text = it.COUNT.toString()
                    }
                }
                mDishList.firstOrNull { it.pospNo == mEditPospNo }?.ADDONITEM?.firstOrNull(){
                    it.SELFPOSPNO == aonNoArr[position]

                }?.let {
                    // When editing, the order line's stored counts are shown and added to the
                    // menu code's list once, when it has no entry for this add-on yet.
                    if(it.COUNT!=0&&!isNew){
                        val menuAddOns = menuCode.MENUCODES.firstOrNull { it.POSPNO == mPospNo }!!.ADDONITEM
                        if (menuAddOns?.firstOrNull { addOn -> addOn.SELFPOSPNO == aonNoArr[position] } == null) {
                            holder.tvCount.text = it.COUNT.toString()
                            menuAddOns
                                ?.add(
                                    AddOn(
                                        aonNoArr[position],
                                        it.COUNT,
                                        mNowMenuCode.POSPNO
                                    )
                                )
                        }
                    }
                }
                // The counters change the shared menu code's ADDONITEM entry directly, never going
                // below zero; ADDONITEM and the entry must exist, or the assertions fail. They do
                // not touch mDetailDishList or the group limits.
                holder.tvDown.setOnClickListener {
                    menuCode.MENUCODES.firstOrNull { it.POSPNO == mPospNo }!!.ADDONITEM!!.firstOrNull{
                        it.SELFPOSPNO == aonNoArr[position]
                    }!!.let {
                        if (it.COUNT > 0) it.COUNT--
                    }
                    holder.tvCount.text =
                        menuCode.MENUCODES.firstOrNull { it.POSPNO == mPospNo }!!.ADDONITEM!!.firstOrNull() {
                            it.SELFPOSPNO == aonNoArr[position]
                        }!!.COUNT.toString()
                }
                holder.tvUp.setOnClickListener {
                    menuCode.MENUCODES.firstOrNull { it.POSPNO == mPospNo }!!.ADDONITEM!!.firstOrNull{
                        it.SELFPOSPNO == aonNoArr[position]
                    }!!.let {
                        it.COUNT++
                    }
                    holder.tvCount.text =
                        menuCode.MENUCODES.firstOrNull { it.POSPNO == mPospNo }!!.ADDONITEM!!.firstOrNull() {
                            it.SELFPOSPNO == aonNoArr[position]
                        }!!.COUNT.toString()
                }
                holder.btCustomOption.visibility = View.GONE
                holder.btCustomOption.setOnClickListener(null)

                holder.tvPospName.text = aonNameArr[position]
                holder.tvAddPrice.visibility = View.VISIBLE
                holder.tvAddPrice.text = "+ ${aonPriceArr[position]}"
            } else {
                // Header row: only the label shows, in white on its own background; counters and
                // option button are removed.
                holder.tvDown.visibility = View.GONE
                holder.tvUp.visibility = View.GONE
                holder.tvCount.visibility = View.GONE
                holder.tvPospName.text = "加購區"
                holder.tvPospName.setTextColor(Color.WHITE)
                holder.btCustomOption.visibility = View.GONE
                holder.llDetailDish.background = getDrawable(R.drawable.menu_kd_layout)
            }
            isNewCount ++
        }

        /**
         * Group rows list the group's details, the header row has one entry, and the add-on row
         * has one per aonList entry.
         */
        override fun getItemCount(): Int {
            return if (mDetailSequenceList.size > mPosition)
                mDetailList.filter { it.SEQ == mDetailSequenceList[mPosition] }.size
            else if (mDetailSequenceList.size == mPosition)
                1
            else
                aonList.size
        }
    }
}

// views looked up by id (in place of the synthetic properties of kotlin-android-extensions)
private val DetailDishActivity.bt_detail_send: android.widget.Button get() = findViewById(tw.com.rallenia.kchfbpad.R.id.bt_detail_send)
/**
 * Each property calls findViewById on every access, so it resolves only after setContentView and
 * always returns the view in the current layout.
 */
private val DetailDishActivity.iv_dish_detail: android.widget.ImageView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.iv_dish_detail)
private val DetailDishActivity.rv_detail_dish: android.support.v7.widget.RecyclerView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.rv_detail_dish)
private val DetailDishActivity.tv_detail_back: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_detail_back)
private val DetailDishActivity.tv_detail_count: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_detail_count)
private val DetailDishActivity.tv_detail_down: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_detail_down)
private val DetailDishActivity.tv_detail_posp_name: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_detail_posp_name)
private val DetailDishActivity.tv_detail_price: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_detail_price)
private val DetailDishActivity.tv_detail_prompt_count: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_detail_prompt_count)
private val DetailDishActivity.tv_detail_up: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_detail_up)
