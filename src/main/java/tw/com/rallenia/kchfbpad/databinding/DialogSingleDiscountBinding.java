/*
 * Binds the dialog_single_discount layout, whose root is a LinearLayout rather than a
 * ConstraintLayout, to one inner LinearLayout and two TextViews. Inflation leads into bind, which
 * finds the three views in order and throws on the first one missing. Because findViewById also
 * matches the view it is called on, singleDisLl may be the root itself if the root carries that
 * ID.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

/** ViewBinding for R.layout.dialog_single_discount. */
public final class DialogSingleDiscountBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the layout's root, so getRoot returns that type without a cast
   * at the call site.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout singleDisLl;

  @NonNull
  public final TextView singleDisStr1;

  @NonNull
  public final TextView singleDisStr2;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private DialogSingleDiscountBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout singleDisLl, @NonNull TextView singleDisStr1,
      @NonNull TextView singleDisStr2) {
    this.rootView = rootView;
    this.singleDisLl = singleDisLl;
    this.singleDisStr1 = singleDisStr1;
    this.singleDisStr2 = singleDisStr2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no layout params are applied to the root and it remains detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done by addView below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_single_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleDiscountBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup first records its name so a break leaves the right name in missingId.
    missingId: {
      missingId = "singleDisLl";
      LinearLayout singleDisLl = rootView.findViewById(R.id.single_dis_ll);
      if (singleDisLl == null) {
        break missingId;
      }

      missingId = "singleDisStr1";
      TextView singleDisStr1 = rootView.findViewById(R.id.single_dis_str1);
      if (singleDisStr1 == null) {
        break missingId;
      }

      missingId = "singleDisStr2";
      TextView singleDisStr2 = rootView.findViewById(R.id.single_dis_str2);
      if (singleDisStr2 == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if bind is handed a view of
      // another type.
      return new DialogSingleDiscountBinding((LinearLayout) rootView, singleDisLl, singleDisStr1,
          singleDisStr2);
    }
    // Example: without single_dis_str2, the message ends with singleDisStr2, after both earlier
    // lookups have succeeded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
