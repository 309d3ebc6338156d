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
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.TrustManagerFactory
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
import android.app.Activity
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import com.sunmi.printerx.enums.Align
import com.sunmi.printerx.enums.DividingLine
import com.sunmi.printerx.style.BaseStyle
import com.sunmi.printerx.style.TextStyle
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Calendar
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.service.app.SharedData.Companion.compName
import tw.com.rallenia.kchfbpad.service.app.SharedData.Companion.menuCode
import tw.com.rallenia.kchfbpad.service.app.SharedData.Companion.posName
import tw.com.rallenia.kchfbpad.service.app.SharedData.Companion.userName
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity
import com.sunmi.externalprinterlibrary2.ResultCallback
import com.sunmi.externalprinterlibrary2.style.AlignStyle
import com.sunmi.externalprinterlibrary2.style.EncodeType
import android.graphics.Bitmap
import android.graphics.Matrix
import com.sunmi.printerx.enums.ImageAlgorithm
import com.sunmi.printerx.style.BarcodeStyle
import com.sunmi.printerx.style.BitmapStyle
import com.melmerio.print.QrCode
import java.util.ArrayList
import tw.com.rallenia.kchfbpad.globaldata.GlobalConstant
import tw.com.rallenia.kchfbpad.transaction.InvoicePrnData
import tw.com.rallenia.kchfbpad.transaction.QrcodeGenerator
import kotlin.text.Charsets
import android.bluetooth.BluetoothAdapter
import android.view.ContextThemeWrapper
import com.melmerio.trans.api.PrinterApi
import tw.com.rallenia.kchfbpad.ui.activity.SettingActivity
import android.graphics.Paint
import kotlin.jvm.JvmStatic
import android.graphics.BitmapFactory
import com.sunmi.printerx.PrinterSdk
import com.sunmi.printerx.SdkException

/**
 * Holds no instance state; the class body is only a companion object, so callers use
 * SharedService.name without creating an instance, and the companion's vars are shared by the
 * whole process.
 */
class SharedService {
    companion object {
        /**
         * Process-wide mutable values kept in the companion; nothing in this class reads or writes
         * them after initialization, so they are filled in and consumed by callers.
         */
        var basicAuthAccount = ""
        var basicAuthPassword = ""
        var printerUrl = ""

        /**
         * One Gson instance reused by every deepCopy call instead of building a new one per copy.
         */
        private val gson = Gson()

        /**
         * Writes to standard output rather than Logcat: the whole string when it fits, otherwise
         * only the first maxLength characters followed by '...', and the rest is dropped. Example:
         * 'abcdef' with maxLength 4 prints 'abcd...'. A negative maxLength fails the first check
         * and makes substring throw.
         */
        fun logLongString(longString: String, maxLength: Int) {
            if (longString.length <= maxLength) {
                println(longString)
            } else {
                val start = longString.substring(0, maxLength)
                val logLongString = "$start..."
                println(logLongString)
            }
        }

        /**
         * The one Toast shared by every showTextToast call; it is created from the context of the
         * first call and kept for the life of the process.
         */
        private var toast: Toast? = null

        // 文字Toast
        fun showTextToast(context: Context, content: String) {
            // Reusing the Toast means a new message replaces the text of the one already shown
            // instead of queuing another toast behind it; later contexts passed in are not used
            // once the Toast exists.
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
            // Both overloads only build the message, the status code followed by a fixed line and
            // an optional detail line, and delegate to showErrorDialog, which also dismisses any
            // loading dialog.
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

        // 讀取畫面
        private var mLoadingDialog: Dialog? = null
        /**
         * Read and written only by showLoadingDialog and hideLoadingDialog; it is set before the
         * dialog is built and cleared by hideLoadingDialog or by the failure path of
         * showLoadingDialog.
         */
        private var isLoading = false //一次只能一個小視窗，保留此變數做判斷用

        // 顯示讀取畫面
        fun showLoadingDialog(activity: AppCompatActivity) {
            Log.i("230327test","showLoadingDialog")

            // While one loading dialog is up, further calls return at once, so nested show calls
            // need only one hideLoadingDialog to clear the screen.
            if (!SharedService.isLoading) {
                try {
                    SharedService.isLoading = true
                    // 建立讀取畫面
                    val layoutInflater: LayoutInflater = activity.layoutInflater
                    // Inflated without a parent view; the dialog supplies the window that holds
                    // it.
                    val dialogView: View = layoutInflater.inflate(
                        R.layout.dialog_loading,
                        null
                    )
                    // Not cancelable, so back presses and outside touches do not close it; only
                    // hideLoadingDialog, directly or through showErrorDialog, removes it. The
                    // transparent window background leaves only the inflated layout visible.
                    mLoadingDialog = AlertDialog.Builder(activity).setView(dialogView)
                        .setCancelable(false).create().apply {
                            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            // The window is non-focusable while it is shown and made focusable
                            // again afterwards, with the activity's systemUiVisibility copied in
                            // between; this order keeps the activity's system bar state instead of
                            // letting the newly focused dialog reset it.
                            window?.setFlags(
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            )
                        }
                    // The dialog must be shown before its window's decor view is updated below;
                    // the field is non-null here because it was just assigned.
                    mLoadingDialog!!.show()

                    // 隱藏系統bar
                    mLoadingDialog!!.window?.decorView?.systemUiVisibility =
                        activity.window.decorView.systemUiVisibility
                    // Clearing FLAG_NOT_FOCUSABLE only after the visibility flags are copied lets
                    // the dialog take focus again without changing the bars.
                    mLoadingDialog!!.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                } catch (e: Exception) {
                    // Any failure while building or showing resets the flag so the next call can
                    // try again; mLoadingDialog may still hold a partly built dialog until
                    // hideLoadingDialog clears it.
                    isLoading = false
                }
            }
        }

        // 隱藏讀取畫面
        fun hideLoadingDialog() {
            Log.i("241028test3","hideLoadingDialog = $mLoadingDialog")

            // Callable when nothing is shown: the flag is cleared, the null-checked dismiss does
            // nothing and the field is set to null, dropping the reference to a dialog tied to an
            // activity.
            isLoading = false
            mLoadingDialog?.dismiss()
            mLoadingDialog = null
        }

        // 錯誤訊息
        fun showErrorDialog(activity: AppCompatActivity, errorMessage: String) {
            // A single acknowledge button with no listener, so pressing it only closes the dialog.
            val dialog = AlertDialog.Builder(activity)
                .setTitle("錯誤訊息")
                .setMessage(errorMessage)
                .setPositiveButton("知道了", null)
                .create()

            // The loading dialog is hidden first so the non-cancelable spinner does not stay on
            // screen next to the error, and isLoading is reset for later calls.
            hideLoadingDialog()
            // Display is delegated to the activity's showFullScreenDialog, the same helper the
            // printer dialogs below use.
            activity.showFullScreenDialog(dialog)
        }

        // 字串中的unicode編碼轉文字，ex:\u2020A30 -> †A30
        fun decodeUnicode(input: String): String {
            // Matches a literal backslash, 'u' and exactly four hex digits; substring(2) drops the
            // backslash and 'u', and the rest is parsed as one UTF-16 code unit. Example: the six
            // characters backslash, u, 0, 0, 4, 1 become 'A'. Hex digits after the fourth stay as
            // plain text.
            val unicodeRegex = Regex("""\\u[0-9a-fA-F]{4}""")
            val replacedString = unicodeRegex.replace(input) { matchResult ->
                matchResult.value.substring(2).toInt(16).toChar().toString()
            }
            // After the code units are replaced, the two-character sequence backslash-n becomes a
            // real line break; other escapes such as backslash-t are left as they are.
            return replacedString.replace("\\n", "\n")
        }

        // 判斷有無網路
        fun checkNetWork(context: Context, showToast: Boolean): Boolean {
            // Asks ConnectivityManager for the active network; the result is true only when one
            // exists and reports both isConnected and isAvailable.
            val connectivityManager: ConnectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val networkInfo = connectivityManager.activeNetworkInfo
            val checkResult = !(networkInfo == null || !networkInfo.isConnected || !networkInfo.isAvailable)

            // With showToast false the check has no visible effect and only the return value tells
            // the caller; with it true a failed check also shows the shared toast.
            if (!checkResult && showToast) {
                showTextToast(context, context.getString(R.string.check_network_connection))
            }
            return checkResult
        }

        /**
         * Short timeouts, 5 seconds to connect and 15 to read, and no retry interceptor, unlike
         * createOkHttpClient. Each call builds a new client from a fresh OkHttpClient, so clients
         * from separate calls do not share a connection pool.
         */
        fun getClient(): OkHttpClient {
            return OkHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build()
        }

        /**
         * Builds a client whose TLS checks go through the platform's default trust store, with a
         * retry interceptor and 30-second timeouts; each call makes a new client.
         */
        fun createOkHttpClient(): OkHttpClient {
            // 使用系統預設憑證驗證
            val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // Initialising the factory with a null KeyStore makes it use the system's default
            // trusted certificates.
            tmf.init(null as KeyStore?)
            // first throws NoSuchElementException if the factory offers no X509TrustManager, so
            // the method fails before building a client.
            val defaultTm = tmf.trustManagers.first { it is X509TrustManager } as X509TrustManager
            // The wrapper forwards every check to the default manager, so certificates are judged
            // exactly as the system judges them; OkHttp's sslSocketFactory overload used below
            // takes the socket factory and the X509TrustManager together, and this object is that
            // manager.
            val trustManager = object : X509TrustManager {
                override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
                    defaultTm.checkClientTrusted(chain, authType)
                }

                override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
                    defaultTm.checkServerTrusted(chain, authType)
                }

                override fun getAcceptedIssuers(): Array<X509Certificate> = defaultTm.acceptedIssuers
            }

            // The TLS context is initialised with the same wrapper, so the socket factory and the
            // manager handed to OkHttp agree on what is trusted.
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())

            val sslSocketFactory = sslContext.socketFactory

