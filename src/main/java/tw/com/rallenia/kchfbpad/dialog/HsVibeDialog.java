/*
 * Redeems an electronic voucher against an order in two server round trips. Tapping the scan area
 * initialises the scanner SDK, opens its camera scanner and sends the scanned code as a check
 * request (type "C"). A success reply stores the voucher amount, sets isClick and shows the
 * voucher info. Tapping confirm then sends the same code as a redeem request (type "R") with that
 * stored amount. On success it hands the amount to OnButtonClick and closes. Network replies
 * arrive on an OkHttp background thread, so every view change and toast is posted to the UI thread
 * through the activity.
 */
package tw.com.rallenia.kchfbpad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melmerio.appsdk.api.interfaces.IScanResult;
import com.melmerio.appsdk.client.ISdkStatue;
import com.melmerio.trans.api.ScanApi;
import com.melmerio.trans.api.SystemApi;
import com.melmerio.utils.CommonConvert;

import java.io.IOException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tw.com.rallenia.kchfbpad.R;
import tw.com.rallenia.kchfbpad.encode.EncodeData;
import tw.com.rallenia.kchfbpad.service.app.SharedData;
import tw.com.rallenia.kchfbpad.transaction.Hsappv2Response;

public class HsVibeDialog extends Dialog {
    ConstraintLayout consClick,consScan;
    ImageView imgExit;
    TextView tvMsg;
    public OnButtonClick onButtonClick;
    /**
     * Set only after a successful check reply and cleared when a new check starts; confirm redeems
     * only while it is true.
     */
    boolean isClick = false;
    Activity activity;
    String orderNo;
    String amount;
    /**
     * The last code sent to the server; confirm reuses it for the redeem request.
     */
    String scanCode;
    /**
     * The voucher amount (TKAMT) from the last successful check. It is sent as P_PAYAMT when
     * redeeming and passed to the callback on success.
     */
    String tkAmt;


