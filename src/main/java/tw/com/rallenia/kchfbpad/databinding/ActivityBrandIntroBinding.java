/*
 * Gives typed access to the intro screen's layout: `inflate` builds the `activity_brand_intro`
 * tree and passes it to `bind`. `bind` finds the radio group, the cancel text and the view pager
 * by id and stores them, with the root, in final fields. Both entry points end in `bind`, so a
 * missing view fails the same way whichever one the caller uses.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.RadioGroup;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class ActivityBrandIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup rgIntro;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final ViewPager vpIntro;

  private ActivityBrandIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup rgIntro, @NonNull TextView tvCancel, @NonNull ViewPager vpIntro) {
    this.rootView = rootView;
    this.rgIntro = rgIntro;
    this.tvCancel = tvCancel;
    this.vpIntro = vpIntro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrandIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrandIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach the view. The parent only supplies layout params, and
    // attaching is done by hand below. Passing true with a null parent throws at `addView`.
    View root = inflater.inflate(R.layout.activity_brand_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrandIntroBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each lookup sets `missingId` before it searches, so breaking out of the labeled block leaves
    // the name of the first absent view. For example, a layout without `vp_intro` ends in "Missing
    // required view with ID: vpIntro".
    missingId: {
      id = R.id.rg_intro;
      missingId = "rgIntro";
      RadioGroup rgIntro = rootView.findViewById(id);
      if (rgIntro == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      missingId = "tvCancel";
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.vp_intro;
      missingId = "vpIntro";
      ViewPager vpIntro = rootView.findViewById(id);
      if (vpIntro == null) {
        break missingId;
      }

      // The cast requires the bound root to be a `ConstraintLayout`; a root of any other type
      // throws `ClassCastException`.
      return new ActivityBrandIntroBinding((ConstraintLayout) rootView, rgIntro, tvCancel, vpIntro);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
