/*
 * Gives typed access to the views of the ocard_ticket_dialog layout. Both inflate methods funnel
 * into bind, and callers holding an already inflated root may call bind directly. bind looks up 18
 * required views under the root, stops at the first one it cannot find, and otherwise passes them
 * all to the private constructor. The fields are final and public, so after binding, callers read
 * the views directly and reach the root through getRoot.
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

public final class OcardTicketDialogBinding implements ViewBinding {
  /**
   * The bound root itself, kept private and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cashTextview1;

  /**
   * Bound as a ConstraintLayout, not a Button, so the layout must declare this ID on a
   * ConstraintLayout for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout dgOCardTicketConfirmClick;

  @NonNull
  public final ImageView dgOCardTicketExit;

  @NonNull
  public final ImageView img1;

  /**
   * Uses the same oCard_surface_view ID and field name as OcardDialogBinding, so each class finds
   * it only within the root it is given.
   */
  @NonNull
  public final SurfaceView oCardSurfaceView;

  @NonNull
  public final EditText oCardTicketMemberInput;

  @NonNull
  public final Button oCardTicketMembership;

  @NonNull
  public final Button oCardTicketScanBtn;

  @NonNull
  public final Button oCardTicketSearchBtn;

  @NonNull
  public final TextView ocardTicketTvAmount;

  @NonNull
  public final TextView ocardTicketTvName;

  @NonNull
  public final TextView ocardTicketTvNumber;

  @NonNull
  public final TextView ocardTicketTvPay;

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
   * Only bind calls this, after confirming that each view is present, so none of the fields can
   * end up null.
   */
  private OcardTicketDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cashTextview1, @NonNull ConstraintLayout dgOCardTicketConfirmClick,
      @NonNull ImageView dgOCardTicketExit, @NonNull ImageView img1,
      @NonNull SurfaceView oCardSurfaceView, @NonNull EditText oCardTicketMemberInput,
      @NonNull Button oCardTicketMembership, @NonNull Button oCardTicketScanBtn,
      @NonNull Button oCardTicketSearchBtn, @NonNull TextView ocardTicketTvAmount,
      @NonNull TextView ocardTicketTvName, @NonNull TextView ocardTicketTvNumber,
      @NonNull TextView ocardTicketTvPay, @NonNull TextView textview2, @NonNull TextView textview3,
      @NonNull TextView textview4, @NonNull TextView textview6, @NonNull TextView textview7) {
    this.rootView = rootView;
    this.cashTextview1 = cashTextview1;
    this.dgOCardTicketConfirmClick = dgOCardTicketConfirmClick;
    this.dgOCardTicketExit = dgOCardTicketExit;
    this.img1 = img1;
    this.oCardSurfaceView = oCardSurfaceView;
    this.oCardTicketMemberInput = oCardTicketMemberInput;
    this.oCardTicketMembership = oCardTicketMembership;
    this.oCardTicketScanBtn = oCardTicketScanBtn;
    this.oCardTicketSearchBtn = oCardTicketSearchBtn;
    this.ocardTicketTvAmount = ocardTicketTvAmount;
    this.ocardTicketTvName = ocardTicketTvName;
    this.ocardTicketTvNumber = ocardTicketTvNumber;
    this.ocardTicketTvPay = ocardTicketTvPay;
    this.textview2 = textview2;
    this.textview3 = textview3;
    this.textview4 = textview4;
    this.textview6 = textview6;
    this.textview7 = textview7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OcardTicketDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the returned root has no container layout
    // parameters until the caller places it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OcardTicketDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root view, which is
    // what bind must search. Passing parent only supplies layout parameters, and attaching happens
    // in the next step.
    View root = inflater.inflate(R.layout.ocard_ticket_dialog, parent, false);
    // With attachToParent true and a null parent, addView is called on null and a
    // NullPointerException is thrown before any binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcardTicketDialogBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // A failed lookup breaks out of this block and skips the constructor call. The id and
    // missingId pair is always set just before its lookup, so the exception message always matches
    // the lookup that failed.
    missingId: {
      // Lookups follow this fixed order: if both cash_textview1 and textview7 were absent, only
      // cashTextview1 would be reported, because the search stops at the first null.
      id = R.id.cash_textview1;
      missingId = "cashTextview1";
      TextView cashTextview1 = rootView.findViewById(id);
      if (cashTextview1 == null) {
        break missingId;
      }

      id = R.id.dg_oCard_ticket_confirm_click;
      missingId = "dgOCardTicketConfirmClick";
      ConstraintLayout dgOCardTicketConfirmClick = rootView.findViewById(id);
      if (dgOCardTicketConfirmClick == null) {
        break missingId;
      }

      id = R.id.dg_oCard_ticket_exit;
      missingId = "dgOCardTicketExit";
      ImageView dgOCardTicketExit = rootView.findViewById(id);
      if (dgOCardTicketExit == null) {
        break missingId;
      }

      id = R.id.img1;
      missingId = "img1";
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.oCard_surface_view;
      missingId = "oCardSurfaceView";
      SurfaceView oCardSurfaceView = rootView.findViewById(id);
      if (oCardSurfaceView == null) {
        break missingId;
      }

      id = R.id.oCard_ticket_member_input;
      missingId = "oCardTicketMemberInput";
      // findViewById casts to the variable's type, so a view with this ID that is not an EditText
      // throws ClassCastException rather than returning null.
      EditText oCardTicketMemberInput = rootView.findViewById(id);
      if (oCardTicketMemberInput == null) {
        break missingId;
      }

      id = R.id.oCard_ticket_membership;
      missingId = "oCardTicketMembership";
      Button oCardTicketMembership = rootView.findViewById(id);
      if (oCardTicketMembership == null) {
        break missingId;
      }

      id = R.id.oCard_ticket_scan_btn;
      missingId = "oCardTicketScanBtn";
      Button oCardTicketScanBtn = rootView.findViewById(id);
      if (oCardTicketScanBtn == null) {
        break missingId;
      }

      id = R.id.oCard_ticket_search_btn;
      missingId = "oCardTicketSearchBtn";
      Button oCardTicketSearchBtn = rootView.findViewById(id);
      if (oCardTicketSearchBtn == null) {
        break missingId;
      }

      id = R.id.ocard_ticket_tv_amount;
      missingId = "ocardTicketTvAmount";
      TextView ocardTicketTvAmount = rootView.findViewById(id);
      if (ocardTicketTvAmount == null) {
        break missingId;
      }

      id = R.id.ocard_ticket_tv_name;
      missingId = "ocardTicketTvName";
      TextView ocardTicketTvName = rootView.findViewById(id);
      if (ocardTicketTvName == null) {
        break missingId;
      }

      id = R.id.ocard_ticket_tv_number;
      missingId = "ocardTicketTvNumber";
      TextView ocardTicketTvNumber = rootView.findViewById(id);
      if (ocardTicketTvNumber == null) {
        break missingId;
      }

      id = R.id.ocard_ticket_tv_pay;
      missingId = "ocardTicketTvPay";
      TextView ocardTicketTvPay = rootView.findViewById(id);
      if (ocardTicketTvPay == null) {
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

      // Reached only after all 18 lookups succeed. rootView must itself be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new OcardTicketDialogBinding((ConstraintLayout) rootView, cashTextview1,
          dgOCardTicketConfirmClick, dgOCardTicketExit, img1, oCardSurfaceView,
          oCardTicketMemberInput, oCardTicketMembership, oCardTicketScanBtn, oCardTicketSearchBtn,
          ocardTicketTvAmount, ocardTicketTvName, ocardTicketTvNumber, ocardTicketTvPay, textview2,
          textview3, textview4, textview6, textview7);
    }
    // The message is "Missing required view with ID: " followed by the field name of the first
    // view that was not found, for example "ocardTicketTvPay".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
