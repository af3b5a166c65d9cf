/*
 * Binds the reading-program layout: a LinearLayout root holding three ImageViews and two
 * NoteEditText fields, a subtitle and a title. Both inflate overloads build the tree and pass it
 * to bind. bind resolves all five children in a fixed order and passes them to the constructor.
 * Any missing child stops construction with an exception, so every binding has all five references
 * set.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateReadingProgramBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView end;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView start;

  @NonNull
  public final NoteEditText subTitleReadProgram;

  @NonNull
  public final NoteEditText templateTitle;

  public ViewTemplateReadingProgramBinding(@NonNull LinearLayout rootView, @NonNull ImageView end,
      @NonNull ImageView icon, @NonNull ImageView start,
      @NonNull NoteEditText subTitleReadProgram, @NonNull NoteEditText templateTitle) {
    this.rootView = rootView;
    this.end = end;
    this.icon = icon;
    this.start = start;
    this.subTitleReadProgram = subTitleReadProgram;
    this.templateTitle = templateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateReadingProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // This produces a detached root. The caller must add getRoot() to a parent for it to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateReadingProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if present, only provides layout params. The returned view is the layout root,
    // because attaching happens separately below.
    View root = inflater.inflate(R.layout.view_template_reading_program, parent, false);
    // A true flag with a null parent fails at addView, so a parent is required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateReadingProgramBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run as end, icon, start, sub_title_read_program, then template_title. For
    // example, if start and template_title are both missing, the search stops at start and the
    // error names start.
    missingId: {
      id = R.id.end;
      // findChildViewById searches below the root, not the root itself. It returns null when no
      // view carries the ID.
      ImageView end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.sub_title_read_program;
      NoteEditText subTitleReadProgram = ViewBindings.findChildViewById(rootView, id);
      if (subTitleReadProgram == null) {
        break missingId;
      }

      id = R.id.template_title;
      NoteEditText templateTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the layout's root has
      // another type.
      return new ViewTemplateReadingProgramBinding((LinearLayout) rootView, end, icon, start,
          subTitleReadProgram, templateTitle);
    }
    // id still holds the ID of the failed lookup. Its resource name becomes part of the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
