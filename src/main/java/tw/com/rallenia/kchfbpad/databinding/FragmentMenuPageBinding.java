/*
 * Binds the menu-page layout: a FrameLayout root, six rows numbered 0 through 5 and one enclosing
 * row container, all required. The inflate overloads inflate the layout and hand its root to bind,
 * which finds each view by id in order and then builds the immutable holder through the private
 * constructor.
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

/**
 * A view binding for the fragment_menu_page.xml.
 *
 * <p>Access the inflated views directly from the bindings by getting the property with the
 * same name as the id of the view in the fragment_menu_page.xml, except under_score_case is
 * converted to camelCase.</p>
 */
public final class FragmentMenuPageBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The six numbered rows are separate fields with no array or list over them, so each is reached
   * by its own name, llMenuCode0 through llMenuCode5.
   */
  @NonNull
  public final LinearLayout llMenuCode0;

  @NonNull
  public final LinearLayout llMenuCode1;

  @NonNull
  public final LinearLayout llMenuCode2;

  @NonNull
  public final LinearLayout llMenuCode3;

  @NonNull
  public final LinearLayout llMenuCode4;

  @NonNull
  public final LinearLayout llMenuCode5;

  @NonNull
  public final LinearLayout llMenuPage;

  /**
   * Arguments arrive in the order bind finds the views; keep the two in step when adding or
   * removing a row.
   */
  private FragmentMenuPageBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llMenuCode0,
      @NonNull LinearLayout llMenuCode1, @NonNull LinearLayout llMenuCode2,
      @NonNull LinearLayout llMenuCode3, @NonNull LinearLayout llMenuCode4,
      @NonNull LinearLayout llMenuCode5, @NonNull LinearLayout llMenuPage) {
    this.rootView = rootView;
    this.llMenuCode0 = llMenuCode0;
    this.llMenuCode1 = llMenuCode1;
    this.llMenuCode2 = llMenuCode2;
    this.llMenuCode3 = llMenuCode3;
    this.llMenuCode4 = llMenuCode4;
    this.llMenuCode5 = llMenuCode5;
    this.llMenuPage = llMenuPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root stays detached and its layout_* attributes are ignored by
    // LayoutInflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, comes back; attaching happens
    // below.
    View root = inflater.inflate(R.layout.fragment_menu_page, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, as addView is called on it unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuPageBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one is reported by its field name.
    String fieldName;
    // A break leaves this labeled block and reaches the throw with fieldName naming the failed
    // view. For example, if ll_menu_code_3 is absent, rows 0 to 2 are found, rows 4, 5 and the
    // page container are never looked up, and the message ends in "llMenuCode3".
    missingId: {
      fieldName = "llMenuCode0";
      LinearLayout llMenuCode0 = rootView.findViewById(R.id.ll_menu_code_0);
      if (llMenuCode0 == null) {
        break missingId;
      }

      fieldName = "llMenuCode1";
      LinearLayout llMenuCode1 = rootView.findViewById(R.id.ll_menu_code_1);
      if (llMenuCode1 == null) {
        break missingId;
      }

      fieldName = "llMenuCode2";
      LinearLayout llMenuCode2 = rootView.findViewById(R.id.ll_menu_code_2);
      if (llMenuCode2 == null) {
        break missingId;
      }

      fieldName = "llMenuCode3";
      LinearLayout llMenuCode3 = rootView.findViewById(R.id.ll_menu_code_3);
      if (llMenuCode3 == null) {
        break missingId;
      }

      fieldName = "llMenuCode4";
      LinearLayout llMenuCode4 = rootView.findViewById(R.id.ll_menu_code_4);
      if (llMenuCode4 == null) {
        break missingId;
      }

      fieldName = "llMenuCode5";
      LinearLayout llMenuCode5 = rootView.findViewById(R.id.ll_menu_code_5);
      if (llMenuCode5 == null) {
        break missingId;
      }

      fieldName = "llMenuPage";
      LinearLayout llMenuPage = rootView.findViewById(R.id.ll_menu_page);
      if (llMenuPage == null) {
        break missingId;
      }

      // The passed view must itself be a FrameLayout, or this cast throws ClassCastException after
      // all lookups succeed.
      return new FragmentMenuPageBinding((FrameLayout) rootView, llMenuCode0, llMenuCode1,
          llMenuCode2, llMenuCode3, llMenuCode4, llMenuCode5, llMenuPage);
    }
    // Reports the camelCase field name, not the resource id.
    throw new NullPointerException("Missing required view with ID: ".concat(fieldName));
  }
}
