/*
 * Shows a fixed web page inside a fragment. onCreateView inflates the layout, turns on JavaScript
 * and DOM storage in its WebView and loads the page. It also wires the back control so the host
 * MainActivity swaps in a MainPageFragment.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class WebOrderFragment : Fragment() {
    private lateinit var mMyView: View
    private lateinit var mMainActivity: MainActivity


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    // 執行Fragment的布局配置
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mMyView = inflater.inflate(R.layout.fragment_web_order, container, false)
        // 取得Fragment所屬的MainActivity
        mMainActivity = activity as MainActivity

        // The WebView comes from the layout just inflated, so its settings are applied on every
        // onCreateView call, before loadUrl, and each new view loads the page again from the
        // start.
        val webView = mMyView.findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.loadUrl("https://webapp.example/order/")

        mMyView.findViewById<ConstraintLayout>(R.id.web_back).setOnClickListener {
            mMainActivity.switchFragment(MainPageFragment())
        }
        return mMyView
    }
}
