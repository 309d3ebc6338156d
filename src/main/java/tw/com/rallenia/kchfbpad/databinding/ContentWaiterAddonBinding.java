/*
 * Wraps the root of the content_waiter_addon layout without looking up any children; inflate
 * builds the tree and passes the root to bind, which rejects null and casts it to
 * ConstraintLayout.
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

public final class ContentWaiterAddonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentWaiterAddonBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentWaiterAddonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentWaiterAddonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the inflated root itself. It is added to parent
    // afterwards only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.content_waiter_addon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentWaiterAddonBinding bind(@NonNull View rootView) {
    // Fails fast with the message rootView instead of passing a null into the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentWaiterAddonBinding((ConstraintLayout) rootView);
  }
}
