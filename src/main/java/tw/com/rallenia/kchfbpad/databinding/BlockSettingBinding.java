/*
 * Binds the block_setting layout, rooted at a RelativeLayout, to an ImageView, a nested
 * RelativeLayout and a TextView. inflate builds the tree and calls bind, which returns a binding
 * only after all three lookups succeed and otherwise throws NullPointerException.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class BlockSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final RelativeLayout llSetting;

  @NonNull
  public final TextView tvSetting;

  private BlockSettingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSetting,
      @NonNull RelativeLayout llSetting, @NonNull TextView tvSetting) {
    this.rootView = rootView;
    this.ivSetting = ivSetting;
    this.llSetting = llSetting;
    this.tvSetting = tvSetting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Gives the inflater the parent for layout params but leaves attaching to the branch below, so
    // bind receives the layout root.
    View root = inflater.inflate(R.layout.block_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    int id;
    String missingId;
    missingId: {
      // Checked in the order iv_setting, ll_setting, tv_setting; if iv_setting is absent, the
      // other two are never looked up.
      id = R.id.iv_setting;
      missingId = "ivSetting";
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      missingId = "llSetting";
      RelativeLayout llSetting = rootView.findViewById(id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      missingId = "tvSetting";
      TextView tvSetting = rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed; otherwise it throws
      // ClassCastException.
      return new BlockSettingBinding((RelativeLayout) rootView, ivSetting, llSetting, tvSetting);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
