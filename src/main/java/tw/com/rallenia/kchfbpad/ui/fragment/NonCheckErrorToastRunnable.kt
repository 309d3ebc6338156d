/*
 * Runs on the UI thread after a retried upload fails. It hides the loading dialog, drops the last
 * listMethodItem entry and shows a network-check toast with the response.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.service.app.SharedService

class NonCheckErrorToastRunnable(private val parent:NonCheckRetryUploadListener,private val response:String?) : Runnable{
    override fun run() {
        SharedService.hideLoadingDialog()
        // removeAt throws if listMethodItem is empty.
        parent.parent.parent.fragment.listMethodItem.removeAt(parent.parent.parent.fragment.listMethodItem.size-1)
        parent.parent.parent.fragment.showToast("請檢查網路設備$response")
    }

}
