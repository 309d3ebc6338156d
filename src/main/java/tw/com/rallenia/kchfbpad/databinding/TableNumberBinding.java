/*
 * Wraps the table_number layout, whose root is a ConstraintLayout. inflate creates the views and
 * calls bind on the root. bind fetches two buttons, an EditText, a LinearLayout and a Spinner in a
 * fixed order and keeps them with the root in final fields. The first lookup that finds nothing
 * stops bind with a NullPointerException naming that field, so callers either get a binding with
 * all five views or none at all.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import tw.com.rallenia.kchfbpad.R;

public final class TableNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btRegion;

  @NonNull
  public final Button btTableSearch;

  @NonNull
  public final EditText etTableSearch;

  @NonNull
  public final LinearLayout searchLL;

  @NonNull
  public final Spinner spinner;

  /**
   * Reachable only from bind, which supplies the views in this parameter order after checking each
   * one.
   */
  private TableNumberBinding(@NonNull ConstraintLayout rootView, @NonNull Button btRegion,
      @NonNull Button btTableSearch, @NonNull EditText etTableSearch,
      @NonNull LinearLayout searchLL, @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.btRegion = btRegion;
    this.btTableSearch = btTableSearch;
    this.etTableSearch = etTableSearch;
    this.searchLL = searchLL;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The root is attached by addView below and only
    // when asked, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.table_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableNumberBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its field name.
    int id;
    String missingName;
    missingId: {
      // Because each check breaks before the next lookup, a layout missing both btRegion and
      // spinner reports only btRegion.
      id = R.id.bt_region;
      missingName = "btRegion";
      Button btRegion = rootView.findViewById(id);
      if (btRegion == null) {
        break missingId;
      }

      id = R.id.bt_table_search;
      missingName = "btTableSearch";
      Button btTableSearch = rootView.findViewById(id);
      if (btTableSearch == null) {
        break missingId;
      }

      id = R.id.et_table_search;
      missingName = "etTableSearch";
      EditText etTableSearch = rootView.findViewById(id);
      if (etTableSearch == null) {
        break missingId;
      }

      // Unlike the other ids, which use underscores, searchLL is already camel case, so the field
      // name is the same as the id.
      id = R.id.searchLL;
      missingName = "searchLL";
      LinearLayout searchLL = rootView.findViewById(id);
      if (searchLL == null) {
        break missingId;
      }

      id = R.id.spinner;
      missingName = "spinner";
      // The result type comes from this variable. A view with this id that is not a Spinner raises
      // a ClassCastException instead of giving null.
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, the type that getRoot returns.
      return new TableNumberBinding((ConstraintLayout) rootView, btRegion, btTableSearch,
          etTableSearch, searchLL, spinner);
    }
    // missingName keeps the value set just before the failed lookup. For example, if etTableSearch
    // is absent, the message is "Missing required view with ID: etTableSearch".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
