package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.content.Context

import tw.com.rallenia.kchfbpad.service.app.SharedData

class StatusCodeRunnable(private val statusCode: Int, private val outer: PayBoxUploadListener): Runnable{
    override fun run() {
        // Shows the HTTP status code and service URL. Nothing is shown once the activity is gone.
        val activity = outer.outer.outer.fragment.activity ?: return
        AlertDialog.Builder(activity as Context)
            .setMessage("PAYBOX上傳失敗\nstatusCode = "+statusCode + "\nAction: HSAPP\nAPI: " + SharedData.wsUrl)
            .setPositiveButton("OK", null)
            .show()
    }

}
