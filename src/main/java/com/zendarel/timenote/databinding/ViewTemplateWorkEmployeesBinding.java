/*
 * Binds a layout whose root is a LinearLayout, exposed both as rootView and as employeesLayout.
 * inflate builds the view and passes it to bind. bind checks for null and casts, since no child
 * views are looked up.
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

public final class ViewTemplateWorkEmployeesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout employeesLayout;

  public ViewTemplateWorkEmployeesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout employeesLayout) {
    this.rootView = rootView;
    this.employeesLayout = employeesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateWorkEmployeesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateWorkEmployeesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as the layout root. addView attaches
    // it afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_template_work_employees, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateWorkEmployeesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // employeesLayout is the root itself, not a child. The cast throws ClassCastException if the
    // root is not a LinearLayout.
    LinearLayout employeesLayout = (LinearLayout) rootView;

    return new ViewTemplateWorkEmployeesBinding((LinearLayout) rootView, employeesLayout);
  }
}
