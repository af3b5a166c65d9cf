/*
 * Binds a layout whose root is a LinearLayout, exposed as both rootView and layoutTestInfo.
 * inflate builds the view and passes it to bind. bind checks for null and casts.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendarel.timenote.R;

public final class ViewTestInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutTestInfo;

  public ViewTestInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutTestInfo) {
    this.rootView = rootView;
    this.layoutTestInfo = layoutTestInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching while inflating keeps the returned view as the layout root. addView then
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_test_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTestInfoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // layoutTestInfo and rootView are the same object. ClassCastException results if the root is
    // not a LinearLayout.
    LinearLayout layoutTestInfo = (LinearLayout) rootView;

    return new ViewTestInfoBinding((LinearLayout) rootView, layoutTestInfo);
  }
}
