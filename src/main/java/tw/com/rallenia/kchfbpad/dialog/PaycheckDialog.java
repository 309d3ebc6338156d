/*
 * Collects the amount to pay with one payment method, but only after the user has searched for and
 * picked an account. The constructor stores the price, pay ID, check code, title and the payment's
 * column titles, then shows itself. Callers must call OnClick to give the search button and the
 * confirm area their listeners. A search posts a PAYCHK form on a background thread and, on status
 * "0", opens a list of the returned rows. Picking a row fills the shared Item, sets searchLock and
 * the quota. Confirm then checks the amount against that quota and the price before calling the
 * callback.
 */
package tw.com.rallenia.kchfbpad.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tw.com.rallenia.kchfbpad.R;
import tw.com.rallenia.kchfbpad.model.GetPosInfo;
import tw.com.rallenia.kchfbpad.model.PayCheck;
import tw.com.rallenia.kchfbpad.service.app.SharedData;
import tw.com.rallenia.kchfbpad.service.app.SharedService;
import tw.com.rallenia.kchfbpad.ui.fragment.CheckOutFragment;

public class PaycheckDialog extends Dialog {
    Activity activity;
    public OnButtonClick onButtonClick;
    TextView tvTotal, titleTv;
    EditText etTotal ,searchEdit;
    ConstraintLayout consClick;
    ImageView imgExit;
    AlertDialog dialog;
    String mTitle = "";
    /**
     * True only after a row has been picked from search results. It is cleared by onCreate, by
     * every search click and by any edit of the search box, so confirm is refused until a fresh
     * pick.
     */
    boolean searchLock = false;
    Button serchClick;
    /**
     * One Item per dialog, created in the constructor. Each row pick overwrites its fields, and
     * confirm passes this same object to the callback.
     */
    CheckOutFragment.Item item;
    String payID;
    String mCheckCode;
    String totalPrice;
    TextView quota;
    /**
     * Limit taken from the picked row, or "999999" when the row has none. It is parsed as an int
     * when confirm is pressed.
     */
    String mQuota;
    /**
     * Last parsed search reply, written by the background thread while holding the dialog's lock.
     */
    PayCheck payCheck;
    Activity mActivity;
    GetPosInfo.Payment mPayment;

    /**
     * All fields must be assigned before the show() call at the end. Showing runs onCreate, whose
     * initElement reads mTitle and totalPrice.
     */
    public PaycheckDialog(Activity activity, String price, String payID, String mCheckCode, String mTitle,GetPosInfo.Payment payment) {
        super(activity);
        this.activity = activity;
        mActivity =  activity;
        this.totalPrice = price;
        setCancelable(false);
        // A color value of 0 is fully transparent, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.mTitle = mTitle;
        this.mPayment = payment;
        this.payID = payID;
        this.mCheckCode = mCheckCode;
        item = new CheckOutFragment.Item();
        Log.i("230328test","show");
        this.show();
    }

    /**
     * Leaves price, IDs, payment and item unset. Only the other constructor prepares the fields
     * the search and confirm paths read.
     */
    public PaycheckDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window feature cannot be changed once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.payment_dialog);
        searchLock = false;
        initElement();
        initOnClick();
    }

    /**
     * Stores the callback and attaches the confirm and search listeners. Before this is called,
     * neither control reacts to taps.
     */
    public void OnClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
        consClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A price of "0" or an empty amount field closes the dialog without calling the
                // callback, for example when the full amount is already paid.
                if("0".equals(totalPrice)||etTotal.getText().toString().isEmpty()){
                    etTotal.setText("");
                    dismiss();
                }
                else {
                    // No account has been picked since the last search or edit, so the user is
                    // asked (請輸入正確帳號或名稱) to enter a correct account or name.
                    if(!searchLock){
                        AlertDialog.Builder dialog2 = new AlertDialog.Builder(mActivity);
                        dialog2.setTitle("請輸入正確帳號或名稱");
                        dialog2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }
                    else {
                        // Example: with no row limit mQuota is "999999", so an amount of 500
                        // passes. A row limit of "300" stops it and shows 付款金額超出額度 (amount exceeds
                        // the limit).
                        if(Integer.valueOf(etTotal.getText().toString())<=Integer.valueOf(mQuota)){
                            // The price is stored on the item before the comparison with the
                            // amount due, so a rejected larger amount still leaves it on the item.
                            item.setPrice(etTotal.getText().toString());
                            int p1 = Integer.parseInt(etTotal.getText().toString());
                            int p2 = Integer.parseInt(totalPrice);
                            // Example: with totalPrice "300", entering 350 shows 付款超出應收金額 (more
                            // than the amount due), while 300 or less reaches the callback. That
                            // branch does not dismiss this dialog.
                            if(p1 > p2){
                                AlertDialog.Builder dialog2 = new AlertDialog.Builder(activity);
                                dialog2.setMessage("付款超出應收金額");
                                dialog2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                            }
                            else {
                                onButtonClick.response(etTotal.getText().toString(), "0",item);
                            }
                        }
                        else {
                            AlertDialog.Builder dialog2 = new AlertDialog.Builder(mActivity);
                            dialog2.setTitle("付款金額超出額度");
                            dialog2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                        }
                    }
                }



            }
        });
        serchClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("230328test","payID = "+payID);
