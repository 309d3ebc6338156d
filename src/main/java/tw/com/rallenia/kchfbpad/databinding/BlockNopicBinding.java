/*
 * Wraps the block_nopic layout, a LinearLayout root with one AutofitTextView, tvPospName2. Besides
 * its own inflate path, BlockMenuCodeBinding.bind calls bind here on the block_nopic view it
 * finds, so a failure here also stops that outer bind.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import me.grantland.widget.AutofitTextView;

import tw.com.rallenia.kchfbpad.R;

public final class BlockNopicBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AutofitTextView tvPospName2;

  private BlockNopicBinding(LinearLayout rootView,
      AutofitTextView tvPospName2) {
    this.rootView = rootView;
    this.tvPospName2 = tvPospName2;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BlockNopicBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockNopicBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and the view is attached afterwards only when asked. A null parent
    // with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.block_nopic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockNopicBinding bind(View rootView) {
    String missingId;
    missingId: {
      missingId = "tvPospName2";
      AutofitTextView tvPospName2 = rootView.findViewById(R.id.tvPospName2);
      if (tvPospName2 == null) {
        break missingId;
      }

      // The view passed in, whether a fresh root or the block_nopic view found by
      // BlockMenuCodeBinding, must be a LinearLayout, or the cast throws.
      return new BlockNopicBinding((LinearLayout) rootView, tvPospName2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
