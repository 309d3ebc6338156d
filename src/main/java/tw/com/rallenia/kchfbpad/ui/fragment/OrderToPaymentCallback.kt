/*
 * Asynchronous OkHttp callback for the same order lookup as OrderFetchRunnable, but it ends on the
 * payment screen instead of a menu. onFailure shows a network toast; onResponse reads the code and
 * body on OkHttp's thread and hands them to the UI thread. There, a 200 body is parsed into an
 * OrderRecord and checked for STATCODE -1 and a null SOURCENO before the table is locked through
 * controlTable. Only a successful lock fills openTable, saves it to spDatas and shows
 * PaymentFragment; unlike OrderFetchRunnable, it writes no booking data to "reserve" and ignores
 * mobileControl.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.app.AppCompatActivity

import com.google.gson.Gson

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import java.io.IOException

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

class OrderToPaymentCallback(
    private val fragment: CheckoutModeFragment,
    private val tableNo: String,
    private val orderNo: String
) : Callback {
    /**
     * Called for connection-level failures; the user gets a toast made of the network-check string
     * plus the query label, not an error dialog.
     */
    override fun onFailure(call: Call, e: IOException) {
        fragment.mMainActivity.runOnUiThread {
            SharedService.hideLoadingDialog()
            SharedService.showTextToast(
                fragment.mMainActivity,
                fragment.getString(R.string.check_network_connection) + "\n" + "查詢已點單資料"
            )
        }
    }

    /**
     * The body is read here, before switching threads, because the UI lambda runs later.
     */
    override fun onResponse(call: Call, response: Response) {
        val statusCode = response?.code()
        val resMessage = response?.body()?.string()

        fragment.mMainActivity.runOnUiThread {
            SharedService.hideLoadingDialog()
            if (statusCode != null && statusCode == 200) {
                try {
                    val orderRecord: OrderRecord = Gson().fromJson(
                        resMessage,
                        OrderRecord::class.java
                    )

                    // -1 shows the server's STATMSG, and a null SOURCENO in the first entry shows
                    // a fixed message; in both cases the table is not locked.
                    if (orderRecord.STATCODE == -1) {
                        SharedService.showErrorDialog(
                            fragment.mMainActivity,
                            orderRecord.STATMSG
                        )
                    } else if (orderRecord.POST10.get(0).SOURCENO == null) {
                        SharedService.showErrorDialog(
                            fragment.mMainActivity,
                            "取得資料失敗\n查詢已點單資料,客源為空"
                        )
                    } else {
                        // openTable is changed only inside success, so a failed lock leaves the
                        // checkout screen and saved state as they were.
                        fragment.mMainActivity.controlTable(
                            1,
                            tableNo,
                            object : MainActivity.ControlTableListener {
                                override fun success() {
                                    fragment.mMainActivity.openTable.tableNo = tableNo
                                    fragment.mMainActivity.openTable.orderNo = orderNo
                                    fragment.mMainActivity.openTable.sourceNo =
                                        orderRecord.POST10.get(0).SOURCENO!!
                                    fragment.mMainActivity.openTable.maleCount =
                                        orderRecord.POST10.get(0).MNUM
                                    fragment.mMainActivity.openTable.femaleCount =
                                        orderRecord.POST10.get(0).FNUM
                                    fragment.mMainActivity.openTable.childCount =
                                        orderRecord.POST10.get(0).CNUM

                                    fragment.mMainActivity.spDatas.edit()
                                        .putString(
                                            "OpenTable", Gson().toJson(
                                                fragment.mMainActivity.openTable
                                            )
                                        ).apply()
                                    // PaymentFragment is added without a tag, so unlike the menu
                                    // fragments it cannot be looked up by tag.
                                    fragment.mMainActivity.supportFragmentManager
                                        .beginTransaction()
                                        .setCustomAnimations(
                                            R.anim.enter_from_right_slow,
                                            R.anim.exit_to_left_slow
                                        )
                                        .replace(
                                            R.id.fl_main_container,
                                            PaymentFragment()
                                        )
                                        .commit()
                                }

                                override fun fail() {
                                }
                            })

                    }
                } catch (e: Exception) {
                    // Malformed JSON or an empty POST10 list lands here, with the exception text
                    // appended to the label.
                    SharedService.handleError(
                        fragment.mMainActivity,
                        statusCode,
                        "查詢已點單資料" + e.toString()
                    )
                }
            } else {
                SharedService.handleError(
                    fragment.mMainActivity,
                    statusCode!!, "查詢已點單資料"
                )
            }
        }
    }
}
