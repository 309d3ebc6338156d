/*
 * Binds the addon_order_listitem layout, a LinearLayout root holding five TextViews that callers
 * fill in directly through the public fields. inflate creates the tree from the layout resource
 * and hands it to bind, which finds each TextView once by ID in field order. bind either returns
 * an object with all five references set or throws a NullPointerException naming the first field
 * whose view was not found. Callers therefore never need to null-check the fields.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class AddonOrderListitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addonBlock;

  @NonNull
  public final TextView detailAddCount2;

  @NonNull
  public final TextView detailAddPrice2;

  @NonNull
  public final TextView nullTextview2;

  @NonNull
  public final TextView tvCustomOptionString3;

  /**
   * Only bind calls this, passing the views in the same order it looked them up.
   */
  private AddonOrderListitemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addonBlock, @NonNull TextView detailAddCount2,
      @NonNull TextView detailAddPrice2, @NonNull TextView nullTextview2,
      @NonNull TextView tvCustomOptionString3) {
    this.rootView = rootView;
    this.addonBlock = addonBlock;
    this.detailAddCount2 = detailAddCount2;
    this.detailAddPrice2 = detailAddPrice2;
    this.nullTextview2 = nullTextview2;
    this.tvCustomOptionString3 = tvCustomOptionString3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddonOrderListitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddonOrderListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent without attaching lets the root pick up layout params from that parent. The
    // separate addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.addon_order_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddonOrderListitemBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup records the field name reported if its view is absent.
    missingId: {
      missingId = "addonBlock";
      TextView addonBlock = rootView.findViewById(R.id.addon_block);
      if (addonBlock == null) {
        break missingId;
      }
      missingId = "detailAddCount2";
      TextView detailAddCount2 = rootView.findViewById(R.id.detail_addCount2);
      if (detailAddCount2 == null) {
        break missingId;
      }
      missingId = "detailAddPrice2";
      TextView detailAddPrice2 = rootView.findViewById(R.id.detail_addPrice2);
      if (detailAddPrice2 == null) {
        break missingId;
      }
      // This lookup is required like the others. If null_textview2 is absent from the tree,
      // missingId stays "nullTextview2" and the throw reports that field, even though the three
      // earlier views were found.
      missingId = "nullTextview2";
      TextView nullTextview2 = rootView.findViewById(R.id.null_textview2);
      if (nullTextview2 == null) {
        break missingId;
      }
      missingId = "tvCustomOptionString3";
      TextView tvCustomOptionString3 = rootView.findViewById(R.id.tv_custom_option_string3);
      if (tvCustomOptionString3 == null) {
        break missingId;
      }
      return new AddonOrderListitemBinding((LinearLayout) rootView, addonBlock, detailAddCount2,
          detailAddPrice2, nullTextview2, tvCustomOptionString3);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
