/*
 * Binds the block_big_menu_kd layout, whose RelativeLayout root contains an AutofitTextView from
 * the me.grantland.widget library and an ImageView. inflate produces the view tree from the
 * resource and passes it to bind. bind finds both children once and returns them wrapped with the
 * root.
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

import me.grantland.widget.AutofitTextView;

import tw.com.rallenia.kchfbpad.R;

public final class BlockBigMenuKdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutofitTextView atvMenuKd;

  @NonNull
  public final ImageView ivRecommend;

  private BlockBigMenuKdBinding(@NonNull RelativeLayout rootView,
      @NonNull AutofitTextView atvMenuKd, @NonNull ImageView ivRecommend) {
    this.rootView = rootView;
    this.atvMenuKd = atvMenuKd;
    this.ivRecommend = ivRecommend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockBigMenuKdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockBigMenuKdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only to create matching layout params. Attaching happens below, so
    // attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.block_big_menu_kd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockBigMenuKdBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup records the field name reported if its view is absent.
    missingId: {
      missingId = "atvMenuKd";
      // findViewById returns its result typed as the declared local. The layout must therefore use
      // AutofitTextView for atv_menu_kd, or this assignment fails with ClassCastException.
      AutofitTextView atvMenuKd = rootView.findViewById(R.id.atv_menu_kd);
      if (atvMenuKd == null) {
        break missingId;
      }
      missingId = "ivRecommend";
      ImageView ivRecommend = rootView.findViewById(R.id.iv_recommend);
      if (ivRecommend == null) {
        break missingId;
      }
      return new BlockBigMenuKdBinding((RelativeLayout) rootView, atvMenuKd, ivRecommend);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
