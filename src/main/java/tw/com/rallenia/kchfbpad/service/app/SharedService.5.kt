package tw.com.rallenia.kchfbpad.service.app

import android.graphics.Bitmap
import android.graphics.Matrix
import com.sunmi.printerx.enums.Align
import com.sunmi.printerx.enums.DividingLine
import com.sunmi.printerx.enums.ImageAlgorithm
import com.sunmi.printerx.style.BarcodeStyle
import com.sunmi.printerx.style.BaseStyle
import com.sunmi.printerx.style.BitmapStyle
import com.sunmi.printerx.style.TextStyle
import com.melmerio.print.QrCode
import java.text.DecimalFormat
import java.util.ArrayList
import tw.com.rallenia.kchfbpad.globaldata.GlobalConstant
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.transaction.InvoicePrnData
import tw.com.rallenia.kchfbpad.transaction.QrcodeGenerator
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

class SharedService {

    companion object {

        // Prints the invoice: header, items, totals, payment lines and barcode.
        fun prtInvoice(mainActivity: MainActivity, invData: InvoicePrnData.InvData, orderRecord: OrderRecord, localOrderRecord: LocalOrder, mDishArr: ArrayList<LocalOrder.Dish>, mAonArr: ArrayList<LocalOrder.Dish>, type: String, typeMsg: String) {
            // With no selected printer, or when lineApi() returns null, the method prints nothing
            // and returns.
            mainActivity.selectPrinter?.also { printer ->
                printer.lineApi()?.apply {
                    // initLine sets the alignment for the lines that follow, so each change of
                    // alignment opens a new line.
                    initLine(BaseStyle.getStyle().setAlign(Align.LEFT))
                    // For HEART, PHONE and PEOPLE types the header, barcode and QR block is
                    // skipped and only the detail part below prints.
                    if (GlobalConstant.HEART != type && GlobalConstant.PHONE != type && GlobalConstant.PEOPLE != type) {
                        initLine(BaseStyle.getStyle().setAlign(Align.CENTER))
                        printText(
                            SharedData.SELLNM,
                            TextStyle.getStyle().setTextSize(40).setAlign(Align.CENTER)
                        )
                        printText(" ", TextStyle.getStyle())
                        printText(
                            invData.invTitle,
                            TextStyle.getStyle().setTextSize(50).setAlign(Align.CENTER)
                        )
                        printText(
                            invData.invPeriod,
                            TextStyle.getStyle().setTextSize(50).setAlign(Align.CENTER)
                        )
                        printText(
                            invData.invNo,
                            TextStyle.getStyle().setTextSize(50).setAlign(Align.CENTER)
                        )
                        // This switches back to left alignment for the date, totals and POS info
                        // after the centered titles.
                        initLine(BaseStyle.getStyle().setAlign(Align.LEFT))
                        printText(
                            invData.invDate,
                            TextStyle.getStyle().setTextSize(28).setAlign(Align.LEFT)
                        )
                        // Every POST10[0] read needs at least one POST10 entry.
                        var prtstr = "隨機碼:" + invData.ramAndTotamt
                        // The printed total is INV_NED minus INV_OPN, not TOTAL or ARAMT. For
                        // example, 1200 - 200 gives "總計:1000".
                        var TotAmt =
                            "總計:" + (orderRecord.POST10[0].INV_NED.toInt() - orderRecord.POST10[0].INV_OPN.toInt())
                        //右靠
                        while (TotAmt.length <= 12) {
                            TotAmt = " $TotAmt"
                        }
                        prtstr += TotAmt
                        printText(prtstr, TextStyle.getStyle().setTextSize(28).setAlign(Align.LEFT))
                        printText(
                            invData.sellerAndBuyer,
                            TextStyle.getStyle().setTextSize(28).setAlign(Align.LEFT)
                        )
                        //Barcode output
                        printBarCode(
                            invData.barcodeStr,
                            BarcodeStyle.getStyle().setAlign(Align.CENTER).setDotWidth(1)
                                .setBarHeight(50)
                        )
                        printText(" ", TextStyle.getStyle())
                        //qrcode left
                        var qrcodeL: String = invData.QRcodeStrL
                        //qrcode right

                        var qrcodeR: String = invData.QRcodeStrR

                        initLine(BaseStyle.getStyle().setAlign(Align.CENTER))
                        var qrcodeBitmap: Bitmap? = QrcodeGenerator.newQrcode(qrcodeL)
                            .setHeight(550)
                            .setWidth(550)
                            .setVersion(0)
                            .setFullSize(true)
                            .create()
                            .asBitmap()
                        var qrcodeBitmap2: Bitmap? = QrcodeGenerator.newQrcode(qrcodeR)
                            .setHeight(550)
                            .setWidth(550)
                            .setVersion(0)
                            .setFullSize(true)
                            .create()
                            .asBitmap()
                        // The same 0.8 scale applies to both codes, so each 550x550 bitmap becomes
                        // 440x440 before they are merged.
                        val matrix: Matrix? = Matrix()
                        matrix!!.setScale(0.8f, 0.8f)
                        // Both QR bitmaps must be non-null. Otherwise the !! throws and nothing
                        // after this prints.
                        qrcodeBitmap = Bitmap.createBitmap(
                            qrcodeBitmap!!,
                            0,
                            0,
                            qrcodeBitmap!!.getWidth(),
                            qrcodeBitmap!!.getHeight(),
                            matrix,
                            true
                        )
                        qrcodeBitmap2 =
                            Bitmap.createBitmap(
                                qrcodeBitmap2!!,
                                0,
                                0,
                                qrcodeBitmap2!!.getWidth(),
                                qrcodeBitmap2!!.getHeight(),
                                matrix,
                                true
                            )
                        // The two codes become one bitmap, printed as a single image at 450x180.
                        qrcodeBitmap = QrCode.toConformBitmap(qrcodeBitmap, qrcodeBitmap2)
                        printBitmap(
                            qrcodeBitmap, BitmapStyle.getStyle().setAlign(Align.CENTER)
                                .setAlgorithm(ImageAlgorithm.DITHERING)
                                .setWidth(450).setHeight(180)
                        )
                        printText(" ", TextStyle.getStyle())
                        //流水號,日期POS資訊
                        initLine(BaseStyle.getStyle().setAlign(Align.LEFT))
                        printText(
                            invData.POSInfo,
                            TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                        )
                        printText(
                            "單號: " + orderRecord.POST10[0].ORDERNO,
                            TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                        )
                        printText(
                            invData.refundStr,
                            TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                        )


                        printText("-----------------------------", TextStyle.getStyle().setTextSize(26).setAlign(Align.CENTER))
                    }
                    //Seller message
                    printText(SharedData.SELLNM, TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT))
                    printText(
                        "統一編號:" + SharedData.SELLID,
                        TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                    )
                    printText(
                        "地址:" + SharedData.SELLADDR,
                        TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                    )
                    printText(
                        "電話:" + SharedData.SELLTEL,
                        TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                    )
                    printText(" ", TextStyle.getStyle())
                    printText(
                        "開立時間:" + invData.invDate,
                        TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                    )
                    printText(
                        "帳單號碼:" + orderRecord.POST10[0].ORDERNO,
                        TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                    )
                    printText(
                        "交易場所:" + SharedData.posName,
                        TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                    )
                    printText(
                        "桌號:" + orderRecord.POST10[0].TABNO,
                        TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                    )
                    printText(
                        "出納:" + SharedData.userId,
                        TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                    )
                    printText(" ", TextStyle.getStyle())
                    //Dish與Aon數據
                    for (dish in mDishArr) {
                        var str = dish.pospName
                        var str2 = ""
                        // Cutting at 11 chars caps the name at 22 columns, so lengthA never goes
                        // below zero. The cut-off tail prints on its own line below.
                        if (str.length > 11) {
                            str2 = str.substring(11, str.length)
                            str = str.substring(0, 11)
                        }
                        var lengthA = 22
                        //中文佔2格 英數佔1格
                        var eCount =
                            (str.toByteArray(Charsets.UTF_8).size - str.length) / 2
                        lengthA -= eCount * 2 + (str.length - eCount)
                        for (i in 0 until lengthA) {
                            str = "$str "
                        }

                        val df = DecimalFormat("#,###")
                        // The option add price is multiplied by the option count only, not by the
                        // dish count. Add-on prices are added below as well.
                        var dishPrice: Int = dish.price * dish.count
                        for (option in dish.detailDishList) {
                            // An option whose DETAILS entry has ADDPRICE 0, or that has no
                            // matching entry or no price, adds nothing.
                            if (SharedData.menuCode.DETAILS?.find { option.pospNo2 == it.POSPNO2 }?.ADDPRICE
                                    ?.equals(0) == true) continue
                            if (SharedData.menuCode.DETAILS?.find { option.pospNo2 == it.POSPNO2 }?.ADDPRICE != null) {
                                // This writes the looked-up price back onto the option in the
                                // caller's list.
                                option.addPrice =
                                    SharedData.menuCode.DETAILS?.find { option.pospNo2 == it.POSPNO2 }?.ADDPRICE!!
                                dishPrice += option.addPrice * option.count
                            }
                        }
                        // Add-ons belong to a dish when aonSeq, read as Int, equals dish.seq. A
                        // non-numeric aonSeq throws here. Add-ons with count 0 are neither priced
                        // nor printed.
                        for (i in 0 until mAonArr.size) {
                            if (mAonArr.size > 0) {
                                if (mAonArr[i].aonSeq != null) {
                                    if (mAonArr[i].aonSeq?.toInt() == dish.seq) {
                                        if (mAonArr[i].aonSeq?.toInt() == dish.seq) {
                                            if (mAonArr[i].count == 0) {
                                                continue
                                            }
                                            dishPrice += mAonArr[i].price * mAonArr[i].count
                                        }
                                    }
                                }

                            }
                        }
                        // The price is padded to 6 chars. Longer text such as "1,200TX" (7 chars)
                        // gets no padding, because the range is empty.
                        val mPrice: String = df.format(dishPrice.toLong()) + "TX"
                        var mPriceL = mPrice.length
                        var mPricePreSpace = ""
                        // A negative count gives an empty range, so no spaces are added.
                        for (i in 0 until 6 - mPriceL) {
                            mPricePreSpace = "$mPricePreSpace "
                        }
                        printText(
                            str + "  X" + dish.count.toString() + mPricePreSpace + mPrice,
                            TextStyle.getStyle()
                        )
                        if (str2.isNotEmpty() && str2.length > 0) {
                            printText(str2, TextStyle.getStyle())
                        }

                        if (dish.isDetail) {
                            var detailStr = ""
                            for (option in dish.detailDishList) {
                                // Each option gets one line. Its custom options, if any, follow on
                                // an indented line in parentheses.
                                detailStr += getMenuCodeTranslation(option.pospNo2, mainActivity.language) + " x " + option.count
                                val customOptionStr = getCustomOptionStr(
                                    option.customOption,
                                    option.customOptionList,
                                    option.remark,
                                    option.defaultKoWe,
                                    indentation = true,
                                    language = mainActivity.language
                                )
                                if (customOptionStr.isNotBlank()) {
                                    detailStr += "\n   ($customOptionStr)"
                                }
                                detailStr += "\n"
                            }
                            printText(detailStr, TextStyle.getStyle())
                        }
                        for (i in 0 until mAonArr.size) {
                            if (mAonArr.size > 0) {
                                if (mAonArr[i].aonSeq != null) {
                                    if (mAonArr[i].aonSeq?.toInt() == dish.seq) {
                                        if (mAonArr[i].aonSeq?.toInt() == dish.seq) {
                                            if (mAonArr[i].count == 0) {
                                                continue
                                            }
                                            printText(
                                                "    +" + mAonArr[i].pospName + " x " + mAonArr[i].count,
                                                TextStyle.getStyle()
                                            )
                                        }
                                    }
                                }

                            }
                        }
                        printText(" ", TextStyle.getStyle())
                    }
                    printDividingLine(DividingLine.DOTTED, 2)
                    printText(" ", TextStyle.getStyle().setTextSize(16))
                    //Display total amount
                    val df = DecimalFormat("#,###")
                    // Subtotal, service and total are each right-aligned to 8 chars. For example,
                    // "1,000" gets 3 spaces in front.
                    val subTotlePrice: String = df.format(orderRecord.POST10[0].TOTAL.toString().toLong())
                    var subTotlePriceL = subTotlePrice.length
                    var subTotlePriceSpace = ""
                    for (i in 0 until 8 - subTotlePriceL) {
                        subTotlePriceSpace = "$subTotlePriceSpace "
                    }
                    val subTotle = subTotlePriceSpace + subTotlePrice
                    val servicePrice: String = df.format(localOrderRecord.serviceAmount.toLong())
                    var servicePriceL = servicePrice.length
                    var servicePriceSpace = ""
                    for (i in 0 until 8 - servicePriceL) {
                        servicePriceSpace = "$servicePriceSpace "
                    }
                    val service = servicePriceSpace + servicePrice
                    //Display total
                    val totPrice: String = df.format(orderRecord.POST10[0].ARAMT.toString().toLong())
                    var totPriceL = totPrice.length
                    var totPriceSpace = ""
                    for (i in 0 until 8 - totPriceL) {
                        totPriceSpace = "$totPriceSpace "
                    }
                    val total = totPriceSpace + totPrice
                    initLine(BaseStyle.getStyle().setAlign(Align.RIGHT))
                    //calculate tax

                    val mainTotle = (orderRecord.POST10[0].INV_NED.toInt() - orderRecord.POST10[0].INV_OPN.toInt())
                    if (GlobalConstant.taxId == type) {
                        // For taxId invoices the amount is split into a pre-tax part and 5% tax,
                        // with the tax taking the rounding rest. For example, 1000 gives
                        // round(952.38) = 952 and tax 48, and 1050 gives 1000 and 50.
                        val stotalMainAmt = Math.round(mainTotle / 1.05)
                        val vmainAmt = (mainTotle - stotalMainAmt.toString().toInt()).toString()
                        printText(
                            "銷售額(Amount)：" + stotalMainAmt,
                            TextStyle.getStyle().setTextSize(26).setAlign(Align.RIGHT)
                        )
                        printText(
                            "營業稅(V.A.Tax): " + vmainAmt,
                            TextStyle.getStyle().setTextSize(26).setAlign(Align.RIGHT)
                        )
                    } else {
                        printText(
                            "小計  ：" + subTotle,
                            TextStyle.getStyle().setTextSize(26).setAlign(Align.RIGHT)
                        )
                        printText(
                            "服務費：" + service,
                            TextStyle.getStyle().setTextSize(26).setAlign(Align.RIGHT)
                        )
                    }

                    // The discount line prints only when DISAMT is positive.
                    if (orderRecord.POST10[0].DISAMT != null) {
                        if (orderRecord.POST10[0].DISAMT.toInt() > 0) {
                            val disAmt: String = orderRecord.POST10[0].DISAMT.toLong().toString()
                            val lenDisAmt: Int = disAmt.length
                            var strDisAmt = ""
                            // The discount is padded to 7 chars before the minus sign, so it lines
                            // up with the 8-char amounts above. For example, 50 gives 5 spaces
                            // then "-50".
                            for (i in 0 until 7 - lenDisAmt) {
                                strDisAmt = "$strDisAmt "
                            }
                            strDisAmt = strDisAmt + "-" + disAmt

                            printText(
                                "折扣  ：" + strDisAmt,
                                TextStyle.getStyle().setTextSize(26).setAlign(Align.RIGHT)
                            )
                        }
                    }
                    printText(
                        "總計  ：" + total,
                        TextStyle.getStyle().setTextSize(26).setAlign(Align.RIGHT)
                    )
                    initLine(BaseStyle.getStyle().setAlign(Align.LEFT))
                    printText(" ", TextStyle.getStyle())
                    // The print flag is "Y" for taxId and for the fallback type, and "N" for
                    // HEART, PHONE and PEOPLE.
                    var printFlag = "N"
                    if (GlobalConstant.taxId == type) {
                        printText(
                            "統編:" + typeMsg,
                            TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                        )
                        printFlag = "Y"
                    } else if (GlobalConstant.HEART == type) {
                        printText(
                            "愛心碼:" + typeMsg,
                            TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                        )
                    } else if (GlobalConstant.PHONE == type || GlobalConstant.PEOPLE == type) {
                        printText(
                            "載具號碼:" + typeMsg,
                            TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                        )
                    } else {
                        printFlag = "Y"
                    }

                    printText(
                        "發票號碼:" + invData.invNo,
                        TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                    )
                    //List the payment ids of the entries with STAT "0"
                    var card = "付款方式:"
                    // POST12S must be non-null. Only entries with STAT "0" list their PAYID, and
                    // no comma follows the entry at the last index.
                    val sizePost12Size: Int = orderRecord.POST12S!!.size
                    for (i in 0 until sizePost12Size) {
                        if (orderRecord.POST12S[i].STAT.equals("0")) {
                            card =
                                if (i == orderRecord.POST12S.size - 1) card + orderRecord.POST12S[i].PAYID else card + orderRecord.POST12S[i].PAYID.toString() + ","
                        }
                    }
                    printText(card, TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT))
                    printText(
                        "列印註記:$printFlag",
                        TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT)
                    )
                    printText(" ", TextStyle.getStyle())
                    val mLeft1Style = BarcodeStyle.getStyle().setAlign(Align.LEFT).setDotWidth(1)
                        .setBarHeight(40)
                    // The barcode prints again here, left-aligned and shorter, so it appears on
                    // every type of receipt.
                    printBarCode(invData.barcodeStr, mLeft1Style)
                    printText(" ", TextStyle.getStyle())
                    printText(" ", TextStyle.getStyle())
                    printText(" ", TextStyle.getStyle())
                    // The blank lines leave space after the last barcode before autoOut.
                    autoOut()
                }
            }
        }
    }
}
