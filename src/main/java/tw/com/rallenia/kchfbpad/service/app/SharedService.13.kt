package tw.com.rallenia.kchfbpad.service.app

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log
import com.sunmi.printerx.PrinterSdk
import com.sunmi.printerx.SdkException
import com.sunmi.printerx.enums.Align
import com.sunmi.printerx.style.BaseStyle
import com.sunmi.printerx.style.BitmapStyle
import com.sunmi.printerx.style.TextStyle
import com.melmerio.print.QrCode
import com.melmerio.trans.api.PrinterApi
import okhttp3.Interceptor
import okhttp3.Response
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.globaldata.GlobalConstant
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.transaction.InvoicePrnData
import tw.com.rallenia.kchfbpad.transaction.QrcodeGenerator
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity
import java.io.IOException
import java.text.DecimalFormat
import kotlin.text.Charsets

class SharedService {

    companion object {

        /**
         * Builds the whole receipt in the PrinterApi buffer and prints it once with PrnStart_Api.
         * When type is taxId, the sales and tax breakdown and the buyer's tax ID are added.
         */
        @JvmStatic
        fun A90prtInvoice(
            mainActivity: MainActivity, invData: InvoicePrnData.InvData,
            orderRecord: OrderRecord, localOrderRecord: LocalOrder, mDishArr: ArrayList<LocalOrder.Dish>,
            mAonArr: ArrayList<LocalOrder.Dish>, type: String, typeMsg: String
        ) {
            // Clears whatever is left in the buffer, so only this job is printed when PrnStart_Api
            // is called at the end.
            PrinterApi.PrnClrBuff_Api()

            val barcodeStr = invData.barcodeStr
            // POST10 must have at least one entry, and INV_NED must convert to an Int. Otherwise
            // printing stops before anything is sent.
            val totalAmount: Int = orderRecord.POST10[0].INV_NED.toInt()

            // For the HEART, PHONE and PEOPLE types, the header, barcode and QR codes are skipped.
            // Only the transaction detail section prints.
            if (GlobalConstant.HEART != type && GlobalConstant.PHONE != type && GlobalConstant.PEOPLE != type) {
                PrinterApi.PrnSetGray_Api(8)
                PrinterApi.printSetAlign_Api(1)

                PrinterApi.PrnFontSet_Api(40, 40, 0)
                if (SharedData.SELLNM.contains("漢來美食")) {
                    PrinterApi.PrnLogo_Api(
                        BitmapFactory.decodeResource(
                            mainActivity.resources,
                            R.mipmap.hilai_icon
                        )
                    )    //上傳圖片給打印機
                } else {
                    PrinterApi.PrnStr_Api(SharedData.SELLNM)
                }

                PrinterApi.PrnFontSet_Api(50, 50, 0)
                PrinterApi.PrnStr_Api(invData.invTitle)
                PrinterApi.PrnStr_Api(invData.invPeriod)
                PrinterApi.PrnStr_Api(invData.invNo)
                PrinterApi.PrnFontSet_Api(28, 28, 0)
                PrinterApi.printSetAlign_Api(0)
                PrinterApi.PrnStr_Api(invData.invDate)
                var randomStr = "隨機碼:" + invData.ramAndTotamt
                // This String shadows the Int totalAmount only inside this block. The code after
                // the block still uses the Int.
                var totalAmount : String = "總計:" + totalAmount


                // Left-pads "總計:" plus the amount to 13 characters. For example, "總計:350" has 7
                // characters and gets 6 spaces. The loop runs 13 times, which is enough for any
                // Int amount.
                for (i in 0..12) {
                    if (totalAmount.length <= 12) {
                        totalAmount = " $totalAmount"
                    }
                }
                randomStr += totalAmount
                PrinterApi.PrnStr_Api(randomStr) // 隨機碼：    總計：
                PrinterApi.PrnStr_Api(invData.sellerAndBuyer)
                PrinterApi.printAddBarCode_Api(
                    1,
                    365,
                    50,
                    false,
                    barcodeStr,
                    "CODE_39"
                )
                PrinterApi.printSetAlign_Api(1)
                val qRcodeStrL = invData.qRcodeStrL
                val qRcodeStrR = invData.qRcodeStrR
                var baseBitA: Bitmap? = null
                var baseBitB: Bitmap? = null
                // If building either QR code fails, the exception is dropped. The receipt then
                // prints without QR codes and continues with the order number.
                try {
                    baseBitA =
                        QrcodeGenerator.newQrcode(qRcodeStrL).setHeight(200).setWidth(200).setVersion(0)
                            .setFullSize(true).create().asBitmap()
                    baseBitB =
                        QrcodeGenerator.newQrcode(qRcodeStrR).setHeight(200).setWidth(200).setVersion(0)
                            .setFullSize(true).create().asBitmap()

                    val matrix = Matrix()
                    // Scales each 200x200 code to 160x160 before the two are combined into one
                    // image.
                    matrix.setScale(0.8f, 0.8f)
                    val transformedBitmap = Bitmap.createBitmap(
                        baseBitA,
                        0,
                        0,
                        baseBitA.width,
                        baseBitA.height,
                        matrix,
                        true
                    )
                    val transformedBitmapB = Bitmap.createBitmap(
                        baseBitB,
                        0,
                        0,
                        baseBitB.width,
                        baseBitB.height,
                        matrix,
                        true
                    )
                    val newQRcode: Bitmap = QrCode.A90toConformBitmap(transformedBitmap, transformedBitmapB)

                    PrinterApi.PrnLogo_Api(newQRcode)                                       //上傳圖片給打印機
                } catch (e: Exception) {
                }
                PrinterApi.printSetAlign_Api(0)
                var orderNo = SharedData.posName + "-" + orderRecord.POST10[0].ORDERNO + "-" + orderRecord.POST10[0].TABNO

                PrinterApi.PrnStr_Api(orderNo)

                PrinterApi.PrnStr_Api(invData.refundStr)
            }
            PrinterApi.PrnStr_Api("\n")

            PrinterApi.printSetAlign_Api(1)

            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.PrnFontSet_Api(50, 50, 0)
            PrinterApi.PrnStr_Api("交易明細")
            PrinterApi.printSetAlign_Api(0)
            PrinterApi.PrnFontSet_Api(28, 28, 0)
            PrinterApi.PrnStr_Api(SharedData.SELLNM)
            PrinterApi.PrnStr_Api("日期:" + invData.invDate)
            PrinterApi.PrnStr_Api("電話:" + SharedData.SELLTEL)
            // Addresses over 10 characters are split, and the rest goes on its own line without
            // the label.
            if (SharedData.SELLADDR.length > 10) {
                PrinterApi.PrnStr_Api("地址:" + SharedData.SELLADDR.substring(0, 10))
                PrinterApi.PrnStr_Api(
                    SharedData.SELLADDR.substring(
                        10,
                        SharedData.SELLADDR.length
                    )
                )
            } else {
                PrinterApi.PrnStr_Api("地址:" + SharedData.SELLADDR)
            }
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api("訂單編號:" + orderRecord.POST10[0].ORDERNO)
            PrinterApi.PrnStr_Api("交易場所:" + SharedData.posName)
            PrinterApi.PrnStr_Api("出納:" + SharedData.userId)
            val gstnum = orderRecord.POST10[0].GSTNUM
            PrinterApi.PrnStr_Api("桌號:" + orderRecord.POST10[0].TABNO + "          人數:" + gstnum.toString())
            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.printSetAlign_Api(0)
            PrinterApi.PrnStr_Api(" ")
            var i: Int = 0
            while (i < mDishArr.size) {
                val dish: LocalOrder.Dish = mDishArr.get(i)

                var name = dish.pospName
                var addName = ""
                // Only the first 10 characters go on the price line. The remainder is printed
                // indented on the next line.
                if (name.length > 10) {
                    addName = name.substring(10, name.length)
                    name = name.substring(0, 10)
                }

                // 依中文字數補空格，使名稱欄位對齊
                val byteArr = name.toByteArray(Charsets.UTF_8) //byte數字
                // In UTF-8, CJK characters take 3 bytes and ASCII takes 1, so each CJK character
                // adds 2 extra bytes. Halving the extra bytes counts the CJK characters, as long
                // as the name holds only 1- and 3-byte characters.
                val diffAmount = (byteArr.size - name.length) / 2 //誤差值
                // CJK characters count as two columns, and the name is padded to 19 columns. For
                // example, "牛肉麵A" has 4 characters and 10 bytes, so diffAmount is 3 and fillAmount
                // is 19 - 6 - 1 = 12.
                val fillAmount = 19 - (diffAmount * 2) - (name.length - diffAmount)
                for (j in 0 until fillAmount) {
                    name += " "
                }

                val df = DecimalFormat("####")
                var total = dish.price * dish.count

                for (item in dish.detailDishList) {
                    //使用firstOrNull如果找不到就返回null，分兩種條件判斷是否為null
                    val firstCheck: Int? = SharedData.menuCode.DETAILS?.firstOrNull { s -> s.POSPNO2 == item.pospNo2 }?.ADDPRICE
                    if ((firstCheck != 0) || (firstCheck == null)) {
                        if (SharedData.menuCode.DETAILS?.firstOrNull { s -> s.POSPNO2 == item.pospNo2 }?.ADDPRICE != null) {
                            val secondCheck: Int? = SharedData.menuCode.DETAILS?.firstOrNull { s -> s.POSPNO2 == item.pospNo2 }?.ADDPRICE
                            if (secondCheck != null) {
                                item.addPrice = secondCheck
                            } else {
                                throw NullPointerException()
                            }
                            total += item.addPrice * item.count
                        }
                    }

                }

                // 加上屬於此品項的搭售項目金額
                for (k in mAonArr.indices) {

                    val aonSeq = mAonArr.get(k).aonSeq

                    if (mAonArr.size > 0) {
                        if (aonSeq != null && aonSeq.toInt() == dish.seq) {
                            if (aonSeq != null && aonSeq.toInt() == dish.seq && mAonArr.get(k).count != 0) {
                                total = total + mAonArr[k].price * mAonArr[k].count
                            }
                        }
                    }
                }
                // The amount plus "TX" is right-aligned in 8 characters. For example, "350TX" gets
                // 3 leading spaces.
                val totalStr = df.format(total) + "TX" //變數
                var spaceStr = ""
                val fillStrLen = 8 - totalStr.length
                for (j in 0 until fillStrLen) {
                    spaceStr = "$spaceStr "
                }
                PrinterApi.PrnStr_Api(name + spaceStr + totalStr)

                if (addName.length > 0) {
                    PrinterApi.PrnStr_Api("   " + addName)
                }

                var space = ""
                // Pads the unit price to 6 characters, so "*" and the count line up for prices up
                // to 6 digits.
                val num = 6 - dish.price.toString().length
                for (k in 0 until num) {
                    space = "$space "
                }
                PrinterApi.PrnStr_Api("    $" + dish.price + space + "*    " + dish.count)
                PrinterApi.PrnStr_Api(" ")
                i++
            }

            // The service fee prints only when SRV_YN is "Y" and the amount is positive. The
            // 6-column label plus 19 padded columns ends at column 25, the same as the discount
            // line.
            if (orderRecord.POST10[0].SRV_YN == "Y" && orderRecord.POST10[0].SRVAMT> 0) {
                val str: String =  (orderRecord.POST10[0].SRVAMT.toLong()).toString()
                val fillAmount = (19 - str.length)
                var space = ""
                for (j in 0 until fillAmount) {
                    space = "$space "
                }
                val str2 = "$space$str"
                PrinterApi.PrnStr_Api("服務費" + str2 + "TX")
                PrinterApi.PrnStr_Api(" ")
            }


            if (orderRecord.POST10[0].DISAMT != null && orderRecord.POST10[0].DISAMT .toInt() > 0) {
                val str: String =  (orderRecord.POST10[0].DISAMT.toLong()).toString()
                // The width is 20 here, one more than for the service fee, because of the "-"
                // sign. With the 4-column label, the line still ends at column 25.
                val fillAmount = (20 - str.length)
                var space = ""
                for (j in 0 until fillAmount) {
                    space = "$space "
                }
                val str2 = "$space-$str"
                PrinterApi.PrnStr_Api("折扣" + str2 + "TX")
                PrinterApi.PrnStr_Api(" ")
            }

            // Only payments with INVYN "N" whose STAT is not "X" are listed, printed as
            // deductions. POST12S must not be null here.
            for (pREC12 in orderRecord.POST12S!!) {
                if (pREC12.INVYN != null && pREC12.INVYN.equals("N") && !pREC12.STAT.equals("X")) {
                    // The payment name is converted to full-width, so every character of it takes
                    // two columns.
                    val pay = pREC12.PAYNM.toFullWidth()
                    val payAmount = "${pREC12.PAYAMT}TX"
                    Log.i("231103test", "pay = $pay")
                    Log.i("231103test", "payAmount = $payAmount")
                    val fillAmount =
                        23 - pay.length - payAmount.length
                    var space = ""
                    for (j in 0 until fillAmount) {
                        space = "$space "
                    }
                    PrinterApi.PrnStr_Api(pay + space + "-" + payAmount) //空間開始填充
                    PrinterApi.PrnStr_Api(" ")
                }
            }
            PrinterApi.PrnStr_Api("---------------------------------------------")




            PrinterApi.PrnStr_Api(" ")
            var spaceStr0 = ""
            val fillStrLen0: Int = 8 - orderRecord.POST10[0].ARAMT.toString().length
            for (i in 0 until fillStrLen0) {
                spaceStr0 = "$spaceStr0 "
            }

            var spaceStr = ""
            val fillStrLen = 8 - totalAmount.toString().length
            for (i in 0 until fillStrLen) {
                spaceStr = "$spaceStr "
            }

            val totalStr = spaceStr + totalAmount
            var spaceStr2 = ""
            val fillStrLen2: Int = 8 - ( (localOrderRecord.amount + localOrderRecord.serviceAmount) .toLong()).toString().length
            for (i in 0 until fillStrLen2) {
                spaceStr2 = "$spaceStr2 "
            }
            PrinterApi.printSetAlign_Api(2)
            PrinterApi.PrnFontSet_Api(30, 30, 0)
            // The tax-ID invoice splits the total into sales and 5% tax. The tax is taken as the
            // difference, so the two always add up to the total. For example, 1050 gives 1000 and
            // 50, and 100 gives round(95.24) = 95 and 5.
            if (GlobalConstant.taxId == type) {
                val amount =
                    Math.round(totalAmount / 1.05).toString()
                val tax = (totalAmount - amount.toInt()).toString()
                var totalAmountstr = totalAmount.toString()
                val spaseNum = 8 - totalAmountstr.length
                var space = ""
                for (k in 0 until spaseNum) {
                    space = "$space "
                }
                totalAmountstr = space + totalAmountstr

                val amountstrB = 8 - amount.length
                var spaceB = ""
                for (k in 0 until amountstrB) {
                    spaceB = "$spaceB "
                }
                val amountstr = spaceB + amount


                val taxB = 8 - tax.length
                var spaceC = ""
                for (k in 0 until taxB) {
                    spaceC = "$spaceC "
                }
                val taxstr = spaceC + tax
                PrinterApi.PrnStr_Api("銷售額   ：" + amountstr)
                PrinterApi.PrnStr_Api("營業稅   : " + taxstr)
                PrinterApi.PrnStr_Api("總計     : " + totalAmountstr)
            } else {
                PrinterApi.PrnStr_Api("發票總計  : $totalStr")
            }
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.printSetAlign_Api(0)
            if (GlobalConstant.taxId == type) {
                PrinterApi.PrnStr_Api("統編:$typeMsg")

            } else if (GlobalConstant.HEART == type) {
                PrinterApi.PrnStr_Api("愛心碼:$typeMsg")
            } else if (GlobalConstant.PHONE == type || GlobalConstant.PEOPLE == type) {
                PrinterApi.PrnStr_Api("載具號碼:$typeMsg")
            }
            PrinterApi.PrnStr_Api("發票號碼:" + invData.invNo)
            //查詢付款方式
            var payStr = "付款方式:"
            // Only entries with STAT "0" contribute their PAYID. The comma is left off only for
            // the last index of POST12S.
            for (i in orderRecord.POST12S!!.indices) {
                if (orderRecord.POST12S!![i].STAT == "0") {
                    if (i == orderRecord.POST12S!!.size - 1) {
                        payStr += orderRecord.POST12S!![i].PAYID
                    } else {
                        payStr += orderRecord.POST12S!![i].PAYID.toString() + ","
                    }
                }
            }
            PrinterApi.PrnStr_Api(payStr)
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.printAddBarCode_Api(
                1,
                365,
                50,
                false,
                barcodeStr,
                "CODE_39"
            )
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStart_Api()

        }

        /**
         * Nothing is printed if no printer is selected or it has no line API. The three blank
         * lines come before autoOut.
         */
        @Throws(SdkException::class)
        fun printBitmap(mainActivity: MainActivity, myBitMap: Bitmap) {
            val printer: PrinterSdk.Printer? = mainActivity.getSelectPrinter()
            if (printer != null) {
                val lineApi = printer.lineApi()
                if (lineApi != null) {
                    lineApi.initLine(BaseStyle.getStyle().setAlign(Align.LEFT))
                    lineApi.printBitmap(myBitMap, BitmapStyle.getStyle().setAlign(Align.LEFT))
                    lineApi.printText(" ", TextStyle.getStyle())
                    lineApi.printText(" ", TextStyle.getStyle())
                    lineApi.printText(" ", TextStyle.getStyle())
                    lineApi.autoOut()
                }
            }
        }

        /**
         * Retries only on IOException. maxRetries is the total number of attempts, so 3 allows up
         * to three calls, and the last IOException is rethrown. A response with an error status is
         * returned without retrying.
         */
        class RetryInterceptor(private val maxRetries: Int) : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                var response: Response? = null
                var retryCount = 0
                while (response == null && retryCount < maxRetries) {
                    try {
                        response = chain.proceed(request)
                    } catch (e: IOException) {
                        retryCount++
                        if (retryCount >= maxRetries) {
                            throw e // 最後一次重試失敗後拋出例外
                        }
                    }
                }
                // With maxRetries of 0 or less, the loop never runs, and this throws
                // NullPointerException.
                return response!!
            }
        }
    }
}
