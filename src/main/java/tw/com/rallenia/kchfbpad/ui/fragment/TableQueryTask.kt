/*
 * Runs one table-status query off the UI thread by executing the prepared request synchronously on
 * the fragment's client, then passes the HTTP code and body text to the main thread. There it
 * stops the refresh spinner, schedules the fragment's runnable again, and either reports the
 * failure or parses the body as Tables. A non-blank tableNo is a single-table lookup handed to
 * chooseTable. A blank one replaces the fragment's mTables and refreshes both region lists.
 * Exceptions thrown around the call show a dialog and stop the spinner, without scheduling the
 * runnable again.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.app.AppCompatActivity
import com.google.gson.Gson
import okhttp3.Request
import tw.com.rallenia.kchfbpad.model.Tables
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import java.io.IOException
import java.net.SocketTimeoutException

internal class TableQueryTask(private val fragment: TableFragment, private val request: Request, private val tableNo: String) : Runnable {
    override fun run() {
        try {
            // The body is read inside use, so the response is closed before the UI lambda runs;
            // only the captured text and code cross threads.
            fragment.mClient.newCall(request).execute().use {
                val responseText = it.body()?.string()
                val code = it.code()
                fragment.mMainActivity.runOnUiThread {
                    fragment.srlTable.isRefreshing = false
                    // 60 * 1000L is 60000 ms, so the next automatic query runs one minute after
                    // this reply.
                    fragment.mHandler.postDelayed(fragment.mRunnable, 60 * 1000L)
                    // Every code other than 200, including other 2xx codes, is treated as a
                    // failure.
                    if (code != 200) {
                        SharedService.handleError(fragment.mMainActivity, code, "查詢桌況失敗\nAction: TABLEQRY\nAPI: ${SharedData.wsUrl}")
                    } else {
                        try {
                            // A malformed body throws here, and a null body makes Gson return null
                            // so the next line throws; both reach the catch below.
                            val tables = Gson().fromJson(responseText, Tables::class.java)
                            val statcode = tables.STATCODE
                            // Any status other than -1 or 0 leaves the current table data
                            // untouched.
                            when (statcode) {
                                -1 -> { // -1:錯誤
                                    SharedService.showErrorDialog(fragment.mMainActivity, tables.STATMSG)
                                }
                                0 -> { // 0:ok
                                    if (!tableNo.isBlank()) { // 指定桌號時的查詢，回傳須只有一筆
                                        if (tables.ROW.size == 1) {
                                            fragment.chooseTable(tables.ROW[0])
                                        } else {
                                            SharedService.showErrorDialog(fragment.mMainActivity, "查詢桌況失敗")
                                        }
                                    } else { // 桌況一般查詢
                                        // mTables is replaced before setRegionList so the region
                                        // list is built from the new rows; the adapters are
                                        // notified after that.
                                        fragment.mTables = tables
                                        fragment.setRegionList()
                                        fragment.rvRegion.adapter?.notifyDataSetChanged()
                                        fragment.rvRegionTable.adapter?.notifyDataSetChanged()
                                    }
                                }
                                else -> {
                                    // Ignore other status
                                }
                            }
                        } catch (e: Exception) {
                            SharedService.handleError(fragment.mMainActivity, code, "查詢桌況失敗\n$e")
                        }
                    }
                }
            }
        } catch (timeout: SocketTimeoutException) {
            fragment.mMainActivity.runOnUiThread {
                SharedService.showErrorDialog(fragment.mMainActivity, "請求逾時\nAction: TABLEQRY\nAPI: ${SharedData.wsUrl}\n連線逾時，請檢查網路連線或稍後重試。")
                fragment.srlTable.isRefreshing = false
            }
        } catch (ioEx: IOException) {
            fragment.mMainActivity.runOnUiThread {
                SharedService.showErrorDialog(fragment.mMainActivity, "網路錯誤\nAction: TABLEQRY\nAPI: ${SharedData.wsUrl}\n無法連線至伺服器，請檢查網路或稍後重試。\n錯誤：${ioEx.message}")
                fragment.srlTable.isRefreshing = false
            }
        } catch (e: Exception) {
            fragment.mMainActivity.runOnUiThread {
                SharedService.showErrorDialog(fragment.mMainActivity, "發生未知錯誤\nAction: TABLEQRY\nAPI: ${SharedData.wsUrl}\n錯誤：${e.message}")
                fragment.srlTable.isRefreshing = false
            }
        }
    }
}
