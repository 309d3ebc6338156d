package tw.com.rallenia.kchfbpad

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

// Marks a restart in Datas "IsReBoot"; MainActivity.checkIsIdle logs out on the next touch.
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_BOOT_COMPLETED == intent.action)
            context.getSharedPreferences("Datas", Context.MODE_PRIVATE).edit().putBoolean("IsReBoot", true).apply()
    }
}
