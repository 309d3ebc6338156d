/*
 * Binds the hsapp_dialog layout. inflate builds the tree from that resource, and bind finds eleven
 * child views by ID: text views, an EditText, two Buttons, a SurfaceView, image views and
 * constraint layouts. bind hands them with the ConstraintLayout root to the private constructor.
 * Callers read and wire the views through the public final fields, and no field changes after
 * construction.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class HsappDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cashTextview1;

  @NonNull
  public final ConstraintLayout dgHsappConfirmClick;

  @NonNull
  public final ImageView dgHsappExit;

  @NonNull
  public final ConstraintLayout dgHsappMsg;

  @NonNull
  public final TextView dgHsappTvMsg;

  @NonNull
  public final EditText hsappMemberInput;

  @NonNull
  public final Button hsappScanBtn;

  @NonNull
  public final Button hsappSearchBtn;

  @NonNull
  public final SurfaceView hsappSurfaceView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final TextView textview2;

  /**
   * Reached only from bind, after every lookup has returned non-null, which is what backs the
   * NonNull annotations on these parameters.
   */
  private HsappDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cashTextview1, @NonNull ConstraintLayout dgHsappConfirmClick,
      @NonNull ImageView dgHsappExit, @NonNull ConstraintLayout dgHsappMsg,
      @NonNull TextView dgHsappTvMsg, @NonNull EditText hsappMemberInput,
      @NonNull Button hsappScanBtn, @NonNull Button hsappSearchBtn,
      @NonNull SurfaceView hsappSurfaceView, @NonNull ImageView img1,
      @NonNull TextView textview2) {
    this.rootView = rootView;
    this.cashTextview1 = cashTextview1;
    this.dgHsappConfirmClick = dgHsappConfirmClick;
    this.dgHsappExit = dgHsappExit;
    this.dgHsappMsg = dgHsappMsg;
    this.dgHsappTvMsg = dgHsappTvMsg;
    this.hsappMemberInput = hsappMemberInput;
    this.hsappScanBtn = hsappScanBtn;
    this.hsappSearchBtn = hsappSearchBtn;
    this.hsappSurfaceView = hsappSurfaceView;
    this.img1 = img1;
    this.textview2 = textview2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HsappDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout parameters and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HsappDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's own root. Passing true would return
    // the parent instead, and bind would then search the parent. addView attaches afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.hsapp_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HsappDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingId;
    // A failed lookup leaves the labeled block via break, with missingId naming that view. The
    // return inside runs only when all eleven lookups succeed.
    missingId: {
      id = R.id.cash_textview1;
      missingId = "cashTextview1";
      TextView cashTextview1 = (TextView) rootView.findViewById(id);
      if (cashTextview1 == null) {
        break missingId;
      }

      id = R.id.dg_hsapp_confirm_click;
      missingId = "dgHsappConfirmClick";
      ConstraintLayout dgHsappConfirmClick = (ConstraintLayout) rootView.findViewById(id);
      if (dgHsappConfirmClick == null) {
        break missingId;
      }

      id = R.id.dg_hsapp_exit;
      missingId = "dgHsappExit";
      ImageView dgHsappExit = (ImageView) rootView.findViewById(id);
      if (dgHsappExit == null) {
        break missingId;
      }

      id = R.id.dg_hsapp_msg;
      missingId = "dgHsappMsg";
      ConstraintLayout dgHsappMsg = (ConstraintLayout) rootView.findViewById(id);
      if (dgHsappMsg == null) {
        break missingId;
      }

      id = R.id.dg_hsapp_tv_msg;
      missingId = "dgHsappTvMsg";
      TextView dgHsappTvMsg = (TextView) rootView.findViewById(id);
      if (dgHsappTvMsg == null) {
        break missingId;
      }

      id = R.id.hsapp_member_input;
      missingId = "hsappMemberInput";
      // The cast is checked before the null test, so a view with this ID that is not an EditText
      // throws ClassCastException here.
      EditText hsappMemberInput = (EditText) rootView.findViewById(id);
      if (hsappMemberInput == null) {
        break missingId;
      }

      id = R.id.hsapp_scan_btn;
      missingId = "hsappScanBtn";
      Button hsappScanBtn = (Button) rootView.findViewById(id);
      if (hsappScanBtn == null) {
        break missingId;
      }

      id = R.id.hsapp_search_btn;
      missingId = "hsappSearchBtn";
      Button hsappSearchBtn = (Button) rootView.findViewById(id);
      if (hsappSearchBtn == null) {
        break missingId;
      }

      id = R.id.hsapp_surface_view;
      missingId = "hsappSurfaceView";
      SurfaceView hsappSurfaceView = (SurfaceView) rootView.findViewById(id);
      if (hsappSurfaceView == null) {
        break missingId;
      }

      // findViewById searches only rootView and its descendants, so an ID such as img1 resolves to
      // a view in this tree.
      id = R.id.img1;
      missingId = "img1";
      ImageView img1 = (ImageView) rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.textview2;
      missingId = "textview2";
      TextView textview2 = (TextView) rootView.findViewById(id);
      if (textview2 == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; swapping two of the same type,
      // such as the Buttons, would still compile.
      return new HsappDialogBinding((ConstraintLayout) rootView, cashTextview1,
          dgHsappConfirmClick, dgHsappExit, dgHsappMsg, dgHsappTvMsg, hsappMemberInput,
          hsappScanBtn, hsappSearchBtn, hsappSurfaceView, img1, textview2);
    }
    // Reports the field name. For example, with hsapp_scan_btn missing and the six views before it
    // present, the message ends in "hsappScanBtn".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
