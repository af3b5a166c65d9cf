/*
 * Holds typed references to the cover frame and check image of the item_select_kb_none layout, so
 * callers avoid repeated view lookups. Callers either inflate the layout through an inflate
 * overload, which ends in bind, or pass an already inflated view straight to bind. bind checks
 * each required child in turn and stops at the first one it cannot find, throwing with that view's
 * resource name instead of returning a partly filled object.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class ItemSelectKbNoneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCover;

  @NonNull
  public final ImageView ivCheck;

  public ItemSelectKbNoneBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flCover,
      @NonNull ImageView ivCheck) {
    this.rootView = rootView;
    this.flCover = flCover;
    this.ivCheck = ivCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectKbNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectKbNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view yet; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_select_kb_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectKbNoneBinding bind(@NonNull View rootView) {
    // id holds the view to report when a required child is missing.
    int id;
    missingId: {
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

      // A root that is not a LinearLayout throws ClassCastException here, even after both children
      // were found.
      return new ItemSelectKbNoneBinding((LinearLayout) rootView, flCover, ivCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
