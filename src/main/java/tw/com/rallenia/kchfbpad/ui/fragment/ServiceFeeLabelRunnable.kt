/*
 * Sets the shared ser_textview label to the collect-service-fee text, the counterpart of
 * CancelServiceFeeLabelRunnable. It touches a view, so it must run on the UI thread.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.view.View
import android.widget.TextView

import tw.com.rallenia.kchfbpad.R

internal class ServiceFeeLabelRunnable(private val outer: CheckOutResponseRunnable) : Runnable {
    override fun run() {
        val Scharge = outer.callback.outer.owner.myView.findViewById<View>(R.id.ser_textview) as TextView
        Scharge.text = "收取服務費"
    }
}
