/*
 * Wraps the block_detail_dish_item layout so callers get its child views as typed public fields
 * instead of looking each one up. Both inflate overloads create the layout and pass its root to
 * bind. bind looks up fifteen child views by id, stops at the first one it cannot find, and builds
 * an instance only when all fifteen are present. The root must be a LinearLayout, because bind
 * casts it to one. After construction an instance holds only these final view references and
 * changes nothing.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class BlockDetailDishItemBinding implements ViewBinding {
  /**
   * The inflated root, reachable only through getRoot. Every public field below is a view that
   * bind found under this root.
   */
  private final LinearLayout rootView;

  public final Button btCustomOption;

  public final ImageView ivChili;

  public final ImageView ivEgg;

  public final ImageView ivMilk;

  public final ImageView ivPeanut;

  public final ImageView ivVegetarian;

  public final ImageView ivWine;

  public final LinearLayout llBlockDetailAll;

  public final TextView tvAddPrice;

  public final TextView tvCount;

  public final TextView tvDown;

  public final TextView tvKoWe;

  public final TextView tvMemo;

  public final TextView tvPospName;

  public final TextView tvUp;

  /**
   * Private, so an instance can only come from bind, which calls this after all lookups succeed.
   * For that reason no field of a constructed instance is null.
   */
  private BlockDetailDishItemBinding(LinearLayout rootView, Button btCustomOption,
      ImageView ivChili, ImageView ivEgg, ImageView ivMilk,
      ImageView ivPeanut, ImageView ivVegetarian, ImageView ivWine,
      LinearLayout llBlockDetailAll, TextView tvAddPrice,
      TextView tvCount, TextView tvDown, TextView tvKoWe,
      TextView tvMemo, TextView tvPospName, TextView tvUp) {
    this.rootView = rootView;
    this.btCustomOption = btCustomOption;
    this.ivChili = ivChili;
    this.ivEgg = ivEgg;
    this.ivMilk = ivMilk;
    this.ivPeanut = ivPeanut;
    this.ivVegetarian = ivVegetarian;
    this.ivWine = ivWine;
    this.llBlockDetailAll = llBlockDetailAll;
    this.tvAddPrice = tvAddPrice;
    this.tvCount = tvCount;
    this.tvDown = tvDown;
    this.tvKoWe = tvKoWe;
    this.tvMemo = tvMemo;
    this.tvPospName = tvPospName;
    this.tvUp = tvUp;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is left unattached.
   */
  public static BlockDetailDishItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockDetailDishItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, and the view is added afterwards. This way the inflater can
    // still build layout params from a non-null parent while this method controls attaching. If
    // attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.block_detail_dish_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same way whether or not the root was just attached.
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, not only on one created by inflate. findViewById
   * searches the given view and its descendants.
   */
  public static BlockDetailDishItemBinding bind(View rootView) {
    String missingId;
    // The labeled block lets a failed lookup jump straight to the throw after it. missingId is set
    // before each lookup, so when a break happens it names the view that was absent.
    missingId: {
      missingId = "btCustomOption";
      Button btCustomOption = rootView.findViewById(R.id.btCustomOption);
      if (btCustomOption == null) {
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

      missingId = "llBlockDetailAll";
      LinearLayout llBlockDetailAll = rootView.findViewById(R.id.llBlockDetailAll);
      if (llBlockDetailAll == null) {
        break missingId;
      }

      missingId = "tvAddPrice";
      TextView tvAddPrice = rootView.findViewById(R.id.tvAddPrice);
      if (tvAddPrice == null) {
        break missingId;
      }

      missingId = "tvCount";
      TextView tvCount = rootView.findViewById(R.id.tvCount);
      if (tvCount == null) {
        break missingId;
      }

      missingId = "tvDown";
      TextView tvDown = rootView.findViewById(R.id.tvDown);
      if (tvDown == null) {
        break missingId;
      }

      missingId = "tvKoWe";
      TextView tvKoWe = rootView.findViewById(R.id.tvKoWe);
      if (tvKoWe == null) {
        break missingId;
      }

      missingId = "tvMemo";
      TextView tvMemo = rootView.findViewById(R.id.tvMemo);
      if (tvMemo == null) {
        break missingId;
      }

      missingId = "tvPospName";
      TextView tvPospName = rootView.findViewById(R.id.tvPospName);
      if (tvPospName == null) {
        break missingId;
      }

      missingId = "tvUp";
      TextView tvUp = rootView.findViewById(R.id.tvUp);
      if (tvUp == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. The cast throws a
      // ClassCastException if the root is not a LinearLayout.
      return new BlockDetailDishItemBinding((LinearLayout) rootView, btCustomOption, ivChili, ivEgg,
          ivMilk, ivPeanut, ivVegetarian, ivWine, llBlockDetailAll, tvAddPrice, tvCount, tvDown,
          tvKoWe, tvMemo, tvPospName, tvUp);
    }
    // Example: if tvDown is absent, the message ends with "tvDown", and the lookups for tvKoWe
    // through tvUp never run. Only the first missing view is reported, in the order the lookups
    // are written.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
