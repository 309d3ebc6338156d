/*
 * Wraps the view tree of the main-page layout in an object that holds the root RelativeLayout plus
 * one final field per required child view. Callers get an instance from either inflate overload,
 * which inflates the layout and hands its root to bind, or by calling bind on a view already
 * inflated from that layout. bind resolves every child by resource id before it constructs
 * anything, so a returned binding never holds a null field. Only bind reaches the private
 * constructor, and nothing is reassigned afterwards.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

/**
 * A view binding for the fragment_main_page.xml.
 *
 * <p>Access the inflated views directly from the bindings by getting the property with the
 * same name as the id of the view in the fragment_main_page.xml, except under_score_case is
 * converted to camelCase.</p>
 */
public final class FragmentMainPageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which declares the narrower RelativeLayout return
   * type so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bottomBtn;

  @NonNull
  public final ConstraintLayout bottomConstrain;

  @NonNull
  public final ConstraintLayout mainpageTopConstrain;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView topPosText;

  @NonNull
  public final ImageView topView;

  @NonNull
  public final TextView topViewText;

  @NonNull
  public final TextView topViewTextEng;

  private FragmentMainPageBinding(@NonNull RelativeLayout rootView, @NonNull Button bottomBtn,
      @NonNull ConstraintLayout bottomConstrain, @NonNull ConstraintLayout mainpageTopConstrain,
      @NonNull RelativeLayout rl, @NonNull TextView topPosText, @NonNull ImageView topView,
      @NonNull TextView topViewText, @NonNull TextView topViewTextEng) {
    this.rootView = rootView;
    this.bottomBtn = bottomBtn;
    this.bottomConstrain = bottomConstrain;
    this.mainpageTopConstrain = mainpageTopConstrain;
    this.rl = rl;
    this.topPosText = topPosText;
    this.topView = topView;
    this.topViewText = topViewText;
    this.topViewTextEng = topViewTextEng;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_* attributes and the view stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater returns the parent
    // instead of the inflated root, and bind needs the root itself. The parent is still passed so
    // the root's layout params are generated for that container.
    View root = inflater.inflate(R.layout.fragment_main_page, parent, false);
    if (attachToParent) {
      // Passing true for attachToParent requires a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainPageBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one is reported by its field name.
    String fieldName;
    // A break out of this labeled block skips the return and falls through to the throw, with
    // fieldName naming the failed view. For example, if top_view is absent, the lookups for
    // topViewText and topViewTextEng never run and the message ends in "topView".
    missingId: {
      fieldName = "bottomBtn";
      Button bottomBtn = rootView.findViewById(R.id.bottom_btn);
      if (bottomBtn == null) {
        break missingId;
      }

      fieldName = "bottomConstrain";
      ConstraintLayout bottomConstrain = rootView.findViewById(R.id.bottom_constrain);
      if (bottomConstrain == null) {
        break missingId;
      }

      fieldName = "mainpageTopConstrain";
      ConstraintLayout mainpageTopConstrain = rootView.findViewById(R.id.mainpage_top_constrain);
      if (mainpageTopConstrain == null) {
        break missingId;
      }

      fieldName = "rl";
      RelativeLayout rl = rootView.findViewById(R.id.rl);
      if (rl == null) {
        break missingId;
      }

      fieldName = "topPosText";
      TextView topPosText = rootView.findViewById(R.id.top_pos_text);
      if (topPosText == null) {
        break missingId;
      }

      fieldName = "topView";
      ImageView topView = rootView.findViewById(R.id.top_view);
      if (topView == null) {
        break missingId;
      }

      fieldName = "topViewText";
      TextView topViewText = rootView.findViewById(R.id.top_view_text);
      if (topViewText == null) {
        break missingId;
      }

      fieldName = "topViewTextEng";
      TextView topViewTextEng = rootView.findViewById(R.id.top_view_text_eng);
      if (topViewTextEng == null) {
        break missingId;
      }

      // The cast requires the passed view itself to be a RelativeLayout; any other type fails here
      // with ClassCastException, after every lookup has already succeeded.
      return new FragmentMainPageBinding((RelativeLayout) rootView, bottomBtn, bottomConstrain,
          mainpageTopConstrain, rl, topPosText, topView, topViewText, topViewTextEng);
    }
    // The message carries the camelCase field name rather than the resource id, so "top_view" is
    // reported as "topView".
    throw new NullPointerException("Missing required view with ID: ".concat(fieldName));
  }
}
