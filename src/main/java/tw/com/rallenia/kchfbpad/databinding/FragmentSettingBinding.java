/*
 * Inflates or binds the fragment_setting layout, whose only referenced child is the rvSetting list
 * inside a FrameLayout root; both inflate overloads funnel into bind, which checks that view and
 * builds the instance.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import tw.com.rallenia.kchfbpad.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvSetting;

  private FragmentSettingBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvSetting) {
    this.rootView = rootView;
    this.rvSetting = rvSetting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached below when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // The labeled block is left either by the return or by a break after missingId is set, so the
    // throw at the end always has a name to report.
    int id;
    String missingId;
    missingId: {
      id = R.id.rvSetting;
      RecyclerView rvSetting = rootView.findViewById(id);
      if (rvSetting == null) {
        missingId = "rvSetting";
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new FragmentSettingBinding((FrameLayout) rootView, rvSetting);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
