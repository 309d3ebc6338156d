package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.BookData
import tw.com.rallenia.kchfbpad.service.app.ShowNumberDialog

class OpenTableFragment {

    private inner class ReverseNumberCallback(view: View)
        : Callback {
        val view2 = view

        override fun onFailure(call: Call?, e: IOException?) {
            Log.i("230727test", "onFailure = ")
            val builder = AlertDialog.Builder(activity)
            builder.setMessage("查詢錯誤 QRYBOKNO fail")
            builder.setPositiveButton("OK") { _, _ ->
            }
            builder.show()
            // On a network failure the number dialog is opened again so the user can retry with
            // the same or a new number.
            mMainActivity.runOnUiThread {
                val msg: ShowNumberDialog = ShowNumberDialog(mMainActivity, mDefNum, "輸入時段 + 預約單號後三碼", true, false)
                msg.setSendListener(object : ShowNumberDialog.SendListener {
                    override fun send(number: String) {
                        this@OpenTableFragment.mDefNum = number
                        findReverseNumber(number, view2)

                    }
                })
            }
        }

        override fun onResponse(call: Call?, response: Response?) {
            val resCode: Int? = response?.code()
            // The body is read here, on OkHttp's callback thread, because string() does network
            // I/O and may run only once; only the text is passed to the UI block.
            val resMessage: String? = response?.body()?.string()
            Log.i("230923test", "resMessage = " + resMessage)
            // OkHttp calls onResponse on a background thread, so all dialog and view work is
            // posted to the UI thread.
            mMainActivity.runOnUiThread {
                if (resCode != 200) {
                    // When the stored number is "0", the failure is handled as a request to clear
                    // the booking, not as a failed lookup.
                    if (mDefNum == "0") {
                        AlertDialog.Builder(mMainActivity)
                            .setTitle("")
                            .setMessage("是否清除此預約單?")
                            .setPositiveButton("確定", DialogInterface.OnClickListener { dialog, which ->
                                mBookNo = ""
                                // Both booking fields and the shown text are blanked together, so
                                // a cleared booking leaves no stale number behind.
                                mBookStr = ""
                                view2.findViewById<TextView>(R.id.tv_get_reverse).text =""

                            })
                            .setNegativeButton("返回", DialogInterface.OnClickListener { dialog, which ->
                            })
                            .show()
                    } else {
                        val builder = AlertDialog.Builder(activity)
                        builder.setMessage("預約單號查詢異常")
                        builder.setPositiveButton("OK") { _, _ ->
                        }
                        builder.show()
                        mMainActivity.runOnUiThread {
                            val msg: ShowNumberDialog = ShowNumberDialog(mMainActivity, mDefNum, "輸入時段 + 預約單號後三碼", true, false)
                            msg.setSendListener(object : ShowNumberDialog.SendListener {
                                override fun send(number: String) {
                                    this@OpenTableFragment.mDefNum = number
                                    findReverseNumber(number, view2)
                                }
                            })
                        }
                    }
                } else {
                    // Bodies of five characters or fewer count as a failed query, so "" and "null"
                    // (4 characters) never reach Gson.
                    if (resMessage != null && resMessage.length > 5) {
                        Log.i("230923test", "resMessage = " + resMessage)
                        bokData = Gson().fromJson(resMessage, BookData::class.java)
                        // STATCODE "0" marks a found booking; its number, text and PAX are copied
                        // into the fields and the party-size box.
                        if (bokData.STATCODE == "0") {
                            mBookNo = bokData.BOKNO
                            mBookStr = bokData.BOKSTR
                            view2.findViewById<EditText>(R.id.et_male_count).setText(bokData.PAX)
                            view2.findViewById<TextView>(R.id.tv_get_reverse).text= mBookStr

                        } else {
                            if (mDefNum == "0") {
                                AlertDialog.Builder(mMainActivity)
                                    .setTitle("")
                                    .setMessage("是否清除此預約單?")
                                    .setPositiveButton("確定", DialogInterface.OnClickListener { dialog, which ->
                                        mBookNo = ""
                                        mBookStr = ""
                                        view2.findViewById<TextView>(R.id.tv_get_reverse).text =""

                                    })
                                    .setNegativeButton("返回", DialogInterface.OnClickListener { dialog, which ->
                                    })
                                    .show()
                            } else {
                                Log.i("230731test", "else = ")
                                // Each retry stores the entered number in mDefNum before querying
                                // again, so the next dialog gets the last number the user sent.
                                val msg: ShowNumberDialog = ShowNumberDialog(mMainActivity, mDefNum, "輸入時段 + 預約單號後三碼", true, false)
                                msg.setSendListener(object : ShowNumberDialog.SendListener {
                                    override fun send(number: String) {
                                        this@OpenTableFragment.mDefNum = number
                                        findReverseNumber(number, view2)
                                    }
                                })
                                val builder = AlertDialog.Builder(activity)
                                builder.setMessage("查無此交易單號")
                                builder.setPositiveButton("OK") { _, _ ->
                                }
                                builder.show()
                            }
                        }
                    } else {
                        val builder = AlertDialog.Builder(activity)
                        builder.setMessage("預約單號查詢異常")
                        builder.setPositiveButton("OK") { _, _ ->
                        }
                        builder.show()
                        mMainActivity.runOnUiThread {
                            val msg: ShowNumberDialog = ShowNumberDialog(mMainActivity, mDefNum, "輸入時段 + 預約單號後三碼", true, false)
                            msg.setSendListener(object : ShowNumberDialog.SendListener {
                                override fun send(number: String) {
                                    this@OpenTableFragment.mDefNum = number
                                    findReverseNumber(number, view2)

                                }
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * 點選到輸入的框時，跳到數字輸入dialog
     */
    private inner class NumberClickListener(view: View) : View.OnClickListener {
        val view2 = view
        override fun onClick(v: View?) {
            val msg: ShowNumberDialog = ShowNumberDialog(mMainActivity, mDefNum, "輸入時段 + 預約單號後三碼", true, false)
            msg.setSendListener(object : ShowNumberDialog.SendListener {
                override fun send(number: String) {
                    // Entering "0" offers to clear the current booking; it sends no query and
                    // leaves mDefNum unchanged.
                    if (number == "0") {
                        AlertDialog.Builder(mMainActivity)
                            .setTitle("")
                            .setMessage("是否清除此預約單?")
                            .setPositiveButton("確定", DialogInterface.OnClickListener { dialog, which ->
                                mBookNo = ""
                                mBookStr = ""
                                view2.findViewById<TextView>(R.id.tv_get_reverse).text =""
                            })
                            .setNegativeButton("返回", DialogInterface.OnClickListener { dialog, which ->
                            })
                            .show()
                    } else {
                        // mDefNum is set before the query so that the callback's "0" check and any
                        // reopened dialog see the number just sent.
                        this@OpenTableFragment.mDefNum = number
                        findReverseNumber(number, view2)
                    }
                }
            })
        }
    }

    //"來源選項"點選時，記下已點的來源並刷新列表
    private inner class SourcesAdapter {

        /**
         * The position is fixed when the row is bound, and a click reads that index from
         * mSources.ROW.
         */
        private inner class BindClickListener(val position: Int) : View.OnClickListener {
            override fun onClick(v: View?) {
                //已點到的值帶到全域變數
                mNowSourceNo = mSources.ROW[position].SOURCENO

                // The whole list is redrawn so every row is bound again against the new
                // mNowSourceNo.
                rvSource.adapter?.notifyDataSetChanged()
            }
        }
    }
}
