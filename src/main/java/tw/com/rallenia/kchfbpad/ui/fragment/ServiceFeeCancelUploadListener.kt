/*
 * Receives the upload result after ServiceFeeClickListener switched SRV_YN from N to Y. On
 * success, it relabels the service-fee text view and reloads the order. On error, it hides the
 * loading dialog and shows a toast with the error. Both paths post their work to the UI thread
 * because they touch views.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.util.Log
import android.widget.TextView

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

// 取消服務費
class ServiceFeeCancelUploadListener(private val outer: ServiceFeeClickListener): TransactionUploadComm.TransactionUploadListener {
    override fun onResult(response: String?, orderNo: String) {
        // The log line reads BOKNO from the first POST10 entry before the hop to the UI thread.
        Log.i("230523test","2onResult = "+outer.fragment.orderRecord.POST10[0].BOKNO)
        // If the fragment has no activity, activity is null and nothing runs, including the
        // reload.
        outer.fragment.activity?.runOnUiThread {
            val srvTextView = outer.fragment.myView.findViewById<TextView>(R.id.ser_textview)
            srvTextView.text = "取消服務費"
            outer.fragment.getData(
                outer.fragment.mMainActivity.openTable.orderNo,
                outer.fragment.mMainActivity.openTable.tableNo
            )
        }
    }

    override fun onError(error: String?) {
        outer.fragment.mMainActivity.runOnUiThread {
            // The server kept the old flag, so the local one is switched back.
            outer.fragment.orderRecord.POST10[0].SRV_YN = "N"
            //關閉loading動畫 -dialog
            SharedService.hideLoadingDialog()
            outer.fragment.showToast("請檢查網路設備${error}")
        }
    }
}
