/*
 * On success, calls cleanDataGoTable on the listener's fragment; fail does nothing.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

class ControlTableCallback(private val outer: ControlTableClickListener) : MainActivity.ControlTableListener {
    override fun success() {
        outer.fragment.cleanDataGoTable()
    }

    override fun fail() {}
}
