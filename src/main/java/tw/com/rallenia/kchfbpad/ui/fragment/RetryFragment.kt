/*
 * Tapping the retry row sets the retry flag, spins the icon and asks the hosting MainActivity to
 * register the device again. The icon keeps spinning until something, such as onDestroyView,
 * clears the public flag.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

class RetryFragment : Fragment() {

    private lateinit var mMainActivity: MainActivity

    var retry = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_retry, container, false)

        // The host must be a MainActivity, or this cast throws ClassCastException when the view is
        // created.
        mMainActivity = activity as MainActivity

        initViews(view)

        return view
    }

    override fun onDestroyView() {
        // Clearing the flag before teardown lets the running turn finish without starting another
        // on a discarded view.
        retry = false
        super.onDestroyView()
    }

    private fun initViews(view: View) {
        view.findViewById<LinearLayout>(R.id.ll_retry).setOnClickListener(object : View.OnClickListener {
            override fun onClick(clicked: View?) {
                retry = true
                retryAnimate(view.findViewById(R.id.iv_retry))
                mMainActivity.registerDevice(mMainActivity.isRefresh)
            }
        })
    }

    // Keeps rotating the icon for as long as a retry is in progress.
    private fun retryAnimate(ivRetry: ImageView) {
        // Each turn rotates a further 360 degrees counter-clockwise over 400 ms, and rotationBy is
        // relative, so repeated turns keep adding to the view's rotation.
        ivRetry.animate().rotationBy(-360f).setDuration(400).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (retry) {
                    retryAnimate(ivRetry)
                }
            }
        })
    }
}
