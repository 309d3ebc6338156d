/*
 * Builds the menu screen of the main activity: a horizontal list of menu kinds above a pager with
 * one page per menu page, plus a bar of buttons for brand, order record, sending, language, menu
 * mode and settings. onCreateView decodes the stored menu pages, then initViews wires the views
 * and calls setLanguage last. mNowMenuKD is the selected kind; the kind list, the pager listener
 * and the kind click handler all read and write it, so either control keeps the other in sync.
 * Most actions swap the activity's main container for another fragment, and the settings screen
 * reports back through onActivityResult.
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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.google.gson.Gson


import me.grantland.widget.AutofitTextView

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.MenuPages
import tw.com.rallenia.kchfbpad.service.app.MyFragmentPagerAdapter
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.service.app.SmoothScrollLinearLayoutManager
import tw.com.rallenia.kchfbpad.ui.activity.BrandIntroActivity
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity
import tw.com.rallenia.kchfbpad.ui.activity.SettingActivity

class MenuFragment : BaseFragment() {
    /**
     * Root view of fragment_menu; every extension view lookup at the bottom of the file runs
     * against it, so it must be inflated before initViews or setLanguage run.
     */
    private lateinit var mMyView: View
    /**
     * Host activity cast once in onCreateView; it holds the shared state read here (current page,
     * language, open table, local order and preferences).
     */
    lateinit var mainActivity: MainActivity

    /**
     * Menu pages decoded from preferences in getMenuData; its list size sets the pager page count
     * and the last-page bound.
     */
    lateinit var menuPages: MenuPages

    /**
     * Menu kind code of the current page, compared with each row's MENUKD to pick the highlighted
     * chip.
     */
    private var mNowMenuKD = ""

    /**
     * Request code for the settings activity; onActivityResult handles a result only when the code
     * matches this value.
     */
    private val SETTING = 39

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // getMenuData and initViews both need the inflated view and the activity, so this order
        // has to stay.
        mMyView = inflater.inflate(R.layout.fragment_menu, container, false)

        mainActivity = activity as MainActivity

        getMenuData()

        initViews()

        // A pending alarm message is shown once the menu view exists.
        if (mainActivity.alarmMessage.isNotBlank())
            mainActivity.showMessage()

        return mMyView
    }

    private fun getMenuData() {
        var gson = Gson()
        // The JSON under "MenuPages" is decoded with Gson; the kind read next is the one on the
        // page at nowMenuPage, so that index must lie inside the decoded list.
        menuPages = gson.fromJson(mainActivity.spDatas.getString("MenuPages", ""), MenuPages::class.java)

        mNowMenuKD = menuPages.menuPageList[mainActivity.nowMenuPage].menuKD
    }

    private fun initViews() {
        setPromptCount()

        // The kind list gets 130 dp for each whole 200 dp of screen width, converted to pixels.
        // For example, an 850 dp screen gives 850 / 200 = 4, so 4 × 130 = 520 dp. The value is
        // passed as the width argument of the layout params below.
        val maxHeight = SharedService.dpToPixel(mainActivity, (mainActivity.screenWidthDp / 200).toInt() * 130f).toInt()
        val kdParams = LinearLayout.LayoutParams(maxHeight, LinearLayout.LayoutParams.MATCH_PARENT)

        mMyView.rv_menu_kd.layoutParams = kdParams
        mMyView.rv_menu_kd.layoutManager = SmoothScrollLinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL)
        mMyView.rv_menu_kd.adapter = MenuKDAdapter()

        // Scrolls the kind list to the row whose MENUKD matches the current kind; when no row
        // matches, find gives null and indexOf returns -1.
        mMyView.rv_menu_kd.scrollToPosition(
            SharedData.nowMenuKDList.indexOf(
                SharedData.nowMenuKDList.find { kd -> kd.MENUKD == mNowMenuKD }
            )
        )

        val fragments = arrayListOf<Fragment>()

        // Creates one MenuPageFragment per menu page, each given only its page index.
        for (i in 0 until menuPages.menuPageList.size) {
            fragments.add(MenuPageFragment.newInstance(i))
        }

        val adapter = MyFragmentPagerAdapter(childFragmentManager, fragments)

        mMyView.vp_menu_code.adapter = adapter
        // Keeps two pages on each side of the current one alive, so nearby page fragments stay
        // attached while swiping.
        mMyView.vp_menu_code.offscreenPageLimit = 2
        // The start page is set before the listener is added, so onPageSelected does not fire for
        // it; the posted runnable below covers the first page instead.
        mMyView.vp_menu_code.currentItem = mainActivity.nowMenuPage

        mMyView.vp_menu_code.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Writes the page back to the activity so that returning to this screen reopens
                // the same page.
                mainActivity.nowMenuPage = position

                mNowMenuKD = menuPages.menuPageList[position].menuKD

                // Redraws every kind chip so the highlight moves to the new page's kind, then
                // scrolls the list to that kind.
                mMyView.rv_menu_kd.adapter?.notifyDataSetChanged()

                SharedData.nowMenuKDList.forEachIndexed { index, row ->
                    if (row.MENUKD == mNowMenuKD) {
                        mMyView.rv_menu_kd.smoothScrollToPosition(index)
                    }
                }

                // Finds the page fragment through the "android:switcher:<pager id>:<position>"
                // tag. The cast is non-null here, so it throws if no fragment has that tag.
                val fragment = childFragmentManager.findFragmentByTag(
                    "android:switcher:" + R.id.vp_menu_code + ":" + position
                ) as MenuPageFragment

                fragment.setLanguage()
                fragment.animateRecommend()
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // Runs after the pager has laid out and attached its child fragments, then starts the
        // recommend animation on the page shown at first.
        mMyView.vp_menu_code.post(object : Runnable {
            override fun run() {
                val fragment = childFragmentManager.findFragmentByTag(
                    "android:switcher:" + R.id.vp_menu_code + ":" + mMyView.vp_menu_code.currentItem
                ) as MenuPageFragment

                fragment.animateRecommend()
            }
        })

        mMyView.iv_pre_page.setOnClickListener {
            // Stops at the first page and shows a toast instead of moving.
            if (mMyView.vp_menu_code.currentItem == 0) {
                SharedService.showTextToast(mainActivity, mainActivity.languageResources.getString(R.string.first_page))
            } else {
                mMyView.vp_menu_code.currentItem -= 1
            }
        }

        mMyView.iv_next_page.setOnClickListener {
            // The last index is size - 1; going past it shows a toast instead of moving.
            if (mMyView.vp_menu_code.currentItem == menuPages.menuPageList.size - 1) {
                SharedService.showTextToast(mainActivity, mainActivity.languageResources.getString(R.string.last_page))
            } else {
                mMyView.vp_menu_code.currentItem += 1
            }
        }

        // Without a brand, the brand button is hidden and the four icons are shown; with a brand,
        // the icons keep their layout visibility and the brand button gets its handler.
        if (mainActivity.brand == null) {
            mMyView.ll_brand.visibility = View.GONE
            mMyView.iv_order_record.visibility = View.VISIBLE
            mMyView.iv_send.visibility = View.VISIBLE
            mMyView.iv_language.visibility = View.VISIBLE
            mMyView.iv_setting.visibility = View.VISIBLE
        } else {
            mMyView.ll_brand.setOnClickListener {
                var i = mainActivity.brandUrl.lastIndexOf("/")
                val uri = mainActivity.brandUrl.substring(0..i)

                val imageUrlList = arrayListOf<String>()

                for (img in mainActivity.brand!!.BRANDS.IMG) {
                    imageUrlList.add(uri + img.content)
                }

                val intent = Intent(mainActivity, BrandIntroActivity::class.java)
                // The URL list goes to BrandIntroActivity as one JSON string extra under
                // "ImageUrlList".
                intent.putExtra("ImageUrlList", Gson().toJson(imageUrlList))

                // Scene transition animations need API 21 or higher; older devices start the
                // activity without them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val options = ActivityOptions.makeSceneTransitionAnimation(mainActivity)
                    startActivity(intent, options.toBundle())
                } else {
                    startActivity(intent)
                }
            }
        }

        // In mode 0 the menu-mode switch is hidden. In any other mode, tapping it forces portrait,
        // resets the page and menu mode to 0, and replaces this screen with BigMenuFragment.
        if (SharedData.mode == 0) {
            mMyView.ll_change_menu_mode.visibility = View.GONE
        } else {
            mMyView.ll_change_menu_mode.visibility = View.VISIBLE

            mMyView.ll_change_menu_mode.setOnClickListener {
                mainActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

                mainActivity.nowMenuPage = 0
                mainActivity.menuMode = 0
                mainActivity.supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                    .replace(R.id.fl_main_container, BigMenuFragment(), "BigMenuFragment")
                    .commit()
            }
        }


        // The order-record button uses button_rounded2 unless the open table's orderNo is "*".
        if (mainActivity.openTable.orderNo != "*") {
            mMyView.ll_order_record.background = ContextCompat.getDrawable(mainActivity, R.drawable.button_rounded2)
        } else {
            mMyView.ll_order_record.background = ContextCompat.getDrawable(mainActivity, R.drawable.button_rounded)
        }

        mMyView.ll_order_record.setOnClickListener {
            // Opens the order record only when the network check passes; the true argument is
            // forwarded to checkNetWork.
            if (SharedService.checkNetWork(mainActivity, true)) {
                mainActivity.supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                    .replace(R.id.fl_main_container, OrderRecordFragment(), "OrderRecordFragment")
                    .commit()
            }
        }

        mMyView.ll_send.setOnClickListener {
            // Sending needs at least one dish in the local order; otherwise a toast asks the user
            // to order first.
            if (mainActivity.localOrder.dishList.size > 0) {
                mainActivity.supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                    .replace(R.id.fl_main_container, SendOrderFragment(), "SendOrderFragment")
                    .commit()
            } else {
                SharedService.showTextToast(mainActivity, mainActivity.languageResources.getString(R.string.order_first))
            }
        }

        mMyView.ll_language.setOnClickListener {
            // Moves to the next value in langList; after the last one it sets language to 0
            // directly, not langList[0]. For example, with langList [0, 1, 3], language 1 (index 1
            // < 2) becomes 3, and 3 (index 2) becomes 0. A language missing from the list has
            // index -1, so it becomes langList[0].
            if (mainActivity.langList.indexOf(mainActivity.language) < mainActivity.langList.size - 1) {
                mainActivity.language = mainActivity.langList[mainActivity.langList.indexOf(mainActivity.language) + 1]
            } else {
                mainActivity.language = 0
            }

            // Saves the choice under "Language", then relabels both the activity and this
            // fragment.
            mainActivity.spDatas.edit().putInt("Language", mainActivity.language).apply()

            mainActivity.setLanguage()
            setLanguage()
        }

        if (SharedData.mode == 1) {
            // Mode 1 gets a pale blue background; other modes keep the background from the layout.
            mMyView.rl_menu.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.colorPaleBlue))
        }

        mMyView.ll_setting.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val intent = Intent(mainActivity, SettingActivity::class.java)
                intent.putExtra("From", 1)

                val options = ActivityOptions.makeSceneTransitionAnimation(mainActivity)
                startActivityForResult(intent, SETTING, options.toBundle())
            } else {
                val intent = Intent(mainActivity, SettingActivity::class.java)
                intent.putExtra("From", 1)

                startActivityForResult(intent, SETTING)
            }
        }

        setLanguage()
    }

    /**
     * Reapplies the texts for the current language from languageResources. It also rebinds the
     * kind chips, which choose their name by mainActivity.language, and relabels the visible page.
     */
    private fun setLanguage() {
        mMyView.tv_brand.text = mainActivity.languageResources.getString(R.string.brand)
        mMyView.tv_order_record.text = mainActivity.languageResources.getString(R.string.my_order)
        mMyView.tv_send.text = mainActivity.languageResources.getString(R.string.order_list)
        mMyView.tv_language.text = mainActivity.languageResources.getString(R.string.language)

        // The setting button shows the total of male, female and child counts, followed by the
        // table number on a second line; onActivityResult builds the same text after a table
        // change.
        val peopleCount = mainActivity.openTable.maleCount + mainActivity.openTable.femaleCount + mainActivity.openTable.childCount
        mMyView.tv_setting.text = "$peopleCount ${mainActivity.languageResources.getString(R.string.people)}\n${mainActivity.openTable.tableNo}"

        mMyView.rv_menu_kd.adapter?.notifyDataSetChanged()

        // The nullable cast lets this run before the pager has created its current page, for
        // example on the first call from initViews.
        val fragment = childFragmentManager.findFragmentByTag(
            "android:switcher:" + R.id.vp_menu_code + ":" + mMyView.vp_menu_code.currentItem
        ) as MenuPageFragment?

        fragment?.setLanguage()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == SETTING && resultCode == Activity.RESULT_OK) {
            // The settings screen reports the chosen action as the "Setting" string extra; null or
            // unknown values do nothing.
            when (data?.getStringExtra("Setting")) {
                "edit" -> {
                    mainActivity.supportFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                        .replace(R.id.fl_main_container, OpenTableFragment(), "OpenTableFragment")
                        .commit()
                }
                "change" -> {
                    // Shows a toast naming the old and new table numbers, then stores the new
                    // number and saves the whole open table as JSON under "OpenTable".
                    val newTable = data.getStringExtra("TableNo")

                    SharedService.showTextToast(
                        mainActivity,
                        "桌號已成功從 ${mainActivity.openTable.tableNo} 轉至 $newTable"
                    )

                    mainActivity.openTable.tableNo = newTable

                    mainActivity.spDatas.edit().putString("OpenTable", Gson().toJson(mainActivity.openTable)).apply()

                    val peopleCount =
                        mainActivity.openTable.maleCount + mainActivity.openTable.femaleCount + mainActivity.openTable.childCount
                    mMyView.tv_setting.text =
                        "$peopleCount ${mainActivity.languageResources.getString(R.string.people)}\n${mainActivity.openTable.tableNo}"
                }
                "toTable"->{
                    // Calls controlTable with 0 on the current table; only on success does it
                    // clear the table data and return to the table screen, and a failure leaves
                    // this screen as it is.
                    mainActivity.controlTable(0, mainActivity.openTable.tableNo,object : MainActivity.ControlTableListener{
                        override fun success() {
                            cleanDataGoTable()
                        }

                        override fun fail() {
                        }
                    })
                }
                "mode" -> {
                    // Flips SharedData.mode between 0 and 1; any value other than 0 becomes 0.
                    mainActivity.changeMode(if (SharedData.mode == 0) 1 else 0)
                }
                "cleanImages" -> {
                    // "cleanImages" and "refresh" take the same path: set isRefresh, then call
                    // refresh(true).
                    mainActivity.isRefresh = true
                    mainActivity.refresh(true)
                }
                "refresh" -> {
                    mainActivity.isRefresh = true
                    mainActivity.refresh(true)
                }
            }
        }
    }

    /**
     * Adds up the dish counts, not the number of dish lines. For example, two dishes with counts 2
     * and 3 show a badge of 5, and a total of 0 hides the badge.
     */
    fun setPromptCount() {
        var count = 0

        for (dish in mainActivity.localOrder.dishList) {
            count += dish.count
        }

        if (count > 0) {
            mMyView.tv_count.visibility = View.VISIBLE
            mMyView.tv_count.text = count.toString()
        } else {
            mMyView.tv_count.visibility = View.GONE
        }
    }

    /**
     * Clears the activity's table data before replacing the container with TableFragment, sliding
     * in from the left.
     */
    fun cleanDataGoTable() {
        mainActivity.cleanTableData()

        mainActivity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
            .replace(R.id.fl_main_container, TableFragment(), "TableFragment")
            .commit()
    }

    /**
     * Binds SharedData.nowMenuKDList as a row of chips, highlighting the chip whose MENUKD equals
     * mNowMenuKD.
     */
    inner class MenuKDAdapter : RecyclerView.Adapter<MenuKDAdapter.ViewHolder>() {
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The non-null assertions make a block_menu_kd layout without these ids fail when the
             * holder is created.
             */
            val llMenuKD = itemView.findViewById<LinearLayout>(R.id.ll_menu_kd)!!
            val atvMenuKD = itemView.findViewById<AutofitTextView>(R.id.atv_menu_kd)!!
            val ivRecommend = itemView.findViewById<ImageView>(R.id.iv_recommend)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.block_menu_kd,
                    parent,
                    false
                )
            )
        }

        /**
         * The item count follows the shared kind list, so a change to that list only appears after
         * notifyDataSetChanged.
         */
        override fun getItemCount(): Int = SharedData.nowMenuKDList.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Language 0 uses MENUNM and 1 to 4 use the matching translation. An unknown language
            // or a null translation falls back to MENUNM, so a kind with no English name shows its
            // default name.
            holder.atvMenuKD.text = when (mainActivity.language) {
                0 -> SharedData.nowMenuKDList[position].MENUNM
                1 -> SharedData.nowMenuKDList[position].LANG_EN
                2 -> SharedData.nowMenuKDList[position].LANG_JP
                3 -> SharedData.nowMenuKDList[position].LANG_CN
                4 -> SharedData.nowMenuKDList[position].LANG_KO
                else -> null
            } ?: SharedData.nowMenuKDList[position].MENUNM

            if (mNowMenuKD == SharedData.nowMenuKDList[position].MENUKD) {
                holder.llMenuKD.setBackgroundResource(R.drawable.button_rounded2)
            } else {
                holder.llMenuKD.setBackgroundResource(R.drawable.button_rounded)
            }

            holder.atvMenuKD.setOnClickListener {
                // Selecting a chip redraws all chips, then jumps the pager to the first page with
                // that kind. That jump fires onPageSelected, which writes the kind again and
                // scrolls the list. If no page matches, the highlight moves but the pager stays
                // where it is.
                mNowMenuKD = SharedData.nowMenuKDList[position].MENUKD

                mMyView.rv_menu_kd.adapter?.notifyDataSetChanged()

                for ((index, menuPage) in menuPages.menuPageList.withIndex()) {
                    if (menuPage.menuKD == mNowMenuKD) {
                        mMyView.vp_menu_code.currentItem = index
                        break
                    }
                }
            }

            // Only a kind whose MENUNM is exactly "Top" shows the recommend icon.
            if (SharedData.nowMenuKDList[position].MENUNM == "Top") {
                holder.ivRecommend.visibility = View.VISIBLE
            } else {
                holder.ivRecommend.visibility = View.GONE
            }
        }
    }
}

