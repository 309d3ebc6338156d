/*
 * Looks up a code with the POS web service and then redeems it against the order amount. A code
 * can be typed and sent with the search button, read by the SDK scan screen, or read by the camera
 * preview callback; each one goes out as a WELLETTP "C" lookup. A reply with STATCODE "0" is kept
 * in checkRes and sets payAmount and the message text. The confirm area, wired by OnClick, posts a
 * WELLETTP "R" request only when checkRes holds such a reply, then reports the amount through
 * OnButtonClick. Requests run on new threads and post their results back to the UI thread.
 */
package tw.com.rallenia.kchfbpad.dialog;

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
import android.text.InputType;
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
import com.melmerio.trans.api.ScanApi;
import com.melmerio.trans.api.SystemApi;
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
import tw.com.rallenia.kchfbpad.model.Payeasy;
import tw.com.rallenia.kchfbpad.service.app.SharedData;
import tw.com.rallenia.kchfbpad.service.app.SharedService;
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity;

/**
 * checkRes and payAmount are the state shared by the lookup paths and the confirm handler. After
 * construction they are written only on the UI thread, either in click handlers or in
 * runOnUiThread runnables. The confirm handler also runs on the UI thread, so it sees a reply and
 * the amount derived from that reply together.
 */
public class PayeasyDialog extends Dialog {
    GetPosInfo.PayBox payBox;
    GetPosInfo.Payment mPayment;
    GetPosInfo.PaySet mPayset;
    /**
     * mQRcode holds the most recent scanned text from either scanner. The success runnables read
     * it when they run, not when the request was sent, and copy it into the input field.
     */
    String mSellType, mTaxId, mTaxNm, mPayId, mQRcode, mTicket;
    /**
     * Set by OnClick. It receives the redeemed amount as decimal text after a successful
     * redemption.
     */
    public OnButtonClick onButtonClick;
    MainActivity activity;
    /**
     * The order amount as text. It must parse as an integer, because the constructor and every
     * successful lookup call Integer.valueOf on it. Lookups send it unchanged as PAYAMT, and it
     * caps payAmount for balance tickets.
     */
    String defaultAmount;
    String orderNo;
    /**
     * Set in initCamera. openCamera later hands it to setPreviewDisplay, and surfaceChanged checks
     * its surface before restarting the preview.
     */
    private SurfaceHolder mHolder;

    EditText numberET;
    ConstraintLayout consClick;
    TextView qrTextView, nameTextView;
    Button spTicket, checkBtn;
    ImageView imgExit;

    /**
     * Filled by inputDialog when its OK button is tapped.
     */
    Integer sendAmt, tkAmt;
    private String refNo;
    TextView searchText;

    //Scan variable
    private Camera mCamera;
    /**
     * These fields are static, so every instance of the dialog shares them. openCamera overwrites
     * them when it finds a preferred size, so a later dialog starts from the last chosen size
     * rather than 640x480.
     */
    public static int previewSize_width  = 640;
    public static int previewSize_height = 480;
    /**
     * Created in initCamera only when use_auto_focus is true at that moment. autoFocusCallback
     * posts doAutoFocus to it.
     */
    private Handler autoFocusHandler;
    AlertDialog dialog;
    private ImageScanner scanner;
    /**
     * initCamera reads this value to decide whether to create the focus handler. openCamera then
     * resets it according to whether the camera supports "continuous-picture".
     */
    public boolean use_auto_focus = true;
    Button consScan;
    private SurfaceView surface_view;
    public int decode_count = 0;
    /**
     * Guards the one-time creation of imgae_data in openCamera. The frame buffer therefore keeps
     * the preview size chosen at the first open of this dialog.
     */
    public boolean data_init = false;
    GetPosInfo posData;
    /**
     * imgae_data is the frame buffer that previewCallback fills and passes to the scanner.
     * openCamera creates it before calling setPreviewCallback, so it exists when the first frame
     * arrives.
     */
    Image imgae_data;    String scanCode;
    /**
     * Holds the last lookup reply, whether it succeeded or failed. Confirm goes ahead only when
     * this is non-null with STATCODE "0". An error reply also lands here, which blocks confirm
     * until a later lookup succeeds.
     */
    private Payeasy checkRes;

