/*
 * Exposes the six required TextViews of the tree inflated from R.layout.footer_order, whose root
 * is a LinearLayout. inflate creates the tree and may attach it to a parent. bind looks up each id
 * under the given root in field order and either passes the results to the private constructor or
 * throws. Once built, an instance never changes.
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

/**
 * The six TextView fields are set once by bind through the constructor and cannot be reassigned.
 */
public final class FooterOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvPromptAmount;

  @NonNull
  public final TextView tvPromptServiceAmount;

  @NonNull
  public final TextView tvPromptTotalAmount;

  @NonNull
  public final TextView tvServiceAmount;

  @NonNull
  public final TextView tvTotalAmount;

  private FooterOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmount,
      @NonNull TextView tvPromptAmount, @NonNull TextView tvPromptServiceAmount,
      @NonNull TextView tvPromptTotalAmount, @NonNull TextView tvServiceAmount,
      @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvPromptAmount = tvPromptAmount;
    this.tvPromptServiceAmount = tvPromptServiceAmount;
    this.tvPromptTotalAmount = tvPromptTotalAmount;
    this.tvServiceAmount = tvServiceAmount;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout given to bind; every public field was found by searching from it.
    return rootView;
  }

  @NonNull
  public static FooterOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned root stays the inflated LinearLayout; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.footer_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FooterOrderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    String name;
    missingId: {
      id = R.id.tv_amount;
      name = "tvAmount";
      // The search covers rootView and its descendants; an id that is present but on a
      // non-TextView throws ClassCastException here rather than being reported as missing.
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_prompt_amount;
      name = "tvPromptAmount";
      TextView tvPromptAmount = rootView.findViewById(id);
      if (tvPromptAmount == null) {
        break missingId;
      }

      id = R.id.tv_prompt_service_amount;
      name = "tvPromptServiceAmount";
      TextView tvPromptServiceAmount = rootView.findViewById(id);
      if (tvPromptServiceAmount == null) {
        break missingId;
      }

      id = R.id.tv_prompt_total_amount;
      name = "tvPromptTotalAmount";
      TextView tvPromptTotalAmount = rootView.findViewById(id);
      if (tvPromptTotalAmount == null) {
        break missingId;
      }

      id = R.id.tv_service_amount;
      name = "tvServiceAmount";
      TextView tvServiceAmount = rootView.findViewById(id);
      if (tvServiceAmount == null) {
        break missingId;
      }

      // FooterSendBinding.bind looks up these same two ids; each search is limited to its own
      // rootView, so the same id in another inflated tree does not interfere.
      id = R.id.tv_total_amount;
      name = "tvTotalAmount";
      TextView tvTotalAmount = rootView.findViewById(id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout or this cast throws ClassCastException.
      return new FooterOrderBinding((LinearLayout) rootView, tvAmount, tvPromptAmount,
          tvPromptServiceAmount, tvPromptTotalAmount, tvServiceAmount, tvTotalAmount);
    }
    // Example: a footer_order tree lacking tv_service_amount fails after four successful lookups
    // and throws "Missing required view with ID: tvServiceAmount".
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
