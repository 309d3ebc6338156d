/*
 * Fades the view's background from transparent to the color and back over 600 ms. It repeats
 * twice, three flashes in all, and ends transparent.
 */
package tw.com.rallenia.kchfbpad.service.app

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.View

/**
 * 提示動畫：以指定顏色閃爍背景
 */
object PromptAnimation {

    fun startAnimation(view: View, color: Int) {
        val animator = ObjectAnimator.ofObject(view, "backgroundColor", ArgbEvaluator(), Color.TRANSPARENT, color, Color.TRANSPARENT)
        animator.duration = 600
        animator.repeatCount = 2
        animator.start()
    }
}
