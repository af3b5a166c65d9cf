/*
 * Wraps the layout_ai_shorthand_guide_img layout, a NestedScrollView whose only required child is
 * an ImageView. inflate and bind work as in the other bindings here, ending in a single lookup
 * that either yields the binding or throws.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class LayoutAiShorthandGuideImgBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView imgView;

  public LayoutAiShorthandGuideImgBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView imgView) {
    this.rootView = rootView;
    this.imgView = imgView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiShorthandGuideImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiShorthandGuideImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the view is added to it manually.
    View root = inflater.inflate(R.layout.layout_ai_shorthand_guide_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiShorthandGuideImgBinding bind(@NonNull View rootView) {
    // Unlike the other bind methods here, id is set only on the failure path, since one lookup
    // leaves nothing else to report.
    int id;
    missingId: {
      // The search covers all descendants of the scroll view, so the image may sit inside an inner
      // container.
      ImageView imgView = ViewBindings.findChildViewById(rootView, R.id.imgView);
      if (imgView == null) {
        id = R.id.imgView;
        break missingId;
      }
      // A root that is not a NestedScrollView throws ClassCastException here.
      return new LayoutAiShorthandGuideImgBinding((NestedScrollView) rootView, imgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
