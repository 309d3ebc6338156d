/*
 * Binds the dialog_hspay layout to eleven typed fields: an editable text field, two
 * ConstraintLayouts, two ImageViews and six TextViews. Inflation produces the tree, optionally
 * attaches it to a parent, and hands the root to bind. bind fetches each view by ID in declaration
 * order and constructs the binding only when none is missing. Callers read and write the views
 * through these fields and show the dialog through getRoot.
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

public final class DialogHspayBinding implements ViewBinding {
  /**
   * The ConstraintLayout at the top of the layout, held privately and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText creditHspayEditOrder;

  @NonNull
  public final ConstraintLayout dgHspayCancel;

  @NonNull
  public final ConstraintLayout dgHspayClick;

  @NonNull
  public final ImageView dgHspayExit;

  @NonNull
  public final TextView hspayDialogTotal;

  @NonNull
  public final ImageView hspayImg1;

  @NonNull
  public final TextView hspayTextview1;

  @NonNull
  public final TextView hspayTextview2;

  @NonNull
  public final TextView hspayTextview3;

  @NonNull
  public final TextView hspayTextview4;

  @NonNull
  public final TextView hspayTextview5;

  /**
   * Takes the root and the eleven looked-up views in the same order bind resolves them. Each is
   * stored once and never reassigned.
   */
  private DialogHspayBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText creditHspayEditOrder, @NonNull ConstraintLayout dgHspayCancel,
      @NonNull ConstraintLayout dgHspayClick, @NonNull ImageView dgHspayExit,
      @NonNull TextView hspayDialogTotal, @NonNull ImageView hspayImg1,
      @NonNull TextView hspayTextview1, @NonNull TextView hspayTextview2,
      @NonNull TextView hspayTextview3, @NonNull TextView hspayTextview4,
      @NonNull TextView hspayTextview5) {
    this.rootView = rootView;
    this.creditHspayEditOrder = creditHspayEditOrder;
    this.dgHspayCancel = dgHspayCancel;
    this.dgHspayClick = dgHspayClick;
    this.dgHspayExit = dgHspayExit;
    this.hspayDialogTotal = hspayDialogTotal;
    this.hspayImg1 = hspayImg1;
    this.hspayTextview1 = hspayTextview1;
    this.hspayTextview2 = hspayTextview2;
    this.hspayTextview3 = hspayTextview3;
    this.hspayTextview4 = hspayTextview4;
    this.hspayTextview5 = hspayTextview5;
  }

  /**
   * Returns the root with its concrete ConstraintLayout type, which matches the cast applied in
   * bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces an unattached tree. The root keeps no LayoutParams from a parent, so the caller sets
   * them when adding it somewhere.
   */
  @NonNull
  public static DialogHspayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent argument lets LayoutInflater turn the root's layout attributes into LayoutParams.
   * Attaching happens afterwards through addView, so bind always works on the dialog root.
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static DialogHspayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_hspay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves views by ID below the given root, which must be a ConstraintLayout. A root of another
   * type passes every lookup and then fails at the cast.
   */
  @NonNull
  public static DialogHspayBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its field name.
    int id;
    String missingId;
    // Every lookup below follows one pattern: record the ID, record the field name, search, and
    // break on null, so that adding a view to the binding means adding one more such step before
    // the return.
    missingId: {
      id = R.id.credit_hspay_edit_order;
      missingId = "creditHspayEditOrder";
      EditText creditHspayEditOrder = rootView.findViewById(id);
      if (creditHspayEditOrder == null) {
        break missingId;
      }

      id = R.id.dg_hspay_cancel;
      missingId = "dgHspayCancel";
      ConstraintLayout dgHspayCancel = rootView.findViewById(id);
      if (dgHspayCancel == null) {
        break missingId;
      }

      id = R.id.dg_hspay_click;
      missingId = "dgHspayClick";
      ConstraintLayout dgHspayClick = rootView.findViewById(id);
      if (dgHspayClick == null) {
        break missingId;
      }

      id = R.id.dg_hspay_exit;
      missingId = "dgHspayExit";
      ImageView dgHspayExit = rootView.findViewById(id);
      if (dgHspayExit == null) {
        break missingId;
      }

      id = R.id.hspay_dialog_total;
      missingId = "hspayDialogTotal";
      TextView hspayDialogTotal = rootView.findViewById(id);
      if (hspayDialogTotal == null) {
        break missingId;
      }

      id = R.id.hspay_img1;
      missingId = "hspayImg1";
      ImageView hspayImg1 = rootView.findViewById(id);
      if (hspayImg1 == null) {
        break missingId;
      }

      // The five hspayTextview IDs are checked in numeric order. If only hspay_textview3 were
      // absent, textview1 and textview2 would pass and the message would name hspayTextview3.
      id = R.id.hspay_textview1;
      missingId = "hspayTextview1";
      TextView hspayTextview1 = rootView.findViewById(id);
      if (hspayTextview1 == null) {
        break missingId;
      }

      id = R.id.hspay_textview2;
      missingId = "hspayTextview2";
      TextView hspayTextview2 = rootView.findViewById(id);
      if (hspayTextview2 == null) {
        break missingId;
      }

      id = R.id.hspay_textview3;
      missingId = "hspayTextview3";
      TextView hspayTextview3 = rootView.findViewById(id);
      if (hspayTextview3 == null) {
        break missingId;
      }

      id = R.id.hspay_textview4;
      missingId = "hspayTextview4";
      TextView hspayTextview4 = rootView.findViewById(id);
      if (hspayTextview4 == null) {
        break missingId;
      }

      id = R.id.hspay_textview5;
      missingId = "hspayTextview5";
      TextView hspayTextview5 = rootView.findViewById(id);
      if (hspayTextview5 == null) {
        break missingId;
      }

      // All eleven references are non-null at this point, which is why the constructor can take
      // them as NonNull without checking again.
      return new DialogHspayBinding((ConstraintLayout) rootView, creditHspayEditOrder, dgHspayCancel,
          dgHspayClick, dgHspayExit, hspayDialogTotal, hspayImg1, hspayTextview1, hspayTextview2,
          hspayTextview3, hspayTextview4, hspayTextview5);
    }
    // Thrown as NullPointerException with the field name, not the resource ID, of the first view
    // that could not be found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
