/*
 * On control-table success, makes the waiter menu fragment clean its data and go to the table;
 * fail() does nothing.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import tw.com.rallenia.kchfbpad.ui.fragment.WaiterMenuFragment

class BackPressedWaiterListener(private val waiterMenuFragment: WaiterMenuFragment) :
    MainActivity.ControlTableListener {
    override fun success() {
        waiterMenuFragment.cleanDataGoTable()
    }

    override fun fail() {
    }
}
