/*
 * Runs a blocking OkHttp call for a table's existing order, then does all UI work on the main
 * activity's thread. A 200 reply is parsed as an OrderRecord. A STATCODE of -1, or a null SOURCENO
 * in the first POST10 entry, ends in an error dialog. Otherwise the table is locked through
 * controlTable, and only when that reports success does the first POST10 entry fill the activity's
 * shared openTable, which is saved before a menu fragment replaces the main container.
 * SharedData.mobileControl and menuMode choose which menu opens, and the loading dialog is hidden
 * on every path that reaches the UI thread.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.Context
import android.content.pm.ActivityInfo
import android.support.v7.app.AppCompatActivity

import com.google.gson.Gson

import okhttp3.Request

import java.io.IOException

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

/**
 * Carries the fragment whose client and activity are used, the prepared request, and the table and
 * order numbers that are copied into openTable on success; run belongs on a background thread
 * because execute blocks until the reply arrives.
 */
class OrderFetchRunnable(
    private val fragment: CheckoutModeFragment,
    private val request: Request,
    private val tableNo: String,
    private val orderNo: String
) : Runnable {
    override fun run() {
        try {
        // use closes the response when the block ends, so the body is read into a string here on
        // the worker thread, before the UI lambda runs later.
        fragment.mClient.newCall(request).execute().use { res ->
            val statusCode = res?.code()
            val resMessage = res?.body()?.string()

            // Dialogs, preferences and fragment changes all happen on the UI thread; the captured
            // statusCode and resMessage carry the result across.
            fragment.mMainActivity.runOnUiThread {
                SharedService.hideLoadingDialog()
                if (statusCode != null && statusCode == 200) {
                    try {
                        // Malformed JSON, or an empty POST10 list hit by get(0) in the checks
                        // below, throws into the catch, which reports it through handleError with
                        // the exception text.
                        val orderRecord: OrderRecord = Gson().fromJson(
                            resMessage,
                            OrderRecord::class.java
                        )

                        // -1 marks a server-side failure, and its STATMSG is shown as is without
                        // locking the table.
                        if (orderRecord.STATCODE == -1) {
                            SharedService.showErrorDialog(
                                fragment.mMainActivity,
                                orderRecord.STATMSG
                            )
                        } else if (orderRecord.POST10.get(0).SOURCENO == null) {
                            // Reached when the first POST10 entry has no SOURCENO; nothing is
                            // locked or saved.
                            SharedService.showErrorDialog(
                                fragment.mMainActivity,
                                "取得資料失敗\n查詢已點單資料,客源為空"
                            )
                        } else {
                            // controlTable is called with 1 and the table number; openTable,
                            // preferences and navigation change only in success, so a failed lock
                            // leaves the current screen and saved state untouched.
                            fragment.mMainActivity.controlTable(
                                1,
                                tableNo,
                                object : MainActivity.ControlTableListener {
                                    override fun success() {
                                        // All six openTable fields are set before the object is
                                        // serialised below, so the saved copy matches the
                                        // in-memory one.
                                        fragment.mMainActivity.openTable.tableNo = tableNo
                                        fragment.mMainActivity.openTable.orderNo = orderNo
                                        fragment.mMainActivity.openTable.sourceNo =
                                            orderRecord.POST10.get(0).SOURCENO!!
                                        // MNUM, FNUM and CNUM from the same first POST10 entry
                                        // fill the three count fields.
                                        fragment.mMainActivity.openTable.maleCount =
                                            orderRecord.POST10.get(0).MNUM
                                        fragment.mMainActivity.openTable.femaleCount =
                                            orderRecord.POST10.get(0).FNUM
                                        fragment.mMainActivity.openTable.childCount =
                                            orderRecord.POST10.get(0).CNUM

                                        // The whole openTable is stored as JSON under "OpenTable"
                                        // in spDatas; apply returns before the write reaches disk.
                                        fragment.mMainActivity.spDatas.edit()
                                            .putString(
                                                "OpenTable", Gson().toJson(
                                                    fragment.mMainActivity.openTable
                                                )
                                            ).apply()

                                        // BOKNO and BOKSTR go to a separate private "reserve"
                                        // preferences file, not to spDatas, so code reading these
                                        // booking values must open that file.
                                        fragment.mMainActivity.getSharedPreferences(
                                            "reserve", Context.MODE_PRIVATE
                                        ).edit().putString(
                                            "bookNo", orderRecord.POST10.get(0).BOKNO
                                        ).putString(
                                            "bookStr", orderRecord.POST10.get(0).BOKSTR
                                        ).apply()
                                        // 使用mobileControl來控制直接跳下一頁
                                        if ("101" == SharedData.mobileControl) {
                                            // A mobileControl of exactly "101" forces menuMode to
                                            // 1, and since "101" also starts with "1", that value
                                            // always opens MenuFragment in landscape.
                                            fragment.mMainActivity.menuMode = 1
                                        }
                                        // A mobileControl starting with "1" picks between the two
                                        // menus by menuMode; any other value opens
                                        // WaiterMenuFragment. Example: "100" with menuMode 0 opens
                                        // BigMenuFragment, while "200" opens the waiter menu
                                        // whatever menuMode is.
                                        if (SharedData.mobileControl.startsWith("1")) {
                                            // A menuMode other than 0 or 1 matches neither branch,
                                            // so no fragment transaction is made.
                                            when (fragment.mMainActivity.menuMode) {
                                                0 -> {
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
                                                1 -> {
                                                    // Orientation is forced to landscape before
                                                    // MenuFragment is attached; the other two menus
                                                    // leave orientation as it was.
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

                                    // A failed lock changes nothing here: openTable, preferences
                                    // and the current fragment stay as they were.
                                    override fun fail() {
                                    }
                                })

                        }
                    } catch (e: Exception) {
                        SharedService.handleError(
                            fragment.mMainActivity,
                            statusCode,
                            "查詢已點單資料" + e.toString()
                        )
                    }
                } else {
                    // Non-200 codes go to handleError with the query label only.
                    SharedService.handleError(
                        fragment.mMainActivity,
                        statusCode!!, "查詢已點單資料"
                    )
                }
            }
        }
        } catch (e: IOException) {
            // An IOException from execute or from reading the body is caught on the worker thread
            // and reported on the UI thread, so the loading dialog is still hidden.
            fragment.mMainActivity.runOnUiThread {
                SharedService.hideLoadingDialog()
                SharedService.showErrorDialog(
                    fragment.mMainActivity,
                    "取得資料失敗\n查詢已點單資料" + e.toString()
                )
            }
        }
    }
}
