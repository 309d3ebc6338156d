/*
 * Exposes the 22 required children of the tree inflated from R.layout.fragment_big_menu, whose
 * root is a FrameLayout. The children are four ImageViews, eight LinearLayouts, eight TextViews,
 * one RecyclerView and one ViewPager. inflate creates the tree and can attach it to a parent. bind
 * resolves every id under the root in a fixed order, then either passes all 22 views to the
 * private constructor or throws naming the first absent one. The fields are public and final, so
 * callers read views directly but cannot replace them; the root is reachable only through getRoot.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

/**
 * Fields are in alphabetical order by name, and bind looks them up and passes them to the
 * constructor in that same order. Keep all three in step when adding or removing a view.
 */
public final class FragmentBigMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLanguage;

  @NonNull
  public final ImageView ivOrderRecord;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llBrand;

  @NonNull
  public final LinearLayout llChangeMenuKd;

  @NonNull
  public final LinearLayout llChangeMenuMode;

  @NonNull
  public final LinearLayout llControl;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llOrderRecord;

  @NonNull
  public final LinearLayout llSend;

  @NonNull
  public final LinearLayout llSetting;

  /**
   * The field's type is the support-library RecyclerView imported above, so the view with id
   * rv_menu_kd must be an instance of that class.
   */
  @NonNull
  public final RecyclerView rvMenuKd;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvChangeMenuKd;

  @NonNull
  public final TextView tvChangeMenuMode;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvOrderRecord;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvSetting;

  /**
   * The field's type is the support-library ViewPager, so the view with this id must be an
   * instance of that class.
   */
  @NonNull
  public final ViewPager vpMenuCode;

  /**
   * Takes 23 positional arguments, eight of them LinearLayout and eight TextView. Swapping two
   * arguments of the same type still compiles but binds the wrong views, so keep the argument
   * order matching the field order.
   */
  private FragmentBigMenuBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLanguage,
      @NonNull ImageView ivOrderRecord, @NonNull ImageView ivSend, @NonNull ImageView ivSetting,
      @NonNull LinearLayout llBrand, @NonNull LinearLayout llChangeMenuKd,
      @NonNull LinearLayout llChangeMenuMode, @NonNull LinearLayout llControl,
      @NonNull LinearLayout llLanguage, @NonNull LinearLayout llOrderRecord,
      @NonNull LinearLayout llSend, @NonNull LinearLayout llSetting,
      @NonNull RecyclerView rvMenuKd, @NonNull TextView tvBrand, @NonNull TextView tvChangeMenuKd,
      @NonNull TextView tvChangeMenuMode, @NonNull TextView tvCount, @NonNull TextView tvLanguage,
      @NonNull TextView tvOrderRecord, @NonNull TextView tvSend, @NonNull TextView tvSetting,
      @NonNull ViewPager vpMenuCode) {
    this.rootView = rootView;
    this.ivLanguage = ivLanguage;
    this.ivOrderRecord = ivOrderRecord;
    this.ivSend = ivSend;
    this.ivSetting = ivSetting;
    this.llBrand = llBrand;
    this.llChangeMenuKd = llChangeMenuKd;
    this.llChangeMenuMode = llChangeMenuMode;
    this.llControl = llControl;
    this.llLanguage = llLanguage;
    this.llOrderRecord = llOrderRecord;
    this.llSend = llSend;
    this.llSetting = llSetting;
    this.rvMenuKd = rvMenuKd;
    this.tvBrand = tvBrand;
    this.tvChangeMenuKd = tvChangeMenuKd;
    this.tvChangeMenuMode = tvChangeMenuMode;
    this.tvCount = tvCount;
    this.tvLanguage = tvLanguage;
    this.tvOrderRecord = tvOrderRecord;
    this.tvSend = tvSend;
    this.tvSetting = tvSetting;
    this.vpMenuCode = vpMenuCode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout passed to bind; every public field was found by searching from it.
    return rootView;
  }

  @NonNull
  public static FragmentBigMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBigMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the return value is the FrameLayout
    // itself rather than parent, which is what bind casts.
    View root = inflater.inflate(R.layout.fragment_big_menu, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    // Attachment happens before bind, so a failed lookup leaves the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentBigMenuBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    String name;
    // Lookups run in field order, ImageViews first and the ViewPager last, so a layout missing
    // several of these ids always reports the one earliest in that order.
    missingId: {
      id = R.id.iv_language;
      name = "ivLanguage";
      // findViewById checks rootView and its descendants; a view with this id but of another type
      // throws ClassCastException instead of reaching the missing-view path.
      ImageView ivLanguage = rootView.findViewById(id);
      if (ivLanguage == null) {
        break missingId;
      }

      id = R.id.iv_order_record;
      name = "ivOrderRecord";
      ImageView ivOrderRecord = rootView.findViewById(id);
      if (ivOrderRecord == null) {
        break missingId;
      }

      id = R.id.iv_send;
      name = "ivSend";
      ImageView ivSend = rootView.findViewById(id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      name = "ivSetting";
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_brand;
      name = "llBrand";
      LinearLayout llBrand = rootView.findViewById(id);
      if (llBrand == null) {
        break missingId;
      }

      id = R.id.ll_change_menu_kd;
      name = "llChangeMenuKd";
      LinearLayout llChangeMenuKd = rootView.findViewById(id);
      if (llChangeMenuKd == null) {
        break missingId;
      }

      id = R.id.ll_change_menu_mode;
      name = "llChangeMenuMode";
      LinearLayout llChangeMenuMode = rootView.findViewById(id);
      if (llChangeMenuMode == null) {
        break missingId;
      }

      id = R.id.ll_control;
      name = "llControl";
      LinearLayout llControl = rootView.findViewById(id);
      if (llControl == null) {
        break missingId;
      }

      id = R.id.ll_language;
      name = "llLanguage";
      LinearLayout llLanguage = rootView.findViewById(id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_order_record;
      name = "llOrderRecord";
      LinearLayout llOrderRecord = rootView.findViewById(id);
      if (llOrderRecord == null) {
        break missingId;
      }

      id = R.id.ll_send;
      name = "llSend";
      LinearLayout llSend = rootView.findViewById(id);
      if (llSend == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      name = "llSetting";
      LinearLayout llSetting = rootView.findViewById(id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.rv_menu_kd;
      name = "rvMenuKd";
      // Once this succeeds, 13 of the 22 lookups have passed; the TextViews and the ViewPager
      // remain.
      RecyclerView rvMenuKd = rootView.findViewById(id);
      if (rvMenuKd == null) {
        break missingId;
      }

      id = R.id.tv_brand;
      name = "tvBrand";
      TextView tvBrand = rootView.findViewById(id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tv_change_menu_kd;
      name = "tvChangeMenuKd";
      TextView tvChangeMenuKd = rootView.findViewById(id);
      if (tvChangeMenuKd == null) {
        break missingId;
      }

      id = R.id.tv_change_menu_mode;
      name = "tvChangeMenuMode";
      TextView tvChangeMenuMode = rootView.findViewById(id);
      if (tvChangeMenuMode == null) {
        break missingId;
      }

      id = R.id.tv_count;
      name = "tvCount";
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_language;
      name = "tvLanguage";
      TextView tvLanguage = rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_order_record;
      name = "tvOrderRecord";
      TextView tvOrderRecord = rootView.findViewById(id);
      if (tvOrderRecord == null) {
        break missingId;
      }

      id = R.id.tv_send;
      name = "tvSend";
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      name = "tvSetting";
      TextView tvSetting = rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      // This id constant is camel case, unlike the snake-case ids above, so the layout must
      // declare the id spelled exactly this way.
      id = R.id.vpMenuCode;
      name = "vpMenuCode";
      ViewPager vpMenuCode = rootView.findViewById(id);
      if (vpMenuCode == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout or this cast throws ClassCastException; the cast
      // runs only after all 22 children were found.
      return new FragmentBigMenuBinding((FrameLayout) rootView, ivLanguage, ivOrderRecord, ivSend,
          ivSetting, llBrand, llChangeMenuKd, llChangeMenuMode, llControl, llLanguage,
          llOrderRecord, llSend, llSetting, rvMenuKd, tvBrand, tvChangeMenuKd, tvChangeMenuMode,
          tvCount, tvLanguage, tvOrderRecord, tvSend, tvSetting, vpMenuCode);
    }
    // Example: a layout without tv_count fails on the seventeenth lookup and throws "Missing
    // required view with ID: tvCount".
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
