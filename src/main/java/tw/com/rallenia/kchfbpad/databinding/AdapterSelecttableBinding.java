/*
 * Binds the adapter_selecttable layout: a ConstraintLayout root with another ConstraintLayout, a
 * TextView and a RelativeLayout found inside it. Construction goes from inflate to bind to the
 * private constructor. bind is the only place the children are resolved, so the public fields stay
 * fixed for the object's life. A missing child makes bind throw instead of returning a partly
 * filled object.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class AdapterSelecttableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dgSelecttableCancel;

  @NonNull
  public final TextView dgSelecttableTv;

  @NonNull
  public final RelativeLayout linear;

  /**
   * All four arguments come from bind after its null checks, which is why the fields can be marked
   * non-null.
   */
  private AdapterSelecttableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dgSelecttableCancel, @NonNull TextView dgSelecttableTv,
      @NonNull RelativeLayout linear) {
    this.rootView = rootView;
    this.dgSelecttableCancel = dgSelecttableCancel;
    this.dgSelecttableTv = dgSelecttableTv;
    this.linear = linear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSelecttableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSelecttableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_selecttable, parent, false);
    // The addView is done here rather than by the inflater, and it dereferences parent, so passing
    // true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSelecttableBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup records the field name reported if its view is absent.
    missingId: {
      missingId = "dgSelecttableCancel";
      ConstraintLayout dgSelecttableCancel = rootView.findViewById(R.id.dg_selecttable_cancel);
      if (dgSelecttableCancel == null) {
        break missingId;
      }
      missingId = "dgSelecttableTv";
      TextView dgSelecttableTv = rootView.findViewById(R.id.dg_selecttable_tv);
      if (dgSelecttableTv == null) {
        break missingId;
      }
      missingId = "linear";
      RelativeLayout linear = rootView.findViewById(R.id.linear);
      if (linear == null) {
        break missingId;
      }
      // Reached only after all three lookups succeed. A missing view at any step breaks out of the
      // labelled block to the throw below and skips the later lookups.
      return new AdapterSelecttableBinding((ConstraintLayout) rootView, dgSelecttableCancel,
          dgSelecttableTv, linear);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
