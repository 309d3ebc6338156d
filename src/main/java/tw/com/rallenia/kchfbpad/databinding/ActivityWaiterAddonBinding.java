/*
 * Holds the activity_waiter_addon layout's LinearLayout root with typed references to its
 * RecyclerView and two Buttons. inflate turns the layout resource into a view tree and passes it
 * to bind; bind can also be called on a tree built elsewhere. Each lookup happens once in bind, in
 * field order. The first view not found stops construction with a NullPointerException, so a
 * returned object always has all three fields set.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.LinearLayout;

import tw.com.rallenia.kchfbpad.R;

public final class ActivityWaiterAddonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvWaiterAddon;

  @NonNull
  public final Button waiterAddonCancelBtn;

  @NonNull
  public final Button waiterAddonConfirmBtn;

  private ActivityWaiterAddonBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvWaiterAddon, @NonNull Button waiterAddonCancelBtn,
      @NonNull Button waiterAddonConfirmBtn) {
    this.rootView = rootView;
    this.rvWaiterAddon = rvWaiterAddon;
    this.waiterAddonCancelBtn = waiterAddonCancelBtn;
    this.waiterAddonConfirmBtn = waiterAddonConfirmBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaiterAddonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaiterAddonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to size the root's layout params, and attaching is done by hand
    // below. That addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_waiter_addon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWaiterAddonBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup records the field name reported if its view is absent.
    missingId: {
      missingId = "rvWaiterAddon";
      RecyclerView rvWaiterAddon = rootView.findViewById(R.id.rv_waiter_addon);
      if (rvWaiterAddon == null) {
        break missingId;
      }
      missingId = "waiterAddonCancelBtn";
      Button waiterAddonCancelBtn = rootView.findViewById(R.id.waiter_addon_cancelBtn);
      if (waiterAddonCancelBtn == null) {
        break missingId;
      }
      missingId = "waiterAddonConfirmBtn";
      Button waiterAddonConfirmBtn = rootView.findViewById(R.id.waiter_addon_confirmBtn);
      if (waiterAddonConfirmBtn == null) {
        break missingId;
      }
      // The cast assumes rootView is the layout's LinearLayout root; binding a view of another
      // type throws ClassCastException.
      return new ActivityWaiterAddonBinding((LinearLayout) rootView, rvWaiterAddon,
          waiterAddonCancelBtn, waiterAddonConfirmBtn);
    }
    // Reached only through a break. If the cancel button is absent, missingId still holds
    // "waiterAddonCancelBtn", so the message ends with that field name, not the resource ID name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
