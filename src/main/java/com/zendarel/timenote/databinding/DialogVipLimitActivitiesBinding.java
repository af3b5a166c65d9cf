/*
 * Binds the dialog_vip_limit_activities layout, whose root is a FrameLayout, to eleven typed view
 * fields. Inflation and binding follow one path: inflate builds the hierarchy and optionally adds
 * it to a parent, then bind resolves every required child by id before the private constructor
 * stores them. A missing child stops binding with a NullPointerException naming that child's
 * resource, and a root of another type fails the FrameLayout cast.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.zendarel.timenote.R;

/**
 * Only bind calls the private constructor, so a binding exists only when all eleven views were
 * found.
 */
public final class DialogVipLimitActivitiesBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the view bind received, so callers add or show this
   * object rather than any child.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView activityBuy;

  @NonNull
  public final ImageView activityClose;

  @NonNull
  public final FrameLayout buyLoading;

  @NonNull
  public final TextView countdownMill;

  @NonNull
  public final TextView countdownMinute;

  @NonNull
  public final ImageView limitActivityBg;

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

  private DialogVipLimitActivitiesBinding(@NonNull FrameLayout rootView,
      @NonNull TextView activityBuy, @NonNull ImageView activityClose,
      @NonNull FrameLayout buyLoading, @NonNull TextView countdownMill,
      @NonNull TextView countdownMinute, @NonNull ImageView limitActivityBg,
      @NonNull SpinKitView spinKit, @NonNull FrameLayout vipPayAlipay,
      @NonNull ImageView vipPayAlipaySelect, @NonNull FrameLayout vipPayWx,
      @NonNull ImageView vipPayWxSelect) {
    this.rootView = rootView;
    this.activityBuy = activityBuy;
    this.activityClose = activityClose;
    this.buyLoading = buyLoading;
    this.countdownMill = countdownMill;
    this.countdownMinute = countdownMinute;
    this.limitActivityBg = limitActivityBg;
    this.spinKit = spinKit;
    this.vipPayAlipay = vipPayAlipay;
    this.vipPayAlipaySelect = vipPayAlipaySelect;
    this.vipPayWx = vipPayWx;
    this.vipPayWxSelect = vipPayWxSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipLimitActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the result is detached, so the caller must place
    // getRoot somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipLimitActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here while forcing attach to false lets the inflater build layout params for
    // that parent without adding the view; the manual addView below then attaches it once.
    View root = inflater.inflate(R.layout.dialog_vip_limit_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipLimitActivitiesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the field order below, activity_buy first and vip_pay_wx_select last, so the
    // reported id is the earliest absent one in that sequence.
    missingId: {
      id = R.id.activity_buy;
      TextView activityBuy = ViewBindings.findChildViewById(rootView, id);
      if (activityBuy == null) {
        break missingId;
      }

      id = R.id.activity_close;
      ImageView activityClose = ViewBindings.findChildViewById(rootView, id);
      if (activityClose == null) {
        break missingId;
      }

      id = R.id.buy_loading;
      FrameLayout buyLoading = ViewBindings.findChildViewById(rootView, id);
      if (buyLoading == null) {
        break missingId;
      }

      id = R.id.countdown_mill;
      TextView countdownMill = ViewBindings.findChildViewById(rootView, id);
      if (countdownMill == null) {
        break missingId;
      }

      id = R.id.countdown_minute;
      TextView countdownMinute = ViewBindings.findChildViewById(rootView, id);
      if (countdownMinute == null) {
        break missingId;
      }

      id = R.id.limit_activity_bg;
      ImageView limitActivityBg = ViewBindings.findChildViewById(rootView, id);
      if (limitActivityBg == null) {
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

      // All eleven lookups have succeeded at this point; the root is cast to FrameLayout to match
      // getRoot's declared type.
      return new DialogVipLimitActivitiesBinding((FrameLayout) rootView, activityBuy, activityClose,
          buyLoading, countdownMill, countdownMinute, limitActivityBg, spinKit, vipPayAlipay,
          vipPayAlipaySelect, vipPayWx, vipPayWxSelect);
    }
    // Example: if every view but countdown_minute and spin_kit exists, id was last set to
    // R.id.countdown_minute before the break, so the message names countdown_minute and spin_kit
    // goes unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
