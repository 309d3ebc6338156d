/*
 * Binds each entry of the shared SharedData.DISCOUNT list to a row showing its name, and reports
 * the tapped entry's number, name and rate through the one registered onClickLitener. The adapter
 * keeps no copy of its own: every bind, count and click reads the shared list again.
 */
package tw.com.rallenia.kchfbpad.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;
import tw.com.rallenia.kchfbpad.service.app.SharedData;

public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.ViewHolder>{
    private Context mContext;

    /**
     * Holds a single listener; each call to onClickLitener(...) replaces the previous one. Row
     * taps go to whichever listener is registered at the moment of the tap.
     */
    private onClickLitener onClick;

    public DiscountAdapter(Context context) {
        mContext = context;
    }

    public interface onClickLitener {
        void response(String discountNo,String discountName,String discountRate);

    }

    public void onClickLitener(onClickLitener onClick){
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the row itself, while the parent still
        // supplies the layout params.
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_discount_dialog, parent, false);
        ViewHolder holder = new ViewHolder(v);
        holder.discount = v.findViewById(R.id.dg_discount_tv);
        holder.conClick = v.findViewById(R.id.dg_discount_cancel);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.discount.setText(SharedData.DISCOUNT.get(position).getDISNM());
        Log.i("230221test","SharedData.DISCOUNT.get(position).getDISNM() = "+SharedData.DISCOUNT.size());
        // The click handler looks up the list again with the position captured at bind time, so it
        // reports that index as the list stands when tapped.
        holder.conClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.response(SharedData.DISCOUNT.get(position).getDISNO(),SharedData.DISCOUNT.get(position).getDISNM(),SharedData.DISCOUNT.get(position).getDISRATE());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so an empty list shows no rows.
        return SharedData.DISCOUNT.size();
    }

    class ViewHolder extends  RecyclerView.ViewHolder{

        public  TextView discount;
        public ConstraintLayout conClick;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
