/*
 * Shows a table's summary, which is its table number, guest count and, when present, room number,
 * along with add, new-menu and payment areas and a member edit icon. The constructor shows the
 * dialog immediately, which runs onCreate to bind the views, so OnClick must be called afterwards.
 * OnClick reports each tap to one callback as the key "add", "newMenu", "payment" or "member". The
 * exit icon or a back press closes it.
 */
package tw.com.rallenia.kchfbpad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public class TableDialog extends Dialog {
    Activity activity;
    public TableDialog.OnButtonClick onButtonClick;
    ImageView imgExit;
    ConstraintLayout consPayment;
    ConstraintLayout consNewMenu;
    ConstraintLayout consAdd;
    TextView tableNum;
    String mNumber;
    String RMNO;
    String cusNumber;
    ImageView editImg;

    public TableDialog(Activity activity, String number, int cusCount, String RMNO) {
        super(activity);
        this.activity = activity;
        this.mNumber = number;
        this.RMNO = RMNO;
        // The guest count is stored as text for the header line.
        this.cusNumber = String.valueOf(cusCount);
        // Cancelable, so a back press closes the dialog.
        setCancelable(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.table_dialog);
        initElement();
        initOnClick();
    }

    public interface OnButtonClick {
        void response(String button);
    }

    /**
     * Wires handlers on views bound in initElement, so it must follow construction; the callback
     * is responsible for any dismissal, as these handlers do not close the dialog.
     */
    public void OnClick(@NonNull TableDialog.OnButtonClick clickListener) {
        onButtonClick = clickListener;
        consAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClick.response("add");
            }
        });
        consNewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClick.response("newMenu");
            }
        });
        consPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick.response("payment");
            }
        });
        // The original background is captured before any focus change so that it can be restored
        // when focus leaves.
        final Drawable paymentBackground = consPayment.getBackground();
        consPayment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("230804test","hasFocus = " + hasFocus);
                if (hasFocus){
                    // Gray marks the payment area while it holds focus.
                    consPayment.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
                } else {
                    consPayment.setBackgroundDrawable(paymentBackground);
                }
            }
        });
        editImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("230804test","onClick");
                onButtonClick.response("member");
            }
        });
    }

    // 初始化介面元素
    private void initElement() {
        consPayment = findViewById(R.id.dg_table_payment);
        consNewMenu = findViewById(R.id.dg_table_newmenu);
        consAdd = findViewById(R.id.dg_table_add);

        imgExit = findViewById(R.id.dg_payment_exit);
        tableNum = findViewById(R.id.table_num);
        // The room number is appended only when it is non-null and non-empty.
        if (RMNO != null && RMNO.length() > 0){
            tableNum.setText("桌號 : " + mNumber + " 人數 : " + cusNumber + " 房號 : " + RMNO);
        }else {
            tableNum.setText("桌號 : " + mNumber + " 人數 : " + cusNumber);
        }
        editImg = findViewById(R.id.edit_member_count);
    }

    private void initOnClick() {
        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
