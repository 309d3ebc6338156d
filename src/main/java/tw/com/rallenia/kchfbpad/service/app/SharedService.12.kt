package tw.com.rallenia.kchfbpad.service.app

import com.melmerio.trans.api.PrinterApi
import java.text.DecimalFormat
import java.util.Calendar
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

class SharedService {
    companion object {
        // Prints the swipe-menu receipt for the open table.
        @JvmStatic
        fun A90prtSwipeMenu(mainActivity: MainActivity, orderRecord: OrderRecord, localOrderRecord: LocalOrder, mDishArr: ArrayList<LocalOrder.Dish>, mAonArr: ArrayList<LocalOrder.Dish>) {
            PrinterApi.PrnClrBuff_Api()
            PrinterApi.PrnSetGray_Api(9)
            PrinterApi.printSetAlign_Api(1)
            PrinterApi.PrnFontSet_Api(40, 40, 0)
            PrinterApi.PrnStr_Api("送菜單-劃菜單")
            PrinterApi.PrnStr_Api("\n")
            PrinterApi.PrnFontSet_Api(24, 24, 0)
            // Needs at least one POST10 entry, because index 0 of an empty list throws.
            val guestNum = orderRecord.POST10[0].GSTNUM
            PrinterApi.PrnStr_Api(SharedData.compName + "                人數:" + guestNum.toString())
            PrinterApi.PrnStr_Api("\n")
            PrinterApi.PrnStr_Api("== " + SharedData.posName + " ==")
            PrinterApi.PrnStr_Api("\n")
            PrinterApi.PrnStr_Api("號碼:" + mainActivity.openTable.orderNo + "      服務員:" + SharedData.userName)
            PrinterApi.PrnFontSet_Api(40, 40, 0)
            PrinterApi.PrnStr_Api("桌號:" + mainActivity.openTable.tableNo)
            PrinterApi.PrnFontSet_Api(24, 24, 0)
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR).toString()
            // Calendar.MONTH is zero-based, hence the +1.
            val month = String.format("%02d", calendar.get(Calendar.MONTH) + 1)
            val date = String.format("%02d", calendar.get(Calendar.DATE))
            val yymmdd = "$year-$month-$date"
            val hour = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY))
            val minute = String.format("%02d", calendar.get(Calendar.MINUTE))
            val hhmm = "$hour:$minute"
            PrinterApi.PrnStr_Api("時間:$yymmdd $hhmm")
            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.PrnStr_Api("  數量  品名                  金額")
            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.printSetAlign_Api(0)
            PrinterApi.PrnStr_Api(" ")
            mDishArr.forEach {
                var dish = it.pospName
                val dishNameArr = it.pospName

                var dish2 = ""
                // Names longer than 9 characters are split. The rest is printed on its own
                // indented line under the item row.
                if (dishNameArr.length > 9) {
                    dish2 = dishNameArr.substring(9, dishNameArr.length)
                    dish = dishNameArr.substring(0, 9)
                }

                var chDishName = dish
                var enDishName = dish

                var blankSpace = ""

                val chLength = chDishName.toByteArray().size
                val enLength = enDishName.length

                // Pad to a fixed column width, counting wide characters by their UTF-8 size
                val diff = (chLength - enLength) / 2
                // Counts each wide character as two columns. For "牛肉麵", the UTF-8 size is 9 and
                // the length is 3, so diff = 3 and space = 20 - 6 - 0 = 14. For "Tea", diff = 0
                // and space = 17. A negative result adds no padding.
                val space = 20 - (diff * 2) - (enLength - diff)

                for (i in 0 until space) {
                    blankSpace += " "
                }

                chDishName += blankSpace

                // Groups thousands with no decimals, so 1200 prints as "1,200".
                val df = DecimalFormat("#,###")
                // The row total is unit price × count, plus each detail's add price × its count,
                // plus matching add-ons.
                var price = it.price * it.count
                it.detailDishList.forEach dd@{ fd ->
                    val addPrice = SharedData.menuCode.DETAILS?.firstOrNull { md -> md.POSPNO2 == fd.pospNo2 }?.ADDPRICE
                    // A zero add price skips the detail. A detail with no menu-code match adds
                    // nothing. A match is also written back into fd.addPrice.
                    if (addPrice == 0) return@dd

                    if (SharedData.menuCode.DETAILS?.firstOrNull { md -> md.POSPNO2 == fd.pospNo2 }?.ADDPRICE != null) {
                        val addPrice2 = SharedData.menuCode.DETAILS?.firstOrNull { md -> md.POSPNO2 == fd.pospNo2 }?.ADDPRICE!!
                        fd.addPrice = addPrice2
                        price += fd.addPrice * fd.count
                    }
                }

                for (i in 0 until mAonArr.size) {
                    if (mAonArr.size > 0) {
                        // An add-on belongs to this dish when its aonSeq, as an Int, equals the
                        // dish seq. Add-ons with a zero count are left out.
                        if (mAonArr[i].aonSeq != null && mAonArr[i].aonSeq!!.toInt() == it.seq) {
                            if (mAonArr[i].aonSeq != null && mAonArr[i].aonSeq!!.toInt() == it.seq) {

                                    if (mAonArr[i].count != 0) {
                                        price += mAonArr[i].price * mAonArr[i].count
                                    }
                            }
                        }
                    }
                }

                val priceStr = df.format(price)

                // Right-aligns the price in 5 columns: "80" gets 3 spaces and "1,200" gets none.
                // Longer prices get no padding.
                val spaceCount = (5 - priceStr.length)
                var priceSpace = ""

                for (i in 0 until spaceCount) {
                    priceSpace += " "
                }

                PrinterApi.PrnStr_Api("□ " + it.count.toString() + "  " + chDishName + priceSpace + priceStr.toString())
                if (dish2.isNotEmpty()) {
                    PrinterApi.PrnStr_Api("      $dish2")
                }

                var detailStr = ""

                if (it.isDetail){
                    it.detailDishList.forEach { d ->
                        detailStr += "   "
                        // Each detail is indented three spaces. Its options, when not blank,
                        // follow in parentheses on the next line.
                        detailStr += getMenuCodeTranslation(d.pospNo2, mainActivity.language) + " x " + d.count
                        var optionStr = getCustomOptionStr(d.customOption, d.customOptionList, d.remark, d.defaultKoWe, true, mainActivity.language )

                        if (optionStr.isNotBlank())
                            detailStr +="\n   ($optionStr)"
                        detailStr += "\n"
                    }
                    PrinterApi.PrnStr_Api(detailStr)
                }

                // Add-ons print under the dish with the same match rule used for pricing.
                for (i in 0 until mAonArr.size) {
                    if (mAonArr.size > 0) {
                        if (mAonArr[i].aonSeq != null && mAonArr[i].aonSeq!!.toInt() == it.seq) {
                            if (mAonArr[i].aonSeq != null && mAonArr[i].aonSeq!!.toInt() == it.seq) {
                                    if (mAonArr[i].count != 0) {
                                        PrinterApi.PrnStr_Api("       +" + mAonArr[i].pospName + " x " + mAonArr[i].count)
                                    }
                            }
                        }
                    }
                }
                PrinterApi.PrnStr_Api(" ")
            }
            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.PrnStr_Api(" ")

            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStart_Api()
        }
    }
}
