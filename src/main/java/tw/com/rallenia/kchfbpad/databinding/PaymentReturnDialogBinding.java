/*
 * Builds or wraps the payment_return_dialog view tree: a ConstraintLayout root with eight required
 * children, among them two ConstraintLayout and ImageView pairs and several TextViews. inflate
 * creates the tree and passes it to bind, and bind can also take a tree inflated elsewhere. The
 * constructor is private, so bind is the only path to an instance. bind checks every child by ID
 * in a fixed order and throws before construction if any is absent, so each public field of a
 * returned binding is non-null.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class PaymentReturnDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout dgPaymentreturnClick;

  public final ImageView dgPaymentreturnExit;

  public final ImageView img1;

  public final TextView textview1;

  public final TextView textview2;

  public final TextView textview4;

  public final TextView tvPaymentreturnMethod;

  public final TextView tvPaymentreturnPrice;

  /**
   * Only bind calls this, and it does so after every argument has been checked for null.
   */
  private PaymentReturnDialogBinding(ConstraintLayout rootView,
      ConstraintLayout dgPaymentreturnClick, ImageView dgPaymentreturnExit,
      ImageView img1, TextView textview1, TextView textview2,
      TextView textview4, TextView tvPaymentreturnMethod,
      TextView tvPaymentreturnPrice) {
    this.rootView = rootView;
    this.dgPaymentreturnClick = dgPaymentreturnClick;
    this.dgPaymentreturnExit = dgPaymentreturnExit;
    this.img1 = img1;
    this.textview1 = textview1;
    this.textview2 = textview2;
    this.textview4 = textview4;
    this.tvPaymentreturnMethod = tvPaymentreturnMethod;
    this.tvPaymentreturnPrice = tvPaymentreturnPrice;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root stays unattached and the caller must place getRoot() in
   * a container.
   */
  public static PaymentReturnDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PaymentReturnDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; it happens below only if asked, so the root
    // cannot be added twice.
    View root = inflater.inflate(R.layout.payment_return_dialog, parent, false);
    // A true flag with a null parent throws when addView is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and every descendant, so rootView may be the layout root or a
   * view wrapping it, as long as the cast below holds.
   */
  public static PaymentReturnDialogBinding bind(View rootView) {
    // Field name of the first required view that is missing
    String missingId;
    // The field name is recorded before each lookup so that a break carries it to the throw below.
    // Example: if tv_paymentreturn_method is absent, missingId ends as "tvPaymentreturnMethod" and
    // tv_paymentreturn_price is never searched for.
    missingId: {
      missingId = "dgPaymentreturnClick";
      ConstraintLayout dgPaymentreturnClick = rootView.findViewById(R.id.dg_paymentreturn_click);
      if (dgPaymentreturnClick == null) {
        break missingId;
      }

      missingId = "dgPaymentreturnExit";
      ImageView dgPaymentreturnExit = rootView.findViewById(R.id.dg_paymentreturn_exit);
      if (dgPaymentreturnExit == null) {
        break missingId;
      }

      missingId = "img1";
      ImageView img1 = rootView.findViewById(R.id.img1);
      if (img1 == null) {
        break missingId;
      }

      missingId = "textview1";
      TextView textview1 = rootView.findViewById(R.id.textview1);
      if (textview1 == null) {
        break missingId;
      }

      missingId = "textview2";
      TextView textview2 = rootView.findViewById(R.id.textview2);
      if (textview2 == null) {
        break missingId;
      }

      missingId = "textview4";
      TextView textview4 = rootView.findViewById(R.id.textview4);
      if (textview4 == null) {
        break missingId;
      }

      missingId = "tvPaymentreturnMethod";
      TextView tvPaymentreturnMethod = rootView.findViewById(R.id.tv_paymentreturn_method);
      if (tvPaymentreturnMethod == null) {
        break missingId;
      }

      missingId = "tvPaymentreturnPrice";
      TextView tvPaymentreturnPrice = rootView.findViewById(R.id.tv_paymentreturn_price);
      if (tvPaymentreturnPrice == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; throws ClassCastException if rootView is
      // not a ConstraintLayout.
      return new PaymentReturnDialogBinding((ConstraintLayout) rootView, dgPaymentreturnClick,
          dgPaymentreturnExit, img1, textview1, textview2, textview4, tvPaymentreturnMethod,
          tvPaymentreturnPrice);
    }
    // The message names the Java field, not the XML ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
