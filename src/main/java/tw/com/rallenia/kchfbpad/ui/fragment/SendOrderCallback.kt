/*
 * Handles the reply to an order submission that sent the first tryCount dishes of
 * fragment.tempLocalOrder.dishList. On success it removes those dishes and saves the local order
 * and open table to SharedPreferences. It then either sends the next batch, or, once the list is
 * empty, prints, hides the loading dialog and leaves the screen. Every UI change runs through
 * runOnUiThread, and it calls back into the fragment and MainActivity for their shared state.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.app.AppCompatActivity
import android.util.Log

import com.google.gson.Gson

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import java.io.IOException

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.SendResult
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

class SendOrderCallback(
    private val fragment: SendOrderFragment,
    private val tryCount: Int
) : Callback {

    /**
     * On a network failure the pending dish list is left as it is, so nothing is lost; "(0)" marks
     * this path, apart from the "(1)" used for an HTTP error.
     */
    override fun onFailure(call: Call, e: IOException) {
        fragment.mainActivity.runOnUiThread {
            SharedService.hideLoadingDialog()
            SharedService.showTextToast(
                fragment.mainActivity,
                fragment.mainActivity.languageResources.getString(R.string.check_network_connection)
                        + "\n確認點單失敗(0)\n$e")
        }
    }

    override fun onResponse(call: Call, response: Response?) {
        val statusCode: Int? = response?.code()
        // The body is read on OkHttp's callback thread before switching to the UI thread.
        val resMessage: String? = response?.body()?.string()
        fragment.mainActivity.runOnUiThread {
            if (statusCode != 200){
                SharedService.hideLoadingDialog()
                SharedService.handleError(fragment.mainActivity, statusCode!!, "確認點單失敗(1)$statusCode")
                return@runOnUiThread
            }
            // deleteAddOnItem runs for every dish still pending, not just the tryCount sent, and
            // it runs before the result is parsed or checked.
            val dishCount = fragment.tempLocalOrder.dishList.size
            for(i in 0 until dishCount){
                SharedService.deleteAddOnItem(fragment.tempLocalOrder.dishList.get(i).pospNo)
            }
            val result: SendResult =
                Gson().fromJson(resMessage, SendResult::class.java)
            // When STATCODE is -1 the dishes are not removed from tempLocalOrder, so they stay
            // pending.
            if (result.STATCODE == -1) {
                SharedService.hideLoadingDialog()
                SharedService.showErrorDialog(
                    fragment.mainActivity,
                    result.STATMSG
                )
            } else {
                // This check runs before orderNo is replaced from result.ORDERNO below, so it sees
                // the value from before this send.
                if (fragment.mainActivity.openTable.orderNo == "*" && SharedData.mobileControl == "102") {
                    fragment.mainActivity.changeMode(0)
                }
                // Drops the sent batch from the front; with 5 pending and tryCount 1, 4 remain.
                // tryCount must not exceed the list size, or subList throws.
                fragment.tempLocalOrder.dishList.subList(0, tryCount).clear()
                fragment.setMainLocalOrder()
                fragment.rvSendOrder.adapter?.notifyDataSetChanged()
                fragment.mainActivity.openTable.orderNo = result.ORDERNO
                // Saved after the removal and the orderNo update, so the stored JSON matches the
                // state after this send.
                fragment.mainActivity.spDatas.edit()
                    .putString("LocalOrder", Gson().toJson(fragment.mainActivity.localOrder))
                    .apply()
                fragment.mainActivity.spDatas.edit()
                    .putString("OpenTable", Gson().toJson(fragment.mainActivity.openTable))
                    .apply()
                if (fragment.tempLocalOrder.dishList.size != 0) {
                    fragment.mIsFirstSend = false
                    // A server message stops the automatic chain; the remaining dishes are not
                    // sent from here after the message is shown.
                    if (result.SHOWMSG != null) {
                        fragment.mainActivity.alarmMessage = result.SHOWMSG
                        fragment.mainActivity.showMessage()
                    } else {
                        // Picks the next batch: a detail dish at the head is sent alone (1).
                        // Otherwise the whole remaining list goes at once, so 3 pending with a
                        // non-detail head gives 3.
                        val tryCount =
                            if (fragment.tempLocalOrder.dishList[0].isDetail) 1 else fragment.tempLocalOrder.dishList.size
                        fragment.sendOrder(tryCount)
                    }
                } else {
                    if (fragment.mainActivity.selectPrinter != null) {
                        val sharedPreferences = fragment.mainActivity.getSharedPreferences(
                            "printerSet",
                            AppCompatActivity.MODE_PRIVATE
                        )
                        // The printer type comes from "printerSet" key "1", with "Sunmi V2s" as
                        // the default; any other stored value prints nothing here.
                        when (sharedPreferences.getString("1", "Sunmi V2s")) {
                            "Sunmi V2s" -> fragment.v2sPrint()
                            "Sunmi Cloud" -> fragment.cloudPrint()
                        }
                    }
                    // Bluetooth print errors are only logged, so the loading dialog is still
                    // hidden and navigation still goes on.
                    try {
                        fragment.mainActivity.bluetoothPrinter?.printSend(fragment.mainActivity)
                    } catch (e:Exception){
                        Log.d("PRINTER ERROR", e.toString())
                    }
                    SharedService.hideLoadingDialog()
                    // Here SHOWMSG is only stored; showMessage is not called on this path.
                    if (result.SHOWMSG != null) {
                        fragment.mainActivity.alarmMessage = result.SHOWMSG
                    }
                    // When mobileControl starts with "1", the app returns to the menu: menuMode 0
                    // opens BigMenuFragment and 1 opens MenuFragment. Any other mode changes
                    // nothing.
                    if (SharedData.mobileControl.startsWith("1")) {
                        when (fragment.mainActivity.menuMode) {
                            0 -> {
                                fragment.mainActivity.supportFragmentManager.beginTransaction()
                                    .setCustomAnimations(
                                        R.anim.enter_from_left,
                                        R.anim.exit_to_right
                                    )
                                    .replace(
                                        R.id.fl_main_container,
                                        BigMenuFragment(),
                                        "BigMenuFragment"
                                    )
                                    .commit()
                            }
                            1 -> {
                                fragment.mainActivity.supportFragmentManager.beginTransaction()
                                    .setCustomAnimations(
                                        R.anim.enter_from_left,
                                        R.anim.exit_to_right
                                    )
                                    .replace(
                                        R.id.fl_main_container,
                                        MenuFragment(),
                                        "MenuFragment"
                                    )
                                    .commit()
                            }
                        }
                    } else {
                        // Otherwise it calls controlTable with 0 on the current table; the
                        // fragment data is cleared only on success, and a failure does nothing
                        // here.
                        fragment.mainActivity.controlTable(
                            0,
                            fragment.mainActivity.openTable.tableNo,
                            object : MainActivity.ControlTableListener {
                                override fun success() {
                                    fragment.cleanDataGoTable()
                                }
                                override fun fail() {
                                }
                            })
                    }
                }
            }
        }
    }
}
