/*
 * Applies the menu category language reply on the UI thread. A 200 XML reply is converted to JSON,
 * cached under MenuKDLang, parsed and merged into activity.menuKD by MENUKD. A 404 stores and
 * merges a one-row placeholder instead. Other codes report an error and retry during auto-login.
 * Both merge paths continue with getMenuCodeLang, passing refresh through, while any exception
 * stops with an error dialog.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.util.Log
import android.widget.Toast

import com.google.gson.Gson

import fr.arnaudguyon.xmltojsonlib.XmlToJson

import tw.com.rallenia.kchfbpad.model.MenuKDLang
import tw.com.rallenia.kchfbpad.service.app.SharedService

class MenuKDLangResponse(
    private val callback: MenuKDLangCallback,
    private val statusCode: Int?,
    private val resMessage: String?
) : Runnable {

    override fun run() {
        try {
            if (statusCode != 200) {
                if (statusCode != 404) {
                    // A null status code throws at statusCode!! and is handled by the catch block
                    // at the end.
                    SharedService.handleError(callback.activity, statusCode!!)
                    SharedService.hideLoadingDialog()
                    if (callback.activity.mIsAutoLogin) callback.activity.goRetry()
                } else {
                    Toast
                        .makeText(callback.activity, "菜單類別語系檔遺失", Toast.LENGTH_LONG)
                        .show()
                    SharedService.hideLoadingDialog()

                    // No language file on the server: store an empty placeholder and continue
                    val sampleTranslate = "{\n" +
                            "    \"ROWSET\": {\n" +
                            "        \"ROW\": [\n" +
                            "            {\n" +
                            "                \"MENUKD\": \"\",\n" +
                            "                \"MENUNM\": \"\",\n" +
                            "                \"LANG_EN\": null,\n" +
                            "                \"LANG_JP\": null,\n" +
                            "                \"LANG_CN\": null,\n" +
                            "                \"LANG_KO\": null\n" +
                            "            }\n" +
                            "        ]\n" +
                            "    }\n" +
                            "}"

                    // The placeholder has the same ROWSET/ROW JSON shape as a converted reply, so
                    // later reads of MenuKDLang see one format.
                    callback.activity.spDatas
                        .edit()
                        .putString("MenuKDLang", sampleTranslate)
                        .apply()

                    val gson = Gson()
                    val menuKDLang = gson.fromJson(sampleTranslate, MenuKDLang::class.java)
                    // With the placeholder, only a category whose MENUKD equals the row's key is
                    // changed, and its four language fields are set to null.
                    for (row in menuKDLang.ROWSET.ROW) {
                        val catgNm = callback.activity.menuKD
                            .ROW.firstOrNull { it.MENUKD == row.MENUKD }
                        if (catgNm != null) {
                            catgNm.LANG_EN = row.LANG_EN
                            catgNm.LANG_JP = row.LANG_JP
                            catgNm.LANG_CN = row.LANG_CN
                            catgNm.LANG_KO = row.LANG_KO
                        }
                    }
                    // Continues the chain exactly as the 200 branch does.
                    callback.activity.getMenuCodeLang(callback.refresh)
                }
            } else {
                // forceList turns a single <ROW> into a one-element array instead of an object, so
                // the Gson model's ROW list parses for one row or many.
                val jsonObject = XmlToJson.Builder(resMessage!!)
                    .forceList("/ROWSET/ROW")
                    .build()
                val menuKDLangJson = jsonObject.toString()

                // The JSON is cached before it is parsed, so a later Gson failure does not undo
                // the stored string.
                callback.activity.spDatas
                    .edit()
                    .putString("MenuKDLang", menuKDLangJson)
                    .apply()

                val gson = Gson()
                val menuKDLang = gson.fromJson(menuKDLangJson, MenuKDLang::class.java)
                // Reads activity.menuKD, so that field must already hold the parsed categories;
                // the first match per MENUKD is updated, unmatched rows are skipped, and a
                // repeated MENUKD leaves the last row's values.
                for (row in menuKDLang.ROWSET.ROW) {
                    val catgNm = callback.activity.menuKD
                        .ROW.firstOrNull { it.MENUKD == row.MENUKD }
                    if (catgNm != null) {
                        catgNm.LANG_EN = row.LANG_EN
                        catgNm.LANG_JP = row.LANG_JP
                        catgNm.LANG_CN = row.LANG_CN
                        catgNm.LANG_KO = row.LANG_KO
                    }
                }

                callback.activity.getMenuCodeLang(callback.refresh)
            }
        } catch (e: Exception) {
            // Exceptions end here with the stack trace and apiError shown; goRetry is not called
            // on this path.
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
