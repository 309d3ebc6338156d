package tw.com.rallenia.kchfbpad.service.app

import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.view.ContextThemeWrapper
import com.melmerio.trans.api.PrinterApi
import java.text.DecimalFormat
import java.util.Calendar
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity
import tw.com.rallenia.kchfbpad.ui.activity.SettingActivity

class SharedService {

    companion object {

        fun choosePrinerDialog(mBluetoothAdapter: BluetoothAdapter?, mSettingActivity: SettingActivity, printerNum: Int) {
            val contextThemeWrapper = ContextThemeWrapper(mSettingActivity, R.style.MenuDialogTheme)
            var printerIMEI = ""
            // V2s devices are offered the Sunmi printers. Every other device is offered only
            // GPrinter.
            if (android.os.Build.DEVICE.contains("V2s")) {
                val menuItem = arrayOf("Sunmi V2s", "Sunmi Cloud Printer")
                val listener = PrinterChoiceListener(printerIMEI, mSettingActivity, mBluetoothAdapter)
                val dialog = AlertDialog.Builder(contextThemeWrapper)
                        .setTitle("選擇出單機")
                        .setItems(menuItem, listener)
                        .create()
                mSettingActivity.showFullScreenDialog(dialog)
            } else {
                val menuItem = arrayOf("GPrinter")
                val listener = GPrinterChoiceListener(printerIMEI, mBluetoothAdapter, mSettingActivity)
                val dialog = AlertDialog.Builder(contextThemeWrapper)
                        .setTitle("選擇出單機")
                        .setItems(menuItem, listener)
                        .create()
                mSettingActivity.showFullScreenDialog(dialog)
            }
        }

        internal fun showBluetoothDeviceList(mBluetoothAdapter: BluetoothAdapter?, mSettingActivity: SettingActivity, mDeviceType: String) {
            // The list is shown only when the adapter exists and is enabled. Otherwise the user is
            // asked to turn on Bluetooth.
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled) {
                val pairedDevices = mBluetoothAdapter.bondedDevices
                if (pairedDevices.size > 0) {
                    // Parallel arrays, so the choice index picks both the name and the MAC address
                    // of the same paired device.
                    val menuItem = Array(pairedDevices.size) {""}
                    val menuItem_mac = Array(pairedDevices.size) {""}
                    var index = 0
                    pairedDevices.forEach {
                        menuItem.set(index, it.name)
                        menuItem_mac.set(index, it.address)
                        index++
                    }
                    val contextThemeWrapper = android.support.v7.view.ContextThemeWrapper(mSettingActivity, R.style.MenuDialogTheme)
                    val listener = DeviceChoiceListener(mDeviceType, menuItem, menuItem_mac, mSettingActivity)
                    val dialog = AlertDialog.Builder(contextThemeWrapper)
                            .setTitle("選擇出單機")
                            .setItems(menuItem, listener)
                            .create()
                    mSettingActivity.showFullScreenDialog(dialog)
                } else {
                    // No bonded devices shows a toast instead of an empty list.
                    showTextToast(mSettingActivity, "無配對出單機")
                }
            } else {
                showTextToast(mSettingActivity, "請開啟藍芽")
            }
        }

