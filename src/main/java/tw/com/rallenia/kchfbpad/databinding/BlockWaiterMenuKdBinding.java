/*
 * Wraps the inflated block_waiter_menu_kd layout so callers reach its text view and inner linear
 * layout through typed final fields instead of repeated lookups. Callers either use one of the two
 * inflate methods, which both end in bind, or pass an already inflated root to bind directly. bind
 * resolves each required child once, and the constructor stores them, so the fields never change
 * afterwards.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import me.grantland.widget.AutofitTextView;

import tw.com.rallenia.kchfbpad.R;

public final class BlockWaiterMenuKdBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot. bind casts the given root to LinearLayout, so any
     * other root type fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AutofitTextView atvWaiterMenuKd;

    @NonNull
    public final LinearLayout llWaiterMenuKd;

    private BlockWaiterMenuKdBinding(@NonNull LinearLayout rootView,
            @NonNull AutofitTextView atvWaiterMenuKd, @NonNull LinearLayout llWaiterMenuKd) {
        this.rootView = rootView;
        this.atvWaiterMenuKd = atvWaiterMenuKd;
        this.llWaiterMenuKd = llWaiterMenuKd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockWaiterMenuKdBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a root with no parent and no attachment, so the caller must add getRoot to
        // a view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockWaiterMenuKdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the inflater return the layout root itself rather than
        // the parent, which is what bind needs. Any attachment then goes through addView, so a
        // true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.block_waiter_menu_kd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockWaiterMenuKdBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by field name.
        int id;
        String missingId;
        missingId: {
            id = R.id.atv_waiter_menu_kd;
            missingId = "atvWaiterMenuKd";
            AutofitTextView atvWaiterMenuKd = rootView.findViewById(id);
            if (atvWaiterMenuKd == null) {
                break missingId;
            }

            id = R.id.ll_waiter_menu_kd;
            missingId = "llWaiterMenuKd";
            LinearLayout llWaiterMenuKd = rootView.findViewById(id);
            if (llWaiterMenuKd == null) {
                break missingId;
            }

            return new BlockWaiterMenuKdBinding((LinearLayout) rootView, atvWaiterMenuKd,
                    llWaiterMenuKd);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
