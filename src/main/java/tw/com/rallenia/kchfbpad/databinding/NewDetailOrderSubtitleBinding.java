/*
 * Gives direct access to four TextViews inside a LinearLayout root. The inflate overloads build
 * R.layout.new_detail_order_subtitle and pass its root to bind, which finds each TextView by ID.
 * bind throws NullPointerException naming the first one absent, or casts the root and calls the
 * private constructor. All fields are final and non-null once built.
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

public final class NewDetailOrderSubtitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detailAddCount;

  @NonNull
  public final TextView detailAddPrice;

  @NonNull
  public final TextView nullTextview;

  @NonNull
  public final TextView tvCustomOptionString2;

  /**
   * Only bind calls this. All four views share the TextView type, so the argument order in bind
   * must match this list or texts land in the wrong fields silently.
   */
  private NewDetailOrderSubtitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView detailAddCount, @NonNull TextView detailAddPrice,
      @NonNull TextView nullTextview, @NonNull TextView tvCustomOptionString2) {
    this.rootView = rootView;
    this.detailAddCount = detailAddCount;
    this.detailAddPrice = detailAddPrice;
    this.nullTextview = nullTextview;
    this.tvCustomOptionString2 = tvCustomOptionString2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDetailOrderSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDetailOrderSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so the inflated root is returned and can be added to parent
    // below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.new_detail_order_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDetailOrderSubtitleBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its field name.
    String missingId;
    // A failed lookup breaks to the throw. Checks follow field-name order, so only the first
    // missing view is named.
    missingId: {
      missingId = "detailAddCount";
      TextView detailAddCount = rootView.findViewById(R.id.detail_add_count);
      if (detailAddCount == null) {
        break missingId;
      }

      missingId = "detailAddPrice";
      TextView detailAddPrice = rootView.findViewById(R.id.detail_add_price);
      if (detailAddPrice == null) {
        break missingId;
      }

      missingId = "nullTextview";
      TextView nullTextview = rootView.findViewById(R.id.null_textview);
      if (nullTextview == null) {
        break missingId;
      }

      missingId = "tvCustomOptionString2";
      TextView tvCustomOptionString2 = rootView.findViewById(R.id.tv_custom_option_string2);
      if (tvCustomOptionString2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed; any other root class
      // throws ClassCastException here.
      return new NewDetailOrderSubtitleBinding((LinearLayout) rootView, detailAddCount,
          detailAddPrice, nullTextview, tvCustomOptionString2);
    }
    // Reports the field name, e.g. an absent R.id.null_textview appears as "nullTextview".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
