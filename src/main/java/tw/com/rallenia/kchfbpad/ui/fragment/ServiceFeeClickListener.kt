/*
 * Toggles the service-fee flag SRV_YN on the first POST10 entry and uploads the recalculated
 * transaction. The flag is flipped locally before the upload. Each branch passes
 * TransactionUploadComm a listener that keeps the flag on success or switches it back on error.
 * posData.SRV_YN gates all of this; when it is not "Y", only a notice is shown.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.view.View

import tw.com.rallenia.kchfbpad.transaction.CalTrans
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

// 點選服務費按鈕
class ServiceFeeClickListener(val fragment: CheckOutFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        if(fragment.posData.SRV_YN=="Y"){//只有當SRV_YN為Y是可以做修改的，SRV_YN為N則不能修改
            if(fragment.orderRecord.POST10[0].SRV_YN=="Y"){//收服務費
                // The flip happens before CalPayMethod so the built transaction carries the new
                // value.
                fragment.orderRecord.POST10[0].SRV_YN="N"
                val trans= CalTrans().CalPayMethod(fragment.orderRecord, fragment.localOrderRecord, fragment.mMainActivity.openTable.tableNo, fragment.listMethodItem)
                TransactionUploadComm(fragment.mMainActivity).connect(
                    trans,
                    ServiceFeeUploadListener(this)
                )
            }else{
                // Any value other than "Y", null included, lands here and becomes "Y".
                fragment.orderRecord.POST10[0].SRV_YN="Y"
                val trans= CalTrans().CalPayMethod(fragment.orderRecord, fragment.localOrderRecord, fragment.mMainActivity.openTable.tableNo, fragment.listMethodItem)
                Log.i("230523test","2trans = "+trans.SRV_YN)
                TransactionUploadComm(fragment.mMainActivity).connect(
                    trans,
                    ServiceFeeCancelUploadListener(this)
                )
            }
        }else{
            val builder = AlertDialog.Builder(fragment.activity as Context)
            builder.setMessage("不可修改服務費")
            // ServiceFeeOkListener has an empty body, so OK just closes the notice.
            builder.setPositiveButton("OK", ServiceFeeOkListener)
            builder.show()}
    }
}
