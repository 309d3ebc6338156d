package tw.com.rallenia.kchfbpad.ui.fragment

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.mingle.sweetpick.SweetSheet
import com.sunmi.externalprinterlibrary2.printer.CloudPrinter

import tw.com.rallenia.kchfbpad.service.app.CloudPrinter2
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * These are file-level rather than members, so one copy is shared process-wide; reading a lateinit
 * one before assignment throws.
 */
private lateinit var mMyView: View
private lateinit var mSweetSheet: SweetSheet

private lateinit var  nameText:TextView;
private lateinit var  r1:RelativeLayout;
var mMainActivity: MainActivity = MainActivity()
/**
 * Both printer lists start empty, never null.
 */
private var printerList:ArrayList<CloudPrinter> = ArrayList<CloudPrinter>()
private var  printerListBt = ArrayList<CloudPrinter2>()
