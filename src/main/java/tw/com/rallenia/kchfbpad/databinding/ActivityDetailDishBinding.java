/*
 * Binds the dish detail layout: `inflate` builds the `activity_detail_dish` tree, and `bind`
 * resolves thirteen children by id. One of them is an included block wrapped in its own
 * `BlockNopicBinding`. The results are stored with the `LinearLayout` root in final fields.
 * Lookups run in field order and stop at the first absent id, throwing `NullPointerException` with
 * that field's name. The included block's inner views are reached through the `blockNopic` field,
 * not through fields of this class.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class ActivityDetailDishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding built from the view found under `block_nopic`, rather than that view
   * itself.
   */
  @NonNull
  public final BlockNopicBinding blockNopic;

  @NonNull
  public final Button btDetailSend;

  @NonNull
  public final FrameLayout flPic;

  @NonNull
  public final ImageView ivDishDetail;

  @NonNull
  public final LinearLayout llDetailCount;

  @NonNull
  public final RecyclerView rvDetailDish;

  @NonNull
  public final TextView tvDetailBack;

  @NonNull
  public final TextView tvDetailCount;

  @NonNull
  public final TextView tvDetailDown;

  @NonNull
  public final TextView tvDetailPospName;

  @NonNull
  public final TextView tvDetailPrice;

  @NonNull
  public final TextView tvDetailPromptCount;

  @NonNull
  public final TextView tvDetailUp;

  /**
   * Private, so instances come only from `bind`, after every lookup, including the nested block,
   * has returned.
   */
  private ActivityDetailDishBinding(@NonNull LinearLayout rootView,
      @NonNull BlockNopicBinding blockNopic, @NonNull Button btDetailSend,
      @NonNull FrameLayout flPic, @NonNull ImageView ivDishDetail,
      @NonNull LinearLayout llDetailCount, @NonNull RecyclerView rvDetailDish,
      @NonNull TextView tvDetailBack, @NonNull TextView tvDetailCount,
      @NonNull TextView tvDetailDown, @NonNull TextView tvDetailPospName,
      @NonNull TextView tvDetailPrice, @NonNull TextView tvDetailPromptCount,
      @NonNull TextView tvDetailUp) {
    this.rootView = rootView;
    this.blockNopic = blockNopic;
    this.btDetailSend = btDetailSend;
    this.flPic = flPic;
    this.ivDishDetail = ivDishDetail;
    this.llDetailCount = llDetailCount;
    this.rvDetailDish = rvDetailDish;
    this.tvDetailBack = tvDetailBack;
    this.tvDetailCount = tvDetailCount;
    this.tvDetailDown = tvDetailDown;
    this.tvDetailPospName = tvDetailPospName;
    this.tvDetailPrice = tvDetailPrice;
    this.tvDetailPromptCount = tvDetailPromptCount;
    this.tvDetailUp = tvDetailUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view that was passed to `bind`.
    return rootView;
  }

  @NonNull
  public static ActivityDetailDishBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailDishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params, and attaching is done by hand below. A true
    // `attachToParent` with a null parent throws at `addView`.
    View root = inflater.inflate(R.layout.activity_detail_dish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailDishBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      // The included block is looked up as a plain `View`, since only its presence is checked here
      // before it is handed to the nested binding.
      id = R.id.block_nopic;
      missingId = "blockNopic";
      View blockNopic = rootView.findViewById(id);
      if (blockNopic == null) {
        break missingId;
      }
      // Runs before the remaining lookups and is not wrapped in any handler. An exception from
      // `BlockNopicBinding.bind` leaves this method at once, so it surfaces even when later views
      // such as `tv_detail_up` are also missing.
      BlockNopicBinding binding_blockNopic = BlockNopicBinding.bind(blockNopic);

      id = R.id.bt_detail_send;
      missingId = "btDetailSend";
      Button btDetailSend = rootView.findViewById(id);
      if (btDetailSend == null) {
        break missingId;
      }

      id = R.id.fl_pic;
      missingId = "flPic";
      FrameLayout flPic = rootView.findViewById(id);
      if (flPic == null) {
        break missingId;
      }

      id = R.id.iv_dish_detail;
      missingId = "ivDishDetail";
      ImageView ivDishDetail = rootView.findViewById(id);
      if (ivDishDetail == null) {
        break missingId;
      }

      id = R.id.ll_detail_count;
      missingId = "llDetailCount";
      LinearLayout llDetailCount = rootView.findViewById(id);
      if (llDetailCount == null) {
        break missingId;
      }

      id = R.id.rv_detail_dish;
      missingId = "rvDetailDish";
      // The generic result is checked against the support library `RecyclerView`, so a view of
      // another class under this id throws `ClassCastException`.
      RecyclerView rvDetailDish = rootView.findViewById(id);
      if (rvDetailDish == null) {
        break missingId;
      }

      id = R.id.tv_detail_back;
      missingId = "tvDetailBack";
      TextView tvDetailBack = rootView.findViewById(id);
      if (tvDetailBack == null) {
        break missingId;
      }

      id = R.id.tv_detail_count;
      missingId = "tvDetailCount";
      TextView tvDetailCount = rootView.findViewById(id);
      if (tvDetailCount == null) {
        break missingId;
      }

      id = R.id.tv_detail_down;
      missingId = "tvDetailDown";
      TextView tvDetailDown = rootView.findViewById(id);
      if (tvDetailDown == null) {
        break missingId;
      }

      id = R.id.tv_detail_posp_name;
      missingId = "tvDetailPospName";
      TextView tvDetailPospName = rootView.findViewById(id);
      if (tvDetailPospName == null) {
        break missingId;
      }

      id = R.id.tv_detail_price;
      missingId = "tvDetailPrice";
      TextView tvDetailPrice = rootView.findViewById(id);
      if (tvDetailPrice == null) {
        break missingId;
      }

      id = R.id.tv_detail_prompt_count;
      missingId = "tvDetailPromptCount";
      TextView tvDetailPromptCount = rootView.findViewById(id);
      if (tvDetailPromptCount == null) {
        break missingId;
      }

      // This is the last lookup. For example, if only `tv_detail_up` is absent, all twelve earlier
      // lookups and the nested binding succeed, and the break leaves "tvDetailUp" as the reported
      // name.
      id = R.id.tv_detail_up;
      missingId = "tvDetailUp";
      TextView tvDetailUp = rootView.findViewById(id);
      if (tvDetailUp == null) {
        break missingId;
      }

      // The cast requires the root to be a `LinearLayout`. The nested binding goes in as built, so
      // `blockNopic` is never null.
      return new ActivityDetailDishBinding((LinearLayout) rootView, binding_blockNopic, btDetailSend,
          flPic, ivDishDetail, llDetailCount, rvDetailDish, tvDetailBack, tvDetailCount,
          tvDetailDown, tvDetailPospName, tvDetailPrice, tvDetailPromptCount, tvDetailUp);
    }
    // Reached only through a break. The message carries the field name from `missingId`, not the
    // numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
