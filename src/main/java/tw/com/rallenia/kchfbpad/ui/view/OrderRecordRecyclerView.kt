/*
 * Lets a row of the list be swiped sideways: the row's llOrderRecord layout scrolls left to show
 * an option area `optionWidth` pixels wide, which is 100 dp when llUnhold is visible and 0
 * otherwise, and 0 turns swiping off. ACTION_DOWN picks the row under the finger. ACTION_MOVE
 * scrolls that row, clamped between 0 and `optionWidth`, and ACTION_UP snaps it fully open or shut
 * through the shared `scroller`, which computeScroll plays back frame by frame. The cached row
 * views, `state` and the drag flags carry over from one event to the next, so MOVE and UP act on
 * whatever row the last accepted DOWN chose. When SharedData.mobileControl starts with "1" and
 * SharedData.mode is 0, every event goes straight to the plain RecyclerView.
 */
package tw.com.rallenia.kchfbpad.ui.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.Scroller

import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.ui.fragment.OrderRecordFragment

class OrderRecordRecyclerView : RecyclerView {
    private val mLogTag = "OrderRecordRecyclerView"
    /**
     * Holds the position of the last event that reached the end of onTouchEvent; an early return
     * leaves it unchanged, so the next `dX` can span more than one event.
     */
    private var mLastX: Float = 0.toFloat()
    private var mLastY: Float = 0.toFloat()
    private var mViewHolder: OrderRecordFragment.OrderRecordAdapter.ViewHolder? = null
    private var mView: View? = null
    private var llOrderRecord: LinearLayout? = null
    private var llUnhold: LinearLayout? = null

    /**
     * Set once a move has scrolled the row by a step, and cleared by the ACTION_UP snap; while it
     * is set, onTouchEvent consumes events and new DOWNs are ignored.
     */
    private var mIsDragging: Boolean = false
    /**
     * Set when a DOWN starts closing an open row; it blocks MOVE scrolling until the next
     * ACTION_UP clears it.
     */
    private var mIsClosing: Boolean = false

    val scroller = Scroller(context, LinearInterpolator())
    // 0 = row closed, 1 = row swiped open showing its options
    var state = 0
    /**
     * This is in pixels and is recomputed on every DOWN in state 0.
     */
    var optionWidth = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if (e == null) return super.onTouchEvent(e)
        if (SharedData.mobileControl.startsWith("1") && SharedData.mode == 0) {
            return super.onTouchEvent(e)
        }

