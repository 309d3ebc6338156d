/*
 * Builds a settings grid inside SettingActivity whose tiles depend on the activity's from value,
 * on whether SharedData.mobileControl starts with "1", and on SharedData.mode. onCreateView fixes
 * the label array once, and SettingAdapter reads that same array for titles, clicks and icon
 * lookup, so each label list must line up by index with its icon array. Most taps return a keyword
 * to the activity as its result and go back. "設定出單機" and "各項參數" open dialogs, and "換桌" swaps in
 * ChangeTableFragment.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.ui.activity.SettingActivity

class SettingFragment : Fragment() {

    /**
     * Set in onCreateView; setLayoutManager and the adapter read it, so neither may run before
     * onCreateView.
     */
    private lateinit var mSettingActivity: SettingActivity
    private lateinit var mSettingArray: Array<String>
    private var mBluetoothAdapter: BluetoothAdapter? = null
    private lateinit var rvSetting: RecyclerView
    private val mColorArray = arrayOf(Color.parseColor("#ED7899"), Color.parseColor("#DF6CE5"), Color.parseColor("#FFCA7A"),
            Color.parseColor("#866DD9"), Color.parseColor("#4FB1EE"), Color.parseColor("#D9F580"), Color.parseColor("#85FAFE"),
            Color.parseColor("#9CE0F7"), Color.parseColor("#DC8FB0"))
    /**
     * Index 0 is a 0 placeholder: when mobileControl starts with "1", the tile at position 0 gets
     * its icon from SharedData.mode instead, so this slot is never read.
     */
    private val mPicTableIconArray: Array<Int> = arrayOf(0, R.drawable.printer, R.drawable.refresh, R.drawable.clean, R.drawable.logout)
    private val mNopicTableIconArray: Array<Int> = arrayOf(R.drawable.printer, R.drawable.refresh, R.drawable.parameters, R.drawable.logout)
    private val mPicMenuIconArray: Array<Int> = arrayOf(0, R.drawable.refresh, R.drawable.edit, R.drawable.table, R.drawable.table)
    private val mNopicMenuIconArray: Array<Int> = arrayOf(R.drawable.printer, R.drawable.refresh, R.drawable.edit, R.drawable.table, R.drawable.table)
    private val mMainPageIconArray: Array<Int> = arrayOf(R.drawable.printer, R.drawable.parameters, R.drawable.logout)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_setting, container, false)
        // The host must be a SettingActivity, otherwise this cast throws ClassCastException.
        mSettingActivity = activity as SettingActivity
        // from == 0 selects the table-side list and any other value the menu-side list. Only when
        // mobileControl starts with "1" does position 0 become a mode switch whose label names the
        // other mode.
        mSettingArray = if(mSettingActivity.from == 0) {
            if(SharedData.mobileControl.startsWith("1")) {
                if(SharedData.mode == 0) {
                    arrayOf("至服務生模式", "設定出單機", "重新整理", "清除舊圖片", "登出")
                } else {
                    arrayOf("至客人模式", "設定出單機", "重新整理", "清除舊圖片", "登出")
                }
            } else {
                arrayOf("設定出單機", "重新整理", "各項參數", "登出")
            }
        } else {
            if(SharedData.mobileControl.startsWith("1")) {
                if(SharedData.mode == 0) {
                    arrayOf("至服務生模式", "重新整理", "修改人數", "桌況頁面", "換桌")
                } else {
                    arrayOf("至客人模式", "重新整理", "修改人數", "桌況頁面", "換桌")
                }
            } else {
                arrayOf("設定出單機", "重新整理", "修改人數", "桌況頁面", "換桌")
            }
        }
        // getDefaultAdapter returns null on devices without Bluetooth, which is why the field is
        // nullable.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        initViews(rootView)
        return rootView
    }

    /**
     * Rebuilds the grid so the column count follows the new screen width.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        setLayoutManager()
    }

    private fun initViews(layout: View) {
        rvSetting = layout.findViewById(R.id.rv_setting)
        setLayoutManager()
        rvSetting.adapter = SettingAdapter()
    }

    /**
     * Example: screenWidthDp 800 gives 800 / 5 * 4 = 640, and 640 / 140 gives 4 columns. Widths
     * below 175dp give 0 columns, which GridLayoutManager does not accept.
     */
    private fun setLayoutManager() {
        // Column count: four fifths of the screen width, 140dp per column
        val manager = GridLayoutManager(mSettingActivity, (mSettingActivity.screenWidthDp / 5 * 4 / 140).toInt())
        rvSetting.layoutManager = manager
    }

    /**
     * Maps labels to the keywords returned through the "Setting" extra. "設定出單機" and "換桌" are not
     * keys because their clicks never reach the lookup.
     */
    private val mSettingMap = mapOf("至服務生模式" to "mode", "至客人模式" to "mode", "重新整理" to "refresh", "清除舊圖片" to "cleanImages",
            "登出" to "logout", "修改人數" to "edit", "桌況頁面" to "toTable", "主畫面" to "mainPage", "各項參數" to "parameters")

    inner class SettingAdapter : RecyclerView.Adapter<SettingAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val llSetting: RelativeLayout = itemView.findViewById(R.id.ll_setting)
            val ivSetting: ImageView = itemView.findViewById(R.id.iv_setting)
            val tvSetting: TextView = itemView.findViewById(R.id.tv_setting)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.block_setting, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            // Comparisons use the label text, so renaming a label in onCreateView without changing
            // it here and in mSettingMap changes what the tile does.
            holder.llSetting.setOnClickListener {

                if(mSettingArray[position] == "設定出單機") {

                    val mAlertDialog = AlertDialog.Builder(activity)
                    mAlertDialog.setTitle("此版本無法變更出單機")
                    mAlertDialog.setPositiveButton("OK") { _, _ -> }
                    mAlertDialog.show()
                } else if(mSettingArray[position] == "各項參數") {
                    val settingList = arrayListOf<String>()
                    settingList.add("餐廳名稱 : ${SharedData.posName}")
                    settingList.add("服務員名稱 : ${SharedData.userName}")
                    settingList.add("公司名稱 : ${SharedData.compName}")
                    val mAlertDialog = AlertDialog.Builder(mSettingActivity)
                    mAlertDialog.setItems(settingList.toTypedArray()) { _, which ->
                        settingList[which]
                    }.show()
                } else if(mSettingArray[position] == "換桌") {
                    // Replaces the fragment in fl_setting_container in place of returning a
                    // result, so the activity stays open.
                    mSettingActivity.supportFragmentManager.beginTransaction().replace(R.id.fl_setting_container, ChangeTableFragment(), "ChangeTableFragment").commit()
                } else {
                    // Returns the mapped keyword with RESULT_OK, then goes back through
                    // onBackPressed so the caller can act on it.
                    val intent = Intent()
                    intent.putExtra("Setting", mSettingMap[mSettingArray[position]])
                    mSettingActivity.setResult(Activity.RESULT_OK, intent)
                    mSettingActivity.onBackPressed()
                }
            }

            // Positions 0, 3, 4, 7 use background1 and positions 1, 2, 5, 6 use background2,
            // repeating every four tiles.
            when(position%4) {
                0, 3 -> holder.ivSetting.setBackgroundResource(R.drawable.settings_background1)
                else -> holder.ivSetting.setBackgroundResource(R.drawable.settings_background2)
            }

            // The same mobileControl test used to choose the labels decides the icons, so position
            // 0 becomes the waiter or customer icon whenever the mode-switch label sits there.
            val iconPic = if(SharedData.mobileControl.startsWith("1")) {
                if(position == 0) {
                    if(SharedData.mode == 0) R.drawable.waiter else R.drawable.custom
                } else {
                    // These icon arrays have five entries, matching the five labels built for this
                    // branch.
                    if(mSettingActivity.from == 0) mPicTableIconArray[position] else mPicMenuIconArray[position]
                }
            } else {
                // Index i here must match label i: the four-entry table array pairs with the
                // four-label list, and the five-entry menu array pairs with the five-label list.
                if(mSettingActivity.from == 0) mNopicTableIconArray[position] else mNopicMenuIconArray[position]
            }

            holder.ivSetting.setImageResource(iconPic)
            holder.tvSetting.text = mSettingArray[position]
        }

        override fun getItemCount(): Int {
            return mSettingArray.size
        }
    }

}
