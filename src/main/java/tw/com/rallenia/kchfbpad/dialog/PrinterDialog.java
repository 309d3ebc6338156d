/*
 * Shows the printer chosen for each of four print slots and lets the user change any of them.
 * Names come from the "printerSet" preferences under keys "1" to "4" and are shown on four
 * buttons. Each button opens the shared printer chooser for its slot number with the default
 * Bluetooth adapter. Labels are set only in initElement, when the dialog is created. Exit just
 * dismisses.
 */
package tw.com.rallenia.kchfbpad.dialog;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;
import tw.com.rallenia.kchfbpad.service.app.SharedService;
import tw.com.rallenia.kchfbpad.ui.activity.SettingActivity;

public class PrinterDialog extends Dialog {
    SettingActivity activity;
    public CashDailog.OnButtonClick onButtonClick;
    TextView tvTotal;
    EditText etTotal;
    ConstraintLayout consClick;
    ImageView imgExit;
    Button btn1,btn2,btn3,btn4;
    String totalPrice;
    public PrinterDialog (SettingActivity activity) {
        super(activity);
        this.activity = activity;
        totalPrice = totalPrice;
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Showing runs onCreate, so activity must already be assigned; initElement reads
        // preferences through it.
        this.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_printer);
        initElement();
        initOnClick();
    }

    public void OnClick(CashDailog.OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    private void initElement() {
        imgExit = findViewById(R.id.printer_exit);
        btn1 = findViewById(R.id.printer1_modify_btn);
        btn2 = findViewById(R.id.printer2_modify_btn);
        btn3 = findViewById(R.id.printer3_modify_btn);
        btn4 = findViewById(R.id.printer4_modify_btn);
        // Private preference file shared with whatever code stores the slot choices; keys are the
        // slot numbers as strings.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("printerSet", Context.MODE_PRIVATE);
        // A missing key falls back to a fixed default printer name. A stored "Non" is shown as 不列印
        // (no printing). The same rule repeats for slots 2 to 4.
        String mName1 = sharedPreferences.getString("1","Sunmi V2s");
        Log.i("230608test","mName1 = "+mName1);
        if(mName1.equals("Non")){mName1="不列印";}
        btn1.setText(mName1);
        String mName2 = sharedPreferences.getString("2","Sunmi V2s");
        if(mName2.equals("Non")){mName2="不列印";}
        btn2.setText(mName2);
        String mName3 = sharedPreferences.getString("3","Sunmi V2s");
        if(mName3.equals("Non")){mName3="不列印";}
        btn3.setText(mName3);
        String mName4 = sharedPreferences.getString("4","Sunmi V2s");
        if(mName4.equals("Non")){mName4="不列印";}
        btn4.setText(mName4);
    }

    private void initOnClick() {
        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slot number 1 matches preference key "1" read in initElement; the other buttons
                // pass 2, 3 and 4 the same way.
                SharedService.Companion.choosePrinerDialog(BluetoothAdapter.getDefaultAdapter(),activity,1);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedService.Companion.choosePrinerDialog(BluetoothAdapter.getDefaultAdapter(),activity,2);
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedService.Companion.choosePrinerDialog(BluetoothAdapter.getDefaultAdapter(),activity,3);
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedService.Companion.choosePrinerDialog(BluetoothAdapter.getDefaultAdapter(),activity,4);
            }
        });
    }

    public interface OnButtonClick {
        void response(String price, String type);
    }
}
