/*
 * On control-table success, tells each non-null menu fragment to clean its data and go to the
 * table; fail() does nothing.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import tw.com.rallenia.kchfbpad.ui.fragment.BigMenuFragment
import tw.com.rallenia.kchfbpad.ui.fragment.MenuFragment

class BackPressedMenuListener(
    private val menuFragment: MenuFragment?,
    private val bigMenuFragment: BigMenuFragment?
) : MainActivity.ControlTableListener {
    override fun success() {
        menuFragment?.cleanDataGoTable()
        bigMenuFragment?.cleanDataGoTable()
    }

    override fun fail() {
    }
}
