/*
 * Shows an error dialog on the fragment's MainActivity when the QRYORDER request times out. The
 * message names SharedData.wsUrl but carries no exception detail.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.app.AppCompatActivity

import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService

class ShowTimeoutErrorRunnable(private val callback: QueryOrderCallback) : Runnable {
    override fun run() {
        SharedService.showErrorDialog(callback.fragment.mainActivity!!, "請求逾時\nAction: QRYORDER\nAPI: " + SharedData.wsUrl + "\n連線逾時，請檢查網路連線或稍後重試。")
    }
}
