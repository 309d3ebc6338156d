/*
 * Prints the same order receipt through com.pos.api's Printer. Text is queued with DLL_PrnStr and
 * printed by a single DLL_PrnStart at the end. Columns are built by calling SharedService
 * backFormat and foreFormat with fixed widths instead of absolute print positions. Each font
 * change is made with DLL_PrnSetFont before the text it applies to. Failures are reported as
 * toasts on the activity given to the constructor.
 */
package tw.com.rallenia.kchfbpad.service.partner

import android.app.Activity

import com.pos.api.Printer

import tw.com.rallenia.kchfbpad.service.app.BluetoothPrinter
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.service.app.formatYuan
import tw.com.rallenia.kchfbpad.service.app.yuan
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity
import tw.com.rallenia.kchfbpad.ui.fragment.OrderRecordFragment

class Partner(activity: Activity) : BluetoothPrinter {
    private val mActivity: Activity = activity
    /**
     * This is lateinit, so it must be assigned before printOrder runs, or the first DLL_PrnInit
     * call throws.
     */
    private lateinit var mPrinter: Printer
    /**
     * checkDeviceEnable returns this flag as it stands, without asking the printer.
     */
    private var mIsEnable: Boolean = false
    override fun printSend(mainActivity: MainActivity){

    }

    override fun connect(deviceName: String, macAddress: String, connectListener: BluetoothPrinter.ConnectListener){

    }

    override fun checkDeviceEnable(): Boolean {
        return mIsEnable
    }

    override fun printOrder(orderRecordFragment: OrderRecordFragment) {
        // Any nonzero result from init shows a toast and returns before anything is queued.
        var ret = mPrinter.DLL_PrnInit();
        if (ret != 0) {
            SharedService.showTextToast(mActivity, "Printer 初始化失敗")
            return;
        }

        // Font settings last until the next DLL_PrnSetFont, which is why size and style are reset
        // before each section.
        var fontSize = 16.toByte()
        var fontStyle = 0x33.toByte()
        mPrinter.DLL_PrnSetFont(fontSize, fontSize, fontStyle);

        mPrinter.DLL_PrnStr("桌號：" + orderRecordFragment.mainActivity.openTable.tableNo + "\n\n");
        // The leading spaces center the title, since this printer gets no justification command.
        mPrinter.DLL_PrnStr("       == ${SharedData.posName} ==\n\n");

        fontStyle = 0x22.toByte()
        mPrinter.DLL_PrnSetFont(fontSize, fontSize, fontStyle)
        var guests = orderRecordFragment.mainActivity.openTable.maleCount + orderRecordFragment.mainActivity.openTable.femaleCount + orderRecordFragment.mainActivity.openTable.childCount
        mPrinter.DLL_PrnStr("單號:" + SharedData.hotelDate + "_" + SharedData.posNo + "_" + orderRecordFragment.mainActivity.openTable.orderNo + "\n")
        mPrinter.DLL_PrnStr("人數:" + guests + "\n")
        mPrinter.DLL_PrnStr("輸單員:" + SharedData.userName + "\n")
        mPrinter.DLL_PrnStr("時間:" + orderRecordFragment.orderRecord.POST10[0].OPENDT + " " + orderRecordFragment.orderRecord.POST10[0].OPENTM + "\n\n")


        fontStyle = 0x00.toByte()
        mPrinter.DLL_PrnSetFont(fontSize, fontSize, fontStyle)
        mPrinter.DLL_PrnStr("--------------------------------------------------------------------------\n");
        fontSize = 24.toByte()
        mPrinter.DLL_PrnSetFont(fontSize, fontSize, fontStyle);
        // The heading cells use backFormat widths 8 and 6, while the dish rows use widths 8 and 3,
        // so a change to one should be matched in the other.
        mPrinter.DLL_PrnStr(SharedService.backFormat("項目", 8, false)+ SharedService.backFormat("數量", 6, false)+ "金額\n\n");

        // Rule lines print at size 16 and table text at size 24, so the size is switched around
        // every rule.
        fontSize = 16.toByte()
        mPrinter.DLL_PrnSetFont(fontSize, fontSize, fontStyle)
        mPrinter.DLL_PrnStr("--------------------------------------------------------------------------\n");

        fontSize = 24.toByte()
        mPrinter.DLL_PrnSetFont(fontSize, fontSize, fontStyle)

        var dup_content_list = orderRecordFragment.localOrderRecord.dishList
        // For an empty list the range is 0..-1, which is empty, so no dish rows are printed.
        for (i in 0 .. (dup_content_list.size -1)){
            var dish = dup_content_list[i]
            // Names longer than 8 characters are cut to fit the column
            var pospName = if (dish.pospName.length > 8) dish.pospName.substring(0 ..7) else dish.pospName
            // The amount is price × count through yuan(), not formatYuan, padded by foreFormat to
            // width 20; e.g. price 50, count 2 gives 100.
            mPrinter.DLL_PrnStr(SharedService.backFormat(pospName, 8, false) + SharedService.backFormat("${dish.count}", 3, true) + SharedService.foreFormat((dish.price * dish.count).yuan(), 20, true) + "\n")
        }
        fontSize = 16.toByte()
        mPrinter.DLL_PrnSetFont(fontSize, fontSize, fontStyle)
        mPrinter.DLL_PrnStr("--------------------------------------------------------------------------\n\n");

        fontSize = 24.toByte()
        mPrinter.DLL_PrnSetFont(fontSize, fontSize, fontStyle)
        // Each label is padded by foreFormat to width 10 and then followed by a fixed spacer of
        // full-width and ASCII spaces. The total line adds amount and serviceAmount.
        mPrinter.DLL_PrnStr(SharedService.foreFormat("小計：", 10, false) + "　　    " + orderRecordFragment.localOrderRecord.amount.formatYuan() + "\n")
        mPrinter.DLL_PrnStr(SharedService.foreFormat("一成服務費：", 10, false) + "　　    " + orderRecordFragment.localOrderRecord.serviceAmount.formatYuan() + "\n")
        mPrinter.DLL_PrnStr(SharedService.foreFormat("總計：", 10, false) + "　　    " + (orderRecordFragment.localOrderRecord.amount + orderRecordFragment.localOrderRecord.serviceAmount).formatYuan() + "\n\n\n")

        fontSize = 16.toByte()
        fontStyle = 0x33.toByte()
        mPrinter.DLL_PrnSetFont(fontSize, fontSize, fontStyle)
        mPrinter.DLL_PrnSetMode(1.toByte())
        // The trailing newlines feed blank paper below the signature label.
        mPrinter.DLL_PrnStr("貴賓簽帳：                          \n\n\n\n\n\n\n")

        // Printing starts only here, and only the three return codes checked below show a toast;
        // any other nonzero code ends the call with no message.
        ret = mPrinter.DLL_PrnStart()
        if (ret != 0) {
            if (ret == -4009) {
                SharedService.showTextToast(mActivity, "printer cover closed!!! failed");
            }
            if (ret == -4002) {
                SharedService.showTextToast(mActivity, "printer no paper failed");
            }
            if (ret == -4005) {
                SharedService.showTextToast(mActivity, "printer over heat failed");
            }
        }
    }

}
