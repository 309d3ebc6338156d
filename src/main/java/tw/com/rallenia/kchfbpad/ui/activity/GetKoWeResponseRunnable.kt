/*
 * Interprets the GETKOWE reply on the UI thread. A 200 body is parsed into KOWE and branched on
 * STATCODE: -1 shows the server message, and 0 stores the reply and picks the next login step. Any
 * non-200 code goes to handleError. The -1 and non-200 paths retry when auto login is active.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.util.Log

import com.google.gson.Gson

import tw.com.rallenia.kchfbpad.model.KOWE
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService

internal class GetKoWeResponseRunnable
    (private val statusCode: Int, private val resMessage: String?, private val task: GetKoWeTask) : Runnable {
    override fun run() {
        // Hiding the loading dialog first covers every branch below, including the catch, so none
        // of them repeat it.
        SharedService.hideLoadingDialog()

        try {
            if (statusCode == 200) {
                Log.i("241028test","resMessage = $resMessage")

                // Success
                val responseObject = Gson().fromJson(resMessage, KOWE::class.java)

                // A STATCODE other than -1 or 0 matches no branch, so nothing further happens and
                // no retry is made.
                when (responseObject.STATCODE) {
                    -1 -> {
                        // Show the error message
                        SharedService.showErrorDialog(task.activity, responseObject.STATMSG)

                        // Check for auto login retry
                        if (task.activity.mIsAutoLogin) {
                            task.activity.goRetry()
                        }
                    }
                    0 -> {
                        // Save the data in shared preferences
                        task.activity.spDatas.edit().putString("KoWe", resMessage).apply()
                        SharedData.koWe = responseObject
                        // Check Menu Mode
                        Log.i("241028test3", "SharedData.mobileControl = " + SharedData.mobileControl)
                        // Only the first character of mobileControl chooses the path: "1…"
                        // continues fetching data, and anything else finishes login now.
                        if (SharedData.mobileControl.startsWith("1")) {
                            Log.i("241028test1", "SharedData.mobileControl.startsWith(\"1\")")
                            // Check language type 1 == KD > 1 get from KDLang API

                            if (task.activity.langList.size > 1) {
                                Log.i("241028test1", "langList.size > 1")
                                task.activity.getMenuKDLang(task.refresh)
                            } else {
                                Log.i("241028test1", "else")
                                task.activity.getBrand(task.refresh)
                            }
                        } else {
                            // Menu data is set before loginSuccess runs.
                            task.activity.setMenuData()
                            task.activity.loginSuccess()
                        }
                    }
                }
            } else {
                // Failure
                SharedService.handleError(task.activity, statusCode, "取得口味失敗\nAction: GETKOWE\nAPI: " + SharedData.wsUrl)

                // Check for auto login retry
                if (task.activity.mIsAutoLogin) {
                    task.activity.goRetry()
                }
            }
        } catch (e: Exception) {
            // Parse failures, such as a null or malformed body, end here with the stack trace in
            // the dialog and no retry.
            SharedService.showErrorDialog(task.activity, "請聯繫範例科技\n錯誤: " + task.activity.apiError + "\n" + android.util.Log.getStackTraceString(e))
        }
    }
}
