/*
 * Asks for a tax ID number, checks it with BaseUtils.checkTaxId and hands a valid number to the
 * OnButtonClick callback. The constructor shows the dialog at once, which runs onCreate to build
 * the views. The caller then calls onClick to register the callback and arm the confirm area, and
 * the exit icon closes the dialog without a result.
 */
package tw.com.rallenia.kchfbpad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import tw.com.rallenia.kchfbpad.R;
import tw.com.rallenia.kchfbpad.tool.BaseUtils;

public class TaxIdDialog extends Dialog {

    ImageView imgExit;
    ConstraintLayout conClick;
    EditText etDiscount;

    Activity activity;
    public OnButtonClick onButtonClick;

    public interface OnButtonClick{
        void response(String number);
    }

    public TaxIdDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // The dialog cannot be cancelled by the back key, so it closes only through the exit icon
        // or a valid entry.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.taxid_dialog);
        initElement();
        initOnClick();
    }

    private void initElement(){
        imgExit = (ImageView) findViewById(R.id.dg_taxid_exit);
        conClick = (ConstraintLayout) findViewById(R.id.dg_taxid_click);
        etDiscount = (EditText) findViewById(R.id.taxit_et);
    }

    /**
     * Empty input shows a prompt to enter again. Input that fails the check is cleared and a tax
     * ID error is shown. Valid input dismisses the dialog before the callback receives the number.
     */
    public void onClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
        conClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number = etDiscount.getText().toString();
                if (!number.isEmpty()) {
                    if(BaseUtils.checkTaxId(number)){
                        dismiss();
                        onButtonClick.response(number);
                    }else{
                        etDiscount.setText("");
                        scanErrorMg("統編錯誤");
                    }
                } else {
                    scanErrorMg("請重新輸入");
                }
            }
        });
    }

    private void initOnClick() {
        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Posts the toast to the activity's UI thread, so this can be called from any thread.
     */
    private void scanErrorMg(String mg){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, mg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
