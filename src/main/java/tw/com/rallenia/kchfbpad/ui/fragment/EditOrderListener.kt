/*
 * Handles the server's answer to an edit of an existing order. On success it clears every pending
 * dish, refreshes the send list, prints through a printer chosen by device model or saved setting,
 * saves the local order and open table to preferences, and then either goes back to a menu screen
 * or releases the table. onResult moves this work onto the UI thread; onError only logs and hides
 * the loading dialog.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.Context
import android.os.Build
import android.util.Log

import com.google.gson.Gson
import com.melmerio.print.PrinterA90

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

internal class EditOrderListener(private val fragment: SendOrderFragment) :
    TransactionUploadComm.TransactionUploadListener {
    // The send page's list reads the pending order changed below, so this runs on the UI thread.
    override fun onResult(response: String?, orderNo: String) = fragment.mainActivity.runOnUiThread { sent() }

    private fun sent() {
        SharedService.hideLoadingDialog()

        // All pending dishes are cleared here, whereas a new send removes only the dishes it
        // covered.
        fragment.tempLocalOrder.dishList.clear()
        fragment.setMainLocalOrder()
        fragment.rvSendOrder.adapter?.notifyDataSetChanged()

        Log.i(
            "230928test",
            "mainActivity.selectPrinter != null"
        )

        val printerSet =
            fragment.mainActivity.getSharedPreferences("printerSet", Context.MODE_PRIVATE)
        // Setting key "1" defaults to "Sunmi V2s"; a saved name other than the two listed below
        // prints nothing.
        val printerName = printerSet.getString("1", "Sunmi V2s")
        // On devices other than the listed models, printing follows the saved printer name; on the
        // listed models a PrinterA90 is built and A90Print(2) runs, and any exception is only
        // logged so the rest of the flow still runs.
        if ("slm753" != Build.DEVICE && "Cjan" != Build.DEVICE && "Cjan" != Build.DEVICE) {
            when (printerName) {
                "Sunmi V2s" -> fragment.v2sPrint()
                "Sunmi Cloud" -> fragment.cloudPrint()
            }
        } else {
            try {
                Log.i(
                    "230928test",
                    "mainActivity.bluetoothPrinter = " + fragment.mainActivity.bluetoothPrinter
                )
                PrinterA90(fragment.mainActivity)
                fragment.A90Print(2)
            } catch (ex: Exception) {
                Log.d("PRINTER ERROR", ex.toString())
            }
        }

        // Both objects are written after the pending list is cleared, so the saved copies match
        // the emptied order.
        fragment.mainActivity.spDatas.edit()
            .putString("LocalOrder", Gson().toJson(fragment.mainActivity.localOrder)).apply()
        fragment.mainActivity.spDatas.edit()
            .putString("OpenTable", Gson().toJson(fragment.mainActivity.openTable)).apply()

        // Any mobileControl starting with "1" returns to a menu: menuMode 0 shows BigMenuFragment,
        // 1 shows MenuFragment, and any other value leaves the screen as it is.
        if (SharedData.mobileControl.startsWith("1")) {
            when (fragment.mainActivity.menuMode) {
                0 -> {
                    fragment.mainActivity.supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                        .replace(
                            R.id.fl_main_container,
                            BigMenuFragment(),
                            "BigMenuFragment"
                        )
                        .commit()
                }

                1 -> {
                    fragment.mainActivity.supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                        .replace(
                            R.id.fl_main_container,
                            MenuFragment(),
                            "MenuFragment"
                        )
                        .commit()
                }

                else -> {}
            }
        } else {
            // Otherwise the table is released through controlTable(0, tableNo); only success leads
            // to cleanDataGoTable, and a failure does nothing.
            val callBack = object : MainActivity.ControlTableListener {
                override fun success() {
                    fragment.cleanDataGoTable()
                }

                override fun fail() {}
            }
            fragment.mainActivity.controlTable(0, fragment.mainActivity.openTable.tableNo, callBack)
        }
    }

    override fun onError(response: String) {
        Log.i("2302232test", "onError = " + response)
        SharedService.hideLoadingDialog()
    }
}
