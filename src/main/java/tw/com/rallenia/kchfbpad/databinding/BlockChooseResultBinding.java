/*
 * Binds the block_choose_result layout, a LinearLayout root carrying a Button and three TextViews.
 * inflate creates the tree from the resource and hands it to bind. bind resolves the four children
 * once, in field order, and either returns them together or throws naming the first one that was
 * absent.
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

public final class BlockChooseResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final TextView tvPospName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRemark;

  /**
   * Only bind constructs this, so the four child fields are never null once an instance exists.
   */
  private BlockChooseResultBinding(@NonNull LinearLayout rootView, @NonNull Button btDelete,
      @NonNull TextView tvPospName, @NonNull TextView tvPrice, @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.btDelete = btDelete;
    this.tvPospName = tvPospName;
    this.tvPrice = tvPrice;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockChooseResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockChooseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params at this step. Attaching is done
    // below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.block_choose_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockChooseResultBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup records the field name reported if its view is absent.
    missingId: {
      missingId = "btDelete";
      Button btDelete = rootView.findViewById(R.id.bt_delete);
      if (btDelete == null) {
        break missingId;
      }
      missingId = "tvPospName";
      // BlockChooseDetailDishBinding also looks up tv_posp_name, tv_price and tv_remark.
      // findViewById searches only within rootView's own tree, so the same IDs in another inflated
      // layout do not clash.
      TextView tvPospName = rootView.findViewById(R.id.tv_posp_name);
      if (tvPospName == null) {
        break missingId;
      }
      missingId = "tvPrice";
      TextView tvPrice = rootView.findViewById(R.id.tv_price);
      if (tvPrice == null) {
        break missingId;
      }
      missingId = "tvRemark";
      TextView tvRemark = rootView.findViewById(R.id.tv_remark);
      if (tvRemark == null) {
        break missingId;
      }
      return new BlockChooseResultBinding((LinearLayout) rootView, btDelete, tvPospName, tvPrice,
          tvRemark);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
