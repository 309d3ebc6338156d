/*
 * Handles the server reply to a close-order request. A 200 body replaces the fragment's
 * orderRecord. The invoice counters and the shared isClose flag then decide whether a final
 * transaction is uploaded before leaving the table, or the table is left at once. Leaving clears
 * table data and goes to CheckoutModeFragment in checkout mode, or to TableFragment otherwise.
 * Failures hide the loading dialog and show a toast.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.util.Log

import com.google.gson.Gson

import java.io.IOException

import kotlin.jvm.internal.Ref

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.CalTrans
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

internal class CloseOrderCallback( val checkOutFragment: CheckOutFragment, val isClose: Ref.BooleanRef) : Callback {
    /**
     * UI work is posted to the main thread because OkHttp callbacks run off it.
     */
    override fun onFailure(call: Call, e: IOException) {
        checkOutFragment.mMainActivity.runOnUiThread {
            SharedService.hideLoadingDialog()
            checkOutFragment.showToast(e.message ?: e.toString())
        }
    }

    override fun onResponse(call: Call, response: Response?) {
        val statusCode = response?.code()
        // The body is read only once, here on the callback thread. It is null when the response or
        // its body is null.
        val data = response?.body()?.string()
        // Only a 200 response is processed; any other code hides the loading dialog and shows an error.
        if (statusCode == 200) {
            checkOutFragment.orderRecord = Gson().fromJson(data, OrderRecord::class.java)
            SharedService.logLongMsg("2303021test", "isClose orderRecord = " + checkOutFragment.orderRecord)
            // This is the difference of the invoice counters INV_NED and INV_OPN. For example, "5"
            // and "5" give 0, which forces closing, while "5" and "3" give 2 and leave isClose as
            // the caller set it.
            val noPayamt = Integer.parseInt(checkOutFragment.orderRecord.POST10[0].INV_NED) - Integer.parseInt(checkOutFragment.orderRecord.POST10[0].INV_OPN)
            if (noPayamt == 0) {
                // isClose is a Ref shared with the caller, so this code can turn closing on but
                // never off.
                isClose.element = true
            }
            if (isClose.element == true) {
                Log.i("2303021test", "isClose")
                // The invoice options are reset here because they are passed into the transaction
                // built just below.
                checkOutFragment.ivType = ""
                checkOutFragment.ivTypeMsg = ""
                checkOutFragment.ivInvoice = true
                checkOutFragment.ivDetail = true
                val comm = TransactionUploadComm(checkOutFragment.mMainActivity)
                // Passes null as the second argument and 1 as the last. The other arguments are
                // the fragment's current payment rows, order records, table number and the
                // just-reset invoice options.
                val trans = CalTrans().CalTrans(checkOutFragment.listMethodItem, null, checkOutFragment.orderRecord, checkOutFragment.localOrderRecord, checkOutFragment.mMainActivity.openTable.tableNo, checkOutFragment.ivType, checkOutFragment.ivTypeMsg, 1)
                SharedService.logLongMsg("2303021test", "isClose trans = " + trans)
                comm.connect(trans, object : TransactionUploadComm.TransactionUploadListener {
                    override fun onResult(response: String?, orderNo: String) {
                        checkOutFragment.mMainActivity.runOnUiThread {
                            SharedService.hideLoadingDialog()
                            // Table data is cleared only after the upload succeeds. On error the
                            // user stays on this screen.
                            checkOutFragment.mMainActivity .cleanTableData()
                            if (checkOutFragment.mMainActivity .isCheckoutMode) {
                                checkOutFragment.mMainActivity .switchFragment(CheckoutModeFragment())
                            } else {
                                checkOutFragment.mMainActivity .supportFragmentManager.beginTransaction()
                                    .replace(R.id.fl_main_container, TableFragment(), "TableFragment").commit()
                            }
                        }

                    }

                    override fun onError(response: String) {
                        SharedService.logLongMsg("2303021test", "onError = " + response)
                        checkOutFragment.showToast(response)
                        SharedService.hideLoadingDialog()
                    }
                })
            } else {
                // tableNo is cleared on the callback thread, before the UI block runs
                // cleanTableData.
                checkOutFragment.mMainActivity .openTable.tableNo = ""
                checkOutFragment.mMainActivity .runOnUiThread {
                    SharedService.hideLoadingDialog()
                    checkOutFragment.mMainActivity .cleanTableData()
                    if (checkOutFragment.mMainActivity .isCheckoutMode) {
                        checkOutFragment.mMainActivity .switchFragment(CheckoutModeFragment())
                    } else {
                        checkOutFragment.mMainActivity .supportFragmentManager.beginTransaction()
                            .replace(R.id.fl_main_container, TableFragment(), "TableFragment").commit()
                    }
                }
            }
        } else {
            checkOutFragment.mMainActivity.runOnUiThread {
                SharedService.hideLoadingDialog()
                // Shows the status code as text when there is no body.
                checkOutFragment.showToast(data ?: "$statusCode")
            }
        }
    }
}
