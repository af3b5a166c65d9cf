/*
 * Maps the dialog_vip_limit_activities_summer layout onto thirteen typed view fields plus its
 * FrameLayout root. A caller either inflates the layout through one of the inflate overloads, each
 * of which finishes in bind, or calls bind on a root it already has. bind requires every listed id
 * to be found under that root. The first absent id aborts binding with a NullPointerException
 * carrying that id's resource name, and no partial binding is ever returned.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.zendarel.timenote.R;

/**
 * Fields are assigned once in the private constructor and never changed, so a binding refers to
 * the same view objects for its whole lifetime.
 */
public final class DialogVipLimitActivitiesSummerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * activityBuy is an ImageView in this layout, so text calls that work on the same-named field of
   * DialogVipLimitActivitiesBinding are not available here.
   */
  @NonNull
  public final ImageView activityBuy;

  @NonNull
  public final ImageView activityClose;

  @NonNull
  public final TextView agreePolicy;

  @NonNull
  public final ImageView agreeSel;

  @NonNull
  public final ImageView bottomView;

  @NonNull
  public final FrameLayout buyLoading;

  /**
   * Comes from the id container_1; the underscore before the digit is dropped in the field name.
   */
  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final FrameLayout vipPayAlipay;

  @NonNull
  public final ImageView vipPayAlipaySelect;

  @NonNull
  public final FrameLayout vipPayWx;

  @NonNull
  public final ImageView vipPayWxSelect;

  @NonNull
  public final LinearLayout vipPrice;

  private DialogVipLimitActivitiesSummerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView activityBuy, @NonNull ImageView activityClose,
      @NonNull TextView agreePolicy, @NonNull ImageView agreeSel, @NonNull ImageView bottomView,
      @NonNull FrameLayout buyLoading, @NonNull LinearLayout container1,
      @NonNull SpinKitView spinKit, @NonNull FrameLayout vipPayAlipay,
      @NonNull ImageView vipPayAlipaySelect, @NonNull FrameLayout vipPayWx,
      @NonNull ImageView vipPayWxSelect, @NonNull LinearLayout vipPrice) {
    this.rootView = rootView;
    this.activityBuy = activityBuy;
    this.activityClose = activityClose;
    this.agreePolicy = agreePolicy;
    this.agreeSel = agreeSel;
    this.bottomView = bottomView;
    this.buyLoading = buyLoading;
    this.container1 = container1;
    this.spinKit = spinKit;
    this.vipPayAlipay = vipPayAlipay;
    this.vipPayAlipaySelect = vipPayAlipaySelect;
    this.vipPayWx = vipPayWx;
    this.vipPayWxSelect = vipPayWxSelect;
    this.vipPrice = vipPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipLimitActivitiesSummerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipLimitActivitiesSummerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the layout; when attachToParent is true the next
    // statement adds the root, so parent must then be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_vip_limit_activities_summer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipLimitActivitiesSummerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Thirteen lookups run in sequence from activity_buy to vip_price; a failure changes nothing
    // beyond id, so the exit point alone decides which id is reported.
    missingId: {
      id = R.id.activity_buy;
      ImageView activityBuy = ViewBindings.findChildViewById(rootView, id);
      if (activityBuy == null) {
        break missingId;
      }

      id = R.id.activity_close;
      ImageView activityClose = ViewBindings.findChildViewById(rootView, id);
      if (activityClose == null) {
        break missingId;
      }

      id = R.id.agree_policy;
      TextView agreePolicy = ViewBindings.findChildViewById(rootView, id);
      if (agreePolicy == null) {
        break missingId;
      }

      id = R.id.agree_sel;
      ImageView agreeSel = ViewBindings.findChildViewById(rootView, id);
      if (agreeSel == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      ImageView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.buy_loading;
      FrameLayout buyLoading = ViewBindings.findChildViewById(rootView, id);
      if (buyLoading == null) {
        break missingId;
      }

      id = R.id.container_1;
      LinearLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.vip_pay_alipay;
      FrameLayout vipPayAlipay = ViewBindings.findChildViewById(rootView, id);
      if (vipPayAlipay == null) {
        break missingId;
      }

      id = R.id.vip_pay_alipay_select;
      ImageView vipPayAlipaySelect = ViewBindings.findChildViewById(rootView, id);
      if (vipPayAlipaySelect == null) {
        break missingId;
      }

      id = R.id.vip_pay_wx;
      FrameLayout vipPayWx = ViewBindings.findChildViewById(rootView, id);
      if (vipPayWx == null) {
        break missingId;
      }

      id = R.id.vip_pay_wx_select;
      ImageView vipPayWxSelect = ViewBindings.findChildViewById(rootView, id);
      if (vipPayWxSelect == null) {
        break missingId;
      }

      // vip_price is checked last, so a layout missing only this view still runs all twelve
      // earlier lookups before failing.
      id = R.id.vip_price;
      LinearLayout vipPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipPrice == null) {
        break missingId;
      }

      // The FrameLayout cast is the only check on the root itself; a LinearLayout root with all
      // ids present still throws ClassCastException.
      return new DialogVipLimitActivitiesSummerBinding((FrameLayout) rootView, activityBuy,
          activityClose, agreePolicy, agreeSel, bottomView, buyLoading, container1, spinKit,
          vipPayAlipay, vipPayAlipaySelect, vipPayWx, vipPayWxSelect, vipPrice);
    }
    // Example: with agree_sel missing, the earlier activity_buy, activity_close and agree_policy
    // lookups succeed, id stays R.id.agree_sel, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
