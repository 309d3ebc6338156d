/*
 * Lets the user pick a back-end gateway, either a built-in default or a typed address, and asks it
 * for its POS rows before the app continues. onCreateView inflates the layout and calls initViews,
 * which wires the default row and the send button to getPos. getPos splits the origin into
 * account, password and address, stores them in SharedService and SharedData, then posts an
 * APPINFO form request on a background thread. Every outcome is reported through dialogs on the UI
 * thread. A successful parse ends in a picker whose choice is saved to the activity's preferences
 * and passed to MainActivity.setPos.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.view.ContextThemeWrapper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.Pos
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.service.app.showFullScreenDialog
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Needs a MainActivity host: the cast in onCreateView throws ClassCastException otherwise, and
 * getPos uses that activity's client factory, preferences and setPos.
 */
class ScanOriginFragment : Fragment() {

    private val client = OkHttpClient() // Create an OkHttpClient instance

    /**
     * Assigned only in onCreateView, so calling getPos from outside before the view is created
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mMainActivity: MainActivity

    /**
     * The inflated root that initViews searches; it must be assigned before initViews runs.
     */
    private lateinit var mMyView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        mMyView = inflater.inflate(R.layout.fragment_scan_origin, container, false)

        mMainActivity = activity as MainActivity

        // Runs last because initViews reads both mMyView and mMainActivity.
        initViews()

