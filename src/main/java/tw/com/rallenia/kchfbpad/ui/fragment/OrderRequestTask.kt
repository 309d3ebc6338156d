/*
 * Sends one order query over HTTP from a worker thread and turns the reply into either an error
 * dialog or an opened table with its menu screen. run blocks on the fragment's client, reads the
 * whole reply, then moves every dialog and fragment change onto the main activity's UI thread. A
 * reply with status 200 is parsed into an OrderRecord. Its first POST10 entry supplies the source
 * number, guest counts and booking data. These values reach the activity's openTable and shared
 * preferences only after controlTable reports success. The loading dialog is hidden on every
 * outcome that reaches the UI thread.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.Context
import android.content.pm.ActivityInfo
import com.google.gson.Gson
import okhttp3.Request
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

/**
 * run calls OkHttp's blocking execute, so this runnable belongs on a worker thread. The request
 * never uses tableNo or orderNo; they are copied into openTable once the table is claimed.
 */
internal class OrderRequestTask(
    private val fragment: TableFragment,
    private val request: Request,
    private val tableNo: String,
    private val orderNo: String
) : Runnable {

    override fun run() {
        try {
            // use closes the Response when the block ends, so the body is read into a string
            // first. The UI lambda captures only statusCode and resMessage, never the closed
            // response.
            fragment.mClient.newCall(request).execute().use {
                val statusCode = it?.code()
                val resMessage = it?.body()?.string()
                fragment.mMainActivity.runOnUiThread {
                    SharedService.hideLoadingDialog()
                    // Any status other than 200, including other 2xx codes, goes to handleError
                    // instead of parsing.
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        try {
                            // An empty or malformed body, or a POST10 with no entries, throws here
                            // or on the following lines. That exception lands in the catch below
                            // instead of escaping the UI thread.
                            val record = Gson().fromJson(resMessage, OrderRecord::class.java)
                            // A STATCODE of -1 shows the server's STATMSG as it stands. Every
                            // other value is taken as a usable record.
                            if (record.STATCODE == -1) {
                                SharedService.showErrorDialog(fragment.mMainActivity, record.STATMSG)
                            } else {
                                // Only the first POST10 entry is checked. A null SOURCENO stops
                                // here, before controlTable, so no table state or preference
                                // changes.
                                if (record.POST10[0].SOURCENO == null) {
                                    SharedService.showErrorDialog(
                                        fragment.mMainActivity,
                                        "取得資料失敗\n查詢已點單資料, 客源為空"
                                    )
                                } else {
                                    // controlTable is called with 1 and this table number. All
                                    // state writes and navigation happen only in the listener's
                                    // success callback.
                                    fragment.mMainActivity.controlTable(1, tableNo,
                                        object : MainActivity.ControlTableListener {
                                            override fun success() {
                                                fragment.mMainActivity.openTable.tableNo = tableNo
                                                fragment.mMainActivity.openTable.orderNo = orderNo
                                                // SOURCENO was checked for null before controlTable
                                                // was called, and this assertion relies on that
                                                // check.
                                                fragment.mMainActivity.openTable.sourceNo =
                                                    record.POST10[0].SOURCENO!!
                                                fragment.mMainActivity.openTable.maleCount =
                                                    record.POST10[0].MNUM
                                                fragment.mMainActivity.openTable.femaleCount =
                                                    record.POST10[0].FNUM
                                                fragment.mMainActivity.openTable.childCount =
                                                    record.POST10[0].CNUM
                                                // The updated openTable is stored as JSON under
                                                // "OpenTable". apply commits in memory at once and
                                                // writes to disk in the background.
                                                fragment.mMainActivity.spDatas.edit().putString(
                                                    "OpenTable",
                                                    Gson().toJson(fragment.mMainActivity.openTable)
                                                ).apply()

                                                // This overwrites the booking number and string in
                                                // the "reserve" preferences. Android treats
                                                // putString with a null value like remove, so a
                                                // missing BOKNO clears the old key.
                                                fragment.mMainActivity.getSharedPreferences(
                                                    "reserve", Context.MODE_PRIVATE
                                                ).edit()
                                                    .putString("bookNo", record.POST10[0].BOKNO)
                                                    .putString("bookStr", record.POST10[0].BOKSTR)
                                                    .apply()

                                                /* Mobile Control api */
                                                if ("101" == SharedData.mobileControl) {
                                                    // A mobileControl of exactly "101" forces menuMode
                                                    // to 1 before the branch below. That case therefore
                                                    // always ends in the landscape MenuFragment.
                                                    fragment.mMainActivity.menuMode = 1
                                                }
                                                // Other values that start with "1" keep the
                                                // activity's current menuMode. A menuMode other than
                                                // 0 or 1 matches no branch, so no menu fragment is
                                                // shown.
                                                if (SharedData.mobileControl.startsWith("1")) {
                                                    when (fragment.mMainActivity.menuMode) {
                                                        0 -> {
                                                            // replace removes whatever fragment currently sits
                                                            // in fl_main_container. The tag lets later code find
                                                            // this fragment by name.
                                                            fragment.mMainActivity.supportFragmentManager
                                                                .beginTransaction()
                                                                .setCustomAnimations(
                                                                    R.anim.enter_from_right_slow,
                                                                    R.anim.exit_to_left_slow
                                                                )
                                                                .replace(
                                                                    R.id.fl_main_container,
                                                                    BigMenuFragment(),
                                                                    "BigMenuFragment"
                                                                )
                                                                .commit()
                                                        }
                                                        // Orientation is requested before the transaction,
                                                        // so MenuFragment is created in an activity that is
                                                        // already switching to landscape.
                                                        1 -> {
                                                            /* 將畫面橫擺 */
                                                            fragment.mMainActivity.requestedOrientation =
                                                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                                            fragment.mMainActivity.supportFragmentManager
                                                                .beginTransaction()
                                                                .setCustomAnimations(
                                                                    R.anim.enter_from_right_slow,
                                                                    R.anim.exit_to_left_slow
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
                                                    // A mobileControl that does not start with "1"
                                                    // always shows WaiterMenuFragment, whatever menuMode
                                                    // holds.
                                                    fragment.mMainActivity.supportFragmentManager
                                                        .beginTransaction()
                                                        .setCustomAnimations(
                                                            R.anim.enter_from_right_slow,
                                                            R.anim.exit_to_left_slow
                                                        )
                                                        .replace(
                                                            R.id.fl_main_container,
                                                            WaiterMenuFragment(),
                                                            "WaiterMenuFragment"
                                                        )
                                                        .commit()
                                                }
                                            }

                                            // On failure nothing changes. The loading dialog was
                                            // already hidden, so the user stays on the table
                                            // screen with no message.
                                            override fun fail() {}
                                        })
                                }
                            }
                        } catch (ex: Exception) {
                            // Here statusCode is 200, so the assertion holds. The message adds the
                            // exception text to help tell parse errors from data errors.
                            SharedService.handleError(
                                fragment.mMainActivity,
                                statusCode!!,
                                "查詢已點單資料失敗\nAction: QRYORDER\nAPI: ${SharedData.wsUrl}\n錯誤：${ex.toString()}"
                            )
                        }
                    } else {
                        // A response object existed on this path, so its status code is non-null.
                        SharedService.handleError(
                            fragment.mMainActivity,
                            statusCode!!,
                            "查詢已點單資料失敗\nAction: QRYORDER\nAPI: ${SharedData.wsUrl}"
                        )
                    }
                }
            }
        } catch (e: SocketTimeoutException) {
            // This catch must stay above the IOException catch, because SocketTimeoutException is
            // a subclass of it and would otherwise get the generic network message.
            fragment.mMainActivity.runOnUiThread {
                SharedService.showErrorDialog(
                    fragment.mMainActivity,
                    "請求逾時\nAction: QRYORDER\nAPI: ${SharedData.wsUrl}\n連線逾時，請檢查網路連線或稍後重試。"
                )
                SharedService.hideLoadingDialog()
            }
        } catch (e: IOException) {
            fragment.mMainActivity.runOnUiThread {
                SharedService.showErrorDialog(
                    fragment.mMainActivity,
                    "網路錯誤\nAction: QRYORDER\nAPI: ${SharedData.wsUrl}\n無法連線至伺服器，請檢查網路或稍後重試。\n錯誤：${e.message}"
                )
                SharedService.hideLoadingDialog()
            }
        } catch (e: Exception) {
            // This catches anything else thrown while building or running the call. Exceptions
            // thrown later inside the runOnUiThread lambdas run on the UI thread and are not
            // caught here.
            fragment.mMainActivity.runOnUiThread {
                SharedService.showErrorDialog(
                    fragment.mMainActivity,
                    "發生未知錯誤\nAction: QRYORDER\nAPI: ${SharedData.wsUrl}\n錯誤：${e.message}"
                )
                SharedService.hideLoadingDialog()
            }
        }
    }
}
