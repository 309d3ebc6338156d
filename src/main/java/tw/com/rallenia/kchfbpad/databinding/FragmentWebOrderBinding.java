/*
 * Binds the fragment_web_order layout. inflate builds the tree from that resource, and bind looks
 * up an ImageView, a TextView, a ConstraintLayout and a WebView by ID. These are stored with the
 * LinearLayout root in final fields, set once by the private constructor.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class FragmentWebOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final TextView textview4;

  @NonNull
  public final ConstraintLayout webBack;

  @NonNull
  public final WebView webView;

  private FragmentWebOrderBinding(@NonNull LinearLayout rootView, @NonNull ImageView img1,
      @NonNull TextView textview4, @NonNull ConstraintLayout webBack, @NonNull WebView webView) {
    this.rootView = rootView;
    this.img1 = img1;
    this.textview4 = textview4;
    this.webBack = webBack;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than the parent.
    // addView attaches it afterwards and fails on a null parent.
    View root = inflater.inflate(R.layout.fragment_web_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebOrderBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingId;
    // Lookups run in field order and the first null breaks to the throw, so only the earliest
    // missing view is reported.
    missingId: {
      id = R.id.img1;
      missingId = "img1";
      ImageView img1 = (ImageView) rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.textview4;
      missingId = "textview4";
      TextView textview4 = (TextView) rootView.findViewById(id);
      if (textview4 == null) {
        break missingId;
      }

      id = R.id.web_back;
      missingId = "webBack";
      ConstraintLayout webBack = (ConstraintLayout) rootView.findViewById(id);
      if (webBack == null) {
        break missingId;
      }

      id = R.id.webView;
      missingId = "webView";
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentWebOrderBinding((LinearLayout) rootView, img1, textview4, webBack,
          webView);
    }
    // For example, if web_back is missing but img1 and textview4 exist, the message ends in
    // "webBack".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
