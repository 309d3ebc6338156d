/*
 * Runs one blocking login request on the calling thread and applies its result on the UI thread. A
 * 200 response whose JSON parses to LoginResult with STATCODE 0 and a usable MOBCTL saves the
 * account and password to spDatas. It then copies user, POS, shift, URL and language data into
 * SharedData and the activity, and calls activity.getSources(refresh) to continue loading. A
 * nonzero STATCODE returns to LoginFragment and, for -2, starts UpdateService. Every failure path
 * hides the loading dialog and shows a message; all except the nonzero STATCODE path call goRetry
 * when mIsAutoLogin is set.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.content.Intent
import android.util.Log
import com.google.gson.Gson
import okhttp3.Request
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.UpdateService
import tw.com.rallenia.kchfbpad.model.LoginResult
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.ui.fragment.LoginFragment
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * tempAccount and tempPassword are written to spDatas only after a successful login; refresh is
 * not read here but is passed on to getSources.
 */
class LoginRequestTask(
        private val activity: MainActivity,
        private val request: Request,
        private val tempAccount: String,
        private val tempPassword: String,
        private val refresh: Boolean) : Runnable {

    override fun run() {
        try {
            // execute() blocks this thread until the server answers. use closes the response when
            // the block ends, so the body is read into resMessage here rather than inside the
            // posted runnable, which runs later. A non-2xx code throws IOException and lands in
            // the IOException handler below.
            activity.client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Unexpected code $response")
                // 請求成功
                val resMessage = response.body()?.string()
                val statusCode = response.code()

                activity.runOnUiThread(object : Runnable {
                    override fun run() {
                        // 停止旋轉 Dialog
                        SharedService.hideLoadingDialog()

                        if (statusCode == 200) {
                            // 解析資料
                            val loginResult = try {
                                // Gson returns null for a null or empty body and throws on
                                // malformed JSON; both end up as null and take the failure branch
                                // below.
                                Gson().fromJson(resMessage, LoginResult::class.java)
                            } catch (e: Exception) {
                                null
                            }

                            if (loginResult == null) {
                                SharedService.showErrorDialog(activity, "登入失敗\nAction: LOGON\nAPI: ${SharedData.wsUrl}")

                                if (activity.mIsAutoLogin) {
                                    activity.goRetry()
                                }
                                return
                            }

                            Log.i("241028test", "loginResult = ${loginResult.POSNO}")

                            if (loginResult.STATCODE == 0) {

                                // A blank or "00" control code aborts before anything is stored,
                                // so the previously saved account and the SharedData values stay
                                // untouched.
                                if (loginResult.MOBCTL.isBlank() || loginResult.MOBCTL == "00") {
                                    SharedService.showErrorDialog(activity, "平板控制碼錯誤，請聯絡資訊人員")

                                    if (activity.mIsAutoLogin) {
                                        activity.goRetry()
                                    }
                                    return
                                }

                                // 儲存新的帳號和密碼
                                activity.spDatas.edit()
                                    .putString("Account", tempAccount)
                                    .putString("Password", tempPassword)
                                    .apply()


                                // 依品牌決定是否套用平板控制碼
                                if ("HWKH" == "RALLENIA" && activity.controlBobile) {
                                    activity.controlBobile = false
                                } else {
                                    SharedData.mobileControl = loginResult.MOBCTL
                                }

                                // 登入成功存入資料
                                SharedData.userId = loginResult.USERID
                                SharedData.userName = loginResult.USERNM
                                SharedData.posNo = loginResult.POSNO
                                SharedData.posName = loginResult.POSNM
                                SharedData.hotelDate = loginResult.HOTELDATE
                                SharedData.shift = loginResult.SHIFT

                                // 取得台潘相關 url
                                activity.kdLangUrl = loginResult.KDLNGURL
                                activity.menuLangUrl = loginResult.MENULNGURL
                                activity.gdLangUrl = loginResult.GDLNGURL

                                // 儲存圖片 url
                                SharedData.picBaseUrl = loginResult.PICBASEURL
                                activity.brandUrl = loginResult.BRNURL

                                // 0: 中, 1: 英, 2: 日, 3: 簡中，4: 韓
                                activity.langList.clear()

                                // Index 0 is always present. The others are appended in a fixed
                                // order by substring match, so LANG "KO,EN" yields [0, 1, 4] and
                                // "EN,JP" yields [0, 1, 2]. The list is cleared first so a
                                // repeated login does not duplicate entries.
                                activity.langList.add(0)

                                if (loginResult.LANG.isNotBlank()) {
                                    if (loginResult.LANG.contains("EN")) {
                                        activity.langList.add(1)
                                    }
                                    if (loginResult.LANG.contains("JP")) {
                                        activity.langList.add(2)
                                    }
                                    if (loginResult.LANG.contains("CN")) {
                                        activity.langList.add(3)
                                    }
                                    if (loginResult.LANG.contains("KO")) {
                                        activity.langList.add(4)
                                    }
                                }

                                SharedData.deviceNo = loginResult.DEVNO

                                // 控制碼以 2 開頭時固定使用模式 1
                                if (SharedData.mobileControl.startsWith("2")) {
                                    // The forced mode is also written to spDatas under "Mode", so
                                    // the stored preference matches SharedData.mode.
                                    SharedData.mode = 1
                                    activity.spDatas.edit().putInt("Mode", SharedData.mode).apply()
                                }

                                // All SharedData and activity fields from this login are set
                                // before this call, which continues the load with the same refresh
                                // flag.
                                activity.getSources(refresh)
                            } else {
                                // Any nonzero STATCODE shows the server's STATMSG and swaps
                                // LoginFragment into fl_main_container; no goRetry is made here,
                                // even during auto-login.
                                SharedService.showErrorDialog(activity, loginResult.STATMSG)

                                // 切到登入畫面
                                activity.supportFragmentManager.beginTransaction()
                                    .replace(R.id.fl_main_container, LoginFragment.newInstance(0), "LoginFragment")
                                    .commit()

                                if (loginResult.STATCODE == -2) {
                                    // 自動更新 App
                                    Log.i("231012test", "loginResult.STATCODE == -2 = ${loginResult.APKURL}")
                                    // For STATCODE -2 the APK address from the response is passed
                                    // to UpdateService under the extra key "ApkUrl".
                                    val i = Intent(activity, UpdateService::class.java).apply {
                                        putExtra("ApkUrl", loginResult.APKURL)
                                    }
                                    activity.startService(i)
                                }
                            }
                        } else {
                            // Because non-2xx codes already threw, only other 2xx codes such as
                            // 204 reach this branch.
                            SharedService.handleError(activity, statusCode, "登入失敗\nAction: LOGON\nAPI: ${SharedData.wsUrl}")

                            if (activity.mIsAutoLogin) {
                                activity.goRetry()
                            }
                        }
                    }
                })
            }
        } catch (e: SocketTimeoutException) {
            // SocketTimeoutException is a subclass of IOException, so this handler must stay
            // before the IOException one; otherwise timeouts would get the generic network
            // message.
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    // 停止旋轉 Dialog
                    SharedService.hideLoadingDialog()

                    SharedService.showErrorDialog(activity, "請求逾時\nAction: LOGON\nAPI: ${SharedData.wsUrl}\n連線逾時，請檢查網路連線或稍後重試。")

                    if (activity.mIsAutoLogin) {
                        activity.goRetry()
                    }
                }
            })
        } catch (e: IOException) {
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    // 停止旋轉 Dialog
                    SharedService.hideLoadingDialog()
                    SharedService.showErrorDialog(activity, "網路錯誤\nAction: LOGON\nAPI: ${SharedData.wsUrl}\n無法連線至伺服器，請檢查網路或稍後重試。\n錯誤：${e.message}")

                    if (activity.mIsAutoLogin) {
                        activity.goRetry()
                    }
                }
            })
        } catch (e: Exception) {
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    // 停止旋轉 Dialog
                    SharedService.hideLoadingDialog()
                    SharedService.showErrorDialog(activity, "發生未知錯誤\nAction: LOGON\nAPI: ${SharedData.wsUrl}\n錯誤：${e.message}")

                    if (activity.mIsAutoLogin) {
                        activity.goRetry()
                    }
                }
            })
        }
    }
}
