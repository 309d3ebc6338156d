/*
 * Inflates the fragment_preview_choose_result layout, a FrameLayout root with a single
 * RecyclerView, and exposes that list through a typed field. inflate builds the tree and passes it
 * to bind, which requires rv_choose_result and throws a NullPointerException naming rvChooseResult
 * when it is absent.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import tw.com.rallenia.kchfbpad.R;

public final class FragmentPreviewChooseResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvChooseResult;

  private FragmentPreviewChooseResultBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvChooseResult) {
    this.rootView = rootView;
    this.rvChooseResult = rvChooseResult;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewChooseResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewChooseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns this layout's root rather than the parent. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_preview_choose_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewChooseResultBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "rvChooseResult";
      RecyclerView rvChooseResult = rootView.findViewById(R.id.rv_choose_result);
      if (rvChooseResult == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new FragmentPreviewChooseResultBinding((FrameLayout) rootView, rvChooseResult);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