        @JvmStatic
        fun A90prtDetail(mainActivity: MainActivity, orderRecord: OrderRecord, localOrderRecord: LocalOrder, mDishArr: ArrayList<LocalOrder.Dish>, mAonArr: ArrayList<LocalOrder.Dish>) {

            // Clears content left in the printer buffer so it is not printed with this receipt.
            // Nothing is printed until PrnStart_Api at the end.
            PrinterApi.PrnClrBuff_Api()
            PrinterApi.PrnSetGray_Api(8)
            PrinterApi.printSetAlign_Api(1)
            PrinterApi.PrnFontSet_Api(40, 40, 0)
            PrinterApi.PrnStr_Api("帳單收執聯")
            PrinterApi.PrnStr_Api("\n")

            PrinterApi.PrnFontSet_Api(24, 24, 0)
            // Reads the guest count from the first POST10 entry of the order record.
            PrinterApi.PrnStr_Api(SharedData.compName+"                人數:"+orderRecord.POST10[0].GSTNUM.toString())
            PrinterApi.PrnStr_Api("\n")
            PrinterApi.PrnStr_Api("== "+ SharedData.posName+ " ==")
            PrinterApi.PrnStr_Api("\n")
            PrinterApi.PrnStr_Api("號碼:" + mainActivity.openTable.orderNo + "      服務員:" + SharedData.userName)

            PrinterApi.PrnFontSet_Api(40, 40, 0)
            PrinterApi.PrnStr_Api("桌號:" + mainActivity.openTable.tableNo)

            PrinterApi.PrnFontSet_Api(24, 24, 0)

            val dt = Calendar.getInstance()
            val year = dt.get(Calendar.YEAR).toString()
            // Calendar.MONTH is zero-based, so 1 is added.
            val month = String.format("%02d", dt.get(Calendar.MONTH) + 1)
            val day = String.format("%02d", dt.get(Calendar.DAY_OF_MONTH))
            val date= "$year-$month-$day"
            val hour = String.format("%02d", dt.get(Calendar.HOUR_OF_DAY))
            val minute = String.format("%02d", dt.get(Calendar.MINUTE))
            val time = "$hour:$minute"

            PrinterApi.PrnStr_Api("時間:" + date + " " + time)

            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.PrnStr_Api("數量  品名                 金額")
            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.printSetAlign_Api(0)
            PrinterApi.PrnStr_Api(" ")

            var amt = 0
            for (dish in mDishArr) {
                var menuCodePospName = dish.pospName
                var batchRemarkPospName = ""
                // Names longer than 11 characters are cut, and the rest is printed on its own
                // indented line below the item.
                if (menuCodePospName.length > 11) {
                    batchRemarkPospName = menuCodePospName.substring(11, menuCodePospName.length)
                    menuCodePospName = menuCodePospName.substring(0, 11)
                }
                // Wide (multi-byte) characters take two columns on the printer
                val byteLength = menuCodePospName.toByteArray().size
                // toByteArray() is UTF-8, where a CJK character takes 3 bytes, so half the extra
                // bytes counts the wide characters. For "牛肉麵ab", 11 bytes minus 5 chars gives 3
                // wide characters.
                val compensation = (byteLength - menuCodePospName.length) / 2
                // Pads the name to 22 printed columns, with wide characters counting as two. For
                // "牛肉麵ab", 22 - 6 - 2 = 14 spaces. An 11-wide-character name gives 0.
                var mPad = 22 - compensation * 2 - (menuCodePospName.length - compensation)
                for (i in 0 until mPad)
                    menuCodePospName += " "
                val formatter = DecimalFormat("#,###")

                // Assigned, not added, so each line shows only this dish's total. That total
                // includes detail add-prices and linked add-ons.
                amt = dish.price * dish.count
                for (rDish in dish.detailDishList)
                    // Only details whose menu code has a non-null, non-zero ADDPRICE count toward
                    // the price. That price is also written back onto the detail dish.
                    if (SharedData.menuCode.DETAILS?.find{ it.POSPNO2 == rDish.pospNo2 }?.ADDPRICE != 0 && SharedData.menuCode.DETAILS?.find{ it.POSPNO2 == rDish.pospNo2 }?.ADDPRICE != null) {
                        rDish.addPrice = SharedData.menuCode.DETAILS?.find { it.POSPNO2 == rDish.pospNo2 }?.ADDPRICE!!
                        amt += rDish.addPrice * rDish.count
                    }
                // Add-ons belong to the dish whose seq equals their aonSeq. Add-ons with a zero
                // count add nothing.
                for (i in mAonArr.indices) {
                    if (mAonArr.size > 0 && (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].aonSeq?.toInt() == dish.seq) && mAonArr[i].count != 0) {
                        amt += mAonArr[i].price * mAonArr[i].count
                    }
                }
                val amount = formatter.format(amt)

                // Right-aligns the amount in 6 columns, so "1,200" gets one space. Longer amounts
                // get no padding and push the line wider.
                var pad6 = ""
                for (i in 0 until 6 - amount.length) {
                    pad6 += " "
                }

                PrinterApi.PrnStr_Api(dish.count.toString() + "  " + menuCodePospName + pad6 + amount)
                if (batchRemarkPospName.isNotEmpty()){
                    PrinterApi.PrnStr_Api("   " + batchRemarkPospName)
                }
                var detailListStr = ""
                if (dish.isDetail()) {
                    for (rDish in dish.detailDishList) {
                        detailListStr += "   "
                        detailListStr += getMenuCodeTranslation(rDish.pospNo2,mainActivity.language) + " x " + rDish.count

                        val customOptionStr = getCustomOptionStr(rDish.customOption, rDish.customOptionList, rDish.remark, rDish.defaultKoWe, true,mainActivity.language)
                        if (customOptionStr.isNotBlank()) {
                            detailListStr += "\n   (" + customOptionStr + ")"
                        }
                        detailListStr += "\n"
                    }
                    PrinterApi.PrnStr_Api(detailListStr)
                }

                // Uses the same matching rule as the price loop, so every add-on added to the
                // amount is also listed.
                for (i in mAonArr.indices) {
                    if (mAonArr.size > 0 && (mAonArr[i].aonSeq?.toInt() == dish.seq && mAonArr[i].aonSeq?.toInt() == dish.seq) && mAonArr[i].count != 0) {
                            PrinterApi.PrnStr_Api("    +" + mAonArr[i].pospName + " x " + mAonArr[i].count)
                    }
                }
                PrinterApi.PrnStr_Api(" ")
            }
            PrinterApi.PrnStr_Api("---------------------------------------------")
            PrinterApi.PrnStr_Api(" ")
            val formatter = DecimalFormat("#,###")
            val amount1 = formatter.format(localOrderRecord.amount)
            val amount2 = formatter.format(localOrderRecord.serviceAmount)
            // The grand total is the subtotal plus the service charge, each formatted on its own.
            val amount3 = formatter.format((localOrderRecord.amount + localOrderRecord.serviceAmount))
            // Right-aligns each total in 8 columns after the label. Amounts of 8 or more
            // characters get no padding.
            var pad8 = ""
            for (i in 0 until 8 - amount1.length) {
                pad8 += " "
            }
            pad8 += amount1
            var pad8_2 = ""
            for (i in 0 until 8 - amount2.length) {
                pad8_2 += " "
            }
            pad8_2 += amount2
            var pad8_3 = ""
            for (i in 0 until 8 - amount3.length) {
                pad8_3 += " "
            }
            pad8_3 += amount3
            PrinterApi.printSetAlign_Api(2)
            PrinterApi.PrnFontSet_Api(30, 30, 0)
            PrinterApi.PrnStr_Api("小計  ：" + pad8)
            PrinterApi.PrnStr_Api("服務費：" + pad8_2)
            PrinterApi.PrnStr_Api("總計  ：" + pad8_3)
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            PrinterApi.PrnStr_Api(" ")
            // Prints everything queued since PrnClrBuff_Api. This must stay the last call.
            PrinterApi.PrnStart_Api()
        }
    }
}
