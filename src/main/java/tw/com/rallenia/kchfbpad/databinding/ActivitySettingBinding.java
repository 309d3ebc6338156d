/*
 * Wraps the view tree of the activity_setting layout: a RelativeLayout root plus typed references
 * to a FrameLayout, a nested RelativeLayout and an ImageView. Callers get an instance from
 * inflate, which builds the tree from the layout resource and hands it to bind, or from bind
 * directly when the tree already exists. bind looks up every child by resource ID once, so later
 * code reads the public fields instead of calling findViewById again.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import tw.com.rallenia.kchfbpad.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flSettingContainer;

  @NonNull
  public final RelativeLayout rlOuter;

  @NonNull
  public final ImageView tvCancel;

  /**
   * Private so that instances come only from bind, which has already checked that none of the
   * three views is null.
   */
  private ActivitySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flSettingContainer, @NonNull RelativeLayout rlOuter,
      @NonNull ImageView tvCancel) {
    this.rootView = rootView;
    this.flSettingContainer = flSettingContainer;
    this.rlOuter = rlOuter;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params suited
    // to that parent without adding it. A true attachToParent then needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup records the field name reported if its view is absent.
    missingId: {
      missingId = "flSettingContainer";
      FrameLayout flSettingContainer = rootView.findViewById(R.id.fl_setting_container);
      if (flSettingContainer == null) {
        break missingId;
      }
      missingId = "rlOuter";
      RelativeLayout rlOuter = rootView.findViewById(R.id.rl_outer);
      if (rlOuter == null) {
        break missingId;
      }
      missingId = "tvCancel";
      ImageView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }
      // The root is cast rather than looked up, so bind must receive the layout's top-level
      // RelativeLayout. Any other view type throws ClassCastException here.
      return new ActivitySettingBinding((RelativeLayout) rootView, flSettingContainer, rlOuter,
          tvCancel);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
