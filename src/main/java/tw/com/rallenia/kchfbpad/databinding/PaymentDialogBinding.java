/*
 * Builds or wraps the payment_dialog view tree and keeps typed references to its root
 * ConstraintLayout and thirteen required child views. inflate creates the tree and hands it to
 * bind, and bind can also be called directly on a tree that already exists. The constructor is
 * private, so every instance comes from bind. bind looks up each child by resource ID and throws
 * before construction if any is absent, so every public field of a returned binding is non-null.
 */
package tw.com.rallenia.kchfbpad.databinding;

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

public final class PaymentDialogBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the View it receives to this type, so
   * that view must really be a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final EditText creditCardDialogEditOrder;

  public final TextView creditCardDialogTotal;

  public final ConstraintLayout dgCreditCardClick;

  public final ImageView dgCreditCardExit;

  public final ImageView img1;

  public final TextView payTextview1;

  public final Button paycheckSearchBtn;

  public final LinearLayout paymentLinear;

  public final TextView quotaText;

  public final EditText searchAccountEdit;

  public final TextView textview2;

  public final TextView textview3;

  public final TextView textview4;

  /**
   * Private so that the only way in is bind, which has already rejected null for every argument
   * passed here.
   */
  private PaymentDialogBinding(ConstraintLayout rootView,
      EditText creditCardDialogEditOrder, TextView creditCardDialogTotal,
      ConstraintLayout dgCreditCardClick, ImageView dgCreditCardExit,
      ImageView img1, TextView payTextview1, Button paycheckSearchBtn,
      LinearLayout paymentLinear, TextView quotaText,
      EditText searchAccountEdit, TextView textview2, TextView textview3,
      TextView textview4) {
    this.rootView = rootView;
    this.creditCardDialogEditOrder = creditCardDialogEditOrder;
    this.creditCardDialogTotal = creditCardDialogTotal;
    this.dgCreditCardClick = dgCreditCardClick;
    this.dgCreditCardExit = dgCreditCardExit;
    this.img1 = img1;
    this.payTextview1 = payTextview1;
    this.paycheckSearchBtn = paycheckSearchBtn;
    this.paymentLinear = paymentLinear;
    this.quotaText = quotaText;
    this.searchAccountEdit = searchAccountEdit;
    this.textview2 = textview2;
    this.textview3 = textview3;
    this.textview4 = textview4;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is not attached anywhere and its layout attributes get no parent
   * to resolve against; the caller adds getRoot() to a container itself.
   */
  public static PaymentDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PaymentDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout params for the root;
    // attaching is always left false here and done by hand below, so the root is added at most
    // once.
    View root = inflater.inflate(R.layout.payment_dialog, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws; addView appends the
    // root as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these IDs, because findViewById searches the view and
   * all its descendants. It throws NullPointerException for the first missing child, and
   * ClassCastException if rootView itself is not a ConstraintLayout.
   */
  public static PaymentDialogBinding bind(View rootView) {
    // Field name of the first required view that is missing
    String missingId;
    // Each step stores the field name before its lookup, so a break out of this labelled block
    // leaves missingId naming the view that failed; lookups run in the order listed, so only the
    // first gap is reported. Example: if credit_card_dialog_edit_order is found but
    // credit_card_dialog_total is not, the block exits with "creditCardDialogTotal" and the
    // remaining eleven IDs are never looked up.
    missingId: {
      missingId = "creditCardDialogEditOrder";
      EditText creditCardDialogEditOrder = rootView.findViewById(R.id.credit_card_dialog_edit_order);
      if (creditCardDialogEditOrder == null) {
        break missingId;
      }

      missingId = "creditCardDialogTotal";
      TextView creditCardDialogTotal = rootView.findViewById(R.id.credit_card_dialog_total);
      if (creditCardDialogTotal == null) {
        break missingId;
      }

      missingId = "dgCreditCardClick";
      ConstraintLayout dgCreditCardClick = rootView.findViewById(R.id.dg_credit_card_click);
      if (dgCreditCardClick == null) {
        break missingId;
      }

      missingId = "dgCreditCardExit";
      ImageView dgCreditCardExit = rootView.findViewById(R.id.dg_credit_card_exit);
      if (dgCreditCardExit == null) {
        break missingId;
      }

      missingId = "img1";
      ImageView img1 = rootView.findViewById(R.id.img1);
      if (img1 == null) {
        break missingId;
      }

      missingId = "payTextview1";
      TextView payTextview1 = rootView.findViewById(R.id.pay_textview1);
      if (payTextview1 == null) {
        break missingId;
      }

      missingId = "paycheckSearchBtn";
      Button paycheckSearchBtn = rootView.findViewById(R.id.paycheck_search_btn);
      if (paycheckSearchBtn == null) {
        break missingId;
      }

      missingId = "paymentLinear";
      LinearLayout paymentLinear = rootView.findViewById(R.id.payment_linear);
      if (paymentLinear == null) {
        break missingId;
      }

      missingId = "quotaText";
      TextView quotaText = rootView.findViewById(R.id.quota_text);
      if (quotaText == null) {
        break missingId;
      }

      missingId = "searchAccountEdit";
      EditText searchAccountEdit = rootView.findViewById(R.id.search_account_edit);
      if (searchAccountEdit == null) {
        break missingId;
      }

      missingId = "textview2";
      TextView textview2 = rootView.findViewById(R.id.textview2);
      if (textview2 == null) {
        break missingId;
      }

      missingId = "textview3";
      TextView textview3 = rootView.findViewById(R.id.textview3);
      if (textview3 == null) {
        break missingId;
      }

      missingId = "textview4";
      TextView textview4 = rootView.findViewById(R.id.textview4);
      if (textview4 == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null.
      return new PaymentDialogBinding((ConstraintLayout) rootView, creditCardDialogEditOrder,
          creditCardDialogTotal, dgCreditCardClick, dgCreditCardExit, img1, payTextview1,
          paycheckSearchBtn, paymentLinear, quotaText, searchAccountEdit, textview2, textview3,
          textview4);
    }
    // Reached only through a break; the message ends in the Java field name rather than the XML
    // ID, e.g. "Missing required view with ID: creditCardDialogTotal".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
