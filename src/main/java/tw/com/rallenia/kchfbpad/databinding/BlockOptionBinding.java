/*
 * Wraps the block_option layout, whose ConstraintLayout root, from the Android support library,
 * holds a single AutofitTextView, tvOption. inflate creates the layout and delegates to bind. bind
 * returns an instance only if tvOption is found, and otherwise throws a NullPointerException
 * naming it.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import me.grantland.widget.AutofitTextView;

import tw.com.rallenia.kchfbpad.R;

public final class BlockOptionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AutofitTextView tvOption;

  private BlockOptionBinding(ConstraintLayout rootView,
      AutofitTextView tvOption) {
    this.rootView = rootView;
    this.tvOption = tvOption;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BlockOptionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockOptionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when attachToParent is true. In that case parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.block_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockOptionBinding bind(View rootView) {
    String missingId;
    missingId: {
      missingId = "tvOption";
      AutofitTextView tvOption = rootView.findViewById(R.id.tvOption);
      if (tvOption == null) {
        break missingId;
      }

      // The cast requires a support-library ConstraintLayout root. A root of any other layout
      // class throws a ClassCastException.
      return new BlockOptionBinding((ConstraintLayout) rootView, tvOption);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
