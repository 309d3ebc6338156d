package tw.com.rallenia.kchfbpad.ui.fragment

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.TsbRes
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.transaction.WalletResponse

class SendOrderFragment : BaseFragment() {

    /**
     * Every field has a default, so an Item can be built without arguments and filled in later.
     */
    data class Item(
        var method: String = "",         //behavior
        var price: String = "",
        var isReturn: String = "",
        var isPay: String = "",
        var creditCardNo: String = "",
        var creditCardTransNo: String = "",
        var creditAuth: String = "",
        var orderSEQ: String = "",
        var walletRsp: WalletResponse = WalletResponse(),
        var payID: String = "",
        var PAYIDNM: String = "",
        var REFNO1: String = "",
        var REFNO2: String = "",
        var REFNO3: String = "",
        var REFNO4: String = "",
        var REFNO5: String = "",
        var MEMO: String = "",
        var TSBRES: TsbRes = TsbRes()
    )

    /*
    *    Adapter
    */
    inner class SendOrderAdapter : RecyclerView.Adapter<SendOrderAdapter.ViewHolder>() {

        /**
         * These values only need to differ, since onCreateViewHolder treats anything other than
         * TYPE_FOOTER as a normal row.
         */
        private val TYPE_FOOTER = 1
        private val TYPE_NORMAL = 2

        /**
         * The footer appears only at the last position and only while SharedData.mode is 1. In any
         * other mode, the last position is a normal row.
         */
        override fun getItemViewType(position: Int): Int {
            // set footer in last line
            return if (position == itemCount - 1 && SharedData.mode == 1) TYPE_FOOTER else TYPE_NORMAL
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // The footer layout ignores mobileControl, which only decides the layout of normal
            // rows.
            val v: View = if (viewType == TYPE_FOOTER) {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.footer_send, parent, false)
            } else {
                // mobile control starting with "2" uses the waiter row layout
                if(SharedData.mobileControl.startsWith("2"))
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.block_waiter_send_order, parent, false)
                else
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.block_send_order, parent, false)

            }
            return ViewHolder(v)
        }
    }
}
