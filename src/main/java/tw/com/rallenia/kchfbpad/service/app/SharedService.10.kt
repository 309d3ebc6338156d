package tw.com.rallenia.kchfbpad.service.app

import android.graphics.Paint
import android.util.Log
import com.melmerio.trans.api.PrinterApi
import java.text.DecimalFormat
import java.util.Calendar
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

// Members used here but declared elsewhere in the class:
//   fun getCustomOptionStr(customOption: MenuCode.MenuCodes, customOptionList: ArrayList<LocalOrder.Dish.Option>, remark: String, defaultKoWe: String, indentation: Boolean, language: Int): String
//   fun toFullWidth(text: String): String
//   fun getMenuCodeTranslation(pospNo: String, language: Int): String
class SharedService {
    companion object {

        // Prints the signature slip for an order: dish lines, add-on lines, totals, discount and payments.
        @JvmStatic
        fun A90prtSign(
            mainActivity: MainActivity,
            orderRecord: OrderRecord,
            localOrderRecord: LocalOrder,
            mDishArr: ArrayList<LocalOrder.Dish>,
            mAonArr: ArrayList<LocalOrder.Dish>
        ) {
            // Holds each pospNo already merged, so the later duplicates of that pospNo do not
            // merge again when the loop reaches them.
            val aonarr = ArrayList<String>()
            val mDishRemove = ArrayList<Int>()
            for (i in mDishArr.indices) {
                // only plain dishes that are not add-ons of another dish
                if (!mDishArr[i].isDetail && mDishArr[i].aonSeq == "0") {
                    Log.i("231011test", "dish.price = " + mDishArr[i].price)
                    val filterArr = mDishArr.filter {
                        it.pospNo == mDishArr[i].pospNo
                    }
                    // merge the counts of duplicates into the first occurrence and mark the others for removal
                    if (filterArr.size > 1 && !aonarr.contains(mDishArr[i].pospNo)) {
                        for (j in 1 until filterArr.size) {
                            // filterArr[0] is the first entry in list order with this pospNo and
                            // came from mDishArr, so the lookup finds it and the !! holds. All
                            // duplicate counts fold into that entry.
                            mDishArr.firstOrNull { it.seq == filterArr[0].seq }.apply {
                                this!!.count += filterArr[j].count

                                Log.i("231011test", "filterArr[i].price = " + filterArr[j].price)
                            }
                            aonarr.add(mDishArr[i].pospNo)
                            mDishRemove.add(filterArr[j].seq)
                        }
                    }
                }
            }

            // Removal waits until the scan is done so the index loop above never runs over a
            // shrinking list. Entries are removed by seq, and the caller's list is changed in
            // place.
            for (index in mDishRemove.indices) {
                val dish = mDishArr.firstOrNull { it.seq == mDishRemove[index] }
                dish?.let { mDishArr.remove(dish) }
            }

            // Clears the print buffer so nothing left from an earlier job is printed with this
            // slip.
            PrinterApi.PrnClrBuff_Api()
            PrinterApi.PrnSetGray_Api(8)

            PrinterApi.printSetAlign_Api(0)
            PrinterApi.PrnFontSet_Api(40, 40, 0)
            // Header fields come only from POST10[0]. An empty POST10 throws here.
            PrinterApi.PrnStr_Api("桌號 : " + orderRecord.POST10[0].TABNO)
            PrinterApi.printSetAlign_Api(1)
            PrinterApi.PrnFontSet_Api(24, 24, 0)
            PrinterApi.PrnStr_Api("== " + SharedData.posName + SharedData.compName + " ==")
            PrinterApi.printSetAlign_Api(0)
            val GSTNUM = orderRecord.POST10[0].GSTNUM
            PrinterApi.PrnStr_Api("單號:" + orderRecord.POST10[0].OPENDT + "_" + orderRecord.POST10[0].POSNO + "_" + orderRecord.POST10[0].ORDERNO)

            // The time printed is when the slip is printed. Calendar.MONTH is zero-based, hence
            // the +1.
            val c = Calendar.getInstance()
            val strYear = c.get(Calendar.YEAR).toString()
            val strMonth = String.format("%02d", c.get(Calendar.MONTH) + 1)
            val strDay = String.format("%02d", c.get(Calendar.DAY_OF_MONTH))
            val strDate = "$strYear-$strMonth-$strDay"

            val strHour = String.format("%02d", c.get(Calendar.HOUR_OF_DAY))
            val strMin = String.format("%02d", c.get(Calendar.MINUTE))
            val strTime = "$strHour:$strMin"
            PrinterApi.PrnStr_Api("輸單員:" + SharedData.userName + "          人數:" + GSTNUM.toString())
            PrinterApi.PrnStr_Api("時間:" + strDate + " " + strTime)

            if (orderRecord.POST10[0].BOKNO != null && orderRecord.POST10[0].BOKNO.length > 4) {
                if (orderRecord.POST10[0].BOKSTR.contains("金"))
                    PrinterApi.PrnStr_Api(orderRecord.POST10[0].BOKSTR)
                // Prints one character at length-5, skips length-4, then prints the last three.
                // For "ABCDEFGH" this gives "D" + "FGH" = "DFGH". The length > 4 check keeps both
                // substrings in range.
                PrinterApi.PrnStr_Api(
                        "訂位代號:" + orderRecord.POST10[0].BOKNO.substring(
                                orderRecord.POST10[0].BOKNO.length - 5,
                                orderRecord.POST10[0].BOKNO.length - 4
                        ) + orderRecord.POST10[0].BOKNO.substring(
                        orderRecord.POST10[0].BOKNO.length - 3,
                        orderRecord.POST10[0].BOKNO.length
                ))
            }

            PrinterApi.printSetAlign_Api(1)
            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.PrnStr_Api("      項目            數量 金額")
            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.printSetAlign_Api(0)

            PrinterApi.PrnStr_Api(" ")
            for (i in mDishArr.indices) {
                var allPrint = ""

                var pospName = mDishArr[i].pospName
                var spacePrint = ""

                // Names longer than 11 characters print their first 11 here and the rest on an
                // indented line below.
                if (pospName.length > 11) {
                    spacePrint = mDishArr[i].pospName
                            .substring(11, mDishArr[i].pospName.length)
                    pospName = mDishArr[i].pospName.substring(0, 11)
                }
                else {
                    val sub = 11 - pospName.length

                    for (addBlock in 0 until sub) {
                        spacePrint += ""
                    }
                }

                // wide (multi-byte) characters take two columns on the printer
                val length = pospName.toByteArray().size
                // String.toByteArray() encodes as UTF-8, where a CJK character takes 3 bytes and
                // ASCII takes 1, so (bytes - chars) / 2 counts the CJK characters. For "牛肉麵A": 10
                // bytes, 4 chars, so 3 wide and 1 narrow, giving 22 - 6 - 1 = 15 pad spaces and a
                // 22-column name field.
                val chineseNum = (length - pospName.length) / 2
                val englishNum = (pospName.length - chineseNum)
                val sub = 11 * 2 - chineseNum * 2 - englishNum

                for (block in 0 until sub) {
                    pospName += " "
                }

                val decimal = DecimalFormat("#,###")
                var price = 0

                // The line amount is unit price times count, plus detail add prices and attached
                // add-ons, so it can differ from price × count.
                price = mDishArr[i].price * mDishArr[i].count
                if (mDishArr[i].detailDishList.size > 0) {
                    for (k in 0 until mDishArr[i].detailDishList.size) {
                        if (SharedData.menuCode.DETAILS
                                        ?.firstOrNull { it.POSPNO2 == mDishArr[i].detailDishList[k].pospNo2 }?.ADDPRICE != 0) {
                            if (SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == mDishArr[i].detailDishList[k].pospNo2 }?.ADDPRICE != null) {
                                // Overwrites the detail's addPrice in the caller's list with the
                                // menu value. Details whose menu ADDPRICE is zero or not found
                                // keep their old addPrice and add nothing to the line amount.
                                mDishArr[i].detailDishList[k].addPrice =
                                        SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == mDishArr[i].detailDishList[k].pospNo2 }?.ADDPRICE!!

                                price += mDishArr[i].detailDishList[k].addPrice * mDishArr[i].detailDishList[k].count
                            }
                        }

                    }
                }

                for (j in 0 until mAonArr.size) {
                    // Add-ons attach to a dish when aonSeq parsed as an Int equals the dish seq. A
                    // non-numeric aonSeq throws here. Zero-count add-ons add nothing.
                    if (mAonArr.size > 0 && mAonArr[j].aonSeq?.toInt() == mDishArr[i].seq && mAonArr[j].aonSeq?.toInt() == mDishArr[i].seq && mAonArr[j].count != 0) {
                        price += mAonArr[j].price * mAonArr[j].count
                    }
                }


                val strprice = decimal.format(price)

                // Right-aligns the amount in 6 columns, e.g. "1,250" gets one space. Longer
                // amounts get no padding and push the line wider.
                val priceSub = 6 - strprice.length
                var priceSpace = ""
                for (block in 0 until priceSub) {
                    priceSpace += " "
                }

                val count = mDishArr[i].count
                // Right-aligns the count in 3 columns. Counts of 1000 or more get no padding.
                val countSub = 3 - count.toString().length
                var countSpace = ""
                for (block in 0 until countSub) {
                    countSpace += " "
                }

                allPrint = pospName + countSpace + count.toString() + priceSpace + " " + strprice.toString()

                Log.i("231003test", "allPrint = $allPrint")

                PrinterApi.PrnStr_Api(allPrint)

                if (spacePrint.isNotEmpty()) {
                    PrinterApi.PrnStr_Api("   " + spacePrint)
                }

                // Detail dishes were never merged above, so each one prints its own option lines.
                if (mDishArr[i].isDetail) {
                    var customPrint = ""
                    for (j in 0 until mDishArr[i].detailDishList.size)
                    {
                        customPrint += "   "
                        customPrint += getMenuCodeTranslation(mDishArr[i].detailDishList[j].pospNo2, mainActivity.language) + " x " + mDishArr[i].detailDishList[j].count
                        val option = getCustomOptionStr(
                                mDishArr[i].detailDishList[j].customOption,
                                mDishArr[i].detailDishList[j].customOptionList,
                                mDishArr[i].detailDishList[j].remark,
                                mDishArr[i].detailDishList[j].defaultKoWe,
                                true,
                                mainActivity.language)
                        if (option.isNotBlank()) {
                            customPrint += "\n   (" + option + ")"
                        }
                        customPrint += "\n"
                    }
                    PrinterApi.PrnStr_Api(customPrint)
                }

                for (j in 0 until mAonArr.size) {
                    if (mAonArr.size > 0 && mAonArr[j].aonSeq?.toInt() == mDishArr[i].seq && mAonArr[j].aonSeq?.toInt() == mDishArr[i].seq && mAonArr[j].count != 0) {
                        PrinterApi.PrnStr_Api("    +" + mAonArr[j].pospName + " x " + mAonArr[j].count)
                    }
                }

                PrinterApi.PrnStr_Api(" ")
            }

            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.PrnStr_Api(" ")

