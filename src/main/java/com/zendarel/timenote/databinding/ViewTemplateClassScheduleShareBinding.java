/*
 * Wraps the class schedule share layout, whose binding exposes only its LinearLayout root and no
 * child views. inflate creates the layout and bind wraps whatever root it receives.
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

public final class ViewTemplateClassScheduleShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ViewTemplateClassScheduleShareBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateClassScheduleShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateClassScheduleShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_template_class_schedule_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateClassScheduleShareBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation bind performs; it throws with
    // the parameter name rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new ViewTemplateClassScheduleShareBinding((LinearLayout) rootView);
  }
}
