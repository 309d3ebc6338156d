package tw.com.rallenia.kchfbpad.service.app

import android.util.Log
import com.sunmi.externalprinterlibrary2.ResultCallback
import com.sunmi.externalprinterlibrary2.style.AlignStyle
import com.sunmi.externalprinterlibrary2.style.EncodeType
import java.text.DecimalFormat
import java.util.Calendar
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

/**
 * Holds printing helpers in its companion object, so callers use them without creating an
 * instance.
 */
class SharedService {
    /**
     * cloudPrint buffers one slip and commits it in a single call. isBill chooses between the
     * customer bill ("帳單收執聯") and the kitchen check-off slip ("送菜單-劃菜單"). cloutPrinterType chooses
     * cloudPrinter for "wifi" or cloudPrinterBt for "bt". Any other type value, a disconnected
     * wifi printer, or a null Bluetooth printer makes it return quietly without printing.
     */
    companion object {

        /* == 印出單據 == */
        fun cloudPrint(isBill: Boolean, mainActivity: MainActivity, mDishArr: ArrayList<LocalOrder.Dish>, mAonArr: ArrayList<LocalOrder.Dish>, localOrderRecord: LocalOrder, orderRecord: OrderRecord){

            /* == step0: 按座位排序 == */
            if (mDishArr.size > 1) {
                // Sorting is done in place, so the caller sees mDishArr, mAonArr and
                // localOrderRecord.dishList reordered by seq even when nothing prints. sortBy is
                // stable, so items with equal seq keep their relative order. Lists of zero or one
                // item are left untouched.
                mDishArr.sortBy { it.seq }
            }
            if (mAonArr.size > 1) {
                mAonArr.sortBy { it.seq }
            }
            if (localOrderRecord.dishList.size > 1) {
                localOrderRecord.dishList.sortBy { it.seq }
            }
            /* == step2: 判斷要連接WIFI印表機還是 BLUETOOTH 印表機 == */
            if (mainActivity.cloutPrinterType == "wifi") {
                /* == step3: 判斷要印帳單還是出菜單 == */
                if (isBill) {
                    /* == step4: 連接印表機 == */
                    if (mainActivity.cloudPrinter != null && mainActivity.cloudPrinter.isConnected) {
                        // Printer style is stateful: a size or alignment holds until it is
                        // changed. Each slip therefore begins by setting encoding, alignment and
                        // size, so it does not inherit them from the previous slip.
                        mainActivity.cloudPrinter.setEncodeMode(EncodeType.UTF_8)
                        mainActivity.cloudPrinter.setAlignment(AlignStyle.LEFT)
                        mainActivity.cloudPrinter.setCharacterSize(2, 2)
                        mainActivity.cloudPrinter.printText("桌號 : " + mainActivity.openTable.tableNo)
                        mainActivity.cloudPrinter.setCharacterSize(1, 1)
                        // Requires orderRecord.POST10 to have at least one entry. An empty list
                        // throws IndexOutOfBoundsException here, after the table line is buffered
                        // but before anything is committed.
                        val totalCustomer = orderRecord.POST10[0].GSTNUM
                        mainActivity.cloudPrinter.printText("帳單收執聯      " + SharedData.compName + "     人數:" + totalCustomer)
                        mainActivity.cloudPrinter.setAlignment(AlignStyle.CENTER)
                        mainActivity.cloudPrinter.setCharacterSize(2, 2)
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText("== "+ SharedData.posName +" ==")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.setCharacterSize(1, 1)
                        mainActivity.cloudPrinter.setAlignment(AlignStyle.LEFT)
                        mainActivity.cloudPrinter.printText("號碼:" + mainActivity.openTable.orderNo + "      服務員:" + SharedData.userName)
                        // The printed time comes from the device clock at print time, not from the
                        // order record.
                        val calendar = Calendar.getInstance()
                        val year = calendar[Calendar.YEAR].toString()
                        // Calendar.MONTH counts from 0, hence the +1. All date and time fields are
                        // zero-padded to two digits, so month index 2 prints as "03".
                        val month = String.format("%02d", calendar[Calendar.MONTH] + 1)
                        val dayOfMonth = String.format("%02d", calendar[Calendar.DAY_OF_MONTH])
                        val date = "$year-$month-$dayOfMonth"
                        val hour = String.format("%02d", calendar[Calendar.HOUR_OF_DAY])
                        val minute = String.format("%02d", calendar[Calendar.MINUTE])
                        val time = "$hour:$minute"
                        mainActivity.cloudPrinter.printText("時間:$date $time")
                        // Rulers are 48 characters wide, and the row layout below is sized against
                        // them.
                        mainActivity.cloudPrinter.printText("------------------------------------------------")
                        mainActivity.cloudPrinter.printText("  數量        品名                       金額")
                        mainActivity.cloudPrinter.printText("------------------------------------------------")
                        mainActivity.cloudPrinter.printText(" ")
                        for (dish in mDishArr) {
                            var dishName: String = dish.pospName //品名
                            //依全形字數補足半形空白
                            if(dishName.length > 11) dishName = dishName.substring(0, 12)
                            // The bill's name column is 22 print columns wide. toByteArray()
                            // encodes as UTF-8, where a CJK character takes 3 bytes and ASCII
                            // takes 1, so (bytes − chars) / 2 counts the wide characters, each
                            // taking two columns. Example: "牛肉麵A" is 10 bytes and 4 chars, giving
                            // 3 wide characters and 22 − 3·2 − 1 = 15 padding spaces. Names over
                            // 11 characters are first cut to 12. Twelve wide characters need 24
                            // columns, so the count goes negative, the 0..n−1 range is empty, and
                            // no padding is added.
                            val fullWidthNum = (dishName.toByteArray().size - dishName.length) / 2
                            val nameSpaceNum = 22 - fullWidthNum * 2 - (dishName.length - fullWidthNum)
                            for (i in 0..nameSpaceNum-1){
                                dishName += " "
                            }
                            // A fixed 10-space gap sits between the name and the price on this
                            // layout.
                            dishName += "          "
                            //金額
                            val df = DecimalFormat("#,###")
                            // The row price starts as unit price times count, all in Int.
                            // Set-option surcharges and add-ons are added below.
                            var dishPrice: Int = dish.price * dish.count
                            for (detailDish in dish.detailDishList) { //將加價加到金額中
                                // The surcharge is read from the menu DETAILS entry whose POSPNO2
                                // matches, not from the stored addPrice. When found and non-zero,
                                // it is written back into detailDish.addPrice (the caller keeps
                                // this change) and added times detailDish.count. dish.count does
                                // not multiply it. A null DETAILS, no match, or zero adds nothing
                                // and leaves addPrice as it was.
                                if (SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE != 0 &&
                                    SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE != null) {
                                    detailDish.addPrice = SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE!!
                                    dishPrice += detailDish.addPrice * detailDish.count
                                }
                            }
                            for(i in 0 until mAonArr.size){ //將加購加到金額中
                                if(mAonArr.size>0){
                                    // An add-on belongs to this dish when its aonSeq, as Int,
                                    // equals dish.seq. A null aonSeq never matches, and zero-count
                                    // add-ons are skipped. The print loop below uses the same
                                    // test, so the add-ons priced and the add-ons listed are the
                                    // same set.
                                    if (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].count != 0) {
                                        dishPrice += mAonArr[i].price * mAonArr[i].count
                                    }
                                }
                            }
                            val dishPriceNum: String = df.format(dishPrice)
                            var moneySpaceNum = ""
                            // Left-pads the price to 4 characters: "80" gets 2 spaces, while
                            // "1,250" is already 5 characters and gets none. Prices from 1,000 up
                            // therefore sit one column further right.
                            for (i in 0..4-dishPriceNum.length-1){
                                moneySpaceNum += " "
                            }
                            //菜色加上份數及金額等資訊
                            var dishStr = "   "+dish.count.toString()
                            // A two-digit count gets one fewer space, so the name starts in the
                            // same column for counts 1 to 99. Three-digit counts push it right.
                            dishStr += if (dish.count >= 10) {
                                "    "
                            } else {
                                "     "
                            }
                            dishStr += dishName + moneySpaceNum + dishPriceNum
                            mainActivity.cloudPrinter.printText(dishStr)
                            if(dish.isDetail){ //套餐加上選項
                                var detailStr = ""
                                for (detailDish in dish.detailDishList) {
                                    // Set options are printed as one block. Each option is
                                    // indented 10 spaces and ends with "\n". A custom-option
                                    // string with its own line breaks goes on new lines; a
                                    // single-line one is appended in parentheses; a blank one adds
                                    // nothing.
                                    detailStr += "          "+getMenuCodeTranslation(detailDish.pospNo2, mainActivity.language) + " x " + detailDish.count
                                    var customOptionStr: String = getCustomOptionStr(detailDish.customOption, detailDish.customOptionList, detailDish.remark, detailDish.defaultKoWe, true, mainActivity.language)
                                    if (customOptionStr.isNotBlank()){ //加上客製化選項
                                        detailStr += if (customOptionStr.contains("\n")){ "\n"+ customOptionStr } else{"("+ customOptionStr +")"}
                                    }
                                    detailStr += "\n"
                                }
                                mainActivity.cloudPrinter.printText(detailStr)
                            }
                            // Add-ons are listed after the set options, one per line with a "+"
                            // prefix.
                            for(i in 0 until mAonArr.size){ //是否有加購商品
                                if(mAonArr.size>0){
                                    if (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].count != 0) {
                                        mainActivity.cloudPrinter.printText("           +"+mAonArr[i].pospName+" x "+mAonArr[i].count)
                                    }
                                }
                            }
                            mainActivity.cloudPrinter.printText(" ")
                        }
                        mainActivity.cloudPrinter.printText("------------------------------------------------")
                        mainActivity.cloudPrinter.printText(" ")
                        //計算金額
                        //小計加總
                        var df = DecimalFormat("#,###")
                        // Totals come from localOrderRecord.amount and serviceAmount, not from
                        // summing the printed rows. Each is left-padded to 8 characters, so
                        // "1,250" gets 3 spaces and values of 8 or more characters get none.
                        var dishStr = df.format(localOrderRecord.amount)
                        var spaceNum = ""
                        // "0 until n" here and "0..n−1" in the loops below are the same range, and
                        // both are empty when n ≤ 0.
                        for(i in 0 until 8-dishStr.length){
                            spaceNum += " "
                        }
                        dishStr = spaceNum + dishStr
                        //服務費加總
                        df = DecimalFormat("#,###")
                        val serviceFee: String = df.format(localOrderRecord.serviceAmount)
                        spaceNum = ""
                        for (i in 0..8-serviceFee.length-1){
                            spaceNum += " "
                        }
                        val serviceFeeStr = spaceNum + serviceFee
                        //總金額加總
                        df = DecimalFormat("#,###")
                        // The grand total is amount plus serviceAmount, computed here rather than
                        // read from a field.
                        val total: String = df.format(localOrderRecord.amount + localOrderRecord.serviceAmount)
                        spaceNum = ""
                        for (i in 0..8-total.length-1){
                            spaceNum += " "
                        }
                        val totalStr = spaceNum + total
                        //印出金額
                        mainActivity.cloudPrinter.setCharacterSize(2, 2)
                        // Totals print double size and right-aligned. Size and alignment return to
                        // 1×1 and left before the closing ruler.
                        mainActivity.cloudPrinter.setAlignment(AlignStyle.RIGHT)
                        mainActivity.cloudPrinter.printText("         小計 : $dishStr")
                        mainActivity.cloudPrinter.printText("         服務費:$serviceFeeStr")
                        mainActivity.cloudPrinter.printText("         總計 : $totalStr")
                        mainActivity.cloudPrinter.setCharacterSize(1, 1)
                        mainActivity.cloudPrinter.setAlignment(AlignStyle.LEFT)
                        mainActivity.cloudPrinter.printText("------------------------------------------------")
                        //加入付款方式
                        mainActivity.cloudPrinter.setCharacterSize(2, 2)
                        // POST12S must be non-null, or the !! throws NullPointerException before
                        // the commit. Only entries with STAT "1" are printed, as "name:amount" at
                        // double size.
                        val posts = orderRecord.POST12S
                        for (i in posts!!.indices) {
                            if (posts[i].STAT == "1") {
                                mainActivity.cloudPrinter.printText(posts[i].PAYNM + ":" + posts[i].PAYAMT)
                            }
                        }
                        // Seven blank lines feed paper after the last payment row, before the
                        // commit.
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        // Nothing reaches the printer until this call; every earlier call only
                        // fills the buffer. The cast requires MainActivity to implement
                        // ResultCallback, since it is handed over to receive the commit result.
                        mainActivity.cloudPrinter.commitTransBuffer(mainActivity as ResultCallback) //提交緩衝區內容
                    }
                    /* == step4: 連接印表機 END == */
                } else {
                    /* == step4: 連接印表機 == */
                    if (mainActivity.cloudPrinter != null && mainActivity.cloudPrinter.isConnected) {
                        // The wifi kitchen slip keeps the bill's header, totals and payment lines.
                        // Only the title, the dish-row layout and the "□" prefix differ.
                        mainActivity.cloudPrinter.setEncodeMode(EncodeType.UTF_8)
                        mainActivity.cloudPrinter.setAlignment(AlignStyle.LEFT)
                        mainActivity.cloudPrinter.setCharacterSize(2, 2)
                        mainActivity.cloudPrinter.printText("桌號 : " + mainActivity.openTable.tableNo)
                        mainActivity.cloudPrinter.setCharacterSize(1, 1)
                        val totalCustomer = orderRecord.POST10[0].GSTNUM
                        mainActivity.cloudPrinter.printText("送菜單-劃菜單    " + SharedData.compName + "     人數:" + totalCustomer)
                        mainActivity.cloudPrinter.setAlignment(AlignStyle.CENTER)
                        mainActivity.cloudPrinter.setCharacterSize(2, 2)
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText("== "+ SharedData.posName +" ==")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.setCharacterSize(1, 1)
                        mainActivity.cloudPrinter.setAlignment(AlignStyle.LEFT)
                        mainActivity.cloudPrinter.printText("號碼:" + mainActivity.openTable.orderNo + "      服務員:" + SharedData.userName)
                        val calendar = Calendar.getInstance()
                        val year = calendar[Calendar.YEAR].toString()
                        val month = String.format("%02d", calendar[Calendar.MONTH] + 1)
                        val dayOfMonth = String.format("%02d", calendar[Calendar.DAY_OF_MONTH])
                        val date = "$year-$month-$dayOfMonth"
                        val hour = String.format("%02d", calendar[Calendar.HOUR_OF_DAY])
                        val minute = String.format("%02d", calendar[Calendar.MINUTE])
                        val time = "$hour:$minute"
                        mainActivity.cloudPrinter.printText("時間:$date $time")
                        mainActivity.cloudPrinter.printText("------------------------------------------------")
                        mainActivity.cloudPrinter.printText("  數量        品名                       金額")
                        mainActivity.cloudPrinter.printText("------------------------------------------------")
                        mainActivity.cloudPrinter.printText(" ")
                        for (dish in mDishArr) {
                            var dishName: String = dish.pospName //品名
                            //依全形字數補足半形空白
                            if(dishName.length > 14) dishName = dishName.substring(0, 15)
                            // Kitchen-slip names are cut to 15 characters and padded to 32 columns
                            // with the same wide-character count as the bill. Example: "牛肉麵A" gets
                            // 32 − 3·2 − 1 = 25 spaces. There is no extra 10-space gap after the
                            // name.
                            val fullWidthNum = if (dishName.length > 14){
                                (dishName.substring(0, 15).toByteArray().size - dishName.length) / 2
                            }else{
                                (dishName.toByteArray().size - dishName.length) / 2
                            }
                            val nameSpaceNum = 32 - fullWidthNum * 2 - (dishName.length - fullWidthNum)
                            for (i in 0..nameSpaceNum-1){
                                dishName += " "
                            }
                            //金額
                            val df = DecimalFormat("#,###")
                            var dishPrice: Int = dish.price * dish.count
                            for (detailDish in dish.detailDishList) { //將加價加到金額中
                                if (SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE != 0 &&
                                    SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE != null) {
                                    detailDish.addPrice = SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE!!
                                    dishPrice += detailDish.addPrice * detailDish.count
                                }
                            }
                            for(i in 0 until mAonArr.size){ //將加購加到金額中
                                if(mAonArr.size>0){
                                    if (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].count != 0) {
                                        dishPrice += mAonArr[i].price * mAonArr[i].count
                                    }
                                }
                            }
                            val dishPriceNum: String = df.format(dishPrice)
                            var moneySpaceNum = ""
                            for (i in 0..4-dishPriceNum.length-1){
                                moneySpaceNum += " "
                            }
                            //菜色加上份數及金額等資訊
                            var dishStr = " □ "+dish.count.toString()
                            dishStr += if (dish.count >= 10) {
                                "    "
                            } else {
                                "     "
                            }
                            dishStr += dishName + moneySpaceNum + dishPriceNum
                            mainActivity.cloudPrinter.printText(dishStr)
                            if(dish.isDetail){ //套餐加上選項
                                var detailStr = ""
                                for (detailDish in dish.detailDishList) {
                                    detailStr += "          "+getMenuCodeTranslation(detailDish.pospNo2, mainActivity.language) + " x " + detailDish.count
                                    var customOptionStr: String = getCustomOptionStr(detailDish.customOption, detailDish.customOptionList, detailDish.remark, detailDish.defaultKoWe, true, mainActivity.language)
                                    if (customOptionStr.isNotBlank()){ //加上客製化選項
                                        detailStr += if (customOptionStr.contains("\n")){ "\n"+ customOptionStr } else{"("+ customOptionStr +")"}
                                    }
                                    detailStr += "\n"
                                }
                                mainActivity.cloudPrinter.printText(detailStr)
                            }
                            for(i in 0 until mAonArr.size){ //是否有加購商品
                                if(mAonArr.size>0){
                                    if (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].count != 0) {
                                        mainActivity.cloudPrinter.printText("           +"+mAonArr[i].pospName+" x "+mAonArr[i].count)
                                    }
                                }
                            }
                            mainActivity.cloudPrinter.printText(" ")
                        }
                        mainActivity.cloudPrinter.printText("------------------------------------------------")
                        mainActivity.cloudPrinter.printText(" ")
                        //計算金額
                        //小計加總
                        var df = DecimalFormat("#,###")
                        var dishStr = df.format(localOrderRecord.amount)
                        var spaceNum = ""
                        for(i in 0 until 8-dishStr.length){
                            spaceNum += " "
                        }
                        dishStr = spaceNum + dishStr
                        //服務費加總
                        df = DecimalFormat("#,###")
                        val serviceFee: String = df.format(localOrderRecord.serviceAmount)
                        spaceNum = ""
                        for (i in 0..8-serviceFee.length-1){
                            spaceNum += " "
                        }
                        val serviceFeeStr = spaceNum + serviceFee
                        //總金額加總
                        df = DecimalFormat("#,###")
                        val total: String = df.format(localOrderRecord.amount + localOrderRecord.serviceAmount)
                        spaceNum = ""
                        for (i in 0..8-total.length-1){
                            spaceNum += " "
                        }
                        val totalStr = spaceNum + total
                        //印出金額
                        mainActivity.cloudPrinter.setCharacterSize(2, 2)
                        mainActivity.cloudPrinter.setAlignment(AlignStyle.RIGHT)
                        mainActivity.cloudPrinter.printText("         小計 : $dishStr")
                        mainActivity.cloudPrinter.printText("         服務費:$serviceFeeStr")
                        mainActivity.cloudPrinter.printText("         總計 : $totalStr")
                        mainActivity.cloudPrinter.setAlignment(AlignStyle.LEFT)
                        mainActivity.cloudPrinter.setCharacterSize(1, 1)
                        mainActivity.cloudPrinter.setAlignment(AlignStyle.LEFT)
                        mainActivity.cloudPrinter.printText("------------------------------------------------")
                        //加入付款方式
                        mainActivity.cloudPrinter.setCharacterSize(2, 2)
                        val posts = orderRecord.POST12S
                        for (i in posts!!.indices) {
                            if (posts[i].STAT == "1") {
                                mainActivity.cloudPrinter.printText(posts[i].PAYNM + ":" + posts[i].PAYAMT)
                            }
                        }
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.printText(" ")
                        mainActivity.cloudPrinter.commitTransBuffer(mainActivity as ResultCallback) //提交緩衝區內容
                    }
                    /* == step4: 連接印表機 END == */
                }
                /* == step3: 判斷要印帳單還是出菜單 END == */
            } else if (mainActivity.cloutPrinterType == "bt") {
                /* == step3: 判斷要印帳單還是出菜單 == */
                if (isBill){
                    /* == step4: 連接印表機 == */
                    if (mainActivity.cloudPrinterBt != null) {
                        // The Bluetooth path checks only that the printer is non-null, not that it
                        // is connected. The header and dish rows match the wifi bill.
                        mainActivity.cloudPrinterBt.setEncodeMode(EncodeType.UTF_8)
                        mainActivity.cloudPrinterBt.setAlignment(AlignStyle.LEFT)
                        mainActivity.cloudPrinterBt.setCharacterSize(2, 2)
                        Log.i("230107test", "printText")
                        mainActivity.cloudPrinterBt.printText("桌號 : " + mainActivity.openTable.tableNo)
                        mainActivity.cloudPrinterBt.setCharacterSize(1, 1)
                        val totalCustomer = orderRecord.POST10[0].GSTNUM
                        mainActivity.cloudPrinterBt.printText("帳單收執聯      " + SharedData.compName + "     人數:" + totalCustomer)
                        mainActivity.cloudPrinterBt.setAlignment(AlignStyle.CENTER)
                        mainActivity.cloudPrinterBt.setCharacterSize(2, 2)
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText("== "+ SharedData.posName +" ==")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.setCharacterSize(1, 1)
                        mainActivity.cloudPrinterBt.setAlignment(AlignStyle.LEFT)
                        mainActivity.cloudPrinterBt.printText("號碼:" + mainActivity.openTable.orderNo + "      服務員:" + SharedData.userName)
                        val calendar = Calendar.getInstance()
                        val year = calendar[Calendar.YEAR].toString()
                        val month = String.format("%02d", calendar[Calendar.MONTH] + 1)
                        val dayOfMonth = String.format("%02d", calendar[Calendar.DAY_OF_MONTH])
                        val date = "$year-$month-$dayOfMonth"
                        val hour = String.format("%02d", calendar[Calendar.HOUR_OF_DAY])
                        val minute = String.format("%02d", calendar[Calendar.MINUTE])
                        val time = "$hour:$minute"
                        mainActivity.cloudPrinterBt.printText("時間:$date $time")
                        mainActivity.cloudPrinterBt.printText("------------------------------------------------")
                        mainActivity.cloudPrinterBt.printText("  數量        品名                       金額")
                        mainActivity.cloudPrinterBt.printText("------------------------------------------------")
                        mainActivity.cloudPrinterBt.printText(" ")
                        for (dish in mDishArr) {
                            var dishName: String = dish.pospName //品名
                            //依全形字數補足半形空白
                            if(dishName.length > 11) dishName = dishName.substring(0, 12)
                            // Same 12-character, 22-column name layout as the wifi bill. See the
                            // worked example there.
                            val fullWidthNum = (dishName.toByteArray().size - dishName.length) / 2
                            val nameSpaceNum = 22 - fullWidthNum * 2 - (dishName.length - fullWidthNum)
                            for (i in 0..nameSpaceNum-1){
                                dishName += " "
                            }
                            dishName += "          "
                            //金額
                            val df = DecimalFormat("#,###")
                            var dishPrice: Int = dish.price * dish.count
                            for (detailDish in dish.detailDishList) { //將加價加到金額中
                                if (SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE != 0 &&
                                    SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE != null) {
                                    detailDish.addPrice = SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE!!
                                    dishPrice += detailDish.addPrice * detailDish.count
                                }
                            }
                            for(i in 0 until mAonArr.size){ //將加購加到金額中
                                if(mAonArr.size>0){
                                    if (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].count != 0) {
                                        dishPrice += mAonArr[i].price * mAonArr[i].count
                                    }
                                }
                            }
                            val dishPriceNum: String = df.format(dishPrice)
                            var moneySpaceNum = ""
                            for (i in 0..4-dishPriceNum.length-1){
                                moneySpaceNum += " "
                            }
                            //菜色加上份數及金額等資訊
                            var dishStr = "   "+dish.count.toString()
                            dishStr += if (dish.count >= 10) {
                                "    "
                            } else {
                                "     "
                            }
                            dishStr += dishName + moneySpaceNum + dishPriceNum
                            mainActivity.cloudPrinterBt.printText(dishStr)
                            if(dish.isDetail){ //套餐加上選項
                                var detailStr = ""
                                for (detailDish in dish.detailDishList) {
                                    detailStr += "          "+getMenuCodeTranslation(detailDish.pospNo2, mainActivity.language) + " x " + detailDish.count
                                    var customOptionStr: String = getCustomOptionStr(detailDish.customOption, detailDish.customOptionList, detailDish.remark, detailDish.defaultKoWe, true, mainActivity.language)
                                    if (customOptionStr.isNotBlank()){ //加上客製化選項
                                        detailStr += if (customOptionStr.contains("\n")){ "\n"+ customOptionStr } else{"("+ customOptionStr +")"}
                                    }
                                    detailStr += "\n"
                                }
                                mainActivity.cloudPrinterBt.printText(detailStr)
                            }
                            for(i in 0 until mAonArr.size){ //是否有加購商品
                                if(mAonArr.size>0){
                                    if (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].count != 0) {
                                        mainActivity.cloudPrinterBt.printText("           +"+mAonArr[i].pospName+" x "+mAonArr[i].count)
                                    }
                                }
                            }
                            mainActivity.cloudPrinterBt.printText(" ")
                        }
                        mainActivity.cloudPrinterBt.printText("------------------------------------------------")
                        mainActivity.cloudPrinterBt.printText(" ")
                        //計算金額
                        //小計加總
                        var df = DecimalFormat("#,###")
                        var dishStr = df.format(localOrderRecord.amount)
                        var spaceNum = ""
                        for(i in 0 until 8-dishStr.length){
                            spaceNum += " "
                        }
                        dishStr = spaceNum + dishStr
                        //服務費加總
                        df = DecimalFormat("#,###")
                        val serviceFee: String = df.format(localOrderRecord.serviceAmount)
                        spaceNum = ""
                        for (i in 0..8-serviceFee.length-1){
                            spaceNum += " "
                        }
                        val serviceFeeStr = spaceNum + serviceFee
                        //總金額加總
                        df = DecimalFormat("#,###")
                        val total: String = df.format(localOrderRecord.amount + localOrderRecord.serviceAmount)
                        spaceNum = ""
                        for (i in 0..8-total.length-1){
                            spaceNum += " "
                        }
                        val totalStr = spaceNum + total
                        //印出金額
                        mainActivity.cloudPrinterBt.setCharacterSize(2, 2)
                        mainActivity.cloudPrinterBt.printText("         小計 : $dishStr")
                        mainActivity.cloudPrinterBt.printText("         服務費:$serviceFeeStr")
                        mainActivity.cloudPrinterBt.printText("         總計 : $totalStr")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        // The commit rule is the same as the wifi path: the cast requires
                        // MainActivity to implement ResultCallback.
                        mainActivity.cloudPrinterBt.commitTransBuffer(mainActivity as ResultCallback) //提交緩衝區內容
                    }
                    /* == step4: 連接印表機 END == */
                } else {
                    /* == step4: 連接印表機 == */
                    if (mainActivity.cloudPrinterBt != null) {
                        // The Bluetooth kitchen slip has the same null-only check. Its dish rows
                        // use the bill's 12-character, 22-column name layout with the 10-space
                        // gap, not the 32-column layout of the wifi kitchen slip.
                        mainActivity.cloudPrinterBt.setEncodeMode(EncodeType.UTF_8)
                        mainActivity.cloudPrinterBt.setAlignment(AlignStyle.LEFT)
                        mainActivity.cloudPrinterBt.setCharacterSize(2, 2)
                        Log.i("230107test", "printText")
                        mainActivity.cloudPrinterBt.printText("桌號 : " + mainActivity.openTable.tableNo)
                        mainActivity.cloudPrinterBt.setCharacterSize(1, 1)
                        val totalCustomer = orderRecord.POST10[0].GSTNUM
                        mainActivity.cloudPrinterBt.printText("送菜單-劃菜單    " + SharedData.compName + "     人數:" + totalCustomer)
                        mainActivity.cloudPrinterBt.setAlignment(AlignStyle.CENTER)
                        mainActivity.cloudPrinterBt.setCharacterSize(2, 2)
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText("== "+ SharedData.posName +" ==")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.setCharacterSize(1, 1)
                        mainActivity.cloudPrinterBt.setAlignment(AlignStyle.LEFT)
                        mainActivity.cloudPrinterBt.printText("號碼:" + mainActivity.openTable.orderNo + "      服務員:" + SharedData.userName)
                        val calendar = Calendar.getInstance()
                        val year = calendar[Calendar.YEAR].toString()
                        val month = String.format("%02d", calendar[Calendar.MONTH] + 1)
                        val dayOfMonth = String.format("%02d", calendar[Calendar.DAY_OF_MONTH])
                        val date = "$year-$month-$dayOfMonth"
                        val hour = String.format("%02d", calendar[Calendar.HOUR_OF_DAY])
                        val minute = String.format("%02d", calendar[Calendar.MINUTE])
                        val time = "$hour:$minute"
                        mainActivity.cloudPrinterBt.printText("時間:$date $time")
                        mainActivity.cloudPrinterBt.printText("------------------------------------------------")
                        mainActivity.cloudPrinterBt.printText("  數量        品名                       金額")
                        mainActivity.cloudPrinterBt.printText("------------------------------------------------")
                        mainActivity.cloudPrinterBt.printText(" ")
                        for (dish in mDishArr) {
                            var dishName: String = dish.pospName //品名
                            //依全形字數補足半形空白
                            if(dishName.length > 11) dishName = dishName.substring(0, 12)
                            val fullWidthNum = (dishName.toByteArray().size - dishName.length) / 2
                            val nameSpaceNum = 22 - fullWidthNum * 2 - (dishName.length - fullWidthNum)
                            for (i in 0..nameSpaceNum-1){
                                dishName += " "
                            }
                            dishName += "          "
                            //金額
                            val df = DecimalFormat("#,###")
                            var dishPrice: Int = dish.price * dish.count
                            for (detailDish in dish.detailDishList) { //將加價加到金額中
                                if (SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE != 0 &&
                                    SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE != null) {
                                    detailDish.addPrice = SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detailDish.pospNo2 }?.ADDPRICE!!
                                    dishPrice += detailDish.addPrice * detailDish.count
                                }
                            }
                            for(i in 0 until mAonArr.size){ //將加購加到金額中
                                if(mAonArr.size>0){
                                    if (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].count != 0) {
                                        dishPrice += mAonArr[i].price * mAonArr[i].count
                                    }
                                }
                            }
                            val dishPriceNum: String = df.format(dishPrice)
                            var moneySpaceNum = ""
                            for (i in 0..4-dishPriceNum.length-1){
                                moneySpaceNum += " "
                            }
                            //菜色加上份數及金額等資訊
                            var dishStr = " □ "+dish.count.toString()
                            dishStr += if (dish.count >= 10) {
                                "    "
                            } else {
                                "     "
                            }
                            dishStr += dishName + moneySpaceNum + dishPriceNum
                            mainActivity.cloudPrinterBt.printText(dishStr)
                            if(dish.isDetail){ //套餐加上選項
                                var detailStr = ""
                                for (detailDish in dish.detailDishList) {
                                    detailStr += "          "+getMenuCodeTranslation(detailDish.pospNo2, mainActivity.language) + " x " + detailDish.count
                                    var customOptionStr: String = getCustomOptionStr(detailDish.customOption, detailDish.customOptionList, detailDish.remark, detailDish.defaultKoWe, true, mainActivity.language)
                                    if (customOptionStr.isNotBlank()){ //加上客製化選項
                                        detailStr += if (customOptionStr.contains("\n")){ "\n"+ customOptionStr } else{"("+ customOptionStr +")"}
                                    }
                                    detailStr += "\n"
                                }
                                mainActivity.cloudPrinterBt.printText(detailStr)
                            }
                            for(i in 0 until mAonArr.size){ //是否有加購商品
                                if(mAonArr.size>0){
                                    if (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].count != 0) {
                                        mainActivity.cloudPrinterBt.printText("           +"+mAonArr[i].pospName+" x "+mAonArr[i].count)
                                    }
                                }
                            }
                            mainActivity.cloudPrinterBt.printText(" ")
                        }
                        mainActivity.cloudPrinterBt.printText("------------------------------------------------")
                        mainActivity.cloudPrinterBt.printText(" ")
                        //計算金額
                        //小計加總
                        var df = DecimalFormat("#,###")
                        var dishStr = df.format(localOrderRecord.amount)
                        var spaceNum = ""
                        for(i in 0 until 8-dishStr.length){
                            spaceNum += " "
                        }
                        dishStr = spaceNum + dishStr
                        //服務費加總
                        df = DecimalFormat("#,###")
                        val serviceFee: String = df.format(localOrderRecord.serviceAmount)
                        spaceNum = ""
                        for (i in 0..8-serviceFee.length-1){
                            spaceNum += " "
                        }
                        val serviceFeeStr = spaceNum + serviceFee
                        //總金額加總
                        df = DecimalFormat("#,###")
                        val total: String = df.format(localOrderRecord.amount + localOrderRecord.serviceAmount)
                        spaceNum = ""
                        for (i in 0..8-total.length-1){
                            spaceNum += " "
                        }
                        val totalStr = spaceNum + total
                        //印出金額
                        mainActivity.cloudPrinterBt.setCharacterSize(2, 2)
                        mainActivity.cloudPrinterBt.printText("         小計 : $dishStr")
                        mainActivity.cloudPrinterBt.printText("         服務費:$serviceFeeStr")
                        mainActivity.cloudPrinterBt.printText("         總計 : $totalStr")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.printText(" ")
                        mainActivity.cloudPrinterBt.commitTransBuffer(mainActivity as ResultCallback) //提交緩衝區內容
                    }
                    /* == step4: 連接印表機 END == */
                }
                /* == step3: 判斷要印帳單還是出菜單 END == */
            }
            /* == step2: 判斷要連接WIFI印表機還是 BLUETOOTH 印表機 END == */
        }
        /* == 印出單據 END == */

    }
}
