/*
 * Runs a return query request synchronously, so it must be started off the main thread. On HTTP
 * 200 it shows the loading dialog and uploads a return transaction built by CalPayReturn from the
 * order records, the current payment list and the fragment's mOrderSeq. After a successful upload
 * it downloads the receipt image named in the query result on a new thread, prints it with five
 * pixels cropped from the left, and refreshes the order data. A non-200 status or an IOException
 * hides the loading dialog and shows a toast on the UI thread. An upload error also removes the
 * last entry of listMethodItem.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.v7.app.AppCompatActivity
import android.util.Log

import com.google.gson.Gson

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import okhttp3.Request

import tw.com.rallenia.kchfbpad.model.TaishnQry
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.CalTrans
import tw.com.rallenia.kchfbpad.transaction.TransactionUploadComm

internal class TaishinReturnRunnable(
    private val fragment: CheckOutFragment,
    private val request: Request
) : Runnable {

    override fun run() {
        try {
        // use closes the response after the block, whichever branch runs.
        fragment.mMainActivity.createOkHttpClient().newCall(request).execute().use { response ->

            val resp = response.body()?.string()

            val statusCode = response.code()
            Log.i("231220test", "statusCode = $statusCode")
            if (statusCode == 200) {
                // qry is only read later, by the upload success callback for the receipt URL.
                val qry = Gson().fromJson(resp, TaishnQry::class.java)
                Log.i("231220test", "resp = $qry")
                // Showing the loading dialog is posted to the UI thread, while the upload below
                // starts from this worker thread without waiting for it.
                fragment.mMainActivity.runOnUiThread { SharedService.showLoadingDialog(fragment.mMainActivity) }
                // CalPayReturn receives the list unchanged; this runnable appends no entry before
                // uploading.
                TransactionUploadComm(
                    fragment.mMainActivity
                ).connect(
                    CalTrans().CalPayReturn(
                        fragment.orderRecord, fragment.localOrderRecord, fragment.mMainActivity.openTable
                            .tableNo, fragment.listMethodItem, fragment.mOrderSeq
                    ), object : TransactionUploadComm.TransactionUploadListener {
                        // Printing runs on a separate thread so the callback returns without
                        // waiting for the image download.
                        override fun onResult(response: String?, orderNo: String) {
                            // 發票列印
                            Thread(Runnable {
                                try {
                                    var imageUrl: URL? = null
                                    var connection: HttpURLConnection? = null
                                    var myBitmap: Bitmap? = null
                                    try {
                                        val imgurl3 = qry.data.Tis_Url
                                        Log.i("231220test", "imgurl3 = $imgurl3")
                                        imageUrl = URL(imgurl3)
                                        connection = imageUrl.openConnection() as HttpURLConnection
                                        connection.connectTimeout = 8000
                                        connection.doInput = true
                                        connection.useCaches = false
                                        val inputStream = connection.inputStream
                                        myBitmap = BitmapFactory.decodeStream(inputStream)
                                        // If decoding fails, myBitmap!! throws and the inner catch
                                        // logs it; otherwise the left five pixels are cut, so a
                                        // 384-pixel-wide image becomes 379 wide.
                                        val cutBitmap = Bitmap.createBitmap(myBitmap!!, 5, 0, myBitmap.width - 5, myBitmap.height)
                                        inputStream.close()
                                        SharedService.printBitmap(fragment.mMainActivity, cutBitmap)
                                    } catch (e: Exception) {
                                        Log.i("231220test", "catch2 = $e")
                                        e.printStackTrace()
                                    }
                                    Log.i("231220test", "myBitmap2 = $myBitmap")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }).start()
                            // The order data is refreshed at once, in parallel with the print
                            // thread.
                            fragment.getData(fragment.mMainActivity.openTable.orderNo, fragment.mMainActivity.openTable.tableNo)
                        }

                        override fun onError(response: String?) {
                            fragment.mMainActivity.runOnUiThread {
                                SharedService.hideLoadingDialog()
                                // 當發生上傳失敗後，把剛才的移除
                                fragment.listMethodItem.removeAt(fragment.listMethodItem.size - 1)
                                fragment.showToast("請檢查網路設備$response")
                            }
                        }
                    })
            } else {
                // On a non-200 status no upload happens; the toast shows the status code.
                fragment.mMainActivity.runOnUiThread {
                    SharedService.hideLoadingDialog()
                    fragment.showToast("請檢查網路設備$statusCode")
                }
            }
        }
        } catch (e: IOException) {
            // Catches I/O failures from the call or from reading the body and shows the exception
            // message in the toast.
            fragment.mMainActivity.runOnUiThread {
                SharedService.hideLoadingDialog()
                fragment.showToast("請檢查網路設備${e.message}")
            }
        }
    }
}
