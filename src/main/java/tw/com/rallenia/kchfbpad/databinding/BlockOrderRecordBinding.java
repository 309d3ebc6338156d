/*
 * Holds typed references to the views of the block_order_record layout so callers avoid repeated
 * lookups. Either inflate overload builds the view tree from that layout and hands it to bind.
 * bind resolves fourteen child views by resource ID, wraps the blockNopic child in its own
 * BlockNopicBinding, and passes everything to the private constructor. The fields are final and
 * set once, and bind throws before any object exists if a lookup fails, so every public field on a
 * returned binding is non-null.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;
import tw.com.rallenia.kchfbpad.ui.view.MyListView;

public final class BlockOrderRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyListView addonList;

  @NonNull
  public final BlockNopicBinding blockNopic;

  @NonNull
  public final FrameLayout flPic;

  @NonNull
  public final ImageView ivOrderRecord;

  @NonNull
  public final LinearLayout llOrderRecord;

  @NonNull
  public final LinearLayout llUnhold;

  @NonNull
  public final TextView reTvUp;

  @NonNull
  public final Button recordDetailButton;

  @NonNull
  public final MyListView recordDetailList;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvPospName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSequence;

  @NonNull
  public final TextView tvSubtotal;

  /**
   * Private, so instances come only from bind, after each reference has passed its null check.
   */
  private BlockOrderRecordBinding(@NonNull LinearLayout rootView, @NonNull MyListView addonList,
      @NonNull BlockNopicBinding blockNopic, @NonNull FrameLayout flPic,
      @NonNull ImageView ivOrderRecord, @NonNull LinearLayout llOrderRecord,
      @NonNull LinearLayout llUnhold, @NonNull TextView reTvUp,
      @NonNull Button recordDetailButton, @NonNull MyListView recordDetailList,
      @NonNull TextView tvCount, @NonNull TextView tvPospName, @NonNull TextView tvPrice,
      @NonNull TextView tvSequence, @NonNull TextView tvSubtotal) {
    this.rootView = rootView;
    this.addonList = addonList;
    this.blockNopic = blockNopic;
    this.flPic = flPic;
    this.ivOrderRecord = ivOrderRecord;
    this.llOrderRecord = llOrderRecord;
    this.llUnhold = llUnhold;
    this.reTvUp = reTvUp;
    this.recordDetailButton = recordDetailButton;
    this.recordDetailList = recordDetailList;
    this.tvCount = tvCount;
    this.tvPospName = tvPospName;
    this.tvPrice = tvPrice;
    this.tvSequence = tvSequence;
    this.tvSubtotal = tvSubtotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockOrderRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no layout params until a caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockOrderRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the layout root rather than the
    // parent; parent still supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.block_order_record, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null because addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockOrderRecordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    int id;
    String missingId;
    // Every failed check breaks out of this labelled block; only a pass that finds all views
    // reaches the return inside it.
    missingId: {
      id = R.id.addonList;
      missingId = "addonList";
      MyListView addonList = rootView.findViewById(id);
      if (addonList == null) {
        break missingId;
      }

      id = R.id.blockNopic;
      missingId = "blockNopic";
      // Fetched as a plain View because the nested bind below resolves the included section's own
      // children.
      View blockNopic = rootView.findViewById(id);
      if (blockNopic == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception from this nested bind leaves the method
      // before fl_pic and the later IDs are tried.
      BlockNopicBinding binding_blockNopic = BlockNopicBinding.bind(blockNopic);

      id = R.id.fl_pic;
      missingId = "flPic";
      FrameLayout flPic = rootView.findViewById(id);
      if (flPic == null) {
        break missingId;
      }

      id = R.id.iv_order_record;
      missingId = "ivOrderRecord";
      ImageView ivOrderRecord = rootView.findViewById(id);
      if (ivOrderRecord == null) {
        break missingId;
      }

      id = R.id.ll_order_record;
      missingId = "llOrderRecord";
      LinearLayout llOrderRecord = rootView.findViewById(id);
      if (llOrderRecord == null) {
        break missingId;
      }

      id = R.id.ll_unhold;
      missingId = "llUnhold";
      LinearLayout llUnhold = rootView.findViewById(id);
      if (llUnhold == null) {
        break missingId;
      }

      id = R.id.re_tv_up;
      missingId = "reTvUp";
      TextView reTvUp = rootView.findViewById(id);
      if (reTvUp == null) {
        break missingId;
      }

      id = R.id.record_detail_button;
      missingId = "recordDetailButton";
      Button recordDetailButton = rootView.findViewById(id);
      if (recordDetailButton == null) {
        break missingId;
      }

      id = R.id.record_detail_list;
      missingId = "recordDetailList";
      MyListView recordDetailList = rootView.findViewById(id);
      if (recordDetailList == null) {
        break missingId;
      }

      id = R.id.tv_count;
      missingId = "tvCount";
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_posp_name;
      missingId = "tvPospName";
      TextView tvPospName = rootView.findViewById(id);
      if (tvPospName == null) {
        break missingId;
      }

      // A layout lacking tv_price finds the first eleven views, then breaks here with missingId
      // set to tvPrice, giving the message "Missing required view with ID: tvPrice".
      id = R.id.tv_price;
      missingId = "tvPrice";
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_sequence;
      missingId = "tvSequence";
      TextView tvSequence = rootView.findViewById(id);
      if (tvSequence == null) {
        break missingId;
      }

      id = R.id.tv_subtotal;
      missingId = "tvSubtotal";
      TextView tvSubtotal = rootView.findViewById(id);
      if (tvSubtotal == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; another root type throws ClassCastException
      // here even after every lookup succeeded.
      return new BlockOrderRecordBinding((LinearLayout) rootView, addonList, binding_blockNopic,
          flPic, ivOrderRecord, llOrderRecord, llUnhold, reTvUp, recordDetailButton,
          recordDetailList, tvCount, tvPospName, tvPrice, tvSequence, tvSubtotal);
    }
    // Reached only through a break, so missingId always holds the name of the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
