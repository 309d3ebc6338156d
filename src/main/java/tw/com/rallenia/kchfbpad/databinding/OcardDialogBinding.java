/*
 * Holds typed references to the views of the ocard_dialog layout so callers do not have to look
 * them up one by one. A caller either inflates the layout through one of the two inflate methods
 * or passes an already inflated root to bind. Both paths end in bind, which looks up every
 * required view under the root and hands them all to the private constructor. The resulting object
 * never changes after construction: every field is final and set once, and getRoot returns the
 * ConstraintLayout that was bound. If any required view is absent, no object is produced and a
 * NullPointerException names the first absent one.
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

/**
 * Implements ViewBinding so code that only knows the interface can still reach the root view
 * through getRoot.
 */
public final class OcardDialogBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same view object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelImg;

  @NonNull
  public final TextView cancelTextview;

  @NonNull
  public final TextView cashTextview1;

  /**
   * Typed as ConstraintLayout rather than a Button, so bind requires the view with this ID to be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout dgOCardCancelClick;

  @NonNull
  public final ConstraintLayout dgOCardConfirmClick;

  @NonNull
  public final ImageView dgOCardExit;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final EditText oCardMemberInput;

  @NonNull
  public final Button oCardMembership;

  @NonNull
  public final Button oCardScanBtn;

  @NonNull
  public final Button oCardSearchBtn;

  @NonNull
  public final SurfaceView oCardSurfaceView;

  @NonNull
  public final TextView ocardTvAmount;

  @NonNull
  public final TextView ocardTvName;

  @NonNull
  public final TextView ocardTvNumber;

  @NonNull
  public final TextView ocardTvPoint;

  @NonNull
  public final TextView textview2;

  @NonNull
  public final TextView textview3;

  @NonNull
  public final TextView textview4;

  @NonNull
  public final TextView textview6;

  @NonNull
  public final TextView textview7;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null before calling it.
   */
  private OcardDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cancelImg,
      @NonNull TextView cancelTextview, @NonNull TextView cashTextview1,
      @NonNull ConstraintLayout dgOCardCancelClick,
      @NonNull ConstraintLayout dgOCardConfirmClick, @NonNull ImageView dgOCardExit,
      @NonNull ImageView img1, @NonNull EditText oCardMemberInput, @NonNull Button oCardMembership,
      @NonNull Button oCardScanBtn, @NonNull Button oCardSearchBtn,
      @NonNull SurfaceView oCardSurfaceView, @NonNull TextView ocardTvAmount,
      @NonNull TextView ocardTvName, @NonNull TextView ocardTvNumber, @NonNull TextView ocardTvPoint,
      @NonNull TextView textview2, @NonNull TextView textview3, @NonNull TextView textview4,
      @NonNull TextView textview6, @NonNull TextView textview7) {
    this.rootView = rootView;
    this.cancelImg = cancelImg;
    this.cancelTextview = cancelTextview;
    this.cashTextview1 = cashTextview1;
    this.dgOCardCancelClick = dgOCardCancelClick;
    this.dgOCardConfirmClick = dgOCardConfirmClick;
    this.dgOCardExit = dgOCardExit;
    this.img1 = img1;
    this.oCardMemberInput = oCardMemberInput;
    this.oCardMembership = oCardMembership;
    this.oCardScanBtn = oCardScanBtn;
    this.oCardSearchBtn = oCardSearchBtn;
    this.oCardSurfaceView = oCardSurfaceView;
    this.ocardTvAmount = ocardTvAmount;
    this.ocardTvName = ocardTvName;
    this.ocardTvNumber = ocardTvNumber;
    this.ocardTvPoint = ocardTvPoint;
    this.textview2 = textview2;
    this.textview3 = textview3;
    this.textview4 = textview4;
    this.textview6 = textview6;
    this.textview7 = textview7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the very view object that bind received, with no copy or re-lookup.
    return rootView;
  }

  @NonNull
  public static OcardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OcardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent. Passing parent still lets the root receive layout parameters that suit that parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.ocard_dialog, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required view is missing the exception is thrown
    // after root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static OcardDialogBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The labelled block lets each failed lookup jump straight to the throw below. Because id and
    // missingId are updated before every lookup, at the moment of the jump missingId names the
    // view that was not found.
    missingId: {
      // Views are checked in this fixed order, and the first absent one ends the search: if both
      // textview3 and textview7 were missing, the message would end in textview3 and textview7
      // would never be looked up.
      id = R.id.cancel_img;
      missingId = "cancelImg";
      ImageView cancelImg = rootView.findViewById(id);
      if (cancelImg == null) {
        break missingId;
      }

      id = R.id.cancel_textview;
      missingId = "cancelTextview";
      TextView cancelTextview = rootView.findViewById(id);
      if (cancelTextview == null) {
        break missingId;
      }

      id = R.id.cash_textview1;
      missingId = "cashTextview1";
      TextView cashTextview1 = rootView.findViewById(id);
      if (cashTextview1 == null) {
        break missingId;
      }

      id = R.id.dg_oCard_cancel_click;
      missingId = "dgOCardCancelClick";
      ConstraintLayout dgOCardCancelClick = rootView.findViewById(id);
      if (dgOCardCancelClick == null) {
        break missingId;
      }

      id = R.id.dg_oCard_confirm_click;
      missingId = "dgOCardConfirmClick";
      ConstraintLayout dgOCardConfirmClick = rootView.findViewById(id);
      if (dgOCardConfirmClick == null) {
        break missingId;
      }

      id = R.id.dg_oCard_exit;
      missingId = "dgOCardExit";
      ImageView dgOCardExit = rootView.findViewById(id);
      if (dgOCardExit == null) {
        break missingId;
      }

      id = R.id.img1;
      missingId = "img1";
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.oCard_member_input;
      missingId = "oCardMemberInput";
      // findViewById casts its result to the declared type, so a view with this ID that is not an
      // EditText makes bind throw ClassCastException instead of the NullPointerException below.
      EditText oCardMemberInput = rootView.findViewById(id);
      if (oCardMemberInput == null) {
        break missingId;
      }

      id = R.id.oCard_membership;
      missingId = "oCardMembership";
      Button oCardMembership = rootView.findViewById(id);
      if (oCardMembership == null) {
        break missingId;
      }

      id = R.id.oCard_scan_btn;
      missingId = "oCardScanBtn";
      Button oCardScanBtn = rootView.findViewById(id);
      if (oCardScanBtn == null) {
        break missingId;
      }

      id = R.id.oCard_search_btn;
      missingId = "oCardSearchBtn";
      Button oCardSearchBtn = rootView.findViewById(id);
      if (oCardSearchBtn == null) {
        break missingId;
      }

      id = R.id.oCard_surface_view;
      missingId = "oCardSurfaceView";
      SurfaceView oCardSurfaceView = rootView.findViewById(id);
      if (oCardSurfaceView == null) {
        break missingId;
      }

      id = R.id.ocard_tv_amount;
      missingId = "ocardTvAmount";
      TextView ocardTvAmount = rootView.findViewById(id);
      if (ocardTvAmount == null) {
        break missingId;
      }

      id = R.id.ocard_tv_name;
      missingId = "ocardTvName";
      TextView ocardTvName = rootView.findViewById(id);
      if (ocardTvName == null) {
        break missingId;
      }

      id = R.id.ocard_tv_number;
      missingId = "ocardTvNumber";
      TextView ocardTvNumber = rootView.findViewById(id);
      if (ocardTvNumber == null) {
        break missingId;
      }

      id = R.id.ocard_tv_point;
      missingId = "ocardTvPoint";
      TextView ocardTvPoint = rootView.findViewById(id);
      if (ocardTvPoint == null) {
        break missingId;
      }

      id = R.id.textview2;
      missingId = "textview2";
      TextView textview2 = rootView.findViewById(id);
      if (textview2 == null) {
        break missingId;
      }

      id = R.id.textview3;
      missingId = "textview3";
      TextView textview3 = rootView.findViewById(id);
      if (textview3 == null) {
        break missingId;
      }

      id = R.id.textview4;
      missingId = "textview4";
      TextView textview4 = rootView.findViewById(id);
      if (textview4 == null) {
        break missingId;
      }

      id = R.id.textview6;
      missingId = "textview6";
      TextView textview6 = rootView.findViewById(id);
      if (textview6 == null) {
        break missingId;
      }

      id = R.id.textview7;
      missingId = "textview7";
      TextView textview7 = rootView.findViewById(id);
      if (textview7 == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned a view. The cast requires the root itself to be
      // a ConstraintLayout; a root of any other type throws ClassCastException here.
      return new OcardDialogBinding((ConstraintLayout) rootView, cancelImg, cancelTextview,
          cashTextview1, dgOCardCancelClick, dgOCardConfirmClick, dgOCardExit, img1,
          oCardMemberInput, oCardMembership, oCardScanBtn, oCardSearchBtn, oCardSurfaceView,
          ocardTvAmount, ocardTvName, ocardTvNumber, ocardTvPoint, textview2, textview3, textview4,
          textview6, textview7);
    }
    // Reached only through a break, so missingId always holds the name of a view whose lookup
    // returned null; a layout without ocard_tv_point, for example, yields the message "Missing
    // required view with ID: ocardTvPoint".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
