/*
 * Runs a prepared HTTP order request on the calling thread, turns the JSON reply into an
 * OrderRecord and rebuilds the fragment's local dish list from it. Each POST11 row becomes a Dish,
 * and the POST14S rows sharing its SEQ become that Dish's detail items. The dishes are then sorted
 * and split into two print lists, and a receipt is printed when a printer is selected. A failure
 * status shows the server message and returns to a menu screen. All results are written into
 * fields of the SendOrderFragment passed in, so that fragment is the shared state.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.util.Log
import com.google.gson.Gson
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService

/**
 * Holds no state of its own; the request must already be fully built before run is called.
 */
internal class SendOrderV2sPrintTask(
    private val fragment: SendOrderFragment,
    private val client: OkHttpClient,
    private val request: Request
) : Runnable {
    override fun run() {
        // The try expression either yields the Response or logs and leaves run; use closes the
        // response on every exit from the block.
        try { client.newCall(request).execute() } catch (e: IOException) { Log.e("SendOrderV2sPrintTask", "send order failed", e); return }.use { response ->
            val resStatus = response.code()
            // The body can be read only once, so it is kept here; it may be null.
            val resMessage = response.body()?.string()
            if (resStatus == 200) { // HTTP 200是成功
                Log.i("230417test", "resMessage = $resMessage")
                // The parsed record replaces the fragment's previous one and may be null, which
                // both branches below check for.
                fragment.orderRecord = Gson().fromJson(resMessage, OrderRecord::class.java)
                // A STATCODE of -1 marks a rejected order and sends control to the error branch
                // below.
                if (fragment.orderRecord != null && fragment.orderRecord!!.STATCODE != -1) {
                    fragment.localOrderRecord.also {
                        // Totals come from the first POST10 row only.
                        it.amount = fragment.orderRecord!!.POST10[0].TOTAMT
                        it.serviceAmount = fragment.orderRecord!!.POST10[0].SRVAMT
                    }
                    // 據後台POST11的資料加入主機的餐點
                    for (post11 in fragment.orderRecord!!.POST11!!) {
                        // Collects this POST11 row's detail items; it stays empty when POST14S is
                        // null or has no matching SEQ.
                        val arrayRound = arrayListOf<LocalOrder.Dish.DetailDish>()
                        if (fragment.orderRecord!!.POST14S != null) {
                            fragment.orderRecord!!.POST14S!!.filter { it.SEQ == post11.SEQ }.apply {
                                forEachIndexed { index, post14 ->
                                    var childCodes =
                                        SharedData.menuCode.MENUCODES.find { it.POSPNO == post14.POSPNO2 }!!
                                    // A missing KOWE note is stored as an empty string.
                                    val post14KOWE = post14.KOWE ?: ""
                                    // 組訂單-共用其他選單的子餐點
                                    arrayRound.add(
                                        LocalOrder.Dish.DetailDish(
                                            post14.SEQ, post14.POSPNO2,
                                            post14.MSEQ, post14.POSPNM,
                                            post14.QTY, post14.PRICE,
                                            childCodes.PICFN, childCodes, arrayListOf(),
                                            post14KOWE, "", "",
                                            0, post14.AON_SEQ, arrayListOf()
                                        )
                                    )
                                }
                            }
                        }

                        val codes = SharedData.menuCode.MENUCODES.find { it.POSPNO == post11.POSPNO }!!
                        // A missing KOWE note is again stored as an empty string.
                        val post11DKOW = post11.KOWE ?: ""
                        fragment.localOrderRecord.dishList.add(
                            LocalOrder.Dish(
                                post11.POSPNO, post11.SEQ,
                                post11.POSPNM, post11.STAT,
                                post11.QTY, codes.DETAIL == "Y",
                                arrayRound, post11.PRICE,
                                codes.PICFN, codes, arrayListOf(),
                                post11DKOW, "", post11.PHOLD == "Y",
                                "", "", "${post11.AON_SEQ}",
                                arrayListOf()
                            )
                        )
                    }

                    // sortBy is stable, so after this seq sort the descending aonSeq sort below
                    // keeps seq order inside each aonSeq group. For seq 1, 2, 3 with aonSeq "0",
                    // "2", "2", the final order is 2, 3, 1.
                    if (fragment.localOrderRecord.dishList.size > 1) {fragment.localOrderRecord.dishList.sortBy { it.seq }} // 升序
                    // aonSeq is a String, so it is compared as text: "9" comes before "10".
                    if (fragment.localOrderRecord.dishList.size > 1) {fragment.localOrderRecord.dishList.sortByDescending { it.aonSeq }} // 降序
                    // 區分開飯送廚
                    var dishArray = arrayListOf<LocalOrder.Dish>()
                    var dishAonArray = arrayListOf<LocalOrder.Dish>()
                    for (i in 0 until fragment.localOrderRecord.dishList.size) {
                        val localOrder = fragment.localOrderRecord.dishList[i]
                        // Only dishes whose stat is "0" go into either print list; all others are
                        // left out.
                        if (localOrder.stat == "0") {
                            // For example, aonSeq "3" goes to dishAonArray, while "" or "0" goes
                            // to dishArray; toInt throws on any text that is not a number.
                            if (localOrder.aonSeq != ""&& localOrder.aonSeq?.toInt() != 0) {
                                dishAonArray.add(localOrder)
                            } else {dishArray.add(localOrder)}
                        }
                    }
                    // Stored on the fragment, and these same fields are passed to the print calls
                    // below.
                    fragment.mDishArr = dishArray
                    fragment.mAonArr = dishAonArray

                    // 有選印表機才列印
                    if (fragment.mainActivity.selectPrinter != null) {
                        // 印表機規格-點餐的表機規格--取printerSet
                        val printerSet = (fragment.mainActivity).getSharedPreferences(
                            "printerSet",
                            Context.MODE_PRIVATE
                        )
                        // When key "1" is absent, the Sunmi V2s printer is assumed; any value
                        // other than the two checked strings prints nothing.
                        val printerSpecV2s = printerSet.getString("1", "Sunmi V2s")
                        if (printerSpecV2s == "Sunmi V2s") {// sunmi V2s
                            SharedService.sunmiPrint(
                                false, fragment.mainActivity, fragment.mDishArr, fragment.mAonArr,
                                fragment.localOrderRecord, fragment.orderRecord
                            )
                        } else if (printerSpecV2s == "Sunmi Cloud") {
                            SharedService.cloudPrint(
                                false, fragment.mainActivity, fragment.mDishArr, fragment.mAonArr,
                                fragment.localOrderRecord, fragment.orderRecord
                            )
                        }
                    }


                } else if (fragment.orderRecord != null) {
                    // 餐點加點失敗!!
                    fragment.mainActivity.runOnUiThread {
                        // The dialog and fragment transaction touch views, so they are posted to
                        // the main thread instead of running on the request thread.
                        SharedService.showErrorDialog(
                            fragment.mainActivity,
                            fragment.orderRecord!!.STATMSG
                        )

                        // 加點失敗後導回點餐頁面
                        if(SharedData.mobileControl.startsWith("1")) {
                            // A mobileControl starting with "1" returns to MenuFragment, any other
                            // value to WaiterMenuFragment; both replace fl_main_container with the
                            // same slide animation.
                            val sfAdd = fragment.mainActivity.supportFragmentManager
                                .beginTransaction()
                                .setCustomAnimations(
                                    R.anim.enter_from_left,
                                    R.anim.exit_to_right
                                )
                                .replace(R.id.fl_main_container, MenuFragment(), "MenuFragment")
                            sfAdd.commit()
                        } else {
                            val fragmentSecondButton =
                                fragment.mainActivity.supportFragmentManager.beginTransaction()
                                    .setCustomAnimations(
                                        R.anim.enter_from_left,
                                        R.anim.exit_to_right
                                    )
                                    .replace(
                                        R.id.fl_main_container,
                                        WaiterMenuFragment(),
                                        "WaiterMenuFragment"
                                    )
                            fragmentSecondButton.commit()
                        }

                    }
                }
            } else {
                // Every status other than 200 goes here, including one whose body was never
                // parsed.
                SharedService.handleError(fragment.mainActivity, resStatus, "查詢消費記錄失敗")
            }
        }
    }
}
