/*
 * Treats the editor action as handled only when it comes with an Enter key event. A null keyEvent
 * yields false.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.view.KeyEvent
import android.widget.TextView

object SearchEditorActionListener : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        return keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER
    }

}
