/*
 * Runs a payment dialog that redeems a scanned ticket code against the web service in two steps.
 * The company button lists distinct company names from the PAYBOX pay sets. The ticket-type button
 * then resolves the pay set, pay ID, payment entry and charge target (refNo) into shared fields.
 * The scan area opens the camera and decodes preview frames; each decoded code is posted as a "C"
 * request whose returned TKAMT fills tkAmt and sendAmt. The confirm area, wired by OnClick, posts
 * an "R" request with the same code and amount and reports the amount through OnButtonClick.
 */
package tw.com.rallenia.kchfbpad.dialog;

import android.text.InputType;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sunmi.scan.Image;
import com.sunmi.scan.ImageScanner;
import com.sunmi.scan.Symbol;
import com.sunmi.scan.SymbolSet;
import com.melmerio.appsdk.api.interfaces.IScanResult;
import com.melmerio.trans.api.ScanApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tw.com.rallenia.kchfbpad.R;
import tw.com.rallenia.kchfbpad.encode.EncodeData;
import tw.com.rallenia.kchfbpad.model.GetPosInfo;
import tw.com.rallenia.kchfbpad.model.PayBox;
import tw.com.rallenia.kchfbpad.service.app.SharedData;
import tw.com.rallenia.kchfbpad.service.app.SharedService;
import tw.com.rallenia.kchfbpad.transaction.WalletResponse;
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity;

/**
 * Dialog holding the whole selection, scan and redeem state in its fields; the constructor already
 * shows it, so views exist once construction returns.
 */
public class PayBoxDialog  extends Dialog {

    Button spComp,spTicket;
    public OnButtonClick onButtonClick;
    MainActivity activity;
    AlertDialog dialog;

    ConstraintLayout consClick,consScan;
    Button amountBtn;
    ImageView imgExit;
    TextView searchText,qrTextView;
    /**
     * Selection results filled in by the ticket-type picker and read by both PAYBOX requests;
     * mTaxNm and mSellType stay null until chosen, and the scan area checks both.
     */
    String orderNo,mTaxId,mSellType,mTicket,mPayId;
    String amount,mTaxNm;
    /**
     * Pay set and payment entry matched from posData for the chosen company and ticket type;
     * mPayment decides which charge-target list is offered.
     */
    GetPosInfo.PaySet mPayset;
    GetPosInfo.Payment mPayment;
    GetPosInfo posData;
    /**
     * PAYBOX section of posData, taken once in the constructor and read by the company and
     * ticket-type pickers.
     */
    GetPosInfo.PayBox payBox;
    /**
     * Text of the last decoded code, sent again as CODE by the confirm request.
     */
    String mQRcode;
    /**
     * Charge target sent as REFNO: a DEPID from EMPS or a CUSNO from CUS, depending on the
     * payment's CHKCODE.
     */
    private String refNo;
    /**
     * tkAmt is the TKAMT of the last successful check, and a value of 0 makes the amount editable;
     * sendAmt is the amount actually redeemed, starting equal to tkAmt.
     */
    Integer sendAmt,tkAmt;

    /**
     * Last parsed PAYBOX response; the scan request and the confirm request both overwrite it.
     */
    private PayBox checkRes;
    TextView nameTextView;
    private SurfaceView surface_view;
    private SurfaceHolder mHolder;
    private Camera mCamera;

    //ScanApi
    String scanCode;

    private ImageScanner scanner;
    Image imgae_data;
    /**
     * Static, so a preview size picked by one dialog stays as the starting value for later
     * instances; 640x480 is kept when no preferred size is supported.
     */
    public static int previewSize_width=640, previewSize_height=480;
    public boolean use_auto_focus = true;
    public int decode_count=0;
    private Handler autoFocusHandler;
    /**
     * Set once the frame buffer is created, so later camera opens reuse the buffer sized at the
     * first open.
     */
    public boolean data_init = false;

    /**
     * Calling show() here runs onCreate, which inflates the layout and binds the listeners, so
     * OnClick can be called right after construction; getPAYBOX() is read at once, so posData must
     * not be null.
     */
    public PayBoxDialog(MainActivity context, String orderNo, String amount, GetPosInfo posData) {
        super(context);
        this.activity=context;
        this.orderNo = orderNo;
        this.amount = amount;
        this.posData = posData;
        this.payBox = posData.getPAYBOX();

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //dialog 透明化
        show();
    }

