/*
 * Binds the block_custom_option layout, a LinearLayout root with one nested LinearLayout exposed
 * as llOption. inflate builds the tree from the resource and passes it to bind, which resolves
 * that single child.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import tw.com.rallenia.kchfbpad.R;

public final class BlockCustomOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llOption;

  private BlockCustomOptionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llOption) {
    this.rootView = rootView;
    this.llOption = llOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockCustomOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockCustomOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it below.
    View root = inflater.inflate(R.layout.block_custom_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockCustomOptionBinding bind(@NonNull View rootView) {
    // With only one child there is no labelled block: a missing view throws at once, with a
    // message ending in llOption.
    LinearLayout llOption = rootView.findViewById(R.id.ll_option);
    if (llOption == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("llOption"));
    }

    // rootView must be the LinearLayout root itself, as it is cast rather than searched for.
    return new BlockCustomOptionBinding((LinearLayout) rootView, llOption);
  }
}
