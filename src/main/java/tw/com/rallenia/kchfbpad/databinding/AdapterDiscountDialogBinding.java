/*
 * Binds the adapter_discount_dialog layout, exposing a nested ConstraintLayout and a TextView
 * beside the ConstraintLayout root that getRoot returns. inflate builds the tree from the resource
 * and always funnels it through bind. bind resolves both children once and refuses to build the
 * object if either is missing.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class AdapterDiscountDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dgDiscountCancel;

  @NonNull
  public final TextView dgDiscountTv;

  private AdapterDiscountDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dgDiscountCancel, @NonNull TextView dgDiscountTv) {
    this.rootView = rootView;
    this.dgDiscountCancel = dgDiscountCancel;
    this.dgDiscountTv = dgDiscountTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDiscountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDiscountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps attachment under this method's control, so the tree
    // is fully created before any addView. With attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.adapter_discount_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDiscountDialogBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup records the field name reported if its view is absent.
    missingId: {
      // Lookups run in field order, so when both views are absent the error names
      // dgDiscountCancel, the first one checked.
      missingId = "dgDiscountCancel";
      ConstraintLayout dgDiscountCancel = rootView.findViewById(R.id.dg_discount_cancel);
      if (dgDiscountCancel == null) {
        break missingId;
      }
      missingId = "dgDiscountTv";
      TextView dgDiscountTv = rootView.findViewById(R.id.dg_discount_tv);
      if (dgDiscountTv == null) {
        break missingId;
      }
      // rootView must itself be a ConstraintLayout, since it is cast rather than searched for.
      return new AdapterDiscountDialogBinding((ConstraintLayout) rootView, dgDiscountCancel,
          dgDiscountTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
