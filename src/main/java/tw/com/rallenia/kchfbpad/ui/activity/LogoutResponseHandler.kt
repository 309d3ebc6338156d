/*
 * Applies a logout response on the UI thread: the loading dialog is hidden and activity.realLogout
 * is called on every path, with an error shown first for a non-200 code or a STATCODE of -1.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import com.google.gson.Gson
import tw.com.rallenia.kchfbpad.model.GenericResult
import tw.com.rallenia.kchfbpad.service.app.SharedService

class LogoutResponseHandler(private val task: LogoutCallback,
                            private val statusCode: Int?,
                            private val resMessage: String?) : Runnable {

    override fun run() {
        SharedService.hideLoadingDialog()

        // A null statusCode skips handleError and goes straight to the local logout.
        if (statusCode == null || statusCode != 200) {
            if (statusCode != null) {
                SharedService.handleError(task.activity, statusCode)
            }

            task.activity.realLogout()
            return
        }

        val generic: GenericResult? = Gson().fromJson(resMessage, GenericResult::class.java)

        if (generic != null && generic.STATCODE == -1) {
            SharedService.showErrorDialog(task.activity, generic.STATMSG)
        }
        task.activity.realLogout()
    }
}
