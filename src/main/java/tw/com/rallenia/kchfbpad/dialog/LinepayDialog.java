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
import tw.com.rallenia.kchfbpad.model.DialogErrorMsg;
import tw.com.rallenia.kchfbpad.model.Linepay;
import tw.com.rallenia.kchfbpad.service.app.SharedData;
import tw.com.rallenia.kchfbpad.service.app.SharedService;
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity;

public class LinepayDialog  extends Dialog {
    ConstraintLayout consClick;
    ImageView imgExit;
    TextView titleTv;
    TextView tvTotal;
    EditText etTotal;
    String mQRcode;
    String mTitle = "";
    public OnButtonClick onButtonClick;
    MainActivity activity;

    String totalPrice;
    public interface OnButtonClick {
        void response(String str);
    }
    public LinepayDialog(MainActivity activity ,String totalPrice) {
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_linepay);
        initElement();
        initOnClick();
    }

    public void OnClick(OnButtonClick listener) {
        this.onButtonClick = listener;
        this.consClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("0".equals(totalPrice) || etTotal.getText().toString().isEmpty()){
                    etTotal.setText("");
                    dismiss();
                }else{
                    if(Integer.parseInt(etTotal.getText().toString()) > Integer.parseInt(totalPrice)){
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                        builder.setMessage("付款超出應收金額");

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                        builder.show();
                    }else{
                        openQrcode(1);
                    }
                }
            }
        });
    }

    private void initElement(){
        etTotal = findViewById(R.id.linepay_dialog_edit_order);
        etTotal.setText(totalPrice);

        consClick = findViewById(R.id.dg_linepay_click);
        tvTotal = findViewById(R.id.linepay_dialog_total);
        imgExit = findViewById(R.id.dg_credit_card_exit);

        tvTotal.setText("$"+totalPrice);
    }

    private void initOnClick(){
        this.imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private Linepay checkRes;
    private SurfaceView surface_view;
    private SurfaceHolder mHolder;
    private Camera mCamera;
    private ImageScanner scanner;
    public static int previewSize_height = 480; //預留參考值
    public static int previewSize_width = 640; //預留參考值
    Image imgae_data;

    public boolean use_auto_focus = true;
    public int decode_count = 0;
    private Handler autoFocusHandler;

    public boolean data_init = false;

    private void initCamera(){
        surface_view = (SurfaceView) findViewById(R.id.linepay_surface_view);
        surface_view.setVisibility(View.VISIBLE);
        //以SurfaceHolder來開啟Camera
        mHolder = surface_view.getHolder();
        mHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                Log.i("230704test", "surfaceCreated");
                openCamera();
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int w, int h) {
                Log.i("230704test", "width = " + w);
                Log.i("230704test", "height = " + h);
                if (mHolder.getSurface() == null)
                    return;
                if (mCamera != null) {
                    mCamera.stopPreview();
                    mCamera.setPreviewCallback(previewCallback);
                    mCamera.startPreview();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                Log.i("230704test", "surfaceDestroyed");
                if (mCamera != null) {
                    mCamera.setPreviewCallback(null);
                    //關閉預覽並釋放資源
                    mCamera.release();
                    mCamera = null;
                }
            }
        });
        // 建立 zbar 的影像掃描物件
        scanner = new ImageScanner();
        // 設定各條碼類型的掃描參數
        scanner.setConfig(0, 512, 0);
        scanner.setConfig(52, 0, 1);
        scanner.setConfig(50, 0, 1);
        scanner.setConfig(55, 0, 1);
        scanner.setConfig(54, 0, 1);

        if (use_auto_focus)
            autoFocusHandler = new Handler();

        decode_count = 0;
    }

    public void openCamera() {
        Log.i("230704test", "openCamera");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    surface_view.setVisibility(View.VISIBLE);
                    mCamera = Camera.open(); //開啟Camera
                    if (mCamera != null) {
                        Log.d("230704test", "mCamera != null");
                        Camera.Parameters parameter = mCamera.getParameters(); //取得相機參數
                        List<Camera.Size> supportedPreviewSizes = parameter.getSupportedPreviewSizes();
                        for (Camera.Size size : supportedPreviewSizes) {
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
                        if (!data_init) {
                            imgae_data = new Image(previewSize_width, previewSize_height, "Y800");
                            data_init = true;
                        }
                        parameter.setPreviewSize(previewSize_width, previewSize_height); //設定相機預覽大小
                        List<String> supportedFocusModes = parameter.getSupportedFocusModes();
                        Log.d("230704test", "Supported Focus Modes: " + supportedFocusModes);
                        // 判斷是否支持 continuous-picture 模式
                        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            use_auto_focus = true;
                        } else {
                            use_auto_focus = false;
                        }
                        Log.d("230704test", "use_auto_focus: " + use_auto_focus);
                        if (use_auto_focus)
                            parameter.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE); //設定相機對焦模式
                        mCamera.setParameters(parameter);
                        mCamera.setDisplayOrientation(90); //設定預覽旋轉的角度
                        mCamera.setPreviewDisplay(mHolder); //設定預覽顯示在SurfaceView上
                        mCamera.setPreviewCallback(previewCallback); //設定預覽畫面回呼
                        mCamera.startPreview(); //開始預覽相機畫面
                        Log.d("230704test", "mHolder.getSurface() = " + mHolder.getSurface());
                    }
                } catch (Exception e) {
                    //失敗則記錄訊息
                    Log.d("230704test", "open camera failed! = " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            imgae_data.setData(data);
            Log.i("230704test", "imgae_data = " + imgae_data);
            int result = scanner.scanImage(imgae_data);
            if (result != 0) {
                for (Symbol sym : scanner.getResults()) {
                    Log.i("230704test", "sym = " + sym);
                    mCamera.stopPreview();
                    mQRcode = sym.getResult().toString();
                    Log.i("231019test", "mQRcode = " + mQRcode);
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("USERID",SharedData.userId);
                    jsonObject.addProperty("DEVICEID",SharedData.deviceId);
                    jsonObject.addProperty("HOTELDT",SharedData.hotelDate);
                    jsonObject.addProperty("POSNO",SharedData.posNo);
                    jsonObject.addProperty("ORDERNO",activity.openTable.orderNo);
                    jsonObject.addProperty("WELLETTP","R");
                    jsonObject.addProperty("CODE",mQRcode);
                    jsonObject.addProperty("PAYAMT",etTotal.getText().toString());

                    Gson gson = new Gson();
                    String requestBody = gson.toJson(jsonObject);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestBody);
                    Request request = new Request.Builder()
                            .url(SharedData.wsUrl)
                            .addHeader("ACTION", "LINEPAY")
                            .post(body)
                            .build();
                    OkHttpClient client = SharedService.Companion.createOkHttpClient();
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try (Response response = client.newCall(request).execute()) {
                                String resMessage = response.body().string();
                                int statusCode = response.code();

                                if (statusCode == 200) {
                                    checkRes = new Gson().fromJson(resMessage, Linepay.class);
                                    if(checkRes.getSTATCODE().equals("0")){
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //回傳金額
                                                onButtonClick.response(etTotal.getText().toString());
                                                returnDialog();
                                            }
                                        });
                                    }else{
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                                                builder.setMessage("票券異常 Message = " + resMessage);

                                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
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
                                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                                            builder.setMessage("PAYBOX上傳失敗 statusCode = " + statusCode);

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
                    surface_view.setVisibility(View.GONE);
                }
            }
        }
    };

    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            if (null == mCamera || null == autoFocusCallback) {
                return;
            }
            mCamera.autoFocus(autoFocusCallback);
        }
    };

    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            autoFocusHandler.postDelayed(doAutoFocus, 100);
        }
    };

    private void returnDialog(){
        cancel();
    }

    private void openQrcode(int type){
        SystemApi.SystemInit_Api(0, CommonConvert.StringToBytes(this.activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + '\u0000'), this.activity, new ISdkStatue() {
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

    private void scanReady(int type){
        ScanApi.ScanClose_Api();
        Bundle bundle = new Bundle();
        bundle.putString("scan_timeouts", "1000");
        bundle.putString("scan_height", "500");
        bundle.putString("scan_width", "600");
        bundle.putString("scan_layout_title", "LinePay");
        bundle.putString("scan_layout_escbtn_text", "離開");
        bundle.putString("scan_subtext", "掃描 Bar/QR code");
        bundle.putString("scan_toggle_no", "Click here to switch light");
        bundle.putInt("scan_camera_fore", 1);
        openScan(bundle, type);
    }

    private void openScan(Bundle bundle, int type){
        Log.i("230704test", "openScan");
        ScanApi.ScanOpen_Api(bundle, new IScanResult() {
            @Override
            public IBinder asBinder() {
                return null;
            }

            @Override
            public void onScanSuccessed(String response) {
                Log.i("230704test", "response = " + response);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SharedService.Companion.showLoadingDialog(activity);
                    }
                });
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("USERID",SharedData.userId);
                jsonObject.addProperty("DEVICEID",SharedData.deviceId);
                jsonObject.addProperty("HOTELDT",SharedData.hotelDate);
                jsonObject.addProperty("POSNO",SharedData.posNo);
                jsonObject.addProperty("ORDERNO",activity.openTable.orderNo);
                jsonObject.addProperty("WELLETTP","R");
                jsonObject.addProperty("CODE",response);
                jsonObject.addProperty("PAYAMT",etTotal.getText().toString());

                Gson gson = new Gson();
                String requestBody = gson.toJson(jsonObject);
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestBody);
                Request request = new Request.Builder()
                        .url(SharedData.wsUrl)
                        .addHeader("ACTION", "LINEPAY")
                        .post(body)
                        .build();
                OkHttpClient client = SharedService.Companion.createOkHttpClient();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try (Response response = client.newCall(request).execute()) {
                            String resMessage = response.body().string();
                            int statusCode = response.code();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SharedService.Companion.hideLoadingDialog();
                                }
                            });

                            if (statusCode == 200) {
                                checkRes = new Gson().fromJson(resMessage, Linepay.class);
                                if(checkRes.getSTATCODE().equals("0")){
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //回傳金額
                                            onButtonClick.response(etTotal.getText().toString());
                                            returnDialog();
                                        }
                                    });
                                }else{
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogErrorMsg checkRes = new Gson().fromJson(resMessage, DialogErrorMsg.class);
                                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                                            builder.setMessage("票券異常 Message = " + checkRes.getSTATMSG());

                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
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
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                                        builder.setMessage("PAYBOX上傳失敗 statusCode = " + statusCode);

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
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SharedService.Companion.hideLoadingDialog();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                                    builder.setMessage("PAYBOX上傳失敗 " + e.getMessage());

                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                                    builder.show();
                                }
                            });
                        }
                    }
                });
                thread.start();
            }

            @Override
            public void onScanFailed(int error_code, String msg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SharedService.Companion.hideLoadingDialog();
                    }
                });
                Log.i("230704test", "onScanFailed = " + msg);
            }
        });
    }
}
