/*
 * Gives typed access to four children of the guide_edit_table layout: three ImageView fields and
 * one TextView field. Callers either inflate the layout or give an existing root to bind. bind
 * looks up iv1, iv2, iv4 and ll3 in that order, builds the binding once all four are present, and
 * otherwise throws naming the first id not found. The fields firstImage, secondImage, fourthImage
 * and label hold those views in that order.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class GuideEditTableBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final TextView label;

  /**
   * Assigns the views as passed, with no null checks; bind supplies only views it found.
   */
  public GuideEditTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull ImageView fourthImage, @NonNull TextView label) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.fourthImage = fourthImage;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideEditTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideEditTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps attachment under the control of attachToParent. A
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.guide_edit_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideEditTableBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The search stops at the first absent id. For example, if iv1 is absent, no other id is
    // searched and the message names iv1.
    missingId: {
      id = R.id.iv1;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.iv4;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.ll3;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here.
      return new GuideEditTableBinding((ConstraintLayout) rootView, firstImage, secondImage,
          fourthImage, label);
    }
    // Only a break leads here, so id still holds the id that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
