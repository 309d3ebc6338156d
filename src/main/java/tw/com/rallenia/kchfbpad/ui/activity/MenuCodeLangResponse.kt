/*
 * Runs on the UI thread to turn the menu language reply into per-item translations. A 200 reply is
 * XML. It is converted to JSON, cached in spDatas under MenuCodeLang, parsed into MenuCodeLang and
 * merged into SharedData.menuCode by POSPNO. A 404 goes through the same steps with a one-row
 * placeholder. Any other code shows an error and may retry. Both merge paths then call getGDLang
 * with refresh unchanged, while a thrown exception ends the chain with an error dialog.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.util.Log
import android.widget.Toast

import com.google.gson.Gson

import fr.arnaudguyon.xmltojsonlib.XmlToJson

import tw.com.rallenia.kchfbpad.model.MenuCodeLang
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService

class MenuCodeLangResponse (
    private val callback: MenuCodeLangCallback,
    private val statusCode: Int?,
    private val resMessage: String?
) : Runnable {
    override fun run() {
        try {
            // A null status matches neither 200 nor 404, so it reaches statusCode!! below, which
            // throws into the catch block.
            if (statusCode != 200) {
                if (statusCode != 404) {
                    SharedService.handleError(callback.activity, statusCode!!)
                    SharedService.hideLoadingDialog()
                    if (callback.activity.mIsAutoLogin) callback.activity.goRetry()
                } else {
                    Toast
                        .makeText(callback.activity, "菜單語系檔遺失", Toast.LENGTH_LONG)
                        .show()
                    SharedService.hideLoadingDialog()

                    // No language file on the server: store an empty placeholder and continue
                    val sampleTranslate = "{\n" +
                            "    \"ROWSET\": {\n" +
                            "        \"ROW\": [\n" +
                            "            {\n" +
                            "                \"POSPNO\": \"\",\n" +
                            "                \"POSPNM\": \"\",\n" +
                            "                \"LANG_EN\": null,\n" +
                            "                \"LANG_JP\": null,\n" +
                            "                \"LANG_CN\": null,\n" +
                            "                \"LANG_KO\": null\n" +
                            "            }\n" +
                            "        ]\n" +
                            "    }\n" +
                            "}"

                    // Caching the placeholder keeps the stored value in the same ROWSET/ROW JSON
                    // shape that the 200 branch stores.
                    callback.activity.spDatas
                        .edit()
                        .putString("MenuCodeLang", sampleTranslate)
                        .apply()

                    val gson = Gson()
                    val menuCodeLang = gson.fromJson(sampleTranslate, MenuCodeLang::class.java)
                    // The placeholder row goes through the same merge as real rows, so only a menu
                    // entry whose POSPNO equals its key is touched, and that entry's four
                    // languages become null.
                    for (row in menuCodeLang.ROWSET.ROW) {
                        val posMenu = SharedData.menuCode
                            .MENUCODES.firstOrNull { it.POSPNO == row.POSPNO }
                        if (posMenu != null) {
                            posMenu.LANG_EN = row.LANG_EN
                            posMenu.LANG_JP = row.LANG_JP
                            posMenu.LANG_CN = row.LANG_CN
                            posMenu.LANG_KO = row.LANG_KO
                        }
                    }

                    // Same next step as the 200 branch, so the load chain goes on without this
                    // file.
                    callback.activity.getGDLang(callback.refresh)
                }
            } else {
                // forceList keeps ROW a JSON array even for a single element, e.g. one <ROW>
                // yields "ROW": [ {...} ] rather than a bare object, which lets Gson fill the ROW
                // list; a null body throws at resMessage!!.
                val jsonObject = XmlToJson.Builder(resMessage!!)
                    .forceList("/ROWSET/ROW")
                    .build()
                val menuCodeLangJson = jsonObject.toString()

                // The JSON is stored before parsing, so a reply that later fails in Gson is still
                // cached; apply() writes asynchronously.
                callback.activity.spDatas
                    .edit()
                    .putString("MenuCodeLang", menuCodeLangJson)
                    .apply()

                val gson = Gson()
                val menuCodeLang = gson.fromJson(menuCodeLangJson, MenuCodeLang::class.java)
                // Each row updates only the first MENUCODES entry with the same POSPNO and skips
                // rows that have no match; if two rows share a POSPNO, the later row's values win.
                for (row in menuCodeLang.ROWSET.ROW) {
                    val posMenu = SharedData.menuCode
                        .MENUCODES.firstOrNull { it.POSPNO == row.POSPNO }
                    if (posMenu != null) {
                        posMenu.LANG_EN = row.LANG_EN
                        posMenu.LANG_JP = row.LANG_JP
                        posMenu.LANG_CN = row.LANG_CN
                        posMenu.LANG_KO = row.LANG_KO
                    }
                }

                callback.activity.getGDLang(callback.refresh)
            }
        } catch (e: java.lang.Exception) {
            // A parse or lookup error shows apiError with the stack trace and hides the dialog,
            // but unlike the status error branch it does not call goRetry.
            SharedService.showErrorDialog(
                callback.activity,
                "請聯繫示例科技\n" +
                        "錯誤:${callback.activity.apiError}\n" +
                        Log.getStackTraceString(e),
            )
            SharedService.hideLoadingDialog()
        }
    }
}
