/*
 * Inflates or binds the fragment_send_order layout and holds typed references to its views: the
 * app bar and toolbar, two check boxes, the send button, a prompt area with count, price and
 * subtotal texts, an info text, a plain view and the app's SendOrderRecyclerView. Both inflate
 * overloads end in bind, which resolves every id under the root, aborts on the first required view
 * that is missing and otherwise passes all of them to the private constructor. The service layout
 * and switch are looked up without a check, so they may be null; all other fields are non-null
 * after bind returns.
 */
package tw.com.rallenia.kchfbpad.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import tw.com.rallenia.kchfbpad.R;
import tw.com.rallenia.kchfbpad.ui.view.SendOrderRecyclerView;

public final class FragmentSendOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout2;

  @NonNull
  public final CheckBox cbBackControl;

  @NonNull
  public final CheckBox cbOrderlist;

  @NonNull
  public final Button ivSend;

  @NonNull
  public final ConstraintLayout llPrompt;

  @NonNull
  public final SendOrderRecyclerView rvSendOrder;

  /**
   * Null when the bound layout has no service_ll view, since bind does not check it; guard every
   * use.
   */
  @Nullable
  public final LinearLayout serviceLl;

  /**
   * Same as serviceLl: bind keeps whatever the lookup returns, including null.
   */
  @Nullable
  public final Switch serviceSw;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvPromptCount;

  @NonNull
  public final TextView tvPromptPrice;

  @NonNull
  public final TextView tvPromptSubtotal;

  @NonNull
  public final TextView tvToolBar;

  @NonNull
  public final View view;

  /**
   * Only bind calls this constructor, and only after each argument marked non-null has been
   * checked.
   */
  private FragmentSendOrderBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout2, @NonNull CheckBox cbBackControl,
      @NonNull CheckBox cbOrderlist, @NonNull Button ivSend, @NonNull ConstraintLayout llPrompt,
      @NonNull SendOrderRecyclerView rvSendOrder, @Nullable LinearLayout serviceLl,
      @Nullable Switch serviceSw, @NonNull Toolbar toolbar, @NonNull TextView tvInfo,
      @NonNull TextView tvPromptCount, @NonNull TextView tvPromptPrice,
      @NonNull TextView tvPromptSubtotal, @NonNull TextView tvToolBar, @NonNull View view) {
    this.rootView = rootView;
    this.appBarLayout2 = appBarLayout2;
    this.cbBackControl = cbBackControl;
    this.cbOrderlist = cbOrderlist;
    this.ivSend = ivSend;
    this.llPrompt = llPrompt;
    this.rvSendOrder = rvSendOrder;
    this.serviceLl = serviceLl;
    this.serviceSw = serviceSw;
    this.toolbar = toolbar;
    this.tvInfo = tvInfo;
    this.tvPromptCount = tvPromptCount;
    this.tvPromptPrice = tvPromptPrice;
    this.tvPromptSubtotal = tvPromptSubtotal;
    this.tvToolBar = tvToolBar;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout_
    // attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is done below so the root is added
    // once, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_send_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout, and each required id below must resolve, searching the root
   * and all of its descendants.
   */
  @NonNull
  public static FragmentSendOrderBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its field name for the error message.
    int id;
    String missingId;
    missingId: {
      id = R.id.appBarLayout2;
      AppBarLayout appBarLayout2 = rootView.findViewById(id);
      if (appBarLayout2 == null) {
        missingId = "appBarLayout2";
        break missingId;
      }

      id = R.id.cbBackControl;
      CheckBox cbBackControl = rootView.findViewById(id);
      if (cbBackControl == null) {
        missingId = "cbBackControl";
        break missingId;
      }

      id = R.id.cbOrderlist;
      CheckBox cbOrderlist = rootView.findViewById(id);
      if (cbOrderlist == null) {
        missingId = "cbOrderlist";
        break missingId;
      }

      id = R.id.ivSend;
      Button ivSend = rootView.findViewById(id);
      if (ivSend == null) {
        missingId = "ivSend";
        break missingId;
      }

      id = R.id.llPrompt;
      ConstraintLayout llPrompt = rootView.findViewById(id);
      if (llPrompt == null) {
        missingId = "llPrompt";
        break missingId;
      }

      id = R.id.rvSendOrder;
      // The lookup result is cast to SendOrderRecyclerView, so a view with this id of another type
      // throws ClassCastException instead of being reported as missing.
      SendOrderRecyclerView rvSendOrder = rootView.findViewById(id);
      if (rvSendOrder == null) {
        missingId = "rvSendOrder";
        break missingId;
      }

      // The two service views are optional: the lookups run, but a null result does not stop
      // binding.
      id = R.id.service_ll;
      LinearLayout serviceLl = rootView.findViewById(id);

      id = R.id.service_sw;
      Switch serviceSw = rootView.findViewById(id);

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        missingId = "toolbar";
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        missingId = "tvInfo";
        break missingId;
      }

      id = R.id.tvPromptCount;
      TextView tvPromptCount = rootView.findViewById(id);
      if (tvPromptCount == null) {
        missingId = "tvPromptCount";
        break missingId;
      }

      id = R.id.tvPromptPrice;
      TextView tvPromptPrice = rootView.findViewById(id);
      if (tvPromptPrice == null) {
        missingId = "tvPromptPrice";
        break missingId;
      }

      id = R.id.tvPromptSubtotal;
      TextView tvPromptSubtotal = rootView.findViewById(id);
      if (tvPromptSubtotal == null) {
        missingId = "tvPromptSubtotal";
        break missingId;
      }

      id = R.id.tvToolBar;
      TextView tvToolBar = rootView.findViewById(id);
      if (tvToolBar == null) {
        missingId = "tvToolBar";
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        missingId = "view";
        break missingId;
      }

      // The root is cast last, so a non-FrameLayout root fails only after every required view has
      // been found.
      return new FragmentSendOrderBinding((FrameLayout) rootView, appBarLayout2, cbBackControl,
          cbOrderlist, ivSend, llPrompt, rvSendOrder, serviceLl, serviceSw, toolbar, tvInfo,
          tvPromptCount, tvPromptPrice, tvPromptSubtotal, tvToolBar, view);
    }
    // missingId always holds a value here, because the only way out of the block without returning
    // is a break that sets it first; for a layout lacking both toolbar and view, the message names
    // toolbar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
