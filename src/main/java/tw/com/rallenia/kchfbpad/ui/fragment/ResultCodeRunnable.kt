/*
 * Passes the given status code to SharedService.handleError, using the activity reached through
 * the parent chain.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.service.app.SharedService

class ResultCodeRunnable(private val code: Int, private val parent: RequestRunnable) : Runnable {
    override fun run() {
        SharedService.handleError(parent.parent.parent.fragment.mMainActivity, code)
    }
}
