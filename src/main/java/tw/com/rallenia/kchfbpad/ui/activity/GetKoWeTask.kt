/*
 * Performs the GETKOWE request synchronously on whatever thread runs it. It then posts exactly one
 * UI runnable for the outcome: a response, a timeout, an I/O error or any other exception. Itself
 * is passed along, so handlers read activity and refresh from it.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import java.io.IOException
import java.net.SocketTimeoutException

import okhttp3.Request

internal class GetKoWeTask(activity: MainActivity, request: Request, refresh: Boolean): Runnable {
    // Properties
    val activity = activity
    val request = request
    val refresh = refresh


    override fun run() {
        try {
            // execute() blocks, so this task must not run on the UI thread.
            val response = activity.client.newCall(request).execute()
            // use closes the response after the body is read, even if reading throws.
            response.use {
                val statusCode = response.code()
                val resMessage = response.body()?.string()
                activity.runOnUiThread(GetKoWeResponseRunnable(statusCode, resMessage, this))
            }
        } catch (ex: SocketTimeoutException) {
            // Handle response on timeout exception
            activity.runOnUiThread(GetKoWeTimeoutRunnable(this))
        } catch (ex: IOException) {
            // Handle response on any error
            activity.runOnUiThread(GetKoWeIOErrorRunnable(this, ex))
        } catch (ex: Exception) {
            // Handle response on any exception
            activity.runOnUiThread(GetKoWeUnknownErrorRunnable(this, ex))
        }
    }
}
