/*
 * Binds the page_intro layout, whose LinearLayout root must contain a single required PhotoView.
 * inflate produces the root and then calls bind; bind looks up ivBrand and either builds the
 * binding or throws a NullPointerException that names the missing view.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import com.github.chrisbanes.photoview.PhotoView;

import tw.com.rallenia.kchfbpad.R;

public final class PageIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhotoView ivBrand;

  /**
   * Private; bind calls it only after ivBrand has been found, so ivBrand is never null.
   */
  private PageIntroBinding(@NonNull LinearLayout rootView,
      @NonNull PhotoView ivBrand) {
    this.rootView = rootView;
    this.ivBrand = ivBrand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root is returned and searched by bind; parent
    // only supplies layout parameters, and a null parent with attachToParent true fails in
    // addView.
    View root = inflater.inflate(R.layout.page_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageIntroBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.ivBrand;
      missingId = "ivBrand";
      // Found anywhere under rootView. A view with this ID that is not a PhotoView throws
      // ClassCastException; a missing view throws NullPointerException.
      PhotoView ivBrand = rootView.findViewById(id);
      if (ivBrand == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new PageIntroBinding((LinearLayout) rootView, ivBrand);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
