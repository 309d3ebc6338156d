/*
 * Gives typed access to the views of the R.layout.fragment_check_out layout, so callers can reach
 * each view through a field instead of repeated findViewById calls. Either inflate overload builds
 * the view tree and passes its root to bind. bind looks up every id once, stops at the first
 * required view that is missing, and otherwise hands all references to the private constructor.
 * Fields marked @NonNull have been found by the time bind returns, while @Nullable fields may hold
 * null and must be tested before use. The object stores only these references and sets no text,
 * listeners or adapters.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

/**
 * Implements the ViewBinding contract, whose single method is getRoot. Instances are immutable:
 * every field is final and is set once in the private constructor. Code outside can only obtain an
 * instance through inflate or bind.
 */
public final class FragmentCheckOutBinding implements ViewBinding {
  /**
   * Root of the tree that bind searched, reachable only through getRoot. It is typed
   * ConstraintLayout because bind casts the view it receives. If the layout's root element were
   * some other view type, bind would throw ClassCastException after all its lookups succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final ImageView MohistImg;

  @Nullable
  public final TextView MohistTextview;

  /**
   * Required views follow here and in the rest of the list. bind tests them in the same order the
   * fields are declared, so when several are absent, the earliest one in this order is the one
   * named in the exception.
   */
  @NonNull
  public final ConstraintLayout checkoutCons1;

  @NonNull
  public final ConstraintLayout checkoutCons2;

  @NonNull
  public final ConstraintLayout checkoutCons3;

  @NonNull
  public final ConstraintLayout checkoutCons4;

  @NonNull
  public final TextView checkoutDiscount;

  @NonNull
  public final ImageView checkoutOrderCancel;

  @NonNull
  public final TextView checkoutOrderNo;

  @NonNull
  public final TextView checkoutOrderPrice;

  @NonNull
  public final TextView checkoutReceivedPrice;

  @NonNull
  public final TextView checkoutRemain;

  /**
   * Held only as a reference: nothing in this class sets an adapter on this RecyclerView. It stays
   * empty until other code supplies one, and code that changes its layout must keep the
   * R.id.checkout_rv_method id on a RecyclerView.
   */
  @NonNull
  public final RecyclerView checkoutRvMethod;

  @NonNull
  public final TextView checkoutService;

  @NonNull
  public final TextView checkoutTableNumber;

  /**
   * Bound from R.id.checkout_textview4, which is a different id from R.id.textview4 behind the
   * textview4 field further down. Both are optional, so each needs its own null check.
   */
  @Nullable
  public final TextView checkoutTextview4;

  @NonNull
  public final TextView checkoutTotal;

  @NonNull
  public final ConstraintLayout consAppBtn;

  @NonNull
  public final ConstraintLayout consCash;

  /**
   * The discount, eticket, other, payment-choose, print-bill, print-invoice and vibe containers
   * are required. The edentk, hqtk, hsapp, linepay, payeasy, service and twpay containers, and
   * consMohist and consOCard, are optional. Code that shows or hides a group must guard the
   * optional ones against null.
   */
  @NonNull
  public final ConstraintLayout consCheckoutDiscount;

  @Nullable
  public final ConstraintLayout consCheckoutEdentk;

  @NonNull
  public final ConstraintLayout consCheckoutEticket;

  @Nullable
  public final ConstraintLayout consCheckoutHqtk;

  @Nullable
  public final ConstraintLayout consCheckoutHsapp;

  @Nullable
  public final ConstraintLayout consCheckoutLinepay;

  @NonNull
  public final ConstraintLayout consCheckoutOther;

  @Nullable
  public final ConstraintLayout consCheckoutPayeasy;

  @NonNull
  public final ConstraintLayout consCheckoutPaymentChoose;

  @NonNull
  public final ConstraintLayout consCheckoutPrintBill;

  @NonNull
  public final ConstraintLayout consCheckoutPrintInvoice;

  @Nullable
  public final ConstraintLayout consCheckoutService;

  @Nullable
  public final ConstraintLayout consCheckoutTwpay;

  @NonNull
  public final ConstraintLayout consCheckoutVibe;

  @Nullable
  public final ConstraintLayout consMohist;

