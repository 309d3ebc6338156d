/*
 * Presents an amount-entry popup, prefilled with the amount due, that back and outside taps cannot
 * close, and hands the entered amount to a callback when it does not exceed that due amount.
 * Construction stores the due amount and title, then show() runs onCreate, which binds the views
 * and fills the edit box and the "$"-prefixed total. OnClick, called afterwards, wires the confirm
 * area. A zero due amount or an empty entry closes the dialog with no callback, an overpayment
 * raises an alert and keeps the dialog open, and an accepted amount fires the callback without
 * closing the dialog.
 */
package tw.com.rallenia.kchfbpad.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public class CashDailog extends Dialog {
    String mTitle="";
    Activity activity;
    TextView tvTotal;
    TextView titleTv;
    EditText etTotal;
    ConstraintLayout consClick;
    ImageView imgExit;
    String totalPrice;
    public CashDailog(Activity activity,String totalPrice,String mTitle) {
        super(activity);
        this.activity=activity;
        this.totalPrice=totalPrice;
        this.mTitle = mTitle;
        // With cancelling off, only the exit icon or the confirm handler's zero/empty path closes
        // this dialog.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        show();
    }
    /**
     * Must be called after construction, since consClick is bound in onCreate.
     */
    public void OnClick(OnButtonClick onButtonClick){
        this.onButtonClick=onButtonClick;
        consClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The due amount is tested against the exact string "0"; for example, totalPrice
                // "0" clears the field and dismisses without calling back, while any other due
                // amount goes on to the numeric comparison.
                if("0".equals(totalPrice) || etTotal.getText().toString().isEmpty()){

                    etTotal.setText("");
                    dismiss();
                }else{
                    Log.i("230330test","etTotal.getText().toString() = "+etTotal.getText().toString());
                    Log.i("230330test","totalPrice = "+totalPrice);
                    // Both sides are parsed as int, so each must be a whole decimal number within
                    // int range; with due "500", entering "600" shows the overpayment alert and
                    // "450" reaches the callback.
                    if(Integer.parseInt(etTotal.getText().toString())>Integer.parseInt(totalPrice)){
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("付款超出應收金額");

                        // The empty handler relies on the alert closing itself on the button,
                        // leaving this dialog open so the amount can be corrected.
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();
                    }else{
                        // The second argument is always "0", and this path does not dismiss the
                        // dialog.
                        onButtonClick.response(etTotal.getText().toString(),"0");
                    }
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cash_dialog);
        initElement();
        initOnClick();
    }
    private void initElement() {
        titleTv=(TextView)findViewById(R.id.cash_textview1);
        titleTv.setText(mTitle);
        etTotal = (EditText) findViewById(R.id.credit_card_dialog_edit_order);
        etTotal.setText(totalPrice);
        consClick = (ConstraintLayout) findViewById(R.id.dg_credit_card_click);
        tvTotal = (TextView) findViewById(R.id.credit_card_dialog_total);
        imgExit = (ImageView) findViewById(R.id.dg_credit_card_exit);
        // The label shows the due amount passed to the constructor, not the edited value.
        tvTotal.setText("$"+totalPrice);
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
    public OnButtonClick onButtonClick;
}
