/*
 * Displays a room card's details, all passed in as ready-made strings: room number, customer,
 * group, order and several counts. Tapping the confirm area hands the room number and use value
 * back to the caller. The constructor stores the strings and then calls show(), whose onCreate
 * finds each view, fills it and wires the exit image to close the dialog. OnClick must be called
 * after construction, because it needs the confirm view found in onCreate. The dialog is
 * cancelable, so a back press closes it without calling the callback.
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

import java.util.TimerTask;

import tw.com.rallenia.kchfbpad.R;

public class RoomCardInfoDialog extends Dialog {
    Activity activity;
    ConstraintLayout consClick;
    ImageView imgExit;
    TextView roomNumber, cusName, groupName, orderNum, availableNum, alreadyNum, elseNum, useNum;
    TextView titleTv;
    String roomNum, cusN, groupN, orderN, availableN, alreadyN, elseN;
    String useN = "";
    EditText etTotal;

    public interface OnButtonClick {
        void response(String roomNum, String useN);
    }

    public OnButtonClick onButtonClick;

    /**
     * The constructor takes all eight strings in display order; each one is shown unchanged in its
     * own text view.
     */
    public RoomCardInfoDialog(Activity activity, String roomNum, String cusN, String groupN, String orderN, String availableN, String alreadyN, String elseN, String useN) {
        super(activity);
        this.activity = activity;
        this.roomNum = roomNum;
        this.cusN = cusN;
        this.groupN = groupN;
        this.orderN = orderN;
        this.availableN = availableN;
        this.alreadyN = alreadyN;
        this.elseN = elseN;
        this.useN = useN;
        // Back presses and outside taps close the dialog without reaching the OnButtonClick
        // callback.
        setCancelable(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.roomcard_info);
        initElement();
        initOnClick();
        startTimer();


    }

    private void startTimer() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {


            }
        };
    }

    /**
     * Replaces any earlier callback; after it runs, a tap on the confirm area reports once and
     * then closes the dialog.
     */
    public void OnClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
        consClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reports the room number and use value exactly as given to the constructor.
                onButtonClick.response(roomNum, useN);
                dismiss();
            }
        });
    }


    private void initElement() {
        // All views are looked up before any text is set, because setText needs each reference to
        // be non-null.
        consClick = findViewById(R.id.dg_roomcard_confirm_click);
        roomNumber = findViewById(R.id.roomcard_tv_number);
        cusName = findViewById(R.id.roomcard_tv_name);
        groupName = findViewById(R.id.roomcard_tv_group);
        orderNum = findViewById(R.id.roomcard_tv_order);
        availableNum = findViewById(R.id.roomcard_tv_available);
        alreadyNum = findViewById(R.id.roomcard_tv_already);
        elseNum = findViewById(R.id.roomcard_tv_else);
        useNum = findViewById(R.id.roomcard_tv_use);
        imgExit = findViewById(R.id.dg_roomcard_exit);

        // Each TextView gets the constructor string with the matching role, so reordering the
        // constructor arguments swaps what is displayed.
        roomNumber.setText(roomNum);
        cusName.setText(cusN);
        groupName.setText(groupN);
        orderNum.setText(orderN);
        availableNum.setText(availableN);
        alreadyNum.setText(alreadyN);
        elseNum.setText(elseN);
        useNum.setText(useN);

    }

    private void initOnClick() {
        // The exit image closes the dialog without calling the callback, unlike the confirm area.
        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }
}
