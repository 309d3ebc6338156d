/*
 * Exposes ten views of the dialog_linepay layout as typed fields, among them an editable text
 * field, a SurfaceView and several TextViews. Inflation produces the tree and optionally attaches
 * it to a parent, and bind resolves each view by ID under the root. A binding is created only when
 * all ten are present, so the fields are never null afterwards. getRoot returns the
 * ConstraintLayout that callers place in the dialog.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class DialogLinepayBinding implements ViewBinding {
  /**
   * Top-level ConstraintLayout of the tree, kept private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from R.id.dg_credit_card_exit, so the field name does not share the linepay prefix of
   * its neighbours.
   */
  @NonNull
  public final ImageView dgCreditCardExit;

  @NonNull
  public final ConstraintLayout dgLinepayClick;

  @NonNull
  public final EditText linepayDialogEditOrder;

  @NonNull
  public final TextView linepayDialogTotal;

  @NonNull
  public final ImageView linepayImg1;

  @NonNull
  public final SurfaceView linepaySurfaceView;

  @NonNull
  public final TextView linepayTextview1;

  @NonNull
  public final TextView linepayTextview2;

  @NonNull
  public final TextView linepayTextview3;

  @NonNull
  public final TextView linepayTextview4;

  /**
   * Private, so bind is the only path to an instance, and each argument here has already passed a
   * null check.
   */
  private DialogLinepayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dgCreditCardExit, @NonNull ConstraintLayout dgLinepayClick,
      @NonNull EditText linepayDialogEditOrder, @NonNull TextView linepayDialogTotal,
      @NonNull ImageView linepayImg1, @NonNull SurfaceView linepaySurfaceView,
      @NonNull TextView linepayTextview1, @NonNull TextView linepayTextview2,
      @NonNull TextView linepayTextview3, @NonNull TextView linepayTextview4) {
    this.rootView = rootView;
    this.dgCreditCardExit = dgCreditCardExit;
    this.dgLinepayClick = dgLinepayClick;
    this.linepayDialogEditOrder = linepayDialogEditOrder;
    this.linepayDialogTotal = linepayDialogTotal;
    this.linepayImg1 = linepayImg1;
    this.linepaySurfaceView = linepaySurfaceView;
    this.linepayTextview1 = linepayTextview1;
    this.linepayTextview2 = linepayTextview2;
    this.linepayTextview3 = linepayTextview3;
    this.linepayTextview4 = linepayTextview4;
  }

  /**
   * Gives callers the root as a ConstraintLayout, the type bind casts it to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. The root then carries no parent-derived LayoutParams until it is
   * added somewhere.
   */
  @NonNull
  public static DialogLinepayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then attaches manually. This keeps bind pointed at the dialog root even
   * when attaching, and parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static DialogLinepayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_linepay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the subtree of the given root, including the root itself, for the ten IDs. The root
   * must also be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static DialogLinepayBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its field name.
    int id;
    String missingId;
    // Any null result jumps past the constructor call to the throw at the end of the method.
    missingId: {
      id = R.id.dg_credit_card_exit;
      missingId = "dgCreditCardExit";
      ImageView dgCreditCardExit = rootView.findViewById(id);
      if (dgCreditCardExit == null) {
        break missingId;
      }

      id = R.id.dg_linepay_click;
      missingId = "dgLinepayClick";
      ConstraintLayout dgLinepayClick = rootView.findViewById(id);
      if (dgLinepayClick == null) {
        break missingId;
      }

      id = R.id.linepay_dialog_edit_order;
      missingId = "linepayDialogEditOrder";
      EditText linepayDialogEditOrder = rootView.findViewById(id);
      if (linepayDialogEditOrder == null) {
        break missingId;
      }

      id = R.id.linepay_dialog_total;
      missingId = "linepayDialogTotal";
      TextView linepayDialogTotal = rootView.findViewById(id);
      if (linepayDialogTotal == null) {
        break missingId;
      }

      id = R.id.linepay_img1;
      missingId = "linepayImg1";
      ImageView linepayImg1 = rootView.findViewById(id);
      if (linepayImg1 == null) {
        break missingId;
      }

      // If linepay_surface_view is missing, the first five lookups pass and this one breaks out.
      // The error then names linepaySurfaceView, and the four text views after it are never
      // searched.
      id = R.id.linepay_surface_view;
      missingId = "linepaySurfaceView";
      SurfaceView linepaySurfaceView = rootView.findViewById(id);
      if (linepaySurfaceView == null) {
        break missingId;
      }

      id = R.id.linepay_textview1;
      missingId = "linepayTextview1";
      TextView linepayTextview1 = rootView.findViewById(id);
      if (linepayTextview1 == null) {
        break missingId;
      }

      id = R.id.linepay_textview2;
      missingId = "linepayTextview2";
      TextView linepayTextview2 = rootView.findViewById(id);
      if (linepayTextview2 == null) {
        break missingId;
      }

      id = R.id.linepay_textview3;
      missingId = "linepayTextview3";
      TextView linepayTextview3 = rootView.findViewById(id);
      if (linepayTextview3 == null) {
        break missingId;
      }

      id = R.id.linepay_textview4;
      missingId = "linepayTextview4";
      TextView linepayTextview4 = rootView.findViewById(id);
      if (linepayTextview4 == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views. The ConstraintLayout cast is the last
      // way this method can still fail.
      return new DialogLinepayBinding((ConstraintLayout) rootView, dgCreditCardExit,
          dgLinepayClick, linepayDialogEditOrder, linepayDialogTotal, linepayImg1,
          linepaySurfaceView, linepayTextview1, linepayTextview2, linepayTextview3,
          linepayTextview4);
    }
    // Names the field of the first failed lookup. Later views are not checked, so only one missing
    // view is ever reported per call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
