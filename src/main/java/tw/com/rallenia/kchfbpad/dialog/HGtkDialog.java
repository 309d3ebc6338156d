/*
 * Shows a dialog that looks up a ticket code against the open order's total and then redeems it. A
 * code comes from the text field, from a scan-SDK session, or from a camera preview frame. Each
 * lookup posts the same JSON query (WELLETTP "C", PAYAMT the full total) on a worker thread and
 * stores the parsed reply in checkRes. On the UI thread it then sets payAmount and the message
 * text. The confirm area, wired by OnClick, only proceeds when checkRes holds STATCODE "0". It
 * then posts a redeem request (WELLETTP "R") with payAmount, hands that amount to the caller's
 * OnButtonClick, and cancels the dialog.
 */
package tw.com.rallenia.kchfbpad.dialog;

import android.text.InputType;
import android.annotation.SuppressLint;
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
import com.sunmi.scan.SymbolSet;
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
import tw.com.rallenia.kchfbpad.model.HGtk;
import tw.com.rallenia.kchfbpad.model.OrderRecord;
import tw.com.rallenia.kchfbpad.service.app.SharedData;
import tw.com.rallenia.kchfbpad.service.app.SharedService;
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity;

/**
 * The constructor shows the dialog, which runs onCreate and binds the views. The caller must then
 * call OnClick to register its callback before the confirm area does anything.
 */
public class HGtkDialog extends Dialog {
    String mTicket;                                 //發票號碼
    String mTaxNm;                                  //發票抬頭
    String mTaxId;                                  //統一編號
    String mSellType;                               //銷售種類
    String mPayId;                                  //付款編號
    /**
     * Written only by inputDialog's confirm button, from the parsed text the user typed.
     */
    Integer sendAmt;                                //回傳給主程式用的金額
    Integer tkAmt;                                  //扣點或扣款金額,-代表客人餘額不足
    GetPosInfo.Payment mPayment;                    //使用的付款方式物件

    TextView searchText;
    ImageView imgExit;
    TextView nameTextView;
    Button spTicket;
    Button consScan;
    ConstraintLayout consClick;

    EditText numberET;
    TextView qrTextView;

    /*-----------攝影機用---------------*/
    private Camera mCamera;                         //攝影機物件
    private SurfaceHolder mHolder;                  //攝影機holder
    private SurfaceView surface_view;                   //攝影機預覽介面
    private ImageScanner scanner;                   //條碼掃描器
    public static int previewSize_width = 640;      //預覽尺寸寬
    public static int previewSize_height = 480;     //預覽尺寸高
    public boolean use_auto_focus = true;           //是否使用自動對焦
    /**
     * Reset to 0 by initCamera. Nothing shown here increments it.
     */
    public int decode_count = 0;                    //掃碼次數
    /**
     * Guards creation of imgae_data so the frame buffer is allocated once per dialog, sized to the
     * preview size chosen on the first successful openCamera.
     */
    public boolean data_init = false;               //是否初始化了
    private Handler autoFocusHandler;
    private String refNo;

    MainActivity activity;
    String orderNo;
    String defaultAmount;
    /**
     * Holds the most recent code from either scan path. Success handlers copy it into numberET so
     * a later confirm reads the scanned code from the field.
     */
    String mQRcode;
    OrderRecord orderRecord;
    Image imgae_data;
    /**
     * The amount sent as PAYAMT when redeeming. Each successful lookup recomputes it from the
     * total and, for balance tickets, the ticket amount.
     */
    int payAmount;
    AlertDialog dialog;
    Button checkBtn;
    /**
     * It is volatile because worker threads write it after each HTTP reply and the UI thread reads
     * it in the confirm click. It is the only gate that decides whether redeem may be sent.
     */
    private volatile HGtk checkRes;
    public OnButtonClick onButtonClick;
    /**
     * Stores the order data, then shows the dialog immediately. Dialog.show creates the dialog on
     * first call, so onCreate has already bound every view by the time the constructor returns.
     */
    public HGtkDialog(MainActivity mainActivity, String orderNo,String total, GetPosInfo posInfo, OrderRecord orderRecord) {
        super(mainActivity);
        this.activity = mainActivity;
        this.orderNo = orderNo;
        this.defaultAmount = total;
        // payAmount starts at the full total. It is set again on every successful query.
        // total must parse as an int, or construction throws NumberFormatException.
        this.payAmount = Integer.valueOf(total);
        this.posData = posInfo;
        this.orderRecord = orderRecord;

        // A transparent window background lets only the layout's own drawn content show around the
        // dialog.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.show();
    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);            //如果不需要要標題, 定義在setContentView之前
        this.setContentView(R.layout.dialog_hgtk);

