/*
 * Wraps the block_menu_code layout. A RelativeLayout root holds a picture frame, several
 * ImageViews, a prompt LinearLayout, three TextViews and a nested block_nopic section. inflate
 * creates the layout and delegates to bind. bind looks up each view in a fixed order, throws on
 * the first one absent, and turns the block_nopic view into its own BlockNopicBinding. So a
 * BlockMenuCodeBinding is built only when its own fifteen lookups succeed and the nested bind
 * succeeds too.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class BlockMenuCodeBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout, because bind casts the root to that type.
   */
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding, not a view. Its root view is reached with blockNopic.getRoot(), and
   * its child with blockNopic.tvPospName2.
   */
  public final BlockNopicBinding blockNopic;

  public final FrameLayout flPic;

  public final ImageView ivChili;

  public final ImageView ivEgg;

  public final ImageView ivMenuCode;

  public final ImageView ivMilk;

  public final ImageView ivPeanut;

  public final ImageView ivRecommend;

  public final ImageView ivSoldOut;

  public final ImageView ivVegetarian;

  public final ImageView ivWine;

  public final LinearLayout llPrompt;

  public final TextView tvCount;

  public final TextView tvPospName;

  public final TextView tvPrice;

  private BlockMenuCodeBinding(RelativeLayout rootView,
      BlockNopicBinding blockNopic, FrameLayout flPic, ImageView ivChili,
      ImageView ivEgg, ImageView ivMenuCode, ImageView ivMilk,
      ImageView ivPeanut, ImageView ivRecommend, ImageView ivSoldOut,
      ImageView ivVegetarian, ImageView ivWine, LinearLayout llPrompt,
      TextView tvCount, TextView tvPospName, TextView tvPrice) {
    this.rootView = rootView;
    this.blockNopic = blockNopic;
    this.flPic = flPic;
    this.ivChili = ivChili;
    this.ivEgg = ivEgg;
    this.ivMenuCode = ivMenuCode;
    this.ivMilk = ivMilk;
    this.ivPeanut = ivPeanut;
    this.ivRecommend = ivRecommend;
    this.ivSoldOut = ivSoldOut;
    this.ivVegetarian = ivVegetarian;
    this.ivWine = ivWine;
    this.llPrompt = llPrompt;
    this.tvCount = tvCount;
    this.tvPospName = tvPospName;
    this.tvPrice = tvPrice;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BlockMenuCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockMenuCodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and the view is added afterwards, so a non-null parent still shapes
    // the layout params. attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.block_menu_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockMenuCodeBinding bind(View rootView) {
    String missingId;
    missingId: {
      missingId = "blockNopic";
      // Looked up as a plain View, because its concrete type is only cast inside
      // BlockNopicBinding.bind.
      View blockNopic = rootView.findViewById(R.id.block_nopic);
      if (blockNopic == null) {
        break missingId;
      }
      // The nested bind runs before flPic and the other views are checked. If tvPospName2 is
      // absent under block_nopic, the exception comes from BlockNopicBinding and names
      // "tvPospName2", even if later views here are also missing. If a later lookup fails, the
      // nested binding made here is dropped.
      BlockNopicBinding binding_blockNopic = BlockNopicBinding.bind(blockNopic);

      missingId = "flPic";
      FrameLayout flPic = rootView.findViewById(R.id.flPic);
      if (flPic == null) {
        break missingId;
      }

      missingId = "ivChili";
      ImageView ivChili = rootView.findViewById(R.id.ivChili);
      if (ivChili == null) {
        break missingId;
      }

      missingId = "ivEgg";
      ImageView ivEgg = rootView.findViewById(R.id.ivEgg);
      if (ivEgg == null) {
        break missingId;
      }

      missingId = "ivMenuCode";
      ImageView ivMenuCode = rootView.findViewById(R.id.ivMenuCode);
      if (ivMenuCode == null) {
        break missingId;
      }

      missingId = "ivMilk";
      ImageView ivMilk = rootView.findViewById(R.id.ivMilk);
      if (ivMilk == null) {
        break missingId;
      }

      missingId = "ivPeanut";
      ImageView ivPeanut = rootView.findViewById(R.id.ivPeanut);
      if (ivPeanut == null) {
        break missingId;
      }

      missingId = "ivRecommend";
      ImageView ivRecommend = rootView.findViewById(R.id.ivRecommend);
      if (ivRecommend == null) {
        break missingId;
      }

      missingId = "ivSoldOut";
      ImageView ivSoldOut = rootView.findViewById(R.id.ivSoldOut);
      if (ivSoldOut == null) {
        break missingId;
      }

      missingId = "ivVegetarian";
      ImageView ivVegetarian = rootView.findViewById(R.id.ivVegetarian);
      if (ivVegetarian == null) {
        break missingId;
      }

      missingId = "ivWine";
      ImageView ivWine = rootView.findViewById(R.id.ivWine);
      if (ivWine == null) {
        break missingId;
      }

      missingId = "llPrompt";
      LinearLayout llPrompt = rootView.findViewById(R.id.llPrompt);
      if (llPrompt == null) {
        break missingId;
      }

      missingId = "tvCount";
      TextView tvCount = rootView.findViewById(R.id.tvCount);
      if (tvCount == null) {
        break missingId;
      }

      missingId = "tvPospName";
      TextView tvPospName = rootView.findViewById(R.id.tvPospName);
      if (tvPospName == null) {
        break missingId;
      }

      missingId = "tvPrice";
      TextView tvPrice = rootView.findViewById(R.id.tvPrice);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only when every lookup and the nested bind succeeded. The cast throws a
      // ClassCastException if the root is not a RelativeLayout.
      return new BlockMenuCodeBinding((RelativeLayout) rootView, binding_blockNopic, flPic, ivChili,
          ivEgg, ivMenuCode, ivMilk, ivPeanut, ivRecommend, ivSoldOut, ivVegetarian, ivWine,
          llPrompt, tvCount, tvPospName, tvPrice);
    }
    // Example: with ivSoldOut absent, the message ends with "ivSoldOut", and ivVegetarian through
    // tvPrice are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
