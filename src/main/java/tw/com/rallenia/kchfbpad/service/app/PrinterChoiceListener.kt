package tw.com.rallenia.kchfbpad.service.app

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import tw.com.rallenia.kchfbpad.ui.activity.SettingActivity

/**
 * Sunmi printer pick for one printer slot: 0 "Sunmi V2s", 1 "Sunmi Cloud Printer". The choice is
 * saved in "printerSet" under the slot number and handed back as the "printer" setting.
 */
class PrinterChoiceListener(
    printerIMEI: String,
    private val activity: SettingActivity,
    bluetoothAdapter: BluetoothAdapter?,
    private val printerNum: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val type = if (which == 0) "Sunmi V2s" else "Sunmi Cloud"
        activity.getSharedPreferences("printerSet", Context.MODE_PRIVATE).edit()
            .putString(printerNum.toString(), type).commit()
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("Setting", "printer")
            .putExtra("printerNum", printerNum.toString()).putExtra("DeviceType", type))
        activity.finish()
    }
}
