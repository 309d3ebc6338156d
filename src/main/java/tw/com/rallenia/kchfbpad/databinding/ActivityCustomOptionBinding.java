/*
 * Binds the custom-option layout: `inflate` creates the `activity_custom_option` tree, and `bind`
 * finds the option list, the back text and the confirm text by id. It returns them with the
 * `LinearLayout` root in a holder of final fields. Both `inflate` overloads funnel into `bind`, so
 * an absent view throws `NullPointerException` naming the field either way.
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
import tw.com.rallenia.kchfbpad.ui.view.CustomOptionRecyclerView;

public final class ActivityCustomOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomOptionRecyclerView rvCustomOption;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvConfirm;

  private ActivityCustomOptionBinding(@NonNull LinearLayout rootView,
      @NonNull CustomOptionRecyclerView rvCustomOption, @NonNull TextView tvBack,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.rvCustomOption = rvCustomOption;
    this.tvBack = tvBack;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, never attachment. A caller that asks for attachment
    // must pass a non-null parent, or `addView` throws.
    View root = inflater.inflate(R.layout.activity_custom_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomOptionBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The checks run in field order. For example, if `tv_back` is missing, the break leaves
    // "tvBack" and the `tv_confirm` lookup is skipped.
    missingId: {
      id = R.id.rv_custom_option;
      missingId = "rvCustomOption";
      // The generic result is checked against `CustomOptionRecyclerView`, so this id must hold
      // that class or a subclass; a plain list view here throws `ClassCastException`.
      CustomOptionRecyclerView rvCustomOption = rootView.findViewById(id);
      if (rvCustomOption == null) {
        break missingId;
      }

      id = R.id.tv_back;
      missingId = "tvBack";
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      missingId = "tvConfirm";
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Requires the bound root to be a `LinearLayout`; any other root class throws
      // `ClassCastException` after all three lookups succeed.
      return new ActivityCustomOptionBinding((LinearLayout) rootView, rvCustomOption, tvBack,
          tvConfirm);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
