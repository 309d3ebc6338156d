/*
 * Binds the dialog_credit layout into sixteen required view references under a ConstraintLayout
 * root, among them five Buttons, two EditTexts, two further ConstraintLayouts and a WebView.
 * inflate produces the view tree and hands its root to bind, which resolves each ID in field order
 * and passes the results to the private constructor. Because no view here is optional, any missing
 * ID aborts the whole binding with a NullPointerException naming that view, and a returned binding
 * has no null fields.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class DialogCreditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDgCreditTwoAutoCreditno;

  @NonNull
  public final Button btnDgCreditTwoClick;

  @NonNull
  public final Button btnDgCreditTwoInstallmentCreditno;

  @NonNull
  public final Button dgBtnCreditCancel;

  @NonNull
  public final Button dgBtnCreditClick;

  @NonNull
  public final TextView dgCreditCreditCard;

  @NonNull
  public final EditText dgCreditCreditCvc;

  @NonNull
  public final EditText dgCreditCreditMail;

  @NonNull
  public final TextView dgCreditCreditValid;

  @NonNull
  public final ConstraintLayout dgCreditFirst;

  @NonNull
  public final ConstraintLayout dgCreditSecond;

  /**
   * Looked up like the other views; bind only finds it and applies no settings to it.
   */
  @NonNull
  public final WebView dgCreditWebview;

  @NonNull
  public final ImageView dgPaymentCreditExit;

  @NonNull
  public final TextView textview10;

  @NonNull
  public final TextView textview15;

  @NonNull
  public final TextView textview9;

  /**
   * Parameters come in the same order as the lookups in bind, which is plain string order of the
   * names, so textview9 follows textview10 and textview15.
   */
  private DialogCreditBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDgCreditTwoAutoCreditno, @NonNull Button btnDgCreditTwoClick,
      @NonNull Button btnDgCreditTwoInstallmentCreditno, @NonNull Button dgBtnCreditCancel,
      @NonNull Button dgBtnCreditClick, @NonNull TextView dgCreditCreditCard,
      @NonNull EditText dgCreditCreditCvc, @NonNull EditText dgCreditCreditMail,
      @NonNull TextView dgCreditCreditValid, @NonNull ConstraintLayout dgCreditFirst,
      @NonNull ConstraintLayout dgCreditSecond, @NonNull WebView dgCreditWebview,
      @NonNull ImageView dgPaymentCreditExit, @NonNull TextView textview10,
      @NonNull TextView textview15, @NonNull TextView textview9) {
    this.rootView = rootView;
    this.btnDgCreditTwoAutoCreditno = btnDgCreditTwoAutoCreditno;
    this.btnDgCreditTwoClick = btnDgCreditTwoClick;
    this.btnDgCreditTwoInstallmentCreditno = btnDgCreditTwoInstallmentCreditno;
    this.dgBtnCreditCancel = dgBtnCreditCancel;
    this.dgBtnCreditClick = dgBtnCreditClick;
    this.dgCreditCreditCard = dgCreditCreditCard;
    this.dgCreditCreditCvc = dgCreditCreditCvc;
    this.dgCreditCreditMail = dgCreditCreditMail;
    this.dgCreditCreditValid = dgCreditCreditValid;
    this.dgCreditFirst = dgCreditFirst;
    this.dgCreditSecond = dgCreditSecond;
    this.dgCreditWebview = dgCreditWebview;
    this.dgPaymentCreditExit = dgPaymentCreditExit;
    this.textview10 = textview10;
    this.textview15 = textview15;
    this.textview9 = textview9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, so the
    // caller supplies sizing when it places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the new root instead of the parent; parent still
    // supplies layout params, and addView attaches the root only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The UnusedAssignment suppression covers the success path, where each missingId value is
   * overwritten by the next step or, for the last one, never read.
   */
  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static DialogCreditBinding bind(@NonNull View rootView) {
    // Example: if dg_credit_webview is absent, the eleven lookups before it succeed, the break
    // skips dg_payment_credit_exit and the three text views, and the message ends with
    // dgCreditWebview.
    String missingId;
    missingId: {
      missingId = "btnDgCreditTwoAutoCreditno";
      Button btnDgCreditTwoAutoCreditno =
          (Button) rootView.findViewById(R.id.btn_dg_credit_two_auto_creditno);
      if (btnDgCreditTwoAutoCreditno == null) {
        break missingId;
      }

      missingId = "btnDgCreditTwoClick";
      Button btnDgCreditTwoClick = (Button) rootView.findViewById(R.id.btn_dg_credit_two_click);
      if (btnDgCreditTwoClick == null) {
        break missingId;
      }

      missingId = "btnDgCreditTwoInstallmentCreditno";
      Button btnDgCreditTwoInstallmentCreditno =
          (Button) rootView.findViewById(R.id.btn_dg_credit_two_installment_creditno);
      if (btnDgCreditTwoInstallmentCreditno == null) {
        break missingId;
      }

      missingId = "dgBtnCreditCancel";
      Button dgBtnCreditCancel = (Button) rootView.findViewById(R.id.dg_btn_credit_cancel);
      if (dgBtnCreditCancel == null) {
        break missingId;
      }

      missingId = "dgBtnCreditClick";
      Button dgBtnCreditClick = (Button) rootView.findViewById(R.id.dg_btn_credit_click);
      if (dgBtnCreditClick == null) {
        break missingId;
      }

      missingId = "dgCreditCreditCard";
      TextView dgCreditCreditCard = (TextView) rootView.findViewById(R.id.dg_credit_credit_card);
      if (dgCreditCreditCard == null) {
        break missingId;
      }

      missingId = "dgCreditCreditCvc";
      EditText dgCreditCreditCvc = (EditText) rootView.findViewById(R.id.dg_credit_credit_cvc);
      if (dgCreditCreditCvc == null) {
        break missingId;
      }

      missingId = "dgCreditCreditMail";
      EditText dgCreditCreditMail = (EditText) rootView.findViewById(R.id.dg_credit_credit_mail);
      if (dgCreditCreditMail == null) {
        break missingId;
      }

      missingId = "dgCreditCreditValid";
      TextView dgCreditCreditValid = (TextView) rootView.findViewById(R.id.dg_credit_credit_valid);
      if (dgCreditCreditValid == null) {
        break missingId;
      }

      missingId = "dgCreditFirst";
      ConstraintLayout dgCreditFirst = (ConstraintLayout) rootView.findViewById(R.id.dg_credit_first);
      if (dgCreditFirst == null) {
        break missingId;
      }

      missingId = "dgCreditSecond";
      ConstraintLayout dgCreditSecond =
          (ConstraintLayout) rootView.findViewById(R.id.dg_credit_second);
      if (dgCreditSecond == null) {
        break missingId;
      }

      missingId = "dgCreditWebview";
      WebView dgCreditWebview = (WebView) rootView.findViewById(R.id.dg_credit_webview);
      if (dgCreditWebview == null) {
        break missingId;
      }

      missingId = "dgPaymentCreditExit";
      ImageView dgPaymentCreditExit = (ImageView) rootView.findViewById(R.id.dg_payment_credit_exit);
      if (dgPaymentCreditExit == null) {
        break missingId;
      }

      missingId = "textview10";
      TextView textview10 = (TextView) rootView.findViewById(R.id.textview10);
      if (textview10 == null) {
        break missingId;
      }

      missingId = "textview15";
      TextView textview15 = (TextView) rootView.findViewById(R.id.textview15);
      if (textview15 == null) {
        break missingId;
      }

      missingId = "textview9";
      TextView textview9 = (TextView) rootView.findViewById(R.id.textview9);
      if (textview9 == null) {
        break missingId;
      }

      // Every argument was checked non-null above; the root cast needs a ConstraintLayout,
      // otherwise ClassCastException is thrown.
      return new DialogCreditBinding((ConstraintLayout) rootView, btnDgCreditTwoAutoCreditno,
          btnDgCreditTwoClick, btnDgCreditTwoInstallmentCreditno, dgBtnCreditCancel,
          dgBtnCreditClick, dgCreditCreditCard, dgCreditCreditCvc, dgCreditCreditMail,
          dgCreditCreditValid, dgCreditFirst, dgCreditSecond, dgCreditWebview, dgPaymentCreditExit,
          textview10, textview15, textview9);
    }
    // Reached only by a break. The message carries the field name, not the layout ID, for example
    // dgCreditCreditCvc rather than dg_credit_credit_cvc.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
