/*
 * Wraps the reading program title layout, whose root is a ConstraintLayout holding two images and
 * a NoteEditText, and exposes them as final fields. inflate produces the tree, and bind resolves
 * end, start and templateTitle in that order, throwing if any of them is absent.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateReadingProgramTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView end;

  @NonNull
  public final ImageView start;

  @NonNull
  public final NoteEditText templateTitle;

  public ViewTemplateReadingProgramTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView end, @NonNull ImageView start, @NonNull NoteEditText templateTitle) {
    this.rootView = rootView;
    this.end = end;
    this.start = start;
    this.templateTitle = templateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateReadingProgramTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The one-argument form never attaches and passes no parent, so the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateReadingProgramTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_template_reading_program_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateReadingProgramTitleBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.end;
      // A view found under this id but of another type fails the implicit cast here with
      // ClassCastException instead of yielding null.
      ImageView end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.template_title;
      NoteEditText templateTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws ClassCastException.
      return new ViewTemplateReadingProgramTitleBinding((ConstraintLayout) rootView, end, start,
          templateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the full resource name; for example, a layout without an end image
    // reports the end id even if start is also missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
