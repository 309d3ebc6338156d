/*
 * Shows one page of menu-category buttons: a slice of up to mMenuKDCount rows taken either from
 * SharedData.nowMenuKDList or from the parent ChooseDetailDishFragment's noDetailMenuKDList,
 * depending on the "From" argument. newInstance packs the page position and source into arguments,
 * onCreate reads them back, and onCreateView cuts the slice and hands the view to initViews.
 * initViews binds the slots, highlights the parent's currently selected category and forwards
 * clicks to the parent's setMenuKD. resetBackground later repaints only the highlight. The parent
 * fragment must match the "From" value, or the cast in onCreateView throws.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import kotlin.jvm.JvmStatic

import me.grantland.widget.AutofitTextView

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.MenuKD
import tw.com.rallenia.kchfbpad.service.app.SharedData

class WaiterMenuKdPageFragment : Fragment() {
    /**
     * Zero-based page index used to compute the slice start; it stays -1 when no argument was
     * passed.
     */
    private var mPosition = -1
    private var mFrom = ""
    private var mMyView: View? = null
    private var mWaiterMenuFragment: WaiterMenuFragment? = null
    private var mChooseDetailDishFragment: ChooseDetailDishFragment? = null
    /**
     * The rows shown on this page, assigned in onCreateView before initViews; calling
     * resetBackground before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mNowMenuKDList: List<MenuKD.Row>
    /**
     * The nine slot containers in layout order; slot i displays mNowMenuKDList[i].
     */
    private val mLinearLayoutList = ArrayList<LinearLayout>()
    /**
     * Number of rows per page, read from a dimension resource and truncated to Int.
     */
    private var mMenuKDCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            mPosition = it.getInt("Position", -1)
            mFrom = it.getString("From", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuse the already created view, detaching it from its previous parent
        if (mMyView != null) {
            (mMyView!!.parent as ViewGroup?)?.removeView(mMyView)
            // Because the cached view is returned early, initViews runs once per instance, so
            // mLinearLayoutList is not filled twice.
            return mMyView
        }

        // 獲取每頁 ViewPager 中所放置的資料數量
        mMenuKDCount = resources.getDimension(R.dimen.menukd_count).toInt()

        // Inflate the layout for this fragment
        mMyView = inflater.inflate(R.layout.fragment_waiter_menu_kd_page, container, false)

        if (mFrom == "WaiterMenuFragment") {
            mWaiterMenuFragment = parentFragment as WaiterMenuFragment
            // The end index is clamped to the list size. For example, with page 2, 6 per page and
            // 15 rows, the start is 12 and 12+6=18 exceeds 15, so end is 15 and the page holds 3
            // rows; a start past the size makes subList throw.
            val end = if (mPosition * mMenuKDCount + mMenuKDCount > SharedData.nowMenuKDList.size)
                          SharedData.nowMenuKDList.size
                      else
                          mPosition * mMenuKDCount + mMenuKDCount
            mNowMenuKDList = SharedData.nowMenuKDList.subList(mPosition * mMenuKDCount, end)
        } else {
            // Any "From" value other than "WaiterMenuFragment" treats the parent as a
            // ChooseDetailDishFragment.
            mChooseDetailDishFragment = parentFragment as ChooseDetailDishFragment
            val end = if (mPosition * mMenuKDCount + mMenuKDCount > mChooseDetailDishFragment!!.noDetailMenuKDList.size)
                          mChooseDetailDishFragment!!.noDetailMenuKDList.size
                      else
                          mPosition * mMenuKDCount + mMenuKDCount
            mNowMenuKDList = mChooseDetailDishFragment!!.noDetailMenuKDList.subList(mPosition * mMenuKDCount, end)
        }

        initViews(mMyView!!);

        return mMyView
    }

    private fun initViews(view: View) {
        // With six rows per page, the ll_menu_kd_row container is hidden.
        if (mMenuKDCount == 6) {
            view.findViewById<LinearLayout>(R.id.ll_menu_kd_row).visibility = View.GONE
        }

        mLinearLayoutList.add(view.findViewById<LinearLayout>(R.id.ll_menu_kd_0))
        mLinearLayoutList.add(view.findViewById<LinearLayout>(R.id.ll_menu_kd_1))
        mLinearLayoutList.add(view.findViewById<LinearLayout>(R.id.ll_menu_kd_2))
        mLinearLayoutList.add(view.findViewById<LinearLayout>(R.id.ll_menu_kd_3))
        mLinearLayoutList.add(view.findViewById<LinearLayout>(R.id.ll_menu_kd_4))
        mLinearLayoutList.add(view.findViewById<LinearLayout>(R.id.ll_menu_kd_5))
        mLinearLayoutList.add(view.findViewById<LinearLayout>(R.id.ll_menu_kd_6))
        mLinearLayoutList.add(view.findViewById<LinearLayout>(R.id.ll_menu_kd_7))
        mLinearLayoutList.add(view.findViewById<LinearLayout>(R.id.ll_menu_kd_8))

        // Slots beyond the slice size are set INVISIBLE rather than GONE, so they keep their space
        // in the layout.
        for ((i, linearlayout) in mLinearLayoutList.withIndex()) {
            if (i < mNowMenuKDList.size) {
                linearlayout.findViewById<AutofitTextView>(R.id.atv_waiter_menu_kd).text = mNowMenuKDList[i].MENUNM
                if (mWaiterMenuFragment != null) {
                    val nowWaiterMenuKD = mWaiterMenuFragment!!.mainActivity.nowWaiterMenuKD
                    // button_rounded2 marks the category equal to the parent's current selection;
                    // every other filled slot gets button_rounded.
                    if (nowWaiterMenuKD == mNowMenuKDList[i].MENUKD) {
                        linearlayout.findViewById<LinearLayout>(R.id.ll_waiter_menu_kd).setBackgroundResource(R.drawable.button_rounded2)
                    } else {
                        linearlayout.findViewById<LinearLayout>(R.id.ll_waiter_menu_kd).setBackgroundResource(R.drawable.button_rounded)
                    }

                    linearlayout.findViewById<LinearLayout>(R.id.ll_waiter_menu_kd).setOnClickListener(object: View.OnClickListener {
                        override fun onClick(view: View?) {
                            // The selection is read at click time rather than at binding time, and
                            // clicking the already selected category does nothing.
                            if (mWaiterMenuFragment!!.mainActivity.nowWaiterMenuKD == mNowMenuKDList[i].MENUKD) {
                                return
                            }
                            // The parent receives the category code together with this page's
                            // position.
                            mWaiterMenuFragment!!.setMenuKD(mNowMenuKDList[i].MENUKD, mPosition)
                        }
                    })
                } else {
                    // Same highlight and click logic as above, but the selection state lives on
                    // the ChooseDetailDishFragment parent.
                    val nowWaiterMenuKD = mChooseDetailDishFragment!!.nowWaiterMenuKD
                    if (nowWaiterMenuKD == mNowMenuKDList[i].MENUKD) {
                        linearlayout.findViewById<LinearLayout>(R.id.ll_waiter_menu_kd).setBackgroundResource(R.drawable.button_rounded2)
                    } else {
                        linearlayout.findViewById<LinearLayout>(R.id.ll_waiter_menu_kd).setBackgroundResource(R.drawable.button_rounded)
                    }

                    linearlayout.findViewById<LinearLayout>(R.id.ll_waiter_menu_kd).setOnClickListener(object: View.OnClickListener {
                        override fun onClick(view: View?) {
                            if (mChooseDetailDishFragment!!.nowWaiterMenuKD == mNowMenuKDList[i].MENUKD) {
                                return
                            }
                            mChooseDetailDishFragment!!.setMenuKD(mNowMenuKDList[i].MENUKD, mPosition)
                        }
                    })
                }
            } else {
                linearlayout.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Repaints the highlight of the filled slots against the parent's current selection, leaving
     * texts and click listeners untouched; empty slots are skipped.
     */
    fun resetBackground() {
        for ((i, linearlayout) in mLinearLayoutList.withIndex()) {
            if (i < mNowMenuKDList.size) {
                if (mWaiterMenuFragment != null) {
                    val nowWaiterMenuKD = mWaiterMenuFragment!!.mainActivity.nowWaiterMenuKD
                    if (nowWaiterMenuKD == mNowMenuKDList[i].MENUKD) {
                        linearlayout.findViewById<LinearLayout>(R.id.ll_waiter_menu_kd)
                            .setBackgroundResource(R.drawable.button_rounded2)
                    } else {
                        linearlayout.findViewById<LinearLayout>(R.id.ll_waiter_menu_kd)
                            .setBackgroundResource(R.drawable.button_rounded)
                    }
                } else {
                    val nowWaiterMenuKD = mChooseDetailDishFragment!!.nowWaiterMenuKD
                    if (nowWaiterMenuKD == mNowMenuKDList[i].MENUKD) {
                        linearlayout.findViewById<LinearLayout>(R.id.ll_waiter_menu_kd)
                            .setBackgroundResource(R.drawable.button_rounded2)
                    } else {
                        linearlayout.findViewById<LinearLayout>(R.id.ll_waiter_menu_kd)
                            .setBackgroundResource(R.drawable.button_rounded)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The position and source are stored in arguments so onCreate can read them back.
         */
        @JvmStatic
        fun newInstance(position: Int, from: String) =
                WaiterMenuKdPageFragment().apply {
                    arguments = Bundle().apply {
                        putInt("Position", position)
                        putString("From", from)
                    }
                }
    }
}
