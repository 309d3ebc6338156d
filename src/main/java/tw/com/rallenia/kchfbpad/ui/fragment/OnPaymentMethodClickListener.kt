/*
 * Handles a click on one payment-method row of the checkout list. A "CTF" row stores its order
 * sequence on the fragment and starts a Taishin refund straight away, using values from the row's
 * stored TSBRES.APPRES response. Any other row first opens a PaymentReturnDialog. On confirm, a
 * row with a non-empty WALLET posts a JSON request to the web service on a background thread, with
 * an ACTION header chosen from the wallet name; every other row uploads a pay-return transaction
 * built by CalTrans through TransactionUploadComm. Both confirmed paths reload the fragment's data
 * on success and report failures on the UI thread.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.View

import com.google.gson.Gson
import com.google.gson.JsonObject

import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody

import java.io.IOException

import tw.com.rallenia.kchfbpad.dialog.PaymentReturnDialog
import tw.com.rallenia.kchfbpad.model.DialogErrorMsg
import tw.com.rallenia.kchfbpad.model.Linepay
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.service.app.TaiShinPay
import tw.com.rallenia.kchfbpad.transaction.CalTrans
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

/**
 * method and price are passed only to the dialog. position indexes fragment.listMethodItem and is
 * read at click time, so it must still be in range when the click happens.
 */
