/*
 * Handles the HTTP reply to a credit card return request through OkHttp's Callback. The body is
 * parsed as a WalletResponse. A STATCODE of "0" uploads the order record recalculated by
 * CalTrans.CalPayReturn for the payment at creditReturnPoisition, after which the fragment reloads
 * the order. Any other status, or a failed upload, hides the loading dialog and shows an error
 * dialog on the UI thread.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import com.google.gson.Gson
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.CalTrans
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm
import tw.com.rallenia.kchfbpad.transaction.WalletResponse

class ReturnCreditCardCallback(val fragment: CheckOutFragment) : Callback {

    /**
     * A transport failure shows a network message, and only hiding the loading dialog is posted to
     * the UI thread.
     */
    override fun onFailure(call: Call, e: IOException) {
        fragment.showToast("請檢查網路設備");
        fragment.mMainActivity.runOnUiThread(object : Runnable {
            override fun run() {
                SharedService.hideLoadingDialog()
            }
        })
    }


    override fun onResponse(call: Call, response: Response) {
        // An OkHttp response body can be read only once, so it is taken as a single string here.
        val res = response.body()?.string()
        val gson = Gson()
        val wall = gson.fromJson(res, WalletResponse::class.java)

        // STATCODE "0" marks a successful wallet transaction
        if (wall.STATCODE.equals("0")) {
            // creditReturnPoisition chooses which entry of listMethodItem is being returned, and
            // its orderSEQ tells CalPayReturn which payment to reverse. The index must lie within
            // the list.
            TransactionUploadComm(fragment.mMainActivity).connect(CalTrans().CalPayReturn(fragment.orderRecord
                    , fragment.localOrderRecord, fragment.mMainActivity.openTable.tableNo, fragment.listMethodItem
                    , fragment.listMethodItem[fragment.creditReturnPoisition].orderSEQ), object : TransactionUploadComm.TransactionUploadListener {
                override fun onResult(response: String?, orderNo: String) {
                    fragment.getData(fragment.mMainActivity.openTable.orderNo
                            , fragment.mMainActivity.openTable.tableNo);
                }

                override fun onError(response: String?) {
                    fragment.mMainActivity.runOnUiThread(object : Runnable {
                        override fun run() {
                            SharedService.hideLoadingDialog()

                            fragment.listMethodItem.removeAt(fragment.listMethodItem.size - 1)
                            fragment.showDialog(fragment.mMainActivity, "請檢查網路設備" + response);
                        }
                    })
                }

            })
        } else {
            // On a wallet refusal the order is not uploaded, and the server's STATMSG is appended
            // to the error text.
            fragment.mMainActivity.runOnUiThread(object : Runnable {
                override fun run() {
                    SharedService.hideLoadingDialog()

                    fragment.showDialog(fragment.mMainActivity, "信用卡交易錯誤" + wall.STATMSG);
                }
            })
        }

    }
}
