package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.widget.Toast
import com.google.gson.Gson
import fr.arnaudguyon.xmltojsonlib.JsonToXml
import java.util.Calendar
import okhttp3.FormBody
import okhttp3.Request
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.SendPost10
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity
import tw.com.rallenia.kchfbpad.ui.view.SendOrderRecyclerView

class SendOrderFragment : BaseFragment() {

    internal lateinit var rvSendOrder: SendOrderRecyclerView
    lateinit var mainActivity: MainActivity
    private var mAccount = ""
    private lateinit var tempLocalOrder : LocalOrder

    internal fun setDishToLocalOrder(position: Int, count: Int, seq:Int){
        val dish = if(position == -1) mainActivity.localOrder.dishList.find {it.seq == seq}
        else mainActivity.localOrder.dishList.find {it.seq == seq}

        // Zero with a position removes the row; zero with position -1 only stores count 0 on the
        // matching dish.
        if (count == 0 && position != -1) {
            setCountToZero(position,seq)
        } else {dish?.count = count}

        // Every change is written back as JSON under "LocalOrder" so the pending order survives a
        // restart.
        mainActivity.spDatas.edit().putString("LocalOrder", Gson().toJson(mainActivity.localOrder)).apply()
        rvSendOrder.adapter?.notifyDataSetChanged()
    }

    private fun setCountToZero(position: Int, seq: Int){
        Log.i("230923test", "dishList = ${mainActivity.localOrder.dishList}")
        Log.i("230923test", "seq = $seq")
        // The row index is looked up by seq, so the caller's position is not used for removal.
        val indexOfPremium = mainActivity.localOrder.dishList.indexOf(mainActivity.localOrder.dishList.find {it.seq == seq})
        mainActivity.localOrder.dishList.removeAt(indexOfPremium)
        // 一併移除掛在此品項下的附加品項
        mainActivity.localOrder.dishList.removeAll(mainActivity.localOrder.dishList.filter {it.aonSeq == "$seq"})
        rvSendOrder.adapter?.notifyItemRemoved(indexOfPremium)
        // Add-ons may sit below the removed row, so every row from that index to the end is
        // refreshed.
        rvSendOrder.adapter?.notifyItemRangeChanged(indexOfPremium, mainActivity.localOrder.dishList.size - indexOfPremium)

        mainActivity.spDatas.edit().putString("LocalOrder", Gson().toJson(mainActivity.localOrder)).apply()

        // An empty order leaves this screen for the menu picked by mobileControl and menuMode. A
        // menuMode other than 0 or 1 keeps the current screen.
        if(mainActivity.localOrder.dishList.size == 0){
            if(SharedData.mobileControl.startsWith("1")){
                when(mainActivity.menuMode){
                    0 -> mainActivity.supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                        .replace(R.id.fl_main_container, BigMenuFragment(), "BigMenuFragment")
                        .commit()
                    1 -> mainActivity.supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                        .replace(R.id.fl_main_container, MenuFragment(), "MenuFragment")
                        .commit()
                }
            }else{
                mainActivity.supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                    .replace(R.id.fl_main_container, WaiterMenuFragment(), "WaiterMenuFragment")
                    .commit()
            }
        }
    }
    internal fun newSendOrder(tryCount:Int){
        val trans = calSendOrder()
        Log.i("231108test", "trans = ${Gson().toJson(trans)}")
        TransactionUploadComm(mainActivity).connect(trans, NewSendOrderListener(this,tryCount,trans))
    }
    internal fun showToast(message:String){
        // Callable from any thread; the toast is posted to the UI thread.
        mainActivity.runOnUiThread {Toast.makeText(mainActivity, message, Toast.LENGTH_LONG).show()}
    }
    internal fun sendOrder(tryCount: Int) {
        val post11s = getPost11s(tryCount)
        // When the line data runs past 3950 characters, it retries with fewer dishes. For example,
        // tryCount 10 at 8000 characters gives 10 / (8000 / 3950) - 2 = 10 / 2 - 2 = 3.
        if(post11s.length > 3950){
            sendOrder(tryCount / (post11s.length / 3950) - 2)
            return
        }
        val post14s = getPost14s()
        // This part is not split across calls. Going over the limit stops the send and names the
        // first dish in the error.
        if(post14s.length > 3950){
            SharedService.hideLoadingDialog()
            SharedService.showErrorDialog(mainActivity as AppCompatActivity, "${tempLocalOrder.dishList[0].pospName} 超出字元限制")
            return
        }
        val formBody = FormBody.Builder()
            .add("P_DEVICEID", SharedData.deviceId)
            .add("P_USERID", mAccount)
            .add("P_POSNO", SharedData.posNo)
            .add("P_HOTELDT", SharedData.hotelDate)
            .add("P_ORDERNO", mainActivity.openTable.orderNo)
            .add("P_POST10", getPost10())
            .add("P_POST11", post11s)
            .add("P_POST14", post14s)
        // P_PRTKD is sent only when this batch carries every dish in the pending order.
        if(tryCount == tempLocalOrder.dishList.size)
            formBody.add("P_PRTKD", "1")

        val request = Request.Builder()
            .url(SharedData.wsUrl)
            .addHeader("ACTION", "INSORDER")
            .post(formBody.build())
            .build()

        client.newCall(request).enqueue(SendOrderCallback(this,tryCount))
    }

    private fun getPost10(): String {
        // 拼成主單明細post參數
        val c = Calendar.getInstance()
        // Calendar.MONTH counts from zero, hence the + 1.
        val date = c.get(Calendar.YEAR).toString() + "-" + String.format("%02d", (c.get(Calendar.MONTH) + 1)) + "-" + String.format("%02d", c.get(Calendar.DAY_OF_MONTH))
        val time = String.format("%02d", c.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", c.get(Calendar.MINUTE)) + ":" + String.format("%02d", c.get(Calendar.SECOND))

        val reserveDatas = mainActivity.getSharedPreferences("reserve", Context.MODE_PRIVATE)
        val post10 = SendPost10.Post10(
            hotelDt = SharedData.hotelDate,
            posNo = SharedData.posNo,
            orderNo = mainActivity.openTable.orderNo,
            tableNo = mainActivity.openTable.tableNo,
            fullTable = "Y",
            openTable = "Y",
            peopleCount = 0,
            adultCount = mainActivity.openTable.maleCount + mainActivity.openTable.femaleCount + mainActivity.openTable.childCount,
            maleCount = mainActivity.openTable.maleCount,
            femaleCount = mainActivity.openTable.femaleCount,
            childCount = mainActivity.openTable.childCount,
            i = mainActivity.openTable.sourceNo,
            sheft = SharedData.shift,
            account = mAccount,
            posSeq = date,
            posTime = time,
            shift = SharedData.shift,
            bookNo = reserveDatas.getString("bookNo", "")!!,
            bookStr = reserveDatas.getString("bookStr", "")!!
        )
        val sendPost10 = SendPost10(sendPost10 = post10)

        val json = Gson().toJson(sendPost10).toString()
        val xmlBuilder = JsonToXml.Builder(json).build()
        Log.i("221213test2", "sendPost10 = $sendPost10")
        // 去掉XML開頭的56個字元
        return xmlBuilder.toString().drop(56)
    }
}
