/*
 * Serves pages straight from the given list, so page count and order follow it; an index outside
 * the list throws in getItem.
 */
package tw.com.rallenia.kchfbpad.service.app

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * 頁面清單的 ViewPager adapter，頁面標籤為 "android:switcher:<pager id>:<position>"
 */
class MyFragmentPagerAdapter(fm: FragmentManager, private val mFragments: List<Fragment>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = mFragments[position]

    override fun getCount(): Int = mFragments.size
}
