/*
 * Wraps an inflated view tree in an object whose final fields point at the root and twenty-one of
 * its child views, so callers reach them without repeated lookups. Both inflate overloads end in
 * bind. bind finds each child by resource ID and throws NullPointerException naming the first
 * absent one. Otherwise it casts the root to ConstraintLayout and hands everything to the private
 * constructor. Because that constructor runs only after every lookup succeeds, each field stays
 * non-null for the object's life. Callers either inflate R.layout.invoice_dialog through inflate
 * or pass an already inflated root to bind.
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
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * concrete class; instances hold view references only and keep no other state.
 */
public final class InvoiceDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as ConstraintLayout rather
   * than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cons1Invoice;

  @NonNull
  public final ConstraintLayout dgInvoiceEnter;

  @NonNull
  public final ImageView dgInvoiceExit;

  @NonNull
  public final TextView dgInvoicePrice;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ConstraintLayout invoiceDialogScanHurt;

  @NonNull
  public final ConstraintLayout invoiceDialogScanPeople;

  @NonNull
  public final ConstraintLayout invoiceDialogScanPhone;

  @NonNull
  public final ConstraintLayout invoiceDialogTaxid;

  /**
   * Bound like every other child; nothing here touches its SurfaceHolder, so any surface callbacks
   * must be set up by the caller.
   */
  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView textview1;

  @NonNull
  public final TextView textview10;

  @NonNull
  public final TextView textview11;

  @NonNull
  public final TextView textview12;

  @NonNull
  public final TextView textview15;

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

  /**
   * Private, so bind is the only way to build an instance. Many parameters share a type, so the
   * argument order in bind's constructor call must match this list exactly: a swap would still
   * compile but would put views in the wrong fields.
   */
  private InvoiceDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cons1Invoice, @NonNull ConstraintLayout dgInvoiceEnter,
      @NonNull ImageView dgInvoiceExit, @NonNull TextView dgInvoicePrice, @NonNull ImageView img1,
      @NonNull ConstraintLayout invoiceDialogScanHurt,
      @NonNull ConstraintLayout invoiceDialogScanPeople,
      @NonNull ConstraintLayout invoiceDialogScanPhone,
      @NonNull ConstraintLayout invoiceDialogTaxid, @NonNull SurfaceView surfaceView,
      @NonNull TextView textview1, @NonNull TextView textview10, @NonNull TextView textview11,
      @NonNull TextView textview12, @NonNull TextView textview15, @NonNull TextView textview2,
      @NonNull TextView textview4, @NonNull TextView textview5, @NonNull TextView textview6,
      @NonNull TextView textview7, @NonNull TextView textview8) {
    this.rootView = rootView;
    this.cons1Invoice = cons1Invoice;
    this.dgInvoiceEnter = dgInvoiceEnter;
    this.dgInvoiceExit = dgInvoiceExit;
    this.dgInvoicePrice = dgInvoicePrice;
    this.img1 = img1;
    this.invoiceDialogScanHurt = invoiceDialogScanHurt;
    this.invoiceDialogScanPeople = invoiceDialogScanPeople;
    this.invoiceDialogScanPhone = invoiceDialogScanPhone;
    this.invoiceDialogTaxid = invoiceDialogTaxid;
    this.surfaceView = surfaceView;
    this.textview1 = textview1;
    this.textview10 = textview10;
    this.textview11 = textview11;
    this.textview12 = textview12;
    this.textview15 = textview15;
    this.textview2 = textview2;
    this.textview4 = textview4;
    this.textview5 = textview5;
    this.textview6 = textview6;
    this.textview7 = textview7;
    this.textview8 = textview8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root passed to the constructor on every call, never a copy.
    return rootView;
  }

  @NonNull
  public static InvoiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived LayoutParams and is left detached, for
    // the caller to place somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to LayoutInflater is always false, so inflate returns the layout's
    // own root rather than the parent. A non-null parent is still used to build LayoutParams that
    // suit it.
    View root = inflater.inflate(R.layout.invoice_dialog, parent, false);
    // Attaching by hand keeps root as the value bound below. When attachToParent is true, parent
    // must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its field name.
    String missingId;
    // A break jumps out of this labelled block straight to the throw, while full success returns
    // from inside it, so the throw runs only after a failed lookup.
    missingId: {
      // Lookups follow the string order of the field names, so textview10 is checked before
      // textview2. When several views are absent, only the first in that order is reported.
      missingId = "cons1Invoice";
      // findViewById searches the root and its descendants. The result is cast to the local's type
      // on assignment, so a view of a different class under this ID throws ClassCastException
      // rather than taking the missing-view path.
      ConstraintLayout cons1Invoice = rootView.findViewById(R.id.cons1_invoice);
      if (cons1Invoice == null) {
        break missingId;
      }

      missingId = "dgInvoiceEnter";
      ConstraintLayout dgInvoiceEnter = rootView.findViewById(R.id.dg_invoice_enter);
      if (dgInvoiceEnter == null) {
        break missingId;
      }

      missingId = "dgInvoiceExit";
      ImageView dgInvoiceExit = rootView.findViewById(R.id.dg_invoice_exit);
      if (dgInvoiceExit == null) {
        break missingId;
      }

      missingId = "dgInvoicePrice";
      TextView dgInvoicePrice = rootView.findViewById(R.id.dg_invoice_price);
      if (dgInvoicePrice == null) {
        break missingId;
      }

      missingId = "img1";
      ImageView img1 = rootView.findViewById(R.id.img1);
      if (img1 == null) {
        break missingId;
      }

      missingId = "invoiceDialogScanHurt";
      ConstraintLayout invoiceDialogScanHurt = rootView.findViewById(R.id.invoice_dialog_scan_hurt);
      if (invoiceDialogScanHurt == null) {
        break missingId;
      }

      missingId = "invoiceDialogScanPeople";
      ConstraintLayout invoiceDialogScanPeople = rootView.findViewById(R.id.invoice_dialog_scan_people);
      if (invoiceDialogScanPeople == null) {
        break missingId;
      }

      missingId = "invoiceDialogScanPhone";
      ConstraintLayout invoiceDialogScanPhone = rootView.findViewById(R.id.invoice_dialog_scan_phone);
      if (invoiceDialogScanPhone == null) {
        break missingId;
      }

      missingId = "invoiceDialogTaxid";
      ConstraintLayout invoiceDialogTaxid = rootView.findViewById(R.id.invoice_dialog_taxid);
      if (invoiceDialogTaxid == null) {
        break missingId;
      }

      missingId = "surfaceView";
      SurfaceView surfaceView = rootView.findViewById(R.id.surface_view);
      if (surfaceView == null) {
        break missingId;
      }

      missingId = "textview1";
      TextView textview1 = rootView.findViewById(R.id.textview1);
      if (textview1 == null) {
        break missingId;
      }

      missingId = "textview10";
      TextView textview10 = rootView.findViewById(R.id.textview10);
      if (textview10 == null) {
        break missingId;
      }

      missingId = "textview11";
      TextView textview11 = rootView.findViewById(R.id.textview11);
      if (textview11 == null) {
        break missingId;
      }

      missingId = "textview12";
      TextView textview12 = rootView.findViewById(R.id.textview12);
      if (textview12 == null) {
        break missingId;
      }

      missingId = "textview15";
      TextView textview15 = rootView.findViewById(R.id.textview15);
      if (textview15 == null) {
        break missingId;
      }

      missingId = "textview2";
      TextView textview2 = rootView.findViewById(R.id.textview2);
      if (textview2 == null) {
        break missingId;
      }

      missingId = "textview4";
      TextView textview4 = rootView.findViewById(R.id.textview4);
      if (textview4 == null) {
        break missingId;
      }

      missingId = "textview5";
      TextView textview5 = rootView.findViewById(R.id.textview5);
      if (textview5 == null) {
        break missingId;
      }

      missingId = "textview6";
      TextView textview6 = rootView.findViewById(R.id.textview6);
      if (textview6 == null) {
        break missingId;
      }

      missingId = "textview7";
      TextView textview7 = rootView.findViewById(R.id.textview7);
      if (textview7 == null) {
        break missingId;
      }

      missingId = "textview8";
      TextView textview8 = rootView.findViewById(R.id.textview8);
      if (textview8 == null) {
        break missingId;
      }

      // The root is cast only after all twenty-one lookups succeed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new InvoiceDialogBinding((ConstraintLayout) rootView, cons1Invoice, dgInvoiceEnter,
          dgInvoiceExit, dgInvoicePrice, img1, invoiceDialogScanHurt, invoiceDialogScanPeople,
          invoiceDialogScanPhone, invoiceDialogTaxid, surfaceView, textview1, textview10,
          textview11, textview12, textview15, textview2, textview4, textview5, textview6,
          textview7, textview8);
    }
    // The message carries the field name, not the resource name: an absent R.id.cons1_invoice
    // yields "Missing required view with ID: cons1Invoice".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
