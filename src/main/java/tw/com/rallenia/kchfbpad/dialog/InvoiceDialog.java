/*
 * A payment-invoice dialog that shows a price and lets the user either type a tax ID or scan a
 * carrier or donation code, then reports the choice through the OnButtonClick callback and closes.
 * On two listed device names, scanning goes through the scan SDK: SystemInit_Api, then scanReady
 * and openScan. On any other device it runs a camera preview on a SurfaceView and decodes each
 * frame with ImageScanner. Either scan path checks the decoded text with ValidateUtils for the
 * chosen type. A valid code reports the type, the text, cancellable false and close true, then
 * cancels the dialog; an invalid code shows a toast and leaves scanning running. OnClick must be
 * called before any option is tapped, because every success path calls onButtonClick.
 */
package tw.com.rallenia.kchfbpad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sunmi.scan.Image;
import com.sunmi.scan.ImageScanner;
import com.sunmi.scan.Symbol;
import com.melmerio.appsdk.api.interfaces.IScanResult;
import com.melmerio.appsdk.client.ISdkStatue;
import com.melmerio.trans.api.ScanApi;
import com.melmerio.trans.api.SystemApi;
import com.melmerio.utils.CommonConvert;

import java.util.List;

import tw.com.rallenia.kchfbpad.R;
import tw.com.rallenia.kchfbpad.globaldata.GlobalConstant;
import tw.com.rallenia.kchfbpad.transaction.ValidateUtils;

/**
 * The constructor shows the dialog, so callers get a visible, already-laid-out dialog and then
 * attach their callback with OnClick.
 */
public class InvoiceDialog extends Dialog {


    Activity activity;
    ConstraintLayout consClick, tvTaxId, tvPhone, tvHeart, tvPeople;
    TextView tvPrice;
    ImageView imgExit;
    String price;
    /**
     * Set only by OnClick; the tax-ID, scan and consClick paths all call it, while the exit icon
     * closes without calling it.
     */
    public OnButtonClick onButtonClick;
    public interface OnButtonClick{
        /**
         * Callers here pass the type key and value. The tax-ID path sends cancellable true and
         * close true, scans send false and true, and the enter area sends empty strings with true
         * and true.
         */
        void response(String type, String value, boolean cancellable, boolean close);
    }

