/*
 * Holds typed references to the views of the dialog_cloud_storage_extra layout so callers can
 * reach them without their own id lookups. Either inflate overload builds the layout and hands its
 * root to bind. bind looks up nine required children by id and builds the binding only when all of
 * them exist; otherwise it throws, naming the first absent id. bind can also be called directly on
 * a root inflated elsewhere, provided that root is a LinearLayout holding those ids.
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
 * Only bind creates instances, because the constructor is private, so every field is non-null once
 * a binding exists.
 */
public final class DialogCloudStorageExtraBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buyImmediately;

  @NonNull
  public final FrameLayout buyLoading;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout payAlipay;

  @NonNull
  public final ImageView payAlipaySelect;

  @NonNull
  public final FrameLayout payWx;

  @NonNull
  public final ImageView payWxSelect;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final SpinKitView spinKit;

  private DialogCloudStorageExtraBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buyImmediately, @NonNull FrameLayout buyLoading, @NonNull ImageView close,
      @NonNull FrameLayout payAlipay, @NonNull ImageView payAlipaySelect,
      @NonNull FrameLayout payWx, @NonNull ImageView payWxSelect,
      @NonNull LinearLayout priceContainer, @NonNull SpinKitView spinKit) {
    this.rootView = rootView;
    this.buyImmediately = buyImmediately;
    this.buyLoading = buyLoading;
    this.close = close;
    this.payAlipay = payAlipay;
    this.payAlipaySelect = payAlipaySelect;
    this.payWx = payWx;
    this.payWxSelect = payWxSelect;
    this.priceContainer = priceContainer;
    this.spinKit = spinKit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloudStorageExtraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the XML are not resolved against
    // any container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloudStorageExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent is passed only so layout params can be
    // generated for it, and attachment happens below by hand. If attachToParent is true, the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_cloud_storage_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloudStorageExtraBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buy_immediately;
      TextView buyImmediately = ViewBindings.findChildViewById(rootView, id);
      if (buyImmediately == null) {
        break missingId;
      }

      id = R.id.buy_loading;
      FrameLayout buyLoading = ViewBindings.findChildViewById(rootView, id);
      if (buyLoading == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.pay_alipay;
      FrameLayout payAlipay = ViewBindings.findChildViewById(rootView, id);
      if (payAlipay == null) {
        break missingId;
      }

      id = R.id.pay_alipay_select;
      ImageView payAlipaySelect = ViewBindings.findChildViewById(rootView, id);
      if (payAlipaySelect == null) {
        break missingId;
      }

      id = R.id.pay_wx;
      FrameLayout payWx = ViewBindings.findChildViewById(rootView, id);
      if (payWx == null) {
        break missingId;
      }

      id = R.id.pay_wx_select;
      ImageView payWxSelect = ViewBindings.findChildViewById(rootView, id);
      if (payWxSelect == null) {
        break missingId;
      }

      id = R.id.price_container;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; another root type raises
      // ClassCastException here even when all children were found.
      return new DialogCloudStorageExtraBinding((LinearLayout) rootView, buyImmediately,
          buyLoading, close, payAlipay, payAlipaySelect, payWx, payWxSelect, priceContainer,
          spinKit);
    }
    // Example: if buy_immediately and buy_loading are found but close is absent, id still holds
    // R.id.close, so the message names close, and later ids such as pay_alipay are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
