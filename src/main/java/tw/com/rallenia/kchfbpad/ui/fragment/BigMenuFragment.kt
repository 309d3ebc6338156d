/*
 * Shows a paged menu: one pager page per menu-code entry, with a slide-out side list of menu
 * kinds, a toolbar of buttons and a return handler for the settings screen. initData builds
 * nowMenuCodeList from the shared top list followed by the filtered list. initViews then builds
 * one BigMenuCodePageFragment per entry, wires the buttons and fills the kind list. The current
 * page index and the selected kind live on MainActivity (nowMenuPage, nowWaiterMenuKD), so swiping
 * pages, tapping a kind and rebuilding the fragment all read and write the same two values.
 * setLanguage re-reads every label from mainActivity.languageResources and is called again
 * whenever the language changes.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson

import me.grantland.widget.AutofitTextView

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.MenuCode
import tw.com.rallenia.kchfbpad.service.app.MyFragmentPagerAdapter
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity
import tw.com.rallenia.kchfbpad.ui.activity.SettingActivity

class BigMenuFragment : Fragment() {
    /**
     * True while the kind list rv_menu_kd is slid in; showAndHideBlock flips it after every
     * animation and hideBlock reads it.
     */
    private var mIsShowBlock = false

    /**
     * Request code passed to startActivityForResult for SettingActivity; onActivityResult ignores
     * results carrying any other code.
     */
    private val SETTING = 39

    private lateinit var mMyView: View
    lateinit var mainActivity: MainActivity

    /**
     * Pager data: page i shows nowMenuCodeList[i], and kind-list taps map a MENUKD back to the
     * first matching index here.
     */
    var nowMenuCodeList = ArrayList<MenuCode.MenuCodes>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mMyView = inflater.inflate(R.layout.fragment_big_menu, container, false)
        mainActivity = activity as MainActivity

        initData()
        initViews()

        Log.i("debugtest", "BigMenuFragment onCreateView")

        return mMyView
    }

    private fun initData() {
        // A blank selected kind defaults to the first entry of SharedData.nowMenuKDList, so one
        // kind row is always highlighted.
        if (mainActivity.nowWaiterMenuKD.isBlank()) {
            mainActivity.nowWaiterMenuKD = SharedData.nowMenuKDList[0].MENUKD
        }

        // Every top-list entry is relabelled with SharedData.topKd, so the kind row for the top
        // list can find these pages by MENUKD.
        SharedData.topList.map { it.MENUKD = SharedData.topKd }
        nowMenuCodeList.addAll(SharedData.topList)

        // Top pages come first, so for a top list of 2 and a filtered list of 5 there are 7 pages
        // and the filtered entries start at index 2.
        nowMenuCodeList.addAll(SharedData.filterMenuCodeList)
    }

    private fun initViews() {
        setPromptCount()

        val fragmentList = ArrayList<Fragment>()
        for (i in 0 until nowMenuCodeList.size) {
            fragmentList.add(BigMenuCodePageFragment.newInstance(i))
        }

        val adapter = MyFragmentPagerAdapter(childFragmentManager, fragmentList)

        mMyView.findViewById<ViewPager>(R.id.vp_menu_code).adapter = adapter
        // Keeps two pages on each side of the current one alive, so nearby pages are not destroyed
        // and rebuilt while swiping.
        mMyView.findViewById<ViewPager>(R.id.vp_menu_code).offscreenPageLimit = 2
        // Restores the page last recorded on the activity. The listener is added after this, so
        // the initial selection does not trigger onPageSelected.
        mMyView.findViewById<ViewPager>(R.id.vp_menu_code).currentItem = mainActivity.nowMenuPage

        mMyView.findViewById<ViewPager>(R.id.vp_menu_code).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Recorded on the activity so a rebuilt fragment reopens on the same page through
                // the currentItem assignment above.
                mainActivity.nowMenuPage = position

                // Only when the swipe crosses into a different kind does the side list need
                // redrawing to move its highlight.
                if (mainActivity.nowWaiterMenuKD != nowMenuCodeList[position].MENUKD) {
                    mainActivity.nowWaiterMenuKD = nowMenuCodeList[position].MENUKD

                    mMyView.findViewById<RecyclerView>(R.id.rv_menu_kd).adapter?.notifyDataSetChanged()
                }

                // Finds the page fragment by its "android:switcher:<pager id>:<position>" tag. The
                // cast is non-null, so it expects the selected page to be attached.
                val fragment = childFragmentManager
                        .findFragmentByTag("android:switcher:" + R.id.vp_menu_code + ":" + position) as BigMenuCodePageFragment
                // Pages kept alive off-screen may still show the previous language, so each newly
                // selected page reapplies it before animating.
                fragment.setLanguage()
                fragment.animateRecommend()
            }
        })

        // Posted so it runs after the pager has laid out and attached its pages. The initial page
        // gets its recommend animation here because onPageSelected does not fire for it.
        mMyView.findViewById<ViewPager>(R.id.vp_menu_code).post({
            val fragment = childFragmentManager
                    .findFragmentByTag("android:switcher:" + R.id.vp_menu_code + ":" + mMyView.findViewById<ViewPager>(R.id.vp_menu_code).currentItem)
                    as BigMenuCodePageFragment
            fragment.animateRecommend()
        })

        // The brand button is hidden when the activity has no brand. Otherwise it opens
        // BrandIntroFragment in the main container.
        if (mainActivity.brand == null) {
            mMyView.findViewById<LinearLayout>(R.id.ll_brand).visibility = View.GONE
        } else {
            mMyView.findViewById<LinearLayout>(R.id.ll_brand).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mainActivity.supportFragmentManager
                            .beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                            .replace(R.id.fl_main_container, BrandIntroFragment(), "BrandIntroFragment")
                            .commit()
                }
            })
        }

        mMyView.findViewById<LinearLayout>(R.id.ll_change_menu_kd).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showAndHideBlock()
            }
        })

        // The layout-switch button only appears when SharedData.mode is not 0.
        if (SharedData.mode == 0) {
            mMyView.findViewById<LinearLayout>(R.id.ll_change_menu_mode).visibility = View.GONE
        } else {
            mMyView.findViewById<LinearLayout>(R.id.ll_change_menu_mode).visibility = View.VISIBLE

            mMyView.findViewById<LinearLayout>(R.id.ll_change_menu_mode).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Switching to MenuFragment forces landscape and resets the page index to 0,
                    // since the other menu layout builds its own pages.
                    mainActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    mainActivity.nowMenuPage = 0

                    mainActivity.menuMode = 1
                    mainActivity.supportFragmentManager
                            .beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                            .replace(R.id.fl_main_container, MenuFragment(), "MenuFragment")
                            .commit()
                }
            })
        }

        // The order-record button gets the button_rounded2 drawable whenever the open table's
        // orderNo is anything other than "*".
        if (mainActivity.openTable.orderNo != "*") {
            mMyView.findViewById<LinearLayout>(R.id.ll_order_record).background =
                    ContextCompat.getDrawable(mainActivity, R.drawable.button_rounded2)
        } else {
            mMyView.findViewById<LinearLayout>(R.id.ll_order_record).background =
                    ContextCompat.getDrawable(mainActivity, R.drawable.button_rounded)
        }

        mMyView.findViewById<LinearLayout>(R.id.ll_order_record).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opening the order record only goes ahead when SharedService.checkNetWork passes;
                // the second argument is true here.
                if (SharedService.checkNetWork(mainActivity, true)) {
                    mainActivity.supportFragmentManager
                            .beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                            .replace(R.id.fl_main_container, OrderRecordFragment(), "OrderRecordFragment")
                            .commit()
                }
            }
        })

        mMyView.findViewById<LinearLayout>(R.id.ll_send).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Sending needs at least one dish in the local order; with none it shows the
                // order_first string in the current language.
                if (mainActivity.localOrder.dishList.size > 0) {
                    mainActivity.supportFragmentManager
                            .beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                            .replace(R.id.fl_main_container, SendOrderFragment(), "SendOrderFragment")
                            .commit()
                } else {
                    SharedService.showTextToast(mainActivity, mainActivity.languageResources.getString(R.string.order_first))
                }
            }
        })

        mMyView.findViewById<LinearLayout>(R.id.ll_language).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Advances to the next entry of langList. Example: langList [0, 1, 2] with
                // language 0 gives 1. With language 2, the index 2 is not below 2, so it wraps to
                // 0. A language missing from the list has index -1 and moves to langList[0].
                var index = mainActivity.langList.indexOf(mainActivity.language)

                if (index < mainActivity.langList.size - 1) {
                    mainActivity.language = mainActivity.langList[index + 1]
                } else {
                    mainActivity.language = 0
                }

                // Saves the choice under "Language" in spDatas, then lets the activity update its
                // language before this fragment re-reads its labels.
                mainActivity.spDatas.edit()
                        .putInt("Language", mainActivity.language)
                        .apply()

                mainActivity.setLanguage()

                this@BigMenuFragment.setLanguage()
            }
        })

        mMyView.findViewById<LinearLayout>(R.id.ll_setting).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mainActivity, SettingActivity::class.java)
                // Marks that SettingActivity was opened from this screen.
                intent.putExtra("From", 1)

                // From Lollipop onward the settings screen opens with a scene transition; older
                // versions use a plain start. Both use the same request code.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivityForResult(
                            intent,
                            SETTING,
                            ActivityOptions.makeSceneTransitionAnimation(mainActivity).toBundle()
                    )
                } else {
                    startActivityForResult(intent, SETTING)
                }
            }
        })

        // In mode 1 the pager gets the pale blue background.
        if (SharedData.mode == 1) {
            mMyView.findViewById<ViewPager>(R.id.vp_menu_code).setBackgroundColor(
                    ContextCompat.getColor(
                            mainActivity,
                            R.color.colorPaleBlue
                    )
            )
        }

        mMyView.findViewById<RecyclerView>(R.id.rv_menu_kd).layoutManager = LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false)
        mMyView.findViewById<RecyclerView>(R.id.rv_menu_kd).adapter = MenuKDAdapter()

        setLanguage()
    }

    /**
     * Reapplies every fixed label from the activity's language resources. It also redraws the kind
     * list, which picks its names by language, and the current page.
     */
    private fun setLanguage() {
        mMyView.findViewById<TextView>(R.id.tv_brand).text = mainActivity.languageResources.getString(R.string.brand)
        mMyView.findViewById<TextView>(R.id.tv_order_record).text =
                mainActivity.languageResources.getString(R.string.my_order)
        mMyView.findViewById<TextView>(R.id.tv_send).text = mainActivity.languageResources.getString(R.string.order_list)
        mMyView.findViewById<TextView>(R.id.tv_language).text = mainActivity.languageResources.getString(R.string.language)
        // Shows the head count and table on two lines. Example: 2 male, 1 female and 1 child at
        // table A5 gives "4 " + people string + "\nA5".
        mMyView.findViewById<TextView>(R.id.tv_setting).text =
                (mainActivity.openTable.maleCount
                        + mainActivity.openTable.femaleCount
                        + mainActivity.openTable.childCount).toString() + " " +
                        mainActivity.languageResources.getString(R.string.people) + "\n" +
                        mainActivity.openTable.tableNo

        mMyView.findViewById<RecyclerView>(R.id.rv_menu_kd).adapter?.notifyDataSetChanged()

        // Nullable cast: during initViews the pager may not have attached its pages yet, and in
        // that case the page update is skipped.
        val currentFragment = childFragmentManager
                .findFragmentByTag("android:switcher:" + R.id.vp_menu_code + ":" + mMyView.findViewById<ViewPager>(R.id.vp_menu_code).currentItem) as BigMenuCodePageFragment?
        currentFragment?.setLanguage()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK from the settings request is handled, switching on the "Setting" extra;
        // any other value or a cancelled result does nothing.
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == SETTING) {
                    when (data?.getStringExtra("Setting")) {
                        "mode" -> {
                            // Passes the opposite of the current SharedData.mode, so 0 becomes 1
                            // and 1 becomes 0.
                            mainActivity.changeMode(if (SharedData.mode == 0) 1 else 0)
                        }
                        "refresh" -> {
                            // "refresh" and "cleanImages" both flag the activity as refreshing and
                            // call refresh(true) the same way.
                            mainActivity.isRefresh = true
                            mainActivity.refresh(true)
                        }
                        "cleanImages" -> {
                            mainActivity.isRefresh = true
                            mainActivity.refresh(true)
                        }
                        "change" -> {
                            val newTableNo = data!!.getStringExtra("TableNo")

                            // The toast is built before the assignment below, so it can show the
                            // old table number next to the new one.
                            SharedService.showTextToast(
                                    mainActivity,
                                    "桌號已成功從 " + mainActivity.openTable.tableNo
                                            + " 轉至 " + newTableNo
                            )

                            mainActivity.openTable.tableNo = newTableNo

                            // The updated open table is saved as JSON under "OpenTable", then the
                            // people/table label is rebuilt in the same format setLanguage uses.
                            mainActivity.spDatas.edit()
                                    .putString("OpenTable", Gson().toJson(mainActivity.openTable))
                                    .apply()

                            mMyView.findViewById<TextView>(R.id.tv_setting).text =
                                    (mainActivity.openTable.maleCount
                                            + mainActivity.openTable.femaleCount
                                            + mainActivity.openTable.childCount).toString() + " " +
                                            mainActivity.languageResources.getString(R.string.people) + "\n" +
                                            mainActivity.openTable.tableNo
                        }
                        "toTable" -> {
                            // Asks the activity to act on the current table with code 0. Only
                            // success clears the data and returns to the table screen; fail leaves
                            // everything as it is.
                            mainActivity.controlTable(0, mainActivity.openTable.tableNo, object : MainActivity.ControlTableListener {
                                override fun success() {
                                    cleanDataGoTable()
                                }

                                override fun fail() {
                                }
                            })
                        }
                        "edit" -> {
                            mainActivity.supportFragmentManager
                                    .beginTransaction()
                                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                                    .replace(R.id.fl_main_container, OpenTableFragment(), "OpenTableFragment")
                                    .commit()
                        }
                    }
                }
            }
        }
    }

    /**
     * Badge on the send button: the sum of dish counts in the local order. Example: dishes with
     * counts 1 and 3 show "4"; a total of 0 hides the badge.
     */
    fun setPromptCount() {
        var count = 0

        for (dish in mainActivity.localOrder.dishList) {
            count += dish.count
        }

        if (count > 0) {
            mMyView.findViewById<TextView>(R.id.tv_count).visibility = View.VISIBLE
            mMyView.findViewById<TextView>(R.id.tv_count).text = count.toString()
        } else {
            mMyView.findViewById<TextView>(R.id.tv_count).visibility = View.GONE
        }
    }

    /**
     * Clears the activity's table data before TableFragment replaces this screen.
     */
    fun cleanDataGoTable() {
        mainActivity.cleanTableData()

        mainActivity.supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.fl_main_container, TableFragment(), "TableFragment")
                .commit()
    }

    /**
     * Collapses the kind list only when it is showing, so callers can use it without knowing the
     * current state.
     */
    fun hideBlock() {
        if (mIsShowBlock) {
            showAndHideBlock()
        }
    }

    /**
     * Toggles the kind list. Hiding slides it left by its own width while fading out over 300 ms.
     * Showing slides it back in from that offset while fading in. The flag is flipped only at the
     * end.
     */
    private fun showAndHideBlock() {
        if (mIsShowBlock) { //hide
            val collapse = TranslateAnimation(
                    0f,
                    -mMyView.findViewById<RecyclerView>(R.id.rv_menu_kd).width.toFloat(),
                    0f,
                    0f
            )
            collapse.duration = 300

            val alphaAnimation = AlphaAnimation(1f, 0f)
            alphaAnimation.duration = 300

            val animationSet = AnimationSet(false)
            animationSet.addAnimation(collapse)
            animationSet.addAnimation(alphaAnimation)

            mMyView.findViewById<RecyclerView>(R.id.rv_menu_kd).startAnimation(animationSet)
            // Set right after startAnimation: the running animation still draws the slide-out, and
            // afterwards the list stays hidden while keeping its layout width for the next
            // slide-in.
            mMyView.findViewById<RecyclerView>(R.id.rv_menu_kd).visibility = View.INVISIBLE

            animationSet.fillAfter = false
        } else {
            // Made visible before the slide-in starts so the animation is drawn.
            mMyView.findViewById<RecyclerView>(R.id.rv_menu_kd).visibility = View.VISIBLE
            val slideUp = TranslateAnimation(
                    -mMyView.findViewById<RecyclerView>(R.id.rv_menu_kd).width.toFloat(),
                    0f,
                    0f,
                    0f
            )
            slideUp.duration = 300

            val alphaAnimation = AlphaAnimation(0f, 1f)
            alphaAnimation.duration = 300

            val animationSet = AnimationSet(false)
            animationSet.addAnimation(slideUp)
            animationSet.addAnimation(alphaAnimation)

            mMyView.findViewById<RecyclerView>(R.id.rv_menu_kd).startAnimation(animationSet)

            animationSet.fillAfter = true
        }

        mIsShowBlock = !mIsShowBlock
    }

    /**
     * Lists SharedData.nowMenuKDList as tappable kind rows, highlights the selected kind and jumps
     * the pager to that kind's first page.
     */
    inner class MenuKDAdapter : RecyclerView.Adapter<MenuKDAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                    LayoutInflater
                            .from(parent.context)
                            .inflate(R.layout.block_big_menu_kd, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return SharedData.nowMenuKDList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Picks the name for language indices 0 to 4. Another index, or a null translation,
            // falls back to MENUNM.
            holder.atvMenuKD.text = when (mainActivity.language) {
                0 -> SharedData.nowMenuKDList[position].MENUNM
                1 -> SharedData.nowMenuKDList[position].LANG_EN
                2 -> SharedData.nowMenuKDList[position].LANG_JP
                3 -> SharedData.nowMenuKDList[position].LANG_CN
                4 -> SharedData.nowMenuKDList[position].LANG_KO
                else -> null
            } ?: SharedData.nowMenuKDList[position].MENUNM

            holder.atvMenuKD.setOnClickListener {
                hideBlock()

                // Stays -1 when no page carries this MENUKD. ViewPager clamps a negative item to
                // 0, so that case lands on the first page.
                var index = -1

                for (i in 0 until nowMenuCodeList.size) {
                    if (nowMenuCodeList[i].MENUKD == SharedData.nowMenuKDList[position].MENUKD) {
                        index = i
                        break
                    }
                }

                // Set before changing pages, so onPageSelected sees no kind change and skips its
                // own refresh.
                mainActivity.nowWaiterMenuKD = SharedData.nowMenuKDList[position].MENUKD

                mMyView.findViewById<ViewPager>(R.id.vp_menu_code).currentItem = index
                // Redraws the highlight directly, because selecting the page that is already
                // current fires no onPageSelected.
                mMyView.findViewById<RecyclerView>(R.id.rv_menu_kd).adapter?.notifyDataSetChanged()
            }

            // The selected kind gets button_rounded2 and all others button_rounded. This is
            // rebound after every notifyDataSetChanged.
            if (mainActivity.nowWaiterMenuKD == SharedData.nowMenuKDList[position].MENUKD) {
                holder.atvMenuKD.setBackgroundResource(R.drawable.button_rounded2)
            } else {
                holder.atvMenuKD.setBackgroundResource(R.drawable.button_rounded)
            }

            // The recommend icon is shown only on the row whose MENUNM is exactly "Top".
            if (SharedData.nowMenuKDList[position].MENUNM == "Top") {
                holder.ivRecommend.visibility = View.VISIBLE
            } else {
                holder.ivRecommend.visibility = View.GONE
            }
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Both views are asserted non-null, so block_big_menu_kd must contain atv_menu_kd and
             * iv_recommend.
             */
            val atvMenuKD: AutofitTextView = itemView.findViewById<AutofitTextView>(R.id.atv_menu_kd)!!
            val ivRecommend: ImageView = itemView.findViewById<ImageView>(R.id.iv_recommend)!!
        }
    }
}
