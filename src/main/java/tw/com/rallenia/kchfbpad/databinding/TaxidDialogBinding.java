/*
 * Wraps the taxid_dialog layout, whose root is a ConstraintLayout. inflate builds the views and
 * hands the root to bind. bind checks six child views in turn: a ConstraintLayout, two ImageViews,
 * an EditText and two TextViews. If all six are found, it returns them together with the root. On
 * the first absent one it throws a NullPointerException carrying that field's name, so a returned
 * binding never has a null field.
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

public final class TaxidDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dgTaxidClick;

  @NonNull
  public final ImageView dgTaxidExit;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final EditText taxitEt;

  @NonNull
  public final TextView textview1;

  @NonNull
  public final TextView textview2;

  /**
   * Private, so the six children can only come from bind, in the same order as these parameters.
   */
  private TaxidDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dgTaxidClick, @NonNull ImageView dgTaxidExit,
      @NonNull ImageView img1, @NonNull EditText taxitEt, @NonNull TextView textview1,
      @NonNull TextView textview2) {
    this.rootView = rootView;
    this.dgTaxidClick = dgTaxidClick;
    this.dgTaxidExit = dgTaxidExit;
    this.img1 = img1;
    this.taxitEt = taxitEt;
    this.textview1 = textview1;
    this.textview2 = textview2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxidDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is built without a container's layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxidDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with false gives the root layout params from that parent without adding it.
    // addView below attaches it only when attachToParent is true, which then requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.taxid_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxidDialogBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its field name.
    int id;
    String missingName;
    missingId: {
      id = R.id.dg_taxid_click;
      missingName = "dgTaxidClick";
      ConstraintLayout dgTaxidClick = rootView.findViewById(id);
      if (dgTaxidClick == null) {
        break missingId;
      }

      id = R.id.dg_taxid_exit;
      missingName = "dgTaxidExit";
      ImageView dgTaxidExit = rootView.findViewById(id);
      if (dgTaxidExit == null) {
        break missingId;
      }

      // R.id.img1 and R.id.textview1 are also used by TableDialogBinding. findViewById looks only
      // beneath this rootView, so the shared ids resolve within this layout alone.
      id = R.id.img1;
      missingName = "img1";
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      // The field name taxitEt is derived from the id taxit_et as written.
      id = R.id.taxit_et;
      missingName = "taxitEt";
      // The EditText type is taken from this variable, so a view of another class carrying this id
      // ends in a ClassCastException rather than null.
      EditText taxitEt = rootView.findViewById(id);
      if (taxitEt == null) {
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

      // The cast requires the inflated root to be a ConstraintLayout.
      return new TaxidDialogBinding((ConstraintLayout) rootView, dgTaxidClick, dgTaxidExit, img1,
          taxitEt, textview1, textview2);
    }
    // Only a failed lookup's break reaches this line. For example, with dgTaxidClick and
    // dgTaxidExit present but img1 absent, the message reads "Missing required view with ID:
    // img1", and the remaining three views are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