  @Nullable
  public final ConstraintLayout consOCard;

  @NonNull
  public final ConstraintLayout consTop;

  @Nullable
  public final ImageView edentkImg;

  @Nullable
  public final TextView edentkTextview;

  @Nullable
  public final TextView hqtkTextview;

  @Nullable
  public final ImageView hsappImg;

  @Nullable
  public final ImageView hsappImg2;

  /**
   * Typed ImageButton, unlike the plain ImageView images around it. bind assigns the result of
   * findViewById straight to this type, so a view under this id that is not an ImageButton raises
   * ClassCastException instead of yielding null.
   */
  @Nullable
  public final ImageButton hsappImgTitle;

  @Nullable
  public final TextView hsappTextview;

  /**
   * All six numbered images, img1, img10, img2, img3, img4 and img7, are required. bind fails if
   * any of them is absent.
   */
  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img10;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img4;

  @NonNull
  public final ImageView img7;

  /**
   * Optional, while its siblings consAppBtn, llAppBtn and textviewAppBtn are required. imgCash is
   * optional in the same way, next to the required consCash and textviewCash.
   */
  @Nullable
  public final ImageView imgAppBtn;

  @Nullable
  public final ImageView imgCash;

  @Nullable
  public final ImageView linepayImg;

  @Nullable
  public final TextView linepayTextview;

  /**
   * The only required LinearLayout. llHsapp, llPay2, llPayBtn, llPayeasy and llTwpay may all be
   * null.
   */
  @NonNull
  public final LinearLayout llAppBtn;

  @Nullable
  public final LinearLayout llHsapp;

  @Nullable
  public final LinearLayout llPay2;

  @Nullable
  public final LinearLayout llPayBtn;

  @Nullable
  public final LinearLayout llPayeasy;

  @Nullable
  public final LinearLayout llTwpay;

  @Nullable
  public final ImageView oCardImg;

  @Nullable
  public final ImageButton oCardImgTitle;

  @Nullable
  public final TextView oCardTextview;

  @Nullable
  public final ImageView payeasyImg;

  @Nullable
  public final TextView payeasyTextview;

  @Nullable
  public final ImageView serImg;

  @Nullable
  public final TextView serTextview;

  @NonNull
  public final TextView text10;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView text8;

  @NonNull
  public final TextView text9;

