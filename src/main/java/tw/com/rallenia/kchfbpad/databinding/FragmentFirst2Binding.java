/*
 * Binds the fragment_first2 layout to a button and a text view under a ConstraintLayout root. Its
 * IDs, fields and checks match FragmentFirstBinding, and only the inflated layout differs, so bind
 * accepts any ConstraintLayout root that holds button_first and textview_first.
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
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class FragmentFirst2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonFirst;

  @NonNull
  public final TextView textviewFirst;

  private FragmentFirst2Binding(@NonNull ConstraintLayout rootView, @NonNull Button buttonFirst,
      @NonNull TextView textviewFirst) {
    this.rootView = rootView;
    this.buttonFirst = buttonFirst;
    this.textviewFirst = textviewFirst;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirst2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirst2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached so that bind receives the layout root. When attachToParent is
    // true, addView does the attaching, and parent must then not be null.
    View root = inflater.inflate(R.layout.fragment_first2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirst2Binding bind(@NonNull View rootView) {
    String missingId;
    // button_first is checked before textview_first. A missing button ends the block at once with
    // "buttonFirst" in the message, and the constructor is reached only if both views exist.
    missingId: {
      Button buttonFirst = rootView.findViewById(R.id.button_first);
      if (buttonFirst == null) {
        missingId = "buttonFirst";
        break missingId;
      }
      TextView textviewFirst = rootView.findViewById(R.id.textview_first);
      if (textviewFirst == null) {
        missingId = "textviewFirst";
        break missingId;
      }
      return new FragmentFirst2Binding((ConstraintLayout) rootView, buttonFirst, textviewFirst);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
