package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.app.AppCompatActivity
import android.util.Log

import com.google.gson.Gson

import java.io.IOException
import java.net.SocketTimeoutException

import okhttp3.OkHttpClient
import okhttp3.Request

import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService

/**
 * Blocking execute() runs on the calling thread, so this must run off the main thread; only the
 * failure paths post their follow-up onto the UI thread.
 */
class QueryOrderCallback(val fragment: WaiterMenuFragment, val client: OkHttpClient, val request: Request) : Runnable {
    override fun run() {
        try {
            client.newCall(request).execute().use { response ->

                val resStatus = response.code()
                // The body can be read only once; a missing body leaves resMessage null.
                val resMessage = response.body()?.string()

                if (resStatus == 200) {
                    Log.i("230417test", "resMessage = $resMessage")
                    val orderList = Gson().fromJson(resMessage, OrderRecord::class.java)
                    fragment.orderRecord = orderList
                } else {
                    //handle the error
                    SharedService.handleError(fragment.mainActivity, resStatus, "查詢消費記錄失敗\nAction: QRYORDER\nAPI: ${SharedData.wsUrl}")
                }
            }
        } catch (ste: SocketTimeoutException) {
            // SocketTimeoutException is an IOException, so this clause must come first or timeouts
            // would fall into the I/O handler.
            fragment.mainActivity.runOnUiThread(ShowTimeoutErrorRunnable(this))
        } catch (ioe: IOException) {
            fragment.mainActivity.runOnUiThread(ShowNetworkErrorRunnable(this, ioe))
        } catch (e: Exception) {
            fragment.mainActivity.runOnUiThread(ShowUnknownErrorRunnable(this, e))
        }
    }

}
