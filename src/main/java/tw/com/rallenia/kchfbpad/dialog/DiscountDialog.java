/*
 * Offers the discounts from SharedData.DISCOUNT in a two-row, horizontally scrolling grid, plus a
 * clear-discount button and a custom-entry button that opens DiscountAutoDialog. Every choice
 * leaves through the one OnButtonClick callback as (number, name, rate). List picks pass the
 * entry's fields; clearing passes ("", "", "0"); custom entry passes an empty number and name with
 * the complement from DiscountAutoDialog. The constructor shows the dialog, so onCreate builds the
 * views and adapter before onClick(...) attaches listeners. This dialog itself dismisses only from
 * the exit icon.
 */
package tw.com.rallenia.kchfbpad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import tw.com.rallenia.kchfbpad.R;

public class DiscountDialog extends Dialog {
    ConstraintLayout consClick,conAuto,conCancelDiscount;
    ImageView imgExit;
    RecyclerView rvDiscont;
    DiscountAdapter discountAdapter;
    public OnButtonClick onButtonClick;
    Activity activity;

    public DiscountDialog(@NonNull Activity context) {
        super(context);
        activity = context;
        setCancelable(false);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.discount_dialog);
        initElement();
        initOnClick();
    }

    private void initElement() {
        conAuto = findViewById(R.id.dg_discount_auto);
        conCancelDiscount = findViewById(R.id.dg_discount_cancel);
        imgExit = findViewById(R.id.dg_discount_exit);
        rvDiscont = findViewById(R.id.discount_dialog_recycle);
        discountAdapter = new DiscountAdapter(activity);
        // Two spans laid out horizontally: items fill two rows and the list scrolls sideways.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        rvDiscont.setLayoutManager(mLayoutManager);
        Log.i("230221test","setAdapter");
        rvDiscont.setAdapter(discountAdapter);

        // Taps made before onClick(...) is called reach this no-op listener and are ignored;
        // onClick(...) replaces it.
        discountAdapter.onClickLitener(new DiscountAdapter.onClickLitener() {
            @Override
            public void response(String discountNo, String discountName, String discountRate) {


            }
        });

    }

    public interface OnButtonClick {
        void response(String discountNo,String discountName,String discountRate);
    }

    /**
     * Must run after construction: it reaches discountAdapter, conCancelDiscount and conAuto,
     * which exist only once onCreate has run from the constructor's show().
     */
    public void onClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;

        discountAdapter.onClickLitener(new DiscountAdapter.onClickLitener() {
            @Override
            public void response(String discountNo, String discountName, String discountRate) {
                onButtonClick.response(discountNo,discountName,discountRate);

            }
        });

        conCancelDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rate of "0" with an empty number and name reports that the discount is
                // cleared.
                onButtonClick.response("","","0");
            }
        });

        conAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The nested dialog shows itself on construction, above this one, which stays open
                // underneath.
                DiscountAutoDialog discountAutoDialog = new DiscountAutoDialog(activity);
                discountAutoDialog.onClick(new DiscountAutoDialog.OnButtonClick() {
                    @Override
                    public void response(String discount) {
                        // The discount here is already 100 minus the typed value, for example "85"
                        // for an entry of 15.
                        onButtonClick.response("","",discount);
                    }
                });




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
