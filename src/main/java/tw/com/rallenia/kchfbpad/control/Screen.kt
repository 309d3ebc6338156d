package tw.com.rallenia.kchfbpad.control

import android.app.Activity
import android.util.DisplayMetrics

// Physical screen of the activity; ScreenSize() is its diagonal in inches.
class Screen(private val activity: Activity) {
    fun ScreenSize(): Double {
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        return Math.hypot(dm.widthPixels / dm.xdpi.toDouble(), dm.heightPixels / dm.ydpi.toDouble())
    }
}
