/*
 * Shows a payment dialog in which the cashier searches the server for an account, picks one from a
 * result list, and confirms an amount. The amount is checked against that account's limit and
 * against the amount due. The constructor shows the dialog at once, which runs onCreate to bind
 * the views, so OnClick must be called afterwards to wire the confirm and search buttons. A search
 * posts a form on a background thread, stores the parsed PayCheck, and posts a RecyclerView picker
 * to the UI thread. Tapping a row fills the shared Item, sets the quota and unlocks confirmation.
 */
package tw.com.rallenia.kchfbpad.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import tw.com.rallenia.kchfbpad.R;
import tw.com.rallenia.kchfbpad.model.GetPosInfo;
import tw.com.rallenia.kchfbpad.model.PayCheck;
import tw.com.rallenia.kchfbpad.service.app.SharedData;
import tw.com.rallenia.kchfbpad.service.app.SharedService;
import tw.com.rallenia.kchfbpad.ui.fragment.CheckOutFragment;

public class SingleDiscountDialog extends Dialog {
    Activity activity;
    Activity mActivity;
    /**
     * Set by OnClick; the confirm handler calls it only after the amount passes both the quota
     * check and the amount-due check.
     */
    public OnButtonClick onButtonClick;
    ImageView imgExit;
    ConstraintLayout consClick;
    TextView tvTotal;
    EditText etTotal;
    /**
     * Amount due as a string; it prefills the amount field, is sent as P_PAYAMT, and is parsed as
     * an int for the over-payment check.
     */
    String totalPrice;
    String payID;
    String mCheckCode;

    Button serchClick;
    EditText searchEdit;
    TextView quota;

    TextView titleTv;
    String mTitle = "";
    /**
     * Supplies the DSPTITLE column headings for the picker title, and decides whether the third
     * result column is shown.
     */
    GetPosInfo.Payment mPayment;
    /**
     * Latest successful search result; it is written on the background thread and read by row
     * clicks, whose positions index its ROWS list.
     */
    PayCheck payCheck;
    /**
     * The account picker built in selectCusDialog, kept so that a row click can dismiss it.
     */
    android.app.AlertDialog dialog;

    /**
     * Limit of the chosen account as a string, compared as an int with the entered amount; it
     * holds "999999" when the chosen row has no LIMIT.
     */
    String mQuota;

    /**
     * True once a result row has been picked; confirming a nonzero amount is refused until then,
     * and onCreate resets it.
     */
    boolean searchLock = false;

    /**
     * Collects the chosen row's payment fields and the confirmed price; this same instance is
     * handed to the callback.
     */
    CheckOutFragment.Item item;

    /**
     * @param total    應收總額
     * @param payID    付款方式ID
     * @param mTitle   對話框title
     */
    public SingleDiscountDialog(Activity activity, String total, String payID, String mCheckCode, String mTitle,
                                GetPosInfo.Payment payment) {
        super(activity);
        this.activity = activity;
        this.mActivity = activity;
        this.totalPrice = total;
        // Back presses do not close it; the exit icon, and confirming with zero due or an empty
        // amount, call dismiss().
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.mTitle = mTitle;
        this.mPayment = payment;
        this.payID = payID;
        this.mCheckCode = mCheckCode;
        item = new CheckOutFragment.Item();
        Log.i("230328test", "show");
        // show() makes Dialog run onCreate, so the views exist when the constructor returns and
        // OnClick can be wired right after.
        show();
    }

