/*
 * Exposes the views of the view_vip_price_activity layout: a FrameLayout root and five children
 * typed as TextView, RoundTextView and FontTextView. Inflating through either overload ends in
 * bind. bind resolves all five ids and constructs the binding, or throws on the first one missing.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.FontTextView;

import net.csdn.roundview.RoundTextView;

public final class ViewVipPriceActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView timedSpecials;

  @NonNull
  public final RoundTextView vipDayPrice;

  /**
   * Typed as FontTextView rather than TextView, so bind's lookup for vip_ori_price is assigned to
   * that class; a layout declaring that id as another view type fails the assignment with
   * ClassCastException.
   */
  @NonNull
  public final FontTextView vipOriPrice;

  @NonNull
  public final TextView vipPrice;

  @NonNull
  public final TextView vipTitle;

  private ViewVipPriceActivityBinding(@NonNull FrameLayout rootView,
      @NonNull TextView timedSpecials, @NonNull RoundTextView vipDayPrice,
      @NonNull FontTextView vipOriPrice, @NonNull TextView vipPrice, @NonNull TextView vipTitle) {
    this.rootView = rootView;
    this.timedSpecials = timedSpecials;
    this.vipDayPrice = vipDayPrice;
    this.vipOriPrice = vipOriPrice;
    this.vipPrice = vipPrice;
    this.vipTitle = vipTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipPriceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent there are no parent-specific layout params and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipPriceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false; the addView below is the only attachment
    // path and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_vip_price_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipPriceActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in the order timed_specials, vip_day_price, vip_ori_price, vip_price, vip_title;
    // for example, a layout lacking vip_title passes the first four lookups and fails with
    // vip_title's resource name.
    missingId: {
      id = R.id.timed_specials;
      TextView timedSpecials = ViewBindings.findChildViewById(rootView, id);
      if (timedSpecials == null) {
        break missingId;
      }

      id = R.id.vip_day_price;
      RoundTextView vipDayPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipDayPrice == null) {
        break missingId;
      }

      id = R.id.vip_ori_price;
      FontTextView vipOriPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipOriPrice == null) {
        break missingId;
      }

      id = R.id.vip_price;
      TextView vipPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipPrice == null) {
        break missingId;
      }

      id = R.id.vip_title;
      TextView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      return new ViewVipPriceActivityBinding((FrameLayout) rootView, timedSpecials, vipDayPrice,
          vipOriPrice, vipPrice, vipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
