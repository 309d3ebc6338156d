/*
 * Binds the header_custom_option layout. inflate builds the tree from that resource, and bind
 * finds a LinearLayout and four TextViews by ID. It passes them with the LinearLayout root to the
 * private constructor, so every public field is final and non-null once an instance exists.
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

public final class HeaderCustomOptionBinding implements ViewBinding {
  /**
   * Filled from the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPageControl;

  @NonNull
  public final TextView tvOptionNext;

  @NonNull
  public final TextView tvOptionPage;

  @NonNull
  public final TextView tvOptionPre;

  @NonNull
  public final TextView tvOptionString;

  private HeaderCustomOptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPageControl, @NonNull TextView tvOptionNext,
      @NonNull TextView tvOptionPage, @NonNull TextView tvOptionPre,
      @NonNull TextView tvOptionString) {
    this.rootView = rootView;
    this.llPageControl = llPageControl;
    this.tvOptionNext = tvOptionNext;
    this.tvOptionPage = tvOptionPage;
    this.tvOptionPre = tvOptionPre;
    this.tvOptionString = tvOptionString;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns LinearLayout rather than View, so callers skip a cast.
    return rootView;
  }

  @NonNull
  public static HeaderCustomOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCustomOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters. Attaching is left to addView so
    // that inflate returns this layout's root, which bind then searches.
    View root = inflater.inflate(R.layout.header_custom_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCustomOptionBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingId;
    // Each failed lookup breaks to the throw with missingId set. The return inside the block runs
    // only when all five lookups succeed.
    missingId: {
      id = R.id.ll_page_control;
      missingId = "llPageControl";
      // A view with this ID but another class throws ClassCastException at the cast, not the
      // NullPointerException below.
      LinearLayout llPageControl = (LinearLayout) rootView.findViewById(id);
      if (llPageControl == null) {
        break missingId;
      }

      id = R.id.tv_option_next;
      missingId = "tvOptionNext";
      TextView tvOptionNext = (TextView) rootView.findViewById(id);
      if (tvOptionNext == null) {
        break missingId;
      }

      id = R.id.tv_option_page;
      missingId = "tvOptionPage";
      TextView tvOptionPage = (TextView) rootView.findViewById(id);
      if (tvOptionPage == null) {
        break missingId;
      }

      id = R.id.tv_option_pre;
      missingId = "tvOptionPre";
      TextView tvOptionPre = (TextView) rootView.findViewById(id);
      if (tvOptionPre == null) {
        break missingId;
      }

      id = R.id.tv_option_string;
      missingId = "tvOptionString";
      TextView tvOptionString = (TextView) rootView.findViewById(id);
      if (tvOptionString == null) {
        break missingId;
      }

      return new HeaderCustomOptionBinding((LinearLayout) rootView, llPageControl, tvOptionNext,
          tvOptionPage, tvOptionPre, tvOptionString);
    }
    // For example, with tv_option_pre absent and the three earlier views present, the message ends
    // in "tvOptionPre".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
