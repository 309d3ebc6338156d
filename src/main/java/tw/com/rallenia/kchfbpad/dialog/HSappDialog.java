/*
 * Shows a dialog that looks up a code with the web service and then pays the current order's
 * amount with that code, passing the paid amount back to the caller. The code comes from the text
 * field or from the SDK scanner. Each lookup or payment is a JSON POST to SharedData.wsUrl with
 * the header ACTION set to HSAPP, sent on its own new thread; WELLETTP is C for lookups and R for
 * payments. A successful reply is parsed into checkRes, and the confirm handler reads that reply's
 * three flags to choose one of three paths: a server payment of defaultAmount, a payment of an
 * amount chosen in HSpayDialog, or local acceptance of a ten-character code. Alerts and view
 * updates that follow a request are posted to the UI thread through runOnUiThread, and a
 * successful payment ends with the OnButtonClick callback and the dialog cancelling itself.
 */
package tw.com.rallenia.kchfbpad.dialog;

import android.text.InputType;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sunmi.scan.Image;
import com.sunmi.scan.ImageScanner;
import com.sunmi.scan.Symbol;
import com.melmerio.appsdk.api.interfaces.IScanResult;
import com.melmerio.appsdk.client.ISdkStatue;
import com.melmerio.utils.CommonConvert;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tw.com.rallenia.kchfbpad.R;
import tw.com.rallenia.kchfbpad.model.DialogErrorMsg;
import tw.com.rallenia.kchfbpad.model.GetPosInfo;
import tw.com.rallenia.kchfbpad.model.Hsapp;
import tw.com.rallenia.kchfbpad.service.app.SharedData;
import tw.com.rallenia.kchfbpad.service.app.SharedService;
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity;

/**
 * Calls show() from its constructor, so a caller only builds it and then calls OnClick to attach
 * the result callback. The dialog keeps state between taps: a lookup must store an accepted reply
 * in checkRes before confirm will do anything.
 */
public class HSappDialog extends Dialog {
    /**
     * Serves as the context for every alert and loading dialog and as the target of runOnUiThread.
     * Its openTable.orderNo supplies ORDERNO in every request body.
     */
    MainActivity activity;
    GetPosInfo posData;
    /**
     * Confirm control. Its listener is attached only inside OnClick, so a tap does nothing until
     * OnClick has been called.
     */
    ConstraintLayout consClick;
    ImageView imgExit;
    /**
     * nameTextView shows HS_DSPMSG from a lookup reply that has STATCODE 0.
     */
    TextView nameTextView, qrTextView;
    /**
     * Starts the SDK scanner through openQrcode.
     */
    Button consScan;
    AlertDialog dialog;
    /**
     * Its text is sent as CODE in manual lookups and in every payment request. A successful scan
     * lookup overwrites it with the scanned code.
     */
    EditText numberET;
    /**
     * mQRcode is set by the scan callbacks and is not cleared afterwards. Confirm uses its length
     * to choose between a server payment and local acceptance. defaultAmount is a string sent as
     * PAYAMT and handed to the callback.
     */
    String mSellType, mTaxId, mTaxNm, mPayId, mQRcode, orderNo, defaultAmount, mTicket;
    Integer tkAmt, sendAmt;
    GetPosInfo.Payment mPayment;
    GetPosInfo.PayBox payBox;
    GetPosInfo.PaySet mPayset;
    Button spTicket;
    /**
     * Created only when the lookup reply has HS_PAY equal to Y.
     */
    HSpayDialog hspayDialog;

