/*
 * Inflates the fragment_payment layout and keeps typed references to its child views under a
 * ConstraintLayout root. Either inflate overload builds the tree and passes its root to bind, and
 * bind can also be called on a tree inflated elsewhere. bind looks up the nine @Nullable views
 * without a check, so each stays null when the layout in use lacks it. It checks the twenty-five
 * @NonNull views in a fixed order, and the first absent one aborts binding with a
 * NullPointerException. Code that reads a nullable field must test it for null before use.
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
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class FragmentPaymentBinding implements ViewBinding {
  /**
   * Returned by getRoot, which narrows the ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout consPaymentBill;

  @NonNull
  public final ConstraintLayout consPaymentMid;

  @NonNull
  public final ConstraintLayout consPaymentPayment;

  @NonNull
  public final ConstraintLayout consPaymentTop;

  @Nullable
  public final ConstraintLayout consSingleDiscount;

  @Nullable
  public final ConstraintLayout consSingleService;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView1;

  /**
   * May be null, unlike the service and total price text views, which bind requires.
   */
  @Nullable
  public final TextView paymentDiscountPrice;

  @NonNull
  public final ImageView paymentOrderCancel;

  @NonNull
  public final TextView paymentOrderNo;

  @NonNull
  public final TextView paymentPrice;

  @NonNull
  public final RecyclerView paymentRecycleview;

  @NonNull
  public final ConstraintLayout paymentSendorder;

  @NonNull
  public final ConstraintLayout paymentSendorderLow;

  @NonNull
  public final ConstraintLayout paymentSendorderMid;

  @NonNull
  public final TextView paymentServicePrice;

  @NonNull
  public final TextView paymentTableNumber;

  @NonNull
  public final TextView paymentTotalPrice;

  @Nullable
  public final ImageView singleDiscountImageView;

  @Nullable
  public final TextView singleDiscountTextView;

  @Nullable
  public final ImageView singleServiceImageView;

  @Nullable
  public final TextView singleServiceTextView;

  /**
   * Typed as a plain View, so only View methods are available without a cast; it may be null like
   * the other single-discount views.
   */
  @Nullable
  public final View singledisWhiteview;

  @Nullable
  public final View singlesrvWhiteview;

  /**
   * textView and textview are separate fields bound to the separate IDs textView and textview;
   * they differ only in letter case.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textview;

  /**
   * Plain View, but required: bind fails when view5 is absent.
   */
  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  private FragmentPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consPaymentBill, @NonNull ConstraintLayout consPaymentMid,
      @NonNull ConstraintLayout consPaymentPayment, @NonNull ConstraintLayout consPaymentTop,
      @Nullable ConstraintLayout consSingleDiscount, @Nullable ConstraintLayout consSingleService,
      @NonNull ImageView imageView, @NonNull ImageView imageView1,
      @Nullable TextView paymentDiscountPrice, @NonNull ImageView paymentOrderCancel,
      @NonNull TextView paymentOrderNo, @NonNull TextView paymentPrice,
      @NonNull RecyclerView paymentRecycleview, @NonNull ConstraintLayout paymentSendorder,
      @NonNull ConstraintLayout paymentSendorderLow, @NonNull ConstraintLayout paymentSendorderMid,
      @NonNull TextView paymentServicePrice, @NonNull TextView paymentTableNumber,
      @NonNull TextView paymentTotalPrice, @Nullable ImageView singleDiscountImageView,
      @Nullable TextView singleDiscountTextView, @Nullable ImageView singleServiceImageView,
      @Nullable TextView singleServiceTextView, @Nullable View singledisWhiteview,
      @Nullable View singlesrvWhiteview, @NonNull TextView textView, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textview, @NonNull View view5,
      @NonNull View view6) {
    this.rootView = rootView;
    this.consPaymentBill = consPaymentBill;
    this.consPaymentMid = consPaymentMid;
    this.consPaymentPayment = consPaymentPayment;
    this.consPaymentTop = consPaymentTop;
    this.consSingleDiscount = consSingleDiscount;
    this.consSingleService = consSingleService;
    this.imageView = imageView;
    this.imageView1 = imageView1;
    this.paymentDiscountPrice = paymentDiscountPrice;
    this.paymentOrderCancel = paymentOrderCancel;
    this.paymentOrderNo = paymentOrderNo;
    this.paymentPrice = paymentPrice;
    this.paymentRecycleview = paymentRecycleview;
    this.paymentSendorder = paymentSendorder;
    this.paymentSendorderLow = paymentSendorderLow;
    this.paymentSendorderMid = paymentSendorderMid;
    this.paymentServicePrice = paymentServicePrice;
    this.paymentTableNumber = paymentTableNumber;
    this.paymentTotalPrice = paymentTotalPrice;
    this.singleDiscountImageView = singleDiscountImageView;
    this.singleDiscountTextView = singleDiscountTextView;
    this.singleServiceImageView = singleServiceImageView;
    this.singleServiceTextView = singleServiceTextView;
    this.singledisWhiteview = singledisWhiteview;
    this.singlesrvWhiteview = singlesrvWhiteview;
    this.textView = textView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textview = textview;
    this.view5 = view5;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false because with true the inflater would return the parent rather than this
    // layout's root; the parent still supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    // Names the required lookup in progress. A null result breaks out of the labeled block, and
    // the throw reports the last name assigned.
    String missingId;
    missingId: {
      missingId = "consPaymentBill";
      // Example: with cons_payment_bill absent, the break happens here and the message is "Missing
      // required view with ID: consPaymentBill".
      ConstraintLayout consPaymentBill = rootView.findViewById(R.id.cons_payment_bill);
      if (consPaymentBill == null) {
        break missingId;
      }

      missingId = "consPaymentMid";
      ConstraintLayout consPaymentMid = rootView.findViewById(R.id.cons_payment_mid);
      if (consPaymentMid == null) {
        break missingId;
      }

      missingId = "consPaymentPayment";
      ConstraintLayout consPaymentPayment = rootView.findViewById(R.id.cons_payment_payment);
      if (consPaymentPayment == null) {
        break missingId;
      }

      missingId = "consPaymentTop";
      ConstraintLayout consPaymentTop = rootView.findViewById(R.id.cons_payment_top);
      if (consPaymentTop == null) {
        break missingId;
      }

      // Optional views: not present in every layout variant
      ConstraintLayout consSingleDiscount = rootView.findViewById(R.id.cons_single_discount);
      // Neither optional lookup assigns missingId, so a null here never leads to the throw;
      // missingId keeps "consPaymentTop" until the next required lookup overwrites it.
      ConstraintLayout consSingleService = rootView.findViewById(R.id.cons_single_service);

      missingId = "imageView";
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      missingId = "imageView1";
      ImageView imageView1 = rootView.findViewById(R.id.imageView1);
      if (imageView1 == null) {
        break missingId;
      }

      // Optional even though it sits among required lookups, so a layout without
      // payment_discount_price still binds, with this field set to null.
      TextView paymentDiscountPrice = rootView.findViewById(R.id.payment_discount_price);

      missingId = "paymentOrderCancel";
      ImageView paymentOrderCancel = rootView.findViewById(R.id.payment_order_cancel);
      if (paymentOrderCancel == null) {
        break missingId;
      }

      missingId = "paymentOrderNo";
      TextView paymentOrderNo = rootView.findViewById(R.id.payment_order_no);
      if (paymentOrderNo == null) {
        break missingId;
      }

      missingId = "paymentPrice";
      TextView paymentPrice = rootView.findViewById(R.id.payment_price);
      if (paymentPrice == null) {
        break missingId;
      }

      missingId = "paymentRecycleview";
      RecyclerView paymentRecycleview = rootView.findViewById(R.id.payment_recycleview);
      if (paymentRecycleview == null) {
        break missingId;
      }

      missingId = "paymentSendorder";
      // The resource ID payment_sendorder_ ends in an underscore, while the field and the reported
      // name are paymentSendorder.
      ConstraintLayout paymentSendorder = rootView.findViewById(R.id.payment_sendorder_);
      if (paymentSendorder == null) {
        break missingId;
      }

      missingId = "paymentSendorderLow";
      ConstraintLayout paymentSendorderLow = rootView.findViewById(R.id.payment_sendorder_low);
      if (paymentSendorderLow == null) {
        break missingId;
      }

      missingId = "paymentSendorderMid";
      ConstraintLayout paymentSendorderMid = rootView.findViewById(R.id.payment_sendorder_mid);
      if (paymentSendorderMid == null) {
        break missingId;
      }

      missingId = "paymentServicePrice";
      TextView paymentServicePrice = rootView.findViewById(R.id.payment_service_price);
      if (paymentServicePrice == null) {
        break missingId;
      }

      missingId = "paymentTableNumber";
      TextView paymentTableNumber = rootView.findViewById(R.id.payment_table_number);
      if (paymentTableNumber == null) {
        break missingId;
      }

      missingId = "paymentTotalPrice";
      TextView paymentTotalPrice = rootView.findViewById(R.id.payment_total_price);
      if (paymentTotalPrice == null) {
        break missingId;
      }

      // Six further optional lookups; any of them may return null and binding still succeeds.
      ImageView singleDiscountImageView = rootView.findViewById(R.id.single_discount_imageView);
      TextView singleDiscountTextView = rootView.findViewById(R.id.single_discount_textView);
      ImageView singleServiceImageView = rootView.findViewById(R.id.single_service_imageView);
      TextView singleServiceTextView = rootView.findViewById(R.id.single_service_textView);
      View singledisWhiteview = rootView.findViewById(R.id.singledis_whiteview);
      View singlesrvWhiteview = rootView.findViewById(R.id.singlesrv_whiteview);

      // Example: with all earlier required views present and textView2 absent, the textView and
      // textView1 checks pass, the textView2 check breaks, and the message reads "Missing required
      // view with ID: textView2".
      missingId = "textView";
      TextView textView = rootView.findViewById(R.id.textView);
      if (textView == null) {
        break missingId;
      }

      missingId = "textView1";
      TextView textView1 = rootView.findViewById(R.id.textView1);
      if (textView1 == null) {
        break missingId;
      }

      missingId = "textView2";
      TextView textView2 = rootView.findViewById(R.id.textView2);
      if (textView2 == null) {
        break missingId;
      }

      missingId = "textView3";
      TextView textView3 = rootView.findViewById(R.id.textView3);
      if (textView3 == null) {
        break missingId;
      }

      missingId = "textView4";
      TextView textView4 = rootView.findViewById(R.id.textView4);
      if (textView4 == null) {
        break missingId;
      }

      missingId = "textView5";
      TextView textView5 = rootView.findViewById(R.id.textView5);
      if (textView5 == null) {
        break missingId;
      }

      missingId = "textview";
      // Looks up R.id.textview, an ID distinct from R.id.textView above.
      TextView textview = rootView.findViewById(R.id.textview);
      if (textview == null) {
        break missingId;
      }

      missingId = "view5";
      View view5 = rootView.findViewById(R.id.view5);
      if (view5 == null) {
        break missingId;
      }

      missingId = "view6";
      View view6 = rootView.findViewById(R.id.view6);
      if (view6 == null) {
        break missingId;
      }

      // Reached only when all twenty-five required lookups returned non-null; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentPaymentBinding((ConstraintLayout) rootView, consPaymentBill, consPaymentMid,
          consPaymentPayment, consPaymentTop, consSingleDiscount, consSingleService, imageView,
          imageView1, paymentDiscountPrice, paymentOrderCancel, paymentOrderNo, paymentPrice,
          paymentRecycleview, paymentSendorder, paymentSendorderLow, paymentSendorderMid,
          paymentServicePrice, paymentTableNumber, paymentTotalPrice, singleDiscountImageView,
          singleDiscountTextView, singleServiceImageView, singleServiceTextView, singledisWhiteview,
          singlesrvWhiteview, textView, textView1, textView2, textView3, textView4, textView5,
          textview, view5, view6);
    }
    // Reached only through break. The message carries the field name set just before the failed
    // lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
