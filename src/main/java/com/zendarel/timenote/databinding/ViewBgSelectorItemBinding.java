/*
 * Gives typed access to two views of the view_bg_selector_item layout, whose root is a
 * FrameLayout. inflate inflates the layout, adds it to a parent only on request, and passes the
 * root to bind. bind looks up bg_image and then bg_stroke, building the instance only when both
 * exist. A missing id throws a NullPointerException naming it.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.NoteImageView;

public final class ViewBgSelectorItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Uses the project's NoteImageView class, so the view under bg_image must be that class for the
   * lookup's generic cast to succeed.
   */
  @NonNull
  public final NoteImageView bgImage;

  @NonNull
  public final View bgStroke;

  public ViewBgSelectorItemBinding(@NonNull FrameLayout rootView, @NonNull NoteImageView bgImage,
      @NonNull View bgStroke) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.bgStroke = bgStroke;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBgSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBgSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it can give the root layout params without
    // attaching it.
    View root = inflater.inflate(R.layout.view_bg_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBgSelectorItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each id is stored before its lookup so the error path can name it. If both views are
      // missing, bg_image is reported, because it is checked first.
      id = R.id.bg_image;
      NoteImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.bg_stroke;
      View bgStroke = ViewBindings.findChildViewById(rootView, id);
      if (bgStroke == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ViewBgSelectorItemBinding((FrameLayout) rootView, bgImage, bgStroke);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
