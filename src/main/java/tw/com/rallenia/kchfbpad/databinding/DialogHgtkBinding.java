/*
 * Gives typed access to the eleven views of the dialog_hgtk layout, with the same flow as the
 * other dialog bindings here. inflate builds the view tree and optionally adds it to a parent,
 * then passes the root to bind. bind checks each ID in a fixed order and either returns a fully
 * populated instance or throws on the first absent view. The fields are final and set once in the
 * constructor, so an instance always reflects the views found at bind time.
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

public final class DialogHgtkBinding implements ViewBinding {
  /**
   * Private root of the dialog tree. getRoot exposes it, and it is the view a caller adds to a
   * window or container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dgHgtkConfirmClick;

  @NonNull
  public final ImageView dgHgtkExit;

  @NonNull
  public final ConstraintLayout dgHgtkMsg;

  @NonNull
  public final TextView dgHgtkTvMsg;

  @NonNull
  public final EditText hgtkMemberInput;

  @NonNull
  public final Button hgtkScanBtn;

  @NonNull
  public final Button hgtkSearchBtn;

  @NonNull
  public final SurfaceView hgtkSurfaceView;

  @NonNull
  public final TextView hgtkTextview1;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final TextView textview2;

  /**
   * Private, so bind is the only way to get an instance, and every reference passed here has
   * already been checked against null.
   */
  private DialogHgtkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dgHgtkConfirmClick, @NonNull ImageView dgHgtkExit,
      @NonNull ConstraintLayout dgHgtkMsg, @NonNull TextView dgHgtkTvMsg,
      @NonNull EditText hgtkMemberInput, @NonNull Button hgtkScanBtn, @NonNull Button hgtkSearchBtn,
      @NonNull SurfaceView hgtkSurfaceView, @NonNull TextView hgtkTextview1,
      @NonNull ImageView img1, @NonNull TextView textview2) {
    this.rootView = rootView;
    this.dgHgtkConfirmClick = dgHgtkConfirmClick;
    this.dgHgtkExit = dgHgtkExit;
    this.dgHgtkMsg = dgHgtkMsg;
    this.dgHgtkTvMsg = dgHgtkTvMsg;
    this.hgtkMemberInput = hgtkMemberInput;
    this.hgtkScanBtn = hgtkScanBtn;
    this.hgtkSearchBtn = hgtkSearchBtn;
    this.hgtkSurfaceView = hgtkSurfaceView;
    this.hgtkTextview1 = hgtkTextview1;
    this.img1 = img1;
    this.textview2 = textview2;
  }

  /**
   * Hands back the root as a ConstraintLayout, the concrete type bind cast it to, rather than a
   * plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and false. The root is then
   * detached and lacks parent-derived LayoutParams.
   */
  @NonNull
  public static DialogHgtkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to LayoutInflater only so the root's layout attributes become
   * LayoutParams. Attaching is done separately with addView, so bind receives the dialog root and
   * not the parent. When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static DialogHgtkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_hgtk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any view can be passed, as long as it is a ConstraintLayout holding all eleven IDs somewhere
   * in its subtree, itself included.
   */
  @NonNull
  public static DialogHgtkBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its field name.
    int id;
    String missingId;
    // Breaking this label skips the constructor call and lands on the throw, carrying the name set
    // by the last lookup.
    missingId: {
      id = R.id.dg_hgtk_confirm_click;
      missingId = "dgHgtkConfirmClick";
      ConstraintLayout dgHgtkConfirmClick = rootView.findViewById(id);
      if (dgHgtkConfirmClick == null) {
        break missingId;
      }

      id = R.id.dg_hgtk_exit;
      missingId = "dgHgtkExit";
      ImageView dgHgtkExit = rootView.findViewById(id);
      if (dgHgtkExit == null) {
        break missingId;
      }

      id = R.id.dg_hgtk_msg;
      missingId = "dgHgtkMsg";
      ConstraintLayout dgHgtkMsg = rootView.findViewById(id);
      if (dgHgtkMsg == null) {
        break missingId;
      }

      id = R.id.dg_hgtk_tv_msg;
      missingId = "dgHgtkTvMsg";
      TextView dgHgtkTvMsg = rootView.findViewById(id);
      if (dgHgtkTvMsg == null) {
        break missingId;
      }

      id = R.id.hgtk_member_input;
      missingId = "hgtkMemberInput";
      EditText hgtkMemberInput = rootView.findViewById(id);
      if (hgtkMemberInput == null) {
        break missingId;
      }

      id = R.id.hgtk_scan_btn;
      missingId = "hgtkScanBtn";
      Button hgtkScanBtn = rootView.findViewById(id);
      if (hgtkScanBtn == null) {
        break missingId;
      }

      id = R.id.hgtk_search_btn;
      missingId = "hgtkSearchBtn";
      Button hgtkSearchBtn = rootView.findViewById(id);
      if (hgtkSearchBtn == null) {
        break missingId;
      }

      id = R.id.hgtk_surface_view;
      missingId = "hgtkSurfaceView";
      SurfaceView hgtkSurfaceView = rootView.findViewById(id);
      if (hgtkSurfaceView == null) {
        break missingId;
      }

      id = R.id.hgtk_textview1;
      missingId = "hgtkTextview1";
      TextView hgtkTextview1 = rootView.findViewById(id);
      if (hgtkTextview1 == null) {
        break missingId;
      }

      // R.id values are shared across the app, so img1 and textview2 resolve through the same ID
      // constants used by DialogEdentkBinding. Only the subtree passed in is searched.
      id = R.id.img1;
      missingId = "img1";
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.textview2;
      missingId = "textview2";
      TextView textview2 = rootView.findViewById(id);
      if (textview2 == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast to ConstraintLayout can still fail
      // if the root has another type.
      return new DialogHgtkBinding((ConstraintLayout) rootView, dgHgtkConfirmClick, dgHgtkExit,
          dgHgtkMsg, dgHgtkTvMsg, hgtkMemberInput, hgtkScanBtn, hgtkSearchBtn, hgtkSurfaceView,
          hgtkTextview1, img1, textview2);
    }
    // For example, a tree with every view but hgtk_surface_view throws with the message Missing
    // required view with ID: hgtkSurfaceView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
