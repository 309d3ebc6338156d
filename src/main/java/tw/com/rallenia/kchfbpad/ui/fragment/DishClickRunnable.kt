/*
 * Handles a tap on a menu item and picks one of three paths from that item's fields in
 * mNowMenuCodeList at the listener's position. A "ZZ" MENUKD opens a typed-in form, and the form's
 * confirm goes to CustomMenuDialogListener. A non-empty AONNO with DETAIL "N" launches
 * DetailDishActivity for a result under the fragment's SET_DETAIL_DISH code. Otherwise, DETAIL "Y"
 * opens the fragment's detail dialog and anything else raises the row's count. A loading dialog is
 * shown before the branch is chosen.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.support.v7.app.AppCompatActivity
import android.text.InputType
import android.util.Log
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson

import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.MenuCode
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.ui.activity.DetailDishActivity

/*
        點選商品後的執行方法
     */
class DishClickRunnable(val listener: DishClickListener) : Runnable {
    override fun run() {
        Log.i("231215test", "showLoadingDialog")
        SharedService.showLoadingDialog(listener.adapter.fragment.mainActivity)
        // For MENUKD "ZZ", builds a vertical form with a label and an EditText for each of the
        // three fields.
        if (listener.adapter.fragment.mNowMenuCodeList[listener.position].MENUKD == "ZZ") {
            val layout = LinearLayout(listener.adapter.fragment.context)
            layout.orientation = LinearLayout.VERTICAL
            layout.setPadding(20, 20, 20, 20)

            val labels = listOf("商品名稱", "單價", "數量")
            val editTexts = mutableListOf<EditText>()

            labels.forEachIndexed { index, label ->
                val textView = TextView(listener.adapter.fragment.context)
                textView.text = label
                textView.textSize = 16f
                textView.setPadding(0, 10, 0, 10)
                layout.addView(textView)

                val editText = EditText(listener.adapter.fragment.context)
                editText.hint = "請輸入 $label"
                // Indices 1 and 2 are price and quantity, so only they get a numeric keyboard.
                // CustomMenuDialogListener reads editTexts in this same order.
                if (index == 1 || index == 2) {
                    editText.inputType = InputType.TYPE_CLASS_NUMBER
                }
                layout.addView(editText)
                editTexts.add(editText)
            }

            // The loading dialog is closed before the form is shown.
            SharedService.hideLoadingDialog()
            AlertDialog.Builder(listener.adapter.fragment.context)
                .setTitle("自定義菜單")
                .setView(layout)
                .setPositiveButton("確定", CustomMenuDialogListener(this, editTexts))
                .setNegativeButton("取消", null)
                .create()
                .show()
        } else if (listener.adapter.fragment.mNowMenuCodeList[listener.position].AONNO != null && listener.adapter.fragment.mNowMenuCodeList[listener.position].AONNO != "" && listener.adapter.fragment.mNowMenuCodeList[listener.position].DETAIL.equals("N")) {
            val intent = Intent(listener.adapter.fragment.mainActivity, DetailDishActivity::class.java)
            intent.putExtra("PospNo", listener.adapter.fragment.mNowMenuCodeList[listener.position].POSPNO)
            intent.putExtra("Count", listener.dish.element?.count ?: 0)
            intent.putExtra("DetailDishList", Gson().toJson(ArrayList<LocalOrder.Dish.DetailDish>()))
            intent.putExtra("CanEdit", true)
            intent.putExtra("DishList", Gson().toJson(listener.adapter.fragment.mainActivity!!.localOrder.dishList))
            // The scene-transition bundle needs API 21, so older devices start the activity
            // without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                listener.adapter.fragment.startActivityForResult(intent, listener.adapter.fragment.SET_DETAIL_DISH, ActivityOptions.makeSceneTransitionAnimation(listener.adapter.fragment.mainActivity).toBundle())
            } else {
                listener.adapter.fragment.startActivityForResult(intent, listener.adapter.fragment.SET_DETAIL_DISH)
            }
        } else {
            // Closes the loading dialog before either quick UI update below.
            SharedService.hideLoadingDialog()
            if (listener.adapter.fragment.mNowMenuCodeList[listener.position].DETAIL.equals("Y")) {
                listener.adapter.fragment.showDetailDishDialog(listener.position)
            } else {
                // The next count is 1 for a dish not yet ordered, else its count plus one; for
                // example, 3 becomes 4. The row shows it at once.
                val count = if (listener.dish.element == null) 1 else listener.dish.element!!.count + 1
                listener.holder.tvCount.text = count.toString()
                // Only a dish whose aonSeq is null, empty or "0" is written to the local order.
                // For any other dish, only the displayed count changes.
                if (listener.dish.element?.aonSeq == null || listener.dish.element!!.aonSeq == "" || listener.dish.element!!.aonSeq == "0") {
                    listener.adapter.fragment.setDishToLocalOrder(listener.adapter.fragment.mNowMenuCodeList[listener.position].POSPNO, count)
                }
            }
        }
    }
}
