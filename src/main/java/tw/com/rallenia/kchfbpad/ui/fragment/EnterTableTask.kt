/*
 * Runs a blocking HTTP call for one table and then, on the UI thread, parses the reply as an
 * OrderRecord. It copies the first POST10 entry's guest counts and RMNO into the activity's
 * openTable and shows a TableDialog for that table. The dialog's action string then routes to one
 * of four flows: adding to an existing order, opening a new order, checkout, or the member flow.
 * When the table's row in fragment.mTables lists more than one order, a SelectTableDialog picks
 * the order number. State moves through mMainActivity.openTable, tempTableNoForOpenTable and
 * SharedData, and the shared loading dialog is hidden on both the response path and the
 * IOException path.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.util.Log
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Request
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.dialog.SelectTableDialog
import tw.com.rallenia.kchfbpad.dialog.TableDialog
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.model.Tables
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService

//EnterTable Task
internal class EnterTableTask(
    private val fragment: TableFragment,
    private val request: Request,
    private val table: Tables.RowSet
) : Runnable {
    /**
     * execute() blocks until the server answers, so this Runnable has to be run on a worker
     * thread, not on the main thread.
     */
    override fun run() {
        try {
        // use closes the response when this block returns, which happens before the posted UI
        // lambda runs, so the code and body are copied into plain local values first and the
        // lambda reads only those.
        return fragment.mClient.newCall(request).execute().use { response ->
            var resCode: Int? = response?.code()
            var resMessage: String? = response?.body()?.string() // 取得 response.body()
            // All dialog, fragment and activity work is posted to the UI thread, so it runs after
            // run() has already returned. This try/catch therefore does not cover anything inside
            // the lambda, including the Gson parse.
            fragment.mMainActivity.runOnUiThread {
                SharedService.hideLoadingDialog()
                // For any HTTP code other than 200, the loading dialog is hidden and nothing else
                // is shown.
                if (resCode == 200) {
                    //設置 JSON 解析器
                    var gson = Gson()
                    //gson 解析
                    val orderRecord = gson.fromJson(resMessage, OrderRecord::class.java)
                    Log.i("230417test", "resMessage = " + resMessage.toString())
                    Log.i("230417test", "orderRecord = " + orderRecord.toString())

                    // A STATCODE of 0 is the only value treated as success; every other value goes
                    // to the failure alert with STATMSG.
                    if (orderRecord.STATCODE == 0) {
                        // Only POST10[0] is read, so the reply must hold at least one POST10
                        // entry, or the index access throws on the UI thread.
                        fragment.mMainActivity.openTable.maleCount = orderRecord.POST10[0].MNUM
                        fragment.mMainActivity.openTable.femaleCount = orderRecord.POST10[0].FNUM
                        fragment.mMainActivity.openTable.childCount = orderRecord.POST10[0].CNUM
                        fragment.mMainActivity.openTable.RMNO = orderRecord.POST10[0].RMNO
                        Log.i("241213test", "orderRecord.POST10[0].RMNO = " + orderRecord.POST10[0].RMNO)

                        // The guest total passed to the dialog is built from the openTable fields
                        // set just above, so it always reflects this response rather than values
                        // left over from an earlier table.
                        val tableDialog = TableDialog(fragment.mMainActivity, table.TABNO,
                            fragment.mMainActivity.openTable.maleCount + fragment.mMainActivity.openTable.femaleCount + fragment.mMainActivity.openTable.childCount,
                            orderRecord.POST10[0].RMNO)
                        // The callback receives "add", "newMenu", "payment" or "member", and each
                        // is matched exactly with equals. Any other string falls through every
                        // branch and leaves the dialog open.
                        tableDialog.OnClick(object : TableDialog.OnButtonClick {
                            override fun response(action: String) {
                                //單點續加
                                if (action.equals("add")) {
                                    //檢查是否有訂單可選
                                    var hasOrders = fragment.mTables.ROW.find{
                                        // The row is looked up again by TABNO in fragment.mTables.
                                        // If no row matches, the !! throws, so the table must
                                        // still be present in the fragment's current list.
                                        it.TABNO == table.TABNO
                                    }!!.ORDERS !=null

                                    if (hasOrders) {
                                        // The same row is searched again here and once more below.
                                        // Each search scans ROW from the start and returns the
                                        // first match for TABNO.
                                        val hasSeveralOrders = fragment.mTables.ROW.find {
                                            it.TABNO == table.TABNO
                                        }!!.ORDERS.count() > 1
                                        // The picker opens only when the table holds two or more
                                        // orders; with one or zero, table.ORDERNO is used
                                        // directly.
                                        if (hasSeveralOrders) {
                                            //選擇訂位記錄視窗
                                            SharedData.TABLEORDERS = fragment.mTables.ROW.find {
                                                // The order list is handed over only through
                                                // SharedData.TABLEORDERS, written just before the
                                                // picker is created. Nothing is passed to
                                                // SelectTableDialog directly, so this write must
                                                // come first.
                                                it.TABNO == table.TABNO
                                            }!!.ORDERS
                                            val selectOrderDialog = SelectTableDialog(fragment.mMainActivity)
                                            selectOrderDialog.onClick(
                                                //選擇訂位紀錄確認按鍵處理
                                                object : SelectTableDialog.OnButtonClick {
                                                    // no is the order number the user picked, and it
                                                    // replaces table.ORDERNO for the getOrder call.
                                                    override fun response(no: String?, now: String?) {
                                                        // Both the picker and the table dialog are closed
                                                        // before the order is loaded.
                                                        selectOrderDialog.dismiss()
                                                        tableDialog.dismiss()
                                                        //進入點餐程序
                                                        fragment.getOrder(no!!, table.TABNO!!)
                                                    }
                                                }
                                            )
                                        } else {
                                            //進入點餐程序
                                            fragment.getOrder(table.ORDERNO!!,table.TABNO!!)
                                            tableDialog.dismiss()
                                        }
                                    } else {
                                        //進入點餐程序
                                        fragment.getOrder(table.ORDERNO!!,table.TABNO!!)
                                        tableDialog.dismiss()
                                    }
                                } else if (action.equals("newMenu")) {  //開台點餐
                                    // Only the newMenu flow sets tempTableNoForOpenTable; it does
                                    // not touch openTable.tableNo or orderNo, unlike the member
                                    // flow below.
                                    fragment.mMainActivity.tempTableNoForOpenTable = table.TABNO!! //紀錄開台點餐桌號
                                    // commit() schedules the replacement rather than running it at
                                    // once, and the table number is stored before it, so the value
                                    // is in place when OpenTableFragment starts.
                                    fragment.mMainActivity.supportFragmentManager.beginTransaction()
                                        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                                        .replace(R.id.fl_main_container, OpenTableFragment(), "OpenTableFragment")
                                        .commit()
                                    tableDialog.dismiss()
                                } else if (action.equals("payment")) {  //結帳
                                    //看系統是否開啟付款功能
                                    if (SharedData.posData.CHECKOUTYN != null && SharedData.posData.CHECKOUTYN == "Y") {
                                        //檢查是否有訂單可選
                                        var hasOrders =fragment.mTables.ROW.find {
                                            // Checkout goes through the same order-selection steps
                                            // as "add" but ends in getOrderToPayment instead of
                                            // getOrder.
                                            it.TABNO == table.TABNO
                                        }!!.ORDERS !=null
                                        if (hasOrders) {
                                            val hasSeveralOrders = fragment.mTables.ROW.find {
                                                it.TABNO == table.TABNO
                                            }!!.ORDERS.count() > 1
                                            if (hasSeveralOrders) {
                                                //選擇訂位紀錄視窗
                                                SharedData.TABLEORDERS = fragment.mTables.ROW.find {
                                                    it.TABNO == table.TABNO
                                                }!!.ORDERS
                                                // The picker again reads its list from
                                                // SharedData.TABLEORDERS, so this overwrites any
                                                // list left there by an earlier selection.
                                                val selectOrderDialog = SelectTableDialog(fragment.mMainActivity)
                                                selectOrderDialog.onClick(
                                                    //選擇訂位紀錄確認按鍵處理
                                                    object : SelectTableDialog.OnButtonClick {
                                                        // The chosen order number and the table number are
                                                        // passed on to the payment lookup after both dialogs
                                                        // close.
                                                        override fun response(no: String?, now: String?) {
                                                            selectOrderDialog.dismiss()
                                                            tableDialog.dismiss()
                                                            //進入結帳程序
                                                            fragment.getOrderToPayment(no!!, table.TABNO!!)
                                                        }
                                                    }
                                                )
                                            } else {
                                                //進入結帳程序
                                                fragment.getOrderToPayment(table.ORDERNO!!, table.TABNO!!)
                                                tableDialog.dismiss()
                                            }
                                        } else {
                                            //進入結帳程序
                                            fragment.getOrderToPayment(table.ORDERNO!!, table.TABNO!!)
                                            tableDialog.dismiss()
                                        }
                                    } else {
                                        // This runs when CHECKOUTYN is null or any value other
                                        // than exactly "Y". The match is case-sensitive, so "y"
                                        // lands here too, and tableDialog is not dismissed in this
                                        // branch.
                                        val alertDialog = AlertDialog.Builder(fragment.mMainActivity)
                                        alertDialog.setMessage("未啟用結帳功能")
                                        // The empty handler means OK only closes the alert;
                                        // AlertDialog buttons dismiss the dialog on their own.
                                        alertDialog.setPositiveButton("OK") { dialog, which -> }
                                        alertDialog.show()
                                    }
                                } else if (action.equals("member")) {   //開台點餐
                                    //檢查是否有訂單可選
                                    var hasOrders = fragment.mTables.ROW.find{
                                        // The member flow sets openTable.tableNo and
                                        // openTable.orderNo before switching to OpenTableFragment,
                                        // whereas newMenu only sets tempTableNoForOpenTable.
                                        it.TABNO == table.TABNO
                                    }!!.ORDERS !=null
                                    if (hasOrders) {
                                        //檢查是否有訂單可選
                                        val hasSeveralOrders = fragment.mTables.ROW.find {
                                            it.TABNO == table.TABNO
                                        }!!.ORDERS.count() > 1
                                        if (hasSeveralOrders) {
                                            //選擇訂位記錄視窗
                                            SharedData.TABLEORDERS = fragment.mTables.ROW.find {
                                                it.TABNO == table.TABNO
                                            }!!.ORDERS
                                            // With several orders, openTable is filled only after
                                            // the user confirms a choice. Cancelling the picker
                                            // leaves openTable.tableNo and orderNo unchanged.
                                            val selectOrderDialog = SelectTableDialog(fragment.mMainActivity)
                                            selectOrderDialog.onClick(object : SelectTableDialog.OnButtonClick{
                                                override fun response(no: String?, now: String?) {
                                                    selectOrderDialog.dismiss()
                                                    tableDialog.dismiss()
                                                    fragment.mMainActivity.openTable.tableNo = table.TABNO!!
                                                    // The picked number must be non-null, or the !!
                                                    // throws inside the dialog callback.
                                                    fragment.mMainActivity.openTable.orderNo = no!!
                                                    //選擇新點按鍵
                                                    fragment.mMainActivity.supportFragmentManager.beginTransaction()
                                                        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                                                        .replace(R.id.fl_main_container,
                                                            OpenTableFragment(),
                                                            "OpenTableFragment")
                                                        .commit()
                                                    tableDialog.dismiss()
                                                }
                                            })
                                        } else {
                                            tableDialog.dismiss()
                                            // With zero or one order, the table's own ORDERNO is
                                            // used, and it must be non-null for the !! to pass.
                                            fragment.mMainActivity.openTable.tableNo = table.TABNO!!
                                            fragment.mMainActivity.openTable.orderNo = table.ORDERNO!!
                                            //選擇新點按鍵
                                            fragment.mMainActivity.supportFragmentManager.beginTransaction()
                                                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                                                .replace(R.id.fl_main_container,
                                                    OpenTableFragment(),
                                                    "OpenTableFragment")
                                                .commit()
                                            tableDialog.dismiss()
                                        }
                                    } else {
                                        tableDialog.dismiss()
                                        // This is the same as the single-order case: the table
                                        // number and its ORDERNO are stored before the fragment
                                        // swap is committed.
                                        fragment.mMainActivity.openTable.tableNo = table.TABNO!!
                                        fragment.mMainActivity.openTable.orderNo = table.ORDERNO!!
                                        //選擇新點按鍵
                                        fragment.mMainActivity.supportFragmentManager.beginTransaction()
                                            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                                            .replace(R.id.fl_main_container,
                                                OpenTableFragment(),
                                                "OpenTableFragment")
                                            .commit()
                                        tableDialog.dismiss()
                                    }
                                }
                            }
                        })
                    } else {
                        // For a non-zero STATCODE, the server's STATMSG is shown under the failure
                        // title, and no TableDialog is created.
                        val alertDialog = AlertDialog.Builder(fragment.mMainActivity)
                        alertDialog.setTitle("查詢失敗")
                        alertDialog.setMessage(orderRecord.STATMSG)
                        alertDialog.setPositiveButton(
                            "確定"
                        ) { dialog, which -> }
                        // The loading dialog was already hidden at the start of the UI block, so
                        // this alert is the only feedback on this path.
                        alertDialog.show()
                    }
                }

            }
        }
        } catch (e: IOException) {
            // A network or body-read failure only hides the loading dialog. No message is shown,
            // and the IOException is not rethrown or logged.
            fragment.mMainActivity.runOnUiThread { SharedService.hideLoadingDialog() }
        }
    }
}
