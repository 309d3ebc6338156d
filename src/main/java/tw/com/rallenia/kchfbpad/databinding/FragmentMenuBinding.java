/*
 * Binds the menu layout: a FrameLayout root holding 22 required child views, among them image
 * buttons, labelled rows, text labels, a RecyclerView and a ViewPager. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up each child by resource id in a fixed
 * order and, once all are found, calls the private constructor, which stores them in final public
 * fields. The class only locates views; it sets no adapters, listeners or text, which is left to
 * whoever holds the binding.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

/**
 * A view binding for the fragment_menu.xml.
 *
 * <p>Access the inflated views directly from the bindings by getting the property with the
 * same name as the id of the view in the fragment_menu.xml, except under_score_case is
 * converted to camelCase.</p>
 */
public final class FragmentMenuBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is non-null once bind returns. Ids map to field names by dropping each
   * underscore and capitalising the following letter, e.g. iv_language becomes ivLanguage.
   */
  @NonNull
  public final ImageView ivLanguage;

  @NonNull
  public final ImageView ivNextPage;

  @NonNull
  public final ImageView ivOrderRecord;

  @NonNull
  public final ImageView ivPrePage;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llBrand;

  @NonNull
  public final LinearLayout llChangeMenuMode;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llOrderRecord;

  @NonNull
  public final LinearLayout llSend;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final RelativeLayout rlMenu;

  /**
   * A support-library RecyclerView; this class neither sets its adapter nor its layout manager.
   */
  @NonNull
  public final RecyclerView rvMenuKd;

  @NonNull
  public final TextView tvBrand;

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
   * A support-library ViewPager, found here but given no adapter.
   */
  @NonNull
  public final ViewPager vpMenuCode;

  /**
   * Parameters follow the same order as the lookups in bind and the arguments at its return.
   * Adding a view therefore means a new field, a new parameter, a new lookup and a new argument,
   * all kept in matching positions.
   */
  private FragmentMenuBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLanguage,
      @NonNull ImageView ivNextPage, @NonNull ImageView ivOrderRecord,
      @NonNull ImageView ivPrePage, @NonNull ImageView ivSend, @NonNull ImageView ivSetting,
      @NonNull LinearLayout llBrand, @NonNull LinearLayout llChangeMenuMode,
      @NonNull LinearLayout llLanguage, @NonNull LinearLayout llOrderRecord,
      @NonNull LinearLayout llSend, @NonNull LinearLayout llSetting,
      @NonNull RelativeLayout rlMenu, @NonNull RecyclerView rvMenuKd, @NonNull TextView tvBrand,
      @NonNull TextView tvChangeMenuMode, @NonNull TextView tvCount, @NonNull TextView tvLanguage,
      @NonNull TextView tvOrderRecord, @NonNull TextView tvSend, @NonNull TextView tvSetting,
      @NonNull ViewPager vpMenuCode) {
    this.rootView = rootView;
    this.ivLanguage = ivLanguage;
    this.ivNextPage = ivNextPage;
    this.ivOrderRecord = ivOrderRecord;
    this.ivPrePage = ivPrePage;
    this.ivSend = ivSend;
    this.ivSetting = ivSetting;
    this.llBrand = llBrand;
    this.llChangeMenuMode = llChangeMenuMode;
    this.llLanguage = llLanguage;
    this.llOrderRecord = llOrderRecord;
    this.llSend = llSend;
    this.llSetting = llSetting;
    this.rlMenu = rlMenu;
    this.rvMenuKd = rvMenuKd;
    this.tvBrand = tvBrand;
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
    // Returns the same FrameLayout that bind received, after its cast.
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, and its layout_* attributes are ignored by
    // LayoutInflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root rather than the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is invoked on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one is reported by its field name.
    String fieldName;
    // Any failed lookup breaks out of this block, skipping the return and reaching the throw with
    // fieldName still set to the failed view. For example, if tv_count is absent, the first 16
    // lookups succeed, the 17th fails, the last five are never attempted, and the message ends in
    // "tvCount".
    missingId: {
      fieldName = "ivLanguage";
      ImageView ivLanguage = rootView.findViewById(R.id.iv_language);
      if (ivLanguage == null) {
        break missingId;
      }

      fieldName = "ivNextPage";
      ImageView ivNextPage = rootView.findViewById(R.id.iv_next_page);
      if (ivNextPage == null) {
        break missingId;
      }

      fieldName = "ivOrderRecord";
      // Ids may already contain mixed case; iv_orderRecord still maps to ivOrderRecord because
      // only the letter after the underscore changes.
      ImageView ivOrderRecord = rootView.findViewById(R.id.iv_orderRecord);
      if (ivOrderRecord == null) {
        break missingId;
      }

      fieldName = "ivPrePage";
      ImageView ivPrePage = rootView.findViewById(R.id.iv_pre_page);
      if (ivPrePage == null) {
        break missingId;
      }

      fieldName = "ivSend";
      ImageView ivSend = rootView.findViewById(R.id.iv_send);
      if (ivSend == null) {
        break missingId;
      }

      fieldName = "ivSetting";
      ImageView ivSetting = rootView.findViewById(R.id.iv_setting);
      if (ivSetting == null) {
        break missingId;
      }

      fieldName = "llBrand";
      LinearLayout llBrand = rootView.findViewById(R.id.ll_brand);
      if (llBrand == null) {
        break missingId;
      }

      fieldName = "llChangeMenuMode";
      LinearLayout llChangeMenuMode = rootView.findViewById(R.id.ll_change_menu_mode);
      if (llChangeMenuMode == null) {
        break missingId;
      }

      fieldName = "llLanguage";
      LinearLayout llLanguage = rootView.findViewById(R.id.ll_language);
      if (llLanguage == null) {
        break missingId;
      }

      fieldName = "llOrderRecord";
      LinearLayout llOrderRecord = rootView.findViewById(R.id.ll_orderRecord);
      if (llOrderRecord == null) {
        break missingId;
      }

      fieldName = "llSend";
      LinearLayout llSend = rootView.findViewById(R.id.ll_send);
      if (llSend == null) {
        break missingId;
      }

      fieldName = "llSetting";
      LinearLayout llSetting = rootView.findViewById(R.id.ll_setting);
      if (llSetting == null) {
        break missingId;
      }

      fieldName = "rlMenu";
      RelativeLayout rlMenu = rootView.findViewById(R.id.rl_menu);
      if (rlMenu == null) {
        break missingId;
      }

      fieldName = "rvMenuKd";
      // rv_menuKd keeps its inner capital, giving the field rvMenuKd.
      RecyclerView rvMenuKd = rootView.findViewById(R.id.rv_menuKd);
      if (rvMenuKd == null) {
        break missingId;
      }

      fieldName = "tvBrand";
      TextView tvBrand = rootView.findViewById(R.id.tv_brand);
      if (tvBrand == null) {
        break missingId;
      }

      fieldName = "tvChangeMenuMode";
      TextView tvChangeMenuMode = rootView.findViewById(R.id.tv_change_menu_mode);
      if (tvChangeMenuMode == null) {
        break missingId;
      }

      fieldName = "tvCount";
      TextView tvCount = rootView.findViewById(R.id.tv_count);
      if (tvCount == null) {
        break missingId;
      }

      fieldName = "tvLanguage";
      TextView tvLanguage = rootView.findViewById(R.id.tv_language);
      if (tvLanguage == null) {
        break missingId;
      }

      fieldName = "tvOrderRecord";
      TextView tvOrderRecord = rootView.findViewById(R.id.tv_orderRecord);
      if (tvOrderRecord == null) {
        break missingId;
      }

      fieldName = "tvSend";
      TextView tvSend = rootView.findViewById(R.id.tv_send);
      if (tvSend == null) {
        break missingId;
      }

      fieldName = "tvSetting";
      TextView tvSetting = rootView.findViewById(R.id.tv_setting);
      if (tvSetting == null) {
        break missingId;
      }

      fieldName = "vpMenuCode";
      ViewPager vpMenuCode = rootView.findViewById(R.id.vp_menuCode);
      if (vpMenuCode == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout; otherwise this cast throws ClassCastException even
      // though every child was found.
      return new FragmentMenuBinding((FrameLayout) rootView, ivLanguage, ivNextPage, ivOrderRecord,
          ivPrePage, ivSend, ivSetting, llBrand, llChangeMenuMode, llLanguage, llOrderRecord,
          llSend, llSetting, rlMenu, rvMenuKd, tvBrand, tvChangeMenuMode, tvCount, tvLanguage,
          tvOrderRecord, tvSend, tvSetting, vpMenuCode);
    }
    // Only the first missing view is named, so after it is added the next bind may report another
    // one further down the order.
    throw new NullPointerException("Missing required view with ID: ".concat(fieldName));
  }
}
