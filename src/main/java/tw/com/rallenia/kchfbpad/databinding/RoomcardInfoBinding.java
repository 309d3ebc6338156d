/*
 * Builds or wraps the roomcard_info view tree: a ConstraintLayout root with twenty-two required
 * children, including a SurfaceView, an exit ImageView, a clickable ConstraintLayout and many
 * TextViews. inflate creates the tree and passes it to bind, and bind can also be called on a tree
 * inflated elsewhere. The constructor is private, so bind is the only path to an instance. bind
 * finds every child by resource ID in a fixed order and throws before construction when one is
 * absent, so each public field of a returned binding is non-null. The class only holds references;
 * it sets no text, listeners or surface callbacks.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

public final class RoomcardInfoBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView cashTextview1;

  public final ConstraintLayout dgRoomcardConfirmClick;

  public final ImageView dgRoomcardExit;

  public final ImageView img1;

  /**
   * Held only as a reference; nothing here touches its holder or surface, so any surface callbacks
   * must be registered by the caller.
   */
  public final SurfaceView roomcardSurfaceView;

  public final TextView roomcardTvAlready;

  public final TextView roomcardTvAvailable;

  public final TextView roomcardTvElse;

  public final TextView roomcardTvGroup;

  public final TextView roomcardTvName;

  public final TextView roomcardTvNumber;

  public final TextView roomcardTvOrder;

  public final TextView roomcardTvUse;

  public final TextView textview10;

  public final TextView textview11;

  public final TextView textview2;

  public final TextView textview3;

  public final TextView textview4;

  public final TextView textview6;

  public final TextView textview7;

  public final TextView textview8;

  public final TextView textview9;

  /**
   * Private so that instances come only from bind, after all twenty-two lookups have returned
   * non-null.
   */
  private RoomcardInfoBinding(ConstraintLayout rootView,
      TextView cashTextview1, ConstraintLayout dgRoomcardConfirmClick,
      ImageView dgRoomcardExit, ImageView img1,
      SurfaceView roomcardSurfaceView, TextView roomcardTvAlready,
      TextView roomcardTvAvailable, TextView roomcardTvElse,
      TextView roomcardTvGroup, TextView roomcardTvName,
      TextView roomcardTvNumber, TextView roomcardTvOrder,
      TextView roomcardTvUse, TextView textview10, TextView textview11,
      TextView textview2, TextView textview3, TextView textview4,
      TextView textview6, TextView textview7, TextView textview8,
      TextView textview9) {
    this.rootView = rootView;
    this.cashTextview1 = cashTextview1;
    this.dgRoomcardConfirmClick = dgRoomcardConfirmClick;
    this.dgRoomcardExit = dgRoomcardExit;
    this.img1 = img1;
    this.roomcardSurfaceView = roomcardSurfaceView;
    this.roomcardTvAlready = roomcardTvAlready;
    this.roomcardTvAvailable = roomcardTvAvailable;
    this.roomcardTvElse = roomcardTvElse;
    this.roomcardTvGroup = roomcardTvGroup;
    this.roomcardTvName = roomcardTvName;
    this.roomcardTvNumber = roomcardTvNumber;
    this.roomcardTvOrder = roomcardTvOrder;
    this.roomcardTvUse = roomcardTvUse;
    this.textview10 = textview10;
    this.textview11 = textview11;
    this.textview2 = textview2;
    this.textview3 = textview3;
    this.textview4 = textview4;
    this.textview6 = textview6;
    this.textview7 = textview7;
    this.textview8 = textview8;
    this.textview9 = textview9;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is not attached and its layout attributes have no parent to
   * resolve against; the caller places getRoot() itself.
   */
  public static RoomcardInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RoomcardInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for building the root's layout params; attachToRoot is always false
    // here so that the manual addView below is the single point of attachment.
    View root = inflater.inflate(R.layout.roomcard_info, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, so any view whose subtree contains
   * these IDs can be passed in, provided rootView is itself a ConstraintLayout for the final cast.
   * A missing child raises NullPointerException, and a root of another type raises
   * ClassCastException.
   */
  public static RoomcardInfoBinding bind(View rootView) {
    // Field name of the first required view that is missing
    String missingId;
    // Before each lookup the field name is stored, so breaking out of this labelled block hands
    // the name of the failing view to the throw below; lookups stop at the first failure.
    missingId: {
      missingId = "cashTextview1";
      TextView cashTextview1 = rootView.findViewById(R.id.cash_textview1);
      if (cashTextview1 == null) {
        break missingId;
      }

      missingId = "dgRoomcardConfirmClick";
      ConstraintLayout dgRoomcardConfirmClick = rootView.findViewById(R.id.dg_roomcard_confirm_click);
      if (dgRoomcardConfirmClick == null) {
        break missingId;
      }

      missingId = "dgRoomcardExit";
      ImageView dgRoomcardExit = rootView.findViewById(R.id.dg_roomcard_exit);
      if (dgRoomcardExit == null) {
        break missingId;
      }

      missingId = "img1";
      ImageView img1 = rootView.findViewById(R.id.img1);
      if (img1 == null) {
        break missingId;
      }

      missingId = "roomcardSurfaceView";
      SurfaceView roomcardSurfaceView = rootView.findViewById(R.id.roomcard_surface_view);
      if (roomcardSurfaceView == null) {
        break missingId;
      }

      missingId = "roomcardTvAlready";
      TextView roomcardTvAlready = rootView.findViewById(R.id.roomcard_tv_already);
      if (roomcardTvAlready == null) {
        break missingId;
      }

      missingId = "roomcardTvAvailable";
      TextView roomcardTvAvailable = rootView.findViewById(R.id.roomcard_tv_available);
      if (roomcardTvAvailable == null) {
        break missingId;
      }

      missingId = "roomcardTvElse";
      TextView roomcardTvElse = rootView.findViewById(R.id.roomcard_tv_else);
      if (roomcardTvElse == null) {
        break missingId;
      }

      missingId = "roomcardTvGroup";
      TextView roomcardTvGroup = rootView.findViewById(R.id.roomcard_tv_group);
      if (roomcardTvGroup == null) {
        break missingId;
      }

      missingId = "roomcardTvName";
      TextView roomcardTvName = rootView.findViewById(R.id.roomcard_tv_name);
      if (roomcardTvName == null) {
        break missingId;
      }

      missingId = "roomcardTvNumber";
      TextView roomcardTvNumber = rootView.findViewById(R.id.roomcard_tv_number);
      if (roomcardTvNumber == null) {
        break missingId;
      }

      missingId = "roomcardTvOrder";
      TextView roomcardTvOrder = rootView.findViewById(R.id.roomcard_tv_order);
      if (roomcardTvOrder == null) {
        break missingId;
      }

      missingId = "roomcardTvUse";
      TextView roomcardTvUse = rootView.findViewById(R.id.roomcard_tv_use);
      if (roomcardTvUse == null) {
        break missingId;
      }

      // The checks follow the field order, in which textview10 and textview11 come before
      // textview2. So if both textview11 and textview3 are absent, the message names "textview11",
      // and textview3 is never searched for.
      missingId = "textview10";
      TextView textview10 = rootView.findViewById(R.id.textview10);
      if (textview10 == null) {
        break missingId;
      }

      missingId = "textview11";
      TextView textview11 = rootView.findViewById(R.id.textview11);
      if (textview11 == null) {
        break missingId;
      }

      missingId = "textview2";
      TextView textview2 = rootView.findViewById(R.id.textview2);
      if (textview2 == null) {
        break missingId;
      }

      missingId = "textview3";
      TextView textview3 = rootView.findViewById(R.id.textview3);
      if (textview3 == null) {
        break missingId;
      }

      missingId = "textview4";
      TextView textview4 = rootView.findViewById(R.id.textview4);
      if (textview4 == null) {
        break missingId;
      }

      missingId = "textview6";
      TextView textview6 = rootView.findViewById(R.id.textview6);
      if (textview6 == null) {
        break missingId;
      }

      missingId = "textview7";
      TextView textview7 = rootView.findViewById(R.id.textview7);
      if (textview7 == null) {
        break missingId;
      }

      missingId = "textview8";
      TextView textview8 = rootView.findViewById(R.id.textview8);
      if (textview8 == null) {
        break missingId;
      }

      missingId = "textview9";
      TextView textview9 = rootView.findViewById(R.id.textview9);
      if (textview9 == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the arguments must follow the
      // constructor's parameter order, because most of them share the TextView type and a swap
      // would still compile.
      return new RoomcardInfoBinding((ConstraintLayout) rootView, cashTextview1,
          dgRoomcardConfirmClick, dgRoomcardExit, img1, roomcardSurfaceView, roomcardTvAlready,
          roomcardTvAvailable, roomcardTvElse, roomcardTvGroup, roomcardTvName, roomcardTvNumber,
          roomcardTvOrder, roomcardTvUse, textview10, textview11, textview2, textview3, textview4,
          textview6, textview7, textview8, textview9);
    }
    // Reached only through a break; e.g. a tree lacking roomcard_surface_view yields "Missing
    // required view with ID: roomcardSurfaceView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