        return mMyView
    }

    private fun initViews() {
        val mTvApp: TextView = mMyView.findViewById(R.id.tv_app)
        // Shows the app name followed by "v" and the integer versionCode, so version code 42 gives
        // "<name> v42".
        mTvApp.text = "${getString(R.string.app_name)} v${mMainActivity.packageManager.getPackageInfo(mMainActivity.packageName, 0).versionCode}"

        mMyView.findViewById<LinearLayout>(R.id.ll_default).let {
            // The fixed address carries a ",," prefix, so getPos sees an empty account and
            // password for it.
            it.setOnClickListener {
                getPos(",,http://203.0.113.33:8080/KCMOBWS_HWKH/GateWay")
            }
        }
        mMyView.findViewById<Button>(R.id.bt_send).setOnClickListener {
            // The typed text may be a bare address or "account,password,address"; getPos does the
            // splitting.
            val url = mMyView.findViewById<EditText>(R.id.et_url).text.toString()
            getPos(url)
        }
        // Mobile-control options are only offered in the RALLENIA build
        if ("HWKH" == "RALLENIA") {
            mMyView.findViewById<RadioGroup>(R.id.rg_mobile_control).let { rg ->
                rg.setOnCheckedChangeListener { _, checkedId ->
                    when(checkedId) {
                        // Hides both sub-groups, clears mobileControl to "" and turns
                        // controlBobile off.
                        R.id.rb_default -> {
                            view!!.findViewById<RadioGroup>(R.id.rg_pic).let { it.visibility = View.GONE }
                            view!!.findViewById<RadioGroup>(R.id.rg_nopic).let { it.visibility = View.GONE }
                            SharedData.mobileControl = ""
                            mMainActivity.controlBobile = false
                        }
                        // Opening the rg_pic group already stores "101", the same value rb_101
                        // gives, so a value is set even before a sub-option is ticked.
                        R.id.rb_pic -> {
                            view!!.findViewById<RadioGroup>(R.id.rg_pic).let { it.visibility = View.VISIBLE }
                            view!!.findViewById<RadioGroup>(R.id.rg_nopic).let { it.visibility = View.GONE }
                            SharedData.mobileControl = "101"
                            mMainActivity.controlBobile = true
                        }
                        else -> {
                            // Any other id lands here, including -1, which RadioGroup reports when
                            // its check is cleared.
                            view!!.findViewById<RadioGroup>(R.id.rg_pic).let { it.visibility = View.GONE }
                            view!!.findViewById<RadioGroup>(R.id.rg_nopic).let { it.visibility = View.VISIBLE }
                            SharedData.mobileControl = "20"
                            mMainActivity.controlBobile = true
                        }
                    }
                }
                // Registered only in the same branch as the outer listener; it refines
                // mobileControl, and each of its cases sets controlBobile true.
                mMyView.findViewById<RadioGroup>(R.id.rg_pic).let {
                    it.setOnCheckedChangeListener { _, checkedId ->
                        when(checkedId) {
                            R.id.rb_101 -> {
                                SharedData.mobileControl = "101"
                                mMainActivity.controlBobile = true
                            }
                            R.id.rb_102 -> {
                                SharedData.mobileControl = "102"
                                mMainActivity.controlBobile = true
                            }
                            else -> {
                                // Any id other than rb_101 or rb_102 stores "11".
                                SharedData.mobileControl = "11"
                                mMainActivity.controlBobile = true
                            }
                        }
                    }
                }
            }
        }
        else {
            // This fragment leaves SharedData.mobileControl untouched on this path.
            mMyView.findViewById<RadioGroup>(R.id.rg_mobile_control).let { it.visibility = View.GONE }
        }
    }

    /**
     * Returns as soon as the request thread starts; the loading dialog stays up until one of the
     * UI-thread callbacks below hides it.
     */
    fun getPos(origin: String) {
        // 帳號,密碼,網址; a plain address has an empty account and password.
        val clientData = ",,$origin".split(",").takeLast(3)
        SharedData.url = clientData[2]
        Log.i("241029test", "getPos SharedData.url = ${SharedData.url}")

        SharedService.basicAuthAccount = clientData[0]
        SharedService.basicAuthPassword = clientData[1]
        mMainActivity.client = SharedService.getClient()

        // 顯示Loading畫面
        SharedService.showLoadingDialog(mMainActivity)

        // 打API
        // 建立請求的Body
        val formBody = FormBody.Builder()
            .add("P_APPID", "KCHFBPAD")
            .add("P_FORMAT", "JSON")
            .build()

        // 建立請求
        val client = mMainActivity.createOkHttpClient()
        Log.i("240805test", "clientData[2] = ${clientData[2]}")
        val request = Request.Builder()
            .url(clientData[2])
            .addHeader("ACTION", "APPINFO")
            .post(formBody)
            .build()

        // 執行請求
        Thread {
            // execute() blocks, so the call runs on its own Thread. use closes the response when
            // the block ends, including when an exception is thrown.
            try {
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        // The message combines OkHttp's reason phrase with the action name and
                        // SharedData.url. A 404 replaces it with a fixed text.
                        var message = ""+response.message()+"\nAction:APPINFO\r\nAPI:${SharedData.url}"
                        if (response.code() == 404) {
                            message = "查無此API\nAction:APPINFO\r\nAPI:${SharedData.url}"
                        }
                        // Dialog work must run on the UI thread. Here the loading dialog is hidden
                        // after the error dialog is shown.
                        mMainActivity.runOnUiThread {
                            val dialog = AlertDialog.Builder(activity)
                                .setTitle("錯誤訊息")
                                .setMessage(message)
                                .setPositiveButton("知道了", null)
                                .create()

                            mMainActivity.showFullScreenDialog(dialog)

                            // 隱藏Loading畫面
                            SharedService.hideLoadingDialog()
                        }
                    } else {
                        // The body and code are read on the worker thread because the UI lambda
                        // runs later, after use has closed the response. string() consumes the
                        // body, so it can be read only once.
                        val resMessage = response.body()?.string()

                        val responseCode = response.code()
                        mMainActivity.runOnUiThread {
                            // 隱藏Loading畫面
                            SharedService.hideLoadingDialog()
                            // isSuccessful accepts 200 to 299, but only exactly 200 is parsed. A
                            // 204, for example, goes to SharedService.handleError with 204.
                            if (responseCode == 200) {
                                Log.i("241001test", "resMessage = $resMessage")
                                try {
                                    // Gson returns null for a null or empty body, which leads to
                                    // the "no data" dialog below. Malformed JSON throws instead
                                    // and reaches the catch that shows the raw body.
                                    val pos = Gson().fromJson(resMessage, Pos::class.java)
                                    if (pos != null) {
                                        // A STATCODE of -1 is treated as an error and shows the
                                        // server's STATMSG. Any other value goes on to the picker.
                                        if (pos.STATCODE == -1) {
                                            SharedService.showErrorDialog(mMainActivity, pos.STATMSG)
                                        } else {
                                                // Names are collected in ROW order, so the picker
                                                // index maps straight back to pos.ROW. Picking the
                                                // third name, for example, uses ROW[2].
                                                val mData: MutableList<String> = ArrayList()
                                            pos.ROW.forEach {
                                                mData.add(it.POSNM)
                                            }

                                                val contextThemeWrapper: Context = ContextThemeWrapper(mMainActivity, R.style.MenuDialogTheme)

                                                // Picking an item stores that row as JSON under
                                                // "PosData" and the current mobileControl under
                                                // "TempMobileControl". apply() writes in the
                                                // background, then setPos runs.
                                                val alertDialog = AlertDialog.Builder(contextThemeWrapper)
                                                .setTitle("選擇廳別")
                                                .setItems(mData.toTypedArray()) { _, which ->
                                                        mMainActivity.spDatas.edit()
                                                            .putString(
                                                                "PosData",
                                                                Gson().toJson(pos.ROW[which])
                                                            ).putString("TempMobileControl", SharedData.mobileControl).apply()
                                                        // setPos receives the same row object that was
                                                        // serialized, not a copy read back from preferences.
                                                        mMainActivity.setPos(pos.ROW[which])
                                                }
                                                .create()

                                                mMainActivity.showFullScreenDialog(alertDialog)
                                        }
                                    } else {
                                        // Shown with show() directly rather than through
                                        // showFullScreenDialog.
                                        val dialog = AlertDialog.Builder(activity)
                                        dialog.setMessage("找不到廳別資料")
                                        dialog.setPositiveButton("OK", null)
                                        dialog.show()
                                    }
                                } catch (e: Exception) {
                                    // Catches parse failures and anything thrown while building
                                    // the picker. The raw response text is included so it can be
                                    // inspected.
                                    e.printStackTrace()
                                    val dataLevelErrorDialog = AlertDialog.Builder(
                                        context
                                    )
                                        .setTitle("資料解析錯誤")
                                        .setMessage("無法解析回傳資料：\n$resMessage")
                                        .setPositiveButton("確認", null)
                                    dataLevelErrorDialog.show()
                                }
                            } else {
                                // Reached only for 2xx codes other than 200.
                                SharedService.handleError(mMainActivity, responseCode)
                            }
                        }
                    }
                }
            } catch (e: SocketTimeoutException) {
                // Handle connection timeout exception here
                mMainActivity.runOnUiThread {
                    // SocketTimeoutException is a subclass of IOException, so this catch must stay
                    // ahead of the IOException one. Otherwise timeouts would get the general
                    // network message.
                    val dialog = AlertDialog.Builder(activity)
                        .setTitle("請求逾時")
                        .setMessage("Action:APPINFO\nAPI:${SharedData.url}\n連線逾時，請檢查網路連線或稍後重試。")
                        .setPositiveButton("知道了", null)
                        .create()

                    mMainActivity.showFullScreenDialog(dialog)

                    // 隱藏Loading畫面
                    SharedService.hideLoadingDialog()
                }
            } catch (e: IOException) {
                // Handle general network error exception here
                mMainActivity.runOnUiThread {
                    // Covers other I/O failures, such as a refused connection or an unknown host,
                    // and appends the exception message.
                    val dialog = AlertDialog.Builder(activity)
                        .setTitle("網路錯誤")
                        .setMessage("Action:APPINFO\nAPI:${SharedData.url}\n無法連線至伺服器，請檢查網路或稍後重試。\n錯誤：${e.message}")
                        .setPositiveButton("知道了", null)
                        .create()

                    mMainActivity.showFullScreenDialog(dialog)

                    // 隱藏Loading畫面
                    SharedService.hideLoadingDialog()
                }
            } catch (e: Exception) {
                // Handle general exception here
                mMainActivity.runOnUiThread {
                    // Catches anything else thrown on the worker thread. Exceptions inside the
                    // runOnUiThread lambdas are not caught here, because those lambdas run later
                    // on the UI thread.
                    val dialog = AlertDialog.Builder(activity)
                        .setTitle("發生未知錯誤")
                        .setMessage("Action:APPINFO\nAPI:${SharedData.url}\n錯誤：${e.message}")
                        .setPositiveButton("知道了", null)
                        .create()

                    mMainActivity.showFullScreenDialog(dialog)

                    // 隱藏Loading畫面
                    SharedService.hideLoadingDialog()
                }
            }
        }

        // 開啟請求
        .start()
    }

}
