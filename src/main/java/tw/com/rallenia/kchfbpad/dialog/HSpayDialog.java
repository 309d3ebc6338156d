/*
 * Collects a payment amount, prefilled with the order total passed to the constructor, and reports
 * it through OnButtonClick. Confirm compares the entered amount with the total. An empty field or
 * a total of "0" closes without a callback. An amount above the total shows a warning and keeps
 * the dialog open; anything else goes to response(...). The cancel button reports the current
 * entry through cancel(...), and the exit icon closes with no callback. OnClick(...) must be
 * called after construction, since the constructor's show() runs onCreate, which finds the
 * buttons.
 */
package tw.com.rallenia.kchfbpad.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public class HSpayDialog extends Dialog {
    ConstraintLayout consClick,cancelBtn;
    ImageView imgExit;
    public OnButtonClick onButtonClick;
    TextView titleTv,tvTotal;
    String mTitle = "";
    EditText etTotal;
    Activity activity;
    String totalPrice;

    public HSpayDialog(@NonNull Activity context, String total) {
        super(context);
        activity = context;
        // Stored before show() because onCreate, triggered by show(), prefills the field and label
        // from it.
        totalPrice =total;
        setCancelable(false);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hspay);
        initElement();
        initOnClick();
    }

    public interface OnButtonClick {
        void response(String totalPrice);
        void cancel(String totalPrice);
    }

    public void OnClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;

        consClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In either case the field is cleared and the dialog dismissed, and no callback
                // fires.
                if ("0".equals(totalPrice) || etTotal.getText().toString().isEmpty()) {
                    etTotal.setText("");
                    dismiss();
                }else {
                    // Both sides are compared as integers. For example, with a total of "500", an
                    // entry of "600" shows the warning that payment exceeds the amount receivable,
                    // while an entry of "300" goes to response("300").
                    if (Integer.parseInt(etTotal.getText().toString())>Integer.parseInt(totalPrice)){
                        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                        dialog.setMessage("付款超出應收金額");
                        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialog.show();

                    }else {
                        onButtonClick.response(etTotal.getText().toString());
                        // Unlike dismiss(), cancel() also fires any OnCancelListener set on the
                        // dialog before closing it.
                        cancel();
                    }
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever is currently typed, without the comparison that confirm applies.
                onButtonClick.cancel(etTotal.getText().toString());
                cancel();
            }
        });

    }

    private void initElement() {
        etTotal = findViewById(R.id.credit_hspay_edit_order);
        etTotal.setText(totalPrice);
        consClick = findViewById(R.id.dg_hspay_click);
        tvTotal = findViewById(R.id.hspay_dialog_total);
        imgExit = findViewById(R.id.dg_hspay_exit);
        // The label shows the total with a dollar sign, for example "$500".
        tvTotal.setText("$"+totalPrice);
        cancelBtn = findViewById(R.id.dg_hspay_cancel);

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
