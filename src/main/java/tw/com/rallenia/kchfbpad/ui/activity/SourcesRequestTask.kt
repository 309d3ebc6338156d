/*
 * Runs a blocking GETSRC request, then handles the result on the UI thread. Unlike the login task
 * it does not check isSuccessful, so every HTTP status reaches the posted runnable, and any code
 * other than 200 shows a toast. A parsed Sources with STATCODE 0 is saved as raw JSON under
 * "Sources" in spDatas, and the chain moves on to getMenuKD(refresh); STATCODE -1 shows STATMSG
 * instead. Failure paths call goRetry only when mIsAutoLogin is set.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import com.google.gson.Gson
import okhttp3.Request
import tw.com.rallenia.kchfbpad.model.Sources
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import java.io.IOException
import java.net.SocketTimeoutException

class SourcesRequestTask(
    private val activity: MainActivity,
    private val request: Request,
    private val refresh: Boolean
) : Runnable {

    override fun run() {
        try {
            // use closes the response after the block, so the body string is read here on this
            // thread before the runnable is posted.
            activity.client.newCall(request).execute().use { response ->
                val resMessage = response.body()?.string()
                val statusCode = response.code()

                activity.runOnUiThread(object : Runnable {
                    override fun run() {
                        SharedService.hideLoadingDialog()

                        if (statusCode != 200) {
                            SharedService.showTextToast(activity, "取得客源失敗\nAction: GETSRC\nAPI: ${SharedData.wsUrl}")
                            if (activity.mIsAutoLogin) {
                                activity.goRetry()
                            }
                            return
                        }

                        // A null or empty body gives null, and malformed JSON is caught to null,
                        // so both show the same toast as a bad status.
                        val sources = try {
                            Gson().fromJson(resMessage, Sources::class.java)
                        } catch (e: Exception) {
                            null
                        }
                        if (sources == null) {
                            SharedService.showTextToast(activity, "取得客源失敗\nAction: GETSRC\nAPI: ${SharedData.wsUrl}")
                            if (activity.mIsAutoLogin) {
                                activity.goRetry()
                            }
                            return
                        }
                        // A STATCODE other than -1 or 0 matches no branch, so only the loading
                        // dialog is hidden.
                        when (sources.STATCODE) {
                            -1 -> {
                                SharedService.showErrorDialog(activity, sources.STATMSG)
                                if (activity.mIsAutoLogin) {
                                    activity.goRetry()
                                }
                            }
                            0 -> {

                                // The unparsed response text is stored, not the Sources object,
                                // and apply writes it asynchronously; getMenuKD then receives the
                                // same refresh flag.
                                activity.spDatas.edit().putString("Sources", resMessage).apply()

                                activity.getMenuKD(refresh)
                            }
                        }
                    }
                })
            }
        } catch (e: SocketTimeoutException) {
            // As in the login task, the timeout handler sits before the IOException handler
            // because SocketTimeoutException is its subclass.
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    SharedService.showErrorDialog(activity, "請求逾時\nAction: GETSRC\nAPI: ${SharedData.wsUrl}\n連線逾時，請檢查網路連線或稍後重試。")

                    SharedService.hideLoadingDialog()
                    if (activity.mIsAutoLogin) {
                        activity.goRetry()
                    }
                }
            })
        } catch (e: IOException) {
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    SharedService.showErrorDialog(activity, "網路錯誤\nAction: GETSRC\nAPI: ${SharedData.wsUrl}\n無法連線至伺服器，請檢查網路或稍後重試。\n錯誤：${e.message}")

                    SharedService.hideLoadingDialog()
                    if (activity.mIsAutoLogin) {
                        activity.goRetry()
                    }
                }
            })
        } catch (e: Exception) {
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    SharedService.showErrorDialog(activity, "發生未知錯誤\nAction: GETSRC\nAPI: ${SharedData.wsUrl}\n錯誤：${e.message}")

                    SharedService.hideLoadingDialog()
                    if (activity.mIsAutoLogin) {
                        activity.goRetry()
                    }
                }
            })
        }
    }
}
