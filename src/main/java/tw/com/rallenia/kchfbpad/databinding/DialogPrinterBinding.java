/*
 * Binds the dialog_printer layout: a ConstraintLayout root holding four LinearLayout and Button
 * pairs, plus one TextView and one ImageView. Either inflate overload builds the view tree and
 * hands it to bind. bind finds all ten children and constructs the binding only if none is
 * missing; otherwise it throws an exception naming the first absent one. The numbered row and
 * button fields are separate references, so any code that treats the printers by index has to map
 * numbers 1 to 4 onto these fields itself.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

/** ViewBinding for R.layout.dialog_printer. */
public final class DialogPrinterBinding implements ViewBinding {
  /**
   * Root of the tree passed to bind, returned by getRoot; the remaining fields are its
   * descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView payTextview1;

  @NonNull
  public final LinearLayout printer1Linear;

  @NonNull
  public final Button printer1ModifyBtn;

  @NonNull
  public final LinearLayout printer2Linear;

  @NonNull
  public final Button printer2ModifyBtn;

  @NonNull
  public final LinearLayout printer3Linear;

  @NonNull
  public final Button printer3ModifyBtn;

  @NonNull
  public final LinearLayout printer4Linear;

  @NonNull
  public final Button printer4ModifyBtn;

  @NonNull
  public final ImageView printerExit;

  /**
   * Private, so instances are produced only by bind after every view has been found non-null.
   */
  private DialogPrinterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView payTextview1,
      @NonNull LinearLayout printer1Linear, @NonNull Button printer1ModifyBtn,
      @NonNull LinearLayout printer2Linear, @NonNull Button printer2ModifyBtn,
      @NonNull LinearLayout printer3Linear, @NonNull Button printer3ModifyBtn,
      @NonNull LinearLayout printer4Linear, @NonNull Button printer4ModifyBtn,
      @NonNull ImageView printerExit) {
    this.rootView = rootView;
    this.payTextview1 = payTextview1;
    this.printer1Linear = printer1Linear;
    this.printer1ModifyBtn = printer1ModifyBtn;
    this.printer2Linear = printer2Linear;
    this.printer2ModifyBtn = printer2ModifyBtn;
    this.printer3Linear = printer3Linear;
    this.printer3ModifyBtn = printer3ModifyBtn;
    this.printer4Linear = printer4Linear;
    this.printer4ModifyBtn = printer4ModifyBtn;
    this.printerExit = printerExit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller is responsible for adding getRoot to
    // a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to produce layout params at this step; actual
    // attachment happens in the next statement and needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrinterBinding bind(@NonNull View rootView) {
    String missingId;
    // The name stored in missingId is updated before each lookup, so breaking out of this block
    // carries the name of the view that was not found.
    missingId: {
      missingId = "payTextview1";
      TextView payTextview1 = rootView.findViewById(R.id.pay_textview1);
      if (payTextview1 == null) {
        break missingId;
      }

      missingId = "printer1Linear";
      // Row containers and their buttons are looked up alternately, row before button, which sets
      // which name gets reported when both are absent.
      LinearLayout printer1Linear = rootView.findViewById(R.id.printer1_linear);
      if (printer1Linear == null) {
        break missingId;
      }

      missingId = "printer1ModifyBtn";
      Button printer1ModifyBtn = rootView.findViewById(R.id.printer1_modify_btn);
      if (printer1ModifyBtn == null) {
        break missingId;
      }

      missingId = "printer2Linear";
      LinearLayout printer2Linear = rootView.findViewById(R.id.printer2_linear);
      if (printer2Linear == null) {
        break missingId;
      }

      missingId = "printer2ModifyBtn";
      Button printer2ModifyBtn = rootView.findViewById(R.id.printer2_modify_btn);
      if (printer2ModifyBtn == null) {
        break missingId;
      }

      missingId = "printer3Linear";
      LinearLayout printer3Linear = rootView.findViewById(R.id.printer3_linear);
      if (printer3Linear == null) {
        break missingId;
      }

      missingId = "printer3ModifyBtn";
      Button printer3ModifyBtn = rootView.findViewById(R.id.printer3_modify_btn);
      if (printer3ModifyBtn == null) {
        break missingId;
      }

      missingId = "printer4Linear";
      LinearLayout printer4Linear = rootView.findViewById(R.id.printer4_linear);
      if (printer4Linear == null) {
        break missingId;
      }

      missingId = "printer4ModifyBtn";
      Button printer4ModifyBtn = rootView.findViewById(R.id.printer4_modify_btn);
      if (printer4ModifyBtn == null) {
        break missingId;
      }

      missingId = "printerExit";
      ImageView printerExit = rootView.findViewById(R.id.printer_exit);
      if (printerExit == null) {
        break missingId;
      }

      // All ten lookups succeeded; the root must really be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new DialogPrinterBinding((ConstraintLayout) rootView, payTextview1, printer1Linear,
          printer1ModifyBtn, printer2Linear, printer2ModifyBtn, printer3Linear, printer3ModifyBtn,
          printer4Linear, printer4ModifyBtn, printerExit);
    }
    // Only the first gap is reported. If both printer2_linear and printer3_modify_btn are missing,
    // the message names printer2Linear, because the search stops there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