    /**
     * Dialog.show() runs onCreate on first show, so the views are already bound when the
     * constructor returns; OnClick depends on this because it uses consClick. Cancel-on-back and
     * cancel-on-touch-outside are disabled, so the dialog closes only from its own buttons or from
     * results.
     */
    public InvoiceDialog(Activity activity, String price) {
        super(activity);
        this.activity = activity;
        this.price = price;
        this.setCancelable(false);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.invoice_dialog);
        initElement();
        initOnClick();
    }


    /**
     * Stores the callback and wires the enter area, which dismisses first and then reports empty
     * type and value.
     */
    public void OnClick(OnButtonClick onButtonClick){

        this.onButtonClick = onButtonClick;
        consClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InvoiceDialog.this.dismiss();
                onButtonClick.response("","",true,true);
            }
        });

    }

    private void initElement() {
        consClick = findViewById(R.id.dg_invoice_enter); //點擊關閉
        tvPrice = findViewById(R.id.dg_invoice_price); //金額
        // The price string is shown exactly as passed in, with no formatting.
        tvPrice.setText(price);
        tvTaxId = findViewById(R.id.invoice_dialog_taxid); //統一編號
        imgExit = findViewById(R.id.dg_invoice_exit); //結束按鈕
        tvPhone = findViewById(R.id.invoice_dialog_scan_phone); //手機載具
        tvHeart = findViewById(R.id.invoice_dialog_scan_hurt); // 愛心碼
        tvPeople = findViewById(R.id.invoice_dialog_scan_people); //自然人憑證
    }

    private void initOnClick(){
        tvTaxId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a separate tax-ID dialog; its entered value is forwarded under the tax-ID
                // type key before this dialog is cancelled.
                new TaxIdDialog(activity).onClick(new TaxIdDialog.OnButtonClick() {
                    @Override
                    public void response(String value) {
                        onButtonClick.response(GlobalConstant.INSTANCE.getTaxId(),value,true,true);
                        InvoiceDialog.this.cancel();
                    }
                });
            }
        });
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("230320test"," tvPhone.setOnClickListener");
                openQrcode(GlobalConstant.INSTANCE.getPHONE());
            }
        });
        tvHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openQrcode(GlobalConstant.INSTANCE.getHEART());
            }
        });
        tvPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openQrcode(GlobalConstant.INSTANCE.getPEOPLE());
            }
        });
        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses without calling onButtonClick, so the caller gets no response for this
                // exit.
                InvoiceDialog.this.dismiss();
            }
        });
    }
    /**
     * Picks the scan backend from Build.DEVICE. The SDK is initialised with the app's files
     * directory path plus a slash and a NUL character, passed as bytes. scanReady runs only from
     * the success callback; a failed init is only logged, so the user sees nothing happen.
     */
    private  void openQrcode(String type){
        Log.i("230320test"," openQrcode");
        if("slm753".equals(Build.DEVICE) ||"Cjan".equals(Build.DEVICE) ){   // 這些裝置使用 SDK 掃描
            SystemApi.SystemInit_Api(0,
                    CommonConvert.StringToBytes(activity.getApplicationContext().getFilesDir().getAbsolutePath()+"/\0"),activity, new ISdkStatue() {
                        @Override
                        public void sdkInitSuccessed() {       // 假如初始化成功：
                            scanReady(type);
                            Log.i("230320test"," sdkInitSuccessed");
                        }
                        @Override
                        public void sdkInitFailed() {
                            Log.i("230320test"," sdkInitFailed");
                        }
                    });
        }else{                                                  // 其他裝置使用相機預覽掃描
            // Stored for previewCallback, which routes each decoded symbol by this type.
            mType = type;
            initCamera();
        }
    }
    private SurfaceView surface_view;
    private Camera mCamera;
    private SurfaceHolder mHolder;
    private String mType;
    /**
     * The camera is not opened here but in surfaceCreated, so setPreviewDisplay always gets a
     * surface that exists. surfaceChanged restarts the preview and re-attaches previewCallback.
     * surfaceDestroyed detaches the callback, releases the camera and nulls mCamera, so the null
     * checks in the other callbacks and in doAutoFocus then skip camera calls.
     */
    private void initCamera(){
        surface_view = findViewById(R.id.surface_view);
        surface_view.setVisibility(View.VISIBLE);
        mHolder = surface_view.getHolder();
        mHolder.addCallback(new SurfaceHolder.Callback(){

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                InvoiceDialog.this.openCamera();

            }
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Makesure preview is started.

                if (InvoiceDialog.this.mHolder.getSurface() == null) {
                    // Preview surface does not exist
                    return;
                }
                if (InvoiceDialog.this.mCamera != null) {
                    InvoiceDialog.this.mCamera.stopPreview();
                    InvoiceDialog.this.mCamera.setPreviewCallback(InvoiceDialog.this.previewCallback);
                    InvoiceDialog.this.mCamera.startPreview();
                }
            }
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

                Log.i("230704test", "surfaceDestroyed");
                if (InvoiceDialog.this.mCamera != null) {
                    InvoiceDialog.this.mCamera.setPreviewCallback((Camera.PreviewCallback)null);
                    InvoiceDialog.this.mCamera.release();
                    InvoiceDialog.this.mCamera = null;
                }
            }
        });

        // 掃描器設定
        scanner = new ImageScanner();
        // Fixed decoder settings applied once per initCamera; scanner must be configured before
        // the first preview frame reaches previewCallback.
        scanner.setConfig(0, 512, 0);
        scanner.setConfig(52, 0, 1);
        scanner.setConfig(50, 0, 1);
        scanner.setConfig(55, 0, 1);
        scanner.setConfig(54, 0, 1);

        // use_auto_focus starts as true, so the handler is created here on the first call, before
        // openCamera has checked what the camera supports.
        if (use_auto_focus) {
            autoFocusHandler = new Handler();
        }

        decode_count = 0;
    }
    /**
     * These fields are static, so a size picked by one dialog stays as the starting value for
     * later instances; 640x480 is kept when no preferred size matches.
     */
    public static int previewSize_width = 640;
    public static int previewSize_height = 480;

    /**
     * Posted to the UI thread. It takes the first supported size, in the camera's list order, that
     * is either 1280x720 or 800x480. For example, a list of 640x480, 800x480 and 1280x720 stops at
     * 800x480, because the loop breaks on the first match.
     */
    public void openCamera() {
        Log.i("230320test","openCamera");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    surface_view.setVisibility(View.VISIBLE);
                    mCamera = Camera.open();
                    if (mCamera != null) {

                        Camera.Parameters parameters = mCamera.getParameters();

                        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
                        for(Camera.Size size : sizes) {
                            if (size.width == 1280 && size.height == 720) {
                                previewSize_width = 1280;
                                previewSize_height = 720;
                                break;
                            }

                            if (size.width == 800 && size.height == 480) {
                                previewSize_width = 800;
                                previewSize_height = 480;
                                break;
                            }

                        }

                        Log.d("230320test", "previewSize_width=" + previewSize_width + ",previewSize_height=" + previewSize_height);
                        // The frame buffer is allocated only once per dialog, so its size is fixed
                        // by the first camera open even if a later open picks another preview
                        // size.
                        if (!data_init) {
                            imgae_data = new Image(previewSize_width, previewSize_height, "Y800");
                            data_init = true;
                        }

                        parameters.setPreviewSize(previewSize_width, previewSize_height);

                        List<String> focusModes = parameters.getSupportedFocusModes();
                        Log.d("230320test", "Supported Focus Modes: " + focusModes);

                        // Continuous-picture focus is used only when the camera lists it;
                        // otherwise the camera's default focus mode stays.
                        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            use_auto_focus = true;
                        } else {
                            use_auto_focus = false;
                        }
                        Log.d("230320test", "use_auto_focus: " + use_auto_focus);
                        if (use_auto_focus) {
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        }
                        mCamera.setParameters(parameters);

                        // Rotates only the on-screen preview; Android does not rotate the byte
                        // arrays passed to onPreviewFrame, so decoding sees unrotated frames.
                        mCamera.setDisplayOrientation(90);

                        mCamera.setPreviewDisplay(mHolder);
                        mCamera.setPreviewCallback(previewCallback);
                        mCamera.startPreview();
                        Log.d("230320test","mHolder.getSurface() = "+ mHolder.getSurface());
                    } else {
                        return;
                    }

                } catch (Exception e) {
                    // Any failure while opening is only logged; the surface stays visible with no
                    // preview and no message to the user.
                    Log.d("230320test","open camera failed! = "+ e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    // 開啟 SDK 掃描功能
    private void scanReady(String type){
        // Closes any scan session still open before starting a new one. The title is chosen by
        // comparing type with the three scan keys, and any other type falls back to a generic
        // title.
        ScanApi.ScanClose_Api();
        Bundle bundle = new Bundle();
        bundle.putString("scan_timeouts", "1000");
        bundle.putString("scan_height", "500");
        bundle.putString("scan_width", "600");
        bundle.putString("scan_layout_title", type.equals(GlobalConstant.INSTANCE.getHEART()) ? "愛心碼掃描" : type.equals(GlobalConstant.INSTANCE.getPHONE()) ? "手機載去掃描" : type.equals(GlobalConstant.INSTANCE.getPEOPLE()) ? "自然人憑證" : "掃描");
        bundle.putString("scan_layout_escbtn_text", "離開");
        bundle.putString("scan_subtext", "掃描 Bar/QR code");
        bundle.putString("scan_toggle_no", "Click here to switch light");

        bundle.putInt("scan_camera_fore", 1);
        openScan(bundle, type);
    }
    // 開啟 SDK 掃描功能
    private void openScan(Bundle bundle, String strType){

        // Failures are ignored, so the SDK screen stays up until a code is accepted or the user
        // leaves it.
        ScanApi.ScanOpen_Api(bundle, new IScanResult() {
            @Override
            public void onScanFailed(int retryCount, String ex) {

            }

            @Override
            public void onScanSuccessed(String barcode) {
                // Asterisks are stripped anywhere in the text; for example "*12345*" becomes
                // "12345".
                String qrcode = barcode.replace("*","");

                // Integer.parseInt throws NumberFormatException unless strType is a decimal
                // number. Only 10, 15 and 30 are handled, checked as love code, phone carrier and
                // natural-person carrier; any other number does nothing.
                int type = Integer.parseInt(strType);
                switch (type){
                    case 10:
                        if(ValidateUtils.validLoveCode(qrcode)){
                            // The numeric type is turned back into a string, so the caller gets
                            // the key as digits.
                            onButtonClick.response(type+"",qrcode,false,true);
                            InvoiceDialog.this.cancel();
                        }else{
                            scanErrorMg("愛心碼手機解析錯誤:"+qrcode);
                        }
                        break;
                    case 15:
                        if(ValidateUtils.validPhoneCarrier(qrcode)){
                            onButtonClick.response(type+"",qrcode,false,true);
                            InvoiceDialog.this.cancel();
                        }else{
                            scanErrorMg("載具手機解析錯誤:"+qrcode);
                        }
                        break;
                    case 30:
                        if(ValidateUtils.validNaturalPersonCarrier(qrcode)){
                            onButtonClick.response(type+"",qrcode,false,true);
                            InvoiceDialog.this.cancel();
                        }else{
                            scanErrorMg("載具手機自然人錯誤:"+qrcode);
                        }
                        break;
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns null because the result is used as a local callback object here, not as
                // a remote binder.
                return null;
            }
        });
    }

    /**
     * Runs on the UI thread so scan callbacks can call it. A single Toast is reused and its text
     * replaced, so repeated bad scans refresh one message instead of queueing many.
     */
    private void scanErrorMg(String response){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errorToast == null) {
                    errorToast = Toast.makeText(activity, response, Toast.LENGTH_LONG);
                } else {
                    errorToast.setText(response);
                }
                errorToast.show();
            }
        });

    }
    private Toast errorToast;

    public boolean use_auto_focus = true;
    public boolean data_init = false;
    private ImageScanner scanner;
    Image imgae_data;
    private Handler autoFocusHandler;          // 自動對焦用
    StringBuilder sb = new StringBuilder();
    public int decode_count = 0;
    /**
     * Called for every preview frame. A nonzero result from scanImage means at least one symbol
     * was found. Each symbol is checked against mType: a valid one stops the preview, reports the
     * result and cancels the dialog; an invalid one shows a toast while frames keep arriving, so
     * the user can simply try again.
     */
    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {

            // imgae_data was sized from the preview size chosen in openCamera, so the frame data
            // has to match those dimensions.
            imgae_data.setData(data);

            System.currentTimeMillis();
            int result = scanner.scanImage(imgae_data);
            System.currentTimeMillis();
            if (result != 0) {
                //掃描成功
                for (Symbol sym : scanner.getResults()) {
                    //區分愛心碼，手機條碼，自然人憑證
                    if(mType.equals(GlobalConstant.INSTANCE.getHEART())){
                        if(ValidateUtils.validLoveCode(sym.getResult())){
                            // Stopping the preview first ends further onPreviewFrame calls, so the
                            // same code is not reported again while the dialog closes.
                            mCamera.stopPreview();
                            onButtonClick.response(String.valueOf(mType),sym.getResult(),false,true);
                            cancel();
                        }else{
                            scanErrorMg("愛心碼手機解析錯誤:"+sym.getResult());
                        }
                    }else if(mType.equals(GlobalConstant.INSTANCE.getPHONE())){
                        if(ValidateUtils.validPhoneCarrier(sym.getResult())){
                            mCamera.stopPreview();
                            onButtonClick.response(String.valueOf(mType),sym.getResult(),false,true);
                            cancel();
                        }else{
                            scanErrorMg("載具手機解析錯誤:"+sym.getResult());
                        }
                    }else if(mType.equals(GlobalConstant.INSTANCE.getPEOPLE())){
                        if(ValidateUtils.validNaturalPersonCarrier(sym.getResult())){
                            mCamera.stopPreview();
                            onButtonClick.response(String.valueOf(mType),sym.getResult(),false,true);
                            cancel();
                        } else{
                            scanErrorMg("載具手機自然人錯誤:"+sym.getResult());
                        }
                    }
                    Log.i("230320test","sym.getResult() = "+sym.getResult());
                }
            }

        }
    };

    // Mimic continuous auto-focusing
    private Runnable doAutoFocus = new Runnable() {
        // Asks for one autofocus pass, and does nothing after surfaceDestroyed has cleared
        // mCamera.
        public void run() {
            if (null == mCamera || null == autoFocusCallback) {
                return;
            }
            mCamera.autoFocus(autoFocusCallback);
        }
    };
    // 自動對焦後 1/10秒迴圈
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

        public void onAutoFocus(boolean success, Camera camera) {
            // Reposts doAutoFocus 100 ms after each focus finishes, success or not, which turns
            // single focus calls into a loop once it has started.
            autoFocusHandler.postDelayed(doAutoFocus, 100);
        }
    };


}
