/*
 * A dialog that looks up a coupon code against the web service at SharedData.wsUrl and, once
 * confirmed, posts a redemption for the order. The code is typed in or read by a camera barcode
 * scanner. A lookup sends WELLETTP "C" on a worker thread, stores the parsed answer in checkRes
 * and, on STATCODE "0", keeps the code in mNowCode and fills the coupon text views. The confirm
 * area (armed by OnClick) requires that successful lookup, then sends WELLETTP "R" with the
 * coupon's PAYID and amount; success calls the registered callback and dismisses. A status -2
 * answer is resent through retrySearch or retrySend, limited by waitToResend and the shared
 * retries counter, which each user action resets.
 */
package tw.com.rallenia.kchfbpad.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sunmi.scan.Image;
import com.sunmi.scan.ImageScanner;
import com.sunmi.scan.Symbol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tw.com.rallenia.kchfbpad.R;
import tw.com.rallenia.kchfbpad.model.Ocard;
import tw.com.rallenia.kchfbpad.model.OcardTicket;
import tw.com.rallenia.kchfbpad.service.app.SharedData;
import tw.com.rallenia.kchfbpad.service.app.SharedService;

/**
 * Holds both the lookup state and the camera state. checkRes and retries are written on worker
 * threads and read again from UI-thread callbacks and later requests.
 */
public class OCardTicketDialog extends Dialog {

    /**
     * Fired only after the server accepts a redemption, always with two empty strings.
     */
    public interface OnButtonClick {
        public void response(String page, String kind);
    }

    /**
     * Stays null until OnClick is called; the success paths of the redemption call it without a
     * check.
     */
    public OnButtonClick onButtonClick;
    Activity activity;
    ConstraintLayout consClick;
    ImageView imgExit;
    EditText memberInput;
    Button scanBtn, searchBtn, detailBtn;
    TextView typeTv, nameTv, amountTv, payTv;
    /**
     * Sent as ORDERNO in every lookup and redemption request.
     */
    String orderNO = "";
    String totalPrice;
    /**
     * Last parsed lookup answer, replaced on every HTTP 200 lookup before its status is checked. A
     * failed search after a good one therefore blocks confirm and details again. The redemption
     * takes PAYID and PAYAMT from it.
     */
    Ocard checkRes;
    /**
     * Status -2 answers resent in a row (see waitToResend), so a server that keeps answering -2
     * is neither flooded nor waited on for ever.
     */
    int retries;
    /**
     * Frame buffer for the scanner, allocated once per dialog (see data_init) at the preview size
     * chosen then, and refilled on every preview frame.
     */
    Image imgae_data;
    /**
     * mNowCode holds the code that produced the last successful lookup. It is the code that gets
     * redeemed, even if the input text is edited later.
     */
    String mTitle, mQRcode, mNowCode;

    /**
     * Calling show() here makes the dialog run onCreate before the constructor returns. Its views
     * are therefore bound by the time a caller goes on to OnClick.
     */
    public OCardTicketDialog(Activity activity, String orderNO, String mTitle) {
        super(activity);
        this.activity = activity;
        this.totalPrice = totalPrice;
        this.orderNO = orderNO;
        this.mTitle = mTitle;
        setCancelable(false);
        // A transparent window background leaves only what the layout draws itself visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ocard_ticket_dialog);
        // Views are bound first because initOnClick attaches listeners to those fields.
        initElement();
        initOnClick();
    }

