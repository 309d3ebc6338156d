/*
 * Binds the dialog_number layout, a LinearLayout root, to three views: two TextViews and a nested
 * LinearLayout. inflate turns the resource into a tree, attaches it to a parent only when asked,
 * and hands the root to bind. bind looks up the three IDs in a fixed order and returns a binding
 * only if all exist, so the fields are non-null for the binding's life.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class DialogNumberBinding implements ViewBinding {
  /**
   * Root LinearLayout, private and returned by getRoot for callers that show or attach the dialog.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cantFindText;

  /**
   * A LinearLayout found by ID inside the tree, held separately from the private root.
   */
  @NonNull
  public final LinearLayout llNumberDialog;

  @NonNull
  public final TextView tvNumberDialog;

  /**
   * Called only from bind once all three views are found. Each reference is stored once and never
   * reassigned.
   */
  private DialogNumberBinding(@NonNull LinearLayout rootView, @NonNull TextView cantFindText,
      @NonNull LinearLayout llNumberDialog, @NonNull TextView tvNumberDialog) {
    this.rootView = rootView;
    this.cantFindText = cantFindText;
    this.llNumberDialog = llNumberDialog;
    this.tvNumberDialog = tvNumberDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches through LayoutInflater, so the view passed to bind is always the
   * dialog root. The parent, if given, only shapes its LayoutParams, and attaching with a null
   * parent fails at addView.
   */
  @NonNull
  public static DialogNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNumberBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its field name.
    int id;
    String missingId;
    missingId: {
      // Checked first, so a tree missing both cantFindText and tvNumberDialog reports only
      // cantFindText.
      id = R.id.cantFindText;
      missingId = "cantFindText";
      TextView cantFindText = rootView.findViewById(id);
      if (cantFindText == null) {
        break missingId;
      }

      id = R.id.llNumberDialog;
      missingId = "llNumberDialog";
      LinearLayout llNumberDialog = rootView.findViewById(id);
      if (llNumberDialog == null) {
        break missingId;
      }

      id = R.id.tvNumberDialog;
      missingId = "tvNumberDialog";
      TextView tvNumberDialog = rootView.findViewById(id);
      if (tvNumberDialog == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise this cast throws even though all three lookups
      // succeeded.
      return new DialogNumberBinding((LinearLayout) rootView, cantFindText, llNumberDialog,
          tvNumberDialog);
    }
    // Reached only by a break, with missingId naming the first of the three lookups that returned
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