        val x = e.x
        val y = e.y
        when (e.action) {
            MotionEvent.ACTION_MOVE -> {
                // With no chosen row, a closing animation under way, or nothing to reveal, the
                // list handles the move itself.
                if (llOrderRecord == null || mIsClosing || optionWidth == 0) {
                    return super.onTouchEvent(e)
                }
                val dX = mLastX - x
                val dY = mLastY - y
                // Only a mostly horizontal move scrolls the row
                if (mIsDragging || Math.abs(dX) > 10) {
                    // A single step of 100 px or more, or one more vertical than horizontal, is
                    // not applied to the row; for example dX 30 with dY 5 scrolls, but dX 30 with
                    // dY 40 does not.
                    if (Math.abs(dX) < 100 && Math.abs(dX) > Math.abs(dY)) {
                        when {
                            // Clamps at the open edge; with `optionWidth` 200, scrollX 180 and dX
                            // 30, 210 ≥ 200 pins the row at 200 and sets state 1. This branch does
                            // not set `mIsDragging`.
                            llOrderRecord!!.scrollX + dX >= optionWidth -> {
                                Log.d(mLogTag, "ACTION_MOVE left over")
                                llOrderRecord!!.scrollTo(optionWidth, 0)
                                state = 1
                            }
                            llOrderRecord!!.scrollX + dX <= 0 -> {
                                Log.d(mLogTag, "ACTION_MOVE right over")
                                llOrderRecord!!.scrollTo(0, 0)
                                state = 0
                            }
                            else -> {
                                llOrderRecord!!.scrollBy(dX.toInt(), 0)
                                mIsDragging = true
                            }
                        }
                    } else if (!mIsDragging) {
                        return super.onTouchEvent(e)
                    }
                } else {
                    return super.onTouchEvent(e)
                }
            }
            MotionEvent.ACTION_DOWN -> {
                // A DOWN is ignored while a drag is still flagged or a snap animation has not
                // finished.
                if (mIsDragging || !scroller!!.isFinished) {
                    return super.onTouchEvent(e)
                }
                Log.d(mLogTag, "ACTION_DOWN state=$state")
                when (state) {
                    0 -> {
                        mView = findChildViewUnder(x, y)
                        if (mView == null) {
                            Log.d(mLogTag, "ACTION_DOWN mView is null")
                            mViewHolder = null
                            llOrderRecord = null
                            return super.onTouchEvent(e)
                        }
                        // The cast throws if a child's holder is of another type.
                        mViewHolder = getChildViewHolder(mView!!) as OrderRecordFragment.OrderRecordAdapter.ViewHolder
                        llOrderRecord = mViewHolder!!.llOrderRecord
                        if (llOrderRecord == null) {
                            Log.d(mLogTag, "ACTION_DOWN llOrderRecord is null")
                            mView = null
                            mViewHolder = null
                            return super.onTouchEvent(e)
                        }
                        llUnhold = mViewHolder!!.llUnhold
                        // The row gets swipe room only when llUnhold exists and is VISIBLE; the
                        // width is 100 passed through SharedService.dpToPixel and truncated to
                        // Int.
                        optionWidth = when {
                            llUnhold == null -> 0
                            llUnhold!!.visibility != View.VISIBLE -> 0
                            else -> SharedService.dpToPixel(context, 100f).toInt()
                        }
                    }
                    1 -> {
                        // A DOWN outside the open row animates it back by `-optionWidth` over 100
                        // ms and sets state 0 at once. A DOWN on the same row falls through, so
                        // that row can be dragged shut.
                        val item = findChildViewUnder(x, y)
                        if (item == null || getChildViewHolder(item) != mViewHolder) {
                            Log.d(mLogTag, "ACTION_DOWN close")
                            mIsClosing = true
                            scroller.startScroll(llOrderRecord!!.scrollX, 0, -optionWidth, 0, 100)
                            invalidate()
                            state = 0
                            return super.onTouchEvent(e)
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // An UP that follows no drag, or that ends a close, only resets `mIsClosing` and
                // leaves `state` as it is.
                if (llOrderRecord == null || mIsClosing || !mIsDragging) {
                    Log.d(mLogTag, "ACTION_UP llOrderRecord == null || mIsClosing || !mIsDragging")
                    mIsClosing = false
                    return super.onTouchEvent(e)
                }
                // Snap the row fully open or fully closed
                val dx: Int
                when {
                    // With `optionWidth` 200, scrollX 120 reaches the half mark of 100, so dx is
                    // 80 and the row ends open at 200. At scrollX 60, dx is -60 and the row ends
                    // closed at 0.
                    llOrderRecord!!.scrollX >= optionWidth / 2 -> {
                        Log.d(mLogTag, "ACTION_UP to left")
                        dx = optionWidth - llOrderRecord!!.scrollX
                        state = 1
                    }
                    llOrderRecord!!.scrollX < optionWidth / 2 -> {
                        Log.d(mLogTag, "ACTION_UP to right")
                        dx = -llOrderRecord!!.scrollX
                        state = 0
                    }
                    else -> dx = 0
                }
                scroller.startScroll(llOrderRecord!!.scrollX, 0, dx, 0, 100)
                invalidate()
                mIsDragging = false
            }
        }
        mLastX = x
        mLastY = y
        // Returning true during a drag keeps the list from scrolling vertically while the row
        // slides.
        return if (mIsDragging) true else super.onTouchEvent(e)
    }

    /**
     * Runs as part of drawing; each invalidate() asks for another frame until computeScrollOffset
     * reports the animation done. It moves whichever row `llOrderRecord` holds at that moment.
     */
    override fun computeScroll() {
        if (scroller!!.computeScrollOffset()) {
            if (llOrderRecord != null) {
                llOrderRecord!!.scrollTo(scroller!!.currX, scroller!!.currY)
                invalidate()
            }
        }
    }
}
