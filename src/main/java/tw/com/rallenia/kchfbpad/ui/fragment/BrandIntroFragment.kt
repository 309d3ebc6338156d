/*
 * Builds a swipeable brand introduction from the image list in MainActivity.brand. Each entry's
 * content is resolved against the folder of MainActivity.brandUrl. For every image one page view
 * and one radio button indicator are created up front, and the page listener keeps the checked
 * indicator in step with the visible page. The start button replaces the main container with
 * BigMenuFragment or MenuFragment, chosen by the activity's menuMode.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.github.chrisbanes.photoview.PhotoView

import kotlin.ranges.IntRange

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

class BrandIntroFragment: Fragment() {

	private lateinit var mMyView: View
	private lateinit var mMainActivity: MainActivity
	/**
	 * The page views are inflated once in initViews and reused by the adapter, matched to
	 * mImageUrlList by index.
	 */
	private val mViewList = ArrayList<View>()
	private var mImageUrlList = ArrayList<String>()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		mMyView = inflater.inflate(R.layout.fragment_brand_intro, container, false)
		mMainActivity = activity as MainActivity
		initViews()
		return mMyView
	}

	private fun initViews() {
		// 原URL定位至資料夾（含結尾的"/"）
		val urlPosition = mMainActivity.brandUrl.lastIndexOf("/")
		// For "dir/brand.json" the prefix is "dir/". With no "/" the index is -1, the range is
		// empty, and the prefix is "".
		val urlPrefix = mMainActivity.brandUrl.substring(IntRange(0, urlPosition))

		// brand must already be loaded in MainActivity, or this throws.
		for (img in mMainActivity.brand!!.BRANDS.IMG) {
			val url = urlPrefix + img.content
			mImageUrlList.add(url)
		}

		val imageCount = mImageUrlList.size
		for (i in 0 until imageCount) {
			val pageIntro = layoutInflater.inflate(R.layout.page_intro, null)
			mViewList.add(pageIntro)

			val radioButton = RadioButton(mMainActivity)
			val mLayoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT)
			// The margin is set in raw pixels, not dp.
			mLayoutParams.marginEnd = 14
			radioButton.layoutParams = mLayoutParams
			radioButton.buttonDrawable = ContextCompat.getDrawable(mMainActivity, R.drawable.radio_background)
			// Indicators cannot be tapped, so they only show the pager position.
			radioButton.isClickable = false
			// The tag "rb" plus the page index is how the pager listener finds the button for a
			// page.
			radioButton.tag = "rb$i"
			mMyView.findViewById<RadioGroup>(R.id.rg_intro).addView(radioButton)
		}

		// With zero images no "rb0" exists, so nothing gets checked.
		mMyView.findViewById<RadioGroup>(R.id.rg_intro).findViewWithTag<RadioButton>("rb0")?.let { mMyView.findViewById<RadioGroup>(R.id.rg_intro).check(it.id) }

		mMyView.findViewById<ViewPager>(R.id.vp_intro).adapter = IntroPagerAdapter()
		mMyView.findViewById<ViewPager>(R.id.vp_intro).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrollStateChanged(state: Int) {
			}

			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
			}

			override fun onPageSelected(position: Int) {
				val index = "rb$position"
				mMyView.findViewById<RadioGroup>(R.id.rg_intro).check(mMyView.findViewById<RadioGroup>(R.id.rg_intro).findViewWithTag<RadioButton>(index).id)
			}
		})

		mMyView.findViewById<Button>(R.id.bt_start).setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View) {
				// menuMode 0 slides BigMenuFragment in slowly from the right. Any other value
				// brings MenuFragment in from the left.
				if (0 == mMainActivity.menuMode) {
					mMainActivity.supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right_slow, R.anim.exit_to_left_slow).replace(R.id.fl_main_container, BigMenuFragment(), "BigMenuFragment").commit()
				} else {
					mMainActivity.supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right).replace(R.id.fl_main_container, MenuFragment(), "MenuFragment").commit()
				}
			}
		})
	}

	/**
	 * Pages come from the prebuilt mViewList rather than being inflated here.
	 */
	inner class IntroPagerAdapter: PagerAdapter() {

		override fun isViewFromObject(view: View, any: Any): Boolean {
			return view == any
		}

		override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
			// The view leaves the container but stays in mViewList, so instantiateItem can add it
			// back later.
			container.removeView(any as View)
		}

		override fun instantiateItem(container: ViewGroup, position: Int): Any {
			val pageIntro = mViewList[position]
			// Glide loads the image again each time a page is instantiated. Disk caching keeps
			// later loads local, and no_pic is shown if loading fails.
			val options = RequestOptions().error(R.drawable.no_pic).diskCacheStrategy(DiskCacheStrategy.ALL)
			Glide.with(mMainActivity).load(mImageUrlList[position]).apply(options).into(pageIntro.findViewById<PhotoView>(R.id.iv_brand))
			container.addView(pageIntro)
			return pageIntro
		}

		override fun getCount(): Int {
			return mImageUrlList.size
		}
	}

}
