/*
 * Handles the GDLang result on the UI thread and always tries to continue the login chain with
 * getBrand. On 200 the XML reply is turned into JSON, saved in the "GDLang" preference and parsed
 * into SharedData.gdLang. On 404 a one-row placeholder with empty fields is stored the same way
 * instead. Other codes go to handleError and may trigger an auto-login retry, and any exception
 * shows an error dialog.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.util.Log
import android.widget.Toast

import com.google.gson.Gson

import fr.arnaudguyon.xmltojsonlib.XmlToJson

import tw.com.rallenia.kchfbpad.model.GDLang
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService

internal class GetGDLangResponseRunnable
    (private val callback: GetGDLangCallback,
     private val statusCode: Int?,
     private val resMessage: String?) : Runnable {
    override fun run() {
        try {
            if (statusCode == null || statusCode != 200) {
                // A 404 is treated as a missing language file rather than a hard failure, so
                // loading carries on with empty values.
                if (statusCode != null && statusCode == 404) {
                    Toast.makeText(callback.activity, "客選項語系檔遺失", Toast.LENGTH_LONG).show()
                    SharedService.hideLoadingDialog()
                    // The placeholder mirrors the shape of a real reply: ROWSET holds a ROW array
                    // with one entry whose KD, VAL and LANG_* fields are all empty. Later reads of
                    // the preference and of gdLang therefore still find a parsable object.
                    callback.activity.spDatas.edit().putString("GDLang", """{
    "ROWSET": {
        "ROW": [
            {
                "KD": "",
                "VAL": "",
                "LANG_CN": "",
                "LANG_EN": "",
                "LANG_JP": "",
                "LANG_KO": ""
            }
        ]
    }
}""").apply()
                    SharedData.gdLang = Gson().fromJson("""{
    "ROWSET": {
        "ROW": [
            {
                "KD": "",
                "VAL": "",
                "LANG_CN": "",
                "LANG_EN": "",
                "LANG_JP": "",
                "LANG_KO": ""
            }
        ]
    }
}""", GDLang::class.java)

                    callback.activity.getBrand(callback.refresh)
                } else {
                    // This branch covers every non-200, non-404 code, for example 500, and it does
                    // not call getBrand.
                    SharedService.handleError(callback.activity, statusCode!!)

                    // Close the loading dialog
                    SharedService.hideLoadingDialog()

                    // Check for auto login retry
                    if (callback.activity.mIsAutoLogin) {
                        callback.activity.goRetry()
                    }
                }
            } else {
                // forceList makes /ROWSET/ROW a JSON array even when the XML has a single ROW, so
                // Gson can always map it onto GDLang's row list.
                val responseObject = XmlToJson.Builder(resMessage!!).forceList("/ROWSET/ROW").build()
                val json = responseObject.toString()

                // Save the data in shared preferences
                callback.activity.spDatas.edit().putString("GDLang", json).apply()
                SharedData.gdLang = Gson().fromJson(json, GDLang::class.java)

                // Call next function
                callback.activity.getBrand(callback.refresh)
            }
        } catch (ex: Exception) {
            // The catch hides the loading dialog but does not retry or continue to getBrand.
            SharedService.showErrorDialog(callback.activity, "請聯繫範例科技\n錯誤:" + callback.activity.apiError + "\n" + Log.getStackTraceString(ex))
            SharedService.hideLoadingDialog()
        }

    }
}
