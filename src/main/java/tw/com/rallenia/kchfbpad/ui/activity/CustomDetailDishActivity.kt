/*
 * Shows a full-screen editor for one set-meal item. It reads the item code, a quantity and a JSON
 * list of chosen detail dishes from the intent, looks the code up in SharedData.menuCode, and
 * fills the header, quantity stepper and price summary. Either of two fragments fills
 * fl_container, and tv_preview swaps between them by tag. Each quantity change goes through
 * setPrice, which recomputes the totals and hides the preview when the list is empty. Sending
 * renumbers the list and returns it with the code and quantity under the keys they arrived with.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.transition.Explode
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken


import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.MenuCode
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.service.app.yuan
import tw.com.rallenia.kchfbpad.ui.fragment.ChooseDetailDishFragment
import tw.com.rallenia.kchfbpad.ui.fragment.PreviewChooseResultFragment

class CustomDetailDishActivity : BaseActivity() {
    private var mPospNo = ""
    private var mCount = 0
    private lateinit var mNowMenuCode: MenuCode.MenuCodes
    /**
     * Not private, so code outside this class can read or replace the list; setPrice is public too
     * and recomputes the summary from it.
     */
    lateinit var detailDishList: ArrayList<LocalOrder.Dish.DetailDish>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Content transitions must be requested before super.onCreate and setContentView, since
        // window features cannot be requested once content is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            window.enterTransition = Explode()
            window.returnTransition = Explode()
        }

        super.onCreate(savedInstanceState)
        val windowAttrs: WindowManager.LayoutParams = window.attributes
        windowAttrs.width = WindowManager.LayoutParams.MATCH_PARENT
        windowAttrs.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = windowAttrs

        setContentView(R.layout.activity_custom_detail_dish)

        setData()
        initViews()
    }

    private fun setData() {
        // A missing PospNo extra becomes the text "null" through Kotlin's nullable toString.
        mPospNo = intent.getStringExtra("PospNo").toString()
        mCount = intent.getIntExtra("Count",0)
        detailDishList = Gson().fromJson(intent.getStringExtra("DetailDishList"), object : TypeToken<ArrayList<LocalOrder.Dish.DetailDish>>() {}.type)
        // Throws NullPointerException when no menu code has this POSPNO, so the caller must pass a
        // code present in SharedData.
        mNowMenuCode = SharedData.menuCode.MENUCODES.firstOrNull { it.POSPNO == mPospNo }?:throw NullPointerException()
        // A starting count of 0 is raised to 1, so the screen opens with at least one set; a count
        // above 0 is kept.
        if (mCount==0){
            mCount++
            tv_detail_count.text = mCount.toString()
        }
    }

    private fun initViews() {
        tv_detail_posp_name.text = SharedService.getMenuCodeTranslation(mNowMenuCode.POSPNO,language)
        tv_detail_price.text = mNowMenuCode.PRICE.yuan()
        setPrice()
        tv_detail_prompt_count.text = languageResources.getString(R.string.qty)
        tv_detail_count.text = mCount.toString()
        tv_detail_down.setOnClickListener { downDetail() }
        tv_detail_up.setOnClickListener { upDetail() }
        bt_detail_send.text = languageResources.getString(R.string.order)
        bt_detail_send.setOnClickListener { saveDetail() }
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, ChooseDetailDishFragment(), "ChooseDetailDishFragment").commit()
        if (detailDishList.isEmpty()) tv_preview.visibility = View.GONE
        tv_preview.setOnClickListener {
            // The tags checked here are the ones given to replace, so renaming a tag on one side
            // breaks the toggle.
            if (checkNowFragment("ChooseDetailDishFragment")) {
                tv_preview.text = "< 選取套餐明細"
                supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left).replace(R.id.fl_container, PreviewChooseResultFragment(), "PreviewChooseResultFragment").commit()
            } else {
                tv_preview.text = "預覽選取結果 >"
                supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right).replace(R.id.fl_container, ChooseDetailDishFragment(), "ChooseDetailDishFragment").commit()
            }
        }
        tv_back.text = languageResources.getString(R.string.go_back)
        tv_back.setOnClickListener { supportFinishAfterTransition() }
    }

    fun setPrice() {
        var tmpPrice = 0
        var tmpCount = 0
        // Sums price times count; two dishes priced 30 with count 1 each give tmpPrice 60 and
        // tmpCount 2.
        detailDishList.forEach { tmpPrice+= it.price*it.count;tmpCount+=it.count }
        tv_choose_price.text = "已選：${tmpPrice.yuan()}(${tmpCount.toString()})"
        // Difference is the chosen total minus the set price times the set quantity, so with PRICE
        // 100 and mCount 1 the 60 above gives -40.
        tv_difference_price.text = "差額：${(tmpPrice-mNowMenuCode.PRICE*mCount).yuan()}"
        if (detailDishList.isEmpty()) {
            tv_preview.visibility = View.GONE
            // Emptying the list while the preview is shown switches back to the chooser, since the
            // preview would have nothing to show.
            if (checkNowFragment("PreviewChooseResultFragment")) {
                tv_preview.text = "預覽選取結果 >"
                supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right).replace(R.id.fl_container, ChooseDetailDishFragment(), "ChooseDetailDishFragment").commit()
            }
        } else tv_preview.visibility = View.VISIBLE
    }

    private fun downDetail() {
        // Decrements first and undoes it if the result is negative, so 0 is the floor and a press
        // at 0 leaves label and totals unchanged.
        if (--mCount < 0) mCount++
        else {
            tv_detail_count.text = mCount.toString()
            setPrice()
        }
    }

    private fun upDetail() {
        tv_detail_count.text = (++mCount).toString()
        setPrice()
    }

    private fun saveDetail() {
        val builder = Intent()
        // mseq is rewritten to the list position, so returned dishes carry 0, 1, 2 and so on in
        // list order.
        detailDishList.forEachIndexed {index, detailDish ->  detailDish.mseq = index }
        builder.putExtra("PospNo", mPospNo)
        builder.putExtra("Count", mCount)
        builder.putExtra("DetailDishList", Gson().toJson(detailDishList))
        // Uses the same three extra keys the intent supplied, so the caller can parse the result
        // like its own request.
        this.setResult(RESULT_OK, builder)
        supportFinishAfterTransition()
    }
}

// views looked up by id (in place of the synthetic properties of kotlin-android-extensions)
private val CustomDetailDishActivity.bt_detail_send: android.widget.Button get() = findViewById(tw.com.rallenia.kchfbpad.R.id.bt_detail_send)
/**
 * Each getter calls findViewById on every access; no view is kept in a field.
 */
private val CustomDetailDishActivity.tv_back: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_back)
private val CustomDetailDishActivity.tv_choose_price: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_choose_price)
private val CustomDetailDishActivity.tv_detail_count: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_detail_count)
private val CustomDetailDishActivity.tv_detail_down: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_detail_down)
private val CustomDetailDishActivity.tv_detail_posp_name: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_detail_posp_name)
private val CustomDetailDishActivity.tv_detail_price: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_detail_price)
private val CustomDetailDishActivity.tv_detail_prompt_count: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_detail_prompt_count)
private val CustomDetailDishActivity.tv_detail_up: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_detail_up)
private val CustomDetailDishActivity.tv_difference_price: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_difference_price)
private val CustomDetailDishActivity.tv_preview: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_preview)
