/*
 * Performs the HSAPP POST synchronously on a worker thread and turns the outcome into an action on
 * the UI thread. An HTTP 200 body is parsed as Hsapp: STATCODE "0" runs ResultOkRunnable, and any
 * other value reparses the same body as DialogErrorMsg for ResultErrorRunnable. Non-200 codes go
 * to ResultCodeRunnable and timeouts go to RequestTimeoutRunnable. Other I/O or unexpected
 * failures show an alert naming the action and the service URL.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.util.Log
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import tw.com.rallenia.kchfbpad.model.DialogErrorMsg
import tw.com.rallenia.kchfbpad.model.Hsapp
import tw.com.rallenia.kchfbpad.service.app.SharedData
import java.io.IOException
import java.net.SocketTimeoutException

class RequestRunnable(val parent: NegativeClickListener , private val client:OkHttpClient,private val request: Request) : Runnable {
    override fun run() {
        try {
            // use closes the response, and with it the body, even when parsing throws.
            client.newCall(request).execute().use { response ->
                val resMessage = response.body()?.string()
                val resCode = response.code()
                Log.i("231019test", "resMessage = $resMessage")
                if (resCode == 200) {
                    // A null body makes Gson return null, so the STATCODE read below throws and
                    // the last catch handles it.
                    val hsapp =
                        Gson().fromJson(resMessage, Hsapp::class.java)
                    Log.i("231018test", "resMessage = $resMessage")
                    if (hsapp.STATCODE == "0") {
                        // activity is null once the fragment is detached, and the result is then
                        // dropped without any UI.
                        val activity = parent.parent.fragment.activity
                        activity?.runOnUiThread(ResultOkRunnable(this))
                    } else {
                        val hsappError = Gson().fromJson(resMessage,
                            DialogErrorMsg::class.java)
                        val activity = parent.parent.fragment.activity
                        activity?.runOnUiThread(ResultErrorRunnable(hsappError,this))
                    }
                } else {
                    val activity = parent.parent.fragment.activity
                    activity?.runOnUiThread(ResultCodeRunnable(resCode,this))
                }
            }
        } catch (e: SocketTimeoutException) {
            // SocketTimeoutException is a subclass of IOException, so this catch must stay before
            // the IOException one to get its own handling.
            val activity = parent.parent.fragment.activity
            activity?.runOnUiThread(RequestTimeoutRunnable(this))
        } catch (e: IOException) {
            val activity = parent.parent.fragment.activity
            // The alert shows the action, the service URL and the exception message so the failing
            // endpoint is visible.
            activity?.runOnUiThread {
                AlertDialog.Builder(parent.parent.fragment.activity)
                    .setMessage("網路錯誤\nAction: HSAPP\n"
                            + "API: " + SharedData.wsUrl
                            + "\n無法連線至伺服器，請檢查網路或稍後重試。\n錯誤："
                            + e.message)
                    .setPositiveButton("OK", null)
                    .show()
            }
        } catch (e: Exception) {
            // Catches anything else, such as malformed JSON or a null parse result, and reports it
            // the same way.
            val activity = parent.parent.fragment.activity
            activity?.runOnUiThread {
                AlertDialog.Builder(parent.parent.fragment.activity)
                    .setMessage("發生未知錯誤\nAction: HSAPP\n"
                            + "API: " + SharedData.wsUrl
                            + "\n錯誤："
                            + e.message)
                    .setPositiveButton("OK", null)
                    .show()
            }
        }
    }
}
