/*
 * Inflates the fragment_retry layout and binds its retry image, retry container, toolbar and
 * toolbar title as typed fields under a FrameLayout root. Both inflate overloads end in bind,
 * which checks the four views in order and throws a NullPointerException naming the first one
 * missing, so a built instance never holds a null field.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class FragmentRetryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivRetry;

  @NonNull
  public final LinearLayout llRetry;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvToolBar;

  private FragmentRetryBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivRetry,
      @NonNull LinearLayout llRetry, @NonNull Toolbar toolbar, @NonNull TextView tvToolBar) {
    this.rootView = rootView;
    this.ivRetry = ivRetry;
    this.llRetry = llRetry;
    this.toolbar = toolbar;
    this.tvToolBar = tvToolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRetryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns this layout's root rather than the parent; addView then
    // attaches it, and this requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRetryBinding bind(@NonNull View rootView) {
    // Tracks the field being looked up. For example, if iv_retry and ll_retry exist but toolbar
    // does not, the third check breaks and the message names toolbar.
    String missingId;
    missingId: {
      missingId = "ivRetry";
      ImageView ivRetry = rootView.findViewById(R.id.iv_retry);
      if (ivRetry == null) {
        break missingId;
      }

      missingId = "llRetry";
      LinearLayout llRetry = rootView.findViewById(R.id.ll_retry);
      if (llRetry == null) {
        break missingId;
      }

      missingId = "toolbar";
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      missingId = "tvToolBar";
      TextView tvToolBar = rootView.findViewById(R.id.tv_tool_bar);
      if (tvToolBar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new FragmentRetryBinding((FrameLayout) rootView, ivRetry, llRetry, toolbar, tvToolBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
