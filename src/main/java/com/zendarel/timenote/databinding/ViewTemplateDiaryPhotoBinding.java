/*
 * Wraps the view_template_diary_photo layout, which declares no child views for binding, so the
 * object holds only its FrameLayout root. Both inflate overloads build the tree and pass it to
 * bind, which checks the root for null and casts it.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendarel.timenote.R;

public final class ViewTemplateDiaryPhotoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ViewTemplateDiaryPhotoBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateDiaryPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateDiaryPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_template_diary_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateDiaryPhotoBinding bind(@NonNull View rootView) {
    // Casting null would succeed and nothing else here reads rootView, so this check keeps a null
    // root from producing a binding that holds null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new ViewTemplateDiaryPhotoBinding((FrameLayout) rootView);
  }
}
