/*
 * Sets up the checkout screen from the `posData` already held by `CheckOutFragment`, then sends an
 * order query for one order and table. It first picks the payment entries whose `APPBTN` is "1" or
 * "2" into `appBtn1` and `appBtn2`. It then shows or hides the service, discount and two payment
 * sections, and each time a section is hidden it moves a text view in another container to a
 * horizontal bias of 0.45. After calling `setAppBtn`, and only when `STATCODE` is "0", it copies
 * payment, discount and seller data into the owner and `SharedData`. Last, it posts a form with
 * the `ACTION` header `QRYORDER` to `SharedData.wsUrl` and hands the reply to `GetDataCallback`,
 * leaving the loading dialog it showed at the start open.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.view.View
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService

/**
 * `orderNo` and `tableNo` go into the query form as `P_ORDERNO` and `P_TAB`; `owner` supplies
 * `posData`, the root view and the activity whose OkHttp client is used.
 */
class GetDataRunnable(val owner: CheckOutFragment, private val orderNo: String, private val tableNo: String) : Runnable {
    override fun run() {
        SharedService.showLoadingDialog(owner.mMainActivity)
        // If several entries share an `APPBTN` value, the last one in list order wins, and a slot
        // with no match keeps whatever the owner already held.
        for (i in 0 until owner.posData.PAYMENT.size) {
            if (owner.posData.PAYMENT[i].APPBTN != null) {
                if (owner.posData.PAYMENT[i].APPBTN == "1") {
                    owner.appBtn1 = owner.posData.PAYMENT[i]
                }
                if (owner.posData.PAYMENT[i].APPBTN == "2") {
                    owner.appBtn2 = owner.posData.PAYMENT[i]
                }
            }
        }
        // Any `SRV_YN` other than exactly "Y", null included, hides the service row.
        if (owner.posData.SRV_YN == "Y") {
            owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_service).visibility = View.VISIBLE
        } else {
            owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_service).visibility = View.GONE
            val constraintLayout: ConstraintLayout = owner.myView.findViewById<View>(R.id.cons_checkout_textview4) as ConstraintLayout
            val set: ConstraintSet = ConstraintSet()
            // Cloning the container's current constraints first means `applyTo` writes them back
            // with only the bias changed.
            set.clone(constraintLayout)
            set.setHorizontalBias(R.id.checkout_textview4, 0.45f)
            set.applyTo(constraintLayout)
        }
        if (owner.posData.DIS_YN == "Y") {
            owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_discount).visibility = View.VISIBLE
        } else {
            owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_discount).visibility = View.GONE
            val constraintLayout: ConstraintLayout = owner.myView.findViewById<View>(R.id.cons_checkout_textview10) as ConstraintLayout
            val set: ConstraintSet = ConstraintSet()
            set.clone(constraintLayout)
            set.setHorizontalBias(R.id.checkout_textview10, 0.45f)
            set.applyTo(constraintLayout)
        }
        // A null `OCARD` and a `STAT` other than "Y" get the same handling; with `STAT` "Y" the
        // section keeps the visibility set in the layout.
        if (owner.posData.OCARD != null) {
            if (!owner.posData.OCARD!!.STAT.equals("Y")) {
                owner.myView.findViewById<ConstraintLayout>(R.id.cons_oCard).visibility = View.GONE
                val constraintLayout: ConstraintLayout = owner.myView.findViewById<View>(R.id.cons_Lbox) as ConstraintLayout
                val set: ConstraintSet = ConstraintSet()
                set.clone(constraintLayout)
                set.setHorizontalBias(R.id.Mohist_textview, 0.45f)
                set.applyTo(constraintLayout)
            }
        } else {
            owner.myView.findViewById<ConstraintLayout>(R.id.cons_oCard).visibility = View.GONE
            val constraintLayout: ConstraintLayout = owner.myView.findViewById<View>(R.id.cons_Lbox) as ConstraintLayout
            val set: ConstraintSet = ConstraintSet()
            set.clone(constraintLayout)
            set.setHorizontalBias(R.id.Mohist_textview, 0.45f)
            set.applyTo(constraintLayout)
        }

        // `PAYBOX` stays visible only for `STAT` "A"; when `cons_Mohist` is hidden, it is
        // `oCard_textview` inside `cons_oCard` that gets the new bias.
        if (owner.posData.PAYBOX != null) {
            if (!owner.posData.PAYBOX.STAT.equals("A")) {
                owner.myView.findViewById<ConstraintLayout>(R.id.cons_Mohist).visibility = View.GONE
                val constraintLayout: ConstraintLayout = owner.myView.findViewById<View>(R.id.cons_oCard) as ConstraintLayout
                val set: ConstraintSet = ConstraintSet()
                set.clone(constraintLayout)
                set.setHorizontalBias(R.id.oCard_textview, 0.45f)
                set.applyTo(constraintLayout)
            }
        } else {
            owner.myView.findViewById<ConstraintLayout>(R.id.cons_Mohist).visibility = View.GONE
            val constraintLayout: ConstraintLayout = owner.myView.findViewById<View>(R.id.cons_oCard) as ConstraintLayout
            val set: ConstraintSet = ConstraintSet()
            set.clone(constraintLayout)
            set.setHorizontalBias(R.id.oCard_textview, 0.45f)
            set.applyTo(constraintLayout)
        }
        // Called after the loop so that `setAppBtn` sees the `appBtn1`/`appBtn2` picks made in
        // this run.
        owner.setAppBtn()
        // For any other `STATCODE`, the owner's lists and the `SharedData` values keep their
        // previous contents, yet the order query below is still sent.
        if (owner.posData.STATCODE == "0") {
            owner.payTypes = owner.posData.PAYMENT
            owner.discounts = owner.posData.DISCOUNT
            SharedData.DISCOUNT = owner.posData.DISCOUNT
            SharedData.paymentMethod = owner.posData.PAYMENT
            SharedData.invoiceKey = owner.posData.INVOICEKEY
            SharedData.SELLID = owner.posData.SELLID
            SharedData.SELLNM = owner.posData.SELLNM
            SharedData.SELLADDR = owner.posData.SELLADDR
            SharedData.SELLTEL = owner.posData.SELLTEL
            SharedData.posName = owner.posData.POSNM
        }

        // The form pairs the POS number and hotel date from `SharedData` with this runnable's
        // order and table numbers.
        val bodyBuilder = FormBody.Builder()
            .add("P_POSNO", SharedData.posNo)
            .add("P_HOTELDT", SharedData.hotelDate)
            .add("P_ORDERNO", orderNo)
            .add("P_TAB", tableNo)

        val request: Request = Request.Builder()
            .url(SharedData.wsUrl)
            .post(bodyBuilder.build())
            .addHeader("ACTION", "QRYORDER")
            .build()

        val okHttpClient: OkHttpClient = owner.mMainActivity.createOkHttpClient()

        // `enqueue` returns at once, and `GetDataCallback` receives this runnable to handle the
        // reply on an OkHttp thread.
        okHttpClient.newCall(request).enqueue(GetDataCallback(this))
    }
}