//                P_DEVICEID/P_POSNO/P_PAYID/P_CHKCODE/P_PAYAMT/P_QRYSTR
                String query = searchEdit.getText().toString();
                // A new search invalidates any earlier pick until a row from the new result is
                // chosen.
                searchLock = false;
                final RequestBody formBody = new FormBody.Builder()
                        .add("P_DEVICEID", SharedData.deviceId)
                        .add("P_POSNO", SharedData.posNo)
                        .add("P_PAYID", payID)
                        .add("P_CHKCODE", mCheckCode)
                        .add("P_PAYAMT", totalPrice)
                        .add("P_QRYSTR", query)
                        .build();
                // The ACTION header names the PAYCHK operation on the shared web-service URL; the
                // form carries device, POS, pay ID, check code, amount and query text.
                final Request request = new Request.Builder().url(SharedData.wsUrl).addHeader("ACTION", "PAYCHK").post(formBody).build();
                final OkHttpClient client = new OkHttpClient();
                // OkHttp's execute() blocks, and Android does not allow network calls on the main
                // thread, so the request runs on its own thread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // try-with-resources closes the response and its body even when parsing
                        // throws.
                        try (Response response = client.newCall(request).execute()) {
                            String resMessage = response.body().string();
                            // A non-200 reply ends here with no message to the user.
                            if(response.code() == 200){
                                // Locks on the dialog so two overlapping searches cannot
                                // interleave their writes to payCheck and their list building.
                                synchronized (PaycheckDialog.this) {
                                Log.i("230328test","resMessage = "+resMessage);
                                Gson gson = new Gson();
                                // Kept in a field and handed to the list's adapter, whose row
                                // clicks read the same ROWS by position. The display lists must
                                // keep ROWS order.
                                payCheck = gson.fromJson(resMessage, PayCheck.class);
                                Log.i("230328test","payCheck.getROWS" + payCheck.getROWS());
                                if(payCheck.getSTATCODE().equals("0")){
                                    // Three parallel lists, one per display column. Entry i of
                                    // each comes from ROWS entry i, and the surrounding newlines
                                    // give each row vertical padding.
                                    ArrayList<String> arrList1 = new ArrayList<>();
                                    for(int i = 0 ; i < payCheck.getROWS().size() ; i++){
                                        arrList1.add("\n" + payCheck.getROWS().get(i).getDSPSTR().getSTR1() + "\n");
                                    }

                                    ArrayList<String> arrList2 = new ArrayList<>();
                                    for(int i = 0 ; i < payCheck.getROWS().size() ; i++){
                                        arrList2.add("\n" + payCheck.getROWS().get(i).getDSPSTR().getSTR2() + "\n");
                                    }

                                    ArrayList<String> arrList3 = new ArrayList<>();
                                    for(int i = 0 ; i < payCheck.getROWS().size() ; i++){
                                        arrList3.add("\n" + payCheck.getROWS().get(i).getDSPSTR().getSTR3() + "\n");
                                    }
                                    // Called from the background thread; selectCusDialog moves the
                                    // dialog work onto the UI thread itself.
                                    selectCusDialog(arrList1, arrList2,arrList3,totalPrice, payID);
                                } else {
                                    // Copied into a final local so the UI-thread Runnable can read
                                    // it.
                                    final String statCode = payCheck.getSTATCODE();
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                            builder.setMessage("查詢失敗，STATCODE: " + statCode + "\nAction: PAYCHK\nAPI: " + SharedData.wsUrl);
                                            builder.setPositiveButton("OK", null);
                                            builder.show();
                                        }
                                    });
                                }
                                }
                            }
                        }
                        catch (IOException e){
                            // A network failure is only logged, and the user sees nothing.
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        });
    }

    /**
     * Turns the three column lists into arrays for the adapter. It also captures the current
     * payCheck in a local, so the adapter keeps the reply these arrays came from even if a later
     * search replaces the field.
     */
    private void selectCusDialog(ArrayList<String> arrayList1, ArrayList<String> arrayList2, ArrayList<String> arrayList3, String totalPrice, String payID) {
        Log.i("230328test","selectCusDialog");
        String[] itemArr1 = arrayList1.toArray(new String[0]);
        String[] itemArr2 = arrayList2.toArray(new String[0]);
        String[] itemArr3 = arrayList3.toArray(new String[0]);
        final PayCheck shown = payCheck;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run () {
                // text2 is the gap after the first title, and text4 is a leading indent used only
                // when all three titles are shown.
                String text2="      ",text4="";
                int spaceNum = mPayment.getDSPTITLE().getTITLE1().length();
                // pad short first titles so the column headers line up
                if(spaceNum<4) {
                    for (int i = 0; i < (4 - mPayment.getDSPTITLE().getTITLE1().length()); i++) {
                        text2 += "  ";
                        text4 += " ";
                    }
                }
                AlertDialog.Builder dialog2 = new AlertDialog.Builder(mActivity);
                RecyclerView recyclerView = new RecyclerView(mActivity);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
                CusAdapter cusAdapter = new CusAdapter(itemArr1,itemArr2,itemArr3);
                cusAdapter.mPayCheck = shown;
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(cusAdapter);
                // The title mirrors the ViewHolder's hidden columns. Without TITLE3 it shows
                // TITLE1 and TITLE2; with TITLE3 but no TITLE2 it shows TITLE1 and TITLE3;
                // otherwise all three.
                if(mPayment.getDSPTITLE().getTITLE3()==null||mPayment.getDSPTITLE().getTITLE3().equals("")){
                    dialog2.setTitle("   "+mPayment.getDSPTITLE().getTITLE1()+text2+"              "+mPayment.getDSPTITLE().getTITLE2());
                }else {
                    if(mPayment.getDSPTITLE().getTITLE2()==null||mPayment.getDSPTITLE().getTITLE2().equals("")){
                        dialog2.setTitle("   "+mPayment.getDSPTITLE().getTITLE1()+text2+"              "+mPayment.getDSPTITLE().getTITLE3());
                    }else {
                        dialog2.setTitle(text4+mPayment.getDSPTITLE().getTITLE1()+text2+mPayment.getDSPTITLE().getTITLE2()+"    "+mPayment.getDSPTITLE().getTITLE3());
                    }
                }
                dialog2.setView(recyclerView);
                // Kept in the field so a row click in the adapter can close this list.
                dialog = dialog2.create();
                dialog.show();
            }
        });
    }


    /**
     * The amount field starts at the full price, so confirming unchanged pays the whole amount.
     */
    private void initElement() {
        titleTv = findViewById(R.id.pay_textview1);
        titleTv.setText(mTitle);
        etTotal = findViewById(R.id.credit_card_dialog_edit_order);
        etTotal.setText(totalPrice);
        consClick = findViewById(R.id.dg_credit_card_click);
        tvTotal = findViewById(R.id.credit_card_dialog_total);
        imgExit = findViewById(R.id.dg_credit_card_exit);
        tvTotal.setText( "$" + totalPrice);
        serchClick = findViewById(R.id.paycheck_search_btn);
        searchEdit = findViewById(R.id.search_account_edit);
        quota = findViewById(R.id.quota_text);
    }

    private void initOnClick() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including typing over a picked account, clears the pick so confirm
                // needs a new search and selection.
                searchLock = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The third argument is the filled Item, despite its parameter name.
     */
    public interface OnButtonClick {
        void response(String price, String type,CheckOutFragment.Item payID);
    }

    /**
     * Inner class, so row clicks can reach the enclosing dialog's search box, quota label, item,
     * list dialog and payment titles.
     */
    public  class CusAdapter extends RecyclerView.Adapter<CusAdapter.ViewHolder> {
        private String[] mItem1,mItem2,mItem3;
        /**
         * Set directly by selectCusDialog after construction, not through the constructor.
         */
        private PayCheck mPayCheck;
        public  class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mTextView1;
            public TextView mTextView2,mTextView3;
            private LinearLayout ll;
            public ViewHolder (View itemView) {
                super(itemView);
                mTextView1 = itemView.findViewById(R.id.str1);
                mTextView2 = itemView.findViewById(R.id.str2);
                mTextView3 = itemView.findViewById(R.id.str3);
                // Hides the second or third column when its title is null or empty, matching the
                // header chosen in selectCusDialog.
                if(mPayment.getDSPTITLE().getTITLE3()==null||mPayment.getDSPTITLE().getTITLE3().equals("")){
                    Log.i("230505test","if");
                    mTextView3.setVisibility(View.GONE);
                }
                if(mPayment.getDSPTITLE().getTITLE2()==null||mPayment.getDSPTITLE().getTITLE2().equals("")){
                    Log.i("230505test","if");
                    mTextView2.setVisibility(View.GONE);
                }
                Log.i("230505test","mItem3 = "+mPayment.getDSPTITLE().getTITLE3());
                ll = itemView.findViewById(R.id.select_cus_ll);
            }
        }
        public CusAdapter(String[] item1,String[] item2,String[] item3){
            mItem1 = item1;
            mItem2 = item2;
            mItem3 = item3;
        }

        @Override
        public  CusAdapter.ViewHolder onCreateViewHolder (ViewGroup parent,
                                                          int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_cus_dialog_layout,parent,false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder (ViewHolder holder, final int position) {
            // position indexes the three arrays and payCheck's ROWS alike, because all were built
            // from ROWS in order.
            holder.mTextView1.setText(mItem1[position]);
            holder.mTextView2.setText(mItem2[position]);
            holder.mTextView3.setText(mItem3[position]);
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final PayCheck payCheck = mPayCheck;
                    // Picking a row is the only place that unlocks confirm and sets mQuota.
                    // Confirm therefore never compares against an unset quota.
                    // The search box gets the raw STR2, without the padding newlines used in the
                    // list.
                    searchEdit.setText(payCheck.getROWS().get(position).getDSPSTR().getSTR2());
                    // Must follow the setText above, because that setText fires the TextWatcher,
                    // which clears searchLock.
                    searchLock = true;
                    // A null or empty LIMIT hides the quota label and treats the limit as 999999.
                    // Otherwise the label shows 額度 (limit) and its value.
                    if(payCheck.getROWS().get(position).getLIMIT()!=null&&!payCheck.getROWS().get(position).getLIMIT().equals("")){
                        quota.setVisibility(View.VISIBLE);
                        quota.setText("額度 : " + payCheck.getROWS().get(position).getLIMIT());
                        mQuota = payCheck.getROWS().get(position).getLIMIT();
                    }else {
                        quota.setVisibility(View.GONE);
                        mQuota = "999999";
                    }


                    // Copies the picked row's name, reference numbers and memo onto the shared
                    // item, marking it with return flag "N" and this dialog's pay ID.
                    item.setReturn("N");
                    item.setPayID(payID);
                    item.setPAYIDNM(payCheck.getROWS().get(position).getPAYIDNM());
                    item.setREFNO1(payCheck.getROWS().get(position).getREFNO1());
                    item.setREFNO2(payCheck.getROWS().get(position).getREFNO2());
                    item.setREFNO3(payCheck.getROWS().get(position).getREFNO3());
                    item.setREFNO4(payCheck.getROWS().get(position).getREFNO4());
                    item.setREFNO5(payCheck.getROWS().get(position).getREFNO5());
                    item.setMEMO(payCheck.getROWS().get(position).getMEMO());
                    // Closes only the result list. The payment dialog stays open with the picked
                    // account in the search box.
                    dialog.dismiss();
                }
            });
        }

        @Override
        public int getItemCount () {
            // The first column's length gives the row count; all three arrays have one entry per
            // ROWS element.
            return mItem1.length;
        }
    }
}
