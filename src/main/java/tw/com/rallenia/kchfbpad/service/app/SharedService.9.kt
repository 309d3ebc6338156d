package tw.com.rallenia.kchfbpad.service.app

import android.graphics.Paint
import android.util.Log
import com.melmerio.trans.api.PrinterApi
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar
import kotlin.jvm.JvmStatic
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

class SharedService {

    companion object {

        /**
         * Merges duplicate dishes in mDishArr, then prints the order receipt. The caller's
         * mDishArr loses the merged entries and keeps the summed counts, and each detail dish's
         * addPrice may be overwritten. Throws if orderRecord.POST10 is empty.
         */
        @JvmStatic
        fun A90prtDetail2(
            mainActivity: MainActivity,
            orderRecord: OrderRecord,
            localOrderRecord: LocalOrder,
            mDishArr: ArrayList<LocalOrder.Dish>,
            mAonArr: ArrayList<LocalOrder.Dish>,
        ) {
            // Merge duplicate dishes into the first entry and collect the extra entries for removal
            val removeDish = mutableListOf<String>()
            val removeIndex = mutableListOf<Int>()
            // The loop walks a copy while the counts change on the shared dish objects. Removal
            // waits until after the loop. Only top-level dishes (not detail, aonSeq "0") start a
            // merge, but every entry with the same pospNo is summed into the first one found.
            // Example: counts 1, 2, 1 for one pospNo leave the first at 4 and queue the other two
            // seqs.
            mDishArr.toMutableList().let { updatedDishList ->
                updatedDishList.forEachIndexed { index, dish ->
                    if (!dish.isDetail && dish.aonSeq == "0") {
                        Log.i("231011test", "dish.price = ${dish.price}")

                        val filterArr = mDishArr.filter {
                            it.pospNo == dish.pospNo
                        }

                        if (filterArr.size > 1) {
                            // Recording the pospNo stops the later duplicates from merging the
                            // same group again when the loop reaches them.
                            if (!removeDish.contains(dish.pospNo)) {
                                for (i in 1 until filterArr.size) {
                                    // filterArr[0] came from mDishArr, so a dish with that seq is
                                    // always found.
                                    val matchingDish = mDishArr.find { it.seq == filterArr[0].seq }!!
                                    matchingDish.count += filterArr[i].count
                                    Log.i(
                                        "231011test",
                                        "filterArr[i].price = ${filterArr[i].price}"
                                    )

                                    removeDish.add(matchingDish.pospNo)
                                    removeIndex.add(filterArr[i].seq)
                                }
                            }
                        }
                    }
                }
            }

            // Removes by seq, taking the first entry with a matching seq.
            for (i in 0 until removeIndex.size) {
                val matchingDish = mDishArr.find { it.seq == removeIndex[i] }
                if (matchingDish != null) {
                    mDishArr.remove(matchingDish)
                }
            }

            PrinterApi.PrnClrBuff_Api()
            PrinterApi.PrnSetGray_Api(8)

            PrinterApi.printSetAlign_Api(0)

            PrinterApi.PrnFontSet_Api(40, 40, 0)

            var mPrintStr = "桌號 : ${orderRecord.POST10[0].TABNO}"
            PrinterApi.PrnStr_Api(mPrintStr)

            PrinterApi.printSetAlign_Api(1)
            PrinterApi.PrnFontSet_Api(24, 24, 0)

            mPrintStr = "== ${SharedData.posName}${SharedData.compName} =="
            PrinterApi.PrnStr_Api(mPrintStr)

            PrinterApi.printSetAlign_Api(0)

            val peopleNum = orderRecord.POST10[0].GSTNUM

            val mPrintStr2 =
                "單號:" + orderRecord.POST10[0].OPENDT + "_" + orderRecord.POST10[0].POSNO + "_" + orderRecord.POST10[0].ORDERNO

            var mPrintStr3 = "輸單員:${SharedData.userName}          人數:${peopleNum.toString()}"

            PrinterApi.PrnStr_Api(mPrintStr2)

            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR).toString()
            // Calendar.MONTH starts at 0, so January becomes "01".
            val month = String.format("%02d", calendar.get(Calendar.MONTH) + 1)
            val day = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH))
            val date = "$year-$month-$day"

            val hour = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY))
            val minute = String.format("%02d", calendar.get(Calendar.MINUTE))
            val time = "$hour:$minute"

            mPrintStr = "時間:$date $time"
            PrinterApi.PrnStr_Api(mPrintStr3)
            PrinterApi.PrnStr_Api(mPrintStr)


            val bokNo = orderRecord.POST10[0].BOKNO
            // The substrings reach back to length - 5, so shorter codes skip the reservation
            // lines. Example: "A1B2345" has "2" at length - 4, giving "4345". "1234567" gives "3"
            // + "567" = "3567".
            if (bokNo != null && bokNo.length > 4) {
                val resultCode =
                    if (bokNo.substring(
                            bokNo.length - 4,
                            bokNo.length - 3
                        ) == "2"
                    ) "4" + bokNo.substring(
                        bokNo.length - 3
                    ) else bokNo.substring(
                        bokNo.length - 5,
                        bokNo.length - 4
                    ) + bokNo.substring(
                        bokNo.length - 3,
                        bokNo.length
                    )

                PrinterApi.PrnStr_Api(orderRecord.POST10[0].BOKSTR)
                PrinterApi.PrnStr_Api("訂位代號:$resultCode")
            }

            PrinterApi.printSetAlign_Api(1)
            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.PrnStr_Api("      項目            數量 金額")
            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.printSetAlign_Api(0)

            PrinterApi.PrnStr_Api(" ")

            for (dish in mDishArr) {
                var item = dish.pospName
                var item2 = ""

                var iteamCount = 11 - item.length
                var space = ""
                // Names over 11 characters are cut, and the rest prints on its own indented line
                // under the item.
                if (item.length > 11) {
                    item2 = item.substring(11, item.length)
                    item = item.substring(0, 11)

                } else {
                    for (i in 0 until iteamCount) {
                        space += " "
                    }
                }

                // Pad the name to a fixed print width, counting wide characters as two columns
                iteamCount = (item.toByteArray().size - item.length) / 2
                // With the default UTF-8 encoding, each 3-byte character adds 2 bytes, so the line
                // above counts them. Example: "牛肉麵" is 9 bytes over 3 characters, so 3 wide, and
                // the pad is 22 - 6 = 16. "A餐" has 1 wide and 1 narrow, so the pad is 22 - 2 - 1 =
                // 19.
                iteamCount = (22 - iteamCount * 2 - (item.length - iteamCount))

                space = ""
                for (i in 0 until iteamCount) {
                    space += " "
                }
                item += space

                val numberFormat = DecimalFormat("#,###")

                // The line total is unit price × count, plus the add-prices of detail dishes, plus
                // linked add-ons.
                var price = dish.price * dish.count
                dish.detailDishList.forEach {

                    // An ADDPRICE of 0 or no match leaves the price as is. Otherwise the value is
                    // copied into the detail dish and counted per unit. Example: ADDPRICE 20 ×
                    // count 2 adds 40.
                    if(SharedData.menuCode.DETAILS?.firstOrNull { it3 -> it3.POSPNO2 ==  (it.pospNo2) }?.ADDPRICE  == 0){

                    }else{
                        if(SharedData.menuCode.DETAILS?.firstOrNull { it3 -> it3.POSPNO2 ==  (it.pospNo2) }?.ADDPRICE  != null){
                            it.addPrice = SharedData.menuCode.DETAILS?.firstOrNull { it3 -> it3.POSPNO2 ==  (it.pospNo2) }?.ADDPRICE !!
                            price += (it.addPrice * it.count)
                        }

                    }
                }

                for (i in 0 until mAonArr.size) {
                    if(mAonArr.size > 0){
                        // Add-ons link to a dish when aonSeq, read as an Int, equals dish.seq. A
                        // non-numeric aonSeq throws NumberFormatException. Add-ons with a count of
                        // 0 add nothing.
                        if (mAonArr[i].aonSeq?.toInt() == dish.seq) {
                            if (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].count != 0) {
                                price += (mAonArr[i].price * mAonArr[i].count)
                            }
                        }
                    }

                }


                val pricePart = numberFormat.format(price)


                // Right-aligns the price to 6 columns, e.g. "1,200" gets one space. Longer prices
                // get no padding because the range is empty.
                iteamCount = 6 - pricePart.length
                space = ""
                for (i in 0 until iteamCount) {
                    space += " "
                }

                val countPart = dish.count
                // Right-aligns the count to 3 columns.
                iteamCount = 3 - countPart.toString().length
                var space2 = ""
                for (i in 0 until iteamCount) {
                    space2 += " "
                }

                // The row is the 22-column name, then the count, then the price after one more
                // space.
                val printItem = item + space2 + countPart.toString() + space + " " + pricePart

                Log.i("231003test", "allPrint = $printItem")

                PrinterApi.PrnStr_Api(printItem)
                if (item2.isNotEmpty()) {
                    PrinterApi.PrnStr_Api("   $item2")
                }

                if (dish.isDetail) {
                    var dishName = ""
                    dish.detailDishList.forEach {
                        dishName =
                            dishName + "   " + getMenuCodeTranslation(
                                it.pospNo2,
                                mainActivity.language
                            ) + " x " + it.count + ""

                        val customOptionStr = getCustomOptionStr(
                            it.customOption,
                            it.customOptionList,
                            it.remark,
                            it.defaultKoWe,
                            true,
                            mainActivity.language
                        )
                        if (customOptionStr.isNotBlank()) {
                            dishName += "\n   ($customOptionStr)"
                        }
                        dishName += "\n"
                    }
                    PrinterApi.PrnStr_Api(dishName)
                }


                // Lists the same add-ons matched above under the dish, skipping any with a count
                // of 0.
                for (i in 0 until mAonArr.size) {

                    if(mAonArr.size > 0){
                        if (mAonArr[i].aonSeq?.toInt() == dish.seq) {
                            if (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].count != 0) {
                                var allPrice2 = "    +" + mAonArr[i].pospName + " x " + mAonArr[i].count
                                PrinterApi.PrnStr_Api(allPrice2)
                            }
                        }
                    }
                }
                PrinterApi.PrnStr_Api(" ")
            }

            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.PrnStr_Api(" ")

            var allPrice = ""
            var addSpace = 0
            var priceStr = ""

            val numberFormat = DecimalFormat("#,###")



            // Each amount is right-aligned to 8 columns, e.g. 12345 becomes "12,345" with 2
            // leading spaces. TOTAL prints as 總計, ARAMT as 小計.
            priceStr = numberFormat.format(orderRecord.POST10[0].TOTAL)
            addSpace = 8 - priceStr.length
            allPrice = ""
            for (i in 0 until addSpace) {
                allPrice = "$allPrice "
            }
            allPrice = "$allPrice$priceStr"
            val allPriceStr = allPrice

            priceStr = numberFormat.format(localOrderRecord.serviceAmount)
            addSpace = 8 - priceStr.length
            allPrice = ""
            for (i in 0 until addSpace) {
                allPrice = "$allPrice "
            }
            allPrice = "$allPrice$priceStr"
            val serviceRateFeePrintStr = allPrice

            priceStr = numberFormat.format(orderRecord.POST10[0].ARAMT)
            addSpace = 8 - priceStr.length
            allPrice = ""
            for (i in 0 until addSpace) {
                allPrice = "$allPrice "
            }
            allPrice = "$allPrice$priceStr"
            val subTotalPrice = allPrice

            PrinterApi.printSetAlign_Api(2)
            PrinterApi.PrnFontSet_Api(30, 30, 0)
            val subTotal = "小計  ：" + subTotalPrice
            PrinterApi.PrnStr_Api(subTotal)

            Log.i("231031test", "orderRecord.POST10[0].DISCOUNT = ${orderRecord.POST10[0].DISAMT}")
            Log.i(
                "231031test",
                "orderRecord.POST10[0].PAYDISAMT = ${orderRecord.POST10[0].PAYDISAMT}"
            )

            // The discount line prints only when DISAMT is present and above 0.
            if (orderRecord.POST10[0].DISAMT != null && orderRecord.POST10[0].DISAMT!!.toInt() > 0) {
                priceStr = numberFormat.format(orderRecord.POST10[0].DISAMT!!.toLong())
                addSpace = 8 - priceStr.length
                allPrice = ""
                for (i in 0 until addSpace) {
                    allPrice = "$allPrice "
                }
                allPrice = "$allPrice$priceStr"
                val tempDisAmtPrintStr = allPrice

                val disAmt = "折扣  ：" + tempDisAmtPrintStr
                PrinterApi.PrnStr_Api(disAmt)
            }


            PrinterApi.PrnStr_Api("服務費：" + serviceRateFeePrintStr)

            val totalPrice = "總計  ：" + allPriceStr
            PrinterApi.PrnStr_Api(totalPrice)
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.printSetAlign_Api(0)

            if (orderRecord.POST12S != null && orderRecord.POST12S.size > 0) {
                for (payment in orderRecord.POST12S!!) {
                    // Payments with STAT "X" are left off the receipt.
                    if (payment.STAT != "X") {
                        val paint = Paint()
                        var paytime = payment.PAYNM.toFullWidth()
                        // The name is kept to 8 characters after toFullWidth, then padded with
                        // toFullWidth spaces up to 8. The amount is right-aligned to 7 columns.
                        if (paytime.length > 8) {
                            paytime = paytime.substring(0, 8)
                        }
                        val nameSpaceLength = 8 - paytime.length
                        var nameSpace = ""
                        var systemSpace = ""
                        for (i in 0 until nameSpaceLength) {
                            nameSpace += " ".toFullWidth()
                        }

                        for (i in 0 until (7 - payment.PAYAMT.length)) {
                            systemSpace += " "
                        }

                        PrinterApi.PrnStr_Api("●" + paytime + nameSpace + systemSpace + payment.PAYAMT)
                        Log.i("231107test2", "payment.PAYKD = ${payment.PAYKD}")
                        // REFNO5 is checked before PAYKD, so these three kinds win over the PAYKD
                        // checks. The reference prints as its first 2 characters, "****", then its
                        // last 3. REFNO3 must be at least 3 characters long or substring throws.
                        if (payment.REFNO5 == "EDENREDEEM") {
                            PrinterApi.PrnStr_Api(
                                "NO:" + payment.REFNO3.substring(0, 2) + "****" + payment.REFNO3.substring(
                                    payment.REFNO3.length - 3
                                )
                            )
                        } else if (payment.REFNO5 == "PAYEASY") {
                            PrinterApi.PrnStr_Api(
                                "NO:" + payment.REFNO3.substring(0, 2) + "****" + payment.REFNO3.substring(
                                    payment.REFNO3.length - 3
                                )
                            )
                        } else if (payment.REFNO5 == "HQTK") {
                            PrinterApi.PrnStr_Api("NO:" + payment.REFNO1)
                        } else if (payment.PAYKD.contains("CL")) {
                            PrinterApi.PrnStr_Api(payment.REFNO3)
                        } else if (payment.PAYKD.contains("CREDIT")) {
                            // Credit references keep their first 4 and last 4 characters, e.g.
                            // "1234567890123456" becomes "1234****3456".
                            PrinterApi.PrnStr_Api(
                                payment.REFNO1.substring(0, 4) + "****" + payment.REFNO1.substring(
                                    payment.REFNO1.length - 4
                                )
                            )
                        } else if (payment.PAYKD.contains("COUPON")) {
                            val orderNoPrint = "NO:" + payment.REFNO1
                            PrinterApi.PrnStr_Api(orderNoPrint)
                        }
                    }
                }
            }
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnCut_Api()
            PrinterApi.PrnStart_Api()
        }

    }
}
