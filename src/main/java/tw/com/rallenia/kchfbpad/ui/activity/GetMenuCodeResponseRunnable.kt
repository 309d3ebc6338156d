/*
 * Handles the GETMENUCODE reply on the UI thread. Non-200 codes show an error dialog and may
 * retry. A 200 body is parsed into SharedData.menuCode. STATCODE -1 shows the server message,
 * while 0 clears add-ons, saves the reply and continues with getKoWe.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.util.Log

import com.google.gson.Gson

import tw.com.rallenia.kchfbpad.model.MenuCode
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService

internal class GetMenuCodeResponseRunnable
    (private val statusCode: Int?,
     private val resMessage: String?,
     private val task: MenuCodeRequest) : Runnable {
    override fun run() {
        try {
            if (statusCode == null || statusCode != 200) {
                // A 404 gives the fixed "API not found" text. Any other code, for example 500 or
                // null, is embedded in the message.
                val errorMessage = when (statusCode) {
                    404 -> "查無此API\nAction:GETMENUCODE\nAPI:${SharedData.url}"
                    else -> "取得菜單資料失敗，錯誤代碼：$statusCode\nAction:GETMENUCODE\nAPI:${SharedData.url}"
                }
                SharedService.showErrorDialog(task.activity, errorMessage)
                SharedService.hideLoadingDialog()

                if (task.activity.mIsAutoLogin) {
                    task.activity.goRetry()
                }
            } else {
                val responseObject = Gson().fromJson(resMessage, MenuCode::class.java)
                // menuCode is assigned before STATCODE is checked, so it holds the parsed reply
                // even on -1.
                SharedData.menuCode = responseObject

                when (SharedData.menuCode.STATCODE) {
                    -1 -> {
                        SharedService.showErrorDialog(task.activity, SharedData.menuCode.STATMSG)
                        SharedService.hideLoadingDialog()
                        if (task.activity.mIsAutoLogin) {
                            task.activity.goRetry()
                        }
                    }
                    0 -> {
                        // Reset add-on items of every menu code whose POSPNO is not "0"
                        SharedData.menuCode.MENUCODES.filter { it.POSPNO != "0" }.forEach {
                            it.ADDONITEM = arrayListOf()
                        }

                        // The saved string is the original reply, so the cleared add-ons exist
                        // only in the in-memory object.
                        task.activity.spDatas.edit().putString("MenuCode", resMessage).apply()

                        SharedService.logLongMsg("241028test3","getKoWe")
                        task.activity.getKoWe(task.refresh)
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions show the message and stack trace and hide loading, with no retry.
            SharedService.showErrorDialog(task.activity, "請聯繫範例科技\n錯誤: ${e.message}\n${Log.getStackTraceString(e)}")
            SharedService.hideLoadingDialog()
        }
    }
}
