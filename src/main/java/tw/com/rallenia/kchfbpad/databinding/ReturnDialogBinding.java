/*
 * Builds or wraps the return_dialog view tree: a ConstraintLayout root with five required
 * children. inflate creates the tree and passes it to bind, and bind can also be called on an
 * existing tree. bind looks up each child by ID in field order and throws before construction if
 * any is missing, so every public field of a returned binding is non-null.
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

public final class ReturnDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout dgReturnClick;

  public final TextView dgReturnPrice;

  public final ImageView img1;

  public final TextView textview2;

  public final TextView textview3;

  /**
   * Private; reached only from bind once every view has been found.
   */
  private ReturnDialogBinding(ConstraintLayout rootView,
      ConstraintLayout dgReturnClick, TextView dgReturnPrice,
      ImageView img1, TextView textview2, TextView textview3) {
    this.rootView = rootView;
    this.dgReturnClick = dgReturnClick;
    this.dgReturnPrice = dgReturnPrice;
    this.img1 = img1;
    this.textview2 = textview2;
    this.textview3 = textview3;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the returned root is unattached.
   */
  public static ReturnDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; the root is then appended with addView
   * after inflation.
   */
  public static ReturnDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.return_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReturnDialogBinding bind(View rootView) {
    // Field name of the first required view that is missing
    String missingId;
    // A break leaves missingId holding the field name set just before the failing lookup. Example:
    // with dg_return_click present but dg_return_price absent, the exception message ends in
    // "dgReturnPrice".
    missingId: {
      missingId = "dgReturnClick";
      ConstraintLayout dgReturnClick = rootView.findViewById(R.id.dg_return_click);
      if (dgReturnClick == null) {
        break missingId;
      }

      missingId = "dgReturnPrice";
      TextView dgReturnPrice = rootView.findViewById(R.id.dg_return_price);
      if (dgReturnPrice == null) {
        break missingId;
      }

      missingId = "img1";
      ImageView img1 = rootView.findViewById(R.id.img1);
      if (img1 == null) {
        break missingId;
      }

      missingId = "textview2";
      TextView textview2 = rootView.findViewById(R.id.textview2);
      if (textview2 == null) {
        break missingId;
      }

      missingId = "textview3";
      TextView textview3 = rootView.findViewById(R.id.textview3);
      if (textview3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView itself is a ConstraintLayout.
      return new ReturnDialogBinding((ConstraintLayout) rootView, dgReturnClick, dgReturnPrice,
          img1, textview2, textview3);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
