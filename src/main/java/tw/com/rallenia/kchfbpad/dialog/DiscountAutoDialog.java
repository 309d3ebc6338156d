/*
 * Reads a whole-number percentage typed by the user and hands back its complement, 100 minus the
 * value, as a string. The constructor shows the dialog at once, which runs onCreate and binds the
 * views. So onClick(...) must be called after construction for the confirm area to get a listener.
 * The exit icon just dismisses, with no callback.
 */
package tw.com.rallenia.kchfbpad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import tw.com.rallenia.kchfbpad.R;

public class DiscountAutoDialog extends Dialog {
    ConstraintLayout conClick;
    ImageView imgExit;
    EditText etDiscount;
    public OnButtonClick onButtonClick;
    Activity activity;

    public DiscountAutoDialog(@NonNull Activity context) {
        super(context);
        activity = context;
        // Non-cancelable: the back press and outside taps do not close it. The transparent window
        // background lets the layout's own shape show.
        setCancelable(false);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.discount_auto_dialog);
        initElement();
        initOnClick();
    }

    private void initElement() {
        imgExit = findViewById(R.id.dg_discount_auto_exit);
        conClick = findViewById(R.id.dg_discount_click);
        etDiscount = findViewById(R.id.discount_et_auto);
    }

    public interface OnButtonClick {
        void response(String discount);
    }

    /**
     * Registers the callback and wires the confirm area; this relies on conClick having been found
     * in onCreate during the constructor's show().
     */
    public void onClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
        conClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value;
                try {
                    value = Integer.parseInt(etDiscount.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // For example, typing 15 yields "85". The value is not limited to 0–100 at this
                // point, so typing 120 yields "-20".
                String discount1 =String.valueOf(100-value);
                onButtonClick.response(discount1);
                dismiss();
            }
        });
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
