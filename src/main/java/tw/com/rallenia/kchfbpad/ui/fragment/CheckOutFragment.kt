/*
 * Runs the checkout screen for the open table's order. On creation it inflates the layout, reads
 * the POS settings from SharedData.posData to decide which payment buttons are shown and what they
 * do, registers a receiver for card-terminal results, and loads the order through getData.
 * Payments collect in listMethodItem, and every addition or return is turned by CalTrans into an
 * upload through TransactionUploadComm; a successful upload calls getData again to refresh the
 * screen. Finishing runs transUpload, then the invoice dialog, an invoice number request,
 * uploadInvoice with printing, and finally closeOrder. Wallet-app results come back through
 * onActivityResult: request code 200 is a payment and 300 is a return, and each is checked with a
 * server query on a background thread.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.melmerio.print.PrinterA90

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlin.jvm.internal.Ref

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONObject

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.dialog.CashDailog
import tw.com.rallenia.kchfbpad.dialog.CreditDialog
import tw.com.rallenia.kchfbpad.dialog.DiscountDialog
import tw.com.rallenia.kchfbpad.dialog.EdentkDialog
import tw.com.rallenia.kchfbpad.dialog.HGtkDialog
import tw.com.rallenia.kchfbpad.dialog.HSappDialog
import tw.com.rallenia.kchfbpad.dialog.InvoiceDialog
import tw.com.rallenia.kchfbpad.dialog.LinepayDialog
import tw.com.rallenia.kchfbpad.dialog.OCardDialog
import tw.com.rallenia.kchfbpad.dialog.OCardTicketDialog
import tw.com.rallenia.kchfbpad.dialog.PayBoxDialog
import tw.com.rallenia.kchfbpad.dialog.PaycheckDialog
import tw.com.rallenia.kchfbpad.dialog.PayeasyDialog
import tw.com.rallenia.kchfbpad.dialog.PaymentReturnDialog
import tw.com.rallenia.kchfbpad.dialog.ReturnDialog
import tw.com.rallenia.kchfbpad.dialog.TaiwanpayDialog
import tw.com.rallenia.kchfbpad.encode.EncodeData
import tw.com.rallenia.kchfbpad.globaldata.GlobalConstant
import tw.com.rallenia.kchfbpad.model.GetPosInfo
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.model.PayCheck
import tw.com.rallenia.kchfbpad.model.TaishinAppResponse
import tw.com.rallenia.kchfbpad.model.TsbRes
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.service.app.TaiShinPay
import tw.com.rallenia.kchfbpad.transaction.CalTrans
import tw.com.rallenia.kchfbpad.transaction.InvoicePrnData
import tw.com.rallenia.kchfbpad.transaction.TransactionDeatil
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm
import tw.com.rallenia.kchfbpad.transaction.WalletResponse
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

class CheckOutFragment : Fragment() {
    /**
     * Handles the card terminal's result broadcast by reading the "Status" and "TransType" extras.
     * Status "00000" with type "01" is a sale: it appends a new Item and uploads the whole payment
     * list. Status "00000" with type "11" is a return: it uploads a return for the entry chosen by
     * returnCreditCard. Any other result only shows a toast. Every branch ends by unregistering
     * this receiver and clearing the field, so one registration handles exactly one broadcast.
     */
    inner class CreditBroadcastRecv : BroadcastReceiver() {
        val owner = this@CheckOutFragment
        override fun onReceive(p0: Context?, p1: Intent?) {
            val bundle = p1!!.extras
            val creditData = Item()
            run {
                if (bundle.getString("Status") == "00000" && "01" == bundle.getString("TransType")) {
                    creditData.PAYIDNM = bundle.getString("CardType")
                    // The amount comes from payCreditCard, not from the broadcast, so that field
                    // must already hold the amount sent to the terminal when this arrives.
                    creditData.price = payCreditCard
                    creditData.isReturn = "N"
                    creditData.REFNO1 = bundle.getString("PAN")
                    creditData.REFNO2 = bundle.getString("TransNo")
                    creditData.creditAuth = bundle.getString("Auth")
                    listMethodItem.add(creditData)
                    // CalPayMethod gets the entire listMethodItem, not just the new card entry, so
                    // the upload carries every payment recorded so far.
                    var uploadData = CalTrans().CalPayMethod(orderRecord, localOrderRecord, mMainActivity.openTable.tableNo, listMethodItem)
                    SharedService.showLoadingDialog(mMainActivity)
                    TransactionUploadComm(mMainActivity).connect(uploadData, object : TransactionUploadComm.TransactionUploadListener {
                        override fun onResult(response: String?, orderNo: String) {
                            // Reloading the order from the server refreshes orderRecord and the
                            // displayed payments after the upload.
                            getData(mMainActivity.openTable.orderNo, mMainActivity.openTable.tableNo)
                        }

                        override fun onError(response: String) {
                            showToast(response)
                        }

                    })

                } else if (bundle.getString("Status") == "00000" && "11" == bundle.getString("TransType")) {

                    val comm = TransactionUploadComm(mMainActivity)
                    // The return is tied to the entry at creditReturnPoisition through its
                    // orderSEQ; returnCreditCard stores that index before the terminal is used.
                    val returnData = CalTrans().CalPayReturn(orderRecord, localOrderRecord, mMainActivity.openTable.tableNo, listMethodItem,listMethodItem[creditReturnPoisition].orderSEQ)
                    SharedService.showLoadingDialog(mMainActivity)
                    comm.connect(returnData, object : TransactionUploadComm.TransactionUploadListener {
                        override fun onResult(response: String?, orderNo: String) {
                            getData(mMainActivity.openTable.orderNo, mMainActivity.openTable.tableNo)
                        }

                        override fun onError(response: String) {
                            showToast(response)

                        }

                    })
                } else {
                    showToast("信用卡交易錯誤")

                }
                // Both the success and failure paths reach this point, and nulling the field lets
                // onDestroyView skip a second unregister.
                mMainActivity.unregisterReceiver(creditBroadcastRecv)
                creditBroadcastRecv = null

            }

        }

    }

    lateinit var myView: View
    lateinit var recycleMethod: RecyclerView
    lateinit var mOrderId: String
    /**
     * Local copy of the order that is passed with orderRecord to every CalTrans call and to the
     * print routines.
     */
    var localOrderRecord = LocalOrder()
    /**
     * Payments and returns in the order they were entered. The adapter shows them by index, and
     * each upload sends the whole list.
     */
    var listMethodItem = ArrayList<Item>()
    lateinit var mMainActivity: MainActivity
    lateinit var discountDialog: DiscountDialog
    lateinit var cashDialog: CashDailog
    lateinit var creditDialog: CreditDialog
    lateinit var payCheckDialog: PaycheckDialog
    lateinit var linepayDialog: LinepayDialog
    lateinit var hqtkDialog: HGtkDialog
    lateinit var taiwanpayDialog: TaiwanpayDialog
    lateinit var payeastDialog: PayeasyDialog
    lateinit var edentkDialog: EdentkDialog
    lateinit var oCardDialog: OCardDialog
    lateinit var oCardTicketDialog: OCardTicketDialog
    lateinit var dgPayment:PaymentReturnDialog
    lateinit var payBoxDialog:PayBoxDialog
    lateinit var payCheck: PayCheck
    lateinit var posData: GetPosInfo
    lateinit var ivDialog: InvoiceDialog
    lateinit var returnDialog: ReturnDialog
    lateinit var hsappDialog: HSappDialog
    lateinit var appBtn1: GetPosInfo.Payment
    lateinit var appBtn2: GetPosInfo.Payment

    /**
     * Non-null only while the receiver is registered. onReceive and onDestroyView both unregister
     * it and set it back to null, so it is unregistered at most once.
     */
    var creditBroadcastRecv: CreditBroadcastRecv? = null
    var intentFilter: IntentFilter? = null
    /**
     * Amount recorded as the price of the next approved card sale in CreditBroadcastRecv; it
     * starts as an empty string.
     */
    var payCreditCard = ""
    lateinit var orderRecord: OrderRecord
    var ivInvoice = false
    /**
     * Invoice type code and its message. transUpload's dialog listener works with them, and
     * uploadInvoice passes them to CalTrans and to the invoice print data.
     */
    var ivType = "0"
    var ivTypeMsg = ""
    var ivDetail = true
    /**
     * When false, initCreditBroadCast registers nothing, so terminal results are not received on
     * this screen.
     */
    var creditInit = true
    /**
     * Index into listMethodItem of the card payment being returned. returnCreditCard sets it, and
     * the receiver's return branch reads it.
     */
    var creditReturnPoisition = 100
    var payTypes = ArrayList<GetPosInfo.Payment>()
    var discounts = ArrayList<GetPosInfo.Discount>()
    /**
     * Dish and add-on lists passed unchanged to every bill, sign-bill and invoice print call.
     */
    internal var mDishArr = ArrayList<LocalOrder.Dish>()
    internal var mAonArr = ArrayList<LocalOrder.Dish>()
    private var ordId = "0"
    var dialogTitle = ""

    /**
     * One payment row. isReturn "Y" marks a return line that cannot be deleted. The REFNO, WALLET
     * and TSBRES fields carry reference data from card, wallet and app payments. Every field has a
     * default, so a row can start empty and be filled in by the dialog or receiver that creates
     * it.
     */
    data class Item(var method: String = "", var price: String = "", var isReturn: String = "",
                    var isPay: String = "", var creditCardNo: String = "",
                    var creditCardTransNo: String = "", var creditAuth: String = "", var orderSEQ: String = "",
                    var walletRsp: WalletResponse = WalletResponse(), var payID: String = "",var PAYIDNM:String = "" , var REFNO1: String = "",
                    var REFNO2: String = "", var REFNO3: String = "", var REFNO4: String = "", var REFNO5: String = "", var MEMO: String = "",
                    var WALLET: String? = "", var WALLETCODE: String? = "", var TSBRES : TsbRes = TsbRes())

    data class TsbResponse(var APPRES:String = "", var QRYRES:String = "")
    /**
     * Sets up the screen from posData and attaches the click handlers. It must run after myView,
     * mMainActivity and posData are assigned.
     */
    private fun initData() {
        /**
         * Both app buttons start with empty fields, so APPBTN is "" and setAppBtn hides them
         * unless they are replaced before it runs.
         */
        appBtn1 = GetPosInfo.Payment("", "", "", "", "", "", "", "", GetPosInfo.Dsps("", "", ""))
        appBtn2 = GetPosInfo.Payment("", "", "", "", "", "", "", "", GetPosInfo.Dsps("", "", ""))

        myView.findViewById<ConstraintLayout>(R.id.cons_checkout_print_invoice).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                SharedService.showLoadingDialog(mMainActivity)
                CheckInvoice(mMainActivity.openTable.orderNo, mMainActivity.openTable.tableNo)

            }

        })
        /**
         * Each optional payment button is only made visible when its setting has STAT "Y". Nothing
         * here hides a button, so for any other value the layout's own visibility stays in place.
         */
        if (posData.HSAPP?.STAT == "Y") {
            myView.findViewById<ConstraintLayout>(R.id.cons_checkout_hsapp).visibility = View.VISIBLE

        }

        if (posData.OCARD?.STAT == "Y") {
            myView.findViewById<ConstraintLayout>(R.id.cons_oCard).visibility = View.VISIBLE

        }

        if (posData.LINEPAY?.STAT == "Y") {
            myView.findViewById<ConstraintLayout>(R.id.cons_checkout_linepay).visibility = View.VISIBLE
        }
        if (posData.TWPAY?.STAT == "Y") {
            myView.findViewById<ConstraintLayout>(R.id.cons_checkout_twpay).visibility = View.VISIBLE
        }

        if (posData.EDENTK?.STAT == "Y") {
            myView.findViewById<ConstraintLayout>(R.id.cons_checkout_edentk).visibility = View.VISIBLE
        }
        if (posData.PAYEASYTK?.STAT == "Y") {
            myView.findViewById<ConstraintLayout>(R.id.cons_checkout_payeasy).visibility = View.VISIBLE
        }
        if (posData.HQTK?.STAT == "Y") {
            myView.findViewById<ConstraintLayout>(R.id.cons_checkout_hqtk).visibility = View.VISIBLE
        }

        Log.i("240110test","posData.PAYBOX?.STAT = ${posData.PAYBOX?.STAT}")
        /**
         * This button uses STAT "A" rather than "Y" as its enabled value.
         */
        if (posData.PAYBOX?.STAT == "A") {
            myView.findViewById<ConstraintLayout>(R.id.cons_Mohist).visibility = View.VISIBLE
        }

        myView.findViewById<ConstraintLayout>(R.id.cons_checkout_service).setOnClickListener(ServiceFeeClickListener(this))

        myView.findViewById<ConstraintLayout>(R.id.cons_Mohist).setOnClickListener(PayBalanceClickListener(this))

        myView.findViewById<ConstraintLayout>(R.id.cons_oCard).setOnClickListener(OCardClickListener(this))

        /**
         * Shows the member name and phone from the first POST10 entry, so orderRecord must already
         * be loaded by getData before this is tapped.
         */
        myView.findViewById<ImageButton>(R.id.oCard_img_title).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                var orderName = orderRecord.POST10[0].OC_CUSNM
                var orderPhone = orderRecord.POST10[0].OC_MOBILE
                val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                builder.setTitle("Ocard會員集點")
                builder.setMessage("會員名稱 : " + orderRecord.POST10[0].OC_CUSNM + "\n" + "會員電話 : " + orderRecord.POST10[0].OC_MOBILE)
                builder.setPositiveButton("OK", EmptyDialogClickListener)
                builder.show()
            }

        })

        myView.findViewById<ImageButton>(R.id.hsapp_img_title).setOnClickListener(HSappPointClickListener(this))

        myView.findViewById<ConstraintLayout>(R.id.cons_checkout_hsapp).setOnClickListener(HSappClickListener(this))

        myView.findViewById<ConstraintLayout>(R.id.cons_checkout_linepay).setOnClickListener((LinepayClickListener(this)))

        myView.findViewById<ConstraintLayout>(R.id.cons_checkout_twpay).setOnClickListener(TaiwanpayClickListener(this))
        myView.findViewById<ConstraintLayout>(R.id.cons_checkout_edentk).setOnClickListener(EdentkClickListener(this))
        myView.findViewById<ConstraintLayout>(R.id.cons_checkout_payeasy).setOnClickListener(PayeasyClickListener(this))

        myView.findViewById<ConstraintLayout>(R.id.cons_checkout_hqtk).setOnClickListener(HGtkClickListener(this))



        myView.findViewById<ConstraintLayout>(R.id.cons_checkout_vibe).setOnClickListener(VibeClick(this))
        /**
         * Sign-bill printing. On the two listed device codes it prints through PrinterA90 with
         * mode 4. On "V2s" devices that have a selected printer, the type stored under key "3" in
         * the printerSet preferences picks the local or cloud sign-bill call. Any other stored
         * value, or any other device, prints nothing.
         */
        myView.findViewById<ConstraintLayout>(R.id.cons_checkout_eticket).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                if ("slm753" == Build.DEVICE||"Cjan" == Build.DEVICE) {
                    PrinterA90(mMainActivity).printTransDetail(4, mMainActivity, orderRecord, localOrderRecord, mDishArr, mAonArr)
                } else if (Build.DEVICE.contains("V2s")) {
                    if (mMainActivity.selectPrinter != null) {
                        val sharedPreferences: SharedPreferences = mMainActivity.getSharedPreferences("printerSet", Context.MODE_PRIVATE)
                        val printType = sharedPreferences.getString("3", "Sunmi V2s")
                        if (printType == "Sunmi V2s") {
                            SharedService.printSignBill(mMainActivity, localOrderRecord, orderRecord, mDishArr, mAonArr)

                        } else if (printType == "Sunmi Cloud") {
                            SharedService.printCloudSignBill(mMainActivity, localOrderRecord, orderRecord, mDishArr, mAonArr)
                        }
                    }
                }
            }

        })

        myView.findViewById<ConstraintLayout>(R.id.cons_checkout_discount).setOnClickListener(DiscountClick(this))

        myView.findViewById<ConstraintLayout>(R.id.cons_checkout_other).setOnClickListener(OtherClick(this))

        /**
         * Bill printing. PrinterA90 is used with mode 2 on the two device codes. Any other device
         * with a selected printer uses the type under key "2" in printerSet, and the boolean true
         * is passed to both the local and the cloud routine.
         */
        myView.findViewById<ConstraintLayout>(R.id.cons_checkout_print_bill).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if ("slm753" == Build.DEVICE||"Cjan" == Build.DEVICE) {
                    val printer = PrinterA90(mMainActivity)
                    TransactionDeatil()
                    printer.printTransDetail(2, mMainActivity, orderRecord, localOrderRecord, mDishArr, mAonArr)
                } else if (mMainActivity.selectPrinter != null) {
                    val sharedPreferences: SharedPreferences = mMainActivity.getSharedPreferences("printerSet", Context.MODE_PRIVATE)
                    val printType = sharedPreferences.getString("2", "Sunmi V2s")
                    if (printType == "Sunmi V2s") {
                        SharedService.sunmiPrint(true, mMainActivity, mDishArr, mAonArr, localOrderRecord, orderRecord)
                    } else if (printType == "Sunmi Cloud") {
                        SharedService.cloudPrint(true, mMainActivity, mDishArr, mAonArr, localOrderRecord, orderRecord)
                    }
                }
            }
        })

        /**
         * Leaves checkout by swapping in a new PaymentFragment in the main container; the
         * transaction is committed without being added to the back stack.
         */
        myView.findViewById<ImageView>(R.id.checkout_order_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                mMainActivity.supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.fl_main_container, PaymentFragment())
                        .commit()
            }
        })
    }

    // Shows or hides the cash and app payment buttons depending on their APPBTN settings
    internal fun setAppBtn() {
        // appBtn2 labels the app button and appBtn1 labels the cash slot, matching the listeners
        // attached below.
        myView.findViewById<TextView>(R.id.textview_app_btn).text = appBtn2.PAYNM
        myView.findViewById<TextView>(R.id.textview_cash).text = appBtn1.PAYNM
        // On these two devices the vibe button is removed, and the label inside the other-payment
        // button is re-centred with a horizontal bias of 0.45 to fit the changed row.
        if ("slm753" == Build.DEVICE||"Cjan" == Build.DEVICE) {
            val consVibe = myView.findViewById<ConstraintLayout>(R.id.cons_checkout_vibe)
            consVibe.visibility = View.GONE

            // layout holding textview5
            val consConstraintLayout = myView.findViewById<ConstraintLayout>(R.id.cons_checkout_other)
            val set = ConstraintSet()
            set.clone(consConstraintLayout)
            set.setHorizontalBias(R.id.textview5, 0.45f)
            set.applyTo(consConstraintLayout)

        }
        // Four cases for the two APPBTN values. Both empty hides the whole row. Only appBtn1 empty
        // hides the cash slot. Only appBtn2 empty hides the app slot. Both set keeps both visible.
        // For example, appBtn1.APPBTN "" and appBtn2.APPBTN "X" leaves only the app slot showing.
        if (appBtn1.APPBTN =="" && appBtn2.APPBTN == "") {
            val llApp = myView.findViewById<LinearLayout>(R.id.ll_app_btn)
            llApp.visibility = View.GONE
        } else if (appBtn1.APPBTN == "" && appBtn2.APPBTN != "") {
            var consCash = myView.findViewById<ConstraintLayout>(R.id.cons_cash)
            consCash.visibility = View.GONE
        } else if (appBtn1.APPBTN != "" && appBtn2.APPBTN == "") {
            var consAppBtn = myView.findViewById<ConstraintLayout>(R.id.cons_app_btn)
            consAppBtn.visibility = View.GONE
        }

        // A listener is only attached to a slot whose button is configured, so a hidden or
        // unconfigured slot does nothing when tapped.
        if (appBtn1.APPBTN != "") {
            myView.findViewById<ConstraintLayout>(R.id.cons_cash).setOnClickListener(AppBtnClickListener(this))
        }

        if (appBtn2.APPBTN != "") {
            myView.findViewById<ConstraintLayout>(R.id.cons_app_btn).setOnClickListener(CheckOutFragmentAppBtnListener(this))
        }


    }

    /**
     * Each onBindViewHolder call overwrites these, so they hold the last row bound, not the row a
     * user tapped.
     */
    var mPrice = "0"
    var mMethod = ""
    var mOrderSeq = ""

    /**
     * Shows listMethodItem as rows with method, amount, a delete icon, a return marker and an
     * optional memo button. The row position is passed to the click listeners so they act on the
     * matching list entry.
     */
    inner class PaymentMethodAdapter : RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder>() {
        val fragment = this@CheckOutFragment
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvMethod: TextView = itemView.findViewById(R.id.checkout_method)
            val tvPrice: TextView = itemView.findViewById(R.id.checkout_price)
            val tvDelete: ImageView = itemView.findViewById(R.id.checkout_delete)
            val tvIsReturn: TextView = itemView.findViewById(R.id.checkout_return)
            val tvMemo: Button = itemView.findViewById(R.id.checkout_memo_textview)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.checkout_list, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The three card-brand names are shortened for display, and the short name is also
            // what the delete listener receives; any other method shows as stored.
            var method = listMethodItem[position].method
            if ("VISA CARD" == method) {
                method = "VISA"
            } else if ("MASTER CARD" == method) {
                method = "MASTER"
            } else if ("JCB CARD" == method) {
                method = "JCB"
            }
            var price = listMethodItem[position].price
            // A return row shows the return marker and hides delete and memo. INVISIBLE views take
            // no clicks, so a returned payment cannot be deleted again from here.
            if ("Y" == listMethodItem[position].isReturn) {
                holder.tvIsReturn.visibility = View.VISIBLE
                holder.tvDelete.visibility = View.INVISIBLE
                holder.tvMethod.text = method
                holder.tvPrice.text = price
                holder.tvMemo.visibility = View.INVISIBLE
            } else {
                Log.i("231023test","position = ${position}")
                Log.i("231023test","isReturn = ${listMethodItem[position].isReturn}")
                Log.i("231023test","MEMO = ${listMethodItem[position].MEMO}")
                Log.i("231023test","listMethodItem = ${listMethodItem}")
                holder.tvIsReturn.visibility = View.INVISIBLE
                holder.tvDelete.visibility = View.VISIBLE
                holder.tvMethod.text = method
                holder.tvPrice.text = price
                // The memo button appears only when MEMO has non-blank text, and its listener is
                // given this row's position.
                if (listMethodItem[position].MEMO != null && listMethodItem[position].MEMO.isNotBlank()) {
                    holder.tvMemo.visibility = View.VISIBLE
                    holder.tvMemo.setOnClickListener(MemoClick(this, position))
                } else {
                    holder.tvMemo.visibility = View.INVISIBLE
                }
            }

            mPrice = price
            mMethod = method
            holder.tvDelete.setOnClickListener(OnPaymentMethodClickListener(this, position, method, price))

        }

        override fun getItemCount(): Int {
            return listMethodItem.size
        }
    }

    /**
     * The first dialog shows the request and result codes, because the second setMessage replaces
     * the response text. The runnable below then shows the raw MCSS_RESPONSE in its own dialog.
     * After that the request code decides whether a payment or a return is verified.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var msg = "requestCode = ${requestCode}" + "resultCode = ${resultCode}"
        var dialog: AlertDialog.Builder = AlertDialog.Builder(activity)
        var s = data?.getStringExtra("MCSS_RESPONSE")
        dialog.setMessage(s)
        dialog.setMessage(msg)
        dialog.show()

        val res = data?.getStringExtra("MCSS_RESPONSE")

        mMainActivity.runOnUiThread(object : Runnable {
            override fun run() {
                val dialog: AlertDialog.Builder = AlertDialog.Builder(activity)
                dialog.setMessage(res)
                dialog.setPositiveButton("OK", NoOpDialogClickListener)
                dialog.show()
            }
        })

        // Payment result. Before the response is checked, the per-order counter in the
        // paymentCount preferences, keyed by mOrderId, is incremented and zero-padded to two
        // digits: missing gives "00" then "01", "09" gives "10", and "99" gives "100".
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            val pref = mMainActivity.getSharedPreferences("paymentCount", Context.MODE_PRIVATE)
            val editor = pref.edit()

            val payCount = pref.getString(mOrderId, "00")
            var payCountInt = payCount.toInt()
            payCountInt += 1
            var payCountString = payCountInt.toString()
            if (payCountString.length < 2) {
                payCountString = "0" + payCountString
            }
            editor.putString(mOrderId, payCountString).commit()

            val result = data?.getStringExtra("MCSS_RESPONSE")
            // The pattern has a leading space that is removed after formatting, which leaves a
            // 14-digit yyyyMMddHHmmss timestamp used in both the signed object and the form.
            val timestampFormat = SimpleDateFormat(" yyyyMMddHHmmss")
            val timestamp = timestampFormat.format(Date()).toString().replace(" ", "")
            val taishinAppResponse = Gson().fromJson(result, TaishinAppResponse::class.java)
            val orderObject = JSONObject()
            orderObject.put("App_ID", "tw.com.rallenia.kchfbpad")
            orderObject.put("Trans_Type", taishinAppResponse.Trans_Type)
            orderObject.put("Trans_Orderid", taishinAppResponse.Trans_Orderid)
            orderObject.put("Trans_Timestamp", timestamp)
            // The signature from TaiShinPay.encodeResponse covers App_ID, Trans_Type,
            // Trans_Orderid and the timestamp. The form below sends the same four values with it
            // as Trans_Hmac, so they must match field for field.
            var key = TaiShinPay.encodeResponse(orderObject)
            Log.i("230920test","Trans_Resp_Code = ${taishinAppResponse.Trans_Resp_Code}")
            Log.i("230920test","Trans_Type = ${taishinAppResponse.Trans_Type}")
            // Only a success code "0000" with type "01" leads to the server query. Any other
            // response ends after the dialogs above.
            if (taishinAppResponse.Trans_Resp_Code == "0000" && taishinAppResponse.Trans_Type == "01") {

                val body = FormBody.Builder()
                        .add("App_ID", "tw.com.rallenia.kchfbpad")
                        .add("Trans_Type", taishinAppResponse.Trans_Type)
                        .add("Trans_Orderid", taishinAppResponse.Trans_Orderid)
                        .add("Trans_Timestamp", timestamp)
                        .add("Trans_Hmac", key)
                        .build()

                val request = Request.Builder().url(GlobalConstant.TaishinQueryUrl)
                        .post(body)
                        .build()

                // The query runs on a new thread, off the UI thread, and the runnable gets the
                // parsed response and the raw string to record the payment.
                Thread(TaishinPayRunnable(this, request, taishinAppResponse, result)).start()

            }
        }
        // Return result: the same signing and form as the payment case, but it only proceeds for
        // code "0000" with type "02", and the runnable gets only the request.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            val result = data?.getStringExtra("MCSS_RESPONSE")
            val timestampFormat = SimpleDateFormat(" yyyyMMddHHmmss")
            val timestamp = timestampFormat.format(Date()).toString().replace(" ", "")

            val taishinAppResponse = Gson().fromJson(result, TaishinAppResponse::class.java)
            val orderObject = JSONObject()
            orderObject.put("App_ID", "tw.com.rallenia.kchfbpad")
            orderObject.put("Trans_Type", taishinAppResponse.Trans_Type)
            orderObject.put("Trans_Orderid", taishinAppResponse.Trans_Orderid)
            orderObject.put("Trans_Timestamp", timestamp)
            var key = TaiShinPay.encodeResponse(orderObject)
            Log.i("230920test","resJson2 = ${taishinAppResponse}")
            if (taishinAppResponse.Trans_Resp_Code == "0000" && taishinAppResponse.Trans_Type == "02") {

                val body = FormBody.Builder()
                        .add("App_ID", "tw.com.rallenia.kchfbpad")
                        .add("Trans_Type", taishinAppResponse.Trans_Type)
                        .add("Trans_Orderid", taishinAppResponse.Trans_Orderid)
                        .add("Trans_Timestamp", timestamp)
                        .add("Trans_Hmac", key)
                        .build()

                var request = Request.Builder().url(GlobalConstant.TaishinQueryUrl)
                        .post(body)
                        .build()
                Thread(TaishinReturnRunnable(this, request)).start()
            }
        }
    }
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Assignment order matters: myView, mMainActivity and posData must be set before initData
        // reads them, and the receiver is registered before getData starts loading the order.
        myView = inflater.inflate(R.layout.fragment_check_out, container, false)
        mMainActivity = activity as MainActivity
        posData = SharedData.posData
        Log.i("231214test", "posData = ${posData.LINEPAY}")
        initData()
        initCreditBroadCast()
        getData(mMainActivity.openTable.orderNo, mMainActivity.openTable.tableNo)

        // Window insets on the root view are handed to ConsumeInsetsListener.
        ViewCompat.setOnApplyWindowInsetsListener(myView, ConsumeInsetsListener)
        return myView
    }
    /**
     * Requests an invoice number with the GETINVNO action, sending the POS number, device id and
     * hotel date. The reply is handled asynchronously by InvoiceCallback.
     */
    internal fun getInvoice() {
        val body = FormBody.Builder()
                .add("P_POSNO", SharedData.posNo)
                .add("P_DEVICEID", SharedData.deviceId)
                .add("P_HOTELDT", SharedData.hotelDate)
                .build()

        val request = Request.Builder().url(SharedData.wsUrl)
                .method("POST",body)
                .addHeader("ACTION", "GETINVNO")
                .build()
        mMainActivity.createOkHttpClient().newCall(request)
            .enqueue(InvoiceCallback(this@CheckOutFragment))
    }

    /**
     * Builds the invoice upload in three passes. The first CalTrans pass has no print data, and
     * GetInvData makes print data from it. The second CalTrans pass includes that print data, and
     * GetInvData rebuilds it. The third pass produces the final transaction, which is uploaded
     * with invPrint. On success the invoice prints by device type and closeOrder runs. On failure
     * a toast is shown and the loading dialog is hidden.
     */
    internal fun uploadInvoice(invNo: String) {
        var invoicePrintData = InvoicePrnData()
        var uploadInvData = CalTrans().CalTrans(listMethodItem, null, orderRecord, localOrderRecord, mMainActivity.openTable.tableNo, ivType, ivTypeMsg, 0)
        var printData = invoicePrintData.GetInvData(mMainActivity, invNo, ivType, ivTypeMsg, uploadInvData, localOrderRecord)
        var uploadPrintData = CalTrans().CalTrans(listMethodItem, printData, orderRecord, localOrderRecord, mMainActivity.openTable.tableNo, ivType, ivTypeMsg, 0)
        var invPrint = invoicePrintData.GetInvData(mMainActivity, invNo, ivType, ivTypeMsg, uploadPrintData, localOrderRecord)
        var trans = CalTrans().CalTrans(listMethodItem, invPrint, orderRecord, localOrderRecord, mMainActivity.openTable.tableNo, ivType, ivTypeMsg, 0)
        var gson = Gson()
        SharedService.logLongMsg("2303021test" ,"uploadInvoice trans = ${gson.toJson(trans)}")

        TransactionUploadComm(mMainActivity).connect(trans, object : TransactionUploadComm.TransactionUploadListener {
            override fun onResult(response: String?, orderNo: String) {
                Log.i("2303021test" ,"response1 = ${response}")
                if ("slm753" == Build.DEVICE || "Cjan" == Build.DEVICE) {
                    PrinterA90(mMainActivity).printTransInvoice(mMainActivity, invPrint, orderRecord, localOrderRecord, mDishArr, mAonArr, ivType, ivTypeMsg)
                } else if (Build.DEVICE.contains("V2s")) {
                    if (mMainActivity.selectPrinter != null) {
                        SharedService.prtInvoice(mMainActivity, invPrint, orderRecord, localOrderRecord, mDishArr, mAonArr, ivType, ivTypeMsg)
                    }
                }
                closeOrder()

            }

            override fun onError(response: String) {
                showToast(response)
                SharedService.hideLoadingDialog()
            }

        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides a loading dialog that a pending upload or query may have left open, so it does not
        // outlive the fragment.
        SharedService.hideLoadingDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the card receiver only if it is still registered; onReceive sets the field
        // to null once it has unregistered itself.
        creditBroadcastRecv?.let { mMainActivity.unregisterReceiver(it) }
        creditBroadcastRecv = null
    }

    /**
     * Registers the card receiver for the single GlobalConstant.CreditCardAction when creditInit
     * is true. After each broadcast it must be called again before another terminal result can be
     * received.
     */
    private fun initCreditBroadCast() {
        if (creditInit) {
            creditBroadcastRecv = CreditBroadcastRecv()

            intentFilter = IntentFilter()

            intentFilter!!.addAction(GlobalConstant.CreditCardAction)
            mMainActivity.registerReceiver(creditBroadcastRecv, intentFilter)
        }
    }

    /**
     * Posts to the UI thread so network callbacks and background threads can call it directly.
     */
    internal fun showToast(message: String?) {

        mMainActivity.runOnUiThread { Toast.makeText(mMainActivity, message, Toast.LENGTH_LONG).show() }
    }

    /**
     * The reload runs inside GetDataRunnable on the UI thread, so it can be called from upload
     * callbacks on other threads.
     */
    internal fun getData(orderNo: String, tableNo: String) {
        mMainActivity.runOnUiThread(GetDataRunnable(this, orderNo, tableNo))
    }

    /**
     * Queries the order with the QRYORDER action before invoicing. CheckInvoiceCallback decides
     * what follows, after the loading dialog shown by the invoice button.
     */
    private fun CheckInvoice(orderNo: String, tableNo: String) {
        val body = FormBody.Builder()
                .add("P_POSNO", SharedData.posNo)
                .add("P_HOTELDT", SharedData.hotelDate)
                .add("P_ORDERNO", orderNo)
                .add("P_TAB", tableNo)
                .build()

        val request = Request.Builder().url(SharedData.wsUrl)
                .post(body)
                .addHeader("ACTION", "QRYORDER")
                .build()
        mMainActivity.createOkHttpClient().newCall(request)
                .enqueue(CheckInvoiceCallback(this@CheckOutFragment))
    }

    /**
     * Starts finishing the order. It stops with a toast unless the amount due (ARAMT) equals the
     * paid amount (PAYAMT) and the remaining-amount label reads exactly "0". Otherwise it opens
     * InvoiceDialog with the amount still open for invoicing.
     */
    internal fun transUpload() {
        Log.i("2303021test" ,"posData.INVYN = ${posData.INVYN}")
        if (orderRecord.POST10[0].ARAMT != orderRecord.POST10[0].PAYAMT.toInt()) {
            showToast("尚未付款完成")
            return
        }

        if (myView.findViewById<TextView>(R.id.checkout_remain).text.toString() != "0") {
            showToast("尚未付款完成")
            return
        }

        // Missing invoice amounts count as "0" so the subtraction below can parse them.
        if (orderRecord.POST10[0].INV_NED == null) orderRecord.POST10[0].INV_NED = "0"
        if (orderRecord.POST10[0].INV_OPN == null) orderRecord.POST10[0].INV_OPN = "0"
        if (orderRecord.POST10[0].INV_NEDX == null) orderRecord.POST10[0].INV_NEDX = "0"

        // The amount still open for invoicing is INV_NED minus INV_OPN; for example, 500 and 200
        // give 300. A negative result stops with a toast.
        var canInvPrice = orderRecord.POST10[0].INV_NED!!.toInt() - orderRecord.POST10[0].INV_OPN!!.toInt()
        if(canInvPrice <0) {
            showToast("應開發票金額小於0,請洽櫃台")
            return
        }

        // An invoice amount is only offered when INVYN is "Y"
        if (posData.INVYN != null){
            if (posData.INVYN != "Y"){
                canInvPrice = 0
            }
        }else{
            canInvPrice = 0
        }
        // The dialog gets the amount as text, and the listener keeps the numeric value for the
        // upload that follows.
        ivDialog = InvoiceDialog(mMainActivity, canInvPrice.toString())
        ivDialog.OnClick(TransUploadDialogListener(this,canInvPrice))
    }

    /**
     * Starts a card refund through the server. It records the row's index for the receiver, builds
     * a query string from the row's transaction number, first wallet REFNO1 and price, encrypts it
     * with EncodeData, and posts it with the WALLET action. ReturnCreditCardCallback handles the
     * reply.
     */
    internal fun returnCreditCard(position: Int) {
        mMainActivity.runOnUiThread { SharedService.showLoadingDialog(mMainActivity) }
        creditReturnPoisition = position
        val wsClient = mMainActivity.createOkHttpClient()
        val JSON = MediaType.parse("application/json")
        val encData = "P_USERID=${SharedData.userId}" +
                "&P_DEVICEID=${SharedData.deviceId}" +
                "&P_POSNO=${SharedData.posNo}" +
                "&P_HOTELDT=${SharedData.hotelDate}" +
                "&P_ORDERNO=${orderRecord.POST10[0].ORDERNO}" +
                "&P_WALLET=NWPCREDIT" +
                "&P_WALLETNO=${listMethodItem[position].creditCardTransNo}" +
                "&P_WALLETTP=X" +
                "&P_CODE=${listMethodItem[position].walletRsp.PAYMENTS[0].REFNO1}" +
                "&P_PAYAMT=${listMethodItem[position].price}"
        var requestBody = EncodeData().encrypt(encData)

        val requestBuilder = RequestBody.create(JSON, requestBody)

        val request = Request.Builder().url(SharedData.wsUrl)
                .method("POST", requestBuilder)
                .addHeader("ACTION", "WALLET")
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .build()
        wsClient.newCall(request).enqueue(ReturnCreditCardCallback(this))
    }

    internal fun showDialog(activity: Activity, msg: String) {

        // Always posted to the given activity's UI thread, so it can be called from any thread.
        activity.runOnUiThread(ShowDialogRunnable(activity, msg))

    }

    /**
     * Opens the cash-style dialog prefilled with the current remaining amount;
     * NonCheckDialogListener records the payment under this name and id.
     */
    fun nonCheckDialog(payName: String ,payID:String){
        Log.i("230301test","payID = ${payID}")
        var remain = myView.findViewById<TextView>(R.id.checkout_remain)
        cashDialog = CashDailog(mMainActivity , remain.text.toString() ,payName)
        cashDialog.OnClick(NonCheckDialogListener(this, payName, payID))
    }

    /**
     * Opens the check-style payment dialog. The matching posData payment config is found by PAYID
     * and passed as null when no entry matches. On confirm the dialog's Item is tagged with payID,
     * appended to listMethodItem and uploaded.
     */
    fun payCheckDialog(checkCode: String, payID: String, payNM : String){
       Log.i("230301test","payCheckDialog = ")
        var amountStr = ""
        var remain = myView.findViewById<TextView>(R.id.checkout_remain)
        var payment = posData.PAYMENT.firstOrNull{ it.PAYID == payID}

        payCheckDialog = PaycheckDialog(mMainActivity, remain.text.toString(), payID,checkCode, payNM, payment)
        payCheckDialog.OnClick(object:PaycheckDialog.OnButtonClick {
            override fun response(response: String, returnPrice: String, mItem: Item) {
                amountStr = response
                payCheckDialog.dismiss()
                //save the payment info into listMethodItem

                mItem.payID = payID
                listMethodItem.add(mItem)
                uploadPayment()

            }
        })
    }

    /**
     * Sends the whole current payment list as one CalPayMethod upload, and UploadPaymentListener
     * handles the result.
     */
    fun uploadPayment() {
        TransactionUploadComm(mMainActivity).connect(CalTrans().CalPayMethod(orderRecord, localOrderRecord, mMainActivity.openTable.tableNo, listMethodItem), UploadPaymentListener(this))
    }

     /**
      * Closes by querying the order again with QRYORDER. The BooleanRef starts as false and is
      * shared with CloseOrderCallback, so the callback can keep a flag across its handling.
      */
     fun closeOrder() {
        val headerTimeOut = Ref.BooleanRef()
        val body = FormBody.Builder()
                .add("P_POSNO", SharedData.posNo)
                .add("P_HOTELDT", SharedData.hotelDate)
                .add("P_ORDERNO", mMainActivity.openTable.orderNo)
                .add("P_TAB", mMainActivity.openTable.tableNo)
                .build()

        val request = Request.Builder().url(SharedData.wsUrl)
                .post(body)
                .addHeader("ACTION", "QRYORDER")
                .build()
        mMainActivity.createOkHttpClient().newCall(request)
                .enqueue(CloseOrderCallback(this@CheckOutFragment, headerTimeOut))
    }

    /**
     * Opens the share chooser with a plain-text message containing the given content. The main
     * activity is finished right after the chooser starts; if no app can handle it, a short toast
     * is shown instead.
     */
    private fun sendEmail(content: String) {
        Log.i("Send email", "")
        val TO = arrayOf("support@mail.example")
        val CC = arrayOf("")
        val emailIntent = Intent(Intent.ACTION_SEND)

        emailIntent.data = Uri.parse("mailto:")
        emailIntent.type = "text/plain"

        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO)
        emailIntent.putExtra(Intent.EXTRA_CC, CC)
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Your subject")
        emailIntent.putExtra(Intent.EXTRA_TEXT, content)
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."))
            mMainActivity.finish()
            Log.i("Finished sending email", "")
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(mMainActivity,
                    "There is no email client installed.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Asks for confirmation before cancelling a payment row. CancelPaymentResponseListener gets
     * the row's position to act on the matching listMethodItem entry.
     */
    fun cancelPaymentSend(method:String,price:String ,position: Int){
        dgPayment = PaymentReturnDialog(mMainActivity,method,price)
        dgPayment.OnClick(CancelPaymentResponseListener(this,position))
    }




    private fun autoCloseOrder() {
    }
}