    /**
     * The title feature must be requested before setContentView, and views must be looked up
     * before listeners are attached to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.paybox_dialog);

        initElement();
        initOnClick();


    }

    /**
     * Must be called after the constructor, since consClick is only bound in onCreate; it stores
     * the callback and arms the confirm area that sends the redeem request.
     */
    public void OnClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
        consClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a null or zero amount is rejected. For example, after a scan returns TKAMT
                // 500, sendAmt is 500 and the confirmation prompt appears.
                if (sendAmt != null && sendAmt != 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("墨攻票券使用後無法返回未使用 請再次確認是否核銷票券");
                    builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Same body as the scan check, except that WELLETTP is "R" and PAYAMT
                            // carries sendAmt, e.g. PAYAMT 500 for the ticket above.
                            JsonObject request = new JsonObject();
                            request.addProperty("USERID", SharedData.userId);
                            request.addProperty("DEVICEID", SharedData.deviceId);
                            request.addProperty("HOTELDT", SharedData.hotelDate);
                            request.addProperty("POSNO", SharedData.posNo);
                            request.addProperty("ORDERNO", activity.openTable.orderNo);
                            request.addProperty("TAXID", mTaxId);
                            request.addProperty("PAYID", mPayId);
                            request.addProperty("WELLETTP", "R");
                            request.addProperty("CODE", mQRcode);
                            request.addProperty("REFNO", refNo);
                            request.addProperty("PAYAMT",sendAmt);
                            String nb = new Gson().toJson(request);
                            RequestBody body = RequestBody.create(MediaType.parse("application/json"), nb);

                            Request requestHttp = new Request.Builder()
                                    .url(SharedData.wsUrl)
                                    .addHeader("ACTION", "PAYBOX")
                                    .post(body)
                                    .build();

                            OkHttpClient client = SharedService.Companion.createOkHttpClient();
                            // The synchronous execute() call must stay off the UI thread, so it
                            // runs on a new thread; dialogs it raises are shown through
                            // runOnUiThread.
                            Thread myThread = new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    // try-with-resources closes the response on every path,
                                    // including the error branches.
                                    try (Response response = client.newCall(requestHttp).execute()) {
                                        String responseBody = response.body().string();
                                        int statusCode = response.code();

                                        // A transport-level 200 is not enough: the body's STATCODE
                                        // must also be "0" before the ticket counts as redeemed.
                                        if (statusCode == 200) {
                                            Gson gson = new Gson();
                                            checkRes = gson.fromJson(responseBody, PayBox.class);
                                            Log.i("230705test", "checkRes.getTKAMT() = " + checkRes.getTKAMT());

                                            if (checkRes.getSTATCODE().equals("0")) {


                                                // Hands the redeemed amount as a string (e.g. "500")
                                                // to the caller, then closes the dialog.
                                                onButtonClick.response( sendAmt.toString());
                                                cancel();
                                            }else {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                builder.setMessage("票券異常 statusCode = " + statusCode);
                                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {

                                                    }
                                                });
                                                // The builder is created on the worker thread, but
                                                // show() has to run on the UI thread.
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        builder.show();
                                                    }
                                                });
                                            }

                                        } else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                            builder.setMessage("PAYBOX上傳失敗 statusCode = " + statusCode);
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {

                                                }
                                            });
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    builder.show();
                                                }
                                            });
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // scanErrorMg posts its Toast to the UI thread, so it can
                                        // be called from this worker thread.
                                        scanErrorMg("PAYBOX上傳失敗 " + e.getMessage());
                                    }
                                }
                            });
                            myThread.start();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.show();
                } else {
                    // Shown when nothing has been scanned, or when the scanned ticket returned 0
                    // and no amount was typed in.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("請確認已掃瞄並確認金額不為0");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {


                        }
                    });
                    builder.show();
                }

            }
        });
    }

    /**
     * Looks up every view used by the listeners; initOnClick and OnClick depend on these being
     * bound first.
     */
    private void initElement() {
        spComp=findViewById(R.id.sp_comp);
        consScan=findViewById(R.id.dg_paybox_scan);
        spTicket=findViewById(R.id.sp_ticket);
        consClick=findViewById(R.id.dg_paybox_click);
        imgExit=findViewById(R.id.dg_invoice_exit);
        searchText=findViewById(R.id.textview7);
        nameTextView=findViewById(R.id.resaultNameTextview);
        qrTextView=findViewById(R.id.qrText);
        amountBtn=findViewById(R.id.amountBtn);



    }

    /**
     * Wires the pickers in the order the flow needs them: company, then ticket type, then scan,
     * then amount. Each later step checks the fields set by the earlier ones.
     */
    private void initOnClick() {
        spComp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects distinct company names in pay-set order; e.g. TAXNM values [X, Y, X]
                // give [X, Y].
                List<String> compArr = new ArrayList<>();

                for (int i = 0; i < payBox.getPAYSETS().size(); i++) {
                    if (compArr.size() == 0) {
                        compArr.add(payBox.getPAYSETS().get(i).getTAXNM());
                    } else {
                        if (!compArr.contains(payBox.getPAYSETS().get(i).getTAXNM()))
                            compArr.add(payBox.getPAYSETS().get(i).getTAXNM());

                    }
                }

                ArrayAdapter arrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, compArr);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("票券販售公司");
                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The choice is only kept when PAYBOX STAT is "A"; otherwise mTaxNm stays
                        // as it was and a message explains why.
                        if (payBox.getSTAT().equals("A")) {
                            mTaxNm = compArr.get(i).toString();
                            spComp.setText(compArr.get(i).toString());
                        }else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage("墨攻票券未啟用 (GetPosInfo PayBox STAT = X)");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                            builder.show();
                        }

                    }
                });

                builder.create();
                builder.show();

            }
        });

        spTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A ticket type can only be listed after a company has been chosen.
                if (mTaxNm != null) {
                    List<String> typeArr = new ArrayList<>();


                    // Lists the ticket-type names of every pay set belonging to the chosen
                    // company, with duplicates kept.
                    for (int i = 0; i < payBox.getPAYSETS().size(); i++) {
                        if (mTaxNm.equals(payBox.getPAYSETS().get(i).getTAXNM()))
                            typeArr.add(payBox.getPAYSETS().get(i).getTKTPNM());
                    }

                    ArrayAdapter arrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, typeArr);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("票券類型");
                    builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // mSellType is set as soon as a type is picked, which is enough for
                            // the scan step. The button text, however, only changes once a charge
                            // target is settled below.
                            mSellType = typeArr.get(i).toString();

                            // Matches on both company and type name; when several pay sets match,
                            // the last one wins.
                            for (int j = 0; j < payBox.getPAYSETS().size(); j++) {
                                if (payBox.getPAYSETS().get(j).getTAXNM().equals(mTaxNm) &&
                                        payBox.getPAYSETS().get(j).getTKTPNM().equals(mSellType)) {
                                    mPayset = payBox.getPAYSETS().get(j);
                                }

                            }

                            mTaxId = mPayset.getTAXID();

                            // PAYID1 is used when the pay set's TAXID equals SharedData.SELLID,
                            // and PAYID2 for any other company.
                            if (SharedData.SELLID.equals(mPayset.getTAXID())) {
                                mPayId = mPayset.getPAYID1();

                            } else {
                                mPayId = mPayset.getPAYID2();
                            }

                            // Finds the payment entry with that PAYID, the last match winning; if
                            // none matches, mPayment keeps its earlier value.
                            for (int j = 0; j < posData.getPAYMENT().size(); j++) {
                                if (posData.getPAYMENT().get(j).getPAYID().equals(mPayId)) {
                                    mPayment = posData.getPAYMENT().get(j);
                                }

                            }

                            Log.i("230704test", "getCHKCODE = " + mPayment.getCHKCODE());
                            Log.i("230704test", "getPAYID() = " + mPayment.getPAYID());

                            // ENT, HU and EMP codes charge to an active employee entry (STAT "0");
                            // CL charges to an active customer (STAT "Y"). Any other code leaves
                            // refNo and the labels unchanged.
                            if (mPayment.getCHKCODE().equals("ENT")
                                    || mPayment.getCHKCODE().equals("HU")
                                    || mPayment.getCHKCODE().equals("EMP")) {
                                // Parallel lists: entArr holds the "DEPID EMPNM" labels shown to
                                // the user and list1 holds the DEPID at the same index, which
                                // becomes refNo.
                                List<String> entArr = new ArrayList<>();
                                List<String> list1 = new ArrayList<>();
                                for (int j = 0; j < posData.getEMPS().size(); j++) {
                                    if (posData.getEMPS().get(j).getSTAT().equals("0")) {
                                        entArr.add(posData.getEMPS().get(j).getDEPID() + " " + posData.getEMPS().get(j).getEMPNM());
                                        list1.add(posData.getEMPS().get(j).getDEPID());
                                    }
                                }

                                // Two or more targets open a picker, exactly one is taken without
                                // asking, and none shows a message with refNo left unchanged.
                                if (entArr.size() > 1) {
                                    ArrayAdapter arrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, entArr);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle("掛帳對象");
                                    builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            spTicket.setText(mSellType);
                                            searchText.setText(mPayment.getPAYID() + " " + mPayment.getCHKCODE());
                                            refNo = list1.get(i).toString();
                                            nameTextView.setText(entArr.get(i).toString());

                                        }
                                    });
                                    builder.create();
                                    builder.show();

                                } else if (entArr.size() == 1) {
                                    spTicket.setText(mSellType);
                                    refNo = list1.get(0).toString();
                                    searchText.setText(mPayment.getPAYID() + " " + mPayment.getCHKCODE());
                                    nameTextView.setText(entArr.get(0).toString());
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle("無應收對象(GETPOSINFO.EMPS = 0)");
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    });
                                    builder.show();
                                }

                            } else if (mPayment.getCHKCODE().equals("CL")) {
                                // Parallel lists for customers: clArr holds the CUSNM labels and
                                // REFNOArr holds the CUSNO at the same index, which becomes refNo.
                                List<String> clArr = new ArrayList<>();
                                List<String> REFNOArr = new ArrayList<>();
                                for (int j = 0; j < posData.getCUS().size(); j++) {
                                    if (posData.getCUS().get(j).getSTAT().equals("Y")) {
                                        clArr.add(posData.getCUS().get(j).getCUSNM());
                                        REFNOArr.add(posData.getCUS().get(j).getCUSNO());
                                    }
                                }

                                // Same three-way rule as the employee case: pick from a list, take
                                // the only one, or report that there are none.
                                if (clArr.size() > 1) {

                                    ArrayAdapter arrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, clArr);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle("掛帳對象");
                                    builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            spTicket.setText(mSellType);
                                            refNo = REFNOArr.get(i).toString();
                                            searchText.setText(mPayment.getPAYID() + " " + mPayment.getCHKCODE());
                                            nameTextView.setText(clArr.get(i).toString());

                                        }
                                    });
                                    builder.create();
                                    builder.show();

                                } else if (clArr.size() == 1) {
                                    spTicket.setText(mSellType);
                                    refNo = REFNOArr.get(0).toString();
                                    searchText.setText(mPayment.getPAYID() + " " + mPayment.getCHKCODE());
                                    nameTextView.setText(clArr.get(0).toString());
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle("無應收客戶 (GETPOSINFO.CUS = 0)");
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    });
                                    builder.show();
                                }

                            }
                        }

                    });

                    builder.create();
                    builder.show();


                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("請先選擇票券販售公司");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.show();
                }

            }
        });

        consScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Scanning needs both a company and a ticket type, because the scan request sends
                // the TAXID and PAYID derived from them.
                if (mTaxNm == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("請先選擇票券販售公司");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.show();

                } else if (mSellType == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("請先選擇票券類型");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.show();
                } else {
                    // Showing the surface view starts the camera through the surface callback set
                    // up in initCamera.
                    initCamera();

                }
            }
        });

        amountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // tkAmt is only set by a successful scan check, so null means no ticket has been
                // checked yet.
                if (tkAmt == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("請先掃描條碼");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.show();
                }else {
                    // A TKAMT of 0 means the amount is entered by hand; any other value is fixed
                    // by the ticket.
                    if (tkAmt == 0 ) {
                        inputDialog();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("此票券不可修改金額");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        builder.show();
                    }
                }




            }
        });
        // Dismissing here does not call the OnButtonClick callback, so the caller hears nothing.
        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Prompts for a hand-entered amount and stores it in sendAmt, which the confirm step then
     * sends.
     */
    private void inputDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final EditText editText = new EditText(activity);
        // The text input type allows any characters, so the parse below can fail.
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
        builder.setView(editText);
        builder.setTitle("請輸入金額");
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // A parse failure such as "abc" only shows a toast and leaves sendAmt
                    // unchanged; "300" sets sendAmt to 300 and updates the button.
                    sendAmt = Integer.valueOf(editText.getText().toString());
                    amountBtn.setText(String.valueOf(sendAmt));
                } catch (NumberFormatException e) {
                    Toast.makeText(activity, "金額格式錯誤", Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }


    /**
     * Closes any open session of the external scan API first, then opens a new one with the
     * display and timeout options in the bundle.
     */
    private void scanReady(){
        ScanApi.ScanClose_Api();
        Bundle data = new Bundle();
        data.putString("scan_timeouts", "1000");
        data.putString("scan_height", "500");
        data.putString("scan_width", "600");
        data.putString("scan_layout_title", "掃描電子券");
        data.putString("scan_layout_escbtn_text", "離開");
        data.putString("scan_subtext", "掃描 Bar/QR code");
        data.putString("scan_toggle_no", "Click here to switch light");
        data.putInt("scan_camera_fore", 1);

        openScan(data);
    }

    /**
     * Passes a successful result to CheckWallet and shows a failure as a toast with the API's
     * message.
     */
    private void openScan(Bundle data){
        ScanApi.ScanOpen_Api(data, new IScanResult() {
            @Override
            public void onScanSuccessed(String scanResult) {
                CheckWallet(scanResult);
            }

            @Override
            public void onScanFailed(int errorCode, String errorMessage) {
                scanErrorMg("請重新掃描 :"+errorMessage);
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        });

    }

    /**
     * Sends the code to the WALLET action as an encrypted form string with an empty P_PAYAMT; only
     * a non-zero STATCODE produces visible output.
     */
    private  void CheckWallet(String barCode){

        OkHttpClient client = SharedService.Companion.createOkHttpClient();
        MediaType mediaType = MediaType.parse("application/json");
        scanCode =barCode;
        // Only the scanned code is URI-encoded; the other values are concatenated as they are.
        String sPost = "P_USERID=" + SharedData.userId +
                "&P_DEVICEID=" + SharedData.deviceId +
                "&P_POSNO=" + SharedData.posNo +
                "&P_HOTELDT=" + SharedData.hotelDate +
                "&P_ORDERNO="+orderNo+
                "&P_WALLET=PAYBOX&P_WALLETTP=C&P_CODE="+Uri.encode(scanCode)+ "&P_PAYAMT=";
        // The whole form string is encrypted before sending, so the body is ciphertext even though
        // the header names a form type.
        String encryptedData = new EncodeData().encrypt(sPost);
        RequestBody body = RequestBody.create(mediaType, encryptedData);

        Request request = new Request.Builder()
                .url(SharedData.wsUrl)
                .method("POST", body)
                .addHeader("ACTION", "WALLET")
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .build();

        // enqueue runs this callback on an OkHttp thread, which is why the error message goes
        // through scanErrorMg.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();

                Gson gson = new Gson();
                WalletResponse walletResponse = gson.fromJson(responseBody, WalletResponse.class);
                // On STATCODE "0" the posted runnable does nothing, so success leaves the UI as it
                // is.
                if(walletResponse.STATCODE.equals("0")) {

                  activity.runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                      }
                  });
                }else{
                    scanErrorMg("錯誤: "+walletResponse.STATMSG);

                }
            }


        });
    }

    /**
     * Shows a long Toast on the UI thread, so it can be called from network callbacks and worker
     * threads.
     */
    private void scanErrorMg(final String message){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, ""+message, Toast.LENGTH_LONG).show();
            }
        });

    }


    /**
     * Receives the redeemed amount as text when the confirm request succeeds.
     */
    public interface OnButtonClick {
        void response(String orderNo);
    }

    /**
     * Prepares a scan: shows the surface, registers the surface callback, builds a fresh scanner
     * and resets decode_count. Opening the camera itself waits for surfaceCreated.
     */
    private void initCamera() {
        surface_view = (SurfaceView) findViewById(R.id.ticket_surface_view);
        surface_view.setVisibility(View.VISIBLE);
        // The callback is registered only once per dialog, so repeated scans do not stack
        // callbacks; showing and hiding the view drives the surface life cycle instead.
        if (mHolder == null) {
        mHolder = surface_view.getHolder();

        mHolder.addCallback(new SurfaceHolder.Callback() {
            // SurfaceView啟動時，Camera自動開啟鏡頭
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.i("230704test", "surfaceCreated");
                openCamera();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Restarts the preview with the frame callback attached again whenever the surface
                // geometry changes.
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
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.i("230704test", "surfaceDestroyed");
                // Detaching the frame callback before release keeps frames from reaching a
                // released camera. Hiding the view after a scan ends up here, and the next scan
                // reopens the camera through surfaceCreated.
                if (mCamera != null) {
                    mCamera.setPreviewCallback(null);
                    mCamera.release();
                    mCamera = null;
                }
            }
        });
        }

        // A new scanner is built for each scan and configured before any preview frame can reach
        // it.
        scanner = new ImageScanner();
        scanner.setConfig(0, 512, 0);
        scanner.setConfig(52, 0, 1);
        scanner.setConfig(50, 0, 1);
        scanner.setConfig(55, 0, 1);
        scanner.setConfig(54, 0, 1);

        // The handler is only created while use_auto_focus is true; at this point that is the
        // initial value, or the value left by the last openCamera.
        if (use_auto_focus) autoFocusHandler = new Handler();

        decode_count = 0;
    }

    /**
     * Opens the camera on the UI thread, so preview frames are delivered there too and the frame
     * callback can update views directly; any failure is only logged.
     */
    public void openCamera() {
        Log.i("230704test", "openCamera");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    surface_view.setVisibility(View.VISIBLE);

                    // Camera.open() with no argument opens the first back-facing camera and
                    // returns null when there is none, hence the null check.
                    mCamera = Camera.open();
                    if (null != mCamera) {
                        Log.d("230704test", "mCamera != null");

                        Camera.Parameters parameters = mCamera.getParameters();

                        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
                        // Takes the first supported size that is exactly 1280x720 or 800x480, in
                        // the order the camera reports them; e.g. [1920x1080, 800x480, 1280x720]
                        // gives 800x480.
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

                        // The buffer size is fixed at the first open; later opens keep that buffer
                        // even if the preview size changes.
                        if (data_init == false) {
                            imgae_data = new Image(previewSize_width, previewSize_height, "Y800");
                            data_init = true;
                        }
                        parameters.setPreviewSize(previewSize_width, previewSize_height);
                        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
                        Log.d("230704test", "Supported Focus Modes: " + supportedFocusModes);
                        // Continuous autofocus is used only when the camera supports it, and
                        // use_auto_focus records the result.
                        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            // 自動對焦機種
                            use_auto_focus = true;
                        } else
                            use_auto_focus = false;
                        Log.d("230704test", "use_auto_focus: " + use_auto_focus);
                        if (use_auto_focus == true)
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

                        mCamera.setParameters(parameters);
                        // Rotates the preview by 90 degrees for display only; the frames handed to
                        // the scanner are not rotated.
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
     * Decodes each preview frame. For every symbol found it stops the preview, records the code
     * and sends a "C" check whose TKAMT sets tkAmt, sendAmt and the amount button; afterwards the
     * camera view is hidden.
     */
    Camera.PreviewCallback previewCallback =  new Camera.PreviewCallback()
    {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera)
        {
            // The frame bytes are fed into the buffer created in openCamera, whose size matches
            // the preview size chosen there.
            imgae_data.setData(data);
            int ret = scanner.scanImage(imgae_data);
            // A return of 0 means nothing was decoded, and the next frame is tried.
            if (ret != 0)
            {
                SymbolSet syms = scanner.getResults();
                Log.d("230704test","syms = " + syms);

                // Each decoded symbol sends its own request, and mQRcode ends up holding the text
                // of the last one.
                for (Symbol sym : syms)
                {
                    mCamera.stopPreview(); //停止鏡頭背景更新

                    mQRcode = sym.getResult().toString();
                    qrTextView.setText(sym.getResult().toString());

                    JsonObject request = new JsonObject();
                    request.addProperty("USERID", SharedData.userId);
                    request.addProperty("DEVICEID", SharedData.deviceId);
                    request.addProperty("HOTELDT",  SharedData.hotelDate);
                    request.addProperty("POSNO",  SharedData.posNo);
                    request.addProperty("ORDERNO",  activity.openTable.orderNo);
                    request.addProperty("TAXID", mTaxId);
                    request.addProperty("PAYID", mPayId);
                    // WELLETTP "C" with an empty PAYAMT asks the service to check the code without
                    // redeeming it; the confirm step later sends "R".
                    request.addProperty("WELLETTP", "C");
                    request.addProperty("CODE", mQRcode);
                    request.addProperty("REFNO", refNo);
                    request.addProperty("PAYAMT","");
                    String nb = new Gson().toJson(request);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), nb);

                    Request requestHttp = new Request.Builder()
                            .url(SharedData.wsUrl)
                            .addHeader("ACTION", "PAYBOX")
                            .post(body)
                            .build();

                    OkHttpClient client = SharedService.Companion.createOkHttpClient();
                    Thread myThread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // This network call runs on its own thread, since this callback runs
                            // on the UI thread.
                            try (Response response = client.newCall(requestHttp).execute()) {
                                String responseBody = response.body().string();
                                int statusCode = response.code();

                                if (statusCode == 200) {
                                    Gson gson = new Gson();
                                    checkRes = gson.fromJson(responseBody, PayBox.class);
                                    Log.i("230705test", "checkRes.getTKAMT() = " + checkRes.getTKAMT());

                                    if (checkRes.getSTATCODE().equals("0")) {

                                        // The text is captured before posting so the UI update
                                        // shows this response's amount.
                                        final String tkAmtText = String.valueOf(checkRes.getTKAMT());
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                amountBtn.setText(tkAmtText);
                                            }
                                        });
                                        // Set on the worker thread; from then on the amount button
                                        // and the confirm step read these values.
                                        tkAmt = checkRes.getTKAMT();
                                        sendAmt = checkRes.getTKAMT();

                                    }else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        builder.setMessage("票券異常 statusCode = " + statusCode+" "+responseBody);
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        });
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                builder.show();

                                            }
                                        });

                                    }

                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setMessage("PAYBOX上傳失敗 statusCode = " + statusCode);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    });
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            builder.show();

                                        }
                                    });
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                scanErrorMg("PAYBOX上傳失敗 " + e.getMessage());
                            }
                        }
                    });
                    myThread.start();


                    // Hiding the view destroys the surface, and surfaceDestroyed then releases the
                    // camera.
                    surface_view.setVisibility(View.GONE); //隱藏鏡頭背景更新
                }
            }
        }
    }; //Camera.PreviewCallback() End


    //----------------------------------------------------------------------------------------------

    /************* Auto-Focus Handler *************/
    private Runnable doAutoFocus = new Runnable()
    {
        // One autofocus pass, skipped when the camera has been released or no callback exists.
        public void run()
        {
            if (null == mCamera || null == autoFocusCallback)
            {
                return;
            }
            mCamera.autoFocus(autoFocusCallback);

        }
    };

    /**
     * After each focus attempt, success or not, schedules the next pass 100 ms later, so once
     * started the loop keeps running until mCamera becomes null.
     */
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback()
    {
        public void onAutoFocus(boolean success, Camera camera)
        {

            // autoFocusHandler is only created in initCamera while use_auto_focus is true, and
            // this call needs it to exist.
            autoFocusHandler.postDelayed(doAutoFocus, 100);

        }
    };
}
