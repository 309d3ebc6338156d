/*
 * Handles a tap in the paired-device list, where which indexes both names and macs, so the two
 * arrays must line up. It starts a connection for slot 0, whose outcome arrives later by
 * broadcast. It then returns the device type, name and MAC to the caller as a printer setting and
 * closes the activity.
 */
package tw.com.rallenia.kchfbpad.service.app

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import tw.com.rallenia.kchfbpad.service.gprinter.DeviceConnFactoryManager
import tw.com.rallenia.kchfbpad.ui.activity.SettingActivity

/**
 * Paired-device pick: connects slot 0 to the chosen MAC address and hands the device back as the
 * "printer" setting.
 */
class DeviceChoiceListener(
    private val deviceType: String,
    private val names: Array<String>,
    private val macs: Array<String>,
    private val activity: SettingActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        DeviceConnFactoryManager(activity, 0, macs[which]).openPort()
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("Setting", "printer")
            .putExtra("DeviceType", deviceType).putExtra("DeviceName", names[which])
            .putExtra("MacAddress", macs[which]))
        activity.finish()
    }
}
