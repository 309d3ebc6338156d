/*
 * Receives the brand file response on an OkHttp thread and does all UI work on the UI thread.
 * Status 200 parses the brand and 404 keeps it null; both then go on to setMenuData and
 * loginSuccess. Any other status, or a network failure, hides the loading dialog and calls goRetry
 * only during auto login.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.util.Log

import com.google.gson.Gson

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import tw.com.rallenia.kchfbpad.model.Brand
import tw.com.rallenia.kchfbpad.service.app.SharedService

/**
 * Last step of the customer-menu load chain: a missing brand file (404) leaves brand null.
 */
class BrandCallback(val activity: MainActivity) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        activity.runOnUiThread {
            SharedService.showTextToast(activity, "取得品牌檔失敗")
            SharedService.hideLoadingDialog()
            if (activity.mIsAutoLogin) activity.goRetry()
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val statusCode = response.code()
        // The body is read here, before posting, so no network read runs on the UI thread.
        val resMessage = response.body()?.string()
        activity.runOnUiThread {
            try {
                if (statusCode != 200 && statusCode != 404) {
                    SharedService.handleError(activity, statusCode)
                    SharedService.hideLoadingDialog()
                    if (activity.mIsAutoLogin) activity.goRetry()
                } else {
                    if (statusCode == 200) activity.brand = Gson().fromJson(resMessage, Brand::class.java)
                    activity.setMenuData()
                    activity.loginSuccess()
                }
            } catch (e: Exception) {
                // An exception from parsing or from the menu and login steps shows an error dialog
                // with the stack trace, but it does not call goRetry.
                SharedService.showErrorDialog(activity, "請聯繫範例科技\n錯誤:" + activity.apiError + "\n" + Log.getStackTraceString(e))
                SharedService.hideLoadingDialog()
            }
        }
    }
}
