/*
 * Builds or wraps the payment_product view tree: a ConstraintLayout root plus seven required
 * children, one of which, view, is held only as a plain View. inflate creates the tree and passes
 * it to bind, and bind can also be called on a tree inflated elsewhere. bind is the only path to
 * an instance. It checks each child by ID and throws before construction if any is absent, so all
 * fields of a returned binding are non-null.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class PaymentProductBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout payll;

  public final TextView paymentProduct;

  public final TextView paymentProductCount;

  public final TextView paymentProductPrice;

  public final TextView paymentProductPrice2;

  public final ImageView srvImgview;

  /**
   * Typed as plain View, so callers get only the base View API unless they cast it.
   */
  public final View view;

  private PaymentProductBinding(ConstraintLayout rootView, LinearLayout payll,
      TextView paymentProduct, TextView paymentProductCount,
      TextView paymentProductPrice, TextView paymentProductPrice2,
      ImageView srvImgview, View view) {
    this.rootView = rootView;
    this.payll = payll;
    this.paymentProduct = paymentProduct;
    this.paymentProductCount = paymentProductCount;
    this.paymentProductPrice = paymentProductPrice;
    this.paymentProductPrice2 = paymentProductPrice2;
    this.srvImgview = srvImgview;
    this.view = view;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is returned unattached for the caller to place.
   */
  public static PaymentProductBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params during inflation; when attachToParent is true it must be
   * non-null and receives the root through addView.
   */
  public static PaymentProductBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentProductBinding bind(View rootView) {
    // Field name of the first required view that is missing
    String missingId;
    // missingId is set before each lookup, so a break leaves it naming the failing field. Example:
    // if payment_product_price_2 is absent while the four IDs before it are found, the message
    // ends in "paymentProductPrice2" and srv_imgview and view are never looked up.
    missingId: {
      missingId = "payll";
      LinearLayout payll = rootView.findViewById(R.id.payll);
      if (payll == null) {
        break missingId;
      }

      missingId = "paymentProduct";
      TextView paymentProduct = rootView.findViewById(R.id.payment_product);
      if (paymentProduct == null) {
        break missingId;
      }

      missingId = "paymentProductCount";
      TextView paymentProductCount = rootView.findViewById(R.id.payment_product_count);
      if (paymentProductCount == null) {
        break missingId;
      }

      missingId = "paymentProductPrice";
      TextView paymentProductPrice = rootView.findViewById(R.id.payment_product_price);
      if (paymentProductPrice == null) {
        break missingId;
      }

      missingId = "paymentProductPrice2";
      TextView paymentProductPrice2 = rootView.findViewById(R.id.payment_product_price_2);
      if (paymentProductPrice2 == null) {
        break missingId;
      }

      missingId = "srvImgview";
      ImageView srvImgview = rootView.findViewById(R.id.srv_imgview);
      if (srvImgview == null) {
        break missingId;
      }

      missingId = "view";
      // Any View subclass satisfies this lookup; only null is rejected.
      View view = rootView.findViewById(R.id.view);
      if (view == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; the lookups above never check
      // the root's type.
      return new PaymentProductBinding((ConstraintLayout) rootView, payll, paymentProduct,
          paymentProductCount, paymentProductPrice, paymentProductPrice2, srvImgview, view);
    }
    // Reached only through a break out of the block above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
