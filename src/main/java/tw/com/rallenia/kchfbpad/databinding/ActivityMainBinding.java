/*
 * Binds the activity_main layout, a LinearLayout root holding a FrameLayout container and an inner
 * LinearLayout. inflate creates the tree and passes it to bind, which finds both children or
 * throws naming the first one missing.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import tw.com.rallenia.kchfbpad.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flMainContainer;

  @NonNull
  public final LinearLayout llOuter;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flMainContainer,
      @NonNull LinearLayout llOuter) {
    this.rootView = rootView;
    this.flMainContainer = flMainContainer;
    this.llOuter = llOuter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the addView below is the only attach, made only when the flag is
    // true; a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "flMainContainer";
      FrameLayout flMainContainer = (FrameLayout) rootView.findViewById(R.id.fl_main_container);
      if (flMainContainer == null) {
        break missingId;
      }

      missingId = "llOuter";
      LinearLayout llOuter = (LinearLayout) rootView.findViewById(R.id.ll_outer);
      if (llOuter == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, flMainContainer, llOuter);
    }
    // Example: if fl_main_container is missing, the break happens at once with missingId
    // "flMainContainer", and llOuter is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
