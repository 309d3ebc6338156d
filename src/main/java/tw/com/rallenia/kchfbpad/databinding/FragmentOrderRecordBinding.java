/*
 * Inflates the fragment_order_record layout and holds typed references to its thirteen child views
 * and its FrameLayout root, so callers can reach them without repeated lookups. Either inflate
 * overload builds the view tree and hands its root to bind, and bind can also be called on a tree
 * inflated elsewhere. bind looks up each view by ID in a fixed order and stops at the first one
 * missing, so a constructed instance holds no null field. The fields are final, so one instance
 * stays tied to the one view tree it was bound from.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;
import tw.com.rallenia.kchfbpad.ui.view.OrderRecordRecyclerView;

public final class FragmentOrderRecordBinding implements ViewBinding {
  /**
   * Returned by getRoot, which narrows the ViewBinding return type to FrameLayout; callers reach
   * the root only through that method.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llPrintOrder;

  @NonNull
  public final LinearLayout llPrintSend;

  @NonNull
  public final LinearLayout llPrompt;

  @NonNull
  public final LinearLayout llSendUnhold;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * A custom list view type; if the view with this ID in the layout is of another class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final OrderRecordRecyclerView rvOrderRecord;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvNoRecord;

  @NonNull
  public final TextView tvPromptCount;

  @NonNull
  public final TextView tvPromptPrice;

  @NonNull
  public final TextView tvPromptSubtotal;

  @NonNull
  public final TextView tvToolBar;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentOrderRecordBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llPrintOrder, @NonNull LinearLayout llPrintSend,
      @NonNull LinearLayout llPrompt, @NonNull LinearLayout llSendUnhold,
      @NonNull ProgressBar pbLoading, @NonNull OrderRecordRecyclerView rvOrderRecord,
      @NonNull Toolbar toolbar, @NonNull TextView tvInfo, @NonNull TextView tvNoRecord,
      @NonNull TextView tvPromptCount, @NonNull TextView tvPromptPrice,
      @NonNull TextView tvPromptSubtotal, @NonNull TextView tvToolBar) {
    this.rootView = rootView;
    this.llPrintOrder = llPrintOrder;
    this.llPrintSend = llPrintSend;
    this.llPrompt = llPrompt;
    this.llSendUnhold = llSendUnhold;
    this.pbLoading = pbLoading;
    this.rvOrderRecord = rvOrderRecord;
    this.toolbar = toolbar;
    this.tvInfo = tvInfo;
    this.tvNoRecord = tvNoRecord;
    this.tvPromptCount = tvPromptCount;
    this.tvPromptPrice = tvPromptPrice;
    this.tvPromptSubtotal = tvPromptSubtotal;
    this.tvToolBar = tvToolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true the inflater would return the parent,
    // not this layout's root. The parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_order_record, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderRecordBinding bind(@NonNull View rootView) {
    // Holds the name of the field whose lookup is running; the first null result leaves the
    // labeled block with break, and the throw after the block reports the name that was set last.
    String missingId;
    missingId: {
      missingId = "llPrintOrder";
      // Example: if ll_print_order is present but ll_print_send is not, the second check breaks
      // with missingId set to "llPrintSend" and no later lookup runs.
      LinearLayout llPrintOrder = rootView.findViewById(R.id.ll_print_order);
      if (llPrintOrder == null) {
        break missingId;
      }

      missingId = "llPrintSend";
      LinearLayout llPrintSend = rootView.findViewById(R.id.ll_print_send);
      if (llPrintSend == null) {
        break missingId;
      }

      missingId = "llPrompt";
      LinearLayout llPrompt = rootView.findViewById(R.id.ll_prompt);
      if (llPrompt == null) {
        break missingId;
      }

      missingId = "llSendUnhold";
      LinearLayout llSendUnhold = rootView.findViewById(R.id.ll_send_unhold);
      if (llSendUnhold == null) {
        break missingId;
      }

      missingId = "pbLoading";
      ProgressBar pbLoading = rootView.findViewById(R.id.pb_loading);
      if (pbLoading == null) {
        break missingId;
      }

      missingId = "rvOrderRecord";
      OrderRecordRecyclerView rvOrderRecord = rootView.findViewById(R.id.rv_order_record);
      if (rvOrderRecord == null) {
        break missingId;
      }

      missingId = "toolbar";
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      missingId = "tvInfo";
      TextView tvInfo = rootView.findViewById(R.id.tv_info);
      if (tvInfo == null) {
        break missingId;
      }

      missingId = "tvNoRecord";
      TextView tvNoRecord = rootView.findViewById(R.id.tv_no_record);
      if (tvNoRecord == null) {
        break missingId;
      }

      missingId = "tvPromptCount";
      TextView tvPromptCount = rootView.findViewById(R.id.tv_prompt_count);
      if (tvPromptCount == null) {
        break missingId;
      }

      missingId = "tvPromptPrice";
      TextView tvPromptPrice = rootView.findViewById(R.id.tv_prompt_price);
      if (tvPromptPrice == null) {
        break missingId;
      }

      missingId = "tvPromptSubtotal";
      TextView tvPromptSubtotal = rootView.findViewById(R.id.tv_prompt_subtotal);
      if (tvPromptSubtotal == null) {
        break missingId;
      }

      missingId = "tvToolBar";
      TextView tvToolBar = rootView.findViewById(R.id.tv_tool_bar);
      if (tvToolBar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the cast throws
      // ClassCastException if the root passed to bind is not a FrameLayout.
      return new FragmentOrderRecordBinding((FrameLayout) rootView, llPrintOrder, llPrintSend,
          llPrompt, llSendUnhold, pbLoading, rvOrderRecord, toolbar, tvInfo, tvNoRecord,
          tvPromptCount, tvPromptPrice, tvPromptSubtotal, tvToolBar);
    }
    // Reached only through break. The message names the field, not the resource ID, for example
    // "Missing required view with ID: tvInfo".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
