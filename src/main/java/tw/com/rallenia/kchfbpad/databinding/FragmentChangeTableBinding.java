/*
 * Binds the fragment_change_table layout to its recycler view and title text view. A caller
 * inflates through either overload, or passes an existing root to bind, and gets back an object
 * whose view fields are never null.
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
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class FragmentChangeTableBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvTable;

  @NonNull
  public final TextView tvTitle;

  private FragmentChangeTableBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvTable, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvTable = rvTable;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so this method always returns the layout's FrameLayout root
    // and never the parent. With attachToParent true, parent must not be null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_change_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeTableBinding bind(@NonNull View rootView) {
    String missingId;
    // The lookups run in field order, so rv_table is checked before tv_title. Only the first
    // missing view is named in the exception, and the constructor runs only when both views are
    // found.
    missingId: {
      RecyclerView rvTable = rootView.findViewById(R.id.rv_table);
      if (rvTable == null) {
        missingId = "rvTable";
        break missingId;
      }
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }
      return new FragmentChangeTableBinding((FrameLayout) rootView, rvTable, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
