/*
 * Stops the swipe-refresh indicator, schedules the next poll, then applies a table-status reply to
 * the fragment. When the fetch carries a non-blank tableNo, a single returned row is passed
 * straight to chooseTable. Otherwise the whole Tables result replaces mTables, and the region list
 * and its adapter are refreshed.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.app.AppCompatActivity
import android.util.Log

import com.google.gson.Gson

import tw.com.rallenia.kchfbpad.model.Tables
import tw.com.rallenia.kchfbpad.service.app.SharedService

/**
 * Handles one table-status response on the UI thread, using the code and body already read by
 * GetTablesRunnable.
 */
class TablesResponseRunnable(
    private val statusCode: Int?,
    private val resMessage: String?,
    private val fetch: GetTablesRunnable
) : Runnable {
    override fun run() {
        fetch.fragment.srlTable.isRefreshing = false
        // 每60秒呼叫一次
        fetch.fragment.mHandler.postDelayed(fetch.fragment.mRunnable, 60000)
        if (statusCode != null && statusCode == 200) {
            try {
                val myTables: Tables = Gson().fromJson(
                    resMessage,
                    Tables::class.java
                )
                SharedService.logLongMsg("231108test", "tempTables = $myTables")
                // Only STATCODE 0 changes state and -1 shows STATMSG; any other code is dropped
                // with no message.
                if (myTables.STATCODE == 0) {
                    if (fetch.tableNo.isNotBlank()) {
                        // A lookup for one table must return exactly one row; zero or several rows
                        // are reported as a failed query.
                        if (myTables.ROW.size == 1) {
                            fetch.fragment.chooseTable(myTables.ROW.get(0))
                        } else {
                            SharedService.showErrorDialog(
                                fetch.fragment.mMainActivity,
                                "查詢桌況失敗"
                            )
                        }
                    } else {
                        fetch.fragment.mTables = myTables
                        Log.i("230414test", "setRegionList")
                        fetch.fragment.setRegionList()
                        fetch.fragment.rvRegionTable.adapter?.notifyDataSetChanged()
                    }
                } else if (myTables.STATCODE == -1) {
                    SharedService.showErrorDialog(
                        fetch.fragment.mMainActivity,
                        myTables.STATMSG
                    )
                }
            } catch (e: Exception) {
                SharedService.handleError(
                    fetch.fragment.mMainActivity,
                    statusCode,
                    "查詢桌況失敗\n$e"
                )
            }
        } else {
            // Non-200 codes are passed to handleError with the fixed label.
            SharedService.handleError(
                fetch.fragment.mMainActivity,
                statusCode!!,
                "查詢桌況失敗"
            )
        }
    }
}
