package tw.com.rallenia.kchfbpad.ui.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tw.com.rallenia.kchfbpad.R;
import tw.com.rallenia.kchfbpad.dialog.CardCancelDialog;
import tw.com.rallenia.kchfbpad.dialog.RoomCardInfoDialog;
import tw.com.rallenia.kchfbpad.model.Fbcoupon;
import tw.com.rallenia.kchfbpad.service.app.SharedData;
import tw.com.rallenia.kchfbpad.service.app.SharedService;

public class GuestCardActivity extends AppCompatActivity {
    private static final String TAG = MainActivity.class.getName();

    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;
    private TextView mNfcInfoText;
    private EditText roomNumET, peopleNumET;
    private TextView roomNumTv, peopleNumTv, availTv, usedTv, groupTv;
    private ConstraintLayout sendBtn;
    private ListView recordView;
    private Fbcoupon couponRes;
    private Fbcoupon.UseData recordArr;
    private ImageView exitImg;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)) {
                final int state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF);
                switch (state) {
                    case NfcAdapter.STATE_OFF:
                        Log.i("230830test", "STATE_OFF");
                        break;
                    case NfcAdapter.STATE_ON:
                        Log.i("230830test", "STATE_ON");
                        break;
                    case NfcAdapter.STATE_TURNING_OFF:
                        Log.i("230830test", "STATE_TURNING_OFF");
                        break;
                    case NfcAdapter.STATE_TURNING_ON:
                        Log.i("230830test", "STATE_TURNING_ON");
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guest_card);

        mNfcInfoText = findViewById(R.id.tv_nfcinfo);
        roomNumET = findViewById(R.id.et_manual_roomNum);
        peopleNumET = findViewById(R.id.et_manual_qty);
        sendBtn = findViewById(R.id.cons_send_card);
        recordView = findViewById(R.id.guestcard_listview);
        roomNumTv = findViewById(R.id.et_roomNum);
        peopleNumTv = findViewById(R.id.et_cusName);
        availTv = findViewById(R.id.et_number);
        usedTv = findViewById(R.id.et_used);
        groupTv = findViewById(R.id.et_group);
        exitImg = findViewById(R.id.customcard_return);
        exitImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GuestCardActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomNumET.getText().toString().equals("") || peopleNumET.getText().toString().equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GuestCardActivity.this);
                    builder.setMessage("房號及人數不可為空");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User clicked OK button
                        }
                    });
                    builder.show();
                }else {

                    // 加入 JSON 引數
                    JsonObject bodyJson = new JsonObject();
                    bodyJson.addProperty("USERID", SharedData.userId);
                    bodyJson.addProperty("DEVICEID", SharedData.deviceId);
                    bodyJson.addProperty("HOTELDT", SharedData.hotelDate);
                    bodyJson.addProperty("POSNO", SharedData.posNo);
                    bodyJson.addProperty("WELLETTP", "C");
                    bodyJson.addProperty("USEKD", "BBF");
                    bodyJson.addProperty("RMCRDNO", "");
                    bodyJson.addProperty("RMNO", roomNumET.getText().toString());
                    bodyJson.addProperty("TRNPK", "");
                    bodyJson.addProperty("QTY", peopleNumET.getText().toString());
                    bodyJson.addProperty("PAGEREC", "15");
                    bodyJson.addProperty("PAGE", "1");

                    Log.i("230712test", "bodyJson = " + bodyJson);

                    // 將 JsonObject 轉換為 JSON 字串
                    Gson gson = new Gson();
                    String json = gson.toJson(bodyJson);

                    // 設定 MediaType 為 "application/json"
                    MediaType JSON = MediaType.parse("application/json");
                    RequestBody orderBody = RequestBody.create(JSON, json);

                    Request request = new Request.Builder()
                            .url(SharedData.wsUrl)
                            .addHeader("ACTION", "FBCOUPON")
                            .post(orderBody)
                            .build();
                    OkHttpClient client = new OkHttpClient();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try (Response response = client.newCall(request).execute()) {
//                                      代表網絡請求 成功
                                String resMessage = response.body().string();
                                if (response.code() == 200) {
                                    final Fbcoupon res = new Gson().fromJson(resMessage, Fbcoupon.class);
                                    couponRes = res;
                                    Log.i("230712test", "couponRes = " + res);
                                    if (res.getSTATCODE().equals("0")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                RoomCardInfoDialog dialog = new RoomCardInfoDialog(GuestCardActivity.this,
                                                        res.getOCP().getRMNO(),
                                                        res.getOCP().getNAME() + "\n" + res.getOCP().getNAME2(),
                                                        res.getOCP().getGRPNM(),
                                                        res.getOCP().getRSVNO(),
                                                        res.getOCP().getBBF(),
                                                        res.getOCP().getBBFU(),
                                                        res.getOCP().getBBFZ(),
                                                        peopleNumET.getText().toString()
                                                );
                                                dialog.OnClick(new RoomCardInfoDialog.OnButtonClick() {
                                                    @Override
                                                    public void response(String value1, String value2) {
// 送 R API
                                                        // 加入 JSON 引數
                                                        JsonObject bodyJson = new JsonObject();
                                                        bodyJson.addProperty("USERID", SharedData.userId);
                                                        bodyJson.addProperty("DEVICEID", SharedData.deviceId);
                                                        bodyJson.addProperty("HOTELDT", SharedData.hotelDate);
                                                        bodyJson.addProperty("POSNO", SharedData.posNo);
                                                        bodyJson.addProperty("WELLETTP", "R");
                                                        bodyJson.addProperty("USEKD", "BBF");
                                                        bodyJson.addProperty("RMCRDNO", "");
                                                        bodyJson.addProperty("RMNO", value1);
                                                        bodyJson.addProperty("TRNPK", "");
                                                        bodyJson.addProperty("QTY", value2);
                                                        bodyJson.addProperty("PAGEREC", "15");
                                                        bodyJson.addProperty("PAGE", "1");

                                                        Log.i("230831test", "bodyJson = " + bodyJson);

                                                        // 將 JsonObject 轉換為 JSON 字串
                                                        Gson gson = new Gson();
                                                        String json = gson.toJson(bodyJson);

                                                        // 設定 MediaType 為 "application/json"
                                                        MediaType JSON = MediaType.parse("application/json");
                                                        RequestBody orderBody = RequestBody.create(JSON, json);

                                                        Request request = new Request.Builder()
                                                                .url(SharedData.wsUrl)
                                                                .addHeader("ACTION", "FBCOUPON")
                                                                .post(orderBody)
                                                                .build();
                                                        OkHttpClient client = new OkHttpClient();

                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try (Response response = client.newCall(request).execute()) {
//                                                                    代表網絡請求 成功
                                                                    String resMessage = response.body().string();
                                                                    if (response.code() == 200) {
                                                                        final Fbcoupon useRes = new Gson().fromJson(resMessage, Fbcoupon.class);
                                                                        couponRes = useRes;
                                                                        Log.i("230831test", "couponRes = " + useRes);
                                                                        if (useRes.getSTATCODE().equals("0")) {
                                                                            runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    roomNumTv.setText(useRes.getOCP().getRMNO());
                                                                                    peopleNumTv.setText(useRes.getOCP().getNAME());
                                                                                    availTv.setText(useRes.getOCP().getBBF());
                                                                                    usedTv.setText(useRes.getOCP().getBBFU());
                                                                                    groupTv.setText(useRes.getOCP().getGRPNM());

                                                                                    qryRecord();
                                                                                }
                                                                            });
                                                                        } else {
                                                                            runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    SharedService.Companion.hideLoadingDialog();
                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(GuestCardActivity.this);
                                                                                    builder.setMessage("房客過卡失敗 statusMsg : \n" + useRes.getSTATMSG());
                                                                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                                        public void onClick(DialogInterface dialog, int id) {
// User clicked OK button
                                                                                        }
                                                                                    });
                                                                                    builder.show();
                                                                                }
                                                                            });
                                                                        }
                                                                    } else {
                                                                        final int code = response.code();
                                                                        Log.i("230712test", "房客過卡失敗 : " + code);
                                                                        runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                        SharedService.Companion.hideLoadingDialog();
                                                                        AlertDialog.Builder builder = new AlertDialog.Builder(GuestCardActivity.this);
                                                                        builder.setMessage("房客過卡失敗 statusCode : \n" + code);
                                                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int id) {
// User clicked OK button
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
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                SharedService.Companion.hideLoadingDialog();
                                                Log.i("230712test", "176 else");
                                                AlertDialog.Builder builder = new AlertDialog.Builder(GuestCardActivity.this);
                                                builder.setMessage("房客過卡查詢失敗 statusMsg : \n" + res.getSTATMSG());
                                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
// User clicked OK button
                                                    }
                                                });
                                                builder.show();
                                            }
                                        });
                                    }
                                } else {
                                    final int code = response.code();
                                    Log.i("230712test", "房客過卡查詢失敗 : " + code);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                    SharedService.Companion.hideLoadingDialog();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(GuestCardActivity.this);
                                    builder.setMessage("房客過卡查詢失敗 statusCode : \n" + code);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
// User clicked OK button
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
            }
        });

        IntentFilter NfcReceiverFilter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
        registerReceiver(mReceiver, NfcReceiverFilter);

        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        Log.i("230830test", "mNfcAdapter = " + mNfcAdapter);
        if (mNfcAdapter == null) {
            mNfcInfoText.setText("Not support NFC!");
            finish();
            return;
        } else if (!mNfcAdapter.isEnabled()) {
            mNfcInfoText.setText("Please open NFC!");
            finish();
            return;
        }
        getIntent();
        qryRecord();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            processIntent(intent);
        }
    }

    private void processIntent(Intent intent) {
        Log.i("230830test", "intent.getAction() = " + intent.getAction());
        StringBuilder builder = new StringBuilder();

        byte[] id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        if (id != null) {
            builder.append("ID (hex): ").append(encodeHexString(id)).append("\n");

            // 加入 JSON 引數
            JsonObject bodyJson = new JsonObject();
            bodyJson.addProperty("USERID", SharedData.userId);
            bodyJson.addProperty("DEVICEID", SharedData.deviceId);
            bodyJson.addProperty("HOTELDT", SharedData.hotelDate);
            bodyJson.addProperty("POSNO", SharedData.posNo);
            bodyJson.addProperty("WELLETTP", "R");
            bodyJson.addProperty("USEKD", "BBF");
            bodyJson.addProperty("RMCRDNO", encodeHexString(id).toUpperCase(Locale.ROOT));
            bodyJson.addProperty("RMNO", "");
            bodyJson.addProperty("TRNPK", "");
            bodyJson.addProperty("QTY", "1");
            bodyJson.addProperty("PAGEREC", "15");
            bodyJson.addProperty("PAGE", "1");

            Log.i("230712test", "bodyJson = " + bodyJson);

            // 將 JsonObject 轉換為 JSON 字串
            Gson gson = new Gson();
            String json = gson.toJson(bodyJson);

            // 設定 MediaType 為 "application/json"
            MediaType JSON = MediaType.parse("application/json");
            RequestBody orderBody = RequestBody.create(JSON, json);

            Request request = new Request.Builder()
                    .url(SharedData.wsUrl)
                    .addHeader("ACTION", "FBCOUPON")
                    .post(orderBody)
                    .build();
            OkHttpClient client = new OkHttpClient();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try (Response response = client.newCall(request).execute()) {
//                                      代表網絡請求 成功
                        String resMessage = response.body().string();
                        if (response.code() == 200) {
                            final Fbcoupon res = new Gson().fromJson(resMessage, Fbcoupon.class);
                            couponRes = res;
                            Log.i("230712test", "couponRes = " + res);
                            if (res.getSTATCODE().equals("0")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        roomNumTv.setText(res.getOCP().getRMNO());
                                        peopleNumTv.setText(res.getOCP().getNAME());
                                        availTv.setText(res.getOCP().getBBF());
                                        usedTv.setText(res.getOCP().getBBFU());
                                        groupTv.setText(res.getOCP().getGRPNM());
                                        roomNumET.setText("");
                                        peopleNumET.setText("");

                                        qryRecord();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SharedService.Companion.hideLoadingDialog();
                                        Log.i("230712test", "176 else");
                                        AlertDialog.Builder builder = new AlertDialog.Builder(GuestCardActivity.this);
                                        builder.setMessage("房客過卡查詢失敗 statusMsg : \n" + res.getSTATMSG());
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
// User clicked OK button
                                            }
                                        });
                                        builder.show();
                                    }
                                });
                            }
                        } else {
                            final int code = response.code();
                            Log.i("230712test", "房客過卡失敗 : \n" + code);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                            SharedService.Companion.hideLoadingDialog();
                            AlertDialog.Builder builder = new AlertDialog.Builder(GuestCardActivity.this);
                            builder.setMessage("房客過卡查詢失敗 statusCode : \n" + code);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
// User clicked OK button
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

        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        StringBuilder tech = new StringBuilder("Technologies Available: \n");
        StringBuilder type = new StringBuilder("Card Type: \n");
        StringBuilder storage = new StringBuilder("Storage: \n");
        StringBuilder sector = new StringBuilder("Sector check: \n");

        int index = 0;
        for (String tech1 : tag.getTechList()) {
            if (tech1.equals(MifareClassic.class.getName())) {
                MifareClassic mifareTag = MifareClassic.get(tag);
                switch (mifareTag.getType()) {
                    case MifareClassic.TYPE_PLUS:
                        type.append("Plus");
                        break;
                    case MifareClassic.TYPE_PRO:
                        type.append("Pro");
                        break;
                    case MifareClassic.TYPE_CLASSIC:
                        type.append("Classic");
                        break;
                    case MifareClassic.TYPE_UNKNOWN:
                        type.append("Unknown");
                        break;
                }

                storage.append("Sectors: ").append(mifareTag.getSectorCount())
                        .append("\n").append("Blocks: ").append(mifareTag.getBlockCount())
                        .append("\n").append("Size: ").append(mifareTag.getSize())
                        .append(" Bytes");

                try {
                    mifareTag.connect();

                    boolean auth;

                    // Try the default key as key A, then as key B, and dump the sector's blocks
                    for (int i = 0; i < mifareTag.getSectorCount(); i++) {
                        auth = mifareTag.authenticateSectorWithKeyA(i, MifareClassic.KEY_DEFAULT);
                        if (auth) {
                            sector.append("Sector <").append(i).append("> with KeyA auth succ\n");
                            int blockIndex = mifareTag.sectorToBlock(i);
                            for (int j = 0; j < mifareTag.getBlockCountInSector(i); j++) {
                                byte[] tblock = mifareTag.readBlock(blockIndex + j);
                                sector.append("  Block <").append(blockIndex + j).append("> ")
                                        .append(encodeHexString(tblock)).append("\n");
                            }
                        } else {
                            auth = mifareTag.authenticateSectorWithKeyB(i, MifareClassic.KEY_DEFAULT);
                            if (auth) {
                                sector.append("Sector <").append(i).append("> with KeyB auth succ\n");
                                int blockIndex = mifareTag.sectorToBlock(i);
                                for (int j = 0; j < mifareTag.getBlockCountInSector(i); j++) {
                                    byte[] tblock = mifareTag.readBlock(blockIndex + j);
                                    sector.append("  Block <").append(blockIndex + j).append("> ")
                                            .append(encodeHexString(tblock)).append("\n");
                                }
                            } else {
                                sector.append("Sector <").append(i).append("> auth failed\n");
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Try again and keep NFC tag below device",
                            Toast.LENGTH_LONG).show();
                } finally {
                    try {
                        mifareTag.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } else if (tech1.equals(MifareUltralight.class.getName())) {
                MifareUltralight mifareUlTag = MifareUltralight.get(tag);
                switch (mifareUlTag.getType()) {
                    case MifareUltralight.TYPE_ULTRALIGHT:
                        type.append("Ultralight");
                        break;
                    case MifareUltralight.TYPE_ULTRALIGHT_C:
                        type.append("Ultralight C");
                        break;
                    case MifareUltralight.TYPE_UNKNOWN:
                        type.append("Unknown");
                        break;
                }
            }

            String[] techList = tech1.split("\\.");
            if (techList.length > 0) {
                String techName = techList[techList.length - 1];
                if (index++ == 0) {
                    tech.append(techName);
                } else {
                    tech.append(", ").append(techName);
                }
            }
        }

        StringBuilder ndef = new StringBuilder("NDEF Messages: \n");
        Parcelable[] messages = intent.getParcelableArrayExtra(
                NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (messages != null) {
            NdefMessage[] ndefMessages = new NdefMessage[messages.length];
            for (int i = 0; i < messages.length; i++) {
                ndefMessages[i] = (NdefMessage) messages[i];
            }

            for (int i = 0; i < ndefMessages.length; i++) {
                for (NdefRecord tNdefRecord : ndefMessages[i].getRecords()) {
                    if (tNdefRecord.getTnf() == NdefRecord.TNF_WELL_KNOWN &&
                            Arrays.equals(tNdefRecord.getType(), NdefRecord.RTD_TEXT)) {
                        try {
                            // Status byte: bit 7 selects the encoding, bits 0-5 hold the language code length
                            byte[] payload = tNdefRecord.getPayload();
                            String textEncoding = ((payload[0] & 0200) == 0) ? "UTF-8" : "UTF-16";
                            int languageCodeLength = payload[0] & 0077;
                            String languageCode = new String(payload, 1, languageCodeLength, "US-ASCII");
                            String text = new String(payload, languageCodeLength + 1,
                                    payload.length - languageCodeLength - 1, textEncoding);

                            ndef.append(" - ").append(languageCode).append(", ")
                                    .append(textEncoding).append(", ").append(text).append("\n");
                        } catch (UnsupportedEncodingException e) {
                            throw new IllegalArgumentException(e);
                        }
                    }
                }
            }
        }

        mNfcInfoText.setText(builder.toString());
    }

    private String byteToHex(byte num) {
        char[] hexChars = new char[2];
        hexChars[0] = Character.forDigit((num >> 4) & 0xF, 16);
        hexChars[1] = Character.forDigit((num & 0xF), 16);
        return new String(hexChars);
    }

    private String encodeHexString(byte[] byteArray) {
        StringBuilder hexStringBuffer = new StringBuilder();
        for (byte byte1 : byteArray) {
            hexStringBuffer.append(byteToHex(byte1));
        }
        return hexStringBuffer.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);

        Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        mNfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);

        if (adapter != null && adapter.isEnabled()) {
            IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
            registerReceiver(mReceiver, filter);
        }
    }

    private void qryRecord() {
        JsonObject bodyJson = new JsonObject();
        bodyJson.addProperty("USERID", SharedData.userId);
        bodyJson.addProperty("DEVICEID", SharedData.deviceId);
        bodyJson.addProperty("HOTELDT", SharedData.hotelDate);
        bodyJson.addProperty("POSNO", SharedData.posNo);
        bodyJson.addProperty("WELLETTP", "Q");
        bodyJson.addProperty("USEKD", "BBF");
        bodyJson.addProperty("RMCRDNO", "");
        bodyJson.addProperty("RMNO", "");
        bodyJson.addProperty("TRNPK", "");
        bodyJson.addProperty("QTY", "");
        bodyJson.addProperty("PAGEREC", "15");
        bodyJson.addProperty("PAGE", "1");

        // 將 JsonObject 轉換為 JSON 字串
        Gson gson = new Gson();
        String json = gson.toJson(bodyJson);

// 設定 MediaType 為 "application/json"
        MediaType JSON = MediaType.parse("application/json");

        RequestBody orderBody = RequestBody.create(JSON, json);

        Request request = new Request.Builder()
                .url(SharedData.wsUrl)
                .addHeader("ACTION", "FBCOUPON")
                .post(orderBody)
                .build();
        OkHttpClient client = new OkHttpClient();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = client.newCall(request).execute()) {
//                                      代表網絡請求 成功

                    String resMessage = response.body().string();
                    Log.i("230712test", "resMessage = " + resMessage);

                    if (response.code() == 200) {
                        final Fbcoupon res = new Gson().fromJson(resMessage, Fbcoupon.class);
                        couponRes = res;
                        Log.i("230712test", "couponRes = " + res);
                        if (res.getSTATCODE().equals("0")){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    recordArr = res.getUSEDATA();
                                    refreshList();
                                }
                            });
                        }else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SharedService.Companion.hideLoadingDialog();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(GuestCardActivity.this);
                                    builder.setMessage("過卡紀錄查詢失敗 statusMsg : \n" + res.getSTATMSG());
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
// User clicked OK button
                                        }
                                    });
                                    builder.show();
                                }
                            });
                        }
                    }else{
                        final int code = response.code();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                        SharedService.Companion.hideLoadingDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(GuestCardActivity.this);
                        builder.setMessage("過卡紀錄查詢失敗 statusCode : \n" + code);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
// User clicked OK button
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

    private void refreshList() {
        roomNumET.clearFocus();
        peopleNumET.clearFocus();

        ArrayList<String> list = new ArrayList<>();
        for (int i =0; i<recordArr.getRECS().size(); i++){
            list.add("" +
                    (
                            recordArr.getRECS().get(i).getTRNSEQ().length() ==2 ? "  " :
                                    recordArr.getRECS().get(i).getTRNSEQ().length() ==1 ?
                                            "    " :
                                            ""
                    )
                    + recordArr.getRECS().get(i).getTRNSEQ()+"     "+
                    recordArr.getRECS().get(i).getRMNO()+"      "+
                    recordArr.getRECS().get(i).getAVL()+"         "+
                    recordArr.getRECS().get(i).getQTY()+"         "+
                    recordArr.getRECS().get(i).getSTAT()+"        "+
                    recordArr.getRECS().get(i).getNAME()+"  "+
                    recordArr.getRECS().get(i).getNAME2());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list);

        recordView.setAdapter(adapter);
        recordView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (recordArr.getRECS().get(position).getSTAT().equals("Y")){
                    CardCancelDialog dialog = new CardCancelDialog(GuestCardActivity.this,
                            recordArr.getRECS().get(position).getTRNSEQ(),
                            recordArr.getRECS().get(position).getRMNO(),
                            recordArr.getRECS().get(position).getNAME() + "\n"
                                    + recordArr.getRECS().get(position).getNAME2(),
                            recordArr.getRECS().get(position).getAVL(),
                            recordArr.getRECS().get(position).getQTY());
                    dialog.OnClick(new CardCancelDialog.OnButtonClick() {
                        @Override
                        public void response(String value1, String value2) {
                            cancelRecord(recordArr.getRECS().get(position).getRMNO(),
                                    recordArr.getRECS().get(position).getQTY(),
                                    recordArr.getRECS().get(position).getTRNPK());
                        }
                    });
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(GuestCardActivity.this);
                    builder.setTitle("該筆紀錄狀態為無效 不可取消");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User clicked OK button
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    private void cancelRecord(String room, String qty, String trnPk) {
        JsonObject bodyJson = new JsonObject();
        bodyJson.addProperty("USERID", SharedData.userId);
        bodyJson.addProperty("DEVICEID", SharedData.deviceId);
        bodyJson.addProperty("HOTELDT", SharedData.hotelDate);
        bodyJson.addProperty("POSNO", SharedData.posNo);
        bodyJson.addProperty("WELLETTP", "X");
        bodyJson.addProperty("USEKD", "BBF");
        bodyJson.addProperty("RMCRDNO", "");
        bodyJson.addProperty("RMNO", room);
        bodyJson.addProperty("TRNPK", trnPk);
        bodyJson.addProperty("QTY", qty);
        bodyJson.addProperty("PAGEREC", "15");
        bodyJson.addProperty("PAGE", "1");

        // 將 JsonObject 轉換為 JSON 字串
        Gson gson = new Gson();
        String json = gson.toJson(bodyJson);

// 設定 MediaType 為 "application/json"
        MediaType JSON = MediaType.parse("application/json");

        RequestBody orderBody = RequestBody.create(JSON, json);

        Request request = new Request.Builder()
                .url(SharedData.wsUrl)
                .addHeader("ACTION", "FBCOUPON")
                .post(orderBody)
                .build();
        OkHttpClient client = new OkHttpClient();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = client.newCall(request).execute()) {
//                                      代表網絡請求 成功

                    String resMessage = response.body().string();

                    if (response.code() == 200) {
                        final Fbcoupon res = new Gson().fromJson(resMessage, Fbcoupon.class);
                        couponRes = res;
                        Log.i("230712test", "couponRes = " + res);
                        if (res.getSTATCODE().equals("0")){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    recordArr = res.getUSEDATA();
                                    refreshList();
                                }
                            });
                        }else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SharedService.Companion.hideLoadingDialog();
                                    Log.i("230712test", "176 else");
                                    AlertDialog.Builder builder = new AlertDialog.Builder(GuestCardActivity.this);
                                    builder.setMessage("過卡紀錄查詢失敗 statusMsg : \n" + res.getSTATMSG());
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
// User clicked OK button
                                        }
                                    });
                                    builder.show();
                                }
                            });
                        }
                    }else{
                        final int code = response.code();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                        SharedService.Companion.hideLoadingDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(GuestCardActivity.this);
                        builder.setMessage("過卡紀錄查詢失敗 statusCode : \n" + code);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
// User clicked OK button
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
}
