package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.app.AlertDialog
import android.util.Log
import com.google.gson.Gson
import fr.arnaudguyon.xmltojsonlib.JsonToXml
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.SendPost11s
import tw.com.rallenia.kchfbpad.model.SendPost14s
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

// Builds the order payloads for the POST11S and POST14S messages as XML strings, clears the
// table and opens the table fragment, and starts the threads that send the print requests.
class SendOrderFragment : BaseFragment() {

    /**
     * These must be assigned before getPost11s, getPost14s or the print methods run; reading a
     * lateinit property before that throws.
     */
    lateinit var mainActivity: MainActivity
    private lateinit var tempLocalOrder: LocalOrder
    private lateinit var mAccount: String

    private fun getPost11s(tryCount: Int): String {

        var post11sCount = tryCount

        // 取出現在時間轉換成固定格式
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, hence the +1. Every field is zero-padded so the date reads
        // yyyy-MM-dd and the time reads HH:mm:ss in local time.
        val month = String.format("%02d", c.get(Calendar.MONTH) + 1)
        val day = String.format("%02d", c.get(Calendar.DATE))
        val mDate = "$year-$month-$day"
        val hour = String.format("%02d", c.get(Calendar.HOUR_OF_DAY))
        val min = String.format("%02d", c.get(Calendar.MINUTE))
        val sec = String.format("%02d", c.get(Calendar.SECOND))
        val mTime = "$hour:$min:$sec"

        val post11s = SendPost11s()

        var countAn = 1
        // This reads dishList[0] to dishList[tryCount - 1] only, so tryCount must not exceed the
        // list size or indexing throws.
        for (i in 0 until post11sCount) {
            val dish = tempLocalOrder.dishList[i]

            // A detail dish, or a dish without custom options, sends its remark as the option
            // text. A blank remark leaves any earlier customOptionStr in place.
            if (dish.isDetail || dish.customOptionList.isEmpty()) {
                if (!dish.remark.isBlank()) {
                    dish.customOptionStr = dish.remark
                }
            } else {
                dish.customOptionStr = ""
                // 選單最上選項
                val defaultOptionList = dish.customOptionList.filter { option ->
                    option.page == dish.customOptionList[0].page
                }

                for (option in defaultOptionList) {
                    dish.customOptionStr += option.value + "/"
                }
                // 備註
                dish.customOptionStr = if (dish.remark.isNotBlank()) {
                    dish.customOptionStr + dish.remark
                } else {
                    dish.customOptionStr.dropLast(1)
                }
            }

            val aonObj = JSONObject()
            // 搜尋父節點
            val menu =
                SharedData.menuCode.MENUCODES.find { it.POSPNO == dish.pospNo }
            val addonitemStr = JSONArray()
            // This default is replaced only when the dish has add-ons.
            var jsonArrToXml = JsonToXml.Builder(aonObj.toString()).build()

            // 自助週邊 加購品項
            var aon = ""

            // When ADDONITEM is null or empty, aon stays "" and the entry carries no add-ons.
            if (dish.ADDONITEM?.size != null) {
                if (dish.ADDONITEM?.size!! > 0) {// 選擇有加購
                    var count = dish.ADDONITEM.size
                    for (idx in 0 until count) {
                        val mSelfPosNo = dish.ADDONITEM.get(idx).SELFPOSPNO

                        val tempADDONITEM = SharedData.menuCode.MENUCODES.find {
                            it.POSPNO == dish.ADDONITEM[idx].SELFPOSPNO
                        }
                        // PRICE is null when the add-on's SELFPOSPNO is not in the menu.
                        // JSONObject.put with a null value removes the key, so that AON has no
                        // PRICE element.
                        val mPrice = tempADDONITEM?.PRICE
                        // 加購品項數目
                        val mCount = dish.ADDONITEM[idx].COUNT

                        // <AONS><AON><KOWE></KOWE><POSPNO>3001</POSPNO><PRICE>80</PRICE><QTY>1</QTY></AON></AONS>
                        val addonitemAON = JSONObject().apply {
                            put("KOWE", "")
                            put("POSPNO", mSelfPosNo)
                            put("PRICE", mPrice)
                            put("QTY", mCount)

                        }
                        val AON = JSONObject().apply {
                            // Add-ons with a COUNT of zero or less are left out of AONS.
                            // JSONArray.put(index, value) fills the slots of skipped indices with
                            // null.
                            if (mCount > 0) {
                                put("AON", addonitemAON)
                                addonitemStr.put(idx, this)
                            }
                        }
                    }
                    aonObj.put("AONS", addonitemStr)
                    jsonArrToXml = JsonToXml.Builder(aonObj.toString()).build()
                    // This keeps only the AON elements, so the wrapper that POST11S expects is not
                    // doubled. The same fixed cut is used on the other generated XML strings.
                    aon = jsonArrToXml.toString().drop(56).replace("<AONS>", "").replace("</AONS>", "")
                }
            }

            // Sequence numbers start at 1 and count only the dishes sent in this message.
            dish.seq = countAn
            // Only the part before the first "|" is sent as the product number. For example,
            // "3001|2" is sent as "3001".
            val pospNo = if (dish.pospNo.contains("|")) {
                dish.pospNo.substring(0, dish.pospNo.indexOf("|"))
            } else {
                dish.pospNo
            }

            val post11 = SendPost11s.Post11s.Post11(
                countAn,
                dish.customOptionStr,
                "0",
                SharedData.posNo,
                pospNo,
                dish.count,
                dish.price,
                "Y",
                "Y"
                , 0
                , "N"
                , if (dish.hold) {
                    "Y"
                } else {
                    "N"
                }
                , mAccount
                , mDate
                , mTime
                , 0
                , aon
            )
            post11s.POST11S.POST11.add(post11)

            countAn++
        }


        val xmlUtility = JsonToXml.Builder(Gson().toJson(post11s)).build().toString()

        // The add-on XML was stored as a text field, so the serializer escaped its angle brackets.
        // These replacements turn them back into real tags inside each POST11 entry.
        return xmlUtility.drop(56)
            .replace("&lt;", "<").replace("&lt;/", "</").replace("&gt;", ">")
    }