            val decimal = DecimalFormat("#,###")

            val total = decimal.format(orderRecord.POST10[0].TOTAL)
            // Total, service fee, subtotal and discount are each right-aligned in 8 columns.
            var totalSub = 8 - total.length
            var totalSpace = ""

            for (block in 0 until totalSub) {
                totalSpace += " "
            }
            val tempTotal = totalSpace + total

            val tempService = decimal.format(localOrderRecord.serviceAmount)
            var serviceSub = 8 - tempService.length
            var markFee = ""

            for (block in 0 until serviceSub) {
                markFee += " "
            }
            val Service = markFee + tempService

            val ARAMT = decimal.format(orderRecord.POST10[0].ARAMT)
            var ARAMTSub = 8 - ARAMT.length
            var TotalPay = ""

            for (block in 0 until ARAMTSub) {
                TotalPay += " "
            }
            val TempARAMT = TotalPay + ARAMT


            PrinterApi.printSetAlign_Api(2)
            PrinterApi.PrnFontSet_Api(30, 30, 0)
            // The subtotal line shows ARAMT, while the total line below shows TOTAL.
            PrinterApi.PrnStr_Api("小計  ：" + TempARAMT)

            Log.i("231031test", "orderRecord.POST10[0].DISCOUNT = "+ orderRecord.POST10[0].DISAMT)
            Log.i("231031test", "orderRecord.POST10[0].PAYDISAMT = "+ orderRecord.POST10[0].PAYDISAMT)

