/*
 * Binds the custom_textview layout, exposing two LinearLayouts, two Buttons and one EditText under
 * a ConstraintLayout root. inflate creates the views, and bind looks up the five IDs in field
 * order, stopping at the first one that is absent and reporting it by field name. Since all five
 * are required, a binding that bind returns holds no null field.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import tw.com.rallenia.kchfbpad.R;

public final class CustomTextviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnll;

  @NonNull
  public final Button cancelDiscount;

  @NonNull
  public final Button checkDiscount;

  @NonNull
  public final EditText discountEditText;

  @NonNull
  public final LinearLayout textll;

  private CustomTextviewBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnll,
      @NonNull Button cancelDiscount, @NonNull Button checkDiscount,
      @NonNull EditText discountEditText, @NonNull LinearLayout textll) {
    this.rootView = rootView;
    this.btnll = btnll;
    this.cancelDiscount = cancelDiscount;
    this.checkDiscount = checkDiscount;
    this.discountEditText = discountEditText;
    this.textll = textll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root; attaching happens separately through
    // addView, and only when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static CustomTextviewBinding bind(@NonNull View rootView) {
    // Assigned before each lookup. If both check_discount and textll are missing, the break
    // happens at checkDiscount, so only that name is reported and the remaining lookups never run.
    String missingId;
    missingId: {
      missingId = "btnll";
      LinearLayout btnll = (LinearLayout) rootView.findViewById(R.id.btnll);
      if (btnll == null) {
        break missingId;
      }

      missingId = "cancelDiscount";
      Button cancelDiscount = (Button) rootView.findViewById(R.id.cancel_discount);
      if (cancelDiscount == null) {
        break missingId;
      }

      missingId = "checkDiscount";
      Button checkDiscount = (Button) rootView.findViewById(R.id.check_discount);
      if (checkDiscount == null) {
        break missingId;
      }

      missingId = "discountEditText";
      // The ID referenced here must match the android:id in the layout exactly, or this lookup
      // returns null and bind throws.
      EditText discountEditText = (EditText) rootView.findViewById(R.id.discountEditText);
      if (discountEditText == null) {
        break missingId;
      }

      missingId = "textll";
      LinearLayout textll = (LinearLayout) rootView.findViewById(R.id.textll);
      if (textll == null) {
        break missingId;
      }

      // Every argument was checked non-null above; the root cast requires a ConstraintLayout.
      return new CustomTextviewBinding((ConstraintLayout) rootView, btnll, cancelDiscount,
          checkDiscount, discountEditText, textll);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
