/*
 * Ignores which item was tapped and the printer IMEI it was built with. Any tap opens the paired
 * Bluetooth device list, tagged GPrinter, for the setting activity.
 */
package tw.com.rallenia.kchfbpad.service.app

import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import tw.com.rallenia.kchfbpad.ui.activity.SettingActivity

/**
 * "GPrinter" pick: goes on to the list of paired Bluetooth devices.
 */
class GPrinterChoiceListener(
    printerIMEI: String,
    private val bluetoothAdapter: BluetoothAdapter?,
    private val activity: SettingActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        SharedService.showBluetoothDeviceList(bluetoothAdapter, activity, "GPrinter")
    }
}