    /**
     * Table data is cleared before TableFragment replaces this fragment, so the new fragment
     * starts without the sent order.
     */
    fun cleanDataGoTable() {
        mainActivity.cleanTableData()
        mainActivity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
            .replace(R.id.fl_main_container, TableFragment(), "TableFragment").commit()
    }

    private fun getPost14s(): String {
        val post14s = SendPost14s()

        // POST14 rows are built only when the first dish is a detail dish; otherwise the message
        // carries an empty POST14 list. An empty dishList throws here.
        if (tempLocalOrder.dishList[0].isDetail) {
            val dishList = ArrayList<LocalOrder.Dish.DetailDish>()
            for (localOrder in tempLocalOrder.dishList[0].detailDishList) {
                // Options are sorted by page and copied, so the removals below leave the original
                // list of the dish untouched.
                val customOptionList = ArrayList(localOrder.customOptionList.sortedBy { it.page })
                if (customOptionList.isNotEmpty()) {
                    var count = 0
                    // Each pass groups the remaining pages whose joined option values equal those
                    // of the lowest remaining page, and emits one entry whose count is the number
                    // of pages in the group. For example, pages 1, 2 and 3 with values "A", "B"
                    // and "A" give an entry of count 2 for pages {1, 3}, then an entry of count 1
                    // for page {2}.
                    while (customOptionList.isNotEmpty()) {
                        val sameOption = ArrayList<Int>()
                        var totalValue = ""
                        var first = true

                        for (p in 1..customOptionList.last().page) {
                            val respOption = ArrayList<LocalOrder.Dish.Option>()
                            for (option in customOptionList) {
                                if (option.page == p) {
                                    respOption.add(option)
                                }
                            }

                            if (respOption.isNotEmpty()) {
                                var value = ""
                                for (option in respOption.sortedBy { it.page }) {
                                    value += option.value
                                }

                                if (first) {
                                    totalValue = value
                                    sameOption.add(p)
                                    first = false
                                } else {
                                    if (value == totalValue) {
                                        sameOption.add(p)
                                    }
                                }
                            }
                        }

                        dishList.add(
                            LocalOrder.Dish.DetailDish(
                                localOrder.seq
                                , localOrder.pospNo2
                                , localOrder.mseq
                                , localOrder.pospName
                                , sameOption.size
                                , localOrder.price
                                , localOrder.picFileName
                                , localOrder.customOption
                                , ArrayList(customOptionList.filter { it.page in sameOption })
                                , ""
                                , localOrder.defaultKoWe
                                , localOrder.remark
                                , localOrder.addPrice
                                , localOrder.aonSeq
                                , localOrder.ADDONITEM
                            )
                        )
                        count += sameOption.size
                        // The matched pages are removed, so the next pass starts from the lowest
                        // page that is still unmatched.
                        customOptionList.removeAll { it.page in sameOption }
                    }
                    // Units without any chosen options become one plain entry. For example, a
                    // count of 5 with options on 3 pages adds a final entry of count 2 with an
                    // empty option list.
                    if (localOrder.count - count > 0) {
                        dishList.add(
                            LocalOrder.Dish.DetailDish(
                                localOrder.seq
                                , localOrder.pospNo2
                                , localOrder.mseq
                                , localOrder.pospName
                                , localOrder.count - count
                                , localOrder.price
                                , localOrder.picFileName
                                , localOrder.customOption
                                , ArrayList()
                                , ""
                                , localOrder.defaultKoWe
                                , localOrder.remark
                                , localOrder.addPrice
                                , localOrder.aonSeq
                                , localOrder.ADDONITEM
                            )
                        )
                    }
                } else {
                    // A dish with no options is added as the same object, so the text edits below
                    // also change it inside tempLocalOrder.
                    dishList.add(localOrder)
                }
            }
            for (dish in dishList) {
                if (dish.customOptionList.isNotEmpty()) {
                    dish.customOptionStr = ""
                    val defaultOptionList = dish.customOptionList.filter { option ->
                        option.page == dish.customOptionList[0].page
                    }

                    for (option in defaultOptionList) {
                        dish.customOptionStr += option.value + "/"
                    }
                    dish.customOptionStr = if (dish.remark.isNotBlank()) {
                        dish.customOptionStr + dish.remark
                    } else {
                        dish.customOptionStr.dropLast(1)
                    }

                } else {
                    if (!dish.remark.isBlank()) {
                        dish.customOptionStr = dish.remark
                    }
                }

                // The default KOWE is appended after the option text with a "/" separator, or used
                // alone when that text is blank.
                if (!dish.defaultKoWe.isBlank()) {
                    dish.customOptionStr = if (dish.customOptionStr.isBlank()) {
                        dish.defaultKoWe
                    } else {
                        "${dish.customOptionStr}/${dish.defaultKoWe}"
                    }
                }
                // Every POST14 row takes the sequence number of the first dish.
                dish.seq = tempLocalOrder.dishList[0].seq
                // Each row is "seq|mseq|pospNo2|count|options|addPrice". A "|" inside the option
                // text or the remark adds an extra field.
                post14s.POST14S.POST14.add(
                    "${dish.seq}|${dish.mseq}|${dish.pospNo2}|${dish.count}|${dish.customOptionStr}|${dish.addPrice}"
                )
            }
        }

        val xmlUtility = JsonToXml.Builder(Gson().toJson(post14s)).build().toString()

        // The rows are plain strings, so no entity replacement is applied here, unlike POST11S.
        return xmlUtility.drop(56)
    }

