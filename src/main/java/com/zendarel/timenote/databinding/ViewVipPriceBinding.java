/*
 * Binds the VIP price layout, whose root is a FrameLayout, to five child text views found by ID.
 * Inflation always inflates detached and attaches by hand. Then bind looks up the five children in
 * a fixed order and throws, naming the first missing one, if any is absent; otherwise it returns a
 * binding whose fields hold those views.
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

public final class ViewVipPriceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView timedSpecials;

  @NonNull
  public final TextView vipDayPrice;

  /**
   * Looked up as a FontTextView; the layout's view with this ID must be that class or a subclass,
   * or the assignment from the generic lookup fails with ClassCastException.
   */
  @NonNull
  public final FontTextView vipOriPrice;

  @NonNull
  public final TextView vipPrice;

  @NonNull
  public final TextView vipTitle;

  public ViewVipPriceBinding(@NonNull FrameLayout rootView, @NonNull TextView timedSpecials,
      @NonNull TextView vipDayPrice, @NonNull FontTextView vipOriPrice,
      @NonNull TextView vipPrice, @NonNull TextView vipTitle) {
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
  public static ViewVipPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching later rather than through the inflater keeps root the FrameLayout itself, because
    // inflating with attach set returns the parent instead.
    View root = inflater.inflate(R.layout.view_vip_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipPriceBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return with id still holding the ID just searched, so the exception
    // reports that view; for example, if vip_ori_price is missing, vip_price and vip_title are
    // never searched.
    missingId: {
      id = R.id.timed_specials;
      TextView timedSpecials = ViewBindings.findChildViewById(rootView, id);
      if (timedSpecials == null) {
        break missingId;
      }

      id = R.id.vip_day_price;
      TextView vipDayPrice = ViewBindings.findChildViewById(rootView, id);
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

      return new ViewVipPriceBinding((FrameLayout) rootView, timedSpecials, vipDayPrice,
          vipOriPrice, vipPrice, vipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
