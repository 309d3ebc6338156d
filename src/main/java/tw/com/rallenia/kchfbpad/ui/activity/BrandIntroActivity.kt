/*
 * Shows a swipeable gallery of images whose URLs arrive as a JSON string array in the
 * "ImageUrlList" intent extra. onCreate parses the list and prepares one page view and one
 * non-clickable RadioButton indicator per URL. It then attaches IntroPagerAdapter, which loads
 * each URL into its page's PhotoView with Glide when the ViewPager requests that page. Selecting a
 * page checks the indicator whose tag matches the position, and cancel closes the screen with the
 * return transition.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.transition.Explode
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.github.chrisbanes.photoview.PhotoView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tw.com.rallenia.kchfbpad.R

class BrandIntroActivity : BaseActivity() {

private val mViewList = ArrayList<View>()

private lateinit var mImageUrlList: ArrayList<String>

override fun onCreate(savedInstanceState: Bundle?) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // The content-transitions feature must be requested before any content is set, so this
        // runs before setContentView.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        window.enterTransition = Explode()
        window.returnTransition = Explode()
    }
    super.onCreate(savedInstanceState)
    val params = window.attributes
    params.width = WindowManager.LayoutParams.MATCH_PARENT
    params.height = WindowManager.LayoutParams.MATCH_PARENT
    window.attributes = params
    setContentView(R.layout.activity_brand_intro)
    mImageUrlList =
            Gson().fromJson(intent.getStringExtra("ImageUrlList"), object : TypeToken<ArrayList<String>>() {

            }.type)

    // Pages and indicators are created in the same loop, so mViewList indices, tags and adapter
    // positions all line up. An empty list creates neither.
    for (i in 0 until mImageUrlList.size) {
        mViewList.add(layoutInflater.inflate(R.layout.page_intro, null))
        val radioButton = RadioButton(this)
        val layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT)
        // Layout margins are in pixels, so this is 14 px, not 14 dp.
        layoutParams.marginEnd = 14
        radioButton.layoutParams = layoutParams
        radioButton.setButtonDrawable(ContextCompat.getDrawable(this, R.drawable.radio_background))
        radioButton.isClickable = false
        // RadioGroup assigns an id to a child added without one, and check() needs that id, which
        // is found through this tag.
        radioButton.tag = "rb$i"
        rg_intro.addView(radioButton)
    }
    // Selects the first indicator. With no images there is no "rb0", and let is skipped.
    rg_intro.findViewWithTag<RadioButton>("rb0")?.let { rg_intro.check(it.id) }

    vp_intro.adapter = IntroPagerAdapter()
    vp_intro.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            rg_intro.check((rg_intro.findViewWithTag<RadioButton>("rb$position")).id)
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    })

}

/**
 * Reuses the views inflated up front, so removed pages stay in mViewList and are added back and
 * reloaded by Glide when revisited.
 */
inner class IntroPagerAdapter : PagerAdapter() {
    override fun isViewFromObject(view: View, any: Any): Boolean {
        // Each page's key object is its view.
        return view == any
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = mViewList[position]
        // A failed load shows no_pic, and DiskCacheStrategy.ALL caches both the source and the
        // transformed image on disk.
        val options = RequestOptions()
                .error(R.drawable.no_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)

        Glide.with(this@BrandIntroActivity)
                .load(mImageUrlList[position])
                .apply(options)
                .into(view.findViewById<PhotoView>(R.id.iv_brand))
        container.addView(view)
        return view
    }

    override fun getCount(): Int {
        return mImageUrlList.size
    }
}

fun cancel(view: View) {
    // Plays the Explode return transition where it was set, and otherwise simply finishes.
    supportFinishAfterTransition()
}
}

// views looked up by id (in place of the synthetic properties of kotlin-android-extensions)
private val BrandIntroActivity.rg_intro: android.widget.RadioGroup get() = findViewById(tw.com.rallenia.kchfbpad.R.id.rg_intro)
/**
 * Each access to these properties calls findViewById again.
 */
private val BrandIntroActivity.vp_intro: android.support.v4.view.ViewPager get() = findViewById(tw.com.rallenia.kchfbpad.R.id.vp_intro)
