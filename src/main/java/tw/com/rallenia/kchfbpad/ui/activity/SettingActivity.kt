/*
 * Shows a settings screen as a window sized to four fifths of the display, and decides from the
 * "From" extra and shared app state whether settings open at once or only after login. Both
 * fragments go into the same container, so a successful login swaps LoginFragment for
 * SettingFragment. Callers that pass From 3 or 4 instead get RESULT_OK and the screen closes. With
 * From 3 the screen cannot be left by back until a login succeeds.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.transition.Slide
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.ui.fragment.LoginFragment
import tw.com.rallenia.kchfbpad.ui.fragment.SettingFragment

class SettingActivity: BaseActivity() {

	var from = 0
	private var mIsLoginSuccess = false
	var alarmMessage = ""
	
	override fun onCreate(savedInstanceState: Bundle?) {
		// Content transitions must be requested before super.onCreate and setContentView add
		// content; requesting a window feature later throws.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			val window = window
			window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
			window.enterTransition = Slide() //設置進入的transition
			window.returnTransition = Slide() //設置回退的transition
		}
		super.onCreate(savedInstanceState)
		setDialogLayout()
		setContentView(R.layout.activity_setting)
		setFinishOnTouchOutside(false)
		activityOuter = findViewById<RelativeLayout>(R.id.rl_outer)

		from = intent.getIntExtra("From", 0)
		// The alarm text is only read when From is 3, so for other callers it stays empty.
		if (from == 3) alarmMessage = intent.getStringExtra("AlarmMessage")
		// Login is skipped when SharedData.mode is 1, when no From extra was given (default 0), or
		// when mobileControl starts with "2".
		if (SharedData.mode == 1 || from == 0 || SharedData.mobileControl.startsWith("2")) { // 不需登入或已登入
			supportFragmentManager.beginTransaction().replace(R.id.fl_setting_container, SettingFragment(), "SettingFragment").commit()
		} else { // 登入
			// The cancel button is hidden during login and shown again only in loginSuccess.
			val tvCancel = findViewById<ImageView>(R.id.tv_cancel)
			tvCancel.visibility = View.GONE
			// From 1 or 4 gives login mode 1, and any other value (for example 2 or 3) gives mode
			// 2.
			val loginMode = if (from == 1 || from == 4) 1 else 2
			supportFragmentManager.beginTransaction().replace(R.id.fl_setting_container, LoginFragment.newInstance(loginMode), "LoginFragment").commit()
		}
	}

	private fun setDialogLayout() {
		val windowManager: WindowManager = this.windowManager
		val point = DisplayMetrics()
		windowManager.defaultDisplay.getMetrics(point)
		val attributes = window.attributes
		// Integer division happens first, so a 1283 px width gives 1283 / 5 = 256, then 256 * 4 =
		// 1024.
		attributes.width = point.widthPixels / 5 * 4
		attributes.height = point.heightPixels / 5 * 4
		window.attributes = attributes
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		// The display size changes on rotation, so the window size is worked out again.
		setDialogLayout()
	}

	fun cancel(view: View) {
		onBackPressed()
	}

	fun loginSuccess() {
		// From 3 or 4 returns RESULT_OK and closes. The flag is set before onBackPressed so the
		// From 3 guard lets the close through.
		if (from == 3 || from == 4) {
			setResult(RESULT_OK)
			mIsLoginSuccess = true
			onBackPressed()
		} else {
			val tvCancel =  findViewById<ImageView>(R.id.tv_cancel)
			tvCancel.visibility = View.VISIBLE
			supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left).replace(R.id.fl_setting_container, SettingFragment(), "SettingFragment").commit()
		}
	}

	override fun onBackPressed() {
		// The toast asks the user to call a waiter instead of closing.
		if (from == 3 && !mIsLoginSuccess) {
			SharedService.showTextToast(this, "請通知服務生！")
		} else {
			super.onBackPressed()
		}
	}
}
