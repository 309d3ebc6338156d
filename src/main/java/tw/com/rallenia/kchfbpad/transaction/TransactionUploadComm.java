/*
 * Uploads one transaction to the server and reports the outcome through a listener. connect
 * serializes the TransactionDeatil with Gson and POSTs it as JSON to SharedData.wsUrl with the
 * header ACTION: TXNDATA. It returns at once, because OkHttp's enqueue runs the call on a
 * background thread. The reply is parsed as a TransResponse: STATCODE "0" goes to onResult. Any
 * other code, a network failure or a thrown exception goes to onError. Both callbacks run on
 * OkHttp's thread, not the UI thread.
 */
package tw.com.rallenia.kchfbpad.transaction;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;


import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tw.com.rallenia.kchfbpad.service.app.SharedData;
import tw.com.rallenia.kchfbpad.service.app.SharedService;

public class TransactionUploadComm {

    Activity activity;
    TransactionDeatil trans;

    public TransactionUploadComm(Activity activity) {
        this.activity = activity;
    }

    public interface TransactionUploadListener {
        void onError(String message);
        void onResult(String statmsg, String orderNo);
    }

    private TransactionUploadListener transactionUploadListener;

    public void connect(TransactionDeatil trans, TransactionUploadListener transactionUploadListener) {
        this.transactionUploadListener = transactionUploadListener;
        this.trans = trans;
        try {
            OkHttpClient client = createOkHttpClient();

            MediaType mediaType = MediaType.parse("application/json");
            RequestBody body = null;
            String requestData = new Gson().toJson(trans);
            body = RequestBody.create(mediaType, requestData);
            SharedService.Companion.logLongMsg("2303021test","requestData = " + requestData);

            Request request = new Request.Builder()
                    .url(SharedData.wsUrl)
                    .method("POST", body)
                    .addHeader("ACTION", "TXNDATA")
                    .build();

            client.newCall(request).enqueue(new Callback() {
                // Inside this callback, transactionUploadListener refers to connect's parameter,
                // captured when connect ran, so a later connect call that replaces the field does
                // not redirect this request's result.
                @Override
                public void onFailure(Call call, IOException e) {
                    if (e instanceof SocketTimeoutException) {
                        transactionUploadListener.onError("請求逾時\nAction:TXNDATA\n連線逾時，請檢查網路連線或稍後重試。");
                    } else {
                        transactionUploadListener.onError("網路錯誤\nAction:TXNDATA\n無法連線至伺服器，請檢查網路或稍後重試。\n錯誤：" + e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // An empty body makes Gson return null, so reading tr.STATCODE throws, and
                        // malformed JSON throws too; either way the failure lands in the catch
                        // below and is reported as an unknown error.
                        String reMes = response.body().string();
                        Log.i("231006test","reMes = " + reMes);
                        TransResponse tr = new Gson().fromJson(reMes, TransResponse.class);
                        if ("0".equals(tr.STATCODE)) {
                            // Example: ORDERNO "A001" becomes lastSendOrderNo, while null or "*"
                            // leaves the previous value in place; onResult is still called in
                            // every case.
                            if(tr.ORDERNO != null && !tr.ORDERNO.equals("*"))
                                SharedData.lastSendOrderNo = tr.ORDERNO;
                            transactionUploadListener.onResult(tr.STATMSG, tr.ORDERNO);
                        } else {
                            transactionUploadListener.onError("交易失敗\n錯誤信息：" + tr.STATMSG);
                        }
                    } catch (Exception e) {
                        transactionUploadListener.onError("發生未知錯誤\nAction:TXNDATA\n錯誤：" + e.getMessage());
                    }

                }
            });
        } catch (Exception e) {
            transactionUploadListener.onError("發生未知錯誤\nAction:TXNDATA\n錯誤：" + e.getMessage());
        }

    }

    // Checks the server certificate and host name as the system does
    static public OkHttpClient createOkHttpClient() {
        return new OkHttpClient.Builder().build();
    }
}
