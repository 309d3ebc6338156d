package tw.com.rallenia.kchfbpad.ui.fragment

// 重新取得訂單資料
class RefreshDataRunnable(private val outer: PayBoxUploadListener): Runnable{
    override fun run() {
        // outer.outer.outer.fragment reaches the object providing getData and mMainActivity.
        outer.outer.outer.fragment.getData(outer.outer.outer.fragment.mMainActivity.openTable.orderNo, outer.outer.outer.fragment.mMainActivity.openTable.tableNo)
    }
}
