/*
 * Builds a non-cancelable keypad dialog and shows it from its constructor; the dialog edits a
 * number string and passes it to a SendListener when the positive button is pressed. The
 * constructor inflates the layout, seeds the display with the default value, builds and shows the
 * dialog, then attaches click handlers to every Button in the keypad layout. Key presses edit
 * tvNumber and, in password mode, the separate mRealPassword. Because the dialog is already shown,
 * callers attach the listener with setSendListener afterwards, and a send pressed before that does
 * nothing.
 */
package tw.com.rallenia.kchfbpad.service.app

import android.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import tw.com.rallenia.kchfbpad.R

/**
 * 輸入按鈕電子鍵盤
 */
class ShowNumberDialog(
    private val mActivity: AppCompatActivity,
    defaultNumber: String,
    private val mTitle: String,
    private val mIsInt: Boolean,
    private val mIsPassword: Boolean
) {
    private val tvNumber: TextView
    private var mDefaultNumber = defaultNumber

    /**
     * In password mode this holds the actual digits, while tvNumber only shows one asterisk per
     * digit.
     */
    private var mRealPassword = ""

    private var mSendListener: SendListener? = null

    init {
        val dialogView = mActivity.layoutInflater.inflate(R.layout.dialog_number, null)
        tvNumber = dialogView.findViewById<TextView>(R.id.tv_number_dialog)
        // A default of "123" is displayed as "***" and kept in full in mRealPassword.
        if (mIsPassword) {
            mRealPassword = mDefaultNumber
            for (i in mRealPassword.indices) {
                tvNumber.append("*")
            }
        } else {
            tvNumber.text = mDefaultNumber
        }

        val titleView = TextView(mActivity)
        titleView.text = mTitle
        titleView.gravity = Gravity.CENTER_HORIZONTAL
        titleView.textSize = 25f
        // Pressing the positive button sends mRealPassword in password mode and otherwise the
        // displayed text; the negative button only closes the dialog.
        val dialog = android.app.AlertDialog.Builder(mActivity)
            .setCustomTitle(titleView)
            .setCancelable(false)
            .setView(dialogView)
            .setNegativeButton("取消", null)
            .setPositiveButton("送出") { dialog, i ->

                if (mIsPassword) {
                    mSendListener?.send(mRealPassword)
                } else {
                    mSendListener?.send(tvNumber.text.toString())
                }
            }
            .create()
        dialog.setOnShowListener {
            // Looks up the framework title view by its resource name so its text size can be
            // changed.
            val id = mActivity.resources.getIdentifier("alertTitle", "id", "android")
            val titleTextView = dialog.findViewById<TextView>(id)
            titleTextView.textSize = 38f
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).textSize = 30f
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).textSize = 30f
            if (mTitle == "輸入時段 + 預約單號後三碼" && defaultNumber == "0") {

            } else if (mTitle == "輸入時段 + 預約單號後三碼" && defaultNumber != "0") {

            }
        }


        // The same sequence as showFullScreenDialog: show while non-focusable, copy the activity's
        // system UI flags, then restore focusability.
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )

        dialog.show()

        dialog.window?.decorView?.systemUiVisibility = mActivity.window.decorView.systemUiVisibility

        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)


        val layout = dialogView.findViewById<LinearLayout>(R.id.ll_number_dialog)
        setupNumberButton(layout)
    }

    /**
     * Walks the view tree recursively, so Buttons nested at any depth in the keypad layout get the
     * shared click handler.
     */
    private fun setupNumberButton(view: View) {
        if (view is Button) {
            view.setOnClickListener {
                val b = (it as Button).text
                // In integer mode, deleting the last digit leaves "0" instead of an empty field;
                // for example "5" becomes "0" and "12" becomes "1".
                if (b == "倒退") {
                    if (tvNumber.text.length == 1 && mIsInt) {
                        tvNumber.text = "0"
                    } else {
                        tvNumber.text = tvNumber.text.toString().dropLast(1)
                    }
                    if (mIsPassword) {
                        mRealPassword = mRealPassword.dropLast(1)
                    }

                } else if (b == "清空") {

                    // Integer mode resets the field to "0" and other modes reset it to empty, and
                    // password mode also clears the hidden digits.
                    if (mIsInt) {
                        tvNumber.text = "0"
                    } else {
                        tvNumber.text = ""
                    }
                    if (mIsPassword) {
                        mRealPassword = ""
                    }
                } else {
                    if (mIsInt && !mIsPassword) {

                        // A lone "0" is replaced rather than extended, so pressing 7 then 3 on "0"
                        // gives "73", not "073".
                        if (tvNumber.text.toString() == "0") {
                            tvNumber.text = it.text
                        } else {
                            tvNumber.append(it.text)
                        }
                    } else if (mIsPassword) {
                        tvNumber.append("*")
                        mRealPassword += it.text
                    } else {
                        tvNumber.append(it.text)
                    }
                }
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setupNumberButton(view.getChildAt(i))
            }
        }

    }

    fun setSendListener(sendListener: SendListener) {
        mSendListener = sendListener
    }

    fun interface SendListener {
        fun send(number: String)
    }

}
