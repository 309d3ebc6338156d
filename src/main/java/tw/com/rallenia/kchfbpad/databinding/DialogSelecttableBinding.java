/*
 * Wraps the dialog_selecttable layout, a ConstraintLayout root with one RecyclerView and one
 * TextView. The inflate overloads create the tree, and bind resolves both children, throwing if
 * either is absent, before the private constructor stores them.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

/** ViewBinding for R.layout.dialog_selecttable. */
public final class DialogSelecttableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView selectTableRecycle;

  @NonNull
  public final TextView selectTableTextview1;

  /**
   * Reachable only from bind, so both view fields are non-null.
   */
  private DialogSelecttableBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView selectTableRecycle, @NonNull TextView selectTableTextview1) {
    this.rootView = rootView;
    this.selectTableRecycle = selectTableRecycle;
    this.selectTableTextview1 = selectTableTextview1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelecttableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelecttableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; when attachToParent is true, the root is
    // added with addView, so the parent must not be null.
    View root = inflater.inflate(R.layout.dialog_selecttable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelecttableBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set before each search, so a break reports which of the two views was absent.
    missingId: {
      missingId = "selectTableRecycle";
      RecyclerView selectTableRecycle = rootView.findViewById(R.id.select_table_recycle);
      if (selectTableRecycle == null) {
        break missingId;
      }

      missingId = "selectTableTextview1";
      TextView selectTableTextview1 = rootView.findViewById(R.id.select_table_textview1);
      if (selectTableTextview1 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DialogSelecttableBinding((ConstraintLayout) rootView, selectTableRecycle,
          selectTableTextview1);
    }
    // For example, a tree lacking select_table_recycle throws with "Missing required view with ID:
    // selectTableRecycle" and the TextView is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
