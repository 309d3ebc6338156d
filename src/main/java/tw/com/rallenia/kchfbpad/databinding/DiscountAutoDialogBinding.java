/*
 * Binds the discount_auto_dialog layout: a ConstraintLayout root with two ImageViews, a clickable
 * ConstraintLayout, an EditText and two TextViews. Inflation passes the new tree to bind, which
 * finds all six views in order and either constructs the binding or throws with the first missing
 * name. The IDs img1 and textview2 are shared with dialog_payeasy, but every lookup is scoped to
 * this root, so each binding gets its own views.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

/** ViewBinding for R.layout.discount_auto_dialog. */
public final class DiscountAutoDialogBinding implements ViewBinding {
  /**
   * The tree root given to bind; exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dgDiscountAutoExit;

  @NonNull
  public final ConstraintLayout dgDiscountClick;

  @NonNull
  public final EditText discountEtAuto;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final TextView textview1;

  @NonNull
  public final TextView textview2;

  /**
   * Private; bind calls it once per bound tree with six non-null views.
   */
  private DiscountAutoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dgDiscountAutoExit, @NonNull ConstraintLayout dgDiscountClick,
      @NonNull EditText discountEtAuto, @NonNull ImageView img1, @NonNull TextView textview1,
      @NonNull TextView textview2) {
    this.rootView = rootView;
    this.dgDiscountAutoExit = dgDiscountAutoExit;
    this.dgDiscountClick = dgDiscountClick;
    this.discountEtAuto = discountEtAuto;
    this.img1 = img1;
    this.textview1 = textview1;
    this.textview2 = textview2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountAutoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left without a parent or parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountAutoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from the parent here; attaching happens via addView and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.discount_auto_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountAutoDialogBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId always holds the name of the lookup currently under way, which is what the throw
    // reports after a break.
    missingId: {
      missingId = "dgDiscountAutoExit";
      ImageView dgDiscountAutoExit = rootView.findViewById(R.id.dg_discount_auto_exit);
      if (dgDiscountAutoExit == null) {
        break missingId;
      }

      missingId = "dgDiscountClick";
      ConstraintLayout dgDiscountClick = rootView.findViewById(R.id.dg_discount_click);
      if (dgDiscountClick == null) {
        break missingId;
      }

      missingId = "discountEtAuto";
      EditText discountEtAuto = rootView.findViewById(R.id.discount_et_auto);
      if (discountEtAuto == null) {
        break missingId;
      }

      missingId = "img1";
      // R.id.img1 is the same ID used in dialog_payeasy; searching from rootView keeps this from
      // matching a view in another tree.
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

      // Requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new DiscountAutoDialogBinding((ConstraintLayout) rootView, dgDiscountAutoExit,
          dgDiscountClick, discountEtAuto, img1, textview1, textview2);
    }
    // Example: a tree without discount_et_auto fails with "Missing required view with ID:
    // discountEtAuto", after the exit image and click area were found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
