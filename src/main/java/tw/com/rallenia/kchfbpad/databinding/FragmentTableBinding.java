/*
 * Inflates or binds the fragment_table layout and holds typed references to its views: a
 * constraint layout, a settings row, two recycler views, a swipe-refresh container, the toolbar
 * and two text views. Both inflate overloads end in bind, which looks up each id under the root in
 * declaration order, stops at the first one missing and otherwise passes all eight views and the
 * root to the private constructor. Every view here is required, so no field is ever null.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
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

public final class FragmentTableBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final RecyclerView rvRegion;

  @NonNull
  public final RecyclerView rvRegionTable;

  @NonNull
  public final SwipeRefreshLayout srlTable;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvApp;

  @NonNull
  public final TextView tvToolBar;

  /**
   * Reached only from bind, after all eight views were found, so every field is non-null.
   */
  private FragmentTableBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout llSetting,
      @NonNull RecyclerView rvRegion, @NonNull RecyclerView rvRegionTable,
      @NonNull SwipeRefreshLayout srlTable, @NonNull Toolbar toolbar, @NonNull TextView tvApp,
      @NonNull TextView tvToolBar) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.llSetting = llSetting;
    this.rvRegion = rvRegion;
    this.rvRegionTable = rvRegionTable;
    this.srlTable = srlTable;
    this.toolbar = toolbar;
    this.tvApp = tvApp;
    this.tvToolBar = tvToolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied and the root is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the root is added only by the branch below; the parent still
    // lets the inflater create fitting layout params.
    View root = inflater.inflate(R.layout.fragment_table, parent, false);
    // A true attachToParent requires a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTableBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its field name for the error message.
    int id;
    String missingId;
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        missingId = "constraintLayout";
        break missingId;
      }

      id = R.id.llSetting;
      LinearLayout llSetting = rootView.findViewById(id);
      if (llSetting == null) {
        missingId = "llSetting";
        break missingId;
      }

      id = R.id.rvRegion;
      RecyclerView rvRegion = rootView.findViewById(id);
      if (rvRegion == null) {
        missingId = "rvRegion";
        break missingId;
      }

      id = R.id.rvRegionTable;
      RecyclerView rvRegionTable = rootView.findViewById(id);
      if (rvRegionTable == null) {
        missingId = "rvRegionTable";
        break missingId;
      }

      id = R.id.srlTable;
      SwipeRefreshLayout srlTable = rootView.findViewById(id);
      if (srlTable == null) {
        missingId = "srlTable";
        break missingId;
      }

      // Here the toolbar is required, so a layout without it fails to bind with the message naming
      // "toolbar".
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        missingId = "toolbar";
        break missingId;
      }

      id = R.id.tvApp;
      TextView tvApp = rootView.findViewById(id);
      if (tvApp == null) {
        missingId = "tvApp";
        break missingId;
      }

      id = R.id.tvToolBar;
      TextView tvToolBar = rootView.findViewById(id);
      if (tvToolBar == null) {
        missingId = "tvToolBar";
        break missingId;
      }

      // The FrameLayout cast comes after every lookup, so a wrong root type surfaces as
      // ClassCastException rather than as a missing view.
      return new FragmentTableBinding((FrameLayout) rootView, constraintLayout, llSetting, rvRegion,
          rvRegionTable, srlTable, toolbar, tvApp, tvToolBar);
    }
    // Only the first missing view in the order above is named; if srlTable and tvApp are both
    // absent, the message names srlTable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
