/*
 * Gives typed access to the block_waiter_order_record layout: a LinearLayout root holding two
 * MyListView lists, two linear layouts, a button and four text views. Both inflate methods inflate
 * the layout detached, add it to a parent when asked, and pass the root to bind. bind resolves the
 * nine children in a fixed order and hands them to the private constructor. A binding therefore
 * exists only when every child was found, and because its fields are final they keep pointing at
 * the same views for the binding's life.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;
import tw.com.rallenia.kchfbpad.ui.view.MyListView;

public final class BlockWaiterOrderRecordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MyListView addonList;

    @NonNull
    public final LinearLayout llOrderRecord;

    @NonNull
    public final LinearLayout llUnhold;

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
    public final TextView tvSubtotal;

    /**
     * Private, so instances only come from bind, which has already checked that none of the
     * arguments is null.
     */
    private BlockWaiterOrderRecordBinding(@NonNull LinearLayout rootView,
            @NonNull MyListView addonList, @NonNull LinearLayout llOrderRecord,
            @NonNull LinearLayout llUnhold, @NonNull Button recordDetailButton,
            @NonNull MyListView recordDetailList, @NonNull TextView tvCount,
            @NonNull TextView tvPospName, @NonNull TextView tvPrice, @NonNull TextView tvSubtotal) {
        this.rootView = rootView;
        this.addonList = addonList;
        this.llOrderRecord = llOrderRecord;
        this.llUnhold = llUnhold;
        this.recordDetailButton = recordDetailButton;
        this.recordDetailList = recordDetailList;
        this.tvCount = tvCount;
        this.tvPospName = tvPospName;
        this.tvPrice = tvPrice;
        this.tvSubtotal = tvSubtotal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockWaiterOrderRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a root with no parent and no attachment; the caller is responsible for
        // placing getRoot into a view hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockWaiterOrderRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout parameters for the root
        // from the parent without adding it, and makes it return the layout root rather than the
        // parent. The explicit addView then attaches it, which requires a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.block_waiter_order_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches the given view and all its descendants, so the ids may sit at any
     * depth below the root.
     */
    @NonNull
    public static BlockWaiterOrderRecordBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by field name.
        int id;
        String missingId;
        // The return is the only way out of this labeled block other than a break. Each failed
        // lookup breaks to the throw below while missingId still holds the field name set just
        // before it. For example, if tv_price is absent the message ends in tvPrice, even when
        // tv_subtotal is also absent.
        missingId: {
            id = R.id.addonList;
            missingId = "addonList";
            MyListView addonList = rootView.findViewById(id);
            if (addonList == null) {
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

            // Reached only when all nine lookups succeeded; the cast requires the bound root to be
            // a LinearLayout.
            return new BlockWaiterOrderRecordBinding((LinearLayout) rootView, addonList,
                    llOrderRecord, llUnhold, recordDetailButton, recordDetailList, tvCount,
                    tvPospName, tvPrice, tvSubtotal);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
