/*
 * Binds the edit_imageview layout, a RelativeLayout root holding a HyperImageView and a close
 * ImageView. inflate passes the inflated root to bind, which finds edit_imageView then image_close
 * and constructs the binding only when both exist; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.edit.view.HyperImageView;

public final class EditImageviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HyperImageView imageView;

  @NonNull
  public final ImageView closeButton;

  public EditImageviewBinding(@NonNull RelativeLayout rootView, @NonNull HyperImageView imageView,
      @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is created without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_imageview, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditImageviewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // A null from either lookup jumps past the return to the error path, with id still set to the
    // lookup that failed.
    missingId: {
      id = R.id.edit_imageView;
      HyperImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; another type throws ClassCastException.
      return new EditImageviewBinding((RelativeLayout) rootView, imageView, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
