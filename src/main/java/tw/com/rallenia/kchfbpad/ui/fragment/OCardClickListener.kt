/*
 * Builds a two-entry Ocard menu when the button is tapped. The entry strings feed a
 * PaymentNameAdapter. The builder hands the tapped position to OCardChoiceDialogListener, so
 * reordering itemList changes which dialog each entry opens.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ListView

import tw.com.rallenia.kchfbpad.R

// OCARD按钮
class OCardClickListener(val fragment: CheckOutFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        val itemList = arrayListOf<String>()
        itemList.add("Ocard集點")
        itemList.add("Ocard券核銷")
        Log.i("230602test","payNameArray = "+itemList.size)
        // The same list is passed twice: once as the ArrayAdapter's items and once as the titles
        // that getView reads.
        val  adapter = PaymentNameAdapter(
            this,
            itemList,
            fragment.mMainActivity,
            R.layout.payment_list_item,
            itemList
        )
        val listView = ListView(fragment.mMainActivity)
        // 設置邊距
        val padding = 8
        listView.setPadding(padding, padding, padding, padding)
        listView.clipToPadding = false  // 防止邊距被裁剪
        listView.adapter = adapter
        Log.i("230602test","listView.count = "+listView.count)
        // 创建并配置Dialog
        val builder: AlertDialog.Builder =  AlertDialog.Builder(fragment.mMainActivity)
        builder.setTitle("使用Ocard券核銷成功會自動代入會員集點")
        // setAdapter makes the dialog build its own list from the adapter, and reports the clicked
        // position to the listener.
        builder.setAdapter(adapter, OCardChoiceDialogListener(this))
        builder.show()
    }
}
