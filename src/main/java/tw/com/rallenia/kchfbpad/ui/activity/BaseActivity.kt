/*
 * Base activity that other screens extend. On create it reads a language index from the private
 * "Datas" preferences and builds a Resources object for the matching locale. On start it makes the
 * window full-screen and immersive with the screen kept on, and a visibility listener hides
 * navigation again whenever the system bars come back. A touch released outside a focused EditText
 * hides the keyboard and moves focus to activityOuter.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import com.bumptech.glide.Glide
import okhttp3.OkHttpClient
import tw.com.rallenia.kchfbpad.service.app.SharedService
import java.util.Locale

open class BaseActivity : AppCompatActivity() {

    var activityOuter: View? = null
    var client: OkHttpClient = SharedService.createOkHttpClient()

    /**
     * This is assigned only by setLanguage, which onCreate calls, so reading it before onCreate
     * throws.
     */
    lateinit var languageResources: Resources
    var language = 0
    lateinit var spDatas: SharedPreferences

    /**
     * Each read recomputes the value from the default display's current pixel width, converted to
     * dp by SharedService.pixelToDp.
     */
    var screenWidthDp: Float = 0f
        get() {
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            return SharedService.pixelToDp(this, dm.widthPixels)
        }

    //設定語系
    fun setLanguage() {
        val locale: Locale
        // 0 maps to Traditional Chinese, 1 to English and 2 to Japan, and any other index falls
        // back to Traditional Chinese.
        when (language) {
            0 -> locale = Locale.TRADITIONAL_CHINESE
            1 -> locale = Locale.ENGLISH
            2 -> locale = Locale.JAPAN
            else -> locale = Locale.TRADITIONAL_CHINESE
        }

        // Configuration.setLocale exists only from API 24 (N), so older devices assign the locale
        // field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.configuration.setLocale(locale)
        } else {
            resources.configuration.locale = locale
        }

        // The activity's own configuration is changed in place, and localized strings must then be
        // read from languageResources.
        languageResources = createConfigurationContext(resources.configuration).resources
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // After any visibility change this sets only hide-navigation and immersive-sticky, so the
        // bars that reappeared are hidden again.
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        spDatas = getSharedPreferences("Datas", Context.MODE_PRIVATE)
        // When no value is stored, 0 is used, which selects Traditional Chinese.
        language = spDatas.getInt("Language", 0)
        setLanguage()

    }

    override fun onStart() {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.systemUiVisibility =View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        super.onStart()
    }

    override fun onDestroy() {
        Glide.get(this).clearMemory()
        super.onDestroy()
    }

    /**
     * Returns true if any tag currently has an attached fragment, and false for an empty list.
     */
    fun checkNowFragment(tagList: ArrayList<String>): Boolean {
        return tagList.any { checkNowFragment(it) }
    }

    fun checkNowFragment(tag: String): Boolean {
        return supportFragmentManager.findFragmentByTag(tag) != null
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (currentFocus is EditText) {
            val v = currentFocus as EditText
            val l = intArrayOf(0, 0)
            v.getLocationOnScreen(l)
            // rawX minus the view's screen x gives the touch offset inside the view, and adding
            // left moves it into parent coordinates. For example, left 100, screen x 150 and rawX
            // 160 give x 110.
            val x = event!!.rawX + v.left - l[0]
            val y = event.rawY + v.top - l[1]
            // Only a release outside the field's bounds dismisses the keyboard, and the event
            // still reaches super below.
            if (event.action == MotionEvent.ACTION_UP
                    && (x < v.left || x >= v.right || y < v.top || y > v.bottom)) {
                SharedService.hideKeyboard(this, v)
                if (activityOuter != null) {
                    activityOuter!!.requestFocus()
                }
            }

        }
        return super.dispatchTouchEvent(event)
    }
}
