/*
 * Handles the server's answer to a send of new dishes. On success it drops add-on items for the
 * pending dishes, removes the dishes that were sent, stores the returned order number, saves the
 * local order and open table, prints, and then returns to a menu or releases the table as the edit
 * path does. Both onResult and onError run their work on the UI thread, and onError shows a
 * network toast.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.Context
import android.os.Build
import android.util.Log

import com.google.gson.Gson

import kotlin.jvm.internal.Ref

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.TransactionDeatil
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

/**
 * tryCount is how many leading pending dishes this send covered; sent removes exactly that many
 * from the front of the list.
 */
internal class NewSendOrderListener(
    private val fragment: SendOrderFragment,
    private val tryCount: Int,
    private val trans: TransactionDeatil
) : TransactionUploadComm.TransactionUploadListener {
    override fun onResult(response: String?, orderNo: String) {
        Log.i("231006test", "response = " + response)
        // The send page's list reads the pending order changed below, so this runs on the UI thread.
        fragment.mainActivity.runOnUiThread { sent(orderNo) }
    }

    private fun sent(orderNo: String) {

        // Add-on items are deleted by pospNo for every pending dish, before the list is trimmed
        // below.
        for (i in fragment.tempLocalOrder.dishList.indices)
            SharedService.deleteAddOnItem(fragment.tempLocalOrder.dishList[i].pospNo)

        // This test must come before orderNo is overwritten below: only while it is still "*" and
        // mobileControl is exactly "102" does the mode switch to 0.
        if (fragment.mainActivity.openTable.orderNo == "*")
            if (SharedData.mobileControl == "102")
                fragment.mainActivity.changeMode(0)

        // Removes the first tryCount dishes, so 5 pending dishes with tryCount 3 leave the last 2;
        // tryCount must not exceed the list size, or subList throws.
        fragment.tempLocalOrder.dishList.subList(0, tryCount).clear()
        fragment.setMainLocalOrder()
        fragment.rvSendOrder.adapter?.notifyDataSetChanged()
        // The server's order number is stored before OpenTable is saved, so the saved table
        // carries it.
        fragment.mainActivity.openTable.orderNo = orderNo
        fragment.mainActivity.spDatas.edit()
            .putString("LocalOrder", Gson().toJson(fragment.mainActivity.localOrder)).apply()
        fragment.mainActivity.spDatas.edit()
            .putString("OpenTable", Gson().toJson(fragment.mainActivity.openTable)).apply()

        // Sunmi printing only happens when a printer has been selected, and the saved name picks
        // V2s or Cloud.
        if (fragment.mainActivity.selectPrinter != null) {
            val printerSet =
                fragment.mainActivity.getSharedPreferences("printerSet", Context.MODE_PRIVATE)
            when (printerSet.getString("1", "Sunmi V2s")) {
                "Sunmi V2s" -> fragment.v2sPrint()
                "Sunmi Cloud" -> fragment.cloudPrint()
            }
        }

        // On the listed device models A90 printing runs as well, and a print exception is only
        // logged so navigation still happens.
        if ("slm753" == Build.DEVICE || "Cjan" == Build.DEVICE || "Cjan" == Build.DEVICE) {
            try {
                fragment.A90Print(2)
            } catch (ex: Exception) {
                Log.d("PRINTER ERROR", ex.toString())
            }
        }

        // The loading dialog stays up through printing and is hidden only before navigation.
        SharedService.hideLoadingDialog()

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
            val callBack = object : MainActivity.ControlTableListener {
                override fun success() {
                    fragment.cleanDataGoTable()
                }

                override fun fail() {}
            }
            fragment.mainActivity.controlTable(0, fragment.mainActivity.openTable.tableNo, callBack)
        }
    }

    /**
     * The failure text from the server is appended to the toast, and the pending list is left
     * untouched.
     */
    override fun onError(response: String?) {
        fragment.mainActivity.runOnUiThread {
            SharedService.hideLoadingDialog()
            Log.i("231006test", "response = " + response)
            fragment.showToast("請檢查網路設備" + response)
        }
    }
}
