/*
 * Shows an error dialog on the fragment's MainActivity when a QRYORDER request fails with an
 * IOException. The message includes SharedData.wsUrl and the exception's message.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.app.AppCompatActivity

import java.io.IOException

import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService

class ShowNetworkErrorRunnable(private val callback: QueryOrderCallback, private val e: IOException) : Runnable {
    override fun run() {
        SharedService.showErrorDialog(callback.fragment.mainActivity!!, "網路錯誤\nAction: QRYORDER\nAPI: " + SharedData.wsUrl + "\n無法連線至伺服器，請檢查網路或稍後重試。\n錯誤：" + e.message)
    }
}
