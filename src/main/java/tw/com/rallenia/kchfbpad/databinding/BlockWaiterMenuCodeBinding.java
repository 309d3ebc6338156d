/*
 * Binds the block_waiter_menu_code layout to ten child views under a LinearLayout root: two
 * Buttons, one LinearLayout and seven TextViews. Callers use inflate to build the tree, or bind on
 * an existing view. bind resolves each ID in a fixed order and builds the binding only when every
 * lookup returns non-null. The fields are final and set once, so a binding stays tied to the view
 * tree it was bound against.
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
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class BlockWaiterMenuCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btAddon;

  @NonNull
  public final Button btKoWe;

  @NonNull
  public final LinearLayout llControl;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDown;

  @NonNull
  public final TextView tvPospName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvSoldOut;

  @NonNull
  public final TextView tvUp;

  /**
   * Private, so each instance passes through bind's null checks; with seven TextView parameters in
   * a row, the call in bind must keep this exact order.
   */
  private BlockWaiterMenuCodeBinding(@NonNull LinearLayout rootView, @NonNull Button btAddon,
      @NonNull Button btKoWe, @NonNull LinearLayout llControl, @NonNull TextView tvCount,
      @NonNull TextView tvDown, @NonNull TextView tvPospName, @NonNull TextView tvPrice,
      @NonNull TextView tvRemark, @NonNull TextView tvSoldOut, @NonNull TextView tvUp) {
    this.rootView = rootView;
    this.btAddon = btAddon;
    this.btKoWe = btKoWe;
    this.llControl = llControl;
    this.tvCount = tvCount;
    this.tvDown = tvDown;
    this.tvPospName = tvPospName;
    this.tvPrice = tvPrice;
    this.tvRemark = tvRemark;
    this.tvSoldOut = tvSoldOut;
    this.tvUp = tvUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockWaiterMenuCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockWaiterMenuCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root; attaching, when requested,
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.block_waiter_menu_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockWaiterMenuCodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    int id;
    // Overwritten before every lookup, so on failure it names the view just looked up; for
    // example, a layout missing tv_sold_out throws with a message ending in "tvSoldOut".
    String missingId;
    missingId: {
      id = R.id.bt_addon;
      missingId = "btAddon";
      Button btAddon = rootView.findViewById(id);
      if (btAddon == null) {
        break missingId;
      }

      id = R.id.bt_ko_we;
      missingId = "btKoWe";
      Button btKoWe = rootView.findViewById(id);
      if (btKoWe == null) {
        break missingId;
      }

      id = R.id.ll_control;
      missingId = "llControl";
      // Assigned to LinearLayout without a check; a view of another class under ll_control fails
      // with ClassCastException rather than taking the null path.
      LinearLayout llControl = rootView.findViewById(id);
      if (llControl == null) {
        break missingId;
      }

      id = R.id.tv_count;
      missingId = "tvCount";
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_down;
      missingId = "tvDown";
      TextView tvDown = rootView.findViewById(id);
      if (tvDown == null) {
        break missingId;
      }

      id = R.id.tv_posp_name;
      missingId = "tvPospName";
      TextView tvPospName = rootView.findViewById(id);
      if (tvPospName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      missingId = "tvPrice";
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      missingId = "tvRemark";
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_sold_out;
      missingId = "tvSoldOut";
      TextView tvSoldOut = rootView.findViewById(id);
      if (tvSoldOut == null) {
        break missingId;
      }

      id = R.id.tv_up;
      missingId = "tvUp";
      TextView tvUp = rootView.findViewById(id);
      if (tvUp == null) {
        break missingId;
      }

      // The root cast to LinearLayout must succeed; the remaining arguments are already known to
      // be non-null.
      return new BlockWaiterMenuCodeBinding((LinearLayout) rootView, btAddon, btKoWe, llControl,
          tvCount, tvDown, tvPospName, tvPrice, tvRemark, tvSoldOut, tvUp);
    }
    // Only a break reaches this throw, so missingId is always set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
