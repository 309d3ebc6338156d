package tw.com.rallenia.kchfbpad.service.app

import android.util.Log
import com.melmerio.trans.api.PrinterApi
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

class SharedService {
    companion object {

        /**
         * Builds the whole receipt into the printer buffer, then starts printing once at the end.
         */
        @JvmStatic
        // 出單邏輯
        fun editOrderDetail(
            mainActivity: MainActivity,
            orderRecord: OrderRecord,
            localOrderRecord: LocalOrder,
            mDishArr: ArrayList<LocalOrder.Dish>,
            mAonArr: ArrayList<LocalOrder.Dish>
        ) {
            // Alignment and font settings stay in effect for every later line until they are set
            // again. Nothing prints until PrnStart_Api sends the buffer.
            PrinterApi.PrnClrBuff_Api()                             ;//清緩存
            PrinterApi.PrnSetGray_Api(8)                            ;//設置打印灰度
            PrinterApi.printSetAlign_Api(0)                          ;//設置打印對齊0:左對齊，1:居中，2:右對齊
            PrinterApi.PrnFontSet_Api(40,40,0)     ;//設置字體大小
            // POST10 must hold at least one record, or indexing [0] throws before anything is
            // printed.
            PrinterApi.PrnStr_Api("桌號 : "+orderRecord.POST10[0].TABNO)  ;// 開立內容

            PrinterApi.printSetAlign_Api(1)  ;// 水平置中
            PrinterApi.PrnFontSet_Api(24,24,0)     ;// 開立內容設定字體大小
            PrinterApi.PrnStr_Api("== "+SharedData.posName+  SharedData.compName + " =="); 
            PrinterApi.printSetAlign_Api(0)  ;// 水平置左
            val idx = orderRecord.POST10[0].GSTNUM // 用餐人數
            PrinterApi.PrnStr_Api(
                "單號:" +
                        orderRecord.POST10[0].OPENDT  +"_"+
                        orderRecord.POST10[0].POSNO   +"_"+
                        orderRecord.POST10[0].ORDERNO

            ); // 單號
            // The printed time is the device's current time when printing, not the order's open
            // time.
            val mCalendar = Calendar.getInstance()
            val yearTmp = mCalendar.get(Calendar.YEAR).toString()
            // Calendar.MONTH is zero-based, hence the +1.
            val monthTmp = String.format("%02d", (mCalendar.get(Calendar.MONTH) + 1))
            val dayTmp = String.format("%02d", mCalendar.get(Calendar.DAY_OF_MONTH))
            val date = "$yearTmp-$monthTmp-$dayTmp"
            val hourTmp = String.format("%02d", mCalendar.get(Calendar.HOUR_OF_DAY))
            val minTmp = String.format("%02d", mCalendar.get(Calendar.MINUTE))
            val time = "$hourTmp:$minTmp"
            PrinterApi.PrnStr_Api("輸單員:"+SharedData.userName+"          人數:"+idx.toString());
            PrinterApi.PrnStr_Api("時間:"+date+" "+time); // 列印時間
            PrinterApi.printSetAlign_Api(1)  ;// 置中
            PrinterApi.PrnStr_Api("---------------------------------------------");// 開立內容
            PrinterApi.PrnStr_Api("      項目            數量 金額")
            PrinterApi.PrnStr_Api("---------------------------------------------")// 開立內容
            PrinterApi.printSetAlign_Api(0)  ;// 置左
            PrinterApi.PrnStr_Api(" ")// 開立內容
            mDishArr.forEach { dishArr ->
                var dishTmp: String = ""
                var pospName = dishArr.pospName
                var nextLine = ""                                                        //中文顯示需要換行，所以切割字串->第一行長度為11
                // Names over 11 chars are cut after the 11th. The rest is printed on its own line,
                // indented three spaces, below the item row.
                if (pospName.length > 11) {                                           //第二行的位置就是idx值
                    var idx=11
                    nextLine = pospName.substring(idx,pospName.length)
                    pospName = pospName.substring(0,idx)
                } else {
                    var _tmpSpace=""
                    val fillSpace= 11 - pospName.length
                    for (vJ in 0 until fillSpace) {
                        _tmpSpace += " "
                    }
                }
                //ex.將"一二三" 與 "一二" 填入空格至一致 //
                val byteArr = pospName.toByteArray()
                // toByteArray() is UTF-8, where a CJK character takes 3 bytes, so each one adds 2
                // extra bytes. Example: "一二A" is 7 bytes and 3 chars, giving (7-3)/2 = 2 CJK and 1
                // other.
                val chiCharNum = (byteArr.size - pospName.length) / 2
                val charNum = pospName.length - chiCharNum

                // Pads the name to 22 columns, counting CJK as two columns. Example: "一二A" gets
                // 22-4-1 = 17 spaces. A name already wider than 22 gets no padding.
                val fillAllSpace = 22 - chiCharNum * 2 - charNum
                for (vJ in 0 until fillAllSpace) {
                    pospName += " "
                }


                val formatter = DecimalFormat("#,###")
                // The row amount is unit price × count, plus each detail's add price × its count,
                // plus every add-on whose aonSeq matches this seq and whose count is not 0.
                var price = (dishArr.price * dishArr.count)
                dishArr.detailDishList.forEach { detailDish ->

                    val addPrice :Int? = SharedData.menuCode.DETAILS?.find {
                        it.POSPNO2 == detailDish.pospNo2
                    }?.ADDPRICE

                    if (addPrice != null) {    // 計算單價+加價 * 數量
                        if (addPrice != 0 ){
                            val iAddPrice = SharedData.menuCode.DETAILS?.find {
                                it.POSPNO2 == detailDish.pospNo2
                            }?.ADDPRICE
                            if (iAddPrice != null) {
                                // This writes the looked-up add price back into the caller's
                                // detail dish, so the passed-in list is changed.
                                detailDish.addPrice = iAddPrice
                                price += (detailDish.addPrice * detailDish.count)
                            }
                        }
                    }
                }

                for (i in 0 until mAonArr.size) {
                    if(mAonArr.size>0){
                        // A null aonSeq gives null here, so that add-on never matches a dish.
                        if (mAonArr[i].aonSeq?.toInt()==dishArr.seq){
                            if (mAonArr[i].aonSeq?.toInt()==dishArr.seq){              //副餐的數量不為0才會計算到小計
                                if (mAonArr[i].count != 0) {
                                    price += (mAonArr[i].price * mAonArr[i].count)

                                }
                            }
                        }
                    }
                }
                // Grouping separators count toward the 6-column width. Example: 12345 becomes
                // "12,345", which fills it with no padding.
                val strPrice = formatter.format(price)
                var strPriceTmp = ""
                val spPriceNum = 6 - strPrice.length
                for (vJ in 0 until spPriceNum) {                 //金額長度->填入空格數
                    strPriceTmp += " "
                }
                val count = dishArr.count                        //數量長度，填入空格數
                var strCntTmp = ""
                val spCntNum = 3 - count.toString().length
                for (vJ in 0 until spCntNum) {
                    strCntTmp += " "
                }
                Log.i("231003test", "price.length = ${strPrice.length}")
                Log.i("231003test", "pSpace = ${strPriceTmp.length}")
                // Row layout is name 22, count right-aligned in 3, one space, then amount
                // right-aligned in 6.
                var allPrint = pospName+strCntTmp+count.toString()+strPriceTmp+" "+strPrice.toString()  // 品項寬度22+數量3字長+金額6字長+空格1字長
                Log.i("231003test", "allPrint = ${allPrint}")
                PrinterApi.PrnStr_Api(allPrint)           //正餐輸出
                if (nextLine.length>0){
                    PrinterApi.PrnStr_Api("   "+nextLine)  //餐點名稱->項目名換行用的
                }
                // Detail add prices are counted in the row amount even when isDetail is false and
                // the details are not printed.
                if (dishArr.isDetail) {                          //副餐輸出 ----------------------
                    dishArr.detailDishList.forEach { dish ->
                        dishTmp += "   " + "${getMenuCodeTranslation(dish.pospNo2,mainActivity.language)} x ${dish.count}"
                        val customOption = getCustomOptionStr(dish.customOption, dish.customOptionList, dish.remark, dish.defaultKoWe, true,mainActivity.language)
                        if (customOption.isNotBlank()) dishTmp += "\n   ($customOption)"
                        dishTmp += "\n"
                    }
                    PrinterApi.PrnStr_Api(dishTmp)
                }
                for (i in 0 until mAonArr.size) {                   //加點輸出
                    if(mAonArr.size>0){
                        if (mAonArr[i].aonSeq?.toInt()==dishArr.seq){
                            if (mAonArr[i].aonSeq?.toInt()==dishArr.seq){
                                if (mAonArr[i].count != 0) {
                                    PrinterApi.PrnStr_Api("    +"                    //這部份會比正餐品名多4格
                                            + mAonArr[i].pospName
                                            + " x " + mAonArr[i].count)
                                }
                            }
                        }
                    }
                }

                PrinterApi.PrnStr_Api(" ")// Next Line      //短空格
            }
            PrinterApi.PrnStr_Api("---------------------------------------------");// 開立內容
            PrinterApi.PrnStr_Api(" ")// 開立內容
            val formatter = DecimalFormat("#,###")
            // The subtotal sums only price × count, so it leaves out add prices and add-ons. It is
            // also printed without grouping separators.
            var itemTotal = 0
            mDishArr.forEach { dishArr ->
                itemTotal += (dishArr.count * dishArr.price)
            }
            var sItemTotal =  itemTotal.toString()
            var tmpTotal : String = ""
            val spTotal = 8 - sItemTotal.toString().length
            for (vJ in 0 until spTotal) {                 //總金額和服務費長度-> 填入空格數
                tmpTotal += " "
            }
            sItemTotal=tmpTotal+sItemTotal

            val sServer = formatter.format(localOrderRecord.serviceAmount.toLong())
            var tmpServer : String = ""
            val spServer = 8 - sServer.length
            for (vJ in 0 until spServer) {
                tmpServer += " "
            }
            val sServeTotal=tmpServer+sServer

            // The total comes from amount plus serviceAmount, not from the subtotal printed above.
            val sTotal = formatter.format((localOrderRecord.amount+localOrderRecord.serviceAmount).toLong())
            var tmpSevTotal : String = ""
            val spServTotal = 8 - sTotal.length
            for (vJ in 0 until spServTotal) {
                tmpSevTotal += " "
            }
            val sTotalPrec= tmpSevTotal+sTotal

            PrinterApi.printSetAlign_Api(2)  ;// 置右
            PrinterApi.PrnFontSet_Api(30,30,0)     ;//設置字體大小
            PrinterApi.PrnStr_Api("小計  ："+sItemTotal)// 開立內容 小計
            PrinterApi.PrnStr_Api("服務費："+sServeTotal)// 開立內容 服務費
            PrinterApi.PrnStr_Api("總計  ："+sTotalPrec) // 開立 總計
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStart_Api()   ;//開始打印
        }
    }
}
