/*
 * Binds the view_template_pets_health_item layout to typed final fields: three NoteEditText
 * headers, two plain View lines and the ConstraintLayout root. inflate creates the view tree and
 * passes its root to bind, while bind alone works on a root created elsewhere. bind fetches the
 * five children in a fixed order and throws on the first missing one. An instance it returns
 * therefore has all fields set, and getRoot gives back the same root object that bind was given.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplatePetsHealthItemBinding implements ViewBinding {
  /**
   * This is the same object that bind received, cast to ConstraintLayout. A root of any other type
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NoteEditText headerHealth1;

  @NonNull
  public final NoteEditText headerHealth2;

  @NonNull
  public final NoteEditText headerHealth3;

  /**
   * The two lines are bound as plain View, unlike the headers, which are NoteEditText.
   */
  @NonNull
  public final View healthLine1;

  @NonNull
  public final View healthLine2;

  public ViewTemplatePetsHealthItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoteEditText headerHealth1, @NonNull NoteEditText headerHealth2,
      @NonNull NoteEditText headerHealth3, @NonNull View healthLine1, @NonNull View healthLine2) {
    this.rootView = rootView;
    this.headerHealth1 = headerHealth1;
    this.headerHealth2 = headerHealth2;
    this.headerHealth3 = headerHealth3;
    this.healthLine1 = healthLine1;
    this.healthLine2 = healthLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplatePetsHealthItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without layout params derived from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplatePetsHealthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, because attach is false. The actual attaching
    // happens in addView below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_template_pets_health_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplatePetsHealthItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The headers are looked up before the lines, so a missing header is reported even if a line
      // is also missing.
      id = R.id.header_health1;
      NoteEditText headerHealth1 = ViewBindings.findChildViewById(rootView, id);
      if (headerHealth1 == null) {
        break missingId;
      }

      id = R.id.header_health2;
      NoteEditText headerHealth2 = ViewBindings.findChildViewById(rootView, id);
      if (headerHealth2 == null) {
        break missingId;
      }

      id = R.id.header_health3;
      NoteEditText headerHealth3 = ViewBindings.findChildViewById(rootView, id);
      if (headerHealth3 == null) {
        break missingId;
      }

      id = R.id.health_line1;
      View healthLine1 = ViewBindings.findChildViewById(rootView, id);
      if (healthLine1 == null) {
        break missingId;
      }

      id = R.id.health_line2;
      View healthLine2 = ViewBindings.findChildViewById(rootView, id);
      if (healthLine2 == null) {
        break missingId;
      }

      return new ViewTemplatePetsHealthItemBinding((ConstraintLayout) rootView, headerHealth1,
          headerHealth2, headerHealth3, healthLine1, healthLine2);
    }
    // For example, if header_health1 is found but header_health2 is not, id still holds
    // header_health2, and the message ends with a name of the form package:id/header_health2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
