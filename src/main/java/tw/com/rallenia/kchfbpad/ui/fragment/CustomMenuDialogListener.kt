/*
 * Handles the confirm button of the custom-item dialog. It reads name, price and quantity from the
 * three EditTexts in that order. It then either saves them through the adapter at the clicked
 * position or shows an alert.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText

/*
                                                    自訂義菜單的新增方法，按下確定後會將自訂義的商品名稱、價錢、數量儲存
                                                     */
class CustomMenuDialogListener(private val runnable: DishClickRunnable, private val editTexts: List<EditText>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val itemName = editTexts[0].text.toString()
        // A blank or non-numeric price or quantity becomes 0, so an empty quantity fails the check
        // below.
        val price = editTexts[1].text.toString().toIntOrNull() ?: 0
        val quantity = editTexts[2].text.toString().toIntOrNull() ?: 0

        if (quantity > 0 && itemName.isNotEmpty()) {
            runnable.listener.adapter.saveCustomenu(
                runnable.listener.position, itemName, price, quantity
            )
        } else {
            AlertDialog.Builder(runnable.listener.adapter.fragment.activity!!)
                .setMessage("自定義名稱為空或是數量必須大於0")
                .setPositiveButton("OK", null)
                .show()
        }
    }
}
