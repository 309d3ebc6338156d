/*
 * Lets the user pick one of the orders in SharedData.TABLEORDERS from a horizontal single-row
 * list, under a title that includes their count. The choice is forwarded to the caller. The
 * constructor calls show(), whose onCreate builds the adapter and installs a listener that only
 * logs. Calling onClick afterwards replaces that listener with one that passes the chosen order
 * number and string to the caller's callback. The shown code does not dismiss the dialog after a
 * choice.
 */
package tw.com.rallenia.kchfbpad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;
import tw.com.rallenia.kchfbpad.service.app.SharedData;

public class SelectTableDialog extends Dialog {

    Activity activity;
    ConstraintLayout consClick;
    RecyclerView rvDiscont;
    TextView title;
    SelectTableAdapter selectTableAdapter;

    public interface OnButtonClick {
        void response(String orderNo,String orderStr);
    }

    public OnButtonClick onButtonClick;

    public SelectTableDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_selecttable);
        initElement();
        initOnClick();
    }

    private void initElement() {
        title = findViewById(R.id.select_table_textview1);
        // The title includes the list size; with three orders, it shows the count 3.
        title.setText("請選擇單號 共" + SharedData.TABLEORDERS.size()+"筆");
        rvDiscont = findViewById(R.id.select_table_recycle);
        selectTableAdapter = new SelectTableAdapter(activity);
        // A staggered grid with one span in horizontal orientation gives a single row that scrolls
        // sideways.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);
        rvDiscont.setLayoutManager(staggeredGridLayoutManager);
        Log.i("230221test","setAdapter");
        rvDiscont.setAdapter(selectTableAdapter);
        // Until onClick is called, taps on a row only produce a log line.
        selectTableAdapter.onClickLitener(new SelectTableAdapter.onClickLitener() {
            @Override
            public void response(String orderNo, String orderStr) {
                Log.i("230725test","dialog 86");
            }
        });

    }

    /**
     * Must run after construction, because selectTableAdapter only exists once show() has run
     * onCreate; it replaces the logging listener.
     */
    public void onClick(OnButtonClick onButtonClick){
        this.onButtonClick = onButtonClick;
        selectTableAdapter.onClickLitener(new SelectTableAdapter.onClickLitener() {
            @Override
            public void response(String orderNo, String orderStr) {
                Log.i("230725test","dialog 99");
                // Hands the selection to the caller without closing the dialog, so dismissing it
                // is left to the caller.
                onButtonClick.response(orderNo, orderStr);
            }
        });
    }

    private void initOnClick() {

    }
}
