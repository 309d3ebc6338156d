/*
 * Parses the menu category reply on the UI thread and, on success, saves it in activity.menuKD and
 * in spDatas under MenuKD before moving on to getMenuCode. MenuKDLangResponse later merges
 * translations into this same object.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.util.Log

import com.google.gson.Gson

import tw.com.rallenia.kchfbpad.model.MenuKD
import tw.com.rallenia.kchfbpad.service.app.SharedService

class MenuKDResponse(
    private val statusCode: Int?,
    private val resMessage: String?,
    private val request: MenuKDRequest
) : Runnable {
    override fun run() {
        try {
            if (statusCode != 200) {
                // A non-200 status goes to handleError; a null status throws at statusCode!! and
                // lands in the catch block.
                SharedService.handleError(request.activity, statusCode!!, "取得菜單類別失敗")
                SharedService.hideLoadingDialog()
                if (request.activity.mIsAutoLogin) request.activity.goRetry()
            } else {
                val menuKD =
                    Gson()
                        .fromJson(
                            resMessage,
                            MenuKD::class.java
                        )
                // Only STATCODE -1 and 0 have branches; with any other value nothing runs and the
                // loading dialog stays open.
                when (menuKD.STATCODE) {
                    -1 -> {
                        SharedService.showErrorDialog(request.activity, menuKD.STATMSG)
                        SharedService.hideLoadingDialog()
                        if (request.activity.mIsAutoLogin) request.activity.goRetry()
                    }

                    0 -> {
                        // The raw reply string is cached, not a re-serialised copy, and the parsed
                        // object replaces the activity's current menuKD.
                        request.activity.menuKD = menuKD
                        request.activity.spDatas
                            .edit()
                            .putString("MenuKD", resMessage)
                            .apply()
                        // getMenuCode is the next step and receives refresh unchanged.
                        request.activity.getMenuCode(request.refresh)
                    }
                }
            }
        } catch (e: Exception) {
            SharedService.showErrorDialog(
                request.activity,
                "請聯繫示例科技\n" +
                        "錯誤:${request.activity.apiError}\n" +
                        Log.getStackTraceString(e),
            )
            SharedService.hideLoadingDialog()
        }
    }
}
