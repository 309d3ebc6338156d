/*
 * Binds the custom-dish detail layout: `inflate` builds the `activity_custom_detail_dish` tree and
 * hands it to `bind`. `bind` resolves fourteen child views by id and packs them, with the
 * `LinearLayout` root, into one holder. The fields are public final and set only through the
 * private constructor, so every instance has all fourteen views present. Screen code reads the
 * views through these fields and the root through `getRoot`.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class ActivityCustomDetailDishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btDetailSend;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LinearLayout llDetailCount;

  @NonNull
  public final LinearLayout llPrompt;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvChoosePrice;

  @NonNull
  public final TextView tvDetailCount;

  @NonNull
  public final TextView tvDetailDown;

  @NonNull
  public final TextView tvDetailPospName;

  @NonNull
  public final TextView tvDetailPrice;

  @NonNull
  public final TextView tvDetailPromptCount;

  @NonNull
  public final TextView tvDetailUp;

  @NonNull
  public final TextView tvDifferencePrice;

  @NonNull
  public final TextView tvPreview;

  /**
   * Private, so `bind` is the only way to build an instance, and it calls this only after every
   * lookup has returned non-null.
   */
  private ActivityCustomDetailDishBinding(@NonNull LinearLayout rootView,
      @NonNull Button btDetailSend, @NonNull FrameLayout flContainer,
      @NonNull LinearLayout llDetailCount, @NonNull LinearLayout llPrompt,
      @NonNull TextView tvBack, @NonNull TextView tvChoosePrice, @NonNull TextView tvDetailCount,
      @NonNull TextView tvDetailDown, @NonNull TextView tvDetailPospName,
      @NonNull TextView tvDetailPrice, @NonNull TextView tvDetailPromptCount,
      @NonNull TextView tvDetailUp, @NonNull TextView tvDifferencePrice,
      @NonNull TextView tvPreview) {
    this.rootView = rootView;
    this.btDetailSend = btDetailSend;
    this.flContainer = flContainer;
    this.llDetailCount = llDetailCount;
    this.llPrompt = llPrompt;
    this.tvBack = tvBack;
    this.tvChoosePrice = tvChoosePrice;
    this.tvDetailCount = tvDetailCount;
    this.tvDetailDown = tvDetailDown;
    this.tvDetailPospName = tvDetailPospName;
    this.tvDetailPrice = tvDetailPrice;
    this.tvDetailPromptCount = tvDetailPromptCount;
    this.tvDetailUp = tvDetailUp;
    this.tvDifferencePrice = tvDifferencePrice;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomDetailDishBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomDetailDishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The parent only shapes the root's layout params,
    // and attaching happens below only on request.
    View root = inflater.inflate(R.layout.activity_custom_detail_dish, parent, false);
    // With `attachToParent` true the parent must be non-null, or `addView` throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomDetailDishBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups run in field order, and the first null breaks out with `missingId` naming that
    // field. For example, if `tv_detail_up` is absent, the first eleven lookups succeed, the
    // twelfth breaks with "tvDetailUp" and the remaining two never run.
    missingId: {
      id = R.id.bt_detail_send;
      missingId = "btDetailSend";
      // `findViewById` searches `rootView` and its descendants. The generic return is checked
      // against `Button`, so a view of another class under this id throws `ClassCastException`
      // here rather than reporting a missing id.
      Button btDetailSend = rootView.findViewById(id);
      if (btDetailSend == null) {
        break missingId;
      }

      id = R.id.fl_container;
      missingId = "flContainer";
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ll_detail_count;
      missingId = "llDetailCount";
      LinearLayout llDetailCount = rootView.findViewById(id);
      if (llDetailCount == null) {
        break missingId;
      }

      id = R.id.ll_prompt;
      missingId = "llPrompt";
      LinearLayout llPrompt = rootView.findViewById(id);
      if (llPrompt == null) {
        break missingId;
      }

      id = R.id.tv_back;
      missingId = "tvBack";
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_choose_price;
      missingId = "tvChoosePrice";
      TextView tvChoosePrice = rootView.findViewById(id);
      if (tvChoosePrice == null) {
        break missingId;
      }

      id = R.id.tv_detail_count;
      missingId = "tvDetailCount";
      TextView tvDetailCount = rootView.findViewById(id);
      if (tvDetailCount == null) {
        break missingId;
      }

      id = R.id.tv_detail_down;
      missingId = "tvDetailDown";
      TextView tvDetailDown = rootView.findViewById(id);
      if (tvDetailDown == null) {
        break missingId;
      }

      id = R.id.tv_detail_posp_name;
      missingId = "tvDetailPospName";
      TextView tvDetailPospName = rootView.findViewById(id);
      if (tvDetailPospName == null) {
        break missingId;
      }

      id = R.id.tv_detail_price;
      missingId = "tvDetailPrice";
      TextView tvDetailPrice = rootView.findViewById(id);
      if (tvDetailPrice == null) {
        break missingId;
      }

      id = R.id.tv_detail_prompt_count;
      missingId = "tvDetailPromptCount";
      TextView tvDetailPromptCount = rootView.findViewById(id);
      if (tvDetailPromptCount == null) {
        break missingId;
      }

      id = R.id.tv_detail_up;
      missingId = "tvDetailUp";
      TextView tvDetailUp = rootView.findViewById(id);
      if (tvDetailUp == null) {
        break missingId;
      }

      id = R.id.tv_difference_price;
      missingId = "tvDifferencePrice";
      TextView tvDifferencePrice = rootView.findViewById(id);
      if (tvDifferencePrice == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      missingId = "tvPreview";
      TextView tvPreview = rootView.findViewById(id);
      if (tvPreview == null) {
        break missingId;
      }

      // The cast requires the root to be a `LinearLayout`, matching `getRoot`'s return type; any
      // other root class throws `ClassCastException`.
      return new ActivityCustomDetailDishBinding((LinearLayout) rootView, btDetailSend, flContainer,
          llDetailCount, llPrompt, tvBack, tvChoosePrice, tvDetailCount, tvDetailDown,
          tvDetailPospName, tvDetailPrice, tvDetailPromptCount, tvDetailUp, tvDifferencePrice,
          tvPreview);
    }
    // Reached only through a break. The message carries the field name held in `missingId`, not
    // the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
