/*
 * Extends RecyclerView so one row's inner panel can be swiped sideways while the list keeps its
 * normal scrolling. onTouchEvent keeps state across the touch stream: ACTION_DOWN binds the row
 * under the finger and arms a delayed long press, ACTION_MOVE either shifts the panel by each
 * horizontal step or hands the motion to the list, and ACTION_UP picks an animation from where the
 * panel's center ended. The flags mIsWaiting, mIsDragging and mIsAnimating carry over between
 * events and decide which branch runs; results go out through DragListener.
 */
package tw.com.rallenia.kchfbpad.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.widget.LinearLayout

import tw.com.rallenia.kchfbpad.ui.fragment.SendOrderFragment

/**
 * A row's llSendOrder follows horizontal drags. Releasing it in the outer third slides it off and
 * reports finished; anywhere else it rolls back. Holding 900 ms without a horizontal drag or a
 * scroll of the list reports longClick.
 */
class DragItemRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private val mLogTag = "DragItemRecyclerView"
    private var mDragListener: DragListener? = null
    private var mView: View? = null
    private var mViewHolder: SendOrderFragment.SendOrderAdapter.ViewHolder? = null
    private var llSendOrder: LinearLayout? = null
    /**
     * Adapter position of the bound row, or -1 when no row is bound; ACTION_MOVE ignores the
     * gesture while it is -1.
     */
    private var mPosition: Int = -1
    /**
     * Updated on every move, so these hold the previous pointer position and dx/dy below are
     * per-event steps, not totals since the press.
     */
    private var mDownX: Float = 0f
    private var mDownY: Float = 0f
    /**
     * -1000 marks "not captured yet". The left and right edges are read from the first row ever
     * touched and never reset, so every row rolls back to that same left edge.
     */
    private var mOriginL: Int = -1000
    private var mOriginR: Int = -1000
    private var mIsWaiting: Boolean = false
    private var mIsDragging: Boolean = false
    private var mIsAnimating: Boolean = false

    /**
     * Bound to the main looper so the delayed longClick runs on the UI thread.
     */
    private val mHandler: Handler = Handler(context.mainLooper)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // 在Layout完成之前width為0，直接交給父類處理
        if (width == 0) return super.onTouchEvent(event)

        when (event?.action) {
            ACTION_DOWN -> {

                mDownX = event.x
                mDownY = event.y

                // While a drag or its end animation is still running, a new press only updates the
                // coordinates and keeps the current row bound.
                if (mIsDragging) return super.onTouchEvent(event)

                mView = findChildViewUnder(mDownX, mDownY)
                if (mView == null) {
                    Log.d(mLogTag, "ACTION_DOWN mView is null")
                    mPosition = -1
                    mViewHolder = null
                    llSendOrder = null
                    return super.onTouchEvent(event)
                }

                // Throws ClassCastException unless every child's holder is a
                // SendOrderAdapter.ViewHolder.
                mViewHolder = getChildViewHolder(mView!!) as SendOrderFragment.SendOrderAdapter.ViewHolder
                llSendOrder = mViewHolder?.llSendOrder
                if (llSendOrder == null) {
                    Log.d(mLogTag, "ACTION_DOWN llSendOrder is null")
                    mView = null
                    mPosition = -1
                    mViewHolder = null
                    return super.onTouchEvent(event)
                }

                mPosition = getChildAdapterPosition(mView!!)
                if (mOriginL == -1000) {
                    mOriginL = llSendOrder!!.left
                    mOriginR = llSendOrder!!.right
                }
                mIsWaiting = true
                // The long press is cancelled by the first horizontal drag step, by a scroll of the
                // list, or by release or cancel.
                // removeCallbacksAndMessages(null) clears every pending task on this handler.
                mHandler.postDelayed({
                    Log.d(mLogTag, "ACTION_DOWN longClick")
                    mDragListener?.longClick(mPosition)
                }, 900)
                Log.d(mLogTag, "ACTION_DOWN mPosition = $mPosition")
            }
            ACTION_MOVE -> {
                if (llSendOrder == null || mPosition == -1) return super.onTouchEvent(event)

                val dx = event.x - mDownX
                val dy = event.y - mDownY
                mDownX = event.x
                mDownY = event.y
                // A step counts as a drag only if it is under 90 px and more horizontal than
                // vertical. For example, moving from x=200,y=50 to x=230,y=60 gives dx=30 and
                // dy=10, so the panel shifts 30 px right; a 120 px jump is ignored.
                if (Math.abs(dx) < 90 && Math.abs(dx) > Math.abs(dy) && !mIsAnimating) {
                    // The panel is moved by changing its layout bounds, not its translation. Its x
                    // therefore changes, and ACTION_UP reads x.
                    llSendOrder!!.layout(llSendOrder!!.left + dx.toInt(), llSendOrder!!.top, llSendOrder!!.right + dx.toInt(), llSendOrder!!.bottom)
                    mIsDragging = true
                    if (mIsWaiting) {
                        Log.d(mLogTag, "ACTION_MOVE removeCallbacksAndMessages")
                        mHandler.removeCallbacksAndMessages(null)
                        mIsWaiting = false
                    }
                } else if (!mIsDragging) {
                    val handled = super.onTouchEvent(event)
                    if (mIsWaiting && scrollState == SCROLL_STATE_DRAGGING) {
                        mHandler.removeCallbacksAndMessages(null)
                        mIsWaiting = false
                    }
                    return handled
                }
                // Consumes the event without calling super, so once a drag has started the list
                // does not scroll under it.
                return true
            }
            ACTION_UP -> {
                if (mIsWaiting) {
                    mHandler.removeCallbacksAndMessages(null)
                    mIsWaiting = false
                }
                if (llSendOrder == null || mIsAnimating) return super.onTouchEvent(event)
                // width / 2 is integer division. Example with a list and panel both 900 wide: the
                // thresholds are 300 and 600, and a panel at x=-400 has centerX 50, so it slides
                // left.
                val centerX = llSendOrder!!.x + (llSendOrder!!.width / 2)
                // A plain tap with no drag still lands here and takes the rollback branch,
                // animating over zero distance. For those 300 ms, moves cannot start a drag.
                mIsAnimating = true
                when {
                    centerX < width / 3 -> {
                        Log.d(mLogTag, "ACTION_UP centerX = $centerX point = ${width * 0.33} 左滑")
                        // Translating by the full negative width moves the panel off its own left
                        // edge. The end callback clears the flags, unbinds the panel so later
                        // moves fall through to the list, and reports the position captured at
                        // ACTION_DOWN.
                        llSendOrder!!.animate().translationX((0 - llSendOrder!!.width).toFloat()).setDuration(300).setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator?) {
                                super.onAnimationEnd(animation)
                                mIsAnimating = false
                                mIsDragging = false
                                llSendOrder = null
                                mDragListener?.finished(mPosition)
                            }
                        })
                    }
                    centerX > width - width / 3 -> {
                        Log.d(mLogTag, "ACTION_UP centerX = $centerX point = ${width - (width * 0.33)} 右滑")
                        llSendOrder!!.animate().translationX(llSendOrder!!.width.toFloat()).setDuration(300).setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator?) {
                                super.onAnimationEnd(animation)
                                mIsAnimating = false
                                mIsDragging = false
                                llSendOrder = null
                                mDragListener?.finished(mPosition)
                            }
                        })
                    }
                    else -> {
                        Log.d(mLogTag, "ACTION_UP 回滾 centerX = $centerX")
                        // Animates the panel's left edge from where it was dropped back to
                        // mOriginL, keeping its width, by relaying it out on each frame.
                        val animator = ValueAnimator.ofInt(llSendOrder!!.left, mOriginL)
                        animator.addUpdateListener {
                            val nowMoveL = it.animatedValue as Int
                            llSendOrder!!.layout(nowMoveL, llSendOrder!!.top, nowMoveL + llSendOrder!!.width, llSendOrder!!.bottom)
                        }
                        // Only the flags are cleared here. The panel stays bound until the next
                        // ACTION_DOWN rebinds or clears it.
                        animator.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator?) {
                                mIsAnimating = false
                                mIsDragging = false
                            }
                        })
                        animator.duration = 300
                        animator.start()

                    }
                }

            }
            ACTION_CANCEL -> {
                if (mIsWaiting) {
                    mHandler.removeCallbacksAndMessages(null)
                    mIsWaiting = false
                }
                if (mIsDragging && !mIsAnimating) {
                    // On cancel, the panel snaps straight back to mOriginL with no animation, and
                    // only if a drag was under way.
                    llSendOrder?.let { it.layout(mOriginL, it.top, mOriginL + it.width, it.bottom) }
                    mIsDragging = false
                }
            }
            else -> {
            }
        }
        // DOWN, UP and CANCEL always reach here after their own handling, so the list still sees
        // the complete gesture.
        return super.onTouchEvent(event)
    }

    fun setDragListener(dragListener: DragListener) {
        mDragListener = dragListener
    }

    /**
     * longClick and finished receive the adapter position recorded at the last ACTION_DOWN that
     * bound a row.
     */
    interface DragListener {
        fun click(position: Int)
        fun longClick(position: Int)
        fun finished(position: Int)
    }
}
