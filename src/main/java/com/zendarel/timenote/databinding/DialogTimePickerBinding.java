/*
 * Wraps the dialog_time_picker layout, whose root is a FrameLayout, and exposes only that root
 * because no child views are looked up by id. inflate builds the view tree and hands it to bind,
 * which just checks and casts it.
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

public final class DialogTimePickerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public DialogTimePickerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimePickerBinding bind(@NonNull View rootView) {
    // No child lookup runs that could fail first, so a null root is rejected here explicitly, with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogTimePickerBinding((FrameLayout) rootView);
  }
}
