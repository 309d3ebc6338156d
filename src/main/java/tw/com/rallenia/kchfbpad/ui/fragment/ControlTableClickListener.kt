/*
 * On click, asks MainActivity to controlTable with 0 and the open table's tableNo, reporting back
 * through ControlTableCallback.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.view.View

class ControlTableClickListener(val fragment: WaiterMenuFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.mainActivity!!.controlTable(0, fragment.mainActivity!!.openTable.tableNo, ControlTableCallback(this))
    }
}
