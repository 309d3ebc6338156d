/*
 * Binds the creditcard_dialog layout into fourteen typed view references under a ConstraintLayout
 * root. inflate builds the tree and passes the root to bind, which searches each ID in field
 * order. Eleven views are required; three (creditCardDialogEditOrder, creditDialogEditOrder,
 * quotaText) may be absent and are then stored as null. Callers must null-check those three
 * fields, while the other eleven are non-null in any binding that bind returns.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class CreditcardDialogBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout, and the value getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the inflated layout has no view with this ID; bind accepts that case instead of
   * throwing.
   */
  @Nullable
  public final EditText creditCardDialogEditOrder;

  @NonNull
  public final TextView creditCardDialogTotal;

  /**
   * Like creditCardDialogEditOrder, may be null if the layout lacks the ID.
   */
  @Nullable
  public final EditText creditDialogEditOrder;

  @NonNull
  public final EditText creditSearchAccountEdit;

  @NonNull
  public final Button creditSearchBtn;

  @NonNull
  public final ImageView dgCreditCardExit;

  @NonNull
  public final ConstraintLayout dgCreditClick;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final TextView payTextview1;

  @NonNull
  public final LinearLayout paymentLinear;

  /**
   * The third optional field; read it only after a null check.
   */
  @Nullable
  public final TextView quotaText;

  @NonNull
  public final TextView textview2;

  @NonNull
  public final TextView textview3;

  @NonNull
  public final TextView textview4;

  /**
   * Private, so instances come only from bind, after the eleven required views have been found.
   */
  private CreditcardDialogBinding(@NonNull ConstraintLayout rootView,
      @Nullable EditText creditCardDialogEditOrder, @NonNull TextView creditCardDialogTotal,
      @Nullable EditText creditDialogEditOrder, @NonNull EditText creditSearchAccountEdit,
      @NonNull Button creditSearchBtn, @NonNull ImageView dgCreditCardExit,
      @NonNull ConstraintLayout dgCreditClick, @NonNull ImageView img1,
      @NonNull TextView payTextview1, @NonNull LinearLayout paymentLinear,
      @Nullable TextView quotaText, @NonNull TextView textview2, @NonNull TextView textview3,
      @NonNull TextView textview4) {
    this.rootView = rootView;
    this.creditCardDialogEditOrder = creditCardDialogEditOrder;
    this.creditCardDialogTotal = creditCardDialogTotal;
    this.creditDialogEditOrder = creditDialogEditOrder;
    this.creditSearchAccountEdit = creditSearchAccountEdit;
    this.creditSearchBtn = creditSearchBtn;
    this.dgCreditCardExit = dgCreditCardExit;
    this.dgCreditClick = dgCreditClick;
    this.img1 = img1;
    this.payTextview1 = payTextview1;
    this.paymentLinear = paymentLinear;
    this.quotaText = quotaText;
    this.textview2 = textview2;
    this.textview3 = textview3;
    this.textview4 = textview4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditcardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditcardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the new root rather than the parent; the root is
    // added to parent by hand, and only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.creditcard_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static CreditcardDialogBinding bind(@NonNull View rootView) {
    // Set to a view's name just before each required lookup, so a break carries that name to the
    // exception. The optional lookups never change it: if quota_text and textview2 are both
    // absent, the quota_text lookup quietly yields null and the exception names textview2.
    String missingId;
    missingId: {
      // Optional view; may be null.
      EditText creditCardDialogEditOrder =
          (EditText) rootView.findViewById(R.id.credit_card_dialog_edit_order);

      missingId = "creditCardDialogTotal";
      TextView creditCardDialogTotal = (TextView) rootView.findViewById(R.id.credit_card_dialog_total);
      if (creditCardDialogTotal == null) {
        break missingId;
      }

      // Optional view; may be null.
      EditText creditDialogEditOrder = (EditText) rootView.findViewById(R.id.credit_dialog_edit_order);

      missingId = "creditSearchAccountEdit";
      EditText creditSearchAccountEdit =
          (EditText) rootView.findViewById(R.id.credit_search_account_edit);
      if (creditSearchAccountEdit == null) {
        break missingId;
      }

      missingId = "creditSearchBtn";
      Button creditSearchBtn = (Button) rootView.findViewById(R.id.credit_search_btn);
      if (creditSearchBtn == null) {
        break missingId;
      }

      missingId = "dgCreditCardExit";
      ImageView dgCreditCardExit = (ImageView) rootView.findViewById(R.id.dg_credit_card_exit);
      if (dgCreditCardExit == null) {
        break missingId;
      }

      missingId = "dgCreditClick";
      ConstraintLayout dgCreditClick = (ConstraintLayout) rootView.findViewById(R.id.dg_credit_click);
      if (dgCreditClick == null) {
        break missingId;
      }

      missingId = "img1";
      ImageView img1 = (ImageView) rootView.findViewById(R.id.img1);
      if (img1 == null) {
        break missingId;
      }

      missingId = "payTextview1";
      TextView payTextview1 = (TextView) rootView.findViewById(R.id.pay_textview1);
      if (payTextview1 == null) {
        break missingId;
      }

      missingId = "paymentLinear";
      LinearLayout paymentLinear = (LinearLayout) rootView.findViewById(R.id.payment_linear);
      if (paymentLinear == null) {
        break missingId;
      }

      // Optional view; may be null.
      TextView quotaText = (TextView) rootView.findViewById(R.id.quota_text);

      missingId = "textview2";
      TextView textview2 = (TextView) rootView.findViewById(R.id.textview2);
      if (textview2 == null) {
        break missingId;
      }

      missingId = "textview3";
      TextView textview3 = (TextView) rootView.findViewById(R.id.textview3);
      if (textview3 == null) {
        break missingId;
      }

      missingId = "textview4";
      TextView textview4 = (TextView) rootView.findViewById(R.id.textview4);
      if (textview4 == null) {
        break missingId;
      }

      // All eleven required references are non-null here, and the three optional ones pass through
      // as found, null or not; the root cast needs a ConstraintLayout.
      return new CreditcardDialogBinding((ConstraintLayout) rootView, creditCardDialogEditOrder,
          creditCardDialogTotal, creditDialogEditOrder, creditSearchAccountEdit, creditSearchBtn,
          dgCreditCardExit, dgCreditClick, img1, payTextview1, paymentLinear, quotaText, textview2,
          textview3, textview4);
    }
    // Only a break reaches this line; the message names the first required view that is missing,
    // in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
