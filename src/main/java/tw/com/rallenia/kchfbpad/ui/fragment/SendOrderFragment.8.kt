package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.Context
import android.util.Log
import android.widget.Switch
import com.google.gson.Gson
import java.util.Calendar
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.transaction.TransactionDeatil
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

class SendOrderFragment : BaseFragment() {

    lateinit var mainActivity: MainActivity
    private lateinit var mAccount: String

    private lateinit var tempLocalOrder: LocalOrder

    lateinit var serviceSwich: Switch


    // Builds the transaction detail for the open table from the temporary local order.
    fun calSendOrder(): TransactionDeatil {
        // POST12 and POST13 are never filled here and are sent as the new instances give them.
        // POST11 and POST14 collect the rows built below.
        val trans = TransactionDeatil()
        val post11s = TransactionDeatil().POST11
        val post12s = TransactionDeatil().POST12
        val post13s = TransactionDeatil().POST13
        val post14s = TransactionDeatil().POST14
        trans.HOTELDT = SharedData.hotelDate
        trans.SHIFT = SharedData.shift.toString()
        trans.POSNO = SharedData.posNo
        trans.ORDERNO = mainActivity.openTable.orderNo
        trans.TABNO = mainActivity.openTable.tableNo

        trans.SRV_YN = if (serviceSwich.isChecked) "Y" else "N"

        trans.TAX_YN = "Y"
        trans.STAT = "0"
        trans.TOTAL = "0"
        trans.TOTAMT = "0"
        trans.DISAMT = "0"
        trans.DISCOUNT = "0"
        trans.SRVAMT = "0"
        trans.ARAMT = "0"
        trans.PAYAMT = "0"

        trans.GSTNUM = (mainActivity.openTable.maleCount + mainActivity.openTable.femaleCount + mainActivity.openTable.childCount).toString()
        trans.MNUM = mainActivity.openTable.maleCount.toString()
        trans.FNUM = mainActivity.openTable.femaleCount.toString()
        trans.CNUM = mainActivity.openTable.childCount.toString()
        trans.SOURCENO = mainActivity.openTable.sourceNo
        trans.DISNO = ""
        // The time is read once, so the header and every row share the same open date and time.
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so January becomes 1.
        val month = c.get(Calendar.MONTH) + 1
        val day = c.get(Calendar.DAY_OF_MONTH)
        val hour = c.get(Calendar.HOUR_OF_DAY)
        val min = c.get(Calendar.MINUTE)
        val sec = c.get(Calendar.SECOND)
        val date = String.format("%04d-%02d-%02d", year, month, day)
        val time = String.format("%02d:%02d:%02d", hour, min, sec)
        trans.OPENID = mAccount
        trans.OPENDT = date
        trans.OPENTM = time
        trans.OPENSHF = SharedData.shift.toString()
        trans.CLOSEID = ""
        trans.CLOSEDT = ""
        trans.CLOSETM = ""
        trans.CLOSESHF = ""
        trans.CXNLID = ""
        trans.CXNLDT = ""
        trans.CXNLTM = ""
        trans.CXNLSHF = ""
        trans.DEVNO = SharedData.deviceNo
        val reserv = mainActivity.getSharedPreferences("reserve", Context.MODE_PRIVATE)
        val reserveNo = reserv.getString("bookNo", "")
        val reserveNm = reserv.getString("bookStr", "")
        val reserveLocation = reserv.getString("RMNO", "")

        // getString can return null; the booking fields fall back to an empty string.
        trans.BOKNO = reserveNo ?: ""
        trans.BOKSTR = reserveNm ?: ""
        trans.RMNO = reserveLocation

        Log.i("250630test", "tempLocalOrder.dishList = ${tempLocalOrder.dishList}")
        val dishToSeqMap = mutableMapOf<LocalOrder.Dish, Int>()
        if (tempLocalOrder.dishList.isNotEmpty()) {
            // One counter numbers dishes and their add-ons together. A dish with two add-ons takes
            // SEQ 1, its add-ons 2 and 3, and the next dish 4.
            var seqCounter = 1
            tempLocalOrder.dishList.forEach { dish ->
                val post11 = TransactionDeatil.POST11()
                post11.SEQ = seqCounter.toString()
                // Only main dish rows go into this map, so POST14 rows always point at a main dish
                // SEQ.
                dishToSeqMap[dish] = seqCounter
                seqCounter++
                post11.STAT = "0"
                // Only the part before the first "|" is sent as the product number.
                post11.POSPNO = dish.pospNo.substringBefore("|")
                post11.QTY = dish.count.toString()
                post11.PRICE = dish.price.toString()
                post11.STOTAL = dish.price.toString()
                post11.SRV_YN = "Y"
                post11.TAX_YN = "Y"
                post11.DISRATE = "0"
                post11.DISAMT = "0"
                post11.TOTAMT = "0"
                post11.BUSSTAX = "0"
                post11.SRVAMT = "0"
                post11.KOWE = dish.remark
                post11.POSPNM = dish.pospName
                post11.ARTOT = dish.price.toString()
                post11.OPID = mAccount
                post11.OPDT = date
                post11.OPTM = time
                post11.CXNLID = ""
                post11.CXNLDT = ""
                post11.CXNLTM = ""
                post11.ADDAMT = ""

                post11s.add(post11)

                dish.ADDONITEM?.forEach { item ->
                    val newPost11 = TransactionDeatil.POST11()
                    newPost11.SEQ = seqCounter.toString()
                    seqCounter++
                    newPost11.AON_SEQ = post11.SEQ
                    newPost11.STAT = "0"
                    newPost11.POSPNO = item.SELFPOSPNO
                    val posCode = SharedData.menuCode.MENUCODES.find { entity ->
                        entity.POSPNO == item.SELFPOSPNO
                    }
                    newPost11.QTY = item.COUNT.toString()
                    // If the add-on is not in the menu codes, PRICE, STOTAL and ARTOT become the
                    // text "null" and POSPNM becomes empty.
                    newPost11.PRICE = posCode?.PRICE.toString()
                    newPost11.STOTAL = posCode?.PRICE.toString()
                    newPost11.SRV_YN = "Y"
                    newPost11.TAX_YN = "Y"
                    newPost11.DISRATE = "0"
                    newPost11.DISAMT = "0"
                    newPost11.TOTAMT = "0"
                    newPost11.BUSSTAX = "0"
                    newPost11.SRVAMT = "0"
                    newPost11.KOWE = ""
                    newPost11.POSPNM = posCode?.POSPNM ?: ""
                    newPost11.ARTOT = posCode?.PRICE.toString()
                    newPost11.OPID = mAccount
                    newPost11.OPDT = date
                    newPost11.OPTM = time
                    newPost11.CXNLID = ""
                    newPost11.CXNLDT = ""
                    newPost11.CXNLTM = ""
                    newPost11.ADDAMT = ""

                    post11s.add(newPost11)
                }
            }
        } else {
            // An empty order still sends one blank POST11 row.
            post11s.add(TransactionDeatil.POST11())
        }

        // Splits each detail dish into groups of pages that carry the same option set.
        val localPost14s = tempLocalOrder.dishList
            .filter { it.isDetail() }
            .flatMap { parentDish ->
                parentDish.detailDishList.map { it to parentDish }
            }
            .flatMap { (dish, parentDish) ->
                val options = ArrayList(dish.customOptionList.sortedBy { it.page })
                // A detail dish with no options passes through as one entry.
                if (options.isEmpty()) {
                    return@flatMap listOf(dish to parentDish)
                }
                val res = mutableListOf<Pair<LocalOrder.Dish.DetailDish, LocalOrder.Dish>>()
                val indexList = mutableListOf<Int>()
                var count = 0
                // Each pass takes the first page that has options and gathers every page with the
                // same option ids. The group becomes one copy whose count is its page count. Pages
                // 1, 2 and 3 holding {A}, {B} and {A} give one copy with count 2 (pages 1 and 3)
                // and one with count 1.
                while (options.isNotEmpty()) {
                    indexList.clear()
                    var isFir = true
                    var s = ""
                    // The options are sorted by page, so the last one has the highest page number.
                    for (i in 1..options.last().page) {
                        val page = options.filter { opt ->
                            opt.page == i
                        }
                        if (page.isNotEmpty()) {
                            // Sorting the ids first means the order of options within a page does
                            // not matter.
                            val s1 = page.sortedBy { it.optionId }.joinToString("") { it.optionId }
                            if (isFir) {
                                isFir = false
                                s = s1
                                indexList.add(i)
                            } else {
                                if (s1 == s) {
                                    indexList.add(i)
                                }
                            }
                        }
                    }

                    val copyDish = dish.copy(count = indexList.size, customOptionList = ArrayList(options.filter { opt -> indexList.contains(opt.page) }))
                    res.add(copyDish to parentDish)
                    count += indexList.size
                    options.removeAll { opt -> indexList.contains(opt.page) }
                }

                // Units with no option page become one bare copy. With count 5 and 3 pages holding
                // options, the copy has count 2.
                if (dish.count - count > 0) {
                    val copyDish = dish.copy(count = dish.count - count, customOptionList = ArrayList(), defaultKoWe = "")
                    res.add(copyDish to parentDish)
                }
                res.toList()
            }

        val orderKoweSeqCount = mutableMapOf<Int, Int>()

        localPost14s.forEach { order ->
            val dish = order.first
            val parentDish = order.second

            // Pairs whose parent dish is not in the map are dropped.
            val seq = dishToSeqMap[parentDish] ?: return@forEach
            // MSEQ numbers the POST14 rows of each parent SEQ as 1, 2, 3 and so on.
            val nowSeqCount = orderKoweSeqCount[seq] ?: 0

            orderKoweSeqCount[seq] = nowSeqCount + 1

            val stringBuilder = StringBuilder()
            if (dish.customOptionList.isNotEmpty()) {
                stringBuilder.append(
                    dish.customOptionList.filter { it.page == dish.customOptionList[0].page }.joinToString("/") { it.optionName })
                if (dish.remark.isNotBlank()) {
                    stringBuilder.append(dish.remark)
                }
            } else if (dish.remark.isNotBlank()) {
                stringBuilder.append(dish.remark)
            }
            var koWe = stringBuilder.toString()
            if (dish.defaultKoWe.isNotBlank()) {
                koWe = if (koWe.isNotBlank()) {
                    "$koWe/${dish.defaultKoWe}"
                } else {
                    dish.defaultKoWe
                }
            }
            val post14 = TransactionDeatil.POST14()

            post14.SEQ = seq.toString()
            post14.MSEQ = (nowSeqCount + 1).toString()
            post14.POSPNO2 = dish.pospNo2.toString()

            post14.KOWE = koWe
            post14.QTY = dish.count.toString()
            post14.POSPNM = dish.pospName
            post14.ADDPRICE = dish.addPrice.toString()

            post14s.add(post14)
        }

        trans.POST11 = post11s
        trans.POST12 = post12s
        trans.POST13 = post13s
        trans.POST14 = post14s
        Log.i("250630test", "trans = ${Gson().toJson(trans)}")
        return trans
    }

}
