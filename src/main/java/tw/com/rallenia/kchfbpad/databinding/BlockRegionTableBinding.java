/*
 * Binds the block_region_table layout, whose root is a ConstraintLayout, to two nested
 * ConstraintLayouts and two TextViews. Callers get an instance from inflate, which inflates and
 * optionally attaches the tree, or from bind on an existing view. bind checks the four IDs in
 * order and constructs the binding only when all of them are found.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class BlockRegionTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout; bind assigns the found view to this type without a check, so a
   * different widget under this ID fails with ClassCastException at that assignment.
   */
  @NonNull
  public final ConstraintLayout llAllTable;

  @NonNull
  public final ConstraintLayout llRegionTable;

  @NonNull
  public final TextView tvTableMessage;

  @NonNull
  public final TextView tvTableNo;

  private BlockRegionTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llAllTable, @NonNull ConstraintLayout llRegionTable,
      @NonNull TextView tvTableMessage, @NonNull TextView tvTableNo) {
    this.rootView = rootView;
    this.llAllTable = llAllTable;
    this.llRegionTable = llRegionTable;
    this.tvTableMessage = tvTableMessage;
    this.tvTableNo = tvTableNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockRegionTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned root has no layout params until a caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockRegionTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_region_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockRegionTableBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    int id;
    String missingId;
    // Lookups run in the order ll_all_table, ll_region_table, tv_table_message, tv_table_no; if
    // two are absent, only the earlier one is named in the exception.
    missingId: {
      id = R.id.ll_all_table;
      missingId = "llAllTable";
      ConstraintLayout llAllTable = rootView.findViewById(id);
      if (llAllTable == null) {
        break missingId;
      }

      id = R.id.ll_region_table;
      missingId = "llRegionTable";
      ConstraintLayout llRegionTable = rootView.findViewById(id);
      if (llRegionTable == null) {
        break missingId;
      }

      id = R.id.tv_table_message;
      missingId = "tvTableMessage";
      TextView tvTableMessage = rootView.findViewById(id);
      if (tvTableMessage == null) {
        break missingId;
      }

      id = R.id.tv_table_no;
      missingId = "tvTableNo";
      TextView tvTableNo = rootView.findViewById(id);
      if (tvTableNo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; any other root type throws
      // ClassCastException here.
      return new BlockRegionTableBinding((ConstraintLayout) rootView, llAllTable, llRegionTable,
          tvTableMessage, tvTableNo);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
