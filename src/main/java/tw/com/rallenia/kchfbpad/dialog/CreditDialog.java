/*
 * Collects a card number and payment amount, with the number either read from a card reader
 * through CardID on a background thread or typed by the user, and returns them to a callback
 * inside a CheckOutFragment.Item. Construction fixes the title and due amount and calls show().
 * onCreate binds the views and starts a MyRunnable polling thread that repeatedly asks CardID for
 * a card and writes a masked number or a prompt into the search field; onStop ends that polling.
 * The confirm handler checks the field text, the amount and the card string, splits a
 * comma-separated card string into two reference fields and passes them with the amount to the
 * callback. strCardID is shared between the polling thread and the UI thread.
 */
package tw.com.rallenia.kchfbpad.dialog;

import A90Card.CardID;
import A90Card.Parm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;
import tw.com.rallenia.kchfbpad.model.PayCheck;
import tw.com.rallenia.kchfbpad.ui.fragment.CheckOutFragment;

public class CreditDialog extends Dialog {
    String mTitle="";
    Activity activity;

    TextView tvTotal;
    TextView titleTv;
    EditText etTotal;
    ConstraintLayout consClick;
    ImageView imgExit;
    String totalPrice;
    CheckOutFragment.Item item;
    PayCheck payCheck;
    Button serchClick;
    EditText searchEdit;
    TextView quota;
    boolean searchLock = false;
    /**
     * strCardID holds the latest raw string from the reader or the typed number; the poller writes
     * it and the click handlers read it.
     */
    String strCardID = "", mQuota;

    Activity mActivity;
    /**
     * Replaced with a fresh instance on every polling pass, so the reference seen elsewhere is
     * whichever pass ran last.
     */
    CardID cardID = new CardID();
    /**
     * Being static, the current poller is shared by every instance of this class; onCreate and the
     * search button each replace it.
     */
    private static MyRunnable myRunnable ;
    Thread myThread;
    AlertDialog dialog;

    /**
     * activity and mActivity hold the same reference; item is created empty here and filled only
     * when a payment is confirmed.
     */
    public CreditDialog(Activity activity, String totalPrice) {
        super(activity);
        this.activity=activity;
        this.mActivity = activity;
        this.totalPrice=totalPrice;
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mTitle = "信用卡過卡";

        item=new CheckOutFragment.Item();
        Log.i("230328test","show");
        show();

    }
    /**
     * Leaves activity, price, title and item unset and does not call show(); only the other
     * constructor prepares and displays the dialog.
     */
    public CreditDialog(Context context) {
        super(context);
    }

