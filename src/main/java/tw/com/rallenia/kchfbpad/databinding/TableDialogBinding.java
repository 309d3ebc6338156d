/*
 * Wraps the table_dialog layout, whose root is a ConstraintLayout. inflate builds the tree and
 * passes its root to bind. bind looks up thirteen child views in one fixed sequence: five
 * ImageViews, three ConstraintLayout containers and five TextViews. It stores them with the root
 * in final public fields. The sequence stops at the first absent view and throws a
 * NullPointerException naming it, so later views are not searched and no partial binding is ever
 * returned.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class TableDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dgPaymentExit;

  @NonNull
  public final ConstraintLayout dgTableAdd;

  @NonNull
  public final ConstraintLayout dgTableNewmenu;

  @NonNull
  public final ConstraintLayout dgTablePayment;

  @NonNull
  public final ImageView editMemberCount;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final TextView tableNum;

  @NonNull
  public final TextView textview1;

  @NonNull
  public final TextView textview2;

  @NonNull
  public final TextView textview3;

  @NonNull
  public final TextView textview4;

  /**
   * The argument order must match the call at the end of bind. Many parameters share a type, so
   * swapping two ImageView or TextView arguments would still compile but would attach the wrong
   * views to the fields.
   */
  private TableDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dgPaymentExit, @NonNull ConstraintLayout dgTableAdd,
      @NonNull ConstraintLayout dgTableNewmenu, @NonNull ConstraintLayout dgTablePayment,
      @NonNull ImageView editMemberCount, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull ImageView img3, @NonNull TextView tableNum, @NonNull TextView textview1,
      @NonNull TextView textview2, @NonNull TextView textview3, @NonNull TextView textview4) {
    this.rootView = rootView;
    this.dgPaymentExit = dgPaymentExit;
    this.dgTableAdd = dgTableAdd;
    this.dgTableNewmenu = dgTableNewmenu;
    this.dgTablePayment = dgTablePayment;
    this.editMemberCount = editMemberCount;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.tableNum = tableNum;
    this.textview1 = textview1;
    this.textview2 = textview2;
    this.textview3 = textview3;
    this.textview4 = textview4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached; the caller
   * decides where it is shown.
   */
  @NonNull
  public static TableDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below by addView and only when
    // attachToParent is true, which makes a non-null parent a precondition in that case.
    View root = inflater.inflate(R.layout.table_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableDialogBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its field name.
    int id;
    String missingName;
    missingId: {
      // The lookups run in declaration order, and that order decides which name is reported when
      // more than one view is missing. For example, if both img2 and tableNum are absent, only
      // img2 is named.
      id = R.id.dg_payment_exit;
      missingName = "dgPaymentExit";
      ImageView dgPaymentExit = rootView.findViewById(id);
      if (dgPaymentExit == null) {
        break missingId;
      }

      id = R.id.dg_table_add;
      missingName = "dgTableAdd";
      // findViewById is generic and takes its result type from this local variable. A view that
      // has this id but is of another class therefore fails with a ClassCastException rather than
      // a null result.
      ConstraintLayout dgTableAdd = rootView.findViewById(id);
      if (dgTableAdd == null) {
        break missingId;
      }

      id = R.id.dg_table_newmenu;
      missingName = "dgTableNewmenu";
      ConstraintLayout dgTableNewmenu = rootView.findViewById(id);
      if (dgTableNewmenu == null) {
        break missingId;
      }

      id = R.id.dg_table_payment;
      missingName = "dgTablePayment";
      ConstraintLayout dgTablePayment = rootView.findViewById(id);
      if (dgTablePayment == null) {
        break missingId;
      }

      id = R.id.edit_member_count;
      missingName = "editMemberCount";
      ImageView editMemberCount = rootView.findViewById(id);
      if (editMemberCount == null) {
        break missingId;
      }

      // The ids img1 and textview1 also appear in TaxidDialogBinding. Each lookup searches only
      // beneath this rootView, so the shared ids do not pick up views from another layout.
      id = R.id.img1;
      missingName = "img1";
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      missingName = "img2";
      ImageView img2 = rootView.findViewById(id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      missingName = "img3";
      ImageView img3 = rootView.findViewById(id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.table_num;
      missingName = "tableNum";
      TextView tableNum = rootView.findViewById(id);
      if (tableNum == null) {
        break missingId;
      }

      id = R.id.textview1;
      missingName = "textview1";
      TextView textview1 = rootView.findViewById(id);
      if (textview1 == null) {
        break missingId;
      }

      id = R.id.textview2;
      missingName = "textview2";
      TextView textview2 = rootView.findViewById(id);
      if (textview2 == null) {
        break missingId;
      }

      id = R.id.textview3;
      missingName = "textview3";
      TextView textview3 = rootView.findViewById(id);
      if (textview3 == null) {
        break missingId;
      }

      id = R.id.textview4;
      missingName = "textview4";
      TextView textview4 = rootView.findViewById(id);
      if (textview4 == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast; the children found above may be
      // nested anywhere below it.
      return new TableDialogBinding((ConstraintLayout) rootView, dgPaymentExit, dgTableAdd,
          dgTableNewmenu, dgTablePayment, editMemberCount, img1, img2, img3, tableNum, textview1,
          textview2, textview3, textview4);
    }
    // Only a break reaches this line. Every successful path returns from inside the labeled block,
    // so missingName always names the lookup that came back null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
