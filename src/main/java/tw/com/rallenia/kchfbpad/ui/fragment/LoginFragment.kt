/*
 * Shows a login form in one of three layouts, chosen by an integer type, and submits the entered
 * credentials. onCreate reads the type from the arguments that newInstance stores; with no
 * arguments it stays 0. onCreateView then inflates the matching layout and casts the host activity
 * before initViews wires up the widgets. Type 0 hands the credentials to MainActivity's own login.
 * Types 1 and 2 post a LOGON form to SharedData.wsUrl and call loginSuccess on SettingActivity.
 * Every login attempt first starts a background APPINFO request that may update
 * SharedData.allowMinus.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.InputFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson

import java.io.IOException
import java.net.SocketTimeoutException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LoginResult
import tw.com.rallenia.kchfbpad.model.Pos
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity
import tw.com.rallenia.kchfbpad.ui.activity.SettingActivity

class LoginFragment : Fragment() {
    // 0: main login, 1: setting login, 2: update login
    private var mType: Int = 0
    /**
     * Root view inflated for the current type; initViews finds every widget through it, so it must
     * be set before initViews runs.
     */
    private lateinit var mMyView: View
    private lateinit var etAccount: EditText
    private lateinit var etPassword: EditText
    /**
     * Assigned only for types 1 and 2 in onCreateView; for type 0 it stays uninitialized, so type
     * 0 paths must not read it.
     */
    internal lateinit var mSettingActivity: SettingActivity
    /**
     * Replaced by the host activity only for type 0; in types 1 and 2 it keeps the instance
     * created here.
     */
    internal var mMainActivity: MainActivity = MainActivity()
    private val client = OkHttpClient()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, mType keeps its default of 0.
        arguments?.let {
            mType = it.getInt("Type", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only types 0, 1 and 2 assign mMyView; any other value leaves it uninitialized when
        // initViews reads it.
        when (mType) {
            0 -> {
                mMyView = inflater.inflate(R.layout.fragment_login, container, false)
                mMainActivity = activity as MainActivity
                // Marks the main activity as not logged in while this form is shown, and lets the
                // screen follow the user's rotation.
                mMainActivity.isLoginSuccess = false
                mMainActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            }
            1 -> {
                mMyView = inflater.inflate(R.layout.fragment_login2, container, false)
                mSettingActivity = activity as SettingActivity
            }
            2 -> {
                mMyView = inflater.inflate(R.layout.fragment_login3, container, false)
                mSettingActivity = activity as SettingActivity
            }
        }
        Log.i("241029test", "LoginFragment SharedData.url = ${SharedData.url}")
        initViews()
        return mMyView
    }

    private fun initViews() {
        when (mType) {
            0 -> {
                // Title combines the app name with the numeric versionCode, e.g. versionCode 12
                // gives "<app name> v12".
                mMyView.findViewById<TextView>(R.id.tv_app).text = "${getString(R.string.app_name)} v${mMainActivity.packageManager.getPackageInfo(mMainActivity.packageName,0).versionCode}"
                mMyView.findViewById<TextView>(R.id.tv_toolBar).text = SharedData.posName + "(" + SharedData.deviceNo + ")"
                etAccount = mMyView.findViewById(R.id.et_account)
                etPassword = mMyView.findViewById(R.id.et_password)
                mMyView.findViewById<Button>(R.id.bt_login).setOnClickListener { login(false) }
                // A long press logs in with refresh set to true. Returning true consumes the long
                // press, so no normal click follows it.
                mMyView.findViewById<Button>(R.id.bt_login).setOnLongClickListener {
                    login(true)
                    true
                }
                mMyView.findViewById<ImageView>(R.id.iv_background).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY)
                // The switch-pos row is shown only when SharedData.changePos is set. Its click
                // clears every stored preference in spDatas and replaces the main container with
                // ScanOriginFragment.
                if (SharedData.changePos) {
                    mMyView.findViewById<LinearLayout>(R.id.ll_switch_pos).visibility = View.VISIBLE
                    mMyView.findViewById<LinearLayout>(R.id.ll_switch_pos).setOnClickListener {
                        mMainActivity.spDatas.edit().clear().apply()
                        mMainActivity.supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.fl_main_container,
                                ScanOriginFragment(),
                                "ScanOriginFragment"
                            ).commit()
                    }
                }
            }
            1 -> {
                etAccount = mMyView.findViewById(R.id.et_account2)
                etPassword = mMyView.findViewById(R.id.et_password2)
                mMyView.findViewById<Button>(R.id.bt_login2).setOnClickListener { login(false) }
                mMyView.findViewById<ImageView>(R.id.iv_background2).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY)
                // Cancel simply delegates to the setting activity's back handling.
                mMyView.findViewById<Button>(R.id.bt_cancel2).setOnClickListener {
                    mSettingActivity.onBackPressed()
                }
            }
            2 -> {
                // Type 2 shows the setting activity's alarm message above the form.
                mMyView.findViewById<TextView>(R.id.tv_alarm_message).text = mSettingActivity.alarmMessage
                etAccount = mMyView.findViewById(R.id.et_account3)
                etPassword = mMyView.findViewById(R.id.et_password3)
                mMyView.findViewById<Button>(R.id.bt_login3).setOnClickListener { login(false) }
                mMyView.findViewById<ImageView>(R.id.iv_background3).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY)
            }
        }
        // AllCaps uppercases letters as they are typed, so both the account and the password are
        // sent in uppercase.
        etAccount.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        etPassword.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        // On the keyboard's send action, this hides the keyboard, moves focus to the activity's
        // outer view, then logs in. Returning false leaves the default editor handling in place.
        etPassword.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEND) {
                if (mType == 0) {
                    SharedService.hideKeyboard(mMainActivity, etPassword)
                    mMainActivity.activityOuter?.requestFocus()
                } else {
                    SharedService.hideKeyboard(mSettingActivity, etPassword)
                    mSettingActivity.activityOuter?.requestFocus()
                }
                login(false)
            }
            false
        }
    }

    private fun login(refresh: Boolean) {
        // Started before validation, so the APPINFO request is sent even when a field is blank. It
        // runs on its own thread, and login does not wait for allowMinus to change.
        getPos()
        val account = etAccount.text.toString()
        val password = etPassword.text.toString()
        // isBlank treats whitespace-only input as empty. Text is not trimmed, so " A" passes and
        // is sent as typed.
        if (account.isBlank()) {
            SharedService.showTextToast(if (mType == 0) mMainActivity else mSettingActivity, "請輸入帳號")
            return
        }
        if (password.isBlank()) {
            SharedService.showTextToast(if (mType == 0) mMainActivity else mSettingActivity, "請輸入密碼")
            return
        }
        Log.i("231012test","mType = $mType")
        if (mType == 0) {
            // Type 0 calls checkIsIdle(false) before passing the credentials and the refresh flag
            // to MainActivity.login.
            mMainActivity.checkIsIdle(false)
            mMainActivity.login(account, password, refresh)
        } else {
            settingLogin(account, password)
        }
    }

    private fun settingLogin(account: String, password: String) {
        // The loading dialog shown here is hidden on the UI thread by both onFailure and
        // onResponse.
        SharedService.showLoadingDialog(mSettingActivity)
        Log.i("241029test", "settingLogin SharedData.url = ${SharedData.url}")
        Log.i("231012test", "account = $account")
        // The form carries the device id, the entered user id and password, a fixed app id and the
        // app versionCode as a string.
        val body = FormBody.Builder()
            .add("P_DEVICEID", SharedData.deviceId)
            .add("P_USERID", account)
            .add("P_PASSWD", password)
            .add("P_APPID", "KCHFBPAD")
            .add("P_APPVER", mSettingActivity.packageManager.getPackageInfo(mSettingActivity.packageName,0).versionCode.toString())
            .build()
        // The ACTION header selects the LOGON operation at the single wsUrl endpoint.
        val request = Request.Builder()
            .url(SharedData.wsUrl)
            .addHeader("ACTION", "LOGON")
            .post(body)
            .build()

        SharedService.createOkHttpClient()
            .newCall(request)
            .enqueue(object : Callback {
                // OkHttp calls this on a background thread, so the UI work is posted with
                // runOnUiThread. A timeout and other network errors get different toasts, each
                // naming SharedData.url.
                override fun onFailure(call: Call, e: IOException) {
                    mSettingActivity.runOnUiThread {
                        SharedService.hideLoadingDialog()
                        if (e is SocketTimeoutException) {
                            SharedService.showTextToast(mSettingActivity, "請求逾時\nAction:Logon\nAPI:${SharedData.url}")
                        } else {
                            SharedService.showTextToast(mSettingActivity, "網路錯誤\nAction:Logon\nAPI:${SharedData.url}")
                        }
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    // The code and body are read on the background thread before switching
                    // threads, because string() does blocking I/O and the body can be read only
                    // once.
                    val statusCode = response.code()
                    val resMessage = response.body()?.string()
                    Log.i("241029test", "settingLogin resMessage = $resMessage")
                    mSettingActivity.runOnUiThread {
                        SharedService.hideLoadingDialog()
                        if (statusCode == 200) {
                            mSettingActivity.apply {
                                val loginResult = Gson().fromJson(resMessage, LoginResult::class.java)
                                // A STATCODE of -1 means the login was rejected, and STATMSG is
                                // shown. Any other value counts as success: HOTELDATE and SHIFT
                                // are stored in SharedData before loginSuccess runs.
                                if (loginResult.STATCODE == -1) {
                                    SharedService.showTextToast(mSettingActivity, loginResult.STATMSG)
                                } else {
                                    SharedData.hotelDate = loginResult.HOTELDATE
                                    SharedData.shift = loginResult.SHIFT
                                    // Resolved on mSettingActivity through the apply receiver.
                                    loginSuccess()
                                }
                            }
                        } else {
                            // Any non-200 status goes to the shared error handler with its code.
                            SharedService.handleError(mSettingActivity, statusCode)
                        }
                    }
                }
            })
    }

    /**
     * Fetches app settings with a synchronous call on a plain Thread and applies the result on the
     * main activity's UI thread.
     */
    fun getPos() {
        val formBody: RequestBody = FormBody.Builder()
            .add("P_APPID", "KCHFBPAD")
            .build()
        val request: Request = Request.Builder()
            .url(SharedData.wsUrl)
            .addHeader("ACTION", "APPINFO")
            .post(formBody)
            .build()
        Thread {
            try {
                // use closes the response. A non-2xx status throws, and the IOException handler
                // below turns it into the network-error dialog.
                mMainActivity.createOkHttpClient().newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("Unexpected code $response")
                    val resMessage = response.body()?.string()
                    val statusCode = response.code()
                    mMainActivity.runOnUiThread {
                        // isSuccessful accepts any 2xx status, but only 200 is acted on. Other 2xx
                        // codes change nothing.
                        when (statusCode) {
                            200 -> {
                                Gson().fromJson(resMessage, Pos::class.java).apply {
                                    // Only the first row is read. A null or empty ALLOWMINUS
                                    // leaves allowMinus unchanged, "Y" sets it true, and any other
                                    // value such as "N" sets it false.
                                    val allowminus = ROW[0].ALLOWMINUS
                                    if (!allowminus.isNullOrEmpty()) {
                                        SharedData.allowMinus = ROW[0].ALLOWMINUS == "Y"
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: SocketTimeoutException) {
                // SocketTimeoutException is a subclass of IOException, so this catch must stay
                // before the IOException one to show the timeout message.
                mMainActivity.runOnUiThread {
                    AlertDialog.Builder(activity)
                        .setMessage("請求逾時\nAction:LOGIN\n連線逾時，請檢查網路連線或稍後重試。")
                        .setPositiveButton("OK", null)
                        .show()
                }
            } catch (e: IOException) {
                mMainActivity.runOnUiThread {
                    AlertDialog.Builder(activity)
                        .setMessage("網路錯誤\nAction:LOGIN\n無法連線至伺服器，請檢查網路或稍後重試。\n錯誤：${e.message}")
                        .setPositiveButton("OK", null)
                        .show()
                }
            } catch (e: Exception) {
                // Catches any other exception thrown on the worker thread and shows its message in
                // a dialog.
                mMainActivity.runOnUiThread {
                    AlertDialog.Builder(activity)
                        .setMessage("登入失敗\nAction:LOGIN\n發生未知錯誤：${e.message}")
                        .setPositiveButton("OK", null)
                        .show()
                }
            }
        }.start()
    }

    companion object {
        /**
         * Lets Java callers use LoginFragment.newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(type: Int) =
            LoginFragment().apply {
                // Stores the type under the same "Type" key that onCreate reads.
                arguments = Bundle().apply {
                    putInt("Type", type)
                }
            }
    }
}
