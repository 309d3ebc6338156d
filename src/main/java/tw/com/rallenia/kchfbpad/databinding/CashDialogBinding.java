/*
 * Gives typed access to the cash_dialog layout: a ConstraintLayout root with an EditText, five
 * text views, two image views and an inner ConstraintLayout, nine children in all. Both inflate
 * methods funnel into bind, which resolves the children in declaration order. bind builds the
 * binding only when each one is present; otherwise it throws with the name of the first missing
 * field.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class CashDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cashTextview1;

    /**
     * The only editable view in this binding; reading or listening to its text is left to the code
     * that holds the binding.
     */
    @NonNull
    public final EditText creditCardDialogEditOrder;

    @NonNull
    public final TextView creditCardDialogTotal;

    @NonNull
    public final ConstraintLayout dgCreditCardClick;

    @NonNull
    public final ImageView dgCreditCardExit;

    @NonNull
    public final ImageView img1;

    @NonNull
    public final TextView textview2;

    @NonNull
    public final TextView textview3;

    @NonNull
    public final TextView textview4;

    /**
     * Private, so the only instances are the ones bind builds after checking each argument for
     * null.
     */
    private CashDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cashTextview1,
            @NonNull EditText creditCardDialogEditOrder, @NonNull TextView creditCardDialogTotal,
            @NonNull ConstraintLayout dgCreditCardClick, @NonNull ImageView dgCreditCardExit,
            @NonNull ImageView img1, @NonNull TextView textview2, @NonNull TextView textview3,
            @NonNull TextView textview4) {
        this.rootView = rootView;
        this.cashTextview1 = cashTextview1;
        this.creditCardDialogEditOrder = creditCardDialogEditOrder;
        this.creditCardDialogTotal = creditCardDialogTotal;
        this.dgCreditCardClick = dgCreditCardClick;
        this.dgCreditCardExit = dgCreditCardExit;
        this.img1 = img1;
        this.textview2 = textview2;
        this.textview3 = textview3;
        this.textview4 = textview4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CashDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent and no attachment, so the caller adds getRoot to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CashDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the layout root and bind can cast it to
        // ConstraintLayout; with attach true it would return the parent instead. Attaching is then
        // done by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.cash_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The given view must hold all nine ids on itself or its descendants, and it must itself be a
     * ConstraintLayout for the final cast.
     */
    @NonNull
    public static CashDialogBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by field name.
        int id;
        String missingId;
        // A break from any lookup skips the return and lands on the throw. For example, if only
        // textview4 is absent, eight lookups succeed and the message ends in textview4.
        missingId: {
            id = R.id.cash_textview1;
            missingId = "cashTextview1";
            TextView cashTextview1 = rootView.findViewById(id);
            if (cashTextview1 == null) {
                break missingId;
            }

            id = R.id.credit_card_dialog_edit_order;
            missingId = "creditCardDialogEditOrder";
            // The generic findViewById result is cast to the declared type on assignment, so a
            // view with this id of another type fails with ClassCastException rather than being
            // reported as missing.
            EditText creditCardDialogEditOrder = rootView.findViewById(id);
            if (creditCardDialogEditOrder == null) {
                break missingId;
            }

            id = R.id.credit_card_dialog_total;
            missingId = "creditCardDialogTotal";
            TextView creditCardDialogTotal = rootView.findViewById(id);
            if (creditCardDialogTotal == null) {
                break missingId;
            }

            id = R.id.dg_credit_card_click;
            missingId = "dgCreditCardClick";
            ConstraintLayout dgCreditCardClick = rootView.findViewById(id);
            if (dgCreditCardClick == null) {
                break missingId;
            }

            id = R.id.dg_credit_card_exit;
            missingId = "dgCreditCardExit";
            ImageView dgCreditCardExit = rootView.findViewById(id);
            if (dgCreditCardExit == null) {
                break missingId;
            }

            id = R.id.img1;
            missingId = "img1";
            ImageView img1 = rootView.findViewById(id);
            if (img1 == null) {
                break missingId;
            }

            id = R.id.textview2;
            missingId = "textview2";
            TextView textview2 = rootView.findViewById(id);
            if (textview2 == null) {
                break missingId;
            }

            id = R.id.textview3;
            missingId = "textview3";
            TextView textview3 = rootView.findViewById(id);
            if (textview3 == null) {
                break missingId;
            }

            id = R.id.textview4;
            missingId = "textview4";
            TextView textview4 = rootView.findViewById(id);
            if (textview4 == null) {
                break missingId;
            }

            return new CashDialogBinding((ConstraintLayout) rootView, cashTextview1,
                    creditCardDialogEditOrder, creditCardDialogTotal, dgCreditCardClick,
                    dgCreditCardExit, img1, textview2, textview3, textview4);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
