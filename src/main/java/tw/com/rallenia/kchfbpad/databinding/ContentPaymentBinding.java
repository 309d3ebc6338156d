/*
 * Binding for the content_payment layout that exposes no child views: inflate creates the tree,
 * and bind only checks the root and wraps it. The root must be a ConstraintLayout for the cast to
 * pass.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import tw.com.rallenia.kchfbpad.R;

public final class ContentPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentPaymentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the new root, not the parent; parent, when
    // given, supplies layout params, and addView attaches the root only on request.
    View root = inflater.inflate(R.layout.content_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPaymentBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentPaymentBinding((ConstraintLayout) rootView);
  }
}
