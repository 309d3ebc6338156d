/*
 * Wraps the block_detail_total layout, whose LinearLayout root holds llDetailTotal, tvDetailTotal
 * and tvDetailTotalTitle. inflate creates the layout and hands it to bind. bind checks each id in
 * turn, throws on the first one absent, and otherwise returns an instance with all fields
 * non-null.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class BlockDetailTotalBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout llDetailTotal;

  public final TextView tvDetailTotal;

  public final TextView tvDetailTotalTitle;

  private BlockDetailTotalBinding(LinearLayout rootView,
      LinearLayout llDetailTotal, TextView tvDetailTotal,
      TextView tvDetailTotalTitle) {
    this.rootView = rootView;
    this.llDetailTotal = llDetailTotal;
    this.tvDetailTotal = tvDetailTotal;
    this.tvDetailTotalTitle = tvDetailTotalTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BlockDetailTotalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockDetailTotalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and the view is added afterwards. A null parent with attachToParent
    // true fails in addView.
    View root = inflater.inflate(R.layout.block_detail_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockDetailTotalBinding bind(View rootView) {
    String missingId;
    missingId: {
      // The recorded name is the camelCase field name, while the lookup uses the snake_case id
      // ll_detail_total. An error message therefore names the field, not the resource id.
      missingId = "llDetailTotal";
      LinearLayout llDetailTotal = rootView.findViewById(R.id.ll_detail_total);
      if (llDetailTotal == null) {
        break missingId;
      }

      missingId = "tvDetailTotal";
      TextView tvDetailTotal = rootView.findViewById(R.id.tv_detail_total);
      if (tvDetailTotal == null) {
        break missingId;
      }

      missingId = "tvDetailTotalTitle";
      TextView tvDetailTotalTitle = rootView.findViewById(R.id.tv_detail_total_title);
      if (tvDetailTotalTitle == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. The root is cast to LinearLayout.
      return new BlockDetailTotalBinding((LinearLayout) rootView, llDetailTotal, tvDetailTotal,
          tvDetailTotalTitle);
    }
    // Example: a layout without tv_detail_total fails with a message ending in "tvDetailTotal".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
