package tw.com.rallenia.kchfbpad.ui.fragment

// 重新取得訂單資料
class RefreshDataRunnable(private val outer: PayBoxUploadListener): Runnable{
    override fun run() {
        // outer.outer.outer.outer reaches the object providing getData and mMainActivity.
        outer.outer.outer.outer.getData(outer.outer.outer.outer.mMainActivity.openTable.orderNo, outer.outer.outer.outer.mMainActivity.openTable.tableNo)
    }
}
