/*
 * Receives the reply to the checkout data request. A readable response of any status is passed as
 * code and body to CheckOutResponseRunnable on the UI thread. An I/O failure sends the user to a
 * retry screen.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.service.app.SharedService

internal class GetDataCallback(val outer: GetDataRunnable) : Callback {
    override fun onResponse(call: Call?, response: Response?) {
        val statusCode = response?.code()
        // If reading the body fails, the failure path runs instead and nothing is posted.
        val data = try { response?.body()?.string() } catch (e: IOException) { onFailure(call, e); return }

        outer.owner.mMainActivity.runOnUiThread(CheckOutResponseRunnable(this, statusCode, data))
    }

    override fun onFailure(call: Call?, e: IOException?) {
        outer.owner.mMainActivity.runOnUiThread {
            SharedService.hideLoadingDialog()
            outer.owner. showToast("請檢查網路")
            outer.owner.mMainActivity.cleanTableData()
            // Table data is cleared and RetryFragment replaces the main container without adding a
            // back-stack entry.
            outer.owner.mMainActivity.supportFragmentManager.beginTransaction()
                .replace(R.id.fl_main_container, RetryFragment()).commit()
        }
    }

}
