/*
 * Gives typed access to the dialog_single_service layout: a LinearLayout root containing a
 * LinearLayout, a TextView and a Switch. The inflate overloads produce the tree and pass it to
 * bind. bind resolves the three views in order and either builds the binding or throws a
 * NullPointerException naming the first missing one. Fields are final, so rebinding a different
 * tree needs a new instance.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

/** ViewBinding for R.layout.dialog_single_service. */
public final class DialogSingleServiceBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout singleSerLl;

  @NonNull
  public final TextView singleSerStr1;

  /**
   * The Switch's state is not stored here; reading or changing it goes through this live view
   * reference.
   */
  @NonNull
  public final Switch singleSerSwitch;

  /**
   * Private constructor reached only from bind after all three lookups succeed.
   */
  private DialogSingleServiceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout singleSerLl, @NonNull TextView singleSerStr1,
      @NonNull Switch singleSerSwitch) {
    this.rootView = rootView;
    this.singleSerLl = singleSerLl;
    this.singleSerStr1 = singleSerStr1;
    this.singleSerSwitch = singleSerSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, and addView attaches it only on request; a null parent
    // together with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_single_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleServiceBinding bind(@NonNull View rootView) {
    String missingId;
    // The break target makes control skip the return and fall through to the throw, carrying the
    // name last written to missingId.
    missingId: {
      missingId = "singleSerLl";
      LinearLayout singleSerLl = rootView.findViewById(R.id.single_ser_ll);
      if (singleSerLl == null) {
        break missingId;
      }

      missingId = "singleSerStr1";
      TextView singleSerStr1 = rootView.findViewById(R.id.single_ser_str1);
      if (singleSerStr1 == null) {
        break missingId;
      }

      missingId = "singleSerSwitch";
      Switch singleSerSwitch = rootView.findViewById(R.id.single_ser_switch);
      if (singleSerSwitch == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; otherwise it throws ClassCastException.
      return new DialogSingleServiceBinding((LinearLayout) rootView, singleSerLl, singleSerStr1,
          singleSerSwitch);
    }
    // Example: if single_ser_switch is missing from the tree, the exception names singleSerSwitch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