    /**
     * Search button that sends the typed code as a lookup.
     */
    Button checkBtn;
    TextView searchText;
    /**
     * Holds the last reply parsed as Hsapp. Any request that gets HTTP 200 writes it from a
     * background thread, payments included, and the confirm handler reads it on the UI thread. It
     * stays null until the first 200 reply.
     */
    private Hsapp checkRes;
    private SurfaceView surface_view;
    /**
     * Frame buffer handed to the scanner. openCamera allocates it once, guarded by data_init,
     * using the preview size chosen at that time.
     */
    Image imgae_data;
    /**
     * Static, so every instance shares these values. openCamera overwrites them when the camera
     * lists 1280x720 or 800x480, and a later dialog starts from whatever an earlier one left.
     */
    public static int previewSize_height = 480;
    public static int previewSize_width = 640;
    /**
     * openCamera resets this from the camera's supported focus modes each time it runs.
     */
    public boolean use_auto_focus = true;
    public int decode_count = 0;
    /**
     * Stops imgae_data from being allocated again on a later openCamera call.
     */
    public boolean data_init = false;
    /**
     * Decoder that previewCallback feeds with camera frames.
     */
    private ImageScanner scanner;
    private Handler autoFocusHandler;
    /**
     * Set by openCamera. It is released and set to null when the preview surface is destroyed, and
     * doAutoFocus checks for null before using it.
     */
    private Camera mCamera;
    private SurfaceHolder mHolder;
    private String refNo;
    String scanCode;
    /**
     * Receives the paid amount as a string just before the dialog cancels itself after a payment.
     */
    public OnButtonClick onButtonClick;

    /**
     * Stores the order data and then calls show(). On first display Dialog.show() runs onCreate,
     * so the views and the search, scan and exit listeners already exist when the constructor
     * returns, and consClick is non-null when OnClick is called next.
     */
    public HSappDialog(MainActivity activity, String orderNo, String defaultAmount, GetPosInfo posData) {
        super(activity);
        this.activity = activity;
        this.orderNo = orderNo;
        this.defaultAmount = defaultAmount;
        this.posData = posData;
        // Makes the window background transparent so only the areas drawn by the layout are
        // visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hsapp_dialog);
        // Views are looked up before initOnClick attaches listeners to them. Reversing the two
        // calls would leave the listeners attached to null references.
        initElement();
        initOnClick();
    }

    /**
     * The callback the caller supplies to receive the result of the payment.
     */
    public interface OnButtonClick {
        /**
         * Receives defaultAmount for a direct payment or for a locally accepted code, and the
         * amount HSpayDialog returned for the HS_PAY path.
         */
        void response(String price);
    }