    fun v2sPrint(){//第二次出單
        Log.i("230914test", "v2sPrint orderNo = ${mainActivity.openTable.orderNo}")
        //第二次出單 用QRYORDER
        val formEncodingBuilder =
            FormBody.Builder().add("P_POSNO", SharedData.posNo).add("P_HOTELDT", SharedData.hotelDate)
                .add("P_ORDERNO", SharedData.lastSendOrderNo)
        // The table number is sent along with the last sent order number and the hotel date.
        formEncodingBuilder.add("P_TAB",mainActivity.openTable.tableNo) //add tableNo

        val request =
            Request.Builder().url(SharedData.wsUrl).addHeader("ACTION", "QRYORDER").post(formEncodingBuilder.build())
                .build()

        val cloneClient = mainActivity.client

        // The network call runs on this worker thread; the printing work is then posted to the UI
        // thread.
        val thread = Thread(Runnable {
            val call = cloneClient.newCall(request)
            try {
                val response = call.execute()
                if (response.isSuccessful) {

                    val result = response.body?.string()
                    val jsonString: JSONObject = JSONObject(result)

                    LogUtility.filelogd(logTag, "v2sPrint $result")

                    // Printing goes ahead only when msg is empty and StatusCode is "0000". A
                    // missing key makes getString throw JSONException, which the IOException
                    // handler does not catch.
                    if(jsonString.getString("msg").isEmpty() && jsonString.getString("StatusCode") == "0000"){
                        val GSON = Gson()
                        val printResponse: QRYorderAPI
                        printResponse = GSON.fromJson<QRYorderAPI>(result, QRYorderAPI::class.java)
                        LogUtility.resfilelogd(logTag, printResponse)

                        val mailResponse: MailFormAPI =
                            GSON.fromJson<MailFormAPI>(result, MailFormAPI::class.java)

                        if (jsonString.getString("StatusCode") == "0000") {
                            mainActivity.runOnUiThread(Runnable {
                                val sdf = SimpleDateFormat("HH:mm:ss")
                                LogUtility.filelogd(logTag, "v2sPrint")
                                LogUtility.filelogd(logTag, "v2sPrint prtInfo1${mailResponse.prtInfo1}")
                                LogUtility.filelogd(logTag, "v2sPrint prtInfo2${mailResponse.prtInfo2}")
                                LogUtility.filelogd(logTag, "v2sPrint prtInfo3${mailResponse.prtInfo3}")
                                // With a KDS printer set, the same second print is sent three
                                // times, with the fourth argument set to "4", "5" and "6"; this
                                // method always uses 3 as the last argument.
                                if(SharedData.setKdsPrinter) {
                                    KDSPrinting().v2sPrintSecond(
                                        "4", mailResponse.prtInfo1,
                                        "000", "4", "Second", "A00",
                                        mailResponse.prtInfo2, 3
                                    )
                                    KDSPrinting().v2sPrintSecond(
                                        "4", mailResponse.prtInfo1,
                                        "000", "5", "Second", "A00",
                                        mailResponse.prtInfo2, 3
                                    )
                                    KDSPrinting().v2sPrintSecond(
                                        "4", mailResponse.prtInfo1,
                                        "000", "6", "Second", "A00",
                                        mailResponse.prtInfo2, 3
                                    )
                                }

                                try {
                                    val v2sprinting =
                                        Thread(Runnable {

                                            // StartPrint gets "23", the kind "Second" and 3 print
                                            // times. A90Print uses "20", "A90" and 7 for the same
                                            // call.
                                            WebPrinting().StartPrint(
                                                printResponse.printerList,
                                                "000",
                                                "23",
                                                sdf.format(Date()) ?: "",
                                                "A00",
                                                mailResponse.tabNo ?: "",
                                                context,
                                                "Second",
                                                mailResponse.prtInfo1 ?: "", // orderNo
                                                mailResponse.prtInfo2,
                                                "",
                                                3 // prnTimes
                                            )

                                            // 如果補單出單結果發生錯誤
                                            mainActivity.runOnUiThread {
                                                // The dialog shows only when the print recorded an
                                                // error and no earlier error dialog is still open.
                                                // Otherwise the message stays in lastErrorCode for
                                                // later display.
                                                if (SharedData.orderErrorCode) {
                                                    LogUtility.debugfilelog(logTag, "sendOrder SharedData.orderErrorCode = ${mainActivity.openTable.lastErrorCode}")
                                                    // 如果上一個錯誤訊息沒顯示完，這邊先不顯示，到同步資料自動再顯示
                                                    if (!SharedData.firstClickException) {
                                                        // This flag blocks a second dialog until OK is
                                                        // pressed, and it is reset there.
                                                        SharedData.firstClickException = true
                                                        AlertDialog.Builder(mainActivity)
                                                            .setTitle(R.string.warning)
                                                            .setMessage(mainActivity.openTable.lastErrorCode)
                                                            .setPositiveButton(R.string.ok) { dialog, _ ->
                                                                dialog?.dismiss()
                                                                SharedData.firstClickException =
                                                                    false
                                                                SharedData.orderErrorCode = false
                                                                val okHttpClient = mainActivity.client
                                                                // After OK, the error flags are cleared and table
                                                                // data is refreshed on a new thread before the
                                                                // stored error text is emptied.
                                                                Thread(
                                                                    updateTableData(okHttpClient, call)
                                                                ).start()
                                                                mainActivity.openTable.lastErrorCode =
                                                                    ""

                                                            }.setCancelable(false).show()
                                                    }
                                                }
                                            }
                                        })

                                    v2sprinting.start()
                                    // join makes the UI thread wait until StartPrint has returned.
                                    v2sprinting.join()

                                } catch (e: Exception) {
                                    // Exceptions from starting or joining the print thread are
                                    // only logged; no retry follows.
                                    LogUtility.filelogd(logTag, "v2sPrint jsonString ${e}")
                                }
                            })
                        }
                    }else{
                        LogUtility.filelogd(logTag, "v2sPrint auth error!")
                    }
                }else{
                    LogUtility.filelogd(logTag, "v2sPrint http Error!")
                }
            }catch (e: IOException){
                LogUtility.filelogd(logTag, "v2sPrint IOException error!")

            }
        })
        thread.start()

    }
    /**
     * This is the same QRYORDER flow as v2sPrint, but with "5" as the first KDS argument, "A90" as
     * the print kind, "20" for StartPrint and 7 print times.
     */
    fun A90Print(type:Int){
        //第二次出單 用QRYORDER


        val formEncodingBuilder =
            FormBody.Builder().add("P_POSNO", SharedData.posNo).add("P_HOTELDT", SharedData.hotelDate)
                .add("P_ORDERNO", SharedData.lastSendOrderNo)
        formEncodingBuilder.add("P_TAB",mainActivity.openTable.tableNo) //add tableNo

        val request =
            Request.Builder().url(SharedData.wsUrl).addHeader("ACTION", "QRYORDER").post(formEncodingBuilder.build())
                .build()

        val cloneClient = mainActivity.client

        val thread = Thread(Runnable {
            val call = cloneClient.newCall(request)
            try {
                val response = call.execute()
                if (response.isSuccessful) {

                    val result = response.body?.string()
                    val jsonString: JSONObject = JSONObject(result)

                    LogUtility.filelogd(logTag, "A90Print $result")

                    if(jsonString.getString("msg").isEmpty() && jsonString.getString("StatusCode") == "0000"){
                        val GSON = Gson()
                        val printResponse: QRYorderAPI
                        printResponse = GSON.fromJson<QRYorderAPI>(result, QRYorderAPI::class.java)
                        LogUtility.resfilelogd(logTag, printResponse)

                        val mailResponse: MailFormAPI =
                            GSON.fromJson<MailFormAPI>(result, MailFormAPI::class.java)

                        if (jsonString.getString("StatusCode") == "0000") {
                            mainActivity.runOnUiThread(Runnable {
                                    val sdf = SimpleDateFormat("HH:mm:ss")
                                    LogUtility.filelogd(logTag, "A90Print")
                                // The three KDS sends differ only in the fourth argument, "4", "5"
                                // and "6".
                                if(SharedData.setKdsPrinter) {
                                    KDSPrinting().v2sPrintSecond(
                                        "5", mailResponse.prtInfo1,
                                        "000", "4", "A90", "A00",
                                        mailResponse.prtInfo2, 7
                                    )

                                    KDSPrinting().v2sPrintSecond(
                                        "5", mailResponse.prtInfo1,
                                        "000", "5", "A90", "A00",
                                        mailResponse.prtInfo2, 7
                                    )

                                    KDSPrinting().v2sPrintSecond(
                                        "5", mailResponse.prtInfo1,
                                        "000", "6", "A90", "A00",
                                        mailResponse.prtInfo2, 7
                                    )
                                }
                                    try {

                                            val v2sprinting =
                                                Thread(Runnable {

                                                    WebPrinting().StartPrint(
                                                        printResponse.printerList,
                                                        "000",
                                                        "20",
                                                        sdf.format(Date()) ?: "",
                                                        "A00",
                                                    mailResponse.tabNo ?: "",
                                                        context,
                                                        "A90",
                                                        mailResponse.prtInfo1?:"", // orderNo
                                                        mailResponse.prtInfo2,
                                                        "",
                                                        7 // prnTimes
                                                    )

                                                    // 如果補單出單結果發生錯誤
                                                    mainActivity.runOnUiThread {
                                                        // This uses the same single-dialog rule as v2sPrint,
                                                        // but pressing OK does not refresh table data.
                                                        if (SharedData.orderErrorCode) {
                                                             // 如果上一個錯誤訊息沒顯示完，這邊先不顯示，到同步資料自動再顯示
                                                             if (!SharedData.firstClickException) {
                                                                SharedData.firstClickException = true

                                                                AlertDialog.Builder(mainActivity)
                                                                    .setTitle(R.string.warning)
                                                                    .setMessage("${mainActivity.openTable.lastErrorCode}")
                                                                    .setPositiveButton(R.string.ok) { dialog, _ ->
                                                                        dialog?.dismiss()
                                                                        SharedData.firstClickException =
                                                                            false
                                                                        SharedData.orderErrorCode =
                                                                            false
                                                                        mainActivity.openTable.lastErrorCode =
                                                                            ""

                                                                    }.setCancelable(false).show()
                                                            }
                                                        }
                                                    }


                                            })
                                                v2sprinting.start()
                                                v2sprinting.join()
                                            } catch (e: Exception) {
                                                // Any exception while starting or joining the print
                                                // thread runs the whole query and print again from
                                                // the start; the type argument is not read.
                                                A90Print(747)
                                                LogUtility.filelogd(logTag, "A90Print jsonString${e}")
                                            }
                                        })
                                    }

                }else{
                        LogUtility.filelogd(logTag, "A90Print auth error!")
                    }
                }else{
                    LogUtility.filelogd(logTag, "A90Print http Error!")
                }
            }catch (e: IOException){
                LogUtility.filelogd(logTag, "A90Print IOException error!")

            }
            })
        // The request runs on its own thread, so A90Print returns before any printing happens.
        thread.start()

    }


}
