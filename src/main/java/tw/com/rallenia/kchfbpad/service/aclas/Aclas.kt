/*
 * Prints two text receipts through the POS Printer SDK: printSend lists the dishes just sent from
 * the open table, and printOrder prints that table's order record with subtotal, service fee and
 * total. Both take the table from MainActivity.openTable and the header strings from SharedData.
 * Both stop with a toast if mPrinter is null. Every line goes out through printText with its own
 * font family, size, style and gravity. Column alignment comes from SharedService.foreFormat and
 * backFormat padding each field to a fixed width.
 */
package tw.com.rallenia.kchfbpad.service.aclas

import android.app.Activity

import cn.weipass.pos.sdk.IPrint
import cn.weipass.pos.sdk.Printer

import java.util.Calendar

import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.service.app.BluetoothPrinter
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.service.app.formatYuan
import tw.com.rallenia.kchfbpad.service.app.yuan
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity
import tw.com.rallenia.kchfbpad.ui.fragment.OrderRecordFragment

/**
 * Implements BluetoothPrinter by writing to the SDK Printer held in mPrinter. mActivity is used
 * only as the context for the failure toasts.
 */
class Aclas(private val mActivity: Activity) :
    BluetoothPrinter {
    /**
     * Nullable printer. Both print methods return early when it is null, and every later call goes
     * through ?. so a null printer prints nothing.
     */
    private var mPrinter: Printer? = null
    /**
     * Value returned by checkDeviceEnable. It starts out false.
     */
    private var mIsEnable = false

    override fun connect(
        deviceName: String,
        macAddress: String,
        connectListener: BluetoothPrinter.ConnectListener
    ) {

    }

    override fun checkDeviceEnable(): Boolean {
        return mIsEnable
    }

    override fun printSend(mainActivity: MainActivity) {
        if (mPrinter == null) {
            SharedService.showTextToast(mActivity, "Printer 初始化失敗,請重新連接")
            return
        }
        // The date and time are read from the device clock when printing, not taken from the
        // order. Calendar.MONTH is zero-based, hence the +1: March reads as 2 and prints as "03".
        val c = Calendar.getInstance()
        val sYear = c.get(Calendar.YEAR).toString()
        val sMonth = String.format("%02d", c.get(Calendar.MONTH) + 1)
        val sDay = String.format("%02d", c.get(Calendar.DATE))
        val sDate = "$sYear-$sMonth-$sDay"

        // HOUR_OF_DAY gives a 24-hour clock, so 9:05 in the evening prints as "21:05".
        val sHour = String.format("%02d", c.get(Calendar.HOUR_OF_DAY))
        val sMinute = String.format("%02d", c.get(Calendar.MINUTE))
        val sTime = sHour + ":" + sMinute

        // 送菜單
        mPrinter?.printText(
            "送菜單-劃菜單",
            Printer.FontFamily.SONG,
            Printer.FontSize.LARGE,
            Printer.FontStyle.BOLD,
            IPrint.Gravity.CENTER
        )
        // The table number is the only extra-large line, placed right under the centred title.
        mPrinter?.printText(
            "桌號：" + mainActivity.openTable.tableNo,
            Printer.FontFamily.SONG,
            Printer.FontSize.EXTRALARGE,
            Printer.FontStyle.BOLD,
            IPrint.Gravity.LEFT
        )
        mPrinter?.printText(
            "== ${SharedData.posName} ==",
            Printer.FontFamily.SONG,
            Printer.FontSize.MEDIUM,
            Printer.FontStyle.BOLD, IPrint.Gravity.CENTER
        )
        // The head count is the sum of the male, female and child counts. For example, 2 + 1 + 1
        // prints "人數:4".
        val total = mainActivity.openTable.maleCount + mainActivity.openTable.femaleCount + mainActivity.openTable.childCount
        mPrinter?.printText(
            "號碼:" + mainActivity.openTable.orderNo + "     人數:" + total,
            Printer.FontFamily.SONG,
            Printer.FontSize.MEDIUM,
            Printer.FontStyle.NORMAL,
            IPrint.Gravity.LEFT
        )
        // Waiter, time and the column header go out as one multi-line printText call. The labels
        // are padded to widths 4 and 10 so they line up over the dish rows below.
        mPrinter?.printText(
            "服務員:" + SharedData.userName + "\n" + "時間:" + sDate + " " + sTime + "\n" +
                    "---------------------------\n" +
                    "數量" + SharedService.foreFormat("品名", 4, false) +
                    SharedService.foreFormat("金額", 10, false) + "\n" +
                    "---------------------------",
            Printer.FontFamily.SONG,
            Printer.FontSize.MEDIUM,
            Printer.FontStyle.NORMAL,
            IPrint.Gravity.LEFT
        )
        // Each entry in lastSendDishList produces one dish row, an optional note line and its
        // set-meal detail rows. An empty list prints only the header and the closing rule.
        for (dish in mainActivity.lastSendDishList) {
            // The name is cut to its first 10 characters so the name column keeps a fixed width.
            var pospName =
                if (dish.pospName.length > 10) dish.pospName.substring(0, 10) else dish.pospName
            // One extra trailing space is added for each space or slash in the cut name before
            // backFormat pads it to 10. For example, "A/B C" has two, so it becomes "A/B C  ".
            var space = 0
            for (char in pospName.toCharArray()) {
                if (char == ' ' || char == '/') {
                    space++
                }
            }
            if (space >= 1) {
                for (i in 1..space) {
                    pospName += " "
                }
            }
            // The row is the count in a 2-wide field, a space, the name in a 10-wide field, then
            // the line amount in a 7-wide field. The amount is price times count, so 3 at 120
            // gives 360 passed to yuan.
            mPrinter?.printText(
                SharedService.foreFormat(dish.count.toString(), 2, true) + " " +
                        SharedService.backFormat(pospName, 10, false) +
                        SharedService.foreFormat((dish.price * dish.count).yuan(), 7, true),
                Printer.FontFamily.SONG,
                Printer.FontSize.MEDIUM,
                Printer.FontStyle.NORMAL,
                IPrint.Gravity.LEFT
            )
            // For a dish that is not a detail item and has custom options, only the options on the
            // same page as the first option are kept, each followed by "/". A remark is appended
            // after the last slash; with no remark, the trailing slash is dropped. For example,
            // options "Hot" and "Large" with remark "no onion" give "Hot/Large/no onion", or
            // "Hot/Large" without it. In every other case only the remark is used.
            var optionTxt = ""
            if (!dish.isDetail && dish.customOptionList.isNotEmpty()) { // 客製菜顯示--客製化選項
                val list = mutableListOf<LocalOrder.Dish.Option>()
                for (option in dish.customOptionList) {
                    // Options whose page differs from the first option's page are skipped.
                    if (option.page == dish.customOptionList[0].page)
                        list.add(option)
                }
                var optionInfo = ""
                for (option in list) {
                    optionInfo += option.value + "/"
                }
                optionTxt = when {
                    dish.remark.isNotBlank() -> optionInfo + dish.remark
                    else -> optionInfo.dropLast(1)
                }
            } else if (dish.remark.isNotBlank()) optionTxt = dish.remark // 單點菜顯示單點備註

            // The note prints indented three spaces, and only when it is not blank.
            if (optionTxt.isNotBlank())
                mPrinter?.printText(
                    "   " + optionTxt,
                    Printer.FontFamily.SONG,
                    Printer.FontSize.MEDIUM,
                    Printer.FontStyle.NORMAL,
                    IPrint.Gravity.LEFT
                )
            // 套餐內容品項
            for (detail in dish.detailDishList) {
                // Set-meal detail rows put the count in a 3-wide field followed by the full name,
                // which is not truncated.
                mPrinter?.printText(
                    SharedService.foreFormat(detail.count.toString(), 3, true) + "  " + detail.pospName,
                    Printer.FontFamily.SONG,
                    Printer.FontSize.MEDIUM,
                    Printer.FontStyle.NORMAL,
                    IPrint.Gravity.LEFT
                )
                // A remark and defaultKoWe are joined as "remark/defaultKoWe". If only one is
                // present, it prints alone; if neither is, no line is printed.
                var detailRemark = if (detail.remark.isNotBlank()) detail.remark else ""
                if (detail.defaultKoWe.isNotBlank()) {
                    detailRemark =
                        if (detailRemark.isBlank()) detail.defaultKoWe else detailRemark + "/" + detail.defaultKoWe
                }
                if (detailRemark.isNotBlank())
                    mPrinter?.printText(
                        "   " + detailRemark,
                        Printer.FontFamily.SONG,
                        Printer.FontSize.MEDIUM,
                        Printer.FontStyle.NORMAL,
                        IPrint.Gravity.LEFT
                    )
            }
        }
        // The closing rule is followed by four newlines that feed paper past the tear bar.
        mPrinter?.printText(
            "---------------------------\n\n\n\n",
            Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER
        )
    }

    /**
     * This reads the table from mainActivity.openTable, the open time from orderRecord.POST10[0],
     * and the dishes and amounts from localOrderRecord. POST10 must hold at least one element, or
     * the time line throws.
     */
    override fun printOrder(orderRecordFragment: OrderRecordFragment) {
        if (mPrinter == null) {
            SharedService.showTextToast(mActivity, "Printer 初始化失敗")
            return
        }
        mPrinter?.printText(
            "桌號：" + orderRecordFragment.mainActivity.openTable.tableNo,
            Printer.FontFamily.SONG,
            Printer.FontSize.EXTRALARGE,
            Printer.FontStyle.BOLD, IPrint.Gravity.LEFT
        )
        mPrinter?.printText(
            "== ${SharedData.posName} ==",
            Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.BOLD, IPrint.Gravity.CENTER
        )
        val total = (orderRecordFragment.mainActivity.openTable.maleCount
                + orderRecordFragment.mainActivity.openTable.femaleCount
                + orderRecordFragment.mainActivity.openTable.childCount)
        // The order number is built as hotelDate, posNo and orderNo joined with underscores, and
        // the head count goes on the next line.
        mPrinter?.printText(
            "單號:${SharedData.hotelDate}" + "_" + SharedData.posNo + "_" +
                    orderRecordFragment.mainActivity.openTable.orderNo + "\n" +
                    "人數:" + total,
            Printer.FontFamily.SONG,
            Printer.FontSize.MEDIUM,
            Printer.FontStyle.NORMAL,
            IPrint.Gravity.LEFT
        )
        // The column header pads 項目 to 10 and 數量 to 4, matching the dish rows below, where the
        // name comes first.
        mPrinter?.printText(
            "輸單員:" + SharedData.userName + "\n" +
                    "時間:" + orderRecordFragment.orderRecord.POST10[0].OPENDT + " " +
                    orderRecordFragment.orderRecord.POST10[0].OPENTM + "\n" +
                    "---------------------------\n" +
                    SharedService.backFormat("項目", 10, false) +
                    SharedService.backFormat("數量", 4, false) +
                    "金額\n---------------------------",
            Printer.FontFamily.SONG,
            Printer.FontSize.MEDIUM,
            Printer.FontStyle.NORMAL,

            IPrint.Gravity.LEFT
        )
        // size counts the rows printed so far so the last dish row gets the separator appended.
        // With an empty dishList, no separator is printed before the subtotal.
        var size = 0
        for (dish in orderRecordFragment.localOrderRecord.dishList) {
            // Names are truncated and padded the same way as in printSend.
            var dishName =
                if (dish.pospName.length > 10) dish.pospName.substring(0, 10) else dish.pospName
            var space = 0
            for (char in dishName.toCharArray()) {
                if (char == ' ' || char == '/') {
                    space++
                }
            }
            if (space >= 1)
                for (i in 1..space) {
                    dishName += " "
                }
            // Unlike printSend, the name comes first, then the count in a 3-wide field, then price
            // times count in a 7-wide field.
            var subTotalInfo =
                SharedService.backFormat(dishName, 10, false) +
                        SharedService.backFormat(dish.count.toString(), 3, true) +
                        SharedService.foreFormat((dish.price * dish.count).yuan(), 7, true)
            if (size == orderRecordFragment.localOrderRecord.dishList.size - 1)
                subTotalInfo += "\n---------------------------"
            mPrinter?.printText(
                subTotalInfo,
                Printer.FontFamily.SONG,
                Printer.FontSize.MEDIUM,
                Printer.FontStyle.NORMAL,
                IPrint.Gravity.LEFT
            )
            size++
        }
        // The three totals print large and right-aligned. Each label is padded to 6 and each
        // amount to 7.
        mPrinter?.printText(
            SharedService.foreFormat("小計：", 6, false) + "  " +
                    SharedService.foreFormat(orderRecordFragment.localOrderRecord.amount.formatYuan(), 7, true),
            Printer.FontFamily.SONG,
            Printer.FontSize.LARGE,
            Printer.FontStyle.NORMAL,
            IPrint.Gravity.RIGHT
        )
        mPrinter?.printText(
            SharedService.foreFormat("服務費：", 6, false) + "  " +
                    SharedService.foreFormat(
                        orderRecordFragment.localOrderRecord.serviceAmount.formatYuan(),
                        7,
                        true
                    ),
            Printer.FontFamily.SONG,
            Printer.FontSize.LARGE,
            Printer.FontStyle.NORMAL,
            IPrint.Gravity.RIGHT
        )
        // The grand total is computed here as amount plus serviceAmount, so 1000 and 100 print as
        // formatYuan of 1100. It ends with four newlines of paper feed.
        mPrinter?.printText(
            SharedService.foreFormat("總計：", 6, false) + "  " +
                    SharedService.foreFormat(
                        (orderRecordFragment.localOrderRecord.amount + orderRecordFragment.localOrderRecord.serviceAmount).formatYuan(),
                        7,
                        true
                    ) + "\n\n\n\n",
            Printer.FontFamily.SONG,
            Printer.FontSize.LARGE,
            Printer.FontStyle.NORMAL,
            IPrint.Gravity.RIGHT
        )
    }
}
