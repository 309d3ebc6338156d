/*
 * Binds the fragment_waiter_menu layout to typed fields. Both inflate overloads build the view
 * tree from that resource and pass its root to bind. bind finds eight child views by ID and hands
 * them, with the FrameLayout root, to the private constructor. Because bind is the only path to an
 * instance, every field is non-null once one exists.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class FragmentWaiterMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPrinter;

  @NonNull
  public final LinearLayout llOrderRecord;

  @NonNull
  public final LinearLayout llSend;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final RecyclerView rvMenuCode;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvTotalCount;

  @NonNull
  public final ViewPager vpMenuKd;

  private FragmentWaiterMenuBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPrinter,
      @NonNull LinearLayout llOrderRecord, @NonNull LinearLayout llSend,
      @NonNull LinearLayout llSetting, @NonNull RecyclerView rvMenuCode,
      @NonNull TextView tvSetting, @NonNull TextView tvTotalCount, @NonNull ViewPager vpMenuKd) {
    this.rootView = rootView;
    this.ivPrinter = ivPrinter;
    this.llOrderRecord = llOrderRecord;
    this.llSend = llSend;
    this.llSetting = llSetting;
    this.rvMenuCode = rvMenuCode;
    this.tvSetting = tvSetting;
    this.tvTotalCount = tvTotalCount;
    this.vpMenuKd = vpMenuKd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaiterMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaiterMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters. The
    // addView below does any attaching, and a null parent with attachToParent true throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_waiter_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaiterMenuBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingId;
    // Each failed lookup breaks out of this labeled block to the throw, with missingId naming that
    // view. When all eight lookups succeed, the return inside the block skips the throw.
    missingId: {
      id = R.id.iv_printer;
      missingId = "ivPrinter";
      // A view with this ID but another class makes the cast throw ClassCastException before the
      // null check runs.
      ImageView ivPrinter = (ImageView) rootView.findViewById(id);
      if (ivPrinter == null) {
        break missingId;
      }

      id = R.id.ll_order_record;
      missingId = "llOrderRecord";
      LinearLayout llOrderRecord = (LinearLayout) rootView.findViewById(id);
      if (llOrderRecord == null) {
        break missingId;
      }

      id = R.id.ll_send;
      missingId = "llSend";
      LinearLayout llSend = (LinearLayout) rootView.findViewById(id);
      if (llSend == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      missingId = "llSetting";
      LinearLayout llSetting = (LinearLayout) rootView.findViewById(id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.rv_menu_code;
      missingId = "rvMenuCode";
      RecyclerView rvMenuCode = (RecyclerView) rootView.findViewById(id);
      if (rvMenuCode == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      missingId = "tvSetting";
      TextView tvSetting = (TextView) rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_total_count;
      missingId = "tvTotalCount";
      TextView tvTotalCount = (TextView) rootView.findViewById(id);
      if (tvTotalCount == null) {
        break missingId;
      }

      id = R.id.vp_menu_kd;
      missingId = "vpMenuKd";
      ViewPager vpMenuKd = (ViewPager) rootView.findViewById(id);
      if (vpMenuKd == null) {
        break missingId;
      }

      return new FragmentWaiterMenuBinding((FrameLayout) rootView, ivPrinter, llOrderRecord, llSend,
          llSetting, rvMenuCode, tvSetting, tvTotalCount, vpMenuKd);
    }
    // The message names the field, not the resource. For example, if the first six lookups succeed
    // and tv_total_count is absent, it reads "Missing required view with ID: tvTotalCount".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
