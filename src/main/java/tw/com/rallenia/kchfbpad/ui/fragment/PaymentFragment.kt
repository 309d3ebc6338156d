/*
 * Shows one table's order for payment. On creation it reads the POS settings from SharedData,
 * enables or greys out the per-item discount and service panels, wires the bill, payment and
 * cancel buttons, and posts a QRYORDER request whose response goes to OrderCallback.
 * ProductAdapter lists productData. SingleDisAdapter and SingleSerAdapter pass row taps to
 * separate listener classes, which reach the fragment through each adapter's fragment field. The
 * bill button prints orderRecord, localOrderRecord and the module-level dish lists, so orderRecord
 * must be assigned before that button is tapped.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import com.melmerio.print.PrinterA90

import okhttp3.FormBody
import okhttp3.Request

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.GetPosInfo
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.transaction.TransactionDeatil
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Top-level internal lists, so they are shared by all code in the module and outlive any
 * PaymentFragment instance; the bill button hands both to every print path.
 */
internal var mDishArr = ArrayList<LocalOrder.Dish>()
internal var mAonArr = ArrayList<LocalOrder.Dish>()

class PaymentFragment : Fragment() {

    lateinit var mMainActivity: MainActivity
    lateinit var productReView: RecyclerView
    lateinit var SingleSerDialog: AlertDialog
    lateinit var SingleDisDialog: AlertDialog
    lateinit var SingleDisInputDialog: AlertDialog
    // Backing list for ProductAdapter; initData replaces it with an empty list each time the view
    // is created.
    lateinit var productData: ArrayList<OrderRecord.Post11>
    lateinit var myView: View
    lateinit var orderRecord : OrderRecord
    // Per-row Y/N flags that SingleSerAdapter writes on each bind; it must be assigned, with at
    // least as many slots as service rows, before that adapter binds, or the write throws.
    lateinit var serviceArr : Array<String?>
    lateinit var posData : GetPosInfo
    // Starts as an empty LocalOrder and is passed to every print path by the bill button.
    var localOrderRecord : LocalOrder = LocalOrder()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        myView = inflater.inflate(R.layout.fragment_payment, container, false)
        // Set first because initData, getOrder and every button listener go through mMainActivity;
        // a host other than MainActivity fails this cast.
        mMainActivity = activity as MainActivity
        Log.i("230809test", "widthPixels = " + mMainActivity.resources.displayMetrics.widthPixels)
        Log.i("230809test", "heightPixels = " + mMainActivity.resources.displayMetrics.heightPixels)
        // Only screens exactly 720 px wide and under 1344 px tall get the middle section capped at
        // 500 px; e.g. 720x1280 is capped, while 720x1440 and 800x1280 are not.
        if(mMainActivity.resources.displayMetrics.widthPixels == 720){
            if(mMainActivity.resources.displayMetrics.heightPixels < 1344){
                myView.findViewById<ConstraintLayout>(R.id.cons_payment_mid).maxHeight = 500
            }
        }
        posData = SharedData.posData
        initData(myView)
        Log.i("231106test", "SharedData.posData = " + SharedData.posData)
        Log.i("231106test", "posData.SRVITEM_YN = " + posData.SRVITEM_YN)
        // Only the exact string "Y" enables the panel; any other value disables its click and
        // shows a white overlay over it, and the service check below follows the same rule.
        if(posData.DISITEM_YN == "Y"){
            myView.findViewById<ConstraintLayout>(R.id.cons_single_discount).isEnabled = true
            myView.findViewById<View>(R.id.singledis_whiteview).visibility = View.GONE
        }else{
            myView.findViewById<ConstraintLayout>(R.id.cons_single_discount).isEnabled = false
            myView.findViewById<View>(R.id.singledis_whiteview).visibility = View.VISIBLE
        }
        if(posData.SRVITEM_YN == "Y"){
            myView.findViewById<ConstraintLayout>(R.id.cons_single_service).isEnabled = true
            myView.findViewById<View>(R.id.singlesrv_whiteview).visibility = View.GONE
        }else{
            myView.findViewById<ConstraintLayout>(R.id.cons_single_service).isEnabled = false
            myView.findViewById<View>(R.id.singlesrv_whiteview).visibility = View.VISIBLE
        }
        // Runs after initData, so the views and listeners are already set when the request is
        // sent; the call returns at once and OrderCallback handles the result.
        getOrder(mMainActivity.openTable.orderNo,mMainActivity.openTable.tableNo)
        return myView
    }

    private fun initData(view:View) {
        productData = ArrayList()
        productReView = view.findViewById(R.id.payment_recycleview)
        view.findViewById<TextView>(R.id.payment_table_number).text = "桌號: " + mMainActivity.openTable.tableNo
        view.findViewById<TextView>(R.id.payment_order_no).text = "單號: " + mMainActivity.openTable.orderNo
        view.findViewById<ConstraintLayout>(R.id.cons_single_discount).setOnClickListener(SingleDiscountClickListener(this))
        view.findViewById<ConstraintLayout>(R.id.cons_single_service).setOnClickListener(SingleServiceClickListener(this))
        view.findViewById<ConstraintLayout>(R.id.cons_payment_bill).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // These devices print through the built-in A90 printer
                if("slm753" == Build.DEVICE || "Cjan" == Build.DEVICE){
                    val pt = PrinterA90(mMainActivity)
                    TransactionDeatil()
                    pt.printTransDetail(2, mMainActivity, orderRecord, localOrderRecord, mDishArr, mAonArr)
                }else{
                    // Other devices print only when MainActivity has a selected printer; the model
                    // comes from key "2" in the printerSet preferences, defaulting to "Sunmi V2s",
                    // and a stored value matching neither name prints nothing.
                    if(mMainActivity.selectPrinter != null){
                        val sp = mMainActivity.getSharedPreferences("printerSet", Activity.MODE_PRIVATE)
                        val printerModel = sp.getString("2", "Sunmi V2s")
                        Log.i("2412051test", "mDishArr = " + mDishArr)
                        Log.i("2412051test", "mAonArr = " + mAonArr)
                        if(printerModel == "Sunmi V2s"){
                            SharedService.sunmiPrint(true, mMainActivity, mDishArr, mAonArr, localOrderRecord, orderRecord)
                        }else if(printerModel == "Sunmi Cloud"){
                            SharedService.cloudPrint(true, mMainActivity, mDishArr, mAonArr, localOrderRecord, orderRecord)
                        }
                    }
                }
            }
        })
        view.findViewById<ConstraintLayout>(R.id.cons_payment_payment).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Replaces the whole main container with CheckOutFragment, and no back stack entry
                // is added, so this fragment is removed rather than kept.
                mMainActivity.supportFragmentManager.beginTransaction().replace(R.id.fl_main_container, CheckOutFragment()).commit()
            }
        })
        // The cancel icon runs CheckoutClickListener, which calls controlTable on the open table
        // and then navigates away.
        view.findViewById<ImageView>(R.id.payment_order_cancel).setOnClickListener(CheckoutClickListener(this))
    }

    // Sends the POS number, hotel date, order number and table number as a form POST to
    // SharedData.wsUrl with header ACTION=QRYORDER; enqueue returns at once and OkHttp delivers
    // the outcome to OrderCallback on a background thread, not the UI thread.
    internal fun getOrder(orderNo:String?,tableNo:String?){
        Log.i("230425test", "posNo = " + SharedData.posNo)
        Log.i("230425test", "hotelDate = " + SharedData.hotelDate)
        Log.i("230425test", "orderNo = " + orderNo)
        Log.i("230425test", "tableNo = " + tableNo)
        val formbody = FormBody.Builder()
            .add("P_POSNO", SharedData.posNo)
            .add("P_HOTELDT", SharedData.hotelDate)
            .add("P_ORDERNO", orderNo)
            .add("P_TAB",tableNo)
            .build()
        val req = Request.Builder()
            .url(SharedData.wsUrl)
            .post(formbody)
            .addHeader("ACTION","QRYORDER")
            .build()
        mMainActivity.createOkHttpClient().newCall(req).enqueue(OrderCallback(this))
    }
    // Lists productData, one row per ordered item, showing its name, quantity and price display.
    inner class ProductAdapter : RecyclerView.Adapter<ProductAdapter.ViewHolder>(){

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val product: TextView = itemView.findViewById(R.id.payment_product)
            val count: TextView = itemView.findViewById(R.id.payment_product_count)
            val price: TextView = itemView.findViewById(R.id.payment_product_price)
            val price2: TextView = itemView.findViewById(R.id.payment_product_price2)
            val tipImg : ImageView = itemView.findViewById(R.id.srv_imgview)
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.payment_product, parent, false)
            return ViewHolder(view)
        }
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.product.text = productData[position].POSPNM
            // Names of 14 characters or more show only their first 14; e.g. a 16-character name
            // drops its last two.
            if(productData[position].POSPNM.length >= 14){
                holder.product.text = productData[position].POSPNM.substring(0,14)
            }
            holder.count.text = productData[position].QTY.toString()
            Log.i("230726test", "productData[position] = " + productData[position])
            // Only the exact string "0" counts as no discount, and then TOTAMT shows alone in
            // blue; otherwise STOTAL is struck through in red and TOTAMT appears beside it in
            // price2. The strike flag is cleared explicitly because a recycled holder may still
            // carry it from a discounted row.
            if(productData[position].DISAMT == "0"){
                holder.price.text = "$" + productData[position].TOTAMT
                holder.price.paintFlags = holder.price.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                holder.price.setTextColor(Color.BLUE)
                holder.price2.visibility = View.GONE
            }else{
                holder.price2.visibility = View.VISIBLE
                holder.price.text = "$" + productData[position].STOTAL
                holder.price.paintFlags = holder.price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                holder.price.setTextColor(Color.RED)
                holder.price2.text = "$" + productData[position].TOTAMT
            }
            // The image shows when SRVAMT is exactly "0" and is otherwise INVISIBLE, which keeps
            // its space so the rows stay aligned.
            if(productData[position].SRVAMT == "0"){
                holder.tipImg.visibility = View.VISIBLE
            }else{
                holder.tipImg.visibility = View.INVISIBLE
            }
        }
        override fun getItemCount(): Int {
            return productData.size
        }
    }

    // Lists discount choices from three parallel arrays. The row count comes from item1, so item2
    // must be at least as long; item3 is not read here but stays reachable to the row listener
    // through the adapter.
    inner class SingleDisAdapter(item1 : Array<String>, item2 : Array<String>, item3 : Array<String>) : RecyclerView.Adapter<SingleDisAdapter.ViewHolder>(){
        /**
         * Lets the row listeners, which receive only this adapter, reach the fragment.
         */
        internal val fragment = this@PaymentFragment
        internal val mItem1 : Array<String>
        private val mItem2 : Array<String>
        internal val mItem3 : Array<String>
        init{
            this.mItem1 = item1
            this.mItem2 = item2
            this.mItem3 = item3
        }

        inner class ViewHolder(v: View): RecyclerView.ViewHolder(v){
            var mTextView1 : TextView = v.findViewById(R.id.single_dis_str1)
            var mTextView2 : TextView = v.findViewById(R.id.single_dis_str2)
            val ll : LinearLayout = v.findViewById(R.id.single_dis_ll)
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.dialog_single_discount, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The newlines add an empty line above and below the label, which gives the row its
            // height.
            holder.mTextView1.text = "\n" + mItem1[position] + "\n"
            holder.mTextView2.text = mItem2[position]
            // A new listener is built on each bind, carrying the adapter and the current position
            // to SingleDisItemClickListener.
            holder.ll.setOnClickListener(SingleDisItemClickListener(this,position))
        }
        override fun getItemCount(): Int {
            return mItem1.size
        }
    }
    // Lists service options with a switch each; item2 holds each option's flag text and must be at
    // least as long as item1.
    inner class SingleSerAdapter(item1 : Array<String>, item2 : Array<String>) : RecyclerView.Adapter<SingleSerAdapter.ViewHolder>(){
        internal val fragment = this@PaymentFragment
        private val mItem1 : Array<String>
        private val mItem2 : Array<String>
        init{
            this.mItem1 = item1
            this.mItem2 = item2
        }

        inner class ViewHolder(v: View): RecyclerView.ViewHolder(v){
            var mTextView1 : TextView = v.findViewById(R.id.single_ser_str1)
            var switch  : Switch = v.findViewById(R.id.single_ser_switch)
            val ll : LinearLayout = v.findViewById(R.id.single_ser_ll)
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.dialog_single_service, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.mTextView1.text = "\n" + mItem1[position] + "\n"
            // Any flag containing "Y" counts as on, e.g. "Y" or "YN". Each bind also rewrites
            // serviceArr at this position, so a row bound again, such as after scrolling back into
            // view, takes its switch state from mItem2 again.
            if(mItem2[position].toString().contains("Y")){
                holder.switch.isChecked = true
                serviceArr[position] = "Y"
            }else{
                holder.switch.isChecked = false
                serviceArr[position] = "N"
            }
            // The row and the switch get separate listeners, each given the adapter, the holder
            // and the current position.
            holder.ll.setOnClickListener(SingleSerLogClickListener(this, holder, position))
            holder.switch.setOnClickListener(SingleSerToggleClickListener(this, holder, position))
        }
        override fun getItemCount(): Int {
            return mItem1.size
        }
    }
}
