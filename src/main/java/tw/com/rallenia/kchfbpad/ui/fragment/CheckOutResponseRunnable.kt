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
 * callback.dataListener.mFragment. It changes views directly, so Android requires it to run on the
 * main thread.
 */
class CheckOutResponseRunnable(private val callback: GetDataCallback, private val statusCode: Int?, private val resMessage: String?): Runnable {

    override fun run() {
        // A null status and any status other than 200 both take the error path; the body is parsed
        // only on 200.
        if (statusCode == null || statusCode != 200) {
            SharedService.hideLoadingDialog()
            SharedService.handleError(callback.dataListener.mFragment.mMainActivity as AppCompatActivity, statusCode!!,"查詢失敗")

        } else {
            SharedService.hideLoadingDialog()
            // The parsed record is stored on the fragment first, because every later step reads it
            // back from there.
            callback.dataListener.mFragment.orderRecord = Gson().fromJson(resMessage, OrderRecord::class.java)

            // STATCODE -1 leaves this screen instead of filling it. Checkout mode opens
            // CheckoutModeFragment; otherwise TableFragment replaces the main container with a
            // left-side enter animation. No lists or views here are updated on this path.
            if (callback.dataListener.mFragment.orderRecord.STATCODE == -1) {
                if (callback.dataListener.mFragment.mMainActivity.isCheckoutMode) {
                    callback.dataListener.mFragment.mMainActivity.switchFragment(CheckoutModeFragment())
                } else {
                    callback.dataListener.mFragment.mMainActivity.supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right).replace(R.id.fl_main_container, TableFragment()).commit()
                }
            } else {
                val gson = Gson()
                SharedService.logLongMsg("qryqry", resMessage.toString())
                for (i in 0 until callback.dataListener.mFragment.orderRecord.POST12S!!.size) {
                    Log.i("230523test", "qry = ${callback.dataListener.mFragment.orderRecord.POST12S!![i].PAYNM}")
                    Log.i("230523test", "qry = ${callback.dataListener.mFragment.orderRecord.POST12S!![i].PAYIDNM}")
                }

                // Everything below reads POST10[0], so the response must carry at least one POST10
                // entry; an empty list throws here.
                Log.i("231020test", "orderRecord.POST10[0].HS_TRAN_CODE = ${callback.dataListener.mFragment.orderRecord.POST10[0].HS_DSPSTR}")

                if (callback.dataListener.mFragment.posData.HSAPP != null) {
                    if (callback.dataListener.mFragment.posData.HSAPP!!.STAT.equals("Y")) {
                        // Each pass tests POST10[0], so the icon's visibility follows the first
                        // entry alone. An empty POST10 leaves the icon as it was.
                        for (j in 0 until callback.dataListener.mFragment.orderRecord.POST10!!.size) {
                            // The HSAPP icon shows only when HS_DSPSTR has two or more characters.
                            if (callback.dataListener.mFragment.orderRecord.POST10[0].HS_DSPSTR != null && callback.dataListener.mFragment.orderRecord.POST10[0].HS_DSPSTR.length > 1) {
                                callback.dataListener.mFragment.myView.findViewById<ImageButton>(R.id.hsapp_img_title).visibility = View.VISIBLE
                            } else {
                                callback.dataListener.mFragment.myView.findViewById<ImageButton>(R.id.hsapp_img_title).visibility = View.GONE
                            }
                        }
                    }
                }
                if (callback.dataListener.mFragment.posData.OCARD != null) {
                    if (callback.dataListener.mFragment.posData.OCARD!!.STAT.equals("Y")) {
                        for (j in 0 until callback.dataListener.mFragment.orderRecord.POST10!!.size) {
                            // The oCard icon shows for OC_STAT "00" or "01"; any other value hides
                            // it.
                            if (callback.dataListener.mFragment.orderRecord.POST10[0].OC_STAT.equals("00") || callback.dataListener.mFragment.orderRecord.POST10[0].OC_STAT.equals("01")) {
                                callback.dataListener.mFragment.myView.findViewById<ImageButton>(R.id.oCard_img_title).visibility = View.VISIBLE
                            } else {
                                callback.dataListener.mFragment.myView.findViewById<ImageButton>(R.id.oCard_img_title).visibility = View.GONE
                            }
                        }
                    }
                }
                //hsapp
                if (callback.dataListener.mFragment.posData.HSAPP != null) {
                    // Each payment block below shows its panel only when its posData entry exists
                    // and STAT is "Y". A null entry is handled the same as a disabled one.
                    if (callback.dataListener.mFragment.posData.HSAPP!!.STAT == "Y") {

                        callback.dataListener.mFragment.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_hsapp).visibility = View.VISIBLE

                    } else {
                        callback.dataListener.mFragment.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_hsapp).visibility = View.GONE

                            // When a panel is hidden, the layout found by this id gets a new
                            // horizontal bias for a neighbouring label.
                            val constraintLayout: ConstraintLayout = callback.dataListener.mFragment.myView.findViewById<View>(2131230864) as ConstraintLayout
                            val set = ConstraintSet()
                            // Cloning copies the layout's current constraints, so applyTo changes
                            // only the bias set here.
                            set.clone(constraintLayout)
                            // A bias of 0.45 puts 45% of the free horizontal space before the view
                            // and 55% after it, so the view sits slightly left of centre.
                            set.setHorizontalBias(R.id.linepay_textview, 0.45f)
                            set.applyTo(constraintLayout)

                    }
                } else {
                    callback.dataListener.mFragment.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_hsapp).visibility = View.GONE