    public HsVibeDialog(@NonNull Activity context, String orderNo,String amount) {
        super(context);
        activity = context;
        this.orderNo = orderNo;
        this.amount = amount;
        setCancelable(false);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hsvibe_dialog);
        initElement();
        initOnClick();
    }

    public interface OnButtonClick {
        void response(String string);
    }

    /**
     * Must be called after construction, since consClick is found in onCreate, which the
     * constructor's show() runs.
     */
    public void OnClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
        consClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick){
                    CheckWallet(scanCode, "R", tkAmt);
                }else {
                    // Reached before any scan or after a failed check; the toast says the scan
                    // data is wrong and cannot be redeemed.
                    scanErrorMg("掃描資料錯誤，無法核銷。");
                }
            }
        });

    }

    private void initElement() {
        tvMsg = findViewById(R.id.dg_hs_tv_msg);
        consScan = findViewById(R.id.dg_hs_scan);
        consClick = findViewById(R.id.dg_hs_click);

        imgExit = findViewById(R.id.dg_hs_exit);

    }

    private void initOnClick() {
        consScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQrcode();
            }
        });
        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void openQrcode() {
        // Initialises the SDK with the app's files directory path, converted to bytes and ending
        // in a NUL character. The scanner opens only from the success callback, and an init
        // failure does nothing.
        SystemApi.SystemInit_Api(0,  CommonConvert.StringToBytes(activity.getApplicationContext().getFilesDir().getAbsolutePath()+"/\0"), activity, new ISdkStatue() {
            @Override
            public void sdkInitSuccessed() {
                //初始化完成 執行
                scanReady();
            }
            @Override
            public void sdkInitFailed() {
                //初始化失敗 執行
            }
        });
    }

    private void scanReady() {
        // Closes any scanner session left open before opening a new one.
        ScanApi.ScanClose_Api();
        Bundle bundle = new Bundle();
        // Scanner options go to the SDK as strings, including the title, exit-button and hint
        // texts shown on its screen.
        bundle.putString("scan_timeouts", "1000");
        bundle.putString("scan_height", "500");
        bundle.putString("scan_width", "600");
        bundle.putString("scan_layout_title", "掃描電子券");
        bundle.putString("scan_layout_escbtn_text", "離開");
        bundle.putString("scan_subtext", "掃描 Bar/QR code");
        bundle.putString("scan_toggle_no", "Click here to switch light");
        bundle.putInt("scan_camera_fore",1);
        openScan(bundle);
    }
    private void openScan(Bundle bundle) {
        ScanApi.ScanOpen_Api(bundle, new IScanResult() {
            @Override
            public void onScanSuccessed(String result) {
                // A successful scan always starts with a check request, and no amount is sent yet.
                CheckWallet(result, "C", "");
            }
            @Override
            public void onScanFailed(int errCode, String errMsg) {
                // A failure shows the SDK's message in a toast asking the user to scan again;
                // earlier check results stay as they were.
                scanErrorMg("請重新掃描 :"+errMsg);

            }
            @Override
            public IBinder asBinder() {
                return null;
            }
        });
    }

    /**
     * Builds the wallet request, sends it asynchronously and routes the reply by STATCODE and
     * request type. Both the check and the redeem go through here, differing only in type and
     * payAmt. STATCODE values other than -1 and 0 change nothing.
     */
    private void CheckWallet(String result, String type, String payAmt) {
        OkHttpClient okHttpClient = createOkHttpClient();
        MediaType mediaType = MediaType.parse("application/json");
        // Recorded before sending, so confirm later redeems the code of the most recent request.
        this.scanCode = result;
        // A new check voids the previous voucher before the reply arrives, so confirm cannot
        // redeem an earlier amount while the check is pending.
        if (type.equals("C")) {
            isClick = false;
            tkAmt = null;
        }
        // Key=value pairs built from the shared session data. The scanned code is URI-encoded so
        // characters such as & or = inside it cannot split the string into extra fields. P_PAYAMT
        // is empty for a check.
        String params = "P_USERID="+SharedData.userId+"&P_DEVICEID="+SharedData.deviceId+"&P_POSNO="+SharedData.posNo+
                "&P_HOTELDT="+SharedData.hotelDate+"&P_ORDERNO="+orderNo+"&P_WALLET=HSAPPV2&P_WALLETTP="+type+"&P_CODE="+Uri.encode(result)+"&P_PAYAMT="+payAmt;
        // The whole parameter string is encrypted by EncodeData and becomes the request body.
        RequestBody body = RequestBody.create(mediaType, new EncodeData().encrypt(params));
        Request request = new Request.Builder()
                .url(SharedData.wsUrl)
                .method("POST", body)
                .addHeader("ACTION", "WALLET")
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Connection errors only show a toast; isClick and tkAmt keep the values they were
                // given when the request started.
                scanErrorMg("網路連線失敗 :" + e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // This runs on an OkHttp worker thread, hence the runOnUiThread calls below.
                String result = response.body().string();
                Gson gson = new Gson();
                Hsappv2Response hsResponse = parseResponse(gson, result);
                // A body that cannot be parsed, or a reply without STATCODE, ends in a
                // server-error toast.
                if (hsResponse == null || hsResponse.STATCODE == null) {
                    scanErrorMg("伺服器回應錯誤");
                } else if (hsResponse.STATCODE.equals("-1")){
                    // Code -1 shows the server's message inside the dialog instead of in a toast.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvMsg.setText(hsResponse.STATMSG);
                        }
                    });
                } else if (hsResponse.STATCODE.equals("0") && type.equals("R")) {
                    // The redeem succeeded: report the stored amount and close.
                    activity.runOnUiThread(() -> { onButtonClick.response(tkAmt); dismiss(); });
                } else if (hsResponse.STATCODE.equals("0")) {
                    // The check succeeded: arm confirm with the voucher amount and show TKINFO
                    // followed by TKAMT.
                    isClick = true;
                    tkAmt = hsResponse.TKAMT;
                    activity.runOnUiThread(() -> tvMsg.setText(hsResponse.TKINFO + " " + hsResponse.TKAMT));
                }
            }
        });
    }

    private void scanErrorMg(String response) {
        // Copied into a local so the Runnable can capture it. Posting the toast to the UI thread
        // lets both UI and network callbacks call this.
        String finalResponse = response;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, finalResponse, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Builds an OkHttp client whose TLS trust manager passes server-certificate checks to the
     * platform's default trust manager, and which uses the default hostname verifier. Any setup
     * failure is rethrown unchecked, so CheckWallet then fails with a RuntimeException rather than
     * a toast.
     */
    public static OkHttpClient createOkHttpClient() {
        try {
            // 创建一个以系统默认方式验证证书的 TrustManager
            final X509TrustManager defaultTrustManager = defaultTrustManager();
            final TrustManager[] trustManagers = new TrustManager[] {
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                            defaultTrustManager.checkServerTrusted(chain, authType);
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return defaultTrustManager.getAcceptedIssuers();
                        }
                    }
            };

            // 安装 TrustManager
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new java.security.SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The same wrapper instance is given to OkHttp together with the socket factory built
            // from it.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]);
            builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

            OkHttpClient okHttpClient = builder.build();
            return okHttpClient;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Passing a null KeyStore makes the factory use the system's default CA certificates; the
     * first X509TrustManager it offers is returned.
     */
    private static X509TrustManager defaultTrustManager() throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new IllegalStateException("No X509TrustManager");
    }

    /**
     * Returns null instead of throwing on malformed JSON, so onResponse treats it like a reply
     * missing STATCODE.
     */
    private static Hsappv2Response parseResponse(Gson gson, String body) {
        try {
            return gson.fromJson(body, Hsappv2Response.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
