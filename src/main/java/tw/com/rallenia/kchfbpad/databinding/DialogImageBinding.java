/*
 * Binds the dialog_image layout, a LinearLayout root holding one ImageView. inflate builds the
 * tree and passes its root to bind. bind either returns the binding or throws if that image view
 * is absent.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;

import tw.com.rallenia.kchfbpad.R;

public final class DialogImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child view this binding exposes. It is looked up once in bind and never reassigned.
   */
  @NonNull
  public final ImageView ivDishDetail;

  private DialogImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDishDetail) {
    this.rootView = rootView;
    this.ivDishDetail = ivDishDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. The parent, when given, only
    // supplies LayoutParams, and addView attaches the root only when asked.
    View root = inflater.inflate(R.layout.dialog_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // With a single lookup, a break always reports ivDishDetail.
    missingId: {
      id = R.id.ivDishDetail;
      missingId = "ivDishDetail";
      ImageView ivDishDetail = rootView.findViewById(id);
      if (ivDishDetail == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, or this cast throws ClassCastException after the
      // lookup has succeeded.
      return new DialogImageBinding((LinearLayout) rootView, ivDishDetail);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
