/*
 * Holds typed references to the views of the dialog_vip_equity layout: a FrameLayout root plus two
 * ImageViews and four TextViews. Callers either use one of the two inflate methods, which both end
 * in bind, or pass an already inflated root to bind directly. bind looks up each child by id in a
 * fixed order and builds the binding only when all six are found, so every field is non-null once
 * an instance comes from bind.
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

import com.zendarel.timenote.R;

public final class DialogVipEquityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView equityClose;

  @NonNull
  public final TextView openVip;

  @NonNull
  public final TextView vipEquity;

  @NonNull
  public final TextView vipEquityDescribe;

  @NonNull
  public final TextView vipEquityEnjoy;

  @NonNull
  public final ImageView vipEquityIcon;

  /**
   * Stores the given views as they are; unlike bind it checks nothing, so a caller using it
   * directly must pass matching, non-null views.
   */
  public DialogVipEquityBinding(@NonNull FrameLayout rootView, @NonNull ImageView equityClose,
      @NonNull TextView openVip, @NonNull TextView vipEquity,
      @NonNull TextView vipEquityDescribe, @NonNull TextView vipEquityEnjoy,
      @NonNull ImageView vipEquityIcon) {
    this.rootView = rootView;
    this.equityClose = equityClose;
    this.openVip = openVip;
    this.vipEquity = vipEquity;
    this.vipEquityDescribe = vipEquityDescribe;
    this.vipEquityEnjoy = vipEquityEnjoy;
    this.vipEquityIcon = vipEquityIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipEquityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipEquityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type without adding the view; adding happens below only on request, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_vip_equity, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipEquityBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below, skipping the return, so
    // reaching the return means all six views were found.
    missingId: {
      id = R.id.equity_close;
      ImageView equityClose = ViewBindings.findChildViewById(rootView, id);
      if (equityClose == null) {
        break missingId;
      }

      id = R.id.open_vip;
      TextView openVip = ViewBindings.findChildViewById(rootView, id);
      if (openVip == null) {
        break missingId;
      }

      id = R.id.vip_equity;
      TextView vipEquity = ViewBindings.findChildViewById(rootView, id);
      if (vipEquity == null) {
        break missingId;
      }

      id = R.id.vip_equity_describe;
      TextView vipEquityDescribe = ViewBindings.findChildViewById(rootView, id);
      if (vipEquityDescribe == null) {
        break missingId;
      }

      id = R.id.vip_equity_enjoy;
      TextView vipEquityEnjoy = ViewBindings.findChildViewById(rootView, id);
      if (vipEquityEnjoy == null) {
        break missingId;
      }

      id = R.id.vip_equity_icon;
      ImageView vipEquityIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipEquityIcon == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogVipEquityBinding((FrameLayout) rootView, equityClose, openVip, vipEquity,
          vipEquityDescribe, vipEquityEnjoy, vipEquityIcon);
    }
    // Turns the failing id into its resource name, so the message names the first view in lookup
    // order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
