package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.res.Configuration
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ListView
import android.widget.SimpleCursorAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import me.grantland.widget.AutofitTextView

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.service.app.yuan

class SendOrderFragment : BaseFragment() {
    inner class SendOrderAdapter : RecyclerView.Adapter<SendOrderAdapter.ViewHolder>() {
        private val TYPE_FOOTER: Int
        /**
         * Binds either the footer row, which shows the grand total of the whole order, or one dish
         * row. Dish rows are indexed by position into a filtered, sorted list built on every bind,
         * not into the raw order list.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (getItemViewType(position) == TYPE_FOOTER) {
                holder.tvPromptTotalAmount.text = mainActivity.languageResources.getString(R.string.grand_total)
                var totalAmount = 0
                // Per dish the total is count * price, plus addPrice * count for each detail, plus
                // menu PRICE * COUNT for each add-on. Example: 2 * 100 = 200, one detail 10 * 2 =
                // 20, one add-on 30 * 1 = 30, giving 250.
                for (d in mainActivity.localOrder.dishList) {
                    val subTotal = d.count * d.price
                    val detailDishList = d.detailDishList
                    if (detailDishList.size > 1) {
                        // Sorts in place, so the order's own detail list stays ordered by pospNo2.
                        // The sum does not depend on this order.
                        detailDishList.sortWith(compareBy<LocalOrder.Dish.DetailDish> { it.pospNo2 })
                    }
                    d.detailDishList.forEach {
                        // d.addPrice is assigned while a detail dish row is bound (see the DETAILS
                        // lookup below), so this sum uses the value from the latest bind.
                        if (it.addPrice != 0) {
                            totalAmount += it.addPrice * it.count
                        }
                    }
                    totalAmount += subTotal
                    if (d.ADDONITEM != null && d.ADDONITEM?.size!! > 0) {
                        for (a in d.ADDONITEM.indices) {
                            if (d.ADDONITEM[a].COUNT != 0) {
                                val menuCode0 = SharedData.menuCode.MENUCODES.firstOrNull {
                                    it.POSPNO == d.ADDONITEM[a].SELFPOSPNO
                                }
                                // Every add-on with a nonzero COUNT needs a MENUCODES entry with a
                                // PRICE; otherwise the !! throws NullPointerException.
                                totalAmount += menuCode0?.PRICE?.times(d.ADDONITEM[a].COUNT)!!
                            }
                        }
                    }
                }
                holder.tvTotalAmount.text = yuan(totalAmount)
            } else {
                // Replaced further down by flatList[position]. This read still needs position to
                // be below dishList.size.
                var dish = mainActivity.localOrder.dishList[position]
                ArrayList<LocalOrder.Dish>()
                // Only dishes with a nonzero count get a row, so position here counts only those
                // dishes. flatList[position] throws if position is not below flatList.size.
                val flatList = ArrayList<LocalOrder.Dish>()
                for(s in mainActivity.localOrder.dishList) {
                    if (s.count != 0){
                        flatList.add(s)
                    }
                }

                if (flatList.size > 1) {
                    flatList.sortWith(compareBy<LocalOrder.Dish> { it.pospNo })
                }
                // Sorting the shared list by the same key keeps it in the same order as flatList.
                // The two indices match only while no zero-count dish comes before the bound one.
                // This matters because the delete handler removes dishList[position].
                if (mainActivity.localOrder.dishList.size > 1) {
                    mainActivity.localOrder.dishList.sortWith(compareBy<LocalOrder.Dish> { it.pospNo })
                }
                for (i in flatList.indices) {
                    Log.i("230915test", "flatList = ${flatList[i].pospName}")
                }
                for (i in mainActivity.localOrder.dishList.indices) {
                    Log.i("230915test", "mainActivity.localOrder.dishList = ${mainActivity.localOrder.dishList[i].pospName}")
                }
                // Rebuilt and reassigned on every bind, so printOrder always holds the latest
                // filtered, sorted list.
                printOrder = flatList
                dish = flatList[position]
                Log.i("230915test", "flatList = $flatList")

                holder.modifyBtn.setOnClickListener {
                    when (dish.isDetail) {
                        true -> {
                            mainActivity.showDetailDishDialog(dish, position, false)
                        }
                        false -> {
                            if (SharedData.mobileControl.startsWith("1")) {
                                mainActivity.showKeyBoardDetailDishDialog(dish, position,
                                    menuFlag = true,
                                    isDetail = false,
                                    modify = true
                                )
                            } else {
                                if (dish.aonSeq != "") {
                                    mainActivity.showAddonOrderDialog(dish, position)
                                } else {
                                    mainActivity.showDetailDishDialog(dish, position, true)
                                }
                            }
                        }
                    }
                }
                holder.detailBtn.setOnClickListener {
                    // Both lists toggle together. If either one is showing, both are hidden;
                    // otherwise both are shown.
                    val isListViewShow =
                        holder.addonList.visibility == View.VISIBLE || holder.detailList.visibility == View.VISIBLE
                    holder.addonList.visibility = if (isListViewShow) View.GONE else View.VISIBLE
                    holder.detailList.visibility = if (isListViewShow) View.GONE else View.VISIBLE
                }
                if (dish.isDetail) {
                    holder.detailBtn.visibility = View.VISIBLE
                }
                if (SharedData.mobileControl.startsWith("1")) {
                    if (dish.picFileName != null) {
                        holder.blockNopic.visibility = View.GONE
                        holder.ivSendOrder.visibility = View.VISIBLE
                        // pospNo may carry a "|" suffix. Only the part before the first "|" is
                        // used to find the menu code, so "A01|2" looks up "A01".
                        var p = dish.pospNo
                        if (dish.pospNo.contains("|")) {
                            p = dish.pospNo.substring(0, dish.pospNo.indexOf("|"))
                        }
                        val menuCode = SharedData.menuCode.MENUCODES.firstOrNull {
                            it.POSPNO == p
                        }!!
                        // If loading fails, no_pic is shown in place of the picture.
                        val requestOptions = RequestOptions().centerCrop().error(R.drawable.no_pic).diskCacheStrategy(
                            DiskCacheStrategy.ALL)
                        Glide
                            .with(mainActivity)   // Context context
                            .load(
                                "${SharedData.picBaseUrl}${menuCode.PICFN}" + "?" + menuCode.PICDTM // String uri
                            )
                            .apply(requestOptions)
                            .into(holder.ivSendOrder)   //imageview
                    } else {
                        holder.blockNopic.visibility = View.VISIBLE
                        holder.ivSendOrder.visibility = View.GONE
                        holder.blockNopic.findViewById<AutofitTextView>(R.id.tv_posp_name2).text = SharedService.getMenuCodeTranslation(dish.pospNo, mainActivity.language)

                    }
                    Log.i("241202test", "dish = ${dish}")
                    // This first pass at the name views is replaced by the orientation block at
                    // the end of the bind, which runs last.
                    val orientation = mainActivity.resources.configuration.orientation
                    when (orientation) {
                        Configuration.ORIENTATION_LANDSCAPE -> { // 橫向
                            holder.tvPospName1.visibility = View.GONE
                            var p = dish.pospNo

                            if (dish.pospNo.contains("|")) {
                                p = dish.pospNo.substring(0, dish.pospNo.indexOf("|"))
                            }
                            // For menuKd containing "ZZ", the stored pospName is shown instead of
                            // a translation.
                            if (dish.menuKd.contains("ZZ")) {
                                holder.tvPospName.text = dish.pospName
                            } else {
                                holder.tvPospName.text = SharedService.getMenuCodeTranslation(p, mainActivity.language)
                            }
                        }
                        else -> { // 直向
                            holder.tvPospName1.visibility = View.VISIBLE
                            holder.tvPospName1.text = SharedService.getMenuCodeTranslation(dish.pospNo, mainActivity.language)
                            holder.tvPospName.text = ""
                        }
                    }
                    holder.flPic.setOnClickListener {
                        if (dish.isDetail) {
                            mainActivity.showDetailDishDialog(dish, position, modify = false)
                        } else {
                            // Any exception from the dialogs is logged and swallowed, so a tap
                            // cannot crash the list.
                            try {
                                if (dish.aonSeq != "") {
                                    mainActivity.showAddonOrderDialog(dish, position)
                                } else {
                                    if (dish.menuKd == "A") {
                                        mainActivity.showAddonListDialog(dish, position, "N")
                                    }
                                }
                            } catch (e: Exception) {
                                Log.e("link2B", "#linktestreport$: ${e.printStackTrace()}")
                            }
                        }
                    }
                } else {
                    Log.i("221121test", "dish.pospNo = ${dish.pospNo}")
                }
                // Runs for every dish row regardless of mobileControl, so tvPospName always ends
                // up with the translated (or "ZZ") name before options are appended.
                var p = dish.pospNo

                if (dish.pospNo.contains("|")) {
                    p = dish.pospNo.substring(0, dish.pospNo.indexOf("|"))
                }
                if (dish.menuKd.contains("ZZ")) {
                    holder.tvPospName.text = dish.pospName
                } else {
                    holder.tvPospName.text = SharedService.getMenuCodeTranslation(p, mainActivity.language)
                }

                holder.tvDown.setOnClickListener {
                    if(dish.isDetail){
                        val adapter = it.findViewById<ListView>(R.id.new_detail_order_list)
                            .adapter as SimpleCursorAdapter
                        val detailCount = adapter.getItem(position).toString().split(",")[2]
                        val savePosition = it.findViewById<ListView>(R.id.new_detail_order_list)
                            .pointToPosition(dish.x,dish.y)
                        Log.i("230606test", "dish.x = ${dish.x}")
                        Log.i("230606test", "dish.y = ${dish.y}")
                        Log.i("230606test", "savePosition = ${savePosition}")

                        if(detailCount != "0") {
                            // z and count go down together, and only while z is above zero. With z
                            // at zero the dialog opens unmodified with count 0.
                            if (dish.z > 0){
                                dish.z--
                                dish.count--

                                val cursor = adapter.getItem(savePosition) as Cursor
                                mainActivity.showKeyBoardDetailDishDialog(dish, position, menuFlag = true, isDetail = true, modify = true, count = detailCount.toInt(), saveCursorId = cursor.getInt(0))
                            }else{
                                mainActivity.showKeyBoardDetailDishDialog(dish, position, menuFlag = true, isDetail = true, modify = false, count = 0, saveCursorId = 0)
                            }
                        }} else if(dish.ADDONITEM != null){
                        val detailCount = dish.ADDONITEM[position].COUNT
                        val postion = if(dish.ADDONITEM[position].X != null)it.findViewById<ListView>(R.id.addon_order_listview).pointToPosition(dish.ADDONITEM[position].X!!,dish.ADDONITEM[position].Y!!) else 0
                        Log.i("230606test", "detailXAdd = ${dish.ADDONITEM[position].X}")
                        Log.i("230606test", "detailYAdd = ${dish.ADDONITEM[position].Y!!}")

                        // Recomputes ADDPRICE from the current counts before the decrement, e.g.
                        // COUNT 3 and PRICE 20 give 60.
                        for(a in dish.ADDONITEM.indices){
                            if(dish.ADDONITEM[a].COUNT > 0)
                                dish.ADDONITEM[a].ADDPRICE = dish.ADDONITEM[a].COUNT * dish.ADDONITEM[a].PRICE
                        }
                        Log.i("230606test", "a = $detailCount")
                        if(detailCount != 0){
                            dish.ADDONITEM[position].COUNT --
                            mainActivity.showKeyBoardDetailDishDialog(dish, position, menuFlag = false, isAddon = true, isAddonFirst = false, modify = true, count = detailCount)
                        }}
                    else{
                        // ADDPRICE drops by one PRICE only while both it and COUNT are nonzero,
                        // and COUNT never goes below zero.
                        if(dish.ADDONITEM[position].ADDPRICE != 0 && dish.ADDONITEM[position].COUNT != 0){
                            dish.ADDONITEM[position].ADDPRICE -= dish.ADDONITEM[position].PRICE
                        }

                        if(dish.ADDONITEM[position].COUNT > 0){
                            dish.ADDONITEM[position].COUNT--
                        }

                        holder.tvSubtotal.text = (dish.price * dish.count).toString()
                        holder.detailCount.text = dish.ADDONITEM[position].COUNT.toString()
                    }
                    // Rebinds every row, so flatList, subtotals and the footer total are all
                    // recomputed from the changed counts.
                    notifyDataSetChanged()

                }

                holder.tvCount.text = dish.count.toString()
                holder.tvUp.setOnClickListener {
                    if (dish.isDetail){
                        Log.i("230606test", "dish.y = ${dish.y}")
                        Log.i("230606test", "dish.x = ${dish.x}")
                        Log.i("230606test", "it.x = ${it.x.toInt()}")
                        val adapter = it.findViewById<ListView>(R.id.new_detail_order_list).adapter as SimpleCursorAdapter
                        val detailCount = adapter.getItem(position.toInt()).toString().split(",")[2]
                        Log.i("230606test", "detailCount = ${detailCount}")
                        var detailPos = -1
                        // Detail entries are matched by comparing pospNo2 with the row position
                        // written as text.
                        for (i in dish.detailDishList.indices) {
                            if (dish.detailDishList[i].pospNo2 == position.toString()) {
                                detailPos = i
                                break
                            }
                        }
                        Log.i("230606test", "detailPos = ${detailPos}")
                        Log.i("230606test", "detailPos2 = ${dish.detailDishList}")
                        if (dish.count == dish.detailDishList.size && detailPos >=0){
                            // Adding is allowed only while the detail amount for this pospNo2 is
                            // below 10, unless SharedData.testDishOverLimit is set. Otherwise the
                            // over-limit alert is shown.
                            if (SharedService.getDetailAmountSumByPospNo2(dish, dish.pospNo2) < 10 || SharedData.testDishOverLimit) {
                                dish.z++
                                dish.count++
                                val cursor = adapter.getItem(it.x.toInt()) as Cursor
                                Log.i("230606test", "cursor = ${cursor}")
                                Log.i("230606test", "cursor2 = ${cursor.getInt(0)}")
                                mainActivity.showKeyBoardDetailDishDialog(dish, position, menuFlag = true, isDetail = true, modify =  true, saveCursorId = cursor.getInt(0))
                            } else {
                                nativeAlert(
                                    mainActivity,
                                    mainActivity.languageResources.getString(R.string.dish_detail_overmaxlimit)
                                )
                            }
                        }else{
                            if (SharedService.getDetailAmountSumByPospNo2(dish, dish.pospNo2) < 10 || SharedData.testDishOverLimit) {
                                dish.z++
                                dish.count++
                                holder.tvSubtotal.text = (dish.price * dish.count).toString()

                                val cursor = adapter.getItem(it.x.toInt()) as Cursor
                                Log.i("230606test", "cursor = ${cursor}")
                                Log.i("230606test", "cursor2 = ${cursor.getInt(0)}")
                                mainActivity.showKeyBoardDetailDishDialog(dish, position, menuFlag = true, isDetail = true, modify =  true, saveCursorId = cursor.getInt(0))
                            } else {
                                nativeAlert(
                                    mainActivity,
                                    mainActivity.languageResources.getString(R.string.dish_detail_overmaxlimit)
                                )
                            }
                        }
                    } else if(dish.ADDONITEM != null){
                        val postion = it.findViewById<ListView>(R.id.addon_order_listview).pointToPosition(dish.ADDONITEM[position].X!!,dish.ADDONITEM[position].Y!!)

                        Log.i("230606test", "detailXAdd = ${dish.ADDONITEM[position].X}")
                        Log.i("230606test", "detailYAdd = ${dish.ADDONITEM[position].Y!!}")

                        // ADDPRICE grows by PRICE only when it and COUNT are already nonzero.
                        // Starting from COUNT 0, only COUNT rises, and ADDPRICE is rebuilt as
                        // COUNT * PRICE on the next decrement.
                        if(dish.ADDONITEM[position].ADDPRICE != 0 && dish.ADDONITEM[position].COUNT != 0){
                            dish.ADDONITEM[position].ADDPRICE += dish.ADDONITEM[position].PRICE
                        }
                        dish.ADDONITEM[position].COUNT++
                        holder.tvSubtotal.text = (dish.price * dish.count).toString()
                        holder.detailCount.text = dish.ADDONITEM[position].COUNT.toString()
                     }else{
                         dish.count++
                         holder.tvSubtotal.text = (dish.price * dish.count).toString()
                         holder.detailCount.text = dish.ADDONITEM[position].COUNT.toString()
                        }
                    notifyDataSetChanged()
                }
                // For detail dishes and dishes with add-ons, the later subtotal assignments
                // replace this text with a plain number.
                holder.tvPrice.text = yuan(dish.price)
                holder.tvSubtotal.text = yuan(dish.count * dish.price)
                // The running subtotal for this row starts at count * price. Detail add-prices and
                // add-on prices are added below.
                var totalAmount = dish.count * dish.price
                if (dish.isDetail) {
                    val detailDishList = dish.detailDishList
                    if (detailDishList.size > 1) {
                        detailDishList.sortWith(compareBy<LocalOrder.Dish.DetailDish> { it.pospNo2 })
                    }
                    val fromColumns2 = arrayOf("_id", "word", "count", "price")
                    // CursorAdapter needs a column named "_id", hence the first column. It holds
                    // null in every row.
                    val flatList = MatrixCursor(fromColumns2)
                    for (d in dish.detailDishList) {
                        var textWord = "${SharedService.getMenuCodeTranslation(d.pospNo2, mainActivity.language)}"
                        var showPrice = "${SharedService.getAddPrice(d.pospNo2)}"
                        val customOption = SharedService.getCustomOptionStr(
                            d.customOption,
                            d.customOptionList,
                            d.remark, d.defaultKoWe, true, mainActivity.language,
                        )
                        // A null add price becomes the text "null" through the string template, so
                        // it is cleared to show nothing.
                        if (showPrice == "null") {
                            showPrice = ""
                        }
                        //加價開關
                        if ((SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == d.pospNo2 }?.ADDPRICE != 0) &&
                            (SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == d.pospNo2 }?.ADDPRICE) != null) {
                            d.addPrice = SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 ==d.pospNo2}?.ADDPRICE!!
                            totalAmount += d.addPrice * d.count
                        }
                        if (customOption.isNotBlank()) {
                            textWord += "($customOption)"
                        }
                        // Zero-count details get no list row, but their add price above still
                        // counts as addPrice * 0.
                        if (d.count != 0)
                            flatList.addRow(arrayOf(null, textWord, d.count.toString(), showPrice))
                    }
                    // Views map one-to-one, in order, to the four columns. The last one is given
                    // as a raw integer id.
                    val toViews = intArrayOf(R.id.null_textview, R.id.tv_custom_option_string2, R.id.detail_Count2, 2131230906)

                    val adapter = SimpleCursorAdapter(
                        context, R.layout.new_detail_order_subtitle, flatList, fromColumns2, toViews,
                    )
                    // The detail list is rebuilt from the current counts on each bind.
                    holder.detailList.adapter = adapter
                    holder.tvSubtotal.text = totalAmount.toString()

                    if (dish.ADDONITEM != null && dish.ADDONITEM?.size!! > 0) {
                        val addonfromColumns = arrayOf("_id", "word", "count", "price")
                        val addonflatList = MatrixCursor(addonfromColumns)
                        for (a in dish.ADDONITEM.indices) {
                            // Zero-count add-ons are left out of this list. The non-detail branch
                            // below lists them all, adding 0 to the total for each.
                            if (dish.ADDONITEM[a].COUNT != 0) {
                                addonflatList.addRow(arrayOf(null, "加購 : ${SharedData.menuCode.MENUCODES.firstOrNull {
                                    it.POSPNO == dish.ADDONITEM[a].SELFPOSPNO } ?.POSPNM}",
                                    dish.ADDONITEM[a].COUNT.toString(), SharedData.menuCode.MENUCODES.firstOrNull {
                                        it.POSPNO == dish.ADDONITEM[a].SELFPOSPNO } ?.PRICE))
                                totalAmount += SharedData.menuCode.MENUCODES.firstOrNull {
                                    // The !! throws when the add-on's SELFPOSPNO has no menu code
                                    // or PRICE. In the row above, a missing PRICE only leaves the
                                    // price cell null.
                                    it.POSPNO == dish.ADDONITEM[a].SELFPOSPNO } ?.PRICE?.times(dish.ADDONITEM[a].COUNT)!!
                            }
                        }
                        holder.tvSubtotal.text = totalAmount.toString()
                        val addontoViews = intArrayOf(R.id.null_textview2, R.id.tv_custom_option_string3, R.id.detail_addCount2, R.id.detail_addPrice2)
                        val addonadapter = SimpleCursorAdapter(
                            context, R.layout.addon_order_listitem, addonflatList, fromColumns2, addontoViews,
                        )
                        holder.addonList.adapter = addonadapter
                        holder.addonList.visibility = View.VISIBLE
                    }
                }
                else {
                    val customOption = SharedService.getCustomOptionStr(
                        dish.customOption,
                        dish.customOptionList,
                        dish.remark, "", false, mainActivity.language,
                    )
                    var textWord = customOption
                    if (customOption.isNotBlank()) {
                        val addPrice = SharedService.getAddPrice(dish.pospNo)

                        if (addPrice != null && addPrice != 0) {
                            val addPriceStr = "$addPrice"
                        }
                        // Puts the option text on a new line below the name set above. The
                        // portrait block at the end copies this combined text into tvPospName1.
                        holder.tvPospName.text = "${holder.tvPospName.text}\n${textWord}"
                    }
                    if (dish.ADDONITEM != null && dish.ADDONITEM?.size!! > 0) {
                        val addonfromColumns = arrayOf("_id", "word", "count", "price")
                        val addonflatList = MatrixCursor(addonfromColumns)
                        for (a in dish.ADDONITEM.indices) {
                            addonflatList.addRow(arrayOf(null, "加購 : ${SharedData.menuCode.MENUCODES.firstOrNull {
                                it.POSPNO == dish.ADDONITEM[a].SELFPOSPNO } ?.POSPNM}",
                                dish.ADDONITEM[a].COUNT.toString(), SharedData.menuCode.MENUCODES.firstOrNull {
                                    it.POSPNO == dish.ADDONITEM[a].SELFPOSPNO } ?.PRICE))
                            totalAmount += SharedData.menuCode.MENUCODES.firstOrNull {
                                it.POSPNO == dish.ADDONITEM[a].SELFPOSPNO } ?.PRICE?.times(dish.ADDONITEM[a].COUNT)!!
                        }
                        holder.tvSubtotal.text = totalAmount.toString()
                        val addonfromColumns2 = arrayOf("_id", "word", "count", "price")
                        val addontoViews = intArrayOf(R.id.null_textview2, R.id.tv_custom_option_string3, R.id.detail_addCount2, R.id.detail_addPrice2)
                        val addonadapter = SimpleCursorAdapter(
                            context, R.layout.addon_order_listitem, addonflatList, addonfromColumns2, addontoViews,
                        )
                        holder.addonList.adapter = addonadapter
                        holder.addonList.visibility = View.VISIBLE
                    }
                }
                // With mode 0 there is no hold toggle. Otherwise the tap flips dish.hold and swaps
                // the icon at once.
                if (SharedData.mode == 0) {
                    holder.llHold.visibility = View.GONE
                } else {
                    holder.llHold.visibility = View.VISIBLE
                    holder.llHold.setOnClickListener {
                        dish.hold = !dish.hold
                        if (dish.hold) {
                            holder.ivHold.setImageResource(R.drawable.status_holddishtoo)
                        } else {
                            holder.ivHold.setImageResource(R.drawable.status_holddish)
                        }
                    }
                }
                holder.llDelete.setOnClickListener {
                    // Removes by position from the full order list, then rebinds all rows and
                    // clears the modify-dish image.
                    mainActivity.localOrder.dishList.removeAt(position)
                    notifyDataSetChanged()
                    mainActivity.wipeModifyDishImage()
                }
                // The row colour follows dish.hold only when the row is bound, so after a hold tap
                // it changes on the next rebind.
                if (dish.hold) {
                    holder.llSendOrder.setBackgroundColor(Color.argb(255, 255, 153, 153))
                } else {
                    holder.llSendOrder.setBackgroundColor(Color.WHITE)
                }
                if((dish.aonSeq == null || dish.aonSeq == "")){
                    holder.detailBtn.visibility = View.GONE
                    holder.addonList.visibility = View.GONE
                }
                // This decides detailBtn visibility last, overriding the earlier settings: it is
                // visible exactly when the dish is a detail dish.
                if (dish.isDetail){
                    holder.detailBtn.visibility = View.VISIBLE
                }
                else{
                    holder.detailBtn.visibility = View.GONE
                }
                // The modify button is hidden only for a non-detail dish with an empty aonSeq.
                if(!dish.isDetail && dish.aonSeq == ""){
                    holder.modifyBtn.visibility = View.GONE
                }else{
                    holder.modifyBtn.visibility = View.VISIBLE
                }

                // A recycled holder would otherwise keep the previous row's add-on adapter.
                if(dish.ADDONITEM.size == 0){
                    holder.addonList.adapter = null
                }
                // This runs last in the bind and decides which name view shows. In portrait,
                // tvPospName1 takes the full tvPospName text, including any option line, and
                // tvPospName is hidden.
                val orientation = mainActivity.resources.configuration.orientation
                when (orientation) {
                    Configuration.ORIENTATION_LANDSCAPE -> { // 橫向
                        holder.tvPospName1.visibility = View.GONE
                        holder.tvPospName.visibility = View.VISIBLE
                    }
                    else -> { // 直向
                        holder.tvPospName1.text = holder.tvPospName.text
                        holder.tvPospName1.visibility = View.VISIBLE
                        holder.tvPospName.visibility = View.GONE
                    }
                }
            }
        }
    }
}
