/*
 * Gives each list row the same swipe-to-reveal behaviour on its llSendOrder layout, and also
 * reports taps and long presses to a MyClickListener. The option width is the dp sum of 110 for a
 * visible llHold and 100 for a visible llDelete, converted by SharedService.dpToPixel; a sum of 0
 * disables swiping. A DOWN on a closed row records the row's adapter position and posts a
 * long-click callback that fires 900 ms later on the main-looper handler. UP or CANCEL removes
 * that callback. An UP with no drag reports a click only if the touched child is the row layout
 * and `mIsClick` survived the gesture. MOVE, UP and computeScroll all work on the row views cached
 * by the last accepted DOWN.
 */
package tw.com.rallenia.kchfbpad.ui.view

import android.content.Context
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.Scroller

import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.ui.fragment.SendOrderFragment

class SendOrderRecyclerView : RecyclerView {
    private val mLogTag = "SendOrderRecyclerView"
    private var mLastX: Float = 0.toFloat()
    private var mLastY: Float = 0.toFloat()
    private var mIsClosing: Boolean = false
    private var mIsDragging: Boolean = false
    private var mIsClick: Boolean = false
    /**
     * Set when the long-click is posted; it stays true after the callback runs until the next UP
     * or CANCEL resets it.
     */
    private var mIsWaiting: Boolean = false
    private var mViewHolder: SendOrderFragment.SendOrderAdapter.ViewHolder? = null
    private var mView: View? = null
    private var llSendOrder: LinearLayout? = null
    private var llHold: LinearLayout? = null
    private var llDelete: LinearLayout? = null
    val scroller = Scroller(context, LinearInterpolator())
    /**
     * -1 means no row is chosen, and the click check refuses to report it.
     */
    private var mPosition = -1
    private var mMyClickListener: MyClickListener? = null
    /**
     * removeCallbacksAndMessages(null) on this handler drops everything it has posted; here that
     * is only the pending long-click.
     */
    private var mHandler = Handler(context.mainLooper)
    // 0 = row closed, 1 = row swiped open showing its options
    var state = 0
    var optionWidth = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if (e == null) return super.onTouchEvent(e)

