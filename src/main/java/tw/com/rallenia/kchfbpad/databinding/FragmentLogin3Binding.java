/*
 * Binds the fragment_login3 layout to a login button, account and password fields, a background
 * image and two text views. Either inflate overload leads to bind, which requires all six IDs. No
 * field is declared nullable here, so a layout lacking any of them cannot be bound at all.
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
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class FragmentLogin3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btLogin3;

  @NonNull
  public final EditText etAccount3;

  @NonNull
  public final EditText etPassword3;

  @NonNull
  public final ImageView ivBackground3;

  @NonNull
  public final TextView tvAlarmMessage;

  @NonNull
  public final TextView tvNotifyWaiter;

  private FragmentLogin3Binding(@NonNull FrameLayout rootView, @NonNull Button btLogin3,
      @NonNull EditText etAccount3, @NonNull EditText etPassword3,
      @NonNull ImageView ivBackground3, @NonNull TextView tvAlarmMessage,
      @NonNull TextView tvNotifyWaiter) {
    this.rootView = rootView;
    this.btLogin3 = btLogin3;
    this.etAccount3 = etAccount3;
    this.etPassword3 = etPassword3;
    this.ivBackground3 = ivBackground3;
    this.tvAlarmMessage = tvAlarmMessage;
    this.tvNotifyWaiter = tvNotifyWaiter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogin3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogin3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached guarantees that bind receives this layout's root, because inflating
    // attached would return the parent instead. The manual addView makes a null parent invalid
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogin3Binding bind(@NonNull View rootView) {
    String missingId;
    // The checks stop at the first absent ID, and its field name is the one reported. For example,
    // a root missing both tv_alarm_message and tv_notify_waiter fails with "tvAlarmMessage" only.
    missingId: {
      Button btLogin3 = rootView.findViewById(R.id.bt_login3);
      if (btLogin3 == null) {
        missingId = "btLogin3";
        break missingId;
      }
      EditText etAccount3 = rootView.findViewById(R.id.et_account3);
      if (etAccount3 == null) {
        missingId = "etAccount3";
        break missingId;
      }
      EditText etPassword3 = rootView.findViewById(R.id.et_password3);
      if (etPassword3 == null) {
        missingId = "etPassword3";
        break missingId;
      }
      ImageView ivBackground3 = rootView.findViewById(R.id.iv_background3);
      if (ivBackground3 == null) {
        missingId = "ivBackground3";
        break missingId;
      }
      TextView tvAlarmMessage = rootView.findViewById(R.id.tv_alarm_message);
      if (tvAlarmMessage == null) {
        missingId = "tvAlarmMessage";
        break missingId;
      }
      TextView tvNotifyWaiter = rootView.findViewById(R.id.tv_notify_waiter);
      if (tvNotifyWaiter == null) {
        missingId = "tvNotifyWaiter";
        break missingId;
      }
      // Construction happens only after all six lookups succeed. The FrameLayout cast is the last
      // check, so a root of another type with every ID present throws ClassCastException here.
      return new FragmentLogin3Binding((FrameLayout) rootView, btLogin3, etAccount3, etPassword3,
          ivBackground3, tvAlarmMessage, tvNotifyWaiter);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
