/*
 * When run, it shows an alert with the decoded STATMSG from a DialogErrorMsg. The alert is
 * attached to the activity that is reached through the PayBoxUploadListener chain.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.content.Context

import tw.com.rallenia.kchfbpad.model.DialogErrorMsg
import tw.com.rallenia.kchfbpad.service.app.SharedService

class ErrorJsonRunnable(private val errorJson: DialogErrorMsg, private val outer: PayBoxUploadListener): Runnable{
    override fun run() {
        // Nothing is shown once the activity is gone. STATMSG is Unicode-decoded before display.
        val activity = outer.outer.outer.fragment.activity ?: return
        // The OK button has a null listener, so tapping it only dismisses the alert.
        AlertDialog.Builder(activity as Context)
            .setMessage("票券異常 Message = " + SharedService.decodeUnicode(errorJson.STATMSG))
            .setPositiveButton("OK", null)
            .show()
    }

}
