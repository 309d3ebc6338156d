/*
 * Wraps the dialog_edentk layout so callers get its eleven views as typed final fields instead of
 * looking each one up. Both inflate overloads turn the layout resource into a view tree and pass
 * its root to bind. bind resolves every field by ID and builds the instance through the private
 * constructor. An instance exists only when all eleven views were found; otherwise bind throws, so
 * every public field is non-null for the life of the binding. The references are taken once at
 * bind time and are final, so later changes to the tree do not update them.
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

public final class DialogEdentkBinding implements ViewBinding {
  /**
   * Root of the bound tree. It stays private and is reachable only through getRoot, so callers
   * show or attach the whole layout through one reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cashTextview1;

  @NonNull
  public final ConstraintLayout dgEdentkConfirmClick;

  @NonNull
  public final ImageView dgEdentkExit;

  @NonNull
  public final ConstraintLayout dgEdentkMsg;

  @NonNull
  public final TextView dgEdentkTvMsg;

  @NonNull
  public final EditText edentkMemberInput;

  @NonNull
  public final Button edentkScanBtn;

  @NonNull
  public final Button edentkSearchBtn;

  @NonNull
  public final SurfaceView edentkSurfaceView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final TextView textview2;

  /**
   * Only bind calls this constructor, and only after each argument has been checked against null,
   * which is what lets every field keep its NonNull contract.
   */
  private DialogEdentkBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cashTextview1,
      @NonNull ConstraintLayout dgEdentkConfirmClick, @NonNull ImageView dgEdentkExit,
      @NonNull ConstraintLayout dgEdentkMsg, @NonNull TextView dgEdentkTvMsg,
      @NonNull EditText edentkMemberInput, @NonNull Button edentkScanBtn,
      @NonNull Button edentkSearchBtn, @NonNull SurfaceView edentkSurfaceView,
      @NonNull ImageView img1, @NonNull TextView textview2) {
    this.rootView = rootView;
    this.cashTextview1 = cashTextview1;
    this.dgEdentkConfirmClick = dgEdentkConfirmClick;
    this.dgEdentkExit = dgEdentkExit;
    this.dgEdentkMsg = dgEdentkMsg;
    this.dgEdentkTvMsg = dgEdentkTvMsg;
    this.edentkMemberInput = edentkMemberInput;
    this.edentkScanBtn = edentkScanBtn;
    this.edentkSearchBtn = edentkSearchBtn;
    this.edentkSurfaceView = edentkSurfaceView;
    this.img1 = img1;
    this.textview2 = textview2;
  }

  /**
   * Returns the same ConstraintLayout that bind received, narrowed from the ViewBinding return
   * type so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent, the root's own layout_ attributes
   * get no LayoutParams, so whoever later adds the root to a container decides its size.
   */
  @NonNull
  public static DialogEdentkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then calls addView itself. This way the parent still
   * supplies LayoutParams, but bind always gets the layout root rather than the parent, which
   * LayoutInflater returns when it attaches. A true attachToParent needs a non-null parent, since
   * addView is called on it.
   */
  @NonNull
  public static DialogEdentkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edentk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required IDs, not only one built by inflate. The
   * root itself must be a ConstraintLayout, or the cast on return throws ClassCastException.
   */
  @NonNull
  public static DialogEdentkBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its field name.
    int id;
    String missingId;
    // Each failed lookup breaks out of this labeled block to the throw below. Falling through to
    // the return means every view was found.
    missingId: {
      id = R.id.cash_textview1;
      missingId = "cashTextview1";
      TextView cashTextview1 = rootView.findViewById(id);
      if (cashTextview1 == null) {
        break missingId;
      }

      id = R.id.dg_edentk_confirm_click;
      missingId = "dgEdentkConfirmClick";
      ConstraintLayout dgEdentkConfirmClick = rootView.findViewById(id);
      if (dgEdentkConfirmClick == null) {
        break missingId;
      }

      id = R.id.dg_edentk_exit;
      missingId = "dgEdentkExit";
      ImageView dgEdentkExit = rootView.findViewById(id);
      if (dgEdentkExit == null) {
        break missingId;
      }

      id = R.id.dg_edentk_msg;
      missingId = "dgEdentkMsg";
      ConstraintLayout dgEdentkMsg = rootView.findViewById(id);
      if (dgEdentkMsg == null) {
        break missingId;
      }

      id = R.id.dg_edentk_tv_msg;
      missingId = "dgEdentkTvMsg";
      TextView dgEdentkTvMsg = rootView.findViewById(id);
      if (dgEdentkTvMsg == null) {
        break missingId;
      }

      id = R.id.edentk_member_input;
      missingId = "edentkMemberInput";
      EditText edentkMemberInput = rootView.findViewById(id);
      if (edentkMemberInput == null) {
        break missingId;
      }

      // If the tree lacks edentk_scan_btn, the six lookups above succeed and this one breaks out
      // with missingId set to edentkScanBtn. The message then reads Missing required view with ID:
      // edentkScanBtn.
      id = R.id.edentk_scan_btn;
      missingId = "edentkScanBtn";
      Button edentkScanBtn = rootView.findViewById(id);
      if (edentkScanBtn == null) {
        break missingId;
      }

      id = R.id.edentk_search_btn;
      missingId = "edentkSearchBtn";
      Button edentkSearchBtn = rootView.findViewById(id);
      if (edentkSearchBtn == null) {
        break missingId;
      }

      id = R.id.edentk_surface_view;
      missingId = "edentkSurfaceView";
      SurfaceView edentkSurfaceView = rootView.findViewById(id);
      if (edentkSurfaceView == null) {
        break missingId;
      }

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

      // The cast runs only after all lookups succeed, so a root of the wrong type shows up as
      // ClassCastException, never as the missing-view error.
      return new DialogEdentkBinding((ConstraintLayout) rootView, cashTextview1,
          dgEdentkConfirmClick, dgEdentkExit, dgEdentkMsg, dgEdentkTvMsg, edentkMemberInput,
          edentkScanBtn, edentkSearchBtn, edentkSurfaceView, img1, textview2);
    }
    // Reached only through a break. missingId names the lookup that failed, because each step
    // assigns it before searching.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