    /**
     * Registers the success callback and arms the confirm area. Until this is called, tapping the
     * confirm area does nothing.
     */
    public void OnClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
        consClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh confirm gets the full three resends, whatever earlier requests used up.
                retries = 0;
                // The click already runs on the UI thread, so runOnUiThread executes this runnable
                // at once.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("230712test","checkRes.getSTATCODE() = " + (checkRes != null ? checkRes.getSTATCODE() : null));
                        // checkRes is null before the first search, and its STATCODE is a string
                        // compared with "0".
                        if (checkRes != null && checkRes.getSTATCODE().equals("0")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SharedService.Companion.showLoadingDialog((AppCompatActivity) activity);
                                }
                            });
                            // Redemption body: the shared session fields, ORDERNO, WELLETTP "R",
                            // and PAYID/PAYAMT taken from the looked-up coupon. CODE is the code
                            // that passed the lookup.
                            JsonObject json = new JsonObject();
                            json.addProperty("USERID",SharedData.userId );
                            json.addProperty("DEVICEID", SharedData.deviceId);
                            json.addProperty("HOTELDT", SharedData.hotelDate);
                            json.addProperty("POSNO", SharedData.posNo);
                            json.addProperty("ORDERNO", orderNO);
                            json.addProperty("WELLETTP", "R");
                            json.addProperty("PAYID", checkRes.getOCARD().getCOUPON().getPOS_PAYID());
                            json.addProperty("CODE", mNowCode);
                            json.addProperty("PAYAMT", checkRes.getOCARD().getCOUPON().getPOS_AMOUNT());

                            Gson gson = new Gson();
                            String jsonbody = gson.toJson(json);
                            MediaType JSONObject = MediaType.parse("application/json");
                            RequestBody requestBody = RequestBody.create(JSONObject, jsonbody);
                            Request http = new Request.Builder().url(SharedData.wsUrl).addHeader("ACTION", "OCARD").post(requestBody).build();
                            // A new client is built for each request; no client or connection pool
                            // is shared between calls.
                            OkHttpClient httpClient = new OkHttpClient();

                            // execute() blocks until the server answers, so the call runs on its
                            // own thread; the UI thread would refuse network I/O.
                            Thread mThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Try-with-resources closes the response and its body after
                                    // the branches below.
                                    try (Response response = httpClient.newCall(http).execute()) {
                                        String resMessage = response.body().string();
                                        int statusCode = response.code();
                                        Log.i("230712test","376checkRes.getSTATMSG() = " + statusCode);
                                        if (statusCode == 200) {
                                            Log.i("230712test", "resMessage = " + resMessage);
                                            Gson gson = new Gson();
                                            OcardTicket ticketRes = gson.fromJson(resMessage, OcardTicket.class);
                                            Log.i("230712test","382resMessage = " + ticketRes.getSTATCODE());
                                            // OcardTicket reports STATCODE as a number compared
                                            // with ==, unlike the string STATCODE of the lookup
                                            // answer.
                                            if (ticketRes.getSTATCODE() == 0) {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        SharedService.Companion.hideLoadingDialog();
                                                        onButtonClick.response("", "");
                                                        dismiss();
                                                    }
                                                });
                                            } else if (ticketRes.getSTATCODE() == -2 && waitToResend()) {
                                                Log.i("230712test","checkRes.getSTATMSG() = " + checkRes.getSTATMSG());
                                                retrySend();
                                            } else {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        SharedService.Companion.hideLoadingDialog();
                                                        Log.i("230712test","176 else");
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                        builder.setMessage("OCARD查詢失敗" + " statusMsg : " + ticketRes.getSTATMSG());
                                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {

                                                            }
                                                        });
                                                        builder.show();
                                                    }
                                                });

                                            }
                                        } else {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Log.i("230712test","OCARD上傳失敗" + " statusCode : " + statusCode);
                                                    SharedService.Companion.hideLoadingDialog();
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                    builder.setMessage("OCARD上傳失敗" + " statusCode : " + checkRes.getSTATMSG());
                                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });
                                                    builder.show();
                                                }
                                            });

                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        showNetworkError();
                                    }
                                }
                            });
                            mThread.start();
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setMessage("請先查詢優惠券");
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //close alertDialog
                                        }
                                    });
                                    builder.show();
                                }
                            });
                        }
                    }
                });
            }
        });

    }

    //Init
    private void initElement() {
        // Must run after setContentView; before it, findViewById finds none of these ids.
        consClick = findViewById(R.id.dg_oCard_ticket_confirm_click);
        imgExit = findViewById(R.id.dg_oCard_ticket_exit);
        memberInput = findViewById(R.id.oCard_ticket_member_input);
        scanBtn = findViewById(R.id.oCard_ticket_scan_btn);
        searchBtn = findViewById(R.id.oCard_ticket_search_btn);
        typeTv = findViewById(R.id.ocard_ticket_tv_number);
        nameTv = findViewById(R.id.ocard_ticket_tv_name);
        amountTv = findViewById(R.id.ocard_ticket_tv_amount);
        payTv = findViewById(R.id.ocard_ticket_tv_pay);
        detailBtn = findViewById(R.id.oCard_ticket_membership);
    }

    private void initOnClick() {
        // Exiting closes the dialog without calling the callback and without sending anything.
        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Each tap re-runs the camera setup; see initCamera for what is repeated and what is kept.
        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCamera();
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new search gets the full three resends for -2 answers.
                retries = 0;
                // An empty input sends nothing and shows the same "look up first" alert as
                // confirm.
                if (!memberInput.getText().toString().equals("")) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SharedService.Companion.showLoadingDialog((AppCompatActivity) activity);
                        }
                    });
                    JsonObject json = new JsonObject();
                    json.addProperty("USERID", SharedData.userId);
                    json.addProperty("DEVICEID", SharedData.deviceId);
                    json.addProperty("HOTELDT", SharedData.hotelDate);
                    json.addProperty("POSNO", SharedData.posNo);
                    json.addProperty("ORDERNO", orderNO);
                    // A lookup uses WELLETTP "C"; PAYID and PAYAMT are sent empty because no
                    // coupon is known yet.
                    json.addProperty("WELLETTP", "C");
                    json.addProperty("PAYID", "");
                    json.addProperty("CODE", memberInput.getText().toString());
                    json.addProperty("PAYAMT", "");

                    Gson gson = new Gson();
                    String jsonbody = gson.toJson(json);
                    MediaType JSONObject = MediaType.parse("application/json");
                    RequestBody requestBody = RequestBody.create(JSONObject, jsonbody);
                    Request http = new Request.Builder().url(SharedData.wsUrl).addHeader("ACTION", "OCARD").post(requestBody).build();
                    OkHttpClient httpClient = new OkHttpClient();

                    Thread mThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try (Response response = httpClient.newCall(http).execute()) {
                                String resMessage = response.body().string();
                                int statusCode = response.code();
                                Log.i("230712test","checkRes.getSTATMSG() = " + statusCode);
                                if (statusCode == 200) {
                                    Gson gson = new Gson();
                                    // Written on this worker thread before the branch, so the UI
                                    // runnables below read the same object.
                                    checkRes = gson.fromJson(resMessage, Ocard.class);
                                    Log.i("230712test", "resMessage = " + checkRes.getSTATCODE());
                                    if (checkRes.getSTATCODE().equals("0")) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                SharedService.Companion.hideLoadingDialog();
                                                // Read on the UI thread when the answer arrives, so
                                                // it is the field's text at that moment, not
                                                // necessarily the text that was sent.
                                                mNowCode = memberInput.getText().toString();
                                                // The four text views show the coupon's type, name,
                                                // POS amount and pay ID.
                                                typeTv.setText(checkRes.getOCARD().getCOUPON().getCOUPON_TYPE());
                                                nameTv.setText(checkRes.getOCARD().getCOUPON().getCOUPON_NAME());
                                                amountTv.setText(checkRes.getOCARD().getCOUPON().getPOS_AMOUNT());
                                                payTv.setText(checkRes.getOCARD().getCOUPON().getPOS_PAYID());
                                            }
                                        });
                                    } else if (checkRes.getSTATCODE().equals("-2") && waitToResend()) {
                                        Log.i("230712test","checkRes.getSTATMSG() = " + checkRes.getSTATMSG());
                                        retrySearch();
                                    } else {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                SharedService.Companion.hideLoadingDialog();
                                                Log.i("230712test","176 else");
                                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                builder.setMessage("OCARD查詢失敗" + " statusMsg : " + checkRes.getSTATMSG());
                                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                });
                                                builder.show();
                                            }
                                        });

                                    }
                                } else {
                                    // A non-200 lookup answer shows the HTTP status code instead
                                    // of a server message.
                                    showStatusError(statusCode);

                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                showNetworkError();
                            }
                        }
                    });
                    mThread.start();
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage("請先查詢優惠券");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //close alertDialog
                                }
                            });
                            builder.show();
                        }
                    });
                }
            }
        });

        // Shows every coupon field of the last successful lookup as a read-only list.
        detailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already on the UI thread, so the runnable runs immediately.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (checkRes != null && checkRes.getSTATCODE().equals("0")) {
                            ArrayList<String> items = new ArrayList<String>();
                            items.add("優惠券條碼 :  " + mNowCode);
                            items.add("種類             :  " + checkRes.getOCARD().getCOUPON().getCOUPON_TYPE());
                            items.add("優惠活動     :  " + checkRes.getOCARD().getCOUPON().getPROMOTION());
                            items.add("名稱             :  " + checkRes.getOCARD().getCOUPON().getCOUPON_NAME());
                            items.add("禮物券編號 :  " + checkRes.getOCARD().getCOUPON().getCOUPON_MODEL());
                            items.add("POS代碼     :  " + checkRes.getOCARD().getCOUPON().getPOS_CODE());
                            items.add("PMS折價金額  :  " + checkRes.getOCARD().getCOUPON().getPOS_AMOUNT());
                            items.add("付款方式     :  " + checkRes.getOCARD().getCOUPON().getPOS_PAYID());
                            // simple_list_item_1 shows each string as one plain text row.
                            ArrayAdapter<String> itemList = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items);
                            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                            dialog.setTitle("優惠券詳細資料");
                            // The item listener does nothing, so picking a row only closes the
                            // list.
                            dialog.setAdapter(itemList, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            dialog.create();
                            dialog.show();
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle("請先查詢優惠券");
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    builder.show();
                                }
                            });

                        }
                    }
                });
            }
        });

    }

    /**
     * Repeats the lookup with the input field's current text on a new thread. It is called from a
     * -2 answer after waitToResend, and from a scan after retries is reset. It shows no loading
     * dialog itself; each caller has already shown it.
     */
    private void retrySearch() {
        JsonObject json = new JsonObject();
        json.addProperty("USERID", SharedData.userId);
        json.addProperty("DEVICEID", SharedData.deviceId);
        json.addProperty("HOTELDT", SharedData.hotelDate);
        json.addProperty("POSNO", SharedData.posNo);
        json.addProperty("ORDERNO", orderNO);
        json.addProperty("WELLETTP", "C");
        json.addProperty("PAYID", "");
        // A scanned code is written into the input field before this runs, so the field is the
        // only source of CODE here.
        json.addProperty("CODE", memberInput.getText().toString());
        json.addProperty("PAYAMT", "");

        Gson gson = new Gson();
        String jsonbody = gson.toJson(json);
        MediaType JSONObject = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(JSONObject, jsonbody);
        Request http = new Request.Builder().url(SharedData.wsUrl).addHeader("ACTION", "OCARD").post(requestBody).build();
        OkHttpClient httpClient = new OkHttpClient();

        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = httpClient.newCall(http).execute()) {
                    String resMessage = response.body().string();
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        Gson gson = new Gson();
                        checkRes = gson.fromJson(resMessage, Ocard.class);
                        Log.i("230712test", "resMessage = " + checkRes.getSTATCODE());
                        if (checkRes.getSTATCODE().equals("0")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SharedService.Companion.hideLoadingDialog();
                                    mNowCode = memberInput.getText().toString();
                                    typeTv.setText(checkRes.getOCARD().getCOUPON().getCOUPON_TYPE());
                                    nameTv.setText(checkRes.getOCARD().getCOUPON().getCOUPON_NAME());
                                    amountTv.setText(checkRes.getOCARD().getCOUPON().getPOS_AMOUNT());
                                    payTv.setText(checkRes.getOCARD().getCOUPON().getPOS_PAYID());
                                }
                            });
                        } else if (checkRes.getSTATCODE().equals("-2") && waitToResend()) {
                            // A -2 lookup is repeated after a second, at most three times in a row.
                            retrySearch();
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SharedService.Companion.hideLoadingDialog();
                                    Log.i("230712test","176 else");
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setMessage("OCARD查詢失敗" + " statusMsg : " + checkRes.getSTATMSG());
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    builder.show();
                                }
                            });
                        }
                    } else {
                        showStatusError(statusCode);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    showNetworkError();
                }
            }
        });
        mThread.start();
    }

    /**
     * Repeats the redemption on a new thread, rebuilding the body from checkRes and mNowCode. It
     * is only reached after a -2 answer and waitToResend.
     */
    private void retrySend() {
        Log.i("230712test", "retrySend");
        JsonObject json = new JsonObject();
        json.addProperty("USERID", SharedData.userId);
        json.addProperty("DEVICEID", SharedData.deviceId);
        json.addProperty("HOTELDT", SharedData.hotelDate);
        json.addProperty("POSNO", SharedData.posNo);
        json.addProperty("ORDERNO", orderNO);
        json.addProperty("WELLETTP", "R");
        json.addProperty("PAYID", checkRes.getOCARD().getCOUPON().getPOS_PAYID());
        json.addProperty("CODE", mNowCode);
        json.addProperty("PAYAMT",checkRes.getOCARD().getCOUPON().getPOS_AMOUNT());

        Gson gson = new Gson();
        String jsonbody = gson.toJson(json);
        MediaType JSONObject = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(JSONObject, jsonbody);
        Request http = new Request.Builder().url(SharedData.wsUrl).addHeader("ACTION", "OCARD").post(requestBody).build();
        OkHttpClient httpClient = new OkHttpClient();

        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = httpClient.newCall(http).execute()) {
                    String resMessage = response.body().string();
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        Log.i("230712test", "resMessage = " + resMessage);
                        Gson gson = new Gson();
                        OcardTicket ticketRes = gson.fromJson(resMessage, OcardTicket.class);
                        Log.i("230712test","382resMessage = " + ticketRes.getSTATCODE());
                        if (ticketRes.getSTATCODE() == 0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SharedService.Companion.hideLoadingDialog();
                                    onButtonClick.response("", "");
                                    dismiss();
                                }
                            });
                        } else if (ticketRes.getSTATCODE() == -2 && waitToResend()) {
                            Log.i("230712test","checkRes.getSTATMSG() = " + checkRes.getSTATMSG());
                            retrySend();
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SharedService.Companion.hideLoadingDialog();
                                    Log.i("230712test","176 else");
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setMessage("OCARD查詢失敗" + " statusMsg : " + ticketRes.getSTATMSG());
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    builder.show();
                                }
                            });

                        }
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("230712test","OCARD上傳失敗" + " statusCode : " + statusCode);
                                SharedService.Companion.hideLoadingDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setMessage("OCARD上傳失敗" + " statusCode : " + checkRes.getSTATMSG());
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                builder.show();
                            }
                        });

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    showNetworkError();
                }
            }
        });
        mThread.start();
    }

    /**
     * For a status -2 answer, on the worker thread: waits a second and returns true, so the caller
     * resends, until three resends were made in a row; then it returns false and the caller shows
     * the failure.
     */
    private boolean waitToResend() {
        // The post-increment counts this call: with retries at 0, 1 and 2 the wait happens and
        // retries becomes 1, 2, 3. The fourth call sees 3, returns false and leaves retries at 4.
        if (retries++ >= 3) return false;
        // Runs only on the request worker threads, so this sleep never blocks the UI.
        SystemClock.sleep(1000);
        return true;
    }

    /**
     * Used by both lookup paths for non-200 answers. It posts to the UI thread, hides the loading
     * dialog and shows the numeric HTTP code.
     */
    private void showStatusError(final int statusCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("230712test","OCARD上傳失敗" + " statusCode : " + statusCode);
                SharedService.Companion.hideLoadingDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("OCARD上傳失敗" + " statusCode : " + statusCode);
                // A null listener makes OK just close the alert.
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        });
    }

    /**
     * Reports an I/O failure without detail; the stack trace goes only to the log.
     */
    private void showNetworkError() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharedService.Companion.hideLoadingDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("OCARD上傳失敗");
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        });
    }

    /**
     * Opened in openCamera when the preview surface is created, released and nulled in
     * surfaceDestroyed.
     */
    private Camera mCamera;
    private ImageScanner scanner;
    /**
     * Static, so a size chosen by openCamera stays for every later dialog instance; it starts at
     * 640x480.
     */
    public static int previewSize_height = 480;
    public static int previewSize_width = 640;
    private SurfaceView surface_view;
    private SurfaceHolder mHolder;

    /**
     * Shows the preview surface and prepares the scanner. The holder callback is added only once
     * per dialog, so repeated scan taps don't stack callbacks. The camera itself opens when the
     * surface is created. Hiding the view after a scan destroys that surface, so the next tap
     * recreates it and opens the camera again.
     */
    private void initCamera() {
        surface_view = findViewById(R.id.oCard_surface_view);

        surface_view.setVisibility(View.VISIBLE);

        if (mHolder == null) {
        mHolder = surface_view.getHolder();
        mHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                Log.i("230704test", "surfaceCreated");
                openCamera();
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                // After a size change the preview is restarted with the frame callback attached
                // again; it is skipped while no surface exists.
                if (mHolder.getSurface() == null) {
                    return;
                }
                if (mCamera != null) {
                    mCamera.stopPreview();
                    mCamera.setPreviewCallback(previewCallback);
                    mCamera.startPreview();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                Log.i("230704test", "surfaceDestroyed");
                // Nulling the field lets doAutoFocus and later code see that no camera is open.
                if (mCamera != null) {
                    mCamera.setPreviewCallback(null);
                    mCamera.release();
                    mCamera = null;
                }
            }
        });
        }

        // scanner density setting, then enable the supported symbologies
        scanner = new ImageScanner();
        // A new scanner is built on every scan tap, replacing the previous one.
        scanner.setConfig(0, 512, 0);
        scanner.setConfig(52, 0, 1);
        scanner.setConfig(50, 0, 1);
        scanner.setConfig(55, 0, 1);
        scanner.setConfig(54, 0, 1);
        // use_auto_focus is only set in openCamera, which runs later, so the first tap sees its
        // initial value of true.
        if (use_auto_focus)
            autoFocusHandler = new Handler();
        decode_count = 0;
    }

    /**
     * Posts the work to the UI thread, so the camera's callbacks are delivered there too. The
     * preview size comes from scanning the supported sizes in order and stopping at the first that
     * is 1280x720 or 800x480. With [1920x1080, 800x480, 1280x720], 800x480 wins. With neither
     * listed, the static values stay as they were.
     */
    public void openCamera() {
        Log.i("230704test", "openCamera");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    surface_view.setVisibility(View.VISIBLE);
                    // Camera.open() takes the first back-facing camera and returns null when the
                    // device has none, which skips the whole setup.
                    mCamera = Camera.open();
                    if (mCamera != null) {
                        Log.d("230704test", "mCamera != null");
                        Camera.Parameters parameters = mCamera.getParameters();
                        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
                        for (Camera.Size size : sizes) {
                            if (size.width == 1280 && size.height == 720) {
                                previewSize_width = 1280;
                                previewSize_height = 720;
                                break;
                            } else if (size.width == 800 && size.height == 480) {
                                previewSize_width = 800;
                                previewSize_height = 480;
                                break;
                            }
                        }
                        Log.d("230704test", "previewSize_width=" + previewSize_width + ",previewSize_height=" + previewSize_height);
                        // The buffer is allocated with the size in effect on the first successful
                        // open and then reused by this dialog.
                        if (data_init == false) {
                            imgae_data = new Image(previewSize_width, previewSize_height, "Y800");
                            data_init = true;
                        }
                        parameters.setPreviewSize(previewSize_width, previewSize_height);

                        List<String> focusModes = parameters.getSupportedFocusModes();
                        Log.d("230704test", "Supported Focus Modes: " + focusModes);
                        // Continuous-picture focus is used when supported; otherwise the camera
                        // keeps its default focus mode.
                        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            use_auto_focus = true;
                        } else {
                            use_auto_focus = false;
                        }
                        Log.d("230704test", "use_auto_focus: " + use_auto_focus);
                        if (use_auto_focus)
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

                        mCamera.setParameters(parameters);
                        // The 90-degree turn affects only what is displayed; the frames given to
                        // the scanner keep the sensor's orientation.
                        mCamera.setDisplayOrientation(90);
                        mCamera.setPreviewDisplay(mHolder);
                        mCamera.setPreviewCallback(previewCallback);
                        mCamera.startPreview();
                        Log.d("230704test", "mHolder.getSurface() = " + mHolder.getSurface());
                    }
                } catch (Exception e) {
                    Log.d("230704test", "open camera failed! = " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies each frame into the buffer and scans it; a non-zero result means at least one symbol
     * was decoded. The camera was opened on the UI thread, so frames arrive there and
     * runOnUiThread runs each runnable at once. With several symbols in one frame, each one writes
     * the input and starts its own lookup.
     */
    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            imgae_data.setData(data);
            int result = scanner.scanImage(imgae_data);

            if (result != 0) {
                for (final Symbol sym : scanner.getResults()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SharedService.Companion.showLoadingDialog((AppCompatActivity) activity);
                            memberInput.setText(sym.getResult());
                            // Stopping the preview ends frame delivery, and hiding the view
                            // destroys the surface, which releases the camera.
                            mCamera.stopPreview();
                            surface_view.setVisibility(View.GONE);
                            // The scanned code starts a lookup with the full three resends.
                            retries = 0;
                            retrySearch();
                        }
                    });
                }
            }
        }
    };
    /**
     * Reset to zero on every scan setup.
     */
    public int decode_count = 0;

    public boolean use_auto_focus = true;

    /**
     * Starts one autofocus pass when a camera is open; the callback below chains the next one.
     */
    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            if (null == mCamera || null == autoFocusCallback) {
                return;
            }
            mCamera.autoFocus(autoFocusCallback);
        }
    };
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        // Schedules the next focus pass 100 ms after each one finishes, which keeps focusing in a
        // loop for as long as a camera is open.
        public void onAutoFocus(boolean success, Camera camera) {
            autoFocusHandler.postDelayed(doAutoFocus, 100);
        }
    };
    private Handler autoFocusHandler;
    /**
     * Guards the one-time allocation of imgae_data in openCamera.
     */
    public boolean data_init = false;
}
