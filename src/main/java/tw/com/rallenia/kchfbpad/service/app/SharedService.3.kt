package tw.com.rallenia.kchfbpad.service.app

import android.util.Log
import com.sunmi.printerx.enums.Align
import com.sunmi.printerx.enums.DividingLine
import com.sunmi.printerx.style.BaseStyle
import com.sunmi.printerx.style.TextStyle
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Calendar
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.service.app.SharedData.Companion.compName
import tw.com.rallenia.kchfbpad.service.app.SharedData.Companion.menuCode
import tw.com.rallenia.kchfbpad.service.app.SharedData.Companion.posName
import tw.com.rallenia.kchfbpad.service.app.SharedData.Companion.userName
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

class SharedService {
    companion object {

        var total = 0

        //將金額變為千分位
        fun Long.formatToThousand(): String {
            val formatter: NumberFormat = DecimalFormat("#,###")
            return formatter.format(this)
        }

        /**
         * Same grouping for Int amounts, so 2500 gives "2,500".
         */
        fun Int.formatToThousand(): String {
            val formatter: NumberFormat = DecimalFormat("#,###")
            return formatter.format(this)
        }

        fun sunmiPrint(
            isBill:Boolean
            ,mainActivity: MainActivity,
            mDishArr: ArrayList<LocalOrder.Dish>,
            mAonArr: ArrayList<LocalOrder.Dish>,
            localOrderRecord: LocalOrder, orderRecord: OrderRecord
        ){
            Log.i("230308test","sunmiPrint")
            // All three lists are sorted in place, so the caller sees the new order afterwards.
            // Lists of size 0 or 1 are left as they are.
            if(mDishArr.size>1) {
                mDishArr.sortWith(sunmiPrintSortBy1())
            }
            if(mAonArr.size>1) {
                mAonArr.sortWith(sunmiPrintSortBy2())
            }
            if(localOrderRecord.dishList.size>1) {
                localOrderRecord.dishList.sortWith(sunmiPrintSortBy3())
            }
            // With no printer selected, nothing is printed and no error is raised.
            val printer = mainActivity.selectPrinter
            printer?.lineApi()?.run {

                initLine(BaseStyle.getStyle().setAlign(Align.LEFT))

                if (isBill) {
                    //帳單
                    initLine(BaseStyle.getStyle().setAlign(Align.CENTER))
                    printText(
                        "帳單收執聯",
                        TextStyle.getStyle().setTextSize(40).setAlign(Align.CENTER)
                    )
                    printText(" ", TextStyle.getStyle().setTextSize(26))
                    // Reads the first POST10 entry, so the order record needs at least one POST10
                    // entry or this throws.
                    printTexts(
                        arrayOf(compName, "人數:"+orderRecord.POST10.get(0)?.GSTNUM.toString()),
                        intArrayOf(1, 1),
                        arrayOf(
                            TextStyle.getStyle().setAlign(Align.LEFT).setTextSize(30),
                            TextStyle.getStyle().setAlign(Align.RIGHT).setTextSize(30))
                    )
                    printText(" ", TextStyle.getStyle())
                    initLine(BaseStyle.getStyle().setAlign(Align.CENTER))
                    printText(
                        "== $posName ==",
                        TextStyle.getStyle().setAlign(Align.CENTER).setTextSize(30)
                    )


                    initLine(BaseStyle.getStyle().setAlign(Align.LEFT))
                    printText(" ", TextStyle.getStyle().setTextSize(26))
                    printTexts(
                        arrayOf("號碼:"+orderRecord.POST10.get(0).ORDERNO, "服務員:$userName"),
                        intArrayOf(1, 1),
                        arrayOf(
                            TextStyle.getStyle().setAlign(Align.LEFT).setTextSize(30),
                            TextStyle.getStyle().setAlign(Align.RIGHT).setTextSize(30)
                        )
                    )

                    printText("桌號:"+orderRecord.POST10.get(0).TABNO, TextStyle.getStyle().setTextSize(40).setAlign(Align.LEFT))

                    // The header time is the device's local clock at print time, not the time the
                    // order was placed.
                    val rightNow = Calendar.getInstance()
                    val currentYear = rightNow[Calendar.YEAR].toString()
                    // Calendar.MONTH counts from zero, so one is added; March prints as "03".
                    val currentMonth =
                        String.format("%02d", rightNow[Calendar.MONTH] + 1)
                    val currentDay =
                        String.format("%02d", rightNow[Calendar.DAY_OF_MONTH])
                    val currentDateString =
                        "$currentYear-$currentMonth-$currentDay"
                    val currentHour =
                        String.format("%02d", rightNow[Calendar.HOUR_OF_DAY])
                    val currentMinute =
                        String.format("%02d", rightNow[Calendar.MINUTE])
                    val currentTimeString = "$currentHour:$currentMinute"
                    printText(
                        "時間:" + "$currentDateString $currentTimeString",
                        TextStyle.getStyle().setTextSize(30).setAlign(Align.LEFT)
                    )


                    printDividingLine(DividingLine.DOTTED, 2)
                    printText(
                        "數量  品名                    金額",
                        TextStyle.getStyle().setAlign(Align.CENTER).setTextSize(22)
                    )
                    printDividingLine(DividingLine.DOTTED, 2)
                    printText(" ", TextStyle.getStyle().setTextSize(16))

                    for(item in mDishArr){
                        var itemName = item.pospName
                        var itemName2 = ""
                        var wordSpace24 = ""
                        // Names longer than 11 characters are cut by character count, and the rest
                        // goes on its own indented line. Eleven wide characters fill exactly the
                        // 22 columns used for padding below.
                        if(itemName.length>11){
                            itemName2 = itemName.substring(11,itemName.length)
                            itemName = itemName.substring(0,11)
                        }
                        //中文字以兩格寬計算，補空白對齊金額欄
                        val lengthOfChinese: Int = (itemName.toByteArray()?.size!! - itemName.length) / 2
                        // Pads the name to 22 printed columns so the amount column lines up. "牛肉麵"
                        // takes 6 columns, so it gets 16 spaces. A name already wider than 22
                        // columns gives an empty range and gets no padding.
                        for (i in 0 until (22 - lengthOfChinese * 2 - (itemName.length - lengthOfChinese))) {
                            wordSpace24 += " "
                        }
                        itemName += wordSpace24
                        val format = DecimalFormat("#,###")
                        // This local shadows the companion `total`, so printing never changes the
                        // shared value.
                        var total = item.price * item.count
                        for(detailItem in item.detailDishList){
                            // Add-prices come from menuCode.DETAILS matched on POSPNO2 and are
                            // written back into detailItem.addPrice, so printing also changes the
                            // caller's dish. A missing or zero ADDPRICE leaves addPrice as it was
                            // and adds nothing.
                            if (menuCode.DETAILS?.find { it.POSPNO2 == detailItem.pospNo2 }?.ADDPRICE != 0) {
                                if (menuCode.DETAILS?.find { it.POSPNO2 == detailItem.pospNo2 }?.ADDPRICE != null) {
                                    detailItem.addPrice =
                                        menuCode.DETAILS?.find { it.POSPNO2 == detailItem.pospNo2 }?.ADDPRICE!!
                                    total += detailItem.addPrice * detailItem.count
                                }
                            }
                        }
                        // Add-ons belong to a dish when aonSeq, as an Int, equals the dish's seq.
                        // Add-ons with a null aonSeq or a count of 0 add nothing to the amount.
                        for(aonSeqInt in 0 until mAonArr.size) {
                            if (mAonArr.size > 0) {
                                if(mAonArr?.get(aonSeqInt)?.aonSeq != null && mAonArr?.get(aonSeqInt)?.aonSeq?.toInt() == item.seq){
                                    if(mAonArr?.get(aonSeqInt)?.aonSeq != null && mAonArr?.get(aonSeqInt)?.aonSeq?.toInt() == item.seq && mAonArr?.get(aonSeqInt)?.count != 0){
                                        total += mAonArr?.get(aonSeqInt)?.price * mAonArr?.get(aonSeqInt)?.count
                                    }
                                }
                            }
                        }
                        val s = format.format(total)
                        var numberSpace = ""
                        // Right-aligns the amount in 6 columns. "1,250" gets one leading space,
                        // and amounts of 6 or more characters get none.
                        for (i in 0 until 6 - s.length) {
                            numberSpace += " "
                        }
                        // The row is the count, two spaces, the padded name, then the amount. The
                        // amount lines up only while the count has the same number of digits as in
                        // other rows.
                        printText(item.count.toString() + "  " + itemName+numberSpace+s.toString(), TextStyle.getStyle())
                        if(itemName2.length>0){
                            printText("   "+itemName2, TextStyle.getStyle())
                        }

                        if(item.isDetail) {
                            var str = ""
                            for(subItem in item.detailDishList) {
                                // All detail lines for the dish are joined with newlines and sent
                                // as one printText call.
                                str += "   "+getMenuCodeTranslation(subItem.pospNo2,mainActivity.language)+" x "+subItem.count
                                val customStr = getCustomOptionStr(
                                    subItem.customOption,
                                    subItem.customOptionList,
                                    subItem.remark,
                                    subItem.defaultKoWe,
                                    true,
                                    mainActivity.language
                                )
                                if(!customStr.isNullOrBlank()) {
                                    str += "\n   (${customStr})"
                                }

                                str+="\n"
                            }
                            printText(
                                str, TextStyle.getStyle()
                            )
                        }
                        // Add-on rows print after the detail lines, using the same match on aonSeq
                        // and seq and the same count check as the amount above.
                        for(aonSeqInt in 0 until mAonArr.size){
                            if (mAonArr.size > 0) {
                                if(mAonArr?.get(aonSeqInt)?.aonSeq != null && mAonArr?.get(aonSeqInt)?.aonSeq?.toInt() == item.seq){
                                    if(mAonArr?.get(aonSeqInt)?.aonSeq != null && mAonArr?.get(aonSeqInt)?.aonSeq?.toInt() == item.seq && mAonArr?.get(aonSeqInt)?.count != 0){
                                        printText(
                                            "    +"+mAonArr.get(aonSeqInt).pospName+" x "+mAonArr?.get(aonSeqInt)?.count, TextStyle.getStyle()
                                        )
                                    }
                                }
                            }
                        }
                        printText(" ", TextStyle.getStyle())
                    }

                    printDividingLine(DividingLine.DOTTED, 2)
                    printText(" ", TextStyle.getStyle().setTextSize(16))

                    val format = DecimalFormat("#,###")

                    val subTotal = format.format(orderRecord.POST10[0].TOTAL)
                    var subTotalSpace = ""
                    // Totals are right-padded to 8 columns. "12,345" gets two spaces, so the
                    // colons and figures line up in the right-aligned block.
                    for (i in 0 until 8 - subTotal.length) {
                        subTotalSpace += " "
                    }
                    val subTotal2 = subTotalSpace + subTotal

                    val serveCharge =
                        format.format(localOrderRecord.serviceAmount)
                    var serveChargeSpace = ""
                    for (i in 0 until 8 - serveCharge.length) {
                        serveChargeSpace += " "
                    }
                    val serveCharge2 = serveChargeSpace + serveCharge

                    // ARAMT goes through toString() and toLong(), so a value that does not read as
                    // a whole number throws NumberFormatException.
                    val allTotal = format.format(
                        orderRecord.POST10[0].ARAMT.toString()
                            .toLong()
                    )
                    var allTotalSpace = ""
                    for (i in 0 until 8 - allTotal.length) {
                        allTotalSpace += " "
                    }
                    val allTotal2 = allTotalSpace + allTotal

                    initLine(BaseStyle.getStyle().setAlign(Align.RIGHT))
                    printText(
                        "小計  ：" + subTotal2,
                        TextStyle.getStyle().setTextSize(30).setAlign(Align.RIGHT)
                    )
                    printText(
                        "服務費：" + serveCharge2,
                        TextStyle.getStyle().setTextSize(30).setAlign(Align.RIGHT)
                    )
                    // The discount row prints only when DISAMT is above zero. Its 7 columns plus
                    // the "-" sign match the 8 columns of the other rows: 150 gives four spaces
                    // and "-150".
                    if(orderRecord.POST10.get(0).DISAMT != null && orderRecord.POST10.get(0).DISAMT!!.toInt() > 0) {
                        val sale = orderRecord.POST10.get(0)?.DISAMT?.toString()?.toLong()
                        val saleSpace = StringBuilder()
                        for (i in 0 until 7 - sale.toString().length) {
                            saleSpace.append(" ")
                        }
                        printText(
                            "折扣  ：" + saleSpace.toString() + "-" + sale,
                            TextStyle.getStyle().setTextSize(30).setAlign(Align.RIGHT)
                        )
                    }

                    printText(
                        "總計  ：" + allTotal2,
                        TextStyle.getStyle().setTextSize(30).setAlign(Align.RIGHT)
                    )


                    printText(" ", TextStyle.getStyle())

                    initLine(BaseStyle.getStyle().setAlign(Align.LEFT))


                    printDividingLine(DividingLine.DOTTED, 2)

                    // POST12S must not be null. Only payment rows whose STAT is "1" are printed,
                    // as name:amount.
                    for(index in orderRecord.POST12S!!.indices) {
                        if(orderRecord.POST12S!![index].STAT == "1") {
                            printText(
                                orderRecord.POST12S!![index].PAYNM + ":" + orderRecord.POST12S!![index].PAYAMT,
                                TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                            )
                        }
                    }

                    // Blank lines leave paper below the last printed line before autoOut().
                    printText(" ", TextStyle.getStyle())
                    printText(" ", TextStyle.getStyle())
                    printText(" ", TextStyle.getStyle())
                    printText(" ", TextStyle.getStyle())

                    autoOut()
                }else {
                    //送出清單-劃菜清單
                    initLine(BaseStyle.getStyle().setAlign(Align.CENTER))
                    // This ticket uses narrower columns than the bill. Names are cut at 9
                    // characters, padded to 20 columns, and amounts get 5 columns, to leave room
                    // for the "□ " box.
                    printText(
                        "送菜單-劃菜單",
                        TextStyle.getStyle().setTextSize(40).setAlign(Align.CENTER)
                    )
                    printText(" ", TextStyle.getStyle().setTextSize(26))
                    printTexts(
                        arrayOf(compName, "人數:"+orderRecord.POST10.get(0).GSTNUM.toString()),
                        intArrayOf(1, 1),
                        arrayOf(
                            TextStyle.getStyle().setAlign(Align.LEFT).setTextSize(30),
                            TextStyle.getStyle().setAlign(Align.RIGHT).setTextSize(30))
                    )
                    printText(" ", TextStyle.getStyle())
                    initLine(BaseStyle.getStyle().setAlign(Align.CENTER))
                    printText(
                        "== $posName ==",
                        TextStyle.getStyle().setAlign(Align.CENTER).setTextSize(30)
                    )


                    initLine(BaseStyle.getStyle().setAlign(Align.LEFT))
                    printText(" ", TextStyle.getStyle().setTextSize(26))
                    printTexts(
                        arrayOf("號碼:"+orderRecord.POST10.get(0).ORDERNO,"服務員:$userName"),
                        intArrayOf(1, 1),
                        arrayOf(
                            TextStyle.getStyle().setAlign(Align.LEFT).setTextSize(30),
                            TextStyle.getStyle().setAlign(Align.RIGHT).setTextSize(30)
                        )
                    )


                    printText("桌號:"+orderRecord.POST10.get(0).TABNO, TextStyle.getStyle().setTextSize(40).setAlign(Align.LEFT))

                    val rightNow = Calendar.getInstance()
                    val currentYear = rightNow[Calendar.YEAR].toString()
                    val currentMonth =
                        String.format("%02d", rightNow[Calendar.MONTH] + 1)
                    val currentDay =
                        String.format("%02d", rightNow[Calendar.DAY_OF_MONTH])
                    val currentDateString =
                        "$currentYear-$currentMonth-$currentDay"
                    val currentHour =
                        String.format("%02d", rightNow[Calendar.HOUR_OF_DAY])
                    val currentMinute =
                        String.format("%02d", rightNow[Calendar.MINUTE])
                    val currentTimeString = "$currentHour:$currentMinute"
                    printText(
                        "時間:" + "$currentDateString $currentTimeString",
                        TextStyle.getStyle().setTextSize(30).setAlign(Align.LEFT)
                    )



                    printDividingLine(DividingLine.DOTTED, 2)
                    printText(
                        "  數量        品名            金額",
                        TextStyle.getStyle().setAlign(Align.CENTER).setTextSize(22)
                    )
                    printDividingLine(DividingLine.DOTTED, 2)
                    printText(" ", TextStyle.getStyle().setTextSize(16))

                    for(item in mDishArr){
                        var itemName = item.pospName
                        var itemName2 = ""
                        var wordSpace24 = ""
                        // As in the bill, anything past 9 characters moves to an indented second
                        // line under the box.
                        if(itemName.length>9){
                            itemName2 = itemName.substring(9,itemName.length)
                            itemName = itemName.substring(0,9)
                        }
                        //中文字以兩格寬計算，補空白對齊金額欄
                        val lengthOfChinese: Int = (itemName.toByteArray()?.size!! - itemName.length) / 2
                        for (i in 0 until (20 - lengthOfChinese * 2 - (itemName.length - lengthOfChinese))) {
                            wordSpace24 += " "
                        }
                        itemName += wordSpace24
                        val format = DecimalFormat("#,###")
                        var total = item.price * item.count
                        for(detailItem in item.detailDishList){
                            if (menuCode.DETAILS?.find { it.POSPNO2 == detailItem.pospNo2 }?.ADDPRICE != 0) {
                                if (menuCode.DETAILS?.find { it.POSPNO2 == detailItem.pospNo2 }?.ADDPRICE != null) {
                                    detailItem.addPrice =
                                        menuCode.DETAILS?.find { it.POSPNO2 == detailItem.pospNo2 }?.ADDPRICE!!
                                    total += detailItem.addPrice * detailItem.count
                                }
                            }
                        }
                        for(aonSeqInt in 0 until mAonArr.size) {
                            if (mAonArr.size > 0) {
                                if(mAonArr?.get(aonSeqInt)?.aonSeq != null && mAonArr?.get(aonSeqInt)?.aonSeq?.toInt() == item.seq){
                                    if(mAonArr?.get(aonSeqInt)?.aonSeq != null && mAonArr?.get(aonSeqInt)?.aonSeq?.toInt() == item.seq && mAonArr?.get(aonSeqInt)?.count != 0){
                                        total += mAonArr?.get(aonSeqInt)?.price * mAonArr?.get(aonSeqInt)?.count
                                    }
                                }
                            }
                        }
                        val s = format.format(total)
                        var numberSpace = ""
                        // Five-column amount, so "1,250" gets no padding and longer amounts push
                        // the row wider.
                        for (i in 0 until 5 - s.length) {
                            numberSpace += " "
                        }
                        // "□ " gives each dish an empty box to tick off on the 送菜單-劃菜單 ticket.
                        printText("□ "+item.count.toString() + "  " + itemName+numberSpace+s.toString(), TextStyle.getStyle())
                        if(itemName2.length>0){
                            printText("      "+itemName2, TextStyle.getStyle())
                        }

                        if(item.isDetail) {
                            var str = ""
                            for(subItem in item.detailDishList) {
                                str += "      "+getMenuCodeTranslation(subItem.pospNo2,mainActivity.language)+" x "+subItem.count
                                val customStr = getCustomOptionStr(
                                    subItem.customOption,
                                    subItem.customOptionList,
                                    subItem.remark,
                                    subItem.defaultKoWe,
                                    true,mainActivity.language
                                )
                                if(!customStr.isNullOrBlank()) {
                                    str += "\n   (${customStr})"
                                }

                                str+="\n"
                            }
                            printText(
                                str, TextStyle.getStyle()
                            )
                        }
                        for(aonSeqInt in 0 until mAonArr.size){
                            if (mAonArr.size > 0) {
                                if(mAonArr?.get(aonSeqInt)?.aonSeq != null && mAonArr?.get(aonSeqInt)?.aonSeq?.toInt() == item.seq){
                                    if(mAonArr?.get(aonSeqInt)?.aonSeq != null && mAonArr?.get(aonSeqInt)?.aonSeq?.toInt() == item.seq && mAonArr?.get(aonSeqInt)?.count != 0){
                                        printText(
                                            "       +"+mAonArr?.get(aonSeqInt)?.pospName+" x "+mAonArr?.get(aonSeqInt)?.count, TextStyle.getStyle()
                                        )
                                    }
                                }
                            }
                        }
                        printText(" ", TextStyle.getStyle())
                    }

                    printDividingLine(DividingLine.DOTTED, 2)
                    printText(" ", TextStyle.getStyle().setTextSize(16))

                    val format = DecimalFormat("#,###")

                    val subTotal = format.format(orderRecord.POST10[0].TOTAL)
                    var subTotalSpace = ""
                    for (i in 0 until 8 - subTotal.length) {
                        subTotalSpace += " "
                    }
                    val subTotal2 = subTotalSpace + subTotal

                    val serveCharge =
                        format.format(orderRecord.POST10[0].ARAMT)
                    var serveChargeSpace = ""
                    for (i in 0 until 8 - serveCharge.length) {
                        serveChargeSpace += " "
                    }
                    val serveCharge2 = serveChargeSpace + serveCharge

                    val allTotal = format.format(
                        orderRecord.POST10[0].SRVAMT
                    )
                    var allTotalSpace = ""
                    for (i in 0 until 8 - allTotal.length) {
                        allTotalSpace += " "
                    }
                    val allTotal2 = allTotalSpace + allTotal

                    initLine(BaseStyle.getStyle().setAlign(Align.RIGHT))
                    printText(
                        "小計  ：" + subTotal2,
                        TextStyle.getStyle().setTextSize(30).setAlign(Align.RIGHT)
                    )
                    printText(
                        "服務費：" + allTotal2,
                        TextStyle.getStyle().setTextSize(30).setAlign(Align.RIGHT)
                    )
                    if(orderRecord.POST10.get(0).DISAMT != null && orderRecord.POST10.get(0).DISAMT!!.toInt() > 0) {
                        val sale = orderRecord.POST10.get(0)?.DISAMT?.toString()?.toLong()
                        val saleSpace = StringBuilder()
                        for (i in 0 until 7 - sale.toString().length) {
                            saleSpace.append(" ")
                        }
                        printText(
                            "折扣  ：" + saleSpace.toString() + "-" + sale,
                            TextStyle.getStyle().setTextSize(30).setAlign(Align.RIGHT)
                        )
                    }

                    printText(
                        "總計  ：" + serveCharge2,
                        TextStyle.getStyle().setTextSize(30).setAlign(Align.RIGHT)
                    )
                    printText(" ", TextStyle.getStyle().setTextSize(16))

                    initLine(BaseStyle.getStyle().setAlign(Align.LEFT))

                    printDividingLine(DividingLine.DOTTED, 2)

                    for(index in orderRecord.POST12S!!.indices) {
                        if(orderRecord.POST12S!![index].STAT == "1") {
                            printText(
                                orderRecord.POST12S!![index].PAYNM + ":" + orderRecord.POST12S!![index].PAYAMT,
                                TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                            )
                        }
                    }

                    printText(" ", TextStyle.getStyle())
                    printText(" ", TextStyle.getStyle())
                    printText(" ", TextStyle.getStyle())
                    printText(" ", TextStyle.getStyle())
                    autoOut()
                }
            }
        }
    }
}
/**
 * Orders dishes by seq. compareValues puts a null dish or a null seq before any number.
 */
class sunmiPrintSortBy1 : Comparator<LocalOrder.Dish?> {
    ////比較用，套用 sunmi 裡面的
    override fun compare(o1: LocalOrder.Dish?, o2: LocalOrder.Dish?): Int {
        return compareValues(o1?.seq, o2?.seq)
    }
}
/**
 * Orders add-ons by aonSeq as an Int, the same key used to attach them to a dish's seq. Nulls sort
 * first.
 */
class sunmiPrintSortBy2 : Comparator<LocalOrder.Dish?> {
    ////比較用，套用 sunmi 裡面的
    override fun compare(o1: LocalOrder.Dish?, o2: LocalOrder.Dish?): Int {
        return compareValues(o1?.aonSeq?.toInt(), o2?.aonSeq?.toInt())
    }
}
/**
 * Same ordering as sunmiPrintSortBy1, used for localOrderRecord.dishList.
 */
class sunmiPrintSortBy3 : Comparator<LocalOrder.Dish?> {
    ////比較用，套用 sunmi 裡面的
    override fun compare(o1: LocalOrder.Dish?, o2: LocalOrder.Dish?): Int {
        return compareValues(o1?.seq, o2?.seq)
    }
}
