/*
 * Shows option groups for a dish as pickable values, spread over pages 1 to mCount, and keeps the
 * picks as Option entries tagged with page, group SEQ and value. setAdapter must run first: it
 * finds the menu code, copies the picks and installs the layout manager and adapter. setCount and
 * setRemark then change the page count or the remark and refresh. Row 0 is a header with page
 * navigation and a summary of the current page's picks. Each later row shows one KD_GS group as
 * tappable value blocks, and taps edit the shared list and rebind all rows.
 */
package tw.com.rallenia.kchfbpad.ui.view

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import me.grantland.widget.AutofitTextView
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.MenuCode
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.service.app.SmoothScrollLinearLayoutManager
import tw.com.rallenia.kchfbpad.ui.activity.BaseActivity

class CustomOptionRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * mCount is the number of pages and mNowPage is the 1-based page currently shown; both are
     * read by the header and by every tap handler.
     */
    private var mCount = 0
    private var mNowPage = 1
    /**
     * Each entry holds a page, a group seq and a value. Because these fields are lateinit, reading
     * customOptionList or calling setCount or binding before setAdapter throws.
     */
    private lateinit var mCustomOptionList: ArrayList<LocalOrder.Dish.Option>
    private lateinit var mBaseActivity: BaseActivity
    private lateinit var mNowMenuCode: MenuCode.MenuCodes
    private var mRemark = ""

    fun setAdapter(activity: BaseActivity, pospNo: String, count: Int, customOptionList: ArrayList<LocalOrder.Dish.Option>, remark: String) {
        mBaseActivity = activity

        // Only the part before the first "|" is the key, so "A12|3" looks up "A12"; the !! below
        // throws when no menu code has that POSPNO.
        val pospno = if (pospNo.contains("|")) {
            pospNo.substring(0, pospNo.indexOf("|"))
        } else {
            pospNo
        }
        mNowMenuCode = SharedData.menuCode.MENUCODES.find {
            it.POSPNO == pospno
        }!!
        mCount = count

        // Copying the list means taps do not change the caller's list; the caller reads the result
        // back through customOptionList.
        mCustomOptionList = ArrayList(customOptionList)
        mRemark = remark

        // Each call replaces both the layout manager and the adapter, which resets the view to the
        // new data.
        layoutManager = SmoothScrollLinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL)
        adapter = CustomOptionAdapter()
    }

    val customOptionList: ArrayList<LocalOrder.Dish.Option>
        get() = mCustomOptionList

    /**
     * Lowering the count removes only the picks whose page equals the old count. Otherwise, the
     * required groups' defaults are appended, tagged with the new count as their page; for
     * example, going from 2 to 3 fills page 3.
     */
    fun setCount(count: Int) {
        if (count < mCount) {
            mCustomOptionList.removeAll {
                it.page == mCount
            }
            // If the shown page was the one dropped, the view moves to the new last page; a count
            // of 0 falls back to page 1.
            if (mNowPage >= mCount) {
                mNowPage = if (count == 0) {
                    1
                } else {
                    count
                }
            }
        } else {
            // a new page starts with the first value of every required option group
            for (option in mNowMenuCode.KD_GS!!.filter {
                it.MUST == "Y"
            }) {
                // The first comma-separated value is the default, so a VALUE of "hot,cold" adds
                // "hot".
                mCustomOptionList.add(LocalOrder.Dish.Option(
                        count,
                        option.SEQ,
                        option.VALUE.split(",")[0]
                ))
            }
        }
        mCount = count

        // The safe call makes this a no-op if the adapter is not yet set.
        adapter?.notifyDataSetChanged()
    }

    fun setRemark(remark: String) {
        mRemark = remark
        adapter?.notifyDataSetChanged()
    }

    /**
     * Position 0 is the header, and position p from 1 up maps to KD_GS[p - 1], which is why
     * getItemCount adds one.
     */
    inner class CustomOptionAdapter : RecyclerView.Adapter<CustomOptionAdapter.ViewHolder>() {
        val TYPE_HEADER = 1
        val TYPE_NORMAL = 2

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) {
                TYPE_HEADER
            } else {
                TYPE_NORMAL
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(when (viewType) {
                TYPE_HEADER -> {
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.header_custom_option, parent, false)
                }
                else -> {
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.block_custom_option, parent, false)
                }
            })
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val llPageControl: LinearLayout = itemView.findViewById(R.id.ll_page_control)
            val tvOptionPre: TextView = itemView.findViewById(R.id.tv_option_pre)
            val tvOptionPage: TextView = itemView.findViewById(R.id.tv_option_page)
            val tvOptionNext: TextView = itemView.findViewById(R.id.tv_option_next)
            val tvOptionString: TextView = itemView.findViewById(R.id.tv_option_string)
            val llOption: LinearLayout = itemView.findViewById(R.id.ll_option)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (position == 0) {
                // The arrows are hidden at the ends, and the click handlers also guard the bounds,
                // so the page stays within 1..mCount.
                holder.tvOptionPre.visibility = if (mNowPage == 1) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
                holder.tvOptionPre.setOnClickListener {
                    if (mNowPage <= 1) {
                        return@setOnClickListener
                    }
                    mNowPage -= 1
                    adapter?.notifyDataSetChanged()
                }
                holder.tvOptionPage.text = "$mNowPage/$mCount"
                holder.tvOptionNext.visibility = if (mNowPage == mCount) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
                holder.tvOptionNext.setOnClickListener {
                    if (mNowPage >= mCount) {
                        return@setOnClickListener
                    }
                    mNowPage += 1
                    adapter?.notifyDataSetChanged()
                }
                // With a single page, the whole navigation row is hidden.
                holder.llPageControl.visibility = if (mCount == 1) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // The translated values of the current page are joined with "/". A non-blank
                // remark follows the trailing slash, and otherwise the slash is dropped. For
                // example, picks A and B with remark R give "A/B/R", and without the remark give
                // "A/B".
                var strOption = ""
                if (mCustomOptionList.isNotEmpty()) {
                    for (option in mCustomOptionList.filter { it.page == mNowPage }) {
                        strOption += "${SharedService.getGDTranslation(option.value, mBaseActivity.language)}/"
                    }
                }
                strOption = if (mRemark.isNotBlank()) {
                    "$strOption$mRemark"
                } else {
                    strOption.dropLast(1)
                }
                holder.tvOptionString.text = strOption
            } else {
                // Rows are recycled, so old blocks are cleared before one block is inflated for
                // each comma-separated value.
                holder.llOption.removeAllViews()
                val option = mNowMenuCode.KD_GS!![position - 1]
                for (value in option.VALUE.split(",")) {
                    val optionBlock = mBaseActivity.layoutInflater
                            .inflate(R.layout.block_option, null)
                    val tvOption: AutofitTextView = optionBlock.findViewById(R.id.tv_option)
                    tvOption.text = SharedService.getGDTranslation(value, mBaseActivity.language)
                    optionBlock.setOnClickListener {
                        // The lookup runs at click time, so it sees the list as it is after
                        // earlier taps.
                        val chooseOption = mCustomOptionList.find { customOption ->
                            customOption.page == mNowPage &&
                                    customOption.seq == option.SEQ &&
                                    customOption.value == value
                        }
                        when (option.SD) {
                            // single choice: replaces the other value of this group
                            1 -> {
                                // Tapping the picked value clears it, except in a group with MUST
                                // "Y", which must keep a pick.
                                if (chooseOption != null) {
                                    if (option.MUST == "Y") {
                                        return@setOnClickListener
                                    }
                                    mCustomOptionList.remove(chooseOption)
                                } else {
                                    // Any pick of the same group on this page is removed before
                                    // the new one is added.
                                    mCustomOptionList.removeAll { customOption ->
                                        customOption.page == mNowPage &&
                                                customOption.seq == option.SEQ
                                    }
                                    mCustomOptionList.add(
                                            LocalOrder.Dish.Option(
                                                    mNowPage,
                                                    option.SEQ,
                                                    value
                                            )
                                    )
                                    if (mCustomOptionList.size > 1) {
                                        // sortBy is stable, so picks are ordered by group SEQ
                                        // while picks with equal seq keep their tap order; the
                                        // summary string follows this order.
                                        mCustomOptionList.sortBy { it.seq }
                                    }
                                }
                            }
                            // multiple choice
                            2 -> {
                                // Tapping toggles a value. In a MUST "Y" group, a picked value
                                // cannot be removed by tapping it again, though other values can
                                // still be added.
                                if (chooseOption != null) {
                                    if (option.MUST == "Y") {
                                        return@setOnClickListener
                                    }
                                    mCustomOptionList.remove(chooseOption)
                                } else {
                                    mCustomOptionList.add(
                                            LocalOrder.Dish.Option(
                                                    mNowPage,
                                                    option.SEQ,
                                                    value
                                            )
                                    )
                                    if (mCustomOptionList.size > 1) {
                                        mCustomOptionList.sortBy { it.seq }
                                    }
                                }
                            }
                        }
                        // Every tap rebinds all rows, so the header summary and the highlights
                        // stay in step with the list.
                        adapter?.notifyDataSetChanged()
                    }
                    // This is a separate bind-time lookup: picked values get white text on the
                    // choosed drawable, and others get black text on the unchoose drawable.
                    val chooseOption = mCustomOptionList.find { customOption ->
                        customOption.page == mNowPage &&
                                customOption.seq == option.SEQ &&
                                customOption.value == value
                    }
                    if (chooseOption != null) {
                        optionBlock.findViewById<AutofitTextView>(R.id.tv_option)
                                .setTextColor(Color.WHITE)
                        optionBlock.findViewById<AutofitTextView>(R.id.tv_option)
                                .background = ContextCompat.getDrawable(mBaseActivity, R.drawable.choosed)
                    } else {
                        optionBlock.findViewById<AutofitTextView>(R.id.tv_option)
                                .setTextColor(Color.BLACK)
                        optionBlock.findViewById<AutofitTextView>(R.id.tv_option)
                                .background = ContextCompat.getDrawable(mBaseActivity, R.drawable.unchoose)
                    }
                    holder.llOption.addView(optionBlock)
                }
            }
        }

        override fun getItemCount(): Int {
            // The !! throws if the menu code has no KD_GS list.
            return mNowMenuCode.KD_GS!!.size + 1
        }
    }
}
