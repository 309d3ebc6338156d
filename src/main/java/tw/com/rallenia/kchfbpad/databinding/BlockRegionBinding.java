/*
 * Wraps the block_region layout, whose LinearLayout root must contain one Button with ID btRegion.
 * inflate builds the tree and bind looks up that button, so a returned binding always holds a
 * non-null btRegion.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.LinearLayout;

import tw.com.rallenia.kchfbpad.R;

public final class BlockRegionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btRegion;

  private BlockRegionBinding(@NonNull LinearLayout rootView, @NonNull Button btRegion) {
    this.rootView = rootView;
    this.btRegion = btRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens in the next step, and only when
    // requested.
    View root = inflater.inflate(R.layout.block_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockRegionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    int id;
    String missingId;
    missingId: {
      id = R.id.btRegion;
      missingId = "btRegion";
      Button btRegion = rootView.findViewById(id);
      // A missing button exits the labelled block and throws with the message "Missing required
      // view with ID: btRegion".
      if (btRegion == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new BlockRegionBinding((LinearLayout) rootView, btRegion);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
