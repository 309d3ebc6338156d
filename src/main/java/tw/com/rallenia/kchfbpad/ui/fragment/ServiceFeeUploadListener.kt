/*
 * Receives the upload result after ServiceFeeClickListener switched SRV_YN from Y to N. On
 * success, it relabels the service-fee text view and reloads the order. On error, it hides the
 * loading dialog and shows a toast with the error. Both paths run on the UI thread.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.util.Log
import android.widget.TextView

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

class ServiceFeeUploadListener(private val outer: ServiceFeeClickListener): TransactionUploadComm.TransactionUploadListener {

    override fun onResult(response: String?, orderNo: String) {
        // This logs the flag value that was uploaded, which is "N" when this listener is in use.
        Log.i("230523test", "1onResult = " + outer.fragment.orderRecord.POST10[0].SRV_YN)
        // With no attached activity, the relabel and the reload are both skipped.
        outer.fragment.activity?.runOnUiThread {
            val srvTextView = outer.fragment.myView.findViewById<TextView>(R.id.ser_textview)
            srvTextView.text = "收取服務費"
            outer.fragment.getData(
                outer.fragment.mMainActivity.openTable.orderNo,
                outer.fragment.mMainActivity.openTable.tableNo
            )
        }
    }

    override fun onError(error: String?) {
        // This uses mMainActivity instead of fragment.activity, so the error path does not depend
        // on the fragment still being attached.
        outer.fragment.mMainActivity.runOnUiThread {
            // The server kept the old flag, so the local one is switched back.
            outer.fragment.orderRecord.POST10[0].SRV_YN = "Y"
            //關閉loading動畫 -dialog
            SharedService.hideLoadingDialog()
            outer.fragment.showToast("請檢查網路設備${error}")
        }
    }
}
