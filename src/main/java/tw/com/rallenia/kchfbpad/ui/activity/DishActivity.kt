/*
 * Shows one menu dish so its quantity, add-ons, custom options and kitchen remark can be set, then
 * hands the edited dish back to the calling screen as JSON. onCreate reads the dish, the current
 * order list and the isNew, CanEdit and NoPic flags from the intent. initViews then looks up the
 * dish's menu entry in SharedData.menuCode and wires every control. While editing, add-on counts
 * are not kept on mDish: AonAdapter writes them into the ADDONITEM list of the shared menu entry
 * for the base code. The result starts as cancelled, and only the send button replaces it with
 * RESULT_OK, the dish JSON, its key and a count.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.transition.Explode
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import me.grantland.widget.AutofitTextView

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder.Dish
import tw.com.rallenia.kchfbpad.model.MenuCode
import tw.com.rallenia.kchfbpad.model.MenuCode.Aons
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.service.app.SmoothScrollLinearLayoutManager
import tw.com.rallenia.kchfbpad.service.app.yuan
import tw.com.rallenia.kchfbpad.ui.view.CustomOptionRecyclerView

class DishActivity : BaseActivity() {
    /**
     * Add-on menu codes, parallel to aonNameArr and aonPriceArr; index i in all three refers to
     * aonList[i] and to adapter position i.
     */
    @JvmField
    var aonNoArr: ArrayList<String> = ArrayList()
    /**
     * Dish code with any "|suffix" removed; used to find the menu entry whose ADDONITEM list holds
     * the add-on counts.
     */
    @JvmField
    var mPospNo = ""
    lateinit var mDish: Dish
    /**
     * Set from the "isNew" extra. A new dish starts with no add-ons, gets a free key suffix on
     * send, and does not load add-on counts saved earlier.
     */
    private var isNew = true
    private lateinit var aonList: List<Aons>
    private var mAonno: String? = ""
    /**
     * Full key, including any "|n" suffix, used to find this dish's own entry in mDishList when
     * loading saved add-on counts.
     */
    private var mEditPospNo = ""
    /**
     * When false, the quantity buttons, send button and remark are hidden, and only the back
     * button gets a click handler.
     */
    private var mCanEdit = true
    private var aonPriceArr = ArrayList<Int>()
    private var aonNameArr = ArrayList<String>()
    /**
     * The current order, read from the "DishList" extra; used to pick a free key suffix and to
     * read saved add-on counts.
     */
    private lateinit var mDishList: ArrayList<Dish>
    /**
     * Request code for the remark screen, checked in onActivityResult.
     */
    private val SET_KO_WE = 22
    private var aonno = "0"
    override fun onCreate(savedInstanceState: Bundle?) {
        // Content transitions must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            window.enterTransition = Explode()
            window.returnTransition = Explode()
        }
        super.onCreate(savedInstanceState)
        // Both branches make the window fill the screen; NoPic only changes which views initViews
        // hides.
        if (intent.getBooleanExtra("NoPic", false)) {
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = params
        } else {
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = params
        }
        setContentView(R.layout.activity_dish)
        intent.getBooleanExtra("isNew", true)
        if (intent.getBooleanExtra("isNew", true)) isNew =
            true else isNew = false
        // The dish being edited. Every handler below changes this instance, and the send button
        // serializes it back.
        mDish = Gson().fromJson(
            intent.getStringExtra("Dish"),
            Dish::class.java
        )
        if (isNew) {
            // Removing index 0 once per original element empties the list, so a new dish keeps no
            // add-ons from its JSON.
            if (mDish.ADDONITEM.size > 0) {
                val size = mDish.ADDONITEM.size
                for (i in 0 until size) {
                    mDish.ADDONITEM.remove(mDish.ADDONITEM[0])
                }
            }
        }
        mCanEdit = intent.getBooleanExtra("CanEdit", true)
        // TypeToken keeps the generic element type, so Gson builds Dish objects rather than maps.
        val type = object : TypeToken<ArrayList<Dish?>?>() {}.type
        mDishList = Gson().fromJson<ArrayList<Dish>>(
            intent.getStringExtra("DishList"),
            type
        )
        // The caller gets no dish unless the send button replaces this result.
        setResult(Activity.RESULT_CANCELED)
        // initViews runs before the count default below, so it first shows and binds the count
        // read from the intent.
        initViews()
        // 數量為 0 時預設為 1
        if(mDish.count == 0){
            // initViews left the custom option list hidden because the count was 0, so it is shown
            // here and given the new count.
            mDish.count++
            findViewById<TextView>(R.id.tv_count).text = mDish.count.toString()
            if (mDish.customOption != null) {
                findViewById<CustomOptionRecyclerView>(R.id.rv_custom_option).visibility = View.VISIBLE
                findViewById<CustomOptionRecyclerView>(R.id.rv_custom_option).setCount(mDish.count)
            }
        }
        Log.i("samtest", "DishActivity onCreateView")
    }

    private fun initViews() {
        findViewById<TextView>(R.id.tv_back).bringToFront()
        // Keys of add-on dishes carry a "|n" suffix, for example "A01|2" becomes "A01"; a key
        // without "|" is used as it is.
        val tempPospNo =
            if (mDish.pospNo.contains("|")) mDish.pospNo.substring(0, mDish.pospNo.indexOf("|"))
            else mDish.pospNo
        mPospNo = tempPospNo
        mEditPospNo = mDish.pospNo
        // The !! throws if the base code is not in MENUCODES, so the screen cannot open for a dish
        // missing from the menu.
        val menuCode = SharedData.menuCode
            .MENUCODES
            .firstOrNull { it.POSPNO == tempPospNo }!!
        mAonno = menuCode.AONNO
        // Add-ons are the AONS rows that share this dish's AONNO; a null AONS list gives an empty
        // list.
        aonList = SharedData.menuCode
            .AONS
            ?.filter { it.AONNO == mAonno }?.toMutableList() ?: ArrayList()
        // With add-ons the main quantity controls are hidden, and the send button then always
        // reports Count 1.
        if (aonList.size > 0) {
            findViewById<TextView>(R.id.tv_prompt_count).visibility = View.GONE
            findViewById<TextView>(R.id.tv_down).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_count).visibility = View.GONE
            findViewById<TextView>(R.id.tv_up).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.add_on_area).visibility = View.VISIBLE
            val size = aonList.size
            for (i in 0 until size) {
                // Name, price and code are each looked up in MENUCODES by the add-on's POSPNO; any
                // add-on missing there throws at the !!.
                val aonName = SharedData.menuCode
                    .MENUCODES
                    .firstOrNull { it.POSPNO == aonList[i].POSPNO }!!
                    .POSPNM
                aonNameArr.add(aonName)
                val aonPrice = SharedData.menuCode
                    .MENUCODES
                    .firstOrNull { it.POSPNO == aonList[i].POSPNO }!!
                    .PRICE
                aonPriceArr.add(aonPrice)
                val aonNo = SharedData.menuCode
                    .MENUCODES
                    .firstOrNull { it.POSPNO == aonList[i].POSPNO }!!
                    .POSPNO
                aonNoArr.add(aonNo)
            }
        }
        if (intent.getBooleanExtra("NoPic", false)) {
            findViewById<TextView>(R.id.tv_prompt_count).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_pic)
                .visibility = View.GONE
        } else {
            if (mDish.picFileName != null) {
                findViewById<View>(R.id.block_nopic).visibility = View.GONE
                val options = RequestOptions()
                    .error(R.drawable.no_pic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                // Appending PICDTM as a query changes the URL whenever that value changes, so
                // Glide's URL-keyed cache fetches the image anew; a failed load shows no_pic.
                Glide.with(this)
                    .load(SharedData.picBaseUrl + menuCode.PICFN + "?" + menuCode.PICDTM)
                    .apply(options)
                    .into(findViewById<ImageView>(R.id.iv_dish))
            } else {
                findViewById<ImageView>(R.id.iv_dish).visibility = View.GONE
                findViewById<View>(R.id.block_nopic).findViewById<AutofitTextView>(R.id.tv_posp_name2).text = SharedService.getMenuCodeTranslation(mDish.pospNo, language)
            }
        }
        if (menuCode.MEMO.isNullOrBlank()) {
            findViewById<TextView>(R.id.tv_memo).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_memo).text = menuCode.MEMO
        }

        // KD_D is matched by substring: each listed term switches on its own icon, and several
        // icons can show at once.
        if (menuCode.KD_D != null) {
            if (menuCode.KD_D!!.contains("奶")) {
                findViewById<ImageView>(R.id.iv_milk).visibility = View.VISIBLE
            }
            if (menuCode.KD_D!!.contains("蛋")) {
                findViewById<ImageView>(R.id.iv_egg).visibility = View.VISIBLE
            }
            if (menuCode.KD_D!!.contains("辣")) {
                findViewById<ImageView>(R.id.iv_chili).visibility = View.VISIBLE
            }
            if (menuCode.KD_D!!.contains("酒")) {
                findViewById<ImageView>(R.id.iv_wine).visibility = View.VISIBLE
            }
            if (menuCode.KD_D!!.contains("素")) {
                findViewById<ImageView>(R.id.iv_vegetarian).visibility = View.VISIBLE
            }
            if (menuCode.KD_D!!.contains("花生")) {
                findViewById<ImageView>(R.id.iv_peanut).visibility = View.VISIBLE
            }
        }

        findViewById<TextView>(R.id.tv_posp_name).text = SharedService.getMenuCodeTranslation(mPospNo, language)
        findViewById<TextView>(R.id.tv_price).text = mDish.price.yuan()
        findViewById<TextView>(R.id.tv_prompt_count).text =
            languageResources.getString(R.string.qty)
        findViewById<TextView>(R.id.tv_count).text = mDish.count.toString()
        if (mCanEdit) {
            // Tapping the picture opens the remark screen only in mode 1, passing the current
            // remark so it can be edited there.
            if (SharedData.mode == 1) {
                findViewById<FrameLayout>(R.id.fl_pic).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val intent = Intent(this@DishActivity, KoWeActivity::class.java)
                        intent.putExtra("PospNo", mDish.pospNo)
                        intent.putExtra("KoId", menuCode.KOID)
                        intent.putExtra("KoWeString", mDish.remark)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ActivityCompat.startActivityForResult(
                                this@DishActivity,
                                intent,
                                SET_KO_WE,
                                ActivityOptions.makeSceneTransitionAnimation(
                                    this@DishActivity
                                ).toBundle()
                            )
                        } else {
                            startActivityForResult(intent, SET_KO_WE)
                        }
                    }
                })
            }
            findViewById<TextView>(R.id.tv_up).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Each increase also sets seq to one past the current order length, for
                    // example 3 for an order of 2 entries.
                    mDish.count++
                    mDish.seq = mDishList.size + 1
                    Log.i("230324test", "mDishList.size.size = " + mDishList.size)
                    findViewById<TextView>(R.id.tv_count).text = mDish.count.toString()
                    if (mDish.customOption != null) {
                        findViewById<CustomOptionRecyclerView>(R.id.rv_custom_option).visibility = View.VISIBLE
                        findViewById<CustomOptionRecyclerView>(R.id.rv_custom_option).setCount(mDish.count)
                    }
                }
            })
            findViewById<TextView>(R.id.tv_down).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Zero is the floor. At zero the custom option list is hidden, but its count
                    // is still updated when options exist.
                    if (mDish.count == 0) return
                    mDish.count--
                    findViewById<TextView>(R.id.tv_count).text = mDish.count.toString()
                    if (mDish.count == 0) {
                        findViewById<CustomOptionRecyclerView>(R.id.rv_custom_option).visibility = View.GONE
                    }
                    if (mDish.customOption != null) {
                        findViewById<CustomOptionRecyclerView>(R.id.rv_custom_option).setCount(mDish.count)
                    }
                }
            })
            findViewById<Button>(R.id.bt_send).text =
                languageResources.getString(R.string.order)
            findViewById<Button>(R.id.bt_send).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Custom option choices live in the recycler view until send, so they are
                    // copied into mDish here.
                    if (mDish.customOption != null) {
                        mDish.customOptionList.clear()
                        mDish.customOptionList.addAll(findViewById<CustomOptionRecyclerView>(R.id.rv_custom_option).customOptionList)
                    }

                    var resultCount = mDish.count
                    val resultPospNo = mPospNo
                    if (aonList.size > 0) {
                        // 找出尚未被使用的最小序號
                        var tmpAonNo = ""
                        // For example, if the order holds "A01|0" and "A01|2", i=0 matches one
                        // entry and i=1 matches none, so the suffix is "1". If all of 0 to 99 are
                        // taken, the suffix stays empty.
                        for (i in 0..99) {
                            val size =
                                mDishList.filter { it.pospNo == resultPospNo + "|" + i.toString() }.size
                            if (size== 0) {
                                tmpAonNo = i.toString()
                                break
                            }
                        }
                        // An existing entry being edited keeps its key; a new dish gets the
                        // free suffix.
                        if (isNew) {
                            mDish.pospNo = resultPospNo + "|" + tmpAonNo
                        }
                        // Count is reported as 1 here whatever mDish.count holds; the serialized
                        // dish still carries its own count.
                        resultCount = 1
                    }
                    val intent = Intent()
                    intent.putExtra(
                        "Dish",
                        Gson().toJson(mDish)
                    )
                    // The key sent back is the suffixed one for a new dish with add-ons; otherwise
                    // it is the key the dish arrived with.
                    intent.putExtra("PospNo", mDish.pospNo)
                    intent.putExtra("Count", resultCount)
                    setResult(Activity.RESULT_OK, intent)
                    supportFinishAfterTransition()
                }
            })
            // With custom options, the remark is shown inside the option list rather than
            // tv_remark, and setAdapter gets the current count, options and remark.
            if (mDish.customOption != null) {
                findViewById<TextView>(R.id.tv_remark).visibility = View.GONE
                if (mDish.count != 0) {
                    findViewById<CustomOptionRecyclerView>(R.id.rv_custom_option).visibility = View.VISIBLE
                }
                findViewById<CustomOptionRecyclerView>(R.id.rv_custom_option).setAdapter(this, mDish.pospNo, mDish.count, mDish.customOptionList, mDish.remark)
            } else {
                if (!mDish.remark.isBlank()) {
                    findViewById<TextView>(R.id.tv_remark).text = mDish.remark
                } else {
                    findViewById<TextView>(R.id.tv_remark).visibility = View.GONE
                }
            }
        } else {
            // Read-only view: quantity, send and remark are hidden, and only back stays usable.
            findViewById<TextView>(R.id.tv_up).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_down).visibility = View.INVISIBLE
            findViewById<Button>(R.id.bt_send).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_remark).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_back).text =
            languageResources.getString(R.string.go_back)
        findViewById<TextView>(R.id.tv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Back leaves the RESULT_CANCELED set in onCreate in place; deleteAddOnItem is
                // called with the base code before closing.
                SharedService.deleteAddOnItem(mPospNo)
                supportFinishAfterTransition()
            }
        })


        // Add-on rows are laid out vertically by the project's smooth-scroll layout manager.
        findViewById<RecyclerView>(R.id.rv_aon).layoutManager =
            SmoothScrollLinearLayoutManager(
                this, LinearLayoutManager.VERTICAL
            )
        findViewById<RecyclerView>(R.id.rv_aon).adapter = AonAdapter()
    }

    /**
     * One row per add-on in aonList, with position i matching the three parallel arrays. Each row
     * reads its count from its own text and writes it to the ADDONITEM list of the shared menu
     * entry for mPospNo.
     */
    inner class AonAdapter : RecyclerView.Adapter<AonAdapter.ViewHolder>() {
        /**
         * Positions whose saved count has already been added to the shared ADDONITEM list. Binding
         * runs again on scroll and rebind, and this set stops a position from being added twice.
         */
        private val seededPositions = HashSet<Int>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.block_detail_dish_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (aonList.size >= 1) {
                holder.tvDown.visibility = View.VISIBLE
                holder.tvPospName.visibility = View.VISIBLE
                holder.tvCount.visibility = View.VISIBLE
                holder.tvUp.visibility = View.VISIBLE
                holder.tvAddPrice.visibility = View.VISIBLE
                holder.tvOption.visibility = View.GONE

                // Each row starts at 0; a saved count found below may replace it.
                holder.tvPospName.text = aonNameArr[position]
                holder.tvAddPrice.text = "+ " + aonPriceArr[position]
                holder.tvCount.text = "0"

                // 初始化數量
                val count = SharedData.menuCode.MENUCODES
                    .firstOrNull { it.POSPNO == mDish.pospNo }
                    ?.ADDONITEM?.firstOrNull { it.SELFPOSPNO == aonNoArr[position] }?.COUNT

                // The shared entry here is looked up by mDish.pospNo, which may carry a suffix.
                // For a new dish the row stays at 0.
                if (count != null && count != 0 && !isNew) {
                    holder.tvCount.text = count.toString()
                }

                // The displayed text holds the current count. For example, "2" becomes 1 and the
                // shared COUNT drops by one; "1" becomes 0 and the shared entry is removed; "0"
                // does nothing.
                holder.tvDown.setOnClickListener {
                    val newCount = holder.tvCount.text.toString().toInt() - 1
                    if (newCount < 0) return@setOnClickListener // 防止數量小於 0
                    holder.tvCount.text = newCount.toString()

                    val mdish = SharedData.menuCode.MENUCODES
                        .firstOrNull { it.POSPNO == mPospNo }
                    if (newCount < 1) {
                        // 如果數量為 0，從 ADDONITEM 中移除項目
                        if (mdish != null && mdish.ADDONITEM?.firstOrNull { it.SELFPOSPNO == aonNoArr[position] }?.COUNT != null) {
                            mdish.ADDONITEM?.remove(
                                mdish.ADDONITEM?.firstOrNull { it.SELFPOSPNO == aonNoArr[position] }!!
                            )
                        }
                    } else {
                        // 如果數量 > 0，減少數量
                        if (mdish != null && mdish.ADDONITEM?.firstOrNull { it.SELFPOSPNO == aonNoArr[position] }?.COUNT != null) {
                            mdish.ADDONITEM?.firstOrNull { it.SELFPOSPNO == aonNoArr[position] }!!.COUNT -= 1
                        }
                    }
                }

                holder.tvUp.setOnClickListener {
                    // For example, two taps from 0 first append AddOn(code, 1, mDish.pospNo), then
                    // raise that entry's COUNT to 2.
                    val newCount = holder.tvCount.text.toString().toInt() + 1
                    holder.tvCount.text = newCount.toString()
                    if (newCount > 0) {
                        val addOn = MenuCode.AddOn(aonNoArr[position], newCount, mDish.pospNo)
                        val mdish = SharedData.menuCode.MENUCODES
                            .firstOrNull { it.POSPNO == mPospNo }

                        val addOnItem = mdish?.ADDONITEM
                            ?.firstOrNull { it.SELFPOSPNO == aonNoArr[position] }
                        val itemCount = addOnItem?.COUNT

                        // ADDONITEM 沒有該項目或其 COUNT 為 0 時加入 addOn，否則數量加一
                        if (itemCount == 0 || itemCount == null) {
                            mdish?.ADDONITEM?.add(addOn)
                        } else {
                            if (itemCount > 0) {
                                addOnItem!!.COUNT += 1
                            }
                        }
                    }
                }
            } else {
                holder.tvDown.visibility = View.GONE
                holder.tvPospName.visibility = View.GONE
                holder.tvCount.visibility = View.GONE
                holder.tvUp.visibility = View.GONE
                holder.tvAddPrice.visibility = View.GONE
                holder.tvOption.visibility = View.GONE
            }

            // When editing, the count saved on this dish's own order entry, found by the full key,
            // overrides the row text. It is copied into the shared ADDONITEM list once per
            // position, with mPospNo as the AddOn's third value.
            val _count = mDishList.firstOrNull { it.pospNo == mEditPospNo }
                ?.ADDONITEM?.firstOrNull { it.SELFPOSPNO == aonNoArr[position] }?.COUNT
            if (_count != null && _count != 0 && !isNew) {
                holder.tvCount.text = _count.toString()
                val mdish = SharedData.menuCode.MENUCODES
                    .firstOrNull { it.POSPNO == mPospNo }!!

                val addOn = MenuCode.AddOn(aonNoArr[position], _count, mPospNo)

                if (seededPositions.add(position)) {
                    mdish.ADDONITEM?.add(addOn)
                }
            }
        }

        /**
         * Same length as aonList, so positions line up with aonNameArr, aonPriceArr and aonNoArr.
         */
        override fun getItemCount(): Int = aonList.size

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The !! makes a view id missing from block_detail_dish_item fail as soon as the
             * holder is created.
             */
            val tvPospName: TextView = itemView.findViewById<TextView>(R.id.tv_posp_name)!!
            val tvDown: TextView = itemView.findViewById<TextView>(R.id.tv_down)!!
            val tvCount: TextView = itemView.findViewById<TextView>(R.id.tv_count)!!
            val tvUp: TextView = itemView.findViewById<TextView>(R.id.tv_up)!!
            val tvAddPrice: TextView = itemView.findViewById<TextView>(R.id.tv_add_price)!!
            /**
             * The custom option button is hidden in every bound row.
             */
            val tvOption = itemView.findViewById<Button>(R.id.bt_custom_option)
        }
    }

    /**
     * Only RESULT_OK with data from the remark screen changes anything; any other result leaves
     * the remark as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == SET_KO_WE) {
                // A missing "KoWeString" extra becomes the text "null", because toString on a null
                // value returns that string.
                mDish.remark = data.getStringExtra("KoWeString").toString()
                // The new remark goes to whichever view shows it: the custom option list when
                // options exist, otherwise tv_remark, which is hidden when the remark is blank.
                if (mDish.customOption != null) {
                    findViewById<CustomOptionRecyclerView>(R.id.rv_custom_option).setRemark(mDish.remark)
                } else {
                    if (!mDish.remark.isBlank()) {
                        findViewById<TextView>(R.id.tv_remark).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_remark).text = mDish.remark
                    } else {
                        findViewById<TextView>(R.id.tv_remark).visibility = View.GONE
                    }
                }
            }
        }
    }
}
