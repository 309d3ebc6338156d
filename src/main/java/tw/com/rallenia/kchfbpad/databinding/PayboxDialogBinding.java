/*
 * Collects the views of the paybox_dialog layout into one object that never changes after it is
 * built. Callers obtain it through inflate, which inflates the layout, optionally attaches it to a
 * parent and then calls bind, or through bind on a root they already have. bind looks up 17
 * required views in a fixed order and builds the object only if every one is found. Otherwise it
 * throws a NullPointerException that names the first view not found.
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
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

/**
 * Implements ViewBinding, so getRoot is the common way to reach the dialog's root view.
 */
public final class PayboxDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button amountBtn;

  /**
   * Bound from the dg_invoice_exit ID, although it lives in the paybox_dialog layout; bind needs
   * that exact ID to be present under the root.
   */
  @NonNull
  public final ImageView dgInvoiceExit;

  /**
   * Both this field and dgPayboxScan must be ConstraintLayouts; bind fails if either ID is on a
   * view of another class.
   */
  @NonNull
  public final ConstraintLayout dgPayboxClick;

  @NonNull
  public final ConstraintLayout dgPayboxScan;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final TextView qrText;

  @NonNull
  public final TextView resaultNameTextview;

  @NonNull
  public final Button spComp;

  @NonNull
  public final Button spTicket;

  @NonNull
  public final TextView textview1;

  @NonNull
  public final TextView textview2;

  @NonNull
  public final TextView textview4;

  @NonNull
  public final TextView textview5;

  @NonNull
  public final TextView textview6;

  @NonNull
  public final TextView textview7;

  @NonNull
  public final TextView textview8;

  @NonNull
  public final SurfaceView ticketSurfaceView;

  /**
   * Private and called only from bind once all 17 views are known to be non-null.
   */
  private PayboxDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button amountBtn,
      @NonNull ImageView dgInvoiceExit, @NonNull ConstraintLayout dgPayboxClick,
      @NonNull ConstraintLayout dgPayboxScan, @NonNull ImageView img1, @NonNull TextView qrText,
      @NonNull TextView resaultNameTextview, @NonNull Button spComp, @NonNull Button spTicket,
      @NonNull TextView textview1, @NonNull TextView textview2, @NonNull TextView textview4,
      @NonNull TextView textview5, @NonNull TextView textview6, @NonNull TextView textview7,
      @NonNull TextView textview8, @NonNull SurfaceView ticketSurfaceView) {
    this.rootView = rootView;
    this.amountBtn = amountBtn;
    this.dgInvoiceExit = dgInvoiceExit;
    this.dgPayboxClick = dgPayboxClick;
    this.dgPayboxScan = dgPayboxScan;
    this.img1 = img1;
    this.qrText = qrText;
    this.resaultNameTextview = resaultNameTextview;
    this.spComp = spComp;
    this.spTicket = spTicket;
    this.textview1 = textview1;
    this.textview2 = textview2;
    this.textview4 = textview4;
    this.textview5 = textview5;
    this.textview6 = textview6;
    this.textview7 = textview7;
    this.textview8 = textview8;
    this.ticketSurfaceView = ticketSurfaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayboxDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root is unattached and has no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayboxDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false so that it returns this layout's root and not
    // parent. The optional attach below is therefore the only place the root joins parent.
    View root = inflater.inflate(R.layout.paybox_dialog, parent, false);
    // parent must be non-null when attachToParent is true, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayboxDialogBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // On any null lookup, control breaks out of this block to the throw. missingId is assigned
    // before each lookup, so it always names the failed one.
    missingId: {
      // Order matters for error reporting: with both amountBtn and ticket_surface_view absent,
      // only amountBtn is reported, because the search stops at the first null.
      id = R.id.amountBtn;
      missingId = "amountBtn";
      Button amountBtn = rootView.findViewById(id);
      if (amountBtn == null) {
        break missingId;
      }

      id = R.id.dg_invoice_exit;
      missingId = "dgInvoiceExit";
      ImageView dgInvoiceExit = rootView.findViewById(id);
      if (dgInvoiceExit == null) {
        break missingId;
      }

      id = R.id.dg_paybox_click;
      missingId = "dgPayboxClick";
      ConstraintLayout dgPayboxClick = rootView.findViewById(id);
      if (dgPayboxClick == null) {
        break missingId;
      }

      id = R.id.dg_paybox_scan;
      missingId = "dgPayboxScan";
      ConstraintLayout dgPayboxScan = rootView.findViewById(id);
      if (dgPayboxScan == null) {
        break missingId;
      }

      id = R.id.img1;
      missingId = "img1";
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.qrText;
      missingId = "qrText";
      TextView qrText = rootView.findViewById(id);
      if (qrText == null) {
        break missingId;
      }

      // The ID and field keep the spelling resaultNameTextview, and any caller must use that same
      // spelling.
      id = R.id.resaultNameTextview;
      missingId = "resaultNameTextview";
      TextView resaultNameTextview = rootView.findViewById(id);
      if (resaultNameTextview == null) {
        break missingId;
      }

      id = R.id.sp_comp;
      missingId = "spComp";
      Button spComp = rootView.findViewById(id);
      if (spComp == null) {
        break missingId;
      }

      id = R.id.sp_ticket;
      missingId = "spTicket";
      Button spTicket = rootView.findViewById(id);
      if (spTicket == null) {
        break missingId;
      }

      id = R.id.textview1;
      missingId = "textview1";
      TextView textview1 = rootView.findViewById(id);
      if (textview1 == null) {
        break missingId;
      }

      id = R.id.textview2;
      missingId = "textview2";
      TextView textview2 = rootView.findViewById(id);
      if (textview2 == null) {
        break missingId;
      }

      id = R.id.textview4;
      missingId = "textview4";
      TextView textview4 = rootView.findViewById(id);
      if (textview4 == null) {
        break missingId;
      }

      id = R.id.textview5;
      missingId = "textview5";
      TextView textview5 = rootView.findViewById(id);
      if (textview5 == null) {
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

      id = R.id.textview8;
      missingId = "textview8";
      TextView textview8 = rootView.findViewById(id);
      if (textview8 == null) {
        break missingId;
      }

      id = R.id.ticket_surface_view;
      missingId = "ticketSurfaceView";
      SurfaceView ticketSurfaceView = rootView.findViewById(id);
      if (ticketSurfaceView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root must itself be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new PayboxDialogBinding((ConstraintLayout) rootView, amountBtn, dgInvoiceExit,
          dgPayboxClick, dgPayboxScan, img1, qrText, resaultNameTextview, spComp, spTicket,
          textview1, textview2, textview4, textview5, textview6, textview7, textview8,
          ticketSurfaceView);
    }
    // For example, a layout without sp_ticket produces "Missing required view with ID: spTicket".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