    // Describes a card number for logging without revealing its digits
    private static String maskForLog(String cardId) {
        if (cardId == null) {
            return "null";
        }
        // For example, a 16-character card string logs as "[16 chars]".
        return "[" + cardId.length() + " chars]";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.creditcard_dialog);
        searchLock = false;
        initElement();
        // Old references are dropped and a new poller starts, so reading begins as soon as the
        // dialog is created.
        myRunnable = null;
        myThread = null;
        myRunnable = new MyRunnable();
        myThread = new Thread(myRunnable);
        myThread.start();
        initOnClick();
    }
    // The reader is stopped when the dialog goes, so a card presented later is left for the next one.
    @Override
    protected void onStop() {
        super.onStop();
        // stopThread only clears a flag, so a polling pass already inside GetCardID finishes that
        // call before its loop sees the flag.
        myRunnable.stopThread();
        cardID.thread_flag = false;
    }
    /**
     * Must be called after construction, since consClick and serchClick are bound in onCreate.
     */
    public void OnClick(OnButtonClick onButtonClick){
        this.onButtonClick=onButtonClick;
        consClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String cardNo = strCardID;
                    Log.i("231225test","strCardID1 = "+maskForLog(strCardID));
                    // Text longer than 12 characters containing "*****" matches the masked form
                    // the poller writes (for example "1234*****3456", 13 characters), so cardNo
                    // stays as the raw strCardID instead of the displayed text.
                    if(searchEdit.getText().toString().contains("*****") && searchEdit.getText().length() > 12 ){

                    }else if(searchEdit.getText().toString().contains("*")){
                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("卡號長度有誤 請確認信用卡資訊")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        return;
                    } else if(searchEdit.getText().toString().length() < 14 || searchEdit.getText().toString().length() > 17){
                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("卡號長度有誤 請確認信用卡資訊")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        return;
                    } else {

                        // Storing the typed number in strCardID makes it the card string used for
                        // the rest of this click.
                        cardNo = searchEdit.getText().toString();
                        strCardID = cardNo;
                    }
                    // A due amount of "0" or an empty amount field shows an alert and dismisses
                    // this dialog with no callback; the alert is built on the activity, so it
                    // remains visible after the dismiss.
                    if("0".equals(totalPrice) || etTotal.getText().toString().isEmpty()){
                        etTotal.setText("");
                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("總應收 0 元 不可付款")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        dismiss();
                    } else {
                        Log.i("231225test","strCardID = "+maskForLog(strCardID));
                        // Only the masked path can reach this with a null or short value, because
                        // a typed number has already passed the 14-character minimum.
                        if(cardNo == null || cardNo.length() < 6 ){
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setTitle("請先感應或輸入卡號");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.show();
                        } else {
                            Log.i("231103test","Integer.valueOf(etTotal.getText().toString()) = "+Integer.valueOf(etTotal.getText().toString()));
                            Log.i("231103test","Integer.valueOf(totalPrice) = "+Integer.valueOf(totalPrice));
                            // Both amounts are parsed with Integer.valueOf; non-numeric text
                            // throws NumberFormatException, handled by the catch below. With due
                            // "1200", entering "1500" gives the overpayment alert.
                            if(Integer.valueOf(etTotal.getText().toString()) > Integer.valueOf(totalPrice) ){
                                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                builder.setTitle("付款超出應收金額");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                builder.show();
                            } else {
                                // The string is split at its first comma: "X,Y,Z" gives REFNO1 "X"
                                // and REFNO2 "Y,Z".
                                if(cardNo.contains(",")){
                                    item.setREFNO1(cardNo.substring(0,cardNo.indexOf(",")));
                                    item.setREFNO2(cardNo.substring(cardNo.indexOf(",")+1,cardNo.length()));
                                    item.setPrice(etTotal.getText().toString());
                                    onButtonClick.response(etTotal.getText().toString(),"0",item);
                                }else{
                                    // A typed number has no comma, so REFNO2 is set empty.
                                    item.setREFNO1(cardNo);
                                    item.setREFNO2("");
                                    item.setPrice(etTotal.getText().toString());
                                    // Neither callback path dismisses the dialog.
                                    onButtonClick.response(etTotal.getText().toString(),"0",item);
                                }


                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle("金額格式有誤 請重新輸入");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }
        });
        // Stops the current poller by its flag and starts a new one on a new thread, so reading
        // can be retried after a failed pass.
        serchClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myRunnable != null) {
                    myRunnable.stopThread();
                    cardID.thread_flag = false;
                }
                myRunnable = null;
                myThread = null;
                myRunnable = new MyRunnable();
                myThread = new Thread(myRunnable);
                myThread.start();
            }
        });

    }
    private void initElement() {
        titleTv=(TextView)findViewById(R.id.pay_textview1);
        titleTv.setText(mTitle);
        etTotal = (EditText) findViewById(R.id.credit_dialog_edit_order);
        etTotal.setText(totalPrice);
        consClick = (ConstraintLayout) findViewById(R.id.dg_credit_click);
        tvTotal = (TextView) findViewById(R.id.credit_card_dialog_total);
        imgExit = (ImageView) findViewById(R.id.dg_credit_card_exit);
        tvTotal.setText("$"+totalPrice);
        serchClick = (Button) findViewById(R.id.credit_search_btn);
        searchEdit = (EditText) findViewById(R.id.credit_search_account_edit);
        quota = (TextView) findViewById(R.id.quota_text);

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
     * Starts the one-second countdown, then reads the card once on a new thread, checks it with
     * LuhnCheck and CheckExpiry, copies the number, expiry and card type into Parm.TXDATA_STRUCT,
     * and shows the number masked. Every failure, including any exception while parsing the
     * string, ends in showDialog.
     */
    private void initHandle() {
        timerHandler.postDelayed(timerRunnable,1000);
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    strCardID = cardID.GetCardID();
                    Log.i("231225test","strCardID2 = "+maskForLog(strCardID));
                    if (strCardID != null) {
                        // temp[0] is taken as the number and the first four characters of temp[1]
                        // as the expiry; a string without a comma makes temp[1] throw, which the
                        // inner catch turns into the failure message.
                        String[] temp = strCardID.split(",");
                        try {
                            int resultLuhn = cardID.LuhnCheck(temp[0]);

                            // The read is rejected only when LuhnCheck returns nonzero and the
                            // whole string's length is not 16; either condition alone lets it
                            // through to the expiry check.
                            if (resultLuhn != 0 && strCardID.length() != 16) {
                                showDialog(activity,"請重新插入卡片，讀取失敗。");
                                isTimer = false;
                                return;
                            } else {
                                int resultCheckExpiry = cardID.CheckExpiry(temp[1].substring(0, 4));
                                if (resultCheckExpiry != 0) {
                                    showDialog(activity,"卡片過期");
                                    isTimer = false;
                                    return;
                                } else {
                                    Parm.TXDATA_STRUCT.PAN = temp[0];
                                    Parm.TXDATA_STRUCT.CardExpire = temp[1].substring(0, 4);

                                    // Card types are assigned in order, so a six-digit prefix
                                    // match below overrides the "4" test. For example, prefix
                                    // 512345 becomes MASTER and 353000 becomes JCB; when nothing
                                    // matches, CardType keeps whatever value it already had.
                                    if (temp[0].substring(0, 1).equals("4")) {
                                        Parm.TXDATA_STRUCT.CardType = "VISA";
                                    }

                                    // The first six characters must be digits; otherwise parseInt
                                    // throws and the read is reported as failed.
                                    int tempCard = Integer.parseInt(temp[0].substring(0, 6));
                                    if ((tempCard >= 510000 && tempCard <= 559999) || (tempCard >= 222100 && tempCard <= 272099)) {
                                        // 設定MasterCard
                                        Parm.TXDATA_STRUCT.CardType = "MASTER";
                                    }

                                    if (tempCard >= 352800 && tempCard <= 358999) {
                                        // 設定jcb卡

                                        Parm.TXDATA_STRUCT.CardType = "JCB";
                                    }
                                    isTimer = false;
                                    strCardID = Parm.TXDATA_STRUCT.PAN;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            searchEdit.setText(strCardID.substring(0,4) +"*****"+strCardID.substring(strCardID.indexOf(",")-4,strCardID.indexOf(",")));
                                        }
                                    });

                                }

                            }
                        } catch (Exception e) {
                            showDialog(activity,"請重新插入卡片，讀取失敗。");
                        }
                    } else {
                        showDialog(activity,"請重新插入卡片，讀取失敗。");
                        isTimer = false;
                    }
                }catch(Exception e){
                    showDialog(activity,"請重新插入卡片，讀取失敗。");
                }
            }
        };
        thread.start();

    }
    /**
     * Posts the alert to the UI thread only while the activity is not finishing; any exception
     * while posting is swallowed.
     */
    private void showDialog(final Activity activity,final String msg) {
        try {
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(msg)
                                .setCancelable(false)
                                .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // dismiss() belongs to the enclosing CreditDialog, so
                                        // acknowledging the message also closes the payment
                                        // dialog.
                                        dismiss();
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
            }
        } catch (Exception e) {

        }
    }



    public  interface OnButtonClick{
        /**
         * The second argument is always "0"; item carries REFNO1, REFNO2 and the price set in the
         * confirm handler.
         */
        void response(String total,String roomNumber ,CheckOutFragment.Item item);
    }
    public OnButtonClick onButtonClick;

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the dialog.
     */
    Handler timerHandler = new Handler();
    /**
     * Decremented once per 1000 ms tick, so 36000 ticks is about ten hours before the timer closes
     * the dialog.
     */
    int nowTime=36000;
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // At zero the dialog is dismissed; when isTimer is false the runnable stops
            // rescheduling itself without dismissing.
            if(nowTime==0){

                dismiss();

            }else if(isTimer){

                nowTime--;
                timerHandler.postDelayed(this,1000);
            }
        }

    };
    boolean isTimer=true;

    /**
     * Polling loop run on its own thread; isRunning is volatile so stopThread calls from the UI
     * thread are seen by the loop.
     */
    public class MyRunnable implements Runnable {
        private volatile boolean isRunning = true;
        public void run() {
            Log.i("231225test","isRunning = " + isRunning);
            while (isRunning) {
                Log.i("231225test","  while (isRunning) = " + myRunnable);
                cardID = new CardID();
                strCardID = cardID.GetCardID();
                Log.i("231103test","strCardID = "+maskForLog(strCardID));
                // When the part before the first comma is longer than 16 characters, the field
                // shows a warning and polling continues; for example, a 17-character number before
                // the comma.
                if(strCardID != null && strCardID.length() > 5 && strCardID.substring(0,strCardID.indexOf(",")).length() > 16 ){
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            searchEdit.setText("卡號長度超過信用卡號 請確認此卡有無刷卡功能");
                        }
                    });

                }else if(strCardID != null && strCardID.length() > 5){
                    stopThread();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("231225test","searchEdit.setText = "+maskForLog(strCardID));
                            searchEdit.setText(strCardID.substring(0,4) +"*****"+strCardID.substring(strCardID.indexOf(",")-4,strCardID.indexOf(",")));
                        }
                    });
                    break;
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            searchEdit.setText("請重新感應");
                        }
                    });
                }
            }
        }
        public void stopThread() {
            isRunning = false;
        }

        /**
         * Runs the same polling loop on the calling thread, and only if the runnable was stopped
         * before; the caller is blocked until a usable read or stopThread.
         */
        public void startThread() {
            Log.i("231225test","startThread = " + isRunning);
            if (isRunning == false) {
                isRunning = true;

                while (isRunning) {
                    Log.i("231225test"," while (isRunning)");
                    cardID = new CardID();
                    strCardID = cardID.GetCardID();
                    if(strCardID != null &&strCardID.substring(0,strCardID.indexOf(",")).length() > 16 ){
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                searchEdit.setText("卡號長度超過信用卡號 請確認此卡有無刷卡功能");
                            }
                        });

                    }else if(strCardID != null && strCardID.length() > 5){
                        stopThread();
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("231225test","searchEdit.setText = " + isRunning);
                                searchEdit.setText(strCardID.substring(0,4) +"*****"+strCardID.substring(strCardID.indexOf(",")-4,strCardID.indexOf(",")));
                            }
                        });
                        break;
                    } else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                searchEdit.setText("請重新感應");
                            }
                        });
                    }
                }
            }
        }
    }



}