                    val constraintLayout: ConstraintLayout = callback.dataListener.mFragment.myView.findViewById<View>(2131230864) as ConstraintLayout
                    val set = ConstraintSet()
                    set.clone(constraintLayout)
                    set.setHorizontalBias(R.id.linepay_textview, 0.45f)
                    set.applyTo(constraintLayout)


                }
                //line pay
                if (callback.dataListener.mFragment.posData.LINEPAY != null) {
                    if (callback.dataListener.mFragment.posData.LINEPAY!!.STAT == "Y") {
                        callback.dataListener.mFragment.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_linepay).visibility = View.VISIBLE
                    } else {
                        callback.dataListener.mFragment.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_linepay).visibility = View.GONE
                        val constraintLayout: ConstraintLayout = callback.dataListener.mFragment.myView.findViewById<View>(2131230863) as ConstraintLayout
                        val set = ConstraintSet()
                        set.clone(constraintLayout)
                        // At 0.35 the split is 35% before and 65% after, which shifts this label
                        // further left than the 0.45 cases.
                        set.setHorizontalBias(R.id.hsapp_textview, 0.35f)
                        set.applyTo(constraintLayout)
                    }
                } else {
                    callback.dataListener.mFragment.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_linepay).visibility = View.GONE
                    val constraintLayout: ConstraintLayout = callback.dataListener.mFragment.myView.findViewById<View>(2131230863) as ConstraintLayout
                    val set = ConstraintSet()
                    set.clone(constraintLayout)
                    set.setHorizontalBias(R.id.hsapp_textview, 0.35f)
                    set.applyTo(constraintLayout)
                }

                //twpay
                if (callback.dataListener.mFragment.posData.TWPAY != null) {
                    if (callback.dataListener.mFragment.posData.TWPAY!!.STAT == "Y") {
                        callback.dataListener.mFragment.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_twpay).visibility = View.VISIBLE
                    } else {
                        callback.dataListener.mFragment.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_twpay).visibility = View.GONE
                        val constraintLayout: ConstraintLayout = callback.dataListener.mFragment.myView.findViewById<View>(2131230860) as ConstraintLayout
                        val set = ConstraintSet()
                        set.clone(constraintLayout)
                        set.setHorizontalBias(R.id.edentk_textview, 0.45f)
                        set.applyTo(constraintLayout)
                    }
                } else {
                    callback.dataListener.mFragment.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_twpay).visibility = View.GONE
                    val constraintLayout: ConstraintLayout = callback.dataListener.mFragment.myView.findViewById<View>(2131230860) as ConstraintLayout
                    val set = ConstraintSet()
                    set.clone(constraintLayout)
                    set.setHorizontalBias(R.id.edentk_textview, 0.45f)
                    set.applyTo(constraintLayout)
                }
                //edentk
                if (callback.dataListener.mFragment.posData.EDENTK != null) {
                    if (callback.dataListener.mFragment.posData.EDENTK!!.STAT == "Y") {
                        callback.dataListener.mFragment.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_edentk).visibility = View.VISIBLE
                    } else {
                        callback.dataListener.mFragment.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_edentk).visibility = View.GONE
                        val constraintLayout: ConstraintLayout = callback.dataListener.mFragment.myView.findViewById<View>(2131230871) as ConstraintLayout
                        val set = ConstraintSet()
                        set.clone(constraintLayout)
                        set.setHorizontalBias(R.id.twpay_textview, 0.45f)
                        set.applyTo(constraintLayout)
                    }
                } else {
                    callback.dataListener.mFragment.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_edentk).visibility = View.GONE
                    val constraintLayout: ConstraintLayout = callback.dataListener.mFragment.myView.findViewById<View>(2131230871) as ConstraintLayout
                    val set = ConstraintSet()
                    set.clone(constraintLayout)
                    set.setHorizontalBias(R.id.twpay_textview, 0.45f)
                    set.applyTo(constraintLayout)
                }

                //payeasy
                if (callback.dataListener.mFragment.posData.PAYEASYTK != null) {
                    // PAYEASYTK only toggles its panel; no bias is changed when it is hidden.
                    if (callback.dataListener.mFragment.posData.PAYEASYTK!!.STAT == "Y") {
                        callback.dataListener.mFragment.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_payeasy).visibility = View.VISIBLE
                    } else {
                        callback.dataListener.mFragment.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_payeasy).visibility = View.GONE
                    }
                } else {
                    callback.dataListener.mFragment.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_payeasy).visibility = View.GONE
                }

                //hqtk
                if (callback.dataListener.mFragment.posData.HQTK != null) {
                    if (callback.dataListener.mFragment.posData.HQTK!!.STAT == "Y") {
                        callback.dataListener.mFragment.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_hqtk).visibility = View.VISIBLE
                    } else {
                        callback.dataListener.mFragment.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_hqtk).visibility = View.GONE
                        val constraintLayout: ConstraintLayout = callback.dataListener.mFragment.myView.findViewById<View>(2131230866) as ConstraintLayout
                        val set = ConstraintSet()
                        set.clone(constraintLayout)
                        set.setHorizontalBias(R.id.payeasy_textview, 0.45f)
                        set.applyTo(constraintLayout)
                    }
                } else {
                    callback.dataListener.mFragment.myView.findViewById<ConstraintLayout>(R.id.cons_checkout_hqtk).visibility = View.GONE
                    val constraintLayout: ConstraintLayout = callback.dataListener.mFragment.myView.findViewById<View>(2131230866) as ConstraintLayout
                    val set = ConstraintSet()
                    set.clone(constraintLayout)
                    set.setHorizontalBias(R.id.payeasy_textview, 0.45f)
                    set.applyTo(constraintLayout)
                }

                //service cost
                if (callback.dataListener.mFragment.orderRecord.POST10[0].SRV_YN.equals("Y")) {
                    // Both service runnables go through activity?.runOnUiThread, so neither runs
                    // once the fragment has no activity.
                    callback.dataListener.mFragment.activity?.runOnUiThread(ServiceYesRunnable(callback))

                } else {
                    callback.dataListener.mFragment.activity?.runOnUiThread(ServiceNoRunnable(callback))
                }

                //column
                callback.dataListener.mFragment.localOrderRecord.dishList.clear()
                // The totals come from the first POST10 entry only.
                callback.dataListener.mFragment.localOrderRecord.amount = callback.dataListener.mFragment.orderRecord.POST10[0].TOTAMT
                callback.dataListener.mFragment.localOrderRecord.serviceAmount = callback.dataListener.mFragment.orderRecord.POST10[0].SRVAMT
                // A null or blank ORDERID is replaced with the current time as a 14-digit
                // yyyyMMddHHmmss string.
                if (callback.dataListener.mFragment.orderRecord.POST10[0].ORDERID.isNullOrBlank()) {
                    callback.dataListener.mFragment.orderRecord.POST10[0].ORDERID = BaseUtils.now("yyyyMMddHHmmss")
                }

                // Each POST11 row becomes one Dish. POST14S rows with the same SEQ become its
                // detail dishes. A null POST14S gives every dish an empty detail list.
                for (post11 in callback.dataListener.mFragment.orderRecord.POST11!!) {
                    val detailArrayList = ArrayList<LocalOrder.Dish.DetailDish>()
                    if (callback.dataListener.mFragment.orderRecord.POST14S != null) {

                        val post14Arr = callback.dataListener.mFragment.orderRecord.POST14S!!.filter { it.SEQ == post11.SEQ }
                        for (post14 in post14Arr) {

                            // Every POSPNO2 must exist in SharedData.menuCode.MENUCODES; a missing
                            // code fails at temp!!.
                            var temp =  SharedData.menuCode.MENUCODES.find {it.POSPNO == post14.POSPNO2 }
                            val record = LocalOrder.Dish.DetailDish(post14.SEQ, post14.POSPNO2, post14.MSEQ, post14.POSPNM, post14.QTY, post14.PRICE, temp!!.PICFN, temp, ArrayList(), post14.KOWE ?: "", "", "", 0, post14.AON_SEQ, ArrayList())
                            detailArrayList.add(record)
                        }
                    }

                    val temp = SharedData.menuCode.MENUCODES.find { it.POSPNO == post11.POSPNO }

                    // The detail flag comes from the menu entry's DETAIL, and PHOLD "Y" becomes
                    // true. A null KOWE becomes an empty string.
                    val dish = LocalOrder.Dish(post11.POSPNO, post11.SEQ, post11.POSPNM, post11.STAT, post11.QTY, temp!!.DETAIL == "Y", detailArrayList, post11.PRICE, temp.PICFN, temp, java.util.ArrayList(), post11.KOWE ?: "", "", post11.PHOLD == "Y", "","",post11.AON_SEQ.toString(),ArrayList())
                    callback.dataListener.mFragment.localOrderRecord.dishList.add(dish)

                }

                // sort dishes in descending order
                var dishList = callback.dataListener.mFragment.localOrderRecord.dishList

                // Lists with zero or one dish are already in order, so sorting is skipped.
                if(dishList.size > 1 ) {
                    dishList.sortWith(DishDescendingComparator())
                }

                val dArr = ArrayList<LocalOrder.Dish>()
                val ddArr = ArrayList<LocalOrder.Dish>()

                Log.i("230918test","localOrderRecord = ${callback.dataListener.mFragment.orderRecord.POST11}")

                for (i in 0 until callback.dataListener.mFragment.localOrderRecord.dishList.size) {

                    // Only dishes with stat "0" are kept. Those with a non-empty aonSeq other than
                    // 0 go to mAonArr, and the rest go to mDishArr. aonSeq must parse as an
                    // integer.
                    if(callback.dataListener.mFragment.localOrderRecord.dishList[i].stat.equals("0")) {
                        if (callback.dataListener.mFragment.localOrderRecord.dishList[i].aonSeq != "" && callback.dataListener.mFragment.localOrderRecord.dishList[i].aonSeq?.toInt() != 0) {
                            ddArr.add(callback.dataListener.mFragment.localOrderRecord.dishList[i])
                        } else {
                            dArr.add(callback.dataListener.mFragment.localOrderRecord.dishList[i])
                        }
                    }

                }
                // Both arrays are assigned before UpdateListRunnable is posted, so the list
                // refresh reads the new contents.
                callback.dataListener.mFragment.mDishArr = dArr
                callback.dataListener.mFragment.mAonArr = ddArr

                val numberFormat = DecimalFormat("#,###,###")
                callback.dataListener.mFragment.mMainActivity.runOnUiThread(UpdateListRunnable(callback))

                // The payment list is rebuilt from scratch. A null or empty POST12S leaves it
                // empty.
                callback.dataListener.mFragment.listMethodItem.clear()

                if (callback.dataListener.mFragment.orderRecord.POST12S != null && callback.dataListener.mFragment.orderRecord.POST12S!!.size != 0) {
                    for (post12 in callback.dataListener.mFragment.orderRecord.POST12S!!) {
                        val item = CheckOutFragment.Item()
                        item.method = post12.PAYNM
                        item.price = post12.PAYAMT
                        // STAT "0" maps to return "N"; any other value, including null, maps to
                        // "Y".
                        if("0" == post12.STAT) {
                            item.`return` = "N"
                        } else {
                            item.`return` = "Y"
                        }
                        item.payID = post12.PAYID
                        item.orderSEQ = post12.SEQ
                        item.pay = "Y"
                        // TSBRES is copied only when present, so a null keeps the Item's own
                        // value.
                        if (post12.TSBRES != null) {
                            item.TSBRES = post12.TSBRES
                        }
                        item.MEMO = post12.MEMO
                        item.WALLET = post12.WALLET
                        item.WALLETCODE = post12.WALLETCODE.toString()
                        callback.dataListener.mFragment.listMethodItem.add(item)
                    }
                }
            }

            Log.i("231027test","WALLETCODE = ${callback.dataListener.mFragment.listMethodItem}")
        }
        // This runs on every path, including the STATCODE -1 navigation, so the loading dialog is
        // always dismissed.
        SharedService.hideLoadingDialog()
    }
}
