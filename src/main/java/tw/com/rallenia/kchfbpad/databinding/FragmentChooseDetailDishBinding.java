/*
 * Binds the fragment_choose_detail_dish layout to its recycler view and view pager. Callers
 * inflate through either overload or hand an existing root to bind, and every path builds the
 * object only after both views are found.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import tw.com.rallenia.kchfbpad.R;

public final class FragmentChooseDetailDishBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMenuCode;

  @NonNull
  public final ViewPager vpMenuKd;

  private FragmentChooseDetailDishBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvMenuCode, @NonNull ViewPager vpMenuKd) {
    this.rootView = rootView;
    this.rvMenuCode = rvMenuCode;
    this.vpMenuKd = vpMenuKd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseDetailDishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseDetailDishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is a separate step, so the
    // returned root is always this layout's FrameLayout, and a true flag requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_choose_detail_dish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseDetailDishBinding bind(@NonNull View rootView) {
    String missingId;
    // rv_menu_code is looked up before vp_menu_kd. If both are absent, only rvMenuCode appears in
    // the exception message.
    missingId: {
      RecyclerView rvMenuCode = rootView.findViewById(R.id.rv_menu_code);
      if (rvMenuCode == null) {
        missingId = "rvMenuCode";
        break missingId;
      }
      ViewPager vpMenuKd = rootView.findViewById(R.id.vp_menu_kd);
      if (vpMenuKd == null) {
        missingId = "vpMenuKd";
        break missingId;
      }
      return new FragmentChooseDetailDishBinding((FrameLayout) rootView, rvMenuCode, vpMenuKd);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
