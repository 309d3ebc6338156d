/*
 * Runs a payment step for an open order: the cashier confirms an amount no larger than the order
 * total, a payment code is scanned, and the code, amount and device data are posted as JSON to the
 * web service. On success the paid amount is handed to the OnButtonClick callback and the dialog
 * is cancelled. The constructor shows the dialog at once, so onCreate has built the views when it
 * returns, and the caller must then call OnClick to register the callback and arm the confirm
 * area. The confirm path runs OnClick, then openQrcode to initialise SystemApi, then scanReady to
 * build the scanner options, then openScan to open ScanApi and post its result. A second path,
 * initCamera and openCamera, decodes SurfaceView preview frames with ImageScanner and posts the
 * same request from previewCallback. Both paths read the amount from etTotal and write the parsed
 * reply into checkRes from a worker thread.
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
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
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
import tw.com.rallenia.kchfbpad.model.Linepay;
import tw.com.rallenia.kchfbpad.service.app.SharedData;
import tw.com.rallenia.kchfbpad.service.app.SharedService;
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity;

public class TaiwanpayDialog extends Dialog {

    /**
     * Holds the amount to pay. It is prefilled with totalPrice, and its text is sent as PAYAMT and
     * passed to the callback on success.
     */
    EditText etTotal;
    ConstraintLayout consClick;
    TextView tvTotal;
    ImageView imgExit;
    TextView titleTv;

    private SurfaceHolder mHolder;
    private SurfaceView surface_view;
    private Camera mCamera;

    /**
     * Holds the last code decoded from a camera frame. It is overwritten for each symbol found.
     */
    String mQRcode;

    MainActivity activity;
    String mTitle = "";
    /**
     * Holds the amount due as a decimal string. OnClick treats "0" as nothing to pay and otherwise
     * compares it with the input as an int.
     */
    String totalPrice;
    /**
     * These fields are static, so a size picked by openCamera in one dialog stays in effect for
     * later dialogs; the default is 640x480.
     */
    public static int previewSize_height = 480;
    public static int previewSize_width = 640;
    public OnButtonClick onButtonClick;

    private ImageScanner scanner;
    private Handler autoFocusHandler;
    /**
     * openCamera overwrites this from the camera's focus modes. The value set here only decides
     * whether initCamera creates autoFocusHandler.
     */
    public boolean use_auto_focus = true;
    public int decode_count = 0;
    /**
     * Becomes true once imgae_data is allocated, so reopening the camera in the same dialog reuses
     * the buffer sized for the first preview size.
     */
    public boolean data_init = false;

    /**
     * Holds a Y800 (grey-only) frame buffer whose size must match the preview size set on the
     * camera, because raw frame bytes are copied into it.
     */
    Image imgae_data;

    /**
     * Holds the parsed server reply. Either payment path writes it from a background thread.
     */
    private Linepay checkRes;

    public interface OnButtonClick{
        void response(String price);
    }

    /**
     * setCancelable(false) keeps the back key and outside taps from closing the dialog, so exit
     * happens only through imgExit or the payment flow. The transparent window background lets the
     * layout's own shape show. Calling show() here runs onCreate on first show, so findViewById
     * results exist once the constructor returns.
     */
    public TaiwanpayDialog(MainActivity activity, String totalPrice) {
        super(activity);
        this.activity = activity;
        this.totalPrice = totalPrice;
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_taiwanpay);
        initElement();
        initOnClick();
    }

    /**
     * Registers the success callback and the confirm handler. This must be called after
     * construction, because consClick is only set in onCreate. Example with totalPrice "500":
     * input "600" shows an over-amount alert and the dialog stays open, input "300" starts the
     * scanner, and an empty input closes the dialog without paying.
     */
    public void OnClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
        consClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A zero total or an empty field ends the dialog with no request and no callback.
                if ("0".equals(totalPrice) || etTotal.getText().toString().isEmpty()) {
                    etTotal.setText("");
                    dismiss();
                } else {
                    // Both strings are parsed as ints, so the amount must be a whole number with
                    // no currency sign.
                    if(Integer.parseInt(etTotal.getText().toString())> Integer.parseInt(totalPrice)){
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("付款超出應收金額");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // User clicked OK button
                            }
                        });
                        builder.show();
                    }else{
                        // The type argument is passed through openQrcode and scanReady into
                        // openScan.
                        openQrcode(1);
                    }
                }
            }
        });
    }

    private void initElement(){
        // Runs after setContentView, so the views from the dialog layout exist. tvTotal shows the
        // fixed total, for example "$500", while etTotal stays editable.
        etTotal = (EditText) findViewById(R.id.taiwanpay_dialog_edit_order);
        etTotal.setText(totalPrice);
        consClick = (ConstraintLayout) findViewById(R.id.dg_taiwanpay_click);
        tvTotal = (TextView) findViewById(R.id.taiwanpay_dialog_total);
        imgExit = (ImageView) findViewById(R.id.dg_taiwanpay_exit);
        tvTotal.setText("$" +totalPrice);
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
     * Runs for each preview frame. The raw bytes fill imgae_data, and a nonzero scanImage result
     * means symbols were decoded. Each decoded symbol stops the preview and sends one payment
     * request built like the one in openScan.
     */
    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            imgae_data.setData(data);
            int scanResult = scanner.scanImage(imgae_data);
            if ( scanResult != 0) {
                for( Symbol sym : scanner.getResults() ) {
                    // Stopping the preview halts further frames, so later frames do not decode the
                    // same code again while the request is in flight.
                    mCamera.stopPreview();
                    mQRcode = sym.getResult().toString();
                    Log.i("231019test", "mQRcode = " + mQRcode);

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("USERID", SharedData.userId);
                    jsonObject.addProperty("DEVICEID", SharedData.deviceId);
                    jsonObject.addProperty("HOTELDT", SharedData.hotelDate);
                    jsonObject.addProperty("POSNO", SharedData.posNo);
                    jsonObject.addProperty("ORDERNO", activity.openTable.orderNo);
                    jsonObject.addProperty("WELLETTP", "R");
                    jsonObject.addProperty("CODE", mQRcode);
                    jsonObject.addProperty("PAYAMT", etTotal.getText().toString());
                    String jsonString = new Gson().toJson(jsonObject);
                    MediaType JSON = MediaType.parse("application/json");
                    RequestBody requestBody = RequestBody.create(JSON, jsonString);

                    // The ACTION header TWPAY selects the operation on the shared web service URL.
                    // The body is the JSON built above.
                    Request request = new Request.Builder().url(SharedData.wsUrl).addHeader("ACTION", "TWPAY").post(requestBody).build();

                    OkHttpClient client = new OkHttpClient();

                    // Android forbids network calls on the main thread, so the blocking execute()
                    // runs on a new thread. Results return to the UI through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // try-with-resources closes the response body after it is read.
                            try (Response response = client.newCall(request).execute()) {
                                String resMessage = response.body().string();
                                int statusCode = response.code();
                                if (statusCode == 200) {
                                    checkRes = new Gson().fromJson(resMessage, Linepay.class);
                                    // A STATCODE of "0" in the reply marks the payment as
                                    // accepted. Any other code shows the raw reply in an alert and
                                    // leaves the dialog open.
                                    if(checkRes.getSTATCODE().equals("0")){
                                        // Views and dialogs may only be touched on the UI thread,
                                        // so the callback and cancel run there.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                onButtonClick.response(etTotal.getText().toString());
                                                returnDialog();
                                            }
                                        });
                                    } else {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                builder.setMessage("票券異常 Message = " + resMessage);
                                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        return;
                                                    }
                                                });
                                                builder.show();
                                            }
                                        });
                                    }
                                }else{
                                    // An HTTP status other than 200 shows the code in an alert,
                                    // for example "statusCode = 500". The dialog stays open.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                            builder.setMessage("PAYBOX上傳失敗 statusCode = " + statusCode);
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    return;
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
                    // Runs on the camera callback thread right after the request thread starts, so
                    // the preview hides before the reply arrives.
                    surface_view.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Shows the preview surface and ties the camera's life to it: the camera opens when the
     * surface is created, restarts on size change and is released on destroy. It also creates the
     * frame decoder and resets decode_count.
     */
    private void initCamera(){

        surface_view = (SurfaceView) findViewById(R.id.taiwanpay_surface_view);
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
                // Without a surface there is nothing to preview into, so the restart is skipped.
                if (mHolder.getSurface() == null){
                    return;
                }
                if (mCamera != null) {
                    // The preview is stopped before it is restarted and the frame callback is
                    // attached again, so decoding resumes on the changed surface.
                    mCamera.stopPreview();
                    mCamera.setPreviewCallback(previewCallback);
                    mCamera.startPreview();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.i("230704test", "surfaceDestroyed");
                if (mCamera != null) {
                    // The callback is cleared before release so no frame is delivered to a
                    // released camera. mCamera is set to null so the other methods skip it.
                    mCamera.setPreviewCallback(null);
                    mCamera.release();
                    mCamera = null;
                }
            }
        });

        //zbar initialize
        scanner = new ImageScanner();
        scanner.setConfig(0, 512, 0);
        scanner.setConfig(52, 0, 1);
        scanner.setConfig(50, 0, 1);
        scanner.setConfig(55, 0, 1);
        scanner.setConfig(54, 0, 1);

        if(use_auto_focus)
            autoFocusHandler = new Handler();

        decode_count=0;

    }

    public void openCamera() {
        Log.i("230704test", "openCamera");
        // Camera setup runs on the UI thread even when surfaceCreated triggers it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    surface_view.setVisibility(View.VISIBLE);
                    mCamera = Camera.open();

                    if (mCamera != null) {
                        Log.d("230704test", "mCamera != null");
                        Camera.Parameters parameters = mCamera.getParameters();
                        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
                        // 優先使用 1280x720 或 800x480 的預覽解析度，否則維持 640x480
                        for (Camera.Size sizeItem : sizeList) {
                            if (sizeItem.width == 1280 && sizeItem.height == 720) {
                                previewSize_width = 1280;
                                previewSize_height = 720;
                                break;
                            }
                            if (sizeItem.width == 800 && sizeItem.height == 480) {
                                previewSize_width = 800;
                                previewSize_height = 480;
                                break;
                            }
                        }
                        Log.d("230704test", "previewSize_width="+previewSize_width+",previewSize_height="+previewSize_height);

                        if(!data_init) {
                            // open camera 並且讀到 CAM size 之後才能宣告 preview bytes 的 size
                            imgae_data = new Image(previewSize_width, previewSize_height, "Y800");
                            data_init = true;
                        }

                        // This must equal the imgae_data size so that setData gets frames of the
                        // expected length.
                        parameters.setPreviewSize(previewSize_width, previewSize_height);

                        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
                        Log.d("230704test", "Supported Focus Modes: " + supportedFocusModes);
                        // 適用於相片的連續對焦
                        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            use_auto_focus = true;
                        } else {
                            use_auto_focus = false;
                        }

                        Log.d("230704test", "use_auto_focus: " + use_auto_focus);

                        if(use_auto_focus)
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

                        mCamera.setParameters(parameters);
                        // This rotates only the on-screen preview; bytes given to previewCallback
                        // keep the sensor orientation.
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
     * Requests one focus pass. autoFocusCallback reposts this runnable, which forms a loop that
     * stops once mCamera is null.
     */
    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            if (mCamera != null && autoFocusCallback != null) {
                mCamera.autoFocus(autoFocusCallback);
            }
        }
    };


    // Mimic continuous auto-focusing
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            // Each finished focus pass schedules the next one 100 ms later on autoFocusHandler.
            autoFocusHandler.postDelayed(doAutoFocus, 100);
        }
    };

    /**
     * cancel() calls any cancel listener and then dismisses, unlike the plain dismiss() used by
     * the exit button.
     */
    private void returnDialog() {
        cancel();
    }

    private void openQrcode(int type) {
        // The app's files directory path gets a trailing slash and a NUL terminator before
        // conversion to bytes. Scanning only starts once initialisation reports success.
        SystemApi.SystemInit_Api(0, CommonConvert.StringToBytes(activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/"+'\0'), activity,
                new ISdkStatue() {
                    @Override
                    public void sdkInitSuccessed() {
                        Log.i("230704test", "sdkInitSuccessed");
                        scanReady(type);
                    }
                    @Override
                    public void sdkInitFailed() { }
                });
    }

    private void scanReady(int type){
        // Any scanner already open is closed first, so each confirm opens a fresh scan window.
        ScanApi.ScanClose_Api();
        Bundle bundle = new Bundle();
        // 掃描 timeout
        bundle.putString("scan_timeouts", "1000");
        // 顯示高度
        bundle.putString("scan_height", "500");
        // 顯示寬度
        bundle.putString("scan_width", "600");
        // 標題
        bundle.putString("scan_layout_title", "Taiwan Pay");
        // 離開按鈕文字
        bundle.putString("scan_layout_escbtn_text", "離開");
        // 掃描副文本提示
        bundle.putString("scan_subtext", "掃描 Bar/QR code");
        // 切換手電提示
        bundle.putString("scan_toggle_no", "Click here to switch light");
        bundle.putInt("scan_camera_fore", 1);

        // The options bundle sets the scan timeout, the window size in pixels and the text shown
        // in the scan window.
        openScan(bundle, type);
    }

    private void openScan(Bundle str, int type) {
        Log.i("230704test", "openScan");
        // The scanned text becomes CODE in the same JSON and TWPAY request that previewCallback
        // builds. The reply is handled on a worker thread with the same STATCODE rules.
        ScanApi.ScanOpen_Api(str, new IScanResult() {
            @Override
            public void onScanSuccessed(String response) {
                Log.i("230704test", "response = " + response);

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("USERID", SharedData.userId);
                jsonObject.addProperty("DEVICEID", SharedData.deviceId);
                jsonObject.addProperty("HOTELDT", SharedData.hotelDate);
                jsonObject.addProperty("POSNO", SharedData.posNo);
                jsonObject.addProperty("ORDERNO", activity.openTable.orderNo);
                jsonObject.addProperty("WELLETTP", "R");
                jsonObject.addProperty("CODE", response);
                jsonObject.addProperty("PAYAMT", etTotal.getText().toString());
                String jsonString = new Gson().toJson(jsonObject);
                MediaType JSON = MediaType.parse("application/json");
                RequestBody requestBody = RequestBody.create(JSON, jsonString);
                Request request = new Request.Builder().url(SharedData.wsUrl).addHeader("ACTION", "TWPAY").post(requestBody).build();
                OkHttpClient client = new OkHttpClient();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This try resource named response hides the scanned string inside run(),
                        // so from here on response means the HTTP reply.
                        try (Response response = client.newCall(request).execute()) {
                            String resMessage = response.body().string();
                            int statusCode = response.code();
                            if(statusCode == 200){
                                checkRes = new Gson().fromJson(resMessage, Linepay.class);
                                if(checkRes.getSTATCODE().equals("0")){
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            onButtonClick.response(etTotal.getText().toString());
                                            returnDialog();
                                        }
                                    });
                                } else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                            builder.setMessage("票券異常 Message = " + resMessage);
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    return;
                                                }
                                            });
                                            builder.show();
                                        }
                                    });
                                }

                            }else{
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        builder.setMessage("PAYBOX上傳失敗 statusCode = " + statusCode);
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                return;
                                            }
                                        });
                                        builder.show();
                                    }
                                });
                            }
                        } catch (IOException e) {
                            // Unlike the camera path, a connection failure here shows an alert
                            // saying the payment result is unknown. The request may have reached
                            // the server before the failure.
                            e.printStackTrace();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setMessage("PAYBOX連線失敗，付款結果未知 Message = " + e.getMessage());
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            return;
                                        }
                                    });
                                    builder.show();
                                }
                            });
                        }
                    }
                }).start();
            }
            @Override
            public void onScanFailed(int code, String msg) {
                // A failed or timed-out scan is only logged, and the dialog stays open for another
                // attempt.
                Log.i("230704test", "onScanFailed = " + msg);
            }
            @Override
            public IBinder asBinder() {
                return null;
            }
        });
    }
}
