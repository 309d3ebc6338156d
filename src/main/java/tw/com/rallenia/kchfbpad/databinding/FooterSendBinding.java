/*
 * Exposes the two required TextViews of the tree inflated from R.layout.footer_send, whose root is
 * a LinearLayout. inflate creates the tree and may attach it to a parent. bind resolves the two
 * ids under the root and then either builds the instance or throws.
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

public final class FooterSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPromptTotalAmount;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * Only bind calls this, and it stores the references without checking them.
   */
  private FooterSendBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPromptTotalAmount, @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.tvPromptTotalAmount = tvPromptTotalAmount;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the LinearLayout as the returned root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.footer_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attachment, so a failed lookup leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FooterSendBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    String name;
    missingId: {
      // FooterOrderBinding uses these same ids, but the lookup is scoped to this rootView, so both
      // trees can be on screen at once.
      id = R.id.tv_prompt_total_amount;
      name = "tvPromptTotalAmount";
      TextView tvPromptTotalAmount = rootView.findViewById(id);
      if (tvPromptTotalAmount == null) {
        break missingId;
      }

      id = R.id.tv_total_amount;
      name = "tvTotalAmount";
      TextView tvTotalAmount = rootView.findViewById(id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FooterSendBinding((LinearLayout) rootView, tvPromptTotalAmount, tvTotalAmount);
    }
    // With tv_prompt_total_amount present and tv_total_amount absent, name is "tvTotalAmount" when
    // this throws.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
