/*
 * Runs a two-step electronic-ticket redemption against the web service at SharedData.wsUrl: a
 * check request with WELLETTP "C", then a redeem request with WELLETTP "R". A code reaches the
 * check step in one of three ways: typed into the text field, returned by the scan SDK in
 * openScan, or decoded from camera preview frames. Each path posts the same JSON body with the
 * ACTION header EDENTK on a new background thread, then returns to the UI thread to show the
 * result. The check response is kept in checkRes and sets payAmount, which the confirm button
 * reads to send the redeem request; on success the amount goes to the OnButtonClick callback and
 * the dialog is cancelled. The constructor shows the dialog itself, so OnClick must be called
 * after construction to arm the confirm button.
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
import com.melmerio.trans.api.ScanApi;
import com.melmerio.trans.api.SystemApi;
import com.melmerio.utils.CommonConvert;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tw.com.rallenia.kchfbpad.R;
import tw.com.rallenia.kchfbpad.model.DialogErrorMsg;
import tw.com.rallenia.kchfbpad.model.Edentk;
import tw.com.rallenia.kchfbpad.model.GetPosInfo;
import tw.com.rallenia.kchfbpad.service.app.SharedData;
import tw.com.rallenia.kchfbpad.service.app.SharedService;
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity;

public class EdentkDialog extends Dialog {

    /**
     * Callback that receives the redeemed amount as a decimal string. It is invoked on the UI
     * thread just before the dialog cancels itself.
     */
    public interface OnButtonClick{
        public void response(String amount);
    }

    /**
     * Assigned by OnClick and null before that; only the redeem success path calls it.
     */
    public OnButtonClick onButtonClick;

    /**
     * defaultAmount is sent as PAYAMT on every check request and is the upper limit that payAmount
     * can take.
     */
    String orderNo,defaultAmount;
    MainActivity activity;
    TextView qrTextView,nameTextView,searchText;
    GetPosInfo.PayBox payBox;
    GetPosInfo posData;
    GetPosInfo.PaySet mPayset;
    GetPosInfo.Payment mPayment;
    String scanCode,mTaxId,mTaxNm,mSellType,mTicket,mPayId;
    private String refNo;
    AlertDialog dialog;
    /**
     * sendAmt is written only by inputDialog; tkAmt is declared here and has no uses in the code
     * above.
     */
    Integer tkAmt,sendAmt;
    /**
     * Reusable frame buffer for the camera scanner, allocated once in openCamera and refilled by
     * previewCallback for every frame.
     */
    Image imgae_data;
    /**
     * Last code that came from a scan; after a successful check it is copied into numberET so the
     * field shows the scanned code.
     */
    String mQRcode;
    /**
     * Amount the redeem request sends. It starts at defaultAmount, and a balance-type ticket
     * lowers it to the ticket balance when that is smaller.
     */
    private int payAmount;
    /**
     * Most recent parsed service response. Check and scan results overwrite it, and so does the
     * redeem response; confirm proceeds only while its STATCODE is "0".
     */
    private Edentk checkRes;
    /**
     * True while a redeem request is in flight. It is read and written only on the UI thread, so
     * double taps on confirm are ignored.
     */
    private boolean redeeming = false;
    /**
     * defaultAmount must be an integer string, because Integer.valueOf throws
     * NumberFormatException on input such as "12.5" or "".
     */
    public EdentkDialog(MainActivity activity, String orderNo, String defaultAmount,GetPosInfo posData) {
        super(activity);
        this.activity = activity;
        this.orderNo = orderNo;
        this.defaultAmount = defaultAmount;
        this.payAmount = Integer.valueOf(defaultAmount);
        this.posData=posData;
        // Clears the window background so only the views from the layout are drawn.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dialog.show() runs onCreate synchronously the first time, so the views are bound and the
        // listeners attached before the constructor returns.
        this.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if this call
        // comes after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edentk);
        // initElement has to run first, because initOnClick attaches listeners to the views it
        // looks up.
        initElement();
        initOnClick();
    }

    /**
     * Stores the callback and installs the confirm handler. Until this is called, taps on the
     * confirm area do nothing, since no listener exists.
     */
    public void OnClick(OnButtonClick jsonResponse){
        this.onButtonClick = jsonResponse;
        consClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap during a pending redeem is dropped rather than sending a duplicate
                // request.
                if (redeeming) return;
                // Redeem is allowed only after a check succeeded. Otherwise the user gets an alert
                // that asks for the lookup step first.
                if (checkRes != null && checkRes.getSTATCODE().equals("0")) {
                    String mCode = numberET.getText().toString();
                    JsonObject mJson = new JsonObject();
                    mJson.addProperty("USERID", SharedData.userId);
                    mJson.addProperty("DEVICEID", SharedData.deviceId);
                    mJson.addProperty("HOTELDT", SharedData.hotelDate);
                    mJson.addProperty("POSNO", SharedData.posNo);
                    mJson.addProperty("ORDERNO", activity.openTable.orderNo);
                    mJson.addProperty("WELLETTP", "R");
                    // The redeem identifies the ticket by the TRPK returned from the check, not by
                    // the current text in numberET.
                    mJson.addProperty("CODE", checkRes.getTRPK());
                    // Captured as a final String, so the callback reports exactly the amount that
                    // was sent, even if a later check changes payAmount.
                    String paidAmount = String.valueOf(payAmount);
                    mJson.addProperty("PAYAMT", paidAmount);
                    Gson mGson = new Gson();
                    String jsonString = mGson.toJson(mJson);
                    RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"), jsonString);

                    Request request = new Request.Builder()
                            .url(SharedData.wsUrl) // 您的 URL
                            .addHeader("ACTION", "EDENTK") // 设置请求头
                            .post(jsonBody) // 设置请求体
                            .build();
                    // A client is created for each request. execute() below blocks, so the call
                    // runs on a new thread, because Android rejects network I/O on the main
                    // thread.
                    OkHttpClient client = SharedService.Companion.createOkHttpClient();
                    // Set before the thread starts, so a tap that arrives while the request is
                    // still being sent already sees the flag.
                    redeeming = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // try-with-resources closes the Response on every exit path. The body
                            // is read once as a string, and that same string is reused by the
                            // error branch.
                            try (Response res = client.newCall(request).execute()) {
                                String resmessage = res.body().string();
                                int resCode = res.code();
                                Log.i("231019test","resMessage = "+resmessage);
                                // Only status 200 counts as delivered. Any other code, including
                                // other 2xx codes, goes to the upload-failure alert.
                                if("200".equals(String.valueOf(resCode))){
                                    Edentk redeemRes = new Gson().fromJson(resmessage, Edentk.class);
                                    checkRes = redeemRes;
                                    if("0".equals(redeemRes.getSTATCODE())){
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The callback runs before the dialog cancels, so
                                                // the caller gets the amount while the dialog still
                                                // exists.
                                                onButtonClick.response(paidAmount);
                                                returnDialog();
                                            }
                                        });
                                    }else {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // A non-zero STATCODE body is parsed again as
                                                // DialogErrorMsg to read its STATMSG for the alert.
                                                DialogErrorMsg errMessage = new Gson().fromJson(resmessage, DialogErrorMsg.class);
                                                AlertDialog.Builder mDialog = new AlertDialog.Builder(activity);
                                                mDialog.setMessage("票券異常 Message = "+errMessage.getSTATMSG());
                                                mDialog.setPositiveButton("OK", null);
                                                mDialog.show();
                                            }
                                        });
                                    }
                                }else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog.Builder mDialog = new AlertDialog.Builder(activity);
                                            mDialog.setMessage("EDENTK上傳失敗 statusCode = "+resCode);
                                            mDialog.setPositiveButton("OK", null);
                                            mDialog.show();
                                        }
                                    });
                                }
                            }  catch (SocketTimeoutException e) {
                                // 處理超時異常
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run(){
                                        // A timeout reaches this clause rather than the
                                        // IOException one below. SocketTimeoutException is a
                                        // subclass of IOException, so it must be caught first, and
                                        // Java rejects the reverse order.
                                        AlertDialog.Builder mDialog = new AlertDialog.Builder(activity);
                                        mDialog.setMessage("請求逾時\nAction:EDENTK\n連線逾時，請檢查網路連線或稍後重試。");
                                        mDialog.setPositiveButton("OK", null);
                                        mDialog.show();
                                    }
                                });
                            } catch (IOException e) {
                                // 處理其他IO異常
                                showNetworkError(e);
                            }catch (Exception e) {
                                // 捕獲所有其他可能的異常
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run(){
                                        // Reached by any other failure, for example a Gson
                                        // JsonSyntaxException on a body that is not JSON; the
                                        // exception message is shown as is.
                                        AlertDialog.Builder mDialog = new AlertDialog.Builder(activity);
                                        mDialog.setMessage("發生未知錯誤\nAction:EDENTK\n錯誤："+e.getMessage());
                                        mDialog.setPositiveButton("OK", null);
                                        mDialog.show();
                                    }
                                });
                            } finally {
                                // Runs on every outcome, so confirm becomes usable again after a
                                // failure. The reset is posted to the UI thread, where the flag is
                                // read.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run(){
                                        redeeming = false;
                                    }
                                });
                            }
                        }
                    }).start();
                }else {
                    AlertDialog.Builder mDialog = new AlertDialog.Builder(activity);
                    mDialog.setMessage("請先查詢會員資料");
                    mDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) { }
                    });
                    mDialog.show();
                }
            }
        });
    }

    /**
     * Called from worker threads, so the alert is posted to the UI thread; dialogs must be built
     * and shown there.
     */
    private void showNetworkError(final IOException e) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run(){
                AlertDialog.Builder mDialog = new AlertDialog.Builder(activity);
                mDialog.setMessage("網路錯誤\nAction:EDENTK\n無法連線至伺服器，請檢查網路或稍後重試。\n錯誤："+e.getMessage());
                mDialog.setPositiveButton("OK", null);
                mDialog.show();
            }
        });
    }

    /**
     * Looks up views from R.layout.dialog_edentk, so it only works after setContentView; before
     * that findViewById returns null.
     */
    private void initElement() {
        numberET = (EditText)findViewById(R.id.edentk_member_input);
        consScan = findViewById(R.id.edentk_scan_btn);
        consClick = findViewById(R.id.dg_edentk_confirm_click);
        imgExit = findViewById(R.id.dg_edentk_exit);
        nameTextView = findViewById(R.id.dg_edentk_tv_msg);
        checkBtn = findViewById(R.id.edentk_search_btn);
    }

    /**
     * Wires the check, scan and exit controls. The confirm control is wired separately, by
     * OnClick.
     */
    private void initOnClick() {
        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw field text is sent without trimming or validation; an empty field is
                // posted as an empty CODE.
                String mCode = numberET.getText().toString();
                JsonObject mJson = new JsonObject();
                mJson.addProperty("USERID",SharedData.userId);
                mJson.addProperty("DEVICEID",SharedData.deviceId);
                mJson.addProperty("HOTELDT",SharedData.hotelDate);
                mJson.addProperty("POSNO",SharedData.posNo);
                mJson.addProperty("ORDERNO",activity.openTable.orderNo);
                // "C" marks the check step. PAYAMT carries the full defaultAmount, not payAmount.
                mJson.addProperty("WELLETTP","C");
                mJson.addProperty("CODE",mCode);
                mJson.addProperty("PAYAMT",defaultAmount);

                Gson mGson = new Gson();
                String jsonString = mGson.toJson(mJson);
                RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"), jsonString);

                Request request = new Request.Builder()
                        .url(SharedData.wsUrl) // 您的 URL
                        .addHeader("ACTION", "EDENTK") // 设置请求头
                        .post(jsonBody) // 设置请求体
                        .build();
                OkHttpClient client = SharedService.Companion.createOkHttpClient();

                // The check button has no in-flight guard. Repeated taps send parallel checks, and
                // whichever finishes last sets checkRes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try (Response res = client.newCall(request).execute()) {
                            String resMessage = res.body().string();
                            int resCode = res.code();
                            if("200".equals(String.valueOf(resCode))){
                                Edentk result = new Gson().fromJson(resMessage,Edentk.class);
                                // Stored before STATCODE is tested. A failed check therefore also
                                // replaces an earlier success and blocks confirm.
                                checkRes = result;
                                Log.i("231018test","resMessage = "+resMessage);
                                if(result.getSTATCODE().equals("0")){
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Balance-type tickets are capped by their balance.
                                            // With defaultAmount "500" and TKAMT "300", payAmount
                                            // becomes 300 and the message ends in 300; with TKAMT
                                            // "800", payAmount stays 500.
                                            if(result.getTKKD().contains("餘額")){
                                                // Both strings are parsed with Integer.valueOf, so a
                                                // non-numeric TKAMT throws on the UI thread.
                                                if(Integer.valueOf(result.getTKAMT()) < Integer.valueOf(defaultAmount)){
                                                    payAmount = Integer.valueOf(result.getTKAMT());
                                                    nameTextView.setText(result.getDSPMSG()+"\n核銷金額:"+payAmount);
                                                }else {
                                                    payAmount = Integer.valueOf(defaultAmount);
                                                    nameTextView.setText(result.getDSPMSG()+"\n核銷金額:"+payAmount);
                                                }
                                            }else {
                                                // Other ticket kinds always redeem the full default
                                                // amount, and the message omits the amount line.
                                                payAmount = Integer.valueOf(defaultAmount);
                                                nameTextView.setText(result.getDSPMSG());
                                            }
                                        }
                                    });
                                }else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The error body is parsed as DialogErrorMsg, and its
                                            // STATMSG replaces the message text rather than
                                            // opening an alert.
                                            DialogErrorMsg errMessage = new Gson().fromJson(resMessage,DialogErrorMsg.class);
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    nameTextView.setText(errMessage.getSTATMSG());
                                                }
                                            });
                                        }
                                    });
                                }
                            }else {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder mDialog = new AlertDialog.Builder(activity);
                                        // Unlike the other paths, this alert shows the raw
                                        // response body rather than the status code.
                                        mDialog.setMessage("EDENTK上傳失敗 resMessage = "+resMessage);
                                        mDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) { }
                                        });
                                        mDialog.show();
                                    }
                                });
                            }
                        } catch (IOException e) {
                            // Only IOException is caught on this path; the stack trace is printed
                            // and an alert is posted as well.
                            e.printStackTrace();
                            showNetworkError(e);
                        }
                    }
                }).start();

            }
        });
        // The scan button goes through the scan SDK in openQrcode; the argument 1 is forwarded
        // unchanged to scanReady and openScan.
        consScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openQrcode(1);
            }
        });
        // Closes the dialog without calling onButtonClick, so the caller receives no amount.
        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Prompts for an amount and stores it in sendAmt on confirm. Integer.valueOf throws if the
     * entered text is empty or not an integer.
     */
    private void inputDialog() {
        AlertDialog.Builder inputDialog =new AlertDialog.Builder(activity);
            final EditText editText= new EditText(activity);
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
            inputDialog.setView(editText);
            inputDialog.setTitle("請輸入金額");
            inputDialog.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendAmt = Integer.valueOf(editText.getText().toString());
                }
            });
            inputDialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create().show();
    }

    private SurfaceView surface_view;
    EditText numberET;
    Button consScan,spTicket,checkBtn;
    ConstraintLayout consClick;
    ImageView imgExit;
    /**
     * Opened in openCamera and released in surfaceDestroyed. Setting it to null there also ends
     * the autofocus loop.
     */
    private Camera mCamera;
    private SurfaceHolder mHolder;
    /**
     * These are static, so they are shared by every dialog instance. A size chosen in openCamera
     * stays in effect for later dialogs, which start from it instead of 640x480.
     */
    public static int previewSize_width = 640;
    public static int previewSize_height = 480;
    private ImageScanner scanner;
    /**
     * Overwritten in openCamera according to whether continuous-picture focus is supported.
     */
    public boolean use_auto_focus = true;
    public int decode_count = 0;
    /**
     * Ensures imgae_data is allocated only once per dialog, with the preview size in effect at the
     * first open.
     */
    public boolean data_init = false;
    /**
     * Scans each preview frame. When symbols are found, every one is sent through the same check
     * request as the check button, and the preview surface is hidden.
     */
    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera){
            int result;
            // The frame bytes go into the shared Image before scanImage reads it, so the buffer
            // size must match the preview size that was set.
            imgae_data.setData(data);

            result = scanner.scanImage(imgae_data);
            // A zero result means nothing was decoded in this frame, and the callback waits for
            // the next one.
            if (result != 0) {
                for (Symbol symbol : scanner.getResults()) {
                    // Stops the preview so no more frames reach the scanner while the request is
                    // pending.
                    mCamera.stopPreview();
                    // With several symbols in one frame, each one posts its own request, and
                    // mQRcode ends up holding the last one.
                    mQRcode = symbol.getResult().toString();
                    Log.i("231019test","mQRcode = "+ mQRcode);
                    JsonObject mJson = new JsonObject();
                    mJson.addProperty("USERID",SharedData.userId);
                    mJson.addProperty("DEVICEID",SharedData.deviceId);
                    mJson.addProperty("HOTELDT",SharedData.hotelDate);
                    mJson.addProperty("POSNO",SharedData.posNo);
                    mJson.addProperty("ORDERNO",activity.openTable.orderNo);
                    mJson.addProperty("WELLETTP","C");
                    mJson.addProperty("CODE", mQRcode);
                    mJson.addProperty("PAYAMT",defaultAmount);

                    Gson mGson = new Gson();
                    String jsonString = mGson.toJson(mJson);
                    RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"), jsonString);

                    Request request = new Request.Builder()
                            .url(SharedData.wsUrl) // 您的 URL
                            .addHeader("ACTION", "EDENTK") // 设置请求头
                            .post(jsonBody) // 设置请求体
                            .build();
                    OkHttpClient client = SharedService.Companion.createOkHttpClient();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try (Response res = client.newCall(request).execute()) {
                                String resMessage = res.body().string();
                                int resCode = res.code();
                                if("200".equals(String.valueOf(resCode))){
                                    Edentk result = new Gson().fromJson(resMessage,Edentk.class);
                                    // A scanned check replaces checkRes the same way a typed check
                                    // does, so confirm follows whichever check finished last.
                                    checkRes = result;
                                    if(result.getSTATCODE().equals("0")){
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Same capping as the typed path; in addition, the
                                                // scanned code is written into numberET in every
                                                // success branch.
                                                if(result.getTKKD().contains("餘額")){
                                                    if(Integer.valueOf(result.getTKAMT()) < Integer.valueOf(defaultAmount)){
                                                        payAmount = Integer.valueOf(result.getTKAMT());
                                                        nameTextView.setText(result.getDSPMSG()+"\n核銷金額:"+payAmount);
                                                        numberET.setText(mQRcode);
                                                    }else {
                                                        payAmount = Integer.valueOf(defaultAmount);
                                                        nameTextView.setText(result.getDSPMSG()+"\n核銷金額:"+payAmount);
                                                        numberET.setText(mQRcode);
                                                    }
                                                }else {
                                                    payAmount = Integer.valueOf(defaultAmount);
                                                    nameTextView.setText(result.getDSPMSG());
                                                    numberET.setText(mQRcode);
                                                }
                                            }
                                        });
                                    }else {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogErrorMsg errMessage = new Gson().fromJson(resMessage,DialogErrorMsg.class);
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        nameTextView.setText(errMessage.getSTATMSG());
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog.Builder mDialog = new AlertDialog.Builder(activity);
                                            // A non-200 reply shows only the status code; an
                                            // IOException on this path is only printed.
                                            mDialog.setMessage("EDENTK上傳失敗 statusCode = "+resCode);
                                            mDialog.setPositiveButton("OK", null);
                                            mDialog.show();
                                        }
                                    });
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    // Runs on the camera callback's thread right after the request thread is
                    // started, without waiting for its result.
                    surface_view.setVisibility(View.GONE);
                }
            }
        }
    };
    private Handler autoFocusHandler;
    /**
     * Guarded on mCamera, so a post that fires after the camera was released does nothing and the
     * loop stops.
     */
    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            if (mCamera != null && autoFocusCallback != null) {
                mCamera.autoFocus(autoFocusCallback);
            }
        }
    };
    /**
     * After each focus attempt, doAutoFocus is posted again after 100 ms, so focusing repeats for
     * as long as the camera is open.
     */
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback(){
        public void onAutoFocus(boolean success, Camera camera) {
            autoFocusHandler.postDelayed(doAutoFocus, 100);
        }
    };

    /**
     * Registers the surface callback so the camera opens only once the surface exists
     * (surfaceCreated), then prepares the scanner and the autofocus handler.
     */
    private void initCamera(){
        surface_view=(SurfaceView)findViewById(R.id.edentk_surface_view);
        surface_view.setVisibility(View.VISIBLE);
        mHolder = surface_view.getHolder();

        mHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.i("230704test", "surfaceCreated");
                openCamera();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Check if the preview surface is ready
                if (mHolder.getSurface() == null) {
                    // Preview surface does not exist
                    return;
                }
                // After a size or format change, the preview callback is registered again and the
                // preview restarted on the resized surface.
                if (mCamera != null) {
                    mCamera.stopPreview();
                    mCamera.setPreviewCallback(previewCallback); // 重新設定 Preview Callback
                    mCamera.startPreview(); // Start or restart the preview
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.i("230704test", "surfaceDestroyed");
                // Release the camera
                if (mCamera != null) {
                    // The callback is cleared before release, so no frame is delivered to a
                    // released camera.
                    mCamera.setPreviewCallback(null);
                    mCamera.release();
                    mCamera = null;
                }
            }
        });

        // The scanner must exist before the first preview frame, because previewCallback uses it
        // without a null check.
        scanner = new ImageScanner();
        scanner.setConfig(0, 512, 0);
        scanner.setConfig(52, 0, 1);
        scanner.setConfig(50, 0, 1);
        scanner.setConfig(55, 0, 1);
        scanner.setConfig(54, 0, 1);

        // The handler is created only if the flag is true at this point; the flag starts out true.
        if (use_auto_focus == true) {
            autoFocusHandler = new Handler();
        }
        decode_count = 0;
    }
    /**
     * Posts the camera setup to the UI thread. Any exception, such as the camera being in use or
     * setPreviewDisplay failing, is only logged, and the camera then stays unopened.
     */
    public void openCamera(){
        Log.i("230704test","openCamera");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    surface_view.setVisibility(View.VISIBLE);
                    mCamera = Camera.open();
                    if( mCamera != null ){
                        Log.d("230704test","mCamera != null");

                        // Auto find preview size
                        Camera.Parameters parameters;
                        List<Camera.Size> sizes;
                        parameters = mCamera.getParameters();
                        sizes = parameters.getSupportedPreviewSizes();
                        // The first supported size that is either 1280x720 or 800x480 wins. For a
                        // list of 1920x1080, 800x480, 1280x720, the loop stops at 800x480; if
                        // neither size appears, the current static size is kept.
                        for(Camera.Size s : sizes){
                            if( s.width==1280 && s.height == 720 ){
                                previewSize_width = 1280;
                                previewSize_height = 720;
                                break;
                            }else if(s.width==800 && s.height == 480){
                                previewSize_width = 800;
                                previewSize_height = 480;
                                break;
                            }
                        }
                        Log.d("230704test","previewSize_width="+previewSize_width+",previewSize_height="+previewSize_height);

                        // The buffer is allocated with the size in effect now and keeps that size
                        // on later opens of this dialog.
                        if( data_init == false ) {
                            imgae_data = new Image(previewSize_width, previewSize_height, "Y800");
                            data_init = true;
                        }

                        // Set Preview Size
                        parameters.setPreviewSize(previewSize_width, previewSize_height);

                        // Auto Focus
                        List<String> focusModes = parameters.getSupportedFocusModes();
                        Log.d("230704test", "Supported Focus Modes: " + focusModes);
                        // Continuous-picture focus is used when supported; otherwise the flag is
                        // cleared and the default focus mode is left as is.
                        if( focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            use_auto_focus = true;
                        }else{
                            use_auto_focus = false;
                        }
                        Log.d("230704test", "use_auto_focus: " + use_auto_focus);
                        if( use_auto_focus == true ){
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        }

                        // Apply change the camera parameters
                        mCamera.setParameters(parameters);

                        // Set Preview Orientation
                        mCamera.setDisplayOrientation(90);

                        // Start Preview
                        mCamera.setPreviewDisplay(mHolder);
                        // The display has to be attached before startPreview, and the callback is
                        // set before the start, so the very first frame is scanned.
                        mCamera.setPreviewCallback(previewCallback);
                        mCamera.startPreview();
                        Log.d("230704test", "mHolder.getSurface() = " + mHolder.getSurface());
                    }

                }catch (Exception e){
                    Log.d("230704test","open camera failed! = "+e.getMessage());
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * cancel() runs any cancel listener and then dismisses the dialog.
     */
    private void returnDialog(){
        this.cancel();
    }
    /**
     * Scanning starts only after SDK initialisation reports success. The path given is the app
     * files directory followed by "/" and a NUL character; an init failure does nothing, so the
     * tap has no visible effect.
     */
    private void openQrcode(int type){
        SystemApi.SystemInit_Api(0, CommonConvert.StringToBytes(activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/\0"), activity,  new ISdkStatue() {
            @Override
            public void sdkInitSuccessed() {
                Log.i("230704test","sdkInitSuccessed");
                scanReady(type);
            }
            @Override
            public void sdkInitFailed() {

            }
        });
    }
    /**
     * Closes any previous scan session before opening a new one with these options.
     */
    private void scanReady(int type) {
        ScanApi.ScanClose_Api();

        // All options are passed as strings except scan_camera_fore, which is an int.
        Bundle bundle = new Bundle();
        bundle.putString("scan_timeouts", "1000");
        bundle.putString("scan_height", "500");
        bundle.putString("scan_width", "600");
        bundle.putString("scan_layout_title", "宜睿電子券");
        bundle.putString("scan_layout_escbtn_text", "離開");
        bundle.putString("scan_subtext", "掃描 Bar/QR code");
        bundle.putString("scan_toggle_no", "Click here to switch light");

        bundle.putInt("scan_camera_fore", 1);

        openScan(bundle,type);
    }
    /**
     * Opens the SDK scanner. A successful result runs the same check request as the check button,
     * then fills numberET with the scanned code.
     */
    private void openScan(Bundle bundle, int type){
        Log.i("230704test","openScan");
        ScanApi.ScanOpen_Api(bundle, new IScanResult() {
            @Override
            public void onScanSuccessed(String response) {
                Log.i("230704test","response = " + response);
                // Kept in the field, so the UI-thread update below can put the code into numberET.
                mQRcode = response;
                JsonObject mJson = new JsonObject();
                mJson.addProperty("USERID",SharedData.userId);
                mJson.addProperty("DEVICEID",SharedData.deviceId);
                mJson.addProperty("HOTELDT",SharedData.hotelDate);
                mJson.addProperty("POSNO",SharedData.posNo);
                mJson.addProperty("ORDERNO",activity.openTable.orderNo);
                mJson.addProperty("WELLETTP","C");
                mJson.addProperty("CODE", response);
                mJson.addProperty("PAYAMT",defaultAmount);

                Gson mGson = new Gson();
                String jsonString = mGson.toJson(mJson);
                RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"), jsonString);

                Request request = new Request.Builder()
                        .url(SharedData.wsUrl) // 您的 URL
                        .addHeader("ACTION", "EDENTK") // 设置请求头
                        .post(jsonBody) // 设置请求体
                        .build();
                OkHttpClient client = SharedService.Companion.createOkHttpClient();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try (Response res = client.newCall(request).execute()) {
                            String resMessage = res.body().string();
                            int resCode = res.code();
                            if("200".equals(String.valueOf(resCode))){
                                Edentk result = new Gson().fromJson(resMessage,Edentk.class);
                                // As on the other paths, checkRes is replaced before STATCODE is
                                // tested.
                                checkRes = result;
                                if(result.getSTATCODE().equals("0")){
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Same cap as the typed check: a balance-type ticket
                                            // with TKAMT "300" against defaultAmount "500" sets
                                            // payAmount to 300; otherwise it is 500.
                                            if(result.getTKKD().contains("餘額")){
                                                if(Integer.valueOf(result.getTKAMT()) < Integer.valueOf(defaultAmount)){
                                                    payAmount = Integer.valueOf(result.getTKAMT());
                                                    nameTextView.setText(result.getDSPMSG()+"\n核銷金額:"+payAmount);
                                                    numberET.setText(mQRcode);
                                                }else {
                                                    payAmount = Integer.valueOf(defaultAmount);
                                                    nameTextView.setText(result.getDSPMSG()+"\n核銷金額:"+payAmount);
                                                    numberET.setText(mQRcode);
                                                }
                                            }else {
                                                payAmount = Integer.valueOf(defaultAmount);
                                                nameTextView.setText(result.getDSPMSG());
                                                numberET.setText(mQRcode);
                                            }
                                        }
                                    });
                                }else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogErrorMsg errMessage = new Gson().fromJson(resMessage,DialogErrorMsg.class);
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    nameTextView.setText(errMessage.getSTATMSG());
                                                }
                                            });
                                        }
                                    });
                                }
                            }else {
                                // Non-200 replies show the status code in an alert; the body is
                                // not parsed.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder mDialog = new AlertDialog.Builder(activity);
                                        mDialog.setMessage("EDENTK上傳失敗 statusCode = "+resCode);
                                        mDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) { }
                                        });
                                        mDialog.show();
                                    }
                                });
                            }
                        } catch (IOException e) {
                            // Network failures are printed and also shown through
                            // showNetworkError.
                            e.printStackTrace();
                            showNetworkError(e);
                        }
                    }
                }).start();

            }

            @Override
            public void onScanFailed(int code, String response) {
                // A failed or cancelled scan is only logged, and the dialog stays in its current
                // state.
                Log.i("230704test","onScanFailed = "+response);
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        });
    }

}
