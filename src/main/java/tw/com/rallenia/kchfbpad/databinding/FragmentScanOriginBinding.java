/*
 * Inflates or binds the fragment_scan_origin layout and keeps typed references to its views, so
 * the screen code can reach the URL field, the send button, the background image and three radio
 * groups with their buttons without doing its own lookups. Both inflate overloads finish in bind,
 * which looks up every id under the given root, checks the required ones and hands them all to the
 * private constructor, the only place an instance is made. The app bar layout and the toolbar are
 * looked up but never checked, so they may be null; every other field is non-null once bind
 * returns.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class FragmentScanOriginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Left unchecked by bind, so it is null whenever the bound layout has no abl_toolbar view; read
   * it only behind a null check.
   */
  @Nullable
  public final AppBarLayout ablToolbar;

  @NonNull
  public final Button btSend;

  @NonNull
  public final EditText etUrl;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout llDefault;

  @NonNull
  public final RadioButton rb101;

  @NonNull
  public final RadioButton rb102;

  @NonNull
  public final RadioButton rb11;

  @NonNull
  public final RadioButton rb20;

  @NonNull
  public final RadioButton rbDefault;

  @NonNull
  public final RadioButton rbNopic;

  @NonNull
  public final RadioButton rbPic;

  @NonNull
  public final RadioGroup rgMobileControl;

  @NonNull
  public final RadioGroup rgNopic;

  @NonNull
  public final RadioGroup rgPic;

  /**
   * Like ablToolbar, this is stored even when the lookup finds nothing, so callers must handle
   * null.
   */
  @Nullable
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvApp;

  @NonNull
  public final TextView tvToolBar;

  /**
   * Private so that bind is the only caller; by then each argument marked non-null has already
   * been checked, which is why the fields need no further checks.
   */
  private FragmentScanOriginBinding(@NonNull FrameLayout rootView,
      @Nullable AppBarLayout ablToolbar, @NonNull Button btSend, @NonNull EditText etUrl,
      @NonNull ImageView ivBackground, @NonNull LinearLayout llDefault, @NonNull RadioButton rb101,
      @NonNull RadioButton rb102, @NonNull RadioButton rb11, @NonNull RadioButton rb20,
      @NonNull RadioButton rbDefault, @NonNull RadioButton rbNopic, @NonNull RadioButton rbPic,
      @NonNull RadioGroup rgMobileControl, @NonNull RadioGroup rgNopic, @NonNull RadioGroup rgPic,
      @Nullable Toolbar toolbar, @NonNull TextView tvApp, @NonNull TextView tvToolBar) {
    this.rootView = rootView;
    this.ablToolbar = ablToolbar;
    this.btSend = btSend;
    this.etUrl = etUrl;
    this.ivBackground = ivBackground;
    this.llDefault = llDefault;
    this.rb101 = rb101;
    this.rb102 = rb102;
    this.rb11 = rb11;
    this.rb20 = rb20;
    this.rbDefault = rbDefault;
    this.rbNopic = rbNopic;
    this.rbPic = rbPic;
    this.rgMobileControl = rgMobileControl;
    this.rgNopic = rgNopic;
    this.rgPic = rgPic;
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
  public static FragmentScanOriginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container to build layout params from and the
    // root's own layout_ attributes are not applied; prefer the three-argument form when the
    // target ViewGroup is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanOriginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params, with attaching turned off
    // there, so that the root is added at most once, by the branch below.
    View root = inflater.inflate(R.layout.fragment_scan_origin, parent, false);
    // With attachToParent true the parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root inflated anywhere, as long as it is a FrameLayout containing the required ids;
   * each lookup searches the root and its descendants.
   */
  @NonNull
  public static FragmentScanOriginBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its field name for the error message.
    int id;
    String missingId;
    missingId: {
      // Optional view: a null result is kept and the lookup moves on instead of breaking out.
      id = R.id.abl_toolbar;
      AppBarLayout ablToolbar = rootView.findViewById(id);

      id = R.id.btSend;
      Button btSend = rootView.findViewById(id);
      if (btSend == null) {
        missingId = "btSend";
        break missingId;
      }

      id = R.id.etUrl;
      EditText etUrl = rootView.findViewById(id);
      if (etUrl == null) {
        missingId = "etUrl";
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        missingId = "ivBackground";
        break missingId;
      }

      id = R.id.llDefault;
      LinearLayout llDefault = rootView.findViewById(id);
      if (llDefault == null) {
        missingId = "llDefault";
        break missingId;
      }

      // The reported name is the field name, not the resource name: if rb_101 is missing, the
      // message ends in "rb101".
      id = R.id.rb_101;
      RadioButton rb101 = rootView.findViewById(id);
      if (rb101 == null) {
        missingId = "rb101";
        break missingId;
      }

      id = R.id.rb_102;
      RadioButton rb102 = rootView.findViewById(id);
      if (rb102 == null) {
        missingId = "rb102";
        break missingId;
      }

      id = R.id.rb_11;
      RadioButton rb11 = rootView.findViewById(id);
      if (rb11 == null) {
        missingId = "rb11";
        break missingId;
      }

      id = R.id.rb_20;
      RadioButton rb20 = rootView.findViewById(id);
      if (rb20 == null) {
        missingId = "rb20";
        break missingId;
      }

      id = R.id.rb_default;
      RadioButton rbDefault = rootView.findViewById(id);
      if (rbDefault == null) {
        missingId = "rbDefault";
        break missingId;
      }

      id = R.id.rb_nopic;
      RadioButton rbNopic = rootView.findViewById(id);
      if (rbNopic == null) {
        missingId = "rbNopic";
        break missingId;
      }

      id = R.id.rb_pic;
      RadioButton rbPic = rootView.findViewById(id);
      if (rbPic == null) {
        missingId = "rbPic";
        break missingId;
      }

      id = R.id.rgMobileControl;
      RadioGroup rgMobileControl = rootView.findViewById(id);
      if (rgMobileControl == null) {
        missingId = "rgMobileControl";
        break missingId;
      }

      id = R.id.rgNopic;
      RadioGroup rgNopic = rootView.findViewById(id);
      if (rgNopic == null) {
        missingId = "rgNopic";
        break missingId;
      }

      id = R.id.rgPic;
      RadioGroup rgPic = rootView.findViewById(id);
      if (rgPic == null) {
        missingId = "rgPic";
        break missingId;
      }

      // Optional again, so a layout without a toolbar still binds.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);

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

      // The root is cast here, so a root that is not a FrameLayout fails with ClassCastException
      // only after all the required views were found.
      return new FragmentScanOriginBinding((FrameLayout) rootView, ablToolbar, btSend, etUrl,
          ivBackground, llDefault, rb101, rb102, rb11, rb20, rbDefault, rbNopic, rbPic,
          rgMobileControl, rgNopic, rgPic, toolbar, tvApp, tvToolBar);
    }
    // Reached only through a break, so missingId always names the first required view missing in
    // the order above; if both etUrl and tvApp are absent, the message names only etUrl.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
