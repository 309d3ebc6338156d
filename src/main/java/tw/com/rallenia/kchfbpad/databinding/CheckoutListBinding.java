/*
 * Binds the checkout_list layout to typed view references: inflate builds the view tree and passes
 * its root to bind, which looks up seven required child views by ID and hands them with the root
 * to the private constructor. A finished binding keeps final public references, so callers read
 * the views directly and use getRoot to place the row. If any required view is absent, bind throws
 * rather than returning a partial binding.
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
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class CheckoutListBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout checkoutCons;

  @NonNull
  public final ImageView checkoutDelete;

  @NonNull
  public final Button checkoutMemoTextview;

  @NonNull
  public final TextView checkoutMethod;

  @NonNull
  public final TextView checkoutPrice;

  @NonNull
  public final TextView checkoutReturn;

  @NonNull
  public final View view1;

  private CheckoutListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout checkoutCons, @NonNull ImageView checkoutDelete,
      @NonNull Button checkoutMemoTextview, @NonNull TextView checkoutMethod,
      @NonNull TextView checkoutPrice, @NonNull TextView checkoutReturn, @NonNull View view1) {
    this.rootView = rootView;
    this.checkoutCons = checkoutCons;
    this.checkoutDelete = checkoutDelete;
    this.checkoutMemoTextview = checkoutMemoTextview;
    this.checkoutMethod = checkoutMethod;
    this.checkoutPrice = checkoutPrice;
    this.checkoutReturn = checkoutReturn;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to turn the root's layout attributes into layout
    // params, so the caller sets sizing when it adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because inflate with true would return the
    // parent instead of the new root that bind needs; parent is still passed so the root gets
    // matching layout params. Passing attachToParent true needs a non-null parent, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.checkout_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static CheckoutListBinding bind(@NonNull View rootView) {
    // Each step sets the name before searching, so a break leaves the name of the first missing
    // view. Example: if checkout_method is absent, the three later lookups are skipped and the
    // message ends with checkoutMethod.
    String missingId;
    missingId: {
      missingId = "checkoutCons";
      ConstraintLayout checkoutCons = (ConstraintLayout) rootView.findViewById(R.id.checkout_cons);
      if (checkoutCons == null) {
        break missingId;
      }

      missingId = "checkoutDelete";
      ImageView checkoutDelete = (ImageView) rootView.findViewById(R.id.checkout_delete);
      if (checkoutDelete == null) {
        break missingId;
      }

      missingId = "checkoutMemoTextview";
      Button checkoutMemoTextview = (Button) rootView.findViewById(R.id.checkout_memo_textview);
      if (checkoutMemoTextview == null) {
        break missingId;
      }

      missingId = "checkoutMethod";
      TextView checkoutMethod = (TextView) rootView.findViewById(R.id.checkout_method);
      if (checkoutMethod == null) {
        break missingId;
      }

      missingId = "checkoutPrice";
      TextView checkoutPrice = (TextView) rootView.findViewById(R.id.checkout_price);
      if (checkoutPrice == null) {
        break missingId;
      }

      missingId = "checkoutReturn";
      TextView checkoutReturn = (TextView) rootView.findViewById(R.id.checkout_return);
      if (checkoutReturn == null) {
        break missingId;
      }

      missingId = "view1";
      View view1 = rootView.findViewById(R.id.view1);
      if (view1 == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast needs the layout's root to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown.
      return new CheckoutListBinding((ConstraintLayout) rootView, checkoutCons, checkoutDelete,
          checkoutMemoTextview, checkoutMethod, checkoutPrice, checkoutReturn, view1);
    }
    // Only a break reaches this line, and the message uses the field name, not the layout ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
