/*
 * Holds direct references to the views of the tree inflated from R.layout.discount_dialog, so
 * callers read a field instead of looking a view up each time. Calls run inflate, then bind, then
 * the private constructor. inflate builds the tree and can attach it to a parent. bind finds each
 * of the eight required children by id under the root, and either builds the instance or throws
 * naming the absent one. The constructor only stores what bind found, and nothing is reassigned
 * afterwards.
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

/**
 * The constructor is private and only bind calls it, so each field here is non-null from the
 * moment an instance exists.
 */
public final class DiscountDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dgDiscountAuto;

  @NonNull
  public final ConstraintLayout dgDiscountCancel;

  @NonNull
  public final ImageView dgDiscountExit;

  @NonNull
  public final RecyclerView discountDialogRecycle;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final TextView textview1;

  @NonNull
  public final TextView textview2;

  @NonNull
  public final TextView textview3;

  /**
   * Stores references only and does no checks; bind has already confirmed every argument is
   * non-null.
   */
  private DiscountDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dgDiscountAuto, @NonNull ConstraintLayout dgDiscountCancel,
      @NonNull ImageView dgDiscountExit, @NonNull RecyclerView discountDialogRecycle,
      @NonNull ImageView img1, @NonNull TextView textview1, @NonNull TextView textview2,
      @NonNull TextView textview3) {
    this.rootView = rootView;
    this.dgDiscountAuto = dgDiscountAuto;
    this.dgDiscountCancel = dgDiscountCancel;
    this.dgDiscountExit = dgDiscountExit;
    this.discountDialogRecycle = discountDialogRecycle;
    this.img1 = img1;
    this.textview1 = textview1;
    this.textview2 = textview2;
    this.textview3 = textview3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false, so the tree comes
    // back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout params
    // and the return value is the inflated layout itself, which bind then casts.
    View root = inflater.inflate(R.layout.discount_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    String name;
    // Returning from inside this labeled block is the only way past the throw below; every break
    // lands on it with name set to the view just looked for.
    missingId: {
      id = R.id.dg_discount_auto;
      name = "dgDiscountAuto";
      // findViewById searches rootView and its descendants, and the assignment casts the result,
      // so a view with this id but of another type throws ClassCastException instead of taking the
      // break.
      ConstraintLayout dgDiscountAuto = rootView.findViewById(id);
      if (dgDiscountAuto == null) {
        break missingId;
      }

      id = R.id.dg_discount_cancel;
      name = "dgDiscountCancel";
      ConstraintLayout dgDiscountCancel = rootView.findViewById(id);
      if (dgDiscountCancel == null) {
        break missingId;
      }

      id = R.id.dg_discount_exit;
      name = "dgDiscountExit";
      ImageView dgDiscountExit = rootView.findViewById(id);
      if (dgDiscountExit == null) {
        break missingId;
      }

      id = R.id.discount_dialog_recycle;
      name = "discountDialogRecycle";
      // Example: with the first three ids present and this one absent, name is
      // "discountDialogRecycle" when the break fires.
      RecyclerView discountDialogRecycle = rootView.findViewById(id);
      if (discountDialogRecycle == null) {
        break missingId;
      }

      id = R.id.img1;
      name = "img1";
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.textview1;
      name = "textview1";
      TextView textview1 = rootView.findViewById(id);
      if (textview1 == null) {
        break missingId;
      }

      id = R.id.textview2;
      name = "textview2";
      TextView textview2 = rootView.findViewById(id);
      if (textview2 == null) {
        break missingId;
      }

      id = R.id.textview3;
      name = "textview3";
      TextView textview3 = rootView.findViewById(id);
      if (textview3 == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout or this cast throws ClassCastException, and
      // that check only happens after all eight children were found.
      return new DiscountDialogBinding((ConstraintLayout) rootView, dgDiscountAuto,
          dgDiscountCancel, dgDiscountExit, discountDialogRecycle, img1, textview1, textview2,
          textview3);
    }
    // The message carries the field name held in name, so the example above reads "Missing
    // required view with ID: discountDialogRecycle".
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