// views looked up by id (in place of the synthetic properties of kotlin-android-extensions)
private val android.view.View.iv_language: android.widget.ImageView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.iv_language)
/**
 * These getters are not cached: each access runs findViewById on the receiver again, including
 * repeated reads inside listeners and loops.
 */
private val android.view.View.iv_next_page: android.widget.ImageView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.iv_next_page)
private val android.view.View.iv_order_record: android.widget.ImageView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.iv_order_record)
private val android.view.View.iv_pre_page: android.widget.ImageView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.iv_pre_page)
private val android.view.View.iv_send: android.widget.ImageView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.iv_send)
private val android.view.View.iv_setting: android.widget.ImageView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.iv_setting)
private val android.view.View.ll_brand: android.widget.LinearLayout get() = findViewById(tw.com.rallenia.kchfbpad.R.id.ll_brand)
private val android.view.View.ll_change_menu_mode: android.widget.LinearLayout get() = findViewById(tw.com.rallenia.kchfbpad.R.id.ll_change_menu_mode)
private val android.view.View.ll_language: android.widget.LinearLayout get() = findViewById(tw.com.rallenia.kchfbpad.R.id.ll_language)
private val android.view.View.ll_order_record: android.widget.LinearLayout get() = findViewById(tw.com.rallenia.kchfbpad.R.id.ll_order_record)
private val android.view.View.ll_send: android.widget.LinearLayout get() = findViewById(tw.com.rallenia.kchfbpad.R.id.ll_send)
private val android.view.View.ll_setting: android.widget.LinearLayout get() = findViewById(tw.com.rallenia.kchfbpad.R.id.ll_setting)
private val android.view.View.rl_menu: android.widget.RelativeLayout get() = findViewById(tw.com.rallenia.kchfbpad.R.id.rl_menu)
private val android.view.View.rv_menu_kd: android.support.v7.widget.RecyclerView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.rv_menu_kd)
private val android.view.View.vp_menu_code: android.support.v4.view.ViewPager get() = findViewById(tw.com.rallenia.kchfbpad.R.id.vp_menu_code)
private val android.view.View.tv_brand: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_brand)
private val android.view.View.tv_count: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_count)
private val android.view.View.tv_language: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_language)
private val android.view.View.tv_order_record: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_order_record)
private val android.view.View.tv_send: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_send)
private val android.view.View.tv_setting: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_setting)
