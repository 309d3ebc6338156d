/*
 * Builds one order receipt as an ESC/POS command buffer with the GPrinter SDK's EscCommand and
 * sends it to the first connection in DeviceConnFactoryManager's list. printOrder takes table data
 * from the fragment's mainActivity.openTable, header fields from SharedData, the open time from
 * the first POST10 entry, and dish rows and totals from localOrderRecord. Style, justification and
 * underline settings stay in force for all text added after them. checkDeviceEnable checks the
 * same connection slot that printOrder sends to.
 */
package tw.com.rallenia.kchfbpad.service.gprinter

import com.gprinter.command.EscCommand
import tw.com.rallenia.kchfbpad.service.app.BluetoothPrinter
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.formatYuan
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity
import tw.com.rallenia.kchfbpad.ui.fragment.OrderRecordFragment

class GPrinter : BluetoothPrinter {
    override fun printSend(mainActivity: MainActivity) {

    }

    override fun connect(deviceName: String, macAddress: String, connectListener: BluetoothPrinter.ConnectListener){

    }

    override fun checkDeviceEnable(): Boolean {
        // Only slot 0 is looked at, which is the slot printOrder later sends to.
        val conn = DeviceConnFactoryManager.getDeviceConnFactoryManagers().get(0)
        // The null check comes first, so getConnState is never called on a missing connection;
        // either case gives false.
        return conn != null && conn.getConnState()
    }

    /**
     * Every command goes into one EscCommand, and nothing reaches the printer until the single
     * send at the end; openTable and orderRecord.POST10 must already be filled in.
     */
    override fun printOrder(orderRecordFragment: OrderRecordFragment) {
        val esc = EscCommand()
        // Resetting first stops modes left over from an earlier job from changing this receipt.
        esc.addInitializePrinter()

        // This mode lasts until the next addSelectPrintModes call, so only the table number line
        // prints in it.
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.ON,
                EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);

        esc.addText("桌號 ：" + orderRecordFragment.mainActivity.openTable.tableNo)
        esc.addPrintAndLineFeed()

        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);

        // Centering lasts until the LEFT call below, so only the title line is centered.
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);

        esc.addText("== " + SharedData.posName +" ==")
        esc.addPrintAndLineFeed()
        esc.addPrintAndLineFeed()

        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);

        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT)

        // Guest count is the sum of the three counts, e.g. 2 male + 1 female + 1 child gives 4.
        val guests = orderRecordFragment.mainActivity.openTable.maleCount + orderRecordFragment.mainActivity.openTable.femaleCount + orderRecordFragment.mainActivity.openTable.childCount
        esc.addText("單號:" + SharedData.hotelDate + "_" + SharedData.posNo + "_" + orderRecordFragment.mainActivity.openTable.orderNo + "    人數:" + guests)
        esc.addPrintAndLineFeed()

        // POST10 needs at least one entry, because the time is read from its first element.
        esc.addText("輸單員:" + SharedData.userName + "      時間:" + orderRecordFragment.orderRecord.POST10[0].OPENDT + " " + orderRecordFragment.orderRecord.POST10[0].OPENTM)
        esc.addPrintAndLineFeed()

        /*------打印三列式--------*/
        esc.addTurnUnderlineModeOnOrOff(EscCommand.UNDERLINE_MODE.UNDERLINE_2DOT)
        // Spaces printed with underline on draw the horizontal rule; the number of spaces sets its
        // length.
        esc.addText("                                               ")
        esc.addTurnUnderlineModeOnOrOff(EscCommand.UNDERLINE_MODE.OFF)
        esc.addPrintAndLineFeed()
        // The 160, 360 and 480 offsets are absolute print positions, and the dish and total rows
        // below use the same 360 and 480 so their columns line up under these headings.
        esc.addSetAbsolutePrintPosition(160)
        esc.addText("項目")
        esc.addSetAbsolutePrintPosition(360)
        esc.addText("數量")
        esc.addSetAbsolutePrintPosition(480)
        esc.addText("金額")
        esc.addPrintAndLineFeed()
        esc.addTurnUnderlineModeOnOrOff(EscCommand.UNDERLINE_MODE.UNDERLINE_2DOT)
        esc.addText("                                               ")
        esc.addTurnUnderlineModeOnOrOff(EscCommand.UNDERLINE_MODE.OFF)
        esc.addPrintAndLineFeed()

        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);

        val dupList = orderRecordFragment.localOrderRecord.dishList

        // Each row prints the name at 30, the count at 360 and price × count at 480; e.g. price
        // 120, count 3 prints 360 through formatYuan. An empty dish list prints no rows.
        for (i in dupList.indices) {
            val tmp = dupList[i]
            esc.addSetAbsolutePrintPosition(30)
            esc.addText(tmp.pospName)
            esc.addSetAbsolutePrintPosition(360)
            esc.addText(tmp.count.toString())
            esc.addSetAbsolutePrintPosition(480)
            esc.addText((tmp.price * tmp.count).formatYuan())
            esc.addPrintAndLineFeed()
        }

        esc.addTurnUnderlineModeOnOrOff(EscCommand.UNDERLINE_MODE.UNDERLINE_2DOT)
        esc.addText("                                               ")
        esc.addPrintAndLineFeed()
        esc.addTurnUnderlineModeOnOrOff(EscCommand.UNDERLINE_MODE.OFF)

        esc.addSetAbsolutePrintPosition(200)
        esc.addText("小計：")
        esc.addSetAbsolutePrintPosition(480)
        esc.addText(orderRecordFragment.localOrderRecord.amount.formatYuan())
        esc.addPrintAndLineFeed()

        esc.addSetAbsolutePrintPosition(200)
        esc.addText("服務費(10%)：")
        esc.addSetAbsolutePrintPosition(480)
        esc.addText(orderRecordFragment.localOrderRecord.serviceAmount.formatYuan())
        esc.addPrintAndLineFeed()

        esc.addSetAbsolutePrintPosition(200)
        esc.addText("總計：")
        esc.addSetAbsolutePrintPosition(480)
        // Total is amount + serviceAmount, e.g. 1000 + 100 prints 1100. This line has no line feed
        // of its own; the feed below prints it.
        esc.addText((orderRecordFragment.localOrderRecord.amount + orderRecordFragment.localOrderRecord.serviceAmount).formatYuan())

        esc.addPrintAndFeedLines(4)
        esc.addText("貴賓簽帳：")
        esc.addPrintAndLineFeed()
        esc.addText("(VIP SIGN)")
        // The underlined spaces after the label form the signature line.
        esc.addTurnUnderlineModeOnOrOff(EscCommand.UNDERLINE_MODE.UNDERLINE_2DOT)
        esc.addText("                   ")
        esc.addTurnUnderlineModeOnOrOff(EscCommand.UNDERLINE_MODE.OFF)
        esc.addPrintAndFeedLines(5)

        // Sends the whole command list at once, to the same slot 0 connection that
        // checkDeviceEnable checks.
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].sendDataImmediately(esc.command);
    }
}
