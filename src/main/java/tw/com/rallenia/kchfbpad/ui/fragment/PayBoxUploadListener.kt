/*
 * Runs on the OkHttp callback thread and posts each outcome to the UI thread. A status other than
 * 200 goes to StatusCodeRunnable. A parsed DialogErrorMsg with STATCODE "0" goes to
 * RefreshDataRunnable, and any other code goes to ErrorJsonRunnable. A timeout goes to
 * TimeoutRunnable, and any other I/O failure shows a toast.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import com.google.gson.Gson
import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import android.widget.Toast
import tw.com.rallenia.kchfbpad.model.DialogErrorMsg

// PAYBOX 上傳回應：成功重新取得訂單，失敗顯示錯誤
class PayBoxUploadListener(val outer: PayBoxResponseListener) : Callback {
    override fun onResponse(call: Call, response: Response) {
        val statusCode = response.code()
        // The body is read once here, before the status check, so it is consumed on every path.
        val resMessage = response.body()?.string()
        val activity = outer.outer.fragment.mMainActivity
        if (statusCode != 200) {
            activity.runOnUiThread(StatusCodeRunnable(statusCode, this))
            return
        }
        val result = Gson().fromJson(resMessage, DialogErrorMsg::class.java)
        activity.runOnUiThread(if (result.STATCODE == "0") RefreshDataRunnable(this) else ErrorJsonRunnable(result, this))
    }

    override fun onFailure(call: Call, e: IOException) {
        val activity = outer.outer.fragment.mMainActivity
        if (e is SocketTimeoutException) activity.runOnUiThread(TimeoutRunnable(this))
        else activity.runOnUiThread { Toast.makeText(activity, e.message ?: e.toString(), Toast.LENGTH_LONG).show() }
    }
}