    /**
     * Stores the callback and installs the confirm logic. The confirm logic needs a lookup reply
     * with STATCODE 0 and then branches on its HS_PAY, HS_DISPNT and HS_DISTK flags. All three N
     * uses the code-length rules; HS_PAY Y opens HSpayDialog; any other mix pays defaultAmount
     * through the server.
     */
    public void OnClick(final OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
        consClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debug logging of the three flags. It is guarded so a tap before any lookup does
                // not dereference null.
                if (checkRes != null) {
                    Log.i("231110test", "checkRes.getHS_PAY() = " + checkRes.getHS_PAY());
                    Log.i("231110test", "checkRes.getHS_DISPNT() = " + checkRes.getHS_DISPNT());
                    Log.i("231110test", "checkRes.getHS_DISTK() = " + checkRes.getHS_DISTK());
                }
                // Without an accepted lookup, the final else shows an alert and sends nothing. A
                // lookup that came back with HTTP 200 but a non-zero STATCODE still leaves
                // checkRes set, and it lands in that else as well.
                if (checkRes != null && checkRes.getSTATCODE().equals("0")) {
                    // Neither payment-by-amount flag nor the points and ticket flags are set. The
                    // choice here rests only on code length.
                    if (checkRes.getHS_PAY().equals("N") && checkRes.getHS_DISPNT().equals("N") && checkRes.getHS_DISTK().equals("N")) {
                        // Example: a scan that produced a 60-character code takes this server
                        // path. A typed code "1234567890" with nothing scanned skips it and is
                        // accepted by the ten-character rule below. Because mQRcode persists, any
                        // earlier scan longer than 50 characters keeps later confirms on this
                        // path. CODE is still read from numberET, not from mQRcode.
                        if (mQRcode != null && mQRcode.length() > 50) {
                            // The loading dialog shown here is hidden on the worker thread once a
                            // response arrives, and again inside the UI callbacks.
                            SharedService.Companion.showLoadingDialog(activity);
                            String number = numberET.getText().toString();
                            Log.i("231019test", "number = " + number);
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("USERID", SharedData.userId);
                            jsonObject.addProperty("DEVICEID", SharedData.deviceId);
                            jsonObject.addProperty("HOTELDT", SharedData.hotelDate);
                            jsonObject.addProperty("POSNO", SharedData.posNo);
                            // The order number comes from the activity's open table, not from the
                            // orderNo passed to the constructor.
                            jsonObject.addProperty("ORDERNO", activity.openTable.orderNo);
                            // R marks a payment request; lookups send C.
                            jsonObject.addProperty("WELLETTP", "R");
                            jsonObject.addProperty("CODE", number);
                            jsonObject.addProperty("PAYAMT", defaultAmount);
                            Gson gson = new Gson();
                            String json = gson.toJson(jsonObject);
                            // With no charset in the media type, OkHttp encodes the JSON string as
                            // UTF-8.
                            RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"), json);
                            Request request = new Request.Builder()
                                    .url(SharedData.wsUrl)
                                    .addHeader("ACTION", "HSAPP")
                                    .post(jsonBody)
                                    .build();
                            // A fresh client is built for each request from SharedService's
                            // factory.
                            OkHttpClient client = SharedService.Companion.createOkHttpClient();
                            // The blocking call runs on a new thread because Android rejects
                            // network I/O on the main thread.
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // try-with-resources closes the response. The body is read
                                    // fully into a string first, so it is still available for the
                                    // error-reply parse after the status check.
                                    try (Response response = client.newCall(request).execute()) {
                                        String resMessage = response.body().string();
                                        int code = response.code();
                                        Log.i("231019test", "resMessage = " + resMessage);
                                        SharedService.Companion.hideLoadingDialog();
                                        if (code == 200) {
                                            // Replaces the lookup reply with the payment reply, so
                                            // the flags read on a later confirm come from this
                                            // response.
                                            checkRes = gson.fromJson(resMessage, Hsapp.class);
                                            if (checkRes.getSTATCODE().equals("0")) {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The callback runs before returnDialog, so the
                                                        // caller has the amount before the dialog's cancel
                                                        // handling starts.
                                                        onButtonClick.response(defaultAmount.toString());
                                                        SharedService.Companion.hideLoadingDialog();
                                                        returnDialog();
                                                    }
                                                });
                                            } else {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // A rejected reply is parsed again as DialogErrorMsg
                                                        // to read STATMSG. The OK button only closes the
                                                        // alert, and the dialog stays open for another try.
                                                        DialogErrorMsg errorRes = gson.fromJson(resMessage, DialogErrorMsg.class);
                                                        SharedService.Companion.hideLoadingDialog();
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                        builder.setMessage("票券異常 Message = " + errorRes.getSTATMSG());
                                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                            }
                                                        });
                                                        builder.show();
                                                    }
                                                });
                                            }
                                        } else {
                                            // A status other than 200 leaves checkRes unchanged
                                            // and shows the numeric code in an alert.
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SharedService.Companion.hideLoadingDialog();
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                    builder.setMessage("上傳失敗 statusCode = " + code);
                                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                        }
                                                    });
                                                    builder.show();
                                                }
                                            });
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        showNetworkError(e);
                                    }
                                }
                            });
                            thread.start();
                        } else if (numberET.getText().toString().length() == 10) {
                            onButtonClick.response(defaultAmount.toString());
                            SharedService.Companion.hideLoadingDialog();
                            returnDialog();
                        } else {
                            // No loading dialog is shown on this path. Only the alert results, and
                            // the dialog stays open.
                            SharedService.Companion.hideLoadingDialog();
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage("長度異常 請掃描中央QR Code");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                            builder.show();
                        }
                    } else if (checkRes.getHS_PAY().equals("Y")) {
                        Log.i("231110test", "  if (checkRes.getHS_PAY().equals(\"Y\")){");
                        hspayDialog = new HSpayDialog(activity, defaultAmount);
                        hspayDialog.OnClick(new HSpayDialog.OnButtonClick() {
                            @Override
                            public void response(String returnPrice) {
                                // Runs when HSpayDialog reports a chosen amount. The request that
                                // follows matches the direct payment except for PAYAMT.
                                SharedService.Companion.showLoadingDialog(activity);
                                String number = numberET.getText().toString();
                                Log.i("231019test", "number = " + number);
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("USERID", SharedData.userId);
                                jsonObject.addProperty("DEVICEID", SharedData.deviceId);
                                jsonObject.addProperty("HOTELDT", SharedData.hotelDate);
                                jsonObject.addProperty("POSNO", SharedData.posNo);
                                jsonObject.addProperty("ORDERNO", activity.openTable.orderNo);
                                jsonObject.addProperty("WELLETTP", "R");
                                jsonObject.addProperty("CODE", number);
                                // Sends the amount picked in HSpayDialog. Example: defaultAmount
                                // "500" with returnPrice "300" charges 300 and reports 300.
                                jsonObject.addProperty("PAYAMT", returnPrice);
                                Gson gson = new Gson();
                                String json = gson.toJson(jsonObject);
                                RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"), json);
                                Request request = new Request.Builder()
                                        .url(SharedData.wsUrl)
                                        .addHeader("ACTION", "HSAPP")
                                        .post(jsonBody)
                                        .build();
                                OkHttpClient client = SharedService.Companion.createOkHttpClient();
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try (Response response = client.newCall(request).execute()) {
                                            String resMessage = response.body().string();
                                            int code = response.code();
                                            Log.i("231019test", "resMessage = " + resMessage);
                                            SharedService.Companion.hideLoadingDialog();
                                            if (code == 200) {
                                                // Overwrites checkRes with the payment reply, as on
                                                // the direct path.
                                                checkRes = gson.fromJson(resMessage, Hsapp.class);
                                                if (checkRes.getSTATCODE().equals("0")) {
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Reports returnPrice, not defaultAmount, to the
                                                            // caller.
                                                            onButtonClick.response(returnPrice.toString());
                                                            returnDialog();
                                                        }
                                                    });
                                                } else {
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The error reply's STATMSG is shown, and the dialog
                                                            // stays open.
                                                            DialogErrorMsg errorRes = gson.fromJson(resMessage, DialogErrorMsg.class);
                                                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                            builder.setMessage("票券異常 Message = " + errorRes.getSTATMSG());
                                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                }
                                                            });
                                                            builder.show();
                                                        }
                                                    });
                                                }
                                            } else {
                                                // A non-200 status shows the status code, and
                                                // checkRes is left as it was.
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        SharedService.Companion.hideLoadingDialog();
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                        builder.setMessage("上傳失敗 statusCode = " + code);
                                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                            }
                                                        });
                                                        builder.show();
                                                    }
                                                });
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            showNetworkError(e);
                                        }
                                    }
                                });
                                thread.start();
                            }

                            @Override
                            public void cancel(String returnPrice) {
                                returnDialog();
                            }
                        });
                    } else {
                        Log.i("231110test", "else");
                        SharedService.Companion.showLoadingDialog(activity);
                        String number = numberET.getText().toString();
                        Log.i("231019test", "number = " + number);
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("USERID", SharedData.userId);
                        jsonObject.addProperty("DEVICEID", SharedData.deviceId);
                        jsonObject.addProperty("HOTELDT", SharedData.hotelDate);
                        jsonObject.addProperty("POSNO", SharedData.posNo);
                        jsonObject.addProperty("ORDERNO", activity.openTable.orderNo);
                        jsonObject.addProperty("WELLETTP", "R");
                        jsonObject.addProperty("CODE", number);
                        // Pays the unchanged defaultAmount.
                        jsonObject.addProperty("PAYAMT", defaultAmount);
                        Gson gson = new Gson();
                        String json = gson.toJson(jsonObject);
                        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"), json);
                        Request request = new Request.Builder()
                                .url(SharedData.wsUrl)
                                .addHeader("ACTION", "HSAPP")
                                .post(jsonBody)
                                .build();
                        OkHttpClient client = SharedService.Companion.createOkHttpClient();
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try (Response response = client.newCall(request).execute()) {
                                    String resMessage = response.body().string();
                                    int code = response.code();
                                    Log.i("231019test", "resMessage = " + resMessage);
                                    SharedService.Companion.hideLoadingDialog();
                                    if (code == 200) {
                                        // Stores the payment reply as the current checkRes.
                                        checkRes = gson.fromJson(resMessage, Hsapp.class);
                                        if (checkRes.getSTATCODE().equals("0")) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Reports defaultAmount and then closes the dialog
                                                    // on the UI thread.
                                                    onButtonClick.response(defaultAmount.toString());
                                                    SharedService.Companion.hideLoadingDialog();
                                                    returnDialog();
                                                }
                                            });
                                        } else {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The rejection message comes from STATMSG in the
                                                    // error reply.
                                                    DialogErrorMsg errorRes = gson.fromJson(resMessage, DialogErrorMsg.class);
                                                    SharedService.Companion.hideLoadingDialog();
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                    builder.setMessage("票券異常 Message = " + errorRes.getSTATMSG());
                                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                        }
                                                    });
                                                    builder.show();
                                                }
                                            });
                                        }
                                    } else {
                                        // A non-200 status is reported by its numeric code.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                SharedService.Companion.hideLoadingDialog();
                                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                builder.setMessage("上傳失敗 statusCode = " + code);
                                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                    }
                                                });
                                                builder.show();
                                            }
                                        });
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    showNetworkError(e);
                                }
                            }
                        });
                        thread.start();
                    }
                } else {
                    // Shown when no accepted lookup exists; nothing is sent.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("請先查詢會員資料");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    /**
     * Needs setContentView to have run already; otherwise findViewById returns null for every id.
     */
    private void initElement() {
        numberET = findViewById(R.id.hsapp_member_input);
        consScan = findViewById(R.id.hsapp_scan_btn);
        consClick = findViewById(R.id.dg_hsapp_confirm_click);
        imgExit = findViewById(R.id.dg_hsapp_exit);
        nameTextView = findViewById(R.id.dg_hsapp_tv_msg);
        checkBtn = findViewById(R.id.hsapp_search_btn);
    }

    /**
     * Wires the search, scan and exit controls. The confirm control is wired separately in
     * OnClick.
     */
    private void initOnClick() {
        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the loading dialog before the request. The worker thread hides it once any
                // response arrives.
                SharedService.Companion.showLoadingDialog(activity);

                String number = numberET.getText().toString();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("USERID", SharedData.userId);
                jsonObject.addProperty("DEVICEID", SharedData.deviceId);
                jsonObject.addProperty("HOTELDT", SharedData.hotelDate);
                jsonObject.addProperty("POSNO", SharedData.posNo);
                jsonObject.addProperty("ORDERNO", activity.openTable.orderNo);
                // C marks a lookup. The reply decides which payment path confirm takes.
                jsonObject.addProperty("WELLETTP", "C");
                jsonObject.addProperty("CODE", number);
                // The amount is sent with the lookup as well.
                jsonObject.addProperty("PAYAMT", defaultAmount);
                Gson gson = new Gson();
                String json = gson.toJson(jsonObject);
                RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"), json);
                Request request = new Request.Builder()
                        .url(SharedData.wsUrl)
                        .addHeader("ACTION", "HSAPP")
                        .post(jsonBody)
                        .build();
                OkHttpClient client = SharedService.Companion.createOkHttpClient();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try (Response response = client.newCall(request).execute()) {
                            String resMessage = response.body().string();
                            int code = response.code();
                            SharedService.Companion.hideLoadingDialog();
                            if (code == 200) {
                                // checkRes is set on any HTTP 200, even when STATCODE is not 0. A
                                // rejected lookup therefore replaces an earlier accepted one, and
                                // confirm refuses until a new lookup succeeds.
                                checkRes = gson.fromJson(resMessage, Hsapp.class);
                                Log.i("231018test", "resMessage = " + resMessage);
                                if (checkRes.getSTATCODE().equals("0")) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Shows the service's display text for the code.
                                            nameTextView.setText(checkRes.getHS_DSPMSG());
                                        }
                                    });
                                } else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The rejection text comes from STATMSG in the reply
                                            // parsed as DialogErrorMsg.
                                            DialogErrorMsg errorRes = gson.fromJson(resMessage, DialogErrorMsg.class);
                                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                            builder.setMessage("票券異常 resMessage = " + errorRes.getSTATMSG());
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            });
                                            builder.show();
                                        }
                                    });
                                }
                            } else {
                                // Unlike the payment paths, this alert shows the raw response body
                                // rather than the status code.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SharedService.Companion.hideLoadingDialog();
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        builder.setMessage("PAYBOX上傳失敗 resMessage = " + resMessage);
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                        builder.show();
                                    }
                                });
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            showNetworkError(e);
                        }
                    }
                });
                thread.start();
            }
        });

        consScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the SDK initialisation. Scanning begins only when that initialisation
                // reports success.
                openQrcode(1);
            }
        });

        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() closes the dialog without invoking a cancel listener and without
                // calling back, unlike returnDialog, which uses cancel().
                dismiss();
            }
        });
    }

    private void inputDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final EditText editText = new EditText(activity);
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
        builder.setView(editText);
        builder.setTitle("請輸入金額");
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendAmt = Integer.valueOf(editText.getText().toString());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    private void initCamera() {
        surface_view = findViewById(R.id.hsapp_surface_view);
        surface_view.setVisibility(View.VISIBLE);

        mHolder = surface_view.getHolder();
        mHolder.addCallback(new SurfaceHolder.Callback() {

            public void surfaceCreated(SurfaceHolder holder) {
                Log.i("230704test", "surfaceCreated");
                openCamera();
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
                if (mHolder.getSurface() == null) {
                    // preview surface does not exist
                    return;
                }

                // restart the preview with the decoding callback
                if (mCamera != null) {
                    mCamera.stopPreview();
                    mCamera.setPreviewCallback(previewCallback);
                    mCamera.startPreview();
                }
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.i("230704test", "surfaceDestroyed");
                if (mCamera != null) {
                    mCamera.setPreviewCallback(null);
                    mCamera.release();
                    mCamera = null;
                }
            }
        });

        // scanner density and enabled symbologies
        scanner = new ImageScanner();
        scanner.setConfig(0, 512, 0);
        scanner.setConfig(52, 0, 1);
        scanner.setConfig(50, 0, 1);
        scanner.setConfig(55, 0, 1);
        scanner.setConfig(54, 0, 1);
        if (use_auto_focus) {
            autoFocusHandler = new Handler();
        }
        decode_count = 0;

    }

    /**
     * Opens the camera, configures it and starts a preview that feeds previewCallback. It expects
     * surface_view and mHolder to be assigned already, and it does its work on the UI thread
     * through runOnUiThread.
     */
    public void openCamera() {
        Log.i("230704test", "openCamera");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any failure while opening or configuring, such as the camera being in use, is
                // logged and leaves the preview stopped.
                try {
                    surface_view.setVisibility(View.VISIBLE);
                    // Camera.open() opens the first back-facing camera and returns null when there
                    // is none, which makes the block below skip all setup.
                    mCamera = Camera.open();
                    if (mCamera != null) {
                        Log.d("230704test", "mCamera != null");
                        Camera.Parameters params = mCamera.getParameters();
                        // Get supported preview sizes
                        List<Camera.Size> supportedSizes = params.getSupportedPreviewSizes();

                        // Choose the preview size from the supported sizes
                        for (Camera.Size size : supportedSizes) {
                            // The first listed size that matches either choice wins, in the
                            // camera's own list order. Example: a list of 1920x1080, 1280x720 and
                            // 800x480 selects 1280x720. A list without either size keeps the
                            // current static values, which start at 640x480.
                            if (size.width == 1280 && size.height == 720) {
                                // Found a supported size of 1280x720
                                previewSize_width = 1280;
                                previewSize_height = 720;
                                break;
                            }
                            if (size.width == 800 && size.height == 480) {
                                // Found a supported size of 800x480
                                previewSize_width = 800;
                                previewSize_height = 480;
                                break;
                            }
                        }
                        Log.d("230704test", "previewSize_width=" + previewSize_width + ",previewSize_height=" + previewSize_height);
                        // The buffer keeps the size from the first allocation.
                        if (!data_init) {
                            imgae_data = new Image(previewSize_width, previewSize_height, "Y800");
                            data_init = true;
                        }
                        params.setPreviewSize(previewSize_width, previewSize_height);
                        List<String> supportedFocusModes = params.getSupportedFocusModes();
                        Log.d("230704test", "Supported Focus Modes: " + supportedFocusModes);
                        // Continuous-picture focus is used when the camera supports it; otherwise
                        // focus mode is left as it is.
                        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            use_auto_focus = true;
                        } else {
                            use_auto_focus = false;
                        }
                        Log.d("230704test", "use_auto_focus: " + use_auto_focus);
                        if (use_auto_focus) {
                            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        }

                        // Parameters have to be applied before startPreview so the chosen preview
                        // size takes effect.
                        mCamera.setParameters(params);
                        // Rotates only the on-screen preview by 90 degrees. Frames delivered to
                        // previewCallback keep the sensor's orientation.
                        mCamera.setDisplayOrientation(90);
                        // The preview surface has to be set before startPreview, or no frames are
                        // shown on screen.
                        mCamera.setPreviewDisplay(mHolder);
                        // Registers the decoder callback so each preview frame reaches the
                        // scanner.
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
     * Receives every preview frame, copies it into imgae_data and runs the scanner on it. A
     * non-zero return is treated as a hit, and the decoded symbols are then read.
     */
    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) { //decode qrcode
            imgae_data.setData(data);
            int result = scanner.scanImage(imgae_data);
            if (result != 0) {
                for (Symbol sym : scanner.getResults()) {
                    // Stops the preview so no further frames arrive while the lookup is in flight.
                    mCamera.stopPreview();
                    // Records the code so confirm can apply its length rule.
                    mQRcode = sym.getResult().toString();
                    Log.i("231019test", "mQRcode = " + mQRcode);
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("USERID", SharedData.userId);
                    jsonObject.addProperty("DEVICEID", SharedData.deviceId);
                    jsonObject.addProperty("HOTELDT", SharedData.hotelDate);
                    jsonObject.addProperty("POSNO", SharedData.posNo);
                    jsonObject.addProperty("ORDERNO", activity.openTable.orderNo);
                    // Sends the decoded code as a lookup, like the search button.
                    jsonObject.addProperty("WELLETTP", "C");
                    jsonObject.addProperty("CODE", mQRcode);
                    jsonObject.addProperty("PAYAMT", defaultAmount);
                    Gson gson = new Gson();
                    String json = gson.toJson(jsonObject);
                    RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"), json);
                    Request request = new Request.Builder()
                            .url(SharedData.wsUrl)
                            .addHeader("ACTION", "HSAPP")
                            .post(jsonBody)
                            .build();
                    OkHttpClient client = SharedService.Companion.createOkHttpClient();
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try (Response response = client.newCall(request).execute()) {
                                String resMessage = response.body().string();
                                int code = response.code();
                                // No loading dialog is shown for scan lookups, so none is hidden
                                // here.
                                if (code == 200) {
                                    checkRes = gson.fromJson(resMessage, Hsapp.class);
                                    if (checkRes.getSTATCODE().equals("0")) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.i("231019test", "checkRes = " + String.valueOf(checkRes));
                                                nameTextView.setText(checkRes.getHS_DSPMSG());
                                                // Copies the scanned code into the text field, so a
                                                // later payment sends it as CODE.
                                                numberET.setText(mQRcode);
                                            }
                                        });
                                    } else {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The rejection text comes from STATMSG.
                                                DialogErrorMsg errorRes = gson.fromJson(resMessage, DialogErrorMsg.class);
                                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                builder.setMessage("票券異常 Message = " + errorRes.getSTATMSG());
                                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                    }
                                                });
                                                builder.show();
                                            }
                                        });
                                    }
                                } else {
                                    // A non-200 status is reported by its numeric code.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                            builder.setMessage("PAYBOX上傳失敗 statusCode = " + code);
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            });
                                            builder.show();
                                        }
                                    });
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    thread.start();

                    // Hides the preview surface once a code has been read.
                    surface_view.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Starts one autofocus cycle when a camera is open. autoFocusCallback posts it again 100 ms
     * after each cycle, forming a loop that stops once mCamera becomes null.
     */
    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            if (mCamera != null && autoFocusCallback != null) {
                mCamera.autoFocus(autoFocusCallback);
            }
        }
    };

    /**
     * Re-posts doAutoFocus through autoFocusHandler 100 ms after each cycle, whether focusing
     * succeeded or not. autoFocusHandler has to be non-null whenever this runs.
     */
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            autoFocusHandler.postDelayed(doAutoFocus, 100);
        }
    };

    /**
     * cancel() runs any cancel listener and then dismisses the dialog. It is used after a
     * successful payment and when HSpayDialog is cancelled.
     */
    private void returnDialog() {
        this.cancel();
    }

    /**
     * Safe to call from worker threads because it posts to the UI thread. It also hides the
     * loading dialog, and the null listener means OK only closes the alert.
     */
    private void showNetworkError(IOException e) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharedService.Companion.hideLoadingDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("上傳失敗 Message = " + e.getMessage());
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        });
    }

    /**
     * Initialises the SDK with the app's files directory path, followed by a slash and a NUL
     * character, converted to bytes. Scanning starts only from the success callback; a failed
     * initialisation does nothing, so the scan tap has no visible effect.
     */
    private void openQrcode(int type) {
        com.melmerio.trans.api.SystemApi.SystemInit_Api(0, CommonConvert.StringToBytes(activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/\0"), activity, new ISdkStatue() {
            @Override
            public void sdkInitSuccessed() {
                Log.i("230704test", "sdkInitSuccessed");
                scanReady(type);
            }

            @Override
            public void sdkInitFailed() {

            }
        });
    }

    /**
     * Closes any scan session still open before starting a new one, then builds the scanner's
     * options. The size and timeout options are passed as strings.
     */
    private void scanReady(int type) {
        com.melmerio.trans.api.ScanApi.ScanClose_Api();
        Bundle place = new Bundle();
        place.putString("scan_timeouts", "1000");
        place.putString("scan_height", "500");
        place.putString("scan_width", "600");
        place.putString("scan_layout_title", "來美食");
        place.putString("scan_layout_escbtn_text", "離開");
        place.putString("scan_subtext", "掃描 Bar/QR code");
        place.putString("scan_toggle_no", "Click here to switch light");
        place.putInt("scan_camera_fore", 1);
        // Passes type on to openScan together with the options bundle.
        openScan(place, type);
    }

    /**
     * Opens the SDK scanner. A decoded code goes through the same lookup as the search button, and
     * an accepted one fills the text field and the display text.
     */
    private void openScan(Bundle data, int type) {
        Log.i("230704test", "openScan");
        com.melmerio.trans.api.ScanApi.ScanOpen_Api(data,
                new IScanResult() {
                    @Override
                    public void onScanSuccessed(String response) {
                        Log.i("230704test", "response = " + response);
                        // mQRcode is set before the request, so it stays set even when the lookup
                        // is rejected or fails.
                        mQRcode = response;
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("USERID", SharedData.userId);
                        jsonObject.addProperty("DEVICEID", SharedData.deviceId);
                        jsonObject.addProperty("HOTELDT", SharedData.hotelDate);
                        jsonObject.addProperty("POSNO", SharedData.posNo);
                        jsonObject.addProperty("ORDERNO", activity.openTable.orderNo);
                        // C marks this as a lookup, not a payment.
                        jsonObject.addProperty("WELLETTP", "C");
                        jsonObject.addProperty("CODE", response);
                        jsonObject.addProperty("PAYAMT", defaultAmount);
                        Gson gson = new Gson();
                        String json = gson.toJson(jsonObject);
                        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"), json);
                        Request request = new Request.Builder()
                                .url(SharedData.wsUrl)
                                .addHeader("ACTION", "HSAPP")
                                .post(jsonBody)
                                .build();
                        OkHttpClient client = SharedService.Companion.createOkHttpClient();
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try (Response response = client.newCall(request).execute()) {
                                    String resMessage = response.body().string();
                                    int code = response.code();
                                    Log.i("231019test", "numberET.getText() = " + numberET.getText());
                                    if (code == 200) {
                                        // Any 200 reply replaces checkRes, as in the manual
                                        // lookup.
                                        checkRes = gson.fromJson(resMessage, Hsapp.class);
                                        if (checkRes.getSTATCODE().equals("0")) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Log.i("231019test", "checkRes = " + String.valueOf(checkRes));
                                                    nameTextView.setText(checkRes.getHS_DSPMSG());
                                                    // Puts the scanned code in the text field, so
                                                    // confirm later sends it as CODE.
                                                    numberET.setText(mQRcode);
                                                }
                                            });
                                        } else {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The rejection text comes from STATMSG.
                                                    DialogErrorMsg errorRes = gson.fromJson(resMessage, DialogErrorMsg.class);
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                    builder.setMessage("票券異常 Message = " + errorRes.getSTATMSG());
                                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                        }
                                                    });
                                                    builder.show();
                                                }
                                            });
                                        }
                                    } else {
                                        // A non-200 status is reported by its numeric code.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                builder.setMessage("PAYBOX上傳失敗 statusCode = " + code);
                                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                    }
                                                });
                                                builder.show();
                                            }
                                        });
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    showNetworkError(e);
                                }
                            }
                        });
                        thread.start();
                    }

                    @Override
                    public void onScanFailed(int response, String message) {
                        Log.i("230704test", "onScanFailed = " + message);
                    }

                    @Override
                    public IBinder asBinder() {
                        return null;
                    }
                });
    }

}
