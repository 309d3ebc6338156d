/*
 * Binds the fragment_brand_intro layout by finding its start button, radio group and view pager by
 * ID and keeping them in final fields next to the root. Both inflate overloads end in bind, and
 * bind is the only caller of the private constructor, so an instance exists only once every
 * required view has been found.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import tw.com.rallenia.kchfbpad.R;

public final class FragmentBrandIntroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btStart;

  @NonNull
  public final RadioGroup rgIntro;

  @NonNull
  public final ViewPager vpIntro;

  private FragmentBrandIntroBinding(@NonNull FrameLayout rootView, @NonNull Button btStart,
      @NonNull RadioGroup rgIntro, @NonNull ViewPager vpIntro) {
    this.rootView = rootView;
    this.btStart = btStart;
    this.rgIntro = rgIntro;
    this.vpIntro = vpIntro;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrandIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrandIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the parent supply only layout parameters, and the call returns the
    // layout's own root instead of the parent. Attaching happens on the next line, so a true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_brand_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrandIntroBinding bind(@NonNull View rootView) {
    String missingId;
    // Each failed lookup breaks out to the throw with that view's name, and later IDs are not
    // checked. For example, a root without bt_start gives the message "Missing required view with
    // ID: btStart".
    missingId: {
      Button btStart = rootView.findViewById(R.id.bt_start);
      if (btStart == null) {
        missingId = "btStart";
        break missingId;
      }
      RadioGroup rgIntro = rootView.findViewById(R.id.rg_intro);
      if (rgIntro == null) {
        missingId = "rgIntro";
        break missingId;
      }
      ViewPager vpIntro = rootView.findViewById(R.id.vp_intro);
      if (vpIntro == null) {
        missingId = "vpIntro";
        break missingId;
      }
      return new FragmentBrandIntroBinding((FrameLayout) rootView, btStart, rgIntro, vpIntro);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