class OnPaymentMethodClickListener(val adapter: CheckOutFragment.PaymentMethodAdapter, val position: Int, private val method: String, private val price: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        if ("CTF" == adapter.fragment.listMethodItem.get(position).payID) {
            // CTF-台新
            adapter.fragment.mOrderSeq = adapter.fragment.listMethodItem.get(position).orderSEQ
            // A CTF row must carry TSBRES.APPRES, because its amount, order id, wallet code and
            // store id are read without null checks.
            TaiShinPay.refundByTaishin(adapter.fragment.mMainActivity, adapter.fragment, adapter.fragment.listMethodItem.get(position).TSBRES.APPRES.Trans_Amount, false,adapter.fragment.listMethodItem.get(position).TSBRES.APPRES.Trans_Orderid,
                    adapter.fragment.listMethodItem.get(position).TSBRES.APPRES.Trans_Wallet_Code , adapter.fragment.listMethodItem.get(position).TSBRES.APPRES.Trans_StoreID )


        } else {
            Log.i("231027test", "listMethodItem.get(position).WALLETCODE = " + adapter.fragment.listMethodItem.get(position).WALLETCODE)
            // Each click creates a new dialog and replaces the fragment's dgPayment; the actual
            // return happens only in the confirm response below.
            adapter.fragment.dgPayment = PaymentReturnDialog(adapter.fragment.mMainActivity, method, price)
            adapter.fragment.dgPayment.OnClick(object : PaymentReturnDialog.OnButtonClick {
                override fun response() {
                    // run makes the fragment the receiver, so bare names such as orderRecord,
                    // listMethodItem, mMainActivity, getActivity and showToast resolve to fragment
                    // members.
                    adapter.fragment.run {
                        when {
                            // Only a non-null, non-empty WALLET takes the web-service path; a null
                            // or empty wallet falls through to the transaction upload.
                            adapter.fragment.listMethodItem.get(position).WALLET != null && adapter.fragment.listMethodItem.get(position).WALLET!!.isNotEmpty() -> {
                                // Wallet name mapped to the ACTION header of the web service call
                                val action: String? = if (adapter.fragment.listMethodItem.get(position).WALLET.equals("PAYEASY")) {
                                    "PAYEASYTK"
                                } else if (adapter.fragment.listMethodItem.get(position).WALLET.equals("EDENREDEEM")) {
                                    "EDENTK"
                                } else if (adapter.fragment.listMethodItem.get(position).WALLET!!.contains("HS")) {
                                    "HSAPP"
                                } else if (adapter.fragment.listMethodItem.get(position).WALLET!!.contains("TW")) {
                                    "TWPAY"
                                } else {
                                    // The exact names PAYEASY and EDENREDEEM are checked before
                                    // the substring tests, and HS is checked before TW. For
                                    // example, "XHSTW" maps to HSAPP, and a name matching none of
                                    // the rules, such as "ABC", is sent as the ACTION unchanged.
                                    adapter.fragment.listMethodItem.get(position).WALLET
                                }
                                val requestJson = JsonObject()
                                requestJson.addProperty("USERID", SharedData.userId)
                                requestJson.addProperty("DEVICEID", SharedData.deviceId)
                                requestJson.addProperty("HOTELDT", SharedData.hotelDate)
                                requestJson.addProperty("POSNO", SharedData.posNo)
                                requestJson.addProperty("ORDERNO", adapter.fragment.mMainActivity.openTable.orderNo)
                                // ORDERID is added only when the first POST10 entry has a
                                // non-blank id; POST10 must hold at least one element, or this
                                // index throws.
                                if (!orderRecord.POST10[0].ORDERID.isNullOrBlank()) requestJson.addProperty("ORDERID", orderRecord.POST10[0].ORDERID)
                                requestJson.addProperty("WELLETTP", "X")
                                requestJson.addProperty("CODE", adapter.fragment.listMethodItem.get(position).WALLETCODE)
                                // PAYAMT takes the row's own price field, not the price string
                                // given to the dialog.
                                requestJson.addProperty("PAYAMT", adapter.fragment.listMethodItem.get(position).price)

                                val jsonStr = Gson().toJson(requestJson)
                                val body = RequestBody.create(MediaType.parse("application/json"), jsonStr)
                                // The JSON is posted to SharedData.wsUrl, and the wallet-specific
                                // ACTION header tells the service which operation to run.
                                val request = Request.Builder()
                                        .url(SharedData.wsUrl)
                                        .addHeader("ACTION", action)
                                        .post(body)
                                        .build()
                                // execute() blocks, so the call runs on a new thread; Android does
                                // not allow network I/O on the main thread.
                                val client = mMainActivity.createOkHttpClient()
                                Thread {
                                    try {
                                        // use closes the response once the body has been read,
                                        // whichever branch runs.
                                        client.newCall(request).execute().use { response ->
                                            val resBody: ResponseBody? = response.body()
                                            // string() consumes the body, so the text is kept in
                                            // resMessage for both parses below.
                                            val resMessage = resBody!!.string()
                                            val statusCode = response.code()

                                            // Only HTTP 200 is parsed; any other status shows an
                                            // upload-failed alert that includes the code.
                                            if (statusCode == 200) {
                                                Log.i("231027test", "resMessage = $resMessage")
                                                // The reply is parsed as Linepay only to read
                                                // STATCODE, and the exact string "0" is treated as
                                                // success.
                                                val checkRes: Linepay = Gson().fromJson(resMessage, Linepay::class.java)
                                                Log.i("231027test", "checkRes = $checkRes")
                                                if (checkRes.STATCODE == "0") {
                                                    // getActivity() must still be non-null when the
                                                    // reply arrives; if the fragment has been detached,
                                                    // !! throws on this worker thread.
                                                    getActivity()!!.runOnUiThread {
                                                        adapter.fragment.getData(adapter.fragment.mMainActivity.openTable.orderNo, adapter.fragment.mMainActivity.openTable.tableNo)
                                                    }
                                                } else {
                                                    // For any other STATCODE, the same text is parsed
                                                    // again as DialogErrorMsg so that its STATMSG can be
                                                    // shown in the alert.
                                                    val err: DialogErrorMsg = Gson().fromJson(resMessage, DialogErrorMsg::class.java)
                                                    getActivity()!!.runOnUiThread {
                                                        val d = AlertDialog.Builder(adapter.fragment.activity as Context?)
                                                        d.setMessage("票券異常 Message = ${err.STATMSG}")

                                                        // The OK button's lambda is empty, so pressing it
                                                        // only dismisses the alert.
                                                        d.setPositiveButton("OK")
                                                        { dialogInterface: DialogInterface, i: Int ->

                                                        }
                                                        d.show()
                                                    }
                                                }
                                            } else {
                                                // The activity property is the same getActivity()
                                                // call and has the same non-null requirement.
                                                activity!!.runOnUiThread {
                                                    val d = AlertDialog.Builder(adapter.fragment.activity as Context?)
                                                    d.setMessage("上傳失敗 statusCode = $statusCode")

                                                    d.setPositiveButton("OK")
                                                    { dialogInterface: DialogInterface, i: Int ->

                                                    }
                                                    d.show()
                                                }
                                            }
                                        }
                                    } catch (e: IOException) {
                                        // An IOException, such as no connection or a timeout, is
                                        // only printed: no alert is shown and the list is not
                                        // reloaded.
                                        e.printStackTrace()
                                    }
                                }.start()
                            }
                            else -> {
                                // CalPayReturn builds the return transaction from the fragment's
                                // order record, local order record, table number, full payment
                                // list and the clicked row's order sequence; connect uploads it
                                // and reports back through the listener below.
                                TransactionUploadComm(adapter.fragment.mMainActivity).connect(
                                        CalTrans().CalPayReturn(orderRecord, localOrderRecord,
                                                adapter.fragment.mMainActivity.openTable.tableNo,
                                                listMethodItem, listMethodItem.get(position).orderSEQ
                                        ),
                                        object : TransactionUploadComm.TransactionUploadListener {
                                            override fun onResult(ediResult: String?, orderNo: String) {
                                                // The callback's orderNo argument is ignored; the
                                                // reload uses the open table's order and table
                                                // numbers.
                                                adapter.fragment.getData(adapter.fragment.mMainActivity.openTable.orderNo, adapter.fragment.mMainActivity.openTable.tableNo)
                                            }

                                            override fun onError(errorMessage: String?) {
                                                adapter.fragment.mMainActivity.runOnUiThread(object : Runnable {
                                                    override fun run() {
                                                        SharedService.hideLoadingDialog()
                                                        // This removes the list's last entry whatever
                                                        // position was clicked, and it throws if the list is
                                                        // already empty.
                                                        listMethodItem.removeAt(adapter.fragment.listMethodItem.size-1)
                                                        showToast("請檢查網路設備$errorMessage")
                                                    }
                                                })
                                            }
                                        }

                                )
                            }
                        }
                    }
                }
            })
        }
    }
}