  /**
   * textView and textview differ only in letter case and map to the separate ids R.id.textView and
   * R.id.textview. Check which one a change targets, since both are TextViews and mixing them up
   * still compiles.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textview;

  @NonNull
  public final TextView textview10;

  @Nullable
  public final TextView textview4;

  @NonNull
  public final TextView textview5;

  @NonNull
  public final TextView textview6;

  @NonNull
  public final TextView textview7;

  @NonNull
  public final TextView textview9;

  @NonNull
  public final TextView textviewAppBtn;

  @NonNull
  public final TextView textviewCash;

  @Nullable
  public final ImageView twpayImg;

  @Nullable
  public final TextView twpayTextview;

  /**
   * Declared as plain View, so only View methods such as setVisibility are available without a
   * cast. view1 through view8 are all required.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  @NonNull
  public final View view8;

  /**
   * Private, so bind is the only caller. Many parameters share a type, and bind must pass its
   * locals in exactly this order: swapping two TextView arguments would still compile but would
   * wire each field to the wrong view.
   */
  private FragmentCheckOutBinding(@NonNull ConstraintLayout rootView, @Nullable ImageView MohistImg,
      @Nullable TextView MohistTextview, @NonNull ConstraintLayout checkoutCons1,
      @NonNull ConstraintLayout checkoutCons2, @NonNull ConstraintLayout checkoutCons3,
      @NonNull ConstraintLayout checkoutCons4, @NonNull TextView checkoutDiscount,
      @NonNull ImageView checkoutOrderCancel, @NonNull TextView checkoutOrderNo,
      @NonNull TextView checkoutOrderPrice, @NonNull TextView checkoutReceivedPrice,
      @NonNull TextView checkoutRemain, @NonNull RecyclerView checkoutRvMethod,
      @NonNull TextView checkoutService, @NonNull TextView checkoutTableNumber,
      @Nullable TextView checkoutTextview4, @NonNull TextView checkoutTotal,
      @NonNull ConstraintLayout consAppBtn, @NonNull ConstraintLayout consCash,
      @NonNull ConstraintLayout consCheckoutDiscount, @Nullable ConstraintLayout consCheckoutEdentk,
      @NonNull ConstraintLayout consCheckoutEticket, @Nullable ConstraintLayout consCheckoutHqtk,
      @Nullable ConstraintLayout consCheckoutHsapp, @Nullable ConstraintLayout consCheckoutLinepay,
      @NonNull ConstraintLayout consCheckoutOther, @Nullable ConstraintLayout consCheckoutPayeasy,
      @NonNull ConstraintLayout consCheckoutPaymentChoose,
      @NonNull ConstraintLayout consCheckoutPrintBill,
      @NonNull ConstraintLayout consCheckoutPrintInvoice,
      @Nullable ConstraintLayout consCheckoutService, @Nullable ConstraintLayout consCheckoutTwpay,
      @NonNull ConstraintLayout consCheckoutVibe, @Nullable ConstraintLayout consMohist,
      @Nullable ConstraintLayout consOCard, @NonNull ConstraintLayout consTop,
      @Nullable ImageView edentkImg, @Nullable TextView edentkTextview, @Nullable TextView hqtkTextview,
      @Nullable ImageView hsappImg, @Nullable ImageView hsappImg2,
      @Nullable ImageButton hsappImgTitle, @Nullable TextView hsappTextview, @NonNull ImageView img1,
      @NonNull ImageView img10, @NonNull ImageView img2, @NonNull ImageView img3,
      @NonNull ImageView img4, @NonNull ImageView img7, @Nullable ImageView imgAppBtn,
      @Nullable ImageView imgCash, @Nullable ImageView linepayImg,
      @Nullable TextView linepayTextview, @NonNull LinearLayout llAppBtn,
      @Nullable LinearLayout llHsapp, @Nullable LinearLayout llPay2, @Nullable LinearLayout llPayBtn,
      @Nullable LinearLayout llPayeasy, @Nullable LinearLayout llTwpay, @Nullable ImageView oCardImg,
      @Nullable ImageButton oCardImgTitle, @Nullable TextView oCardTextview,
      @Nullable ImageView payeasyImg, @Nullable TextView payeasyTextview, @Nullable ImageView serImg,
      @Nullable TextView serTextview, @NonNull TextView text10, @NonNull TextView text5,
      @NonNull TextView text6, @NonNull TextView text7, @NonNull TextView text8,
      @NonNull TextView text9, @NonNull TextView textView, @NonNull TextView textView1,
      @NonNull TextView textview, @NonNull TextView textview10, @Nullable TextView textview4,
      @NonNull TextView textview5, @NonNull TextView textview6, @NonNull TextView textview7,
      @NonNull TextView textview9, @NonNull TextView textviewAppBtn,
      @NonNull TextView textviewCash, @Nullable ImageView twpayImg,
      @Nullable TextView twpayTextview, @NonNull View view1, @NonNull View view2,
      @NonNull View view3, @NonNull View view4, @NonNull View view5, @NonNull View view6,
      @NonNull View view7, @NonNull View view8) {
    // No checks happen here. Nullness was settled in bind, and these assignments just copy the
    // references, matching each parameter to the field of the same name.
    this.rootView = rootView;
    this.MohistImg = MohistImg;
    this.MohistTextview = MohistTextview;
    this.checkoutCons1 = checkoutCons1;
    this.checkoutCons2 = checkoutCons2;
    this.checkoutCons3 = checkoutCons3;
    this.checkoutCons4 = checkoutCons4;
    this.checkoutDiscount = checkoutDiscount;
    this.checkoutOrderCancel = checkoutOrderCancel;
    this.checkoutOrderNo = checkoutOrderNo;
    this.checkoutOrderPrice = checkoutOrderPrice;
    this.checkoutReceivedPrice = checkoutReceivedPrice;
    this.checkoutRemain = checkoutRemain;
    this.checkoutRvMethod = checkoutRvMethod;
    this.checkoutService = checkoutService;
    this.checkoutTableNumber = checkoutTableNumber;
    this.checkoutTextview4 = checkoutTextview4;
    this.checkoutTotal = checkoutTotal;
    this.consAppBtn = consAppBtn;
    this.consCash = consCash;
    this.consCheckoutDiscount = consCheckoutDiscount;
    this.consCheckoutEdentk = consCheckoutEdentk;
    this.consCheckoutEticket = consCheckoutEticket;
    this.consCheckoutHqtk = consCheckoutHqtk;
    this.consCheckoutHsapp = consCheckoutHsapp;
    this.consCheckoutLinepay = consCheckoutLinepay;
    this.consCheckoutOther = consCheckoutOther;
    this.consCheckoutPayeasy = consCheckoutPayeasy;
    this.consCheckoutPaymentChoose = consCheckoutPaymentChoose;
    this.consCheckoutPrintBill = consCheckoutPrintBill;
    this.consCheckoutPrintInvoice = consCheckoutPrintInvoice;
    this.consCheckoutService = consCheckoutService;
    this.consCheckoutTwpay = consCheckoutTwpay;
    this.consCheckoutVibe = consCheckoutVibe;
    this.consMohist = consMohist;
    this.consOCard = consOCard;
    this.consTop = consTop;
    this.edentkImg = edentkImg;
    this.edentkTextview = edentkTextview;
    this.hqtkTextview = hqtkTextview;
    this.hsappImg = hsappImg;
    this.hsappImg2 = hsappImg2;
    this.hsappImgTitle = hsappImgTitle;
    this.hsappTextview = hsappTextview;
    this.img1 = img1;
    this.img10 = img10;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.img7 = img7;
    this.imgAppBtn = imgAppBtn;
    this.imgCash = imgCash;
    this.linepayImg = linepayImg;
    this.linepayTextview = linepayTextview;
    this.llAppBtn = llAppBtn;
    this.llHsapp = llHsapp;
    this.llPay2 = llPay2;
    this.llPayBtn = llPayBtn;
    this.llPayeasy = llPayeasy;
    this.llTwpay = llTwpay;
    this.oCardImg = oCardImg;
    this.oCardImgTitle = oCardImgTitle;
    this.oCardTextview = oCardTextview;
    this.payeasyImg = payeasyImg;
    this.payeasyTextview = payeasyTextview;
    this.serImg = serImg;
    this.serTextview = serTextview;
    this.text10 = text10;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
    this.textView = textView;
    this.textView1 = textView1;
    this.textview = textview;
    this.textview10 = textview10;
    this.textview4 = textview4;
    this.textview5 = textview5;
    this.textview6 = textview6;
    this.textview7 = textview7;
    this.textview9 = textview9;
    this.textviewAppBtn = textviewAppBtn;
    this.textviewCash = textviewCash;
    this.twpayImg = twpayImg;
    this.twpayTextview = twpayTextview;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
  }

