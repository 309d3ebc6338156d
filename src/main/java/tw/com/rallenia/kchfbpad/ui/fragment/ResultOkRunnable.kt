/*
 * Reloads the order with the open table's order and table numbers. The fragment is reached through
 * three parent links from RequestRunnable.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

// 取消集點成功，重新取得訂單
class ResultOkRunnable(private val parent: RequestRunnable) : Runnable {
    override fun run() {
        val fragment = parent.parent.parent.fragment
        fragment.getData(fragment.mMainActivity.openTable.orderNo, fragment.mMainActivity.openTable.tableNo)
    }
}
