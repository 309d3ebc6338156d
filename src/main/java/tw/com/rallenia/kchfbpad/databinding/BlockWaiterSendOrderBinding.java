/*
 * Gives typed access to the block_waiter_send_order layout, including a nested block bound through
 * its own BlockNopicBinding. Both inflate methods inflate the layout detached, attach it to the
 * parent when asked, and end in bind. bind looks up seventeen children in a fixed order, wraps the
 * block_nopic view in its binding, and passes everything to the private constructor. If any lookup
 * returns null, bind throws instead of returning, so a binding never holds a null field. The
 * fields are final, and the nested binding is built once per bind call.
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

public final class BlockWaiterSendOrderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MyListView addonList;

    /**
     * Unlike the other fields this is a binding, not a view: it wraps the view found under
     * block_nopic, and that block's children are reached through it.
     */
    @NonNull
    public final BlockNopicBinding blockNopic;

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
     * Private; bind is the only caller, so the argument order here must match the order bind
     * passes them in, with blockNopic already wrapped.
     */
    private BlockWaiterSendOrderBinding(@NonNull LinearLayout rootView,
            @NonNull MyListView addonList, @NonNull BlockNopicBinding blockNopic,
            @NonNull Button detailButton, @NonNull MyListView detailList,
            @NonNull FrameLayout flPic, @NonNull ImageView ivSendOrder,
            @NonNull LinearLayout llDelete, @NonNull LinearLayout llHold,
            @NonNull LinearLayout llSendOrder, @NonNull Button modifyButton,
            @NonNull TextView tvCount, @NonNull TextView tvDown, @NonNull TextView tvPospName,
            @NonNull TextView tvPospName1, @NonNull TextView tvPrice, @NonNull TextView tvSubtotal,
            @NonNull TextView tvUp) {
        this.rootView = rootView;
        this.addonList = addonList;
        this.blockNopic = blockNopic;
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
    public static BlockWaiterSendOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a root with no parent and no attachment, so the caller must add getRoot to a
        // hierarchy before it is shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockWaiterSendOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters during inflation. Attachment happens through
        // addView, so bind always receives the layout root rather than the parent. A true
        // attachToParent with a null parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.block_waiter_send_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in declaration order, and the first absent id decides the exception message. An
     * id found anywhere under rootView, including on rootView itself, counts as present.
     */
    @NonNull
    public static BlockWaiterSendOrderBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by field name.
        int id;
        String missingId;
        missingId: {
            id = R.id.addonList;
            missingId = "addonList";
            MyListView addonList = rootView.findViewById(id);
            if (addonList == null) {
                break missingId;
            }

            id = R.id.block_nopic;
            missingId = "blockNopic";
            // Fetched as a plain View because only BlockNopicBinding needs its concrete type; the
            // null check here covers just the block's own root.
            View blockNopic = rootView.findViewById(id);
            if (blockNopic == null) {
                break missingId;
            }
            // The nested binding is created before the remaining lookups, so it is built even when
            // a later lookup then fails and bind throws. Any checks BlockNopicBinding.bind makes
            // inside the block happen at this point.
            BlockNopicBinding binding_blockNopic = BlockNopicBinding.bind(blockNopic);

            id = R.id.detail_button;
            missingId = "detailButton";
            Button detailButton = rootView.findViewById(id);
            if (detailButton == null) {
                break missingId;
            }

            id = R.id.detail_list;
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

            id = R.id.modify_button;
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

            // Reached only after all seventeen lookups succeeded; the cast fails with a
            // ClassCastException if rootView is not a LinearLayout.
            return new BlockWaiterSendOrderBinding((LinearLayout) rootView, addonList,
                    binding_blockNopic, detailButton, detailList, flPic, ivSendOrder, llDelete,
                    llHold, llSendOrder, modifyButton, tvCount, tvDown, tvPospName, tvPospName1,
                    tvPrice, tvSubtotal, tvUp);
        }
        // missingId holds the field name assigned just before the failed lookup; for example, with
        // tv_down absent the message ends with tvDown. The numeric id is kept in id but not used
        // in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
