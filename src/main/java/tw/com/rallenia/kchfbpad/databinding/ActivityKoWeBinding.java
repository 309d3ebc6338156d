/*
 * Binds the activity_ko_we layout, whose root is a LinearLayout. The inflate overloads inflate it
 * and call bind, which looks up an EditText, an inner LinearLayout, two RecyclerViews and an
 * AutofitTextView in that order. bind throws on the first one missing; otherwise it builds an
 * immutable holder of them.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.EditText;
import android.widget.LinearLayout;

import me.grantland.widget.AutofitTextView;

import tw.com.rallenia.kchfbpad.R;

public final class ActivityKoWeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etKoWe;

  @NonNull
  public final LinearLayout llOuter;

  @NonNull
  public final RecyclerView rvKoWeBody;

  @NonNull
  public final RecyclerView rvKoWeHead;

  /**
   * Typed as AutofitTextView from the imported widget library, so the tv_posp_name view must be
   * that class or its cast in bind throws ClassCastException.
   */
  @NonNull
  public final AutofitTextView tvPospName;

  private ActivityKoWeBinding(@NonNull LinearLayout rootView, @NonNull EditText etKoWe,
      @NonNull LinearLayout llOuter, @NonNull RecyclerView rvKoWeBody,
      @NonNull RecyclerView rvKoWeHead, @NonNull AutofitTextView tvPospName) {
    this.rootView = rootView;
    this.etKoWe = etKoWe;
    this.llOuter = llOuter;
    this.rvKoWeBody = rvKoWeBody;
    this.rvKoWeHead = rvKoWeHead;
    this.tvPospName = tvPospName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKoWeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; the inflater itself never attaches, and addView
   * does so only once.
   */
  @NonNull
  public static ActivityKoWeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ko_we, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKoWeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "etKoWe";
      EditText etKoWe = (EditText) rootView.findViewById(R.id.et_ko_we);
      if (etKoWe == null) {
        break missingId;
      }

      missingId = "llOuter";
      LinearLayout llOuter = (LinearLayout) rootView.findViewById(R.id.ll_outer);
      if (llOuter == null) {
        break missingId;
      }

      missingId = "rvKoWeBody";
      RecyclerView rvKoWeBody = (RecyclerView) rootView.findViewById(R.id.rv_ko_we_body);
      if (rvKoWeBody == null) {
        break missingId;
      }

      missingId = "rvKoWeHead";
      RecyclerView rvKoWeHead = (RecyclerView) rootView.findViewById(R.id.rv_ko_we_head);
      if (rvKoWeHead == null) {
        break missingId;
      }

      missingId = "tvPospName";
      AutofitTextView tvPospName = (AutofitTextView) rootView.findViewById(R.id.tv_posp_name);
      if (tvPospName == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout; the lookups before
      // it found all five children.
      return new ActivityKoWeBinding((LinearLayout) rootView, etKoWe, llOuter, rvKoWeBody,
          rvKoWeHead, tvPospName);
    }
    // Example: a layout with et_ko_we and ll_outer but no rv_ko_we_body stops at that lookup, so
    // the message ends with rvKoWeBody and rvKoWeHead is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
