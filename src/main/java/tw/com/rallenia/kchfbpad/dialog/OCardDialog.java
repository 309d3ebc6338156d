/*
 * Runs a dialog that looks up a member by a typed or scanned code against the current order. It
 * posts a JSON request with header ACTION set to OCARD to SharedData.wsUrl on a worker thread,
 * parses the answer into an Ocard, and fills the member fields or shows an alert back on the
 * activity's UI thread. A status -2 answer is resent after a one second pause, at most three times
 * in a row, counted in the shared retries field that each new search, send or scan resets. The
 * camera path opens the camera once the preview surface exists, feeds each preview frame to the
 * barcode scanner, and on a hit puts the code into the input and starts the same search. The last
 * parsed answer stays in checkRes, which the detail button reads.
 */
package tw.com.rallenia.kchfbpad.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import tw.com.rallenia.kchfbpad.service.app.SharedData;
import tw.com.rallenia.kchfbpad.service.app.SharedService;

/**
 * Showing itself from the constructor hands a caller a visible dialog whose views are already
 * bound. Worker threads and the UI thread share checkRes, retries and the camera fields.
 */
public class OCardDialog extends Dialog {

    Activity activity;

    //interface
    public OnButtonClick onButtonClick;
    //variable
    String mTitle;
    /**
     * Sent as ORDERNO in every request this dialog makes.
     */
    String orderNO = "";
    //componet
    TextView memberText, nameText, pointText, amountText;
    EditText memberInput;
    ConstraintLayout confirmClick,cancelClick;
    Button searchBtn, scanBtn, detailBtn;
    ImageView imgExit;

    private SurfaceView surface_view;
    private Camera mCamera;
    private SurfaceHolder mHolder;
    private ImageScanner scanner;
    /**
     * Starts true, so the first initCamera creates autoFocusHandler. After that, each openCamera
     * sets it from the focus modes the camera supports.
     */
    public boolean use_auto_focus = true;
    public int decode_count = 0;
    public boolean data_init = false;
    /**
     * Static, so the preview size is shared by all dialogs and kept between them. A size picked by
     * an earlier openCamera stays the fallback when no preferred size matches.
     */
    public static int previewSize_width = 640;
    public static int previewSize_height = 480;
    /**
     * Frame buffer handed to the scanner. It is created once per dialog, while data_init is false,
     * at the preview size in force at that moment.
     */
    Image imgae_data;
    String mQRcode;
    /**
     * Last parsed answer from any request. Worker threads write it and UI runnables read it. A
     * failed answer replaces an earlier successful one, which also changes what the detail button
     * shows.
     */
    Ocard checkRes;
    /**
     * Status -2 answers resent in a row (see waitToResend), so a server that keeps answering -2
     * is neither flooded nor waited on for ever.
     */
    int retries;

