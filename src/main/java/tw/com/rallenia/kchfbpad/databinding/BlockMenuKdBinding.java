/*
 * Wraps the block_menu_kd layout, giving typed access to atvMenuKd, ivRecommend and llMenuKd under
 * a RelativeLayout root. inflate delegates to bind, which checks the three ids in order and throws
 * a NullPointerException naming the first one absent. atvMenuKd is an AutofitTextView from the
 * me.grantland widget library, so the layout must declare that class for the lookup to give a
 * matching view.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import me.grantland.widget.AutofitTextView;

import tw.com.rallenia.kchfbpad.R;

public final class BlockMenuKdBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AutofitTextView atvMenuKd;

  public final ImageView ivRecommend;

  public final LinearLayout llMenuKd;

  private BlockMenuKdBinding(RelativeLayout rootView, AutofitTextView atvMenuKd,
      ImageView ivRecommend, LinearLayout llMenuKd) {
    this.rootView = rootView;
    this.atvMenuKd = atvMenuKd;
    this.ivRecommend = ivRecommend;
    this.llMenuKd = llMenuKd;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BlockMenuKdBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockMenuKdBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflation. If attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.block_menu_kd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockMenuKdBinding bind(View rootView) {
    String missingId;
    missingId: {
      missingId = "atvMenuKd";
      AutofitTextView atvMenuKd = rootView.findViewById(R.id.atvMenuKd);
      if (atvMenuKd == null) {
        break missingId;
      }

      missingId = "ivRecommend";
      ImageView ivRecommend = rootView.findViewById(R.id.ivRecommend);
      if (ivRecommend == null) {
        break missingId;
      }

      missingId = "llMenuKd";
      LinearLayout llMenuKd = rootView.findViewById(R.id.llMenuKd);
      if (llMenuKd == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. The root must be a RelativeLayout, or the cast
      // throws.
      return new BlockMenuKdBinding((RelativeLayout) rootView, atvMenuKd, ivRecommend, llMenuKd);
    }
    // Example: a layout lacking llMenuKd gives "Missing required view with ID: llMenuKd".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
