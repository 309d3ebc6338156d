/*
 * Shows a non-cancelable confirmation of one payment method and amount. The constructor stores
 * both and shows itself, which runs onCreate to fill the labels. The confirm area reacts only
 * after OnClick supplies a callback, which it runs before dismissing; the exit icon dismisses
 * without calling it.
 */
package tw.com.rallenia.kchfbpad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public class PaymentReturnDialog extends Dialog {
    Activity activity;
    public OnButtonClick onButtonClick;
    TextView tvMethod, tvPrice;
    ConstraintLayout consClick;
    ImageView imgExit;
    String method;
    String price;

    public PaymentReturnDialog(Activity activity, String method, String price) {
        super(activity);
        this.activity = activity;
        this.price = price;
        this.method = method;
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Showing triggers onCreate, so method and price must already be set for initElement.
        this.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.payment_return_dialog);
        initElement();
        initOnClick();
    }

    public void OnClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
        consClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, while the dialog is still showing.
                onButtonClick.response();
                dismiss();
            }
        });
    }

    private void initElement() {
        tvMethod = findViewById(R.id.tv_paymentreturn_method);
        tvPrice = findViewById(R.id.tv_paymentreturn_price);
        // The method label is followed by " : " so it reads as a prefix to the price beside it.
        tvMethod.setText(method +" : ");
        tvPrice.setText(price);
        consClick = findViewById(R.id.dg_paymentreturn_click);
        imgExit = findViewById(R.id.dg_paymentreturn_exit);
    }

    private void initOnClick() {
        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnButtonClick {
        void response();
    }

}