  /**
   * Returns the same ConstraintLayout that bind received, typed more narrowly than the View the
   * ViewBinding contract asks for. A host hands this object to the framework as the content view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's XML layout_ size attributes are not
   * resolved against any parent. Use the three-argument overload when the target container is
   * known.
   */
  @NonNull
  public static FragmentCheckOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null: the code calls parent.addView directly,
   * and a null parent then throws NullPointerException. When it is false, parent may be null.
   */
  @NonNull
  public static FragmentCheckOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToRoot false, so LayoutInflater uses parent to build the root's
    // LayoutParams without adding it. inflate therefore returns the layout root itself rather than
    // parent, which bind needs for its ConstraintLayout cast.
    View root = inflater.inflate(R.layout.fragment_check_out, parent, false);
    // Attaching happens after inflation, by hand, so that root stays the inflated layout and not
    // the container.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the view is already in parent if a required view turns out
    // to be missing and bind throws.
    return bind(root);
  }

  /**
   * Works on any view, including one inflated elsewhere, provided it is a ConstraintLayout
   * containing the required ids. Each lookup goes through rootView.findViewById, which checks
   * rootView itself and then its descendants. The first required lookup that returns null ends the
   * search.
   */
  @NonNull
  public static FragmentCheckOutBinding bind(@NonNull View rootView) {
    // Views absent from some layout variants are left null; required ones report their field name.
    int id;
    // Set right before each break, so the compiler can prove it is definitely assigned when
    // control reaches the throw after the block.
    String missingId;
    // Labelled block: any break jumps past the return to the throw statement. The block ends in a
    // return, so the throw is reached only through a break.
    missingId: {
      // Optional lookups such as this one are stored without a check, and a missing id simply
      // leaves the local null.
      id = R.id.Mohist_img;
      ImageView MohistImg = rootView.findViewById(id);

      id = R.id.Mohist_textview;
      TextView MohistTextview = rootView.findViewById(id);

      id = R.id.checkout_cons1;
      ConstraintLayout checkoutCons1 = rootView.findViewById(id);
      // Required lookups break out at once. For example, if checkout_cons1 exists but
      // checkout_cons2 does not, the search stops at the second check and no later ids are looked
      // up.
      if (checkoutCons1 == null) {
        missingId = "checkoutCons1";
        break missingId;
      }

      id = R.id.checkout_cons2;
      ConstraintLayout checkoutCons2 = rootView.findViewById(id);
      if (checkoutCons2 == null) {
        missingId = "checkoutCons2";
        break missingId;
      }

      id = R.id.checkout_cons3;
      ConstraintLayout checkoutCons3 = rootView.findViewById(id);
      if (checkoutCons3 == null) {
        missingId = "checkoutCons3";
        break missingId;
      }

      id = R.id.checkout_cons4;
      ConstraintLayout checkoutCons4 = rootView.findViewById(id);
      if (checkoutCons4 == null) {
        missingId = "checkoutCons4";
        break missingId;
      }

      id = R.id.checkout_discount;
      TextView checkoutDiscount = rootView.findViewById(id);
      if (checkoutDiscount == null) {
        missingId = "checkoutDiscount";
        break missingId;
      }

      id = R.id.checkout_order_cancel;
      ImageView checkoutOrderCancel = rootView.findViewById(id);
      if (checkoutOrderCancel == null) {
        missingId = "checkoutOrderCancel";
        break missingId;
      }

      id = R.id.checkout_order_no;
      TextView checkoutOrderNo = rootView.findViewById(id);
      if (checkoutOrderNo == null) {
        missingId = "checkoutOrderNo";
        break missingId;
      }

      id = R.id.checkout_order_price;
      TextView checkoutOrderPrice = rootView.findViewById(id);
      if (checkoutOrderPrice == null) {
        missingId = "checkoutOrderPrice";
        break missingId;
      }

      id = R.id.checkout_received_price;
      TextView checkoutReceivedPrice = rootView.findViewById(id);
      if (checkoutReceivedPrice == null) {
        missingId = "checkoutReceivedPrice";
        break missingId;
      }

      id = R.id.checkout_remain;
      TextView checkoutRemain = rootView.findViewById(id);
      if (checkoutRemain == null) {
        missingId = "checkoutRemain";
        break missingId;
      }

      id = R.id.checkout_rv_method;
      RecyclerView checkoutRvMethod = rootView.findViewById(id);
      if (checkoutRvMethod == null) {
        missingId = "checkoutRvMethod";
        break missingId;
      }

      id = R.id.checkout_service;
      TextView checkoutService = rootView.findViewById(id);
      if (checkoutService == null) {
        missingId = "checkoutService";
        break missingId;
      }

      id = R.id.checkout_table_number;
      TextView checkoutTableNumber = rootView.findViewById(id);
      if (checkoutTableNumber == null) {
        missingId = "checkoutTableNumber";
        break missingId;
      }

      // No null check, which matches the @Nullable on checkoutTextview4.
      id = R.id.checkout_textview4;
      TextView checkoutTextview4 = rootView.findViewById(id);

      id = R.id.checkout_total;
      TextView checkoutTotal = rootView.findViewById(id);
      if (checkoutTotal == null) {
        missingId = "checkoutTotal";
        break missingId;
      }

      id = R.id.cons_app_btn;
      ConstraintLayout consAppBtn = rootView.findViewById(id);
      if (consAppBtn == null) {
        missingId = "consAppBtn";
        break missingId;
      }

      id = R.id.cons_cash;
      ConstraintLayout consCash = rootView.findViewById(id);
      if (consCash == null) {
        missingId = "consCash";
        break missingId;
      }

      id = R.id.cons_checkout_discount;
      ConstraintLayout consCheckoutDiscount = rootView.findViewById(id);
      if (consCheckoutDiscount == null) {
        missingId = "consCheckoutDiscount";
        break missingId;
      }

      // Optional: a layout without cons_checkout_edentk still binds, and consCheckoutEdentk stays
      // null.
      id = R.id.cons_checkout_edentk;
      ConstraintLayout consCheckoutEdentk = rootView.findViewById(id);

      id = R.id.cons_checkout_eticket;
      ConstraintLayout consCheckoutEticket = rootView.findViewById(id);
      if (consCheckoutEticket == null) {
        missingId = "consCheckoutEticket";
        break missingId;
      }

      id = R.id.cons_checkout_hqtk;
      ConstraintLayout consCheckoutHqtk = rootView.findViewById(id);

      id = R.id.cons_checkout_hsapp;
      ConstraintLayout consCheckoutHsapp = rootView.findViewById(id);

      id = R.id.cons_checkout_linepay;
      ConstraintLayout consCheckoutLinepay = rootView.findViewById(id);

      id = R.id.cons_checkout_other;
      ConstraintLayout consCheckoutOther = rootView.findViewById(id);
      if (consCheckoutOther == null) {
        missingId = "consCheckoutOther";
        break missingId;
      }

      id = R.id.cons_checkout_payeasy;
      ConstraintLayout consCheckoutPayeasy = rootView.findViewById(id);

      id = R.id.cons_checkout_payment_choose;
      ConstraintLayout consCheckoutPaymentChoose = rootView.findViewById(id);
      if (consCheckoutPaymentChoose == null) {
        missingId = "consCheckoutPaymentChoose";
        break missingId;
      }

      id = R.id.cons_checkout_print_bill;
      ConstraintLayout consCheckoutPrintBill = rootView.findViewById(id);
      if (consCheckoutPrintBill == null) {
        missingId = "consCheckoutPrintBill";
        break missingId;
      }

      id = R.id.cons_checkout_print_invoice;
      ConstraintLayout consCheckoutPrintInvoice = rootView.findViewById(id);
      if (consCheckoutPrintInvoice == null) {
        missingId = "consCheckoutPrintInvoice";
        break missingId;
      }

      id = R.id.cons_checkout_service;
      ConstraintLayout consCheckoutService = rootView.findViewById(id);

      id = R.id.cons_checkout_twpay;
      ConstraintLayout consCheckoutTwpay = rootView.findViewById(id);

      id = R.id.cons_checkout_vibe;
      ConstraintLayout consCheckoutVibe = rootView.findViewById(id);
      if (consCheckoutVibe == null) {
        missingId = "consCheckoutVibe";
        break missingId;
      }

      id = R.id.cons_mohist;
      ConstraintLayout consMohist = rootView.findViewById(id);

      id = R.id.cons_oCard;
      ConstraintLayout consOCard = rootView.findViewById(id);

      // Required: a missing cons_top ends bind with the message naming consTop, the field name,
      // rather than the resource name cons_top.
      id = R.id.cons_top;
      ConstraintLayout consTop = rootView.findViewById(id);
      if (consTop == null) {
        missingId = "consTop";
        break missingId;
      }

      id = R.id.edentk_img;
      ImageView edentkImg = rootView.findViewById(id);

      id = R.id.edentk_textview;
      TextView edentkTextview = rootView.findViewById(id);

      id = R.id.hqtk_textview;
      TextView hqtkTextview = rootView.findViewById(id);

      id = R.id.hsapp_img;
      ImageView hsappImg = rootView.findViewById(id);

      id = R.id.hsapp_img2;
      ImageView hsappImg2 = rootView.findViewById(id);

      id = R.id.hsapp_img_title;
      // Assigned straight to ImageButton, so a view of another type under hsapp_img_title throws
      // ClassCastException here rather than leaving a null.
      ImageButton hsappImgTitle = rootView.findViewById(id);

      id = R.id.hsapp_textview;
      TextView hsappTextview = rootView.findViewById(id);

      // Starts the run of required images. As with every required lookup, a missing id here skips
      // all of the remaining lookups below it.
      id = R.id.img1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        missingId = "img1";
        break missingId;
      }

      id = R.id.img10;
      ImageView img10 = rootView.findViewById(id);
      if (img10 == null) {
        missingId = "img10";
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = rootView.findViewById(id);
      if (img2 == null) {
        missingId = "img2";
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = rootView.findViewById(id);
      if (img3 == null) {
        missingId = "img3";
        break missingId;
      }

      id = R.id.img4;
      ImageView img4 = rootView.findViewById(id);
      if (img4 == null) {
        missingId = "img4";
        break missingId;
      }

      id = R.id.img7;
      ImageView img7 = rootView.findViewById(id);
      if (img7 == null) {
        missingId = "img7";
        break missingId;
      }

      id = R.id.img_app_btn;
      ImageView imgAppBtn = rootView.findViewById(id);

      id = R.id.img_cash;
      ImageView imgCash = rootView.findViewById(id);

      id = R.id.linepay_img;
      ImageView linepayImg = rootView.findViewById(id);

      id = R.id.linepay_textview;
      TextView linepayTextview = rootView.findViewById(id);

      id = R.id.ll_app_btn;
      LinearLayout llAppBtn = rootView.findViewById(id);
      if (llAppBtn == null) {
        missingId = "llAppBtn";
        break missingId;
      }

      id = R.id.ll_hsapp;
      LinearLayout llHsapp = rootView.findViewById(id);

      id = R.id.ll_pay2;
      LinearLayout llPay2 = rootView.findViewById(id);

      id = R.id.ll_pay_btn;
      LinearLayout llPayBtn = rootView.findViewById(id);

      id = R.id.ll_payeasy;
      LinearLayout llPayeasy = rootView.findViewById(id);

      id = R.id.ll_twpay;
      LinearLayout llTwpay = rootView.findViewById(id);

      id = R.id.oCard_img;
      ImageView oCardImg = rootView.findViewById(id);

      id = R.id.oCard_img_title;
      ImageButton oCardImgTitle = rootView.findViewById(id);

      id = R.id.oCard_textview;
      TextView oCardTextview = rootView.findViewById(id);

      id = R.id.payeasy_img;
      ImageView payeasyImg = rootView.findViewById(id);

      id = R.id.payeasy_textview;
      TextView payeasyTextview = rootView.findViewById(id);

      id = R.id.ser_img;
      ImageView serImg = rootView.findViewById(id);

      id = R.id.ser_textview;
      TextView serTextview = rootView.findViewById(id);

      id = R.id.text10;
      TextView text10 = rootView.findViewById(id);
      if (text10 == null) {
        missingId = "text10";
        break missingId;
      }

      id = R.id.text5;
      TextView text5 = rootView.findViewById(id);
      if (text5 == null) {
        missingId = "text5";
        break missingId;
      }

      id = R.id.text6;
      TextView text6 = rootView.findViewById(id);
      if (text6 == null) {
        missingId = "text6";
        break missingId;
      }

      id = R.id.text7;
      TextView text7 = rootView.findViewById(id);
      if (text7 == null) {
        missingId = "text7";
        break missingId;
      }

      id = R.id.text8;
      TextView text8 = rootView.findViewById(id);
      if (text8 == null) {
        missingId = "text8";
        break missingId;
      }

      id = R.id.text9;
      TextView text9 = rootView.findViewById(id);
      if (text9 == null) {
        missingId = "text9";
        break missingId;
      }

      // Looks up the camel-case R.id.textView. The all-lowercase R.id.textview is checked
      // separately a few lookups later.
      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        missingId = "textView";
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        missingId = "textView1";
        break missingId;
      }

      id = R.id.textview;
      TextView textview = rootView.findViewById(id);
      if (textview == null) {
        missingId = "textview";
        break missingId;
      }

      id = R.id.textview10;
      TextView textview10 = rootView.findViewById(id);
      if (textview10 == null) {
        missingId = "textview10";
        break missingId;
      }

      // textview4 is the only optional lookup in the textview run. The others, textview5,
      // textview6, textview7, textview9 and textview10, break out when absent.
      id = R.id.textview4;
      TextView textview4 = rootView.findViewById(id);

      id = R.id.textview5;
      TextView textview5 = rootView.findViewById(id);
      if (textview5 == null) {
        missingId = "textview5";
        break missingId;
      }

      id = R.id.textview6;
      TextView textview6 = rootView.findViewById(id);
      if (textview6 == null) {
        missingId = "textview6";
        break missingId;
      }

      id = R.id.textview7;
      TextView textview7 = rootView.findViewById(id);
      if (textview7 == null) {
        missingId = "textview7";
        break missingId;
      }

      id = R.id.textview9;
      TextView textview9 = rootView.findViewById(id);
      if (textview9 == null) {
        missingId = "textview9";
        break missingId;
      }

      id = R.id.textview_app_btn;
      TextView textviewAppBtn = rootView.findViewById(id);
      if (textviewAppBtn == null) {
        missingId = "textviewAppBtn";
        break missingId;
      }

      id = R.id.textview_cash;
      TextView textviewCash = rootView.findViewById(id);
      if (textviewCash == null) {
        missingId = "textviewCash";
        break missingId;
      }

      id = R.id.twpay_img;
      ImageView twpayImg = rootView.findViewById(id);

      id = R.id.twpay_textview;
      TextView twpayTextview = rootView.findViewById(id);

      // Starts the run of eight required plain Views, view1 to view8, typed as View, so any view
      // class under these ids is accepted.
      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        missingId = "view1";
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        missingId = "view2";
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        missingId = "view3";
        break missingId;
      }

      id = R.id.view4;
      View view4 = rootView.findViewById(id);
      if (view4 == null) {
        missingId = "view4";
        break missingId;
      }

      id = R.id.view5;
      View view5 = rootView.findViewById(id);
      if (view5 == null) {
        missingId = "view5";
        break missingId;
      }

      id = R.id.view6;
      View view6 = rootView.findViewById(id);
      if (view6 == null) {
        missingId = "view6";
        break missingId;
      }

      id = R.id.view7;
      View view7 = rootView.findViewById(id);
      if (view7 == null) {
        missingId = "view7";
        break missingId;
      }

      // Last required check. Reaching the return below means every required id was found.
      id = R.id.view8;
      View view8 = rootView.findViewById(id);
      if (view8 == null) {
        missingId = "view8";
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all lookups succeed. A root of another
      // type therefore fails with ClassCastException, not with the missing-view
      // NullPointerException.
      return new FragmentCheckOutBinding((ConstraintLayout) rootView, MohistImg, MohistTextview,
          checkoutCons1, checkoutCons2, checkoutCons3, checkoutCons4, checkoutDiscount,
          checkoutOrderCancel, checkoutOrderNo, checkoutOrderPrice, checkoutReceivedPrice,
          checkoutRemain, checkoutRvMethod, checkoutService, checkoutTableNumber,
          checkoutTextview4, checkoutTotal, consAppBtn, consCash, consCheckoutDiscount,
          consCheckoutEdentk, consCheckoutEticket, consCheckoutHqtk, consCheckoutHsapp,
          consCheckoutLinepay, consCheckoutOther, consCheckoutPayeasy, consCheckoutPaymentChoose,
          consCheckoutPrintBill, consCheckoutPrintInvoice, consCheckoutService, consCheckoutTwpay,
          consCheckoutVibe, consMohist, consOCard, consTop, edentkImg, edentkTextview,
          hqtkTextview, hsappImg, hsappImg2, hsappImgTitle, hsappTextview, img1, img10, img2, img3,
          img4, img7, imgAppBtn, imgCash, linepayImg, linepayTextview, llAppBtn, llHsapp, llPay2,
          llPayBtn, llPayeasy, llTwpay, oCardImg, oCardImgTitle, oCardTextview, payeasyImg,
          payeasyTextview, serImg, serTextview, text10, text5, text6, text7, text8, text9, textView,
          textView1, textview, textview10, textview4, textview5, textview6, textview7, textview9,
          textviewAppBtn, textviewCash, twpayImg, twpayTextview, view1, view2, view3, view4, view5,
          view6, view7, view8);
    }
    // Reached only through a break. The message appends the field name kept in missingId, for
    // example "Missing required view with ID: checkoutTotal" when checkout_total is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
