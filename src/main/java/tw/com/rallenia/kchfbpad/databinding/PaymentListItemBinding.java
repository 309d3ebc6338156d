/*
 * Builds or wraps the payment_list_item view tree, whose root is a LinearLayout, and exposes its
 * one required child, itemTitle. inflate creates the tree and passes it to bind, which callers can
 * also use on a tree they inflated themselves.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class PaymentListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView itemTitle;

  private PaymentListItemBinding(LinearLayout rootView, TextView itemTitle) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PaymentListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  public static PaymentListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentListItemBinding bind(View rootView) {
    TextView itemTitle = rootView.findViewById(R.id.itemTitle);
    // With only one required view there is no labelled block; the field name is written into the
    // message directly.
    if (itemTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("itemTitle"));
    }

    // Throws ClassCastException if rootView itself is not a LinearLayout.
    return new PaymentListItemBinding((LinearLayout) rootView, itemTitle);
  }
}
