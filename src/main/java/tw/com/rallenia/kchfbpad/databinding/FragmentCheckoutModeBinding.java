/*
 * Binds the fragment_checkout_mode layout: a settings container, a recycler view, a swipe-refresh
 * container, a toolbar and two text views. Inflation and binding both end in bind, which checks
 * all six IDs in a fixed order and stops at the first one that is absent. Because the six
 * references are final and checked for null at bind time, callers may use them without checks of
 * their own.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class FragmentCheckoutModeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout checkoutmodeLlSetting;

  @NonNull
  public final RecyclerView checkoutmodeRvRegionTable;

  @NonNull
  public final SwipeRefreshLayout checkoutmodeTable;

  @NonNull
  public final Toolbar checkoutmodeToolbar;

  @NonNull
  public final TextView checkoutmodeTvApp;

  @NonNull
  public final TextView checkoutmodeTvToolBar;

  private FragmentCheckoutModeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout checkoutmodeLlSetting,
      @NonNull RecyclerView checkoutmodeRvRegionTable,
      @NonNull SwipeRefreshLayout checkoutmodeTable, @NonNull Toolbar checkoutmodeToolbar,
      @NonNull TextView checkoutmodeTvApp, @NonNull TextView checkoutmodeTvToolBar) {
    this.rootView = rootView;
    this.checkoutmodeLlSetting = checkoutmodeLlSetting;
    this.checkoutmodeRvRegionTable = checkoutmodeRvRegionTable;
    this.checkoutmodeTable = checkoutmodeTable;
    this.checkoutmodeToolbar = checkoutmodeToolbar;
    this.checkoutmodeTvApp = checkoutmodeTvApp;
    this.checkoutmodeTvToolBar = checkoutmodeTvToolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the returned view as this layout's root,
    // which bind requires. The one-argument overload passes a null parent and false, so the layout
    // gets no parent layout parameters.
    View root = inflater.inflate(R.layout.fragment_checkout_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutModeBinding bind(@NonNull View rootView) {
    String missingId;
    // Each of the six checks can break to the throw with its own field name. For example, if
    // checkoutmode_toolbar is absent, the message ends in checkoutmodeToolbar even when the two
    // text view IDs that follow are also missing.
    missingId: {
      LinearLayout checkoutmodeLlSetting = rootView.findViewById(R.id.checkoutmode_ll_setting);
      if (checkoutmodeLlSetting == null) {
        missingId = "checkoutmodeLlSetting";
        break missingId;
      }
      RecyclerView checkoutmodeRvRegionTable = rootView.findViewById(R.id.checkoutmode_rv_region_table);
      if (checkoutmodeRvRegionTable == null) {
        missingId = "checkoutmodeRvRegionTable";
        break missingId;
      }
      SwipeRefreshLayout checkoutmodeTable = rootView.findViewById(R.id.checkoutmode_table);
      if (checkoutmodeTable == null) {
        missingId = "checkoutmodeTable";
        break missingId;
      }
      Toolbar checkoutmodeToolbar = rootView.findViewById(R.id.checkoutmode_toolbar);
      if (checkoutmodeToolbar == null) {
        missingId = "checkoutmodeToolbar";
        break missingId;
      }
      TextView checkoutmodeTvApp = rootView.findViewById(R.id.checkoutmode_tv_app);
      if (checkoutmodeTvApp == null) {
        missingId = "checkoutmodeTvApp";
        break missingId;
      }
      TextView checkoutmodeTvToolBar = rootView.findViewById(R.id.checkoutmode_tv_tool_bar);
      if (checkoutmodeTvToolBar == null) {
        missingId = "checkoutmodeTvToolBar";
        break missingId;
      }
      // The root is cast to FrameLayout only after every lookup has succeeded. A root of any other
      // type passes the ID checks but then fails here with a ClassCastException, not the
      // NullPointerException below.
      return new FragmentCheckoutModeBinding((FrameLayout) rootView, checkoutmodeLlSetting,
          checkoutmodeRvRegionTable, checkoutmodeTable, checkoutmodeToolbar, checkoutmodeTvApp,
          checkoutmodeTvToolBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
