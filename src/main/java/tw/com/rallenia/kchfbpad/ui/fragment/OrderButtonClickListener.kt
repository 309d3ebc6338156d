/*
 * Handles the send page's order button. In one control setup it opens a waiter check screen for a
 * result; in every other case it asks for confirmation before the send is prepared.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.support.v7.app.AppCompatActivity
import android.view.View

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.showFullScreenDialog
import tw.com.rallenia.kchfbpad.ui.activity.SettingActivity

internal class OrderButtonClickListener(private val fragment: SendOrderFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Only mobileControl exactly "11" with mode 0 opens SettingActivity, with From 4 and an
        // empty AlarmMessage; its result comes back under WAITER_CHECK.
        if (SharedData.mobileControl == "11" && SharedData.mode == 0) {
            val intent = Intent(fragment.mainActivity, SettingActivity::class.java)
            intent.putExtra("From", 4)
            intent.putExtra("AlarmMessage", "")
            // makeSceneTransitionAnimation needs API 21, so older devices start the same activity
            // without the transition bundle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                fragment.startActivityForResult(
                    intent,
                    fragment.WAITER_CHECK,
                    ActivityOptions.makeSceneTransitionAnimation(fragment.mainActivity).toBundle()
                )
            else fragment.startActivityForResult(intent, fragment.WAITER_CHECK)
        } else {
            // Button and message texts come from languageResources; Cancel only closes the dialog,
            // and Confirm calls prepareSendOrder.
            val dialog = AlertDialog.Builder(fragment.mainActivity)
                .setMessage(
                    fragment.mainActivity.languageResources
                        .getString(R.string.proceed_to_checkout)
                )
                .setNegativeButton(
                    fragment.mainActivity.languageResources.getString(R.string.cancel), null
                )
                .setPositiveButton(
                    fragment.mainActivity.languageResources.getString(R.string.confirm)
                ) { _, _ -> fragment.prepareSendOrder() }
                .create()
            fragment.mainActivity.showFullScreenDialog(dialog)
        }
    }
}