    /**
     * Sets none of the payment fields and does not call show().
     */
    public SingleDiscountDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android fixes the window features when the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.payment_dialog);
        searchLock = false;
        initElement();
        initOnClick();
    }

    public interface OnButtonClick {
        void response(String amount, String epay, CheckOutFragment.Item item);
    }

    /**
     * Registers the callback and wires confirm and search; it dereferences views assigned in
     * initElement, so it only works after onCreate has run.
     */
    public void OnClick(@NonNull OnButtonClick clickListener) {
        onButtonClick = clickListener;
        consClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero due or an empty amount clears the field and closes the dialog without
                // calling the callback.
                if ("0".equals(totalPrice) || etTotal.getText().toString().isEmpty()) {
                    // 處理 totalPrice 為 0 或未輸入金額的情況
                    etTotal.setText("");
                    // 關閉此對話框
                    dismiss();
                }else {
                    // 處理 totalPrice 不為 0 的情況
                    if (!searchLock){
                        // No account has been chosen yet, so a notice is shown and the dialog
                        // stays open.
                        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mActivity);
                        builder.setTitle("請先查詢並選擇一個用戶");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        builder.show();
                    }else {
                        // The quota is checked before the amount due. Example with due "500" and
                        // quota "1000": entering 300 passes both checks and reaches the callback;
                        // 600 passes the quota but raises the over-payment alert; 1200 raises the
                        // quota alert.
                        if (Integer.valueOf(etTotal.getText().toString()) <= Integer.valueOf(mQuota)){
                            // The price is stored on the Item before the amount-due check, so it
                            // holds the entered amount even when the alert below stops the
                            // callback.
                            item.setPrice(etTotal.getText().toString());
                            if (Integer.parseInt(etTotal.getText().toString()) > Integer.parseInt(totalPrice)){
                                android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(activity);
                                alertDialogBuilder.setMessage("付款超出應收金額");
                                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                    }
                                });
                                alertDialogBuilder.show();
                            }else {
                                // The second argument passed from this dialog is always "0".
                                onButtonClick.response(etTotal.getText().toString(), "0", item);
                            }
                        }else {
                            android.app.AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setTitle("付款金額超出額度");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                            builder.show();
                        }
                    }
                }
            }
        });
        serchClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("230328test","serchClick.setOnClickListener");
                // The search text is sent as P_QRYSTR together with the device, POS number,
                // payment ID, check code and amount due; the ACTION header is set to PAYCHK.
                String queryStr = searchEdit.getText().toString();
                String postUrl = SharedData.wsUrl;
                RequestBody postBody = new FormBody.Builder()
                        .add("P_DEVICEID", SharedData.deviceId)
                        .add("P_POSNO", SharedData.posNo)
                        .add("P_PAYID", payID)
                        .add("P_CHKCODE", mCheckCode)
                        .add("P_PAYAMT", totalPrice)
                        .add("P_QRYSTR", queryStr)
                        .build();

                Request postRequest = new Request.Builder()
                        .url(postUrl)
                        .addHeader("ACTION", "PAYCHK")
                        .post(postBody)
                        .build();

                OkHttpClient client = SharedService.Companion.createOkHttpClient();

                // execute() blocks, and Android forbids network I/O on the main thread, so the
                // call runs on a new thread and each dialog shown from it is posted back with
                // runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // try-with-resources closes the Response and its body on every path.
                        try (Response response = client.newCall(postRequest).execute()) {
                            ResponseBody body = response.body();
                            String resMessage = body.string();
                            final int statusCode = response.code(); //狀態碼
                            if (statusCode == 200) {
                                //打印出回傳內容
                                Log.i("230328test", "resMessage = " + resMessage);
                                // Stored in the field so that row clicks in the picker can read
                                // the full row, not just the three display strings.
                                payCheck = new Gson().fromJson(resMessage, PayCheck.class);
                                Log.i("230328test", "payCheck.getROWS: " + payCheck.getROWS());
                                // A STATCODE of "0" is treated as success; any other value is
                                // shown in an alert together with the action and URL.
                                if ("0".equals(payCheck.getSTATCODE())){
                                    ArrayList<String> str1List = new ArrayList<>();
                                    ArrayList<String> str2List = new ArrayList<>();
                                    ArrayList<String> str3List = new ArrayList<>();
                                    // The three lists stay parallel to ROWS, so picker position i
                                    // maps back to ROWS.get(i); each string gets a newline on both
                                    // sides.
                                    for (int i = 0; i < payCheck.getROWS().size(); i++){
                                        str1List.add("\n" + payCheck.getROWS().get(i).getDSPSTR().getSTR1() + "\n");
                                        str2List.add("\n" + payCheck.getROWS().get(i).getDSPSTR().getSTR2() + "\n");
                                        str3List.add("\n" + payCheck.getROWS().get(i).getDSPSTR().getSTR3() + "\n");
                                    }
                                    // Called on the background thread; selectCusDialog posts its
                                    // own UI work.
                                    selectCusDialog(str1List,str2List,str3List,totalPrice,payID);
                                } else {
                                    final String statCode = payCheck.getSTATCODE();
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                                            builder.setMessage("查詢失敗，STATCODE: " + statCode + "\nAction: PAYCHK\nAPI: " + SharedData.wsUrl);
                                            builder.setPositiveButton("OK", null);
                                            builder.show();
                                        }
                                    });
                                }

                            } else {
                                // A non-200 response is not parsed; only its status code is shown.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                                        builder.setMessage("請求失敗，狀態碼: " + statusCode + "\nAction: PAYCHK\nAPI: " + SharedData.wsUrl);
                                        builder.setPositiveButton("OK", null);
                                        builder.show();
                                    }
                                });
                            }
                        } catch (final SocketTimeoutException e) {
                            // SocketTimeoutException is a subclass of IOException, so this catch
                            // must stay before the IOException catch to keep its own message.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                                    builder.setMessage("請求逾時\nAction: PAYCHK\nAPI: " + SharedData.wsUrl + "\n連線逾時，請檢查網路連線或稍後重試。");
                                    builder.setPositiveButton("OK", null);
                                    builder.show();
                                }
                            });
                        } catch (final IOException e) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                                    builder.setMessage("網路錯誤\nAction: PAYCHK\nAPI: " + SharedData.wsUrl + "\n無法連線至伺服器，請檢查網路或稍後重試。\n錯誤：" + e.getMessage());
                                    builder.setPositiveButton("OK", null);
                                    builder.show();
                                }
                            });
                        } catch (final Exception e) {
                            // Catches the remaining failures, such as a JSON parse error or a null
                            // field in the parsed result, and shows the exception message.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                                    builder.setMessage("發生未知錯誤\nAction: PAYCHK\nAPI: " + SharedData.wsUrl + "\n錯誤：" + e.getMessage());
                                    builder.setPositiveButton("OK", null);
                                    builder.show();
                                }
                            });
                        }
                    }
                }).start();
            }
        });
    }

    private void selectCusDialog(ArrayList<String> item1, ArrayList<String> item2, ArrayList<String> item3, String totalPrice, String payID) {
        Log.i("230328test","selectCusDialog");
        // The lists are copied into final arrays so that the runnable posted to the UI thread can
        // capture them for the adapter.
        final String[] mItem1 = item1.toArray(new String[0]);
        final String[] mItem2 = item2.toArray(new String[0]);
        final String[] mItem3 = item3.toArray(new String[0]);

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mActivity);
                RecyclerView recyclerView = new RecyclerView(mActivity);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                CusAdapter CusAdapter = new CusAdapter(mItem1, mItem2, mItem3);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(CusAdapter);
                String space = "      ";
                String space2 = "";
                // Pads the title when TITLE1 is shorter than four characters: each missing
                // character adds two spaces to space and one to space2. Example: a TITLE1 of
                // length 2 loops twice, so space grows from six to ten spaces and space2 becomes
                // two spaces.
                if (mPayment.getDSPTITLE().getTITLE1().length() < 4){
                    for (int i = 0; i < 4 - mPayment.getDSPTITLE().getTITLE1().length(); i++){
                        space = space + "  ";
                        space2 = space2 + " ";
                    }
                }
                // Without TITLE3 the header has two columns, matching the ViewHolder that hides
                // its third text view; a fixed indent and a wider gap are used instead of space2.
                if (mPayment.getDSPTITLE().getTITLE3() == null || mPayment.getDSPTITLE().getTITLE3().equals("")){
                    builder.setTitle("   " + mPayment.getDSPTITLE().getTITLE1() + space + "            " + mPayment.getDSPTITLE().getTITLE2());
                }else {
                    builder.setTitle(space2 + mPayment.getDSPTITLE().getTITLE1() + space + mPayment.getDSPTITLE().getTITLE2() + "    " + mPayment.getDSPTITLE().getTITLE3());
                }

                builder.setView(recyclerView);
                // Saved to the field before it is shown, so that CusAdapter row clicks can dismiss
                // it.
                dialog = builder.create();
                dialog.show();
            }
        });
    }

    // 初始化介面元素
    private void initElement() {
        titleTv = findViewById(R.id.pay_textview1);
        titleTv.setText(mTitle);

        etTotal = findViewById(R.id.credit_card_dialog_edit_order);
        // The amount field starts at the full amount due; tvTotal shows the same value with a
        // dollar sign.
        etTotal.setText(totalPrice);

        consClick = findViewById(R.id.dg_credit_card_click);

        tvTotal = findViewById(R.id.credit_card_dialog_total);

        imgExit = findViewById(R.id.dg_credit_card_exit);

        tvTotal.setText("$" + totalPrice);

        serchClick = findViewById(R.id.paycheck_search_btn);
        searchEdit = findViewById(R.id.search_account_edit);
        quota = findViewById(R.id.quota_text);
    }

    private void initOnClick() {
        // The exit icon closes the dialog without calling the callback.
        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Lists search results from three parallel string arrays; the item count comes from the first
     * array, so the other two must be at least as long.
     */
    public class CusAdapter extends RecyclerView.Adapter<CusAdapter.ViewHolder> {
        private String[] mItem1;
        private String[] mItem2;
        private String[] mItem3;

        // 建構函式
        public CusAdapter(String[] item1, String[] item2, String[] item3) {
            mItem1 = item1;
            mItem2 = item2;
            mItem3 = item3;
        }

        // 建立新 View，被 LayoutManager 所呼叫
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.select_cus_dialog_layout, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        // 將資料與 View 繫結
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.mTextView1.setText(mItem1[position]);
            holder.mTextView2.setText(mItem2[position]);
            holder.mTextView3.setText(mItem3[position]);
            // Copies position into a local that the click listener captures; the handler reads
            // that ROWS entry of the stored PayCheck.
            int index = position;
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlocks confirmation in the payment dialog.
                    searchLock = true;
                    // Shows the row's raw STR2, without the newline padding used in the list.
                    searchEdit.setText(payCheck.getROWS().get(index).getDSPSTR().getSTR2());
                    // A row with a LIMIT shows it and uses it as the quota; otherwise the quota
                    // text is hidden and "999999" is used as the quota.
                    if (payCheck.getROWS().get(index).getLIMIT() != null && !payCheck.getROWS().get(index).getLIMIT().equals("")){
                        quota.setVisibility(View.VISIBLE);
                        quota.setText("額度 : " + payCheck.getROWS().get(index).getLIMIT());
                        mQuota = payCheck.getROWS().get(index).getLIMIT();
                    }else {
                        quota.setVisibility(View.GONE);
                        mQuota = "999999";
                    }
                    // Fills the shared Item with this row's payment data; Return is set to "N" and
                    // PayID to the dialog's payment ID.
                    item.setReturn("N");
                    item.setPayID(payID);
                    item.setPAYIDNM(payCheck.getROWS().get(index).getPAYIDNM());
                    item.setREFNO1(payCheck.getROWS().get(index).getREFNO1());
                    item.setREFNO2(payCheck.getROWS().get(index).getREFNO2());
                    item.setREFNO3(payCheck.getROWS().get(index).getREFNO3());
                    item.setREFNO4(payCheck.getROWS().get(index).getREFNO4());
                    item.setREFNO5(payCheck.getROWS().get(index).getREFNO5());
                    item.setMEMO(payCheck.getROWS().get(index).getMEMO());
                    // Closes only the picker; the payment dialog stays open for the amount to be
                    // confirmed.
                    dialog.dismiss();
                }
            });
        }

        // 以陣列長度為依據，被 LayoutManager 呼叫以取得項目數量
        @Override
        public int getItemCount() {
            return mItem1.length;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mTextView1;
            public TextView mTextView2;
            public TextView mTextView3;

            private LinearLayout ll;
            public ViewHolder(View itemView) {
                super(itemView);
                this.mTextView1 = itemView.findViewById(R.id.str1);
                this.mTextView2 = itemView.findViewById(R.id.str2);
                this.mTextView3 = itemView.findViewById(R.id.str3);
                // Hides the third column in every row when the payment has no TITLE3, matching the
                // two-column picker title.
                if (mPayment.getDSPTITLE().getTITLE3() == null || mPayment.getDSPTITLE().getTITLE3().equals("")){
                    Log.i("230505test", "if");
                    mTextView3.setVisibility(View.GONE);
                }
                Log.i("230505test", "mItem3 = " + mPayment.getDSPTITLE().getTITLE3());
                this.ll = itemView.findViewById(R.id.select_cus_ll);
            }
        }
    }
}
