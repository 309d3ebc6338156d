package tw.com.rallenia.kchfbpad.ui.fragment

import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.net.HttpURLConnection
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

/**
 * Asynchronous counterpart of the query. It saves the opened table the same way, then opens
 * PaymentFragment. It writes no booking preferences and does not check mobileControl.
 */
class GetOrderToPaymentCallback(
    private val fragment: TableFragment,
    private val tableNo: String,
    private val orderNo: String
) : Callback {
    /**
     * Called on an OkHttp worker thread, so the dialog and toast are posted to the UI thread.
     */
    override fun onFailure(call: Call?, e: IOException?) {
        fragment.mMainActivity.runOnUiThread {
            SharedService.hideLoadingDialog()
            SharedService.showTextToast(
                fragment.mMainActivity, "${fragment.getString(R.string.check_network_connection)}\n查詢已點單資料"
            )
        }

    }

    override fun onResponse(call: Call?, response: Response?) {
        val statusCode = response?.code()
        // The body is read on the callback thread before posting, so no network I/O happens on the
        // UI thread.
        val resMessage = response?.body()?.string()
        fragment.mMainActivity.runOnUiThread {
            SharedService.hideLoadingDialog()
            if (statusCode == HttpURLConnection.HTTP_OK) {
                try {
                    // A null body or an empty POST10 list throws here and is reported through
                    // handleError with status 200.
                    val record = Gson().fromJson(resMessage, OrderRecord::class.java)
                    if (record.STATCODE == -1) {
                        SharedService.showErrorDialog(fragment.mMainActivity, record.STATMSG)
                    } else {
                        // This null check is what keeps the SOURCENO!! in success() from throwing.
                        if (record.POST10[0].SOURCENO == null) {
                            SharedService.showErrorDialog(
                                fragment.mMainActivity,
                                "取得資料失敗\n查詢已點單資料,客源為空"
                            )
                        } else {
                            fragment.mMainActivity.controlTable(1, tableNo, object :
                                MainActivity.ControlTableListener {
                                override fun success() {
                                    fragment.mMainActivity.openTable.tableNo = tableNo
                                    fragment.mMainActivity.openTable.orderNo = orderNo
                                    fragment.mMainActivity.openTable.sourceNo =
                                        record.POST10[0].SOURCENO!!
                                    fragment.mMainActivity.openTable.maleCount =
                                        record.POST10[0].MNUM
                                    fragment.mMainActivity.openTable.femaleCount =
                                        record.POST10[0].FNUM
                                    fragment.mMainActivity.openTable.childCount =
                                        record.POST10[0].CNUM
                                    // Serialized only after all openTable fields above are set.
                                    fragment.mMainActivity.spDatas
                                        .edit()
                                        .putString(
                                            "OpenTable",
                                            Gson().toJson(fragment.mMainActivity.openTable)
                                        )
                                        .apply()

                                    fragment.mMainActivity.supportFragmentManager
                                        .beginTransaction()
                                        .setCustomAnimations(
                                            R.anim.enter_from_right_slow,
                                            R.anim.exit_to_left_slow
                                        )
                                        .replace(R.id.fl_main_container, PaymentFragment())
                                        .commit()
                                }

                                // Nothing is shown when controlTable fails. The loading dialog is
                                // already hidden.
                                override fun fail() {}
                            })
                        }
                    }
                } catch (ex: Exception) {
                    SharedService.handleError(
                        fragment.mMainActivity,
                        statusCode!!,
                        "查詢已點單資料${ex.toString()}"
                    )
                }
            } else {
                // Non-200 responses are reported without parsing the body.
                SharedService.handleError(fragment.mMainActivity, statusCode!!, "查詢已點單資料")
            }
        }
    }
}
