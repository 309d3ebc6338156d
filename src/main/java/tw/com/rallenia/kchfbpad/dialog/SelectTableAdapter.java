/*
 * Lists the orders held in the static list SharedData.TABLEORDERS, one row per entry showing its
 * order string. A tap on a row's click area reports that order's number and string to the
 * registered listener. Both the item count and the binding read the shared list directly, so its
 * contents decide what appears. A listener must be registered through onClickLitener before any
 * row is tapped.
 */
package tw.com.rallenia.kchfbpad.dialog;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;
import tw.com.rallenia.kchfbpad.service.app.SharedData;

public class SelectTableAdapter extends RecyclerView.Adapter<SelectTableAdapter.ViewHolder> {
    private Context mContext;

    public SelectTableAdapter(Context mContext){
        this.mContext = mContext;
    }

    public interface onClickLitener {
        void response(String orderNo,String orderStr);
    }

    private onClickLitener onClick;

    /**
     * Only one listener is kept, and a row's click handler reads this field at tap time, so rows
     * bound earlier also use the newest listener.
     */
    public void onClickLitener(onClickLitener onClick){
        this.onClick = onClick;
    }

    @Override
    public SelectTableAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_selecttable,parent,false);
        SelectTableAdapter.ViewHolder holder = new SelectTableAdapter.ViewHolder(view);
        // Row views are looked up once per created holder, so rebinding reuses them without
        // searching again.
        holder.discount = view.findViewById(R.id.dg_selecttable_tv);
        holder.conClick = view.findViewById(R.id.dg_selecttable_cancel);
        return holder;
    }

    @Override
    public void onBindViewHolder(SelectTableAdapter.ViewHolder holder, int position) {
        // position indexes TABLEORDERS directly; for example, row 0 shows the first order's
        // ORDERSTR.
        holder.discount.setText(SharedData.TABLEORDERS.get(position).getORDERSTR());

        Log.i("230526test","SharedData.TABLEORDERS.size() = "+SharedData.TABLEORDERS.size());
        Log.i("230526test","getORDERSTR = "+SharedData.TABLEORDERS.get(position).getORDERSTR());

        holder.conClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("230725test","adapter conClick");
                // Fetches the entry again at tap time, using the position captured when the row
                // was bound.
                onClick.response(SharedData.TABLEORDERS.get(position).getORDERNO(), SharedData.TABLEORDERS.get(position).getORDERSTR());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count equals the shared list's size, so an empty list shows no rows.
        return SharedData.TABLEORDERS.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView discount;
        public ScrollView scroll;
        public ConstraintLayout conClick;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
