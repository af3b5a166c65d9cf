/*
 * Wraps the layout_empty_recycle_bin layout, whose root FrameLayout is the only view exposed, so
 * bind performs no child lookups and cannot report a missing id.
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

public final class LayoutEmptyRecycleBinBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public LayoutEmptyRecycleBinBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyRecycleBinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyRecycleBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for the manual addView.
    View root = inflater.inflate(R.layout.layout_empty_recycle_bin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyRecycleBinBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast below unchanged and yield a binding whose root
    // is null; here it fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new LayoutEmptyRecycleBinBinding((FrameLayout) rootView);
  }
}
