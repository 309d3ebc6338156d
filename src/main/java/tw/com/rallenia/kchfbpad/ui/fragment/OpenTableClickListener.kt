/*
 * Handles the open-table save button. It first validates the party counts and copies the count and
 * room-number fields into the fragment. It then stores the booking data in the "reserve"
 * preferences and picks one of three paths. A table that already has an order is modified. A table
 * whose order number is "*" is saved directly. With no table yet, one is opened through
 * controlTable and saved with true. The fragment fields are set before any branch calls back into
 * the fragment.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

class OpenTableClickListener(private val fragment: OpenTableFragment, private val rootView: View) : View.OnClickListener {

    override fun onClick(view: View) {

        // Each count field must hold an integer; an empty or non-numeric field shows a message
        // and stops here before any check below runs.
        fragment.mMnum = rootView.findViewById<EditText>(R.id.et_male_count).text.toString().toIntOrNull() ?: return showCountError()
        fragment.mFnum = rootView.findViewById<EditText>(R.id.et_female_count).text.toString().toIntOrNull() ?: return showCountError()
        fragment.mCnum = rootView.findViewById<EditText>(R.id.et_kid_count).text.toString().toIntOrNull() ?: return showCountError()
        // The room number is taken as typed, with no parsing, so it may be empty.
        fragment.RMNO = rootView.findViewById<EditText>(R.id.et_roomNm).text.toString()

        // Counts of 0, 0 and 0 sum to zero and stop here with a toast.
        if (fragment.mMnum + fragment.mFnum + fragment.mCnum == 0) {
            SharedService.showTextToast(fragment.mMainActivity, "不可 0 人開桌")
            return
        }
        Log.i("241028test1", "SharedData.nowMenuKDList = ${SharedData.nowMenuKDList}")
        Log.i("241028test", "mMainActivity.nowWaiterMenuKD = ${fragment.mMainActivity.nowWaiterMenuKD}")
        // The menu-list check runs only when the waiter has no menu KD and the button shows the
        // open-table label.
        if (fragment.mMainActivity.nowWaiterMenuKD.isBlank()) {
            val btnSave = rootView.findViewById<Button>(R.id.bt_save)
            if ("開桌" == btnSave.text) {
                if (SharedData.nowMenuKDList.size == 0) {
                    SharedService.showErrorDialog(fragment.mMainActivity, "請聯絡資訊人員，後台資料設定有誤MenuKD is empty")
                    return
                }
            }
        }

        // A non-empty tableNo means the activity already holds a table. An empty one means a table
        // must first be opened from tempTableNoForOpenTable.
        if (fragment.mMainActivity.openTable.tableNo != "") {
            fragment.mMainActivity.getSharedPreferences("reserve", Context.MODE_PRIVATE)
                .edit()
                .putString("bookNo", fragment.mBookNo)
                .putString("bookStr", fragment.mBookStr)
                .apply()
            // An order number of "*" skips modifyTable and goes straight to saving with false.
            if (fragment.mMainActivity.openTable.orderNo != "*") {
                fragment.modifyTable()
            } else {
                fragment.saveTableDataGoMenu(false)
            }
        } else {
            // Only this branch also stores RMNO in the preferences.
            fragment.mMainActivity.getSharedPreferences("reserve", Context.MODE_PRIVATE)
                .edit()
                .putString("bookNo", fragment.mBookNo)
                .putString("bookStr", fragment.mBookStr)
                .putString("RMNO", fragment.RMNO)
                .apply()
            fragment.mMainActivity.controlTable(1, fragment.mMainActivity.tempTableNoForOpenTable, object : MainActivity.ControlTableListener {
                override fun success() {
                    // tableNo is set only after controlTable succeeds. On failure it stays empty,
                    // so the next click tries controlTable again.
                    fragment.mMainActivity.openTable.tableNo = fragment.mMainActivity.tempTableNoForOpenTable
                    fragment.saveTableDataGoMenu(true)
                }

                // A failure does nothing and shows no message, leaving the user on this screen.
                override fun fail() {}
            })
        }
    }

    /**
     * Returns Unit, so "?: return showCountError()" shows the toast and leaves onClick in a single
     * step.
     */
    private fun showCountError() {
        SharedService.showTextToast(fragment.mMainActivity, "請輸入正確人數")
    }
}
