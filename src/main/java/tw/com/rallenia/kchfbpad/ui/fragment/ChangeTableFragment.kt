/*
 * Lets the user move the currently open order from its table to a free one, from inside
 * SettingActivity. onCreateView reads the account and the saved OpenTable JSON from the activity's
 * spDatas; if either is missing it falls back to SettingFragment, otherwise it sizes the grid and
 * fetches table status. The network callbacks run on OkHttp's thread and switch to the UI thread
 * before touching views. Tapping a listed table posts a CHGTAB request, and on success the
 * activity finishes with RESULT_OK carrying the new table number.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.gson.Gson

import java.io.IOException


import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.GenericResult
import tw.com.rallenia.kchfbpad.model.OpenTable
import tw.com.rallenia.kchfbpad.model.Tables
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.ui.activity.SettingActivity

class ChangeTableFragment : BaseFragment() {
    private var mAccount = ""
    private lateinit var mMyView: View
    private lateinit var mSettingActivity: SettingActivity
    private lateinit var mOpenTable: OpenTable
    /**
     * Filled only after a successful TableStatus response; RegionTableAdapter reads it, so the
     * adapter must not be attached before this is assigned.
     */
    private lateinit var mNowRegionTable: List<Tables.RowSet>
    // Background colour resource for each table state, indexed by STAT
    private val mTableStateColor = arrayListOf(android.R.color.holo_blue_bright,
            android.R.color.holo_purple,
            android.R.color.holo_green_light,
            android.R.color.black,
            android.R.color.black,
            android.R.color.darker_gray
            )

    /**
     * On the failure path the view is returned without initViews or getTables, so mOpenTable stays
     * uninitialised and must not be read later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mMyView = inflater.inflate(R.layout.fragment_change_table, container, false)
        mSettingActivity = activity as SettingActivity
        mAccount = mSettingActivity.spDatas.getString("Account", "")
        val openTableJsonStr = mSettingActivity.spDatas.getString("OpenTable", "")
        // The account is rejected when it is blank (spaces only), but the table JSON only when it
        // is empty.
        if (openTableJsonStr.isEmpty() || mAccount.isBlank()) {
            SharedService.showTextToast(mSettingActivity, "資料異常，無法換桌！")
            mSettingActivity.supportFragmentManager.beginTransaction().replace(R.id.fl_setting_container,
                SettingFragment(), "SettingFragment").commit()
            return mMyView
        }
        mOpenTable = Gson().fromJson(openTableJsonStr, OpenTable::class.java)
        initViews()
        getTables()
        return mMyView
    }

    private fun initViews() {
        // Fits 90-dp cells into four fifths of the screen width, dividing by 5 first; with integer
        // arithmetic a width of 1280 gives 1280/5=256, 256*4=1024, 1024/90=11 columns.
        val column = mSettingActivity.screenWidthDp / 5 * 4 / 90
        mMyView.rv_table.layoutManager = GridLayoutManager(mSettingActivity, column.toInt())
        mMyView.tv_title.text = "空桌列表\t\t" + mOpenTable.tableNo
    }

    private fun getTables() {
        SharedService.showLoadingDialog(mSettingActivity)
        // A plain GET with the POS number as the only query parameter; the response lists every
        // table with its STAT and PADSTAT codes.
        val request: Request = Request.Builder().url(SharedData.wsUrl + "TableStatus.aspx?" + "P_POSNO=" + SharedData.posNo).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call?, e: IOException?) {
                mSettingActivity.runOnUiThread {
                    SharedService.hideLoadingDialog()
                    SharedService.showTextToast(mSettingActivity, getString(R.string.check_network_connection))
                }
            }

            override fun onResponse(call: Call?, response: Response?) {
                // Code and body are read here on the background thread, because the body stream
                // can be read only once and must not be read on the UI thread.
                val responseCode: Int? = response?.code()
                val result: String? = response?.body()?.string()
                mSettingActivity.runOnUiThread {
                    SharedService.hideLoadingDialog()
                    // Any status other than 200 goes to the shared error handler and the body is
                    // ignored.
                    if (responseCode != 200) {
                        SharedService.handleError(mSettingActivity, responseCode!!)
                    } else {
                        val tables = Gson().fromJson(result, Tables::class.java)
                        // STATCODE -1 shows the server message; 0 fills the list; any other value
                        // only closes the loading dialog.
                        if (tables.STATCODE == -1) {
                            SharedService.showErrorDialog(mSettingActivity, tables.STATMSG)
                        } else if (tables.STATCODE == 0) {
                            // Only tables whose STAT and PADSTAT are both "0" are offered as
                            // targets; a fresh adapter is set on each successful load.
                            mNowRegionTable = tables.ROW.filter { it.STAT == "0" && it.PADSTAT == "0" }
                            mMyView.rv_table.adapter = RegionTableAdapter()
                        }
                    }
                }
            }
        })
    }

    /**
     * Sends the move as a form POST whose P_DATA is {"DATA":{"OTABNO":old table,"NTABNO":new
     * table}}, alongside device, user, POS, hotel date, order and current table fields.
     */
    fun changeTable(newTableNo: String) {
        SharedService.showLoadingDialog(mSettingActivity)
        val tableJson = JSONObject()
        tableJson.put("OTABNO", mOpenTable.tableNo)
        tableJson.put("NTABNO", newTableNo)
        val dataJson = JSONObject()
        dataJson.put("DATA", tableJson)
        val formBody = FormBody.Builder().add("P_DEVICEID", SharedData.deviceId).add("P_USERID", mAccount)
            .add("P_POSNO", SharedData.posNo).add("P_HOTELDT", SharedData.hotelDate).add("P_ORDERNO", mOpenTable.orderNo)
            .add("P_TABNO", mOpenTable.tableNo).add("P_ACTION", "CHGTAB").add("P_DATA", dataJson.toString()).build()
        val request: Request = Request.Builder().url(SharedData.wsUrl).post(formBody).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call?, e: IOException?) {
                mSettingActivity.runOnUiThread {
                    SharedService.hideLoadingDialog()
                    // Unlike getTables, the network message comes from the activity's
                    // languageResources.
                    SharedService.showTextToast(mSettingActivity, mSettingActivity.languageResources.getString(R.string.check_network_connection))
                }
            }

            override fun onResponse(call: Call?, response: Response?) {
                val responseCode: Int? = response?.code()
                val result: String? = response?.body()?.string()
                mSettingActivity.runOnUiThread {
                    SharedService.hideLoadingDialog()
                    if (responseCode != 200) {
                        SharedService.handleError(mSettingActivity, responseCode!!)
                    } else {
                        // Every STATCODE except -1 counts as success here, including values
                        // getTables would ignore.
                        val changeTable = Gson().fromJson(result, GenericResult::class.java)
                        if (changeTable.STATCODE == -1) {
                            SharedService.showErrorDialog(mSettingActivity, changeTable.STATMSG)
                        } else {
                            // The caller reads TableNo and Setting="change" from this result
                            // intent; onBackPressed then leaves the settings screen.
                            val intent = Intent()
                            intent.putExtra("TableNo", newTableNo)
                            intent.putExtra("Setting", "change")
                            mSettingActivity.setResult(Activity.RESULT_OK, intent)
                            mSettingActivity.onBackPressed()
                        }
                    }
                }
            }
        })

    }

    inner class RegionTableAdapter : RecyclerView.Adapter<RegionTableAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.block_region_table, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return mNowRegionTable.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.tvTableNo.text = mNowRegionTable[position].TABNO
            // STAT "5" tables get red text, and tapping one only shows a toast instead of changing
            // tables.
            if (mNowRegionTable[position].STAT == "5") {
                holder.tvTableNo.setTextColor(Color.RED)
            } else {
                holder.tvTableNo.setTextColor(Color.BLACK)
            }
            holder.llRegionTable.visibility = View.GONE
            holder.llAllTable.visibility = View.VISIBLE
            // STAT is parsed as an index into mTableStateColor, so it must be a non-null number
            // from 0 to 5.
            holder.llAllTable.setBackgroundColor(ContextCompat.getColor(mSettingActivity,
                mTableStateColor[mNowRegionTable[position].STAT!!.toInt()]))
            // The listener captures the bind-time position, which matches the list because
            // mNowRegionTable is replaced only with a new adapter.
            holder.llAllTable.setOnClickListener {
                if (mNowRegionTable[position].STAT == "5") {
                    SharedService.showTextToast(mSettingActivity, "被併桌")
                } else {
                    changeTable(mNowRegionTable[position].TABNO!!)
                }
            }
        }

        /**
         * Views are looked up once per holder so rebinding does not repeat findViewById.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvTableNo: TextView = itemView.tv_table_no!!
            val llAllTable: ConstraintLayout = itemView.ll_all_table!!
            val llRegionTable: ConstraintLayout = itemView.ll_region_table!!
        }
    }

}

// views looked up by id (in place of the synthetic properties of kotlin-android-extensions)
private val android.view.View.rv_table: android.support.v7.widget.RecyclerView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.rv_table)
private val android.view.View.tv_title: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_title)
/**
 * Each read of these properties runs findViewById again, and the not-null type means a missing id
 * throws on access.
 */
private val android.view.View.ll_all_table: android.support.constraint.ConstraintLayout get() = findViewById(tw.com.rallenia.kchfbpad.R.id.ll_all_table)
private val android.view.View.ll_region_table: android.support.constraint.ConstraintLayout get() = findViewById(tw.com.rallenia.kchfbpad.R.id.ll_region_table)
private val android.view.View.tv_table_no: android.widget.TextView get() = findViewById(tw.com.rallenia.kchfbpad.R.id.tv_table_no)
