/*
 * Applies a checkout query response to the fragment reached through callback.outer.owner. On a
 * non-200 status it hands off to SharedService.handleError. On success it parses the JSON into the
 * fragment's orderRecord, and a STATCODE of -1 navigates away. Any other STATCODE drives several
 * steps: payment-panel visibility from posData, rebuilding localOrderRecord.dishList from
 * POST11/POST14S matched against SharedData.menuCode, splitting pending dishes into mDishArr and
 * mAonArr, and refilling listMethodItem from POST12S. Follow-up view work goes to separate
 * runnables that receive this one, so they read their data back through the same callback chain.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.ImageButton

import com.google.gson.Gson

import java.text.DecimalFormat

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.tool.BaseUtils

/**
 * Runnable that applies a checkout query response to the fragment reached through
 * callback.outer.owner. It changes views directly, so Android requires it to run on the
 * main thread.
 */
internal class CheckOutResponseRunnable(val callback: GetDataCallback, private val statusCode: Int?, private val resMessage: String?): Runnable {

    /**
     * Every branch ends at the final hideLoadingDialog call, so the dialog is dismissed even on
     * the paths that already dismissed it earlier.
     */
    override fun run() {
        // A null status and any status other than 200 both take this failure branch; none of the
        // fragment's order data is touched there.
        if (statusCode == null || statusCode != 200) {
            SharedService.hideLoadingDialog()
            // The activity, the raw status code and a fixed message string are passed on, and
            // handleError decides what the user sees.
            SharedService.handleError(callback.outer.owner.mMainActivity, statusCode!!,"查詢失敗")

        } else {
            SharedService.hideLoadingDialog()
            // The fragment's orderRecord is replaced wholesale, and every read below goes through
            // this freshly parsed object rather than any earlier response.
            callback.outer.owner.orderRecord = Gson().fromJson(resMessage, OrderRecord::class.java)

            // When STATCODE is -1 none of the panel, dish or payment updates below run; the
            // fragment is left instead.
            if (callback.outer.owner.orderRecord.STATCODE == -1) {
                if (callback.outer.owner.mMainActivity.isCheckoutMode) {
                    // The activity's isCheckoutMode flag chooses the destination: its own
                    // switchFragment helper for checkout mode, otherwise a direct fragment
                    // transaction.
                    callback.outer.owner.mMainActivity.switchFragment(CheckoutModeFragment())
                } else {
                    // This replaces whatever occupies fl_main_container with a new TableFragment,
                    // animating in from the left and out to the right, and commits the
                    // transaction.
                    callback.outer.owner.mMainActivity.supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right).replace(R.id.fl_main_container, TableFragment()).commit()
                }
            } else {
                val gson = Gson()
                // The whole response body goes to logLongMsg, which is used here for text that may
                // be too long for a single log line.
                SharedService.logLongMsg("qryqry", resMessage.toString())
                // A null POST12S gives the range 0 until 0, so the loop body is skipped rather
                // than failing.
                for (i in 0 until (callback.outer.owner.orderRecord.POST12S?.size ?: 0)) {
                    Log.i("230523test", "qry = ${callback.outer.owner.orderRecord.POST12S!![i].PAYNM}")
                    Log.i("230523test", "qry = ${callback.outer.owner.orderRecord.POST12S!![i].PAYIDNM}")
                }

                // This and every later POST10 access read index 0, so the code assumes POST10
                // holds at least one entry.
                Log.i("231020test", "orderRecord.POST10[0].HS_TRAN_CODE = ${callback.outer.owner.orderRecord.POST10[0].HS_DSPSTR}")

                // The HSAPP title icon is only touched when posData.HSAPP exists with STAT "Y".
                // Each pass of the inner loop checks POST10[0], so the result equals a single
                // check: HS_DSPSTR "AB" shows the icon, and null or "A" hides it.
                if (callback.outer.owner.posData.HSAPP != null) {
                    if (callback.outer.owner.posData.HSAPP!!.STAT.equals("Y")) {
                        for (j in 0 until callback.outer.owner.orderRecord.POST10!!.size) {
                            if (callback.outer.owner.orderRecord.POST10[0].HS_DSPSTR != null && callback.outer.owner.orderRecord.POST10[0].HS_DSPSTR.length > 1) {
                                callback.outer.owner.myView.findViewById<ImageButton>(R.id.hsapp_img_title).visibility = View.VISIBLE
                            } else {
                                callback.outer.owner.myView.findViewById<ImageButton>(R.id.hsapp_img_title).visibility = View.GONE
                            }
                        }
                    }
                }
                // The OCARD icon follows the same pattern. OC_STAT "00" or "01" shows it and any
                // other value hides it; with OCARD missing or STAT not "Y", the icon keeps its
                // previous visibility.
                if (callback.outer.owner.posData.OCARD != null) {
                    if (callback.outer.owner.posData.OCARD!!.STAT.equals("Y")) {
                        for (j in 0 until callback.outer.owner.orderRecord.POST10!!.size) {
                            if (callback.outer.owner.orderRecord.POST10[0].OC_STAT.equals("00") || callback.outer.owner.orderRecord.POST10[0].OC_STAT.equals("01")) {
                                callback.outer.owner.myView.findViewById<ImageButton>(R.id.oCard_img_title).visibility = View.VISIBLE
                            } else {
                                callback.outer.owner.myView.findViewById<ImageButton>(R.id.oCard_img_title).visibility = View.GONE
                            }
                        }
                    }
                }
                //hsapp
                if (callback.outer.owner.posData.HSAPP != null) {
                    // From here, each payment panel is visible only when its posData entry exists
                    // and its STAT is exactly "Y". A missing entry is handled the same as a STAT
                    // other than "Y".
                    if (callback.outer.owner.posData.HSAPP!!.STAT == "Y") {

                        callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_hsapp).visibility = View.VISIBLE

                    } else {
                        callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_hsapp).visibility = View.GONE

                            // Hiding the HSAPP panel shifts the LINE Pay label.
                            // ConstraintSet.clone copies the current constraints of
                            // cons_checkout_linepay's children, the bias is set to 0.45, and
                            // applyTo writes the set back. linepay_textview must be a direct child
                            // of that layout.
                            val constraintLayout: ConstraintLayout = callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_linepay)
                            val set = ConstraintSet()
                            set.clone(constraintLayout)
                            set.setHorizontalBias(R.id.linepay_textview, 0.45f)
                            set.applyTo(constraintLayout)

                    }
                } else {
                    // With no HSAPP entry at all, the same hide-and-rebias steps run as when its
                    // STAT is not "Y".
                    callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_hsapp).visibility = View.GONE

                    val constraintLayout: ConstraintLayout = callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_linepay)
                    val set = ConstraintSet()
                    set.clone(constraintLayout)
                    set.setHorizontalBias(R.id.linepay_textview, 0.45f)
                    set.applyTo(constraintLayout)


                }
                //line pay
                if (callback.outer.owner.posData.LINEPAY != null) {
                    if (callback.outer.owner.posData.LINEPAY!!.STAT == "Y") {
                        callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_linepay).visibility = View.VISIBLE
                    } else {
                        // The panels adjust each other in pairs. Hiding LINE Pay moves
                        // hsapp_textview to a bias of 0.35, while the TWPAY/EDENTK pair and HQTK's
                        // effect on PAYEASY each use 0.45.
                        callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_linepay).visibility = View.GONE
                        val constraintLayout: ConstraintLayout = callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_hsapp)
                        val set = ConstraintSet()
                        set.clone(constraintLayout)
                        set.setHorizontalBias(R.id.hsapp_textview, 0.35f)
                        set.applyTo(constraintLayout)
                    }
                } else {
                    callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_linepay).visibility = View.GONE
                    val constraintLayout: ConstraintLayout = callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_hsapp)
                    val set = ConstraintSet()
                    set.clone(constraintLayout)
                    set.setHorizontalBias(R.id.hsapp_textview, 0.35f)
                    set.applyTo(constraintLayout)
                }

                //twpay
                if (callback.outer.owner.posData.TWPAY != null) {
                    if (callback.outer.owner.posData.TWPAY!!.STAT == "Y") {
                        callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_twpay).visibility = View.VISIBLE
                    } else {
                        callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_twpay).visibility = View.GONE
                        // A hidden TWPAY panel re-centres the label inside the EDENTK layout.
                        val constraintLayout: ConstraintLayout = callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_edentk)
                        val set = ConstraintSet()
                        set.clone(constraintLayout)
                        set.setHorizontalBias(R.id.edentk_textview, 0.45f)
                        set.applyTo(constraintLayout)
                    }
                } else {
                    callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_twpay).visibility = View.GONE
                    val constraintLayout: ConstraintLayout = callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_edentk)
                    val set = ConstraintSet()
                    set.clone(constraintLayout)
                    set.setHorizontalBias(R.id.edentk_textview, 0.45f)
                    set.applyTo(constraintLayout)
                }
                //edentk
                if (callback.outer.owner.posData.EDENTK != null) {
                    if (callback.outer.owner.posData.EDENTK!!.STAT == "Y") {
                        callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_edentk).visibility = View.VISIBLE
                    } else {
                        callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_edentk).visibility = View.GONE
                        // A hidden EDENTK panel does the mirror image, biasing the label inside
                        // the TWPAY layout.
                        val constraintLayout: ConstraintLayout = callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_twpay)
                        val set = ConstraintSet()
                        set.clone(constraintLayout)
                        set.setHorizontalBias(R.id.twpay_textview, 0.45f)
                        set.applyTo(constraintLayout)
                    }
                } else {
                    callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_edentk).visibility = View.GONE
                    val constraintLayout: ConstraintLayout = callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_twpay)
                    val set = ConstraintSet()
                    set.clone(constraintLayout)
                    set.setHorizontalBias(R.id.twpay_textview, 0.45f)
                    set.applyTo(constraintLayout)
                }

                //payeasy
                if (callback.outer.owner.posData.PAYEASYTK != null) {
                    if (callback.outer.owner.posData.PAYEASYTK!!.STAT == "Y") {
                        callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_payeasy).visibility = View.VISIBLE
                    } else {
                        // Hiding the PAYEASY panel leaves every other layout's constraints
                        // unchanged; only HQTK moves the PAYEASY label.
                        callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_payeasy).visibility = View.GONE
                    }
                } else {
                    callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_payeasy).visibility = View.GONE
                }

                //hqtk
                if (callback.outer.owner.posData.HQTK != null) {
                    if (callback.outer.owner.posData.HQTK!!.STAT == "Y") {
                        callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_hqtk).visibility = View.VISIBLE
                    } else {
                        callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_hqtk).visibility = View.GONE
                        // When HQTK is hidden, payeasy_textview inside cons_checkout_payeasy gets
                        // a horizontal bias of 0.45.
                        val constraintLayout: ConstraintLayout = callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_payeasy)
                        val set = ConstraintSet()
                        set.clone(constraintLayout)
                        set.setHorizontalBias(R.id.payeasy_textview, 0.45f)
                        set.applyTo(constraintLayout)
                    }
                } else {
                    callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_hqtk).visibility = View.GONE
                    val constraintLayout: ConstraintLayout = callback.outer.owner.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_payeasy)
                    val set = ConstraintSet()
                    set.clone(constraintLayout)
                    set.setHorizontalBias(R.id.payeasy_textview, 0.45f)
                    set.applyTo(constraintLayout)
                }

                //service cost
                if (callback.outer.owner.orderRecord.POST10[0].SRV_YN.equals("Y")) {
                    callback.outer.owner.activity?.runOnUiThread(CancelServiceFeeLabelRunnable(this))

                } else {
                    callback.outer.owner.activity?.runOnUiThread(ServiceFeeLabelRunnable(this))
                }

                //column
                callback.outer.owner.localOrderRecord.dishList.clear()
                // The total and service amounts are copied from POST10[0] before the dish list is
                // rebuilt.
                callback.outer.owner.localOrderRecord.amount = callback.outer.owner.orderRecord.POST10[0].TOTAMT
                callback.outer.owner.localOrderRecord.serviceAmount = callback.outer.owner.orderRecord.POST10[0].SRVAMT
                // A null or blank ORDERID is filled with the current time formatted as a 14-digit
                // yyyyMMddHHmmss string.
                if (callback.outer.owner.orderRecord.POST10[0].ORDERID.isNullOrBlank()) {
                    callback.outer.owner.orderRecord.POST10[0].ORDERID = BaseUtils.now("yyyyMMddHHmmss")
                }

                // POST11 must be non-null here, because the !! throws otherwise. Each POST11 row
                // becomes one LocalOrder.Dish.
                for (post11 in callback.outer.owner.orderRecord.POST11!!) {
                    val detailArrayList = ArrayList<LocalOrder.Dish.DetailDish>()
                    if (callback.outer.owner.orderRecord.POST14S != null) {

                        // POST14S rows belong to a dish when their SEQ matches the POST11 row's
                        // SEQ. Each match becomes a DetailDish, with a missing KOWE stored as an
                        // empty string.
                        val post14Arr = callback.outer.owner.orderRecord.POST14S!!.filter { it.SEQ == post11.SEQ }
                        for (post14 in post14Arr) {

                            // The menu entry is looked up by POSPNO2, and temp!! requires every
                            // detail code to be present in SharedData.menuCode.MENUCODES.
                            var temp =  SharedData.menuCode.MENUCODES.find {it.POSPNO == post14.POSPNO2 }
                            val record = LocalOrder.Dish.DetailDish(post14.SEQ, post14.POSPNO2, post14.MSEQ, post14.POSPNM, post14.QTY, post14.PRICE, temp!!.PICFN, temp, ArrayList(), post14.KOWE ?: "", "", "", 0, post14.AON_SEQ, ArrayList())
                            detailArrayList.add(record)
                        }
                    }

                    // The parent dish's menu entry is found by POSPNO and must also exist for the
                    // !! on the next line.
                    val temp = SharedData.menuCode.MENUCODES.find { it.POSPNO == post11.POSPNO }

                    // DETAIL == "Y" and PHOLD == "Y" become booleans, and AON_SEQ is stored as
                    // text; a null value would become the text "null".
                    val dish = LocalOrder.Dish(post11.POSPNO, post11.SEQ, post11.POSPNM, post11.STAT, post11.QTY, temp!!.DETAIL == "Y", detailArrayList, post11.PRICE, temp.PICFN, temp, java.util.ArrayList(), post11.KOWE ?: "", "", post11.PHOLD == "Y", "","",post11.AON_SEQ.toString(),ArrayList())
                    callback.outer.owner.localOrderRecord.dishList.add(dish)

                }

                // sort dishes in descending order
                var dishList = callback.outer.owner.localOrderRecord.dishList

                // The comparator runs only when there are at least two dishes. Sorting before the
                // split below keeps both derived lists in the same order.
                if(dishList.size > 1 ) {
                    dishList.sortWith(DescendingDishSeqComparator())
                }

                val dArr = ArrayList<LocalOrder.Dish>()
                val ddArr = ArrayList<LocalOrder.Dish>()

                Log.i("230918test","localOrderRecord = ${callback.outer.owner.orderRecord.POST11}")

                // Only dishes with stat "0" are kept. A non-empty aonSeq that parses to a non-zero
                // number sends the dish to ddArr: "3" goes to ddArr, while "0" or "" goes to dArr.
                // A non-numeric aonSeq makes toInt throw.
                for (i in 0 until callback.outer.owner.localOrderRecord.dishList.size) {

                    if(callback.outer.owner.localOrderRecord.dishList[i].stat.equals("0")) {
                        if (callback.outer.owner.localOrderRecord.dishList[i].aonSeq != "" && callback.outer.owner.localOrderRecord.dishList[i].aonSeq?.toInt() != 0) {
                            ddArr.add(callback.outer.owner.localOrderRecord.dishList[i])
                        } else {
                            dArr.add(callback.outer.owner.localOrderRecord.dishList[i])
                        }
                    }

                }
                // The fragment receives new list objects, so references taken from mDishArr or
                // mAonArr before this point still see the old contents.
                callback.outer.owner.mDishArr = dArr
                callback.outer.owner.mAonArr = ddArr

                val numberFormat = DecimalFormat("#,###,###")
                // runOnUiThread runs the action immediately when called on the UI thread. In that
                // case CheckoutViewsRunnable sees the new mDishArr and mAonArr, but sees
                // listMethodItem before it is cleared and refilled below.
                callback.outer.owner.mMainActivity.runOnUiThread(CheckoutViewsRunnable(this))

                // The payment list is cleared before refilling, so an empty or null POST12S leaves
                // it empty.
                callback.outer.owner.listMethodItem.clear()

                // Each POST12S row becomes one CheckOutFragment.Item with isPay always "Y". STAT
                // "0" gives isReturn "N", and any other STAT, including null, gives "Y".
                if (callback.outer.owner.orderRecord.POST12S != null && callback.outer.owner.orderRecord.POST12S!!.size != 0) {
                    for (post12 in callback.outer.owner.orderRecord.POST12S!!) {
                        val item = CheckOutFragment.Item()
                        item.method = post12.PAYNM
                        item.price = post12.PAYAMT
                        if("0" == post12.STAT) {
                            item.isReturn = "N"
                        } else {
                            item.isReturn = "Y"
                        }
                        item.payID = post12.PAYID
                        item.orderSEQ = post12.SEQ
                        item.isPay = "Y"
                        // TSBRES is copied only when present, so otherwise the Item keeps its own
                        // default value.
                        if (post12.TSBRES != null) {
                            item.TSBRES = post12.TSBRES
                        }
                        item.MEMO = post12.MEMO
                        item.WALLET = post12.WALLET
                        // WALLETCODE goes through toString, so a null code is stored as the text
                        // "null" rather than as null.
                        item.WALLETCODE = post12.WALLETCODE.toString()
                        callback.outer.owner.listMethodItem.add(item)
                    }
                }
            }

            Log.i("231027test","WALLETCODE = ${callback.outer.owner.listMethodItem}")
        }
        // Dismissing the loading dialog again here covers every path, including the failure branch
        // and the STATCODE -1 navigation.
        SharedService.hideLoadingDialog()
    }
}