        // The views must be looked up before listeners are attached to them, so the lookup comes
        // first.
        initElement();
        initOnClick();
    }

/**
 * Stores the callback and attaches the confirm listener. consClick only exists after onCreate, so
 * this must be called after construction. Calling it again replaces the listener, and the new
 * btnClick is the one that gets the response.
 */
public void OnClick(OnButtonClick btnClick){
    this.onButtonClick = btnClick;
    consClick.setOnClickListener(new View.OnClickListener() {
        @SuppressLint("SuspiciousIndentation")
        @Override
        public void onClick(View v) {
            // Redeem needs a prior lookup whose reply had STATCODE "0". Clearing checkRes before
            // sending means a second tap during the request finds null and only gets the prompt.
            // The reply then overwrites checkRes, so after a failed redeem the gate stays closed
            // until a new lookup succeeds.
            if(checkRes != null && checkRes.getSTATCODE().equals("0")){
                checkRes = null;
                // The code is read from the field at tap time, not from mQRcode. Any edit made
                // after the lookup is what gets redeemed.
                String mQrcode = numberET.getText().toString();
                JsonObject tkObj = new JsonObject();
                tkObj.addProperty("USERID", SharedData.userId);
                tkObj.addProperty("DEVICEID", SharedData.deviceId);
                tkObj.addProperty("HOTELDT", SharedData.hotelDate);
                tkObj.addProperty("POSNO", SharedData.posNo);
                tkObj.addProperty("ORDERNO", activity.openTable.orderNo);
                // getPOST10() must hold at least one entry, or get(0) throws. ORDERID is only sent
                // when that first entry has a non-empty value.
                if(orderRecord.getPOST10().get(0).getORDERID() != null && orderRecord.getPOST10().get(0).getORDERID().length() >0) {
                    tkObj.addProperty("ORDERID", orderRecord.getPOST10().get(0).getORDERID());
                    Log.i("231027test", "orderRecord.POST10.get(0).ORDERID = " + orderRecord.getPOST10().get(0).getORDERID());
                }
                // Differs from the "C" used by every lookup path. Both kinds of request go to the
                // same SharedData.wsUrl with the same ACTION header.
                tkObj.addProperty("WELLETTP", "R");
                tkObj.addProperty("CODE", mQrcode);
                // The amount is frozen as a string here. The callback receives exactly the value
                // that was sent, even if payAmount changes while the request runs.
                String paidAmount = String.valueOf(payAmount);
                tkObj.addProperty("PAYAMT", paidAmount);
                Gson tkGson = new Gson();
                String postData = tkGson.toJson(tkObj);

                RequestBody postBody = RequestBody.create(MediaType.parse("application/json"), postData);

                Request request = new Request.Builder()
                        .url(SharedData.wsUrl)
                        .addHeader("ACTION", "HQTK")
                        .post(postBody)
                        .build();

                // OkHttp's execute() blocks, and Android forbids network I/O on the main thread.
                // The call therefore runs on a new plain thread, and every UI change is sent back
                // through runOnUiThread.
                OkHttpClient mClient = new OkHttpClient();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Try-with-resources closes the response after the whole body has been
                        // read into a string.
                        try (Response response = mClient.newCall(request).execute()) {
                            String resMessage = response.body().string();
                            int statusCode = response.code();
                            Log.i("231019test", "resMessage = " + resMessage);

                            if (statusCode == 200) {
                                // Replaces the cleared checkRes with the redeem reply. A non-"0"
                                // code keeps the confirm gate shut.
                                checkRes = new Gson().fromJson(resMessage, HGtk.class);
                                if (checkRes.getSTATCODE().equals("0")) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The callback gets the amount that was redeemed. The
                                            // dialog then closes through cancel().
                                            btnClick.response(paidAmount);
                                            returnDialog();
                                        }
                                    });
                                } else {
                                    activity.runOnUiThread(new Runnable() {
                                       @Override
                                       public void run() {
                                           // The same body is parsed again as DialogErrorMsg only
                                           // to read STATMSG. This local shadows the field, so the
                                           // field still holds the HGtk reply.
                                           DialogErrorMsg checkRes = new Gson().fromJson(resMessage, DialogErrorMsg.class);
                                           AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                           builder.setMessage("票券異常 Message = " + checkRes.getSTATMSG());
                                           builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                               @Override
                                               public void onClick(DialogInterface dialogInterface, int i) {
                                               }
                                           });
                                           builder.show();
                                       }
                                    });
                                }

                            } else {
                                // For any non-200 status, only the numeric code is shown. The body
                                // is not parsed, and checkRes stays null.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        builder.setMessage("總部票券上傳失敗 statusCode = " + statusCode);
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                            }
                                        });
                                        builder.show();
                                    }
                                });
                            }

                        } catch (IOException e) {
                            // Connection or read failures reach showNetworkError, which posts its
                            // alert to the UI thread because this block runs on the worker thread.
                            e.printStackTrace();
                            showNetworkError(e);
                        }
                    }
                });
                thread.start();
            }else{
                // Reached when no successful lookup is on record, including just after a redeem
                // tap has cleared it.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("請先查詢會員資料");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        }
    });
}
    GetPosInfo.PaySet mPayset;                      //使用的付款方式設定
    GetPosInfo.PayBox payBox;                       //付款方式盒
    /**
     * Set from the constructor's posInfo argument.
     */
    GetPosInfo posData;                             //POSINFO物件
    /*---------程式變數存放-------------------*/
    String scanCode;                                //目前掃描的碼

    /**
     * 初始化元件
     */
    private void initElement() {
        // Binds the confirm area, code field, scan button, exit icon, message text and lookup
        // button. The other view fields stay null.
        consClick = findViewById(R.id.dg_hgtk_confirm_click);
        numberET = findViewById(R.id.hgtk_member_input);
        consScan = findViewById(R.id.hgtk_scan_btn);
        imgExit = findViewById(R.id.dg_hgtk_exit);
        nameTextView = findViewById(R.id.dg_hgtk_tv_msg);
        checkBtn = findViewById(R.id.hgtk_search_btn);
    }

    /**
     * 初始化各元件點擊事件
     */
    private void initOnClick() {
        // The manual lookup sends whatever is in the code field, with the order's full total as
        // PAYAMT. The ticket's own amount comes back in the reply.
        checkBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SuspiciousIndentation")
            @Override
            public void onClick(View v) {
                // Captured once at tap time. The UI runnable reuses this same value when it writes
                // the field back for non-balance tickets.
                String mQrcode = numberET.getText().toString();
                JsonObject tkObj = new JsonObject();
                tkObj.addProperty("USERID", SharedData.userId);
                tkObj.addProperty("DEVICEID", SharedData.deviceId);
                tkObj.addProperty("HOTELDT", SharedData.hotelDate);
                tkObj.addProperty("POSNO", SharedData.posNo);
                tkObj.addProperty("ORDERNO", activity.openTable.orderNo);
                tkObj.addProperty("WELLETTP", "C");
                tkObj.addProperty("CODE", mQrcode);
                tkObj.addProperty("PAYAMT", defaultAmount);
                Gson tkGson = new Gson();
                String postData = tkGson.toJson(tkObj);

                RequestBody postBody = RequestBody.create(MediaType.parse("application/json"), postData);

                Request request = new Request.Builder()
                        .url(SharedData.wsUrl)
                        .addHeader("ACTION", "HQTK")
                        .post(postBody)
                        .build();

                OkHttpClient mClient = new OkHttpClient();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try (Response response = mClient.newCall(request).execute()) {
                            String resMessage = response.body().string();
                            int statusCode = response.code();

                            if (statusCode == 200) {
                                // Held in a final local, so the UI runnable reads this reply even
                                // if another request replaces checkRes before the runnable runs.
                                final HGtk queryRes = new Gson().fromJson(resMessage, HGtk.class);
                                // Publishing here opens the confirm gate for a "0" reply and
                                // closes it for any other code.
                                checkRes = queryRes;
                                Log.i("231018test", "resMessage = " + resMessage);
                                if (queryRes.getSTATCODE().equals("0")) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only tickets whose TKKD contains "餘額" (balance) cap
                                            // the amount. Other ticket kinds only show DSPMSG and
                                            // redeem the full total.
                                            if (queryRes.getTKKD().contains("餘額")) {
                                                //判斷哪個金額較少
                                                if(Integer.valueOf(queryRes.getTKAMT()) < Integer.valueOf(defaultAmount)) {
                                                    payAmount = Integer.valueOf(queryRes.getTKAMT());
                                                    nameTextView.setText(queryRes.getDSPMSG() + "\n核銷金額:" + payAmount);
                                                }else{
                                                    payAmount = Integer.valueOf(defaultAmount);
                                                    nameTextView.setText(queryRes.getDSPMSG() + "\n核銷金額:" + payAmount);
                                                }
                                            }else{
                                                payAmount = Integer.valueOf(defaultAmount);
                                                nameTextView.setText(queryRes.getDSPMSG());
                                                numberET.setText(mQrcode);
                                            }
                                        }
                                    });
                                } else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // This already runs on the UI thread, so
                                            // Activity.runOnUiThread runs the inner action at
                                            // once. Only the message text changes; payAmount keeps
                                            // its previous value.
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DialogErrorMsg checkRes = new Gson().fromJson(resMessage, DialogErrorMsg.class);
                                                    nameTextView.setText(checkRes.getSTATMSG());
                                                }
                                            });
                                        }
                                    });
                                }

                            } else {
                                // Unlike the redeem and scan paths, this alert shows the raw
                                // response body rather than the status code.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        builder.setMessage("總部票券上傳失敗 resMessage = " + resMessage);
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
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
            public void onClick(View v) {
                // Starts the scan-SDK path: SDK init, then scan options, then opening the scan
                // screen. The argument is forwarded through both steps.
                openQrcode(1);
            }
        });

        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes with dismiss and never calls the callback, so the caller gets no amount
                // when the user leaves this way.
                dismiss();
            }
        });
    }

    /**
     * 彈出式輸入金額紀錄
     */
    private void inputDialog() {
        // Shows a separate alert with a text field. On confirm the text is parsed into sendAmt,
        // and empty or non-numeric text throws NumberFormatException. Cancel leaves sendAmt
        // unchanged.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final EditText editText = new EditText(activity);
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
        builder.setView(editText);
        builder.setTitle("請輸入金額");
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendAmt = Integer.valueOf(editText.getText().toString());
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Prepares the camera scan path. It shows the preview surface and registers surface callbacks:
     * creation opens the camera, a size change restarts the preview, and destruction releases the
     * camera. It also builds the barcode scanner and the focus handler. The camera is not opened
     * here; that waits for surfaceCreated.
     */
    private void initCamera() {
        // preview
        surface_view = (SurfaceView) findViewById(R.id.hgtk_surface_view);
        surface_view.setVisibility(View.VISIBLE);
        // view
        mHolder = surface_view.getHolder();
        mHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.i("230704test", "surfaceCreated");
                openCamera();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // With no surface yet there is nothing to preview into, so restarting is skipped.
                if (mHolder.getSurface() == null) {
                    return;
                }
                // Restarting the preview re-attaches previewCallback so frames keep flowing after
                // a surface size change.
                if (mCamera != null) {
                    mCamera.stopPreview();
                    mCamera.setPreviewCallback(previewCallback);
                    mCamera.startPreview();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.i("230704test", "surfaceDestroyed");
                if (mCamera != null) {
                    // The frame callback is removed before release, so no frame arrives for a
                    // released camera. Nulling mCamera makes doAutoFocus skip its focus call.
                    mCamera.setPreviewCallback(null);
                    mCamera.release();
                    mCamera = null;
                }
            }
        });

        //条码解码器
        scanner = new ImageScanner();
        scanner.setConfig(0, 512, 0);
        scanner.setConfig(52, 0, 1);
        scanner.setConfig(50, 0, 1);
        scanner.setConfig(55, 0, 1);
        scanner.setConfig(54, 0, 1);

        // The handler is only created while use_auto_focus still holds its default true.
        // openCamera may later set the flag false without removing the handler.
        if (use_auto_focus) {
            autoFocusHandler = new Handler();
        }

        decode_count = 0;
    }

    /**
     * Opens the default camera and configures it on the UI thread. Camera callbacks are delivered
     * on the looper of the thread that called Camera.open, so previewCallback also runs on the UI
     * thread. Any failure is only logged, leaving the surface visible with no preview.
     */
    public void openCamera() {
        Log.i("230704test", "openCamera");
        activity.runOnUiThread(new Runnable() {
            @SuppressLint("InlinedApi")
            @Override
            public void run() {
                try {
                    surface_view.setVisibility(View.VISIBLE);
                    mCamera = Camera.open();
                    if (mCamera != null) {
                        Log.d("230704test", "mCamera != null");
                        Camera.Parameters mParameters = mCamera.getParameters();
                        List<Camera.Size> previewSizes = mParameters.getSupportedPreviewSizes();
                        // Walks the supported sizes in the camera's order and stops at the first
                        // that is 1280x720 or 800x480, whichever comes first. If neither appears,
                        // the static fields keep their current values: 640x480 at first, or
                        // whatever an earlier dialog chose.
                        for (Camera.Size photoSize : previewSizes) {
                            if (photoSize.width == 1280 && photoSize.height == 720) {
                                previewSize_width = 1280;
                                previewSize_height = 720;
                                break;
                            } else if (photoSize.width == 800 && photoSize.height == 480) {
                                previewSize_width = 800;
                                previewSize_height = 480;
                                break;
                            }
                        }
                        Log.d("230704test", "previewSize_width=" + previewSize_width + ",previewSize_height=" + previewSize_height);
                        if (!data_init) {
                            // The scanner buffer must match the preview size exactly, so it is
                            // built after the size choice and before the preview callback is
                            // attached.
                            imgae_data = new Image(previewSize_width, previewSize_height, "Y800");
                            data_init = true;
                        }
                        mParameters.setPreviewSize(previewSize_width, previewSize_height);
                        //得到相机服务支持的对焦模式
                        List<String> focusModes = mParameters.getSupportedFocusModes();
                        Log.d("230704test", "Supported Focus Modes: " + focusModes);
                        //如果存在continuous模式
                        if (focusModes
                                .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            use_auto_focus = true;
                        } else {
                            use_auto_focus = false;
                        }
                        Log.d("230704test", "use_auto_focus: " + use_auto_focus);
                        if (use_auto_focus) {
                            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        }
                        mCamera.setParameters(mParameters);
                        // Rotates only the on-screen preview by 90 degrees. The frame bytes handed
                        // to previewCallback keep the camera's native orientation.
                        mCamera.setDisplayOrientation(90);
                        mCamera.setPreviewDisplay(mHolder);
                        // The callback is attached before startPreview, so the first frame is
                        // already scanned.
                        mCamera.setPreviewCallback(previewCallback);
                        mCamera.startPreview();
                        Log.d("230704test", "mHolder.getSurface() = " + mHolder.getSurface());
                    }
                } catch(Exception exception) {
                    Log.d("230704test", "open camera failed! = " + exception.getMessage());
                    exception.printStackTrace();
                }

            }
        });
    }

    /**
     * Each preview frame is copied into imgae_data and scanned. A non-zero result means symbols
     * were found. For every found symbol, the preview stops and a lookup for that code starts. If
     * one frame holds several symbols, several requests go out and mQRcode ends on the last one.
     */
    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // imgae_data is created in openCamera before this callback is attached, so it exists
            // whenever frames arrive.
            imgae_data.setData(data);
            int result = scanner.scanImage(imgae_data);
            if (result != 0) {
                SymbolSet syms = scanner.getResults();

                for (Symbol sym : syms) {
                    mCamera.stopPreview();
                    mQRcode = sym.getResult().toString();
                    Log.i("231019test","mQRcode = "+ mQRcode);

                    JsonObject tkObj = new JsonObject();
                    tkObj.addProperty("USERID", SharedData.userId);
                    tkObj.addProperty("DEVICEID", SharedData.deviceId);
                    tkObj.addProperty("HOTELDT", SharedData.hotelDate);
                    tkObj.addProperty("POSNO", SharedData.posNo);
                    tkObj.addProperty("ORDERNO", activity.openTable.orderNo);
                    tkObj.addProperty("WELLETTP", "C");
                    tkObj.addProperty("CODE", mQRcode);
                    // Same lookup payload as the manual button. Only the code source differs,
                    // taken from the decoded symbol.
                    tkObj.addProperty("PAYAMT", defaultAmount);
                    Gson tkGson = new Gson();
                    String postData = tkGson.toJson(tkObj);

                    RequestBody postBody = RequestBody.create(MediaType.parse("application/json"), postData);

                    Request request = new Request.Builder()
                            .url(SharedData.wsUrl)
                            .addHeader("ACTION", "HQTK")
                            .post(postBody)
                            .build();

                    OkHttpClient mClient = new OkHttpClient();
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try (Response response = mClient.newCall(request).execute()) {

                                String resMessage = response.body().string();
                                int statusCode = response.code();
                                if (statusCode == 200) {
                                    checkRes = new Gson().fromJson(resMessage, HGtk.class);
                                    Log.i("231019test", "resMessage = " + resMessage);
                                    if (checkRes.getSTATCODE().equals("0")) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Same minimum-of-ticket-and-total rule as the
                                                // manual lookup. Every success branch also writes
                                                // the scanned code into the field, so confirm sends
                                                // it.
                                                if (checkRes.getTKKD().contains("餘額")) {
                                                    if (Integer.valueOf(checkRes.getTKAMT()) < Integer.valueOf(defaultAmount)) {
                                                        payAmount = Integer.valueOf(checkRes.getTKAMT());
                                                        nameTextView.setText(checkRes.getDSPMSG() + "\n核銷金額:" + payAmount);
                                                        numberET.setText(mQRcode);
                                                    } else {
                                                        payAmount = Integer.valueOf(defaultAmount);
                                                        nameTextView.setText(checkRes.getDSPMSG() + "\n核銷金額:" + payAmount);
                                                        numberET.setText(mQRcode);
                                                    }
                                                } else {
                                                    payAmount = Integer.valueOf(defaultAmount);
                                                    nameTextView.setText(checkRes.getDSPMSG());
                                                    numberET.setText(mQRcode);
                                                }
                                            }
                                        });
                                    } else {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        DialogErrorMsg checkRes = new Gson().fromJson(resMessage, DialogErrorMsg.class);
                                                        nameTextView.setText(checkRes.getSTATMSG());
                                                    }
                                                });
                                            }
                                        });
                                    }

                                } else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                            builder.setMessage("總部票券上傳失敗 statusCode = " + statusCode);
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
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

                    // The preview is already stopped, so hiding the surface ends camera scanning
                    // until the preview is started again.
                    surface_view.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * 對焦處理
     */
    private Runnable doAutoFocus = new Runnable() {
        @Override
        public void run() {
            if (mCamera == null) {

            } else if (autoFocusCallback == null) {

            } else {
                mCamera.autoFocus(autoFocusCallback);
            }
        }
    };
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            // autoFocusHandler must be non-null here. It is only created in initCamera.
            autoFocusHandler.postDelayed(doAutoFocus, 100);//这个参数是对焦之间的间隔时间，数值越小对焦越快
        }
    };


    private void returnDialog() {
        // Dialog.cancel notifies any registered cancel listener before dismissing. This differs
        // from the exit icon, which calls dismiss directly.
        cancel();
    }

    /**
     * Called from worker threads, so the alert is built and shown on the UI thread. The message
     * carries the exception text after the fixed prefix.
     */
    private void showNetworkError(final IOException e) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("總部票券上傳失敗 " + e.getMessage());
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        });
    }

    /**
     * 初始化掃碼
     */
    private void openQrcode(int callMain) {
        // Initializes the scan SDK with the app's files directory path plus a trailing '/' and a
        // NUL character, converted to bytes. Only a successful init continues to scanReady; a
        // failed init does nothing.
        SystemApi.SystemInit_Api(0, CommonConvert.StringToBytes(activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/"+ '\0'), activity, new ISdkStatue() {
            @Override
            public void sdkInitSuccessed() {
                Log.i("230704test","sdkInitSuccessed");
                scanReady(callMain);
            }

            @Override
            public void sdkInitFailed() {

            }
        });
    }

    private void scanReady(int callMain) {
        // Closes any earlier scan session first, so repeated taps on the scan button open a fresh
        // one.
        ScanApi.ScanClose_Api();
        Bundle bundle = new Bundle();
        // Options for the SDK scan screen. They set the per-scan timeout, the screen size, the
        // title, exit and hint texts, the light-toggle label and the camera selector, all passed
        // as strings except the last.
        bundle.putString("scan_timeouts", "1000");//单次扫码超时
        bundle.putString("scan_height","500");//扫码界面高度
        bundle.putString("scan_width","600");//扫码界面宽
        bundle.putString("scan_layout_title","總部票券");
        bundle.putString("scan_layout_escbtn_text","離開");
        bundle.putString("scan_subtext", "掃描 Bar/QR code");
        bundle.putString("scan_toggle_no", "Click here to switch light");
        bundle.putInt("scan_camera_fore", 1);

        openScan(bundle, callMain);
    }

    /**
     * On success, the SDK's decoded text becomes the code for a standard lookup. Inside the
     * worker, the OkHttp Response named response shadows the decoded String of the same name,
     * while CODE was already filled from the string.
     */
    private void openScan(Bundle bundle,int callMain) {
        Log.i("230704test","openScan");
        ScanApi.ScanOpen_Api(bundle, new IScanResult() {
            @Override
            public void onScanSuccessed(String response) {
                Log.i("230704test", "response = " + response);

                // Saved so the UI runnable can write the scanned code into the field once the
                // lookup succeeds.
                mQRcode = response;
                JsonObject tkObj = new JsonObject();
                tkObj.addProperty("USERID", SharedData.userId);
                tkObj.addProperty("DEVICEID", SharedData.deviceId);
                tkObj.addProperty("HOTELDT", SharedData.hotelDate);
                tkObj.addProperty("POSNO", SharedData.posNo);
                tkObj.addProperty("ORDERNO", activity.openTable.orderNo);
                tkObj.addProperty("WELLETTP", "C");
                tkObj.addProperty("CODE", response);
                tkObj.addProperty("PAYAMT", defaultAmount);
                Gson tkGson = new Gson();
                String postData = tkGson.toJson(tkObj);

                RequestBody postBody = RequestBody.create(MediaType.parse("application/json"), postData);

                Request request = new Request.Builder()
                        .url(SharedData.wsUrl)
                        .addHeader("ACTION", "HQTK")
                        .post(postBody)
                        .build();

                OkHttpClient mClient = new OkHttpClient();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try (Response response = mClient.newCall(request).execute()) {
                            String resMessage = response.body().string();
                            int statusCode = response.code();

                            if (statusCode == 200) {
                                // Kept in a final local so the UI update uses this reply even if
                                // checkRes is replaced before the runnable runs.
                                final HGtk queryRes = new Gson().fromJson(resMessage, HGtk.class);
                                checkRes = queryRes;
                                Log.i("231019test", "resMessage = " + resMessage);

                                if (queryRes.getSTATCODE().equals("0")) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.i("231019test", "checkRes = " + queryRes);
                                            // Same capping rule as the manual lookup: the smaller
                                            // of TKAMT and the total for balance tickets,
                                            // otherwise the total. The scanned code is put into
                                            // the field in every branch.
                                            if (queryRes.getTKKD().contains("餘額")) {
                                                if(Integer.valueOf(queryRes.getTKAMT()) < Integer.valueOf(defaultAmount)) {
                                                    payAmount = Integer.valueOf(queryRes.getTKAMT());
                                                    nameTextView.setText(queryRes.getDSPMSG() + "\n核銷金額:" + payAmount);
                                                    numberET.setText(mQRcode);
                                                }else{
                                                    payAmount = Integer.valueOf(defaultAmount);
                                                    nameTextView.setText(queryRes.getDSPMSG() + "\n核銷金額:" + payAmount);
                                                    numberET.setText(mQRcode);
                                                }
                                            }else{
                                                payAmount = Integer.valueOf(defaultAmount);
                                                nameTextView.setText(queryRes.getDSPMSG());
                                                numberET.setText(mQRcode);
                                            }
                                        }
                                    });
                                } else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DialogErrorMsg checkRes = new Gson().fromJson(resMessage, DialogErrorMsg.class);
                                                    nameTextView.setText(checkRes.getSTATMSG());
                                                }
                                            });
                                        }
                                    });
                                }

                            } else {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        builder.setMessage("總部票券上傳失敗 statusCode = " + statusCode);
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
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
            public void onScanFailed(int errorCode, String errorMessage) {
            // A failed or timed-out scan is only logged. The dialog state and checkRes are left
            // unchanged.
            Log.i("230704test","onScanFailed = "+errorMessage);
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        });
    }

    /**
     * Receives the redeemed amount as a decimal string, the same value sent as PAYAMT, and only
     * after the redeem reply has STATCODE "0".
     */
    public interface OnButtonClick{
        void response(String input);
    }

}
