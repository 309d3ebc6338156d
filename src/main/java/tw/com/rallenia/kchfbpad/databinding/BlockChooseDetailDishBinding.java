/*
 * Binds the block_choose_detail_dish layout: a LinearLayout root with a Button, two nested
 * LinearLayouts and seven TextViews, ten children in all. inflate builds the tree from the
 * resource and then calls bind, which walks the children in field order with one findViewById
 * each. The first lookup that returns null ends the walk and throws. A returned object therefore
 * holds all ten views, and later code reads them through the public fields without searching the
 * tree again.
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

public final class BlockChooseDetailDishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btKoWe;

  @NonNull
  public final LinearLayout llChooseDetailDish;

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
   * Private and reached only from bind, so every argument has already passed a null check. Adding
   * a view means adding a field, a parameter here and a lookup in bind.
   */
  private BlockChooseDetailDishBinding(@NonNull LinearLayout rootView, @NonNull Button btKoWe,
      @NonNull LinearLayout llChooseDetailDish, @NonNull LinearLayout llControl,
      @NonNull TextView tvCount, @NonNull TextView tvDown, @NonNull TextView tvPospName,
      @NonNull TextView tvPrice, @NonNull TextView tvRemark, @NonNull TextView tvSoldOut,
      @NonNull TextView tvUp) {
    this.rootView = rootView;
    this.btKoWe = btKoWe;
    this.llChooseDetailDish = llChooseDetailDish;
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
  public static BlockChooseDetailDishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockChooseDetailDishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root proper layout params even though the inflater does not attach
    // it. The manual addView below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.block_choose_detail_dish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockChooseDetailDishBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup records the field name reported if its view is absent.
    missingId: {
      // Lookups stop at the first failure. If tv_price is missing, for example, missingId is
      // "tvPrice" when the break happens, and tv_remark, tv_soldOut and tv_up are never searched.
      missingId = "btKoWe";
      Button btKoWe = rootView.findViewById(R.id.bt_kowe);
      if (btKoWe == null) {
        break missingId;
      }
      missingId = "llChooseDetailDish";
      LinearLayout llChooseDetailDish = rootView.findViewById(R.id.ll_choose_detail_dish);
      if (llChooseDetailDish == null) {
        break missingId;
      }
      missingId = "llControl";
      LinearLayout llControl = rootView.findViewById(R.id.ll_control);
      if (llControl == null) {
        break missingId;
      }
      missingId = "tvCount";
      TextView tvCount = rootView.findViewById(R.id.tv_count);
      if (tvCount == null) {
        break missingId;
      }
      missingId = "tvDown";
      TextView tvDown = rootView.findViewById(R.id.tv_down);
      if (tvDown == null) {
        break missingId;
      }
      missingId = "tvPospName";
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
      missingId = "tvSoldOut";
      // Resource ID names are matched exactly, so tv_soldOut, with its capital O, must match the
      // name used in the layout.
      TextView tvSoldOut = rootView.findViewById(R.id.tv_soldOut);
      if (tvSoldOut == null) {
        break missingId;
      }
      missingId = "tvUp";
      TextView tvUp = rootView.findViewById(R.id.tv_up);
      if (tvUp == null) {
        break missingId;
      }
      // The root is cast, not looked up, so bind must be given the layout's top-level LinearLayout
      // itself.
      return new BlockChooseDetailDishBinding((LinearLayout) rootView, btKoWe, llChooseDetailDish,
          llControl, tvCount, tvDown, tvPospName, tvPrice, tvRemark, tvSoldOut, tvUp);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