    public OCardDialog(Activity activity, String orderNO, String mTitle) {
        super(activity);
        this.activity = activity;
        this.orderNO = orderNO;
        this.mTitle = mTitle;
        // The back key and outside taps don't close the dialog. Only the exit icon, the confirm
        // area, or a status 0 answer to the send request call dismiss.
        this.setCancelable(false);
        // 背景透明
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The first show() runs onCreate, so the views exist before the constructor returns and
        // OnClick can bind its listeners right away.
        this.show();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ocard_dialog);
        initElement();
        initOnClick();

    }

    /**
     * Stores the listener and binds the confirm and cancel areas. It must be called after
     * construction because it uses views found in initElement. Calling it again replaces both
     * click listeners.
     */
    public void OnClick(OnButtonClick listener) {
        this.onButtonClick = listener;
        // The confirm area only closes the dialog; it sends no request.
        confirmClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The cancel area sends the typed code with WELLETTP "N", unlike the search button, which
        // sends "M".
        cancelClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting the counter gives this send its own three resends, whatever an earlier
                // request used up.
                retries = 0;
            //API呼叫 會員
                JsonObject object = new JsonObject();
                object.addProperty("USERID", SharedData.userId);
                object.addProperty("DEVICEID", SharedData.deviceId);
                object.addProperty("HOTELDT", SharedData.hotelDate);
                object.addProperty("POSNO", SharedData.posNo);
                object.addProperty("ORDERNO", orderNO);
                object.addProperty("WELLETTP", "N");
                object.addProperty("PAYID", "");
                // The code is read on the UI thread at click time. An empty field is sent as is,
                // since this path has no empty check.
                object.addProperty("CODE", memberInput.getText().toString());
                object.addProperty("PAYAMT", "");
                String data = new Gson().toJson(object);
                // The body and request are built once, and a resend reruns the same Runnable, so
                // every resend carries exactly this payload.
                final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),data);

                Request request = new Request.Builder()
                        .url(SharedData.wsUrl)
                        .addHeader("ACTION", "OCARD")
                        .post(requestBody)
                        .build();
                OkHttpClient client = SharedService.Companion.createOkHttpClient();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Response response = null;
                        try {
                            // execute blocks this worker thread. On an IOException the thread only
                            // logs and ends, showing no alert.
                            response = client.newCall(request).execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            // The body is read before the status check. The finally block closes
                            // the response on every path, including when string() throws.
                            String resMessage = response.body().string();
                            if(response.code() == 200){
                                Gson gson = new Gson();
                                checkRes =gson.fromJson(resMessage, Ocard.class);
                                Log.i("230712test","155resMessage = " +checkRes.getSTATCODE());
                                Log.i("230712test","getSTATMSG = " +checkRes.getSTATMSG());
                                // A status "0" answer closes the dialog without filling any member
                                // fields.
                                if(checkRes.getSTATCODE().equals("0")){
                                            dismiss();
                                }else if(checkRes.getSTATCODE().equals("-2") && waitToResend()){
                                    // Here "this" is the enclosing Runnable, so a new thread
                                    // repeats the same request. The current thread then finishes
                                    // and closes its own response.
                                    new Thread(this).start();
                                }else{
                                    // Any other status, or a -2 once the resends are used up,
                                    // shows STATMSG. The alert is built on the UI thread because
                                    // dialogs must be created there.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        SharedService.Companion.hideLoadingDialog();
                                        Log.i("230712test","176 else");
                                        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                                        dialog.setMessage("OCARD查詢失敗 statusMsg : "+checkRes.getSTATMSG());
                                        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                        });
                                        dialog.show();
                                        }
                                        });

                                }
                               }
                            else{
                                // response is assigned twice, so it can't be captured by the inner
                                // Runnable. The code is copied into a final local for it.
                                final int statusCode = response.code();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                Log.i("230712test","OCARD上傳失敗 : " + statusCode);
                                SharedService.Companion.hideLoadingDialog();
                                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                                dialog.setMessage("OCARD上傳失敗 statusCode : "+statusCode);
                                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                dialog.show();
                                    }
                                });
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }finally {
                            if (response != null) {
                                response.close();
                            }
                        }

                    }
                }).start();

                // The listener is called right after the thread starts, with "" and "0", before
                // any answer has arrived.
                onButtonClick.response("","0");
            }
        });
    }


    /**
     * Binds the views from R.layout.ocard_dialog. It runs in onCreate before initOnClick, which
     * needs these fields to be set.
     */
    private void initElement() {

        confirmClick = findViewById(R.id.dg_oCard_confirm_click);
        cancelClick = findViewById(R.id.dg_oCard_cancel_click);
        scanBtn = findViewById(R.id.oCard_scan_btn);
        memberInput = findViewById(R.id.oCard_member_input);
        imgExit = findViewById(R.id.dg_oCard_exit);
        searchBtn = findViewById(R.id.oCard_search_btn);
        memberText = findViewById(R.id.ocard_tv_number);
        nameText = findViewById(R.id.ocard_tv_name);
        amountText = findViewById(R.id.ocard_tv_amount);
        pointText = findViewById(R.id.ocard_tv_point);
        detailBtn = findViewById(R.id.oCard_membership);

    }
    /**
     * Binds exit, scan, search and detail. The confirm and cancel areas are bound later, by
     * OnClick.
     */
    private void initOnClick() {

        imgExit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Each tap rebuilds the scanner and shows the preview again.
        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initCamera();
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retries = 0;
                // Empty input sends no request and only shows a prompt.
                if(!(memberInput.getText().toString().equals("")) ){ //會員號碼
                    // A click already runs on the UI thread, so runOnUiThread runs this at once.
                    // The loading dialog is therefore up before the request starts, and the result
                    // handlers hide it.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The cast requires the owning activity to be an AppCompatActivity;
                            // otherwise it throws ClassCastException.
                            SharedService.Companion.showLoadingDialog((AppCompatActivity)activity);
                        }
                    });

            //API呼叫 會員
            JsonObject object = new JsonObject();
            object.addProperty("USERID", SharedData.userId);
            object.addProperty("DEVICEID", SharedData.deviceId);
            object.addProperty("HOTELDT", SharedData.hotelDate);
            object.addProperty("POSNO", SharedData.posNo);
            object.addProperty("ORDERNO", orderNO);
            object.addProperty("WELLETTP", "M");
            object.addProperty("PAYID", "");
            object.addProperty("CODE", memberInput.getText().toString());
            object.addProperty("PAYAMT", "");
            String data = new Gson().toJson(object);
            final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),data);

            Request request = new Request.Builder()
                    .url(SharedData.wsUrl)
                    .addHeader("ACTION", "OCARD")
                    .post(requestBody)
                    .build();
            OkHttpClient client = SharedService.Companion.createOkHttpClient();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Response response = null;
                    try {
                        response = client.newCall(request).execute();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a network failure the loading dialog is hidden and a generic failure
                        // alert appears.
                        showSearchError();
                        return;
                    }
                    try {
                        String resMessage = response.body().string();
                        if(response.code() == 200){
                            Gson gson = new Gson();
                            checkRes =gson.fromJson(resMessage, Ocard.class);
                            Log.i("230712test","resMessage = " +checkRes.getSTATCODE());
                            // On status "0", the four member fields are filled from OCARD.MBDATA.
                            // This happens on the UI thread because views may only be touched
                            // there.
                            if(checkRes.getSTATCODE().equals("0")){
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SharedService.Companion.hideLoadingDialog();
                                        memberText.setText(checkRes.getOCARD().getMBDATA().getUSERID());
                                        nameText.setText(checkRes.getOCARD().getMBDATA().getNAME());
                                        amountText.setText(checkRes.getOCARD().getMBDATA().getTOTAL_SPEND());
                                        pointText.setText(checkRes.getOCARD().getMBDATA().getTOTAL_POINT());
                                    }
                                });

                            }else if(checkRes.getSTATCODE().equals("-2") && waitToResend()){
                                // waitToResend has already slept one second on this thread.
                                // retrySearch then starts a new thread, and this one finishes.
                                Log.i("230712test","checkRes.getSTATMSG() = " +checkRes.getSTATMSG());
                                retrySearch();
                            }else{
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SharedService.Companion.hideLoadingDialog();
                                        Log.i("230712test","176 else");
                                        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                                        dialog.setMessage("OCARD查詢失敗 statusMsg : "+checkRes.getSTATMSG());
                                        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                        dialog.show();
                                    }
                                });
                            }
                        }
                        else{
                            final int statusCode = response.code();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("230712test","OCARD上傳失敗 : " + statusCode);
                                    SharedService.Companion.hideLoadingDialog();
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                                    dialog.setMessage("OCARD上傳失敗 statusCode : "+statusCode);
                                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    dialog.show();
                                }
                            });
                        }
                    } catch (IOException e) {
                        // A failure while reading the body is only logged. No alert appears and
                        // the loading dialog is not hidden here.
                        e.printStackTrace();
                    }finally {
                        if (response != null) {
                            response.close();
                        }

                    }

                }
            }).start();
                        }else {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                            dialog.setMessage("請先查詢會員或輸入手機號碼");
                            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            dialog.show();
                }
            }
        });
        // Lists the member record from the last answer, or asks the user to search first.
        detailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkRes is null before any answer arrives. The null test comes first so the
                // short-circuit avoids calling getSTATCODE on null.
                if(checkRes !=null && checkRes.getSTATCODE().equals("0")){
                    List<String> items = new ArrayList<>();
                    items.add("會員編號    :  "+checkRes.getOCARD().getMBDATA().getUSERID());
                    items.add("名稱            :  "+checkRes.getOCARD().getMBDATA().getNAME());
                    items.add("電話號碼    :  "+checkRes.getOCARD().getMBDATA().getMOBILE());
                    items.add("生日            :  "+checkRes.getOCARD().getMBDATA().getBIRTH());
                    items.add("性別            :  "+checkRes.getOCARD().getMBDATA().getSEX());
                    items.add("VIP名稱    :  "+checkRes.getOCARD().getMBDATA().getVIP_NAME());
                    items.add("VIP Level    :  "+checkRes.getOCARD().getMBDATA().getVIP_LEVEL());
                    items.add("建立時間    :  "+checkRes.getOCARD().getMBDATA().getACCEPT_BRAND_TIME());
                    items.add("綁定時間    :  "+checkRes.getOCARD().getMBDATA().getACCEPT_VIP_TIME());
                    items.add("累積金額    :  "+checkRes.getOCARD().getMBDATA().getTOTAL_SPEND());
                    items.add("點數            :  "+  checkRes.getOCARD().getMBDATA().getTOTAL_POINT());

                    // 创建ArrayAdapter
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items);

                    // 创建AlertDialog
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("會員詳細資料");
                    builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    builder.create();
                    builder.show();
                }else{
                    //視窗提醒
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("請先查詢會員");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            }
        });
    }
    /**
     * For a status -2 answer, on the worker thread: waits a second and returns true, so the caller
     * resends, until three resends were made in a row; then it returns false and the caller shows
     * the failure.
     */
    private boolean waitToResend() {
        // The post-increment compares the old value. For example, with retries at 0, 0 >= 3 is
        // false, so retries becomes 1 and true is returned. Counts 1 and 2 also return true, and
        // the fourth -2 sees 3 and returns false.
        if (retries++ >= 3) return false;
        // SystemClock.sleep ignores interrupts. It blocks only the worker thread, because every
        // caller of waitToResend runs on one.
        SystemClock.sleep(1000);
        return true;
    }

    /**
     * Used when the network call itself throws during a search or a resend. A null OK listener
     * simply lets the button close the alert.
     */
    private void showSearchError() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharedService.Companion.hideLoadingDialog();
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setMessage("OCARD查詢失敗");
                dialog.setPositiveButton("OK", null);
                dialog.show();
            }
        });
    }
    /**
     * Sends the same WELLETTP "M" request as the search button, but with no empty check and
     * without showing the loading dialog. Its callers, the search path and the scan path, show
     * that dialog first. The input is reread on each call, so a resend carries whatever text the
     * field holds at that moment.
     */
    private void retrySearch(){
        //API呼叫 會員
        JsonObject object = new JsonObject();
        object.addProperty("USERID", SharedData.userId);
        object.addProperty("DEVICEID", SharedData.deviceId);
        object.addProperty("HOTELDT", SharedData.hotelDate);
        object.addProperty("POSNO", SharedData.posNo);
        object.addProperty("ORDERNO", orderNO);
        object.addProperty("WELLETTP", "M");
        object.addProperty("PAYID", "");
        object.addProperty("CODE", memberInput.getText().toString());
        object.addProperty("PAYAMT", "");
        String data = new Gson().toJson(object);
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),data);

        Request request = new Request.Builder()
                .url(SharedData.wsUrl)
                .addHeader("ACTION", "OCARD")
                .post(requestBody)
                .build();
        OkHttpClient client = SharedService.Companion.createOkHttpClient();
        // A new thread is started on every call. When its -2 branch calls retrySearch again, the
        // chain moves to a new thread each time and is bounded only by retries.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    response = client.newCall(request).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                    showSearchError();
                    return;
                }
                try {
                    String resMessage = response.body().string();
                    if(response.code() == 200){
                        Gson gson = new Gson();
                        checkRes =gson.fromJson(resMessage, Ocard.class);
                        Log.i("230712test","resMessage = " +checkRes.getSTATCODE());
                        if(checkRes.getSTATCODE().equals("0")){
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SharedService.Companion.hideLoadingDialog();
                                    memberText.setText(checkRes.getOCARD().getMBDATA().getUSERID());
                                    nameText.setText(checkRes.getOCARD().getMBDATA().getNAME());
                                    amountText.setText(checkRes.getOCARD().getMBDATA().getTOTAL_SPEND());
                                    pointText.setText(checkRes.getOCARD().getMBDATA().getTOTAL_POINT());
                                }
                            });

                        }else if(checkRes.getSTATCODE().equals("-2") && waitToResend()){
                            Log.i("230712test","checkRes.getSTATMSG() = " +checkRes.getSTATMSG());
                            retrySearch();
                        }else{
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SharedService.Companion.hideLoadingDialog();
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                                    dialog.setMessage("OCARD查詢失敗 statusMsg : "+checkRes.getSTATMSG());
                                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    dialog.show();
                                }
                            });
                        }
                    }
                    else{
                        final int statusCode = response.code();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("230712test","OCARD上傳失敗 : " + statusCode);
                                SharedService.Companion.hideLoadingDialog();
                                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                                dialog.setMessage("OCARD上傳失敗 statusCode : "+statusCode);
                                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                dialog.show();
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    if (response != null) {
                        response.close();
                    }

                }

            }
        }).start();
    }


    private void initCamera() {
        // The view is made visible so its surface gets created, which fires surfaceCreated and
        // opens the camera.
        surface_view = findViewById(R.id.oCard_surface_view);
        surface_view.setVisibility(View.VISIBLE);
        // The holder callback is added only once per dialog. Later scans reuse it, because showing
        // the view again recreates the surface and fires surfaceCreated again.
        if (mHolder == null) {
        mHolder = surface_view.getHolder();
        mHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.i("230704test","surfaceCreated");
                openCamera();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (mHolder.getSurface() == null) {
                    // preview surface does not exist
                    return;
                }
                // Restarts the preview with the frame callback attached, so a new surface size
                // takes effect and scanning goes on.
                if (mCamera != null) {
                    mCamera.stopPreview();
                    mCamera.setPreviewCallback(previewCallback);
                    mCamera.startPreview();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.i("230704test","surfaceDestroyed");
                // The surface is destroyed when a hit hides the view with GONE, which releases the
                // camera here. Setting mCamera to null makes surfaceChanged and doAutoFocus skip
                // it afterwards.
                if (mCamera != null) {
                    mCamera.setPreviewCallback(null);
                    mCamera.release();
                    mCamera = null;
                }
            }
        });
        }

        // scanner settings: symbol type, config key, value
        scanner = new ImageScanner();
        // A new scanner replaces the old one on each scan tap, and previewCallback uses whichever
        // is current.
        scanner.setConfig(0, 512, 0);
        scanner.setConfig(52, 0, 1);
        scanner.setConfig(50, 0, 1);
        scanner.setConfig(55, 0, 1);
        scanner.setConfig(54, 0, 1);


        // use_auto_focus is true before the first openCamera. On later taps it holds the result of
        // the last openCamera.
        if (use_auto_focus)
        autoFocusHandler = new Handler();

        // decode_count is reset for every scan session.
        decode_count = 0;
    }

    /**
     * Called from surfaceCreated. Every failure, including a camera already in use, is caught and
     * logged, and mCamera may then stay null.
     */
    public void openCamera() {
        Log.i("230704test","openCamera");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    surface_view.setVisibility(View.VISIBLE);
                    // Camera.open() opens the first back-facing camera and returns null if the
                    // device has none. In that case the whole setup is skipped.
                    mCamera = Camera.open();    //開啟相機
                    if (mCamera!= null ) {
                        Log.d("230704test","mCamera != null");
                        Camera.Parameters parameters = mCamera.getParameters();
                        List<Camera.Size> previewsize_list =  parameters.getSupportedPreviewSizes();
                        // The first supported size in list order that is 1280x720 or 800x480 wins.
                        // For example, the list [800x480, 1280x720] picks 800x480. If neither is
                        // present, the static size is kept, which is 640x480 on the first run.
                        for(Camera.Size size: previewsize_list){
                            if((size.width == 1280) && ( size.height == 720)){
                                previewSize_width = 1280;
                                previewSize_height = 720;
                                break;
                            }if((size.width == 800) && ( size.height == 480)){
                                previewSize_width = 800;
                                previewSize_height = 480;
                                break;
                            }
                        }
                        Log.d("230704test","previewSize_width="+previewSize_width+",previewSize_height="+previewSize_height);
                        // The buffer is created only on the first open in this dialog, with the
                        // size picked then.
                        if (!data_init) {
                            imgae_data = new Image(previewSize_width, previewSize_height, "Y800");
                            data_init = true;
                        }
                        parameters.setPreviewSize(previewSize_width, previewSize_height);

                        // power on open auto focus
                        List<String> focusModes = parameters.getSupportedFocusModes();
                        Log.d("230704test", "Supported Focus Modes: "+focusModes);
                        // Continuous picture focus is used when the camera supports it. Otherwise
                        // use_auto_focus becomes false and the focus mode is left unchanged.
                        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            use_auto_focus = true;
                        } else
                            use_auto_focus = false;
                        Log.d("230704test", "use_auto_focus: "+use_auto_focus);
                        if (use_auto_focus)
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

                        mCamera.setParameters(parameters);
                        // Only the on-screen preview is rotated; the frames passed to
                        // previewCallback keep the camera's own orientation.
                        mCamera.setDisplayOrientation(90);
                        // setPreviewDisplay can throw IOException, which the catch below handles.
                        mCamera.setPreviewDisplay(mHolder);
                        // The callback is set before startPreview, so the very first frames are
                        // scanned too.
                        mCamera.setPreviewCallback(previewCallback);
                        mCamera.startPreview();
                        Log.d("230704test","mHolder.getSurface() = "+ mHolder.getSurface())  ;
                    }
                } catch (Exception e) {
                    Log.d("230704test", "open camera failed! = "+e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each frame's bytes are copied into imgae_data and passed to the scanner. A nonzero result is
     * treated as a hit.
     */
    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            imgae_data.setData(data);
            int result = scanner.scanImage(imgae_data);
            if (result != 0) {
                // One UI runnable is posted per decoded symbol. Each one sets the input and starts
                // a search, so with several symbols in one frame the last code stays in the field.
                for (final Symbol symbol : scanner.getResults()) {

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The loading dialog is shown here because retrySearch doesn't show
                            // one itself.
                            SharedService.Companion.showLoadingDialog((AppCompatActivity) activity);
                            memberInput.setText(symbol.getResult());
                            // Stopping the preview and hiding the view destroys the surface. That
                            // triggers surfaceDestroyed, which releases the camera.
                            mCamera.stopPreview();
                            surface_view.setVisibility(View.GONE);

                //收到會員條號 查詢Ocard

                            retries = 0;
                            retrySearch();
                        }
                    });
                }
            }
        }
    };

    /**
     * Created in initCamera only while use_auto_focus is true.
     */
    private Handler autoFocusHandler;

    /**
     * Does nothing once the camera has been released, which ends the focus loop.
     */
    private Runnable doAutoFocus = new Runnable() {
        @Override
        public void run() {
            if (mCamera == null || autoFocusCallback == null) {
                return;
            }
            mCamera.autoFocus(autoFocusCallback);
        }
    };

    /**
     * Reposts doAutoFocus 100 ms after each focus attempt ends. Once started, the loop repeats
     * until mCamera becomes null.
     */
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            autoFocusHandler.postDelayed(doAutoFocus, 100);
        }
    };

    /**
     * The only call shown passes an empty orderInfo and "0" as orderId.
     */
    public interface OnButtonClick {
        void response(String orderInfo, String orderId);
    }
}
