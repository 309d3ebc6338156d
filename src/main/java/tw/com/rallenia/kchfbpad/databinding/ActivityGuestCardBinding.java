/*
 * Gives typed access to the views of the activity_guest_card layout, whose root is a
 * ConstraintLayout. The inflate overloads create the tree from that layout and defer to bind. bind
 * resolves each required child by resource ID in a fixed order and either throws on the first
 * absent one or passes all of them to the private constructor. Fields are final and set once, so a
 * binding reflects a single inflation. Inflating again yields a separate tree and a separate
 * binding.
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
import android.widget.ListView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class ActivityGuestCardBinding implements ViewBinding {
  /**
   * The ConstraintLayout that bind received; getRoot hands back this instance, not a copy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * consManual, consPaymentMid, consPaymentTop and consSendCard are cast to ConstraintLayout. Each
   * must be declared as that class in the layout, or bind fails with ClassCastException rather
   * than the missing-view error.
   */
  @NonNull
  public final ConstraintLayout consManual;

  @NonNull
  public final ConstraintLayout consPaymentMid;

  @NonNull
  public final ConstraintLayout consPaymentTop;

  @NonNull
  public final ConstraintLayout consSendCard;

  @NonNull
  public final ImageView customcardReturn;

  /**
   * Despite the et prefix, this field is declared and cast as TextView, as are etGroup, etNumber,
   * etRoomNum and etUsed; only etManualQty and etManualRoomNum are typed EditText.
   */
  @NonNull
  public final TextView etCusName;

  @NonNull
  public final TextView etGroup;

  @NonNull
  public final EditText etManualQty;

  @NonNull
  public final EditText etManualRoomNum;

  @NonNull
  public final TextView etNumber;

  @NonNull
  public final TextView etRoomNum;

  @NonNull
  public final TextView etUsed;

  /**
   * A ListView, so its rows come from an adapter set through setAdapter, which takes a
   * ListAdapter.
   */
  @NonNull
  public final ListView guestcardListview;

  @NonNull
  public final TextView paymentOrderNo;

  @NonNull
  public final ConstraintLayout paymentSendorder;

  @NonNull
  public final ConstraintLayout paymentSendorderLow;

  @NonNull
  public final ConstraintLayout paymentSendorderMid;

  @NonNull
  public final TextView paymentTableNumber;

  @NonNull
  public final TextView singleDiscountTextView;

  /**
   * textView, textView5 and textview are three separate fields. textView and textview differ only
   * in letter case, so picking the wrong one still compiles but drives a different view.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textview;

  @NonNull
  public final TextView tvCusName;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvManualQty;

  @NonNull
  public final TextView tvManualRoomNum;

  @NonNull
  public final TextView tvNfcinfo;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvRoomNum;

  @NonNull
  public final TextView tvUsed;

  /**
   * Private and reached only from bind once every reference has been checked, so no argument
   * arrives null.
   */
  private ActivityGuestCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consManual, @NonNull ConstraintLayout consPaymentMid,
      @NonNull ConstraintLayout consPaymentTop, @NonNull ConstraintLayout consSendCard,
      @NonNull ImageView customcardReturn, @NonNull TextView etCusName, @NonNull TextView etGroup,
      @NonNull EditText etManualQty, @NonNull EditText etManualRoomNum,
      @NonNull TextView etNumber, @NonNull TextView etRoomNum, @NonNull TextView etUsed,
      @NonNull ListView guestcardListview, @NonNull TextView paymentOrderNo,
      @NonNull ConstraintLayout paymentSendorder,
      @NonNull ConstraintLayout paymentSendorderLow,
      @NonNull ConstraintLayout paymentSendorderMid, @NonNull TextView paymentTableNumber,
      @NonNull TextView singleDiscountTextView, @NonNull TextView textView,
      @NonNull TextView textView5, @NonNull TextView textview, @NonNull TextView tvCusName,
      @NonNull TextView tvGroup, @NonNull TextView tvManualQty, @NonNull TextView tvManualRoomNum,
      @NonNull TextView tvNfcinfo, @NonNull TextView tvNumber, @NonNull TextView tvRoomNum,
      @NonNull TextView tvUsed) {
    this.rootView = rootView;
    this.consManual = consManual;
    this.consPaymentMid = consPaymentMid;
    this.consPaymentTop = consPaymentTop;
    this.consSendCard = consSendCard;
    this.customcardReturn = customcardReturn;
    this.etCusName = etCusName;
    this.etGroup = etGroup;
    this.etManualQty = etManualQty;
    this.etManualRoomNum = etManualRoomNum;
    this.etNumber = etNumber;
    this.etRoomNum = etRoomNum;
    this.etUsed = etUsed;
    this.guestcardListview = guestcardListview;
    this.paymentOrderNo = paymentOrderNo;
    this.paymentSendorder = paymentSendorder;
    this.paymentSendorderLow = paymentSendorderLow;
    this.paymentSendorderMid = paymentSendorderMid;
    this.paymentTableNumber = paymentTableNumber;
    this.singleDiscountTextView = singleDiscountTextView;
    this.textView = textView;
    this.textView5 = textView5;
    this.textview = textview;
    this.tvCusName = tvCusName;
    this.tvGroup = tvGroup;
    this.tvManualQty = tvManualQty;
    this.tvManualRoomNum = tvManualRoomNum;
    this.tvNfcinfo = tvNfcinfo;
    this.tvNumber = tvNumber;
    this.tvRoomNum = tvRoomNum;
    this.tvUsed = tvUsed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuestCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies a null parent and false, so the root is neither attached nor given parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuestCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, which leaves attaching to the explicit addView below; this adds
    // the root at most once while still letting a non-null parent supply layout params.
    View root = inflater.inflate(R.layout.activity_guest_card, parent, false);
    // A true flag requires a non-null parent because addView is called on it directly. The root is
    // already attached by the time bind can throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, as the final cast requires; each findViewById call
   * searches its whole subtree.
   */
  @NonNull
  public static ActivityGuestCardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its field name.
    String missingId;
    // Every lookup sets missingId before trying, so a break leaves it naming the view that failed;
    // falling through to the return means all were found.
    missingId: {
      missingId = "consManual";
      ConstraintLayout consManual = (ConstraintLayout) rootView.findViewById(R.id.cons_manual);
      if (consManual == null) {
        break missingId;
      }

      missingId = "consPaymentMid";
      ConstraintLayout consPaymentMid =
          (ConstraintLayout) rootView.findViewById(R.id.cons_payment_mid);
      if (consPaymentMid == null) {
        break missingId;
      }

      missingId = "consPaymentTop";
      ConstraintLayout consPaymentTop =
          (ConstraintLayout) rootView.findViewById(R.id.cons_payment_top);
      if (consPaymentTop == null) {
        break missingId;
      }

      missingId = "consSendCard";
      ConstraintLayout consSendCard = (ConstraintLayout) rootView.findViewById(R.id.cons_send_card);
      if (consSendCard == null) {
        break missingId;
      }

      missingId = "customcardReturn";
      ImageView customcardReturn = (ImageView) rootView.findViewById(R.id.customcard_return);
      if (customcardReturn == null) {
        break missingId;
      }

      missingId = "etCusName";
      TextView etCusName = (TextView) rootView.findViewById(R.id.et_cusName);
      if (etCusName == null) {
        break missingId;
      }

      missingId = "etGroup";
      TextView etGroup = (TextView) rootView.findViewById(R.id.et_group);
      if (etGroup == null) {
        break missingId;
      }

      missingId = "etManualQty";
      EditText etManualQty = (EditText) rootView.findViewById(R.id.et_manual_qty);
      if (etManualQty == null) {
        break missingId;
      }

      missingId = "etManualRoomNum";
      EditText etManualRoomNum = (EditText) rootView.findViewById(R.id.et_manual_roomNum);
      if (etManualRoomNum == null) {
        break missingId;
      }

      missingId = "etNumber";
      TextView etNumber = (TextView) rootView.findViewById(R.id.et_number);
      if (etNumber == null) {
        break missingId;
      }

      missingId = "etRoomNum";
      TextView etRoomNum = (TextView) rootView.findViewById(R.id.et_roomNum);
      if (etRoomNum == null) {
        break missingId;
      }

      missingId = "etUsed";
      TextView etUsed = (TextView) rootView.findViewById(R.id.et_used);
      if (etUsed == null) {
        break missingId;
      }

      missingId = "guestcardListview";
      ListView guestcardListview = (ListView) rootView.findViewById(R.id.guestcard_listview);
      if (guestcardListview == null) {
        break missingId;
      }

      missingId = "paymentOrderNo";
      TextView paymentOrderNo = (TextView) rootView.findViewById(R.id.payment_order_no);
      if (paymentOrderNo == null) {
        break missingId;
      }

      missingId = "paymentSendorder";
      ConstraintLayout paymentSendorder =
          (ConstraintLayout) rootView.findViewById(R.id.payment_sendorder);
      if (paymentSendorder == null) {
        break missingId;
      }

      missingId = "paymentSendorderLow";
      ConstraintLayout paymentSendorderLow =
          (ConstraintLayout) rootView.findViewById(R.id.payment_sendorder_low);
      if (paymentSendorderLow == null) {
        break missingId;
      }

      missingId = "paymentSendorderMid";
      ConstraintLayout paymentSendorderMid =
          (ConstraintLayout) rootView.findViewById(R.id.payment_sendorder_mid);
      if (paymentSendorderMid == null) {
        break missingId;
      }

      missingId = "paymentTableNumber";
      TextView paymentTableNumber = (TextView) rootView.findViewById(R.id.payment_table_number);
      if (paymentTableNumber == null) {
        break missingId;
      }

      missingId = "singleDiscountTextView";
      TextView singleDiscountTextView =
          (TextView) rootView.findViewById(R.id.single_discount_textView);
      if (singleDiscountTextView == null) {
        break missingId;
      }

      missingId = "textView";
      TextView textView = (TextView) rootView.findViewById(R.id.textView);
      if (textView == null) {
        break missingId;
      }

      missingId = "textView5";
      TextView textView5 = (TextView) rootView.findViewById(R.id.textView5);
      if (textView5 == null) {
        break missingId;
      }

      missingId = "textview";
      // R.id.textview and R.id.textView are distinct case-sensitive IDs, so the layout must
      // contain both views for bind to succeed.
      TextView textview = (TextView) rootView.findViewById(R.id.textview);
      if (textview == null) {
        break missingId;
      }

      missingId = "tvCusName";
      TextView tvCusName = (TextView) rootView.findViewById(R.id.tv_cusName);
      if (tvCusName == null) {
        break missingId;
      }

      missingId = "tvGroup";
      TextView tvGroup = (TextView) rootView.findViewById(R.id.tv_group);
      if (tvGroup == null) {
        break missingId;
      }

      missingId = "tvManualQty";
      TextView tvManualQty = (TextView) rootView.findViewById(R.id.tv_manual_qty);
      if (tvManualQty == null) {
        break missingId;
      }

      missingId = "tvManualRoomNum";
      TextView tvManualRoomNum = (TextView) rootView.findViewById(R.id.tv_manual_roomNum);
      if (tvManualRoomNum == null) {
        break missingId;
      }

      missingId = "tvNfcinfo";
      TextView tvNfcinfo = (TextView) rootView.findViewById(R.id.tv_nfcinfo);
      if (tvNfcinfo == null) {
        break missingId;
      }

      missingId = "tvNumber";
      TextView tvNumber = (TextView) rootView.findViewById(R.id.tv_number);
      if (tvNumber == null) {
        break missingId;
      }

      missingId = "tvRoomNum";
      TextView tvRoomNum = (TextView) rootView.findViewById(R.id.tv_roomNum);
      if (tvRoomNum == null) {
        break missingId;
      }

      missingId = "tvUsed";
      TextView tvUsed = (TextView) rootView.findViewById(R.id.tv_used);
      if (tvUsed == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Most are TextView, so swapping
      // two would compile and quietly assign the wrong view to a field.
      return new ActivityGuestCardBinding((ConstraintLayout) rootView, consManual,
          consPaymentMid, consPaymentTop, consSendCard, customcardReturn, etCusName, etGroup,
          etManualQty, etManualRoomNum, etNumber, etRoomNum, etUsed, guestcardListview, paymentOrderNo,
          paymentSendorder, paymentSendorderLow, paymentSendorderMid, paymentTableNumber,
          singleDiscountTextView, textView, textView5, textview, tvCusName, tvGroup, tvManualQty,
          tvManualRoomNum, tvNfcinfo, tvNumber, tvRoomNum, tvUsed);
    }
    // Example: if every view up to tvManualRoomNum exists but tv_nfcinfo does not, missingId holds
    // "tvNfcinfo" at the break. The message ends with that field name, and tvNumber, tvRoomNum and
    // tvUsed are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
