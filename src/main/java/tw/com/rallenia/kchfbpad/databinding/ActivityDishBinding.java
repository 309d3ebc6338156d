/*
 * Gives typed, ready-made references to the views of the activity_dish layout, so callers need no
 * lookups of their own. Both inflate overloads build the layout and pass its root to bind. bind
 * finds each required child by resource ID and throws on the first one it cannot find. Otherwise
 * it hands every reference to the private constructor. All fields are final and set once, and
 * getRoot returns the same LinearLayout the lookups started from.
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
import tw.com.rallenia.kchfbpad.ui.view.CustomOptionRecyclerView;

public final class ActivityDishBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is reachable only through getRoot, which returns this exact
   * instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addOnArea;

  /**
   * Holds a binding object rather than a View. bind builds it from the view found under
   * block_nopic, and the included block's own views are reached through it.
   */
  @NonNull
  public final BlockNopicBinding blockNopic;

  @NonNull
  public final Button btSend;

  @NonNull
  public final FrameLayout flPic;

  @NonNull
  public final ImageView ivChili;

  @NonNull
  public final ImageView ivDish;

  @NonNull
  public final ImageView ivEgg;

  @NonNull
  public final ImageView ivMilk;

  @NonNull
  public final ImageView ivPeanut;

  @NonNull
  public final ImageView ivVegetarian;

  @NonNull
  public final ImageView ivWine;

  @NonNull
  public final RecyclerView rvAon;

  /**
   * Typed as CustomOptionRecyclerView, so the layout must declare that class under
   * rv_customOption. Otherwise the cast in bind throws ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final CustomOptionRecyclerView rvCustomOption;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDown;

  @NonNull
  public final TextView tvMemo;

  @NonNull
  public final TextView tvPospName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPromptCount;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvUp;

  /**
   * Called only from bind, after every reference has passed its null check; it stores references
   * and does no lookups.
   */
  private ActivityDishBinding(@NonNull LinearLayout rootView, @NonNull TextView addOnArea,
      @NonNull BlockNopicBinding blockNopic, @NonNull Button btSend, @NonNull FrameLayout flPic,
      @NonNull ImageView ivChili, @NonNull ImageView ivDish, @NonNull ImageView ivEgg,
      @NonNull ImageView ivMilk, @NonNull ImageView ivPeanut, @NonNull ImageView ivVegetarian,
      @NonNull ImageView ivWine, @NonNull RecyclerView rvAon,
      @NonNull CustomOptionRecyclerView rvCustomOption, @NonNull TextView tvBack,
      @NonNull TextView tvCount, @NonNull TextView tvDown, @NonNull TextView tvMemo,
      @NonNull TextView tvPospName, @NonNull TextView tvPrice, @NonNull TextView tvPromptCount,
      @NonNull TextView tvRemark, @NonNull TextView tvUp) {
    this.rootView = rootView;
    this.addOnArea = addOnArea;
    this.blockNopic = blockNopic;
    this.btSend = btSend;
    this.flPic = flPic;
    this.ivChili = ivChili;
    this.ivDish = ivDish;
    this.ivEgg = ivEgg;
    this.ivMilk = ivMilk;
    this.ivPeanut = ivPeanut;
    this.ivVegetarian = ivVegetarian;
    this.ivWine = ivWine;
    this.rvAon = rvAon;
    this.rvCustomOption = rvCustomOption;
    this.tvBack = tvBack;
    this.tvCount = tvCount;
    this.tvDown = tvDown;
    this.tvMemo = tvMemo;
    this.tvPospName = tvPospName;
    this.tvPrice = tvPrice;
    this.tvPromptCount = tvPromptCount;
    this.tvRemark = tvRemark;
    this.tvUp = tvUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is attached
   * nowhere; the caller must add getRoot itself.
   */
  @NonNull
  public static ActivityDishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false. This lets the inflater derive layout params
    // from it while the addView below does the attaching; a null parent means no params are
    // derived.
    View root = inflater.inflate(R.layout.activity_dish, parent, false);
    // When true, parent must be non-null or addView throws NullPointerException. The root is added
    // before bind runs, so it stays in the parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree that is already inflated; rootView itself must be a LinearLayout because of
   * the cast at the end.
   */
  @NonNull
  public static ActivityDishBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its field name.
    String missingId;
    // A failed lookup breaks out of this labeled block straight to the throw, with missingId still
    // naming the absent view; reaching the return means every lookup succeeded.
    missingId: {
      missingId = "addOnArea";
      TextView addOnArea = (TextView) rootView.findViewById(R.id.add_on_area);
      if (addOnArea == null) {
        break missingId;
      }

      missingId = "blockNopic";
      // Fetched as a plain View, because BlockNopicBinding decides what the included root is.
      View blockNopic = rootView.findViewById(R.id.block_nopic);
      if (blockNopic == null) {
        break missingId;
      }
      // Runs only after the null check, so BlockNopicBinding.bind never receives null; anything it
      // throws propagates before later views are checked.
      BlockNopicBinding binding_blockNopic = BlockNopicBinding.bind(blockNopic);

      missingId = "btSend";
      Button btSend = (Button) rootView.findViewById(R.id.bt_send);
      if (btSend == null) {
        break missingId;
      }

      missingId = "flPic";
      FrameLayout flPic = (FrameLayout) rootView.findViewById(R.id.fl_pic);
      if (flPic == null) {
        break missingId;
      }

      missingId = "ivChili";
      ImageView ivChili = (ImageView) rootView.findViewById(R.id.iv_chili);
      if (ivChili == null) {
        break missingId;
      }

      missingId = "ivDish";
      ImageView ivDish = (ImageView) rootView.findViewById(R.id.iv_dish);
      if (ivDish == null) {
        break missingId;
      }

      missingId = "ivEgg";
      ImageView ivEgg = (ImageView) rootView.findViewById(R.id.iv_egg);
      if (ivEgg == null) {
        break missingId;
      }

      missingId = "ivMilk";
      ImageView ivMilk = (ImageView) rootView.findViewById(R.id.iv_milk);
      if (ivMilk == null) {
        break missingId;
      }

      missingId = "ivPeanut";
      ImageView ivPeanut = (ImageView) rootView.findViewById(R.id.iv_peanut);
      if (ivPeanut == null) {
        break missingId;
      }

      missingId = "ivVegetarian";
      ImageView ivVegetarian = (ImageView) rootView.findViewById(R.id.iv_vegetarian);
      if (ivVegetarian == null) {
        break missingId;
      }

      missingId = "ivWine";
      ImageView ivWine = (ImageView) rootView.findViewById(R.id.iv_wine);
      if (ivWine == null) {
        break missingId;
      }

      missingId = "rvAon";
      RecyclerView rvAon = (RecyclerView) rootView.findViewById(R.id.rv_aon);
      if (rvAon == null) {
        break missingId;
      }

      missingId = "rvCustomOption";
      CustomOptionRecyclerView rvCustomOption =
          (CustomOptionRecyclerView) rootView.findViewById(R.id.rv_customOption);
      if (rvCustomOption == null) {
        break missingId;
      }

      missingId = "tvBack";
      TextView tvBack = (TextView) rootView.findViewById(R.id.tv_back);
      if (tvBack == null) {
        break missingId;
      }

      missingId = "tvCount";
      TextView tvCount = (TextView) rootView.findViewById(R.id.tv_count);
      if (tvCount == null) {
        break missingId;
      }

      missingId = "tvDown";
      TextView tvDown = (TextView) rootView.findViewById(R.id.tv_down);
      if (tvDown == null) {
        break missingId;
      }

      missingId = "tvMemo";
      TextView tvMemo = (TextView) rootView.findViewById(R.id.tv_memo);
      if (tvMemo == null) {
        break missingId;
      }

      missingId = "tvPospName";
      TextView tvPospName = (TextView) rootView.findViewById(R.id.tv_posp_name);
      if (tvPospName == null) {
        break missingId;
      }

      missingId = "tvPrice";
      TextView tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
      if (tvPrice == null) {
        break missingId;
      }

      missingId = "tvPromptCount";
      TextView tvPromptCount = (TextView) rootView.findViewById(R.id.tv_promptCount);
      if (tvPromptCount == null) {
        break missingId;
      }

      missingId = "tvRemark";
      TextView tvRemark = (TextView) rootView.findViewById(R.id.tv_remark);
      if (tvRemark == null) {
        break missingId;
      }

      missingId = "tvUp";
      TextView tvUp = (TextView) rootView.findViewById(R.id.tv_up);
      if (tvUp == null) {
        break missingId;
      }

      // A child of the wrong class would already have thrown ClassCastException at its own cast,
      // so reaching here means every reference is non-null and correctly typed.
      return new ActivityDishBinding((LinearLayout) rootView, addOnArea, binding_blockNopic, btSend,
          flPic, ivChili, ivDish, ivEgg, ivMilk, ivPeanut, ivVegetarian, ivWine, rvAon,
          rvCustomOption, tvBack, tvCount, tvDown, tvMemo, tvPospName, tvPrice, tvPromptCount,
          tvRemark, tvUp);
    }
    // Reached only by a break. Example: if iv_egg is absent but addOnArea through ivDish exist,
    // missingId was last set to "ivEgg". The message then ends with ivEgg, the field name, not the
    // resource ID iv_egg, and later views are never examined.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
