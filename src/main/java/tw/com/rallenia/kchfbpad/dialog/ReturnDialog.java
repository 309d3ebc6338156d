/*
 * Shows a popup that cannot be cancelled. It displays a return amount prefixed with "$ " and
 * reports a tap on its click area through a callback. The constructor calls show(), which runs
 * onCreate right away to inflate the layout and find the views. OnClick therefore works only after
 * construction, because it attaches its listener to the view found during onCreate.
 */
package tw.com.rallenia.kchfbpad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public class ReturnDialog extends Dialog {

    Activity activity;
    ConstraintLayout consClick;
    TextView tvTotal;
    String returnPrice;

    public interface OnButtonClick {
        void response();
    }

    public OnButtonClick onButtonClick;

    public ReturnDialog(Activity activity,String returnPrice) {
        super(activity);
        this.activity = activity;
        this.returnPrice = returnPrice;
        // Back presses and outside taps cannot close this dialog, so the click area wired in
        // OnClick is the way out.
        setCancelable(false);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // show() runs onCreate synchronously, so the views exist once the constructor returns.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.return_dialog);
        initElement();
        initOnClick();
    }

    public void OnClick(OnButtonClick onButtonClick){
        this.onButtonClick = onButtonClick;
        consClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so the caller's work happens while the dialog
                // is still on screen.
                onButtonClick.response();
                dismiss();
            }
        });
    }

    private void initElement() {
        tvTotal = findViewById(R.id.dg_return_price);
        // For example, a returnPrice of "120" is displayed as "$ 120".
        tvTotal.setText("$ " + returnPrice);

        consClick = findViewById(R.id.dg_return_click);
    }

    private void initOnClick() {

    }
}
