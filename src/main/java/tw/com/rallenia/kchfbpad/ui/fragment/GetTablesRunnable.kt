package tw.com.rallenia.kchfbpad.ui.fragment

import okhttp3.Request

class GetTablesRunnable(
    val fragment: CheckoutModeFragment,
    val request: Request,
    val tableNo: String
) : Runnable {
    override fun run() {
        // execute() blocks until the reply arrives, so this must run off the main thread; use
        // closes the response afterwards.
        fragment.mClient.newCall(request).execute().use { response ->
            var cos = response?.body()?.string()
            var code= response?.code()
            fragment.mMainActivity.runOnUiThread(
                TablesResponseRunnable(
                    code,
                    cos,
                    this
                )
            )


        }
    }

}
