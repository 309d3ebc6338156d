/*
 * Binds the fragment_login2 layout to its cancel and login buttons, the account and password
 * fields and a background image. Every inflate path runs through bind, which checks the five IDs
 * in field order. Once the object exists, none of its view fields is null.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import tw.com.rallenia.kchfbpad.R;

public final class FragmentLogin2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btCancel2;

  @NonNull
  public final Button btLogin2;

  @NonNull
  public final EditText etAccount2;

  @NonNull
  public final EditText etPassword2;

  @NonNull
  public final ImageView ivBackground2;

  private FragmentLogin2Binding(@NonNull FrameLayout rootView, @NonNull Button btCancel2,
      @NonNull Button btLogin2, @NonNull EditText etAccount2, @NonNull EditText etPassword2,
      @NonNull ImageView ivBackground2) {
    this.rootView = rootView;
    this.btCancel2 = btCancel2;
    this.btLogin2 = btLogin2;
    this.etAccount2 = etAccount2;
    this.etPassword2 = etPassword2;
    this.ivBackground2 = ivBackground2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogin2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the parent only shapes the layout parameters
    // and the returned view is the login layout's FrameLayout. addView then attaches it if asked,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogin2Binding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup either yields a view or breaks to the throw with its field name. For example, a
    // root that has both buttons but no et_account2 fails with "etAccount2", and the remaining two
    // IDs are never looked up.
    missingId: {
      Button btCancel2 = rootView.findViewById(R.id.bt_cancel2);
      if (btCancel2 == null) {
        missingId = "btCancel2";
        break missingId;
      }
      Button btLogin2 = rootView.findViewById(R.id.bt_login2);
      if (btLogin2 == null) {
        missingId = "btLogin2";
        break missingId;
      }
      EditText etAccount2 = rootView.findViewById(R.id.et_account2);
      if (etAccount2 == null) {
        missingId = "etAccount2";
        break missingId;
      }
      EditText etPassword2 = rootView.findViewById(R.id.et_password2);
      if (etPassword2 == null) {
        missingId = "etPassword2";
        break missingId;
      }
      ImageView ivBackground2 = rootView.findViewById(R.id.iv_background2);
      if (ivBackground2 == null) {
        missingId = "ivBackground2";
        break missingId;
      }
      // The root is cast only here, after all five views are found. A non-FrameLayout root that
      // has every ID therefore fails with a ClassCastException, not a missing-view error.
      return new FragmentLogin2Binding((FrameLayout) rootView, btCancel2, btLogin2, etAccount2,
          etPassword2, ivBackground2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
