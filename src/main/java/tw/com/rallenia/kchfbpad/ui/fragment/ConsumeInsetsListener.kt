/*
 * Stateless singleton insets listener that returns the incoming insets with their system window
 * insets marked as consumed.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v4.view.OnApplyWindowInsetsListener
import android.support.v4.view.WindowInsetsCompat
import android.view.View

internal object ConsumeInsetsListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        return compat.consumeSystemWindowInsets()
    }
}
