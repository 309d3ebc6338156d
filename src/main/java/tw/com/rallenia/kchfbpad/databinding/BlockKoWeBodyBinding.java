/*
 * Wraps the block_ko_we_body layout, exposing llKoWeBody and tvKoWe beneath a LinearLayout root.
 * inflate delegates to bind, which looks up both ids in order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class BlockKoWeBodyBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout llKoWeBody;

  public final TextView tvKoWe;

  private BlockKoWeBodyBinding(LinearLayout rootView, LinearLayout llKoWeBody,
      TextView tvKoWe) {
    this.rootView = rootView;
    this.llKoWeBody = llKoWeBody;
    this.tvKoWe = tvKoWe;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BlockKoWeBodyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockKoWeBodyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching happens here, after inflation. A null parent with attachToParent true throws in
    // addView.
    View root = inflater.inflate(R.layout.block_ko_we_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockKoWeBodyBinding bind(View rootView) {
    String missingId;
    missingId: {
      missingId = "llKoWeBody";
      LinearLayout llKoWeBody = rootView.findViewById(R.id.llKoWeBody);
      if (llKoWeBody == null) {
        break missingId;
      }

      missingId = "tvKoWe";
      TextView tvKoWe = rootView.findViewById(R.id.tvKoWe);
      if (tvKoWe == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new BlockKoWeBodyBinding((LinearLayout) rootView, llKoWeBody, tvKoWe);
    }
    // If both views are absent, only "llKoWeBody" is reported, because its lookup comes first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