        val x = e.x
        val y = e.y
        when (e.action) {
            MotionEvent.ACTION_MOVE -> {
                if (llSendOrder == null || mIsClosing || optionWidth == 0) {
                    return super.onTouchEvent(e)
                }
                val dX = mLastX - x
                val dY = mLastY - y
                // Only a mostly horizontal move scrolls the row
                if (!mIsDragging && Math.abs(dX) <= 10) {
                    // A tap may jitter; only a move of more than 10 px up or down clears mIsClick,
                    // so lifting the finger afterwards reports no click.
                    if (Math.abs(dY) > 10) mIsClick = false
                    return super.onTouchEvent(e)
                } else if (Math.abs(dX) < 100 && Math.abs(dX) > Math.abs(dY)) {
                    when {
                        // With `optionWidth` 577, scrollX 560 and dX 20, 580 ≥ 577 pins the row
                        // open and sets state 1 without flagging a drag.
                        llSendOrder!!.scrollX + dX >= optionWidth -> {
                            Log.d(mLogTag, "ACTION_MOVE left over")
                            llSendOrder!!.scrollTo(optionWidth, 0)
                            state = 1
                        }
                        llSendOrder!!.scrollX + dX <= 0 -> {
                            Log.d(mLogTag, "ACTION_MOVE right over")
                            llSendOrder!!.scrollTo(0, 0)
                            state = 0
                        }
                        else -> {
                            llSendOrder!!.scrollBy(dX.toInt(), 0)
                            mIsDragging = true
                        }
                    }
                } else if (!mIsDragging) {
                    mIsClick = false
                    return super.onTouchEvent(e)
                }
            }
            MotionEvent.ACTION_DOWN -> {
                // A DOWN is ignored while a drag is flagged or a snap animation is running, and in
                // that case no click or long-click is armed.
                if (mIsDragging || !scroller!!.isFinished) {
                    return super.onTouchEvent(e)
                }
                Log.d(mLogTag, "ACTION_DOWN state=$state")
                // Set on every accepted ACTION_DOWN and cleared by a move past a tap's jitter;
                // ACTION_UP needs it to report a click.
                mIsClick = true
                when (state) {
                    0 -> {
                        mView = findChildViewUnder(x, y)
                        if (mView == null) {
                            Log.d(mLogTag, "ACTION_DOWN mView is null")
                            mPosition = -1
                            mViewHolder = null
                            llSendOrder = null
                            return super.onTouchEvent(e)
                        }
                        mViewHolder = getChildViewHolder(mView!!) as SendOrderFragment.SendOrderAdapter.ViewHolder
                        llSendOrder = mViewHolder!!.llSendOrder
                        if (llSendOrder == null) {
                            Log.d(mLogTag, "ACTION_DOWN llSendOrder is null")
                            mView = null
                            mPosition = -1
                            mViewHolder = null
                            return super.onTouchEvent(e)
                        }
                        // A child that is not bound to an adapter row yields -1 here, which keeps
                        // both callbacks from reporting it.
                        mPosition = getChildAdapterPosition(mView!!)
                        llHold = mViewHolder!!.llHold
                        llDelete = mViewHolder!!.llDelete
                        // This local shadows the field. Both options visible give 210 dp, llHold
                        // alone gives 110, llDelete alone gives 100, and neither gives 0.
                        var optionWidth = 0f
                        if (llHold != null && llHold!!.visibility == View.VISIBLE) optionWidth += 110
                        if (llDelete != null && llDelete!!.visibility == View.VISIBLE) optionWidth += 100
                        this.optionWidth = SharedService.dpToPixel(context, optionWidth).toInt()

                        // Report a long click unless the finger is lifted first
                        mIsWaiting = true
                        // ACTION_UP and ACTION_CANCEL cancel this, and a row drag or list scroll
                        // suppresses it. It uses mPosition as it stands when the timer fires.
                        mHandler.postDelayed({
                            if (!mIsDragging && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                                Log.d(mLogTag, "ACTION_DOWN longClick")
                                mMyClickListener?.longClick(mPosition)
                            }
                        }, 900L)
                    }
                    1 -> {
                        // A DOWN outside the open row animates it shut over 100 ms and sets state
                        // 0. A DOWN on the same row keeps the earlier `mView` and `mPosition`, so
                        // a later UP can still report a click on that row.
                        val child = findChildViewUnder(x, y)
                        if (child == null || getChildViewHolder(child) != mViewHolder) {
                            Log.d(mLogTag, "ACTION_DOWN close")
                            mIsClosing = true
                            scroller.startScroll(llSendOrder!!.scrollX, 0, -optionWidth, 0, 100)
                            invalidate()
                            state = 0
                            return super.onTouchEvent(e)
                        }
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                // Drops the pending long-click; the drag and click flags are left as they are.
                mHandler.removeCallbacksAndMessages(null)
                mIsWaiting = false
            }
            MotionEvent.ACTION_UP -> {
                if (mIsWaiting) {
                    mHandler.removeCallbacksAndMessages(null)
                    mIsWaiting = false
                }
                // Ends a close, or a gesture that chose no row, without reporting a click.
                if (llSendOrder == null || mIsClosing) {
                    Log.d(mLogTag, "ACTION_UP llSendOrder == null || mIsClosing")
                    mIsClosing = false
                    return super.onTouchEvent(e)
                }
                if (!mIsDragging) {
                    // `mView` is the direct child under the finger, so a click fires only when
                    // that child is the holder's llSendOrder itself, the position is known and no
                    // move cancelled the tap.
                    if (mView != null && mView == mViewHolder?.llSendOrder && mPosition != -1 && mIsClick) {
                        mMyClickListener?.click(mPosition)
                    }
                    return super.onTouchEvent(e)
                }
                // Snap the row fully open or fully closed
                val dx: Int
                when {
                    // With `optionWidth` 577, scrollX 300 reaches 288, so dx is 277 and the row
                    // snaps open. At scrollX 200, dx is -200 and the row snaps shut.
                    llSendOrder!!.scrollX >= optionWidth / 2 -> {
                        Log.d(mLogTag, "ACTION_UP to left")
                        dx = optionWidth - llSendOrder!!.scrollX
                        state = 1
                    }
                    llSendOrder!!.scrollX < optionWidth / 2 -> {
                        Log.d(mLogTag, "ACTION_UP to right")
                        dx = -llSendOrder!!.scrollX
                        state = 0
                    }
                    else -> dx = 0
                }
                scroller.startScroll(llSendOrder!!.scrollX, 0, dx, 0, 100)
                invalidate()
                mIsDragging = false
            }
        }
        mLastX = x
        mLastY = y
        // Consuming events during a drag keeps the list from scrolling while the row slides.
        return if (mIsDragging) true else super.onTouchEvent(e)
    }

    override fun computeScroll() {
        // The animation targets whichever row `llSendOrder` holds when the frame is drawn;
        // invalidate() keeps frames coming until the Scroller finishes.
        var view: LinearLayout? = llSendOrder
        if (scroller!!.computeScrollOffset() && view != null) {
            Log.d(mLogTag, "computeScroll")
            view!!.scrollTo(scroller!!.currX, scroller!!.currY)
            invalidate()
        }
    }

    /**
     * Holds a single listener, and a later call replaces it.
     */
    fun setDragListener(myClickListener: MyClickListener) {
        mMyClickListener = myClickListener
    }

    /** Redraws the rows from the current order. */
    fun reloadOrderList() = adapter?.notifyDataSetChanged()

    /**
     * click gets the adapter position recorded at DOWN after an undragged tap; longClick gets
     * `mPosition` as it stands 900 ms after DOWN, on the main thread.
     */
    interface MyClickListener {
        fun click(position: Int)

        fun longClick(position: Int)
    }
}
