/*
 * Gives typed, non-null access to the eighteen child views of the block_send_order layout,
 * including three Buttons, two MyListView lists and a nested BlockNopicBinding for an included
 * section. inflate creates the view tree from the layout and delegates to bind. bind looks up each
 * ID in a fixed order, stops at the first absent one, and otherwise passes all of them to the
 * private constructor. The fields are final, so they keep the views found at bind time; a view
 * removed from the hierarchy later stays referenced here.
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

public final class BlockSendOrderBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns it so it can be added to a
   * screen or container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyListView addonList;

  @NonNull
  public final BlockNopicBinding blockNopic;

  @NonNull
  public final Button btOption;

  @NonNull
  public final Button detailButton;

  @NonNull
  public final MyListView detailList;

  @NonNull
  public final FrameLayout flPic;

  @NonNull
  public final ImageView ivSendOrder;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llHold;

  @NonNull
  public final LinearLayout llSendOrder;

  @NonNull
  public final Button modifyButton;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDown;

  @NonNull
  public final TextView tvPospName;

  @NonNull
  public final TextView tvPospName1;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSubtotal;

  @NonNull
  public final TextView tvUp;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private BlockSendOrderBinding(@NonNull LinearLayout rootView, @NonNull MyListView addonList,
      @NonNull BlockNopicBinding blockNopic, @NonNull Button btOption,
      @NonNull Button detailButton, @NonNull MyListView detailList, @NonNull FrameLayout flPic,
      @NonNull ImageView ivSendOrder, @NonNull LinearLayout llDelete, @NonNull LinearLayout llHold,
      @NonNull LinearLayout llSendOrder, @NonNull Button modifyButton, @NonNull TextView tvCount,
      @NonNull TextView tvDown, @NonNull TextView tvPospName, @NonNull TextView tvPospName1,
      @NonNull TextView tvPrice, @NonNull TextView tvSubtotal, @NonNull TextView tvUp) {
    this.rootView = rootView;
    this.addonList = addonList;
    this.blockNopic = blockNopic;
    this.btOption = btOption;
    this.detailButton = detailButton;
    this.detailList = detailList;
    this.flPic = flPic;
    this.ivSendOrder = ivSendOrder;
    this.llDelete = llDelete;
    this.llHold = llHold;
    this.llSendOrder = llSendOrder;
    this.modifyButton = modifyButton;
    this.tvCount = tvCount;
    this.tvDown = tvDown;
    this.tvPospName = tvPospName;
    this.tvPospName1 = tvPospName1;
    this.tvPrice = tvPrice;
    this.tvSubtotal = tvSubtotal;
    this.tvUp = tvUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockSendOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSendOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so inflate returns the layout's own
    // root rather than the parent, and bind searches under that root.
    View root = inflater.inflate(R.layout.block_send_order, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockSendOrderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    int id;
    // Holds the field name of the lookup in progress; it is read only after a break, where it
    // names the view that failed.
    String missingId;
    missingId: {
      id = R.id.addonList;
      missingId = "addonList";
      MyListView addonList = rootView.findViewById(id);
      if (addonList == null) {
        break missingId;
      }

      id = R.id.blockNopic;
      missingId = "blockNopic";
      // Fetched as a plain View because BlockNopicBinding.bind takes the included root and
      // resolves its own children.
      View blockNopic = rootView.findViewById(id);
      if (blockNopic == null) {
        break missingId;
      }
      // If this nested bind throws, its exception escapes before bt_option and the later IDs are
      // tried.
      BlockNopicBinding binding_blockNopic = BlockNopicBinding.bind(blockNopic);

      id = R.id.bt_option;
      missingId = "btOption";
      Button btOption = rootView.findViewById(id);
      if (btOption == null) {
        break missingId;
      }

      id = R.id.detailButton;
      missingId = "detailButton";
      Button detailButton = rootView.findViewById(id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.detailList;
      missingId = "detailList";
      MyListView detailList = rootView.findViewById(id);
      if (detailList == null) {
        break missingId;
      }

      id = R.id.fl_pic;
      missingId = "flPic";
      FrameLayout flPic = rootView.findViewById(id);
      if (flPic == null) {
        break missingId;
      }

      id = R.id.iv_send_order;
      missingId = "ivSendOrder";
      ImageView ivSendOrder = rootView.findViewById(id);
      if (ivSendOrder == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      missingId = "llDelete";
      LinearLayout llDelete = rootView.findViewById(id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_hold;
      missingId = "llHold";
      LinearLayout llHold = rootView.findViewById(id);
      if (llHold == null) {
        break missingId;
      }

      id = R.id.ll_send_order;
      missingId = "llSendOrder";
      LinearLayout llSendOrder = rootView.findViewById(id);
      if (llSendOrder == null) {
        break missingId;
      }

      id = R.id.modifyButton;
      missingId = "modifyButton";
      Button modifyButton = rootView.findViewById(id);
      if (modifyButton == null) {
        break missingId;
      }

      id = R.id.tv_count;
      missingId = "tvCount";
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_down;
      missingId = "tvDown";
      TextView tvDown = rootView.findViewById(id);
      if (tvDown == null) {
        break missingId;
      }

      id = R.id.tv_posp_name;
      missingId = "tvPospName";
      TextView tvPospName = rootView.findViewById(id);
      if (tvPospName == null) {
        break missingId;
      }

      // A separate ID from tv_posp_name, and both must be present; a layout missing only
      // tv_posp_name1 throws with "Missing required view with ID: tvPospName1".
      id = R.id.tv_posp_name1;
      missingId = "tvPospName1";
      TextView tvPospName1 = rootView.findViewById(id);
      if (tvPospName1 == null) {
        break missingId;
      }

      id = R.id.tv_price;
      missingId = "tvPrice";
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_subtotal;
      missingId = "tvSubtotal";
      TextView tvSubtotal = rootView.findViewById(id);
      if (tvSubtotal == null) {
        break missingId;
      }

      id = R.id.tv_up;
      missingId = "tvUp";
      TextView tvUp = rootView.findViewById(id);
      if (tvUp == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; tvPospName and tvPospName1 are
      // both TextView, so swapping them would still compile.
      return new BlockSendOrderBinding((LinearLayout) rootView, addonList, binding_blockNopic,
          btOption, detailButton, detailList, flPic, ivSendOrder, llDelete, llHold, llSendOrder,
          modifyButton, tvCount, tvDown, tvPospName, tvPospName1, tvPrice, tvSubtotal, tvUp);
    }
    // Reached only through a break; a successful pass always returns inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
