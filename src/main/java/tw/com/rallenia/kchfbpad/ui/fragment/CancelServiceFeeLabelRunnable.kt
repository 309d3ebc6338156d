/*
 * Sets the shared ser_textview label in the owner's view to the cancel-service-fee text.
 * ServiceFeeLabelRunnable writes the same view, so whichever runs last decides the label.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.view.View
import android.widget.TextView

import tw.com.rallenia.kchfbpad.R

internal class CancelServiceFeeLabelRunnable(private val outer: CheckOutResponseRunnable) : Runnable {
    override fun run() {
        val Scharge = outer.callback.outer.owner.myView.findViewById<View>(R.id.ser_textview) as TextView
        Scharge.text = "取消服務費"
    }
}