            // The discount line appears only when DISAMT is present and positive.
            if (orderRecord.POST10[0].DISAMT != null && orderRecord.POST10[0].DISAMT.toInt() > 0)
            {
                val Discount    = decimal.format(orderRecord.POST10[0].DISAMT.toLong())
                var DiscountSub = 8 - Discount.length
                var TotalPay2   = ""

                for (block in 0 until DiscountSub) {
                    TotalPay2 += " "
                }
                val TempDiscount = TotalPay2 + Discount

                PrinterApi.PrnStr_Api("折扣  ：" + TempDiscount)
            }

            PrinterApi.PrnStr_Api("服務費：" + Service)
            PrinterApi.PrnStr_Api("總計  ：" + tempTotal)
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.printSetAlign_Api(0)

            if (orderRecord.POST12S != null && orderRecord.POST12S.size > 0) {
                for (payment in orderRecord.POST12S) {
                    // Payments with STAT "X" are left off the slip.
                    if (payment.STAT != "X") {
                        Paint()
                        // The name is truncated or padded with full-width spaces to exactly 8
                        // full-width characters, so every amount starts in the same column.
                        var paykindname = toFullWidth(payment.PAYNM)

                        if (paykindname.length > 8)
                            paykindname = paykindname.substring(0, 8)

                        val lengthEnglish = 8 - paykindname.length
                        for (x in 0 until lengthEnglish) {
                            paykindname += toFullWidth(" ")
                        }

                        // Right-aligns the amount string in 7 columns.
                        var spacesub = 7 - payment.PAYAMT.length
                        var  strsapce = ""
                        for (block in 0 until spacesub) {
                            strsapce += " "
                        }

                        PrinterApi.PrnStr_Api("●" + paykindname + strsapce + payment.PAYAMT)

                        Log.i("231107test2", "payment.PAYKD = $payment")

                        if (payment.REFNO5 == "EDENREDEEM") {
                            // Masks the reference to its first two and last three characters, e.g.
                            // "1234567890" becomes "12****890". This needs REFNO3 to be at least 3
                            // characters long.
                            PrinterApi.PrnStr_Api(
                                    "NO:" + payment.REFNO3.substring(
                                            0,
                                            2
                                    ) + "****" + payment.REFNO3.substring(payment.REFNO3.length - 3)
                            )
                        }
                        else if (payment.REFNO5 == "PAYEASY") {
                            PrinterApi.PrnStr_Api(
                                    "NO:" + payment.REFNO3.substring(
                                            0,
                                            2
                                    ) + "****" + payment.REFNO3.substring(payment.REFNO3.length - 3)
                            )
                        }
                        else if (payment.REFNO5 == "HQTK") {
                            PrinterApi.PrnStr_Api("NO:" + payment.REFNO1)
                        }
                        else if (payment.PAYKD.contains("CL")) {
                            PrinterApi.PrnStr_Api("" + payment.REFNO3)
                        }
                        else if (payment.PAYKD.contains("CREDIT")) {
                            // Keeps the first four and last four digits, e.g. "4111222233334444"
                            // becomes "4111****4444".
                            PrinterApi.PrnStr_Api(
                                    "" + payment.REFNO1.substring(
                                            0,
                                            4
                                    ) + "****" + payment.REFNO1.substring(payment.REFNO1.length - 4)
                            )
                        }
                        else if (payment.PAYKD.contains("COUPON")) {
                            PrinterApi.PrnStr_Api("NO:" + payment.REFNO1)
                        }
                    }
                }
            }

            // The blank lines leave space around the signature line. Nothing prints until
            // PrnStart_Api runs.
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api("貴賓簽章 :")
            PrinterApi.PrnStr_Api("(VIP SIGN)_______________")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStart_Api()
        }
    }
}
