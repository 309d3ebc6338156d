package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.content.Context

import tw.com.rallenia.kchfbpad.model.DialogErrorMsg
import tw.com.rallenia.kchfbpad.service.app.SharedService

class ErrorJsonRunnable(private val errorJson: DialogErrorMsg, private val outer: PayBoxUploadListener): Runnable{
    override fun run() {
        // Requires an attached fragment; a null activity fails the cast. STATMSG is
        // Unicode-decoded before display.
        AlertDialog.Builder(outer.outer.outer.fragment.activity as Context)
            .setMessage("票券異常 Message = " + SharedService.decodeUnicode(errorJson.STATMSG))
            .setPositiveButton("OK", null)
            .show()
    }

}
