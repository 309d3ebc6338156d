package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.dialog.ReturnDialog

// 應找畫面確認後的付款上傳，失敗時由 NonCheckRetryUploadListener 經 parent 回到 fragment
abstract class NonCheckRetryListener(val parent: NonCheckDialogListener) : ReturnDialog.OnButtonClick
