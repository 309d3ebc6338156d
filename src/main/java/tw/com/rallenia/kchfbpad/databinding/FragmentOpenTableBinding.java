/*
 * Binds the open-table layout: a FrameLayout root with 13 required children (two buttons, three
 * number inputs, a toolbar, a list, a plain view and several labels) and two optional room-name
 * views. inflate inflates the layout and passes its root to bind, which looks up each view by id;
 * a missing required view aborts with a NullPointerException naming it, while the two optional
 * ones are stored as null when absent. The private constructor then freezes all references in
 * final public fields, with getRoot returning the root.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

/**
 * A view binding for the fragment_open_table.xml.
 *
 * <p>Access the inflated views directly from the bindings by getting the property with the
 * same name as the id of the view in the fragment_open_table.xml, except under_score_case is
 * converted to camelCase.</p>
 */
public final class FragmentOpenTableBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btReserve;

  @NonNull
  public final Button btSave;

  @NonNull
  public final EditText etFemaleCount;

  @NonNull
  public final EditText etKidCount;

  @NonNull
  public final EditText etMaleCount;

  /**
   * May be null when the inflated layout has no et_roomNm, so every use must check it first;
   * tvRoomNm below has the same rule.
   */
  @Nullable
  public final EditText etRoomNm;

  /**
   * Declared as plain View, so any view type under opentable_view satisfies the lookup, and
   * type-specific methods need a cast.
   */
  @NonNull
  public final View opentableView;

  @NonNull
  public final RecyclerView rvSource;

  /**
   * A support-library v7 Toolbar, located here without being configured.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvChild;

  @NonNull
  public final TextView tvGetReverse;

  @NonNull
  public final TextView tvMan;

  @Nullable
  public final TextView tvRoomNm;

  @NonNull
  public final TextView tvToolBar;

  @NonNull
  public final TextView tvWomen;

  /**
   * Parameter order matches the lookup order in bind, optional views included; keep both in step
   * when the set of views changes.
   */
  private FragmentOpenTableBinding(@NonNull FrameLayout rootView, @NonNull Button btReserve,
      @NonNull Button btSave, @NonNull EditText etFemaleCount, @NonNull EditText etKidCount,
      @NonNull EditText etMaleCount, @Nullable EditText etRoomNm, @NonNull View opentableView,
      @NonNull RecyclerView rvSource, @NonNull Toolbar toolbar, @NonNull TextView tvChild,
      @NonNull TextView tvGetReverse, @NonNull TextView tvMan, @Nullable TextView tvRoomNm,
      @NonNull TextView tvToolBar, @NonNull TextView tvWomen) {
    this.rootView = rootView;
    this.btReserve = btReserve;
    this.btSave = btSave;
    this.etFemaleCount = etFemaleCount;
    this.etKidCount = etKidCount;
    this.etMaleCount = etMaleCount;
    this.etRoomNm = etRoomNm;
    this.opentableView = opentableView;
    this.rvSource = rvSource;
    this.toolbar = toolbar;
    this.tvChild = tvChild;
    this.tvGetReverse = tvGetReverse;
    this.tvMan = tvMan;
    this.tvRoomNm = tvRoomNm;
    this.tvToolBar = tvToolBar;
    this.tvWomen = tvWomen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenTableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left detached and LayoutInflater ignores its layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is returned instead of the parent; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.fragment_open_table, parent, false);
    if (attachToParent) {
      // Passing true for attachToParent requires a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenTableBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one is reported by its field name.
    // etRoomNm and tvRoomNm are optional and may be null.
    String fieldName;
    // Breaking out of this block skips the return and hits the throw with fieldName holding the
    // failed view. For example, if tv_man is absent, the eleven required views before it are
    // found, tvToolBar and tvWomen are never looked up, and the message ends in "tvMan".
    missingId: {
      fieldName = "btReserve";
      Button btReserve = rootView.findViewById(R.id.bt_reserve);
      if (btReserve == null) {
        break missingId;
      }

      fieldName = "btSave";
      Button btSave = rootView.findViewById(R.id.bt_save);
      if (btSave == null) {
        break missingId;
      }

      fieldName = "etFemaleCount";
      EditText etFemaleCount = rootView.findViewById(R.id.et_femaleCount);
      if (etFemaleCount == null) {
        break missingId;
      }

      fieldName = "etKidCount";
      EditText etKidCount = rootView.findViewById(R.id.et_kidCount);
      if (etKidCount == null) {
        break missingId;
      }

      fieldName = "etMaleCount";
      EditText etMaleCount = rootView.findViewById(R.id.et_maleCount);
      if (etMaleCount == null) {
        break missingId;
      }

      // This lookup neither sets fieldName nor breaks, so a missing et_roomNm never stops binding;
      // the null is passed on unchanged. The next lookup sets fieldName afresh, so reporting is
      // unaffected.
      EditText etRoomNm = rootView.findViewById(R.id.et_roomNm);

      fieldName = "opentableView";
      View opentableView = rootView.findViewById(R.id.opentable_view);
      if (opentableView == null) {
        break missingId;
      }

      fieldName = "rvSource";
      RecyclerView rvSource = rootView.findViewById(R.id.rv_source);
      if (rvSource == null) {
        break missingId;
      }

      fieldName = "toolbar";
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      fieldName = "tvChild";
      TextView tvChild = rootView.findViewById(R.id.tv_child);
      if (tvChild == null) {
        break missingId;
      }

      fieldName = "tvGetReverse";
      TextView tvGetReverse = rootView.findViewById(R.id.tv_getReverse);
      if (tvGetReverse == null) {
        break missingId;
      }

      fieldName = "tvMan";
      TextView tvMan = rootView.findViewById(R.id.tv_man);
      if (tvMan == null) {
        break missingId;
      }

      // Same optional handling as etRoomNm: absence yields a null field, never an exception.
      TextView tvRoomNm = rootView.findViewById(R.id.tv_roomNm);

      fieldName = "tvToolBar";
      TextView tvToolBar = rootView.findViewById(R.id.tv_toolBar);
      if (tvToolBar == null) {
        break missingId;
      }

      fieldName = "tvWomen";
      TextView tvWomen = rootView.findViewById(R.id.tv_women);
      if (tvWomen == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout; any other type throws ClassCastException here after
      // all required views were found.
      return new FragmentOpenTableBinding((FrameLayout) rootView, btReserve, btSave, etFemaleCount,
          etKidCount, etMaleCount, etRoomNm, opentableView, rvSource, toolbar, tvChild,
          tvGetReverse, tvMan, tvRoomNm, tvToolBar, tvWomen);
    }
    // Names only the first required view that was missing, by its camelCase field name.
    throw new NullPointerException("Missing required view with ID: ".concat(fieldName));
  }
}
