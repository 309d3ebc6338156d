/*
 * Binds the fragment_waiter_menu_kd_page layout. inflate builds the tree from that resource, and
 * bind collects eleven LinearLayouts into final fields next to the FrameLayout root: llMenuKd0
 * through llMenuKd8 plus llMenuKdPage and llMenuKdRow. Callers reach the views through the fields
 * and the root through getRoot. The nine numbered views are separate members, not an array, so
 * code addresses each one by name.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import tw.com.rallenia.kchfbpad.R;

public final class FragmentWaiterMenuKdPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llMenuKd0;

  @NonNull
  public final LinearLayout llMenuKd1;

  @NonNull
  public final LinearLayout llMenuKd2;

  @NonNull
  public final LinearLayout llMenuKd3;

  @NonNull
  public final LinearLayout llMenuKd4;

  @NonNull
  public final LinearLayout llMenuKd5;

  @NonNull
  public final LinearLayout llMenuKd6;

  @NonNull
  public final LinearLayout llMenuKd7;

  @NonNull
  public final LinearLayout llMenuKd8;

  @NonNull
  public final LinearLayout llMenuKdPage;

  @NonNull
  public final LinearLayout llMenuKdRow;

  /**
   * Private, so the only caller is bind, which passes views it has already checked for null.
   */
  private FragmentWaiterMenuKdPageBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llMenuKd0, @NonNull LinearLayout llMenuKd1,
      @NonNull LinearLayout llMenuKd2, @NonNull LinearLayout llMenuKd3,
      @NonNull LinearLayout llMenuKd4, @NonNull LinearLayout llMenuKd5,
      @NonNull LinearLayout llMenuKd6, @NonNull LinearLayout llMenuKd7,
      @NonNull LinearLayout llMenuKd8, @NonNull LinearLayout llMenuKdPage,
      @NonNull LinearLayout llMenuKdRow) {
    this.rootView = rootView;
    this.llMenuKd0 = llMenuKd0;
    this.llMenuKd1 = llMenuKd1;
    this.llMenuKd2 = llMenuKd2;
    this.llMenuKd3 = llMenuKd3;
    this.llMenuKd4 = llMenuKd4;
    this.llMenuKd5 = llMenuKd5;
    this.llMenuKd6 = llMenuKd6;
    this.llMenuKd7 = llMenuKd7;
    this.llMenuKd8 = llMenuKd8;
    this.llMenuKdPage = llMenuKdPage;
    this.llMenuKdRow = llMenuKdRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows the ViewBinding return type to FrameLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentWaiterMenuKdPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaiterMenuKdPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout's own top view only while attachToRoot is false; with true it
    // would return the parent, and bind would search that instead. Attaching, if asked for, is
    // done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_waiter_menu_kd_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaiterMenuKdPageBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingId;
    // A failed lookup breaks out of this labeled block to the throw while missingId still names
    // that view. The return inside runs only when all eleven lookups succeed.
    missingId: {
      id = R.id.ll_menu_kd_0;
      missingId = "llMenuKd0";
      // findViewById also checks rootView itself. A match of another class throws
      // ClassCastException from the cast instead of reaching the null check.
      LinearLayout llMenuKd0 = (LinearLayout) rootView.findViewById(id);
      if (llMenuKd0 == null) {
        break missingId;
      }

      id = R.id.ll_menu_kd_1;
      missingId = "llMenuKd1";
      LinearLayout llMenuKd1 = (LinearLayout) rootView.findViewById(id);
      if (llMenuKd1 == null) {
        break missingId;
      }

      id = R.id.ll_menu_kd_2;
      missingId = "llMenuKd2";
      LinearLayout llMenuKd2 = (LinearLayout) rootView.findViewById(id);
      if (llMenuKd2 == null) {
        break missingId;
      }

      id = R.id.ll_menu_kd_3;
      missingId = "llMenuKd3";
      LinearLayout llMenuKd3 = (LinearLayout) rootView.findViewById(id);
      if (llMenuKd3 == null) {
        break missingId;
      }

      id = R.id.ll_menu_kd_4;
      missingId = "llMenuKd4";
      LinearLayout llMenuKd4 = (LinearLayout) rootView.findViewById(id);
      if (llMenuKd4 == null) {
        break missingId;
      }

      id = R.id.ll_menu_kd_5;
      missingId = "llMenuKd5";
      LinearLayout llMenuKd5 = (LinearLayout) rootView.findViewById(id);
      if (llMenuKd5 == null) {
        break missingId;
      }

      id = R.id.ll_menu_kd_6;
      missingId = "llMenuKd6";
      LinearLayout llMenuKd6 = (LinearLayout) rootView.findViewById(id);
      if (llMenuKd6 == null) {
        break missingId;
      }

      id = R.id.ll_menu_kd_7;
      missingId = "llMenuKd7";
      LinearLayout llMenuKd7 = (LinearLayout) rootView.findViewById(id);
      if (llMenuKd7 == null) {
        break missingId;
      }

      id = R.id.ll_menu_kd_8;
      missingId = "llMenuKd8";
      LinearLayout llMenuKd8 = (LinearLayout) rootView.findViewById(id);
      if (llMenuKd8 == null) {
        break missingId;
      }

      id = R.id.ll_menu_kd_page;
      missingId = "llMenuKdPage";
      LinearLayout llMenuKdPage = (LinearLayout) rootView.findViewById(id);
      if (llMenuKdPage == null) {
        break missingId;
      }

      id = R.id.ll_menu_kd_row;
      missingId = "llMenuKdRow";
      LinearLayout llMenuKdRow = (LinearLayout) rootView.findViewById(id);
      if (llMenuKdRow == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. All eleven are the same type, so
      // a swap would still compile.
      return new FragmentWaiterMenuKdPageBinding((FrameLayout) rootView, llMenuKd0, llMenuKd1,
          llMenuKd2, llMenuKd3, llMenuKd4, llMenuKd5, llMenuKd6, llMenuKd7, llMenuKd8, llMenuKdPage,
          llMenuKdRow);
    }
    // Reports the field name. For example, with ll_menu_kd_page absent and all nine numbered views
    // present, the message ends in "llMenuKdPage".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
