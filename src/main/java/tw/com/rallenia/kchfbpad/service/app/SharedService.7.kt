package tw.com.rallenia.kchfbpad.service.app

import com.sunmi.externalprinterlibrary2.style.AlignStyle
import com.sunmi.externalprinterlibrary2.style.EncodeType
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar
import kotlin.text.Charsets
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

/**
 * Builds and prints the signed bill slip on the wifi or Bluetooth printer held by MainActivity.
 */
class SharedService {
    companion object {

        /**
         * Sorts all three lists in place by seq, so the caller sees them reordered. It prints a
         * header, one block per dish, totals, payments and a signature area, and commits the
         * buffer. Throws if POST10 is empty, POST12S is null, or any PAYKD is null.
         */
        fun printCloudSignBill(mainActivity: MainActivity, localOrderRecord: LocalOrder,
                               orderRecord: OrderRecord, mDishArr: ArrayList<LocalOrder.Dish>, mAonArr: ArrayList<LocalOrder.Dish>) {

            //菜品排序
            if (mDishArr.size > 1) {
                // Dish rows print in seq order, and set items are matched to dishes by seq below.
                mDishArr.sortBy { it.seq }
            }
            //套餐品排序
            if (mAonArr.size > 1) {
                mAonArr.sortBy { it.seq }
            }
            //訂單菜品排序
            val dishListTemp: ArrayList<LocalOrder.Dish> = localOrderRecord.dishList
            // This list is sorted here but is not printed by this method.
            if (dishListTemp.size > 1) {
                dishListTemp.sortBy { it.seq }
            }

            // Only "wifi" and "bt" print. Any other printer type returns without output.
            if (mainActivity.cloutPrinterType == "wifi") {
                //Wifi 印單
                val cp = mainActivity.cloudPrinter
                // A missing or disconnected wifi printer prints nothing and reports no error.
                if ((cp != null) && cp.isConnected) {
                    cp.setEncodeMode(EncodeType.UTF_8)
                    cp.setAlignment(AlignStyle.LEFT)
                    cp.setCharacterSize(1, 1)
                    // The padding is a fixed 31 spaces, so compName does not stay right-aligned as
                    // the table number gets longer.
                    val ss1 = "桌號 : " + mainActivity.openTable.tableNo + "                               " + SharedData.compName
                    cp.printText(ss1)
                    cp.setAlignment(AlignStyle.CENTER)
                    // The shop name is printed at double width and height. Size goes back to 1x1
                    // before the body.
                    cp.setCharacterSize(2, 2)
                    cp.printText(" ")
                    cp.printText("== " + SharedData.posName + " ==")
                    cp.printText(" ")
                    cp.setAlignment(AlignStyle.LEFT)
                    cp.setCharacterSize(1, 1)
//                       人數=開單人數(camGSTNUM)


                    val camGSTNUM = orderRecord.POST10[0].GSTNUM
                    // POST10[0] throws if the order carries no POST10 entry.
                    val ss2 = "單號:" + mainActivity.openTable.orderNo + "                                " +
                            "人數:" + camGSTNUM
                    cp.printText(ss2)
                    cp.printText("輸單員:" + SharedData.userName)
//                       取當日日期
                    val cal = Calendar.getInstance()
                    val calY = cal.get(Calendar.YEAR).toString()
                    // Calendar.MONTH is zero-based, so 1 is added. Example: March gives 2, printed
                    // as "03".
                    val calMon = String.format("%02d", (cal.get(Calendar.MONTH) + 1))
                    val calD = String.format("%02d", cal.get(Calendar.DAY_OF_MONTH))
                    val dateString = "$calY-$calMon-$calD"
                    val calH = String.format("%02d", cal.get(Calendar.HOUR_OF_DAY))
                    val calM = String.format("%02d", cal.get(Calendar.MINUTE))
                    val timeString = "$calH:$calM"
                    val ss3 = "時間:" + dateString + " " + timeString
                    cp.printText(ss3)
                    val ss4 = "------------------------------------------------"

                    cp.printText(ss4)
                    val ss5 = "        品名                   數量      金額"
                    cp.printText(ss5)
                    cp.printText(ss4)
                    cp.printText(" ")
//                       9.打印菜品明细


                    //將主菜+輔菜展開+套餐繪製並且計算
                    for (i in mDishArr.indices) {
                        // 主菜名過長時截斷
                        var s1 = mDishArr[i].pospName
                        // Names of 12 or more characters are cut to exactly 12. Shorter names are
                        // kept as they are.
                        if (s1.length > 11) {
                            s1 = s1.substring(0, 12)
                        }
//                            自動偵測是中文或英文
                        val s1Len = s1.toByteArray(Charsets.UTF_8).size
                        val s1LenCn: Int = (s1Len - s1.length) / 2     //中文字數
                        val s1Display: Int = 22 - (s1LenCn * 2) - (s1.length - s1LenCn)
//                       主菜名增加空白字元
                        var s1Temp = s1
                        // A name wider than 22 columns gives a negative count, and this loop then
                        // adds nothing. Example: 12 CJK characters give -2.
                        for (j in 0 until s1Display) {
                            s1Temp = "$s1Temp "
                        }

                        //印品名&數量
                        s1Temp = "$s1Temp          "
                        val df2 = DecimalFormat("#,###")
                        // The row amount is price × count, plus each priced detail's ADDPRICE ×
                        // detail count, plus each linked set item's price × count. Example: 120×2
                        // + 10×1 + 30×1 = 280.
                        var subSumAmount = mDishArr[i].price * mDishArr[i].count
                        //增加主菜有選輔菜
                        for (u in 0 until mDishArr[i].detailDishList.size) {
                            // ADDPRICE comes from the menu master, not from the dish. A zero
                            // ADDPRICE, a null DETAILS, or a detail with no matching POSPNO2 adds
                            // nothing.
                            if (SharedData.menuCode.DETAILS?.find { it.POSPNO2 == mDishArr[i].detailDishList[u].pospNo2 }?.ADDPRICE == 0) {
                            } else if (SharedData.menuCode.DETAILS?.find { it.POSPNO2 == mDishArr[i].detailDishList[u].pospNo2 }?.ADDPRICE != null) {
//                                   價格來源主檔(輔菜加價ADDPRICE)
                                mDishArr[i].detailDishList[u].addPrice = SharedData.menuCode.DETAILS?.find { it.POSPNO2 == mDishArr[i].detailDishList[u].pospNo2 }?.ADDPRICE!!
                                // addPrice is written back onto the detail object, so the caller's
                                // dish data changes as a side effect of printing.
                                subSumAmount += (mDishArr[i].detailDishList[u].addPrice * mDishArr[i].detailDishList[u].count)
                            }
                        }
                        // 加入套餐金額
                        // 套餐 小計
                        for (j in 0 until mAonArr.size) {
                            // A set item belongs to the dish whose seq equals its aonSeq. Set
                            // items with a null aonSeq or a zero count add nothing.
                            if (mAonArr.size > 0) {
                                if (mAonArr[j].aonSeq != null) {
                                    if (mAonArr[j].aonSeq!!.toInt() == mDishArr[i].seq) {
                                        if (mAonArr[j].aonSeq!!.toInt() == mDishArr[i].seq) {
                                            if (mAonArr[j].count != 0) {
//                                                    加套餐金額
                                                subSumAmount += (mAonArr[j].price * mAonArr[j].count)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The amount is right-aligned in 7 columns. Example: 1234 becomes "1,234",
                        // which gets 2 leading spaces. Amounts longer than 7 characters get no
                        // padding and push the row wider.
                        val sumAmount = df2.format(subSumAmount)
                        val sumAmountDisplay = 7 - sumAmount.length
                        var sumAmount2 = ""
                        for (j in 0 until sumAmountDisplay) {
                            sumAmount2 = "$sumAmount2 "
                        }

                        // The count plus its padding fills 6 columns for 1- or 2-digit counts. A
                        // count of 100 or more makes the field 7 wide and shifts the amount.
                        var foodCount = mDishArr[i].count.toString()
                        if (mDishArr[i].count >= 10) {
                            foodCount += "    "
                        } else {
                            foodCount += "     "
                        }

//                      金額合併=品名+數量+空白+金額
                        val msgStr = (s1Temp + foodCount + sumAmount2 + sumAmount)
                        cp.printText(msgStr)

                        // Detail lines are printed only when isDetail is set. The detail amounts
                        // above are added to the row amount either way.
                        if (mDishArr[i].isDetail) {
                            //這邊將主輔綜合印出
                            val detailCount = mDishArr[i].detailDishList.size
                            var msgStrSub = ""
                            for (u in 0 until detailCount) {
                                // In this wifi branch, detail lines start at column 0. The
                                // Bluetooth branch indents them by two spaces.
                                msgStrSub += SharedService.getMenuCodeTranslation(mDishArr[i].detailDishList[u].pospNo2, mainActivity.language) + " x " + mDishArr[i].detailDishList[u].count

                                var msgStrSubCustomOptionStr = SharedService.getCustomOptionStr(mDishArr[i].detailDishList[u].customOption, mDishArr[i].detailDishList[u].customOptionList,
                                        mDishArr[i].detailDishList[u].remark, mDishArr[i].detailDishList[u].defaultKoWe, true, mainActivity.language)
                                // Multi-line options start on their own line. A single-line option
                                // is appended in parentheses.
                                msgStrSub += if (msgStrSubCustomOptionStr.isNotBlank()) {
                                    if (msgStrSubCustomOptionStr.contains("\n")) {
                                        "\n$msgStrSubCustomOptionStr"
                                    } else {
                                        "($msgStrSubCustomOptionStr)"
                                    }
                                } else {
                                    ""
                                }
                                msgStrSub += "\n"
                            }
                            // All details of one dish go out in one printText call, with each
                            // detail ending in "\n".
                            cp.printText(msgStrSub)
                        }
                        // 提供套餐印出

                        for (j in 0 until mAonArr.size) {
                            if (mAonArr.size > 0) {
                                if (mAonArr[j].aonSeq != null) {
                                    if (mAonArr[j].aonSeq!!.toInt() == mDishArr[i].seq) {
                                        if (mAonArr[j].aonSeq!!.toInt() == mDishArr[i].seq) {
                                            // Set items print only their name and count. Their
                                            // price is already included in the dish row amount.
                                            if (mAonArr[j].count != 0) {
//                                              套餐名稱只顯示名稱, 不顯示,售價
                                                cp.printText("           +" + mAonArr[j].pospName + " x " + (mAonArr[j].count))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        //空一行
                        cp.printText(" ")
                    }
//                       10.打印分割线
                    val makeLine = "------------------------------------------------"
                    cp.printText(makeLine)
                    //空一行
                    cp.printText(" ")
//                        小計、服務費、總計
                    val amount = DecimalFormat("#,###").format(localOrderRecord.amount)
                    // Totals are right-aligned in 8 columns. Example: "1,100" gets 3 leading
                    // spaces.
                    val extraAmount: Int = 8 - amount.length
                    var amount2 = ""
                    for (j in 0 until extraAmount) {
                        amount2 = "$amount2 "
                    }
                    amount2 += amount

                    val amount_ser = DecimalFormat("#,###").format(localOrderRecord.serviceAmount)

                    val extraAmount_ser: Int = 8 - amount_ser.length
                    var amount_ser2 = ""
                    for (j in 0 until extraAmount_ser) {
                        amount_ser2 = "$amount_ser2 "
                    }
                    amount_ser2 += amount_ser

                    // The total is amount plus service amount. Example: 1000 + 100 prints "1,100".
                    // It does not come from the per-row sums above.
                    val amount_total = DecimalFormat("#,###").format(localOrderRecord.amount + localOrderRecord.serviceAmount)

                    val extraAmount_total: Int = 8 - amount_total.length
                    var amount_total2 = ""
                    for (j in 0 until extraAmount_total) {
                        amount_total2 = "$amount_total2 "
                    }
                    amount_total2 += amount_total

                    cp.setCharacterSize(1, 1)
                    // Right alignment applies to the three total lines only. Alignment goes back
                    // to LEFT right after.
                    cp.setAlignment(AlignStyle.RIGHT)
                    cp.printText("         小計 : " + amount2)
                    cp.printText("         服務費:" + amount_ser2)
                    cp.printText("         總計 : " + amount_total2)
                    cp.setAlignment(AlignStyle.LEFT)
                    //                        2.打印支付记录,当支付类型是房帐  需要打印房号
                    val method = ArrayList<String>()
                    method.clear()
                    // POST12S!! throws if payments are null. An empty list prints no payment lines
                    // and no room label.
                    for (i in 0 until orderRecord.POST12S!!.size) {
//                            STAT =1 時印出 PAYNM付款类型:PAYAMT 金额
//                               放支付方式type
                        if (orderRecord.POST12S!![i].STAT == "1") {
                            cp.printText(orderRecord.POST12S!![i].PAYNM.toString() + ":" + orderRecord.POST12S!![i].PAYAMT.toString())
                        }
                        // PAYKD is collected from every payment, whatever its STAT, and throws if
                        // it is null.
                        method.add(orderRecord.POST12S!![i].PAYKD!!)
                        // Every "GL" payment prints its REFNO2 as a room number, even when its
                        // STAT is not "1".
                        if (orderRecord.POST12S!![i].PAYKD == "GL") {
                            cp.printText("房號#" + orderRecord.POST12S!![i].REFNO2)
                        }
                    }
//                       3.当支付类型是房帐时印房号、签名
                    cp.setCharacterSize(2, 2)
                    // The double-size room label prints once if any payment is "GL", however many
                    // "GL" payments there are.
                    if (method.contains("GL")) {
                        cp.printText("房    號 :")

                        cp.printText("(ROOM NO)")
                    }
                    //空一行
                    cp.printText(" ")
                    // The signature line always prints, with or without a room payment.
                    cp.printText("貴賓簽章 :_______________")
                    cp.printText("(VIP SIGN)")
                    cp.printText(" ")
                    cp.printText(" ")
                    cp.printText(" ")
                    cp.printText(" ")
                    cp.printText(" ")
                    cp.printText(" ")
                    cp.printText(" ")

                    // All setting and print calls above are sent here as one transaction buffer.
                    // Anything added after this call is not part of this slip.
                    cp.commitTransBuffer(mainActivity)
                }
            } else if (mainActivity.cloutPrinterType == "bt") {
                // The Bluetooth branch checks only for null, not for a connection. It repeats the
                // wifi layout, except that detail lines get a two-space indent and one extra blank
                // line is added at the end.
                if (mainActivity.cloudPrinterBt != null) {
                    //Bt 印單
                    mainActivity.cloudPrinterBt!!.setEncodeMode(EncodeType.UTF_8)
                    mainActivity.cloudPrinterBt!!.setAlignment(AlignStyle.LEFT)
                    mainActivity.cloudPrinterBt!!.setCharacterSize(1, 1)
                    val ss1 = "桌號 : " + mainActivity.openTable.tableNo + "                               " + SharedData.compName
                    mainActivity.cloudPrinterBt!!.printText(ss1)
                    mainActivity.cloudPrinterBt!!.setAlignment(AlignStyle.CENTER)
                    mainActivity.cloudPrinterBt!!.setCharacterSize(2, 2)
                    mainActivity.cloudPrinterBt!!.printText(" ")
                    mainActivity.cloudPrinterBt!!.printText("== " + SharedData.posName + " ==")
                    mainActivity.cloudPrinterBt!!.printText(" ")
                    mainActivity.cloudPrinterBt!!.setAlignment(AlignStyle.LEFT)
                    mainActivity.cloudPrinterBt!!.setCharacterSize(1, 1)
//                       人數=開單人數(camGSTNUM)
                    val camGSTNUM = orderRecord.POST10[0].GSTNUM
                    // POST10[0] throws if the order carries no POST10 entry.
                    val ss2 = "單號:" + mainActivity.openTable.orderNo + "                                " +
                            "人數:" + camGSTNUM
                    mainActivity.cloudPrinterBt!!.printText(ss2)
                    mainActivity.cloudPrinterBt!!.printText("輸單員:" + SharedData.userName)
//                       取當日日期
                    val cal = Calendar.getInstance()
                    val calY = cal.get(Calendar.YEAR).toString()
                    val calMon = String.format("%02d", (cal.get(Calendar.MONTH) + 1))
                    val calD = String.format("%02d", cal.get(Calendar.DAY_OF_MONTH))
                    val dateString = "$calY-$calMon-$calD"
                    val calH = String.format("%02d", cal.get(Calendar.HOUR_OF_DAY))
                    val calM = String.format("%02d", cal.get(Calendar.MINUTE))
                    val timeString = "$calH:$calM"
                    val ss3 = "時間:" + dateString + " " + timeString
                    mainActivity.cloudPrinterBt!!.printText(ss3)
                    val ss4 = "------------------------------------------------"

                    mainActivity.cloudPrinterBt!!.printText(ss4)
                    val ss5 = "        品名                   數量      金額"
                    mainActivity.cloudPrinterBt!!.printText(ss5)
                    mainActivity.cloudPrinterBt!!.printText(ss4)
                    mainActivity.cloudPrinterBt!!.printText(" ")
//                       9.打印菜品明细
                    //將主菜+輔菜展開+套餐繪製並且計算
                    for (i in mDishArr.indices) {
                        // 主菜名過長時截斷
                        var s1 = mDishArr[i].pospName
                        // Names of 12 or more characters are cut to exactly 12.
                        if (s1.length > 11) {
                            s1 = s1.substring(0, 12)
                        }
//                            自動偵測是中文或英文
                        val s1Len = s1.toByteArray(Charsets.UTF_8).size
                        // (bytes - length) / 2 counts the 3-byte CJK characters. Each one takes 2
                        // of the 22 name columns.
                        val s1LenCn: Int = (s1Len - s1.length) / 2     //中文字數
                        val s1Display: Int = 22 - (s1LenCn * 2) - (s1.length - s1LenCn)
//                       主菜名增加空白字元
                        var s1Temp = s1
                        for (j in 0 until s1Display) {
                            s1Temp = "$s1Temp "
                        }

                        //印品名&數量
                        s1Temp = "$s1Temp          "
                        val df2 = DecimalFormat("#,###")
                        var subSumAmount = mDishArr[i].price * mDishArr[i].count

                        //增加主菜有選輔菜
                        for (u in 0 until mDishArr[i].detailDishList.size) {
                            // ADDPRICE is looked up by POSPNO2 in the menu master. A zero or
                            // missing ADDPRICE adds nothing.
                            if (SharedData.menuCode.DETAILS?.find { it.POSPNO2 == mDishArr[i].detailDishList[u].pospNo2 }?.ADDPRICE == 0) {
                            } else if (SharedData.menuCode.DETAILS?.find { it.POSPNO2 == mDishArr[i].detailDishList[u].pospNo2 }?.ADDPRICE != null) {
//                                   價格來源主檔(輔菜加價ADDPRICE)
                                mDishArr[i].detailDishList[u].addPrice = SharedData.menuCode.DETAILS?.find { it.POSPNO2 == mDishArr[i].detailDishList[u].pospNo2 }?.ADDPRICE!!
                                // addPrice is written back onto the caller's detail object.
                                subSumAmount += (mDishArr[i].detailDishList[u].addPrice * mDishArr[i].detailDishList[u].count)
                            }
                        }
                        // 加入套餐金額
                        // 套餐 小計
                        for (j in 0 until mAonArr.size) {
                            // A set item is added to the dish whose seq equals its aonSeq, and
                            // only if its count is non-zero.
                            if (mAonArr.size > 0) {
                                if (mAonArr[j].aonSeq != null) {
                                    if (mAonArr[j].aonSeq!!.toInt() == mDishArr[i].seq) {
                                        if (mAonArr[j].aonSeq!!.toInt() == mDishArr[i].seq) {
                                            if (mAonArr[j].count != 0) {
//                                                    加套餐金額
                                                subSumAmount += (mAonArr[j].price * mAonArr[j].count)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The amount is right-aligned in 7 columns. Longer amounts get no padding.
                        val sumAmount = df2.format(subSumAmount)
                        val sumAmountDisplay = 7 - sumAmount.length
                        var sumAmount2 = ""
                        for (j in 0 until sumAmountDisplay) {
                            sumAmount2 = "$sumAmount2 "
                        }

                        // Counts of 100 or more make this field 7 wide and shift the amount.
                        var foodCount = mDishArr[i].count.toString()
                        if (mDishArr[i].count >= 10) {
                            foodCount += "    "
                        } else {
                            foodCount += "     "
                        }

//                      金額合併=品名+數量+空白+金額
                        val msgStr = (s1Temp + foodCount + sumAmount2 + sumAmount)
                        mainActivity.cloudPrinterBt!!.printText(msgStr)

                        if (mDishArr[i].isDetail) {
                            //這邊將主輔綜合印出
                            val detailCount = mDishArr[i].detailDishList.size
                            var msgStrSub = ""
                            for (u in 0 until detailCount) {
                                // Detail lines here are indented by two spaces.
                                msgStrSub += "  " + SharedService.getMenuCodeTranslation(mDishArr[i].detailDishList[u].pospNo2, mainActivity.language) + " x " + mDishArr[i].detailDishList[u].count

                                var msgStrSubCustomOptionStr = SharedService.getCustomOptionStr(mDishArr[i].detailDishList[u].customOption, mDishArr[i].detailDishList[u].customOptionList,
                                        mDishArr[i].detailDishList[u].remark, mDishArr[i].detailDishList[u].defaultKoWe, true, mainActivity.language)
                                // Multi-line options start on a new line. A single-line option
                                // goes in parentheses.
                                msgStrSub += if (msgStrSubCustomOptionStr.isNotBlank()) {
                                    if (msgStrSubCustomOptionStr.contains("\n")) {
                                        "\n$msgStrSubCustomOptionStr"
                                    } else {
                                        "($msgStrSubCustomOptionStr)"
                                    }
                                } else {
                                    ""
                                }
                                msgStrSub += "\n"
                            }
                            mainActivity.cloudPrinterBt!!.printText(msgStrSub)
                        }
                        // 提供套餐印出

                        for (j in 0 until mAonArr.size) {
                            if (mAonArr.size > 0) {
                                if (mAonArr[j].aonSeq != null) {
                                    if (mAonArr[j].aonSeq!!.toInt() == mDishArr[i].seq) {
                                        if (mAonArr[j].aonSeq!!.toInt() == mDishArr[i].seq) {
                                            if (mAonArr[j].count != 0) {
//                                              套餐名稱只顯示名稱, 不顯示,售價
                                                mainActivity.cloudPrinterBt!!.printText("           +" + mAonArr[j].pospName + " x " + (mAonArr[j].count))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        //空一行
                        var str = " "
                        mainActivity.cloudPrinterBt!!.printText(str)
                    }
//                       10.打印分割线
                    val makeLine = "------------------------------------------------"
                    mainActivity.cloudPrinterBt!!.printText(makeLine)
                    //空一行
                    mainActivity.cloudPrinterBt!!.printText(" ")
//                        小計、服務費、總計
                    val amount = DecimalFormat("#,###").format(localOrderRecord.amount)
                    // Totals are right-aligned in 8 columns. The total is amount plus service
                    // amount.
                    val extraAmount: Int = 8 - amount.length
                    var amount2 = ""
                    for (j in 0 until extraAmount) {
                        amount2 = "$amount2 "
                    }
                    amount2 += amount

                    val amount_ser = DecimalFormat("#,###").format(localOrderRecord.serviceAmount)

                    val extraAmount_ser: Int = 8 - amount_ser.length
                    var amount_ser2 = ""
                    for (j in 0 until extraAmount_ser) {
                        amount_ser2 = "$amount_ser2 "
                    }
                    amount_ser2 += amount_ser

                    val amount_total = DecimalFormat("#,###").format(localOrderRecord.amount + localOrderRecord.serviceAmount)

                    val extraAmount_total: Int = 8 - amount_total.length
                    var amount_total2 = ""
                    for (j in 0 until extraAmount_total) {
                        amount_total2 = "$amount_total2 "
                    }
                    amount_total2 += amount_total

                    mainActivity.cloudPrinterBt!!.setCharacterSize(1, 1)
                    mainActivity.cloudPrinterBt!!.setAlignment(AlignStyle.RIGHT)
                    mainActivity.cloudPrinterBt!!.printText("         小計 : " + amount2)
                    mainActivity.cloudPrinterBt!!.printText("         服務費:" + amount_ser2)
                    mainActivity.cloudPrinterBt!!.printText("         總計 : " + amount_total2)
                    mainActivity.cloudPrinterBt!!.setAlignment(AlignStyle.LEFT)
                    // 2.打印支付记录,当支付类型是房帐  需要打印房号
                    val method = ArrayList<String>()
                    method.clear()
                    // POST12S!! throws if null. PAYKD is collected for every payment, whatever its
                    // STAT.
                    for (i in 0 until orderRecord.POST12S!!.size) {
//                            STAT =1 時印出 PAYNM付款类型:PAYAMT 金额
//                               放支付方式type
                        if (orderRecord.POST12S!![i].STAT == "1") {
                            mainActivity.cloudPrinterBt!!.printText(orderRecord.POST12S!![i].PAYNM.toString() + ":" + orderRecord.POST12S!![i].PAYAMT.toString())
                        }
                        method.add(orderRecord.POST12S!![i].PAYKD!!)
                        // Every "GL" payment prints its REFNO2 as a room number, even when its
                        // STAT is not "1".
                        if (orderRecord.POST12S!![i].PAYKD == "GL") {
                            mainActivity.cloudPrinterBt!!.printText("房號#" + orderRecord.POST12S!![i].REFNO2)
                        }
                    }
//                       3.当支付类型是房帐时印房号、签名
                    mainActivity.cloudPrinterBt!!.setCharacterSize(2, 2)
                    // The room label prints once if any payment is "GL".
                    if (method.contains("GL")) {
                        mainActivity.cloudPrinterBt!!.printText("房    號 :")

                        mainActivity.cloudPrinterBt!!.printText("(ROOM NO)")
                    }
                    //空一行
                    mainActivity.cloudPrinterBt!!.printText(" ")
                    mainActivity.cloudPrinterBt!!.printText("貴賓簽章 :_______________")
                    mainActivity.cloudPrinterBt!!.printText("(VIP SIGN)")
                    mainActivity.cloudPrinterBt!!.printText(" ")
                    mainActivity.cloudPrinterBt!!.printText(" ")
                    mainActivity.cloudPrinterBt!!.printText(" ")
                    mainActivity.cloudPrinterBt!!.printText(" ")
                    mainActivity.cloudPrinterBt!!.printText(" ")
                    mainActivity.cloudPrinterBt!!.printText(" ")
                    mainActivity.cloudPrinterBt!!.printText(" ")

                    // Everything queued above goes out here as one transaction buffer.
                    mainActivity.cloudPrinterBt!!.commitTransBuffer(mainActivity)
                }
            }
        }

    }
}
