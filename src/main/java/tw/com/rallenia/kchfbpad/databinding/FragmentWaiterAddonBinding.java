/*
 * Inflates or binds the fragment_waiter_addon layout, a LinearLayout root holding the addOnArea
 * text, the rvWaiterAon list and the tvWaiterBack text. Both inflate overloads pass through bind,
 * which requires all three views and throws on the first one missing.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class FragmentWaiterAddonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addOnArea;

  @NonNull
  public final RecyclerView rvWaiterAon;

  @NonNull
  public final TextView tvWaiterBack;

  private FragmentWaiterAddonBinding(@NonNull LinearLayout rootView, @NonNull TextView addOnArea,
      @NonNull RecyclerView rvWaiterAon, @NonNull TextView tvWaiterBack) {
    this.rootView = rootView;
    this.addOnArea = addOnArea;
    this.rvWaiterAon = rvWaiterAon;
    this.tvWaiterBack = tvWaiterBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaiterAddonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaiterAddonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; the root is added below, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_waiter_addon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaiterAddonBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its field name for the error message.
    int id;
    String missingId;
    missingId: {
      id = R.id.addOnArea;
      TextView addOnArea = rootView.findViewById(id);
      if (addOnArea == null) {
        missingId = "addOnArea";
        break missingId;
      }

      // The message uses the field name, so a missing rv_waiter_aon is reported as "rvWaiterAon".
      id = R.id.rv_waiter_aon;
      RecyclerView rvWaiterAon = rootView.findViewById(id);
      if (rvWaiterAon == null) {
        missingId = "rvWaiterAon";
        break missingId;
      }

      id = R.id.tv_waiter_back;
      TextView tvWaiterBack = rootView.findViewById(id);
      if (tvWaiterBack == null) {
        missingId = "tvWaiterBack";
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentWaiterAddonBinding((LinearLayout) rootView, addOnArea, rvWaiterAon,
          tvWaiterBack);
    }
    // missingId is set before every break, so this always names the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
