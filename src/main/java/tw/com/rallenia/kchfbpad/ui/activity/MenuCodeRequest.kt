/*
 * Runs the menu code request with the blocking execute(), so run must be called off the UI thread.
 * The outcome is posted to the UI thread as GetMenuCodeResponseRunnable or as one of three error
 * runnables.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import java.io.IOException
import java.net.SocketTimeoutException

import okhttp3.Request

import tw.com.rallenia.kchfbpad.service.app.SharedService

class MenuCodeRequest(
    val activity: MainActivity,
    private val request: Request,
    val refresh: Boolean
) : Runnable {
    override fun run() {
        try {
            // use closes the response once the body has been read, even if a later step throws.
            activity.client.newCall(request).execute().use { response ->
                val statusCode = response?.code()
                val resMessage = response?.body()?.string()

                SharedService.logLongMsg(
                    "230613test",
                    "menuCode = $resMessage"
                )

                activity.runOnUiThread(GetMenuCodeResponseRunnable(statusCode, resMessage, this))
            }
        } catch (e: SocketTimeoutException) {
            activity.runOnUiThread(GetMenuCodeTimeoutRunnable(this))
        } catch (e: IOException) {
            activity.runOnUiThread(GetMenuCodeIOErrorRunnable(this, e))
        } catch (e: Exception) {
            activity.runOnUiThread(GetMenuCodeUnknownErrorRunnable(this, e))
        }
    }
}
