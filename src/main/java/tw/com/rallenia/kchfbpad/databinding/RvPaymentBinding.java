/*
 * Wraps the rv_payment layout. inflate builds the view tree and hands its root to bind. bind finds
 * the one required button and returns an object holding it together with the root. If the button
 * is absent, bind throws a NullPointerException instead of returning, so any binding that exists
 * has both fields set.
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

import tw.com.rallenia.kchfbpad.R;

public final class RvPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button rvPaymentBtn;

  /**
   * Private so that instances come only from bind, after the button has been checked non-null.
   */
  private RvPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull Button rvPaymentBtn) {
    this.rootView = rootView;
    this.rvPaymentBtn = rvPaymentBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from the parent
    // without attaching it. Attaching happens below only on request, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.rv_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvPaymentBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its field name.
    int id;
    String missingName;
    missingId: {
      id = R.id.rv_payment_btn;
      missingName = "rvPaymentBtn";
      Button rvPaymentBtn = rootView.findViewById(id);
      if (rvPaymentBtn == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type ends in
      // a ClassCastException here.
      return new RvPaymentBinding((ConstraintLayout) rootView, rvPaymentBtn);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
