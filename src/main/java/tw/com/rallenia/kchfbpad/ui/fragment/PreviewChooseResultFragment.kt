/*
 * Shows the detail dishes chosen in CustomDetailDishActivity as a vertical list. It reads straight
 * from the activity's detailDishList, so the adapter and the activity share one list. Each row
 * shows the name, unit price times count and any remark. Its delete button removes the item,
 * reprices through setPrice and updates the list.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.service.app.yuan
import tw.com.rallenia.kchfbpad.ui.activity.CustomDetailDishActivity

class PreviewChooseResultFragment : Fragment() {
    private lateinit var mCustomDetailDishActivity: CustomDetailDishActivity
    private lateinit var mMyView: View
    private lateinit var rvChooseResult : RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_preview_choose_result, container, false)
        mMyView = view
        // The fragment only works inside CustomDetailDishActivity; any other host fails this cast.
        mCustomDetailDishActivity = activity as CustomDetailDishActivity
        initViews()
        return mMyView
    }

    private fun initViews(){
        rvChooseResult = mMyView.findViewById(R.id.rv_choose_result)
        rvChooseResult.layoutManager = LinearLayoutManager(mCustomDetailDishActivity, RecyclerView.VERTICAL, false)
        rvChooseResult.adapter = ChooseResultAdapter()
    }

    inner class ChooseResultAdapter: RecyclerView.Adapter<ChooseResultAdapter.ViewHolder>(){

        inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val tvPospName: TextView = itemView.findViewById<TextView>(R.id.tv_posp_name)!!
            val tvPrice: TextView = itemView.findViewById<TextView>(R.id.tv_price)!!
            val btDelete: Button = itemView.findViewById<Button>(R.id.bt_delete)!!
            val tvRemark: TextView = itemView.findViewById<TextView>(R.id.tv_remark)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseResultAdapter.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.block_choose_result, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ChooseResultAdapter.ViewHolder, position: Int) {
            // Every entry of detailDishList must be a DetailDish, or this cast throws.
            val data = mCustomDetailDishActivity.detailDishList[position] as LocalOrder.Dish.DetailDish
            holder.tvPospName.text = data.pospName
            // Shows the unit price as formatted by yuan, followed by the count, e.g. a count of 2
            // ends in "x 2".
            holder.tvPrice.text = "${data.price.yuan()} x ${data.count}"
            holder.btDelete.setOnClickListener {
                // position was captured when this row was bound, which is why the rows after it
                // are rebound below so their buttons capture their new indices.
                mCustomDetailDishActivity.detailDishList.removeAt(position)
                mCustomDetailDishActivity.setPrice()
                rvChooseResult.adapter?.notifyItemRemoved(position)
                // The rows after the removed one are rebound only while at least one item remains.
                if (mCustomDetailDishActivity.detailDishList.isNotEmpty()) {
                    // Rebinds from the removed index to the end; e.g. deleting index 1 of 5 leaves
                    // 4 items and rebinds indices 1 to 3, a count of 4 − 1 = 3.
                    rvChooseResult.adapter?.notifyItemRangeChanged(position, mCustomDetailDishActivity.detailDishList.size - position)
                }
            }
            // Blank or whitespace-only remarks hide the view with GONE, which also removes its
            // space from the row.
            if (data.remark.isNotBlank()){
                holder.tvRemark.visibility = View.VISIBLE
                holder.tvRemark.text = data.remark
            } else
                holder.tvRemark.visibility = View.GONE
        }

        override fun getItemCount(): Int {
            // Reads the activity's list directly, so a removal there shows here once the adapter
            // is notified.
            return mCustomDetailDishActivity.detailDishList.size
        }
    }
}
