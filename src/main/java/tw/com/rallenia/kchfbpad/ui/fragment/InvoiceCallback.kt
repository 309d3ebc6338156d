/*
 * Handles the reply to an invoice request made for `CheckOutFragment`. A network failure, or a
 * body that does not parse into `InvoiceResponse`, shows the 請檢查網路 toast and hides the loading
 * dialog. A `STATCODE` of "-1" hides the dialog and shows `STATMSG`, and any other code passes
 * `INVNO` to `owner.uploadInvoice`. All UI work is posted through `runOnUiThread`, because OkHttp
 * calls back on its own thread.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.InvoiceResponse

class InvoiceCallback(private val owner: CheckOutFragment) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        owner.mMainActivity.runOnUiThread {
            SharedService.showTextToast(owner.mMainActivity, "請檢查網路")
            SharedService.hideLoadingDialog()
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val code: Int? = response?.code()
        val responseData: ResponseBody? = response?.body()
        // `string()` reads the whole body and can be consumed only once; a missing body leaves the
        // message null.
        val resMessage: String? = responseData?.string()
        Log.i("2303021test", "resMessage = ${resMessage}")
        val gson: Gson = Gson()
        val invoiceResponse: InvoiceResponse? = try {
            gson.fromJson(resMessage, InvoiceResponse::class.java)
        } catch (e: JsonParseException) {
            null
        }
        if (invoiceResponse == null) {
            owner.mMainActivity.runOnUiThread {
                SharedService.showTextToast(owner.mMainActivity, "請檢查網路")
                SharedService.hideLoadingDialog()
            }
            return
        }

        owner.mMainActivity.runOnUiThread {
            if ("-1" == invoiceResponse.STATCODE) {
                SharedService.hideLoadingDialog()
                val invoiceMliError: String = invoiceResponse.STATMSG
                owner.showToast(invoiceMliError)
            } else {
                // The loading dialog is not hidden on this path, and `uploadInvoice` carries on
                // with the new invoice number.
                owner.uploadInvoice(invoiceResponse.INVNO)
            }
        }
    }
}
