/*
 * Fetches an order record over HTTP on a worker thread, rebuilds the fragment's local order from
 * it and prints it on the A90 printer. run() executes the request and parses the JSON into the
 * fragment's orderRecord. It then either fills localOrderRecord with totals and dishes joined to
 * SharedData menu codes and splits open dishes into main and add-on lists for printing, or, when
 * the server reports STATCODE -1, shows the server message and returns to a menu screen. Results
 * are written into shared fields of SendOrderFragment, so the printer call reads what this task
 * just stored.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import android.util.Log
import com.google.gson.Gson
import com.melmerio.print.PrinterA90
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService

/**
 * execute() blocks, so this runnable belongs on a background thread; UI work is posted back with
 * runOnUiThread.
 */
class A90PrintTask(private val fragment: SendOrderFragment, private val client: OkHttpClient, private val request: Request) : Runnable {
    override fun run() {
        try {
        client.newCall(request).execute().use {
            val integer = it.code()
            // The body can be read only once, and use closes the response when the block ends,
            // including on exceptions.
            val s = it.body()?.string()

            if (integer == 200) {
                Log.i("231108test", "resMessage = $s")
                // Gson returns null for a null body, in which case the run block below is skipped
                // and nothing further happens.
                fragment.orderRecord = Gson().fromJson(s, OrderRecord::class.java)

                fragment.orderRecord?.run {
                    // if STATCODE is -1, send fail
                    if (STATCODE != -1) {

                        // Totals come from the first POST10 entry only; an empty POST10 throws
                        // IndexOutOfBoundsException, which the IOException handler does not catch.
                        fragment.localOrderRecord.amount = POST10[0].TOTAMT
                        fragment.localOrderRecord.serviceAmount = POST10[0].SRVAMT

                        // copy the ordered dishes into the local order
                        POST11!!.forEach {
                            // Detail items are matched to their parent dish by equal SEQ; when
                            // POST14S is null the dish gets an empty list.
                            val detailDishList = arrayListOf<LocalOrder.Dish.DetailDish>()

                            // collect the detail items that belong to this dish
                            POST14S?.filter { post14 -> post14.SEQ == it.SEQ }?.forEach { post14 ->
                                val detailmEnu = SharedData.menuCode.MENUCODES.firstOrNull { post03 -> post03.POSPNO == post14.POSPNO2 }!!
                                // Each detail item keeps its server KOWE text, or empty when null,
                                // but starts with no custom options, add-ons or remark; its
                                // picture comes from the menu code whose POSPNO equals POSPNO2,
                                // and a missing code throws NullPointerException.
                                val detailDish = LocalOrder.Dish.DetailDish(
                                        post14.SEQ,
                                        post14.POSPNO2,
                                        post14.MSEQ,
                                        post14.POSPNM,
                                        post14.QTY,
                                        post14.PRICE,
                                        detailmEnu.PICFN,
                                        detailmEnu,
                                        customOptionList = arrayListOf(),
                                        customOptionStr = post14.KOWE ?: "",
                                        defaultKoWe = "",
                                        remark = "",
                                        addPrice = 0,
                                        aonSeq = post14.AON_SEQ,
                                        ADDONITEM = arrayListOf())

                                detailDishList.add(detailDish)
                            }

                            // The parent dish's menu code must exist too; its DETAIL value "Y"
                            // marks the dish as having details, and PHOLD "Y" sets hold.
                            val mEnu = SharedData.menuCode.MENUCODES.firstOrNull { post03 -> post03.POSPNO == it.POSPNO }!!
                            fragment.localOrderRecord.dishList.add(LocalOrder.Dish(
                                    it.POSPNO,
                                    it.SEQ,
                                    it.POSPNM,
                                    it.STAT,
                                    it.QTY,
                                    mEnu.DETAIL == "Y",
                                    detailDishList,
                                    it.PRICE,
                                    mEnu.PICFN,
                                    mEnu,
                                    arrayListOf(),
                                    it.KOWE ?: "",
                                    "",
                                    it.PHOLD == "Y",
                                    "",
                                    "",
                                    it.AON_SEQ.toString(),
                                    arrayListOf()
                            ))
                        }

                        if (fragment.localOrderRecord.dishList.size > 1) {
                            fragment.localOrderRecord.dishList.sortBy { order -> order.seq }
                        }

                        // The list ends in descending seq order, e.g. seqs 1, 3, 2 become 3, 2, 1.
                        if (fragment.localOrderRecord.dishList.size > 1) {
                            fragment.localOrderRecord.dishList.sortByDescending { order -> order.seq }
                        }

                        val subDishArr = arrayListOf<LocalOrder.Dish>()
                        val subAonArr = arrayListOf<LocalOrder.Dish>()
                        // Only dishes with stat "0" are kept for printing. An aonSeq of "" or "0"
                        // puts a dish in the main list; any other number, e.g. "3", sends it to
                        // the add-on list, and non-numeric text throws NumberFormatException.
                        fragment.localOrderRecord.dishList.forEach { dish ->
                            if (dish.stat == "0") {
                                when {
                                    dish.aonSeq == "" -> subDishArr.add(dish)
                                    dish.aonSeq?.toInt() == 0 -> subDishArr.add(dish)
                                    else -> subAonArr.add(dish)
                                }
                            }
                        }

                        fragment.mDishArr = subDishArr
                        fragment.mAonArr = subAonArr

                        val pst = PrinterA90(fragment.mainActivity)

                        Log.i("231011test", "printTransDetail")
                        // Printing runs on this worker thread, after every fragment field it reads
                        // has been set above.
                        pst.printTransDetail(2, fragment.mainActivity, fragment.orderRecord, fragment.localOrderRecord, fragment.mDishArr, fragment.mAonArr)
                    } else {
                        // Dialogs and fragment transactions need the main thread, hence the post.
                        fragment.mainActivity.runOnUiThread {
                            SharedService.showErrorDialog(fragment.mainActivity, STATMSG)

                            // mobileControl starting with "1" returns to MenuFragment; any other
                            // value returns to WaiterMenuFragment.
                            if (SharedData.mobileControl.startsWith("1")) {
                                fragment.mainActivity.supportFragmentManager.beginTransaction()
                                        .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                                        .replace(R.id.fl_main_container, MenuFragment(), "MenuFragment")
                                        .commit()
                            } else {
                                fragment.mainActivity.supportFragmentManager.beginTransaction()
                                        .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                                        .replace(R.id.fl_main_container, WaiterMenuFragment(), "WaiterMenuFragment")
                                        .commit()
                            }

                        }
                    }
                }
            } else {
                // A non-200 status leaves the local order untouched and hands the code to
                // SharedService.handleError.
                SharedService.handleError(fragment.mainActivity, integer, "查詢消費記錄失敗")
            }

        }
        } catch (e: IOException) {
            // Only network or read failures land here; the dialog shows the same fixed message as
            // the status-code path.
            fragment.mainActivity.runOnUiThread {
                SharedService.showErrorDialog(fragment.mainActivity, "查詢消費記錄失敗")
            }
        }
    }
}
