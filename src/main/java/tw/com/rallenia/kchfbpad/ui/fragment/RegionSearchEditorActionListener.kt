/*
 * Marks an editor action as handled only when it arrives with an Enter key event.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.view.KeyEvent
import android.widget.TextView

object RegionSearchEditorActionListener: TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
        // A null keyEvent fails this test, so such actions return false.
        if (keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER) {
            return true
        }
        return false
    }
}
