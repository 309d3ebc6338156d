/*
 * Binds the hsvibe_dialog layout. inflate builds the tree from that resource, and bind finds eight
 * child views by ID: three ConstraintLayouts, two ImageViews and three TextViews. It stores them
 * with the ConstraintLayout root in final fields through the private constructor.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class HsvibeDialogBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dgHsClick;

  @NonNull
  public final ImageView dgHsExit;

  @NonNull
  public final ConstraintLayout dgHsMsg;

  @NonNull
  public final ConstraintLayout dgHsScan;

  @NonNull
  public final TextView dgHsTvMsg;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final TextView textview1;

  @NonNull
  public final TextView textview2;

  /**
   * Private so instances come only from bind, after every view has been found.
   */
  private HsvibeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dgHsClick, @NonNull ImageView dgHsExit,
      @NonNull ConstraintLayout dgHsMsg, @NonNull ConstraintLayout dgHsScan,
      @NonNull TextView dgHsTvMsg, @NonNull ImageView img1, @NonNull TextView textview1,
      @NonNull TextView textview2) {
    this.rootView = rootView;
    this.dgHsClick = dgHsClick;
    this.dgHsExit = dgHsExit;
    this.dgHsMsg = dgHsMsg;
    this.dgHsScan = dgHsScan;
    this.dgHsTvMsg = dgHsTvMsg;
    this.img1 = img1;
    this.textview1 = textview1;
    this.textview2 = textview2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HsvibeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container layout parameters are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HsvibeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns this layout's root instead of the parent.
    // addView attaches it afterwards and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.hsvibe_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HsvibeDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingId;
    // Breaking out skips the return and lands on the throw, with missingId naming the first view
    // not found.
    missingId: {
      id = R.id.dg_hs_click;
      missingId = "dgHsClick";
      // The cast runs before the null check, so a view with this ID but another class throws
      // ClassCastException.
      ConstraintLayout dgHsClick = (ConstraintLayout) rootView.findViewById(id);
      if (dgHsClick == null) {
        break missingId;
      }

      id = R.id.dg_hs_exit;
      missingId = "dgHsExit";
      ImageView dgHsExit = (ImageView) rootView.findViewById(id);
      if (dgHsExit == null) {
        break missingId;
      }

      id = R.id.dg_hs_msg;
      missingId = "dgHsMsg";
      ConstraintLayout dgHsMsg = (ConstraintLayout) rootView.findViewById(id);
      if (dgHsMsg == null) {
        break missingId;
      }

      id = R.id.dg_hs_scan;
      missingId = "dgHsScan";
      ConstraintLayout dgHsScan = (ConstraintLayout) rootView.findViewById(id);
      if (dgHsScan == null) {
        break missingId;
      }

      id = R.id.dg_hs_tv_msg;
      missingId = "dgHsTvMsg";
      TextView dgHsTvMsg = (TextView) rootView.findViewById(id);
      if (dgHsTvMsg == null) {
        break missingId;
      }

      id = R.id.img1;
      missingId = "img1";
      ImageView img1 = (ImageView) rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.textview1;
      missingId = "textview1";
      TextView textview1 = (TextView) rootView.findViewById(id);
      if (textview1 == null) {
        break missingId;
      }

      id = R.id.textview2;
      missingId = "textview2";
      TextView textview2 = (TextView) rootView.findViewById(id);
      if (textview2 == null) {
        break missingId;
      }

      // Argument order must match the constructor; the three ConstraintLayouts or the three
      // TextViews could be swapped without a compile error.
      return new HsvibeDialogBinding((ConstraintLayout) rootView, dgHsClick, dgHsExit, dgHsMsg,
          dgHsScan, dgHsTvMsg, img1, textview1, textview2);
    }
    // For example, with dg_hs_scan absent and the three earlier views present, the message ends in
    // "dgHsScan".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
