/*
 * Holds direct references to the ten child views of the dialog_taiwanpay layout under its
 * ConstraintLayout root: a clickable ConstraintLayout, two ImageViews, an EditText, a SurfaceView
 * and five TextViews. Both inflate overloads converge on bind, which looks each view up by ID in
 * field order and stops at the first one absent. The private constructor runs only after all ten
 * are found, so no field of a live instance is null. Instances hold no state beyond these view
 * references.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

/** ViewBinding for R.layout.dialog_taiwanpay. */
public final class DialogTaiwanpayBinding implements ViewBinding {
  /**
   * Private root reference; getRoot is how callers obtain the whole tree to display.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dgTaiwanpayClick;

  @NonNull
  public final ImageView dgTaiwanpayExit;

  @NonNull
  public final EditText taiwanpayDialogEditOrder;

  @NonNull
  public final TextView taiwanpayDialogTotal;

  @NonNull
  public final ImageView taiwanpayImg1;

  @NonNull
  public final SurfaceView taiwanpaySurfaceView;

  @NonNull
  public final TextView taiwanpayTextview1;

  @NonNull
  public final TextView taiwanpayTextview2;

  @NonNull
  public final TextView taiwanpayTextview3;

  @NonNull
  public final TextView taiwanpayTextview4;

  /**
   * Private so that construction goes through bind, where every argument has been null-checked.
   */
  private DialogTaiwanpayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dgTaiwanpayClick, @NonNull ImageView dgTaiwanpayExit,
      @NonNull EditText taiwanpayDialogEditOrder, @NonNull TextView taiwanpayDialogTotal,
      @NonNull ImageView taiwanpayImg1, @NonNull SurfaceView taiwanpaySurfaceView,
      @NonNull TextView taiwanpayTextview1, @NonNull TextView taiwanpayTextview2,
      @NonNull TextView taiwanpayTextview3, @NonNull TextView taiwanpayTextview4) {
    this.rootView = rootView;
    this.dgTaiwanpayClick = dgTaiwanpayClick;
    this.dgTaiwanpayExit = dgTaiwanpayExit;
    this.taiwanpayDialogEditOrder = taiwanpayDialogEditOrder;
    this.taiwanpayDialogTotal = taiwanpayDialogTotal;
    this.taiwanpayImg1 = taiwanpayImg1;
    this.taiwanpaySurfaceView = taiwanpaySurfaceView;
    this.taiwanpayTextview1 = taiwanpayTextview1;
    this.taiwanpayTextview2 = taiwanpayTextview2;
    this.taiwanpayTextview3 = taiwanpayTextview3;
    this.taiwanpayTextview4 = taiwanpayTextview4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaiwanpayBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the caller must add getRoot to something before it can
    // appear.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaiwanpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false keeps control of attachment here: the parent, if present, only
    // supplies layout params, and addView does the attaching. attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_taiwanpay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaiwanpayBinding bind(@NonNull View rootView) {
    String missingId;
    // Before every search the field's name is stored in missingId, so the first break carries the
    // name of the failing view out of the block.
    missingId: {
      missingId = "dgTaiwanpayClick";
      ConstraintLayout dgTaiwanpayClick = rootView.findViewById(R.id.dg_taiwanpay_click);
      if (dgTaiwanpayClick == null) {
        break missingId;
      }

      missingId = "dgTaiwanpayExit";
      ImageView dgTaiwanpayExit = rootView.findViewById(R.id.dg_taiwanpay_exit);
      if (dgTaiwanpayExit == null) {
        break missingId;
      }

      missingId = "taiwanpayDialogEditOrder";
      // The generic findViewById result is cast to the local's type; a view of another class under
      // this ID throws ClassCastException.
      EditText taiwanpayDialogEditOrder = rootView.findViewById(R.id.taiwanpay_dialog_edit_order);
      if (taiwanpayDialogEditOrder == null) {
        break missingId;
      }

      missingId = "taiwanpayDialogTotal";
      TextView taiwanpayDialogTotal = rootView.findViewById(R.id.taiwanpay_dialog_total);
      if (taiwanpayDialogTotal == null) {
        break missingId;
      }

      missingId = "taiwanpayImg1";
      ImageView taiwanpayImg1 = rootView.findViewById(R.id.taiwanpay_img1);
      if (taiwanpayImg1 == null) {
        break missingId;
      }

      missingId = "taiwanpaySurfaceView";
      // The SurfaceView is only located here; its surface is not yet created at this point, and
      // nothing here waits for it.
      SurfaceView taiwanpaySurfaceView = rootView.findViewById(R.id.taiwanpay_surface_view);
      if (taiwanpaySurfaceView == null) {
        break missingId;
      }

      missingId = "taiwanpayTextview1";
      TextView taiwanpayTextview1 = rootView.findViewById(R.id.taiwanpay_textview1);
      if (taiwanpayTextview1 == null) {
        break missingId;
      }

      missingId = "taiwanpayTextview2";
      TextView taiwanpayTextview2 = rootView.findViewById(R.id.taiwanpay_textview2);
      if (taiwanpayTextview2 == null) {
        break missingId;
      }

      missingId = "taiwanpayTextview3";
      TextView taiwanpayTextview3 = rootView.findViewById(R.id.taiwanpay_textview3);
      if (taiwanpayTextview3 == null) {
        break missingId;
      }

      missingId = "taiwanpayTextview4";
      TextView taiwanpayTextview4 = rootView.findViewById(R.id.taiwanpay_textview4);
      if (taiwanpayTextview4 == null) {
        break missingId;
      }

      // Runs only after all ten lookups pass; it throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new DialogTaiwanpayBinding((ConstraintLayout) rootView, dgTaiwanpayClick,
          dgTaiwanpayExit, taiwanpayDialogEditOrder, taiwanpayDialogTotal, taiwanpayImg1,
          taiwanpaySurfaceView, taiwanpayTextview1, taiwanpayTextview2, taiwanpayTextview3,
          taiwanpayTextview4);
    }
    // Example: a layout lacking taiwanpay_textview3 gives "Missing required view with ID:
    // taiwanpayTextview3", and taiwanpay_textview4 is never searched for.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
