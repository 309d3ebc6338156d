/*
 * Binds the block_source layout, a LinearLayout root holding one TextView under tv_source. inflate
 * creates the tree, optionally attaches it to a parent, and hands it to bind, which returns a
 * binding only when that TextView is found.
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

public final class BlockSourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSource;

  private BlockSourceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSource) {
    this.rootView = rootView;
    this.tvSource = tvSource;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockSourceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    int id;
    String missingId;
    missingId: {
      id = R.id.tv_source;
      missingId = "tvSource";
      // Searches rootView and its descendants; a null result leaves the block and throws with the
      // message "Missing required view with ID: tvSource".
      TextView tvSource = rootView.findViewById(id);
      if (tvSource == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new BlockSourceBinding((LinearLayout) rootView, tvSource);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