    /**
     * The string passed to response is the amount that was sent as PAYAMT, for example "300".
     */
    public interface OnButtonClick {
        void response(String no);
    }
    /**
     * Integer.valueOf(defaultAmount) throws NumberFormatException for text such as "" or "12.5",
     * before the dialog is ever shown. show() runs onCreate on the first display, so the views are
     * bound by the time the constructor returns and OnClick can be called.
     */
    public PayeasyDialog(MainActivity activity, String orderNo, String defaultAmount, GetPosInfo posData) {
        super(activity);
        this.activity = activity;
        this.orderNo = orderNo;
        this.posData = posData;
        this.defaultAmount = defaultAmount;
        payAmount = Integer.valueOf(defaultAmount);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        show();
    }

    /**
     * requestWindowFeature must come before setContentView, because Android rejects feature
     * requests once content has been added. initElement runs before initOnClick because the
     * listeners attach to the views it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_payeasy);

        initElement();
        initOnClick();
    }

    /**
     * Call this only after construction, since consClick is bound in onCreate. Calling it again
     * replaces both the callback and the confirm listener.
     */
    public void OnClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
        consClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard rejects a tap when no lookup has run, when the last lookup failed, or
                // when an earlier confirm tap has already cleared checkRes. The user then has to
                // search or scan again.
                if (checkRes == null || !checkRes.getSTATCODE().equals("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("請先查詢會員資料");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {}
                    });
                    builder.show();
                    return;
                }
                // The amount is captured at tap time, so the reported value matches the PAYAMT
                // that was sent even if a later lookup changes payAmount before the reply arrives.
                final String outAmt = String.valueOf(payAmount);
                if (checkRes.getTKKD().contains("一次")) {
                    checkRes.getTKAMT();
                }
                final String no = numberET.getText().toString();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("USERID", SharedData.userId);
                jsonObject.addProperty("DEVICEID",  SharedData.deviceId);
                jsonObject.addProperty("HOTELDT",  SharedData.hotelDate);
                jsonObject.addProperty("POSNO", SharedData.posNo);
                // ORDERNO comes from the activity's openTable, not from the orderNo given to the
                // constructor. All of the lookup requests do the same.
                jsonObject.addProperty("ORDERNO", activity.openTable.orderNo);
                jsonObject.addProperty("WELLETTP", "R");
                // Redemption sends the TRPK taken from the lookup reply as CODE, not the typed or
                // scanned text. PAYAMT here is the integer payAmount, whereas the lookups send
                // defaultAmount as a string.
                jsonObject.addProperty("CODE", checkRes.getTRPK());
                jsonObject.addProperty("PAYAMT", payAmount);
                // A second tap waits for a new query, so the ticket is redeemed once.
                checkRes = null;

                String paymentJson = new Gson().toJson(jsonObject);
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), paymentJson);

                // Lookups and redemption post to the same wsUrl with the same ACTION header; only
                // WELLETTP, CODE and PAYAMT differ between them.
                final Request request = new Request.Builder()
                        .url(SharedData.wsUrl)
                        .addHeader("ACTION", "PAYEASYTK")
                        .post(body)
                        .build();
                final OkHttpClient client = SharedService.Companion.createOkHttpClient();

                // execute() blocks until the reply arrives, so the call runs on a new thread.
                // Every view or AlertDialog change is posted back with runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Response response = null;
                        try {
                            response = client.newCall(request).execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setMessage("PAYEASYTK上傳失敗 Message = " + e.getMessage());
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                                    builder.show();
                                }
                            });
                            return;
                        }

                        // The try-with-resources closes the response after the body is read,
                        // including when Gson throws while parsing.
                        try (Response ignored = response) {
                            // body().string() reads the whole body once. The same text is parsed
                            // both as Payeasy and, on failure, as DialogErrorMsg.
                            String resMessage = ignored.body().string();
                            final int statusCode = response.code();
                            Log.i("231019test", "resMessage = " + resMessage);

                            // Only an HTTP 200 body is parsed. Any other status shows its code in
                            // an alert and leaves checkRes null.
                            if (statusCode == 200) {
                                final Payeasy res = new Gson().fromJson(resMessage, Payeasy.class);

                                if (res.getSTATCODE().equals("0")) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // checkRes is set, the callback runs, and then the
                                            // dialog is cancelled, so the caller receives the
                                            // amount before the dialog closes.
                                            checkRes = res;
                                            onButtonClick.response(outAmt);
                                            returnDialog();
                                        }
                                    });
                                }
                                else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Storing the failed reply keeps the guard at the top
                                            // of the handler rejecting taps until a new lookup
                                            // succeeds.
                                            checkRes = res;
                                            final DialogErrorMsg errMsggJson = new Gson().fromJson(resMessage, DialogErrorMsg.class);

                                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                            builder.setMessage("票券異常 Message = "+errMsggJson.getSTATMSG());
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            });
                                            builder.show();
                                        }
                                    });
                                }
                            }
                            else {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        builder.setMessage("PAYEASYTK上傳失敗 statusCode = "+statusCode);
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
                }).start();
            }
        });
    }


    /**
     * Binds the six views of the dialog_payeasy layout that the handlers use.
     */
    private void initElement() {
        numberET = findViewById(R.id.payeasy_member_input);
        consScan = findViewById(R.id.payeasy_scan_btn);
        consClick = findViewById(R.id.dg_payeasy_confirm_click);
        imgExit = findViewById(R.id.dg_payeasy_exit);
        nameTextView = findViewById(R.id.dg_payeasy_tv_msg);
        checkBtn = findViewById(R.id.payeasy_search_btn);
    }

    private void initOnClick() {
        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever is typed, including empty text, is sent unchanged as CODE.
                String no = numberET.getText().toString();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("USERID", SharedData.userId);
                jsonObject.addProperty("DEVICEID", SharedData.deviceId);
                jsonObject.addProperty("HOTELDT", SharedData.hotelDate);
                jsonObject.addProperty("POSNO", SharedData.posNo);
                jsonObject.addProperty("ORDERNO", activity.openTable.orderNo);
                jsonObject.addProperty("WELLETTP","C");
                jsonObject.addProperty("CODE", no);
                // PAYAMT is the full order amount in every lookup, whatever payAmount currently
                // holds.
                jsonObject.addProperty("PAYAMT", defaultAmount);

                String paymentJson = new Gson().toJson(jsonObject);
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), paymentJson);

                final Request request = new Request.Builder()
                        .url(SharedData.wsUrl)
                        .addHeader("ACTION", "PAYEASYTK")
                        .post(body)
                        .build();
                final OkHttpClient client = SharedService.Companion.createOkHttpClient();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Response response = null;
                        try {
                            response = client.newCall(request).execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // showNetworkError posts the alert to the UI thread, because this code
                            // runs on the worker thread.
                            showNetworkError(e);
                            return;
                        }

                        try (Response ignored = response) {

                            String resMessage = ignored.body().string();
                            final int statusCode = response.code();

                            if (statusCode == 200) {
                                final Payeasy res = new Gson().fromJson(resMessage, Payeasy.class);
                                Log.i("231018test", "resMessage = " + resMessage);
                                if (res.getSTATCODE().equals("0")) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkRes = res;
                                            // For a ticket whose kind contains 餘額, the amount is
                                            // the smaller of the ticket amount and the order
                                            // amount. For example, TKAMT "300" with defaultAmount
                                            // "500" gives payAmount 300 and adds "核銷金額:300" to the
                                            // message; TKAMT "800" gives 500.
                                            if (checkRes.getTKKD().contains("餘額")) {
                                                // Both TKAMT and defaultAmount must be integer text
                                                // here, because Integer.valueOf throws on anything
                                                // else.
                                                if (Integer.valueOf(checkRes.getTKAMT()) < Integer.valueOf(defaultAmount)) {
                                                    payAmount = Integer.valueOf(checkRes.getTKAMT());
                                                    nameTextView.setText(checkRes.getDSPMSG() + "\n核銷金額:"+payAmount);
                                                }
                                                else {
                                                    payAmount = Integer.valueOf(defaultAmount);
                                                    nameTextView.setText(checkRes.getDSPMSG() + "\n核銷金額:"+payAmount);
                                                }
                                            }
                                            else {
                                                // Other ticket kinds redeem the full order amount,
                                                // and the message shows only DSPMSG.
                                                payAmount = Integer.valueOf(defaultAmount);
                                                nameTextView.setText(checkRes.getDSPMSG());
                                            }
                                        }
                                    });
                                }
                                else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkRes = res;
                                            // This runs on the UI thread already, so the nested
                                            // runOnUiThread call runs its runnable at once rather
                                            // than queueing it.
                                            final DialogErrorMsg errMsggJson = new Gson().fromJson(resMessage, DialogErrorMsg.class);
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    nameTextView.setText(errMsggJson.getSTATMSG());
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                            else {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        // A non-200 reply shows the raw body text, unlike the
                                        // other paths, which show the status code.
                                        builder.setMessage("PAYEASYTK上傳失敗 resMessage = "+resMessage);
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
                            // A failure while reading the body also produces the lookup-failed
                            // alert.
                            showNetworkError(e);
                        }
                    }
                }).start();
            }
        });

        consScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the SDK scan screen. The inline camera path in initCamera is set up
                // separately.
                openQrcode(1);
            }
        });

        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss closes the dialog without reporting anything through OnButtonClick.
                dismiss();
            }
        });
    }

    /**
     * The amount sent on redemption. It starts as defaultAmount, and every successful lookup sets
     * it again, so it always matches the reply held in checkRes at confirm time.
     */
    private int payAmount;
    /**
     * Asks for an amount and stores it in sendAmt when OK is tapped. Empty or non-digit text makes
     * Integer.valueOf throw inside the OK handler.
     */
    private void inputDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final EditText editText = new EditText(activity);
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
        builder.setView(editText);
        builder.setTitle("請輸入金額");
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                sendAmt = Integer.valueOf(editText.getText().toString());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //Scan Function
    private void initCamera() {

        // Shows the preview surface and registers holder callbacks that open the camera only once
        // the surface exists. That way setPreviewDisplay in openCamera always has a surface to
        // attach to.
        surface_view = findViewById(R.id.payeasy_surface_view);
        surface_view.setVisibility(View.VISIBLE);
        mHolder = surface_view.getHolder();

        // 設置 SurfaceHolder 回調
        mHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                Log.i("230704test", "surfaceCreated");
                openCamera();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // After a size or format change the preview is stopped and restarted with the
                // frame callback attached again. When there is no surface, nothing is done.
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
                // The frame callback is cleared before release so no frame reaches a released
                // camera. Setting mCamera to null makes doAutoFocus and surfaceChanged skip it
                // afterwards.
                if (mCamera != null) {
                    mCamera.setPreviewCallback(null);
                    mCamera.release();
                    mCamera = null;
                }
            }
        });

        // A new scanner is built on each call and replaces any earlier one used by
        // previewCallback.
        scanner = new ImageScanner();
        scanner.setConfig(0, 512, 0);
        // enable the scanned symbologies
        scanner.setConfig(52, 0, 1);
        scanner.setConfig(50, 0, 1);
        scanner.setConfig(55, 0, 1);
        scanner.setConfig(54, 0, 1);
        // The handler depends on the value use_auto_focus has now. That value stays true unless an
        // earlier openCamera found no continuous focus mode.
        if (use_auto_focus) {
            autoFocusHandler = new Handler();
        }
        // The decode counter starts again from 0 each time the camera path is set up.
        decode_count = 0;
    }
    /**
     * Each preview frame is copied into imgae_data and scanned. A non-zero result means symbols
     * were found and can be read from getResults.
     */
    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] bytes, Camera camera) {
            imgae_data.setData(bytes);
            int result = scanner.scanImage(imgae_data);
            if (result != 0) {
                // Every symbol found in the frame stops the preview and sends its own lookup. The
                // surface is then hidden.
                for (Symbol sym : scanner.getResults()) {
                    mCamera.stopPreview();
                    mQRcode = sym.getResult().toString();
                    Log.i("231019test", "mQRcode = " + mQRcode);
                    final JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("USERID", SharedData.userId);
                    jsonObject.addProperty("DEVICEID", SharedData.deviceId);
                    jsonObject.addProperty("HOTELDT", SharedData.hotelDate);
                    jsonObject.addProperty("POSNO", SharedData.posNo);
                    jsonObject.addProperty("ORDERNO", activity.openTable.orderNo);
                    jsonObject.addProperty("WELLETTP", "C");
                    jsonObject.addProperty("CODE", mQRcode);
                    jsonObject.addProperty("PAYAMT", defaultAmount);

                    String paymentJson = new Gson().toJson(jsonObject);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), paymentJson);

                    final Request request = new Request.Builder()
                            .url(SharedData.wsUrl)
                            .addHeader("ACTION", "PAYEASYTK")
                            .post(body)
                            .build();
                    final OkHttpClient client = SharedService.Companion.createOkHttpClient();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // A connection failure on this path is only logged, with no alert.
                            Response response = null;
                            try {
                                response = client.newCall(request).execute();
                            } catch (IOException e) {
                                e.printStackTrace();
                                return;
                            }

                            try (Response ignored = response) {

                                String resMessage = ignored.body().string();
                                final int statusCode = response.code();

                                if (statusCode == 200) {
                                    final Payeasy res = new Gson().fromJson(resMessage, Payeasy.class);
                                    Log.i("231019test", "resMessage = " + resMessage);
                                    if (res.getSTATCODE().equals("0")) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                checkRes = res;
                                                if (checkRes.getTKKD().contains("餘額")) {
                                                    if (Integer.valueOf(checkRes.getTKAMT()) < Integer.valueOf(defaultAmount)) {
                                                        payAmount = Integer.valueOf(checkRes.getTKAMT());
                                                        nameTextView.setText(checkRes.getDSPMSG() + "\n核銷金額:"+payAmount);
                                                        // The scanned code is written into the input field,
                                                        // so a later search button tap queries the same
                                                        // code.
                                                        numberET.setText(mQRcode);
                                                    }
                                                    else {
                                                        payAmount = Integer.valueOf(defaultAmount);
                                                        nameTextView.setText(checkRes.getDSPMSG() + "\n核銷金額:"+payAmount);
                                                        numberET.setText(mQRcode);
                                                    }
                                                }
                                                else {
                                                    payAmount = Integer.valueOf(defaultAmount);
                                                    nameTextView.setText(checkRes.getDSPMSG());
                                                    numberET.setText(mQRcode);
                                                }
                                            }
                                        });
                                    }
                                    else {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                checkRes = res;
                                                final DialogErrorMsg errorJson = new Gson().fromJson(resMessage, DialogErrorMsg.class);
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        nameTextView.setText(errorJson.getSTATMSG());
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                                else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                            builder.setMessage("PAYEASYTK上傳失敗 statusCode = "+statusCode);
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
                    }).start();
                    // The preview stays stopped after this. No more frames arrive until
                    // surfaceChanged or openCamera starts it again.
                    surface_view.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * This does nothing once the camera is released, which ends the focus loop.
     */
    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            if (mCamera != null && autoFocusCallback != null) {
                mCamera.autoFocus(autoFocusCallback);
            }
        }
    };

    /**
     * Each completed focus posts doAutoFocus 100 ms later, and doAutoFocus asks for focus again.
     * The two form a repeating cycle that needs autoFocusHandler to be non-null.
     */
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            // schedule the next focus attempt
            autoFocusHandler.postDelayed(doAutoFocus, 100);
        }
    };


    /**
     * The camera is opened on the UI thread. Camera.open() returns the first back-facing camera,
     * or null when there is none; in that case nothing is set up.
     */
    public void openCamera(){
        Log.i("230704test", "openCamera");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    surface_view.setVisibility(View.VISIBLE);
                    mCamera = Camera.open();
                    if(mCamera != null){
                        Log.d("230704test", "mCamera != null");
                        Camera.Parameters params = mCamera.getParameters();

                        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
                        // The first supported size that is either 1280x720 or 800x480 wins, in the
                        // list's order. For example, with [1920x1080, 800x480, 1280x720] the
                        // result is 800x480. If neither size is listed, the static values stay as
                        // they were.
                        for (Camera.Size s : sizes) {
                            if (s.width == 1280 && s.height == 720) {
                                previewSize_width = 1280;
                                previewSize_height = 720;
                                break;
                            }
                            if (s.width==800 && s.height==480) {
                                previewSize_width = 800;
                                previewSize_height = 480;
                                break;
                            }
                        }

                        Log.d("230704test", "previewSize_width="+previewSize_width+",previewSize_height="+previewSize_height);

                        if(!data_init){
                            // The buffer uses the size chosen on the first open. Because data_init
                            // stays true, later opens reuse it even if the static size has changed
                            // since.
                            imgae_data = new Image(previewSize_width, previewSize_height, "Y800");
                            data_init = true;
                        }
                        params.setPreviewSize(previewSize_width, previewSize_height);

                        List<String> focusModes = params.getSupportedFocusModes();
                        // 打印支援的對焦模式
                        Log.d("230704test", "Supported Focus Modes: " + focusModes);

                        // Continuous focus is used only when the camera lists
                        // "continuous-picture"; otherwise use_auto_focus becomes false.
                        if(focusModes.contains("continuous-picture")){
                            use_auto_focus = true;
                        } else {
                            use_auto_focus = false;
                        }
                        Log.d("230704test", "use_auto_focus: " + use_auto_focus);
                        if(use_auto_focus){
                            params.setFocusMode("continuous-picture");
                        }

                        mCamera.setParameters(params);
                        // Rotates only the on-screen preview by 90 degrees. The frame bytes passed
                        // to previewCallback keep the camera's own orientation.
                        mCamera.setDisplayOrientation(90);

                        mCamera.setPreviewDisplay(mHolder);
                        mCamera.setPreviewCallback(previewCallback);

                        mCamera.startPreview();
                        Log.d("230704test", "mHolder.getSurface() = "+mHolder.getSurface());
                    }
                }
                catch (Exception e) {
                    Log.d("230704test", "open camera failed! = " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Closes the dialog through cancel after a successful redemption.
     */
    private void returnDialog() {
        cancel();
    }

    /**
     * Shows the lookup-failed alert with the exception message. The null button listener just
     * closes the alert.
     */
    private void showNetworkError(final IOException e) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("PAYEASYTK查詢失敗 Message = " + e.getMessage());
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        });
    }

    /**
     * Initialises the system SDK with the app files directory path, followed by "/" and a NUL
     * character, as bytes. Only a successful init opens the scanner. A failed init does nothing,
     * so the tap has no visible effect.
     */
    private void openQrcode(int type) {
        SystemApi.SystemInit_Api(0, CommonConvert.StringToBytes(activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/\0"), activity, new ISdkStatue() {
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

    private void scanReady(int type) {

        // The scanner is closed before the options are built and the scan screen is opened again.
        ScanApi.ScanClose_Api();

        Bundle bundle = new Bundle();
        // All options are passed as strings except scan_camera_fore, which is an int.
        bundle.putString("scan_timeouts", "1000"); //超時時間
        bundle.putString("scan_height", "500");      // 掃描窗的高度
        bundle.putString("scan_width", "600");       // 掃描窗的寬度
        bundle.putString("scan_layout_title", "Payeasy"); // 掃描界面的 title
        bundle.putString("scan_layout_escbtn_text", "離開"); // 掃描界面關閉按鈕 text 內容
        bundle.putString("scan_subtext", "掃描 Bar/QR code"); // 要掃描的條碼或 QR code 的說明 text
        bundle.putString("scan_toggle_no", "Click here to switch light"); // 打開燈光的按鈕 text
        bundle.putInt("scan_camera_fore", 1); // 相機的位置
        openScan(bundle, type);
    }


    /**
     * A successful scan runs the same lookup as the search button and then fills the input field.
     * Inside the worker runnable, the name response refers to the HTTP Response; the scanned text
     * was already placed into CODE before the thread started.
     */
    private void openScan(Bundle bundle , int type) {
        Log.i("230704test", "openScan");
        ScanApi.ScanOpen_Api(bundle, new IScanResult() {
            @Override
            public void onScanSuccessed(String response) {
                Log.i("230704test", "response = " + response);
                mQRcode = response;
                final JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("USERID", SharedData.userId);
                jsonObject.addProperty("DEVICEID", SharedData.deviceId);
                jsonObject.addProperty("HOTELDT", SharedData.hotelDate);
                jsonObject.addProperty("POSNO", SharedData.posNo);
                jsonObject.addProperty("ORDERNO", activity.openTable.orderNo);
                jsonObject.addProperty("WELLETTP", "C");
                jsonObject.addProperty("CODE", response);
                jsonObject.addProperty("PAYAMT", defaultAmount);

                String paymentJson = new Gson().toJson(jsonObject);
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), paymentJson);

                final Request request = new Request.Builder()
                        .url(SharedData.wsUrl)
                        .addHeader("ACTION", "PAYEASYTK")
                        .post(body)
                        .build();
                final OkHttpClient client = SharedService.Companion.createOkHttpClient();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Response response = null;
                        try {
                            response = client.newCall(request).execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On this path connection failures show the lookup-failed alert, as
                            // the search button does.
                            showNetworkError(e);
                            return;
                        }

                        try (Response ignored = response) {

                            String resMessage = ignored.body().string();
                            final int statusCode = response.code();

                            if (statusCode == 200) {
                                final Payeasy res = new Gson().fromJson(resMessage, Payeasy.class);
                                Log.i("231019test", "resMessage = " + resMessage);
                                if (res.getSTATCODE().equals("0")) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkRes = res;
                                            if (checkRes.getTKKD().contains("餘額")) {
                                                // The same cap applies here as for the search
                                                // button: the smaller of TKAMT and defaultAmount for
                                                // a 餘額 ticket kind.
                                                if (Integer.valueOf(checkRes.getTKAMT()) < Integer.valueOf(defaultAmount)) {
                                                    payAmount = Integer.valueOf(checkRes.getTKAMT());
                                                    nameTextView.setText(checkRes.getDSPMSG() + "\n核銷金額:"+payAmount);
                                                    numberET.setText(mQRcode);
                                                }
                                                else {
                                                    payAmount = Integer.valueOf(defaultAmount);
                                                    nameTextView.setText(checkRes.getDSPMSG() + "\n核銷金額:"+payAmount);
                                                    numberET.setText(mQRcode);
                                                }
                                            }
                                            else {
                                                payAmount = Integer.valueOf(defaultAmount);
                                                nameTextView.setText(checkRes.getDSPMSG());
                                                numberET.setText(mQRcode);
                                            }
                                        }
                                    });
                                }
                                else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkRes = res;
                                            // The failed reply stays in checkRes, and its STATMSG
                                            // replaces the message text.
                                            final DialogErrorMsg errorJson = new Gson().fromJson(resMessage, DialogErrorMsg.class);
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    nameTextView.setText(errorJson.getSTATMSG());
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                            else {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        builder.setMessage("PAYEASYTK上傳失敗 statusCode = "+statusCode);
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
                            // A failure while reading the body also shows the lookup-failed alert.
                            showNetworkError(e);
                        }
                    }
                }).start();
            }

            @Override
            public void onScanFailed(int i , String response) {
                // A failed scan is only logged. The dialog is unchanged, and the scan button can
                // be pressed again.
                Log.i("230704test", "onScanFailed = "+response);
            }
            @Override
            public IBinder asBinder() {
                // Returns null; no binder object is supplied with this callback.
                return null;
            }
        });
    }

}
