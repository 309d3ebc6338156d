package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.ui.view.MyListView

class SendOrderFragment : BaseFragment() {

    /**
     * Inner, so it reads the dish list through the fragment's mainActivity each time it is asked.
     */
    inner class SendOrderAdapter : RecyclerView.Adapter<SendOrderAdapter.ViewHolder>() {

        // Only dishes with a non-zero count are listed; mode 1 adds one extra row
        override fun getItemCount(): Int {
            // The dish list is filtered again on each call; an empty list, or one where every
            // count is zero, gives 0 rows, or 1 in mode 1.
            if (SharedData.mode == 1) {
                return mainActivity.localOrder.dishList.filter { it.count != 0 }.size + 1
            } else {
                return mainActivity.localOrder.dishList.filter { it.count != 0 }.size
            }
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            var llSendOrder: LinearLayout?
            var flPic: FrameLayout?
            var blockNopic: View?
            var ivSendOrder: ImageView?
            var tvPospName: TextView?
            var tvPospName1: TextView?
            var tvDown: TextView?
            var tvCount: TextView?
            var tvUp: TextView?
            var tvPrice: TextView?
            var tvSubtotal: TextView?
            var detailBtn: Button?
            var modifyBtn: Button?
            var llHold: LinearLayout?
            var llDelete: LinearLayout?
            var detailCount: TextView?
            var detailPrice: TextView?
            var detailList: MyListView?
            var addonList: MyListView?
            val tvPromptTotalAmount: TextView
            val tvTotalAmount: TextView

            init {
                // The other views are nullable, so a layout without one of these ids leaves that
                // field null instead of failing.
                llSendOrder = itemView.findViewById(R.id.ll_send_order)
                flPic = itemView.findViewById(R.id.fl_pic)
                blockNopic = itemView.findViewById(R.id.block_nopic)
                ivSendOrder = itemView.findViewById(R.id.iv_send_order)
                tvPospName = itemView.findViewById(R.id.tv_posp_name)
                tvPospName1 = itemView.findViewById(R.id.tv_posp_name1)
                tvDown = itemView.findViewById(R.id.tv_down)
                tvCount = itemView.findViewById(R.id.tv_count)
                tvUp = itemView.findViewById(R.id.tv_up)
                tvPrice = itemView.findViewById(R.id.tv_price)
                tvSubtotal = itemView.findViewById(R.id.tv_subtotal)
                detailBtn = itemView.findViewById(R.id.detail_button)
                modifyBtn = itemView.findViewById(R.id.modify_button)
                llHold = itemView.findViewById(R.id.ll_hold)
                llDelete = itemView.findViewById(R.id.ll_delete)
                detailCount = itemView.findViewById(R.id.detail_addCount)
                detailPrice = itemView.findViewById(R.id.detail_addPrice)
                detailList = itemView.findViewById(R.id.detail_list)
                addonList = itemView.findViewById(R.id.addon_list)
                // These two are non-null vals, so every layout this holder wraps must contain both
                // ids; if one is missing, building the holder throws.
                tvPromptTotalAmount = itemView.findViewById(R.id.tv_prompt_total_amount)
                tvTotalAmount = itemView.findViewById(R.id.tv_total_amount)
            }
        }
    }

    //傳送單的細流檔格式
    class newTransactionDeatil {
        /**
         * Every field starts as an empty string, never null, so a field left unfilled reads as
         * empty.
         */
        var HOTELDT: String = ""
        var SHIFT: String = ""
        var POSNO: String = ""
        var ORDERNO: String = ""
        var ORDERID: String = ""
        var TABNO: String = ""
        var SRV_YN: String = ""
        var TAX_YN: String = ""
        var STAT: String = ""
        var TOTAL: String = ""
        var SRVAMT: String = ""
        var TOTAMT: String = ""
        var DISAMT: String = ""
        var DISCOUNT: String = ""
        var ARAMT: String = ""
        var PAYAMT: String = ""
        var GSTNUM: String = ""
        var MNUM: String = ""
        var FNUM: String = ""
        var CNUM: String = ""
        var SOURCENO: String = ""
        var DISNO: String = ""
        var OPENID: String = ""
        var OPENDT: String = ""
        var OPENTM: String = ""
        var OPENSHF: String = ""
        var CLOSEID: String = ""
        var CLOSEDT: String = ""
        var CLOSETM: String = ""
        var CLOSESHF: String = ""
        var CXNLID: String = ""
        var CXNLDT: String = ""
        var CXNLTM: String = ""
        var CXNLSHF: String = ""
        var DEVNO: String = ""
        var INY_YN: String = ""
        var BOKNO: String = ""
        var BOKSTR: String = ""

        /**
         * The four lists start empty, so one left unfilled holds no entries rather than being
         * null.
         */
        var POST11: ArrayList<nPOST11> = ArrayList()

        var POST12: ArrayList<nPOST12> = ArrayList()

        var POST13: ArrayList<nPOST13> = ArrayList()

        var POST14: ArrayList<nPOST14> = ArrayList()

    }

}
