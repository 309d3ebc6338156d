/*
 * Shows a borderless popup that can be closed with back or by tapping outside, listing a room
 * number, customer name, two counts and a sequence value, and reports confirmation to a
 * caller-supplied callback. The constructor stores the texts and calls show(), which runs onCreate
 * to inflate the layout and bind the views. OnClick must therefore be called after construction,
 * because its listener goes on a view that exists only once onCreate has run. Confirming sends
 * fixed values and closes; the exit icon closes without any callback.
 */
package tw.com.rallenia.kchfbpad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public class CardCancelDialog extends Dialog {
    String seq = "";
    Activity activity;
    TextView roomNumber, cusName, availableNum, alreadyNum, seqTv;
    ConstraintLayout consClick;
    ImageView imgExit;
    String totalPrice;
    EditText etTotal;
    String roomNum,cusN,availableN,alreadyN;
    /**
     * The strings are kept in fields rather than applied here because the views are looked up in
     * onCreate, which the closing show() call triggers; the zero-colour background removes the
     * default window frame so the layout's own shape shows.
     */
    public CardCancelDialog(Activity activity,String seq,String roomNum,String cusN,String availableN,String alreadyN){
        super(activity);
        this.activity=activity;
        this.seq=seq;
        this.roomNum=roomNum;
        this.cusN=cusN;
        this.availableN=availableN;
        this.alreadyN=alreadyN;
        setCancelable(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        show();
    }
    /**
     * The callback gets "0" for both arguments whatever the screen shows, and it runs before
     * dismiss, so the caller executes while the dialog is still on screen.
     */
    public void OnClick(OnButtonClick onButtonClick){
        this.onButtonClick=onButtonClick;
        consClick.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                    onButtonClick.response("0","0");
                    dismiss();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android rejects feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.card_cancel_dialog);
        initElement();
        initOnClick();
    }
    private void initElement() {
        roomNumber=(TextView) findViewById(R.id.roomcard_cancel_tv_number);
        roomNumber.setText(roomNum);
        cusName=(TextView)findViewById(R.id.roomcard_cancel_tv_name);
        cusName.setText(cusN);
        availableNum=(TextView)findViewById(R.id.roomcard_cancel_tv_available);
        availableNum.setText(availableN);
        alreadyNum=(TextView)findViewById(R.id.roomcard_cancel_tv_already);
        alreadyNum.setText(alreadyN);
        seqTv=(TextView)findViewById(R.id.roomcard_cancel_tv_seq);
        seqTv.setText(seq);
        consClick = (ConstraintLayout) findViewById(R.id.dg_roomcard_cancel_confirm_click);
        imgExit = (ImageView) findViewById(R.id.dg_roomcard_cancel_exit);
    }
    private void initOnClick() {
        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
    public  interface OnButtonClick{
        void response(String total,String roomNumber);
    }
    /**
     * Public and null until OnClick assigns it.
     */
    public OnButtonClick onButtonClick;
}
