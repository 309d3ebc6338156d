/*
 * Handles the server's reply to an order query for the checkout screen. On a 200 status it parses
 * the JSON into the fragment's orderRecord and rebuilds localOrderRecord's dish list from the
 * POST11 rows and their POST14S detail rows. It then fills the checkout labels from the first
 * POST10 row, rebuilds listMethodItem from POST12S and finally calls transUpload. The body is read
 * on the OkHttp thread, and all parsing and fragment updates run inside runOnUiThread. Errors show
 * a toast or go to SharedService.handleError.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.widget.TextView
import com.google.gson.Gson
import java.io.IOException
import java.text.DecimalFormat
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.MenuCode
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.WalletResponse

class CheckInvoiceCallback(private val owner: CheckOutFragment) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        owner.mMainActivity.runOnUiThread {
            owner.showToast("查詢失敗")
            SharedService.hideLoadingDialog()
        }
    }

    override fun onResponse(call: Call, response: Response?) {

        val statusCode = response?.code()

        // The body is read here, before switching threads, because OkHttp's string() does blocking
        // I/O and can be consumed only once.
        val resMessage= response?.body()?.string()

        owner.mMainActivity.runOnUiThread {

            if(statusCode == 200)
            {
                owner.orderRecord = Gson().fromJson(resMessage, OrderRecord::class.java)

                Log.i("230425test", "orderRecord = "+ owner.orderRecord)

                //check orderRecord STATCODE
                if(owner.orderRecord.STATCODE==-1){

                    owner.showToast("錯誤:" + owner.orderRecord.STATMSG)

                }else{

                    // The list is cleared so that a repeated query does not add the same dishes
                    // twice; only POST10[0] is read, so an empty POST10 throws here.
                    owner.localOrderRecord.dishList.clear()
                    owner.localOrderRecord.amount = owner.orderRecord.POST10[0].TOTAMT
                    owner.localOrderRecord.serviceAmount = owner.orderRecord.POST10[0].SRVAMT
                    // Each POST11 row becomes one Dish; a null POST11 throws on the !! cast.
                    for(i in  owner.orderRecord.POST11!!)
                    {

                        val details = ArrayList<LocalOrder.Dish.DetailDish>()

                        if(owner.orderRecord.POST14S != null) {
                            // Detail rows are joined to their dish by SEQ, so a dish with SEQ 3
                            // collects every POST14S row whose SEQ is 3.
                            val post14 =
                                owner.orderRecord.POST14S!!.filter { it.SEQ == i.SEQ }
                            for (post14value in post14) {


                                var menuCode: MenuCode.MenuCodes? = null

                                // This is a linear search where the first menu code whose POSPNO
                                // equals POSPNO2 wins; if none matches, menuCode!! throws below.
                                for (menuCodeValue in SharedData.menuCode.MENUCODES) {
                                    if (menuCodeValue.POSPNO == post14value.POSPNO2) {
                                        menuCode = menuCodeValue
                                        break
                                    }
                                }
                                details.add(
                                    LocalOrder.Dish.DetailDish(
                                        post14value.SEQ, post14value.POSPNO2, post14value.MSEQ,
                                        post14value.POSPNM, post14value.QTY, post14value.PRICE,
                                        menuCode!!.PICFN, menuCode!!, ArrayList(), post14value.KOWE ?: "",
                                        "", "", 0, 0, ArrayList()
                                    )
                                )

                            }
                        }

                        // The same lookup is done for the dish itself; its DETAIL flag becomes a
                        // boolean, true only for "Y", and PHOLD is turned into a boolean the same
                        // way.
                        var menuCode:MenuCode.MenuCodes? = null
                        for (menuCodeValue in SharedData.menuCode.MENUCODES){
                            if(menuCodeValue.POSPNO ==i.POSPNO){
                                menuCode = menuCodeValue
                                break
                            }
                        }
                        owner.localOrderRecord.dishList.add(
                            LocalOrder.Dish(
                                i.POSPNO, i.SEQ, i.POSPNM, i.STAT, i.QTY, menuCode!!.DETAIL == "Y",
                                details, i.PRICE, menuCode.PICFN, menuCode, ArrayList(), i.KOWE ?: "",
                                "", i.PHOLD == "Y", "", "", "",ArrayList()
                            )
                        )
                    }


                    // Dishes are ordered by highest seq first, so seqs 5, 2 and 7 end up as 7, 5,
                    // 2.
                    if (owner.localOrderRecord.dishList.size > 1) {
                        owner.localOrderRecord.dishList.sortByDescending { it.seq }
                    }

                    val df = DecimalFormat("#,###,###")

                    // The code already runs on the UI thread, so Activity.runOnUiThread runs this
                    // block at once, before listMethodItem is cleared below.
                    owner.mMainActivity.runOnUiThread {
                        owner.myView.findViewById<TextView>(R.id.checkout_table_number).text = "桌號: "+owner.mMainActivity.openTable.tableNo
                        owner.myView.findViewById<TextView>(R.id.checkout_order_no).text = "單號: "+ owner.mMainActivity.openTable.orderNo
                        owner.myView.findViewById<TextView>(R.id.checkout_order_price).text = owner.orderRecord.POST10[0].TOTAL.toString()
                        owner.myView.findViewById<TextView>(R.id.checkout_service).text = owner.orderRecord.POST10[0].SRVAMT.toString()
                        owner.myView.findViewById<TextView>(R.id.checkout_total).text = owner.orderRecord.POST10[0].ARAMT.toString()
                        // PAYAMT and DISAMT arrive as strings and are parsed to Int; a non-numeric
                        // value throws NumberFormatException.
                        owner.myView.findViewById<TextView>(R.id.checkout_received_price).text = Integer.parseInt(owner.orderRecord.POST10[0].PAYAMT).toString()//PAYAMT也要int化
                        // The remaining amount is ARAMT minus the amount paid, for example 1100 -
                        // "600" gives 500.
                        owner.myView.findViewById<TextView>(R.id.checkout_remain).text = (owner.orderRecord.POST10[0].ARAMT - Integer.parseInt(owner.orderRecord.POST10[0].PAYAMT)).toString()
                        owner.myView.findViewById<TextView>(R.id.checkout_discount).text = Integer.parseInt(owner.orderRecord.POST10[0].DISAMT).toString()//DISAMT也要int化

                        // Each successful reply attaches a new PaymentMethodAdapter and layout
                        // manager to the payment RecyclerView.
                        owner.recycleMethod = owner.myView.findViewById(R.id.checkout_rv_method)
                        owner.recycleMethod.adapter = owner.PaymentMethodAdapter()
                        owner.recycleMethod.layoutManager = LinearLayoutManager(owner.mMainActivity)
                        owner.recycleMethod.adapter?.notifyDataSetChanged()
                    }
                    // Payment rows are rebuilt from scratch, so rows added locally but absent from
                    // POST12S are dropped.
                    owner.listMethodItem.clear()


                    if(owner.orderRecord.POST12S != null  && owner.orderRecord.POST12S!!.size != 0){

                        for (item in owner.orderRecord.POST12S!!){

                            Log.i("230306test", "orderRecord.POST12S = "+ owner.orderRecord.POST12S)


                            var itemRow =CheckOutFragment.Item()
                            itemRow.method = item.PAYNM
                            itemRow.price = item.PAYAMT
                            itemRow.payID = item.PAYID
                            // Only STAT "0" marks the payment as not returned; any other value,
                            // including null, gives "Y".
                            if("0"==item.STAT){
                                itemRow.isReturn="N"
                            }else{
                                itemRow.isReturn="Y"
                            }

                            if(!item.PAYCODE.isNullOrEmpty())
                            {
                                itemRow.payID = item.PAYID
                            }
                            // If REFNO2 is null or empty, creditCardTransNo keeps the Item's
                            // default value.
                            if(!item.REFNO2.isNullOrEmpty())
                            {
                                itemRow.creditCardTransNo = item.REFNO2
                            }
                            itemRow.orderSEQ = item.SEQ
                            // Every row that comes from the server is flagged as already paid.
                            itemRow.isPay = "Y"

                            // card payments keep their reference numbers in a wallet response
                            if(item.PAYIDNM == "MASTER"
                                ||item.PAYIDNM == "VISA"
                                ||item.PAYIDNM == "JCB"){

                                var payment = WalletResponse.PAYMENTS()
                                payment.REFNO1 = item.REFNO1
                                payment.REFNO2 = item.REFNO2
                                payment.REFNO3 = item.REFNO3
                                payment.REFNO4 = item.REFNO4
                                payment.REFNO5 = item.REFNO5

                                // Each card row gets its own WalletResponse, which holds exactly
                                // one payment with REFNO1 to REFNO5.
                                val walletRsp = WalletResponse()
                                walletRsp.PAYMENTS.add(payment)
                                itemRow.walletRsp = walletRsp
                            }



                            itemRow.MEMO = item.MEMO
                            itemRow.WALLET = item.WALLET
                            itemRow.WALLETCODE = item.WALLETCODE

                            owner.listMethodItem.add(itemRow)
                        }
                    }

                    Log.i("230302test", "上傳發票")
                    // The upload starts only after the dish list and payment rows are rebuilt, so
                    // it sees the data from this reply.
                    owner.transUpload()
                }
            }else{
                // For a non-200 status the fragment state is left unchanged, and the status code
                // is passed to the shared error handler.
                SharedService.handleError(
                    owner.mMainActivity,
                    statusCode!!, "查詢失敗"
                )

            }

            // This runs after both branches, including the STATCODE -1 case, so the loading dialog
            // closes whenever the block finishes without throwing.
            SharedService.hideLoadingDialog()

        }
    }
}
