/*
 * Binds the fragment_login layout to its login controls, two LinearLayout containers, a background
 * image and app and toolbar text views, and also holds an optional app bar and toolbar. bind
 * checks the seven required IDs in field order and throws on the first that is absent. The two
 * optional lookups are stored as found, possibly null, so the object can hold null in those two
 * fields and nowhere else.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Can be null when the bound root has no abl_toolbar, so callers must check it before use.
   */
  @Nullable
  public final AppBarLayout ablToolbar;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final LinearLayout llSwitchPos;

  /**
   * Can be null when the bound root has no view with the toolbar ID, since bind stores the lookup
   * result without checking it.
   */
  @Nullable
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvApp;

  @NonNull
  public final TextView tvToolBar;

  private FragmentLoginBinding(@NonNull FrameLayout rootView, @Nullable AppBarLayout ablToolbar,
      @NonNull Button btLogin, @NonNull EditText etAccount, @NonNull EditText etPassword,
      @NonNull ImageView ivBackground, @NonNull LinearLayout llData,
      @NonNull LinearLayout llSwitchPos, @Nullable Toolbar toolbar, @NonNull TextView tvApp,
      @NonNull TextView tvToolBar) {
    this.rootView = rootView;
    this.ablToolbar = ablToolbar;
    this.btLogin = btLogin;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.ivBackground = ivBackground;
    this.llData = llData;
    this.llSwitchPos = llSwitchPos;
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
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here, so the FrameLayout root is returned and
    // bound whether or not it is attached afterwards. A true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    String missingId;
    // The required checks break to the throw with their field names, while the two optional
    // lookups never break. For example, a root lacking both toolbar and tv_app fails with "tvApp",
    // because the toolbar result is simply kept as null.
    missingId: {
      // The app bar and toolbar are optional in this layout
      AppBarLayout ablToolbar = rootView.findViewById(R.id.abl_toolbar);
      Button btLogin = rootView.findViewById(R.id.bt_login);
      if (btLogin == null) {
        missingId = "btLogin";
        break missingId;
      }
      EditText etAccount = rootView.findViewById(R.id.et_account);
      if (etAccount == null) {
        missingId = "etAccount";
        break missingId;
      }
      EditText etPassword = rootView.findViewById(R.id.et_password);
      if (etPassword == null) {
        missingId = "etPassword";
        break missingId;
      }
      ImageView ivBackground = rootView.findViewById(R.id.iv_background);
      if (ivBackground == null) {
        missingId = "ivBackground";
        break missingId;
      }
      LinearLayout llData = rootView.findViewById(R.id.ll_data);
      if (llData == null) {
        missingId = "llData";
        break missingId;
      }
      LinearLayout llSwitchPos = rootView.findViewById(R.id.ll_switch_pos);
      if (llSwitchPos == null) {
        missingId = "llSwitchPos";
        break missingId;
      }
      // Unlike its neighbours, this result is not tested for null, which is why the constructor
      // parameter is marked Nullable.
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      TextView tvApp = rootView.findViewById(R.id.tv_app);
      if (tvApp == null) {
        missingId = "tvApp";
        break missingId;
      }
      TextView tvToolBar = rootView.findViewById(R.id.tv_tool_bar);
      if (tvToolBar == null) {
        missingId = "tvToolBar";
        break missingId;
      }
      // Reached only when all seven required views are found. ablToolbar and toolbar are passed as
      // found, possibly null, and the FrameLayout cast throws ClassCastException if the root is of
      // another type.
      return new FragmentLoginBinding((FrameLayout) rootView, ablToolbar, btLogin, etAccount,
          etPassword, ivBackground, llData, llSwitchPos, toolbar, tvApp, tvToolBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
