/*
 * Gives typed access to the card_cancel_dialog layout, whose root is a ConstraintLayout, and to
 * its sixteen children: text views, two image views, an inner ConstraintLayout and a SurfaceView.
 * Callers use either inflate method or call bind on a root they already hold. Every route ends in
 * bind, which looks up each child once in a fixed order and either builds the binding or throws,
 * naming the first missing field. Several ids here, such as cash_textview1, img1 and textview2 to
 * textview4, are also used by CashDialogBinding; R.id holds one constant per name, so both classes
 * look them up by the same int.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class CardCancelDialogBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot with its concrete type, so callers can use
     * ConstraintLayout methods without casting.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cashTextview1;

    @NonNull
    public final ConstraintLayout dgRoomcardCancelConfirmClick;

    @NonNull
    public final ImageView dgRoomcardCancelExit;

    @NonNull
    public final ImageView img1;

    @NonNull
    public final TextView roomcardCancelTvAlready;

    @NonNull
    public final TextView roomcardCancelTvAvailable;

    @NonNull
    public final TextView roomcardCancelTvName;

    @NonNull
    public final TextView roomcardCancelTvNumber;

    @NonNull
    public final TextView roomcardCancelTvSeq;

    /**
     * Stored like the other views; bind only checks that it exists, so any surface setup is left
     * to whoever uses the binding.
     */
    @NonNull
    public final SurfaceView roomcardSurfaceView;

    @NonNull
    public final TextView textview12;

    @NonNull
    public final TextView textview2;

    @NonNull
    public final TextView textview3;

    @NonNull
    public final TextView textview4;

    @NonNull
    public final TextView textview8;

    @NonNull
    public final TextView textview9;

    /**
     * Only bind calls this, after every argument has passed its null check; the argument order
     * mirrors the field order.
     */
    private CardCancelDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView cashTextview1, @NonNull ConstraintLayout dgRoomcardCancelConfirmClick,
            @NonNull ImageView dgRoomcardCancelExit, @NonNull ImageView img1,
            @NonNull TextView roomcardCancelTvAlready, @NonNull TextView roomcardCancelTvAvailable,
            @NonNull TextView roomcardCancelTvName, @NonNull TextView roomcardCancelTvNumber,
            @NonNull TextView roomcardCancelTvSeq, @NonNull SurfaceView roomcardSurfaceView,
            @NonNull TextView textview12, @NonNull TextView textview2, @NonNull TextView textview3,
            @NonNull TextView textview4, @NonNull TextView textview8, @NonNull TextView textview9) {
        this.rootView = rootView;
        this.cashTextview1 = cashTextview1;
        this.dgRoomcardCancelConfirmClick = dgRoomcardCancelConfirmClick;
        this.dgRoomcardCancelExit = dgRoomcardCancelExit;
        this.img1 = img1;
        this.roomcardCancelTvAlready = roomcardCancelTvAlready;
        this.roomcardCancelTvAvailable = roomcardCancelTvAvailable;
        this.roomcardCancelTvName = roomcardCancelTvName;
        this.roomcardCancelTvNumber = roomcardCancelTvNumber;
        this.roomcardCancelTvSeq = roomcardCancelTvSeq;
        this.roomcardSurfaceView = roomcardSurfaceView;
        this.textview12 = textview12;
        this.textview2 = textview2;
        this.textview3 = textview3;
        this.textview4 = textview4;
        this.textview8 = textview8;
        this.textview9 = textview9;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardCancelDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout parameters from, so the
        // root's layout width and height attributes are not turned into layout parameters until it
        // is added to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardCancelDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view as the layout root rather than the
        // parent, which is what bind needs. A requested attachment is then done with addView, so a
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.card_cancel_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException instead of returning null, so a caller never receives a partly
     * filled binding. rootView must be the layout's ConstraintLayout root for the final cast to
     * succeed.
     */
    @NonNull
    public static CardCancelDialogBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by field name.
        int id;
        String missingId;
        // Each lookup assigns id and missingId before searching, so a break always leaves
        // missingId naming the view that was just not found. For example, a layout lacking
        // roomcard_surface_view but having the nine earlier ids fails with a message ending in
        // roomcardSurfaceView.
        missingId: {
            id = R.id.cash_textview1;
            missingId = "cashTextview1";
            TextView cashTextview1 = rootView.findViewById(id);
            if (cashTextview1 == null) {
                break missingId;
            }

            id = R.id.dg_roomcard_cancel_confirm_click;
            missingId = "dgRoomcardCancelConfirmClick";
            // The generic findViewById result is cast on assignment, so a view with this id that
            // is not a ConstraintLayout throws ClassCastException instead of being reported as
            // missing.
            ConstraintLayout dgRoomcardCancelConfirmClick = rootView.findViewById(id);
            if (dgRoomcardCancelConfirmClick == null) {
                break missingId;
            }

            id = R.id.dg_roomcard_cancel_exit;
            missingId = "dgRoomcardCancelExit";
            ImageView dgRoomcardCancelExit = rootView.findViewById(id);
            if (dgRoomcardCancelExit == null) {
                break missingId;
            }

            id = R.id.img1;
            missingId = "img1";
            ImageView img1 = rootView.findViewById(id);
            if (img1 == null) {
                break missingId;
            }

            id = R.id.roomcard_cancel_tv_already;
            missingId = "roomcardCancelTvAlready";
            TextView roomcardCancelTvAlready = rootView.findViewById(id);
            if (roomcardCancelTvAlready == null) {
                break missingId;
            }

            id = R.id.roomcard_cancel_tv_available;
            missingId = "roomcardCancelTvAvailable";
            TextView roomcardCancelTvAvailable = rootView.findViewById(id);
            if (roomcardCancelTvAvailable == null) {
                break missingId;
            }

            id = R.id.roomcard_cancel_tv_name;
            missingId = "roomcardCancelTvName";
            TextView roomcardCancelTvName = rootView.findViewById(id);
            if (roomcardCancelTvName == null) {
                break missingId;
            }

            id = R.id.roomcard_cancel_tv_number;
            missingId = "roomcardCancelTvNumber";
            TextView roomcardCancelTvNumber = rootView.findViewById(id);
            if (roomcardCancelTvNumber == null) {
                break missingId;
            }

            id = R.id.roomcard_cancel_tv_seq;
            missingId = "roomcardCancelTvSeq";
            TextView roomcardCancelTvSeq = rootView.findViewById(id);
            if (roomcardCancelTvSeq == null) {
                break missingId;
            }

            id = R.id.roomcard_surface_view;
            missingId = "roomcardSurfaceView";
            SurfaceView roomcardSurfaceView = rootView.findViewById(id);
            if (roomcardSurfaceView == null) {
                break missingId;
            }

            id = R.id.textview12;
            missingId = "textview12";
            TextView textview12 = rootView.findViewById(id);
            if (textview12 == null) {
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

            id = R.id.textview8;
            missingId = "textview8";
            TextView textview8 = rootView.findViewById(id);
            if (textview8 == null) {
                break missingId;
            }

            id = R.id.textview9;
            missingId = "textview9";
            TextView textview9 = rootView.findViewById(id);
            if (textview9 == null) {
                break missingId;
            }

            // Only reached once all sixteen lookups found a view.
            return new CardCancelDialogBinding((ConstraintLayout) rootView, cashTextview1,
                    dgRoomcardCancelConfirmClick, dgRoomcardCancelExit, img1,
                    roomcardCancelTvAlready, roomcardCancelTvAvailable, roomcardCancelTvName,
                    roomcardCancelTvNumber, roomcardCancelTvSeq, roomcardSurfaceView, textview12,
                    textview2, textview3, textview4, textview8, textview9);
        }
        // The message carries the field name, not the resource name; id still holds the int of the
        // failed lookup but is not part of the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
