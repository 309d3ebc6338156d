/*
 * A dialog-sized activity where the user builds a slash-separated phrase from vocabulary words and
 * hands it back to the caller. initData reads SharedData.koWe.ROW, keeps the rows for the current
 * posNo or with a blank POSNO, collects their category ids and picks a starting category. A
 * "MenuKd" extra can override that pick. initViews then attaches a horizontal category adapter and
 * a grid word adapter, both reading the activity's fields. A category tap rewrites mNowKoWeId and
 * mNowKoWeList and refreshes both lists. A word tap appends to the edit box, and send returns the
 * trimmed text with PospNo.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.transition.Explode
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import me.grantland.widget.AutofitTextView

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.KOWE
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService

// 詞彙Activity
class KoWeActivity : BaseActivity() {
    /**
     * Selected category id; the header adapter highlights the button whose id equals it and
     * ignores taps on it.
     */
    private var mNowKoWeId = "" // 現在所在的詞彙分類id
    /**
     * Distinct category ids in first-seen order; a header position indexes straight into this
     * list.
     */
    private var mKoIdList = arrayListOf<String>() // 詞彙分類id列表
    /**
     * Assigned in initData before initViews attaches the body adapter, which reads it; any earlier
     * read throws.
     */
    private lateinit var mNowKoWeList: MutableList<KOWE.Row> // 現在詞彙分類之下的所有詞彙

    override fun onCreate(savedInstanceState: Bundle?) {

        // The content-transition feature is requested before super.onCreate and setContentView,
        // because requesting a window feature after content is set throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            window.enterTransition = Explode()
            window.returnTransition = Explode()
        }
        super.onCreate(savedInstanceState)
        // 視窗大小設為螢幕寬高的五分之四，修改attributes後要重新設回window
        val m = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(m)
        val params = window.attributes
        // Integer division runs first: a width of 1280 gives 256 * 4 = 1024, and 1283 also gives
        // 1024.
        params.width = m.widthPixels / 5 * 4
        params.height = m.heightPixels / 5 * 4
        window.attributes = params

        setContentView(R.layout.activity_ko_we)
        // Touches outside the window do not close it; only cancel, send or back do.
        setFinishOnTouchOutside(false)
        // Kept so the Done key handler can move focus off the edit box.
        activityOuter = findViewById(R.id.ll_outer)
        initData()
        initViews()
    }

    // 建立區域list
    private fun initData() {
        // 初始化時跳轉到此區域的第一個詞彙列表
        mNowKoWeId = SharedData.koWe.ROW.filter {
            // This stays empty if no row matches the current posNo or has a blank POSNO.
            it.POSNO == SharedData.posNo || it.POSNO.isNullOrEmpty()
        }.firstOrNull()?.KOID ?: ""
        // 取一個分類id列表
        SharedData.koWe.ROW.filter {
            // Same POS filter as above; the contains check drops repeats, so rows with ids A, A, B
            // give [A, B].
            it.POSNO == SharedData.posNo || it.POSNO.isNullOrEmpty()
        }.forEach {
            if (!mKoIdList.contains(it.KOID)) {
                mKoIdList.add(it.KOID)
            }
        }
        // If no row passes the filter, the list is empty and mNowKoWeId keeps its old value, so
        // the word list below comes out empty.
        if (!mKoIdList.contains(mNowKoWeId))
            mNowKoWeId = mKoIdList.firstOrNull() ?: mNowKoWeId // 目前分類不在列表中時，改用第一個分類

        mNowKoWeList = SharedData.koWe.ROW.filter {
            it.KOID == mNowKoWeId && (it.POSNO == SharedData.posNo || it.POSNO.isNullOrEmpty())
        }.toMutableList()

        // 如果此按鈕有選單，則直接到到以選單名稱為主的詞彙分類
        SharedData.nowMenuKDList.forEach { menuKD ->
            if (menuKD.MENUKD == intent.getStringExtra("MenuKd")) {
                // The first row whose KONM equals the menu name wins. break leaves only the inner
                // loop, so a later menu entry with the same code can override the choice.
                for (koWe in SharedData.koWe.ROW) {
                    if (menuKD.MENUNM == koWe.KONM) {
                        mNowKoWeId = koWe.KOID
                        mNowKoWeList = SharedData.koWe.ROW.filter {
                            it.KOID == mNowKoWeId && (it.POSNO == SharedData.posNo || it.POSNO.isNullOrEmpty())
                        }.toMutableList()
                        break
                    }
                }
            }
        }
    }

    // 初始化視窗
    private fun initViews() {
        // 取得"詞彙"按鈕的名稱
        val posPNo = intent.getStringExtra("PospNo")!!
        // Only the part before the first "|" is matched, so "A12|3" looks up POSPNO "A12"; the !!
        // throws when nothing matches.
        val menuCode = if (posPNo.contains("|")) {
            SharedData.menuCode.MENUCODES.find { it.POSPNO == posPNo.substring(0, posPNo.indexOf("|")) }!!
        }else{
            SharedData.menuCode.MENUCODES.find { it.POSPNO == intent.getStringExtra("PospNo") }!!
        }

        // 設定詞彙Dialog的原始按鈕名稱
        findViewById<AutofitTextView>(R.id.tv_posp_name).text = menuCode.POSPNM

        // 由前一頁傳過來的字串
        findViewById<EditText>(R.id.et_ko_we).setText(intent.getStringExtra("KoWeString"))

        // 初始化head - 詞彙分類按鈕的外框(外橫向)
        findViewById<RecyclerView>(R.id.rv_ko_we_head).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_ko_we_head).adapter = KoWeHeadAdapter()
        // 根據螢幕尺寸決定詞彙分類主體的橫列數目
        val spanCount = ((screenWidthDp / 5 * 4) / 120).toInt()
        // 初始化body - 詞彙分類按鈕的外框(外直向)
        findViewById<RecyclerView>(R.id.rv_ko_we_body).layoutManager = GridLayoutManager(this, spanCount)
        findViewById<RecyclerView>(R.id.rv_ko_we_body).adapter = KoWeBodyAdapter()
        // 鍵盤Enter事件
        findViewById<EditText>(R.id.et_ko_we).setOnEditorActionListener { _, id, _ ->
            if(id == EditorInfo.IME_ACTION_DONE) {
                // Returning false below still lets the default editor action run after the
                // keyboard is hidden.
                SharedService.hideKeyboard(this, findViewById<EditText>(R.id.et_ko_we))
                activityOuter?.requestFocus()
            }
            return@setOnEditorActionListener false
        }
    }

    // 關閉視窗
    fun cancel(v: View) {
        onBackPressed()
    }

    // 送出並關閉畫面
    fun send(v: View) {
        // A new result intent; the starting intent is reached through this.intent, which it
        // shadows.
        val intent = Intent()
        intent.putExtra("PospNo", this.intent.getStringExtra("PospNo"))
        val stringBuilder = findViewById<EditText>(R.id.et_ko_we).text.toString()
        var original = ""
        // 去掉結尾的斜線
        for (i in stringBuilder.lastIndex downTo 0) {
            if(stringBuilder[i] != '/'){
                original = stringBuilder.substring(0, i + 1)
                break
            }
        }
        intent.putExtra("KoWeString", original)
        // The result is set before onBackPressed finishes the activity, so the caller receives
        // RESULT_OK with both extras.
        setResult(RESULT_OK, intent)
        onBackPressed()
    }

    // 分類按鈕適配器
    private inner class KoWeHeadAdapter : RecyclerView.Adapter<KoWeHeadAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.block_region, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The label is the KONM of the first visible row with this id. The !! holds because
            // mKoIdList was built from the same filter.
            holder.btRegion.text = SharedData.koWe.ROW.filter {
                it.POSNO == SharedData.posNo || it.POSNO.isNullOrEmpty()
            }.find {
                it.KOID == mKoIdList[position]
            }!!.KONM
            if (mKoIdList[position] == mNowKoWeId) {
                holder.btRegion.setBackgroundResource(R.drawable.button_rounded2)
            } else {
                holder.btRegion.setBackgroundResource(R.drawable.button_rounded)
            }
            holder.btRegion.setOnClickListener {
                // 現在分類與取到的分類不能是同一個
                if (mNowKoWeId == mKoIdList[position]) {
                    return@setOnClickListener
                }
                mNowKoWeId = mKoIdList[position]

                mNowKoWeList = SharedData.koWe.ROW.filter {
                    it.KOID == mNowKoWeId && (it.POSNO == SharedData.posNo || it.POSNO.isNullOrEmpty())
                }.toMutableList()

                // The head is redrawn to move the highlight, and the body is redrawn to show the
                // new category's words.
                findViewById<RecyclerView>(R.id.rv_ko_we_head).adapter?.notifyDataSetChanged()
                findViewById<RecyclerView>(R.id.rv_ko_we_body).adapter?.notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return mKoIdList.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val btRegion: Button = itemView.findViewById<Button>(R.id.bt_region)!!
        }
    }

    // 詞彙按鈕適配器
    private inner class KoWeBodyAdapter : RecyclerView.Adapter<KoWeBodyAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.block_ko_we_body, parent, false)
            )
        }

        // 所有經由KoWe頁面所顯示的詞彙列表
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // position indexes mNowKoWeList, which getItemCount also sizes, so both stay
            // consistent after a category change.
            holder.tvKoWe.text = mNowKoWeList[position].KOWE
            holder.llKoWeBody.setOnClickListener {
                // Each tap appends the word and a slash: tapping "rice" then "egg" gives
                // "rice/egg/". send later strips the trailing slash.
                findViewById<EditText>(R.id.et_ko_we).append(mNowKoWeList[position].KOWE + "/")
            }
        }

        override fun getItemCount(): Int {
            return mNowKoWeList.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val llKoWeBody: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ll_ko_we_body)!!
            val tvKoWe: TextView = itemView.findViewById<TextView>(R.id.tv_ko_we)!!
        }
    }
}
