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

import com.zendarel.timenote.R;

/**
 * Wraps the item_select_kb_root layout, exposing its root LinearLayout and five required children
 * as final fields. Both inflate overloads lead into bind, which also accepts a view inflated
 * elsewhere. bind looks the children up in a fixed order and stops at the first one that is
 * absent, so the error names only that view even when several are missing. Each bind call does
 * fresh lookups and no state is shared between instances.
 */
public final class ItemSelectKbRootBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCover;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivCoverUrl;

  @NonNull
  public final TextView tvCoverChar;

  @NonNull
  public final TextView tvName;

  public ItemSelectKbRootBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flCover,
      @NonNull ImageView ivCheck, @NonNull ImageView ivCoverUrl, @NonNull TextView tvCoverChar,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.flCover = flCover;
    this.ivCheck = ivCheck;
    this.ivCoverUrl = ivCoverUrl;
    this.tvCoverChar = tvCoverChar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectKbRootBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent, so the inflated root gets no parent layout
    // parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectKbRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here and the view is added manually below, so
    // attachToParent true with a null parent ends in a NullPointerException.
    View root = inflater.inflate(R.layout.item_select_kb_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectKbRootBinding bind(@NonNull View rootView) {
    // id holds the view to report when a required child is missing.
    int id;
    missingId: {
      // Lookup order matters only for reporting: with both fl_cover and tv_name absent, id is
      // still R.id.fl_cover when the block breaks, so the message names fl_cover.
      id = R.id.fl_cover;
      FrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_cover_url;
      ImageView ivCoverUrl = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverUrl == null) {
        break missingId;
      }

      id = R.id.tv_cover_char;
      TextView tvCoverChar = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverChar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemSelectKbRootBinding((LinearLayout) rootView, flCover, ivCheck, ivCoverUrl,
          tvCoverChar, tvName);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
