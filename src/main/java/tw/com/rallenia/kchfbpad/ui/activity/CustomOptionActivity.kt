/*
 * Opens a window sized to four fifths of the screen for editing the options of one dish. onCreate
 * reads PospNo, Remark, Count and a JSON option list from the intent and hands them all to the
 * CustomOptionRecyclerView; onStart then makes the window fullscreen and keeps the screen on.
 * Confirming returns the code, the remark and the view's customOptionList as JSON with RESULT_OK;
 * leaving by tv_back keeps the RESULT_CANCELED set at creation.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.transition.Slide
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken


import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder

class CustomOptionActivity : BaseActivity() {
    private var mPospNo = ""
    private var mCount = 0
    private var mRemark = ""
    private lateinit var mCustomOptionList: ArrayList<LocalOrder.Dish.Option>

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            window.enterTransition = Slide()
            window.returnTransition = Slide()
        }

        super.onCreate(savedInstanceState)
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val windowAttrs: WindowManager.LayoutParams = window.attributes
        // Divides before multiplying, so a width of 1281 pixels gives 1281 / 5 = 256, then 256 * 4
        // = 1024.
        windowAttrs.width = dm.widthPixels / 5 * 4
        windowAttrs.height = dm.heightPixels / 5 * 4
        window.attributes = windowAttrs

        setContentView(R.layout.activity_custom_option)
        // Touches outside the smaller window are ignored rather than closing it.
        setFinishOnTouchOutside(false)
        // Default result, so leaving through tv_back reports a cancel to the caller.
        setResult(RESULT_CANCELED)

        // A missing extra becomes the text "null" through Kotlin's nullable toString, and that
        // text is passed on and returned.
        mPospNo = intent.getStringExtra("PospNo").toString()
        mRemark = intent.getStringExtra("Remark").toString()
        mCount = intent.getIntExtra("Count", 0)
        mCustomOptionList = Gson().fromJson(intent.getStringExtra("CustomOptionList"), object : TypeToken<ArrayList<LocalOrder.Dish.Option>>() {}.type)

        initViews()
    }

    /**
     * Flags are applied before super.onStart on every start, so the immersive fullscreen mode is
     * set again each time the activity returns to the front.
     */
    override fun onStart() {
        window.apply {
            addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        .or(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            )
            this.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    .or(View.SYSTEM_UI_FLAG_FULLSCREEN)
                    .or(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
        super.onStart()
    }

    private fun initViews() {
        rv_custom_option.setAdapter(this as BaseActivity,mPospNo,mCount, mCustomOptionList,mRemark)
        tv_back.text = languageResources.getString(R.string.go_back)
        tv_back.setOnClickListener { supportFinishAfterTransition() }
        tv_confirm.text = languageResources.getString(R.string.confirm)
        tv_confirm.setOnClickListener {
            val builder = Intent()
            builder.putExtra("PospNo", mPospNo)
            builder.putExtra("Remark", mRemark)
            // The list sent back is read from the view rather than from mCustomOptionList; Count
            // is not returned, and Remark goes back as received.
            builder.putExtra("CustomOptionList", Gson().toJson(rv_custom_option.customOptionList))
            setResult(RESULT_OK, builder)
            supportFinishAfterTransition()
        }
    }
}

// views looked up by id (in place of the synthetic properties of kotlin-android-extensions)
private val CustomOptionActivity.rv_custom_option: tw.com.rallenia.kchfbpad.ui.view.CustomOptionRecyclerView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.rv_custom_option)
/**
 * Each getter calls findViewById on every access; no view is kept in a field.
 */
private val CustomOptionActivity.tv_back: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_back)
private val CustomOptionActivity.tv_confirm: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_confirm)
