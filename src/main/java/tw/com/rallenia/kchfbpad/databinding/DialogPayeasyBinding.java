/*
 * Holds typed references to the eleven child views of the dialog_payeasy layout and to its
 * ConstraintLayout root, so callers can reach the EditText, both Buttons, the SurfaceView and the
 * text views without repeated lookups. Both inflate overloads end in bind, which looks up every
 * view once and passes the results to the private constructor. An instance therefore exists only
 * when all eleven views were found. All fields are final and set once, so a binding stays tied to
 * the single view tree it was built from.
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

/** ViewBinding for R.layout.dialog_payeasy. */
public final class DialogPayeasyBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the exact view handed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dgPayeasyConfirmClick;

  @NonNull
  public final ImageView dgPayeasyExit;

  @NonNull
  public final ConstraintLayout dgPayeasyMsg;

  @NonNull
  public final TextView dgPayeasyTvMsg;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final EditText payeasyMemberInput;

  @NonNull
  public final Button payeasyScanBtn;

  @NonNull
  public final Button payeasySearchBtn;

  @NonNull
  public final SurfaceView payeasySurfaceView;

  @NonNull
  public final TextView payeasyTextview1;

  @NonNull
  public final TextView textview2;

  /**
   * Private so that bind is the only way to create an instance, which is what guarantees that
   * every public field is non-null.
   */
  private DialogPayeasyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dgPayeasyConfirmClick, @NonNull ImageView dgPayeasyExit,
      @NonNull ConstraintLayout dgPayeasyMsg, @NonNull TextView dgPayeasyTvMsg,
      @NonNull ImageView img1, @NonNull EditText payeasyMemberInput,
      @NonNull Button payeasyScanBtn, @NonNull Button payeasySearchBtn,
      @NonNull SurfaceView payeasySurfaceView, @NonNull TextView payeasyTextview1,
      @NonNull TextView textview2) {
    this.rootView = rootView;
    this.dgPayeasyConfirmClick = dgPayeasyConfirmClick;
    this.dgPayeasyExit = dgPayeasyExit;
    this.dgPayeasyMsg = dgPayeasyMsg;
    this.dgPayeasyTvMsg = dgPayeasyTvMsg;
    this.img1 = img1;
    this.payeasyMemberInput = payeasyMemberInput;
    this.payeasyScanBtn = payeasyScanBtn;
    this.payeasySearchBtn = payeasySearchBtn;
    this.payeasySurfaceView = payeasySurfaceView;
    this.payeasyTextview1 = payeasyTextview1;
    this.textview2 = textview2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayeasyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayeasyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params;
    // attaching is then done explicitly by addView. Passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_payeasy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayeasyBinding bind(@NonNull View rootView) {
    String missingId;
    // Each step writes its field name into missingId before searching, so a break at the first
    // null leaves exactly that name for the throw below. Lookups run in declaration order and stop
    // at the first gap.
    missingId: {
      missingId = "dgPayeasyConfirmClick";
      // findViewById searches rootView and its descendants; if a view of another class carries
      // this ID, the assignment fails with ClassCastException.
      ConstraintLayout dgPayeasyConfirmClick = rootView.findViewById(R.id.dg_payeasy_confirm_click);
      if (dgPayeasyConfirmClick == null) {
        break missingId;
      }

      missingId = "dgPayeasyExit";
      ImageView dgPayeasyExit = rootView.findViewById(R.id.dg_payeasy_exit);
      if (dgPayeasyExit == null) {
        break missingId;
      }

      missingId = "dgPayeasyMsg";
      ConstraintLayout dgPayeasyMsg = rootView.findViewById(R.id.dg_payeasy_msg);
      if (dgPayeasyMsg == null) {
        break missingId;
      }

      missingId = "dgPayeasyTvMsg";
      TextView dgPayeasyTvMsg = rootView.findViewById(R.id.dg_payeasy_tv_msg);
      if (dgPayeasyTvMsg == null) {
        break missingId;
      }

      missingId = "img1";
      // discount_auto_dialog also uses the img1 and textview2 IDs, but the search is confined to
      // this rootView, so it only finds this layout's views.
      ImageView img1 = rootView.findViewById(R.id.img1);
      if (img1 == null) {
        break missingId;
      }

      missingId = "payeasyMemberInput";
      EditText payeasyMemberInput = rootView.findViewById(R.id.payeasy_member_input);
      if (payeasyMemberInput == null) {
        break missingId;
      }

      missingId = "payeasyScanBtn";
      Button payeasyScanBtn = rootView.findViewById(R.id.payeasy_scan_btn);
      if (payeasyScanBtn == null) {
        break missingId;
      }

      missingId = "payeasySearchBtn";
      Button payeasySearchBtn = rootView.findViewById(R.id.payeasy_search_btn);
      if (payeasySearchBtn == null) {
        break missingId;
      }

      missingId = "payeasySurfaceView";
      SurfaceView payeasySurfaceView = rootView.findViewById(R.id.payeasy_surface_view);
      if (payeasySurfaceView == null) {
        break missingId;
      }

      missingId = "payeasyTextview1";
      TextView payeasyTextview1 = rootView.findViewById(R.id.payeasy_textview1);
      if (payeasyTextview1 == null) {
        break missingId;
      }

      missingId = "textview2";
      TextView textview2 = rootView.findViewById(R.id.textview2);
      if (textview2 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // supplied root is not a ConstraintLayout.
      return new DialogPayeasyBinding((ConstraintLayout) rootView, dgPayeasyConfirmClick,
          dgPayeasyExit, dgPayeasyMsg, dgPayeasyTvMsg, img1, payeasyMemberInput, payeasyScanBtn,
          payeasySearchBtn, payeasySurfaceView, payeasyTextview1, textview2);
    }
    // Reached only through a break. For example, a tree without dg_payeasy_exit produces "Missing
    // required view with ID: dgPayeasyExit".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
