/*
 * Binds the block_detail_dish layout: a LinearLayout root holding a nested LinearLayout, a
 * RecyclerView and a TextView. inflate builds the tree from the resource and then calls bind,
 * which looks up each child once in field order. Callers get either an object with all three views
 * or a NullPointerException naming the first field whose view was missing.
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

public final class BlockDetailDishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDetailDishItem;

  /**
   * bind only finds this RecyclerView. Any adapter or layout manager it needs has to be set by the
   * code that uses this binding.
   */
  @NonNull
  public final RecyclerView rvDetailDishItem;

  @NonNull
  public final TextView tvPrompt;

  private BlockDetailDishBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDetailDishItem, @NonNull RecyclerView rvDetailDishItem,
      @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.llDetailDishItem = llDetailDishItem;
    this.rvDetailDishItem = rvDetailDishItem;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockDetailDishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockDetailDishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets layout params that fit it. The view is attached
    // below, and that step dereferences parent when attachToParent is true.
    View root = inflater.inflate(R.layout.block_detail_dish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockDetailDishBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup records the field name reported if its view is absent.
    missingId: {
      missingId = "llDetailDishItem";
      LinearLayout llDetailDishItem = rootView.findViewById(R.id.ll_detail_dish_item);
      if (llDetailDishItem == null) {
        break missingId;
      }
      missingId = "rvDetailDishItem";
      RecyclerView rvDetailDishItem = rootView.findViewById(R.id.rv_detail_dish_item);
      if (rvDetailDishItem == null) {
        break missingId;
      }
      missingId = "tvPrompt";
      TextView tvPrompt = rootView.findViewById(R.id.tv_prompt);
      if (tvPrompt == null) {
        break missingId;
      }
      // Every check has passed at this point. The root is cast to LinearLayout, so bind must
      // receive the layout's top-level view.
      return new BlockDetailDishBinding((LinearLayout) rootView, llDetailDishItem, rvDetailDishItem,
          tvPrompt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
