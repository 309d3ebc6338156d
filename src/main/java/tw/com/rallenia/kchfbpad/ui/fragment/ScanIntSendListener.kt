/*
 * Writes a number chosen in the number dialog into the given EditText, replacing its text.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.widget.EditText

import tw.com.rallenia.kchfbpad.service.app.ShowNumberDialog

class ScanIntSendListener(private val editText: EditText) : ShowNumberDialog.SendListener {
    override fun send(number: String) {
        editText.setText(number)
    }
}
