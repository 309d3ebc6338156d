/*
 * Shows an error dialog for any other QRYORDER failure on the MainActivity of the callback's
 * fragment. The message includes SharedData.wsUrl and the exception's message.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.app.AppCompatActivity

import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService

class ShowUnknownErrorRunnable(private val callback: QueryOrderCallback, private val e: Exception) : Runnable {
    override fun run() {
        SharedService.showErrorDialog(callback.fragment.mainActivity!!, "發生未知錯誤\nAction: QRYORDER\nAPI: " + SharedData.wsUrl + "\n錯誤：" + e.message)
    }
}
