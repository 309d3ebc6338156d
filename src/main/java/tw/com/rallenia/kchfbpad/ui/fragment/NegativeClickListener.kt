/*
 * When the dialog's negative button is pressed, builds a JSON body from the shared session values
 * and the open order. It posts the body to the web service with the ACTION header set to HSAPP.
 * The call runs on a new thread through RequestRunnable, which reports the outcome back on the UI
 * thread.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.DialogInterface
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import tw.com.rallenia.kchfbpad.service.app.SharedData

class NegativeClickListener(val parent: HSappPointClickListener) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("USERID",SharedData.userId)
        jsonObject.addProperty("DEVICEID",SharedData.deviceId)
        jsonObject.addProperty("HOTELDT",SharedData.hotelDate)
        jsonObject.addProperty("POSNO",SharedData.posNo)
        jsonObject.addProperty("ORDERNO",parent.fragment.mMainActivity.openTable.orderNo)
        jsonObject.addProperty("WELLETTP","Z")
        // CODE is read from the first POST10 record, so POST10 must not be empty here.
        jsonObject.addProperty("CODE",parent.fragment.orderRecord.POST10[0].HS_TRAN_CODE)
        // WELLETTP is fixed to "Z" and PAYAMT is sent empty for this request.
        jsonObject.addProperty("PAYAMT","")
        val body = Gson().toJson(jsonObject)
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json"), body)

        val request: Request = Request.Builder()
            .url(SharedData.wsUrl)
            .addHeader("ACTION", "HSAPP")
            .post(requestBody)
            .build()
        val client: OkHttpClient = parent.fragment.mMainActivity.createOkHttpClient()
        val requestRunnable = RequestRunnable(this,client,request)
        // RequestRunnable calls the blocking execute(), so it is started on its own thread rather
        // than on the UI thread.
        Thread(requestRunnable).start()
    }
}