            // RetryInterceptor(2) allows at most two attempts per request on IOException; the
            // connect, read and write timeouts apply within each attempt, so a request can take
            // longer than 30 seconds overall.
            return OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory, trustManager)
                .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                .addInterceptor(RetryInterceptor(2))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
        }

        // 取得裝置資訊 (格式:xml)
        fun getDeviceData(): String {
            // Collects android.os.Build fields into a JSON object keyed by the field names; TIME,
            // which is milliseconds since the epoch, and SDK_INT are turned into strings before
            // being stored.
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

            // The outer object gives the XML a single root element named DeviceData, with one
            // child element per key put above.
            val jsonObject = JSONObject()
            jsonObject.put("DeviceData", deviceData)

            // JsonToXml turns the wrapped object into XML text; the result is a string, not a
            // parsed document.
            return JsonToXml.Builder(jsonObject).build().toString()
        }

        // 組合客製選項的顯示字串
        fun getCustomOptionStr(customOption: MenuCode.MenuCodes, customOptionList: ArrayList<LocalOrder.Dish.Option>, remark: String, defaultKoWe: String, indentation: Boolean, language : Int): String {
            // Builds the option text for one set item in one of four layouts. Options carry a page
            // number from 1 upward. When the item's KD_GS has exactly one entry with SD 1, only
            // the first option on each page is counted and repeats show a quantity; otherwise, if
            // every page holds the same options, page 1 is shown once; otherwise each page gets
            // its own numbered line. Values pass through getGDTranslation, the remark takes the
            // place of the trailing slash, and in SharedData.mode 1 defaultKoWe is joined after a
            // slash.
            var showCustomOption = ""
            var checkMaxPage = 0

            // checkMaxPage ends as the highest page number present, or 0 for an empty list; page
            // numbers between 1 and that value may be missing and are skipped by the loops below.
            customOptionList.forEach { option ->
                if (option.page > checkMaxPage) {
                    checkMaxPage = option.page
                }
            }

            if (customOptionList.isNotEmpty()) {
                // 判斷需不需要數量
                if (customOption.KD_GS != null && customOption.KD_GS!!.size == 1 && customOption.KD_GS!![0].SD == 1) {
                    // Parallel lists: tempCOList holds each distinct option value in first-seen
                    // order and tempCOQty the number of pages on which it was the first option;
                    // index i of one always describes index i of the other.
                    val tempCOList: ArrayList<String> = ArrayList()
                    val tempCOQty: ArrayList<Int> = ArrayList()

                    // Example: pages 1 to 3 whose first options are A, A and B give tempCOList [A,
                    // B] and tempCOQty [2, 1], shown as 'A x 2/B x 1'. A page with no option adds
                    // nothing. A single value chosen once is shown as 'A' without ' x 1'.
                    for (page in 1..checkMaxPage) {
                        customOptionList.find { it.page == page }?.let {
                            //找到有選項
                            // 是否已有相同選項
                            if (tempCOList.contains(it.value)) {
                                // 相同+1
                                tempCOList.forEachIndexed { tempCOListIndex, koAl ->
                                    if (it.value == koAl) {
                                        // Values in tempCOList are distinct, so exactly one index
                                        // matches; return@forEachIndexed only ends the current
                                        // lambda call, and the rest of the scan finds no second
                                        // match.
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
                        // The remark is appended right after the final slash, so it takes the
                        // slash's place as separator; without a remark the slash is dropped.
                        // Continuing the example: 'A x 2/B x 1/' becomes 'A x 2/B x 1/no ice' or
                        // 'A x 2/B x 1'.
                        showCustomOption + remark
                    } else {
                        showCustomOption.dropLast(1)
                    }

                    // 模式為1時加上defaultKoWe
                    showCustomOption = if (SharedData.mode == 1) {
                        // SharedData.mode 1 is the only mode that shows defaultKoWe, and a blank
                        // defaultKoWe leaves the text unchanged even then.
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
                    // Every page holds the same set of values, so page 1 stands for all of them
                    // and the text has no page numbers. Example: pages 1 and 2 both holding B and
                    // C give 'B/C'; the number of pages is not shown.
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
                        // Pages differ: one line per non-empty page, each an optional tab, the
                        // page number and the values, e.g. with indentation '\t1. A/B' and '\t2.
                        // C'. The remark and defaultKoWe are added at the end of every page line,
                        // not only the last.
                        for (page in 1..checkMaxPage) {
                            val listToShow = customOptionList.filter { it.page == page }
                            if (listToShow.isNotEmpty()) {
                                //有tab的要有縮排
                                if (indentation) {
                                    // The indentation flag adds a tab before every page line; the
                                    // printers in this file pass true.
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

                                // Each page line ends with a newline, and the final one is dropped
                                // after the loop, so multi-page text contains '\n' only between
                                // pages. The cloud printers check for that '\n' to put the options
                                // on lines of their own instead of in parentheses.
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
                    // With no options the text is the remark alone; in mode 1 defaultKoWe follows
                    // after a slash, or stands alone when the remark is blank.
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

        /**
         * Returns true when every page from 1 to the highest page holds the same values. Each
         * page's values are sorted and concatenated, so their order within a page does not matter,
         * and a missing page returns false at once. It works on a sorted copy and leaves the
         * caller's list untouched. last() throws on an empty list, and getCustomOptionStr calls
         * this only when the list has entries. Example: pages {1: [C, B], 2: [B, C]} both give
         * 'BC' and the result is true.
         */
        private fun checkIsCustomOptionAllSame(customOptionList : ArrayList<LocalOrder.Dish.Option>) : Boolean{
            val sortedCustomOptionList = ArrayList(customOptionList.sortedBy { it.page })
            var firstOptions = ""
            for(i in 1..sortedCustomOptionList.last().page){
                val optionList = ArrayList(sortedCustomOptionList.filter { it.page == i }.sortedBy { it.value })
                if(optionList.isEmpty())return false
                val options = optionList.fold(""){ options, option ->
                    return@fold options + option.value
                }
                //每一頁的選項組合都要與第一頁相同
                if(firstOptions.isBlank())
                    firstOptions = options
                else if(firstOptions != options)
                    return false
            }
            return true
        }
        /**
         * Looks up the first MENUCODES entry with this POSPNO and picks its name by language: 0
         * POSPNM, 1 LANG_EN, 2 LANG_JP, 3 LANG_CN, 4 LANG_KO. A null translation or any other
         * language value falls back to POSPNM, and an unknown pospNo returns an empty string
         * rather than null.
         */
        fun getMenuCodeTranslation(pospNo : String, language : Int) : String{
            val menuCode = SharedData.menuCode.MENUCODES.firstOrNull { it.POSPNO == pospNo}
            return menuCode?.run{
                val pospnm = when(language){
                    0 -> POSPNM
                    1 -> LANG_EN
                    2 ->LANG_JP
                    3 ->LANG_CN
                    4 ->LANG_KO
                    else ->null
                }?: POSPNM
                pospnm
            }?:""
        }

        /**
         * Returns the ADDPRICE of the first DETAILS entry whose POSPNO2 matches, or null when
         * DETAILS is null or nothing matches, so callers must tell null apart from 0. The printers
         * below repeat this lookup inline instead of calling it.
         */
        fun getAddPrice(pospNo : String) : Int?{
            val details = SharedData.menuCode.DETAILS ?: return null
            return details.firstOrNull { it.POSPNO2 == pospNo } ?.let { it.ADDPRICE }
        }

        /**
         * Copies by serializing item to JSON and parsing it back into a new instance of clazz, so
         * the result shares no mutable objects with item; only what Gson writes survives the round
         * trip, and transient fields come back with their default values.
         */
        fun <T> deepCopy(item: T, clazz: Class<T>): T {
            val jsonStr = gson.toJson(item)
            return gson.fromJson<T>(jsonStr, clazz)
        }
        // count of a set's items with this POSPNO2
        fun getDetailAmountSumByPospNo2(dish: LocalOrder.Dish, pospNo2: String) =
            dish.detailDishList.filter { it.pospNo2 == pospNo2 }.sumOf { it.count }

        //刪除加購項目POSPNO
        fun deleteAddOnItem(pospNo: String){
            // Empties the ADDONITEM list of the first MENUCODES entry for this POSPNO, changing
            // the shared SharedData.menuCode in place. Anything from the first '|' on is dropped
            // before the lookup, e.g. 'A01|3' becomes 'A01'. An unknown code or a missing list
            // does nothing.
            var pospNo = pospNo
            if(pospNo.contains("|")){
                pospNo = pospNo.substring(0,pospNo.indexOf("|"))
            }
            val dish = SharedData.menuCode.MENUCODES.firstOrNull{
                it.POSPNO == pospNo
            }
            //清空此菜單代碼的加購項目
            if(dish?.ADDONITEM?.size?:0 > 0){
                for(i in 0 until (dish?.ADDONITEM?.size?:0)){
                    // The range is computed once from the starting size and each pass removes the
                    // current first element, so the list ends empty; the inner !! assumes no null
                    // entries.
                    dish?.ADDONITEM?.remove(dish.ADDONITEM!![0]!!)
                }
            }
        }
        /**
         * Fills a new DisplayMetrics from the WindowManager's default display; the values describe
         * that display at the moment of the call.
         */
        fun getScreenPix(context: Context): android.util.DisplayMetrics {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as android.view.WindowManager
            val screenPix = android.util.DisplayMetrics()
            wm.defaultDisplay.getMetrics(screenPix)
            return  screenPix
        }
        /**
         * Scans every row of SharedData.gdLang whose VAL equals origin; when several match, the
         * last one decides. Language 0 returns VAL itself and 1 to 4 the LANG_EN, LANG_JP, LANG_CN
         * and LANG_KO columns. origin is returned when gdLang is null, nothing matches, the
         * language is outside 0 to 4, or the chosen column is empty.
         */
        fun getGDTranslation(origin : String, language: Int) : String{
            if(SharedData.gdLang == null) return origin
            var translation = ""
            SharedData.gdLang!!.ROWSET.ROW.forEach {
                if(origin == it.VAL){
                    when(language){
                        0 -> translation = it.VAL
                        1 -> translation = it.LANG_EN
                        2 ->translation = it.LANG_JP
                        3 ->translation = it.LANG_CN
                        4 ->translation = it.LANG_KO
                    }
                }
            }
            return (if(translation == "")origin else translation)
        }
        /**
         * Keeps the first and last three characters and stars the middle, e.g. '1234567890'
         * becomes '123****890'. Inputs shorter than 6 come back unchanged, and a 6-character input
         * also comes back unchanged because zero stars are inserted.
         */
        fun encryptTicketNum(input : String) : String{
            if (input.length < 6) return input
            val start = input.substring(0, 3)
            val repeat = "*".repeat(input.length - 6)
            val end = input.substring(input.length - 3)
            return "$start$repeat$end"
        }

        //dp轉像素
        fun dpToPixel(context: Context,dpValue: Float): Float {
            // Scales by the display density through TypedValue, e.g. 10 dp on a density-2.0 screen
            // gives 20 px; the result is a Float and is not rounded.
            val displayMetrics = context.resources.displayMetrics
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                displayMetrics
            )
        }
        //像素轉dp
        fun pixelToDp(context: Context,pixelValue: Int): Float {
            // Inverse of dpToPixel using the density factor: 30 px at density 1.5 gives 20 dp.
            return pixelValue.toFloat() / context.resources.displayMetrics.density
        }
        //隱藏鍵盤
        fun hideKeyboard(activity: Activity, view: View){
            // The service is cast with a nullable type, so a missing InputMethodManager leaves the
            // call without effect; the view's window token selects the window whose keyboard is
            // hidden.
            val imm: InputMethodManager? =
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
        //半形字元轉全形
        fun String.toFullWidth() : String {
            // Maps printable ASCII from '!' to '~' onto the full-width block by adding 0xFEE0 to
            // the code, e.g. 'A' (0x41) becomes U+FF21, and a space onto the ideographic space
            // U+3000; other characters are kept. Declared inside the companion, so outside
            // SharedService it is usable as an extension only through an explicit import.
            return this.map{
                when (it) {
                    in '!'..'~' -> ('\uFF00'.toInt() + it.code - 0x20).toChar()
                    ' ' -> '\u3000'
                    else -> it
                }
            }.joinToString("")
        }
        //字串前補空白
        fun foreFormat(content: String, size: Int, isNumber : Boolean): String {
            // Left-pads content to size characters: numbers with ASCII spaces, text with the
            // ideographic space so full-width text keeps its columns. When content already has
            // size characters or more, repeat gets zero or a negative count and content comes back
            // unchanged, not cut. Example: ('12', 5, true) gives '   12'.
            var output = ""
            repeat(size - content.length){
                if(isNumber)
                    output += " "
                else
                    output += "　"
            }
            output += content
            return output
        }
        //字串後補空白
        fun backFormat(content: String, size: Int, isNumber : Boolean): String {
            // Same padding rule as foreFormat but placed after the content, e.g. ('AB', 4, false)
            // gives 'AB' followed by two ideographic spaces; longer content is returned as it is.
            var output = ""
            repeat(size - content.length){
                if(isNumber)
                    output += " "
                else
                    output += "　"
            }
            output = content + output
            return output
        }
        //過長的log分段輸出
        fun logLongMsg(tag: String, msg: String){
            // Splits msg into chunks of 2001 minus the tag length and logs each at info level
            // under the tag, e.g. a 10-character tag gives chunks of 1991 characters; whatever
            // remains, possibly an empty string, is logged last.
            val maxSize = 2001 - tag.length
            var log = msg

            while (log.length > maxSize) {
                Log.i(tag, log.substring(0, maxSize))
                log = log.substring(maxSize)
            }
            Log.i(tag, log)
        }

        /**
         * Companion-level counter shared by the process; the print methods below declare their own
         * local total values, which shadow this one instead of updating it.
         */
        var total = 0

        //將金額變為千分位
        fun Long.formatToThousand(): String {
            // DecimalFormat('#,###') groups thousands with the default locale's separator, e.g.
            // 1234567 gives '1,234,567'; a new formatter per call keeps callers from sharing one
            // DecimalFormat, which is not thread-safe.
            val formatter: NumberFormat = DecimalFormat("#,###")
            return formatter.format(this)
        }

        /**
         * Int overload with the same pattern; both overloads are extensions declared in the
         * companion, so callers outside SharedService need an explicit import to use them.
         */
        fun Int.formatToThousand(): String {
            val formatter: NumberFormat = DecimalFormat("#,###")
            return formatter.format(this)
        }

        /**
         * Prints either the bill (isBill) or the kitchen check list through the printerx line API
         * of mainActivity.selectPrinter; without a printer or lineApi nothing is printed and
         * nothing is reported. mDishArr and localOrderRecord.dishList are sorted in place by seq
         * and mAonArr by numeric aonSeq, so callers see the new order. Both branches read
         * orderRecord.POST10[0] and POST12S, which must be present.
         */
        fun sunmiPrint(
            isBill:Boolean
            ,mainActivity: MainActivity,
            mDishArr: ArrayList<LocalOrder.Dish>,
            mAonArr: ArrayList<LocalOrder.Dish>,
            localOrderRecord: LocalOrder, orderRecord: OrderRecord
        ){
            Log.i("230308test","sunmiPrint")
            if(mDishArr.size>1) {
                // Lists with fewer than two entries are skipped. sunmiPrintSortBy2 parses aonSeq
                // to Int, so a non-numeric aonSeq throws NumberFormatException here before
                // anything is printed.
                mDishArr.sortWith(sunmiPrintSortBy1())
            }
            if(mAonArr.size>1) {
                mAonArr.sortWith(sunmiPrintSortBy2())
            }
            if(localOrderRecord.dishList.size>1) {
                localOrderRecord.dishList.sortWith(sunmiPrintSortBy3())
            }
            val printer = mainActivity.selectPrinter
            // The run block makes the line API the receiver, so initLine, printText and autoOut
            // below are its methods; a null lineApi skips the whole block.
            printer?.lineApi()?.run {

                // initLine sets the base alignment for the following lines; it is called again
                // each time the alignment changes.
                initLine(BaseStyle.getStyle().setAlign(Align.LEFT))

                if (isBill) {
                    //帳單
                    initLine(BaseStyle.getStyle().setAlign(Align.CENTER))
                    printText(
                        "帳單收執聯",
                        TextStyle.getStyle().setTextSize(40).setAlign(Align.CENTER)
                    )
                    printText(" ", TextStyle.getStyle().setTextSize(26))
                    // printTexts splits the line into two columns with weights 1 and 1: the
                    // company name on the left and the guest count from POST10[0].GSTNUM on the
                    // right.
                    printTexts(
                        arrayOf(compName, "人數:"+orderRecord.POST10.get(0)?.GSTNUM.toString()),
                        intArrayOf(1, 1),
                        arrayOf(
                            TextStyle.getStyle().setAlign(Align.LEFT).setTextSize(30),
                            TextStyle.getStyle().setAlign(Align.RIGHT).setTextSize(30))
                    )
                    printText(" ", TextStyle.getStyle())
                    initLine(BaseStyle.getStyle().setAlign(Align.CENTER))
                    printText(
                        "== $posName ==",
                        TextStyle.getStyle().setAlign(Align.CENTER).setTextSize(30)
                    )


                    initLine(BaseStyle.getStyle().setAlign(Align.LEFT))
                    printText(" ", TextStyle.getStyle().setTextSize(26))
                    // Order number from POST10[0] on the left and SharedData.userName on the
                    // right, again in two equal columns.
                    printTexts(
                        arrayOf("號碼:"+orderRecord.POST10.get(0).ORDERNO, "服務員:$userName"),
                        intArrayOf(1, 1),
                        arrayOf(
                            TextStyle.getStyle().setAlign(Align.LEFT).setTextSize(30),
                            TextStyle.getStyle().setAlign(Align.RIGHT).setTextSize(30)
                        )
                    )

                    printText("桌號:"+orderRecord.POST10.get(0).TABNO, TextStyle.getStyle().setTextSize(40).setAlign(Align.LEFT))

                    // Date and time come from the device clock at print time, not from the order;
                    // Calendar months start at 0, hence the +1, and every field is zero-padded to
                    // two digits, e.g. hour 9 and minute 7 become '09:07'.
                    val rightNow = Calendar.getInstance()
                    val currentYear = rightNow[Calendar.YEAR].toString()
                    val currentMonth =
                        String.format("%02d", rightNow[Calendar.MONTH] + 1)
                    val currentDay =
                        String.format("%02d", rightNow[Calendar.DAY_OF_MONTH])
                    val currentDateString =
                        "$currentYear-$currentMonth-$currentDay"
                    val currentHour =
                        String.format("%02d", rightNow[Calendar.HOUR_OF_DAY])
                    val currentMinute =
                        String.format("%02d", rightNow[Calendar.MINUTE])
                    val currentTimeString = "$currentHour:$currentMinute"
                    printText(
                        "時間:" + "$currentDateString $currentTimeString",
                        TextStyle.getStyle().setTextSize(30).setAlign(Align.LEFT)
                    )


                    // A dotted line, the column heading and a second dotted line frame the item
                    // list; the heading text is spaced to sit over the count, name and amount
                    // columns.
                    printDividingLine(DividingLine.DOTTED, 2)
                    printText(
                        "數量  品名                    金額",
                        TextStyle.getStyle().setAlign(Align.CENTER).setTextSize(22)
                    )
                    printDividingLine(DividingLine.DOTTED, 2)
                    printText(" ", TextStyle.getStyle().setTextSize(16))

                    // Each dish becomes one line: count, two spaces, name padded to 22 columns and
                    // the line amount right-aligned in 6 columns.
                    for(item in mDishArr){
                        var itemName = item.pospName
                        var itemName2 = ""
                        var wordSpace24 = ""
                        // Names longer than 11 characters are split: the first 11 stay on the item
                        // line and the rest is printed below, indented by three spaces.
                        if(itemName.length>11){
                            itemName2 = itemName.substring(11,itemName.length)
                            itemName = itemName.substring(0,11)
                        }
                        //中文字以兩格寬計算，補空白對齊金額欄
                        val lengthOfChinese: Int = (itemName.toByteArray()?.size!! - itemName.length) / 2
                        for (i in 0 until (22 - lengthOfChinese * 2 - (itemName.length - lengthOfChinese))) {
                            wordSpace24 += " "
                        }
                        itemName += wordSpace24
                        val format = DecimalFormat("#,###")
                        // Line amount: unit price times count, plus each set item's ADDPRICE times
                        // its count, plus matching add-ons. This local total shadows the
                        // companion's total field.
                        var total = item.price * item.count
                        for(detailItem in item.detailDishList){
                            // Set items whose DETAILS entry has ADDPRICE 0, or that have no entry,
                            // add nothing; otherwise the menu price is written into
                            // detailItem.addPrice, changing the caller's object, and added times
                            // the count. Example: price 300, count 2 and one set item with
                            // ADDPRICE 50 and count 2 give 600 + 100 = 700.
                            if (menuCode.DETAILS?.find { it.POSPNO2 == detailItem.pospNo2 }?.ADDPRICE != 0) {
                                if (menuCode.DETAILS?.find { it.POSPNO2 == detailItem.pospNo2 }?.ADDPRICE != null) {
                                    detailItem.addPrice =
                                        menuCode.DETAILS?.find { it.POSPNO2 == detailItem.pospNo2 }?.ADDPRICE!!
                                    total += detailItem.addPrice * detailItem.count
                                }
                            }
                        }
                        // An add-on belongs to a dish when its aonSeq, parsed as Int, equals the
                        // dish's seq; add-ons with count 0 are skipped. A non-numeric aonSeq
                        // throws here.
                        for(aonSeqInt in 0 until mAonArr.size) {
                            if (mAonArr.size > 0) {
                                if(mAonArr?.get(aonSeqInt)?.aonSeq != null && mAonArr?.get(aonSeqInt)?.aonSeq?.toInt() == item.seq){
                                    if(mAonArr?.get(aonSeqInt)?.aonSeq != null && mAonArr?.get(aonSeqInt)?.aonSeq?.toInt() == item.seq && mAonArr?.get(aonSeqInt)?.count != 0){
                                        total += mAonArr[aonSeqInt].price * mAonArr[aonSeqInt].count
                                    }
                                }
                            }
                        }
                        // Amounts are grouped with commas and right-aligned in 6 columns: '1,280'
                        // gets one leading space, '350' three; amounts of 6 or more characters get
                        // none and make the line wider.
                        val s = format.format(total)
                        var numberSpace = ""
                        for (i in 0 until 6 - s.length) {
                            numberSpace += " "
                        }
                        printText(item.count.toString() + "  " + itemName+numberSpace+s.toString(), TextStyle.getStyle())
                        if(itemName2.length>0){
                            printText("   "+itemName2, TextStyle.getStyle())
                        }

                        // For sets, each item gets a translated name line and, when
                        // getCustomOptionStr returns text, a second line with that text in
                        // parentheses; all items are sent in one printText call with a newline
                        // after each.
                        if(item.isDetail) {
                            var str = ""
                            for(subItem in item.detailDishList) {
                                str += "   "+getMenuCodeTranslation(subItem.pospNo2,mainActivity.language)+" x "+subItem.count
                                val customStr = getCustomOptionStr(
                                    subItem.customOption,
                                    subItem.customOptionList,
                                    subItem.remark,
                                    subItem.defaultKoWe,
                                    true,
                                    mainActivity.language
                                )
                                if(!customStr.isNullOrBlank()) {
                                    str += "\n   (${customStr})"
                                }

                                str+="\n"
                            }
                            printText(
                                str, TextStyle.getStyle()
                            )
                        }
                        // Add-on lines follow the set items, using the same aonSeq match and count
                        // filter as the amount loop, so every add-on counted in the amount is also
                        // listed.
                        for(aonSeqInt in 0 until mAonArr.size){
                            if (mAonArr.size > 0) {
                                if(mAonArr?.get(aonSeqInt)?.aonSeq != null && mAonArr?.get(aonSeqInt)?.aonSeq?.toInt() == item.seq){
                                    if(mAonArr?.get(aonSeqInt)?.aonSeq != null && mAonArr?.get(aonSeqInt)?.aonSeq?.toInt() == item.seq && mAonArr?.get(aonSeqInt)?.count != 0){
                                        printText(
                                            "    +"+mAonArr.get(aonSeqInt).pospName+" x "+mAonArr?.get(aonSeqInt)?.count, TextStyle.getStyle()
                                        )
                                    }
                                }
                            }
                        }
                        // A blank line separates one dish block from the next.
                        printText(" ", TextStyle.getStyle())
                    }

                    printDividingLine(DividingLine.DOTTED, 2)
                    printText(" ", TextStyle.getStyle().setTextSize(16))

                    // Totals come from the server record and the local order: TOTAL as subtotal,
                    // localOrderRecord.serviceAmount as service charge and ARAMT as total, each
                    // right-aligned in 8 columns, e.g. '12,345' gets two spaces.
                    val format = DecimalFormat("#,###")

                    val subTotal = format.format(orderRecord.POST10[0].TOTAL)
                    var subTotalSpace = ""
                    for (i in 0 until 8 - subTotal.length) {
                        subTotalSpace += " "
                    }
                    val subTotal2 = subTotalSpace + subTotal

                    val serveCharge =
                        format.format(localOrderRecord.serviceAmount)
                    var serveChargeSpace = ""
                    for (i in 0 until 8 - serveCharge.length) {
                        serveChargeSpace += " "
                    }
                    val serveCharge2 = serveChargeSpace + serveCharge

                    // ARAMT goes through toString().toLong() before formatting, so its string form
                    // must be a whole number or this throws NumberFormatException.
                    val allTotal = format.format(
                        orderRecord.POST10[0].ARAMT.toString()
                            .toLong()
                    )
                    var allTotalSpace = ""
                    for (i in 0 until 8 - allTotal.length) {
                        allTotalSpace += " "
                    }
                    val allTotal2 = allTotalSpace + allTotal

                    // Totals are right-aligned at a larger size; the alignment is reset to left
                    // before the payment lines.
                    initLine(BaseStyle.getStyle().setAlign(Align.RIGHT))
                    printText(
                        "小計  ：" + subTotal2,
                        TextStyle.getStyle().setTextSize(30).setAlign(Align.RIGHT)
                    )
                    printText(
                        "服務費：" + serveCharge2,
                        TextStyle.getStyle().setTextSize(30).setAlign(Align.RIGHT)
                    )
                    // The discount line appears only for a DISAMT above 0; the amount, without
                    // grouping, is padded to 7 columns and prefixed with '-', e.g. 150 prints '
                    // -150'.
                    if(orderRecord.POST10.get(0).DISAMT != null && orderRecord.POST10.get(0).DISAMT!!.toInt() > 0) {
                        val sale = orderRecord.POST10.get(0)?.DISAMT?.toString()?.toLong()
                        val saleSpace = StringBuilder()
                        for (i in 0 until 7 - sale.toString().length) {
                            saleSpace.append(" ")
                        }
                        printText(
                            "折扣  ：" + saleSpace.toString() + "-" + sale,
                            TextStyle.getStyle().setTextSize(30).setAlign(Align.RIGHT)
                        )
                    }

                    printText(
                        "總計  ：" + allTotal2,
                        TextStyle.getStyle().setTextSize(30).setAlign(Align.RIGHT)
                    )


                    printText(" ", TextStyle.getStyle())

                    initLine(BaseStyle.getStyle().setAlign(Align.LEFT))


                    printDividingLine(DividingLine.DOTTED, 2)

                    // Only payment entries with STAT '1' are printed, as 'name:amount'; POST12S!!
                    // throws when the list is null.
                    for(index in orderRecord.POST12S!!.indices) {
                        if(orderRecord.POST12S!![index].STAT == "1") {
                            printText(
                                orderRecord.POST12S!![index].PAYNM + ":" + orderRecord.POST12S!![index].PAYAMT,
                                TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                            )
                        }
                    }

                    printText(" ", TextStyle.getStyle())
                    printText(" ", TextStyle.getStyle())
                    printText(" ", TextStyle.getStyle())
                    printText(" ", TextStyle.getStyle())

                    // Four blank lines precede autoOut, which ends the bill job on the line API.
                    autoOut()
                }else {
                    //送出清單-劃菜清單
                    initLine(BaseStyle.getStyle().setAlign(Align.CENTER))
                    // Kitchen check list: the same header as the bill with its own title, a '□'
                    // before each count, and narrower name and amount columns.
                    printText(
                        "送菜單-劃菜單",
                        TextStyle.getStyle().setTextSize(40).setAlign(Align.CENTER)
                    )
                    printText(" ", TextStyle.getStyle().setTextSize(26))
                    printTexts(
                        arrayOf(compName, "人數:"+orderRecord.POST10.get(0).GSTNUM.toString()),
                        intArrayOf(1, 1),
                        arrayOf(
                            TextStyle.getStyle().setAlign(Align.LEFT).setTextSize(30),
                            TextStyle.getStyle().setAlign(Align.RIGHT).setTextSize(30))
                    )
                    printText(" ", TextStyle.getStyle())
                    initLine(BaseStyle.getStyle().setAlign(Align.CENTER))
                    printText(
                        "== $posName ==",
                        TextStyle.getStyle().setAlign(Align.CENTER).setTextSize(30)
                    )


                    initLine(BaseStyle.getStyle().setAlign(Align.LEFT))
                    printText(" ", TextStyle.getStyle().setTextSize(26))
                    printTexts(
                        arrayOf("號碼:"+orderRecord.POST10.get(0).ORDERNO,"服務員:$userName"),
                        intArrayOf(1, 1),
                        arrayOf(
                            TextStyle.getStyle().setAlign(Align.LEFT).setTextSize(30),
                            TextStyle.getStyle().setAlign(Align.RIGHT).setTextSize(30)
                        )
                    )


                    printText("桌號:"+orderRecord.POST10.get(0).TABNO, TextStyle.getStyle().setTextSize(40).setAlign(Align.LEFT))

                    val rightNow = Calendar.getInstance()
                    val currentYear = rightNow[Calendar.YEAR].toString()
                    val currentMonth =
                        String.format("%02d", rightNow[Calendar.MONTH] + 1)
                    val currentDay =
                        String.format("%02d", rightNow[Calendar.DAY_OF_MONTH])
                    val currentDateString =
                        "$currentYear-$currentMonth-$currentDay"
                    val currentHour =
                        String.format("%02d", rightNow[Calendar.HOUR_OF_DAY])
                    val currentMinute =
                        String.format("%02d", rightNow[Calendar.MINUTE])
                    val currentTimeString = "$currentHour:$currentMinute"
                    printText(
                        "時間:" + "$currentDateString $currentTimeString",
                        TextStyle.getStyle().setTextSize(30).setAlign(Align.LEFT)
                    )



                    printDividingLine(DividingLine.DOTTED, 2)
                    printText(
                        "  數量        品名            金額",
                        TextStyle.getStyle().setAlign(Align.CENTER).setTextSize(22)
                    )
                    printDividingLine(DividingLine.DOTTED, 2)
                    printText(" ", TextStyle.getStyle().setTextSize(16))

                    for(item in mDishArr){
                        var itemName = item.pospName
                        var itemName2 = ""
                        var wordSpace24 = ""
                        // Here names split at 9 characters and pad to 20 columns, and amounts
                        // right-align in 5 columns, making room for the '□ ' prefix. Example:
                        // '1,280' gets no padding and '350' two spaces.
                        if(itemName.length>9){
                            itemName2 = itemName.substring(9,itemName.length)
                            itemName = itemName.substring(0,9)
                        }
                        //中文字以兩格寬計算，補空白對齊金額欄
                        val lengthOfChinese: Int = (itemName.toByteArray()?.size!! - itemName.length) / 2
                        for (i in 0 until (20 - lengthOfChinese * 2 - (itemName.length - lengthOfChinese))) {
                            wordSpace24 += " "
                        }
                        itemName += wordSpace24
                        val format = DecimalFormat("#,###")
                        var total = item.price * item.count
                        for(detailItem in item.detailDishList){
                            if (menuCode.DETAILS?.find { it.POSPNO2 == detailItem.pospNo2 }?.ADDPRICE != 0) {
                                if (menuCode.DETAILS?.find { it.POSPNO2 == detailItem.pospNo2 }?.ADDPRICE != null) {
                                    detailItem.addPrice =
                                        menuCode.DETAILS?.find { it.POSPNO2 == detailItem.pospNo2 }?.ADDPRICE!!
                                    total += detailItem.addPrice * detailItem.count
                                }
                            }
                        }
                        for(aonSeqInt in 0 until mAonArr.size) {
                            if (mAonArr.size > 0) {
                                if(mAonArr?.get(aonSeqInt)?.aonSeq != null && mAonArr?.get(aonSeqInt)?.aonSeq?.toInt() == item.seq){
                                    if(mAonArr?.get(aonSeqInt)?.aonSeq != null && mAonArr?.get(aonSeqInt)?.aonSeq?.toInt() == item.seq && mAonArr?.get(aonSeqInt)?.count != 0){
                                        total += mAonArr[aonSeqInt].price * mAonArr[aonSeqInt].count
                                    }
                                }
                            }
                        }
                        val s = format.format(total)
                        var numberSpace = ""
                        for (i in 0 until 5 - s.length) {
                            numberSpace += " "
                        }
                        // The second part of a long name is indented by six spaces so it starts
                        // under the name column rather than under the box.
                        printText("□ "+item.count.toString() + "  " + itemName+numberSpace+s.toString(), TextStyle.getStyle())
                        if(itemName2.length>0){
                            printText("      "+itemName2, TextStyle.getStyle())
                        }

                        if(item.isDetail) {
                            var str = ""
                            for(subItem in item.detailDishList) {
                                str += "      "+getMenuCodeTranslation(subItem.pospNo2,mainActivity.language)+" x "+subItem.count
                                val customStr = getCustomOptionStr(
                                    subItem.customOption,
                                    subItem.customOptionList,
                                    subItem.remark,
                                    subItem.defaultKoWe,
                                    true,mainActivity.language
                                )
                                if(!customStr.isNullOrBlank()) {
                                    str += "\n   (${customStr})"
                                }

                                str+="\n"
                            }
                            printText(
                                str, TextStyle.getStyle()
                            )
                        }
                        for(aonSeqInt in 0 until mAonArr.size){
                            if (mAonArr.size > 0) {
                                if(mAonArr?.get(aonSeqInt)?.aonSeq != null && mAonArr?.get(aonSeqInt)?.aonSeq?.toInt() == item.seq){
                                    if(mAonArr?.get(aonSeqInt)?.aonSeq != null && mAonArr?.get(aonSeqInt)?.aonSeq?.toInt() == item.seq && mAonArr?.get(aonSeqInt)?.count != 0){
                                        printText(
                                            "       +"+mAonArr?.get(aonSeqInt)?.pospName+" x "+mAonArr?.get(aonSeqInt)?.count, TextStyle.getStyle()
                                        )
                                    }
                                }
                            }
                        }
                        printText(" ", TextStyle.getStyle())
                    }

                    printDividingLine(DividingLine.DOTTED, 2)
                    printText(" ", TextStyle.getStyle().setTextSize(16))

                    val format = DecimalFormat("#,###")

                    val subTotal = format.format(orderRecord.POST10[0].TOTAL)
                    var subTotalSpace = ""
                    for (i in 0 until 8 - subTotal.length) {
                        subTotalSpace += " "
                    }
                    val subTotal2 = subTotalSpace + subTotal

                    // The variable names are crossed here: serveCharge2 holds ARAMT and allTotal2
                    // holds SRVAMT. The '服務費' line prints allTotal2 and the '總計' line prints
                    // serveCharge2, so the service line shows SRVAMT and the total line ARAMT.
                    val serveCharge =
                        format.format(orderRecord.POST10[0].ARAMT)
                    var serveChargeSpace = ""
                    for (i in 0 until 8 - serveCharge.length) {
                        serveChargeSpace += " "
                    }
                    val serveCharge2 = serveChargeSpace + serveCharge

                    val allTotal = format.format(
                        orderRecord.POST10[0].SRVAMT
                    )
                    var allTotalSpace = ""
                    for (i in 0 until 8 - allTotal.length) {
                        allTotalSpace += " "
                    }
                    val allTotal2 = allTotalSpace + allTotal

                    initLine(BaseStyle.getStyle().setAlign(Align.RIGHT))
                    printText(
                        "小計  ：" + subTotal2,
                        TextStyle.getStyle().setTextSize(30).setAlign(Align.RIGHT)
                    )
                    printText(
                        "服務費：" + allTotal2,
                        TextStyle.getStyle().setTextSize(30).setAlign(Align.RIGHT)
                    )
                    // The discount rule matches the bill: shown only above 0, padded to 7 columns
                    // with a '-' prefix.
                    if(orderRecord.POST10.get(0).DISAMT != null && orderRecord.POST10.get(0).DISAMT!!.toInt() > 0) {
                        val sale = orderRecord.POST10.get(0)?.DISAMT?.toString()?.toLong()
                        val saleSpace = StringBuilder()
                        for (i in 0 until 7 - sale.toString().length) {
                            saleSpace.append(" ")
                        }
                        printText(
                            "折扣  ：" + saleSpace.toString() + "-" + sale,
                            TextStyle.getStyle().setTextSize(30).setAlign(Align.RIGHT)
                        )
                    }

                    printText(
                        "總計  ：" + serveCharge2,
                        TextStyle.getStyle().setTextSize(30).setAlign(Align.RIGHT)
                    )
                    printText(" ", TextStyle.getStyle().setTextSize(16))

                    initLine(BaseStyle.getStyle().setAlign(Align.LEFT))

                    printDividingLine(DividingLine.DOTTED, 2)

                    // Payments print as on the bill, STAT '1' entries only, before four blank
                    // lines and autoOut.
                    for(index in orderRecord.POST12S!!.indices) {
                        if(orderRecord.POST12S!![index].STAT == "1") {
                            printText(
                                orderRecord.POST12S!![index].PAYNM + ":" + orderRecord.POST12S!![index].PAYAMT,
                                TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                            )
                        }
                    }

                    printText(" ", TextStyle.getStyle())
                    printText(" ", TextStyle.getStyle())
                    printText(" ", TextStyle.getStyle())
                    printText(" ", TextStyle.getStyle())
                    autoOut()
                }
            }
        }

        /* == 印出單據 == */
        fun cloudPrint(isBill: Boolean, mainActivity: MainActivity, mDishArr: ArrayList<LocalOrder.Dish>, mAonArr: ArrayList<LocalOrder.Dish>, localOrderRecord: LocalOrder, orderRecord: OrderRecord){

            /* == step0: 按座位排序 == */
            if (mDishArr.size > 1) {
                // Prints the bill or kitchen check list on the cloud printer, over wifi or
                // Bluetooth as chosen by mainActivity.cloutPrinterType; any other value prints
                // nothing. All three lists are sorted in place by seq first, so callers see the
                // new order, and set items' addPrice values are overwritten from the menu data
                // while amounts are computed.
                mDishArr.sortBy { it.seq }
            }
            if (mAonArr.size > 1) {
                mAonArr.sortBy { it.seq }
            }
            if (localOrderRecord.dishList.size > 1) {
                localOrderRecord.dishList.sortBy { it.seq }
            }
            /* == step2: 判斷要連接WIFI印表機還是 BLUETOOTH 印表機 == */
            if (mainActivity.cloutPrinterType == "wifi") {
                /* == step3: 判斷要印帳單還是出菜單 == */
                if (isBill) {
                    /* == step4: 連接印表機 == */
                    if (mainActivity.cloudPrinter != null && mainActivity.cloudPrinter.isConnected) {
                        // The wifi path prints only when the printer object exists and reports a
                        // connection; otherwise the call returns without printing or reporting
                        // anything. The commands queue in the printer's buffer until
                        // commitTransBuffer at the end.
                        mainActivity.cloudPrinter.setEncodeMode(EncodeType.UTF_8)
                        mainActivity.cloudPrinter.setAlignment(AlignStyle.LEFT)
                        // Size (2, 2) is used for the table number and title lines and (1, 1) for
                        // body text; each size and alignment stays in effect until changed again.
                        mainActivity.cloudPrinter.setCharacterSize(2, 2)
                        // The cloud header takes the table and order number from
                        // mainActivity.openTable, whereas the line API printers take them from
                        // POST10[0].
                        mainActivity.cloudPrinter.printText("桌號 : " + mainActivity.openTable.tableNo)
                        mainActivity.cloudPrinter.setCharacterSize(1, 1)
                        // The guest count still comes from POST10[0], so an empty POST10 throws
                        // here.
                        val totalCustomer = orderRecord.POST10[0].GSTNUM
                        mainActivity.cloudPrinter.printText("帳單收執聯      " + SharedData.compName + "     人數:" + totalCustomer)
                        mainActivity.cloudPrinter.setAlignment(AlignStyle.CENTER)
                        mainActivity.cloudPrinter.setCharacterSize(2, 2)
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText("== "+ SharedData.posName +" ==")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.setCharacterSize(1, 1)
                        mainActivity.cloudPrinter.setAlignment(AlignStyle.LEFT)
                        mainActivity.cloudPrinter.printText("號碼:" + mainActivity.openTable.orderNo + "      服務員:" + SharedData.userName)
                        val calendar = Calendar.getInstance()
                        val year = calendar[Calendar.YEAR].toString()
                        val month = String.format("%02d", calendar[Calendar.MONTH] + 1)
                        val dayOfMonth = String.format("%02d", calendar[Calendar.DAY_OF_MONTH])
                        val date = "$year-$month-$dayOfMonth"
                        val hour = String.format("%02d", calendar[Calendar.HOUR_OF_DAY])
                        val minute = String.format("%02d", calendar[Calendar.MINUTE])
                        val time = "$hour:$minute"
                        mainActivity.cloudPrinter.printText("時間:$date $time")
                        // The 48-dash divider and the heading are fixed strings; the column
                        // padding below is counted to line up under this heading.
                        mainActivity.cloudPrinter.printText("------------------------------------------------")
                        mainActivity.cloudPrinter.printText("  數量        品名                       金額")
                        mainActivity.cloudPrinter.printText("------------------------------------------------")
                        mainActivity.cloudPrinter.printText(" ")
                        for (dish in mDishArr) {
                            var dishName: String = dish.pospName //品名
                            //依全形字數補足半形空白
                            if(dishName.length > 11) dishName = dishName.substring(0, 12)
                            // Names of 12 or more characters are cut to 12 (the check is > 11, the
                            // cut is 12), and the cut part is not printed. Wide characters counted
                            // from UTF-8 bytes take two columns and the name is padded to 22
                            // columns, then 10 more spaces, e.g. 'Coke' gets 18 + 10 spaces.
                            val fullWidthNum = (dishName.toByteArray().size - dishName.length) / 2
                            val nameSpaceNum = 22 - fullWidthNum * 2 - (dishName.length - fullWidthNum)
                            for (i in 0..nameSpaceNum-1){
                                dishName += " "
                            }
                            dishName += "          "
                            //金額
                            val df = DecimalFormat("#,###")
                            // Same line amount as the other printers: price times count, plus menu
                            // ADDPRICE times count for each set item with a non-zero price, plus
                            // matching add-ons with non-zero count.
                            var dishPrice: Int = dish.price * dish.count
                            for (detailDish in dish.detailDishList) { //將加價加到金額中
                                if (SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE != 0 &&
                                    SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE != null) {
                                    detailDish.addPrice = SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE!!
                                    dishPrice += detailDish.addPrice * detailDish.count
                                }
                            }
                            for(i in 0 until mAonArr.size){ //將加購加到金額中
                                if(mAonArr.size>0){
                                    if (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].count != 0) {
                                        dishPrice += mAonArr[i].price * mAonArr[i].count
                                    }
                                }
                            }
                            val dishPriceNum: String = df.format(dishPrice)
                            var moneySpaceNum = ""
                            // Amounts right-align in 4 columns only: '350' gets one space, '1,280'
                            // none. For longer amounts the range 0..-1 is empty, so amounts are
                            // never cut.
                            for (i in 0..4-dishPriceNum.length-1){
                                moneySpaceNum += " "
                            }
                            //菜色加上份數及金額等資訊
                            var dishStr = "   "+dish.count.toString()
                            // Two-digit counts get one space less so the name starts at the same
                            // column for counts 1 to 99: '   5' plus 5 spaces and '   12' plus 4
                            // both fill 9 characters.
                            dishStr += if (dish.count >= 10) {
                                "    "
                            } else {
                                "     "
                            }
                            dishStr += dishName + moneySpaceNum + dishPriceNum
                            mainActivity.cloudPrinter.printText(dishStr)
                            // Set items are indented by ten spaces and printed together in one
                            // printText call.
                            if(dish.isDetail){ //套餐加上選項
                                var detailStr = ""
                                for (detailDish in dish.detailDishList) {
                                    detailStr += "          "+getMenuCodeTranslation(detailDish.pospNo2, mainActivity.language) + " x " + detailDish.count
                                    var customOptionStr: String = getCustomOptionStr(detailDish.customOption, detailDish.customOptionList, detailDish.remark, detailDish.defaultKoWe, true, mainActivity.language)
                                    if (customOptionStr.isNotBlank()){ //加上客製化選項
                                        // Multi-page option text (it contains '\n') goes on lines
                                        // of its own after the item; single-line text is added in
                                        // parentheses on the item's line.
                                        detailStr += if (customOptionStr.contains("\n")){ "\n"+ customOptionStr } else{"("+ customOptionStr +")"}
                                    }
                                    detailStr += "\n"
                                }
                                mainActivity.cloudPrinter.printText(detailStr)
                            }
                            // Add-ons are listed by name and count only; their prices are already
                            // included in the dish amount above.
                            for(i in 0 until mAonArr.size){ //是否有加購商品
                                if(mAonArr.size>0){
                                    if (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].count != 0) {
                                        mainActivity.cloudPrinter.printText("           +"+mAonArr[i].pospName+" x "+mAonArr[i].count)
                                    }
                                }
                            }
                            mainActivity.cloudPrinter.printText(" ")
                        }
                        mainActivity.cloudPrinter.printText("------------------------------------------------")
                        mainActivity.cloudPrinter.printText(" ")
                        //計算金額
                        //小計加總
                        var df = DecimalFormat("#,###")
                        // Totals here come from the local order, not the server record: subtotal
                        // localOrderRecord.amount, service its serviceAmount and total their sum,
                        // each right-aligned in 8 columns, e.g. amount 1,200 and service 120 give
                        // a total of 1,320.
                        var dishStr = df.format(localOrderRecord.amount)
                        var spaceNum = ""
                        for(i in 0 until 8-dishStr.length){
                            spaceNum += " "
                        }
                        dishStr = spaceNum + dishStr
                        //服務費加總
                        df = DecimalFormat("#,###")
                        val serviceFee: String = df.format(localOrderRecord.serviceAmount)
                        spaceNum = ""
                        for (i in 0..8-serviceFee.length-1){
                            spaceNum += " "
                        }
                        val serviceFeeStr = spaceNum + serviceFee
                        //總金額加總
                        df = DecimalFormat("#,###")
                        val total: String = df.format(localOrderRecord.amount + localOrderRecord.serviceAmount)
                        spaceNum = ""
                        for (i in 0..8-total.length-1){
                            spaceNum += " "
                        }
                        val totalStr = spaceNum + total
                        //印出金額
                        mainActivity.cloudPrinter.setCharacterSize(2, 2)
                        // Totals print large and right-aligned, then size and alignment go back to
                        // normal and left for the divider.
                        mainActivity.cloudPrinter.setAlignment(AlignStyle.RIGHT)
                        mainActivity.cloudPrinter.printText("         小計 : $dishStr")
                        mainActivity.cloudPrinter.printText("         服務費:$serviceFeeStr")
                        mainActivity.cloudPrinter.printText("         總計 : $totalStr")
                        mainActivity.cloudPrinter.setCharacterSize(1, 1)
                        mainActivity.cloudPrinter.setAlignment(AlignStyle.LEFT)
                        mainActivity.cloudPrinter.printText("------------------------------------------------")
                        //加入付款方式
                        mainActivity.cloudPrinter.setCharacterSize(2, 2)
                        // Payment lines use the large size set just above; only STAT '1' entries
                        // are printed, and a null POST12S throws at the !!.
                        val posts = orderRecord.POST12S
                        for (i in posts!!.indices) {
                            if (posts[i].STAT == "1") {
                                mainActivity.cloudPrinter.printText(posts[i].PAYNM + ":" + posts[i].PAYAMT)
                            }
                        }
                        // Seven blank lines feed the paper before the buffer is committed.
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        // commitTransBuffer sends everything queued since the first command, with
                        // mainActivity cast to ResultCallback to receive the result; a
                        // MainActivity that does not implement ResultCallback would make the cast
                        // throw ClassCastException.
                        mainActivity.cloudPrinter.commitTransBuffer(mainActivity as ResultCallback) //提交緩衝區內容
                    }
                    /* == step4: 連接印表機 END == */
                } else {
                    /* == step4: 連接印表機 == */
                    if (mainActivity.cloudPrinter != null && mainActivity.cloudPrinter.isConnected) {
                        // The wifi kitchen check list differs from the wifi bill in its title, the
                        // '□' before the count and a wider name column; the totals and payments
                        // block is the same.
                        mainActivity.cloudPrinter.setEncodeMode(EncodeType.UTF_8)
                        mainActivity.cloudPrinter.setAlignment(AlignStyle.LEFT)
                        mainActivity.cloudPrinter.setCharacterSize(2, 2)
                        mainActivity.cloudPrinter.printText("桌號 : " + mainActivity.openTable.tableNo)
                        mainActivity.cloudPrinter.setCharacterSize(1, 1)
                        val totalCustomer = orderRecord.POST10[0].GSTNUM
                        mainActivity.cloudPrinter.printText("送菜單-劃菜單    " + SharedData.compName + "     人數:" + totalCustomer)
                        mainActivity.cloudPrinter.setAlignment(AlignStyle.CENTER)
                        mainActivity.cloudPrinter.setCharacterSize(2, 2)
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText("== "+ SharedData.posName +" ==")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.setCharacterSize(1, 1)
                        mainActivity.cloudPrinter.setAlignment(AlignStyle.LEFT)
                        mainActivity.cloudPrinter.printText("號碼:" + mainActivity.openTable.orderNo + "      服務員:" + SharedData.userName)
                        val calendar = Calendar.getInstance()
                        val year = calendar[Calendar.YEAR].toString()
                        val month = String.format("%02d", calendar[Calendar.MONTH] + 1)
                        val dayOfMonth = String.format("%02d", calendar[Calendar.DAY_OF_MONTH])
                        val date = "$year-$month-$dayOfMonth"
                        val hour = String.format("%02d", calendar[Calendar.HOUR_OF_DAY])
                        val minute = String.format("%02d", calendar[Calendar.MINUTE])
                        val time = "$hour:$minute"
                        mainActivity.cloudPrinter.printText("時間:$date $time")
                        mainActivity.cloudPrinter.printText("------------------------------------------------")
                        mainActivity.cloudPrinter.printText("  數量        品名                       金額")
                        mainActivity.cloudPrinter.printText("------------------------------------------------")
                        mainActivity.cloudPrinter.printText(" ")
                        for (dish in mDishArr) {
                            var dishName: String = dish.pospName //品名
                            //依全形字數補足半形空白
                            if(dishName.length > 14) dishName = dishName.substring(0, 15)
                            // Names are capped at 15 characters (check > 14, cut to 15); both
                            // branches of this if count the wide characters of the already cut
                            // name, so they give the same value.
                            val fullWidthNum = if (dishName.length > 14){
                                (dishName.substring(0, 15).toByteArray().size - dishName.length) / 2
                            }else{
                                (dishName.toByteArray().size - dishName.length) / 2
                            }
                            // The name is padded to 32 columns with no extra trailing spaces, e.g.
                            // 'Coke' gets 28 spaces; the amount still right-aligns in 4 columns
                            // after it.
                            val nameSpaceNum = 32 - fullWidthNum * 2 - (dishName.length - fullWidthNum)
                            for (i in 0..nameSpaceNum-1){
                                dishName += " "
                            }
                            //金額
                            val df = DecimalFormat("#,###")
                            var dishPrice: Int = dish.price * dish.count
                            for (detailDish in dish.detailDishList) { //將加價加到金額中
                                if (SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE != 0 &&
                                    SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE != null) {
                                    detailDish.addPrice = SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE!!
                                    dishPrice += detailDish.addPrice * detailDish.count
                                }
                            }
                            for(i in 0 until mAonArr.size){ //將加購加到金額中
                                if(mAonArr.size>0){
                                    if (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].count != 0) {
                                        dishPrice += mAonArr[i].price * mAonArr[i].count
                                    }
                                }
                            }
                            val dishPriceNum: String = df.format(dishPrice)
                            var moneySpaceNum = ""
                            for (i in 0..4-dishPriceNum.length-1){
                                moneySpaceNum += " "
                            }
                            //菜色加上份數及金額等資訊
                            var dishStr = " □ "+dish.count.toString()
                            // The count column keeps the same width rule as the bill, after the '
                            // □ ' prefix.
                            dishStr += if (dish.count >= 10) {
                                "    "
                            } else {
                                "     "
                            }
                            dishStr += dishName + moneySpaceNum + dishPriceNum
                            mainActivity.cloudPrinter.printText(dishStr)
                            if(dish.isDetail){ //套餐加上選項
                                var detailStr = ""
                                for (detailDish in dish.detailDishList) {
                                    detailStr += "          "+getMenuCodeTranslation(detailDish.pospNo2, mainActivity.language) + " x " + detailDish.count
                                    var customOptionStr: String = getCustomOptionStr(detailDish.customOption, detailDish.customOptionList, detailDish.remark, detailDish.defaultKoWe, true, mainActivity.language)
                                    if (customOptionStr.isNotBlank()){ //加上客製化選項
                                        detailStr += if (customOptionStr.contains("\n")){ "\n"+ customOptionStr } else{"("+ customOptionStr +")"}
                                    }
                                    detailStr += "\n"
                                }
                                mainActivity.cloudPrinter.printText(detailStr)
                            }
                            for(i in 0 until mAonArr.size){ //是否有加購商品
                                if(mAonArr.size>0){
                                    if (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].count != 0) {
                                        mainActivity.cloudPrinter.printText("           +"+mAonArr[i].pospName+" x "+mAonArr[i].count)
                                    }
                                }
                            }
                            mainActivity.cloudPrinter.printText(" ")
                        }
                        mainActivity.cloudPrinter.printText("------------------------------------------------")
                        mainActivity.cloudPrinter.printText(" ")
                        //計算金額
                        //小計加總
                        var df = DecimalFormat("#,###")
                        var dishStr = df.format(localOrderRecord.amount)
                        var spaceNum = ""
                        for(i in 0 until 8-dishStr.length){
                            spaceNum += " "
                        }
                        dishStr = spaceNum + dishStr
                        //服務費加總
                        df = DecimalFormat("#,###")
                        val serviceFee: String = df.format(localOrderRecord.serviceAmount)
                        spaceNum = ""
                        for (i in 0..8-serviceFee.length-1){
                            spaceNum += " "
                        }
                        val serviceFeeStr = spaceNum + serviceFee
                        //總金額加總
                        df = DecimalFormat("#,###")
                        val total: String = df.format(localOrderRecord.amount + localOrderRecord.serviceAmount)
                        spaceNum = ""
                        for (i in 0..8-total.length-1){
                            spaceNum += " "
                        }
                        val totalStr = spaceNum + total
                        //印出金額
                        mainActivity.cloudPrinter.setCharacterSize(2, 2)
                        mainActivity.cloudPrinter.setAlignment(AlignStyle.RIGHT)
                        mainActivity.cloudPrinter.printText("         小計 : $dishStr")
                        mainActivity.cloudPrinter.printText("         服務費:$serviceFeeStr")
                        mainActivity.cloudPrinter.printText("         總計 : $totalStr")
                        // Alignment goes back to left before the divider and payment lines, as on
                        // the wifi bill.
                        mainActivity.cloudPrinter.setAlignment(AlignStyle.LEFT)
                        mainActivity.cloudPrinter.setCharacterSize(1, 1)
                        mainActivity.cloudPrinter.setAlignment(AlignStyle.LEFT)
                        mainActivity.cloudPrinter.printText("------------------------------------------------")
                        //加入付款方式
                        mainActivity.cloudPrinter.setCharacterSize(2, 2)
                        val posts = orderRecord.POST12S
                        for (i in posts!!.indices) {
                            if (posts[i].STAT == "1") {
                                mainActivity.cloudPrinter.printText(posts[i].PAYNM + ":" + posts[i].PAYAMT)
                            }
                        }
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.commitTransBuffer(mainActivity as ResultCallback) //提交緩衝區內容
                    }
                    /* == step4: 連接印表機 END == */
                }
                /* == step3: 判斷要印帳單還是出菜單 END == */
            } else if (mainActivity.cloutPrinterType == "bt") {
                /* == step3: 判斷要印帳單還是出菜單 == */
                if (isBill){
                    /* == step4: 連接印表機 == */
                    if (mainActivity.cloudPrinterBt != null) {
                        // The Bluetooth path only checks that the printer object exists, not that
                        // it reports a connection.
                        mainActivity.cloudPrinterBt.setEncodeMode(EncodeType.UTF_8)
                        mainActivity.cloudPrinterBt.setAlignment(AlignStyle.LEFT)
                        mainActivity.cloudPrinterBt.setCharacterSize(2, 2)
                        Log.i("230107test", "printText")
                        mainActivity.cloudPrinterBt.printText("桌號 : " + mainActivity.openTable.tableNo)
                        mainActivity.cloudPrinterBt.setCharacterSize(1, 1)
                        val totalCustomer = orderRecord.POST10[0].GSTNUM
                        mainActivity.cloudPrinterBt.printText("帳單收執聯      " + SharedData.compName + "     人數:" + totalCustomer)
                        mainActivity.cloudPrinterBt.setAlignment(AlignStyle.CENTER)
                        mainActivity.cloudPrinterBt.setCharacterSize(2, 2)
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText("== "+ SharedData.posName +" ==")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.setCharacterSize(1, 1)
                        mainActivity.cloudPrinterBt.setAlignment(AlignStyle.LEFT)
                        mainActivity.cloudPrinterBt.printText("號碼:" + mainActivity.openTable.orderNo + "      服務員:" + SharedData.userName)
                        val calendar = Calendar.getInstance()
                        val year = calendar[Calendar.YEAR].toString()
                        val month = String.format("%02d", calendar[Calendar.MONTH] + 1)
                        val dayOfMonth = String.format("%02d", calendar[Calendar.DAY_OF_MONTH])
                        val date = "$year-$month-$dayOfMonth"
                        val hour = String.format("%02d", calendar[Calendar.HOUR_OF_DAY])
                        val minute = String.format("%02d", calendar[Calendar.MINUTE])
                        val time = "$hour:$minute"
                        mainActivity.cloudPrinterBt.printText("時間:$date $time")
                        mainActivity.cloudPrinterBt.printText("------------------------------------------------")
                        mainActivity.cloudPrinterBt.printText("  數量        品名                       金額")
                        mainActivity.cloudPrinterBt.printText("------------------------------------------------")
                        mainActivity.cloudPrinterBt.printText(" ")
                        for (dish in mDishArr) {
                            var dishName: String = dish.pospName //品名
                            //依全形字數補足半形空白
                            if(dishName.length > 11) dishName = dishName.substring(0, 12)
                            // Same 12-character cut, 22-column padding, 10 extra spaces and
                            // 4-column amount as the wifi bill.
                            val fullWidthNum = (dishName.toByteArray().size - dishName.length) / 2
                            val nameSpaceNum = 22 - fullWidthNum * 2 - (dishName.length - fullWidthNum)
                            for (i in 0..nameSpaceNum-1){
                                dishName += " "
                            }
                            dishName += "          "
                            //金額
                            val df = DecimalFormat("#,###")
                            var dishPrice: Int = dish.price * dish.count
                            for (detailDish in dish.detailDishList) { //將加價加到金額中
                                if (SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE != 0 &&
                                    SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE != null) {
                                    detailDish.addPrice = SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE!!
                                    dishPrice += detailDish.addPrice * detailDish.count
                                }
                            }
                            for(i in 0 until mAonArr.size){ //將加購加到金額中
                                if(mAonArr.size>0){
                                    if (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].count != 0) {
                                        dishPrice += mAonArr[i].price * mAonArr[i].count
                                    }
                                }
                            }
                            val dishPriceNum: String = df.format(dishPrice)
                            var moneySpaceNum = ""
                            for (i in 0..4-dishPriceNum.length-1){
                                moneySpaceNum += " "
                            }
                            //菜色加上份數及金額等資訊
                            var dishStr = "   "+dish.count.toString()
                            dishStr += if (dish.count >= 10) {
                                "    "
                            } else {
                                "     "
                            }
                            dishStr += dishName + moneySpaceNum + dishPriceNum
                            mainActivity.cloudPrinterBt.printText(dishStr)
                            if(dish.isDetail){ //套餐加上選項
                                var detailStr = ""
                                for (detailDish in dish.detailDishList) {
                                    detailStr += "          "+getMenuCodeTranslation(detailDish.pospNo2, mainActivity.language) + " x " + detailDish.count
                                    var customOptionStr: String = getCustomOptionStr(detailDish.customOption, detailDish.customOptionList, detailDish.remark, detailDish.defaultKoWe, true, mainActivity.language)
                                    if (customOptionStr.isNotBlank()){ //加上客製化選項
                                        detailStr += if (customOptionStr.contains("\n")){ "\n"+ customOptionStr } else{"("+ customOptionStr +")"}
                                    }
                                    detailStr += "\n"
                                }
                                mainActivity.cloudPrinterBt.printText(detailStr)
                            }
                            for(i in 0 until mAonArr.size){ //是否有加購商品
                                if(mAonArr.size>0){
                                    if (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].count != 0) {
                                        mainActivity.cloudPrinterBt.printText("           +"+mAonArr[i].pospName+" x "+mAonArr[i].count)
                                    }
                                }
                            }
                            mainActivity.cloudPrinterBt.printText(" ")
                        }
                        mainActivity.cloudPrinterBt.printText("------------------------------------------------")
                        mainActivity.cloudPrinterBt.printText(" ")
                        //計算金額
                        //小計加總
                        var df = DecimalFormat("#,###")
                        var dishStr = df.format(localOrderRecord.amount)
                        var spaceNum = ""
                        for(i in 0 until 8-dishStr.length){
                            spaceNum += " "
                        }
                        dishStr = spaceNum + dishStr
                        //服務費加總
                        df = DecimalFormat("#,###")
                        val serviceFee: String = df.format(localOrderRecord.serviceAmount)
                        spaceNum = ""
                        for (i in 0..8-serviceFee.length-1){
                            spaceNum += " "
                        }
                        val serviceFeeStr = spaceNum + serviceFee
                        //總金額加總
                        df = DecimalFormat("#,###")
                        val total: String = df.format(localOrderRecord.amount + localOrderRecord.serviceAmount)
                        spaceNum = ""
                        for (i in 0..8-total.length-1){
                            spaceNum += " "
                        }
                        val totalStr = spaceNum + total
                        //印出金額
                        mainActivity.cloudPrinterBt.setCharacterSize(2, 2)
                        // Unlike the wifi path, no alignment is set for the totals, so they follow
                        // the last setAlignment, which was LEFT; no divider or payment lines
                        // follow before the feed lines.
                        mainActivity.cloudPrinterBt.printText("         小計 : $dishStr")
                        mainActivity.cloudPrinterBt.printText("         服務費:$serviceFeeStr")
                        mainActivity.cloudPrinterBt.printText("         總計 : $totalStr")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.commitTransBuffer(mainActivity as ResultCallback) //提交緩衝區內容
                    }
                    /* == step4: 連接印表機 END == */
                } else {
                    /* == step4: 連接印表機 == */
                    if (mainActivity.cloudPrinterBt != null) {
                        // Bluetooth kitchen list: the same as the Bluetooth bill with its own
                        // title and a '□' before the count; it keeps the bill's 12-character,
                        // 22-column name layout.
                        mainActivity.cloudPrinterBt.setEncodeMode(EncodeType.UTF_8)
                        mainActivity.cloudPrinterBt.setAlignment(AlignStyle.LEFT)
                        mainActivity.cloudPrinterBt.setCharacterSize(2, 2)
                        Log.i("230107test", "printText")
                        mainActivity.cloudPrinterBt.printText("桌號 : " + mainActivity.openTable.tableNo)
                        mainActivity.cloudPrinterBt.setCharacterSize(1, 1)
                        val totalCustomer = orderRecord.POST10[0].GSTNUM
                        mainActivity.cloudPrinterBt.printText("送菜單-劃菜單    " + SharedData.compName + "     人數:" + totalCustomer)
                        mainActivity.cloudPrinterBt.setAlignment(AlignStyle.CENTER)
                        mainActivity.cloudPrinterBt.setCharacterSize(2, 2)
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText("== "+ SharedData.posName +" ==")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.setCharacterSize(1, 1)
                        mainActivity.cloudPrinterBt.setAlignment(AlignStyle.LEFT)
                        mainActivity.cloudPrinterBt.printText("號碼:" + mainActivity.openTable.orderNo + "      服務員:" + SharedData.userName)
                        val calendar = Calendar.getInstance()
                        val year = calendar[Calendar.YEAR].toString()
                        val month = String.format("%02d", calendar[Calendar.MONTH] + 1)
                        val dayOfMonth = String.format("%02d", calendar[Calendar.DAY_OF_MONTH])
                        val date = "$year-$month-$dayOfMonth"
                        val hour = String.format("%02d", calendar[Calendar.HOUR_OF_DAY])
                        val minute = String.format("%02d", calendar[Calendar.MINUTE])
                        val time = "$hour:$minute"
                        mainActivity.cloudPrinterBt.printText("時間:$date $time")
                        mainActivity.cloudPrinterBt.printText("------------------------------------------------")
                        mainActivity.cloudPrinterBt.printText("  數量        品名                       金額")
                        mainActivity.cloudPrinterBt.printText("------------------------------------------------")
                        mainActivity.cloudPrinterBt.printText(" ")
                        for (dish in mDishArr) {
                            var dishName: String = dish.pospName //品名
                            //依全形字數補足半形空白
                            if(dishName.length > 11) dishName = dishName.substring(0, 12)
                            val fullWidthNum = (dishName.toByteArray().size - dishName.length) / 2
                            val nameSpaceNum = 22 - fullWidthNum * 2 - (dishName.length - fullWidthNum)
                            for (i in 0..nameSpaceNum-1){
                                dishName += " "
                            }
                            dishName += "          "
                            //金額
                            val df = DecimalFormat("#,###")
                            var dishPrice: Int = dish.price * dish.count
                            for (detailDish in dish.detailDishList) { //將加價加到金額中
                                if (SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE != 0 &&
                                    SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE != null) {
                                    detailDish.addPrice = SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE!!
                                    dishPrice += detailDish.addPrice * detailDish.count
                                }
                            }
                            for(i in 0 until mAonArr.size){ //將加購加到金額中
                                if(mAonArr.size>0){
                                    if (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].count != 0) {
                                        dishPrice += mAonArr[i].price * mAonArr[i].count
                                    }
                                }
                            }
                            val dishPriceNum: String = df.format(dishPrice)
                            var moneySpaceNum = ""
                            for (i in 0..4-dishPriceNum.length-1){
                                moneySpaceNum += " "
                            }
                            //菜色加上份數及金額等資訊
                            var dishStr = " □ "+dish.count.toString()
                            // The count column width rule is the same as elsewhere: one space less
                            // for two-digit counts.
                            dishStr += if (dish.count >= 10) {
                                "    "
                            } else {
                                "     "
                            }
                            dishStr += dishName + moneySpaceNum + dishPriceNum
                            mainActivity.cloudPrinterBt.printText(dishStr)
                            if(dish.isDetail){ //套餐加上選項
                                var detailStr = ""
                                for (detailDish in dish.detailDishList) {
                                    detailStr += "          "+getMenuCodeTranslation(detailDish.pospNo2, mainActivity.language) + " x " + detailDish.count
                                    var customOptionStr: String = getCustomOptionStr(detailDish.customOption, detailDish.customOptionList, detailDish.remark, detailDish.defaultKoWe, true, mainActivity.language)
                                    if (customOptionStr.isNotBlank()){ //加上客製化選項
                                        detailStr += if (customOptionStr.contains("\n")){ "\n"+ customOptionStr } else{"("+ customOptionStr +")"}
                                    }
                                    detailStr += "\n"
                                }
                                mainActivity.cloudPrinterBt.printText(detailStr)
                            }
                            for(i in 0 until mAonArr.size){ //是否有加購商品
                                if(mAonArr.size>0){
                                    if (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].count != 0) {
                                        mainActivity.cloudPrinterBt.printText("           +"+mAonArr[i].pospName+" x "+mAonArr[i].count)
                                    }
                                }
                            }
                            mainActivity.cloudPrinterBt.printText(" ")
                        }
                        mainActivity.cloudPrinterBt.printText("------------------------------------------------")
                        mainActivity.cloudPrinterBt.printText(" ")
                        //計算金額
                        //小計加總
                        var df = DecimalFormat("#,###")
                        var dishStr = df.format(localOrderRecord.amount)
                        var spaceNum = ""
                        for(i in 0 until 8-dishStr.length){
                            spaceNum += " "
                        }
                        dishStr = spaceNum + dishStr
                        //服務費加總
                        df = DecimalFormat("#,###")
                        val serviceFee: String = df.format(localOrderRecord.serviceAmount)
                        spaceNum = ""
                        for (i in 0..8-serviceFee.length-1){
                            spaceNum += " "
                        }
                        val serviceFeeStr = spaceNum + serviceFee
                        //總金額加總
                        df = DecimalFormat("#,###")
                        val total: String = df.format(localOrderRecord.amount + localOrderRecord.serviceAmount)
                        spaceNum = ""
                        for (i in 0..8-total.length-1){
                            spaceNum += " "
                        }
                        val totalStr = spaceNum + total
                        //印出金額
                        mainActivity.cloudPrinterBt.setCharacterSize(2, 2)
                        // As in the Bluetooth bill, totals print at the large size with no
                        // alignment change and no payment lines follow.
                        mainActivity.cloudPrinterBt.printText("         小計 : $dishStr")
                        mainActivity.cloudPrinterBt.printText("         服務費:$serviceFeeStr")
                        mainActivity.cloudPrinterBt.printText("         總計 : $totalStr")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.commitTransBuffer(mainActivity as ResultCallback) //提交緩衝區內容
                    }
                    /* == step4: 連接印表機 END == */
                }
                /* == step3: 判斷要印帳單還是出菜單 END == */
            }
            /* == step2: 判斷要連接WIFI印表機還是 BLUETOOTH 印表機 END == */
        }
        /* == 印出單據 END == */

        // Prints the invoice: header, items, totals, payment lines and barcode.
        fun prtInvoice(mainActivity: MainActivity, invData: InvoicePrnData.InvData, orderRecord: OrderRecord, localOrderRecord: LocalOrder, mDishArr: ArrayList<LocalOrder.Dish>, mAonArr: ArrayList<LocalOrder.Dish>, type: String, typeMsg: String) {
            // Output goes through the printerx line API of selectPrinter; nothing prints without
            // one. For types other than HEART, PHONE and PEOPLE the full invoice proof is printed
            // first; for those three only the detail part follows. The detail part prints seller
            // data, the items, totals, a type line, payment ids and a second barcode.
            mainActivity.selectPrinter?.also { printer ->
                printer.lineApi()?.apply {
                    initLine(BaseStyle.getStyle().setAlign(Align.LEFT))
                    // The proof section covers seller name, invoice title, period, number, date,
                    // random code with total, seller and buyer line, barcode, QR codes and POS
                    // data.
                    if (GlobalConstant.HEART != type && GlobalConstant.PHONE != type && GlobalConstant.PEOPLE != type) {
                        initLine(BaseStyle.getStyle().setAlign(Align.CENTER))
                        printText(
                            SharedData.SELLNM,
                            TextStyle.getStyle().setTextSize(40).setAlign(Align.CENTER)
                        )
                        printText(" ", TextStyle.getStyle())
                        printText(
                            invData.invTitle,
                            TextStyle.getStyle().setTextSize(50).setAlign(Align.CENTER)
                        )
                        printText(
                            invData.invPeriod,
                            TextStyle.getStyle().setTextSize(50).setAlign(Align.CENTER)
                        )
                        printText(
                            invData.invNo,
                            TextStyle.getStyle().setTextSize(50).setAlign(Align.CENTER)
                        )
                        initLine(BaseStyle.getStyle().setAlign(Align.LEFT))
                        printText(
                            invData.invDate,
                            TextStyle.getStyle().setTextSize(28).setAlign(Align.LEFT)
                        )
                        // The invoice total is INV_NED minus INV_OPN, both parsed as Int, not the
                        // order's ARAMT.
                        var prtstr = "隨機碼:" + invData.ramAndTotamt
                        var TotAmt =
                            "總計:" + (orderRecord.POST10[0].INV_NED.toInt() - orderRecord.POST10[0].INV_OPN.toInt())
                        //右靠
                        while (TotAmt.length <= 12) {
                            // Left-pads until the string is 13 characters long (the loop runs
                            // while length <= 12), so the total sits at the right end of the
                            // random-code line; e.g. '總計:1050' has 7 characters and gains 6
                            // spaces.
                            TotAmt = " $TotAmt"
                        }
                        prtstr += TotAmt
                        printText(prtstr, TextStyle.getStyle().setTextSize(28).setAlign(Align.LEFT))
                        printText(
                            invData.sellerAndBuyer,
                            TextStyle.getStyle().setTextSize(28).setAlign(Align.LEFT)
                        )
                        //Barcode output
                        printBarCode(
                            invData.barcodeStr,
                            BarcodeStyle.getStyle().setAlign(Align.CENTER).setDotWidth(1)
                                .setBarHeight(50)
                        )
                        printText(" ", TextStyle.getStyle())
                        //qrcode left
                        var qrcodeL: String = invData.QRcodeStrL
                        //qrcode right

                        var qrcodeR: String = invData.QRcodeStrR

                        initLine(BaseStyle.getStyle().setAlign(Align.CENTER))
                        // Each QR code is generated at 550 x 550, scaled by 0.8 to 440 x 440 with
                        // filtering, and the pair is merged into one bitmap by
                        // QrCode.toConformBitmap, which is printed at 450 x 180 with dithering.
                        var qrcodeBitmap: Bitmap? = QrcodeGenerator.newQrcode(qrcodeL)
                            .setHeight(550)
                            .setWidth(550)
                            .setVersion(0)
                            .setFullSize(true)
                            .create()
                            .asBitmap()
                        var qrcodeBitmap2: Bitmap? = QrcodeGenerator.newQrcode(qrcodeR)
                            .setHeight(550)
                            .setWidth(550)
                            .setVersion(0)
                            .setFullSize(true)
                            .create()
                            .asBitmap()
                        // The same matrix scales both bitmaps; createBitmap returns new bitmaps,
                        // and the !! assumes newQrcode produced one for each string.
                        val matrix: Matrix? = Matrix()
                        matrix!!.setScale(0.8f, 0.8f)
                        qrcodeBitmap = Bitmap.createBitmap(
                            qrcodeBitmap!!,
                            0,
                            0,
                            qrcodeBitmap!!.getWidth(),
                            qrcodeBitmap!!.getHeight(),
                            matrix,
                            true
                        )
                        qrcodeBitmap2 =
                            Bitmap.createBitmap(
                                qrcodeBitmap2!!,
                                0,
                                0,
                                qrcodeBitmap2!!.getWidth(),
                                qrcodeBitmap2!!.getHeight(),
                                matrix,
                                true
                            )
                        qrcodeBitmap = QrCode.toConformBitmap(qrcodeBitmap, qrcodeBitmap2)
                        printBitmap(
                            qrcodeBitmap, BitmapStyle.getStyle().setAlign(Align.CENTER)
                                .setAlgorithm(ImageAlgorithm.DITHERING)
                                .setWidth(450).setHeight(180)
                        )
                        printText(" ", TextStyle.getStyle())
                        //流水號,日期POS資訊
                        initLine(BaseStyle.getStyle().setAlign(Align.LEFT))
                        // POS data, order number and refund text close the proof section, followed
                        // by a dashed separator.
                        printText(
                            invData.POSInfo,
                            TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                        )
                        printText(
                            "單號: " + orderRecord.POST10[0].ORDERNO,
                            TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                        )
                        printText(
                            invData.refundStr,
                            TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                        )


                        printText("-----------------------------", TextStyle.getStyle().setTextSize(26).setAlign(Align.CENTER))
                    }
                    //Seller message
                    printText(SharedData.SELLNM, TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT))
                    // The detail part starts here for every type: seller name, tax id, address and
                    // phone from SharedData, then issue time, order number, place, table and
                    // cashier (SharedData.userId).
                    printText(
                        "統一編號:" + SharedData.SELLID,
                        TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                    )
                    printText(
                        "地址:" + SharedData.SELLADDR,
                        TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                    )
                    printText(
                        "電話:" + SharedData.SELLTEL,
                        TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                    )
                    printText(" ", TextStyle.getStyle())
                    printText(
                        "開立時間:" + invData.invDate,
                        TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                    )
                    printText(
                        "帳單號碼:" + orderRecord.POST10[0].ORDERNO,
                        TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                    )
                    printText(
                        "交易場所:" + SharedData.posName,
                        TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                    )
                    printText(
                        "桌號:" + orderRecord.POST10[0].TABNO,
                        TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                    )
                    printText(
                        "出納:" + SharedData.userId,
                        TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                    )
                    printText(" ", TextStyle.getStyle())
                    //Dish與Aon數據
                    for (dish in mDishArr) {
                        // Names split at 11 characters with the rest on its own unindented line;
                        // padding to 22 columns counts wide characters twice as in the other
                        // printers.
                        var str = dish.pospName
                        var str2 = ""
                        if (str.length > 11) {
                            str2 = str.substring(11, str.length)
                            str = str.substring(0, 11)
                        }
                        var lengthA = 22
                        //中文佔2格 英數佔1格
                        var eCount =
                            (str.toByteArray(Charsets.UTF_8).size - str.length) / 2
                        lengthA -= eCount * 2 + (str.length - eCount)
                        for (i in 0 until lengthA) {
                            str = "$str "
                        }

                        val df = DecimalFormat("#,###")
                        var dishPrice: Int = dish.price * dish.count
                        // Set items whose DETAILS entry has ADDPRICE 0 are skipped with continue;
                        // a missing entry adds nothing; otherwise the menu price is stored in
                        // option.addPrice and added times the count.
                        for (option in dish.detailDishList) {
                            if (SharedData.menuCode.DETAILS?.find { option.pospNo2 == it.POSPNO2 }?.ADDPRICE
                                    ?.equals(0) == true) continue
                            if (SharedData.menuCode.DETAILS?.find { option.pospNo2 == it.POSPNO2 }?.ADDPRICE != null) {
                                option.addPrice =
                                    SharedData.menuCode.DETAILS?.find { option.pospNo2 == it.POSPNO2 }?.ADDPRICE!!
                                dishPrice += option.addPrice * option.count
                            }
                        }
                        // Add-ons with a null aonSeq are skipped before parsing; matching add-ons
                        // with count 0 are skipped with continue.
                        for (i in 0 until mAonArr.size) {
                            if (mAonArr.size > 0) {
                                if (mAonArr[i].aonSeq != null) {
                                    if (mAonArr[i].aonSeq?.toInt() == dish.seq) {
                                        if (mAonArr[i].aonSeq?.toInt() == dish.seq) {
                                            if (mAonArr[i].count == 0) {
                                                continue
                                            }
                                            dishPrice += mAonArr[i].price * mAonArr[i].count
                                        }
                                    }
                                }

                            }
                        }
                        // Amounts carry the 'TX' suffix and right-align in 6 characters including
                        // it, e.g. '350TX' gets one space and '1,280TX' none.
                        val mPrice: String = df.format(dishPrice.toLong()) + "TX"
                        var mPriceL = mPrice.length
                        var mPricePreSpace = ""
                        for (i in 0 until 6 - mPriceL) {
                            mPricePreSpace = "$mPricePreSpace "
                        }
                        // The count follows the name as ' X' plus the count, before the amount.
                        printText(
                            str + "  X" + dish.count.toString() + mPricePreSpace + mPrice,
                            TextStyle.getStyle()
                        )
                        if (str2.isNotEmpty() && str2.length > 0) {
                            printText(str2, TextStyle.getStyle())
                        }

                        // Set items here have no leading indent; option text goes in parentheses
                        // on the next line after three spaces.
                        if (dish.isDetail) {
                            var detailStr = ""
                            for (option in dish.detailDishList) {
                                detailStr += getMenuCodeTranslation(option.pospNo2, mainActivity.language) + " x " + option.count
                                val customOptionStr = getCustomOptionStr(
                                    option.customOption,
                                    option.customOptionList,
                                    option.remark,
                                    option.defaultKoWe,
                                    indentation = true,
                                    language = mainActivity.language
                                )
                                if (customOptionStr.isNotBlank()) {
                                    detailStr += "\n   ($customOptionStr)"
                                }
                                detailStr += "\n"
                            }
                            printText(detailStr, TextStyle.getStyle())
                        }
                        for (i in 0 until mAonArr.size) {
                            if (mAonArr.size > 0) {
                                if (mAonArr[i].aonSeq != null) {
                                    if (mAonArr[i].aonSeq?.toInt() == dish.seq) {
                                        if (mAonArr[i].aonSeq?.toInt() == dish.seq) {
                                            if (mAonArr[i].count == 0) {
                                                continue
                                            }
                                            printText(
                                                "    +" + mAonArr[i].pospName + " x " + mAonArr[i].count,
                                                TextStyle.getStyle()
                                            )
                                        }
                                    }
                                }

                            }
                        }
                        printText(" ", TextStyle.getStyle())
                    }
                    // A dotted line and a short blank line separate the items from the totals.
                    printDividingLine(DividingLine.DOTTED, 2)
                    printText(" ", TextStyle.getStyle().setTextSize(16))
                    //Display total amount
                    val df = DecimalFormat("#,###")
                    // TOTAL and ARAMT go through toString().toLong() before formatting, so their
                    // string forms must be whole numbers; the service amount comes from the local
                    // order.
                    val subTotlePrice: String = df.format(orderRecord.POST10[0].TOTAL.toString().toLong())
                    var subTotlePriceL = subTotlePrice.length
                    var subTotlePriceSpace = ""
                    for (i in 0 until 8 - subTotlePriceL) {
                        subTotlePriceSpace = "$subTotlePriceSpace "
                    }
                    val subTotle = subTotlePriceSpace + subTotlePrice
                    val servicePrice: String = df.format(localOrderRecord.serviceAmount.toLong())
                    var servicePriceL = servicePrice.length
                    var servicePriceSpace = ""
                    for (i in 0 until 8 - servicePriceL) {
                        servicePriceSpace = "$servicePriceSpace "
                    }
                    val service = servicePriceSpace + servicePrice
                    //Display total
                    val totPrice: String = df.format(orderRecord.POST10[0].ARAMT.toString().toLong())
                    var totPriceL = totPrice.length
                    var totPriceSpace = ""
                    for (i in 0 until 8 - totPriceL) {
                        totPriceSpace = "$totPriceSpace "
                    }
                    val total = totPriceSpace + totPrice
                    initLine(BaseStyle.getStyle().setAlign(Align.RIGHT))
                    //calculate tax

                    val mainTotle = (orderRecord.POST10[0].INV_NED.toInt() - orderRecord.POST10[0].INV_OPN.toInt())
                    // With a tax id (TaxId type) the invoice total is split: the sales amount is
                    // the total divided by 1.05 and rounded, the tax is the remainder. Example:
                    // 1050 gives 1000 and 50; 100 gives round(95.24) = 95 and 5. Other types print
                    // the subtotal and service lines instead.
                    if (GlobalConstant.TaxId == type) {
                        val stotalMainAmt = Math.round(mainTotle / 1.05)
                        val vmainAmt = (mainTotle - stotalMainAmt.toString().toInt()).toString()
                        printText(
                            "銷售額(Amount)：" + stotalMainAmt,
                            TextStyle.getStyle().setTextSize(26).setAlign(Align.RIGHT)
                        )
                        printText(
                            "營業稅(V.A.Tax): " + vmainAmt,
                            TextStyle.getStyle().setTextSize(26).setAlign(Align.RIGHT)
                        )
                    } else {
                        printText(
                            "小計  ：" + subTotle,
                            TextStyle.getStyle().setTextSize(26).setAlign(Align.RIGHT)
                        )
                        printText(
                            "服務費：" + service,
                            TextStyle.getStyle().setTextSize(26).setAlign(Align.RIGHT)
                        )
                    }

                    // The discount prints as '-amount', without grouping, padded to 8 characters
                    // in all, e.g. 150 prints '    -150'.
                    if (orderRecord.POST10[0].DISAMT != null) {
                        if (orderRecord.POST10[0].DISAMT.toInt() > 0) {
                            val disAmt: String = orderRecord.POST10[0].DISAMT.toLong().toString()
                            val lenDisAmt: Int = disAmt.length
                            var strDisAmt = ""
                            for (i in 0 until 7 - lenDisAmt) {
                                strDisAmt = "$strDisAmt "
                            }
                            strDisAmt = strDisAmt + "-" + disAmt

                            printText(
                                "折扣  ：" + strDisAmt,
                                TextStyle.getStyle().setTextSize(26).setAlign(Align.RIGHT)
                            )
                        }
                    }
                    // The total line always uses ARAMT, also for tax-id invoices where the sales
                    // and tax lines come from the invoice total.
                    printText(
                        "總計  ：" + total,
                        TextStyle.getStyle().setTextSize(26).setAlign(Align.RIGHT)
                    )
                    initLine(BaseStyle.getStyle().setAlign(Align.LEFT))
                    printText(" ", TextStyle.getStyle())
                    // printFlag becomes 'Y' for a tax-id invoice or any type other than HEART,
                    // PHONE and PEOPLE, and stays 'N' for those three, which print their code
                    // after their own label.
                    var printFlag = "N"
                    if (GlobalConstant.TaxId == type) {
                        printText(
                            "統編:" + typeMsg,
                            TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                        )
                        printFlag = "Y"
                    } else if (GlobalConstant.HEART == type) {
                        printText(
                            "愛心碼:" + typeMsg,
                            TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                        )
                    } else if (GlobalConstant.PHONE == type || GlobalConstant.PEOPLE == type) {
                        printText(
                            "載具號碼:" + typeMsg,
                            TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                        )
                    } else {
                        printFlag = "Y"
                    }

                    printText(
                        "發票號碼:" + invData.invNo,
                        TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                    )
                    //List the payment ids of the entries with STAT "0"
                    var card = "付款方式:"
                    // Collects PAYID of entries with STAT '0'; a comma follows each collected id
                    // unless that entry is at the last index of POST12S, e.g. two STAT '0' entries
                    // A and B give 'A,B'.
                    val sizePost12Size: Int = orderRecord.POST12S!!.size
                    for (i in 0 until sizePost12Size) {
                        if (orderRecord.POST12S[i].STAT.equals("0")) {
                            card =
                                if (i == orderRecord.POST12S.size - 1) card + orderRecord.POST12S[i].PAYID else card + orderRecord.POST12S[i].PAYID.toString() + ","
                        }
                    }
                    printText(card, TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT))
                    // The print flag decided above is shown on its own line.
                    printText(
                        "列印註記:$printFlag",
                        TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                    )
                    printText(" ", TextStyle.getStyle())
                    // The barcode is printed again, left-aligned and lower than in the proof
                    // section (height 40 against 50).
                    val mLeft1Style = BarcodeStyle.getStyle().setAlign(Align.LEFT).setDotWidth(1)
                        .setBarHeight(40)
                    printBarCode(invData.barcodeStr, mLeft1Style)
                    printText(" ", TextStyle.getStyle())
                    printText(" ", TextStyle.getStyle())
                    printText(" ", TextStyle.getStyle())
                    // Three blank lines precede autoOut, which ends the job.
                    autoOut()
                }
            }
        }

		/**
		 * Prints the sign slip through the printerx line API: table and company header, order and
		 * guest count, staff and time, one block per dish, totals from POST10, payments, an
		 * optional room-number field and a signature line. All three lists are sorted in place by
		 * seq first; nothing prints without selectPrinter or its lineApi.
		 */
		fun printSignBill(mainActivity: MainActivity, localOrderRecord: LocalOrder, orderRecord: OrderRecord, mDishArr: ArrayList<LocalOrder.Dish>, mAonArr: ArrayList<LocalOrder.Dish>) {
				if (mDishArr.size > 1) {
					mDishArr.sortBy { it.seq }
				}
				if (mAonArr.size > 1) {
					mAonArr.sortBy { it.seq }
				}
				if (localOrderRecord.dishList.size>1){
					localOrderRecord.dishList.sortBy { it.seq }
				}

				mainActivity.selectPrinter?.lineApi()?.let {
					it.initLine(BaseStyle.getStyle()
						.setAlign(Align.LEFT))

					// Two equal-weight columns: the table number large on the left and the company
					// name on the right.
					it.printTexts(
						arrayOf("桌號:${mainActivity.openTable.tableNo}", SharedData.compName),
						intArrayOf(1, 1),
						arrayOf(
							TextStyle.getStyle()
								.setAlign(Align.LEFT)
								.setTextSize(50),
							TextStyle.getStyle()
								.setAlign(Align.RIGHT)
								.setTextSize(30)
						)
					)

					it.initLine(BaseStyle.getStyle()
						.setAlign(Align.CENTER))
					it.printText("== ${SharedData.posName} ==",
						TextStyle.getStyle().setAlign(Align.CENTER)
							.setTextSize(30)
					)

					it.initLine(BaseStyle.getStyle().setAlign(Align.LEFT))
					// The guest count is read from POST10[0], so an empty POST10 throws before any
					// item is printed.
					val gstnumstr =
						orderRecord.POST10[0].GSTNUM
					it.printTexts(arrayOf("單號:${mainActivity.openTable.orderNo}", "人數:$gstnumstr"), intArrayOf(1, 1),
						arrayOf(
							TextStyle.getStyle().setAlign(Align.LEFT).setTextSize(30),
							TextStyle.getStyle().setAlign(Align.RIGHT).setTextSize(30)
						))

					// Calendar.DATE is the same field as DAY_OF_MONTH; the printed time is the
					// device time at printing, zero-padded.
					val cal = Calendar.getInstance()
					val sYear = cal.get(Calendar.YEAR).toString()
					val sMonth = String.format("%02d", cal.get(Calendar.MONTH) + 1)
					val sDate = String.format("%02d", cal.get(Calendar.DATE))
					val sHour = String.format("%02d", cal.get(Calendar.HOUR_OF_DAY))
					val sMin = String.format("%02d", cal.get(Calendar.MINUTE))
					val dtstr1 = "$sYear-$sMonth-$sDate"
					val dtstr2 = "$sHour:$sMin"
					it.printText("輸單員:${SharedData.userName}", TextStyle.getStyle().setAlign(Align.CENTER).setTextSize(20))
					it.printText("時間:$dtstr1 $dtstr2", TextStyle.getStyle().setAlign(Align.CENTER).setTextSize(20))
					it.printText(" ", TextStyle.getStyle().setTextSize(6))
					it.printDividingLine(DividingLine.DOTTED,2)
					// The heading puts the count before the amount, matching the item lines below,
					// where the count follows the padded name.
					it.printText("       品名              數量 金額",
						TextStyle.getStyle().setAlign(Align.CENTER).setTextSize(22))
					it.printDividingLine(DividingLine.DOTTED,2)
					it.printText(" ", TextStyle.getStyle().setTextSize(6))

					for (orderdish in mDishArr){
						var pospName = orderdish.pospName
						var pospName2 = ""
						// Names split at 11 characters; the remainder goes on the next line inside
						// the same printText call, without indentation.
						if(pospName.length > 11){
							pospName2 = pospName.substring(11,pospName.length)
							pospName = pospName.substring(0,11)
						}
						// Pad the name to 22 columns; multi-byte (full-width) characters take two columns
						val count = (pospName.toByteArray(Charsets.UTF_8).size -pospName.length) /2
						// Pads the name to 22 columns, wide characters counting twice, e.g. a
						// three-character CJK name gets 16 spaces.
						val needpad = 22 - count*2 - (pospName.length-count)
						for ( i in 0 until needpad) {
							pospName += " "
						}

						val df = DecimalFormat("#,###")
						// Dish amount: price times count plus each set item's non-zero menu
						// ADDPRICE times its count, which is also written back into the set item.
						var dishprice = orderdish.price * orderdish.count
						val tempDishList = orderdish.detailDishList
						for (detaildish in tempDishList){
							if(SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detaildish.pospNo2 }?.ADDPRICE !=0){
								if (SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detaildish.pospNo2 }?.ADDPRICE != null){
									detaildish.addPrice = SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detaildish.pospNo2 }?.ADDPRICE!!
									dishprice += detaildish.addPrice * detaildish.count
								}
							}
						}

						// Add-on amounts are summed separately and added to the dish amount just
						// before formatting; add-ons with count 0 add nothing.
						var aontmpprice = 0

						for (i in 0 until mAonArr.size) {
							if (mAonArr.size > 0) {
								if (mAonArr[i].aonSeq?.toInt() == orderdish.seq && mAonArr[i].aonSeq?.toInt() == orderdish.seq) {
									if (mAonArr[i].count != 0) {
										aontmpprice += (mAonArr[i].price * mAonArr[i].count)
									}
								}
							}
						}

						val pricestr = df.format(dishprice + aontmpprice)
						// maxOf(0, ...) keeps repeat from getting a negative count; amounts wider
						// than 6 characters push the line wider instead of being cut.
						val tempsp = " ".repeat(maxOf(0, 6 - pricestr.length))
						// Line layout: padded name, two spaces, the count, then the amount
						// right-aligned in 6 columns, e.g. count 2 and 1,280 give '2 1,280' after
						// the name and spaces.
						var tempstr = "$pospName  ${orderdish.count}$tempsp$pricestr"
						if (pospName2 != ""){ tempstr += "\n${pospName2}" }
						it.printText(tempstr, TextStyle.getStyle())
						// Set item names use ' X ' with a capital X here, and option text goes on
						// its own line in parentheses.
						if (orderdish.isDetail) {
							var optstr = ""
							for (detaildish in tempDishList){
								optstr += "${getMenuCodeTranslation(detaildish.pospNo2,mainActivity.language)} X ${detaildish.count}"
								val tempstr = getCustomOptionStr(detaildish.customOption,detaildish.customOptionList,detaildish.remark,detaildish.defaultKoWe,true,mainActivity.language)
								if (tempstr.isNotBlank()){
									optstr += "\n   ($tempstr)"
								}
								optstr += "\n"
							}
							it.printText(optstr, TextStyle.getStyle())
						}

						for (i in 0 until mAonArr.size) {
							if (mAonArr.size > 0) {
								if (mAonArr[i].aonSeq?.toInt() == orderdish.seq && mAonArr[i].aonSeq?.toInt() == orderdish.seq) {
									if (mAonArr[i].count != 0) {
										it.printText("    +${mAonArr[i].pospName} x ${mAonArr[i].count}", TextStyle.getStyle())
									}
								}
							}
						}
						it.printText(" ", TextStyle.getStyle())
					}

					it.printDividingLine(DividingLine.DOTTED,2)
					it.printText(" ", TextStyle.getStyle().setTextSize(16))

					// Totals come from POST10: TOTAL, SRVAMT and ARAMT, each right-aligned in 8
					// characters, e.g. '1,320' gets three spaces; the run block only scopes the
					// temporary strings.
					run {
						val df = DecimalFormat("#,###")
						val totalstr1 = df.format(orderRecord.POST10[0].TOTAL)
						val tempsp1 = " ".repeat(maxOf(0, 8 - totalstr1.length))
						val totalstr2 = "$tempsp1${totalstr1}"

						val srvamtstr1 = df.format(orderRecord.POST10[0].SRVAMT)
						val tempsp2 = " ".repeat(maxOf(0, 8 - srvamtstr1.length))
						val srvamtstr2 = "$tempsp2${srvamtstr1}"

						val aramtstr1 = df.format(orderRecord.POST10[0].ARAMT)
						val tempsp3 = " ".repeat(maxOf(0, 8 - aramtstr1.length))
						val aramtstr2 = "$tempsp3${aramtstr1}"

						it.initLine(BaseStyle.getStyle().setAlign(Align.RIGHT))
						it.printText("小計  ：$totalstr2",TextStyle.getStyle().setTextSize(26).setAlign(Align.RIGHT))
						it.printText("服務費：$srvamtstr2",TextStyle.getStyle().setTextSize(26).setAlign(Align.RIGHT))
						// A null DISAMT counts as 0, so the discount line appears only for a
						// positive value, shown with '-' before the amount and padded to 8
						// characters in all.
						if((orderRecord.POST10[0].DISAMT?.toInt()?:0) >0){
							val discountstr1 = orderRecord.POST10[0].DISAMT?.toLong()
							val discountstr2 = discountstr1.toString()
							val tempsp4 = " ".repeat(maxOf(0, 7 - discountstr2.length))
							it.printText("折扣  ：$tempsp4-$discountstr2" ,TextStyle.getStyle().setTextSize(26).setAlign(Align.RIGHT))
						}
						it.printText("總計  ：$aramtstr2",TextStyle.getStyle().setTextSize(26).setAlign(Align.RIGHT))
					}

					it.initLine(BaseStyle.getStyle().setAlign(Align.LEFT))
					// Collects PAYKD of every payment, printed or not, to decide on the
					// room-number field below; each 'GL' payment also prints its REFNO2 after
					// '房號#'.
					val paykindlist =ArrayList<String>()
					paykindlist.clear()
					for (i in orderRecord.POST12S!!.indices){
						if(orderRecord.POST12S!![i].STAT == "1"){
							it.printText("${orderRecord.POST12S!![i].PAYNM}:${orderRecord.POST12S!![i].PAYAMT}",TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT))
						}
						paykindlist.add(orderRecord.POST12S!![i].PAYKD)
						if (orderRecord.POST12S!![i].PAYKD == "GL"){
							it.printText("房號#${orderRecord.POST12S!![i].REFNO2}",TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT))
						}
					}
					// The empty room-number field is printed once when any payment kind is 'GL',
					// however many such payments there are.
					if (paykindlist.contains("GL")){
						it.printText("房    號 :",TextStyle.getStyle().setTextSize(30).setAlign(Align.LEFT))
						it.printText("(ROOM NO)",TextStyle.getStyle().setTextSize(30).setAlign(Align.LEFT))
					}
					it.printText(" ", TextStyle.getStyle())
					// The signature line is printed for every order, with three blank lines and
					// autoOut after it.
					it.printText("貴賓簽章 :",TextStyle.getStyle().setTextSize(30).setAlign(Align.LEFT))
					it.printText("(VIP SIGN)______________",TextStyle.getStyle().setTextSize(30).setAlign(Align.LEFT))
					it.printText(" ", TextStyle.getStyle())
					it.printText(" ", TextStyle.getStyle())
					it.printText(" ", TextStyle.getStyle())
					it.autoOut()
				}
		}

        /**
         * Builds and prints the signed bill slip on the wifi or Bluetooth printer held by MainActivity.
         * Sorts all three lists in place by seq, so the caller sees them reordered. It prints a
         * header, one block per dish, totals, payments and a signature area, and commits the
         * buffer. Throws if POST10 is empty, POST12S is null, or any PAYKD is null.
         */
        fun printCloudSignBill(mainActivity: MainActivity, localOrderRecord: LocalOrder,
                               orderRecord: OrderRecord, mDishArr: ArrayList<LocalOrder.Dish>, mAonArr: ArrayList<LocalOrder.Dish>) {

            //菜品排序
            if (mDishArr.size > 1) {
                mDishArr.sortBy { it.seq }
            }
            //套餐品排序
            if (mAonArr.size > 1) {
                mAonArr.sortBy { it.seq }
            }
            //訂單菜品排序
            val dishListTemp: ArrayList<LocalOrder.Dish> = localOrderRecord.dishList
            if (dishListTemp.size > 1) {
                dishListTemp.sortBy { it.seq }
            }

            // Only 'wifi' and 'bt' print; any other printer type leaves the slip unprinted after
            // the lists have already been sorted.
            if (mainActivity.cloutPrinterType == "wifi") {
                //Wifi 印單
                val cp = mainActivity.cloudPrinter
                // Over wifi the slip prints only when the printer exists and reports a connection;
                // otherwise the method returns silently.
                if ((cp != null) && cp.isConnected) {
                    cp.setEncodeMode(EncodeType.UTF_8)
                    cp.setAlignment(AlignStyle.LEFT)
                    cp.setCharacterSize(1, 1)
                    // Table number and company name share one line, separated by a fixed run of
                    // spaces rather than aligned columns.
                    cp.printText("桌號 : " + mainActivity.openTable.tableNo + "                               " + SharedData.compName)
                    cp.setAlignment(AlignStyle.CENTER)
                    cp.setCharacterSize(2, 2)
                    cp.printText(" ")
                    cp.printText("== " + SharedData.posName + " ==")
                    cp.printText(" ")
                    cp.setAlignment(AlignStyle.LEFT)
                    cp.setCharacterSize(1, 1)
//                       人數=開單人數(camGSTNUM)


                    val camGSTNUM = orderRecord.POST10[0].GSTNUM
                    // Order number and guest count share a line separated by a fixed run of
                    // spaces; the guest count comes from POST10[0].
                    cp.printText("單號:" + mainActivity.openTable.orderNo + "                                " +
                            "人數:" + camGSTNUM)
                    cp.printText("輸單員:" + SharedData.userName)
//                       取當日日期
                    val cal = Calendar.getInstance()
                    val calY = cal.get(Calendar.YEAR).toString()
                    val calMon = String.format("%02d", (cal.get(Calendar.MONTH) + 1))
                    val calD = String.format("%02d", cal.get(Calendar.DAY_OF_MONTH))
                    val dateString = "$calY-$calMon-$calD"
                    val calH = String.format("%02d", cal.get(Calendar.HOUR_OF_DAY))
                    val calM = String.format("%02d", cal.get(Calendar.MINUTE))
                    val timeString = "$calH:$calM"
                    cp.printText("時間:" + dateString + " " + timeString)
                    val divider = "------------------------------------------------"

                    cp.printText(divider)
                    // Heading for the layout below: name, count and amount from left to right.
                    cp.printText("        品名                   數量      金額")
                    cp.printText(divider)
                    cp.printText(" ")
//                       9.打印菜品明细


                    //將主菜+輔菜展開+套餐繪製並且計算
                    for (i in mDishArr.indices) {
                        // 主菜名過長時截斷
                        var s1 = mDishArr[i].pospName
                        if (s1.length > 11) {
                            // Names of 12 or more characters are cut to 12 and the rest is
                            // dropped; the padding below then fills to 22 columns plus 10 spaces
                            // before the count.
                            s1 = s1.substring(0, 12)
                        }
//                            自動偵測是中文或英文
                        val s1Len = s1.toByteArray(Charsets.UTF_8).size
                        // Wide characters are counted from UTF-8 bytes: a three-character CJK name
                        // (9 bytes) gives 3, so 22 - 6 - 0 = 16 spaces.
                        val s1LenCn: Int = (s1Len - s1.length) / 2     //中文字數
                        val s1Display: Int = 22 - (s1LenCn * 2) - (s1.length - s1LenCn)
//                       主菜名增加空白字元
                        var s1Temp = s1
                        for (j in 0 until s1Display) {
                            s1Temp = "$s1Temp "
                        }

                        //印品名&數量
                        s1Temp = "$s1Temp          "
                        val df2 = DecimalFormat("#,###")
                        var subSumAmount = mDishArr[i].price * mDishArr[i].count
                        //增加主菜有選輔菜
                        for (u in 0 until mDishArr[i].detailDishList.size) {
                            // An ADDPRICE of 0 takes the empty branch; a missing entry matches
                            // neither branch; in both cases the set item adds nothing and keeps
                            // its addPrice.
                            if (SharedData.menuCode.DETAILS?.find { it.POSPNO2 == mDishArr[i].detailDishList[u].pospNo2 }?.ADDPRICE == 0) {
                            } else if (SharedData.menuCode.DETAILS?.find { it.POSPNO2 == mDishArr[i].detailDishList[u].pospNo2 }?.ADDPRICE != null) {
//                                   價格來源主檔(輔菜加價ADDPRICE)
                                mDishArr[i].detailDishList[u].addPrice = SharedData.menuCode.DETAILS?.find { it.POSPNO2 == mDishArr[i].detailDishList[u].pospNo2 }?.ADDPRICE!!
                                subSumAmount += (mDishArr[i].detailDishList[u].addPrice * mDishArr[i].detailDishList[u].count)
                            }
                        }
                        // 加入套餐金額
                        // 套餐 小計
                        for (j in 0 until mAonArr.size) {
                            // Add-ons need a non-null aonSeq equal to the dish's seq and a
                            // non-zero count to be added; aonSeq must parse as Int.
                            if (mAonArr.size > 0) {
                                if (mAonArr[j].aonSeq != null) {
                                    if (mAonArr[j].aonSeq!!.toInt() == mDishArr[i].seq) {
                                        if (mAonArr[j].aonSeq!!.toInt() == mDishArr[i].seq) {
                                            if (mAonArr[j].count != 0) {
//                                                    加套餐金額
                                                subSumAmount += (mAonArr[j].price * mAonArr[j].count)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        val sumAmount = df2.format(subSumAmount)
                        // The amount right-aligns in 7 columns, e.g. '1,280' gets two spaces.
                        val sumAmountDisplay = 7 - sumAmount.length
                        var sumAmount2 = ""
                        for (j in 0 until sumAmountDisplay) {
                            sumAmount2 = "$sumAmount2 "
                        }

                        var foodCount = mDishArr[i].count.toString()
                        // Count plus spaces fills 6 characters for counts up to 99, so the amount
                        // column stays in place.
                        if (mDishArr[i].count >= 10) {
                            foodCount += "    "
                        } else {
                            foodCount += "     "
                        }

//                      金額合併=品名+數量+空白+金額
                        val msgStr = (s1Temp + foodCount + sumAmount2 + sumAmount)
                        cp.printText(msgStr)

                        // Set items are printed together in one call, each on its own line
                        // followed by its option text.
                        if (mDishArr[i].isDetail) {
                            //這邊將主輔綜合印出
                            val detailCount = mDishArr[i].detailDishList.size
                            var msgStrSub = ""
                            for (u in 0 until detailCount) {
                                msgStrSub += SharedService.getMenuCodeTranslation(mDishArr[i].detailDishList[u].pospNo2, mainActivity.language) + " x " + mDishArr[i].detailDishList[u].count

                                var msgStrSubCustomOptionStr = SharedService.getCustomOptionStr(mDishArr[i].detailDishList[u].customOption, mDishArr[i].detailDishList[u].customOptionList,
                                        mDishArr[i].detailDishList[u].remark, mDishArr[i].detailDishList[u].defaultKoWe, true, mainActivity.language)
                                // Multi-page option text goes on its own lines after the item;
                                // single-line text is added in parentheses on the item's line.
                                msgStrSub += if (msgStrSubCustomOptionStr.isNotBlank()) {
                                    if (msgStrSubCustomOptionStr.contains("\n")) {
                                        "\n$msgStrSubCustomOptionStr"
                                    } else {
                                        "($msgStrSubCustomOptionStr)"
                                    }
                                } else {
                                    ""
                                }
                                msgStrSub += "\n"
                            }
                            cp.printText(msgStrSub)
                        }
                        // 提供套餐印出

                        for (j in 0 until mAonArr.size) {
                            if (mAonArr.size > 0) {
                                if (mAonArr[j].aonSeq != null) {
                                    if (mAonArr[j].aonSeq!!.toInt() == mDishArr[i].seq) {
                                        if (mAonArr[j].aonSeq!!.toInt() == mDishArr[i].seq) {
                                            if (mAonArr[j].count != 0) {
//                                              套餐名稱只顯示名稱, 不顯示,售價
                                                cp.printText("           +" + mAonArr[j].pospName + " x " + (mAonArr[j].count))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        //空一行
                        cp.printText(" ")
                    }
//                       10.打印分割线
                    val makeLine = "------------------------------------------------"
                    cp.printText(makeLine)
                    //空一行
                    cp.printText(" ")
//                        小計、服務費、總計
                    val amount = DecimalFormat("#,###").format(localOrderRecord.amount)
                    // Totals come from the local order: amount, serviceAmount and their sum, each
                    // right-aligned in 8 columns and printed at normal size.
                    val extraAmount: Int = 8 - amount.length
                    var amount2 = ""
                    for (j in 0 until extraAmount) {
                        amount2 = "$amount2 "
                    }
                    amount2 += amount

                    val amount_ser = DecimalFormat("#,###").format(localOrderRecord.serviceAmount)

                    val extraAmount_ser: Int = 8 - amount_ser.length
                    var amount_ser2 = ""
                    for (j in 0 until extraAmount_ser) {
                        amount_ser2 = "$amount_ser2 "
                    }
                    amount_ser2 += amount_ser

                    val amount_total = DecimalFormat("#,###").format(localOrderRecord.amount + localOrderRecord.serviceAmount)

                    val extraAmount_total: Int = 8 - amount_total.length
                    var amount_total2 = ""
                    for (j in 0 until extraAmount_total) {
                        amount_total2 = "$amount_total2 "
                    }
                    amount_total2 += amount_total

                    cp.setCharacterSize(1, 1)
                    cp.setAlignment(AlignStyle.RIGHT)
                    cp.printText("         小計 : " + amount2)
                    cp.printText("         服務費:" + amount_ser2)
                    cp.printText("         總計 : " + amount_total2)
                    cp.setAlignment(AlignStyle.LEFT)
                    //                        2.打印支付记录,当支付类型是房帐  需要打印房号
                    val method = ArrayList<String>()
                    // method gathers every payment's PAYKD, printed or not, and decides on the
                    // room-number field below; each 'GL' payment also prints its REFNO2.
                    method.clear()
                    for (i in 0 until orderRecord.POST12S!!.size) {
//                            STAT =1 時印出 PAYNM付款类型:PAYAMT 金额
//                               放支付方式type
                        if (orderRecord.POST12S!![i].STAT == "1") {
                            cp.printText(orderRecord.POST12S!![i].PAYNM.toString() + ":" + orderRecord.POST12S!![i].PAYAMT.toString())
                        }
                        method.add(orderRecord.POST12S!![i].PAYKD!!)
                        if (orderRecord.POST12S!![i].PAYKD == "GL") {
                            cp.printText("房號#" + orderRecord.POST12S!![i].REFNO2)
                        }
                    }
//                       3.当支付类型是房帐时印房号、签名
                    cp.setCharacterSize(2, 2)
                    // The room-number field and the signature block print at the large size set
                    // just above.
                    if (method.contains("GL")) {
                        cp.printText("房    號 :")

                        cp.printText("(ROOM NO)")
                    }
                    //空一行
                    cp.printText(" ")
                    cp.printText("貴賓簽章 :_______________")
                    cp.printText("(VIP SIGN)")
                    cp.printText(" ")
                    cp.printText(" ")
                    cp.printText(" ")
                    cp.printText(" ")
                    cp.printText(" ")
                    cp.printText(" ")
                    cp.printText(" ")

                    // Unlike cloudPrint, mainActivity is passed to commitTransBuffer directly, so
                    // MainActivity must be accepted as a ResultCallback at compile time.
                    cp.commitTransBuffer(mainActivity)
                }
            } else if (mainActivity.cloutPrinterType == "bt") {
                // The Bluetooth branch repeats the wifi layout on cloudPrinterBt, checking only
                // that the object exists; its one layout difference is two leading spaces before
                // each set item line.
                if (mainActivity.cloudPrinterBt != null) {
                    //Bt 印單
                    mainActivity.cloudPrinterBt!!.setEncodeMode(EncodeType.UTF_8)
                    mainActivity.cloudPrinterBt!!.setAlignment(AlignStyle.LEFT)
                    mainActivity.cloudPrinterBt!!.setCharacterSize(1, 1)
                    mainActivity.cloudPrinterBt!!.printText("桌號 : " + mainActivity.openTable.tableNo + "                               " + SharedData.compName)
                    mainActivity.cloudPrinterBt!!.setAlignment(AlignStyle.CENTER)
                    mainActivity.cloudPrinterBt!!.setCharacterSize(2, 2)
                    mainActivity.cloudPrinterBt!!.printText(" ")
                    mainActivity.cloudPrinterBt!!.printText("== " + SharedData.posName + " ==")
                    mainActivity.cloudPrinterBt!!.printText(" ")
                    mainActivity.cloudPrinterBt!!.setAlignment(AlignStyle.LEFT)
                    mainActivity.cloudPrinterBt!!.setCharacterSize(1, 1)
//                       人數=開單人數(camGSTNUM)
                    val camGSTNUM = orderRecord.POST10[0].GSTNUM
                    mainActivity.cloudPrinterBt!!.printText("單號:" + mainActivity.openTable.orderNo + "                                " +
                            "人數:" + camGSTNUM)
                    mainActivity.cloudPrinterBt!!.printText("輸單員:" + SharedData.userName)
//                       取當日日期
                    val cal = Calendar.getInstance()
                    val calY = cal.get(Calendar.YEAR).toString()
                    val calMon = String.format("%02d", (cal.get(Calendar.MONTH) + 1))
                    val calD = String.format("%02d", cal.get(Calendar.DAY_OF_MONTH))
                    val dateString = "$calY-$calMon-$calD"
                    val calH = String.format("%02d", cal.get(Calendar.HOUR_OF_DAY))
                    val calM = String.format("%02d", cal.get(Calendar.MINUTE))
                    val timeString = "$calH:$calM"
                    mainActivity.cloudPrinterBt!!.printText("時間:" + dateString + " " + timeString)
                    val divider = "------------------------------------------------"

                    mainActivity.cloudPrinterBt!!.printText(divider)
                    mainActivity.cloudPrinterBt!!.printText("        品名                   數量      金額")
                    mainActivity.cloudPrinterBt!!.printText(divider)
                    mainActivity.cloudPrinterBt!!.printText(" ")
//                       9.打印菜品明细
                    //將主菜+輔菜展開+套餐繪製並且計算
                    for (i in mDishArr.indices) {
                        // 主菜名過長時截斷
                        var s1 = mDishArr[i].pospName
                        if (s1.length > 11) {
                            s1 = s1.substring(0, 12)
                        }
//                            自動偵測是中文或英文
                        val s1Len = s1.toByteArray(Charsets.UTF_8).size
                        val s1LenCn: Int = (s1Len - s1.length) / 2     //中文字數
                        val s1Display: Int = 22 - (s1LenCn * 2) - (s1.length - s1LenCn)
//                       主菜名增加空白字元
                        var s1Temp = s1
                        for (j in 0 until s1Display) {
                            s1Temp = "$s1Temp "
                        }

                        //印品名&數量
                        s1Temp = "$s1Temp          "
                        val df2 = DecimalFormat("#,###")
                        var subSumAmount = mDishArr[i].price * mDishArr[i].count

                        //增加主菜有選輔菜
                        for (u in 0 until mDishArr[i].detailDishList.size) {
                            if (SharedData.menuCode.DETAILS?.find { it.POSPNO2 == mDishArr[i].detailDishList[u].pospNo2 }?.ADDPRICE == 0) {
                            } else if (SharedData.menuCode.DETAILS?.find { it.POSPNO2 == mDishArr[i].detailDishList[u].pospNo2 }?.ADDPRICE != null) {
//                                   價格來源主檔(輔菜加價ADDPRICE)
                                mDishArr[i].detailDishList[u].addPrice = SharedData.menuCode.DETAILS?.find { it.POSPNO2 == mDishArr[i].detailDishList[u].pospNo2 }?.ADDPRICE!!
                                subSumAmount += (mDishArr[i].detailDishList[u].addPrice * mDishArr[i].detailDishList[u].count)
                            }
                        }
                        // 加入套餐金額
                        // 套餐 小計
                        for (j in 0 until mAonArr.size) {
                            if (mAonArr.size > 0) {
                                if (mAonArr[j].aonSeq != null) {
                                    if (mAonArr[j].aonSeq!!.toInt() == mDishArr[i].seq) {
                                        if (mAonArr[j].aonSeq!!.toInt() == mDishArr[i].seq) {
                                            if (mAonArr[j].count != 0) {
//                                                    加套餐金額
                                                subSumAmount += (mAonArr[j].price * mAonArr[j].count)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        val sumAmount = df2.format(subSumAmount)
                        val sumAmountDisplay = 7 - sumAmount.length
                        var sumAmount2 = ""
                        for (j in 0 until sumAmountDisplay) {
                            sumAmount2 = "$sumAmount2 "
                        }

                        var foodCount = mDishArr[i].count.toString()
                        if (mDishArr[i].count >= 10) {
                            foodCount += "    "
                        } else {
                            foodCount += "     "
                        }

//                      金額合併=品名+數量+空白+金額
                        val msgStr = (s1Temp + foodCount + sumAmount2 + sumAmount)
                        mainActivity.cloudPrinterBt!!.printText(msgStr)

                        if (mDishArr[i].isDetail) {
                            //這邊將主輔綜合印出
                            val detailCount = mDishArr[i].detailDishList.size
                            var msgStrSub = ""
                            for (u in 0 until detailCount) {
                                // Only this Bluetooth branch indents set item lines by two spaces;
                                // the wifi branch starts them at the margin.
                                msgStrSub += "  " + SharedService.getMenuCodeTranslation(mDishArr[i].detailDishList[u].pospNo2, mainActivity.language) + " x " + mDishArr[i].detailDishList[u].count

                                var msgStrSubCustomOptionStr = SharedService.getCustomOptionStr(mDishArr[i].detailDishList[u].customOption, mDishArr[i].detailDishList[u].customOptionList,
                                        mDishArr[i].detailDishList[u].remark, mDishArr[i].detailDishList[u].defaultKoWe, true, mainActivity.language)
                                msgStrSub += if (msgStrSubCustomOptionStr.isNotBlank()) {
                                    if (msgStrSubCustomOptionStr.contains("\n")) {
                                        "\n$msgStrSubCustomOptionStr"
                                    } else {
                                        "($msgStrSubCustomOptionStr)"
                                    }
                                } else {
                                    ""
                                }
                                msgStrSub += "\n"
                            }
                            mainActivity.cloudPrinterBt!!.printText(msgStrSub)
                        }
                        // 提供套餐印出

                        for (j in 0 until mAonArr.size) {
                            if (mAonArr.size > 0) {
                                if (mAonArr[j].aonSeq != null) {
                                    if (mAonArr[j].aonSeq!!.toInt() == mDishArr[i].seq) {
                                        if (mAonArr[j].aonSeq!!.toInt() == mDishArr[i].seq) {
                                            if (mAonArr[j].count != 0) {
//                                              套餐名稱只顯示名稱, 不顯示,售價
                                                mainActivity.cloudPrinterBt!!.printText("           +" + mAonArr[j].pospName + " x " + (mAonArr[j].count))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        //空一行
                        var str = " "
                        // A blank line ends each dish block, as in the wifi branch.
                        mainActivity.cloudPrinterBt!!.printText(str)
                    }
//                       10.打印分割线
                    val makeLine = "------------------------------------------------"
                    mainActivity.cloudPrinterBt!!.printText(makeLine)
                    //空一行
                    mainActivity.cloudPrinterBt!!.printText(" ")
//                        小計、服務費、總計
                    val amount = DecimalFormat("#,###").format(localOrderRecord.amount)
                    val extraAmount: Int = 8 - amount.length
                    var amount2 = ""
                    for (j in 0 until extraAmount) {
                        amount2 = "$amount2 "
                    }
                    amount2 += amount

                    val amount_ser = DecimalFormat("#,###").format(localOrderRecord.serviceAmount)

                    val extraAmount_ser: Int = 8 - amount_ser.length
                    var amount_ser2 = ""
                    for (j in 0 until extraAmount_ser) {
                        amount_ser2 = "$amount_ser2 "
                    }
                    amount_ser2 += amount_ser

                    val amount_total = DecimalFormat("#,###").format(localOrderRecord.amount + localOrderRecord.serviceAmount)

                    val extraAmount_total: Int = 8 - amount_total.length
                    var amount_total2 = ""
                    for (j in 0 until extraAmount_total) {
                        amount_total2 = "$amount_total2 "
                    }
                    amount_total2 += amount_total

                    mainActivity.cloudPrinterBt!!.setCharacterSize(1, 1)
                    mainActivity.cloudPrinterBt!!.setAlignment(AlignStyle.RIGHT)
                    mainActivity.cloudPrinterBt!!.printText("         小計 : " + amount2)
                    mainActivity.cloudPrinterBt!!.printText("         服務費:" + amount_ser2)
                    mainActivity.cloudPrinterBt!!.printText("         總計 : " + amount_total2)
                    mainActivity.cloudPrinterBt!!.setAlignment(AlignStyle.LEFT)
                    // 2.打印支付记录,当支付类型是房帐  需要打印房号
                    val method = ArrayList<String>()
                    method.clear()
                    for (i in 0 until orderRecord.POST12S!!.size) {
//                            STAT =1 時印出 PAYNM付款类型:PAYAMT 金额
//                               放支付方式type
                        if (orderRecord.POST12S!![i].STAT == "1") {
                            mainActivity.cloudPrinterBt!!.printText(orderRecord.POST12S!![i].PAYNM.toString() + ":" + orderRecord.POST12S!![i].PAYAMT.toString())
                        }
                        method.add(orderRecord.POST12S!![i].PAYKD!!)
                        if (orderRecord.POST12S!![i].PAYKD == "GL") {
                            mainActivity.cloudPrinterBt!!.printText("房號#" + orderRecord.POST12S!![i].REFNO2)
                        }
                    }
//                       3.当支付类型是房帐时印房号、签名
                    mainActivity.cloudPrinterBt!!.setCharacterSize(2, 2)
                    if (method.contains("GL")) {
                        mainActivity.cloudPrinterBt!!.printText("房    號 :")

                        mainActivity.cloudPrinterBt!!.printText("(ROOM NO)")
                    }
                    //空一行
                    mainActivity.cloudPrinterBt!!.printText(" ")
                    mainActivity.cloudPrinterBt!!.printText("貴賓簽章 :_______________")
                    mainActivity.cloudPrinterBt!!.printText("(VIP SIGN)")
                    mainActivity.cloudPrinterBt!!.printText(" ")
                    mainActivity.cloudPrinterBt!!.printText(" ")
                    mainActivity.cloudPrinterBt!!.printText(" ")
                    mainActivity.cloudPrinterBt!!.printText(" ")
                    mainActivity.cloudPrinterBt!!.printText(" ")
                    mainActivity.cloudPrinterBt!!.printText(" ")
                    mainActivity.cloudPrinterBt!!.printText(" ")

                    // Commits the buffered slip with mainActivity as the result callback, as in
                    // the wifi branch.
                    mainActivity.cloudPrinterBt!!.commitTransBuffer(mainActivity)
                }
            }
        }

        /**
         * Offers the printer choices for SettingActivity as a themed list dialog: devices whose
         * Build.DEVICE contains 'V2s' get two entries handled by PrinterChoiceListener, all others
         * a single entry handled by GPrinterChoiceListener. The choice itself is handled by those
         * listeners; printerNum is passed only to PrinterChoiceListener.
         */
        fun choosePrinerDialog(mBluetoothAdapter: BluetoothAdapter?, mSettingActivity: SettingActivity, printerNum: Int) {
            val contextThemeWrapper = ContextThemeWrapper(mSettingActivity, R.style.MenuDialogTheme)
            var printerIMEI = ""
            if (android.os.Build.DEVICE.contains("V2s")) {
                val menuItem = arrayOf("Sunmi V2s", "Sunmi Cloud Printer")
                val listener = PrinterChoiceListener(printerIMEI, mSettingActivity, mBluetoothAdapter, printerNum)
                val dialog = AlertDialog.Builder(contextThemeWrapper)
                        .setTitle("選擇出單機")
                        .setItems(menuItem, listener)
                        .create()
                // The dialog is shown through SettingActivity's showFullScreenDialog, like the
                // error dialog above.
                mSettingActivity.showFullScreenDialog(dialog)
            } else {
                val menuItem = arrayOf("GPrinter")
                val listener = GPrinterChoiceListener(printerIMEI, mBluetoothAdapter, mSettingActivity)
                val dialog = AlertDialog.Builder(contextThemeWrapper)
                        .setTitle("選擇出單機")
                        .setItems(menuItem, listener)
                        .create()
                mSettingActivity.showFullScreenDialog(dialog)
            }
        }

        /**
         * Lists bonded Bluetooth devices by name in a dialog; a null or disabled adapter and an
         * empty bonded set each show a toast instead, and nothing else happens.
         */
        internal fun showBluetoothDeviceList(mBluetoothAdapter: BluetoothAdapter?, mSettingActivity: SettingActivity, mDeviceType: String) {
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled) {
                val pairedDevices = mBluetoothAdapter.bondedDevices
                if (pairedDevices.size > 0) {
                    // Names and MAC addresses are filled in the same pass over the bonded set, so
                    // index i of menuItem and menuItem_mac describe the same device;
                    // DeviceChoiceListener receives both arrays, and a list dialog passes it the
                    // clicked index.
                    val menuItem = Array(pairedDevices.size) {""}
                    val menuItem_mac = Array(pairedDevices.size) {""}
                    var index = 0
                    pairedDevices.forEach {
                        menuItem.set(index, it.name)
                        menuItem_mac.set(index, it.address)
                        index++
                    }
                    val contextThemeWrapper = android.support.v7.view.ContextThemeWrapper(mSettingActivity, R.style.MenuDialogTheme)
                    val listener = DeviceChoiceListener(mDeviceType, menuItem, menuItem_mac, mSettingActivity)
                    val dialog = AlertDialog.Builder(contextThemeWrapper)
                            .setTitle("選擇出單機")
                            .setItems(menuItem, listener)
                            .create()
                    mSettingActivity.showFullScreenDialog(dialog)
                } else {
                    showTextToast(mSettingActivity, "無配對出單機")
                }
            } else {
                showTextToast(mSettingActivity, "請開啟藍芽")
            }
        }

        @JvmStatic
        fun A90prtDetail(mainActivity: MainActivity, orderRecord: OrderRecord, localOrderRecord: LocalOrder, mDishArr: ArrayList<LocalOrder.Dish>, mAonArr: ArrayList<LocalOrder.Dish>) {

            PrinterApi.PrnClrBuff_Api()
            PrinterApi.PrnSetGray_Api(8)
            // Alignment codes are 1 for centre, 0 for left and 2 for right; PrnFontSet_Api sets
            // the size used by the strings that follow.
            PrinterApi.printSetAlign_Api(1)
            PrinterApi.PrnFontSet_Api(40, 40, 0)
            PrinterApi.PrnStr_Api("帳單收執聯")
            PrinterApi.PrnStr_Api("\n")

            PrinterApi.PrnFontSet_Api(24, 24, 0)
            PrinterApi.PrnStr_Api(SharedData.compName+"                人數:"+orderRecord.POST10[0].GSTNUM.toString())
            PrinterApi.PrnStr_Api("\n")
            PrinterApi.PrnStr_Api("== "+ SharedData.posName+ " ==")
            PrinterApi.PrnStr_Api("\n")
            // Order and table numbers come from mainActivity.openTable; the guest count above
            // comes from POST10[0].
            PrinterApi.PrnStr_Api("號碼:" + mainActivity.openTable.orderNo + "      服務員:" + SharedData.userName)

            PrinterApi.PrnFontSet_Api(40, 40, 0)
            PrinterApi.PrnStr_Api("桌號:" + mainActivity.openTable.tableNo)

            PrinterApi.PrnFontSet_Api(24, 24, 0)

            val dt = Calendar.getInstance()
            val year = dt.get(Calendar.YEAR).toString()
            val month = String.format("%02d", dt.get(Calendar.MONTH) + 1)
            val day = String.format("%02d", dt.get(Calendar.DAY_OF_MONTH))
            val date= "$year-$month-$day"
            val hour = String.format("%02d", dt.get(Calendar.HOUR_OF_DAY))
            val minute = String.format("%02d", dt.get(Calendar.MINUTE))
            val time = "$hour:$minute"

            PrinterApi.PrnStr_Api("時間:" + date + " " + time)

            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.PrnStr_Api("數量  品名                 金額")
            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.printSetAlign_Api(0)
            PrinterApi.PrnStr_Api(" ")

            // amt is reset for each dish to price times count, then set item ADDPRICEs and
            // matching add-ons are added as in the other printers. Unlike the Sunmi and cloud
            // printers, the dish list is not sorted first.
            var amt = 0
            for (dish in mDishArr) {
                var menuCodePospName = dish.pospName
                var batchRemarkPospName = ""
                // Names over 11 characters keep 11 on the item line and print the rest below,
                // indented by three spaces.
                if (menuCodePospName.length > 11) {
                    batchRemarkPospName = menuCodePospName.substring(11, menuCodePospName.length)
                    menuCodePospName = menuCodePospName.substring(0, 11)
                }
                // Wide (multi-byte) characters take two columns on the printer
                val byteLength = menuCodePospName.toByteArray().size
                val compensation = (byteLength - menuCodePospName.length) / 2
                // Pads the first 11 characters to 22 columns, wide characters counting twice; e.g.
                // 'A餐' (4 UTF-8 bytes, 2 characters) has 1 wide character and gets 22 - 2 - 1 = 19
                // spaces.
                var mPad = 22 - compensation * 2 - (menuCodePospName.length - compensation)
                for (i in 0 until mPad)
                    menuCodePospName += " "
                val formatter = DecimalFormat("#,###")

                amt = dish.price * dish.count
                for (rDish in dish.detailDishList)
                    if (SharedData.menuCode.DETAILS?.find{ it.POSPNO2 == rDish.pospNo2 }?.ADDPRICE != 0 && SharedData.menuCode.DETAILS?.find{ it.POSPNO2 == rDish.pospNo2 }?.ADDPRICE != null) {
                        rDish.addPrice = SharedData.menuCode.DETAILS?.find { it.POSPNO2 == rDish.pospNo2 }?.ADDPRICE!!
                        amt += rDish.addPrice * rDish.count
                    }
                for (i in mAonArr.indices) {
                    if (mAonArr.size > 0 && (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].aonSeq?.toInt() == dish.seq) && mAonArr[i].count != 0) {
                        amt += mAonArr[i].price * mAonArr[i].count
                    }
                }
                val amount = formatter.format(amt)

                var pad6 = ""
                // The amount right-aligns in 6 columns after the padded name, e.g. '1,280' gets
                // one space.
                for (i in 0 until 6 - amount.length) {
                    pad6 += " "
                }

                PrinterApi.PrnStr_Api(dish.count.toString() + "  " + menuCodePospName + pad6 + amount)
                if (batchRemarkPospName.isNotEmpty()){
                    PrinterApi.PrnStr_Api("   " + batchRemarkPospName)
                }
                var detailListStr = ""
                if (dish.isDetail) {
                    for (rDish in dish.detailDishList) {
                        detailListStr += "   "
                        detailListStr += getMenuCodeTranslation(rDish.pospNo2,mainActivity.language) + " x " + rDish.count

                        val customOptionStr = getCustomOptionStr(rDish.customOption, rDish.customOptionList, rDish.remark, rDish.defaultKoWe, true,mainActivity.language)
                        if (customOptionStr.isNotBlank()) {
                            detailListStr += "\n   (" + customOptionStr + ")"
                        }
                        detailListStr += "\n"
                    }
                    PrinterApi.PrnStr_Api(detailListStr)
                }

                for (i in mAonArr.indices) {
                    if (mAonArr.size > 0 && (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].aonSeq?.toInt() == dish.seq) && mAonArr[i].count != 0) {
                            PrinterApi.PrnStr_Api("    +" + mAonArr[i].pospName + " x " + mAonArr[i].count)
                    }
                }
                PrinterApi.PrnStr_Api(" ")
            }
            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.PrnStr_Api(" ")
            // Totals come from the local order: amount, serviceAmount and their sum, each
            // right-aligned in 8 columns at size 30; no discount or payment lines are printed.
            val formatter = DecimalFormat("#,###")
            val amount1 = formatter.format(localOrderRecord.amount)
            val amount2 = formatter.format(localOrderRecord.serviceAmount)
            val amount3 = formatter.format((localOrderRecord.amount + localOrderRecord.serviceAmount))
            var pad8 = ""
            for (i in 0 until 8 - amount1.length) {
                pad8 += " "
            }
            pad8 += amount1
            var pad8_2 = ""
            for (i in 0 until 8 - amount2.length) {
                pad8_2 += " "
            }
            pad8_2 += amount2
            var pad8_3 = ""
            for (i in 0 until 8 - amount3.length) {
                pad8_3 += " "
            }
            pad8_3 += amount3
            PrinterApi.printSetAlign_Api(2)
            PrinterApi.PrnFontSet_Api(30, 30, 0)
            PrinterApi.PrnStr_Api("小計  ：" + pad8)
            PrinterApi.PrnStr_Api("服務費：" + pad8_2)
            PrinterApi.PrnStr_Api("總計  ：" + pad8_3)
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            // PrnStart_Api prints everything appended since PrnClrBuff_Api; no cut command is sent
            // for this slip.
            PrinterApi.PrnStart_Api()
        }

        /**
         * Prints the bill with reservation and payment details through PrinterApi, after merging
         * repeated dishes. The merge changes the caller's list and dish counts: the counts of
         * later entries with the same pospNo are added to the first one, and those later entries
         * are removed from mDishArr.
         */
        @JvmStatic
        fun A90prtDetail2(
            mainActivity: MainActivity,
            orderRecord: OrderRecord,
            localOrderRecord: LocalOrder,
            mDishArr: ArrayList<LocalOrder.Dish>,
            mAonArr: ArrayList<LocalOrder.Dish>,
        ) {
            // Merge duplicate dishes into the first entry and collect the extra entries for removal
            val removeDish = mutableListOf<String>()
            // removeDish remembers pospNos already merged, so the later duplicates do not merge
            // again when the loop reaches them; removeIndex holds the seq values of entries to
            // drop after the loop.
            val removeIndex = mutableListOf<Int>()
            // The loop walks a copy of the list, so mDishArr can change afterwards without
            // disturbing it; the Dish objects are shared, so count changes show in both.
            mDishArr.toMutableList().let { updatedDishList ->
                updatedDishList.forEachIndexed { index, dish ->
                    if (!dish.isDetail && dish.aonSeq == "0") {
                        Log.i("231011test", "dish.price = ${dish.price}")

                        // Only dishes that are not sets and whose aonSeq is '0' start a merge, but
                        // the filter matches every entry with the same pospNo. Example: entries
                        // with seq 1, 4 and 7 and counts 1, 2 and 1 give seq 1 a count of 4 and
                        // mark 4 and 7 for removal.
                        val filterArr = mDishArr.filter {
                            it.pospNo == dish.pospNo
                        }

                        if (filterArr.size > 1) {
                            if (!removeDish.contains(dish.pospNo)) {
                                for (i in 1 until filterArr.size) {
                                    // The target is the entry whose seq equals the first match's
                                    // seq; it is found because filterArr was taken from mDishArr
                                    // itself.
                                    val matchingDish = mDishArr.find { it.seq == filterArr[0].seq }!!
                                    matchingDish.count += filterArr[i].count
                                    Log.i(
                                        "231011test",
                                        "filterArr[i].price = ${filterArr[i].price}"
                                    )

                                    removeDish.add(matchingDish.pospNo)
                                    removeIndex.add(filterArr[i].seq)
                                }
                            }
                        }
                    }
                }
            }

            // Removals happen after the scan, one entry per recorded seq; a seq that no longer
            // matches anything is skipped.
            for (i in 0 until removeIndex.size) {
                val matchingDish = mDishArr.find { it.seq == removeIndex[i] }
                if (matchingDish != null) {
                    mDishArr.remove(matchingDish)
                }
            }

            PrinterApi.PrnClrBuff_Api()
            PrinterApi.PrnSetGray_Api(8)

            PrinterApi.printSetAlign_Api(0)

            PrinterApi.PrnFontSet_Api(40, 40, 0)

            // The table number comes from POST10[0].TABNO and prints large, left-aligned.
            var mPrintStr = "桌號 : ${orderRecord.POST10[0].TABNO}"
            PrinterApi.PrnStr_Api(mPrintStr)

            PrinterApi.printSetAlign_Api(1)
            PrinterApi.PrnFontSet_Api(24, 24, 0)

            // posName and compName are joined without a separator inside the '== ==' frame.
            mPrintStr = "== ${SharedData.posName}${SharedData.compName} =="
            PrinterApi.PrnStr_Api(mPrintStr)

            PrinterApi.printSetAlign_Api(0)

            val peopleNum = orderRecord.POST10[0].GSTNUM

            // The order number joins OPENDT, POSNO and ORDERNO with underscores.
            val mPrintStr2 =
                "單號:" + orderRecord.POST10[0].OPENDT + "_" + orderRecord.POST10[0].POSNO + "_" + orderRecord.POST10[0].ORDERNO

            var mPrintStr3 = "輸單員:${SharedData.userName}          人數:${peopleNum.toString()}"

            PrinterApi.PrnStr_Api(mPrintStr2)

            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR).toString()
            val month = String.format("%02d", calendar.get(Calendar.MONTH) + 1)
            val day = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH))
            val date = "$year-$month-$day"

            val hour = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY))
            val minute = String.format("%02d", calendar.get(Calendar.MINUTE))
            val time = "$hour:$minute"

            mPrintStr = "時間:$date $time"
            PrinterApi.PrnStr_Api(mPrintStr3)
            PrinterApi.PrnStr_Api(mPrintStr)


            // A reservation code is printed only for a BOKNO longer than 4 characters. When the
            // fourth character from the end is '2', the code is '4' plus the last three
            // characters; otherwise it is the fifth character from the end plus the last three.
            // Example: 'X122456' gives '4456' and 'X123456' gives '2456'. BOKSTR is printed on the
            // line before it.
            val bokNo = orderRecord.POST10[0].BOKNO
            if (bokNo != null && bokNo.length > 4) {
                val resultCode =
                    if (bokNo.substring(
                            bokNo.length - 4,
                            bokNo.length - 3
                        ) == "2"
                    ) "4" + bokNo.substring(
                        bokNo.length - 3
                    ) else bokNo.substring(
                        bokNo.length - 5,
                        bokNo.length - 4
                    ) + bokNo.substring(
                        bokNo.length - 3,
                        bokNo.length
                    )

                PrinterApi.PrnStr_Api(orderRecord.POST10[0].BOKSTR)
                PrinterApi.PrnStr_Api("訂位代號:$resultCode")
            }

            PrinterApi.printSetAlign_Api(1)
            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.PrnStr_Api("      項目            數量 金額")
            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.printSetAlign_Api(0)

            PrinterApi.PrnStr_Api(" ")

            for (dish in mDishArr) {
                var item = dish.pospName
                var item2 = ""

                var iteamCount = 11 - item.length
                var space = ""
                // Names over 11 characters keep 11 on the item line and move the rest to a second
                // line indented by three spaces.
                if (item.length > 11) {
                    item2 = item.substring(11, item.length)
                    item = item.substring(0, 11)

                } else {
                    for (i in 0 until iteamCount) {
                        space += " "
                    }
                }

                // Pad the name to a fixed print width, counting wide characters as two columns
                iteamCount = (item.toByteArray().size - item.length) / 2
                // Pads the name to 22 columns, wide characters counting twice, e.g. two CJK
                // characters get 18 spaces.
                iteamCount = (22 - iteamCount * 2 - (item.length - iteamCount))

                space = ""
                for (i in 0 until iteamCount) {
                    space += " "
                }
                item += space

                val numberFormat = DecimalFormat("#,###")

                var price = dish.price * dish.count
                dish.detailDishList.forEach {

                    // ADDPRICE 0 takes the empty branch and a missing entry adds nothing;
                    // otherwise the menu price is written into the set item and added times its
                    // count.
                    if(SharedData.menuCode.DETAILS?.firstOrNull { it3 -> it3.POSPNO2 ==  (it.pospNo2) }?.ADDPRICE  == 0){

                    }else{
                        if(SharedData.menuCode.DETAILS?.firstOrNull { it3 -> it3.POSPNO2 ==  (it.pospNo2) }?.ADDPRICE  != null){
                            it.addPrice = SharedData.menuCode.DETAILS?.firstOrNull { it3 -> it3.POSPNO2 ==  (it.pospNo2) }?.ADDPRICE !!
                            price += (it.addPrice * it.count)
                        }

                    }
                }

                for (i in 0 until mAonArr.size) {
                    if(mAonArr.size > 0){
                        if (mAonArr[i].aonSeq?.toInt() == dish.seq) {
                            if (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].count != 0) {
                                price += (mAonArr[i].price * mAonArr[i].count)
                            }
                        }
                    }

                }


                val pricePart = numberFormat.format(price)


                iteamCount = 6 - pricePart.length
                space = ""
                for (i in 0 until iteamCount) {
                    space += " "
                }

                val countPart = dish.count
                iteamCount = 3 - countPart.toString().length
                var space2 = ""
                for (i in 0 until iteamCount) {
                    space2 += " "
                }

                // Line layout: name in 22 columns, count right-aligned in 3, then a space and the
                // amount right-aligned in 6; e.g. count 2 and amount 1,280 give '  2  1,280' after
                // the name.
                val printItem = item + space2 + countPart.toString() + space + " " + pricePart

                Log.i("231003test", "allPrint = $printItem")

                PrinterApi.PrnStr_Api(printItem)
                if (item2.isNotEmpty()) {
                    PrinterApi.PrnStr_Api("   $item2")
                }

                // Set items print as indented name and count lines, each followed by its option
                // text in parentheses when there is any.
                if (dish.isDetail) {
                    var dishName = ""
                    dish.detailDishList.forEach {
                        dishName =
                            dishName + "   " + getMenuCodeTranslation(
                                it.pospNo2,
                                mainActivity.language
                            ) + " x " + it.count + ""

                        val customOptionStr = getCustomOptionStr(
                            it.customOption,
                            it.customOptionList,
                            it.remark,
                            it.defaultKoWe,
                            true,
                            mainActivity.language
                        )
                        if (customOptionStr.isNotBlank()) {
                            dishName += "\n   ($customOptionStr)"
                        }
                        dishName += "\n"
                    }
                    PrinterApi.PrnStr_Api(dishName)
                }


                for (i in 0 until mAonArr.size) {

                    if(mAonArr.size > 0){
                        if (mAonArr[i].aonSeq?.toInt() == dish.seq) {
                            if (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].count != 0) {
                                var allPrice2 = "    +" + mAonArr[i].pospName + " x " + mAonArr[i].count
                                PrinterApi.PrnStr_Api(allPrice2)
                            }
                        }
                    }
                }
                PrinterApi.PrnStr_Api(" ")
            }

            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.PrnStr_Api(" ")

            var allPrice = ""
            var addSpace = 0
            var priceStr = ""

            val numberFormat = DecimalFormat("#,###")



            // The labels do not follow the variable names: allPriceStr holds TOTAL and is printed
            // as '總計', while subTotalPrice holds ARAMT and is printed as '小計'. The service charge
            // comes from the local order.
            priceStr = numberFormat.format(orderRecord.POST10[0].TOTAL)
            addSpace = 8 - priceStr.length
            allPrice = ""
            for (i in 0 until addSpace) {
                allPrice = "$allPrice "
            }
            allPrice = "$allPrice$priceStr"
            val allPriceStr = allPrice

            priceStr = numberFormat.format(localOrderRecord.serviceAmount)
            addSpace = 8 - priceStr.length
            allPrice = ""
            for (i in 0 until addSpace) {
                allPrice = "$allPrice "
            }
            allPrice = "$allPrice$priceStr"
            val serviceRateFeePrintStr = allPrice

            priceStr = numberFormat.format(orderRecord.POST10[0].ARAMT)
            addSpace = 8 - priceStr.length
            allPrice = ""
            for (i in 0 until addSpace) {
                allPrice = "$allPrice "
            }
            allPrice = "$allPrice$priceStr"
            val subTotalPrice = allPrice

            PrinterApi.printSetAlign_Api(2)
            PrinterApi.PrnFontSet_Api(30, 30, 0)
            val subTotal = "小計  ：" + subTotalPrice
            PrinterApi.PrnStr_Api(subTotal)

            Log.i("231031test", "orderRecord.POST10[0].DISCOUNT = ${orderRecord.POST10[0].DISAMT}")
            Log.i(
                "231031test",
                "orderRecord.POST10[0].PAYDISAMT = ${orderRecord.POST10[0].PAYDISAMT}"
            )

            // The discount line sits between subtotal and service charge, right-aligned in 8
            // columns with thousands separators and no minus sign.
            if (orderRecord.POST10[0].DISAMT != null && orderRecord.POST10[0].DISAMT!!.toInt() > 0) {
                priceStr = numberFormat.format(orderRecord.POST10[0].DISAMT!!.toLong())
                addSpace = 8 - priceStr.length
                allPrice = ""
                for (i in 0 until addSpace) {
                    allPrice = "$allPrice "
                }
                allPrice = "$allPrice$priceStr"
                val tempDisAmtPrintStr = allPrice

                val disAmt = "折扣  ：" + tempDisAmtPrintStr
                PrinterApi.PrnStr_Api(disAmt)
            }


            PrinterApi.PrnStr_Api("服務費：" + serviceRateFeePrintStr)

            val totalPrice = "總計  ：" + allPriceStr
            PrinterApi.PrnStr_Api(totalPrice)
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.printSetAlign_Api(0)

            // Every payment not marked STAT 'X' is printed, whatever its PAYKD, followed by at
            // most one reference line chosen by REFNO5 first and then by PAYKD.
            if (orderRecord.POST12S != null && orderRecord.POST12S.size > 0) {
                for (payment in orderRecord.POST12S!!) {
                    if (payment.STAT != "X") {
                        val paint = Paint()
                        // The name is converted to full width, cut to 8 characters and padded with
                        // ideographic spaces to 8, so the amount column starts in the same place;
                        // the amount is right-aligned in 7. Example: 'Cash' becomes four
                        // full-width letters and four ideographic spaces.
                        var paytime = payment.PAYNM.toFullWidth()
                        if (paytime.length > 8) {
                            paytime = paytime.substring(0, 8)
                        }
                        val nameSpaceLength = 8 - paytime.length
                        var nameSpace = ""
                        var systemSpace = ""
                        for (i in 0 until nameSpaceLength) {
                            nameSpace += " ".toFullWidth()
                        }

                        for (i in 0 until (7 - payment.PAYAMT.length)) {
                            systemSpace += " "
                        }

                        // Each payment line starts with '●', then the padded name, the spaces and
                        // the amount as stored in PAYAMT.
                        PrinterApi.PrnStr_Api("●" + paytime + nameSpace + systemSpace + payment.PAYAMT)
                        Log.i("231107test2", "payment.PAYKD = ${payment.PAYKD}")
                        // EDENREDEEM and PAYEASY show REFNO3 as its first 2 and last 3 characters
                        // around '****', e.g. '1234567890' prints 'NO:12****890'; the substrings
                        // throw for a REFNO3 shorter than 3 characters.
                        if (payment.REFNO5 == "EDENREDEEM") {
                            PrinterApi.PrnStr_Api(
                                "NO:" + payment.REFNO3.substring(0, 2) + "****" + payment.REFNO3.substring(
                                    payment.REFNO3.length - 3
                                )
                            )
                        } else if (payment.REFNO5 == "PAYEASY") {
                            PrinterApi.PrnStr_Api(
                                "NO:" + payment.REFNO3.substring(0, 2) + "****" + payment.REFNO3.substring(
                                    payment.REFNO3.length - 3
                                )
                            )
                        } else if (payment.REFNO5 == "HQTK") {
                            // HQTK shows REFNO1 after 'NO:' without masking; a PAYKD containing
                            // 'CL' shows REFNO3 as it is.
                            PrinterApi.PrnStr_Api("NO:" + payment.REFNO1)
                        } else if (payment.PAYKD.contains("CL")) {
                            PrinterApi.PrnStr_Api(payment.REFNO3)
                        } else if (payment.PAYKD.contains("CREDIT")) {
                            // CREDIT shows REFNO1 as its first 4 and last 4 characters around
                            // '****', e.g. 'ABCD12345678WXYZ' prints 'ABCD****WXYZ'. PAYKD is
                            // matched with contains and tested for 'CL', 'CREDIT' and 'COUPON' in
                            // that order.
                            PrinterApi.PrnStr_Api(
                                payment.REFNO1.substring(0, 4) + "****" + payment.REFNO1.substring(
                                    payment.REFNO1.length - 4
                                )
                            )
                        } else if (payment.PAYKD.contains("COUPON")) {
                            val orderNoPrint = "NO:" + payment.REFNO1
                            PrinterApi.PrnStr_Api(orderNoPrint)
                        }
                    }
                }
            }
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            // This slip is cut with PrnCut_Api before PrnStart_Api; the other PrinterApi slips
            // here start printing without a cut call.
            PrinterApi.PrnCut_Api()
            PrinterApi.PrnStart_Api()
        }

        // Prints the signature slip for an order: dish lines, add-on lines, totals, discount and payments.
        @JvmStatic
        fun A90prtSign(
            mainActivity: MainActivity,
            orderRecord: OrderRecord,
            localOrderRecord: LocalOrder,
            mDishArr: ArrayList<LocalOrder.Dish>,
            mAonArr: ArrayList<LocalOrder.Dish>
        ) {
            // aonarr records pospNos already merged and mDishRemove the seq values to drop; the
            // merge works like A90prtDetail2 but walks mDishArr by index and removes entries only
            // after the loop, so the indices stay valid during the scan.
            val aonarr = ArrayList<String>()
            val mDishRemove = ArrayList<Int>()
            for (i in mDishArr.indices) {
                // only plain dishes that are not add-ons of another dish
                if (!mDishArr[i].isDetail && mDishArr[i].aonSeq == "0") {
                    Log.i("231011test", "dish.price = " + mDishArr[i].price)
                    val filterArr = mDishArr.filter {
                        it.pospNo == mDishArr[i].pospNo
                    }
                    // merge the counts of duplicates into the first occurrence and mark the others for removal
                    if (filterArr.size > 1 && !aonarr.contains(mDishArr[i].pospNo)) {
                        for (j in 1 until filterArr.size) {
                            // firstOrNull plus this!! throws when no entry has the first match's
                            // seq; that entry gets each duplicate's count added, changing the
                            // caller's Dish.
                            mDishArr.firstOrNull { it.seq == filterArr[0].seq }.apply {
                                this!!.count += filterArr[j].count

                                Log.i("231011test", "filterArr[i].price = " + filterArr[j].price)
                            }
                            aonarr.add(mDishArr[i].pospNo)
                            mDishRemove.add(filterArr[j].seq)
                        }
                    }
                }
            }

            // Entries are removed by seq after the scan; a seq no longer present is skipped.
            for (index in mDishRemove.indices) {
                val dish = mDishArr.firstOrNull { it.seq == mDishRemove[index] }
                dish?.let { mDishArr.remove(dish) }
            }

            PrinterApi.PrnClrBuff_Api()
            PrinterApi.PrnSetGray_Api(8)

            PrinterApi.printSetAlign_Api(0)
            PrinterApi.PrnFontSet_Api(40, 40, 0)
            PrinterApi.PrnStr_Api("桌號 : " + orderRecord.POST10[0].TABNO)
            PrinterApi.printSetAlign_Api(1)
            PrinterApi.PrnFontSet_Api(24, 24, 0)
            // posName and compName are joined without a separator inside the frame, as in
            // A90prtDetail2.
            PrinterApi.PrnStr_Api("== " + SharedData.posName + SharedData.compName + " ==")
            PrinterApi.printSetAlign_Api(0)
            val GSTNUM = orderRecord.POST10[0].GSTNUM
            PrinterApi.PrnStr_Api("單號:" + orderRecord.POST10[0].OPENDT + "_" + orderRecord.POST10[0].POSNO + "_" + orderRecord.POST10[0].ORDERNO)

            val c = Calendar.getInstance()
            val strYear = c.get(Calendar.YEAR).toString()
            val strMonth = String.format("%02d", c.get(Calendar.MONTH) + 1)
            val strDay = String.format("%02d", c.get(Calendar.DAY_OF_MONTH))
            val strDate = "$strYear-$strMonth-$strDay"

            val strHour = String.format("%02d", c.get(Calendar.HOUR_OF_DAY))
            val strMin = String.format("%02d", c.get(Calendar.MINUTE))
            val strTime = "$strHour:$strMin"
            PrinterApi.PrnStr_Api("輸單員:" + SharedData.userName + "          人數:" + GSTNUM.toString())
            PrinterApi.PrnStr_Api("時間:" + strDate + " " + strTime)

            // Here the reservation code is always the fifth character from the end plus the last
            // three, e.g. 'X123456' gives '2456', and BOKSTR is printed only when it contains '金'.
            if (orderRecord.POST10[0].BOKNO != null && orderRecord.POST10[0].BOKNO.length > 4) {
                if (orderRecord.POST10[0].BOKSTR.contains("金"))
                    PrinterApi.PrnStr_Api(orderRecord.POST10[0].BOKSTR)
                PrinterApi.PrnStr_Api(
                        "訂位代號:" + orderRecord.POST10[0].BOKNO.substring(
                                orderRecord.POST10[0].BOKNO.length - 5,
                                orderRecord.POST10[0].BOKNO.length - 4
                        ) + orderRecord.POST10[0].BOKNO.substring(
                        orderRecord.POST10[0].BOKNO.length - 3,
                        orderRecord.POST10[0].BOKNO.length
                ))
            }

            PrinterApi.printSetAlign_Api(1)
            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.PrnStr_Api("      項目            數量 金額")
            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.printSetAlign_Api(0)

            PrinterApi.PrnStr_Api(" ")
            for (i in mDishArr.indices) {
                var allPrint = ""

                var pospName = mDishArr[i].pospName
                var spacePrint = ""

                // Names over 11 characters move their remainder to a second line indented by three
                // spaces; for shorter names spacePrint stays empty, so no second line is printed.
                if (pospName.length > 11) {
                    spacePrint = mDishArr[i].pospName
                            .substring(11, mDishArr[i].pospName.length)
                    pospName = mDishArr[i].pospName.substring(0, 11)
                }
                else {
                    val sub = 11 - pospName.length

                    for (addBlock in 0 until sub) {
                        spacePrint += ""
                    }
                }

                // wide (multi-byte) characters take two columns on the printer
                val length = pospName.toByteArray().size
                val chineseNum = (length - pospName.length) / 2
                val englishNum = (pospName.length - chineseNum)
                // 11 * 2 is the 22-column name width; wide characters count twice, so a
                // three-character CJK name gets 16 spaces.
                val sub = 11 * 2 - chineseNum * 2 - englishNum

                for (block in 0 until sub) {
                    pospName += " "
                }

                val decimal = DecimalFormat("#,###")
                var price = 0

                // Dish amount: price times count plus non-zero menu ADDPRICEs of set items times
                // their counts, written back into the set items, plus matching add-ons.
                price = mDishArr[i].price * mDishArr[i].count
                if (mDishArr[i].detailDishList.size > 0) {
                    for (k in 0 until mDishArr[i].detailDishList.size) {
                        if (SharedData.menuCode.DETAILS
                                        ?.firstOrNull { it.POSPNO2 == mDishArr[i].detailDishList[k].pospNo2 }?.ADDPRICE != 0) {
                            if (SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == mDishArr[i].detailDishList[k].pospNo2 }?.ADDPRICE != null) {
                                mDishArr[i].detailDishList[k].addPrice =
                                        SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == mDishArr[i].detailDishList[k].pospNo2 }?.ADDPRICE!!

                                price += mDishArr[i].detailDishList[k].addPrice * mDishArr[i].detailDishList[k].count
                            }
                        }

                    }
                }

                for (j in 0 until mAonArr.size) {
                    if (mAonArr.size > 0 && mAonArr[j].aonSeq?.toInt() == mDishArr[i].seq && mAonArr[j].aonSeq?.toInt() == mDishArr[i].seq && mAonArr[j].count != 0) {
                        price += mAonArr[j].price * mAonArr[j].count
                    }
                }


                val strprice = decimal.format(price)

                val priceSub = 6 - strprice.length
                var priceSpace = ""
                for (block in 0 until priceSub) {
                    priceSpace += " "
                }

                val count = mDishArr[i].count
                val countSub = 3 - count.toString().length
                var countSpace = ""
                for (block in 0 until countSub) {
                    countSpace += " "
                }

                // Same line layout as A90prtDetail2: 22-column name, count right-aligned in 3, a
                // space and the amount right-aligned in 6.
                allPrint = pospName + countSpace + count.toString() + priceSpace + " " + strprice.toString()

                Log.i("231003test", "allPrint = $allPrint")

                PrinterApi.PrnStr_Api(allPrint)

                if (spacePrint.isNotEmpty()) {
                    PrinterApi.PrnStr_Api("   " + spacePrint)
                }

                if (mDishArr[i].isDetail) {
                    var customPrint = ""
                    for (j in 0 until mDishArr[i].detailDishList.size)
                    {
                        customPrint += "   "
                        customPrint += getMenuCodeTranslation(mDishArr[i].detailDishList[j].pospNo2, mainActivity.language) + " x " + mDishArr[i].detailDishList[j].count
                        val option = getCustomOptionStr(
                                mDishArr[i].detailDishList[j].customOption,
                                mDishArr[i].detailDishList[j].customOptionList,
                                mDishArr[i].detailDishList[j].remark,
                                mDishArr[i].detailDishList[j].defaultKoWe,
                                true,
                                mainActivity.language)
                        if (option.isNotBlank()) {
                            customPrint += "\n   (" + option + ")"
                        }
                        customPrint += "\n"
                    }
                    PrinterApi.PrnStr_Api(customPrint)
                }

                for (j in 0 until mAonArr.size) {
                    if (mAonArr.size > 0 && mAonArr[j].aonSeq?.toInt() == mDishArr[i].seq && mAonArr[j].aonSeq?.toInt() == mDishArr[i].seq && mAonArr[j].count != 0) {
                        PrinterApi.PrnStr_Api("    +" + mAonArr[j].pospName + " x " + mAonArr[j].count)
                    }
                }

                PrinterApi.PrnStr_Api(" ")
            }

            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.PrnStr_Api(" ")

            val decimal = DecimalFormat("#,###")

            val total = decimal.format(orderRecord.POST10[0].TOTAL)
            var totalSub = 8 - total.length
            var totalSpace = ""

            for (block in 0 until totalSub) {
                totalSpace += " "
            }
            val tempTotal = totalSpace + total

            val tempService = decimal.format(localOrderRecord.serviceAmount)
            var serviceSub = 8 - tempService.length
            var markFee = ""

            for (block in 0 until serviceSub) {
                markFee += " "
            }
            val Service = markFee + tempService

            val ARAMT = decimal.format(orderRecord.POST10[0].ARAMT)
            var ARAMTSub = 8 - ARAMT.length
            var TotalPay = ""

            for (block in 0 until ARAMTSub) {
                TotalPay += " "
            }
            val TempARAMT = TotalPay + ARAMT


            // As in A90prtDetail2 the labels cross the variable names: '小計' prints ARAMT and '總計'
            // prints TOTAL; the discount, if any, prints after the subtotal without a minus sign,
            // then the service charge.
            PrinterApi.printSetAlign_Api(2)
            PrinterApi.PrnFontSet_Api(30, 30, 0)
            PrinterApi.PrnStr_Api("小計  ：" + TempARAMT)

            Log.i("231031test", "orderRecord.POST10[0].DISCOUNT = "+ orderRecord.POST10[0].DISAMT)
            Log.i("231031test", "orderRecord.POST10[0].PAYDISAMT = "+ orderRecord.POST10[0].PAYDISAMT)

            if (orderRecord.POST10[0].DISAMT != null && orderRecord.POST10[0].DISAMT.toInt() > 0)
            {
                val Discount    = decimal.format(orderRecord.POST10[0].DISAMT.toLong())
                var DiscountSub = 8 - Discount.length
                var TotalPay2   = ""

                for (block in 0 until DiscountSub) {
                    TotalPay2 += " "
                }
                val TempDiscount = TotalPay2 + Discount

                PrinterApi.PrnStr_Api("折扣  ：" + TempDiscount)
            }

            PrinterApi.PrnStr_Api("服務費：" + Service)
            PrinterApi.PrnStr_Api("總計  ：" + tempTotal)
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.printSetAlign_Api(0)

            // Payment lines follow A90prtDetail2: full-width names in 8 characters, amounts in 7,
            // and a masked or plain reference line chosen by REFNO5, then PAYKD.
            if (orderRecord.POST12S != null && orderRecord.POST12S.size > 0) {
                for (payment in orderRecord.POST12S) {
                    if (payment.STAT != "X") {
                        Paint()
                        var paykindname = payment.PAYNM.toFullWidth()

                        if (paykindname.length > 8)
                            paykindname = paykindname.substring(0, 8)

                        val lengthEnglish = 8 - paykindname.length
                        for (x in 0 until lengthEnglish) {
                            paykindname += " ".toFullWidth()
                        }

                        var spacesub = 7 - payment.PAYAMT.length
                        var  strsapce = ""
                        for (block in 0 until spacesub) {
                            strsapce += " "
                        }

                        PrinterApi.PrnStr_Api("●" + paykindname + strsapce + payment.PAYAMT)

                        Log.i("231107test2", "payment.PAYKD = $payment")

                        if (payment.REFNO5 == "EDENREDEEM") {
                            PrinterApi.PrnStr_Api(
                                    "NO:" + payment.REFNO3.substring(
                                            0,
                                            2
                                    ) + "****" + payment.REFNO3.substring(payment.REFNO3.length - 3)
                            )
                        }
                        else if (payment.REFNO5 == "PAYEASY") {
                            PrinterApi.PrnStr_Api(
                                    "NO:" + payment.REFNO3.substring(
                                            0,
                                            2
                                    ) + "****" + payment.REFNO3.substring(payment.REFNO3.length - 3)
                            )
                        }
                        else if (payment.REFNO5 == "HQTK") {
                            PrinterApi.PrnStr_Api("NO:" + payment.REFNO1)
                        }
                        else if (payment.PAYKD.contains("CL")) {
                            PrinterApi.PrnStr_Api("" + payment.REFNO3)
                        }
                        else if (payment.PAYKD.contains("CREDIT")) {
                            PrinterApi.PrnStr_Api(
                                    "" + payment.REFNO1.substring(
                                            0,
                                            4
                                    ) + "****" + payment.REFNO1.substring(payment.REFNO1.length - 4)
                            )
                        }
                        else if (payment.PAYKD.contains("COUPON")) {
                            PrinterApi.PrnStr_Api("NO:" + payment.REFNO1)
                        }
                    }
                }
            }

            PrinterApi.PrnStr_Api(" ")
            // The slip ends with the signature area and four blank lines instead of a cut.
            PrinterApi.PrnStr_Api("貴賓簽章 :")
            PrinterApi.PrnStr_Api("(VIP SIGN)_______________")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStart_Api()
        }

        /**
         * Prints the order detail slip through PrinterApi with the same header and item layout as
         * A90prtSign, but without merging dishes, without reservation data and without payment
         * lines.
         */
        @JvmStatic
        // 出單邏輯
        fun editOrderDetail(
            mainActivity: MainActivity,
            orderRecord: OrderRecord,
            localOrderRecord: LocalOrder,
            mDishArr: ArrayList<LocalOrder.Dish>,
            mAonArr: ArrayList<LocalOrder.Dish>
        ) {
            PrinterApi.PrnClrBuff_Api()                             ;//清緩存
            PrinterApi.PrnSetGray_Api(8)                            ;//設置打印灰度
            PrinterApi.printSetAlign_Api(0)                          ;//設置打印對齊0:左對齊，1:居中，2:右對齊
            PrinterApi.PrnFontSet_Api(40,40,0)     ;//設置字體大小
            PrinterApi.PrnStr_Api("桌號 : "+orderRecord.POST10[0].TABNO)  ;// 開立內容

            PrinterApi.printSetAlign_Api(1)  ;// 水平置中
            PrinterApi.PrnFontSet_Api(24,24,0)     ;// 開立內容設定字體大小
            PrinterApi.PrnStr_Api("== "+SharedData.posName+  SharedData.compName + " =="); 
            PrinterApi.printSetAlign_Api(0)  ;// 水平置左
            val idx = orderRecord.POST10[0].GSTNUM // 用餐人數
            PrinterApi.PrnStr_Api(
                "單號:" +
                        orderRecord.POST10[0].OPENDT  +"_"+
                        orderRecord.POST10[0].POSNO   +"_"+
                        orderRecord.POST10[0].ORDERNO

            ); // 單號
            val mCalendar = Calendar.getInstance()
            val yearTmp = mCalendar.get(Calendar.YEAR).toString()
            val monthTmp = String.format("%02d", (mCalendar.get(Calendar.MONTH) + 1))
            val dayTmp = String.format("%02d", mCalendar.get(Calendar.DAY_OF_MONTH))
            val date = "$yearTmp-$monthTmp-$dayTmp"
            val hourTmp = String.format("%02d", mCalendar.get(Calendar.HOUR_OF_DAY))
            val minTmp = String.format("%02d", mCalendar.get(Calendar.MINUTE))
            val time = "$hourTmp:$minTmp"
            PrinterApi.PrnStr_Api("輸單員:"+SharedData.userName+"          人數:"+idx.toString());
            PrinterApi.PrnStr_Api("時間:"+date+" "+time); // 列印時間
            PrinterApi.printSetAlign_Api(1)  ;// 置中
            PrinterApi.PrnStr_Api("---------------------------------------------");// 開立內容
            PrinterApi.PrnStr_Api("      項目            數量 金額")
            PrinterApi.PrnStr_Api("---------------------------------------------")// 開立內容
            PrinterApi.printSetAlign_Api(0)  ;// 置左
            PrinterApi.PrnStr_Api(" ")// 開立內容
            mDishArr.forEach { dishArr ->
                var dishTmp: String = ""
                var pospName = dishArr.pospName
                var nextLine = ""                                                        //中文顯示需要換行，所以切割字串->第一行長度為11
                if (pospName.length > 11) {                                           //第二行的位置就是idx值
                    var idx=11
                    nextLine = pospName.substring(idx,pospName.length)
                    pospName = pospName.substring(0,idx)
                } else {
                    var _tmpSpace=""
                    val fillSpace= 11 - pospName.length
                    for (vJ in 0 until fillSpace) {
                        _tmpSpace += " "
                    }
                }
                //ex.將"一二三" 與 "一二" 填入空格至一致 //
                val byteArr = pospName.toByteArray()
                val chiCharNum = (byteArr.size - pospName.length) / 2
                val charNum = pospName.length - chiCharNum

                val fillAllSpace = 22 - chiCharNum * 2 - charNum
                for (vJ in 0 until fillAllSpace) {
                    pospName += " "
                }


                val formatter = DecimalFormat("#,###")
                var price = (dishArr.price * dishArr.count)
                // Set items add ADDPRICE times their count only when the menu entry exists with a
                // non-zero ADDPRICE, which is also written into detailDish.addPrice.
                dishArr.detailDishList.forEach { detailDish ->

                    val addPrice :Int? = SharedData.menuCode.DETAILS?.find {
                        it.POSPNO2 == detailDish.pospNo2
                    }?.ADDPRICE

                    if (addPrice != null) {    // 計算單價+加價 * 數量
                        if (addPrice != 0 ){
                            val iAddPrice = SharedData.menuCode.DETAILS?.find {
                                it.POSPNO2 == detailDish.pospNo2
                            }?.ADDPRICE
                            if (iAddPrice != null) {
                                detailDish.addPrice = iAddPrice
                                price += (detailDish.addPrice * detailDish.count)
                            }
                        }
                    }
                }

                // Add-ons are matched by numeric aonSeq equal to the dish's seq and counted only
                // when their count is not 0.
                for (i in 0 until mAonArr.size) {
                    if(mAonArr.size>0){
                        if (mAonArr[i].aonSeq?.toInt()==dishArr.seq){
                            if (mAonArr[i].aonSeq?.toInt()==dishArr.seq){              //副餐的數量不為0才會計算到小計
                                if (mAonArr[i].count != 0) {
                                    price += (mAonArr[i].price * mAonArr[i].count)

                                }
                            }
                        }
                    }
                }
                // The amount right-aligns in 6 columns and the count in 3, e.g. '1,280' gets one
                // space and count 5 two.
                val strPrice = formatter.format(price)
                var strPriceTmp = ""
                val spPriceNum = 6 - strPrice.length
                for (vJ in 0 until spPriceNum) {                 //金額長度->填入空格數
                    strPriceTmp += " "
                }
                val count = dishArr.count                        //數量長度，填入空格數
                var strCntTmp = ""
                val spCntNum = 3 - count.toString().length
                for (vJ in 0 until spCntNum) {
                    strCntTmp += " "
                }
                Log.i("231003test", "price.length = ${strPrice.length}")
                Log.i("231003test", "pSpace = ${strPriceTmp.length}")
                var allPrint = pospName+strCntTmp+count.toString()+strPriceTmp+" "+strPrice.toString()  // 品項寬度22+數量3字長+金額6字長+空格1字長
                Log.i("231003test", "allPrint = ${allPrint}")
                PrinterApi.PrnStr_Api(allPrint)           //正餐輸出
                if (nextLine.length>0){
                    PrinterApi.PrnStr_Api("   "+nextLine)  //餐點名稱->項目名換行用的
                }
                if (dishArr.isDetail) {                          //副餐輸出 ----------------------
                    dishArr.detailDishList.forEach { dish ->
                        dishTmp += "   " + "${getMenuCodeTranslation(dish.pospNo2,mainActivity.language)} x ${dish.count}"
                        val customOption = getCustomOptionStr(dish.customOption, dish.customOptionList, dish.remark, dish.defaultKoWe, true,mainActivity.language)
                        if (customOption.isNotBlank()) dishTmp += "\n   ($customOption)"
                        dishTmp += "\n"
                    }
                    PrinterApi.PrnStr_Api(dishTmp)
                }
                for (i in 0 until mAonArr.size) {                   //加點輸出
                    if(mAonArr.size>0){
                        if (mAonArr[i].aonSeq?.toInt()==dishArr.seq){
                            if (mAonArr[i].aonSeq?.toInt()==dishArr.seq){
                                if (mAonArr[i].count != 0) {
                                    PrinterApi.PrnStr_Api("    +"                    //這部份會比正餐品名多4格
                                            + mAonArr[i].pospName
                                            + " x " + mAonArr[i].count)
                                }
                            }
                        }
                    }
                }

                PrinterApi.PrnStr_Api(" ")// Next Line      //短空格
            }
            PrinterApi.PrnStr_Api("---------------------------------------------");// 開立內容
            PrinterApi.PrnStr_Api(" ")// 開立內容
            val formatter = DecimalFormat("#,###")
            // The subtotal is recomputed here from mDishArr as count times unit price only,
            // without set item prices or add-ons, and printed without thousands separators; e.g.
            // one dish of 1,000 with count 2 prints '    2000'.
            var itemTotal = 0
            mDishArr.forEach { dishArr ->
                itemTotal += (dishArr.count * dishArr.price)
            }
            var sItemTotal =  itemTotal.toString()
            var tmpTotal : String = ""
            val spTotal = 8 - sItemTotal.toString().length
            for (vJ in 0 until spTotal) {                 //總金額和服務費長度-> 填入空格數
                tmpTotal += " "
            }
            sItemTotal=tmpTotal+sItemTotal

            // The service charge comes from the local order, grouped with commas and right-aligned
            // in 8 columns.
            val sServer = formatter.format(localOrderRecord.serviceAmount.toLong())
            var tmpServer : String = ""
            val spServer = 8 - sServer.length
            for (vJ in 0 until spServer) {
                tmpServer += " "
            }
            val sServeTotal=tmpServer+sServer

            // The total is the local order's amount plus serviceAmount, converted to Long and
            // grouped with commas.
            val sTotal = formatter.format((localOrderRecord.amount+localOrderRecord.serviceAmount).toLong())
            var tmpSevTotal : String = ""
            val spServTotal = 8 - sTotal.length
            for (vJ in 0 until spServTotal) {
                tmpSevTotal += " "
            }
            val sTotalPrec= tmpSevTotal+sTotal

            PrinterApi.printSetAlign_Api(2)  ;// 置右
            PrinterApi.PrnFontSet_Api(30,30,0)     ;//設置字體大小
            PrinterApi.PrnStr_Api("小計  ："+sItemTotal)// 開立內容 小計
            PrinterApi.PrnStr_Api("服務費："+sServeTotal)// 開立內容 服務費
            PrinterApi.PrnStr_Api("總計  ："+sTotalPrec) // 開立 總計
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStart_Api()   ;//開始打印
        }

        // Prints the swipe-menu receipt for the open table.
        @JvmStatic
        fun A90prtSwipeMenu(mainActivity: MainActivity, orderRecord: OrderRecord, localOrderRecord: LocalOrder, mDishArr: ArrayList<LocalOrder.Dish>, mAonArr: ArrayList<LocalOrder.Dish>) {
            // Kitchen check list over PrinterApi: header, then for each dish a '□' line with
            // count, a 9-character name padded to 20 columns and a 5-column amount, followed by
            // set items and add-ons; no totals or payments are printed.
            PrinterApi.PrnClrBuff_Api()
            // Gray level 9 here, where the other PrinterApi slips use 8.
            PrinterApi.PrnSetGray_Api(9)
            PrinterApi.printSetAlign_Api(1)
            PrinterApi.PrnFontSet_Api(40, 40, 0)
            PrinterApi.PrnStr_Api("送菜單-劃菜單")
            PrinterApi.PrnStr_Api("\n")
            PrinterApi.PrnFontSet_Api(24, 24, 0)
            // The guest count comes from POST10[0], while order and table numbers come from
            // mainActivity.openTable.
            val guestNum = orderRecord.POST10[0].GSTNUM
            PrinterApi.PrnStr_Api(SharedData.compName + "                人數:" + guestNum.toString())
            PrinterApi.PrnStr_Api("\n")
            PrinterApi.PrnStr_Api("== " + SharedData.posName + " ==")
            PrinterApi.PrnStr_Api("\n")
            PrinterApi.PrnStr_Api("號碼:" + mainActivity.openTable.orderNo + "      服務員:" + SharedData.userName)
            PrinterApi.PrnFontSet_Api(40, 40, 0)
            PrinterApi.PrnStr_Api("桌號:" + mainActivity.openTable.tableNo)
            PrinterApi.PrnFontSet_Api(24, 24, 0)
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR).toString()
            val month = String.format("%02d", calendar.get(Calendar.MONTH) + 1)
            val date = String.format("%02d", calendar.get(Calendar.DATE))
            val yymmdd = "$year-$month-$date"
            val hour = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY))
            val minute = String.format("%02d", calendar.get(Calendar.MINUTE))
            val hhmm = "$hour:$minute"
            PrinterApi.PrnStr_Api("時間:$yymmdd $hhmm")
            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.PrnStr_Api("  數量  品名                  金額")
            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.printSetAlign_Api(0)
            PrinterApi.PrnStr_Api(" ")
            mDishArr.forEach {
                var dish = it.pospName
                val dishNameArr = it.pospName

                var dish2 = ""
                // Names over 9 characters keep 9 on the item line and print the rest below after
                // six spaces, under the name column.
                if (dishNameArr.length > 9) {
                    dish2 = dishNameArr.substring(9, dishNameArr.length)
                    dish = dishNameArr.substring(0, 9)
                }

                var chDishName = dish
                var enDishName = dish

                var blankSpace = ""

                // chDishName and enDishName start as the same string and serve only to measure
                // bytes and characters. Example: a 9-character all-CJK name has 27 bytes, 9 wide
                // characters and 20 - 18 - 0 = 2 spaces.
                val chLength = chDishName.toByteArray().size
                val enLength = enDishName.length

                // Pad to a fixed column width, counting wide characters by their UTF-8 size
                val diff = (chLength - enLength) / 2
                val space = 20 - (diff * 2) - (enLength - diff)

                for (i in 0 until space) {
                    blankSpace += " "
                }

                chDishName += blankSpace

                val df = DecimalFormat("#,###")
                var price = it.price * it.count
                it.detailDishList.forEach dd@{ fd ->
                    val addPrice = SharedData.menuCode.DETAILS?.firstOrNull { md -> md.POSPNO2 == fd.pospNo2 }?.ADDPRICE
                    // return@dd skips set items with ADDPRICE 0, acting like continue in a loop;
                    // missing entries also add nothing.
                    if (addPrice == 0) return@dd

                    if (SharedData.menuCode.DETAILS?.firstOrNull { md -> md.POSPNO2 == fd.pospNo2 }?.ADDPRICE != null) {
                        val addPrice2 = SharedData.menuCode.DETAILS?.firstOrNull { md -> md.POSPNO2 == fd.pospNo2 }?.ADDPRICE!!
                        fd.addPrice = addPrice2
                        price += fd.addPrice * fd.count
                    }
                }

                for (i in 0 until mAonArr.size) {
                    if (mAonArr.size > 0) {
                        if (mAonArr[i].aonSeq != null && mAonArr[i].aonSeq!!.toInt() == it.seq) {
                            if (mAonArr[i].aonSeq != null && mAonArr[i].aonSeq!!.toInt() == it.seq) {

                                    if (mAonArr[i].count != 0) {
                                        price += mAonArr[i].price * mAonArr[i].count
                                    }
                            }
                        }
                    }
                }

                val priceStr = df.format(price)

                // Amounts right-align in 5 columns, e.g. '350' gets two spaces and '1,280' none.
                val spaceCount = (5 - priceStr.length)
                var priceSpace = ""

                for (i in 0 until spaceCount) {
                    priceSpace += " "
                }

                // Item line: '□ ', count, two spaces, padded name and the right-aligned amount.
                PrinterApi.PrnStr_Api("□ " + it.count.toString() + "  " + chDishName + priceSpace + priceStr.toString())
                if (dish2.isNotEmpty()) {
                    PrinterApi.PrnStr_Api("      $dish2")
                }

                var detailStr = ""

                if (it.isDetail){
                    it.detailDishList.forEach { d ->
                        detailStr += "   "
                        detailStr += getMenuCodeTranslation(d.pospNo2, mainActivity.language) + " x " + d.count
                        var optionStr = getCustomOptionStr(d.customOption, d.customOptionList, d.remark, d.defaultKoWe, true, mainActivity.language )

                        if (optionStr.isNotBlank())
                            detailStr +="\n   ($optionStr)"
                        detailStr += "\n"
                    }
                    PrinterApi.PrnStr_Api(detailStr)
                }

                for (i in 0 until mAonArr.size) {
                    if (mAonArr.size > 0) {
                        if (mAonArr[i].aonSeq != null && mAonArr[i].aonSeq!!.toInt() == it.seq) {
                            if (mAonArr[i].aonSeq != null && mAonArr[i].aonSeq!!.toInt() == it.seq) {
                                    if (mAonArr[i].count != 0) {
                                        PrinterApi.PrnStr_Api("       +" + mAonArr[i].pospName + " x " + mAonArr[i].count)
                                    }
                            }
                        }
                    }
                }
                PrinterApi.PrnStr_Api(" ")
            }
            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.PrnStr_Api(" ")

            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStart_Api()
        }

        /**
         * Prints the invoice through PrinterApi. The proof section (logo or seller name, title,
         * period, number, random code with total, barcode, both QR codes, order line) is printed
         * unless type is HEART, PHONE or PEOPLE; the transaction details, items, service,
         * discount, excluded payments, totals, type line, payment ids and a barcode follow for
         * every type.
         */
        @JvmStatic
        fun A90prtInvoice(
            mainActivity: MainActivity, invData: InvoicePrnData.InvData,
            orderRecord: OrderRecord, localOrderRecord: LocalOrder, mDishArr: ArrayList<LocalOrder.Dish>,
            mAonArr: ArrayList<LocalOrder.Dish>, type: String, typeMsg: String
        ) {
            PrinterApi.PrnClrBuff_Api()

            val barcodeStr = invData.barcodeStr
            // Here the invoice total is INV_NED alone; prtInvoice subtracts INV_OPN from it.
            val totalAmount: Int = orderRecord.POST10[0].INV_NED.toInt()

            if (GlobalConstant.HEART != type && GlobalConstant.PHONE != type && GlobalConstant.PEOPLE != type) {
                PrinterApi.PrnSetGray_Api(8)
                PrinterApi.printSetAlign_Api(1)

                PrinterApi.PrnFontSet_Api(40, 40, 0)
                // When SELLNM contains a particular name, a bundled bitmap resource is printed
                // through PrnLogo_Api instead of the name as text.
                if (SharedData.SELLNM.contains("漢來美食")) {
                    PrinterApi.PrnLogo_Api(
                        BitmapFactory.decodeResource(
                            mainActivity.resources,
                            R.mipmap.hilai_icon
                        )
                    )    //上傳圖片給打印機
                } else {
                    PrinterApi.PrnStr_Api(SharedData.SELLNM)
                }

                PrinterApi.PrnFontSet_Api(50, 50, 0)
                PrinterApi.PrnStr_Api(invData.invTitle)
                PrinterApi.PrnStr_Api(invData.invPeriod)
                PrinterApi.PrnStr_Api(invData.invNo)
                PrinterApi.PrnFontSet_Api(28, 28, 0)
                PrinterApi.printSetAlign_Api(0)
                PrinterApi.PrnStr_Api(invData.invDate)
                var randomStr = "隨機碼:" + invData.ramAndTotamt
                // This String shadows the Int totalAmount only inside the if block; the totals
                // section further down uses the Int again.
                var totalAmount : String = "總計:" + totalAmount


                // Thirteen passes each add a space while the length is at most 12, so strings of
                // up to 12 characters end at 13, e.g. '總計:1050' gains 6 spaces.
                for (i in 0..12) {
                    if (totalAmount.length <= 12) {
                        totalAmount = " $totalAmount"
                    }
                }
                randomStr += totalAmount
                PrinterApi.PrnStr_Api(randomStr) // 隨機碼：    總計：
                PrinterApi.PrnStr_Api(invData.sellerAndBuyer)
                // The barcode is added with fixed layout arguments and the CODE_39 type name, once
                // here and again at the end.
                PrinterApi.printAddBarCode_Api(
                    1,
                    365,
                    50,
                    false,
                    barcodeStr,
                    "CODE_39"
                )
                PrinterApi.printSetAlign_Api(1)
                val qRcodeStrL = invData.qRcodeStrL
                val qRcodeStrR = invData.qRcodeStrR
                var baseBitA: Bitmap? = null
                var baseBitB: Bitmap? = null
                // QR codes are built at 200 x 200, scaled by 0.8 to 160 x 160, merged by
                // QrCode.A90toConformBitmap and sent through PrnLogo_Api. Any exception here is
                // swallowed, so the invoice goes on printing without the QR codes.
                try {
                    baseBitA =
                        QrcodeGenerator.newQrcode(qRcodeStrL).setHeight(200).setWidth(200).setVersion(0)
                            .setFullSize(true).create().asBitmap()
                    baseBitB =
                        QrcodeGenerator.newQrcode(qRcodeStrR).setHeight(200).setWidth(200).setVersion(0)
                            .setFullSize(true).create().asBitmap()

                    val matrix = Matrix()
                    matrix.setScale(0.8f, 0.8f)
                    val transformedBitmap = Bitmap.createBitmap(
                        baseBitA,
                        0,
                        0,
                        baseBitA.width,
                        baseBitA.height,
                        matrix,
                        true
                    )
                    val transformedBitmapB = Bitmap.createBitmap(
                        baseBitB,
                        0,
                        0,
                        baseBitB.width,
                        baseBitB.height,
                        matrix,
                        true
                    )
                    val newQRcode: Bitmap = QrCode.A90toConformBitmap(transformedBitmap, transformedBitmapB)

                    PrinterApi.PrnLogo_Api(newQRcode)                                       //上傳圖片給打印機
                } catch (e: Exception) {
                }
                PrinterApi.printSetAlign_Api(0)
                // Order reference line: posName, ORDERNO and TABNO joined with hyphens.
                var orderNo = SharedData.posName + "-" + orderRecord.POST10[0].ORDERNO + "-" + orderRecord.POST10[0].TABNO

                PrinterApi.PrnStr_Api(orderNo)

                PrinterApi.PrnStr_Api(invData.refundStr)
            }
            PrinterApi.PrnStr_Api("\n")

            PrinterApi.printSetAlign_Api(1)

            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.PrnFontSet_Api(50, 50, 0)
            PrinterApi.PrnStr_Api("交易明細")
            PrinterApi.printSetAlign_Api(0)
            PrinterApi.PrnFontSet_Api(28, 28, 0)
            PrinterApi.PrnStr_Api(SharedData.SELLNM)
            PrinterApi.PrnStr_Api("日期:" + invData.invDate)
            PrinterApi.PrnStr_Api("電話:" + SharedData.SELLTEL)
            // Addresses over 10 characters print the first 10 after the label and the rest on a
            // second line.
            if (SharedData.SELLADDR.length > 10) {
                PrinterApi.PrnStr_Api("地址:" + SharedData.SELLADDR.substring(0, 10))
                PrinterApi.PrnStr_Api(
                    SharedData.SELLADDR.substring(
                        10,
                        SharedData.SELLADDR.length
                    )
                )
            } else {
                PrinterApi.PrnStr_Api("地址:" + SharedData.SELLADDR)
            }
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api("訂單編號:" + orderRecord.POST10[0].ORDERNO)
            PrinterApi.PrnStr_Api("交易場所:" + SharedData.posName)
            PrinterApi.PrnStr_Api("出納:" + SharedData.userId)
            val gstnum = orderRecord.POST10[0].GSTNUM
            // Table number and guest count share one line separated by a fixed run of spaces.
            PrinterApi.PrnStr_Api("桌號:" + orderRecord.POST10[0].TABNO + "          人數:" + gstnum.toString())
            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.printSetAlign_Api(0)
            PrinterApi.PrnStr_Api(" ")
            var i: Int = 0
            while (i < mDishArr.size) {
                val dish: LocalOrder.Dish = mDishArr.get(i)

                var name = dish.pospName
                var addName = ""
                // Invoice item names split at 10 characters and pad to 19 columns, wide characters
                // counting twice; the rest of a long name prints below after three spaces.
                if (name.length > 10) {
                    addName = name.substring(10, name.length)
                    name = name.substring(0, 10)
                }

                // 依中文字數補空格，使名稱欄位對齊
                val byteArr = name.toByteArray(Charsets.UTF_8) //byte數字
                val diffAmount = (byteArr.size - name.length) / 2 //誤差值
                val fillAmount = 19 - (diffAmount * 2) - (name.length - diffAmount)
                for (j in 0 until fillAmount) {
                    name += " "
                }

                // '####' has no grouping, so amounts print without commas, e.g. 1280 prints
                // '1280TX' right-aligned in 8 characters with two spaces.
                val df = DecimalFormat("####")
                var total = dish.price * dish.count

                for (item in dish.detailDishList) {
                    //使用firstOrNull如果找不到就返回null，分兩種條件判斷是否為null
                    val firstCheck: Int? = SharedData.menuCode.DETAILS?.firstOrNull { s -> s.POSPNO2 == item.pospNo2 }?.ADDPRICE
                    // The first condition holds whenever ADDPRICE is not 0, null included; the
                    // inner null check then skips missing entries, so only non-zero menu prices
                    // are stored and added times the count.
                    if ((firstCheck != 0) || (firstCheck == null)) {
                        if (SharedData.menuCode.DETAILS?.firstOrNull { s -> s.POSPNO2 == item.pospNo2 }?.ADDPRICE != null) {
                            val secondCheck: Int? = SharedData.menuCode.DETAILS?.firstOrNull { s -> s.POSPNO2 == item.pospNo2 }?.ADDPRICE
                            if (secondCheck != null) {
                                item.addPrice = secondCheck
                            } else {
                                throw NullPointerException()
                            }
                            total += item.addPrice * item.count
                        }
                    }

                }

                // 加上屬於此品項的搭售項目金額
                for (k in mAonArr.indices) {

                    // Add-ons match on a non-null aonSeq parsed as Int equal to the dish's seq,
                    // and count only when their count is not 0.
                    val aonSeq = mAonArr.get(k).aonSeq

                    if (mAonArr.size > 0) {
                        if (aonSeq != null && aonSeq.toInt() == dish.seq) {
                            if (aonSeq != null && aonSeq.toInt() == dish.seq && mAonArr.get(k).count != 0) {
                                total = total + mAonArr[k].price * mAonArr[k].count
                            }
                        }
                    }
                }
                val totalStr = df.format(total) + "TX" //變數
                var spaceStr = ""
                val fillStrLen = 8 - totalStr.length
                for (j in 0 until fillStrLen) {
                    spaceStr = "$spaceStr "
                }
                PrinterApi.PrnStr_Api(name + spaceStr + totalStr)

                if (addName.length > 0) {
                    PrinterApi.PrnStr_Api("   " + addName)
                }

                var space = ""
                // Second line per item: unit price after '$', padded to 6 characters, then the
                // count, e.g. price 350 and count 2 print '    $350   *    2'.
                val num = 6 - dish.price.toString().length
                for (k in 0 until num) {
                    space = "$space "
                }
                PrinterApi.PrnStr_Api("    $" + dish.price + space + "*    " + dish.count)
                PrinterApi.PrnStr_Api(" ")
                i++
            }

            // A service line appears only when SRV_YN is 'Y' and SRVAMT is positive, right-aligned
            // in 19 characters after the label with the 'TX' suffix.
            if (orderRecord.POST10[0].SRV_YN == "Y" && orderRecord.POST10[0].SRVAMT> 0) {
                val str: String =  (orderRecord.POST10[0].SRVAMT.toLong()).toString()
                val fillAmount = (19 - str.length)
                var space = ""
                for (j in 0 until fillAmount) {
                    space = "$space "
                }
                val str2 = "$space$str"
                PrinterApi.PrnStr_Api("服務費" + str2 + "TX")
                PrinterApi.PrnStr_Api(" ")
            }


            // The discount right-aligns in 20 characters with '-' before the amount, e.g. 150
            // prints 17 spaces, '-150' and 'TX'.
            if (orderRecord.POST10[0].DISAMT != null && orderRecord.POST10[0].DISAMT .toInt() > 0) {
                val str: String =  (orderRecord.POST10[0].DISAMT.toLong()).toString()
                val fillAmount = (20 - str.length)
                var space = ""
                for (j in 0 until fillAmount) {
                    space = "$space "
                }
                val str2 = "$space-$str"
                PrinterApi.PrnStr_Api("折扣" + str2 + "TX")
                PrinterApi.PrnStr_Api(" ")
            }

            // Payments with INVYN 'N' that are not STAT 'X' are listed as deductions; POST12S!!
            // throws when the list is null.
            for (pREC12 in orderRecord.POST12S!!) {
                if (pREC12.INVYN != null && pREC12.INVYN.equals("N") && !pREC12.STAT.equals("X")) {
                    val pay = pREC12.PAYNM.toFullWidth()
                    val payAmount = "${pREC12.PAYAMT}TX"
                    Log.i("231103test", "pay = $pay")
                    Log.i("231103test", "payAmount = $payAmount")
                    // Name, padding and 'amountTX' together fill 23 characters, with '-' inserted
                    // before the amount, e.g. a 2-character name and '300TX' get 16 spaces.
                    val fillAmount =
                        23 - pay.length - payAmount.length
                    var space = ""
                    for (j in 0 until fillAmount) {
                        space = "$space "
                    }
                    PrinterApi.PrnStr_Api(pay + space + "-" + payAmount) //空間開始填充
                    PrinterApi.PrnStr_Api(" ")
                }
            }
            PrinterApi.PrnStr_Api("---------------------------------------------")




            PrinterApi.PrnStr_Api(" ")
            var spaceStr0 = ""
            val fillStrLen0: Int = 8 - orderRecord.POST10[0].ARAMT.toString().length
            for (i in 0 until fillStrLen0) {
                spaceStr0 = "$spaceStr0 "
            }

            var spaceStr = ""
            // The plain invoice total is the Int from INV_NED, right-aligned in 8 characters
            // without grouping.
            val fillStrLen = 8 - totalAmount.toString().length
            for (i in 0 until fillStrLen) {
                spaceStr = "$spaceStr "
            }

            val totalStr = spaceStr + totalAmount
            var spaceStr2 = ""
            val fillStrLen2: Int = 8 - ( (localOrderRecord.amount + localOrderRecord.serviceAmount) .toLong()).toString().length
            for (i in 0 until fillStrLen2) {
                spaceStr2 = "$spaceStr2 "
            }
            PrinterApi.printSetAlign_Api(2)
            PrinterApi.PrnFontSet_Api(30, 30, 0)
            // For a tax id the Int total is split as in prtInvoice: amount = round(total / 1.05),
            // tax = total - amount, e.g. 1050 gives 1000 and 50; each value is right-aligned in 8
            // characters. Other types print the total alone on the '發票總計' line.
            if (GlobalConstant.TaxId == type) {
                val amount =
                    Math.round(totalAmount / 1.05).toString()
                val tax = (totalAmount - amount.toInt()).toString()
                var totalAmountstr = totalAmount.toString()
                val spaseNum = 8 - totalAmountstr.length
                var space = ""
                for (k in 0 until spaseNum) {
                    space = "$space "
                }
                totalAmountstr = space + totalAmountstr

                val amountstrB = 8 - amount.length
                var spaceB = ""
                for (k in 0 until amountstrB) {
                    spaceB = "$spaceB "
                }
                val amountstr = spaceB + amount


                val taxB = 8 - tax.length
                var spaceC = ""
                for (k in 0 until taxB) {
                    spaceC = "$spaceC "
                }
                val taxstr = spaceC + tax
                PrinterApi.PrnStr_Api("銷售額   ：" + amountstr)
                PrinterApi.PrnStr_Api("營業稅   : " + taxstr)
                PrinterApi.PrnStr_Api("總計     : " + totalAmountstr)
            } else {
                PrinterApi.PrnStr_Api("發票總計  : $totalStr")
            }
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.printSetAlign_Api(0)
            // The type line carries typeMsg after the label for a tax id, a HEART code or a PHONE
            // or PEOPLE carrier; other types print no type line.
            if (GlobalConstant.TaxId == type) {
                PrinterApi.PrnStr_Api("統編:$typeMsg")

            } else if (GlobalConstant.HEART == type) {
                PrinterApi.PrnStr_Api("愛心碼:$typeMsg")
            } else if (GlobalConstant.PHONE == type || GlobalConstant.PEOPLE == type) {
                PrinterApi.PrnStr_Api("載具號碼:$typeMsg")
            }
            PrinterApi.PrnStr_Api("發票號碼:" + invData.invNo)
            //查詢付款方式
            var payStr = "付款方式:"
            // Same payment id list as prtInvoice: PAYID of STAT '0' entries, with a comma after
            // each one unless the entry is last in POST12S.
            for (i in orderRecord.POST12S!!.indices) {
                if (orderRecord.POST12S!![i].STAT == "0") {
                    if (i == orderRecord.POST12S!!.size - 1) {
                        payStr += orderRecord.POST12S!![i].PAYID
                    } else {
                        payStr += orderRecord.POST12S!![i].PAYID.toString() + ","
                    }
                }
            }
            PrinterApi.PrnStr_Api(payStr)
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.printAddBarCode_Api(
                1,
                365,
                50,
                false,
                barcodeStr,
                "CODE_39"
            )
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            // Three blank lines precede PrnStart_Api; no cut command is sent for the invoice.
            PrinterApi.PrnStart_Api()

        }

        @Throws(SdkException::class)
        fun printBitmap(mainActivity: MainActivity, myBitMap: Bitmap) {
            val printer: PrinterSdk.Printer? = mainActivity.selectPrinter
            if (printer != null) {
                val lineApi = printer.lineApi()
                if (lineApi != null) {
                    lineApi.initLine(BaseStyle.getStyle().setAlign(Align.LEFT))
                    lineApi.printBitmap(myBitMap, BitmapStyle.getStyle().setAlign(Align.LEFT))
                    lineApi.printText(" ", TextStyle.getStyle())
                    lineApi.printText(" ", TextStyle.getStyle())
                    lineApi.printText(" ", TextStyle.getStyle())
                    lineApi.autoOut()
                }
            }
        }

        /**
         * Retries a request after an IOException until maxRetries attempts have been made, then
         * rethrows the last exception. With maxRetries 2: a first failure sets retryCount to 1 and
         * tries again, a second reaches 2 and is thrown. Responses with error status codes are
         * returned as they are, since only exceptions trigger a retry. maxRetries must be at least
         * 1; with 0 the loop never runs and response!! throws.
         */
        class RetryInterceptor(private val maxRetries: Int) : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                var response: Response? = null
                var retryCount = 0
                while (response == null && retryCount < maxRetries) {
                    try {
                        response = chain.proceed(request)
                    } catch (e: IOException) {
                        retryCount++
                        if (retryCount >= maxRetries) {
                            throw e // 最後一次重試失敗後拋出例外
                        }
                    }
                }
                // The loop ends only with a response or a rethrown exception, so response is set
                // when this line is reached with maxRetries of at least 1.
                return response!!
            }
        }
    }
}
/**
 * Orders dishes by seq; compareValues puts a null dish or a null seq before any value.
 */
class sunmiPrintSortBy1 : Comparator<LocalOrder.Dish?> {
    ////比較用，套用 sunmi 裡面的
    override fun compare(o1: LocalOrder.Dish?, o2: LocalOrder.Dish?): Int {
        return compareValues(o1?.seq, o2?.seq)
    }
}
/**
 * Orders by aonSeq parsed as Int, nulls first; a non-numeric aonSeq throws NumberFormatException
 * while sorting.
 */
class sunmiPrintSortBy2 : Comparator<LocalOrder.Dish?> {
    ////比較用，套用 sunmi 裡面的
    override fun compare(o1: LocalOrder.Dish?, o2: LocalOrder.Dish?): Int {
        return compareValues(o1?.aonSeq?.toInt(), o2?.aonSeq?.toInt())
    }
}
/**
 * Same ordering as sunmiPrintSortBy1, by seq with nulls first; sunmiPrint uses it for
 * localOrderRecord.dishList.
 */
class sunmiPrintSortBy3 : Comparator<LocalOrder.Dish?> {
    ////比較用，套用 sunmi 裡面的
    override fun compare(o1: LocalOrder.Dish?, o2: LocalOrder.Dish?): Int {
        return compareValues(o1?.seq, o2?.seq)
    }
}
