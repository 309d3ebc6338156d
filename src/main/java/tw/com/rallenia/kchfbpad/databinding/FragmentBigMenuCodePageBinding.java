/*
 * Exposes the 18 required children of the tree inflated from R.layout.fragment_big_menu_code_page,
 * whose root is a ConstraintLayout. The view with id block_nopic is not stored as a raw view; it
 * is passed to BlockNopicBinding.bind and kept as that nested binding. inflate builds the tree and
 * may attach it. bind resolves each id in field order, wrapping the block view before moving on,
 * and either calls the private constructor or throws naming the first absent view. Alongside
 * standard widgets the tree must contain a PhotoView from the chrisbanes PhotoView library.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import tw.com.rallenia.kchfbpad.R;

public final class FragmentBigMenuCodePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the BlockNopicBinding built from the view with id block_nopic, not that view itself.
   */
  @NonNull
  public final BlockNopicBinding blockNopic;

  /**
   * A ConstraintLayout found beneath the root, separate from rootView unless the root itself
   * carries id cl_main.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final FrameLayout flPic;

  @NonNull
  public final ImageView ivChili;

  @NonNull
  public final ImageView ivEgg;

  @NonNull
  public final ImageView ivMilk;

  @NonNull
  public final ImageView ivPeanut;

  @NonNull
  public final ImageView ivRecommend;

  @NonNull
  public final ImageView ivSoldOut;

  @NonNull
  public final ImageView ivVegetarian;

  @NonNull
  public final ImageView ivWine;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final PhotoView pvMenuCode;

  @NonNull
  public final TextView tvMemo;

  @NonNull
  public final TextView tvMemo2;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvPospName;

  @NonNull
  public final TextView tvPrice;

  /**
   * Takes eight ImageViews and five TextViews by position among its 19 arguments. Swapping two
   * arguments of the same type compiles but binds the wrong views, so the order must match the
   * fields.
   */
  private FragmentBigMenuCodePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlockNopicBinding blockNopic, @NonNull ConstraintLayout clMain,
      @NonNull FrameLayout flPic, @NonNull ImageView ivChili, @NonNull ImageView ivEgg,
      @NonNull ImageView ivMilk, @NonNull ImageView ivPeanut, @NonNull ImageView ivRecommend,
      @NonNull ImageView ivSoldOut, @NonNull ImageView ivVegetarian, @NonNull ImageView ivWine,
      @NonNull LinearLayout llPrice, @NonNull PhotoView pvMenuCode, @NonNull TextView tvMemo,
      @NonNull TextView tvMemo2, @NonNull TextView tvOrder, @NonNull TextView tvPospName,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.blockNopic = blockNopic;
    this.clMain = clMain;
    this.flPic = flPic;
    this.ivChili = ivChili;
    this.ivEgg = ivEgg;
    this.ivMilk = ivMilk;
    this.ivPeanut = ivPeanut;
    this.ivRecommend = ivRecommend;
    this.ivSoldOut = ivSoldOut;
    this.ivVegetarian = ivVegetarian;
    this.ivWine = ivWine;
    this.llPrice = llPrice;
    this.pvMenuCode = pvMenuCode;
    this.tvMemo = tvMemo;
    this.tvMemo2 = tvMemo2;
    this.tvOrder = tvOrder;
    this.tvPospName = tvPospName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout given to bind; every public field, including the nested
    // binding, was found by searching from it.
    return rootView;
  }

  @NonNull
  public static FragmentBigMenuCodePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBigMenuCodePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated ConstraintLayout as the returned root for bind to
    // cast.
    View root = inflater.inflate(R.layout.fragment_big_menu_code_page, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentBigMenuCodePageBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    String name;
    missingId: {
      id = R.id.block_nopic;
      name = "blockNopic";
      // Typed as plain View, so any view class carrying this id passes this check.
      View blockNopic = rootView.findViewById(id);
      if (blockNopic == null) {
        break missingId;
      }
      // The nested bind is called before any later id is checked; if a later lookup fails, this
      // nested binding is dropped when the exception is thrown.
      BlockNopicBinding binding_blockNopic = BlockNopicBinding.bind(blockNopic);

      id = R.id.cl_main;
      name = "clMain";
      // From here on, each lookup casts on assignment, so a view with the right id but the wrong
      // class throws ClassCastException instead of being reported as missing.
      ConstraintLayout clMain = rootView.findViewById(id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.fl_pic;
      name = "flPic";
      FrameLayout flPic = rootView.findViewById(id);
      if (flPic == null) {
        break missingId;
      }

      id = R.id.iv_chili;
      name = "ivChili";
      ImageView ivChili = rootView.findViewById(id);
      if (ivChili == null) {
        break missingId;
      }

      id = R.id.iv_egg;
      name = "ivEgg";
      ImageView ivEgg = rootView.findViewById(id);
      if (ivEgg == null) {
        break missingId;
      }

      id = R.id.iv_milk;
      name = "ivMilk";
      ImageView ivMilk = rootView.findViewById(id);
      if (ivMilk == null) {
        break missingId;
      }

      id = R.id.iv_peanut;
      name = "ivPeanut";
      ImageView ivPeanut = rootView.findViewById(id);
      if (ivPeanut == null) {
        break missingId;
      }

      id = R.id.iv_recommend;
      name = "ivRecommend";
      ImageView ivRecommend = rootView.findViewById(id);
      if (ivRecommend == null) {
        break missingId;
      }

      id = R.id.iv_sold_out;
      name = "ivSoldOut";
      ImageView ivSoldOut = rootView.findViewById(id);
      if (ivSoldOut == null) {
        break missingId;
      }

      id = R.id.iv_vegetarian;
      name = "ivVegetarian";
      ImageView ivVegetarian = rootView.findViewById(id);
      if (ivVegetarian == null) {
        break missingId;
      }

      id = R.id.iv_wine;
      name = "ivWine";
      ImageView ivWine = rootView.findViewById(id);
      if (ivWine == null) {
        break missingId;
      }

      id = R.id.ll_price;
      name = "llPrice";
      LinearLayout llPrice = rootView.findViewById(id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.pv_menu_code;
      name = "pvMenuCode";
      // The view with this id must be a PhotoView from the com.github.chrisbanes.photoview
      // library, or the assignment throws ClassCastException.
      PhotoView pvMenuCode = rootView.findViewById(id);
      if (pvMenuCode == null) {
        break missingId;
      }

      id = R.id.tv_memo;
      name = "tvMemo";
      TextView tvMemo = rootView.findViewById(id);
      if (tvMemo == null) {
        break missingId;
      }

      // tv_memo2 is a distinct id from tv_memo, and both must be present for bind to succeed.
      id = R.id.tv_memo2;
      name = "tvMemo2";
      TextView tvMemo2 = rootView.findViewById(id);
      if (tvMemo2 == null) {
        break missingId;
      }

      id = R.id.tv_order;
      name = "tvOrder";
      TextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_posp_name;
      name = "tvPospName";
      TextView tvPospName = rootView.findViewById(id);
      if (tvPospName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      name = "tvPrice";
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. The constructor receives
      // binding_blockNopic, not the raw blockNopic view.
      return new FragmentBigMenuCodePageBinding((ConstraintLayout) rootView, binding_blockNopic,
          clMain, flPic, ivChili, ivEgg, ivMilk, ivPeanut, ivRecommend, ivSoldOut, ivVegetarian,
          ivWine, llPrice, pvMenuCode, tvMemo, tvMemo2, tvOrder, tvPospName, tvPrice);
    }
    // Example: if cl_main is absent, the block lookup and its nested bind have already run, name
    // is "clMain", and this throws "Missing required view with ID: clMain".
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
