/*
 * Wraps the select_cus_dialog_layout, whose root is a LinearLayout. inflate creates the views and
 * forwards the root to bind. bind resolves four child views in a fixed order and returns them
 * together with the root. Each lookup is checked before the next one runs, and the first one
 * missing ends the call with a NullPointerException that names it, so a returned binding never
 * holds a null field.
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

public final class SelectCusDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout selectCusLl;

  @NonNull
  public final TextView str1;

  @NonNull
  public final TextView str2;

  @NonNull
  public final TextView str3;

  /**
   * Private and fed only by bind, which passes the four children in the same order as the
   * parameters.
   */
  private SelectCusDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout selectCusLl, @NonNull TextView str1, @NonNull TextView str2,
      @NonNull TextView str3) {
    this.rootView = rootView;
    this.selectCusLl = selectCusLl;
    this.str1 = str1;
    this.str2 = str2;
    this.str3 = str3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCusDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCusDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root joins the parent through addView
    // below, and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.select_cus_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCusDialogLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its field name.
    int id;
    String missingName;
    missingId: {
      id = R.id.select_cus_ll;
      missingName = "selectCusLl";
      // findViewById searches rootView and all of its descendants, so each child may sit at any
      // depth in the layout.
      LinearLayout selectCusLl = rootView.findViewById(id);
      if (selectCusLl == null) {
        break missingId;
      }

      id = R.id.str1;
      missingName = "str1";
      TextView str1 = rootView.findViewById(id);
      if (str1 == null) {
        break missingId;
      }

      id = R.id.str2;
      missingName = "str2";
      TextView str2 = rootView.findViewById(id);
      if (str2 == null) {
        break missingId;
      }

      id = R.id.str3;
      missingName = "str3";
      TextView str3 = rootView.findViewById(id);
      if (str3 == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout, matching the type getRoot returns.
      return new SelectCusDialogLayoutBinding((LinearLayout) rootView, selectCusLl, str1, str2,
          str3);
    }
    // Reached only through a break. missingName then holds the name set just before the failed
    // lookup. For example, with selectCusLl and str1 found but str2 absent, the message reads
    // "Missing required view with ID: str2", and str3 is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
