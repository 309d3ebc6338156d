package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.content.Context

import tw.com.rallenia.kchfbpad.service.app.SharedData

class TimeoutRunnable(private val outer: PayBoxUploadListener): Runnable{
    override fun run() {
        // Shows the service URL with the timeout notice. Nothing is shown once the activity is gone.
        val activity = outer.outer.outer.fragment.activity ?: return
        AlertDialog.Builder(activity as Context)
            .setMessage("請求逾時\nAction: HSAPP\nAPI: " + SharedData.wsUrl + "\n連線逾時，請檢查網路連線或稍後重試。")
            .setPositiveButton("OK", null)
            .show()
    }

}
