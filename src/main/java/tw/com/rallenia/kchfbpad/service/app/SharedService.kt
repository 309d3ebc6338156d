package tw.com.rallenia.kchfbpad.service.app

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.google.gson.Gson
import fr.arnaudguyon.xmltojsonlib.JsonToXml
import java.io.IOException
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONObject
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.MenuCode

class SharedService {
    companion object {
        var basicAuthAccount = ""
        var basicAuthPassword = ""

        private val gson = Gson()

        fun logLongString(longString: String, maxLength: Int) {
            if (longString.length <= maxLength) {
                println(longString)
            } else {
                val start = longString.substring(0, maxLength)
                val logLongString = "$start..."
                println(logLongString)
            }
        }

        private var toast: Toast? = null

        // 文字Toast
        fun showTextToast(context: Context, content: String) {
            if (toast == null) {
                toast = Toast.makeText(
                    context,
                    content,
                    Toast.LENGTH_SHORT
                )
            } else {
                toast!!.setText(content)
            }
            toast!!.show()
        }

        // 顯示錯誤代碼
        fun handleError(activity: AppCompatActivity, statusCode: Int) {
            showErrorDialog(
                activity,
                "ERROR:${statusCode}\n請告知開發人員"
            )
        }

        // 顯示錯誤代碼與訊息
        fun handleError(activity: AppCompatActivity, statusCode: Int, msg: String) {
            showErrorDialog(
                activity,
                "ERROR:${statusCode}\n請告知開發人員\n${msg}"
            )
        }

        // 連線失敗時重試
        class RetryInterceptor(private val maxRetries: Int) : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                var response: Response? = null
                var tryCount = 0

                while (response == null && tryCount < maxRetries) {
                    try {
                        response = chain.proceed(request)
                    } catch (e: IOException) {
                        tryCount++
                        if (tryCount >= maxRetries) {
                            throw e
                        }
                    }
                }
                return response!!
            }
        }

        // 讀取畫面
        private var mLoadingDialog: Dialog? = null
        private var isLoading = false //一次只能一個小視窗，保留此變數做判斷用

        // 顯示讀取畫面
        fun showLoadingDialog(activity: AppCompatActivity) {
            Log.i("230327test","showLoadingDialog")

            if (!SharedService.isLoading) {
                try {
                    SharedService.isLoading = true
                    // 建立讀取畫面
                    val layoutInflater: LayoutInflater = activity.layoutInflater
                    val dialogView: View = layoutInflater.inflate(
                        R.layout.dialog_loading,
                        null
                    )
                    mLoadingDialog = AlertDialog.Builder(activity).setView(dialogView)
                        .setCancelable(false).create().apply {
                            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            window?.setFlags(
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            )
                        }
                    mLoadingDialog!!.show()

                    // 隱藏系統bar
                    mLoadingDialog!!.window?.decorView?.systemUiVisibility =
                        activity.window.decorView.systemUiVisibility
                    mLoadingDialog!!.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                } catch (e: Exception) {
                    isLoading = false
                }
            }
        }

        // 隱藏讀取畫面
        fun hideLoadingDialog() {
            Log.i("241028test3","hideLoadingDialog = $mLoadingDialog")

            isLoading = false
            mLoadingDialog?.dismiss()
            mLoadingDialog = null
        }

        // 錯誤訊息
        fun showErrorDialog(activity: AppCompatActivity, errorMessage: String) {
            val dialog = AlertDialog.Builder(activity)
                .setTitle("錯誤訊息")
                .setMessage(errorMessage)
                .setPositiveButton("知道了", null)
                .create()

            hideLoadingDialog()
            showFullScreenDialog(activity, dialog)
        }

        // 字串中的unicode編碼轉文字，ex:\u2020A30 -> †A30
        fun decodeUnicode(input: String): String {
            val unicodeRegex = Regex("""\\u[0-9a-fA-F]{4}""")
            val replacedString = unicodeRegex.replace(input) { matchResult ->
                matchResult.value.substring(2).toInt(16).toChar().toString()
            }
            return replacedString.replace("\\n", "\n")
        }

        // 判斷有無網路
        fun checkNetWork(context: Context, showToast: Boolean): Boolean {
            val connectivityManager: ConnectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val networkInfo = connectivityManager.activeNetworkInfo
            val checkResult = !(networkInfo == null || !networkInfo.isConnected || !networkInfo.isAvailable)

            if (!checkResult && showToast) {
                showTextToast(context, context.getString(R.string.check_network_connection))
            }
            return checkResult
        }

        fun getClient(): OkHttpClient {
            return OkHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build()
        }

        fun createUnsafeOkHttpClient(): OkHttpClient {
            // 不驗證憑證
            val trustAllCerts = object : X509TrustManager {
                override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}

                override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}

                override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
            }

            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf<TrustManager>(trustAllCerts), SecureRandom())

            val sslSocketFactory = sslContext.socketFactory

            return OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory, trustAllCerts)
                .hostnameVerifier(HostnameVerifier { _, _ -> true })
                .addInterceptor(RetryInterceptor(2))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
        }

        // 取得裝置資訊 (格式:xml)
        fun getDeviceData(): String {
            val deviceData = JSONObject()

            deviceData.put("BOARD",Build.BOARD)
            deviceData.put("BOOTLOADER",Build.BOOTLOADER)
            deviceData.put("BRAND",Build.BRAND)
            deviceData.put("DEVICE",Build.DEVICE)
            deviceData.put("DISPLAY",Build.DISPLAY)
            deviceData.put("FINGERPRINT",Build.FINGERPRINT)
            deviceData.put("HARDWARE",Build.HARDWARE)
            deviceData.put("HOST",Build.HOST)
            deviceData.put("ID",Build.ID)
            deviceData.put("MODEL",Build.MODEL)
            deviceData.put("MANUFACTURER",Build.MANUFACTURER)
            deviceData.put("PRODUCT",Build.PRODUCT)
            deviceData.put("TAGS",Build.TAGS)
            deviceData.put("TIME",Build.TIME.toString())
            deviceData.put("TYPE",Build.TYPE)
            deviceData.put("VERSION_RELEASE",Build.VERSION.RELEASE)
            deviceData.put("VERSION_CODENAME",Build.VERSION.CODENAME)
            deviceData.put("VERSION_INCREMENTAL",Build.VERSION.INCREMENTAL)
            deviceData.put("VERSION_SDK_INT",Build.VERSION.SDK_INT.toString())

            val jsonObject = JSONObject()
            jsonObject.put("DeviceData", deviceData)

            return JsonToXml.Builder(jsonObject).build().toString()
        }

        // 組合客製選項的顯示字串
        fun getCustomOptionStr(customOption: MenuCode.MenuCodes, customOptionList: ArrayList<LocalOrder.Dish.Option>, remark: String, defaultKoWe: String, indentation: Boolean, language : Int): String {
            var showCustomOption = ""
            var checkMaxPage = 0

            customOptionList.forEach { option ->
                if (option.page > checkMaxPage) {
                    checkMaxPage = option.page
                }
            }

            if (customOptionList.isNotEmpty()) {
                // 判斷需不需要數量
                if (customOption.KD_GS != null && customOption.KD_GS!!.size == 1 && customOption.KD_GS!![0].SD == 1) {
                    val tempCOList: ArrayList<String> = ArrayList()
                    val tempCOQty: ArrayList<Int> = ArrayList()

                    for (page in 1..checkMaxPage) {
                        customOptionList.find { it.page == page }?.let {
                            //找到有選項
                            // 是否已有相同選項
                            if (tempCOList.contains(it.value)) {
                                // 相同+1
                                tempCOList.forEachIndexed { tempCOListIndex, koAl ->
                                    if (it.value == koAl) {
                                        tempCOQty[tempCOListIndex]++
                                        return@forEachIndexed
                                    }
                                }
                            } else {
                                // 不同新增選項
                                tempCOList.add(it.value)
                                tempCOQty.add(1)
                            }
                        }
                    }

                    // 改為顯示用客製化與數量
                    tempCOList.forEachIndexed { tempCOListIndex, koAl ->
                        showCustomOption += if (tempCOList.size == 1 && tempCOQty[tempCOListIndex] == 1) {
                            "${getGDTranslation(koAl, language)}/"
                        } else {
                            "${getGDTranslation(koAl, language)} x ${tempCOQty[tempCOListIndex]}/"
                        }
                    }
                    // 刪除最後一個/，有備註取代
                    showCustomOption = if (remark.isNotBlank()) {
                        showCustomOption + remark
                    } else {
                        showCustomOption.dropLast(1)
                    }

                    // 模式為1時加上defaultKoWe
                    showCustomOption = if (SharedData.mode == 1) {
                        if (defaultKoWe.isNotBlank()) {
                            "$showCustomOption/$defaultKoWe"
                        } else {
                            showCustomOption
                        }
                    } else {
                        showCustomOption
                    }
                } else {
                    //判斷有沒有選項要在同一行顯示
                    val isAllSame = checkIsCustomOptionAllSame(customOptionList)
                    if (isAllSame) {
                        val listToShow = customOptionList.filter { it.page == 1 }
                        listToShow.forEach { showCustomOption += "${getGDTranslation(it.value, language)}/" }

                        // 刪除最後一個/，有備註取代
                        showCustomOption = if (remark.isNotBlank()) {
                            showCustomOption + remark
                        } else {
                            showCustomOption.dropLast(1)
                        }

                        // 模式為1時加上defaultKoWe
                        showCustomOption = if (SharedData.mode == 1) {
                            if (defaultKoWe.isNotBlank()) {
                                "$showCustomOption/$defaultKoWe"
                            } else {
                                showCustomOption
                            }
                        } else {
                            showCustomOption
                        }
                    } else {
                        for (page in 1..checkMaxPage) {
                            val listToShow = customOptionList.filter { it.page == page }
                            if (listToShow.isNotEmpty()) {
                                //有tab的要有縮排
                                if (indentation) {
                                    showCustomOption += "\t"
                                }
                                showCustomOption += "$page. "
                                listToShow.forEach { showCustomOption += "${getGDTranslation(it.value, language)}/" }

                                // 刪除最後一個/，有備註取代
                                showCustomOption = if (remark.isNotBlank()) {
                                    showCustomOption + remark
                                } else {
                                    showCustomOption.dropLast(1)
                                }

                                // 模式為1時加上defaultKoWe
                                showCustomOption = if (SharedData.mode == 1) {
                                    if (defaultKoWe.isNotBlank()) {
                                        "$showCustomOption/$defaultKoWe"
                                    } else {
                                        showCustomOption
                                    }
                                } else {
                                    showCustomOption
                                }

                                showCustomOption += "\n"
                            }
                        }

                        //去掉結尾的換行\n
                        showCustomOption = showCustomOption.dropLast(1)
                    }
                }
            } else {
                //沒有客製選項
                showCustomOption = if (remark.isBlank()) "" else remark

                // 模式為1時加上defaultKoWe
                showCustomOption = if (SharedData.mode == 1) {
                    if (defaultKoWe.isNotBlank()) {
                        if (showCustomOption.isNotBlank()) {
                            // 有備註
                            "$showCustomOption/$defaultKoWe"
                        } else {
                            // 沒備註
                            defaultKoWe
                        }

                    } else {
                        showCustomOption
                    }
                } else {
                    showCustomOption
                }
            }
            return showCustomOption
        }

    }
}
