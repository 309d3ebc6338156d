/*
 * Holds direct references to a RelativeLayout root and twenty-one views inside it, found once so
 * callers avoid repeated lookups. Each inflate overload builds the view tree from
 * R.layout.layout_custom_view and passes its root to bind. bind can also be called on a tree
 * inflated elsewhere. bind resolves every child by ID, throws NullPointerException naming the
 * first one it cannot find, and otherwise casts the root to RelativeLayout and calls the private
 * constructor. Fields are final and set only there, so a returned binding never has a null view.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;

/**
 * Immutable after construction; it owns no listeners or data and only mirrors views that the
 * layout already contains.
 */
public final class LayoutCustomViewBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the RelativeLayout type instead of plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView Instructionsimg;

  @NonNull
  public final TextView Instructionstextview;

  /**
   * Typed RelativeLayout like the root. findViewById also matches the view it is called on, so if
   * the root itself carried this ID, this field would be the same object as rootView.
   */
  @NonNull
  public final RelativeLayout allLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Bound only; no click handling is attached here, so both buttons do nothing until a caller sets
   * listeners.
   */
  @NonNull
  public final Button btMPos;

  @NonNull
  public final Button btPms;

  /**
   * Declared as plain View, so any widget class under this ID binds without a cast failure.
   */
  @NonNull
  public final View checkoutmodeWhiteview;

  @NonNull
  public final ConstraintLayout dgMainAdd;

  @NonNull
  public final ConstraintLayout dgMainCheckout;

  @NonNull
  public final Button downArrow;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ConstraintLayout mainInstructions;

  @NonNull
  public final ConstraintLayout mainSetting;

  @NonNull
  public final ImageView settingimg;

  @NonNull
  public final TextView settingtextview;

  @NonNull
  public final TextView textview2;

  @NonNull
  public final TextView textview3;

  @NonNull
  public final ConstraintLayout topConstrain;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout topLayout2;

  /**
   * Reached only from bind once every view is confirmed present. Most parameters repeat a few
   * types, so keep this order in step with the constructor call in bind, or views land in the
   * wrong fields without a compile error.
   */
  private LayoutCustomViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView Instructionsimg,
      @NonNull TextView Instructionstextview, @NonNull RelativeLayout allLayout,
      @NonNull ConstraintLayout bottomLayout, @NonNull Button btMPos, @NonNull Button btPms,
      @NonNull View checkoutmodeWhiteview, @NonNull ConstraintLayout dgMainAdd,
      @NonNull ConstraintLayout dgMainCheckout, @NonNull Button downArrow, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ConstraintLayout mainInstructions,
      @NonNull ConstraintLayout mainSetting, @NonNull ImageView settingimg,
      @NonNull TextView settingtextview, @NonNull TextView textview2, @NonNull TextView textview3,
      @NonNull ConstraintLayout topConstrain, @NonNull ConstraintLayout topLayout,
      @NonNull ConstraintLayout topLayout2) {
    this.rootView = rootView;
    this.Instructionsimg = Instructionsimg;
    this.Instructionstextview = Instructionstextview;
    this.allLayout = allLayout;
    this.bottomLayout = bottomLayout;
    this.btMPos = btMPos;
    this.btPms = btPms;
    this.checkoutmodeWhiteview = checkoutmodeWhiteview;
    this.dgMainAdd = dgMainAdd;
    this.dgMainCheckout = dgMainCheckout;
    this.downArrow = downArrow;
    this.img1 = img1;
    this.img2 = img2;
    this.mainInstructions = mainInstructions;
    this.mainSetting = mainSetting;
    this.settingimg = settingimg;
    this.settingtextview = settingtextview;
    this.textview2 = textview2;
    this.textview3 = textview3;
    this.topConstrain = topConstrain;
    this.topLayout = topLayout;
    this.topLayout2 = topLayout2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root held since construction, the same object on every call.
    return rootView;
  }

  @NonNull
  public static LayoutCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root has no parent-derived LayoutParams until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false so LayoutInflater hands back the inflated root itself. The
    // parent, when given, still supplies suitable LayoutParams.
    View root = inflater.inflate(R.layout.layout_custom_view, parent, false);
    // Manual attachment keeps the returned binding tied to the inflated root. attachToParent true
    // with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its field name.
    String missingId;
    // Every failed check breaks out of this block to the throw below; only the path where all
    // lookups succeed returns from inside it.
    missingId: {
      // Checks run in character order of the field names, so capitalised names such as
      // Instructionsimg come before lowercase ones. With several views absent, only the earliest
      // in this order is named.
      missingId = "Instructionsimg";
      // The result is cast to ImageView on assignment, so a different view class under this ID
      // raises ClassCastException instead of reporting a missing view.
      ImageView Instructionsimg = rootView.findViewById(R.id.Instructionsimg);
      if (Instructionsimg == null) {
        break missingId;
      }

      missingId = "Instructionstextview";
      TextView Instructionstextview = rootView.findViewById(R.id.Instructionstextview);
      if (Instructionstextview == null) {
        break missingId;
      }

      missingId = "allLayout";
      RelativeLayout allLayout = rootView.findViewById(R.id.all_layout);
      if (allLayout == null) {
        break missingId;
      }

      missingId = "bottomLayout";
      ConstraintLayout bottomLayout = rootView.findViewById(R.id.bottom_layout);
      if (bottomLayout == null) {
        break missingId;
      }

      missingId = "btMPos";
      Button btMPos = rootView.findViewById(R.id.bt_mPos);
      if (btMPos == null) {
        break missingId;
      }

      missingId = "btPms";
      Button btPms = rootView.findViewById(R.id.bt_pms);
      if (btPms == null) {
        break missingId;
      }

      missingId = "checkoutmodeWhiteview";
      View checkoutmodeWhiteview = rootView.findViewById(R.id.checkoutmode_whiteview);
      if (checkoutmodeWhiteview == null) {
        break missingId;
      }

      missingId = "dgMainAdd";
      ConstraintLayout dgMainAdd = rootView.findViewById(R.id.dg_main_add);
      if (dgMainAdd == null) {
        break missingId;
      }

      missingId = "dgMainCheckout";
      ConstraintLayout dgMainCheckout = rootView.findViewById(R.id.dg_main_checkout);
      if (dgMainCheckout == null) {
        break missingId;
      }

      missingId = "downArrow";
      Button downArrow = rootView.findViewById(R.id.down_arrow);
      if (downArrow == null) {
        break missingId;
      }

      missingId = "img1";
      ImageView img1 = rootView.findViewById(R.id.img1);
      if (img1 == null) {
        break missingId;
      }

      missingId = "img2";
      ImageView img2 = rootView.findViewById(R.id.img2);
      if (img2 == null) {
        break missingId;
      }

      missingId = "mainInstructions";
      ConstraintLayout mainInstructions = rootView.findViewById(R.id.main_instructions);
      if (mainInstructions == null) {
        break missingId;
      }

      missingId = "mainSetting";
      ConstraintLayout mainSetting = rootView.findViewById(R.id.main_setting);
      if (mainSetting == null) {
        break missingId;
      }

      missingId = "settingimg";
      ImageView settingimg = rootView.findViewById(R.id.settingimg);
      if (settingimg == null) {
        break missingId;
      }

      missingId = "settingtextview";
      TextView settingtextview = rootView.findViewById(R.id.settingtextview);
      if (settingtextview == null) {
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

      missingId = "topConstrain";
      ConstraintLayout topConstrain = rootView.findViewById(R.id.top_constrain);
      if (topConstrain == null) {
        break missingId;
      }

      missingId = "topLayout";
      ConstraintLayout topLayout = rootView.findViewById(R.id.top_layout);
      if (topLayout == null) {
        break missingId;
      }

      missingId = "topLayout2";
      ConstraintLayout topLayout2 = rootView.findViewById(R.id.top_layout2);
      if (topLayout2 == null) {
        break missingId;
      }

      // The cast of the root runs only after all twenty-one lookups pass, so a non-RelativeLayout
      // root fails here with ClassCastException.
      return new LayoutCustomViewBinding((RelativeLayout) rootView, Instructionsimg,
          Instructionstextview, allLayout, bottomLayout, btMPos, btPms, checkoutmodeWhiteview,
          dgMainAdd, dgMainCheckout, downArrow, img1, img2, mainInstructions, mainSetting,
          settingimg, settingtextview, textview2, textview3, topConstrain, topLayout, topLayout2);
    }
    // The field name goes into the message, e.g. an absent R.id.bt_mPos is reported as "Missing
    // required view with ID: btMPos".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
